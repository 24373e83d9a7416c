package cn.zalravel.tool.xmlnote;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import cn.zalravel.tool.TztLog;

/** Fetches an XML document over HTTP and reads it as a DOM. */
public class XmlDom {
	/** The body of a GET on sUrl decoded as UTF-8, or "" on any failure. */
	public String getXmlFromUrl(String sUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(sUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			TztLog.e("XmlDom", TztLog.getStackTraceString(e));
			return "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** The parsed document, or null when sXml is not well-formed. */
	public Document getDomElement(String sXml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(sXml)));
		} catch (Exception e) {
			TztLog.e("XmlDom", TztLog.getStackTraceString(e));
			return null;
		}
	}

	/** The text (and CDATA) directly inside elem, "" when none. */
	public String getElementValue(Node elem) {
		StringBuilder sb = new StringBuilder();
		if (elem != null)
			for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling())
				if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
					sb.append(child.getNodeValue());
		return sb.toString();
	}
}
