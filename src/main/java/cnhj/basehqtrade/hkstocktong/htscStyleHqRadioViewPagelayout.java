/*
 * Builds a tabbed quote screen: a horizontally scrolling RadioGroup of tabs above a ViewPager,
 * with one tab and one page for each row of strMenuData. Column 0 of a row is the tab label and
 * column 1 is the page ID handed to Rc.cfg.createPage. Checking a tab moves the pager, and a pager
 * change calls setTab, which checks and centres the button, recolours the labels, asks that page
 * for data, records mCurrentPageId and updates the title. createReq and createBackReq forward only
 * to the page at getSelectionPosition. The menu must be set before onInit, because tab margins and
 * pages are built from it.
 */
package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.util.LinkedList;

// 页面，里面含RadioGroup 和 ViewPager
public class htscStyleHqRadioViewPagelayout extends LayoutBase implements ViewPager.OnPageChangeListener{
	private final static String TAG = "htscStyleHqRadioViewPagelayout";
	private RadioGroup rgHQStockTabs = null;
	private ViewPager vpHQStockDetail;
	private HorizontalScrollView hvHQStockTabs = null;
	private LinkedList<View> listPager = null;
	int nHQRefreshTime = record.m_nHQRefreshTime;
	/**
	 * Colours for unselected and selected tab labels; setTab reapplies them to every button on
	 * each selection.
	 */
	private int m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");
	private int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");
	/**
	 * Row index equals both the radio button ID and the pager position, which lets IDs and
	 * positions be used interchangeably.
	 */
	public String[][] strMenuData;
	/**
	 * Stays -1 until setTab first runs; setTitle and getNowSelLableStr index strMenuData with it.
	 */
	public int mCurrentPageId = -1;
	private int mRadioMargin = 0;
	/**
	 * Together with bCanRefreshTimer, limits createReq to starting the refresh timer on its first
	 * call only.
	 */
	boolean bFirstLoad = true;
	boolean bCanRefreshTimer = false;
	
	/**
	 * Optional; setTab notifies it after every selection so an outer title can follow the current
	 * tab.
	 */
	HqRadioViewPageCallBack pHqRadioViewPageCallBack;

	public htscStyleHqRadioViewPagelayout(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int nPageID, CRect rcFrame) 
	{
		super(activity, callBack, rcFrame, nPageID, false);
		//非主Activity的SDK模式下去掉标题栏区域
		if( !(getContext() instanceof tztCommMainActivity) && Rc.IsSDK()){
			// The reduced body rect must be in place before onInit, because initViewPager passes
			// it to every child page.
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		}
		setTitle();
		onInit();
		bCanRefreshTimer = true;
	}
	
	public htscStyleHqRadioViewPagelayout(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int nPageID, CRect rcFrame, String strArrayString) 
	{
		super(activity, callBack, rcFrame, nPageID, false);
		// Parsing the caller's menu before onInit stops onInit from loading the configured default
		// menu; this constructor skips the SDK title-bar adjustment.
		strMenuData = Pub.SplitStr2Array(strArrayString);
		setTitle();
		onInit();
		if( TztPageTypeCheck.getActionWithUserStockTable(nPageID) ){
			bCanRefreshTimer = true;
		}
	}
	
	public htscStyleHqRadioViewPagelayout(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int nPageID, CRect rcFrame,HqRadioViewPageCallBack pHqRadioViewPageCallBack){
		// The callback is still null while the delegated constructor runs setTab(0), so it only
		// fires for later tab changes.
		this(activity, callBack, nPageID, rcFrame);
		this.pHqRadioViewPageCallBack = pHqRadioViewPageCallBack;
	}
	
	/**
	 * Declared with a return type, so this is an ordinary method that replaces the title callback
	 * on an existing instance.
	 */
	public void htscStyleHqRadioViewPagelayout(HqRadioViewPageCallBack pHqRadioViewPageCallBack){
		this.pHqRadioViewPageCallBack = pHqRadioViewPageCallBack;
	}
	
	@Override
	public void createReq(boolean bImmediately) {
		super.createReq(bImmediately);
		if( bFirstLoad && bCanRefreshTimer){
			bFirstLoad = false;
			if(RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType)){
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		}
		//对当前选中页进行请求
		View pLayoutBase = listPager.get(getSelectionPosition());
		if(pLayoutBase instanceof htscStyleHKStockBase){
			htscStyleHKStockBase htscStyleHKStockBase = (htscStyleHKStockBase)pLayoutBase;
			// A HK stock page that has already requested is asked again only for an immediate
			// request; one that has never requested always is. Example: m_bCreateReqed true and
			// bImmediately false skips the call.
			if( (htscStyleHKStockBase.m_bCreateReqed && bImmediately) || !htscStyleHKStockBase.m_bCreateReqed )
				htscStyleHKStockBase.createReq(bImmediately);
		}else if( pLayoutBase instanceof UserStockCanvas ){
			UserStockCanvas pUserStockCanvas = (UserStockCanvas)pLayoutBase;
			pUserStockCanvas.createReq(bImmediately);
		}
	}
	
