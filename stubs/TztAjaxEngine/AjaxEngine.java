// Stand-in for the vendor's TztAjaxEngine.AjaxEngine (library not available), written from its callers
// (TztWebHttpServer and the skin-type users). A local web server on 127.0.0.1 built on org.nanohttpd:
// serves files from its root folder, hands the paths registered with AddAjaxPlugin to their plug-ins,
// and routes the page paths /reqxml (parameters -> TztNetWork.Request, answer -> JSON), /reqaction,
// /reqtradeaction, /reqsavemap, /reqreadmap, /reqsavefile, /reqreadfile (names mirror the JS bridge).
// The web update check (checkUpdate) only checks the local web root: the update protocol is not known.
package TztAjaxEngine;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.NameValue;
import TztNetWork.Request;

import android.content.Context;

import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AjaxEngine extends NanoHTTPD {
	private static final String MIME_JSON = "application/json; charset=utf-8";
	private static final List<String> ROUTES = Arrays.asList("/reqxml", "/reqaction", "/reqtradeaction", "/reqsavemap", "/reqreadmap",
			"/reqsavefile", "/reqreadfile");
	private static int m_nSkinType = 0;

	/** Values the pages save with reqsavemap (keys lower-case). */
	protected Map<String, String> pSaveMap = Collections.synchronizedMap(new HashMap<String, String>());

	private final File m_pRootDir;
	private Link m_pReqLink;
	private final Map<String, IAjaxPlugin> m_pPlugins = new HashMap<String, IAjaxPlugin>();
	private IHttpParmsDecrypt m_pDecrypt;
	private boolean m_bCheckUpdateSucc = false;
	private boolean m_bSupportAdditionalHttpHeaders = true;
	private final StringBuffer m_sFileReqFaiedLog = new StringBuffer();

	/** Ajax Requests start on reqLink. This stand-in downloads no files and keeps no ajax cache, so downFileLink and makeAjaxCache are unused. */
	public AjaxEngine(Context app, Link reqLink, Link downFileLink, int port, File rootDir, boolean makeAjaxCache) {
		super("127.0.0.1", port);
		m_pReqLink = reqLink;
		m_pRootDir = rootDir;
	}

	public static int getSkinType() {
		return m_nSkinType;
	}

	public static void setSkinType(int nSkinType) {
		m_nSkinType = nSkinType;
	}

	/** Skin 0 uses the plain resource names, skin 1 (white) the "_white" variants. */
	public static String getResourcesNameBySkinType(String sName) {
		return getResourcesNameBySkinType(sName, m_nSkinType);
	}

	/** The resource name of sName under skin nSkinType, whichever skin is current. */
	public static String getResourcesNameBySkinType(String sName, int nSkinType) {
		return nSkinType == 1 ? sName + "_white" : sName;
	}

	public void AddAjaxPlugin(String sPath, IAjaxPlugin pPlugin) {
		m_pPlugins.put(sPath.toLowerCase(Locale.ENGLISH), pPlugin);
	}

	public void SetHttpParmsDecrypt(IHttpParmsDecrypt pDecrypt) {
		m_pDecrypt = pDecrypt;
	}

	public void resetLink(Link reqLink, Link downFileLink) {
		m_pReqLink = reqLink;
	}

	public File getRootDir() {
		return m_pRootDir;
	}

	// ---- hooks the owner overrides ----
	/** Replaces placeholders in the page's parameters before they are used. */
	public void resetLocalParms(NanoHTTPD.Parms parms) {
	}

	/** Called before an ajax Request is sent: sets common fields and the link. */
	public void BeginReqxml(Request pRequest) {
	}

	/** Called after the answer (hs) or the error (hs == null) of an ajax Request. */
	public void EndReqxml(Request pRequest, HS2013 hs) {
	}

	/** A page asks the native side to run an action (host "action" or "tradeaction"). */
	public void AP_reqaction(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms parms, NanoHTTPD.Parms headers, String mimeType, String host) {
	}

	public void OnCheckUpdateFinish(Request request, HS2013 hs, JSONObject obj) {
	}

	/** A web file was found but could not be delivered. */
	public void webReloadDelayCycle(String createFileRequestInfo, String defaultPath) {
	}

	/** Time the current web view was created, -1 when unknown. */
	public long getWebViewInitTime() {
		return -1;
	}

	public NanoHTTPD.Response createNotFound(String createFileRequestInfo, String defaultPath) {
		return new NanoHTTPD.Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found: " + createFileRequestInfo);
	}

	// ---- web update check ----
	/** Checks that the web root holds the pages, then reports to OnCheckUpdateFinish. */
	public void checkUpdate(boolean bForce) {
		if (m_bCheckUpdateSucc && !bForce) {
			return;
		}
		String[] files = m_pRootDir == null ? null : m_pRootDir.list();
		m_bCheckUpdateSucc = files != null && files.length > 0;
		JSONObject json = new JSONObject();
		try {
			json.put("ERRORNO", m_bCheckUpdateSucc ? "0" : "-1");
			json.put("FILECOUNT", "" + (files == null ? 0 : files.length));
		} catch (Exception e) {
		}
		OnCheckUpdateFinish(null, null, json);
	}

	public boolean isCheckUpdateSucc() {
		return m_bCheckUpdateSucc;
	}

	// ---- extra headers for WebView.loadUrl ----
	public void setSupportAdditionalHttpHeaders(boolean bSupport) {
		m_bSupportAdditionalHttpHeaders = bSupport;
	}

	public Map<String, String> getAdditionalHttpHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		if (m_bSupportAdditionalHttpHeaders) {
			headers.put("tztskintype", "" + m_nSkinType);
		}
		return headers;
	}

	// ---- failed file requests log ----
	public void addFileReqFaiedLog(String sLog) {
		m_sFileReqFaiedLog.append(sLog).append("\r\n\r\n");
	}

	public String getFileReqFaiedLog() {
		return m_sFileReqFaiedLog.toString();
	}

	public void resetFileReqFaiedLog() {
		m_sFileReqFaiedLog.setLength(0);
	}

	// ---- map and file store ----
	public String saveMapValue(NanoHTTPD.Parms parms) {
		for (String key : parms.keySet()) {
			pSaveMap.put(key, parms.get(key));
		}
		return "{\"ERRORNO\":\"0\"}";
	}

	/** The saved values of the keys asked for, as JSON with upper-case names. */
	public String readMapJson(NanoHTTPD.Parms parms) {
		JSONObject json = new JSONObject();
		try {
			for (String key : parms.keySet()) {
				String value = pSaveMap.get(key);
				if (value != null) {
					json.put(key.toUpperCase(Locale.ENGLISH), value);
				}
			}
		} catch (Exception e) {
		}
		return json.toString();
	}

	/** Page files lie in the root as "<filename>.file", encrypted with tztEncrypt (as WebLayout clears InfoCenterMyNews.file). */
	private File getSaveFile(NanoHTTPD.Parms parms) {
		String sName = parms.get("filename");
		if (sName == null || sName.length() <= 0) {
			return null;
		}
		sName = new File(sName).getName();
		return new File(m_pRootDir, sName.endsWith(".file") ? sName : sName + ".file");
	}

	/** Saves content in the file named by the "filename" parameter; false when that fails. */
	public boolean saveFileJson(NanoHTTPD.Parms parms, String content) {
		File file = getSaveFile(parms);
		if (file == null) {
			return false;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(tztEncrypt.ajaxEncrypt((content == null ? "" : content).getBytes("UTF-8")));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public String readFileJson(NanoHTTPD.Parms parms) {
		JSONObject json = new JSONObject();
		try {
			File file = getSaveFile(parms);
			if (file != null && file.isFile()) {
				json.put("ERRORNO", "0");
				json.put("CONTENT", new String(tztEncrypt.ajaxEncrypt(readAll(new FileInputStream(file), -1)), "UTF-8"));
			} else {
				json.put("ERRORNO", "-1");
			}
		} catch (Exception e) {
		}
		return json.toString();
	}

	// ---- http ----
	/** Sends the page's request on to sHost + sPath and returns that server's answer. */
	public NanoHTTPD.Response HttpForward(String sHost, Method method, NanoHTTPD.Parms headers, Object pUnused, String sPath, String sPostData) {
		try {
			String sUrl = (sHost.startsWith("http://") || sHost.startsWith("https://") ? sHost : "http://" + sHost) + sPath;
			// never through the proxy that points the web views at this server
			HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection(java.net.Proxy.NO_PROXY);
			conn.setRequestMethod(method.name());
			if (headers != null) {
				for (String key : headers.keySet()) {
					if (!key.equals("host") && !key.equals("content-length") && !key.equals("connection")
							&& !key.equals("accept-encoding") && !key.equals("remote-addr") && !key.equals("http-client-ip")) {
						conn.setRequestProperty(headers.getName(key), headers.get(key));
					}
				}
			}
			if (sPostData != null && sPostData.length() > 0 && (method == Method.POST || method == Method.PUT)) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(sPostData.getBytes("UTF-8"));
				out.close();
			}
			final int nCode = conn.getResponseCode();
			final String sMessage = conn.getResponseMessage();
			InputStream in = nCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] data = in == null ? new byte[0] : readAll(in, -1);
			String sType = conn.getContentType();
			conn.disconnect();
			return new NanoHTTPD.Response(new Response.IStatus() {
				public String getDescription() {
					return nCode + " " + sMessage;
				}

				public int getRequestStatus() {
					return nCode;
				}
			}, sType == null ? MIME_PLAINTEXT : sType, data);
		} catch (Exception e) {
			return new NanoHTTPD.Response(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "" + e.getMessage());
		}
	}

	private static byte[] readAll(InputStream in, long nLength) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			while (nLength < 0 || out.size() < nLength) {
				int n = in.read(buf, 0, nLength < 0 ? buf.length : (int) Math.min(buf.length, nLength - out.size()));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
			}
		} finally {
			if (nLength < 0) {
				in.close();
			}
		}
		return out.toByteArray();
	}

	/** The page's request: parameter text of body (or query) after decryption. */
	private static class Session implements NanoHTTPD.IHTTPSession {
		private final String m_sContent;
		private final Method m_pMethod;

		Session(String sContent, Method method) {
			m_sContent = sContent;
			m_pMethod = method;
		}

		public String getContentString() {
			return m_sContent;
		}

		public Method getMethod() {
			return m_pMethod;
		}
	}

	/**
	 * What the app encrypted (TztWebViewJavaScript.onWebdataEncrypt) is one Base64 block, '=' only
	 * as its padding; plain "k=v" text is left as it is.
	 */
	private String decrypt(String sText) {
		return (m_pDecrypt == null || sText == null
				|| !sText.replaceAll("\\s", "").matches("([A-Za-z0-9+/]{4})+([A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?")) ? sText : m_pDecrypt.Decrypt(sText);
	}

	/** Adds "a=1&b=2" (also "&&") or a JSON object to parms. */
	private static void addParms(NanoHTTPD.Parms parms, String sText) throws Exception {
		if (sText == null || sText.trim().length() <= 0) {
			return;
		}
		if (sText.trim().startsWith("{")) {
			JSONObject obj = new JSONObject(sText.trim());
			Iterator<String> it = obj.keys();
			while (it.hasNext()) {
				String key = it.next();
				parms.put(key, obj.getString(key));
			}
			return;
		}
		for (String item : sText.split("&")) {
			if (item.length() <= 0) {
				continue;
			}
			int n = item.indexOf('=');
			String name = URLDecoder.decode(n < 0 ? item : item.substring(0, n), "UTF-8");
			parms.put(name, n < 0 ? "" : URLDecoder.decode(item.substring(n + 1), "UTF-8"));
		}
	}

	@Override
	public fi.iki.elonen.NanoHTTPD.Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
		String uri = session.getUri();
		// Requests sent through this server as a proxy name the whole URL.
		int n = uri.indexOf("://");
		if (n >= 0) {
			int nSlash = uri.indexOf('/', n + 3);
			uri = nSlash < 0 ? "/" : uri.substring(nSlash);
		}
		String path = uri.toLowerCase(Locale.ENGLISH);
		String sInfo = session.getMethod() + " " + uri + " at " + System.currentTimeMillis() + ", webview init " + getWebViewInitTime();
		try {
			IAjaxPlugin plugin = m_pPlugins.get(path);
			if (plugin == null && !ROUTES.contains(path)) {
				return serveFile(sInfo, uri);
			}
			NanoHTTPD.Parms headers = new NanoHTTPD.Parms();
			for (Map.Entry<String, String> entry : session.getHeaders().entrySet()) {
				headers.put(entry.getKey(), entry.getValue());
			}
			String sQuery = decrypt(session.getQueryParameterString());
			String sBody = "";
			long nLength = headers.get("content-length") == null ? 0 : Long.parseLong(headers.get("content-length").trim());
			if (nLength > 0) {
				sBody = decrypt(new String(readAll(session.getInputStream(), nLength), "UTF-8"));
			}
			NanoHTTPD.Parms parms = new NanoHTTPD.Parms();
			addParms(parms, sQuery);
			addParms(parms, sBody);
			Session pSession = new Session(sBody.length() > 0 ? sBody : (sQuery == null ? "" : sQuery), session.getMethod());
			String mimeType = getMimeTypeForFile(uri);
			resetLocalParms(parms);

			if (plugin != null) {
				return plugin.GetResponse(pSession, parms, headers, mimeType);
			}
			if (path.equals("/reqxml")) {
				return jsonResponse(doReqXml(parms));
			}
			if (path.equals("/reqaction") || path.equals("/reqtradeaction")) {
				AP_reqaction(pSession, parms, headers, mimeType, path.substring(4));
				return jsonResponse("{\"ERRORNO\":\"0\"}");
			}
			if (path.equals("/reqsavemap")) {
				return jsonResponse(saveMapValue(parms));
			}
			if (path.equals("/reqreadmap")) {
				return jsonResponse(readMapJson(parms));
			}
			if (path.equals("/reqsavefile")) {
				return jsonResponse(saveFileJson(parms, parms.get("content")) ? "{\"ERRORNO\":\"0\"}" : "{\"ERRORNO\":\"-1\"}");
			}
			return jsonResponse(readFileJson(parms));
		} catch (Exception e) {
			e.printStackTrace();
			return new NanoHTTPD.Response(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, sInfo + ": " + e);
		}
	}

	private static NanoHTTPD.Response jsonResponse(String sJson) {
		NanoHTTPD.Response hs = new NanoHTTPD.Response(Response.Status.OK, MIME_JSON, sJson);
		hs.addHeader("Cache-Control", "no-cache");
		return hs;
	}

	private NanoHTTPD.Response serveFile(String sInfo, String uri) {
		File file = new File(m_pRootDir, uri);
		if (file.isDirectory()) {
			file = new File(file, "index.html");
		}
		if (!file.isFile()) {
			return createNotFound(sInfo, file.getPath());
		}
		try {
			return new NanoHTTPD.Response(Response.Status.OK, getMimeTypeForFile(file.getName()), readAll(new FileInputStream(file), -1));
		} catch (IOException e) {
			webReloadDelayCycle(sInfo + ": " + e.getMessage(), "");
			return new NanoHTTPD.Response(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, sInfo + ": " + e.getMessage());
		}
	}

	/** Sends the page's parameters as a Request (field "action" = action code) and returns the answer as JSON. */
	private String doReqXml(NanoHTTPD.Parms parms) throws Exception {
		final CountDownLatch latch = new CountDownLatch(1);
		final HS2013[] pAns = new HS2013[1];
		final String[] sError = new String[1];
		Request req = new Request(m_pReqLink, parms.getInt("action", -1), new CallBackInterface() {
			public void OnAns(Object sender, HS2013 sent, HS2013 ans) {
				pAns[0] = ans;
				try {
					EndReqxml((Request) sender, ans);
				} finally {
					latch.countDown();
				}
			}

			public void OnError(Object sender, HS2013 sent, String errMsg) {
				sError[0] = errMsg;
				try {
					EndReqxml((Request) sender, null);
				} finally {
					latch.countDown();
				}
			}
		});
		for (String key : parms.keySet()) {
			req.SetString(parms.getName(key), parms.get(key));
		}
		BeginReqxml(req);
		req.SendReq();
		long nWait = Math.max(req.RecOutTime, 30000) + 5000;
		JSONObject json = new JSONObject();
		if (!latch.await(nWait, TimeUnit.MILLISECONDS)) {
			sError[0] = "timeout";
		}
		if (pAns[0] != null) {
			for (NameValue nv : pAns[0].mHS2013.values()) {
				json.put(nv.Name.toUpperCase(Locale.ENGLISH), nv.Value == null ? "" : new String(nv.Value));
			}
		} else {
			json.put("ERRORNO", "-1");
			json.put("ERRORMESSAGE", "" + sError[0]);
		}
		return json.toString();
	}
}
