/*
 * Lays out a screen on a RelativeLayout and keeps its parts in protected fields: the keyboard,
 * progress views, toolbar, activity, content view and a shared Timer. After the layout is
 * inflated, setup runs through findTitleToolBars or findProgressKeyboard. That setup finds the
 * views by resource name and builds an AjaxWebClientUrlLis whose callback reads those fields back.
 * Lifecycle calls register the layout again with the push holder on resume and cancel the timer on
 * stop or destroy. IsBaseView sorts action IDs, the push handlers move to trade or detail pages,
 * and a quit flow closes every activity. getPageManager, getCanvasInterface, getTitleBar and
 * setTitle return null or do nothing here until a subclass overrides them.
 */
package cn.zalravel.tool.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.zalravel.tool.Keyboard.TztKeyBoardView;
import cn.zalravel.tool.dlg.MyDialog;

import ralterex.TztPushHome;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.PageManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.struct.operatstruct.AjaxWebClientUrlLis;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

import java.util.Timer;

public class tztRelativeLayoutBase extends RelativeLayout{
	public Rc record=Rc.GetIns();
	protected Context context;
	/**
	 * Page type passed to the toolbar in findTitleToolBars and returned by getPageType; nothing in
	 * this class assigns it, so it stays 0 unless a subclass sets it.
	 */
	protected int nPageType;
	
	protected ProgressBar m_vProgressBar;
	protected RelativeLayout m_vProgressLayout;
	protected TztKeyBoardView m_pKeyBoard;
	/**
	 * Timer shared with the callback; initTimer creates it and cancelTimer clears it, so it is
	 * null between those calls and callers of getTimer must check for null.
	 */
	protected Timer m_tTimer;
	protected tztActivityBase pActivity;
	/**
	 * Content view that keyboardScrollTo moves and that getCanvasInterface receives; this class
	 * never assigns it, so a subclass must set it, for example through setCommView in
	 * tztRelativeLayoutNew.
	 */
	protected View m_vCommView;
	protected boolean m_bShowTitle;
	
	protected NewToolBar m_vToolBar;
	
	/**
	 * Replaced by a new instance each time onCallBack runs, so each call to findProgressKeyboard
	 * drops the previous one.
	 */
	protected AjaxWebClientUrlLis pAjaxWebClientUrlLis;
	
	/**
	 * Returns null here; the callback built in onCallBack calls this method, so a subclass
	 * override is seen there too.
	 */
	public PageManager getPageManager(){
		return null;
	}
	
	/**
	 * Returns null here, so in this class cancelTimer skips CancelRefreshTimer and
	 * StartSystemQiutDialog shows no dialog outside SDK mode.
	 */
	public CanvasInterface getCanvasInterface(View v){
		return null;
	}
	
