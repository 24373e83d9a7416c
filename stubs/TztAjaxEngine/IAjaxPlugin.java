// Stand-in for the vendor's TztAjaxEngine.IAjaxPlugin (library not available): a handler for one
// path registered with AjaxEngine.AddAjaxPlugin. parms = page parameters, headers = request headers.
package TztAjaxEngine;

public interface IAjaxPlugin {
	NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms parms, NanoHTTPD.Parms headers, String mimeType);
}
