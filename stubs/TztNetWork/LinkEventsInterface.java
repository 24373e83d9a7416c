// Stand-in for the maker's TztNetWork.LinkEventsInterface (not available; written from its callers).
package TztNetWork;

/**
 * Events of a Link. OnOtherEvent code 1: no address of the list could be connected.
 */
public interface LinkEventsInterface {
	void OnConnected(Link link);

	void OnDisConnected(Link link, String address);

	void OnPush(Link link, HS2013 pkt);

	void OnOtherEvent(Link link, int code);
}
