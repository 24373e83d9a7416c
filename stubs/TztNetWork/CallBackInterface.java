// Stand-in for the maker's TztNetWork.CallBackInterface (not available; written from its callers).
package TztNetWork;

/**
 * Answer of a Request: OnAns with the fields sent and the answer packet, or OnError when no answer
 * came (refused or lost connection, timeout). sender is the Request that was sent.
 */
public interface CallBackInterface {
	void OnAns(Object sender, HS2013 sent, HS2013 ans);

	void OnError(Object sender, HS2013 sent, String errMsg);
}
