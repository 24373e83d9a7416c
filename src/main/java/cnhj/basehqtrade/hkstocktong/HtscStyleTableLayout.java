/*
 * A quotes-table page that builds a row of first-level menu buttons from a passed menu parameter
 * and places a table canvas below it. Clicking a button stores the title, action and sort order as
 * shared parameters and re-requests the table. On page type 1189 it also adds a second row of
 * child buttons read from the local quote menu. On page type 1505 with the right menu action, it
 * adds a fixed header row fed by the table through a listener. Vertical space is split in onInit:
 * each bar's height is subtracted from the body rect before the table rect is built.
 */
package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.HqTableIndex;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.ui.TztTableFixLineLayout;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.lang.reflect.Array;
import java.util.Vector;

public class HtscStyleTableLayout extends LayoutBase {
	
	/**
	 * The table currently shown in m_TableLayout; created in onInit, and every click handler and
	 * re-request goes through it.
	 */
	public TableBase pTable = null;
	public TableBase pTableNext = null;
	public CRect pTableRect;
	public CommonHqMenu pCommonHqMenu;
	/**
	 * First-level buttons in creation order; each button's tag is its index, which setBtnSelection
	 * matches against.
	 */
	public Vector<Button> pLayoutVector;
	public Vector<Button> pLayoutZjlsVector;
	/**
	 * Button preselected from PARAM_INFO_SELEETED; it keeps its selected state until a different
	 * button is clicked.
	 */
	public Button m_vFirstHqBtn;  //如果是行情有可能需要默认选中
	/**
	 * Last clicked first-level button; createBackReq restores its focus once and then clears it.
	 */
	public Button m_vCurSelBtn = null;
	public Button m_vCurZjlsSelBtn = null;
	LinearLayout m_TableLayout;
	LinearLayout m_ButtonZjlsLayout;
	/**
	 * Height of the second-level button bar; it stays 0 except on page type 1189, so other pages
	 * reserve no space for that bar.
	 */
	int nChildViewHeight;
	int nChildViewWidth;
	/**
	 * Child buttons with columns title, action, third field, sort; filled by changeXjlsButton.
	 */
	public String m_arrZjlsButton[][] = null;
	public String m_sStockCode = "";
	/**
	 * Child menu rows reshaped to six columns, passed to record.setCommMenuToHq like
	 * pageData.m_pDwRect.
	 */
	String zjlsDwRect[][] ;
    TztAction20190_CommonHqMenu m_pCommonHqMenu = new TztAction20190_CommonHqMenu(this);
    
	private TztTableFixLineLayout _vFixLineView;	//表格固定行
	/**
	 * Stays 0 unless onInit enables the fixed row, so pTableRect only shrinks when that row
	 * exists.
	 */
	private int _nHqTableFixLineViewHeight = 0;		//表格固定行高度
    /**
	 * 表格固定数据监听器
	 */
	private TztTableFixLineListener pTztTableFixLineListener = new TztTableFixLineListener() {

		// Forwards column names, widths and index from the table into the fixed row; bound only
		// when onInit enables that row.
		@Override
		public boolean OnFixLineData(String[] arrCol, int[] arrColWidth, HqTableIndex HqTableIndex, int nColor, String szMessage) {
			onInitFixLineView(arrCol, arrColWidth, HqTableIndex, szMessage);
			return true;
		}
	};
    
	/**
	 * Page type and body rect are settled before onInit, because onInit reads both to size the
	 * bars and the table.
	 */
	public HtscStyleTableLayout(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nType, CRect pBodyRect)
	{
		super(pActivity, pCallBack, pBodyRect, nType, false);
   		pageData.m_nPageType = nType;

		if (Rc.cfg.QuanShangID == 1602) {
	   		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
   		
   		onInit();
   	}
	
	
	@Override
	public void createReq(boolean bshow) {
		this.createReqWithoutLink();
	}

	@Override
	public void createBackReq(boolean bshow) {
    	// Lets the table re-request its data first; then, outside trade tables, focus returns to
    	// the button clicked last.
    	if (pTable != null)
    	{
    		pTable.createBackReq(bshow);
    	}
    	
    	if (m_vCurSelBtn != null && !TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType))
		{
			setBtnSelection(m_vCurSelBtn);
			m_vCurSelBtn = null;	
		}
	}
	

	@Override
	public void BackPage() {
		// Clears the date range for date-select page types so the next page does not inherit it.
		if (TztPageTypeCheck.getActionWithSelectDate(pageData.m_nPageType))
		{
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
			TztDealPassParam.SetParam("PARAM_DATE_END", "");
		}
    	super.BackPage();
	}
	

