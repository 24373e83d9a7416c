package com.zalravel.android.simple.struct.operatstruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/**
 * 登陆后回登陆前
 * @className :LoginToLoadUrl 
 */
public class LoginToLoadUrl {
	//登陆后需要加载的登陆前的 url地址
	private String m_sHaveLoginToLoadUrl = "";  
	
	//登陆后加载登陆前的 url地址的 登陆方式， 自己登陆为 0
	private String m_sLoginType = "0"; 
	
	//是否强制允许登陆后跳转
	private boolean m_bForceLoadUrl = false;  
	
	/**
	 * 获取 登陆后需要回登陆前的 url地址
	 */
	public String getsHaveLoginToLoadUrl() {
		return m_sHaveLoginToLoadUrl;
	}

	/**
	 * 获取 登录后回转登陆前的功能的 登陆类型，自己登陆为 0
	 */
	public String getnLoginType() {
		return m_sLoginType;
	}

	/**
	 * 设置 登陆后加载登陆前的 url地址
	 * @param sLoadUrl
	 */
	public void setUrlType(String sLoadUrl, String sLoginType) {
		
		this.m_sHaveLoginToLoadUrl = sLoadUrl;
		this.m_sLoginType = sLoginType;
		
		//每次设置登陆前都强制为 false
		m_bForceLoadUrl = false;
	}

	/**
	 * 设置 登陆后加载登陆前的 url地址
	 * @param sLoadUrl
	 */
	public void setUrlType(String sLoadUrl, String sLoginType, boolean bForceLoadUrl) {
		
		// The two-argument form resets the force flag, so the flag must be assigned after this
		// call or it would be cleared.
		setUrlType(sLoadUrl, sLoginType);
		
		//强制设置是否允许登陆后跳转
		this.m_bForceLoadUrl = bForceLoadUrl;
		
	}
	
	/**
	 * 是否允许加载 登陆后的 回转登陆前的 url
	 */
	public boolean isCanLoadUrl() {
		
		// A URL loads only if it is non-empty and either the login type is logged in or the force
		// flag is set. The empty check applies even when forced.
		return ( isTradeLogined(this.m_sLoginType) || m_bForceLoadUrl) && !Pub.IsStringEmpty(m_sHaveLoginToLoadUrl);
	}

	/**
	 * 是否登陆交易
	 * @param sLoginType
	 */
	public boolean isTradeLogined(String sLoginType){
		
		boolean bTradeLogined = false;
		
		// Any type that parses to 1 or less, including 0 for own login, takes the first branch.
		// Higher types match only by the exact text "2", "3", "8" or "9", and anything else
		// returns false.
		int nLoginType = Pub.parseInt(sLoginType);
		
		//普通交易，白名单
		if( nLoginType <= 1 ){
			bTradeLogined = Rc.isTradeLogined;
		}
		//融资融券
		else if( "2".equals(sLoginType) ){
			bTradeLogined = Rc.isTradeRZRQLogined;
		}
		//期货
		else if( "3".equals(sLoginType) ){
			bTradeLogined = Rc.isTradeFuturesLogined;
		}
		//个股期权
		else if( "8".equals(sLoginType) ){
			bTradeLogined = Rc.isTradeGGQQLogined;
		}
		//融资融券-普通
		else if( "9".equals(sLoginType) ){
			// Type 9 checks a different flag depending on Rc.cfg.m_nGuiTaiType: the RZRQPT flag
			// when it is 0, otherwise the RZRQ flag.
			bTradeLogined = (Rc.isTradeRZRQPTLogined && Rc.cfg.m_nGuiTaiType == 0) 
							|| (Rc.isTradeRZRQLogined && Rc.cfg.m_nGuiTaiType != 0 );
		}
		
		return bTradeLogined;
	}
	
	public void onDestroy() {

	}
	
}
