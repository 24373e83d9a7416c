/*
 * Shared base for page canvases: it keeps the current stock in static fields, derives line and
 * font metrics from the body rectangle, and supplies empty hooks (initData, createReq,
 * onKeyUp(int), setTitle and others) for subclasses to fill in. UI work is posted as numbered
 * messages to one Handler, which reads shared fields such as m_pReq, m_pDialog and
 * m_nHandlerPageType when each message is handled, not when it is posted. A server response flows
 * dealAfterGetData, message 10, initData, repaint; a page switch flows ChangePage, message 9,
 * ChangeInfoPage, record. A periodic Refresh task runs on the callback's Timer and is cancelled
 * before page changes and on back.
 */
package com.zalravel.android.simple.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.CrossLineView;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Random;
import java.util.Vector;

public class CanvasBase implements CanvasInterface
{
	public static final int m_nBorderPadding = 3; // 界面与边框的距离
	public tztRelativeLayout.RootContainerCallBack	m_pCallBack;
	/**
	 * Singleton from Rc.GetIns() that does the toasts, keyboard, title, dialogs and page switching
	 * for this canvas.
	 */
	public Rc record = Rc.GetIns(); //保存界面信息

	public LinearLayout m_mainLayout; //主框架
	public				CRect	m_pCanScrollRect; 	//大内容区 可滚动区域
	public				CRect	m_pHoleScrollRect; //整个图形区域 含虚线区等需画区域
	public				CRect	m_pBodyRect;//图形绘制区域
	
	/**
	 * Static, so one current stock is shared by every canvas; ResetStock is the method that
	 * changes the three values together.
	 */
	public static String m_StockCode="1A0001";//当前代码
	public static int m_byteStockType=0;//当前品种	
	public static String m_StockName = "上证指数"; // 当前名称
	
	/* attribute */
	public		PageData					pageData = new PageData();		// 界面信息
	public		int					m_nPriceLabelMinY;	//价格显示坐标最小值
	public		int					m_nScrollType;
	public		boolean				m_bIsLayout;
	public		int					m_nPressDownX;//点下时X坐标
	public		int					m_nPressDownY;//点下时Y坐标
	public		int					m_nTouchDeltaX;//X轴移动量
	public		int					m_nTouchDeltaY;//Y轴移动量
	public		boolean				m_bFirstDraw;//首次绘图
	public		String[][]			m_arrButton;
	
	/*Graphics*/
	public		Graphics			m_pGraphics = new Graphics();
	
	/**
	 * Static and rewritten by each instance's InitFont, so it holds the value from the most
	 * recently initialised canvas.
	 */
	private		static int			m_nFontHeight;				/*字体高度*/
	private		int					m_nALineHeight;      //每行高度
	private 	int 				m_nBodyLineCount;   /*包含标题和状态栏在内的行数 就是内容区域能放下多少行*/
	private		int					m_nScrollWidth = 0;
	/**
	 * Fixed at construction as 2 dip in pixels; GetDrawFontY subtracts it to lift text inside its
	 * row.
	 */
	public		final int 			m_nFontHeightPaddY = record.Dip2Pix(2);	//绘制文字时的Y坐标偏移量
	public		int					m_nWillHorScroll = 0;
	public		boolean				m_bMotion;
	public		boolean				m_bAddUserStock;  //是否从自选股添加
	
	/*Req*/
	public		Req					m_pReq;
	/**
	 * Set by showProgressBar, ChangeInfoPage and sendData; onKeyUp and SetReqErrorMsg read it to
	 * hide a still-running progress bar.
	 */
	public		boolean				m_bHaveSending;//正在发送数据
	public		boolean				n_bErrorBack;//错误返回
	public		boolean				m_bReqErrorBack;//错误返回
	public		String				m_sToastErrMsg;
	
	/*Timer*/
	public		Refresh			 	RefreshTimer;	
	
	/*mouse*/
	public		long				m_lPressDownTime;			//鼠标按下时刻
	
	/*commandmodel*/
	public		boolean				m_bCommandModel;			// 命令模式，现在主要是ctrl键是否按下
	public		boolean				m_bTouchDownNotUp;			//是否按下鼠标按键没有放开
	public		MyDialog			m_pDialog;//提示信息
		
	/**
	 * Pixel threshold for isVerticalMotion and isHorizeMotion; the test is strict, so a delta of
	 * exactly 5 is not motion.
	 */
	public final int MOTIONLEN = 5;//最终移动距离
	
	protected	int			_nCurrentHaveFixLineDataLen; //虚拟线上开区盘平线
	protected	boolean				_bIsOutDealFixLine;// 是否是外盘与开盘价平线
	protected	int					m_n0neLevelMaxWidth;	//一级菜单文字最大宽度
	protected	int					m_nMenuRectHeight;		//菜单矩形框的高
	protected	int					m_nTwoLevelMaxWidth;	//二级菜单文字最大宽度
	protected   TztTableFixLineListener  _pTztTableFixLineListener;
	protected   TztTableScrollPageListener	_pTztTableScrollPageListener;

	public boolean m_bInLandScape;
	