	/**
	 * Needs a tab to have been selected first, since mCurrentPageId starts at -1.
	 */
	public String getNowSelLableStr(){
		if( null == strMenuData ){
			strMenuData = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqviewpagemenu", 8));
		}
		return strMenuData[mCurrentPageId][0];
	}
	
	@Override
	public void CancelRefreshTimer() {
		super.CancelRefreshTimer();
	}

	@Override
	public void onInit() {
		// Clears earlier children so a repeated onInit rebuilds the tabs and pages from scratch.
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		if( null == strMenuData )
			strMenuData = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqviewpagemenu", 8));
		String strAllLableStr = "";
		for( String[]nowLable: strMenuData){
			strAllLableStr += nowLable[0];
		}
		Graphics pGraphics = new Graphics();
		int nAllLableStrWidth = (int) pGraphics.stringWidth_pjl(strAllLableStr, record.getMainFont());
		// Spreads the spare width evenly as left and right margins. Example: body 720 px, labels
		// 320 px in total, 4 tabs gives (720-320)/4/2 = 50 px per side. The menu needs at least
		// one row for this division.
		mRadioMargin = (GetBodyWidth() - nAllLableStrWidth)/strMenuData.length/2;
		addView(createView());
		// Runs after the views exist, so the first tab is checked, coloured and requested.
		setTab(0);
	}
	
