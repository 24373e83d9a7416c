// Stand-in for the broker's quote, trade, info and load-balancing servers (not available): one
// small server on 127.0.0.1 speaking the framing of the TztNetWork stand-in, and plain HTTP GET for the
// info server's files. Not part of the app.
// Start: java -cp target/classes server.TztServer [port [datafile]]
//   (or -Dtztserver.port=... -Dtztserver.data=...; defaults 17000 and stubs/server/tztserver.ini)
package server;

import TztNetWork.HS2013;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Frames both ways: int length, int number, HS2013 buffer (number 0: push); a link that starts with
 * "GET " is an HTTP request for a file of the data (TztServerData.file). Each request is
 * answered by the handler registered for its Action, from and onto the state in TztServerData.
 * Every answer carries Action, ErrorNo (0, or below 0 with ErrorMessage on an error).
 * Jobs add handlers with addAction, one class per group (TztStartActions, TztTradeActions).
 */
public class TztServer {
	public static final int DEFAULT_PORT = 17000;
	/** "GET " read as the first int of a frame. */
	private static final int HTTP_GET = 0x47455420;

	/** Handler of one action: reads pReq, fills pAns; throws Fault for an error answer. */
	public interface Action {
		void deal(Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception;
	}

	/** An error answer: ErrorNo (below 0) and ErrorMessage. */
	public static class Fault extends Exception {
		final int m_nErrorNo;

		public Fault(int nErrorNo, String sMessage) {
			super(sMessage);
			m_nErrorNo = nErrorNo;
		}
	}

	final TztServerData m_pData;
	private final Map<Integer, Action> m_mapAction = new HashMap<Integer, Action>();
	private ServerSocket m_pServerSocket;

	public TztServer(TztServerData pData) {
		m_pData = pData;
		// One class a group of actions, each with a static register(TztServer), in this order.
		TztStartActions.register(this);
		TztTradeActions.register(this);
		TztQuoteActions.register(this);
		TztStockActions.register(this);
		TztLoginActions.register(this);
		TztMarginFundActions.register(this);
		TztHkOptionActions.register(this);
		TztWebSettingActions.register(this);
		TztServiceActions.register(this);
		TztAccountActions.register(this);
		TztFundProductActions.register(this);
		TztSanBanActions.register(this);
		TztTradeActions.registerLate(this);
	}

	/** A second handler of an action comes first; when it throws Pass the earlier one answers. */
	public void addAction(int nAction, final Action pAction) {
		final Action pOld = m_mapAction.get(nAction);
		m_mapAction.put(nAction, pOld == null ? pAction : (pConn, pReq, pAns) -> {
			try {
				pAction.deal(pConn, pReq, pAns);
			} catch (Pass e) {
				pOld.deal(pConn, pReq, pAns);
			}
		});
	}

	/** Thrown by a handler for a request that is not its own (another account's), see addAction. */
	public static class Pass extends Exception {
	}

	/** Answers each column index name of a Grid with its column, in order from 0. */
	static void indexes(HS2013 pAns, String... ayNames) {
		for (int i = 0; i < ayNames.length; i++)
			pAns.SetString(ayNames[i], "" + i);
	}

	/** Listens on 127.0.0.1:nPort (0: a free port) and returns the port. */
	public int start(int nPort) throws IOException {
		m_pServerSocket = new ServerSocket(nPort, 50, InetAddress.getByName("127.0.0.1"));
		Thread pThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!m_pServerSocket.isClosed()) {
					try {
						Socket pSocket = m_pServerSocket.accept();
						Thread pConn = new Thread(new Connection(pSocket), "TztServer-conn");
						pConn.setDaemon(true);
						pConn.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "TztServer-accept");
		pThread.setDaemon(true);
		pThread.start();
		return m_pServerSocket.getLocalPort();
	}

	/** "127.0.0.1:port" this server listens on. */
	public String getAddress() {
		return "127.0.0.1:" + m_pServerSocket.getLocalPort();
	}

	public void stop() throws IOException {
		m_pServerSocket.close();
	}

