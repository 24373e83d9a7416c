// Stand-in for the maker's TztNetWork.Link (not available; written from its callers and from its
// inner parts left in src/main/java/unnamed: ReadThread, Action16Callback, Message2).
package TztNetWork;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import unnamed.Action16Callback;
import unnamed.Message2;
import unnamed.ReadThread;

/**
 * A long-lived TCP link to one server of an address list "host:port&host:port&". Frames, both
 * ways: int length, int number, HS2013 buffer. A request gets a number above 0 and its answer comes
 * back with that number; number 0 is a push from the server.
 * The worker thread connects on demand, walking the list from the current address until one
 * answers, writes requests, times them out and fires the link events. The ReadThread reads the
 * answers and hands them to the requests. Lost connection: requests with IsRetry are sent once
 * more, the others get OnError. An idle link sends Action=16 every KEEPALIVE_MS.
 */
public class Link {
	static final int EVENT_CONNECT_FAILED = 1;
	static final int EVENT_CONNECTED = 2;
	static final int EVENT_DISCONNECTED = 3;
	static final int KEEPALIVE_MS = 30000;
	static final int MAX_FRAME = 16 * 1024 * 1024;

	private ArrayList<String> m_ayAddress = new ArrayList<String>();
	private int m_nCurrAddress = 0;
	private String m_sTag = "";
	private int m_nOneConnectOutTime = 10000;
	private final int m_nSSLType;
	private volatile boolean m_bRunning = true;
	private volatile Socket m_pSocket = null;
	private DataOutputStream m_pOut = null;
	private DataInputStream m_pIn = null;
	private Socket m_pReadSocket = null;
	private String m_sConnAddress = "";
	private String m_sCloseReason = "";
	private volatile LinkEventsInterface m_pEvents = null;
	private final Map<Integer, Request> m_mapWaiting = new ConcurrentHashMap<Integer, Request>();
	private int m_nNextNo = 0;
	private long m_lLastSend = 0;
	private final ScheduledExecutorService m_pWorker;
	private final ReadThread m_pReadThread;