	public View createView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(Pub.getLayoutID(getContext(), "tzt_htscstylehq_radioviewpage_layout"), null);
		rgHQStockTabs = (RadioGroup) contentView.findViewById( Pub.getViewID(getContext(), "rgHQStockTabs") );
		vpHQStockDetail = (ViewPager) contentView.findViewById( Pub.getViewID(getContext(), "vpHQStockDetail") );
		hvHQStockTabs = (HorizontalScrollView) contentView.findViewById(Pub.getViewID(getContext(), "hvHQStockTabs"));
		rgHQStockTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button IDs are their indices, so checkedId is already the pager position.
				vpHQStockDetail.setCurrentItem(checkedId);	
			}
		});
		initTab(inflater);
		initViewPager();
		// Inflated with a null root, so normally it has no parent; detaching keeps the later
		// addView from being rejected.
		ViewGroup parent = (ViewGroup)contentView.getParent();
		if (parent!=null){
			parent.removeView(contentView);
		}
		return contentView;
	}
	
	private void initTab(LayoutInflater inflater)
	{

		for(int i=0  ; i<strMenuData.length; i++){
			RadioButton rbTemp = (RadioButton)inflater.inflate(Pub.getLayoutID(getContext(), "tzt_htscstylehq_radio_tab_rb"), null); 
			// The ID equals the index, which onCheckedChanged and setTab rely on.
			rbTemp.setId(i);
			rbTemp.setText(strMenuData[i][0]);
			RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
			layout.leftMargin = layout.rightMargin= mRadioMargin;
			rgHQStockTabs.addView(rbTemp, layout);
		}
	}
	
	private void initViewPager(){

		listPager=new LinkedList<View>();
		for( int i = 0; i < strMenuData.length; i++ ){
			int nCreatePage = Pub.parseInt(strMenuData[i][1]);
			View pLayoutBase = Rc.cfg.createPage(m_pCallBack.getActivity(), m_pCallBack, nCreatePage, m_pBodyRect, false, false);
			// Only the first page requests at build time; the others request when setTab selects
			// them.
			if( 0 == i )
				((CanvasInterface)pLayoutBase).createReq(false);
			listPager.add( pLayoutBase );
		}
		vpHQStockDetail.setAdapter(new ViewPageAdapter(listPager));
		// Keeps two pages on each side of the current one alive, so their state survives swipes.
		vpHQStockDetail.setOffscreenPageLimit(2);//设置缓存页的个数
		vpHQStockDetail.setCurrentItem(0);
		// Pager changes come back through onPageSelected into setTab, keeping tabs and pages in
		// step.
		vpHQStockDetail.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		setTab(position);
	}
	
	/**
	 * Selects the first row whose page ID equals strActionID; for a TradeInterface page it also
	 * pushes the requested stock code. With no match nothing changes.
	 */
	public void onPageSelected(String strActionID){
		for (int i = 0; i < strMenuData.length; i++) {
			if( strMenuData[i][1].equals(strActionID)   ){
				onPageSelected(i);
				if( listPager.get(getSelectionPosition()) instanceof TradeInterface ){
					((TradeInterface)listPager.get(getSelectionPosition())).SetReqStockCode();
				}
				break;
			}
		}
	}
	
	private void setTab(int position)
	{
		final RadioButton rb = (RadioButton) rgHQStockTabs.getChildAt(position);
		// Checking fires onCheckedChanged, which moves the pager; when the pager already caused
		// this call the button is usually checked, so no further change event loops back.
		rb.setChecked(true);
		//水平滚动条设置在居中位置
		int left = rb.getLeft();
		int width = rb.getMeasuredWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Scroll offset that puts the button's centre mid-screen. Example: left 400, width 120,
		// screen 720 gives 400+60-360 = 100.
		int len = left + width / 2 - screenWidth / 2;
		hvHQStockTabs.smoothScrollTo(len, 0);
		
		for( int i = 0; i< rgHQStockTabs.getChildCount(); i++ ){
			RadioButton radioButtonTmp = (RadioButton)rgHQStockTabs.getChildAt(i);
			//更改文字选中颜色
			if( radioButtonTmp.getId() == position )
				radioButtonTmp.setTextColor( this.m_nTabSelTextColor);
			else
				radioButtonTmp.setTextColor(this.m_nTabTextColor);
		}
		
		// Every page is cast to LayoutBase here, so createPage must return LayoutBase subclasses;
		// each selection sends an immediate request.
		LayoutBase pLayoutBase = (LayoutBase) listPager.get(position);
		pLayoutBase.createReq(true);
		// Set before setTitle so the label-as-title option uses the new tab.
		mCurrentPageId = position;
		setTitle();
		if( null != pHqRadioViewPageCallBack ){
			pHqRadioViewPageCallBack.setTitle();
		}
	}

	@Override
	public void createBackReq(boolean bImmediately) {
		// Unlike createReq, this starts the timer whenever none is running, whatever
		// bCanRefreshTimer holds.
		if( RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType)){
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(bImmediately);
		//对当前选中页进行请求
		View pLayoutBase = listPager.get(getSelectionPosition());
		if(pLayoutBase instanceof htscStyleHKStockBase){
			htscStyleHKStockBase htscStyleHKStockBase = (htscStyleHKStockBase)pLayoutBase;
			htscStyleHKStockBase.createBackReq(bImmediately);
		}else if( pLayoutBase instanceof UserStockCanvas ){
			UserStockCanvas pUserStockCanvas = (UserStockCanvas)pLayoutBase;
			pUserStockCanvas.createBackReq(bImmediately);
		}
	}
	
	public int getSelectionPosition(){
		int nCurrPosition = vpHQStockDetail.getCurrentItem();
		int nSize = listPager.size();
		
	    // Wraps the pager index into the list size. Example: item 5 with 4 pages gives 1; an empty
	    // list returns the raw index.
	    return (nSize != 0) ? nCurrPosition % nSize : nCurrPosition;
	}
	
	/**
	 * True when any menu row's page ID equals strActionID.
	 */
	public boolean isActionInBar(String strActionID){
		boolean bReturn = false;
		for (int i = 0; i < strMenuData.length; i++) {
			if( strMenuData[i][1].equals(strActionID)   ){
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}

	@Override
	public void setTitle() {
		if(Pub.IsStringEmpty(pageData.m_sTitle)){
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		}
		if( Pub.IsStringEmpty(pageData.m_sTitle) ){
			int nPageType = pageData.m_nPageType;
			pageData.m_sTitle = Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTitle(nPageType);
		}
		if( Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.IsChangeTitleWhenFlow()  ){//可配置切换页签时以页签名为标题
			// Guards the calls made from constructors before onInit has set the menu or selected a
			// tab.
			if( null != strMenuData && mCurrentPageId >= 0 )
				pageData.m_sTitle = strMenuData[mCurrentPageId][0];
		}
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		setTitle(pageData.m_sTitle, "", "");
	}
	
	@Override
	public void BackPage() {
		// For page type 1000, back shows the system quit dialog instead of leaving the page.
		if( pageData.m_nPageType != 1000 ){
			super.BackPage();
		}else{			
			onKeyUp(KeyEvent.KEYCODE_BACK);
		}
	}
	
	@Override
	public boolean onKeyUp(int p_nKeyCode) {
		// Returns true for every key, but only back does anything.
		boolean bReturn = true;
		if( KeyEvent.KEYCODE_BACK==p_nKeyCode ){
			if( null != m_pCallBack )
				m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
		}
		return bReturn;
	}
	
	public interface HqRadioViewPageCallBack{
		void setTitle();
	}

	/**
	 * Only page selection matters here; these two callbacks are left empty.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
}
