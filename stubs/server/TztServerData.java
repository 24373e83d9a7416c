// Stand-in data of the broker's servers (see TztServer): the state the actions answer from and
// change, read from a small text file (tztserver.ini beside this file).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sections "[name]" of lines: "key=value" settings, or table rows with '|' after each column.
 * Lines starting with ';' are comments. Handlers read and change the lines under the server's
 * lock; sessions (tokens) and registered devices live in memory only.
 */
public class TztServerData {
	public static final String DEFAULT_FILE = "stubs/server/tztserver.ini";

	final Map<String, ArrayList<String>> m_mapSection = new LinkedHashMap<String, ArrayList<String>>();
	/** Trade token -> account. */
	final Map<String, String> m_mapToken = new HashMap<String, String>();
	/** Hardware number -> uniqueid (action 44802). */
	final Map<String, String> m_mapUniqueId = new HashMap<String, String>();
	/** uniqueid or imei -> device fields (action 44804). */
	final Map<String, Map<String, String>> m_mapDevice = new HashMap<String, Map<String, String>>();
	/** The account of the request being answered (its Token's), null between requests: see lines. */
	String m_sSession;
	/** The folder of the data file; null when read from the class path. */
	private File m_pDir;

	/** The file at sPath, else the class-path resource /server/tztserver.ini. */
	public static TztServerData load(String sPath) throws IOException {
		File pFile = new File(sPath);
		InputStream pIn = pFile.exists() ? new FileInputStream(pFile) : TztServerData.class.getResourceAsStream("/server/tztserver.ini");
		if (pIn == null)
			throw new IOException("no server data file " + pFile.getAbsolutePath());
		TztServerData pData = new TztServerData();
		pData.read(pIn);
		if (pFile.exists())
			pData.m_pDir = pFile.getAbsoluteFile().getParentFile();
		// Each group of actions may keep its data in a file of its own beside it: tztserver_*.ini.
		File[] ayMore = pFile.getAbsoluteFile().getParentFile().listFiles();
		if (pFile.exists() && ayMore != null) {
			Arrays.sort(ayMore);
			for (File pMore : ayMore)
				if (pMore.getName().startsWith("tztserver_") && pMore.getName().endsWith(".ini"))
					pData.read(new FileInputStream(pMore));
		}
		return pData;
	}

	private void read(InputStream pIn) throws IOException {
		TztServerData pData = this;
		try (BufferedReader pReader = new BufferedReader(new InputStreamReader(pIn, StandardCharsets.UTF_8))) {
			ArrayList<String> ayLines = null;
			String sLine;
			while ((sLine = pReader.readLine()) != null) {
				sLine = sLine.trim();
				if (sLine.isEmpty() || sLine.startsWith(";"))
					continue;
				if (sLine.startsWith("[") && sLine.endsWith("]")) {
					ayLines = new ArrayList<String>();
					pData.m_mapSection.put(sLine.substring(1, sLine.length() - 1).toLowerCase(), ayLines);
				} else if (ayLines != null) {
					ayLines.add(sLine);
				}
			}
		}
	}

	/**
	 * The lines of a section (empty when absent); changes are kept. In a request of an account that
	 * has a section of its own, [name_<account>], that one stands for [name].
	 */
	public ArrayList<String> lines(String sSection) {
		if (m_sSession != null && m_mapSection.containsKey((sSection + "_" + m_sSession).toLowerCase()))
			sSection += "_" + m_sSession;
		ArrayList<String> ayLines = m_mapSection.get(sSection.toLowerCase());
		if (ayLines == null) {
			ayLines = new ArrayList<String>();
			m_mapSection.put(sSection.toLowerCase(), ayLines);
		}
		return ayLines;
	}

	/** Table rows of a section, split at '|'. */
	public ArrayList<String[]> rows(String sSection) {
		ArrayList<String[]> ayRows = new ArrayList<String[]>();
		for (String sLine : lines(sSection))
			ayRows.add(sLine.split("\\|"));
		return ayRows;
	}

	/** The first row of a section whose column nColumn is sValue, null when none. */
	public String[] row(String sSection, int nColumn, String sValue) {
		for (String[] pRow : rows(sSection))
			if (pRow.length > nColumn && pRow[nColumn].equals(sValue))
				return pRow;
		return null;
	}

	/** The file that the path sPath ("/files/name") names beside the data file, null when none. */
	public File file(String sPath) {
		if (m_pDir == null)
			return null;
		File pFile = new File(m_pDir, sPath);
		return pFile.isFile() ? pFile : null;
	}

	/** Value of "key=value" in a section, "" when absent. */
	public String get(String sSection, String sKey) {
		for (String sLine : lines(sSection)) {
			int nPos = sLine.indexOf('=');
			if (nPos > 0 && sLine.substring(0, nPos).trim().equalsIgnoreCase(sKey))
				return sLine.substring(nPos + 1).trim();
		}
		return "";
	}
}
