// Stand-in for the vendor's TztAjaxEngine.IHttpParmsDecrypt (library not available): turns the
// page's encrypted parameter text back into plain text (returns it unchanged when not encrypted).
package TztAjaxEngine;

public interface IHttpParmsDecrypt {
	String Decrypt(String data);
}
