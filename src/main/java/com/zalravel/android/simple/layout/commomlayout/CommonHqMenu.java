/*
 * Shows a quote-menu list page that reads its menu rows from local config, a cached server menu or
 * the 20190 answer, and lets the user walk down through them. createReq picks the menu source by
 * page type and parses any menu text it has right away. It queues a 20190 request only while the
 * static TztAction20190_CommonHqMenu.m_bReqHqMenu is false, and getData or SetReqErrorMsg set that
 * flag once an answer or error arrives. The menu text is parsed into pageData.m_pDwRect rows,
 * m_bShow marks which rows are visible, and doDealAfterGetData turns the visible rows into mList
 * for the drag list. Clicks route through dealListViewClick, which stores values with
 * TztDealPassParam and then calls ChangePage.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 通用行情菜单列表
 */
public class CommonHqMenu extends LayoutBase {
	/**
	 * Reads and writes the cached menu and builds and parses the 20190 request; every method here
	 * that needs menu text goes through it.
	 */
	private TztAction20190_CommonHqMenu pAction20190;
	
	/**
	 * Row-count hint passed to Req.parseDealInfo; 0 or less makes dealCommonHqMenu count '\r' line
	 * breaks instead.
	 */
	private int nCount; //菜单数据的总行数
	/**
	 * Parallel to pageData.m_pDwRect: entry i says whether row i becomes a list item. It is
	 * rebuilt whenever the rows are parsed, and doDealAfterGetData indexes it by row without a
	 * length check.
	 */
	private boolean[] m_bShow;
	
	public String sSelectMenuId;	//当前选中的菜单id
	/**
	 * With one id, the page shows that menu's children; with several ids, it shows the top-level
	 * rows that have those ids.
	 */
	public String[] m_aHqMenuId;	//需要显示的行情菜单id
	public boolean m_bRoot = true;
	public int nShowParentMenuId;
	
	public CommonHqMenu(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rect) {
		super(activity, pCallBack, rect, nPageType, true);
		pageData.m_nPageType = nPageType;
		pAction20190 = new TztAction20190_CommonHqMenu(this);
		sSelectMenuId = "";
		if (Rc.cfg.IsPhone){
			//全屏显示时去掉工具栏区域
			if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1502 || Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 2303 || Rc.cfg.QuanShangID == 3800){
				String sNeedFullScreen = TztDealPassParam.GetParam("PARAM_NEEDFULLSCREEN_PARAM",true);
				if(sNeedFullScreen!=null && sNeedFullScreen.equals("1")){ 
					m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
				}
			}
			// dealNewPhoneListViewClick stores this parameter before reopening the same page type.
			// The new page therefore starts with that single id and shows only that menu's
			// children.
			String sMenuId = TztDealPassParam.GetParam("PARAM_HQMENUParentID", true);
			if (!Pub.IsStringEmpty(sMenuId)) {
				m_aHqMenuId = new String[1];
				m_aHqMenuId[0] = sMenuId;
				m_bRoot = false;
			}
		}
		
