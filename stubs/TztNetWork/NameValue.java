// Stand-in for the maker's TztNetWork.NameValue (not available; written from its callers).
package TztNetWork;

/**
 * One field of an HS2013 packet; Value holds the UTF-8 bytes of the text.
 */
public class NameValue {
	public String Name;
	public byte[] Value;
}
