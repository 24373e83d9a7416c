/*
 * Receives the result of an Action=16 request and writes one fixed line through the held Link,
 * ignoring the task, the payload and any error text.
 */
package unnamed;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;

/**
 * Action=16 请求的回调，只把应答或出错写入日志。
 */
public class Action16Callback implements CallBackInterface {

    final Link link;

    public Action16Callback(Link link) {
        this.link = link;
    }

    @Override
    public void OnError(Object fromTask, HS2013 hsData0, String sContent) {
        // sContent is not logged, so the log shows only that an error occurred and not its cause.
        link.log(link, "DealData: Action=16(error)");
    }

    @Override
    public void OnAns(Object fromTask, HS2013 hsData0, HS2013 hsData1) {
        link.log(link, "DealData: Action=16");
    }

}