	public tztRelativeLayoutBase(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context=context;
	}
	public tztRelativeLayoutBase(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	public tztRelativeLayoutBase(Context context) {
		super(context);
		this.context=context;
	}
	
	/**
	 * The no-argument setup runs first and pActivity is stored afterwards, so code inside that
	 * setup still sees the old activity; the callback reads the field when it is called and so
	 * sees the new one.
	 */
	public void findTitleToolBars(tztActivityBase pActivity){
		findTitleToolBars();
		this.pActivity=pActivity;
	}
	public void findTitleToolBars(){
		setFocusable(true);
		setFocusableInTouchMode(true);
		m_bShowTitle=true;
		// The keyboard and progress views are looked up, and the callback is built, before the
		// toolbar is reloaded with the page type.
		findProgressKeyboard();
		// m_vToolBar is not looked up here; it stays null and this step is skipped until a
		// subclass or setToolBar supplies it.
		if(m_vToolBar!=null){
			//工具栏条加载
			m_vToolBar.reselHxscToolbar(nPageType);
		}
	}
	public View getTitleBar(){
		return null;
	}
	public void findProgressKeyboard(tztActivityBase pActivity){
		findProgressKeyboard();
		this.pActivity=pActivity;
	}
	
	public void findProgressKeyboard(){
		// findViewById returns null for any of these three IDs that the inflated layout lacks; the
		// progress methods check for null, while the getters return the null as is.
		m_pKeyBoard=(TztKeyBoardView)findViewById(Pub.getViewID(context,"tzt_keyboardview"));
		m_vProgressLayout=(RelativeLayout)findViewById(Pub.getViewID(context,"tzt_progressbarlayout"));
		m_vProgressBar=(ProgressBar)findViewById(Pub.getViewID(context,"tzt_progressbar"));
		onCallBack();
	}
	
	
	public void ChangeSkinType(){
		
	}
	
	
	/**
	 * Whenever TztPushHome.GetIns() returns an instance, this layout becomes its holder again on
	 * every resume, so the holder is the screen resumed most recently.
	 */
	public void onResume(boolean isPause){
		if(TztPushHome.GetIns()!=null){
			//更新Holder,重置上下文
			TztPushHome.GetIns().setHolder(this);
		}
	}
	public void onPause(){
		
	}
	/**
	 * onStop and onDestroy both cancel the timer; cancelTimer does nothing once the timer is null,
	 * so calling both is harmless.
	 */
	public void onStop(){
		cancelTimer();
	}
	public void onDestroy(){
		cancelTimer();
	}
	
	public Timer getTimer(){
		return m_tTimer;
	}
	
	public RelativeLayout getProgressLayout(){
		return m_vProgressLayout;
	}
	
	public ProgressBar getProgressBar(){
		return m_vProgressBar;
	}
	
	public TztKeyBoardView getKeyBoardView(){
		return m_pKeyBoard;
	}
	
	public Activity getActivity(){
		return pActivity;
	}
	
	public View getCommView(){
		return m_vCommView;
	}
	
	/**
	 * Moves m_vCommView up by giving it a negative top margin: nY = 120 sets topMargin to -120 and
	 * lifts the content 120 pixels, and nY = 0 puts it back. The cast needs the view's params to
	 * be RelativeLayout.LayoutParams.
	 */
	public void keyboardScrollTo(int nX,int nY){
		if(m_vCommView==null){return;}
		
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)m_vCommView.getLayoutParams();
		if(params!=null){
			params.topMargin=-nY;
			// The params are set again so that the changed margin triggers a new layout pass.
			m_vCommView.setLayoutParams(params);
		}
	}
	
	public void setValueByKeyBoard(tztEditText pInstance,int nChar){
		
	}
	
	/**
	 * The timer is created only once; Timer(true) runs its thread as a daemon, so that thread does
	 * not keep the process alive.
	 */
	public void initTimer(){
		if(m_tTimer==null){
			m_tTimer=new Timer(true);
		}
	}
	
	/**
	 * Stops the canvas refresh timer when getCanvasInterface returns an interface. purge then
	 * removes cancelled tasks and cancel ends the timer thread. The field is set to null so the
	 * next initTimer builds a new Timer, because a cancelled Timer cannot schedule tasks again.
	 */
	public void cancelTimer(){
		if(m_tTimer!=null){
			if(getCanvasInterface(m_vCommView)!=null){
				getCanvasInterface(m_vCommView).CancelRefreshTimer();
			}
			
			if(m_tTimer!=null){
				m_tTimer.purge();
				m_tTimer.cancel();
			}
			m_tTimer=null;
		}
	}
	
	/**
	 * True only when the bar exists and is VISIBLE; stopProgressBar sets it to GONE, after which
	 * this returns false.
	 */
	public boolean isProgressBar(){
		return(m_vProgressBar!=null && m_vProgressBar.getVisibility()==View.VISIBLE);
	}
	