	public boolean n_bInputModel;
	public GjscHqBitmap m_pNewHqBitmap;
	public CrossLineView m_pCrossLineView;
	public boolean n_bErrorModel;
	
	public int nDeltaX;
	public int nDeltaY;

	/*flag*/
	public boolean				m_bHandlerSavePage;
	public boolean				m_bShowOverLayTrend;
	public int					m_nHandlerPageType;
	/**
	 * 构造一个canvas
	 */
	public CanvasBase(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, CRect pRect, int nMenuRectHeight, boolean bIsLayout)
	{
		m_pCallBack = pCallBack; //主框架
		// On phone a new CRect is built from pRect; otherwise the caller's instance is used as the
		// body rect itself.
		if (Rc.cfg.IsPhone)
			m_pBodyRect = new CRect(pRect);//内容区域高
		else
			m_pBodyRect = pRect;
		n_bErrorModel = false;
		m_bReqErrorBack=true;
		// The handler field initializer has already run before this body, so the message 5 posted
		// by setScrollRect has a handler to go to.
		setScrollRect(); //设置可滚动的高
		InitFont(); //初始化字体
	}
	/**
	 * 构造一个canvas
	 */
	public CanvasBase(Context context, tztRelativeLayout.RootContainerCallBack pCallBack, CRect pRect, boolean bIsLayout)
	{
		m_pCallBack = pCallBack;
		if (Rc.cfg.IsPhone)
			m_pBodyRect = new CRect(pRect);
		else
			m_pBodyRect = pRect;
		n_bErrorModel = false;
		m_bReqErrorBack = true;
		setScrollRect();
		InitFont();
	}
	
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread constructing the
	 * canvas and handles messages there in posting order.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0: //刷新
			case 1:
			case 2:
			case 3:
				// Codes 0 to 3 all show the pending toast once and clear it, so a later repaint
				// does not show the same text again.
				if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
					record.showToast(m_sToastErrMsg);
					m_sToastErrMsg = "";
				}
				break;
			case 4:
				m_pCallBack.stopProgressBar();//暂停自定义刷新进度条
				record.CloseSysKeyBoard();//关闭系统键盘
				// Outside the SDK build, with no activity left on the stack and not already on the
				// start page, back goes to the start page without saving history; every other case
				// pops the current activity.
				if ((!Rc.IsSDK())&&(tztActivityManager.isStackEmpty()) && (pageData.m_nPageType != Pub.m_nStartHomePage)) {
					ChangePage(Pub.m_nStartHomePage, false);
				} else
					tztActivityManager.popActivity(m_pCallBack.getActivity(), true);
				break;
			case 5:
				// Only a MyScrollView callback is redrawn, over the band from body left to right
				// and from 0 to the bottom of the whole scroll rect.
				if (m_pCallBack != null && m_pCallBack instanceof MyScrollView) {
					((MyScrollView) m_pCallBack).refresh(true, m_pBodyRect.left, 0, m_pBodyRect.right, m_pHoleScrollRect.bottom);
				}
				break;
			case 6:
				m_pCallBack.startProgressBar(); //开启自定义刷新进度条
				RefreshLayout();
				break;
			case 7:
				m_pCallBack.stopProgressBar();
				RefreshLayout();
				break;
			case 8: //起对话框
				if(m_pDialog != null)
				{
					// Type 922 uses the boolean constructor, 927 and 929 pass the stock code given
					// to startDialog, and any other type passes the button flags; the request is
					// then cleared.
					switch (m_pDialog.m_sErrorType) {
						case 922:
							new MyDialog(m_pCallBack.getActivity(), CanvasBase.this,
									true, m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
									m_pDialog.m_sErrorContent);
							break;
						case 927:
						case 929:
							new MyDialog(m_pCallBack.getActivity(), CanvasBase.this,m_pDialog.m_sErrorType,
									m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent,m_pDialog.m_sErrorStockCode);
							break;
						default:
							new MyDialog(m_pCallBack.getActivity(), CanvasBase.this,m_pDialog.m_sErrorType,
									m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent,m_pDialog.m_nBtnType);
							break;
					}
					resetDialog();
				}
				break;
			case 9: 
				// Uses the type and save flag most recently stored by ChangePage at the moment
				// this runs.
				ChangeInfoPage(m_nHandlerPageType, pageData.m_sInfoString, m_bHandlerSavePage);
				break;
			case 10: 	
				doDealAfterGetData(m_pReq);//网络返回后的主界面的后续操作 处理函数
				break;
			case 11: 
				ChangePage(1600, false);
				break;
			case 15:
				record.AutoLogin(CanvasBase.this);
				break;
			case 16:
				doSaveReqToDB(m_pReq);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * currency graphics
	 * @param g Graphic
	 */
	public synchronized void CreateDataImage(Graphics g)
	{
	}
	
	public synchronized void CreateOverlayDataImage(Graphics g) {
	}
	/**From CanvasInterface*/
	@Override
	public void repaint() {
		// Only posts code 0, which shows any pending toast.
		handler.sendMessage(Message.obtain(handler, 0));
	}
	
	@Override
	public void BackPage() {
		// While the soft keyboard is showing, back only hides it and stops here; the timer, page
		// and push list are left unchanged.
		if(!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()) && m_pCallBack.getKeyBoard().isShowing()){
			m_pCallBack.getKeyBoard().hideKeyboard();
			return;
		}
		CancelRefreshTimer();
		handler.sendMessage(Message.obtain(handler,4));
		// 回退也清空自动推送的列表数据
		record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
	}
	
	@Override
	public void showErrorMessage(String strError, int nIndex) {
		// Indices 0 to 3 show the text as a toast; other indices trigger their own handler actions
		// and leave the text waiting for the next 0 to 3 message.
		m_sToastErrMsg = strError;
		handler.sendMessage(Message.obtain(handler, nIndex));
	}
	
	public void RefreshLayout() {
		handler.sendMessage(Message.obtain(handler, 5));
	}
	
	public void showProgressBar(boolean bHave) {
		int nIndex;
		if (bHave)
			nIndex = 6;
		else
			nIndex = 7;
		// The flag is updated at once, while the bar itself changes only when message 6 or 7 is
		// handled.
		m_bHaveSending = bHave;

		handler.sendMessage(Message.obtain(handler, nIndex));
	}
	
	@Override
	public void startDialog(int nFlags, String title, String content, int ButtonFlags) {
		startDialog(nFlags, title, content, null, ButtonFlags);
	}
	
	public void startDialog(int nFlags, String title, String content ,String drawString, int ButtonFlags) {
		// Empty or whitespace-only content shows nothing, except for type 922, which may open with
		// no content.
		if(nFlags!=922&&(Pub.IsStringEmpty(content)||Pub.IsStringEmpty(content.trim())))
			return;

		// The stock code is set before the post, so code 8 always sees it.
		MyDialog pDialog = new MyDialog();
		pDialog.m_sErrorType=nFlags;
		pDialog.m_sErrorTitle=title;
		pDialog.m_sErrorContent=content;
		pDialog.m_nBtnType=ButtonFlags;
		pDialog.m_sErrorStockCode = drawString;
		m_pDialog = pDialog;
		// A type of 0 or below stores the request in m_pDialog but posts nothing, so no dialog
		// opens.
		if(pDialog.m_sErrorType>0)
			handler.sendMessage(Message.obtain(handler, 8));
	}
	
	public void resetDialog(){
		m_pDialog=null;
	}

	public final void InitFont() {
		// getFontHeight(int) returns its argument, so the font height is the HQ font size
		// unchanged.
		m_nFontHeight = getFontHeight(record.getHqFont()); //取列表字体的高度
		if (m_pCallBack == null)
			return;
		m_nALineHeight = record.Dip2Pix((record.m_nLineHeight)+6);//每行高度=行高+6

		//内容区域能放下多少行
		m_nBodyLineCount = (m_pBodyRect.Height()) / m_nALineHeight;//内容区域高/每行高度 = 几行

		if (m_nBodyLineCount == 0)//不够一行 至少放下一行
			m_nBodyLineCount = 1;
		if (pageData.m_nPageType == 1505 && m_nBodyLineCount == 5) {
		}
	}

	public void setGraphicsDefault()/*恢复Gs默认设置*/{
		m_pGraphics.SetTextSize(record.getMainFont());
		m_pGraphics.SetLineWidth(Graphics.nDefaultLineWidth);
		m_pGraphics.setAntiAlias(true);
	}
	
	public void setTrendImageStyle()
	{
		// Line width comes from the trend layout settings; setGraphicsDefault undoes this after
		// drawing.
		m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());//设置画线宽度
		m_pGraphics.setAntiAlias(true);
	}
	
	public void setTrendStringStyle()
	{
		m_pGraphics.SetTextSize(record.getHqFont());//设置字体大小
		m_pGraphics.SetLineWidth(1);
		m_pGraphics.setAntiAlias(true);
	} 
	
	public static int getFontHeight(){
		return Rc.GetIns().Dip2Pix(12);
	}
	
	public int getTrendStringLineHeight()
	{
		setTrendStringStyle();
		// Also switches m_pGraphics to the trend string style as a side effect; the result is the
		// HQ font size plus 3.
		return (getFontHeight(record.getHqFont())+3);
	}
	
	public float getStringWidth(String s){
		if(s == null)
			return 0;
		return m_pGraphics.stringWidth_pjl(s, record.getHqFont());
	}
	
	public float getStringWidth(String s,int nFSize){
		if(s == null)
			return 0;
		return m_pGraphics.stringWidth_pjl(s, nFSize);
	}
	
	public int getRGBColor(int r, int g, int b){
		return Color.rgb(r, g, b);
	}
	
	/**按最大宽度把字符串拆成多行，遇换行符强制换行*/
	public final Vector<String> StringToVector(String szString, int nMaxWidth){
		Vector<String> vetResult = new Vector<String>();
		if(szString == null) {
			return vetResult;
		}
		float nSumLen = 0;
		int nLastPoint = 0;
		int nPoint = 0;
		char[] s = new char[1];

		for (int i = 0; i < szString.length(); i++) {
			s[0] = szString.charAt(i);
			if (s[0] == '\r')
				continue;
			if (s[0] == '\n') {
				vetResult.addElement(szString.substring(nLastPoint, nPoint
						+ nLastPoint));
				nSumLen = 0;
				nLastPoint = i + 1;
				nPoint = 0;
				continue;
			}
			//当前字符的宽度
			float nLenTmp = getStringWidth("" + s[0]);
			nSumLen+=nLenTmp;
			// The char that overflows is not added to the emitted line; it opens the next one with
			// its own width as the running sum.
			if(nSumLen > nMaxWidth) {
				vetResult.addElement(szString.substring(nLastPoint, nPoint + nLastPoint));
				nLastPoint = i;
				nSumLen = nLenTmp;
				nPoint = 0;
			}
			nPoint++;
		}
		if (nPoint > 0) {
			vetResult.addElement(szString.substring(nLastPoint, nPoint + nLastPoint));
		}
		return vetResult;
	}
	
	public void DrawSelItem(Graphics g, int x, int y, int nWidth, int nHeight, int color){
		// Draws only when the configured ID is 1602; DrawItem below also draws for the Gjsc HQ
		// style. Both fill from one pixel above y and restore the default style afterwards.
		if (Rc.cfg.QuanShangID == 1602){
			setTrendImageStyle();
			g.setColor(color);
			g.fillRect(x, y - 1, nWidth, nHeight);
			setGraphicsDefault();
		}
	}
	
	public void DrawItem(Graphics g, int x, int y, int nWidth, int nHeight, int color){
		if (Rc.cfg.QuanShangID == 1602 || TztQuanShangIDCheck.IsGjscStyleHq()){
			setTrendImageStyle();
			g.setColor(color);
			g.fillRect(x, y - 1, nWidth, nHeight);
			setGraphicsDefault();
		}
	}

	//画底边线
	public void drawLineBase(Graphics g,int y,int startIndex,int endIndex){
		g.setColor(Pub.GridBaseLineColor);
		setTrendImageStyle();
		// Overrides the trend line width set just above with 2 for this one line.
		g.SetLineWidth(2);//宽度2
		g.drawLine(startIndex, y, endIndex, y);
		setGraphicsDefault();
	}
	
	/**
	 * 行情.PAD版 画行情价格边线
	 */
	public void drawPadQuotePriceBoder(Graphics graphics, int x, int y) {
		graphics.setColor(Rc.cfg.IsPhone?
				0xFF2B2B2B:Pub.GridBaseLineColor);
		// Example: x=10, y=20, body width 480, whole-rect bottom 300 gives a rectangle 470 wide
		// and 279 high starting at (10,21).
		graphics.drawRect(x, y + 1, m_pBodyRect.Width() - x, m_pHoleScrollRect.bottom - 1 - y);
	}
	
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent msg) {
		boolean bHandleKeyUp = true;
		// The menu key is never forwarded to the subclass hook; every key reports handled.
		if(nKeyCode != KeyEvent.KEYCODE_MENU){
			onKeyDown(nKeyCode);
		}
		return bHandleKeyUp;
	}
	
	@Override
	public boolean onKeyUp(int nKeyCode, KeyEvent msg) {
		boolean bHandleKeyUp = true;
		if(nKeyCode != KeyEvent.KEYCODE_MENU){
			// An open popup takes the key-up: it is closed and the key goes no further.
			if(record.isPopWndShow()){
				record.ClosePopupWindow();
			} else{
				if(m_bHaveSending)
					showProgressBar(false);
				onKeyUp(nKeyCode);
			}
		}
		return bHandleKeyUp;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRet = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: //动作按下
			m_nPressDownX = (int) (event.getX());//X坐标
			m_nPressDownY = (int) (event.getY());//Y坐标
			m_lPressDownTime = System.currentTimeMillis();//点下时间
			break;
		case MotionEvent.ACTION_MOVE: //移动位置
			// Both coordinates at 0 mean no press was recorded, so this move becomes the origin
			// and no delta is computed for it.
			boolean bFirstMove = ((m_nPressDownX == 0) && (m_nPressDownY == 0));
			if (m_nPressDownX == 0){
				m_nPressDownX = (int) (event.getX());
			}
			if (m_nPressDownY == 0){
				m_nPressDownY = (int) (event.getY());
			}
			
			if(bFirstMove){
				return bRet;
			}
			
			// Deltas are press point minus current point, so moving the finger up or left gives
			// positive values.
			m_nTouchDeltaX = m_nPressDownX - (int) (event.getX());//X轴的移动距离
			m_nTouchDeltaY = m_nPressDownY - (int) (event.getY());//Y轴的移动距离
			break;
		case MotionEvent.ACTION_UP://动作停止
			m_nTouchDeltaX = m_nPressDownX - (int) (event.getX());
			m_nTouchDeltaY = m_nPressDownY - (int) (event.getY());
			break;
		}
		return bRet;
	}
	
	@Override
	public void createBackReq(boolean bBack){
		setTitle();
		setToolBar();
	}
	
	/**
	 * 组织头部信息
	 * @param sTabName 第一个菜单栏名称
	 * @param sTabTwoName 第二个菜单栏名称
	 * @param sTabThree 第三个菜单名称
	 */
	public void setTitle(String sTabName, String sTabTwoName, String sTabThree){
		if(m_pCallBack==null) return;
		if (record.IsCanSetTitle(pageData.m_nPageType, null) == false)
			return;
		// 特定券商的交易页面标题带上账号
		if (Rc.cfg.QuanShangID == 2800 && pageData.m_nPageType >= 2101
				&& pageData.m_nPageType != 4020 && Rc.curAccount != null) {
			sTabName = record.getGtjaTitleWithAccount(sTabName);
		}
		record.setTitle(m_pCallBack, sTabName, sTabTwoName, sTabThree, this);
	}

	@Override
	public void setTitle(){ //设置标题
		
	}
	
	@Override
	public synchronized void getData(Req pReq)	throws Exception {
		
	}

	@Override
	public byte[] setData(Req pReq) throws Exception {
		return null;
	}
	
	@Override
	public void sendData(boolean bBackGround, boolean bShowProgressBar,	int nIndex) {
		// Only 0 starts and 100 stops the progress bar; any other index does nothing here.
		if(nIndex == 0){
			showProgressBar(true);
		}
		else if (nIndex == 100)
		{
			m_bHaveSending = false;
			showProgressBar(false);
		}
	}
	
	@Override
	public void SetReqErrorMsg(String szMsg, int nReqID, Req pReq) {
		//超时或其他错误处理...
		if (m_bHaveSending)
			sendData(false, true, 100);

		if (nReqID == -1)//网络异常
			return;

		// Messages are shown only for foreground requests, so pReq must be non-null whenever szMsg
		// is non-empty.
		if (!(Pub.IsStringEmpty(szMsg))/*服务器没有返回信息*/&& pReq.IsBg == false) {
			// A negative errorNo shows a dialog typed by the page; otherwise a toast is shown.
			if(pReq.errorNo < 0){
				startDialog(pageData.m_nPageType, "", szMsg, 3);
			} else
				showErrorMessage(szMsg, 0);
		}
	}
	
	/**
	 * 返回后的数据处理
	 * */
	public void dealAfterGetData(Req pReq)  throws Exception{
		// The request is kept in a shared field; message 10 passes whatever m_pReq holds when it
		// runs.
		m_pReq = pReq;
		handler.sendMessage(Message.obtain(handler,10));
	}
	
	public void doDealAfterGetData(Req pReq){
		
		try {
			// A failing initData is logged and the canvas is still repainted.
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));//记录错误日志
		}
		repaint();
	}
	
	@Override
	public void onbtnClicked(tztButtonClickStruct pButtonClickStruct) {
		// 1108 refreshes in place, 1514 is ignored, 1100, 1101, 1104 and 1105 are replayed as
		// key-ups, and everything else switches page with history saved.
		switch (pButtonClickStruct.m_nAcrion) {
		case 1108:
			createReq(false); ///	刷新单独处理
			break;
		case 1012:
			// Clears any title passed by an earlier page before switching.
			TztDealPassParam.SetParam("PARAM_TITLE", "");
			ChangePage(pButtonClickStruct.m_nAcrion, true);
			break;
		case 1514:
			break;
		case 2103:
		case 2151:
			// The trade pages open with the currently shown stock code as the global trade stock.
			Rc.SetTradeStock(m_StockCode);	//进入前将全局委托代码置成当前代码
			ChangePage(pButtonClickStruct.m_nAcrion, true);
			break;
		case 1100: //上滚
			onKeyUp(1100);
			break;
		case 1101:
			onKeyUp(1101);
			break;
		case 1104:
			onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
			break;
		case 1105:
			onKeyUp(KeyEvent.KEYCODE_BACK); //按返回键处理
			break;
		default:
			ChangePage(pButtonClickStruct.m_nAcrion, true);
			break;
		}
	}


	public static int GetFontHeight() {
		return m_nFontHeight;
	}

	public int GetDrawFontY() {
		/*每个画字行的Y坐标偏移量 = 行高加字体高再除2-偏移量*/
		return (GetALineHeight() + GetFontHeight()) / 2 - m_nFontHeightPaddY;
	}

	public int GetBodyHeight() {
		/*内容区域的高*/
		return m_pBodyRect.Height();
	}

	public int GetBodyLineCount() {
		/* 包含标题和状态栏在内的行数 就是内容区域能放下多少行*/
		return m_nBodyLineCount;
	}

	public int GetALineHeight() {
		/*每行高度*/
		return m_nALineHeight;
	}

	public int GetBodyWidth() {
		/*内容区域的宽*/
		return m_pBodyRect.Width() - m_nScrollWidth;
	}
	
	public int GetBodyTop() {
		/*获取内容区域的顶部*/
		return m_pBodyRect.top;
	}

	public int GetToolBarTop() {

		// The tool bar starts where the body ends.
		return m_pBodyRect.top + m_pBodyRect.Height();
	}

	public void dealTouchMotion() {
		/*按滑动方向转成按键处理*/
		if (m_nScrollType == 1) {//上下滑动
			// Example: pressed at y=300, released at 360 gives delta -60, so vertical scrolling
			// sends 1100; a release at 240 gives +60 and sends 1101.
			onKeyUp(m_nTouchDeltaY < 0 ? 1100 : 1101);
		} else if (m_nScrollType == 2) {//左右滑动
			onKeyUp(m_nTouchDeltaX < 0 ? KeyEvent.KEYCODE_DPAD_LEFT
					: KeyEvent.KEYCODE_DPAD_RIGHT);
		}
	}
	
	@Override
	public boolean onKeyDown(int nKeyCode){
		return true;
	}
	
	@Override
	public boolean onKeyUp(int nKeyCode){
		return true;
	}
	
	public boolean isVerticalMotion(){
		if(Math.abs(m_nTouchDeltaY)> MOTIONLEN)//移动开始
			return true;
		else
			return false;
	}
	public boolean isHorizeMotion(){
		if(Math.abs(m_nTouchDeltaX)> MOTIONLEN)//移动开始
			return true;
		else
			return false;
	}
	
	@Override
	public void createReq(boolean bBack){
	}
	
	/**不使用联动数据的情形*/
	public void createReqWithoutLink()
	{
		try {
			// Runs initData on the calling thread, unlike dealAfterGetData, which defers it to the
			// handler.
			initData(); //对数据只是本地变换，所以直接交由initData方法
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));//记录错误日志
		}
		m_bHaveSending = false;
		repaint();		
	}
	
	public void setStrReq(String strFuncNo)	{
	}
	
	/**切换页面
	 * 
	 * @param nType
	 *            切换动作类型
	 * @param bSavePage
	 *            是否需要报存当前页面到历史堆栈中，一般为true
	 */
	@Override
	public void ChangePage(int nType, boolean bSavePage) {
		// With ID 1602 the timer is cancelled right away; otherwise ChangeInfoPage cancels it when
		// message 9 runs.
		if(Rc.cfg.QuanShangID == 1602)
			CancelRefreshTimer();
		// Stored in fields, not in the message, so two quick calls both switch to the later call's
		// values.
		m_nHandlerPageType = nType;
		m_bHandlerSavePage = bSavePage;
		handler.sendMessage(Message.obtain(handler,9));
	}

	public void AutoLogin() 
	{
		handler.sendMessage(Message.obtain(handler, 15));
	}
	
	/***异步保存返回数据到数据库***/
	public void setSaveReqToDB(Req reqobj){
		// Like dealAfterGetData, the handler passes the field's value at handling time to
		// doSaveReqToDB.
		m_pReq = reqobj;
		handler.sendMessage(Message.obtain(handler,16));		
	}
	public void doSaveReqToDB(Req reqobj) {
	}
	
	/**切换页面并携带信息
	 * 
	 * @param nType
	 *            切换动作类型
	 * @param sInfoString
	 *            携带信息
	 * @param bSavePage
	 *            是否需要报存当前页面到历史堆栈中
	 */
	public void ChangeInfoPage(int nType, String sInfoString, boolean bSavePage) 
	{
		// Marks a send in progress, stops the refresh timer and lets the subclass drop its data
		// before record builds the next page.
		m_bHaveSending = true;
		CancelRefreshTimer();
		removeData();
		record.ChangeInfoPage(this, m_pCallBack, m_pBodyRect, nType, sInfoString, bSavePage);
	}
	
	/**强制换股函数
	 * eg:m_byteStockType、m_StockCode、m_StockName*/
	public static void ResetStock(String StockCode, String StockName, int StcokType)
	{				
		// StockCode must be non-null. Example: ResetStock("  X1 ", "", 2) stores code "X1", clears
		// the name and sets type 2; a blank code keeps the old code and name unless a name is
		// given.
		if(!Pub.IsStringEmpty(StockCode.trim())) {
			m_StockCode = StockCode.trim();
			if(Pub.IsStringEmpty(StockName))
				m_StockName = "";
		}
		if(!Pub.IsStringEmpty(StockName))
			m_StockName = StockName.trim();
		m_byteStockType = StcokType;
	}

	public void removeData() {
	}
	
	/**
	 * 返回走势界面
	 */
	public void ChangeToTrendPage(){
		// Only phones switch; page 1182 goes to 1598, an out-fund stock type read from FormBase to
		// 1601, and anything else to 1600, all with history saved.
		if(Rc.cfg.IsPhone){
			TztDealPassParam.SetParam("PARAM_STOCKCODE", m_StockCode);
			TztDealPassParam.SetParam("PARAM_STOCKTYPE", String.valueOf(m_byteStockType));
			TztDealPassParam.SetParam("PARAM_STOCKNAME", m_StockName);
			if(pageData.m_nPageType == 1182){
				ChangePage(1598, true);
			}
			else if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
				ChangePage(1601, true);
			} else {
				ChangePage(1600, true);
			}
		}
	}

	public byte[] setHelp(Req pReq,String sContactID) throws Exception {
		// Only fills the request; the method always returns null as its payload.
		pReq.addFunction();
		pReq.SetString("ContactID",sContactID);
		return null;
	}
	
	public boolean getHelp(Req pReq) throws Exception {
		
		String str = pReq.Ans.GetString("Grid");
		if(str==null || str.length()==0)
			return false;

		// Skips the first '|' field, then takes the next two as title and content: "x|Tip|Body|"
		// gives title "Tip" and content "Body". A missing '|' after either field makes substring
		// throw, and the exception leaves this method.
		str = str.substring(str.indexOf('|')+1);
		String title = str.substring(0,str.indexOf('|'));
		str = str.substring(str.indexOf('|')+1);
		String content = str.substring(0,str.indexOf('|'));
		
		startDialog(pageData.m_nPageType,title,content,3);
		return true;
	}
	
	/**从CanvasInterface导入*/
	@Override
	public void setScrollRect() {
		// Both rects become the same object as the body rect, so resizing the body moves all
		// three.
		m_pCanScrollRect = m_pBodyRect;
		m_pHoleScrollRect = m_pBodyRect;
		RefreshLayout();
	}
	
	/**从CanvasInterface导入
	 * 
	 * @param nTime
	 *            定时时间 单位秒
	 * @param canvasInterface
	 *           当前界面
	 */
	@Override
	public void StartRefreshTimer(CanvasInterface canvasInterface, int nTime) {
		// Any earlier task is cancelled first, so at most one Refresh task from this canvas is
		// scheduled.
		if(RefreshTimer != null)
			CancelRefreshTimer();
    	if(m_pCallBack == null){
    		return;
    	}
    	if(m_pCallBack.getTimer() == null) {
    		m_pCallBack.initTimer();
    	}else {
    		m_pCallBack.getTimer().purge(); //清除cancel后一些无用对象
    	}
		
		RefreshTimer = new Refresh(canvasInterface, 0, 0); //刷新内部类功能实现实例
		long longTime = nTime * 1000; //一次发请求周期的毫秒值
		// Example: nTime 10 gives a first run 6000 to 13999 ms away and a run every 10000 ms
		// after; with nTime 2 the sum can be negative and Math.max makes it 0. nTime 0 gives a
		// zero period, which Timer rejects, and the exception is printed.
		int i = new Random().nextInt(8000) - 4000; //首次刷新的随机偏移，-4000到3999毫秒
		try {
			m_pCallBack.getTimer().schedule(RefreshTimer, Math.max(0, longTime + i), longTime); //刷新
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**从CanvasInterface导入
	 */
	@Override
	public void CancelRefreshTimer() {
		if(RefreshTimer != null)
		{
			RefreshTimer.cancel();
			RefreshTimer = null;
		}
		// m_pCallBack must be non-null here, since getTimer is called without a check.
		if(m_pCallBack.getTimer() != null)
			m_pCallBack.getTimer().purge();
	}

	/**把按3-3-2位压缩的颜色展开成RGB颜色*/
	public void rgb(int[] rgb) {	
		if(rgb==null)
			return;
		
		// Null input leaves pageData.m_pRGB as it was; otherwise it is replaced by a new array of the
		// same length.
		pageData.m_pRGB=new int[rgb.length];

		for(int i=0;i<rgb.length;i++){			
			// Each channel is spread over 0 to 252 by repeating its bits. Example: 255 gives r=7,
			// g=7, b=3, so (7*9)*4 = 252 for red and green and (3*21)*4 = 252 for blue; 0 gives
			// black.
			int r=(rgb[i]>>5)%8;
			int g=(rgb[i]>>2)%8;
			int b=rgb[i]%4;
			
			pageData.m_pRGB[i]=getRGBColor(((r<<3)+r)*4,((g<<3)+g)*4,((b<<4)+(b<<2)+b)*4);
		}
	}
	/**默认画面定制一般调用此函数*/
	public void fillAlphaRoundRect(Graphics g, CRect rect,int fColor,int bColor){
		setTrendImageStyle();
		g.setColor(fColor);
		// Fills fully opaque with the fill colour, then outlines with the border colour.
		g.FillRoundAlphaRect(rect,255);	
		g.setColor(bColor);
		g.DrawRoundRect(rect);
	}
	
	/**添加自选股*/
	public void addSelfStock(boolean Enable)
	{
		// record decides from the existence flag whether the current stock is added or removed.
		boolean selfbup = record.ExistLocalSelfStock();//检测当前股是否是自选股
		StockStruct tmp = new StockStruct(m_StockName,m_StockCode,m_byteStockType);//创建对象用来存贮行情股票名字 代码 类型
		record.EditLocalSelfStock(selfbup,tmp);
	}
	
	
	/**
	 * 获取当前页面值
	 */
	@Override
	public int getPageType() {
		return pageData.m_nPageType;
	}
	/**
	 * 获取当前canvas的DD对象
	 */
	@Override
	public PageData getPageData(){
		return pageData;
	}
	@Override
	public void createHqAutoPushReq(boolean bBack, String sStockCode) {
		// The stock code is not used; both push paths simply rebuild the page request.
		createReq(bBack);
	}
	@Override
	public void resetRegisterStockWhenOnConnected(boolean bBack) {
		createReq(bBack);
	}
	public void setHotNotification() {
	}
	
	@Override
	public void initData() {
	}
	
	public int getStockType() {
		return m_byteStockType;
	}
	
	public static int getFontHeight(int nFontSize) {
		// Returns its argument, unlike getFontHeight(), which returns 12 dip in pixels.
		return nFontSize;
	}
	
	@Override
	public void DealDialogAction(int nAction, int nAction2, String Mess) {
		
	}
	/**
	 * 设置走势、五档界面指标
	 */
	@Override
	public void setTechType(int techType) {
		
	}
	
	public void TurnPage(boolean bNext) {
		
	}
	/**设置走势界面是否显示叠加走势*/
	public void setShowOverLayTrend(boolean bShow, StockStruct stockStruct) {
		m_bShowOverLayTrend = bShow;
	}
	/**获取走势界面是否显示叠加走势*/
	public boolean getShowOverLayTrend(){
		return m_bShowOverLayTrend;
	}
	public StockStruct getCurrStockStruct() {
		return null;
	}
	@Override
	public void setValueFormDialog(int Action, String Value, int nLimit) {
	}
	public void setHotButtonBy1901(int nResult, String ansString) {
	}
	@Override
	public void ResizePage(CRect rect2, String Mess) {
		
	}
	@Override
	public View createPage(Activity cont, tztRelativeLayout.RootContainerCallBack llcallback,
			int type, CRect rect) {
		return null;
	}
	@Override
	public boolean ActionWithTCAgentPage(int nType, int nAction, boolean bAction) {
		return false;
	}
	@Override
	public void setToolBar(LinearLayout relativeLayout, String[][] strings) {
		
	}
	public void setToolBar(String[][] strings) {
		
	}
	@Override
	public void setToolBar() {
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	@Override
	public void OpenMarket(int no) {
		
	}
	@Override
	public void onInit() {
		
	}
	@Override
	public void onResume() {
		
	}
	public void RefreshTradeStockInfo() {
		
	}
	public boolean getShowLine() {
		return false;
	}
	@Override
	public boolean LoadJsByPushType(int nType, int nAction, String filename,
			String text) {
		return false;
	}
	@Override
	public void ChangeSkinType() {
		
	}
	
	/**
	 * 判断页面类型是否带有详情
	 * @param pageType
	 * @return
	 */
	public boolean IsHasDetail(int pageType) {
		// True only for the listed page types; any other type has no detail.
		if (pageType == 2109 || pageType == 4354 || pageType == 4355 || pageType == 4364
				|| pageType == 4362 || pageType == 4360 || pageType == 2121 || pageType == 2123
				|| pageType == 2124 || pageType == 2125 || pageType == 2126 || pageType == 2106
				|| pageType == 2120 || pageType == 2132 || pageType == 2137 || pageType == 2141
				|| pageType == 2520 || pageType == 12385 || pageType == 2521 || pageType == 4463
				|| pageType == 2525 || pageType == 2528 || pageType == 4059 || pageType == 4012
				|| pageType == 4013 || pageType == 4014 || pageType == 4011 || pageType == 4009
				|| pageType == 4029 || pageType == 4030 || pageType == 4031 || pageType == 4032
				|| pageType == 4034 || pageType == 4033 || pageType == 4035 || pageType == 4037
				|| pageType == 4038 || pageType == 4039 || pageType == 4040 || pageType == 2623
				|| pageType == 2622 || pageType == 4227 || pageType == 2626 || pageType == 2670
				|| pageType == 4061 || pageType == 4062 || pageType == 4063 || pageType == 4451
				|| pageType == 2616 || pageType == 2617 || pageType == 3517 || pageType == 3518
				|| pageType == 3519 || pageType == 3521 || pageType == 3522 || pageType == 3523
				|| pageType == 3524 || pageType == 2153 || pageType == 2154 || pageType == 2155
				|| pageType == 4721 || pageType == 4720 || pageType == 4756 || pageType == 4070
				|| pageType == 4071 || pageType == 4795 || pageType == 4796 || pageType == 4797
				|| pageType == 4798 || pageType == 4799 || pageType == 4367 || pageType == 4368
				|| pageType == 4369 || pageType == 4081 || pageType == 3504 || pageType == 2655
				|| pageType == 4081 || pageType == 4078 || pageType == 4079 || pageType == 4080
				|| pageType == 4093 || pageType == 12366 || pageType == 4092 || pageType == 12384
				|| pageType == 4094 || pageType == 4096 || pageType == 12335
				|| pageType == 17650 || pageType == 17652 || pageType == 17653 || pageType == 17654
				|| pageType == 17659 || pageType == 17620 || pageType == 17621
				|| pageType == 17622 || pageType == 17623 || pageType == 17624 || pageType == 17625
				|| pageType == 17626 || pageType == 17627 || pageType == 17655
				|| pageType == 17660 || pageType == 17661 || pageType == 17662 || pageType == 17663
				|| pageType == 17664 || pageType == 65534 || pageType == 65535
		) {
			return true;
		}
		return false;

	}
}
