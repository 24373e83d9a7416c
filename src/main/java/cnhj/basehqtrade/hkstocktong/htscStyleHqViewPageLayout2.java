/*
 * Shows a row of radio-button tabs above one market-data page at a time, both driven by the
 * two-column table strMenuData, where column 0 is a tab label and column 1 is a numeric page type.
 * Picking a tab goes through onPageSelected, which recolors the tabs, updates the titles and calls
 * initMainView. initMainView creates each child page through the page manager the first time and
 * reuses it from a cached field after that. Request, push, back-request and skin calls are passed
 * on to whichever child is current, and a refresh timer is started once on the first createReq.
 */
package cnhj.basehqtrade.hkstocktong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.util.Vector;

@SuppressLint("WrongCall")
public class htscStyleHqViewPageLayout2 extends LayoutBase {

	public LinearLayout mLinearLayout;
	protected int	m_nTabTextColor;
	protected int	m_nTabSelTextColor;
	protected int	m_nTabBgColor;
	protected int	m_nTabSelBgColor;

	/**
	 * Page type of the child shown now; initMainView returns early while it equals the requested
	 * type, so setting it to 0 forces a rebuild.
	 */
	public int m_nCurrViewType;
	public CRect	m_pMainRect;

	public View m_vMainView;
	public htscStyleHKStockBase m_vHSStock;
	public htscStyleHKStockBase m_vHSGlobal;
	public htscStyleHKStockBase m_vHKStock;
	public htscStyleHKStockBase m_vBlockStock;
	public htscStyleHKStockBase m_vUSStock;
	public htscStyleHKStockBase m_vUserStock;
	public htscStyleHKStockBase m_vStockMood;

	public htscStyleHKStockBase m_vGZStock;
	public LayoutBase m_vHtscMore;

	/**
	 * Row of strMenuData that is selected; it also serves as the RadioButton id, because initTab
	 * sets each button's id to its row index.
	 */
	protected int currIndex = 0;

	protected boolean nHaveSanJiao = true;

	/**
	 * On the first createReq with bCanRefreshTimer set, only the timer is started and nothing is
	 * passed to the child.
	 */
	boolean bFirstLoad = true;
	boolean bCanRefreshTimer = false;
	
	public Vector<String> m_vWebLoadedPageType = new Vector<String>();

	protected boolean m_bNeedTopBar = true;

	protected RadioGroup rgHQStockTabs = null;

	/**
	 * Margin and padding for each tab; onInitMargin derives the margin from the padding.
	 */
	protected int mRadioMargin = 0;
	protected int nRadioPadding = 0;
	
	public htscStyleHqViewPageLayout2(Activity vContext,
			tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect pMainRect) {
		super(vContext, pCallBack, pMainRect, nPageType, false);
		nRadioPadding = Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTabPadding();
		// Outside tztCommMainActivity in SDK mode, the body rect is adjusted by setHaveNotTitleBar
		// before any layout work.
		if (!(getContext() instanceof tztCommMainActivity) &&
				Rc.IsSDK()) {
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		}
		if (Rc.cfg.QuanShangID == 1602)	
		{
			nHaveSanJiao = false;
		}
		// The flag stays true only if the drawable resource exists, so this always runs after the
		// QuanShangID override.
		nHaveSanJiao = nHaveSanJiao && Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao") > 0;
		onInitColor();
		setTitle();
		// strMenuData is still null here, so onInit loads the menu from the "tzthqviewpagemenu"
		// map entry.
		onInit();
		bCanRefreshTimer = true;
	}
	
