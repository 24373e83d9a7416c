/*
 * Keeps server address lists as '&'-separated "host:port" strings and picks the next one to
 * connect to. onUpdateAdd fills the normal list and the hole list. SetUionAddress then packs the
 * hole and forced lists into m_sUionAddress as "Name=value" lines. Each GetCurrAddress call moves
 * one entry of the active list into m_CurrAddressPort, in order in normal mode and at random in
 * forced mode, and reloads that list from m_sUionAddress once it is no longer valid.
 * getCurrAddress and getCurrPort then split the chosen entry into host and port.
 */
package cn.zalravel.tool;

import com.zalravel.android.simple.base.Pub;

import java.util.ArrayList;
import java.util.Random;

public class tztAddress {
	public int m_nLinkType;// 所有连接项
	public String m_CurrAddressPort;// 连接地址
	public String m_sOldAddress;// 旧的连接地址
	public String m_sCommAddress;// 普通地址
	public String m_sHoleAddress;// 打洞地址
	public String m_sUionAddress;// 联合地址
	/**
	 * When true, GetCurrAddress and GetAddressList use m_sQZAddress with random picks instead of
	 * m_sCommAddress in order.
	 */
	public boolean m_bForceAddressPort;
	public String m_sQZAddress;// 强制模式 完整IP+端口或域名+端口
	public String m_sInputAddress = "";// 输入的地址
	public int m_nDefPort = 7778;

	public tztAddress(int nLinkType) {
		m_nLinkType = nLinkType;
		// m_sHoleAddress is still null here, so this call returns without building m_sUionAddress.
		// The union string first appears after onUpdateAdd.
		SetUionAddress();

	}

	// 重连地址切换
	public void GetCurrAddress(Req req, String note) {
		// The previous pick is kept so the paths for an invalid result and for an exception can
		// restore it.
		m_sOldAddress = m_CurrAddressPort;
		m_CurrAddressPort = "";

		String[] address = null;
		try {
			if (m_bForceAddressPort) {// 强制地址端口
				if (!CheckAddress(m_sQZAddress)) {
					m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
				}
				if (CheckAddress(m_sQZAddress)) {
					// The picked entry becomes current and the remainder is stored back. Repeated
					// calls drain the list until it fails CheckAddress and is reloaded from the
					// QZAddress line.
					address = this.GetAddressResult(m_sQZAddress, note, true);
					m_CurrAddressPort = address[0];
					m_sQZAddress = address[1];
					if (!CheckAddress(m_sQZAddress)) {
						m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
					}
				} else {
					m_CurrAddressPort = m_sOldAddress;
				}
			} else {
				if (!CheckAddress(m_sCommAddress)) {
					m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
				}
				// With "a:1&b:2&" the current address becomes "a:1" and m_sCommAddress becomes
				// "b:2&". The next call takes "b:2" and leaves "", and the call after that reloads
				// from the HoleAddress line.
				address = this.GetAddressResult(m_sCommAddress, note + ";", false);// 取正常的策略
				// An invalid head entry restores the previous address and returns before the
				// fallback and the log line.
				if (!CheckAddress(address[0])) {
					m_CurrAddressPort = m_sOldAddress;
					return;
				}
				m_CurrAddressPort = address[0];
				m_sCommAddress = address[1];
			}
			m_sOldAddress = m_sCommAddress;
		} catch (Exception e) {
			m_CurrAddressPort = m_sOldAddress;
		}
		// Last resort: take the first entry of the active list, or of the normal list if the
		// forced one is invalid, without removing it. One leading '&' is skipped first.
		if (IsAddressEmpty(m_CurrAddressPort)) {

			String strAdd = "";
			String strValue = m_bForceAddressPort ? m_sQZAddress : m_sCommAddress;
			if (!CheckAddress(strValue)) {
				strValue = m_sCommAddress;
			}

			if (IsAddressEmpty(strValue)) {
				m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
				strValue = m_bForceAddressPort ? m_sQZAddress : m_sCommAddress;
				strValue = !CheckAddress(strValue) ? m_sCommAddress : strValue;
			}
			strAdd = strValue;
			if (strAdd.startsWith("&")) {
				strAdd = strAdd.substring(1, strAdd.length());
			}
			int nPos = strAdd.indexOf("&");
			this.m_CurrAddressPort = nPos > 0 ? strAdd.substring(0, nPos) : strAdd;
		}
		String printInfo = ";address=" + m_CurrAddressPort;
		TztLog.e("Address",
				this.m_nLinkType + ";" + (IsAddressEmpty(this.m_CurrAddressPort) ? "str=" + printInfo : this.m_CurrAddressPort));

	}

