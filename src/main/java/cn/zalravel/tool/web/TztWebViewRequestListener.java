/*
 * Lets an implementer supply stored local values, signatures, certificate details and extra
 * signature parameters, each looked up by a string key or identifier.
 */
package cn.zalravel.tool.web;

import java.util.Map;

public interface TztWebViewRequestListener {
	public String getLocalData(String key);
	public String getSignature(String strKey, String sn);
	public String getCertDN(String sn);
	public String getCertificateBase64String(String strCert);
	public String getCertSN(String strCertID);
	public Map<String, String> getSignatureAddParam(String id);
}