	public void startProgressBar(){
		if(m_vProgressBar!=null){
			m_vProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void stopProgressBar(){
		if(m_vProgressBar!=null){
			m_vProgressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The callback's getters read the fields when they are called, not when the callback is built,
	 * so later assignments such as a new comm view or activity are seen. getTitleBar and
	 * getPageManager go through this object's methods, so subclass overrides apply.
	 */
	public void onCallBack(){
		pAjaxWebClientUrlLis=new AjaxWebClientUrlLis(new AjaxWebClientUrlLis.AjaxWebClientUrlLisCallBack() {
			
			@Override
			public View getTitleBar() {
				return tztRelativeLayoutBase.this.getTitleBar();
			}
			
			@Override
			public View getToolBar() {
				return m_vToolBar;
			}
			
			@Override
			public View getCommView() {
				return m_vCommView;
			}
			
			@Override
			public Activity getActivity() {
				return pActivity;
			}
			
			@Override
			public TztKeyBoardView getKeyBoard() {
				return m_pKeyBoard;
			}
			
			@Override
			public Timer getTimer() {
				return m_tTimer;
			}
				
			@Override
			public AjaxWebClientUrlLis getAjaxWebClientUrlLis() {
				return pAjaxWebClientUrlLis;
			}
			
			@Override
			public PageManager getPageManager() {
				return tztRelativeLayoutBase.this.getPageManager();
			}
			@Override
			public tztRelativeLayoutBase getTztRelativeLayout() {
				return tztRelativeLayoutBase.this;
			}
		});
	}
	
	public AjaxWebClientUrlLis getAjaxWebClientUrlLis(){
		return pAjaxWebClientUrlLis;
	}
	
	public void setTitle(String szMainTitle,String szSubTitle,String szExt){
		
	}
	
	public int getPageType(){
		return nPageType;
	}
	
	/**
	 * Returns true when Rc.cfg.ActionIsBaseView accepts the ID or the ID is in the switch list.
	 * For example, 1003 returns true at the switch. 1131 and 1287 count only when they equal
	 * m_nHomePage or ActionIsBaseView accepts them. A few IDs depend on edition checks, and every
	 * other ID falls back to ActionIsBaseView.
	 */
	public boolean IsBaseView(int nActionID){
		if(Rc.cfg.ActionIsBaseView(nActionID)){return true;}
		
		switch(nActionID){
			case 1003:
			case 1004:
			case 1006:
			case 1010:
			case 1011:
			case 1012:
			case 1013:
			case 1017:
			case 1018:
			case 1020:
			case 1021:
			case 1022:
			case 1025:
			case 1030:
			case 1035:
			case 1037:
			case 1107:
			case 1150:
			case 1151:
			case 1152:
			case 1153:
			case 1154:
			case 1155:
			case 1187:
			case 1188:
			case 1189:
			case 1190:
			case 1192:
			case 1193:
			case 1194:
			case 1196:
			case 1197:
			case 1198:
			case 1199:
			case 1200:
			case 1205:
			case 1206:
			case 1207:
			case 1209:
			case 1210:
			case 1211:
			case 1214:
			case 1215:
			case 1216:
			case 1217:
			case 1218:
			case 1236:
			case 1237:
			case 1238:
			case 1239:
			case 1240:
			case 1241:
			case 1242:
			case 1250:
			case 1251:
			case 1252:
			case 1253:
			case 1284:
			case 1285:
			case 1286:
			case 1288:
			case 1289:
			case 1501:
			case 1502:
			case 1511:
			case 1513:
			case 1518:
			case 1524:
			case 1525:
			case 1527:
			case 1528:
			case 1529:
			case 1530:
			case 1533:
			case 1534:
			case 1535:
			case 1536:
			case 1537:
			case 1542:
			case 1543:
			case 1544:
			case 1549:
			case 1550:
			case 1551:
			case 1552:
			case 1553:
			case 1554:
			case 1555:
			case 1556:
			case 1557:
			case 1558:
			case 1559:
			case 1560:
			case 1561:
			case 1562:
			case 1563:
			case 1598:
			case 1600:
			case 1601:
			case 1602:
			case 1603:
			case 1604:
			case 1605:
			case 1606:
			case 1607:
			case 1608:
			case 1609:
			case 1610:
			case 1612:
			case 1614:
			case 1615:
			case 1616:
			case 1617:
			case 1618:
			case 1619:
			case 1620:
			case 1621:
			case 1622:
			case 1623:
			case 1624:
			case 1625:
			case 1627:
			case 1630:
			case 1631:
			case 1632:
			case 1634:
			case 1635:
			case 1636:
			case 1638:
			case 1901:
			case 1902:
			case 1903:
			case 1904:
			case 1908:
			case 1909:
			case 1943:
			case 1944:
			case 1946:
			case 1950:
			case 1951:
			case 1959:
			case 1960:
			case 1961:
			case 1962:
			case 1963:
			case 1964:
			case 1965:
			case 1966:
			case 1968:
			case 1969:
			case 1970:
			case 1971:
			case 1979:
			case 1980:
			case 1981:
			case 2004:
			case 2005:
			case 2008:
			case 2115:
			case 2118:
			case 2149:
			case 2150:
			case 2157:
			case 2158:
			case 2159:
			case 2160:
			case 2161:
			case 2608:
			case 2609:
			case 2610:
			case 2611:
			case 2671:
			case 3017:
			case 4042:
			case 4075:
			case 4076:
			case 4077:
			case 4218:
			case 4219:
			case 4451:
			case 4480:
			case 4481:
			case 4482:
			case 4601:
			case 4714:
			case 4726:
			case 4739:
			case 4780:
			case 4781:
			case 4782:
			case 4783:
			case 10021:
			case 10061:
			case 10062:
			case 10064:
			case 10090:
			case 10110:
			case 10120:
			case 10422:
			case 10600:
			case 10601:
			case 10602:
			case 10603:
			case 10604:
			case 12032:
			case 12333:
			case 12334:
			case 12352:
			case 12396:
			case 12847:
			case 15031:
			case 15032:
			case 16010:
			case 16011:
			case 16016:
			case 17609:
			case 17610:
			case 17611:
			case 17612:
			case 17613:
			case 17614:
			case 17615:
			case 17616:
			case 17617:
			case 17618:
			case 17668:
			case 17669:
			case 17670:
			case 17996:
			case 50501:
			case 50502:
			case 50521:
			case 50523:
			case 50524:
			case 65534:
			case 65535:
			case 1061:
			case 1062:
			case 1115:
			case 1220:
			case 1221:
			case 1290:
			case 1291:
			case 1292:
			case 1293:
			case 1547:
			case 1900:
			case 1905:
			case 1906:
			case 1907:
			case 1953:
			case 1956:
			case 1957:
			case 2101:
			case 2102:
			case 2129:
			case 2130:
			case 2132:
			case 2134:
			case 2500:
			case 2536:
			case 2600:
			case 2601:
			case 2672:
			case 3003:
			case 3011:
			case 3515:
			case 4000:
			case 4019:
			case 4045:
			case 4046:
			case 4047:
			case 4048:
			case 4072:
			case 4073:
			case 4089:
			case 4201:
			case 4220:
			case 4233:
			case 4251:
			case 4351:
			case 4363:
			case 4454:
			case 4479:
			case 4551:
			case 4711:
			case 4731:
			case 4771:
			case 4792:
			case 4800:
			case 4891:
			case 4911:
			case 4912:
				return true;
			default:{
				// Reached only by IDs outside the case list; 1131 and 1287 return from here in
				// every case, and any other ID goes on to the checks below.
				if(nActionID==1131 || nActionID==1287){
					if(Rc.cfg.m_nHomePage!=nActionID){
						if(!Rc.cfg.ActionIsBaseView(nActionID)){
							return false;
						}
					}
					return true;
				}
			}
		}
		
		
		// These IDs are accepted only when IsGjscStyleHq is true, the general-edition flag is set,
		// or QuanShangID equals 1400.
		if(nActionID==2050
				||nActionID==2103
				||nActionID==2104
				||nActionID==2151
				||nActionID==2152
				){
			if(TztQuanShangIDCheck.IsGjscStyleHq()||Rc.cfg.pPageAttrSet.bIsGeneralEdition()||Rc.cfg.QuanShangID==1400){
				return true;
			}
		}
		
		// Accepted only when bIsGeneralEdition is true; 2050 can also pass the check above.
		if(nActionID==2001
				||nActionID==2050
				||nActionID==10090
				||nActionID==4020
				){
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
				return true;
			}
		}
		
		
		
		return Rc.cfg.ActionIsBaseView(nActionID);
	}
	
	/**
	 * In SDK mode no dialog is shown: DealDialogAction is called at once with page 916 and result
	 * 23, the one pair it acts on. Otherwise a yes/no MyDialog for page 916 is built only if a
	 * canvas interface exists, which in this base class it does not.
	 */
	public void StartSystemQiutDialog(){
		if(Rc.IsSDK()){
			DealDialogAction(916,23,"");
			return;
		}
		
		if(getCanvasInterface(null)!=null)
		new MyDialog(pActivity, getCanvasInterface(null),916, "",
				"您确定退出程序么？", MyDialog.Dialog_Type_YesNo);
	}
	
	/**
	 * szStockCode is split on '|'. The first field is stored as PARAM_STOCKCODE, and a second
	 * field of "2" opens 2152, while any other second field, or none, opens 2151. For example,
	 * "ABC|2" stores "ABC" and opens 2152. An empty string, or "|" (which splits to an empty
	 * array), opens 2151 without storing anything.
	 */
	public void OnFromPushGoToTrade(String szStockCode){
		CanvasInterface pView;
		// getTitleBar must return either a MyScrollView whose m_pView is a CanvasInterface, or a
		// CanvasInterface itself, for the cast to succeed.
		if(getTitleBar() instanceof MyScrollView){
			pView=(CanvasInterface)((MyScrollView)getTitleBar()).m_pView;
		}else{
			pView=(CanvasInterface) getTitleBar();
		}
		if(Pub.IsStringEmpty(szStockCode)){
			pView.ChangePage(2151, true);
			return;
		}
		
		String sArry[]=szStockCode.split("\\|");
		if(sArry==null || sArry.length<1){
			
			pView.ChangePage(2151, true);
			return;
		}
		
		TztDealPassParam.SetParam("PARAM_STOCKCODE", sArry[0]);
		if(sArry.length<2){
			pView.ChangePage(2151, true);
			return;
		}
		
		if(sArry[1].equals("2")){
			pView.ChangePage(2152, true);
			return;
		}else if(sArry[1].equals("1")){
			pView.ChangePage(2151, true);
			return;
		}else{
			pView.ChangePage(2151, true);
			return;
		}
	}
	/**
	 * The server ID is stored as PARAM_HTTPServer before the page changes, so page 1608 can read
	 * it; the page switcher is found the same way as in OnFromPushGoToTrade.
	 */
	public void OnFromPushGoToPushDeatail(String szServerid){
		TztDealPassParam.SetParam("PARAM_HTTPServer", szServerid);
		CanvasInterface pView;
		if(getTitleBar() instanceof MyScrollView){
			pView=(CanvasInterface)((MyScrollView)getTitleBar()).m_pView;
		}else{
			pView=(CanvasInterface) getTitleBar();
		}
		pView.ChangePage(1608, true);
		return;
	}
	
	/**
	 * Acts only on page 916 with result 23: it pops every activity through tztActivityManager and
	 * then calls DoExit with this view. Any other pair is ignored.
	 */
	public void DealDialogAction(int pageid,int nDialogActionResult,String szDialogData){
		if(nDialogActionResult==23&&pageid==916){
			tztActivityManager.popAllActivity();
			Rc.GetIns().DoExit(this);
		}
	}
}
