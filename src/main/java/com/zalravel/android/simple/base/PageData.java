/*
 * Plain holder of one page's display state: page type, row counts, colours, title, paging and sort
 * settings, info-list ids and the account trade modes. It has no logic beyond its constructor.
 * Nearly every field is public; only the title type sits behind a getter and setter. The
 * constructor fixes the two bar flags declared at the end.
 */
package com.zalravel.android.simple.base;

import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

import java.util.ArrayList;

public class PageData {
	public int m_nPageType;
	public int m_nMaxCount = 0; 
	public int m_nAnsCount  = 0;
	public String [][] m_pDwRect;
	public int [] m_pRGB;
	public String m_sTitle = "";
    public String m_sExtTitle = "";

	public String m_sInfoString;
	public String m_sIndexString;

    public boolean m_bHaveNotTtitleBar;

	public int m_nSelIndex = 0;
	public int m_nPageIndex = 0;
	public int m_nPageCount = 0;			
	public int m_nSortStartPos = 1;
    public int m_nStartPos = 1;

    public String[] m_pMarket;
    public String[] m_pStockCommMode; //系統支持的交易模式
	public String[] m_tmpStockProp;    //根据股东账号记录交易属性
	public String m_sCheDanString; //撤单



    public String sBlockData = "";//板块
    public int m_nUpDown = 0;//升降序
    public short  m_nSortType = 0x00;
    public short m_nSortMarket = 56;
	
	public int	m_nShowType = 0;
	public int	m_nEndColIndex;
	public int	m_nStartColIndex;
	public int m_nPingIndex;
    
    public ArrayList<String> m_pInfoId = new ArrayList<String>();
    public ArrayList<String> m_pInfoTitle = new ArrayList<String>();
    public ArrayList<String> m_pInfoCustomId = new ArrayList<String>();
    /**
     * Starts at -1, before any page number is stored.
     */
    public int m_nInfoPageNo = -1;
    public String m_sBeginDate;
    public String m_sEndData;
    
    
    /**
     * Parent lists mirror m_pInfoId and m_pInfoCustomId, with their own page number that also
     * starts at -1.
     */
    public ArrayList<String> m_pParentInfoId = new ArrayList<String>();
    public ArrayList<String> m_pParentInfoCustomId = new ArrayList<String>();
    public int m_nParentInfoPageNo = -1;
    
    public ArrayList<String> m_pInfoAction = new ArrayList<String>();
	private int m_nTztTitleType = 0;
	public void setTztTitleType(int type)
	{
		m_nTztTitleType = type;
	}
	public int getTztTitleType()
	{
		return m_nTztTitleType;
	}
	public boolean m_bShowIco = true;
    public PageData()
    {
    	// The scroll bar is hidden on every page. The tool bar is hidden only where
    	// TztQuanShangIDCheck.haveNoToolBar() returns true; otherwise it keeps its default of
    	// false.
    	m_bHaveNotScollBar = true;
    	if(TztQuanShangIDCheck.haveNoToolBar()){
    		m_bHaveNotToolBar = true;
    	}
    };

	/**
	 * These fields are declared after the constructor but have no initializer, so the values the
	 * constructor assigns are kept.
	 */
	public boolean m_bHaveNotScollBar;
    public boolean m_bHaveNotToolBar;
};