	protected String[][] strMenuData;
	public void onPageSelected(int nIndex, Boolean bCreateReq) {
		// Reports the tab being entered with true and the one being left with false; reselecting
		// the same index reports nothing.
		if (currIndex != nIndex){
			Rc.cfg.ActionWithTCAgentPage(0, Pub.parseInt(strMenuData[nIndex][1]), true);
			Rc.cfg.ActionWithTCAgentPage(0, Pub.parseInt(strMenuData[currIndex][1]), false);	
		}		
		// currIndex is set before setChecked, so if the check-change listener calls back into
		// onPageSelected, it sees the same index and skips the analytics pair.
		currIndex = nIndex;
		((RadioButton)rgHQStockTabs.getChildAt(currIndex)).setChecked(true);
		for (int i = 0; i < rgHQStockTabs.getChildCount(); i++) {
			RadioButton ptv = (RadioButton)rgHQStockTabs.getChildAt(i);
			if (ptv.getId() == currIndex){
				ptv.setTextColor(m_nTabSelTextColor);
			}else{
				ptv.setTextColor(m_nTabTextColor);
			}
		}
		setTitle();
		if (pHqRadioViewPageCallBack != null)
		{
			pHqRadioViewPageCallBack .setTitle();
		}
		initMainView(Pub.parseInt(strMenuData[currIndex][1]), bCreateReq);
		changeViewPageTitle();
		setTitle();
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush())
		{
			record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
		}
	}
	/**
	 * Returns true when any menu row's action id string equals sActionId exactly.
	 */
	public boolean isActionInBar(String sActionId)
	{
		for (int i = 0; i < strMenuData.length; i++) {
			if (strMenuData[i][1].equals(sActionId)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Selects the first row whose action id matches, without a forced request, then asks a
	 * TradeInterface child to set its request stock code. Does nothing if no row matches.
	 */
	public void onPageSelected(String sActionId)
	{
		for (int i = 0; i < strMenuData.length; i++) {
			if (strMenuData[i][1].equals(sActionId)){
				onPageSelected(i,false);
				if (m_vMainView instanceof TradeInterface){
					((TradeInterface)m_vMainView).SetReqStockCode();
				}
				return;
			}
		}
	}
	public htscStyleHqViewPageLayout2(Activity vContext,
			tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect pMainRect,
			String nViewPageDataID)
	{
		super(vContext, pCallBack, pMainRect, nPageType,false);		
		nRadioPadding = Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTabPadding();
		if (Rc.cfg.QuanShangID == 1602)	
		{
			nHaveSanJiao = false;
		}
		nHaveSanJiao = nHaveSanJiao && Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao") > 0;
		
		// The menu comes from the caller's string, so onInit skips the map lookup; m_pMainRect
		// must be set before onInit builds children with it.
		strMenuData = Pub.SplitStr2Array(nViewPageDataID);
		m_pMainRect = m_pBodyRect;
		onInitColor();
		setTitle();
		onInit();
		// Here the first-load timer path is enabled only for page types that
		// getActionWithUserStockTable accepts; otherwise bFirstLoad never blocks forwarding.
		if(TztPageTypeCheck.getActionWithUserStockTable(nPageType))
		{
			bCanRefreshTimer=true;
		}
	}
	TztHtsccftRootLayout pTztHtsccftRootLayout;
	public htscStyleHqViewPageLayout2(Activity vContext,
			tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect pMainRect,
			TztHtsccftRootLayout pTztHtsccftRootLayout)
	{
		// Delegates to the first constructor, so this field is still null during onInit and
		// changeViewPageTitle skips it the first time.
		this(vContext, pCallBack, nPageType,pMainRect);
		this.pTztHtsccftRootLayout=pTztHtsccftRootLayout;
		
	}
	
	public void setHtsccftRootLayout(TztHtsccftRootLayout pTztHtsccftRootLayout)
	{
		this.pTztHtsccftRootLayout=pTztHtsccftRootLayout;
		
	}

	@Override
	public void ChangeSkinType() {
		setBackgroundColor(Pub.BgColor);
		onInitColor();
		initTitleBar();
		if (m_vMainView != m_vHSStock)
			m_vHSStock = null;
		if (m_vMainView != m_vBlockStock)
			m_vBlockStock = null;
		if (m_vMainView != m_vHKStock)
			m_vHKStock = null;
		if (m_vMainView != m_vHSGlobal)
			m_vHSGlobal = null;
		if (m_vMainView != m_vUSStock)
			m_vUSStock = null;
		if (m_vMainView != m_vUserStock)
			m_vUserStock = null;
		if (m_vMainView != m_vStockMood)
			m_vStockMood = null;
		if (m_vMainView != m_vGZStock)
			m_vGZStock = null;
		if (m_vMainView instanceof WebLayoutBase) {
			// Resetting the view type and the cached web page makes initMainView build a fresh web
			// page instead of returning early; the new page is then reloaded.
			m_nCurrViewType = 0;
			m_vHtscMore = null;
			onPageSelected(currIndex, true);
			if (m_vMainView != null)
			{
				((WebLayoutBase)m_vMainView).reload();
			}			
		}else {
			((LayoutBase)m_vMainView).ChangeSkinType();
			// The type is unchanged here, so initMainView returns early; the call only recolors
			// and rechecks the tabs that initTitleBar just rebuilt.
			onPageSelected(currIndex, true);
		}
	}
	public void setWebLayout()
	{
		if (m_vMainView instanceof WebLayoutBase) {
			((WebLayoutBase)m_vMainView).setWebLayout();		
		}
	}
	@Override
	public void createHqAutoPushReq(boolean bisCreateReq, String sHqAutoPush) {
		if (m_vMainView != null && m_vMainView instanceof CanvasInterface)
		{
			((CanvasInterface)m_vMainView).createHqAutoPushReq(bisCreateReq,sHqAutoPush);
		}
	}
	@Override
	public void createReq(boolean bisCreateReq) {
		super.createReq(bisCreateReq);
		if (bFirstLoad && bCanRefreshTimer) {
			bFirstLoad = false;
			if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType)) {
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		} else {
			if (m_vMainView instanceof htscStyleHKStockBase) {
				if (!((htscStyleHKStockBase) m_vMainView).m_bCreateReqed || bisCreateReq) {
					((htscStyleHKStockBase) m_vMainView).createReq(bisCreateReq);
				}
			} else if (m_vMainView instanceof UserStockCanvas) {
				((UserStockCanvas) m_vMainView).createReq(bisCreateReq);
			}
		}
	}
	public void onInitColor() {
		m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");
		m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");
		m_nTabBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_bgcolor");
		m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selbgcolor");
	}
	/**
	 * Spreads the spare body width evenly as margins around the tabs. Example: width 720, labels
	 * 320 wide, 4 tabs, padding 10 gives (720-320)/4/2-10 = 40 on each side. It needs at least one
	 * menu row, or the division throws.
	 */
	public void onInitMargin() {
		String str = "";
		for (int i = 0; i < strMenuData.length; i++) {
			str += strMenuData[i][0];
		}
		Graphics mg = new Graphics();
	    int iWidth = (int) mg.stringWidth_pjl(str, record.getMainFont());
	    mRadioMargin = ((GetBodyWidth() - iWidth)/strMenuData.length/2 - nRadioPadding);
	}
	@Override
	public void onInit() {
		// onInit rebuilds the whole layout: the title bar goes in at index 0 and the selected
		// child is appended after it.
		removeAllViews();
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight());
		this.setLayoutParams(llp);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Pub.BgColor);
		
		if (strMenuData == null)
		{
			strMenuData = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqviewpagemenu", 8));
			m_pMainRect = m_pBodyRect;
		}
				
		onInitMargin();
		initTitleBar();
		onPageSelected(currIndex, true);
	}
	
	/**
	 * Replaces any earlier bar with a newly inflated one, so the RadioGroup and its listener are
	 * recreated each time this runs.
	 */
	protected void initTitleBar() {
		if (mLinearLayout != null){
			removeView(mLinearLayout);
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mLinearLayout = (LinearLayout) inflater.inflate(
				Pub.getLayoutID(getContext(),
						"tzt_htscstylehq_radioviewpage_layout"), null);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				Rc.getTitleHeight()));

		rgHQStockTabs = (RadioGroup) mLinearLayout.findViewById(Pub.getViewID(getContext(), "rgHQStockTabs"));
		rgHQStockTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button's id is its row index, so checkedId can be passed straight through
				// as the tab index.
				onPageSelected(checkedId, true);
			}
		});
		
		initTab(inflater);

		addView(mLinearLayout, 0);
	}
	
	/**
	 * Inflates one button per menu row, in row order, with the margin from onInitMargin and the
	 * configured horizontal padding; the vertical padding from the inflated layout is kept.
	 */
	public void initTab(LayoutInflater inflater) {
		for (int i = 0; i < strMenuData.length; i++) {
			RadioButton rdoButton = (RadioButton) inflater.inflate(
					Pub.getLayoutID(getContext(),
							"tzt_htscstylehq_radioviewpage_tabbg"), null);
			rdoButton.setId(i);
			rdoButton.setText(strMenuData[i][0]);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = params.rightMargin = mRadioMargin;
			rdoButton.setPadding(nRadioPadding, rdoButton.getPaddingTop(), nRadioPadding, rdoButton.getPaddingBottom());
			rgHQStockTabs.addView(rdoButton, params);
		}
	}
	
	/**
	 * Each case creates its child lazily, casts it and caches it in the field for that group of
	 * page types, sized to m_pMainRect. A cached child is shown again and usually refreshed with
	 * createReq(false), which reaches it because m_vMainView has already been reassigned.
	 */
	public void initMainView(int nType, boolean bCreateReq) {
		if (m_nCurrViewType == nType) {
			return;
		}
		// The old child is removed before the type changes; the new one is added at the end, below
		// the tab bar.
		removeView(m_vMainView);
		m_nCurrViewType = nType;
		switch (m_nCurrViewType) {
		case 1173:
		case 1207: {
			if (m_vHSGlobal == null) {
				m_vMainView = (htscStyleHKStockBase) m_pCallBack
						.getPageManager().createPage(m_pCallBack.getActivity(),
								m_pCallBack, m_nCurrViewType, m_pMainRect,
								false, false);
				m_vHSGlobal = (htscStyleHKStockBase)m_vMainView;
				m_vHSGlobal.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			}else{
				m_vMainView = m_vHSGlobal;
				createReq(false);
			}
			break;
		}
		case 1196: {
			if (m_vHKStock == null) {
				m_vMainView = m_pCallBack
						.getPageManager().createPage(m_pCallBack.getActivity(),
								m_pCallBack, m_nCurrViewType, m_pMainRect,
								false, false);
				m_vHKStock = (htscStyleHKStockBase)m_vMainView;
				m_vHKStock.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			}else{
				m_vMainView = m_vHKStock;
				createReq(false);
			}
			break;
		}
		case 1175:
		case 1208: {
			if (m_vBlockStock == null) {
				m_vMainView = (htscStyleHKStockBase) m_pCallBack
						.getPageManager().createPage(m_pCallBack.getActivity(),
								m_pCallBack, m_nCurrViewType, m_pMainRect,
								false, false);
				m_vBlockStock = (htscStyleHKStockBase)m_vMainView;
				m_vBlockStock.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			}else{
				m_vMainView = m_vBlockStock;
				createReq(false);
			}
		}
			break;
		case 1958: {
			if (m_vUSStock == null) {
				m_vMainView = m_pCallBack
						.getPageManager().createPage(m_pCallBack.getActivity(),
								m_pCallBack, m_nCurrViewType, m_pMainRect,
								false, false);
				m_vUSStock = (htscStyleHKStockBase)m_vMainView;
				m_vUSStock.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			}else{
				m_vMainView = m_vUSStock;
				createReq(false);
			}
			break;
		}
		case 1516:
			if (m_vUserStock == null) {
				m_vMainView = m_pCallBack
						.getPageManager().createPage(m_pCallBack.getActivity(),
								m_pCallBack, m_nCurrViewType, m_pMainRect,
								false, false);
				m_vUserStock = (htscStyleHKStockBase)m_vMainView;
				m_vUserStock.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			} else {
				m_vMainView = m_vUserStock;
				// This child, like the default one, is refreshed on reuse only if it has never
				// issued a request.
				if (!m_vUserStock.m_bCreateReqed) {
					createReq(false);
				}
			}
			break;
		case 12020:
			if (m_vGZStock == null) {
				m_vMainView = (htscStyleHKStockBase) m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),
						m_pCallBack, m_nCurrViewType, m_pMainRect, false, false);
				m_vGZStock = (htscStyleHKStockBase) m_vMainView;
				m_vGZStock.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			} else {
				m_vMainView = m_vGZStock;
				createReq(false);
			}
			break;
		case 1514:
		{
			if (m_vHtscMore == null)
			{
				m_vMainView = (LayoutBase) m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),
						m_pCallBack, m_nCurrViewType, new CRect(m_pMainRect.left, m_pMainRect.top, m_pBodyRect.right, m_pMainRect.Height()), false, false);
				m_vHtscMore = (LayoutBase)m_vMainView;
				m_vHtscMore.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()-rgHQStockTabs.getHeight()));
			}
			else
			{
				m_vMainView = m_vHtscMore;
				// web pages are not re-requested
				if (!(m_vMainView instanceof WebLayoutBase))
				{
					createReq(false);
				}
			}
			setWebLayout();
			break;
		}
		default: {
			// any other page type is shown as the HS stock page
			if (m_vHSStock == null) {
				m_vMainView = (htscStyleHKStockBase) m_pCallBack
						.getPageManager().createPage(m_pCallBack.getActivity(),
								m_pCallBack, m_nCurrViewType, m_pMainRect,
								false, false);
				m_vHSStock = (htscStyleHKStockBase)m_vMainView;
				m_vHSStock.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			}else{
				m_vMainView = m_vHSStock;
				if (!m_vHSStock.m_bCreateReqed)
				{
					createReq(false);
				}
			}
			break;
		}
		}
		addView(m_vMainView);
	}

	@Override
	public void createBackReq(boolean bisCreateReq) {
		// Always passes true to the child whatever bisCreateReq is; a web child is requested again
		// only while Rc.isTradeRZRQPTLogined is set and its login loader allows loading.
		if (m_vMainView instanceof htscStyleHKStockBase) {
			((htscStyleHKStockBase) m_vMainView).createBackReq(true);
		} else if (m_vMainView instanceof WebLayoutBase) {
			if (Rc.isTradeRZRQPTLogined && 
					((WebLayoutBase)m_vMainView).m_pLoginToLoadUrl.isCanLoadUrl()){
				((WebLayoutBase)m_vMainView).createBackReq(true);
			}
			setWebLayout();
		}
		setSelfTitle();
		// Restarts the refresh timer if it has been cancelled, for example while the page was in
		// the background.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType)) {
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	public void changeViewPageTitle()
	{
		// Exceptions are caught and printed, so a failing root layout cannot stop a tab switch.
		try{
			if (pTztHtsccftRootLayout!=null)
			{
				pTztHtsccftRootLayout.changeViewPageTitle(strMenuData[currIndex][0]);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Loads the menu the same way onInit does if it is still null, so it can be called before
	 * onInit has run.
	 */
	public String getNowSelLableStr()
	{
		if (strMenuData == null)
		{
			strMenuData = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqviewpagemenu", 8));
			m_pMainRect = m_pBodyRect;
		}
		return strMenuData[currIndex][0];
	}
	@Override
	public boolean ActionWithTCAgentPage(int nPageAction,
			int nCurMsgID, boolean bSetSubPageID) {		
		// Always reports the selected tab's action id and ignores nPageAction and nCurMsgID;
		// returning false leaves further handling to the caller.
		Rc.cfg.ActionWithTCAgentPage(0, Pub.parseInt(strMenuData[currIndex][1]), bSetSubPageID);
		return false;
	}

	/**
	 * Fills a TextView as a centered, white, weight-1 cell with the given text size.
	 */
	protected void setTextview(TextView vTextView, String sTitle,
			int nTextSize, LinearLayout.LayoutParams vLParams) {
		vTextView.setText(sTitle);
		vTextView.setGravity(Gravity.CENTER);
		vTextView.setTextSize(nTextSize);
		vLParams.weight = 1;
		vTextView.setTextColor(Color.WHITE);
		vTextView.setLayoutParams(vLParams);
	}
	
	@Override
	public void setTitle(String sTitle, String sSubTitle, String sExtra) {
		super.setTitle(sTitle, sSubTitle, sExtra);
	}
	
	@Override
	public void setTitle() {
		// The title falls back in order: the existing title, then the PARAM_TITLE pass parameter,
		// then the configured title for this page type. When configured, the selected tab label
		// overrides all of these.
		if (Pub.IsStringEmpty(pageData.m_sTitle))
		{
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		}
		if (Pub.IsStringEmpty(pageData.m_sTitle))
		{
			pageData.m_sTitle = Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTitle(pageData.m_nPageType);
		}
		// The null check matters because the constructors call setTitle before the menu is loaded.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.IsChangeTitleWhenFlow() && strMenuData != null) 
		{
			pageData.m_sTitle = strMenuData[currIndex][0];
		}
		setSelfTitle();
	}
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle, "", "");
		
	}
	@Override
	public void CancelRefreshTimer()
	{
		super.CancelRefreshTimer();
	}

	@Override
	public void BackPage() {
		// For page type 1000, back does not leave the page; it opens the system quit dialog
		// through onKeyUp instead.
		if (pageData.m_nPageType!=1000)
		{
			super.BackPage();
		}
		else
		{
			this.onKeyUp(KeyEvent.KEYCODE_BACK);
		}		
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && m_pCallBack != null) {
			m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
		}
		return true;
	}
	/**
	 * Implemented by an outside holder to refresh its own title; onPageSelected calls it after
	 * each tab switch when one is set.
	 */
	public interface HqRadioViewPageCallBack {
		public void setTitle();
	}
	HqRadioViewPageCallBack pHqRadioViewPageCallBack;
}
