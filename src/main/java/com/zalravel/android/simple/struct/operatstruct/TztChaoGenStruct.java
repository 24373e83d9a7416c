package com.zalravel.android.simple.struct.operatstruct;

import com.zalravel.android.simple.base.Rc;

/**
 * 炒跟 (share my trades) state: the right given by the login answer (41323) and the share
 * switch, which the trade dialogs read from Rc.m_bCaoGenShare and Rc.SaveConfig keeps.
 */
public class TztChaoGenStruct
{
	public boolean m_bHasChaoGenRights = false;
	/** "1" shares, anything else does not. */
	public String m_sChaoGenShare = "0";

	public void OnSetHasChaoGenRights(boolean bRights)
	{
		m_bHasChaoGenRights = bRights;
	}

	/** The switch as set on the settings web page (which also sets Rc.m_bCaoGenShare). */
	public void OnSetChaoGenShare(String sShare)
	{
		m_sChaoGenShare = sShare == null ? "0" : sShare;
	}

	/** The switch as the server holds it (BSHARE); it becomes the app's switch. */
	public void OnSetChaoGenShareEx(String sShare)
	{
		OnSetChaoGenShare(sShare);
		Rc.GetIns().m_bCaoGenShare = "1".equals(m_sChaoGenShare);
	}
}
