// Stand-in for the maker's TztNetWork.TStream (not available; only the member its callers use).
package TztNetWork;

import java.util.ArrayList;

public class TStream {

	/**
	 * Splits s at each sep; an empty piece after the last sep is dropped, so "a&b&" gives [a, b].
	 */
	public static String[] getGyArray(String s, char sep) {
		ArrayList<String> ay = new ArrayList<String>();
		if (s != null) {
			int nBegin = 0;
			int nPos = s.indexOf(sep);
			while (nPos >= 0) {
				ay.add(s.substring(nBegin, nPos));
				nBegin = nPos + 1;
				nPos = s.indexOf(sep, nBegin);
			}
			if (nBegin < s.length())
				ay.add(s.substring(nBegin));
		}
		return ay.toArray(new String[ay.size()]);
	}
}
