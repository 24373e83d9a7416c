package cn.zalravel.tool.YlsFile;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Parses ini text: "[section]" lines open a section, "key=value" lines fill it (split at the
 * first '='), blank lines and lines starting with ';', '#' or "//" are skipped. Section names and
 * keys are stored upper-cased, so lookups ignore case; file order is kept.
 */
public class CYlsIniFile {
	/** Section names in file order. */
	public ArrayList<String> m_aySection = new ArrayList<String>();
	/** Section name to its key/value map. */
	public HashMap<String, HashMap<String, String>> m_pMapValue = new LinkedHashMap<String, HashMap<String, String>>();

	public CYlsIniFile(byte[] data) {
		this(data, 0, data.length, "UTF-8");
	}

	public CYlsIniFile(byte[] data, int nOffset, int nLength, String sCharset) {
		Parse(new String(data, nOffset, nLength, Charset.forName(sCharset)));
	}

	private void Parse(String sText) {
		if (sText.startsWith("\uFEFF"))
			sText = sText.substring(1);
		HashMap<String, String> pSection = null;
		for (String sLine : sText.split("\r\n|\r|\n")) {
			sLine = sLine.trim();
			if (sLine.length() == 0 || sLine.startsWith(";") || sLine.startsWith("#") || sLine.startsWith("//"))
				continue;
			if (sLine.startsWith("[") && sLine.endsWith("]")) {
				String sName = sLine.substring(1, sLine.length() - 1).trim().toUpperCase();
				pSection = m_pMapValue.get(sName);
				if (pSection == null) {
					pSection = new LinkedHashMap<String, String>();
					m_pMapValue.put(sName, pSection);
					m_aySection.add(sName);
				}
				continue;
			}
			int nPos = sLine.indexOf('=');
			// Lines before the first section and lines without '=' carry no value.
			if (pSection == null || nPos <= 0)
				continue;
			pSection.put(sLine.substring(0, nPos).trim().toUpperCase(), sLine.substring(nPos + 1).trim());
		}
	}

	/** The section's map (empty when the section is missing). */
	public HashMap<String, String> GetValueMap(String sSection) {
		HashMap<String, String> pMap = m_pMapValue.get(sSection.toUpperCase());
		return pMap != null ? pMap : new LinkedHashMap<String, String>();
	}
}