	// 连接同一地址列表
	public String GetAddressList(String note) {
		String strValue = "";
		try {
			if (m_bForceAddressPort) {// 强制地址/端口
				if (!CheckAddress(m_sQZAddress)) {
					m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
				}
				if (CheckAddress(m_sQZAddress)) {
					if (m_sQZAddress.endsWith("&")) {
						m_sQZAddress = m_sQZAddress.substring(0, m_sQZAddress.length() - 1);
					}
					// The forced entries are listed twice, followed by the normal list with the
					// forced string cut out. Doubled separators are collapsed further down.
					strValue = m_sQZAddress + "&" + m_sQZAddress;
					strValue += "&" + this.m_sCommAddress.replace(m_sQZAddress, "");
				}
			}
			if (!m_bForceAddressPort || (m_bForceAddressPort && IsAddressEmpty(m_sQZAddress) && IsAddressEmpty(strValue))) {
				if (!CheckAddress(this.m_sCommAddress)) {
					this.m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
				}
				if (CheckAddress(this.m_sCommAddress)) {
					strValue = this.m_sCommAddress;
				}
			}
		} catch (Exception e) {
		}
		// The replacement is repeated because one pass turns "&&&" into "&&".
		while (null != strValue && strValue.indexOf("&&") >= 0) {
			strValue = strValue.replace("&&", "&");
		}
		TztLog.i("Address", strValue + ";" + note);
		return strValue;
	}

	public void SetUionAddress() {
		if (!CheckAddress(m_sHoleAddress))
			return;
		TztLog.e("Address", "SetUionAddress,HoleAddress=" + m_sHoleAddress);
		// Builds a CRLF line, a HoleAddress line and a QZAddress line, each ending in CRLF, which
		// is the layout GetCodeValueByName parses.
		m_sUionAddress = "\r\n";
		m_sUionAddress += "HoleAddress=" + m_sHoleAddress + "\r\n";
		m_sUionAddress += "QZAddress=" + m_sQZAddress + "\r\n";
	}

	// 重置地址-传入串
	public void reSetUionAddress() {
		if (!CheckAddress(m_sUionAddress)) {
			return;
		}
		// Reverses SetUionAddress by reloading both lists from the union string.
		m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
		m_sHoleAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
	}

	public static boolean CheckAddress(String strAddressPort) {
		// Checks shape only: not null, at least 3 characters, and a ':' somewhere. A whole list
		// passes if any entry has a port.
		if (null == strAddressPort || strAddressPort.length() < 3 || strAddressPort.indexOf(":") < 0)
			return false;
		return true;
	}

	public String[] GetAddressResult(String strAddress, String note, boolean bRandom) {

		TztLog.e("GetAddressResult", "nLinkType=" + this.m_nLinkType + ";note=" + note + ";GetAddressResult:" + strAddress);

		String[] strResult = new String[2];
		strResult[0] = "";
		strResult[1] = "";

		if (null == strAddress || strAddress.length() < 3) {
			return strResult;
		}
		// A trailing '&' makes the '&' count equal the entry count. For example, "a:1&b:2" becomes
		// "a:1&b:2&" with nCount 2.
		if (!strAddress.endsWith("&")) {
			strAddress += "&";
		}
		int nCount = 1;
		try {
			nCount = CharCount(strAddress, '&');
		} catch (Exception e) {
		}
		return bRandom ? Random(strAddress, nCount) : Order(strAddress, nCount);
	}

