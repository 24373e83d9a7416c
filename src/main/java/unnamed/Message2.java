/*
 * Pairs a numeric code and a text message with the Link it was built for.
 */
package unnamed;

import TztNetWork.Link;

public class Message2 {
        public int code;
        public String message;

    final Link link;

    public Message2(Link link){

        this.link = link;
    }
}