	public Link(Context pContext, String sAddressList, int nSSLType) {
		m_nSSLType = nSSLType;
		m_ayAddress = parseAddress(sAddressList);
		m_pWorker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread pThread = new Thread(r, "Link-worker");
				pThread.setDaemon(true);
				return pThread;
			}
		});
		m_pWorker.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				if (m_pSocket != null && System.currentTimeMillis() - m_lLastSend >= KEEPALIVE_MS)
					new Request(Link.this, 16, new Action16Callback(Link.this)).SendReq();
			}
		}, KEEPALIVE_MS, KEEPALIVE_MS, TimeUnit.MILLISECONDS);
		m_pReadThread = new ReadThread(this, null);
		m_pReadThread.setDaemon(true);
		m_pReadThread.start();
	}

	public void setAddTag(String sTag) {
		m_sTag = sTag == null ? "" : sTag;
	}

	/** Connect timeout per address, ms. */
	public void setOneConnectOutTime(int nTime) {
		m_nOneConnectOutTime = nTime;
	}

	public void SetLinkEvens(LinkEventsInterface pEvents) {
		m_pEvents = pEvents;
	}

	/** A new list keeps the connection if its address is still listed. */
	public void SetAddrList(String sAddressList) {
		ArrayList<String> ayAddress = parseAddress(sAddressList);
		synchronized (this) {
			if (ayAddress.equals(m_ayAddress))
				return;
			String sCurr = m_pSocket != null ? m_sConnAddress : getCurrAddressPort();
			m_ayAddress = ayAddress;
			m_nCurrAddress = Math.max(0, ayAddress.indexOf(sCurr));
			if (m_pSocket == null || ayAddress.contains(sCurr))
				return;
		}
		closeConnection("address list changed");
		resetConnection(this);
	}

	/** "host:port" of the current address, "" without a list. */
	public synchronized String getCurrAddressPort() {
		return m_ayAddress.isEmpty() ? "" : m_ayAddress.get(m_nCurrAddress);
	}

	/**
	 * bReselect: the first address of sForced when listed, else the first of the list, becomes
	 * current; a connection to another address is closed, the next request connects anew.
	 */
	public String getCurrAddressPort(boolean bReselect, String sForced) {
		if (bReselect) {
			ArrayList<String> ayForced = parseAddress(sForced);
			synchronized (this) {
				m_nCurrAddress = ayForced.isEmpty() ? 0 : Math.max(0, m_ayAddress.indexOf(ayForced.get(0)));
				if (m_pSocket == null || m_sConnAddress.equals(getCurrAddressPort()))
					return getCurrAddressPort();
			}
			closeConnection("address reselected");
			resetConnection(this);
		}
		return getCurrAddressPort();
	}

	/** Closes the link for good; requests still waiting get OnError. */
	public void QuitLink(Context pContext) {
		m_bRunning = false;
		closeConnection("link quit");
		resetConnection(this);
		m_pWorker.shutdown();
		m_pReadThread.wake();
	}

	void send(final Request pReq) {
		try {
			m_pWorker.execute(new Runnable() {
				@Override
				public void run() {
					write(pReq);
				}
			});
		} catch (RejectedExecutionException e) {
			fail(pReq, "link quit");
		}
	}

	// worker thread
	private void write(final Request pReq) {
		if (!m_bRunning) {
			pReq.onError("link quit");
			return;
		}
		if (m_pSocket == null && !connect()) {
			pReq.onError(m_sCloseReason);
			return;
		}
		final int nNo = ++m_nNextNo > 0 ? m_nNextNo : (m_nNextNo = 1);
		byte[] pBuffer = pReq.m_pSend.GetBuffer();
		DataOutputStream pOut;
		synchronized (this) {
			pOut = m_pOut;
			pReq.m_pSentOn = m_pSocket;
			if (pOut != null)
				m_mapWaiting.put(nNo, pReq);
		}
		if (pOut == null) {
			pReq.onError(m_sCloseReason);
			return;
		}
		try {
			pOut.writeInt(pBuffer.length);
			pOut.writeInt(nNo);
			pOut.write(pBuffer);
			pOut.flush();
			m_lLastSend = System.currentTimeMillis();
			pReq.m_pTimeout = m_pWorker.schedule(new Runnable() {
				@Override
				public void run() {
					Request pWaiting = m_mapWaiting.remove(nNo);
					if (pWaiting != null)
						pWaiting.onError("timeout: no answer to action " + pWaiting.Action + " in "
								+ pWaiting.RecOutTime + " ms");
				}
			}, pReq.RecOutTime > 0 ? pReq.RecOutTime : 30000, TimeUnit.MILLISECONDS);
			m_pReadThread.wake();
		} catch (IOException e) {
			closeConnection("write failed: " + e.getMessage());
			resetConnection(this);
		}
	}

	// worker thread: walks the list from the current address
	private boolean connect() {
		ArrayList<String> ayAddress;
		int nStart;
		synchronized (this) {
			ayAddress = m_ayAddress;
			nStart = m_nCurrAddress;
		}
		String sError = "no server address";
		for (int i = 0; i < ayAddress.size() && m_bRunning; i++) {
			String sAddress = ayAddress.get((nStart + i) % ayAddress.size());
			Socket pSocket = null;
			try {
				int nPos = sAddress.lastIndexOf(':');
				pSocket = m_nSSLType != 0 ? SSLSocketFactory.getDefault().createSocket() : new Socket();
				pSocket.connect(new InetSocketAddress(sAddress.substring(0, nPos),
						Integer.parseInt(sAddress.substring(nPos + 1).trim())), m_nOneConnectOutTime);
				pSocket.setTcpNoDelay(true);
				synchronized (this) {
					m_pSocket = pSocket;
					m_pOut = new DataOutputStream(new BufferedOutputStream(pSocket.getOutputStream()));
					m_pIn = new DataInputStream(new BufferedInputStream(pSocket.getInputStream()));
					m_nCurrAddress = Math.max(0, m_ayAddress.indexOf(sAddress));
					m_sConnAddress = sAddress;
				}
				log(this, "connected " + sAddress);
				fireEvent(EVENT_CONNECTED, sAddress);
				m_pReadThread.wake();
				return true;
			} catch (IOException | RuntimeException e) {
				sError = "connect " + sAddress + " failed: " + e.getMessage();
				log(this, sError);
				try {
					if (pSocket != null)
						pSocket.close();
				} catch (IOException e1) {
				}
			}
		}
		m_sCloseReason = sError;
		fireEvent(EVENT_CONNECT_FAILED, sError);
		return false;
	}

	private void fireEvent(int nCode, String sMessage) {
		final Message2 pMsg = new Message2(this);
		pMsg.code = nCode;
		pMsg.message = sMessage;
		try {
			m_pWorker.execute(new Runnable() {
				@Override
				public void run() {
					LinkEventsInterface pEvents = m_pEvents;
					if (pEvents == null)
						return;
					try {
						if (pMsg.code == EVENT_CONNECTED)
							pEvents.OnConnected(Link.this);
						else if (pMsg.code == EVENT_DISCONNECTED)
							pEvents.OnDisConnected(Link.this, pMsg.message);
						else
							pEvents.OnOtherEvent(Link.this, pMsg.code);
					} catch (RuntimeException e) {
						log(Link.this, "event " + pMsg.code + ": " + e);
					}
				}
			});
		} catch (RejectedExecutionException e) {
		}
	}

	/** OnError on the worker thread (or a thread of its own once the link is quit). */
	private void fail(final Request pReq, final String sMsg) {
		Runnable pError = new Runnable() {
			@Override
			public void run() {
				pReq.onError(sMsg);
			}
		};
		try {
			m_pWorker.execute(pError);
		} catch (RejectedExecutionException e) {
			new Thread(pError, "Link-error").start();
		}
	}

	/** Closes the current connection; on the ReadThread only if it is the one it read from. */
	public void closeConnection(String sReason) {
		Socket pSocket;
		String sAddress;
		synchronized (this) {
			pSocket = m_pSocket;
			if (pSocket == null || (Thread.currentThread() == m_pReadThread && m_pReadSocket != pSocket))
				return;
			m_pSocket = null;
			m_pOut = null;
			m_pIn = null;
			m_sCloseReason = sReason == null ? "connection lost" : sReason;
			sAddress = m_sConnAddress;
		}
		try {
			pSocket.close();
		} catch (IOException e) {
		}
		log(this, "closed " + sAddress + ": " + sReason);
		fireEvent(EVENT_DISCONNECTED, sAddress);
	}

	/** Requests sent on a connection that is gone: IsRetry ones are sent once more, others fail. */
	public static void resetConnection(Link link) {
		for (Integer nNo : link.m_mapWaiting.keySet()) {
			Request pReq = link.m_mapWaiting.get(nNo);
			if (pReq == null || (pReq.m_pSentOn == link.m_pSocket && link.m_bRunning)
					|| link.m_mapWaiting.remove(nNo) == null)
				continue;
			if (pReq.m_pTimeout != null)
				pReq.m_pTimeout.cancel(false);
			if (pReq.IsRetry && !pReq.m_bResent && link.m_bRunning) {
				pReq.m_bResent = true;
				link.send(pReq);
			} else {
				link.fail(pReq, link.m_sCloseReason);
			}
		}
	}

	public static boolean isRunning(Link link) {
		return link.m_bRunning;
	}

	public static Socket getConnection(Link link) {
		return link.m_pSocket;
	}

	/** ReadThread: reads one frame and hands it on; throws when the connection fails. */
	public static void readData(Link link) throws IOException {
		DataInputStream pIn;
		synchronized (link) {
			link.m_pReadSocket = link.m_pSocket;
			pIn = link.m_pIn;
		}
		if (pIn == null)
			return;
		int nLen = pIn.readInt();
		int nNo = pIn.readInt();
		if (nLen < 0 || nLen > MAX_FRAME)
			throw new IOException("bad frame length " + nLen);
		byte[] pBuffer = new byte[nLen];
		pIn.readFully(pBuffer);
		HS2013 pAns = new HS2013();
		pAns.SetBuffer(pBuffer);
		if (nNo == 0) {
			LinkEventsInterface pEvents = link.m_pEvents;
			try {
				if (pEvents != null)
					pEvents.OnPush(link, pAns);
			} catch (RuntimeException e) {
				log(link, "OnPush: " + e);
			}
			return;
		}
		Request pReq = link.m_mapWaiting.remove(nNo);
		if (pReq == null)
			return;
		if (pReq.m_pTimeout != null)
			pReq.m_pTimeout.cancel(false);
		pReq.onAns(pAns);
	}

	public static void log(Link link, String sMsg) {
		if (!HS2013.m_bProguard)
			Log.i("TztNetWork", "[" + (link == null ? "" : link.m_sTag) + "] " + sMsg);
	}

	private static ArrayList<String> parseAddress(String sList) {
		ArrayList<String> ayAddress = new ArrayList<String>();
		for (String sAddress : TStream.getGyArray(sList, '&')) {
			sAddress = sAddress.trim();
			if (sAddress.lastIndexOf(':') > 0)
				ayAddress.add(sAddress);
		}
		return ayAddress;
	}
}