	@Override
	public void setTitle() {
		if (pTable != null)
			pTable.setTitle();
	}
	
	@Override
	public void CancelRefreshTimer() {
		if (pTable != null)
			pTable.CancelRefreshTimer();   
	}
	
	@Override
	public void onInit() {
		
		// Removes all children first, so onInit can rebuild the page from scratch; views are added
		// top to bottom in call order.
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);

		pLayoutVector = new Vector<Button>();		
		nChildViewHeight = 0;
		// setToolBar fills m_arrButton from PARAM_HQMENUBUTTONS; the heights below depend on it.
		setToolBar();
		
		// Local height of the first-level bar: one line height when there are buttons, otherwise
		// 0.
		int m_nChildViewHeight = 0;
		
		if (m_arrButton != null && m_arrButton.length > 0)
			m_nChildViewHeight = record.getLineHeight();
		
		if (pageData.m_nPageType == 1189) {
			nChildViewHeight = record.getLineHeight() - m_nBorderPadding * 2;
		}
		
		//是否显示表格固定行
		boolean bfixLineView = false;
		if (pageData.m_nPageType == 1505) {
			// Action ranges are tested in order; an action from 20650 to 20653 matches the first
			// branch and gets no fixed row.
			int nAction = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", false));
			if (nAction >= 20650 && nAction <= 20653) {
				bfixLineView = false;
			} else if (nAction == 20199 || (nAction >= 20650 && nAction <= 20653)) {
				bfixLineView = true;
				// The fixed row is created here with empty data and added before the button bar,
				// so it sits at the top.
				_nHqTableFixLineViewHeight = record.Dip2Pix(80);
				onInitFixLineView(null,null,null, null);
			}
		}
		