		if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) && pageData.m_nPageType == 1200) {
			TztDealPassParam.GetParam("PARAM_TITLE", true);
		}
		Rc.GetIns().IsDrawImageBg(nPageType, this);
		onInit();
		// The title is set only once the body has a height.
		if(this.GetBodyHeight() > 0){
			setTitle();
		}
	}
	
	@Override
	public void createBackReq(boolean bIsWaitDlg) {
		super.createBackReq(bIsWaitDlg);
		
		m_ListView.setFocusable(false);
		m_ListView.setFocusableInTouchMode(true);
	}
	
	@Override
	public void createReq(boolean bIsWaitDlg) {
		// Marks that a request was attempted, so SetReqErrorMsg knows to call sendData.
		m_bHaveSending = true;
		Req req = null;
		String sMenuStr = "";
		switch (pageData.m_nPageType) {
			case 1200:
				// These five page types build their menu from local config text, not from the
				// 20190 menu, so no server request is queued.
				sMenuStr = Code2CommonMenu("gridsetting"); 
				break;
			case 1192:
				sMenuStr = Code2CommonMenu("gridkefu"); 
				break;
			case 1204:
				sMenuStr = Code2CommonMenu("tztLeftMenuLevel1006");
				break;
			case 1203:
				sMenuStr = Code2CommonMenu("tztLeftMenuLevel2000"); 
				break;
			case 1201:
				sMenuStr = Code2CommonMenu("tztLeftMenuLevel4000"); 
				break;
			case 1194:
				// Page 1194 has no menu level of its own: it opens top-level menu 12 directly and
				// skips the request below.
				DealNoChildMenu(new String[]{"12", "0"});
				return;
			case 1207:
				nCount = pAction20190.getHqMenuAnsCount();
				if (m_aHqMenuId == null) {
					if (Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 2801) {
						m_aHqMenuId = new String[1];
						m_aHqMenuId[0] = "9";
					} else {
						m_aHqMenuId = new String[5];
						m_aHqMenuId[0] = "6";
						m_aHqMenuId[1] = "7";
						m_aHqMenuId[2] = "11";
						m_aHqMenuId[3] = "8";
						m_aHqMenuId[4] = "9";
					}
				}
				sMenuStr = pAction20190.ReadHqMenu();
				// The flag is static, so once an answer or error has set it, later pages reuse the
				// cached menu without asking again.
				if (TztAction20190_CommonHqMenu.m_bReqHqMenu == false)
					req = new Req(20190, Req.HQ, this);
				break;
			case 1187:
			case 1188:
			case 1189:
			case 1190:
			case 1191:
			case 1193:
			case 1195:
			case 1196:
			case 1197:
			case 1198:
			case 1199:
			case 1205:
				nCount = pAction20190.getHqMenuAnsCount();
				if(m_aHqMenuId == null){
					m_aHqMenuId = new String[1];
					m_aHqMenuId[0] = getPageType2HqMenu(pageData.m_nPageType, true)+"";
				}
				sMenuStr = pAction20190.ReadHqMenu();
				if (TztAction20190_CommonHqMenu.m_bReqHqMenu == false)
					req = new Req(20190, Req.HQ, this);
				break;
			case 50523:
				nCount = pAction20190.getHqMenuAnsCount();
				if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
					if(m_aHqMenuId == null || m_aHqMenuId.length<=0){
						m_aHqMenuId = new String[8];
						m_aHqMenuId[0] = "2";
						m_aHqMenuId[1] = "10";
						m_aHqMenuId[2] = "6";
						m_aHqMenuId[3] = "14";
						m_aHqMenuId[4] = "7";
						m_aHqMenuId[5] = "9";
						m_aHqMenuId[6] = "11";
						m_aHqMenuId[7] = "8";
					}
				} else if (Rc.cfg.QuanShangID == 3500) {
					if(m_aHqMenuId == null || m_aHqMenuId.length<=0){
						m_aHqMenuId = new String[4];
						m_aHqMenuId[0] = "6";
						m_aHqMenuId[1] = "7";
						m_aHqMenuId[2] = "9";
						m_aHqMenuId[3] = "11";
					}
				}
				if(Pub.IsStringEmpty(sMenuStr)){
					sMenuStr = pAction20190.ReadHqMenu();
				}
				if (TztAction20190_CommonHqMenu.m_bReqHqMenu == false)
					req = new Req(20190, Req.HQ, this);
				break;
			case 1209:
			case 1202:
			case 1206:
				nCount = pAction20190.getHqMenuAnsCount();
				if (Pub.IsStringEmpty(sMenuStr))  
					sMenuStr = pAction20190.ReadHqMenu();
				if (TztAction20190_CommonHqMenu.m_bReqHqMenu == false)
					req = new Req(20190, Req.HQ, this);
				break;
			default : 
				break;
		}
		
		// A Req with action 0 only gives the parse helpers a request object; the check at the end
		// sends only requests with a positive action.
		if (req == null) req = new Req(0, Req.HQ, this);
		// When cached or config text exists, the list is built now instead of waiting for an
		// answer.
		if (!Pub.IsStringEmpty(sMenuStr)){
			dealCommonHqMenu(req, sMenuStr);
			if (Rc.cfg.IsPhone && m_aHqMenuId != null && m_aHqMenuId.length==1 && pageData.m_pDwRect!=null) {
				int nDealMenuIndex = -1;
				for (int i = 0; i < pageData.m_pDwRect.length; i++){
					// Ids of two characters or fewer must match a top-level row (parent "0");
					// longer ids may match any row. For example, "9" matches only the row
					// {"9","0",...}.
					if (m_aHqMenuId[0].length()<=2 && pageData.m_pDwRect[i][1].equals("0") && pageData.m_pDwRect[i][0].equals(m_aHqMenuId[0])
						||
						(m_aHqMenuId[0].length()>2 && pageData.m_pDwRect[i][0].equals(m_aHqMenuId[0]))){
						nDealMenuIndex = i;
						break;
					}
				}
				if (nDealMenuIndex >= 0) {
					// When the grid helper has already moved to another page, nothing else is
					// built or sent.
					if(dealNewPhoneListViewClick_FromGrid(nDealMenuIndex))
						return;
				}
			}
			try{
				initData();
				dealAfterGetData(req);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (req.action > 0&&req!=null) {
			req.IsBg = bIsWaitDlg;
			req.sendData();
		}
	}
	
	/**
	 * sMenuName holds {menu id, parent id}. For example, {"12","0"} selects top-level row 12 and
	 * clicks it as if it were tapped.
	 */
	public void DealNoChildMenu(String[] sMenuName){
		boolean bOk = false;
		m_aHqMenuId = new String[1];
		m_aHqMenuId[0] = sMenuName[0];
		String sMenuStr = pAction20190.ReadHqMenu();
		if (!Pub.IsStringEmpty(sMenuStr)) {
			Req req = new Req(0, Req.HQ, this);
			dealCommonHqMenu(req, sMenuStr);
			if (pageData.m_pDwRect != null) {
				ListViewItem item = new ListViewItem();
				// A placeholder item makes mList non-empty, so the early return in
				// dealListViewClick does not skip the click below.
				mList.add(item);
				int i = -1;
				for (i = 0; i < pageData.m_pDwRect.length; i++) {
					if (pageData.m_pDwRect[i][1].equals(sMenuName[1]) && pageData.m_pDwRect[i][0].equals(sMenuName[0]))
						break;
				}

				if (i < pageData.m_pDwRect.length) {
					ListViewItem item1 = new ListViewItem();
					
					item1.text1 = pageData.m_pDwRect[i][2];
					item1.nActionType = pageData.m_pDwRect[i][0];
					item1.nDispType = pageData.m_pDwRect[i][1];
					item1.nTag = i;
					dealListViewClick(item1);
					bOk = true;
				}
			}
		}
		// Falls back to page 1008 when there is no cached menu or no row matches the id pair.
		if (!bOk)ChangePage(1008, false);
	}
	
	/**
	 * Turns the config format into the row format that dealCommonHqMenu parses. For example,
	 * "1,0,A,5|2,0,B,6|" becomes "1,0,A,5,\r\n2,0,B,6,\r\n" and then "1|0|A|5|\r\n2|0|B|6|\r\n".
	 */
	public String Code2CommonMenu(String sMenuCode){		
		String sMenuStr = Code2CommonMenuSub(sMenuCode);
		nCount = 0;
		String sNewStr = sMenuStr.replace("|", ",\r\n");
		sNewStr = sNewStr.replace(",", "|");
		return sNewStr;
	}

	/**
	 * Config entries are comma-separated fields, each closed by '|'. An entry whose last character
	 * is '1' has a submenu: its fourth field names the key "tztLeftMenuLevel"+field, and that key
	 * is expanded recursively and spliced in right after the entry.
	 */
	public String  Code2CommonMenuSub(String sMenuCode){		
		String sValue	= "";
		sValue	= Rc.getMapValue().get(sMenuCode, 2);
		
		int m_nFindCount = Req.CharCount(sValue, '|');	  
		if (m_nFindCount<=0) return sValue;
		
		int nBegin = 0;
		// The loop runs once per '|' in the text as first read. Inserted entries were already
		// expanded by the recursive call, so they are stepped over, not scanned again.
		for(int i=0;i<m_nFindCount;i++){
			int nPos = sValue.indexOf("|",nBegin);
			//以1结尾的项带有子菜单，展开其子菜单
			if(sValue.charAt(nPos-1)=='1') {
				String[] sVaulePack = Pub.split(sValue.substring(nBegin,nPos),",");				
				String sFind = sVaulePack[3];
				String sClassName = "tztLeftMenuLevel"+sFind;				
				String sClass = Rc.getMapValue().get(sClassName, 2);
				sClass  =Code2CommonMenuSub(sClassName);					
				sValue = sValue.substring(0,nPos+1) 
						+ sClass
						+ sValue.substring(nPos+1,sValue.length());
				// Moves nPos to the last inserted character, so nBegin starts at the first
				// original character that follows.
				nPos = nPos + sClass.length();
								
			}
			nBegin = nPos + 1;			
		}
		return sValue;
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Only the 20190 menu request carries a body; any other action returns null.
		if (req.action != 20190) return null;
		return pAction20190.setCommonHqMenu(req);
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Set before the action check, so any answer stops later pages from requesting the menu
		// again.
		TztAction20190_CommonHqMenu.m_bReqHqMenu = true;
		if (req.action == 20190) {
			pAction20190.getCommonHqMenu(req);
			nCount = pAction20190.getHqMenuAnsCount();
			dealCommonHqMenu(req, pAction20190.getMenuStr());
		}
		dealAfterGetData(req);
		this.repaint();
	}	
	
	/**
	 * Parses menu text into pageData.m_pDwRect, fills m_aHqMenuId when it is not set, and rebuilds
	 * m_bShow. Column 1 of a row is its parent id, with "0" meaning top level, column 0 is its own
	 * id and column 2 is its title.
	 */
	protected void dealCommonHqMenu(Req req,String sValue){
		// Drops leading characters until the text starts with a digit, so any prefix before the
		// first row is removed.
		while( !Pub.IsNumber(sValue.substring(0, 1)) ){
			sValue = sValue.substring(1,sValue.length());
		}
		sValue = Req.checkMenuStr(sValue);
		//菜单数据无效时清空本地菜单后重新读取
		if(sValue==null) {
			pAction20190.WriteHqMenu("");
			sValue = pAction20190.ReadHqMenu();
		}
		if(nCount<=0)
			nCount = Req.CharCount(sValue, '\r');
		if(nCount<=0) return;

		try{  //读取数据
			// If parsing with the counted rows throws, it is retried once with one extra row.
			pageData.m_pDwRect = Req.parseDealInfo(sValue, nCount);
		}catch(Exception e){
			pageData.m_pDwRect = Req.parseDealInfo(sValue, nCount+1);
		}
		
		//未指定菜单时取所有一级菜单
		if (m_aHqMenuId == null) {
			// Only row 0 is checked for the ninth column; a shorter later row counts as not "F".
			if (pageData.m_pDwRect[0].length > 8) { //新的总菜单多传了几个参数，第9列为F的不显示
				Vector<String> v = new Vector<String>();
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if (pageData.m_pDwRect[i][1].equals("0") && (pageData.m_pDwRect[i].length  <= 8 || !pageData.m_pDwRect[i][8].equals("F") || (Rc.cfg.QuanShangID==1602) )) {
						v.add(pageData.m_pDwRect[i][0]);
					}
				}
				m_aHqMenuId = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					m_aHqMenuId[i] = v.elementAt(i);
				}
			}else if (m_aHqMenuId == null) {
				Vector<String> v = new Vector<String>();
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if (pageData.m_pDwRect[i][1].equals("0")) {
						v.add(pageData.m_pDwRect[i][0]);
					}
				}
				m_aHqMenuId = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					m_aHqMenuId[i] = v.elementAt(i);
				}
			}
		}

		// A new array resets every row to hidden before the rules below mark rows visible.
		m_bShow = new boolean[pageData.m_pDwRect.length];

		try {
			if (Rc.cfg.IsPhone) {
				// On a phone, several ids show those top-level rows, one id shows that menu's
				// children (rows with column 8 "F" stay hidden unless QuanShangID is 1602), and no
				// ids shows every row.
				if(m_aHqMenuId!=null && m_aHqMenuId.length>1){ //指定的数组中存在代码 
					for (int i = 0; i < pageData.m_pDwRect.length; i++){
						if(pageData.m_pDwRect[i][1].equals("0")){ //只有一级菜单才去这个数组中查找和初始化
							for(int j=0; j < m_aHqMenuId.length; j++){
								if(pageData.m_pDwRect[i][0].equals(m_aHqMenuId[j])){
									m_bShow[i] = true;
									break;
								}
							}
						}
					}
				}else if(m_aHqMenuId!=null && m_aHqMenuId.length==1){ //只显示指定菜单的子菜单
					for (int i = 0; i < pageData.m_pDwRect.length; i++){
						if(pageData.m_pDwRect[i][1].equals(m_aHqMenuId[0])){
							if ((pageData.m_pDwRect[i].length  <= 8 || !pageData.m_pDwRect[i][8].equals("F") || (Rc.cfg.QuanShangID==1602)))
								m_bShow[i] = true;
						}
					}
				}else  {
					for (int i = 0; i < pageData.m_pDwRect.length; i++){
						m_bShow[i] = true;
					}
				}
			}else{
				if(m_bShow!=null){
					if (m_aHqMenuId==null){
						initShowCodeMenu();
					}else {
						initShowHqMenu();
					}
				}
			}
		}catch (Exception E){
			
		}
	}
	
	/**
	 * Marks the top-level rows whose id is in m_aHqMenuId. It also rewrites the stored ids in
	 * m_pDwRect, so later matches see the shortened id.
	 */
	public void initShowHqMenu(){
		for (int i = 0; i < pageData.m_pDwRect.length; i++)
		{
			if (pageData.m_pDwRect[i][1].equals("0"))
			{
				for(int j=0; j < m_aHqMenuId.length; j++){
					//去掉菜单id前面最多两个非数字字母的字符
					if(!Pub.IsNumLetter(pageData.m_pDwRect[i][0]) && pageData.m_pDwRect[i][0].length() >= 1){
						pageData.m_pDwRect[i][0] = pageData.m_pDwRect[i][0].substring(1,pageData.m_pDwRect[i][0].length());
						if(!Pub.IsNumLetter(pageData.m_pDwRect[i][0]) && pageData.m_pDwRect[i][0].length() >= 1){
							pageData.m_pDwRect[i][0] = pageData.m_pDwRect[i][0].substring(1,pageData.m_pDwRect[i][0].length());
						}	
					}
					if (pageData.m_pDwRect[i][0].equals(m_aHqMenuId[j]))
					{
						m_bShow[i] = true;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Marks only top-level rows (parent "0") as visible; empty parent ids stay hidden.
	 */
	public void initShowCodeMenu(){
		for (int i = 0; i < pageData.m_pDwRect.length; i++){
			if ((!Pub.IsStringEmpty(pageData.m_pDwRect[i][1]) && pageData.m_pDwRect[i][1].equals("0"))) //只显示一级菜单
				m_bShow[i] = true;
		}
	}
	
	@Override
	public void DealDialogAction(int nActionID,int nType,String sText){
		switch(nType) {
			case 23:
				// Action 1515 comes from the reactivation dialog that the click handlers open.
				// Confirming it resets the login and opens page 2001, as a page on a phone or a
				// popup otherwise.
				if(nActionID == 1515) {
					this.record.ResetLogin(getContext());
					if(Rc.cfg.IsPhone){
						ChangePage(2001,true);
					}else
						record.toPopupWindow(2001,null, null, m_pCallBack);
				}
				break;
		}
		// The layout is refreshed for every dialog result, including types that are not handled
		// here.
		this.RefreshLayout();
	}
	
	@Override
	public synchronized void dealListViewClick(ListViewItem item) {
		// Item indexes come from mList; an empty list means the rows have not been built, so the
		// click is ignored.
		if (mList == null || mList.size() <= 0) return;
		
		if (Rc.cfg.IsPhone) {	
			dealNewPhoneListViewClick(item);
		}
	}
	
	/**
	 * 手机上点击菜单项的处理
	 * @param item
	 */
	public void dealNewPhoneListViewClick(ListViewItem item) {
		String strMsg="";
		String actionCode = item.nActionType;
		String sType= item.nDispType;
		// The row's own index is skipped, so a row whose parent id equals its own id does not
		// count as its own child.
		boolean hasSubMenu = haveChild(actionCode, item.nTag);
		TztDealPassParam.SetParam("PARAM_TITLE", pageData.m_pDwRect[item.nTag][2]);
		int toPageId=-1;
		if(!hasSubMenu){
			switch (pageData.m_nPageType) {
			case 1209:
			case 50523:
			case 1187:
			case 1188:
			case 1189:
			case 1190:
			case 1191:
			case 1193:
			case 1194:
			case 1195:
			case 1196:
			case 1197:
			case 1198:
			case 1199:
			case 1205:
			case 1206:
			case 1207:
				ChangeToPhoneHq(actionCode, sType, item);
				break;
			case 1192:
			case 1200:
				TztDealPassParam.SetParam("PARAM_TITLE", pageData.m_pDwRect[item.nTag][2]);
				toPageId = Pub.parseInt(pageData.m_pDwRect[item.nTag][3]); //action code
				// Leaf items on these pages use column 3 as the target page id; 1515 asks for
				// confirmation first and is finished in DealDialogAction.
				if (toPageId == 1515) {
					TztDealPassParam.SetParam("PARAM_TITLE", "");
					strMsg = "重新激活确认";
					this.startDialog(1515, strMsg, "您确定要重新激活吗？", 0);
					return;
				}
				ChangePage(toPageId,true);
				break;
			default:
				break;
			}
		}else{
			String sParentId = "";
			// Column 6 is read only for rows longer than seven columns; a positive value means the
			// children open as a quote list instead of another menu level.
			if(pageData.m_pDwRect[item.nTag].length > 7)
				sParentId = pageData.m_pDwRect[item.nTag][6];
			if(!Pub.IsStringEmpty(sParentId) && Pub.parseInt(sParentId) > 0) {
				int nTargetPageTypeID = 1505;
				pageData.m_sInfoString = pageData.m_pDwRect[item.nTag][0];
				int nParentActionId = 0;
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if (pageData.m_pDwRect[i][0].equals(sParentId)){
						nParentActionId = Pub.parseInt(pageData.m_pDwRect[i][3]);
						TztDealPassParam.SetParam("PARAM_TITLE", pageData.m_pDwRect[i][2]);
						TztDealPassParam.SetParam("PARAM_HQMENUACTION", nParentActionId+"");
						if(pageData.m_pDwRect[i].length >5)
							TztDealPassParam.SetParam("PARAM_SORT", pageData.m_pDwRect[i][5]);
						// The row whose id equals column 6 supplies the title, action, sort column
						// and the row passed to record.setCommMenuToHq.
						record.setCommMenuToHq(nParentActionId,i,pageData.m_pDwRect);
						break;
					}
				}
				String sChildId = pageData.m_pDwRect[item.nTag][7]; //遍历，找到当前点击菜单的对应子菜单
				String sMenuButtons = "";
				try{
					for(int j = 0;j<pageData.m_pDwRect.length;j++){
						// Children are the rows whose parent equals column 7. Each child is
						// written with all its fields joined by "|" and ended by "\r\n", for
						// example "21|7|Name|20196|\r\n".
						if(pageData.m_pDwRect[j][1].equals(sChildId)){
							for(int k = 0;k<pageData.m_pDwRect[j].length;k++)
								sMenuButtons+= pageData.m_pDwRect[j][k] + "|";
							sMenuButtons +="\r\n";
						}
					}
				}catch (Exception e) {
				}
				TztDealPassParam.SetParam("PARAM_HQMENUBUTTONS", sMenuButtons);
				// Action 20196, or any action that Rc.IsHtscZjlxBlockZhishu accepts, opens page
				// 1208 instead of the default 1505.
				if(nParentActionId == 20196||Rc.IsHtscZjlxBlockZhishu(nParentActionId))
					nTargetPageTypeID = 1208;
				ChangePage(nTargetPageTypeID,true);
			}else{
				//显示子菜单
				TztDealPassParam.SetParam("PARAM_HQMENUParentID", pageData.m_pDwRect[item.nTag][0]);
				// Reopens this page type. The constructor reads PARAM_HQMENUParentID and shows
				// only this item's children.
				ChangePage(pageData.m_nPageType,true);
			}
		}	
	}
	
	/**
	 * Runs for a row chosen by index during createReq. It returns true only when it has already
	 * opened the quote-list page, and it uses the column 8 "F" filter that
	 * dealNewPhoneListViewClick does not use.
	 */
	public boolean dealNewPhoneListViewClick_FromGrid(int nCurSel) {
		String sParentId = "";
		if(pageData.m_pDwRect[nCurSel].length > 7)
			sParentId = pageData.m_pDwRect[nCurSel][6];
		int nTargetPageTypeID = 1505;
		pageData.m_sInfoString = pageData.m_pDwRect[nCurSel][0];
		if(!Pub.IsStringEmpty(sParentId) && Pub.parseInt(sParentId) > 0) {
			int nParentActionId = 0;
			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				if (pageData.m_pDwRect[i][0].equals(sParentId)){
					nParentActionId = Pub.parseInt(pageData.m_pDwRect[i][3]);
					TztDealPassParam.SetParam("PARAM_TITLE", pageData.m_pDwRect[i][2]);
					TztDealPassParam.SetParam("PARAM_HQMENUACTION", nParentActionId+"");
					if(pageData.m_pDwRect[i].length >5)
						TztDealPassParam.SetParam("PARAM_SORT", pageData.m_pDwRect[i][5]);
					record.setCommMenuToHq(nParentActionId,i,pageData.m_pDwRect);
					break;
				}
			}
			String sChildId = pageData.m_pDwRect[nCurSel][7]; //遍历，找到当前点击菜单的对应子菜单
			String sMenuButtons = "";
			try{
				for(int j = 0;j<pageData.m_pDwRect.length;j++){
					if(pageData.m_pDwRect[j][1].equals(sChildId) && (pageData.m_pDwRect[j].length  <= 8 || !pageData.m_pDwRect[j][8].equals("F") || (Rc.cfg.QuanShangID==1602) ||(Rc.cfg.QuanShangID==3200))){ 
						for(int k = 0;k<pageData.m_pDwRect[j].length;k++)
							sMenuButtons+= pageData.m_pDwRect[j][k] + "|";
						sMenuButtons +="\r\n";
					}
				}
			}catch (Exception e) {
			}
			// Tells the target page which menu page type opened it.
			TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", pageData.m_nPageType+"");
			TztDealPassParam.SetParam("PARAM_HQMENUBUTTONS", sMenuButtons);
			if(nParentActionId == 20196||Rc.IsHtscZjlxBlockZhishu(nParentActionId))
				nTargetPageTypeID = 1208;
			ChangePage(nTargetPageTypeID,false);
			return true;
		}
		// For QuanShangID 1602 on page 1189 it opens page 1505 but still returns false, so
		// createReq goes on to build the list.
		if(Rc.cfg.QuanShangID==1602 && pageData.m_nPageType == 1189){
			TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE", pageData.m_nPageType+"");
			ChangePage(1505,false);
		}
		return false;
	}
	
	/**
	 * Same leaf handling as dealNewPhoneListViewClick, but an item with children always reopens
	 * this page type as a child menu, and page 1195 is not in the leaf case list.
	 */
	public void dealPhoneListViewClick(ListViewItem item){
		String strMsg="";
		String actionCode = item.nActionType;
		String sType= item.nDispType;
		boolean hasSubMenu = haveChild(actionCode, item.nTag);
		TztDealPassParam.SetParam("PARAM_TITLE", pageData.m_pDwRect[item.nTag][2]);
		int toPageId=-1;
		if(!hasSubMenu){
			switch (pageData.m_nPageType) {
			case 1209:
			case 50523:
			case 1187:
			case 1188:
			case 1189:
			case 1190:
			case 1191:
			case 1193:
			case 1194:
			case 1196:
			case 1197:
			case 1198:
			case 1199:
			case 1205:
			case 1206:
			case 1207:
				ChangeToPhoneHq(actionCode, sType, item);
				break;
			case 1192:
			case 1200:
				TztDealPassParam.SetParam("PARAM_TITLE", pageData.m_pDwRect[item.nTag][2]);
				toPageId = Pub.parseInt(pageData.m_pDwRect[item.nTag][3]); //action code
				if (toPageId == 1515) {
					TztDealPassParam.SetParam("PARAM_TITLE", "");
					strMsg = "重新激活确认";
					this.startDialog(1515, strMsg, "您确定要重新激活吗？", 0);
					return;
				}
				ChangePage(toPageId,true);
				break;
			default:
				break;
			}
		}else{
			TztDealPassParam.SetParam("PARAM_HQMENUParentID", pageData.m_pDwRect[item.nTag][0]);
			ChangePage(pageData.m_nPageType,true);
		}	
	}
	
	private void ChangeToPhoneHq(String action, String sType, ListViewItem item){	
		// Top-level ids "1" and "2" open fixed pages, and ResizePage maps those same pages back to
		// these ids. For QuanShangID 2000, id "1" stores "-1516" and goes back instead of opening
		// page 1516.
		if (sType.equals("0")) {
			if (action.equals("1")) {
				if (Rc.cfg.QuanShangID == 2000) {
					TztDealPassParam.SetParam("PARAM_INFOSTRING", "-1516");
					BackPage();
				}else	
				ChangePage(1516,true);
				return;
			} else if (action.equals("2")){
				ChangePage(1009,true);
				return;
			}
		}
		TztDealPassParam.SetParam("PARAM_HQMENU_PAGETYPE", "" + pageData.m_nPageType);
		// Column 3 is the quote action; column 5, when present, is the sort value handed on with
		// it.
		int nHqtype = Pub.parseInt(pageData.m_pDwRect[item.nTag][3]);
		TztDealPassParam.SetParam("PARAM_HQMENUACTION", pageData.m_pDwRect[item.nTag][3]);
		if(pageData.m_pDwRect[item.nTag].length >5)
			TztDealPassParam.SetParam("PARAM_SORT", pageData.m_pDwRect[item.nTag][5]);
		record.setCommMenuToHq(nHqtype,item.nTag,pageData.m_pDwRect);
		if(nHqtype == 20196||Rc.IsHtscZjlxBlockZhishu(nHqtype))
			ChangePage(1208,true);
		else{	
			pageData.m_sInfoString = pageData.m_pDwRect[item.nTag][0];
			// Page 1194 is opened through DealNoChildMenu, so only on that page type is the second
			// argument false.
			ChangePage(1505,pageData.m_nPageType != 1194);
		}
	}
	
	/**
	 * menuId是否有子菜单
	 * @return
	 */
	private boolean haveChild(String menuId, int nskipID) {
		// With no rows parsed, every item counts as a leaf.
		if (pageData.m_pDwRect == null) return false;
		boolean bFindChild = false;
		for (int i=0; i<pageData.m_pDwRect.length; i++) {
			if (i == nskipID) continue;
			if (pageData.m_pDwRect[i][1] != null && pageData.m_pDwRect[i][1].equals(menuId+"")) {
				bFindChild = true;
				break;
			}
		}
		return bFindChild;
	}
	
	/**
	 * 递归隐藏子项目
	 * @param sMenuId
	 */
	private void dealChild(String sMenuId){
		// Hides every listed item whose parent is sMenuId, then that item's descendants. The
		// parent links must not form a cycle, or the recursion never ends.
		for (int i=0; i<mList.size(); i++){
			ListViewItem item1 = mList.get(i);
			if (item1.nDispType.equals(sMenuId)) {
				m_bShow[item1.nTag] = false;
				dealChild(item1.nActionType);
			}
		}
	}
	
	/**
	 * 请求出错时，没有菜单数据则使用默认菜单
	 */
	@Override
	public void SetReqErrorMsg(String sHttpInfo, int nErrID,Req req){
		TztAction20190_CommonHqMenu.m_bReqHqMenu = true;
		// Retries through sendData only when createReq actually tried to send.
		if(this.m_bHaveSending) sendData(false, true, 100);
		// Without parsed rows, the built-in default menu text is used so the page still shows a
		// list.
		if (pageData.m_pDwRect == null){
			String sDefaultMenuStr = pAction20190.getDefaultHqMenuStr();
			dealCommonHqMenu(req,sDefaultMenuStr);
			try{
				dealAfterGetData(req);
			}catch (Exception e){
				
			}
		}		
	}
	
	@Override
	public void doDealAfterGetData(Req req){
		if (pageData.m_pDwRect == null)	return;
		mList = new ArrayList<ListViewItem>();		
		int nBodyWidth = this.GetBodyWidth();
		Vector<String> v = new Vector<String>();
		int nCurSel = pageData.m_nSelIndex;
		//找到当前选中菜单的所有父菜单
		for(int i = pageData.m_pDwRect.length-1;i>=0;i--) {
			if (m_bShow[i] && pageData.m_pDwRect[i][0] != null && pageData.m_pDwRect[i][0].equals(pageData.m_pDwRect[nCurSel][1])) {
				v.add(""+i);
				nCurSel = i;
			}
		}
		for(int i = 0; i < m_bShow.length; i++) {
			if(m_bShow[i]){
				int test = 0;
				test++;
			}
		}
		boolean bIsNotCalc = false;
		// These three config menus use an icon named "tzt_" plus their action code and skip the
		// top-level icon lookup.
		if(pageData.m_nPageType == 1204 || pageData.m_nPageType == 1203 || pageData.m_nPageType == 1201)
			bIsNotCalc = true;
		
		for (int i = 0; i < pageData.m_pDwRect.length; i++) {
			if (m_bShow[i] == true && pageData.m_pDwRect[i][0] != null) {
				if(i==0 && Pub.IsStringEmpty(sSelectMenuId) )
					sSelectMenuId= pageData.m_pDwRect[i][0]; //初始化用
				ListViewItem item = new ListViewItem();
				item.nTag = i;				
				item.text1 = pageData.m_pDwRect[i][2]+"";
				item.nWidth1 = nBodyWidth;
				item.sFontSize = this.record.m_nMainFont;
				item.color1 = Pub.fontColor;
				item.nActionType = pageData.m_pDwRect[i][0];
				item.nDispType = pageData.m_pDwRect[i][1];
	
				if (!Rc.cfg.IsPhone) {
					if (bIsNotCalc) {
						item.imagersid = Pub.getDrawabelID(getContext(),"tzt_"+ pageData.m_pDwRect[i][3]);
					} else if (pageData.m_pDwRect[i][1].equals("0")) {
						if(!Pub.IsNumLetter(pageData.m_pDwRect[i][0]) && pageData.m_pDwRect[i][0].length() >= 1){
							pageData.m_pDwRect[i][0] = pageData.m_pDwRect[i][0].substring(1,pageData.m_pDwRect[i][0].length());
							if(!Pub.IsNumLetter(pageData.m_pDwRect[i][0]) && pageData.m_pDwRect[i][0].length() >= 1){
								pageData.m_pDwRect[i][0] = pageData.m_pDwRect[i][0].substring(1,pageData.m_pDwRect[i][0].length());
							}	
						}						
						item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_"+pageData.m_pDwRect[i][0]);
						if (item.imagersid <=0)  item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_default");
					} else {
						item.imagersid = -1;
					}
					//按菜单层级缩进
					if (pageData.m_pDwRect[i][0].length() <= 2) {
						item.nPaddingLeft = m_nBorderPadding;
					} else if (pageData.m_pDwRect[i][0].length() <= 4) {
						item.nPaddingLeft = this.record.Dip2Pix(32);
					} else if (pageData.m_pDwRect[i][0].length() <= 6) {
						item.nPaddingLeft = this.record.Dip2Pix(32) * 2;
					} else {
						item.nPaddingLeft = this.record.Dip2Pix(32) * 3;
					}
					// The selected row uses the selected background; every other row uses the
					// normal one.
					item.text1image = Pub.getDrawabelID(getContext(),pageData.m_nSelIndex==i?"tzt_hqmenu_selectbg":"tzt_hqmenu_bg");
				} else {// 手机版
					item.nPaddingLeft = m_nBorderPadding;
					item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_default");
					if(Rc.cfg.IsPhone &&
							(pageData.m_nPageType == 1206 || pageData.m_nPageType == 50523)
							&& pageData.m_pDwRect[i][1].equals("0")){
						item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_"+pageData.m_pDwRect[i][0]);
						// Top-level rows on pages 1206 and 50523 use a per-id icon when one exists
						// and otherwise the default icon.
						if (item.imagersid >0) item.text1 = pageData.m_pDwRect[i][2];
						else{
							if(pageData.m_pDwRect[i][1].equals("0")) //只有一级菜单才有默认图标
								item.imagersid = Pub.getDrawabelID(getContext(),"tzt_hqmenu_default");
						}
					}
				}
	
				item.nHeight = this.record.getLineHeight();
				boolean hasChild = true;
				// The selected row shows a down arrow only when the next row is visible and is its
				// child. Its ancestors in v also show a down arrow, and every other row shows the
				// plain arrow.
				if (pageData.m_nSelIndex == i) {
					hasChild = haveChild(pageData.m_pDwRect[i][0], i);
					if ((hasChild)
							&& (i < m_bShow.length-1) && m_bShow[i + 1] == true && pageData.m_pDwRect[i][0].equals(pageData.m_pDwRect[i+1][1])) {
							hasChild = true;
						}else{
							hasChild = false;
						}
					} else if (v.indexOf("" + i) >= 0) {
						hasChild = true;
					} else {
						hasChild = false;
					}
					
					if (hasChild) {
						item.arrowrsid = Pub.getDrawabelID(getContext(),"tzt_gridlistitem_arrow_down");
					} else {
						item.arrowrsid = Pub.getDrawabelID(getContext(),"tzt_gridlistitem_arrow");
					}				
					mList.add(item);
			}
		}
		this.notifyListViewDataSetChanged();

		RefreshLayout();

	}
	
	@Override
	public void notifyListViewDataSetChanged() {
		if (mDragAdapter != null) {
			// doDealAfterGetData replaces mList with a new list, so the adapter must be given the
			// new reference before it is notified.
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
		} else {
			super.notifyListViewDataSetChanged();
		}
	}
	
	@Override
	public void onInit() {
		removeAllViews();
			m_ListView = new DragListView(getContext(), this, true);
			m_ListView.setHandler(handler);
			// Keeps any items already built, so the adapter is never created over a null list.
			if (mList == null) {
				mList = new ArrayList<ListViewItem>();
			}
			mDragAdapter = new DragListAdapter(getContext(), m_ListView,
					mList,pageData.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setDividerHeight(0);
			m_ListView.setDivider(null);
			m_ListView.setSelector(new ColorDrawable());
			m_ListView.setVerticalFadingEdgeEnabled(false);
			this.addView(m_ListView);
	}
	
	@Override
	public void onbtnClicked(tztButtonClickStruct btnStruct) {
		// Action 1104 goes back first, and the click is still passed on to the base class.
		if (btnStruct.m_nAcrion == 1104 ) BackPage(); //直接返回
		super.onbtnClicked(btnStruct);
	}
	
	@Override
	public void OpenMarket(int MarketGroup) {
		if (MarketGroup==-1) return;
	    // Maps a market group to a top-level menu id. For example, 1197 gives "7", any group not
	    // listed gives "1", and 1191 or 1195 keep "3".
	    String typestr="3";
	    switch(MarketGroup)
	    {
	    case 1009:
		   typestr="2";
		   break;
	    case 1190:
		   typestr="405";
		   break;
	    case 1196:
		   typestr="6";
		   break;
	    case 1194:
		   typestr="12";
		   break;
	    case 1197:
		   typestr="7";
		   break;
	    case 1198:
		   typestr="8";
		   break;
	    case 1199:
		   typestr="10";
		   break;
	    case 1205:
		   typestr="4";
		   break;
	    case 1207:
		   typestr="9";
		   break;
	    case 1193:
		   typestr="11";
		   break;
	    case 1187:
		   typestr="17";
		   break;
	    case 1191:
	    case 1195:
	    	break;
	    case 1188:
	    	typestr="14";
			   break;
	    case 1189:
	    	typestr="13";
			   break;
	    default:
	    	typestr="1";
	    	break;
	    }
	    if (pageData.m_pDwRect == null) return;
	    int nItem = 0;
	    for (nItem = 0; nItem < pageData.m_pDwRect.length; nItem++){
	    	if (pageData.m_pDwRect[nItem][1].equals("0") && pageData.m_pDwRect[nItem][0].equals(typestr)){
	    		break;
	    	}
	    }
	    if (nItem < pageData.m_pDwRect.length) {
	    	if(mList==null || mList.size()<=0){
	    		// Builds the list first, because dealListViewClick ignores clicks while mList is
	    		// empty.
	    		doDealAfterGetData(new Req());
	    	}
		    if (nItem != pageData.m_pDwRect.length-1) {
		    	boolean bHaveChild = haveChild(pageData.m_pDwRect[nItem][0], nItem);
		    	// The row is clicked itself when it has no children or its next row is hidden. If
		    	// it has children, the following row is then clicked, which assumes the first
		    	// child comes right after its parent.
		    	if(!bHaveChild || bHaveChild && !m_bShow[nItem+1]) {
		    		ListViewItem item = new ListViewItem();
			    	item.text1 = pageData.m_pDwRect[nItem][2];
			    	item.nActionType = pageData.m_pDwRect[nItem][0];
			    	item.nDispType = pageData.m_pDwRect[nItem][1];
			    	item.nTag = nItem;
			    	dealListViewClick(item);
		    	}
		    	if (!haveChild(pageData.m_pDwRect[nItem][0], nItem)) return;
		    	nItem++;
	      }
		  ListViewItem item = new ListViewItem();
		  item.text1 = pageData.m_pDwRect[nItem][2];
		  item.nTag = nItem;
		  item.nActionType = pageData.m_pDwRect[nItem][0];
		  item.nDispType = pageData.m_pDwRect[nItem][1];
		  sSelectMenuId = item.nActionType;
		  dealListViewClick(item);
	    }
	}
	
	/**
	 * 切换到当前页面时，按新页面选中对应菜单
	 */
	@Override
	public void ResizePage(CRect rect, String sInfo) {
		// Only non-phone layouts re-select a menu row here; sInfo carries the id of the page being
		// shown.
		if(Rc.cfg.IsPhone || pageData.m_pDwRect == null || Pub.IsStringEmpty(sInfo)) return;
		
		int newpageID = Pub.parseInt(sInfo);
		
		switch(newpageID){
		case 1516:{
				sSelectMenuId = "1";
				
				// m_bShow may not exist yet if the menu was never parsed; in that case only
				// top-level rows are made visible.
				if (m_bShow == null) {
					m_bShow = new boolean[pageData.m_pDwRect.length];
					initShowCodeMenu();
				}
				
				//找下标，做选中
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if(pageData.m_pDwRect[i][0].equals(sSelectMenuId)){
						pageData.m_nSelIndex = i;
						break;
					}
				}
				
				doDealAfterGetData(new Req()); //强制刷新列表
			}
			break;
		case 1009:{
				sSelectMenuId = "2";
				if (m_bShow == null) {
					m_bShow = new boolean[pageData.m_pDwRect.length];
					initShowCodeMenu();
				}
				
				//找下标，做选中
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if(pageData.m_pDwRect[i][0].equals(sSelectMenuId)){
						pageData.m_nSelIndex = i;
						break;
					}
				}
				
				doDealAfterGetData(new Req()); //强制刷新列表
				break;
			}
		}
	}
	
	/**
	 * 菜单中存在该功能号时执行点击
	 * @param nMenuID
	 * @return
	 */
	public boolean isExist(int nMenuID){
		// Matches column 3 (the action code) of each listed row against nMenuID and clicks the
		// first match. It returns false when nothing matches or mList is null.
		if(mList!=null){
			int nCount=mList.size();
			if(nCount<=0){
				doDealAfterGetData(new Req());
				nCount = mList.size();
			}
			for (int i=0;i<nCount;i++){
				ListViewItem item=mList.get(i);
				if(pageData.m_pDwRect[item.nTag][3].equals(nMenuID+"")){
					dealListViewClick(item);
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void setTitle() {
		if(!Rc.cfg.IsPhone) return; //只有手机才有
		if(pageData.m_sTitle == null || pageData.m_sTitle.equals("")){
			//接收传入参数
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);
			if(pageData.m_sTitle == null || pageData.m_sTitle.equals(""))
			switch(pageData.m_nPageType){
			case 1209:
				pageData.m_sTitle = "统一菜单";
				break;
			case 50523:
			case 1206:
				if (Rc.cfg.QuanShangID == 1600) {
					pageData.m_sTitle = "其它市场";
				}else if(Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 1502 && Rc.cfg.QuanShangID != 3100)
					pageData.m_sTitle = "综合排名";
				else
					pageData.m_sTitle = "市场选择";
				break;
			case 1189:
				pageData.m_sTitle = "资金流向";
				break;
			case 1190:
				pageData.m_sTitle = "模型选股";
				break;
			case 1188:
				pageData.m_sTitle = "基金行情";
				break;
			case 1207:
				pageData.m_sTitle = "全球市场";
				break;
			case 1192:
				pageData.m_sTitle = "客服中心";
				break;
			case 1191:
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
					pageData.m_sTitle = "沪深股市";
				}else
					pageData.m_sTitle = "综合排名";
				break;
			case 1193:
				pageData.m_sTitle = "黄金价格";
				break;
			case 1196:
				pageData.m_sTitle = "港股市场";
				break;
			case 1197:
				pageData.m_sTitle = "期货市场";
				break;
			case 1198:
				pageData.m_sTitle = "外盘行情";
				break;
			case 1199:
				pageData.m_sTitle = "基金行情";
				break;
			case 1205:
				pageData.m_sTitle = "热门关注";
				break;
			case 1200:
				if (Rc.cfg.QuanShangID>=1500 && Rc.cfg.QuanShangID<1600){
					pageData.m_sTitle = "系统设置";
				}else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
					pageData.m_sTitle = "服务中心";
				}else
					pageData.m_sTitle = "系统设置";
				break;
			default:
				break;
			}
		}
		if (pageData.m_sTitle != null)
			pageData.m_sTitle = pageData.m_sTitle.toUpperCase();
		setSelfTitle();
	}
	
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle,"","");
	}

}