	// 顺序
	public String[] Order(String strAddress, int nCount) {
		String strResult[] = new String[2];
		int nPos = strAddress.indexOf('&');
		// A list starting with '&' gives nPos 0, so both results stay null and GetCurrAddress
		// treats the pick as invalid.
		if (nPos > 0) {
			strResult[0] = strAddress.substring(0, nPos);
			strResult[1] = nPos >= strAddress.length() ? "" : strAddress.substring(nPos + 1, strAddress.length());
			if (!strResult[1].endsWith("&") && strResult[1].length() > 3) {
				strResult[1] += "&";
			}
		}
		return strResult;
	}

	public String[] Random(String strAddress, int nCount) {
		String strResult[] = new String[2];
		// Math.abs of the remainder keeps the index in 0..nCount-1. With "a:1&b:2&c:3&" and index
		// 1, the loop returns "b:2" and the remainder "a:1&c:3&".
		int nAddressIndex = Math.abs(new Random().nextInt() % nCount);// 随机代理地址
		int nBeginPos = 0;// 开始位置
		// 获取链接的地址
		int nEndPos = strAddress.indexOf('&', nBeginPos);
		int i = 0;
		while (nEndPos >= 0) {
			if (nAddressIndex == i) {
				strResult[0] = strAddress.substring(nBeginPos, nEndPos);
				strResult[1] = nBeginPos > 0 ? strAddress.substring(0, nBeginPos) : "";
				strResult[1] += nEndPos < strAddress.length() ? strAddress.substring(nEndPos + 1, strAddress.length()) : "";
				if (!strResult[1].endsWith("&") && strResult[1].length() > 3) {
					strResult[1] += "&";
				}
				break;
			}
			i += 1;
			nBeginPos = nEndPos + 1;
			nEndPos = strAddress.indexOf('&', nBeginPos);
		}
		return strResult;
	}

	public void onUpdateAdd(String strAddress, boolean bForceConfigAddresses) {
		if (IsAddressEmpty(strAddress)) {
			return;
		}
		ArrayList<String> addrArray = new ArrayList<String>();
		tztAddress.split(strAddress, "&", addrArray);
		if (addrArray.size() > 0) {
			if (!bForceConfigAddresses) {
				for (int i = 0; i < addrArray.size(); i++) {
					String sTemp = addrArray.get(i);
					// An entry without a ':' after its first character gets the default port, so
					// "host" becomes "host:7778".
					if (sTemp.indexOf(":") <= 0) {
						sTemp = sTemp + ":" + m_nDefPort;
						addrArray.set(i, sTemp);
					}
				}
				if (this.m_sCommAddress == null) {
					this.m_sCommAddress = "";
				}
				if (this.m_sHoleAddress == null) {
					this.m_sHoleAddress = "";
				}
				for (int i = 0; i < addrArray.size(); i++) {
					// The duplicate test is a substring search, so an entry found anywhere in the
					// list text, even inside a longer entry, is not appended again.
					int j = this.m_sCommAddress.indexOf(addrArray.get(i));
					if (j < 0) {
						this.m_sCommAddress += addrArray.get(i) + "&";
					}
					j = this.m_sHoleAddress.indexOf(addrArray.get(i));
					if (j < 0) {
						this.m_sHoleAddress += addrArray.get(i) + "&";
					}
				}
			} else {
				// Forced configuration replaces both lists with exactly the given entries.
				// m_sInputAddress is added after them when it is longer than 6 characters.
				String str = "";
				for (int i = 0; i < addrArray.size(); i++) {
					String sTemp = addrArray.get(i);
					if (sTemp.indexOf(":") <= 0) {
						sTemp = sTemp + ":" + m_nDefPort + "&";
					} else {
						sTemp = sTemp + "&";
					}
					str = str + sTemp;
				}
				if (null != m_sInputAddress && !Pub.IsStringEmpty(m_sInputAddress)) {
					if (m_sInputAddress.length() > 6)
						str = str + m_sInputAddress;
				}
				this.m_sCommAddress = str;
				this.m_sHoleAddress = str;
			}
			// Rebuilds the union string so that later reloads in GetCurrAddress see the new lists.
			SetUionAddress();
		}
	}

	public String getCurrAddress() {
		if (!Pub.IsStringEmpty(this.m_CurrAddressPort)) {
			String strAddress = this.m_CurrAddressPort;
			int nSplit = strAddress.indexOf(":");
			return nSplit > 0 ? strAddress.substring(0, nSplit) : strAddress;
		}
		return "";
	}

