package cn.zalravel.httpServer;

import TztNetWork.HS2013;
import TztNetWork.Request;

/**
 * Optional hook of TztWebHttpServer, told when a page's ajax request starts and ends
 * (set with setHttpReqXmlFunction).
 */
public interface TztWebHttpReqXmlFunction {
	public void BeginReqXml(Request pRequest);

	public void EndReqXml(Request pRequest, HS2013 hs);
}