	HS2013 answer(Connection pConn, HS2013 pReq) {
		HS2013 pAns = new HS2013();
		int nAction = pReq.GetInt("Action", -1);
		pAns.SetString("Action", "" + nAction);
		pAns.SetString("ErrorNo", "0");
		pAns.SetString("ErrorMessage", "");
		try {
			Action pAction = m_mapAction.get(nAction);
			if (pAction == null)
				throw new Fault(-1, "action " + nAction + " is not served");
			synchronized (m_pData) {
				m_pData.m_sSession = m_pData.m_mapToken.get(pReq.GetString("Token", ""));
				try {
					pAction.deal(pConn, pReq, pAns);
				} finally {
					m_pData.m_sSession = null;
				}
			}
		} catch (Fault e) {
			pAns.SetString("ErrorNo", "" + e.m_nErrorNo);
			pAns.SetString("ErrorMessage", e.getMessage());
		} catch (Exception e) {
			pAns.SetString("ErrorNo", "-1");
			pAns.SetString("ErrorMessage", "action " + nAction + ": " + e);
		}
		return pAns;
	}

	/** One client link. */
	public class Connection implements Runnable {
		private final Socket m_pSocket;
		private final DataOutputStream m_pOut;

		Connection(Socket pSocket) throws IOException {
			m_pSocket = pSocket;
			m_pOut = new DataOutputStream(new BufferedOutputStream(pSocket.getOutputStream()));
		}

		public TztServer getServer() {
			return TztServer.this;
		}

		@Override
		public void run() {
			try {
				DataInputStream pIn = new DataInputStream(new BufferedInputStream(m_pSocket.getInputStream()));
				while (true) {
					int nLen = pIn.readInt();
					if (nLen == HTTP_GET) {
						http(pIn);
						return;
					}
					int nNo = pIn.readInt();
					if (nLen < 0 || nLen > 16 * 1024 * 1024)
						throw new IOException("bad frame length " + nLen);
					byte[] pBuffer = new byte[nLen];
					pIn.readFully(pBuffer);
					HS2013 pReq = new HS2013();
					pReq.SetBuffer(pBuffer);
					write(nNo, answer(this, pReq));
				}
			} catch (IOException | RuntimeException e) {
				// the client went away
			} finally {
				try {
					m_pSocket.close();
				} catch (IOException e) {
				}
			}
		}

		/** Answers an HTTP GET (its first four bytes read) with the file its path names, else 404. */
		private void http(DataInputStream pIn) throws IOException {
			String sPath = pIn.readLine().split(" ")[0].split("\\?")[0];
			File pFile = m_pData.file(sPath);
			byte[] pBody = pFile == null ? new byte[0] : Files.readAllBytes(pFile.toPath());
			m_pOut.write(("HTTP/1.0 " + (pFile == null ? "404 Not Found" : "200 OK") + "\r\nContent-Type: "
					+ URLConnection.guessContentTypeFromName(sPath) + "\r\nContent-Length: " + pBody.length + "\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			m_pOut.write(pBody);
			m_pOut.flush();
		}

		/** Sends an unsolicited packet (LinkEventsInterface.OnPush on the client). */
		public void push(HS2013 pPacket) throws IOException {
			write(0, pPacket);
		}

		private synchronized void write(int nNo, HS2013 pPacket) throws IOException {
			byte[] pBuffer = pPacket.GetBuffer();
			m_pOut.writeInt(pBuffer.length);
			m_pOut.writeInt(nNo);
			m_pOut.write(pBuffer);
			m_pOut.flush();
		}
	}

	public static void main(String[] args) throws Exception {
		int nPort = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("tztserver.port", "" + DEFAULT_PORT));
		String sData = args.length > 1 ? args[1] : System.getProperty("tztserver.data", TztServerData.DEFAULT_FILE);
		TztServer pServer = new TztServer(TztServerData.load(sData));
		pServer.start(nPort);
		System.out.println("TztServer listening on " + pServer.getAddress() + ", data " + sData);
		Thread.currentThread().join();
	}
}