		// Table height is the body height minus both button bars and the fixed row, e.g. body
		// 0..1000 with a 60 first bar, a 50 second bar and a 160 fixed row gives bottom 730.
		pTableRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - m_nChildViewHeight - nChildViewHeight -_nHqTableFixLineViewHeight);
		
		//创建分类标题按钮
		int m_nLastSelection = 0;
		String param = TztDealPassParam.GetParam("PARAM_INFO_SELEETED", true);
		m_nLastSelection = Pub.parseInt(param);
		// Values below zero fall back to the first button.
		if (m_nLastSelection < 0) m_nLastSelection = 0;
		
		if (m_arrButton != null && m_arrButton.length > 0)
		{
			int m_nMaxWidth = 0;
			for (int i=0;i<m_arrButton.length;i++){
				// Widest label measured at the main font size in pixels plus 4.
				m_nMaxWidth = Math.max(m_nMaxWidth, Graphics.stringWidth(m_arrButton[i][0], record.Dip2Pix(record.m_nMainFont)+4));
			}
			
			// Narrow labels are widened to fill the body, e.g. 3 buttons at 100 each in a 720-wide
			// body become 720/3 - 5 = 235 each with padding 5.
			if (m_arrButton.length * m_nMaxWidth <  GetBodyWidth()){
				m_nMaxWidth = GetBodyWidth()/m_arrButton.length - m_nBorderPadding;
			}
			
			HorizontalScrollView scrView = null;
			
			// More than three buttons go inside a horizontal scroll view so they can overflow the
			// screen width.
			if (m_arrButton.length > 3) {
				scrView= new HorizontalScrollView(getContext());
				scrView.setBackgroundColor(Pub.BgColor);
				scrView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),m_nChildViewHeight));
			}
			
			final LinearLayout mLayout = new LinearLayout(getContext());
			mLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),m_nChildViewHeight));
			mLayout.setMinimumWidth(GetBodyWidth());
			mLayout.setOrientation(LinearLayout.HORIZONTAL);
			mLayout.setGravity(Gravity.CENTER); 
			mLayout.setBackgroundColor(Pub.BgColor);
			
			for (int i=0; i < m_arrButton.length; i++) {
				
				final Button m_btn = new Button(getContext());
				
				LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(m_nMaxWidth, m_nChildViewHeight - m_nBorderPadding * 2); 
				lp.gravity = Gravity.CENTER; 
				lp.weight = 1;
				
				if(TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType))
				{
					//交易菜单
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hkstockbottombtnbg"));
				}
				else
				{
					mLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
					// Every button except the first gets a left margin, leaving a padding gap
					// between neighbours.
					lp.setMargins(i == 0 ? 0 : m_nBorderPadding,0,0,0);
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hkstockbottombtnbg"));
				}
				m_btn.setLayoutParams(lp);
				m_btn.setFocusable(true);		
				m_btn.setTextColor(Pub.fontColor);			
				// The index tag links the button to its row in m_arrButton and in pLayoutVector.
				m_btn.setTag(i);
				m_btn.setText(m_arrButton[i][0]);	
				
				// Outside trade tables, the preselected button takes focus, selected state and
				// underline.
				if (!TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType) && i == m_nLastSelection) {
					m_btn.setFocusable(true);
					m_btn.setFocusableInTouchMode(true);
					m_btn.requestFocus();
					m_btn.requestFocusFromTouch();
					m_btn.setSelected(true);
					m_vFirstHqBtn = m_btn;
					m_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				}
				
				// Captured as final so the listener can tell whether the click left the
				// preselected button.
				final int defSelected = m_nLastSelection;
				
				m_btn.setOnClickListener(new View.OnClickListener() {
										
					@Override
					public void onClick(View v) {
						// Records the clicked button and gets its row index from the matching tag.
						int selected = setBtnSelection(m_vCurSelBtn = m_btn);
						
						//选中按钮加下划线
						for (int i = 0; i< pLayoutVector.size();i++) {
							if (m_vCurSelBtn.getTag().toString().equals(pLayoutVector.get(i).getTag().toString())) {
								pLayoutVector.get(i).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
							} else {
								// setFlags replaces all paint flags, so this clears the underline
								// from every other button.
								pLayoutVector.get(i).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
							}
						}
						
						if(!TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType))
						{
							if (selected != defSelected && m_vFirstHqBtn != null) m_vFirstHqBtn.setSelected(false);
						}
						
						//创建二级按钮
						if(IsHasChilds(selected))
						{
							// Page type 1189 rebuilds the child bar in place and loads the first
							// child's action. IsHasChilds used the same menu text and filter, so
							// row 0 exists.
							if(pageData.m_nPageType == 1189)
							{
								changeXjlsButton(selected);
								doChangeXjlsButton();
								
								String action = m_arrZjlsButton[0][1];
								
								if (action.length() > 0)
								{
									TztDealPassParam.SetParam("PARAM_TITLE", m_arrZjlsButton[0][0]);
									TztDealPassParam.SetParam("PARAM_HQMENUACTION",action);
									if (m_arrZjlsButton[0].length >= 4) TztDealPassParam.SetParam("PARAM_SORT", m_arrZjlsButton[0][3]);
									
									record.setCommMenuToHq(Pub.parseInt(m_arrZjlsButton[0][1]), 0, zjlsDwRect);
									pTable.setStrReq(""+action);
								}
							}
							else
							{
								TztDealPassParam.SetParam("PARAM_TITLE", m_arrButton[selected][0]);
								// Other pages swap the table for a menu view built from this
								// button's key (column 4).
								pCommonHqMenu = new CommonHqMenu(m_pCallBack.getActivity(),m_pCallBack, 1209, pTableRect);
								pCommonHqMenu.m_aHqMenuId = new String[] { m_arrButton[selected][4] }; 
						    	pCommonHqMenu.createReq(true);
						    	
						    	m_TableLayout.removeAllViews();
						    	m_TableLayout.addView(pCommonHqMenu);
							}
						}
						else
						{
							// Leaf button: an empty action makes the click only change selection
							// and underline.
							String action = m_arrButton[selected][1];
							
							if (action.length() > 0)
							{
								String title = m_arrButton[selected][0];
								TztDealPassParam.SetParam("PARAM_TITLE", title);
								TztDealPassParam.SetParam("PARAM_HQMENUACTION",action);
								if (m_arrButton[selected].length >= 4) TztDealPassParam.SetParam("PARAM_SORT", m_arrButton[selected][3]);
								
								// pTable is put back into m_TableLayout because an earlier click
								// may have replaced it with a menu view.
								record.setCommMenuToHq(Pub.parseInt(m_arrButton[selected][1]), selected, pageData.m_pDwRect);
								pTable.setStrReq(""+action);
								
								m_TableLayout.removeAllViews();
								m_TableLayout.addView(pTable);
							}
						}	
					}
				});
				
				mLayout.addView(m_btn);
				
				pLayoutVector.addElement(m_btn);	
			}
			
			// Only the bar, or its scroll wrapper, is added to this vertical layout, under any
			// fixed row.
			if (m_arrButton.length > 3 && scrView != null) {
				scrView.setHorizontalScrollBarEnabled(false);
				scrView.addView(mLayout);
				addView(scrView);
			}else{
				
				addView(mLayout);
			}
		}
		
		//创建行情二级行业按钮  只创建一次
		if (pageData.m_nPageType == 1189 && m_arrZjlsButton == null)
		{		
			changeXjlsButton(m_nLastSelection);
			// An empty array keeps the length checks below working when the menu has no child
			// rows.
			if (m_arrZjlsButton == null) m_arrZjlsButton = new String[0][4];
			if (pLayoutZjlsVector == null) pLayoutZjlsVector = new Vector<Button>();
			// Equal share per child, e.g. 4 children in 720 px with padding 5 gives 175; with
			// none, max(..., 1) avoids dividing by zero.
			nChildViewWidth = GetBodyWidth() / Math.max(m_arrZjlsButton.length, 1) - m_nBorderPadding;
			HorizontalScrollView scrView = null;
			
			if (m_arrZjlsButton.length > 3) {
				scrView= new HorizontalScrollView(getContext());
				scrView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nChildViewHeight));
			}
			
			m_ButtonZjlsLayout = new LinearLayout(getContext());
			m_ButtonZjlsLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nChildViewHeight));
			m_ButtonZjlsLayout.setMinimumWidth(GetBodyWidth());
			m_ButtonZjlsLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonZjlsLayout.setGravity(Gravity.CENTER); 
			
			doChangeXjlsButton();			
			
			if (m_arrZjlsButton.length > 3 && scrView != null) {
				scrView.setHorizontalScrollBarEnabled(false);
				scrView.addView(m_ButtonZjlsLayout);
				addView(scrView);
			}else{
				addView(m_ButtonZjlsLayout);
			}
			
			// Loads the first child's action into the shared parameters so the table's first
			// request uses it.
			String action = m_arrZjlsButton.length > 0 ? m_arrZjlsButton[0][1] : "";
			
			if (action.length() > 0)
			{
				TztDealPassParam.SetParam("PARAM_TITLE", m_arrZjlsButton[0][0]);
				TztDealPassParam.SetParam("PARAM_HQMENUACTION",action);
				if (m_arrZjlsButton[0].length >= 4) TztDealPassParam.SetParam("PARAM_SORT", m_arrZjlsButton[0][3]);
				
				record.setCommMenuToHq(Pub.parseInt(m_arrZjlsButton[0][1]), 0, zjlsDwRect);
			}
		}
 
    	m_TableLayout = new LinearLayout(getContext());
    	m_TableLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),pTableRect.Height()));
    	
    				// The table canvas uses page type 1505 unless this page is 1208.
    				int pageType = 1505;
    				
    				if (pageData.m_nPageType == 1208)
    				{
    					pageType = 1208;
    				}
    				
    			    pTable = new UserStockCanvas(m_pCallBack.getActivity(),m_pCallBack,pageType,pTableRect);
    			
    	// The first request runs after the parameters above are stored, so the table picks up the
    	// chosen action.
    	pTable.createReq(false);
    	
    	m_TableLayout.addView(pTable);
    	addView(m_TableLayout);
    	
    	//仅显示固定行时监听表格固定数据
	    if (bfixLineView) pTable.setTztTableFixLineListener(pTztTableFixLineListener);

	}
	
	//行情需要走本地二级行业
	public void changeXjlsButton(int selected)
	{
		// Clears the old child data; if the menu text has no rows, both stay null.
		if (m_arrButton == null) return;
		
		pLayoutZjlsVector = null;
		m_arrZjlsButton = null;
		
		// Column 4 of the parent button holds the key that child rows carry in column 1.
		String action = m_arrButton[selected][4];
		String szText = m_pCommonHqMenu.ReadHqMenu();
		int nRowCount = Req.CharCount(szText,13);
		
		if (nRowCount <= 0) return;
		
    	zjlsDwRect =  null;
    	try {
    		zjlsDwRect = Req.parseDealInfo(szText,nRowCount);
    	} catch (Exception e) {
    		// If parsing with the counted rows throws, it is tried once more with one extra row.
    		zjlsDwRect = Req.parseDealInfo(szText,nRowCount+1);
    	}
    	
    	pLayoutZjlsVector = new Vector<Button>();
    	 
	    int nTotalCount=0;
	    try {
	        for (int i=0;i<zjlsDwRect.length;i++){
	            // A child row has column 1 equal to the parent key and column 8, if any, not "F".
	            // Both passes must use the same test so k never passes nTotalCount.
	            if (zjlsDwRect[i][1].equals(action) && (zjlsDwRect[i].length <= 8 || !zjlsDwRect[i][8].equals("F")))
	                nTotalCount++;
	        }
	        // First pass counted matches, so the array is sized exactly before the second pass
	        // copies them.
	        m_arrZjlsButton = (String[][])Array.newInstance(String.class, new int[]{nTotalCount,4});
	        
	        int k=0;
	        
	        for (int i=0;i<zjlsDwRect.length;i++){
	            if(zjlsDwRect[i][1].equals(action) && (zjlsDwRect[i].length <= 8 || !zjlsDwRect[i][8].equals("F")))
	            {
	            	m_arrZjlsButton[k][0] = zjlsDwRect[i][2];
	            	m_arrZjlsButton[k][1] = zjlsDwRect[i][3];
	            	m_arrZjlsButton[k][2] = zjlsDwRect[i][4];
	            	m_arrZjlsButton[k][3] = zjlsDwRect[i][5];
	            	k++;
	            }
	        }

	        // Rebuilt so titles and actions sit in columns 2 to 5, the same shape as the
	        // first-level rows.
	        zjlsDwRect = (String[][])Array.newInstance(String.class, new int[]{m_arrZjlsButton.length,6});
	    		            	
	        for (int i = 0; i < m_arrZjlsButton.length; i++) {
	        	zjlsDwRect[i][0] = "";
	        	zjlsDwRect[i][1] = "";
	        	zjlsDwRect[i][2] = m_arrZjlsButton[i][0];
	        	zjlsDwRect[i][3] = m_arrZjlsButton[i][1];
	        	zjlsDwRect[i][4] = m_arrZjlsButton[i][2];
	        	zjlsDwRect[i][5] = m_arrZjlsButton[i][3];
			}

	    } catch (Exception e) {
		}
	}
	
	//是否有二级内容
	public boolean IsHasChilds(int row)
	{
		// Negative rows, such as no selection, never have children.
		if (row < 0) return false;
		
		// Parses the menu text again on each call and stops at the first matching child row.
		String action = m_arrButton[row][4];
		String szText = m_pCommonHqMenu.ReadHqMenu();
		int nRowCount = Req.CharCount(szText,13);
		
		if (nRowCount <= 0) return false;
		
		String[][] zjlsDwRect  = null;
		
    	try {
    		zjlsDwRect = Req.parseDealInfo(szText,nRowCount);
    	} catch (Exception e) {
    		zjlsDwRect = Req.parseDealInfo(szText,nRowCount+1);
    	}
    	 
	    try {
	        for (int i=0;i<zjlsDwRect.length;i++){
	            if (zjlsDwRect[i][1].equals(action) && (zjlsDwRect[i].length <= 8 || !zjlsDwRect[i][8].equals("F")))
	                return true;
	        }
	    } catch (Exception e) {
		}
	    
	    return false;
	}
	
	/**
	 * Needs m_ButtonZjlsLayout and pLayoutZjlsVector to exist, as onInit creates them for page
	 * type 1189; clears and rebuilds all child buttons.
	 */
	public void doChangeXjlsButton()
	{
		m_ButtonZjlsLayout.removeAllViews(); 
		pLayoutZjlsVector.removeAllElements();
		
		for (int i=0; i < m_arrZjlsButton.length; i++) {
				
			final Button m_btn = new Button(getContext());
			
			LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(nChildViewWidth, nChildViewHeight); 
			lp.gravity = Gravity.CENTER; 
			lp.weight = 1;
			m_btn.setLayoutParams(lp);
			m_btn.setFocusable(true);		
			m_btn.setTextColor(Pub.fontColor);			
			m_btn.setTag(i);
			m_btn.setText(m_arrZjlsButton[i][0]);				
			
			// The first child starts with the selected background, matching the action loaded for
			// row 0.
			if (i == 0) {
				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildselbg"));
			} else {						
				lp.setMargins(m_nBorderPadding,0,0,0);
				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildbg"));
			}
			
			m_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Updates backgrounds and returns the index of the tapped child, which picks
					// its action below.
					int row = setZjlsBtnSelection(m_vCurZjlsSelBtn = m_btn);
					
					String action = m_arrZjlsButton[row][1];
					
					if (action.length() > 0)
					{
						TztDealPassParam.SetParam("PARAM_TITLE",m_arrZjlsButton[row][0]);
						TztDealPassParam.SetParam("PARAM_HQMENUACTION",action);
						if (m_arrZjlsButton[row].length >= 4) TztDealPassParam.SetParam("PARAM_SORT", m_arrZjlsButton[row][3]);
						
						// Passes the reshaped child rows rather than the first-level ones, so the
						// index refers to zjlsDwRect.
						record.setCommMenuToHq(Pub.parseInt(m_arrZjlsButton[row][1]), row, zjlsDwRect);
						pTable.setStrReq(""+action);
					}
				}
			});
			
			m_ButtonZjlsLayout.addView(m_btn);
			
			pLayoutZjlsVector.addElement(m_btn);	
		}
	}
	
	
	@Override
	public void setToolBar() {
		setHqTableToolBar();
	}
	
	public void setHqTableToolBar()
	{
		// Row fields are read by position: columns 2 to 5 become title, action, third field and
		// sort, and column 0 becomes the key in slot 4.
		String szArrButton = TztDealPassParam.GetParam("PARAM_HQMENUBUTTONS", true);
		
		if (!Pub.IsStringEmpty(szArrButton))
		{
			int nRowCount = Req.CharCount(szArrButton,13);
			pageData.m_pDwRect = Req.parseDealInfo(szArrButton,nRowCount);
			m_arrButton = (String[][])Array.newInstance(String.class, new int[]{pageData.m_pDwRect.length,5});
			
			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				m_arrButton[i][0] = pageData.m_pDwRect[i][2];
				m_arrButton[i][1] = pageData.m_pDwRect[i][3];
				m_arrButton[i][2] = pageData.m_pDwRect[i][4];
				m_arrButton[i][3] = pageData.m_pDwRect[i][5];
				m_arrButton[i][4] = pageData.m_pDwRect[i][0];
			}
		}
	}
	
	/**
	 * Maps three type codes to resource names; any other code gives an empty string.
	 */
	public String getActionWithShowText(int nType)
	{
		String retValue = "";
		
		switch (nType) {
			case 13450:
				retValue = "tzt_dkry_dayquerynote";
				break;
			case 13451:
				retValue = "tzt_dkry_weekquerynote";
				break;
			case 13452:
				retValue = "tzt_dkry_weekwithdrawnote";
				break;
			default:
				break;
		}
		return retValue;
	}
	
	/**
	 * Picks a toolbar tag from the page type, in some cases also from QuanShangID, and loads
	 * m_arrButton from it; unknown page types use the common search bar.
	 */
	public void setTradeTableToolBar()
	{
		int m_nPageType = pageData.m_nPageType;
		String tagName = "searchcancel";
		
		switch (m_nPageType) {
		case 2602:
			tagName = "funddingtou";
			break;
		case 2603:
			tagName = "fundkedingtou";
			break;
		case 1063:
			tagName = "fundduoguyibar";
			break;
		case 1064:
		case 1065:
		case 1066:
		case 1067:
			tagName = "fundlicaibar";
			break;
		case 1071:
			tagName = "searchstockinfo";
			break;
		case 2139:
			tagName = "multmoneycollection";
			break;
		case 2146:
			tagName = "searchmyinfo";
			break;
		case 2515:
		case 4260:
			tagName = "fundfenhong";
			break;
		case 2519:
		case 2522:
		case 4224:
		case 4226:
		case 4255:
		case 4256:
		case 4458:
		case 4462:
		case 4716:
		case 4719:
		case 4794:
		case 13452:
			tagName = "fundcancel";
			break;
		case 2524:
			tagName = "fundzhuanhuan";
			break;
		case 2525:
			tagName = "fundjingzhi";
			break;
		case 2526:
		case 2530:
		case 4261:
			tagName = "fundkaihusearch";
			break;
		case 2607:
			tagName = "fundyidingtou";
			break;
		case 2616:
		case 3517:
		case 3518:
		case 3519:
			tagName = "fundxianjinguanjia";
			break;
		case 2617:
			tagName = "funddingshidinge";
			break;
		case 2105:
		case 2108:
		case 2624:
		case 2625:
		case 3001:
		case 3002:
		case 4028:
		case 4050:
		case 4056:
		case 4354:
		case 4475:
		case 4754:
		case 4755:
			tagName = "searchcancel";
			break;
		case 2654:
			if (Rc.cfg.QuanShangID != 2500) {
				tagName = "searchcancel";
			} else {
				tagName = "searchcommon";
			}
			break;
		case 2656:
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602
					|| Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
				tagName = "searchcancel";
			} else {
				tagName = "searchcommon";
			}
			break;
		case 2533:
		case 2670:
		case 4259:
		case 4461:
			tagName = "fundsearchfund";
			break;
		case 3502:
			tagName = "tradebjhgtiqiangouhui";
			break;
		case 3503:
		case 3509:
			tagName = "tradebjhgweituochaxun";
			break;
		case 3508:
			tagName = "tradebjhgkexuanchanpin";
			break;
		case 3510:
			tagName = "tradebjhgxuzhuozhongzhi";
			break;
		case 3511:
			tagName = "tradebjhgdaeyuyuezhongzhi";
			break;
		case 3512:
			tagName = "tradebjhgyuyuetiqiangouhui";
			break;
		case 3520:
			tagName = "tianhuibaoxingkaihuigou";
			break;
		case 3521:
			tagName = "tianhuibaobuzaixuzhuo";
			break;
		case 3522:
			tagName = "tianhuibaotiqianhuigou";
			break;
		case 3523:
			tagName = "tianhuibaotiqianhuigouyuyue";
			break;
		case 3524:
			tagName = "tianhuibaodailiweituo";
			break;
		case 4007:
		case 4010:
			tagName = "traderzrqcancel";
			break;
		case 4008:
			if (Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 1900) {
				tagName = "traderzrqchaxunfund";
			} else {
				tagName = "searchcommon";
			}
			break;
		case 4009:
			if (Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 1900) {
				tagName = "traderzrqchaxungupiao";
			} else {
				tagName = "searchcommon";
			}
			break;
		case 4084:
			tagName = "traderzrqyybdxxcx";
			break;
		case 4085:
			tagName = "traderzrqyyhycx";
			break;
		case 4217:
			tagName = "searchinquirytellermoneybar";
			break;
		case 4451:
			tagName = "funddianzihetong";
			break;
		case 20051:
		case 20052:
			tagName = "fundotcchedan";
			break;
		case 20053:
			tagName = "fundotcfenesearch";
			break;
		case 2106:
			if (Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 2303
					|| Rc.cfg.QuanShangID == 3002 || Rc.cfg.QuanShangID == 1900) {
				tagName = "queryzhijin";
			} else {
				tagName = "searchcommon";
			}
			break;
		case 2107:
			tagName = "searchstock";
			break;
		case 2609:
		case 2610:
		case 2611:
		case 2613:
		case 2614:
			// Page 2613 with PARAM_YIJIAN_XIANSHI set to "1120" gets an empty tag, so m_arrButton
			// is left unchanged.
			if (m_nPageType == 2613
					&& TztDealPassParam.GetParam("PARAM_YIJIAN_XIANSHI", false).equals("1120")) {
				tagName = "";
			} else {
				tagName = "tradyijianbar";
			}
			break;
		case 2612:
			tagName = "tradekaihubar";
			break;
		default:
			//其余类型使用通用查询按钮
			tagName = "searchcommon";
			break;
		}
		// An empty tag skips the lookup and keeps the existing buttons.
		if(tagName.length() > 0)
		{
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(tagName, 9));
		}
	}
	
	/**
	 * Returns the index whose tag matches, or 0 if none does; the other buttons lose touch focus.
	 */
	public int setBtnSelection(Button btn)
	{
		int row = 0;
		
		for ( int i = 0; i < pLayoutVector.size(); i++)
		{
			if (btn.getTag().toString().equals("" + i))
			{
				if (!TztPageTypeCheck.getActionWithTradeTable(pageData.m_nPageType))
				{
					pLayoutVector.elementAt(i).setFocusableInTouchMode(true);	
					pLayoutVector.elementAt(i).requestFocus();
				}
				row = i;
			}
			else {
				pLayoutVector.elementAt(i).setFocusableInTouchMode(false);
			}
		}
		
		return row;
	}
	
	/**
	 * Only the tapped child gets the selected background; each other child gets the plain one, and
	 * 0 is returned on no match.
	 */
	public int setZjlsBtnSelection(Button btn)
	{
		int row = 0;
		
		for ( int i = 0; i < pLayoutZjlsVector.size(); i++)
		{
			
			if (btn.getTag().toString().equals("" + i))
			{
				pLayoutZjlsVector.elementAt(i).setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildselbg"));
				row = i;
			}
			else {

				pLayoutZjlsVector.elementAt(i).setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablezjlschildbg"));
			}
		}
		
		return row;
	}
	
	public LinearLayout TableCheckBox(int nHeight) {
		LinearLayout pLayout = newLinearLayout(LinearLayout.HORIZONTAL, 0x0);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nHeight)); 
		pLayout.setId(pLayout.hashCode());
		
		CheckBox pCheckBox = new CheckBox(pLayout.getContext());
		pCheckBox.setId(pCheckBox.hashCode());
		pCheckBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)); 
		pCheckBox.setChecked(m_bSelected);
		pCheckBox.setTextColor(0xFFFFFFFF);
		pCheckBox.setText("  仅显示申请展期合约");
		
		pCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stores the choice as "1" or "0" and re-requests the table so it reads the new
				// filter.
				TztDealPassParam.SetParam("PARAM_ZRT_ZANQIHEYUESETTING", isChecked ? "1" : "0");
				pTable.createReq(true);
			}
		});
		
		pLayout.addView(pCheckBox);
		
		return pLayout;
	}
	
	public LinearLayout TableEidtText(){
		
		TztDealPassParam.GetParam("PARAM_ZRT_STOCKCODESETTING", true);
		
		final LinearLayout pLayout = newLinearLayout(LinearLayout.HORIZONTAL, 0x0);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),Rc.getTitleHeight())); 
		pLayout.setId(pLayout.hashCode());
		
		TextView pTxtView = newTextView("产品代码" + " ", 0xffffffff, record.m_nMainFont,  LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
		pTxtView.setId(pTxtView.hashCode());
		
		// Input is capped at 6 characters, the same length that triggers a request in
		// SetTextChanged.
		final tztEditText pETCode = newEditText("", LinearLayout.LayoutParams.WRAP_CONTENT, Rc.getTitleHeight()); 
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pETCode.getLayoutParams();
		layoutParams.topMargin = 5;
		layoutParams.bottomMargin = 5;
		layoutParams.leftMargin = 10;
		layoutParams.weight = 1;
		pETCode.setLayoutParams(layoutParams);
		pETCode.setId(pETCode.hashCode());
		pETCode.setFilters(new InputFilter[] { 
				new InputFilter.LengthFilter(6)
		});
		
		SetTextChanged(pETCode);
		
		// Reset so the first full code typed always differs and triggers a request.
		m_sStockCode =  "";
		
		pLayout.addView(pTxtView);
		pLayout.addView(pETCode);
		return pLayout;
	}
	
	/**
	 * Wraps a text view in a scroll view of fixed height, so long text scrolls within nHeight.
	 */
	public View ShowTextLayout(int minLines,int nHeight,String szText)
	{
    	ScrollView scrollView = new ScrollView(getContext());
    	LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(GetBodyWidth(), nHeight);
    	scrollView.setLayoutParams(layoutparams);
    	scrollView.setVerticalFadingEdgeEnabled(false);
		TextView textView = new TextView(getContext());
		layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutparams);
		textView.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		textView.setMinLines(minLines);
		textView.setTextSize(record.m_nMainFont);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(szText);
		
		scrollView.addView(textView);
		
        return scrollView;
	}
	
	@Override
	public void SetTextChanged(final tztEditText pEditText) {
		pEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				final String m_pTextCode = pEditText.getText().toString();
				// The parameter is updated on every keystroke; the table is only re-requested in
				// the cases below.
				TztDealPassParam.SetParam("PARAM_ZRT_STOCKCODESETTING", m_pTextCode);

				// A request is sent only for a full code that changed, e.g. "60051" sends nothing,
				// "600519" sends one, and typing the same code again sends none.
				if (m_pTextCode != null && m_pTextCode.length() >= 6)
				{
					if (!m_pTextCode.equals(m_sStockCode))
					{
						m_sStockCode = m_pTextCode;
						pTable.createReq(true);
					}
				}else if(Pub.IsStringEmpty(m_pTextCode)){
				    //为空处理
					m_sStockCode = m_pTextCode;
					pTable.createReq(true);
				}
				
				RefreshLayout();
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	//初始化表格最上面的固定行
	private void onInitFixLineView(String[] arrCol, int[] arrColWidth, HqTableIndex HqTableIndex, String szMessage) {
		
		// Created and added once; later calls, such as from the listener, only replace its data.
		if (_vFixLineView == null) {
			_vFixLineView = new TztTableFixLineLayout(getContext());
			_vFixLineView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _nHqTableFixLineViewHeight));
			_vFixLineView.setGravity(Gravity.CENTER);
			int BgColor = Pub.getColor(getContext(), "tzt_HtscStyleTable_bgcolor");
			_vFixLineView.setBackgroundColor(BgColor);
			_vFixLineView.setViewWidthAndHeight(GetBodyWidth(),_nHqTableFixLineViewHeight);
			addView(_vFixLineView);
		}
		
		_vFixLineView.setData(arrCol,arrColWidth,HqTableIndex,szMessage);
		
	}

	public void changeToNextTable()
	{
	}	
}
