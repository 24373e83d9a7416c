// Stand-in for the maker's TztNetWork.HS2013 (not available; written from its callers).
package TztNetWork;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Name/value packet of a request or an answer. Names match without regard to case ("ErrorNo",
 * "errorNo"); mHS2013 is keyed by the lower-case name, NameValue.Name keeps the name as given.
 * GetBuffer/SetBuffer give the byte form used on the wire and by cached answers: field count, then
 * per field the name (writeUTF) and the value (int length, bytes).
 */
public class HS2013 {
	static boolean m_bProguard = false;

	public Map<String, NameValue> mHS2013 = new LinkedHashMap<String, NameValue>();

	public HS2013() {
	}

	/** Release (Proguard) builds: the links write no log. */
	public static void setProguard(boolean bProguard) {
		m_bProguard = bProguard;
	}

	public void SetString(String sName, String sValue) {
		NameValue pValue = new NameValue();
		pValue.Name = sName;
		pValue.Value = sValue == null ? new byte[0] : sValue.getBytes(StandardCharsets.UTF_8);
		mHS2013.put(sName.toLowerCase(Locale.ROOT), pValue);
	}

	/** null when the field is absent. */
	public byte[] GetBytes(String sName) {
		NameValue pValue = mHS2013.get(sName.toLowerCase(Locale.ROOT));
		return pValue == null ? null : pValue.Value;
	}

	/** null when the field is absent. */
	public String GetString(String sName) {
		byte[] pValue = GetBytes(sName);
		return pValue == null ? null : new String(pValue, StandardCharsets.UTF_8);
	}

	public String GetString(String sName, String sDefault) {
		String sValue = GetString(sName);
		return sValue == null ? sDefault : sValue;
	}

	/** 0 when the field is absent or not a number. */
	public int GetInt(String sName) {
		return GetInt(sName, 0);
	}

	public int GetInt(String sName, int nDefault) {
		String sValue = GetString(sName);
		if (sValue == null)
			return nDefault;
		try {
			return Integer.parseInt(sValue.trim());
		} catch (NumberFormatException e) {
			return nDefault;
		}
	}

	public byte[] GetBuffer() {
		ByteArrayOutputStream pBytes = new ByteArrayOutputStream();
		DataOutputStream pOut = new DataOutputStream(pBytes);
		try {
			pOut.writeInt(mHS2013.size());
			for (NameValue pValue : mHS2013.values()) {
				pOut.writeUTF(pValue.Name);
				pOut.writeInt(pValue.Value.length);
				pOut.write(pValue.Value);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return pBytes.toByteArray();
	}

	/** Replaces the fields with those of a buffer made by GetBuffer. */
	public void SetBuffer(byte[] pBuffer) {
		mHS2013.clear();
		DataInputStream pIn = new DataInputStream(new ByteArrayInputStream(pBuffer));
		try {
			int nCount = pIn.readInt();
			for (int i = 0; i < nCount; i++) {
				NameValue pValue = new NameValue();
				pValue.Name = pIn.readUTF();
				int nLen = pIn.readInt();
				if (nLen < 0 || nLen > pIn.available())
					throw new IOException("field length " + nLen);
				pValue.Value = new byte[nLen];
				pIn.readFully(pValue.Value);
				mHS2013.put(pValue.Name.toLowerCase(Locale.ROOT), pValue);
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalArgumentException("bad HS2013 buffer", e);
		}
	}
}
