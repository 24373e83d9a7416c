// Stand-in for the maker's TztNetWork.Request (not available; written from its callers).
package TztNetWork;

import java.net.Socket;
import java.util.concurrent.ScheduledFuture;

/**
 * One request on a Link: fields set with SetString, sent with SendReq, answered once through the
 * CallBackInterface on a thread of the link (never the caller's). A null link or callback is
 * allowed: such a Request only holds fields (GetReq/SetReq), and sending it reports OnError.
 */
public class Request {
	/** Running number of all requests; reqno is this request's number. */
	public static int allreqno = 0;

	/** Sent once more when the connection is lost before the answer. */
	public boolean IsRetry = false;
	public int reqno;
	public int Action;
	public Link link;
	/** Answer timeout in ms. */
	public int RecOutTime = 30000;

	HS2013 m_pSend = new HS2013();
	CallBackInterface m_pCallBack;
	boolean m_bResent = false;
	Socket m_pSentOn = null;
	ScheduledFuture<?> m_pTimeout = null;

	public Request(Link link, int action, CallBackInterface cb) {
		this.link = link;
		Action = action;
		m_pCallBack = cb;
		reqno = ++allreqno;
	}

	public void SetString(String sName, String sValue) {
		m_pSend.SetString(sName, sValue);
	}

	public String GetString(String sName) {
		return m_pSend.GetString(sName);
	}

	public String GetString(String sName, String sDefault) {
		return m_pSend.GetString(sName, sDefault);
	}

	public int GetInt(String sName) {
		return m_pSend.GetInt(sName);
	}

	public int GetInt(String sName, int nDefault) {
		return m_pSend.GetInt(sName, nDefault);
	}

	/** The fields set so far. */
	public HS2013 GetReq() {
		return m_pSend;
	}

	/** Adds the fields of another request's GetReq(). */
	public void SetReq(HS2013 pFields) {
		if (pFields != null)
			m_pSend.mHS2013.putAll(pFields.mHS2013);
	}

	/** Queues the request on its link and returns at once. */
	public void SendReq() {
		m_pSend.SetString("Action", "" + Action);
		m_bResent = false;
		Link pLink = link;
		if (pLink != null) {
			pLink.send(this);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					onError("no link for action " + Action);
				}
			}, "Request-" + Action).start();
		}
	}

	void onAns(HS2013 pAns) {
		try {
			if (m_pCallBack != null)
				m_pCallBack.OnAns(this, m_pSend, pAns);
		} catch (RuntimeException e) {
			Link.log(link, "OnAns " + Action + ": " + e);
		}
	}

	void onError(String sMsg) {
		try {
			if (m_pCallBack != null)
				m_pCallBack.OnError(this, m_pSend, sMsg);
		} catch (RuntimeException e) {
			Link.log(link, "OnError " + Action + ": " + e);
		}
	}
}