	public int getCurrPort() {
		// Returns the port after the first ':'. It is 7778 when there is no ':' or the parsed
		// value is negative, and -1 when no address is selected.
		int m_nPort = 7778;
		if (!Pub.IsStringEmpty(this.m_CurrAddressPort)) {
			String strAddress = this.m_CurrAddressPort;

			int nSplit = strAddress.indexOf(":");
			if (nSplit > 0) {
				m_nPort = Pub.parseInt(strAddress.substring(nSplit + 1, strAddress.length()));
			}
			if (m_nPort < 0) {
				m_nPort = 7778;
			}
		} else {
			m_nPort = -1;
		}
		return m_nPort;

	}

	public static String GetCodeValueByName(String sString, String strName) {
		String strValue = "";
		if (sString == null || sString.equals(""))
			return "";
		// A match preceded by ';' is skipped and the search goes on after it. Otherwise the value
		// runs from the first '=' after the name up to the next CRLF. For the name "QZAddress" in
		// a union string whose QZAddress line holds "b:2", the result is "b:2".
		while (sString.length() >= strName.length()) {
			int nPos = sString.indexOf(strName);
			// 未找到名称
			if (nPos < 0)
				return "";
			if (nPos > 0) {
				String strFlag = sString.substring(nPos - 1, nPos);
				// 分号表示要在分号之后开始查找
				if (strFlag.equals(";")) {
					sString = sString.substring(nPos + strName.length(), sString.length());
					continue;
				}
			}
			// 跳过名称，取等号之后到行尾的值
			sString = sString.substring(nPos + strName.length(), sString.length());
			int nEqual = sString.indexOf("=") + 1;
			// Adds a closing CRLF so a value on the last line can still be cut. A string ending in
			// a bare line feed gets nothing added.
			if (!sString.endsWith("\n") && !sString.endsWith("\r")) {
				sString += "\r\n";
			} else if (!sString.endsWith("\n")) {
				sString += "\n";
			}
			int nRinger = sString.indexOf("\r\n");
			if (nRinger < 0)
				return "";
			// 找到了
			strValue = sString.substring(nEqual, nRinger);
			break;
		}
		return strValue;
	}

	public boolean IsAddressEmpty(String strAddr) {
		boolean bOk = false;
		strAddr = strAddr != null ? strAddr.trim() : strAddr;
		// A string shorter than 5 characters, a bare separator, or one with a ":-1" port counts as
		// empty. This test is stricter than CheckAddress.
		bOk = (Pub.IsStringEmpty(strAddr) || strAddr.equals("&") || strAddr.equals("&&") || strAddr.length() < 5 || strAddr.indexOf(":-1") >= 0);
		return bOk;
	}

	/*
	 * split 函数的实现
	 * 
	 * @param s 命令串
	 * 
	 * @param delimiter 分隔参数
	 * 
	 * @param l arraylist的对象
	 */
	public static void split(String s, String delimiter, ArrayList<String> l) {
		if (l == null) {
			l = new ArrayList<String>();
		}
		int iPos = 0;
		// Empty pieces between delimiters are kept, but a trailing empty piece is dropped. "a&b&"
		// gives [a, b] and "&a" gives ["", a].
		int newPos = s.indexOf(delimiter);
		while (newPos < s.length() && newPos != -1) {
			String sTemp = s.substring(iPos, newPos);
			l.add(sTemp);
			iPos = newPos + delimiter.length();
			newPos = s.indexOf(delimiter, newPos + delimiter.length());
		}
		if (iPos < s.length()) {
			String sTemp = s.substring(iPos);
			l.add(sTemp);
		}
	}

	public static int CharCount(String sString, int nChar) {
		int nIndex = 0;
		int nCount = 0;
		// Counts every occurrence, including adjacent ones. GetAddressResult uses this count as
		// the number of entries.
		nIndex = sString.indexOf(nChar);
		while (nIndex >= 0) {
			nCount += 1;
			nIndex = sString.indexOf(nChar, nIndex + 1);
		}
		return nCount;
	}

}
