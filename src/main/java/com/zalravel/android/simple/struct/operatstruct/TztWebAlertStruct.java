package com.zalravel.android.simple.struct.operatstruct;

import java.util.Vector;

/**
 * The JS alerts now shown, by page tag (hash of the activity holding the page), so the same
 * alert of a page is not opened twice.
 */
public class TztWebAlertStruct
{
	public interface JsAlertinterface
	{
		void delectAlertStack(int sort, int nAction, String strPrivateTag);
	}

	private final Vector<String[]> m_vAlertStack = new Vector<String[]>();

	/** True when this alert of this page is not shown yet. */
	public synchronized boolean checkAlertStack(String strPrivateTag, String strMessage)
	{
		for (String[] alert : m_vAlertStack)
		{
			if (alert[0].equals(strPrivateTag) && alert[1].equals(strMessage))
				return false;
		}
		return true;
	}

	public synchronized void addAlertStack(String strPrivateTag, String strMessage)
	{
		m_vAlertStack.add(new String[] { strPrivateTag, strMessage == null ? "" : strMessage });
	}

	/** Drops the alerts of the page. */
	public synchronized void delectAlertStack(String strPrivateTag)
	{
		for (int i = m_vAlertStack.size() - 1; i >= 0; i--)
		{
			if (m_vAlertStack.get(i)[0].equals(strPrivateTag))
				m_vAlertStack.remove(i);
		}
	}
}
