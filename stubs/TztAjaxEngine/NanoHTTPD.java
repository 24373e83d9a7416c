// Stand-in for the vendor's TztAjaxEngine.NanoHTTPD (library not available). The HTTP work is done by
// org.nanohttpd 2.3.1 (fi.iki.elonen); this adds what the callers use that upstream lacks:
// Parms, IHTTPSession.getContentString and a public Response(Status, mime, text).
// Method and Response.Status are upstream's, inherited as member types.
package TztAjaxEngine;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

	public NanoHTTPD(String hostname, int port) {
		super(hostname, port);
	}

	/** One request as the plug-ins see it. */
	public interface IHTTPSession {
		/** The request's parameter text: the body, or the query string when there is no body (decrypted). */
		String getContentString();
		Method getMethod();
	}

	/** Request parameters: keys are kept lower-case, getName gives the name as sent. */
	public static class Parms {
		private final Map<String, String> m_pValues = new LinkedHashMap<String, String>();
		private final Map<String, String> m_pNames = new LinkedHashMap<String, String>();

		public void put(String name, String value) {
			String key = name.toLowerCase(Locale.ENGLISH);
			m_pValues.put(key, value);
			if (!m_pNames.containsKey(key)) {
				m_pNames.put(key, name);
			}
		}

		public String get(String name) {
			return name == null ? null : m_pValues.get(name.toLowerCase(Locale.ENGLISH));
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (Exception e) {
				return def;
			}
		}

		public String getName(String key) {
			String name = key == null ? null : m_pNames.get(key.toLowerCase(Locale.ENGLISH));
			return name == null ? key : name;
		}

		/** A copy, so callers may put while they iterate. */
		public Set<String> keySet() {
			return new LinkedHashSet<String>(m_pValues.keySet());
		}
	}

	public static class Response extends fi.iki.elonen.NanoHTTPD.Response {
		public Response(IStatus status, String mimeType, String txt) {
			this(status, mimeType, txt == null ? new byte[0] : txt.getBytes(Charset.forName("UTF-8")));
		}

		Response(IStatus status, String mimeType, byte[] data) {
			super(status, mimeType, new ByteArrayInputStream(data), data.length);
		}
	}
}
