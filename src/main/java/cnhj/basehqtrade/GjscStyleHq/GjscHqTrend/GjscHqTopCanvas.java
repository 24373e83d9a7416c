/*
 * Draws the header panel above a security's intraday trend view. It shows a large latest price
 * with its change and percent change, an add or remove watchlist icon, and a grid of quote fields
 * whose layout is chosen from an extended market type. getLonNow stores parsed quote replies and
 * repaints. onDraw flashes the price background when the price string changes, then hands off to
 * one layout method. Taps on the watchlist icon edit the local watchlist and, when sync is
 * enabled, send background request 55, whose body setData builds. When enabled in config, a mood
 * feature compares the latest price with a stored attention price fetched, set or cancelled
 * through actions 41329, 41327 and 41328; getData handles every reply, then reloads images and
 * repaints.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;
import com.zalravel.android.simple.struct.operatstruct.AttentionStockStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GjscHqTopCanvas extends FormBase {
	/**
	 * Parser that getLonNow uses to turn a quote reply into a StockData.
	 */
	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
	/**
	 * Security this canvas was built for. initData copies its name, code and type into a new
	 * StockData, and getLonNow reads its type for every quote reply, so it must be non-null by
	 * then.
	 */
	public StockStruct pStockStruct;
	/**
	 * Quote currently drawn; getLonNow and checkStock replace it. The synchronized onDraw,
	 * getLonNow and getData methods read and replace it.
	 */
	public StockData m_pStockData;
	/**
	 * Hit area of the watchlist icon. It is built only inside onDrawLeftTopPriceRange while
	 * bShowSelfstockButton is true, so before the first draw it stays null and taps are ignored.
	 */
	public CRect m_rSelfStockRect = null;
	/**
	 * Tap area that opens the industry page. onDraw resets it to an empty CRect each frame; only
	 * the default stock layout gives it real bounds.
	 */
	public CRect m_rIndustryRect = null;
	/**
	 * Set on ACTION_DOWN inside the watchlist rect. ACTION_UP toggles the watchlist only while
	 * this is true, so a press that starts elsewhere and is released on the icon does nothing.
	 */
	public boolean m_bSelf = false;
	public boolean m_bIndeustry = false;
	/**
	 * Price flash state: 1 when the new price is at least the last drawn one, -1 when lower, 0
	 * when idle. A short-lived thread in onDraw puts it back to 0 after 800 ms.
	 */
	public int nPriceChangeed = 0;
	public GjscHqTrendLayout pGjscHqTrendLayout;
	public int fontColor = Pub.fontColor;
	/**
	 * Color of the grid separator lines drawn by every layout method.
	 */
	public int linecolor = Pub.getColor(getContext(),"tzt_hqtop_line_color");
	public Image m_imgAddSelf;
	public Image m_imgDelSelf;
	/**
	 * Background fill used by clearBody before each frame.
	 */
	public int bgcolor = Pub.getColor(this.getContext(),"tzt_hqtop_bgcolor");
	/**
	 * Side of the square watchlist icon in pixels. Every layout also keeps this width free at the
	 * right edge of the left half, which is where the icon sits.
	 */
	public final int SELF_SIZE = record.Dip2Pix(25);
	/**
	 * When false, no watchlist icon or hit rect is produced and the status text is centred on
	 * nColumn instead of shifted left.
	 */
	public boolean bShowSelfstockButton = true;
	/**
	 * Last price string seen by onDraw. It starts empty, so the first price received is stored
	 * without a flash.
	 */
	public String sLastDrawPrice="";
	/**
	 * Starting font size for the big price; NewPriceWidth shrinks it each frame until the text
	 * fits.
	 */
	public int nNewPriceFontSize = record.getMainFont()*3;
	/**
	 * Font size for the change and percent change shown under the big price.
	 */
	public int nNewUpRangeFontSize = record.Dip2Pix(record.m_nMainFont);
	/**
	 * Bottom margin subtracted by GetBodyHeight, so every layout's rows end this far above the
	 * body's bottom edge.
	 */
	public int nMarginBotton = record.Dip2Pix(5);
	/**
	 * Mood icon drawn by onDoDrawStock. OnInitStockMoodImage loads it, and swaps it for one of ten
	 * band icons once an attention price is known.
	 */
	protected Image m_imgStockMood;
	/**
	 * Tap area for the mood cell. Only onDoDrawStock sets it, and onTouchEvent checks it only
	 * while the mood feature is enabled.
	 */
	protected CRect m_rStockMoodRect = null;
	/**
	 * Text under the mood icon. It holds the label shown here until an attention price exists,
	 * then the absolute rounded percent, for example "12.35%".
	 */
	protected String m_sStockMoodRange = "股市心情";
	/**
	 * Color of m_sStockMoodRange, chosen by getAttentionRangeColor from the sign of the rounded
	 * range.
	 */
	protected int m_nStockMoodRangeColor = Pub.fontColor;
	/**
	 * Attention record for the shown security. It is null until OnInitStockMoodImage, a 41329
	 * reply or OnDealAttentionStock creates it. A price at or below zero is treated as no
	 * attention set.
	 */
	protected AttentionStockStruct m_pAttentionStock;
	/**
	 * Side of the small mood icon in pixels.
	 */
	protected int m_nStockMoodImageSize = record.Dip2Pix(20);
	/**
	 * Margin used to nudge text away from cell edges and row tops in every layout.
	 */
	protected int m_nTextborder = record.Dip2Pix(2);
	/**
	 * Color of the field captions drawn above each value.
	 */
	protected final int nLableColor = Pub.getColor(getContext(),"tzt_gjsctrendtop_lable_color");
	/**
	 * Holds 1 when the stock was already in the local watchlist before the last toggle, else 0.
	 * setData's default branch sends it to the add or delete helper.
	 */
	public int m_nAddDelUserStock;
	/**
	 * Helper that builds and parses watchlist sync requests. createReq creates it lazily. setData
	 * and getData use it directly for any action other than 41327 to 41329, so it must exist
	 * before such a request is built or answered.
	 */
	TztAction55_AddDelUserStock pAddDelUserStock;
	
	/**
	 * Every layout divides this height into rows. For example, a 205 px body with a 5 px margin
	 * gives 200, so a four-row layout gets 50 px rows.
	 */
	@Override
	public int GetBodyHeight() {
		return m_pBodyRect.Height()-nMarginBotton;
	}
	
	/**
	 * pStockStruct and the layout are stored before initData runs, because initData seeds the
	 * quote from the struct. onInit then runs with data and images already in place.
	 */
	public GjscHqTopCanvas(Activity activity,tztRelativeLayout.RootContainerCallBack pTztCallback,
			GjscHqTrendLayout pHqTrendLayout,int nPageType,CRect r,StockStruct pStockStruct) {
		super(activity, pTztCallback,r, nPageType, false);
		pageData.m_nPageType = nPageType;
		this.pStockStruct = pStockStruct;
		this.pGjscHqTrendLayout = pHqTrendLayout;
		initData();
		onInit();
	}
	
	/**
	 * Can be called repeatedly and only rebuilds what is missing. The quote is created once and
	 * seeded from pStockStruct; each icon is reloaded only when null or its bitmap is empty.
	 * getData calls it after every reply.
	 */
	@Override
	public void initData() {
		if(m_pStockData == null)
		{
			m_pStockData = new StockData();
			if(pStockStruct!=null)
			{
				m_pStockData.setStock_Name(pStockStruct.m_StockName);
				m_pStockData.setStock_Code(pStockStruct.m_StockCode);
				m_pStockData.setStock_Type(pStockStruct.m_StockType);
			}
		}
		if(m_imgAddSelf == null||m_imgAddSelf.isBitmapEmpty())
		{
			m_imgAddSelf = new Image(getContext(),
					Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_addstock"),SELF_SIZE,SELF_SIZE);
		}
		if(m_imgDelSelf == null||m_imgDelSelf.isBitmapEmpty())
		{
			m_imgDelSelf = new Image(getContext(),
					Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_delstock"),SELF_SIZE,SELF_SIZE);
		}
	}
	
	/**
	 * Passes the industry name and code (joined by CR-LF) as the page title, a menu action code,
	 * and the industry code as info string, then switches to page 1505. The parameters must be set
	 * before ChangePage so the new page can read them.
	 */
	public void onBanKuaiChildClick()
	{
		TztDealPassParam.SetParam("PARAM_TITLE", 
				m_pStockData.getStock_IndustryName()+"\r\n"+m_pStockData.getStock_IndustryCode());
		TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20199");
		TztDealPassParam.SetParam("PARAM_INFOSTRING",m_pStockData.getStock_IndustryCode());
		ChangePage(1505,true);
	}
	
	@Override
	public void repaint()
	{
		super.repaint();
	}
	
	/**
	 * Any finished request simply triggers a redraw, so the panel shows whatever state the reply
	 * handler stored.
	 */
	@Override
	public void doDealAfterGetData(Req pReq) {
		repaint();
	}
	
	/**
	 * ACTION_DOWN only records whether the press began on the watchlist icon. ACTION_UP checks hit
	 * areas in a fixed order: watchlist, then industry, then mood. The event is always passed on
	 * to the base class, except in one mood case that consumes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x=(int)event.getX();
		int y=(int)event.getY();
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The rect is null until the first frame is drawn, so early touches fall to the else
			// branch.
			if(m_rSelfStockRect!=null&&m_rSelfStockRect.PtInRect(x, y))
			{
				m_bIndeustry = false;
				m_bSelf = true;
			}
			else
			{
				m_bSelf = false;
				m_bIndeustry = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(m_rSelfStockRect!=null&&m_rSelfStockRect.PtInRect(x, y))
			{
				m_bIndeustry = false;
				// Consumes the armed press so one tap toggles once.
				if(m_bSelf) {
					m_bSelf = false;
					boolean bNumLetter = false;
					// If the layout has no current struct or the check throws, bNumLetter stays
					// false and the tap is ignored.
					try {
						bNumLetter = Pub.IsNumLetter(pGjscHqTrendLayout.getCurrStockStruct().m_StockCode);
					} catch (Exception e) {
					}
					if(bNumLetter) {
						// Uses the quote's name when the layout's struct has an empty name, so the
						// saved entry still carries a label.
						String stocknamne = pGjscHqTrendLayout.getCurrStockStruct().m_StockName;
						if(Pub.IsStringEmpty(stocknamne)){
							stocknamne = m_pStockData.getStock_Name();
						}
						StockStruct pNewStockStruct = new StockStruct(stocknamne,
								pGjscHqTrendLayout.getCurrStockStruct().m_StockCode,
								pGjscHqTrendLayout.getCurrStockStruct().m_StockType);
						boolean bExistLocalSelfStock;
						// An option goes to the separate option watchlist only when all three
						// hold: its type is an option type, option trading is configured, and the
						// split setting is on. Any other case uses the main list held by record.
						if(TztStockType.IsGgqqStockType(m_pStockData.getStock_Type())
								&&Rc.cfg.hasGGQQTrade()&&
								Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
							// Loads the stored list into memory first, so the existence check is
							// not run against an empty vector.
							if(Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)){
								TztGGQQUserstock.GetIns().InitLocalSelfStock();
							}
							// Existence is checked before the edit. The same flag drives both the
							// local edit and the sync request, so both agree on whether this tap
							// added or removed.
							bExistLocalSelfStock = TztGGQQUserstock.GetIns().ExistLocalSelfStock(pNewStockStruct);
							TztGGQQUserstock.GetIns().EditLocalSelfStock(bExistLocalSelfStock,pNewStockStruct);
						}
						else {
							if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
								record.InitLocalSelfStock();
							}
							bExistLocalSelfStock = record.ExistLocalSelfStock(pNewStockStruct);
							record.EditLocalSelfStock(bExistLocalSelfStock,pNewStockStruct);
						}
						// initData and repaint swap the icon, because onDrawSelfImage queries the
						// list again while drawing.
						initData();
						repaint();
						// Sends request 55 only when watchlist sync is on; createReq then makes
						// sure the add or delete helper exists.
						setAddDelUserStockReq(bExistLocalSelfStock);
						createReq(true);
					}
				}
			}else if(m_rIndustryRect!=null&&m_rIndustryRect.PtInRect(x, y)){
				// Without an industry code there is nothing to open, so the tap is ignored.
				if(!Pub.IsStringEmpty(m_pStockData.getStock_IndustryCode())){
					onBanKuaiChildClick();
				}
			}else if(m_rStockMoodRect!=null&&m_rStockMoodRect.PtInRect(x, y)&&Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()){
				// With neither a passed password check nor a mobile code, the goto function is set
				// to -1 and the view switches to page 2001 instead of opening a mood dialog.
				if(!Rc.isPWChecked&&Pub.IsStringEmpty(Rc.MOBILECODE)){
					TztGotoFunction.Set(-1);
					ChangePage(2001, true); 
				}else{
					// An attention price above zero opens info dialog 931. Otherwise dialog 930
					// opens with "name|code|type|latestPrice" so the user can set one.
					if(m_pAttentionStock!=null&&!(Pub.GetDouble(m_pAttentionStock.m_AttentionPrice, 0d)<=0d)){
						String sAttentionInfo = OnGetAttentionStockInfo();
						if(Pub.IsStringEmpty(sAttentionInfo)){
							// Returns true without calling the base handler when no info text
							// could be built.
							return true;
						}
						startDialog(931, "股市心情", 
								sAttentionInfo, 7);
					}else{
						startDialog(930, "股市心情", 
								m_pStockData.getStock_Name()+"|"+m_pStockData.getStock_Code()+"|"+m_pStockData.getStock_Type()+"|"+m_pStockData.getStock_NewPrice(), 
								0);
					}
				}
			}else{
				// A release outside every area disarms the watchlist press.
				m_bSelf = false;
				m_bIndeustry = false;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * The cached flag is not read. It only guarantees the add or delete helper exists, then
	 * delegates to createReqWithoutLink.
	 */
	@Override
	public void createReq(boolean cached) {
		if(pAddDelUserStock == null)
		{
			pAddDelUserStock = new TztAction55_AddDelUserStock(this);
		}
		createReqWithoutLink();
	}
	
	/**
	 * Does nothing when watchlist sync is off. Otherwise it records whether the tap removed or
	 * added, then sends action 55 as a background request over the configured link type. The body
	 * comes from setData's default branch.
	 */
	public void setAddDelUserStockReq(boolean bExistLocalSelfStock)
	{
		if(!record.m_bUserStockSyn)
		{
			return;
		}
		m_nAddDelUserStock = bExistLocalSelfStock?1:0;
		Req pReq = new Req(55,record.m_nUserStockLinkType,this);
		pReq.IsBg=true;
		pReq.sendData();
	}
	
	/**
	 * The text decides the color. A leading "-" (but not "--") gives the down color. Otherwise a
	 * parsed value of at least 0.0001 gives the up color, for example "0.35". Anything else uses
	 * the plain font color.
	 */
	public int getPriceColor(String stock_UpDown) {
		if(stock_UpDown.startsWith("-")&&!stock_UpDown.startsWith("--"))
		{
			return Pub.DownPriceColor;
		}
		else if(Pub.parseFloat(stock_UpDown)>=0.0001)
		{
			return Pub.UpPriceColor;
		}
		else {	
			return Pub.fontColor;
		}
	}

	/**
	 * Steps the font size down by one until the measured width is strictly below nwidth. It leaves
	 * that size set on the graphics and returns it. The loop ends only when the text fits, so
	 * nwidth must allow some size to fit. For example, with nwidth 300 and text measuring 320 px
	 * at 60, 310 at 59 and 298 at 58, it returns 58.
	 */
	public int NewPriceWidth(int nwidth,String sNewPrice,int nfontsize) {
		int nwidthtext = (int) m_pGraphics.stringWidth_pjl(sNewPrice, nfontsize);
		while(nwidthtext>=nwidth){
			nfontsize= nfontsize-1;
			nwidthtext = (int) m_pGraphics.stringWidth_pjl(sNewPrice, nfontsize);
		}
		m_pGraphics.SetTextSize(nfontsize);
		return nfontsize ;
	}
	
	/**
	 * Synchronized with getLonNow and getData, so the quote is not replaced mid-frame. Each frame
	 * clears the background and stops if there is no quote. It then refreshes mood state, resets
	 * the industry rect, updates the flash state and draws one layout.
	 */
	@Override
	@SuppressLint("DrawAllocation")
	public synchronized void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		if(m_pStockData == null)
		{
			return;
		}
		setTrendStringStyle();
		// Mood state is refreshed before the layout runs, so onDoDrawStock draws this frame's icon
		// and text.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()){
			// 初始化股市心情
			OnInitStockMoodImage();
		}
		// Cleared every frame so a tap area from an earlier layout cannot fire; only onDoDrawStock
		// gives it bounds.
		m_rIndustryRect = new CRect();
		int type = pGjscHqTrendLayout.getExtHqType(m_pStockData.getStock_Type());
		// Prices below 0.01 and unchanged strings are skipped. For example, "10.52" after "10.50"
		// gives 1 and "10.48" gives -1. "10.5" after "10.50" counts as a change and gives 1.
		if(Pub.parseFloat(m_pStockData.getStock_NewPrice())>=0.01f&&
				!m_pStockData.getStock_NewPrice().equals(sLastDrawPrice)){
			// The first real price only seeds sLastDrawPrice, so the panel does not flash on load.
			if(!Pub.IsStringEmpty(sLastDrawPrice)){
				if(Pub.parseFloat(m_pStockData.getStock_NewPrice())>=Pub.parseFloat(sLastDrawPrice)){
					nPriceChangeed = 1;
				}else{
					nPriceChangeed = -1;
				}
				// 价格闪动800毫秒后恢复
				new Thread(){
					@Override
					public void run() {
						try {
							sleep(800);
						} catch (InterruptedException e) {
						}
						nPriceChangeed = 0;
						repaint();
					};
				}.start();
			}
			sLastDrawPrice =  m_pStockData.getStock_NewPrice();
		}
		// Types 1 and 5 share the index layout, 2, 3, 6, 7 and 8 each have their own, and every
		// other value uses the general stock layout.
		if(type == 1)
		{
			onDoDrawHKIndex();
		}
		else if(type == 2)
		{
			onDoDrawDaPan();
		}
		else if(type == 3)
		{
			onDoDrawHKStock();
		}
		else if(type == 5)
		{
			onDoDrawHKIndex();
		}
		else if(type == 6)
		{
			onDoOutMoneyStock();
		}
		else if(type == 8)
		{
			onDoFutureStock();
		}
		else if(type == 7)
		{
			onDoDrawGGQQ();
		}
		else
		{
			onDoDrawStock();
		}
	}
	
	/**
	 * Ensures a default icon exists, then stops unless a password check passed or a mobile code is
	 * set. A quote with a code and a positive type, but no record yet, creates one and requests
	 * its attention data. Without a positive attention price it resets icon and text; otherwise it
	 * compares the latest price against it.
	 */
	private void OnInitStockMoodImage() {
		if(m_imgStockMood==null||m_imgStockMood.isBitmapEmpty()){
			m_imgStockMood = new Image(getContext(),
					Pub.getDrawabelID(getContext(), "stockmood5min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
		}
		if(!Rc.isPWChecked&&Pub.IsStringEmpty(Rc.MOBILECODE)){
			return;
		}
		// The 41329 reply fills the price later. Until then this branch does not fall into the
		// range code, so no division by a zero price happens here.
		if(m_pAttentionStock==null&&!Pub.IsStringEmpty(m_pStockData.getStock_Code())&&m_pStockData.getStock_Type()>0){
			m_pAttentionStock = new AttentionStockStruct(m_pStockData.getStock_Name(), m_pStockData.getStock_Code(), m_pStockData.getStock_Type());
			getOneAttentionStockInfoReq();
		}else if(m_pAttentionStock==null||Pub.GetDouble(m_pAttentionStock.m_AttentionPrice, 0d)<=0d){
			m_imgStockMood = new Image(getContext(),
					Pub.getDrawabelID(getContext(), "stockmood5min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
			m_sStockMoodRange = "股市心情";
			return;
		}else{
			// 画股票心情
			double dNewPrice = Pub.GetDouble(m_pStockData.getStock_NewPrice(), 0d);
			double dAttentionPrice = Pub.GetDouble(m_pAttentionStock.m_AttentionPrice, 0d);
			// Percent move from the attention price. The branch above guarantees that price is
			// above zero. For example, latest 12.00 against 10.00 gives 20.0.
			double dRange = (dNewPrice - dAttentionPrice)/dAttentionPrice *100;
			
			// Rounding half-up to two decimals applies only to the text, color and stored range.
			// The bands use the unrounded value, so 19.996 shows "20.0%" but still falls in the 10
			// to 20 band.
			BigDecimal b = new BigDecimal(dRange);
			double dRoundRange = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			m_nStockMoodRangeColor = getAttentionRangeColor(dRoundRange);
			m_pAttentionStock.OnSetRange(Math.abs(dRoundRange));
			m_sStockMoodRange = Math.abs(dRoundRange) +"%";
			int nRangeIndex = -1;
			// Ten bands with these edges: -80, -50, -20, -10, 0, 10, 20, 50, 100. Each lower edge
			// is inclusive on the gain side and each upper edge is inclusive on the loss side. The
			// band index (0 to 9) picks the icon and is stored so the next frame can detect a band
			// change.
			if(dRange<=-80d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood4min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 0;
			}else if(dRange<=-50d&&dRange>-80d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood3min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 1;
			}else if(dRange<=-20d&&dRange>-50d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood2min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 2;
			}else if(dRange<=-10d&&dRange>-20d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood1min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 3;
			}else if(dRange<0d&&dRange>-10d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood0min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 4;
			}else if(dRange>=0d&&dRange<10d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood5min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 5;
			}else if(dRange>=10d&&dRange<20d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood6min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 6;
			}else if(dRange>=20d&&dRange<50d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood7min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 7;
			}else if(dRange>=50d&&dRange<100d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood8min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 8;
			}else if(dRange>=100d){
				m_imgStockMood = new Image(getContext(),
						Pub.getDrawabelID(getContext(), "stockmood9min"),m_nStockMoodImageSize,m_nStockMoodImageSize);
				nRangeIndex = 9;
			}
			// Pops the info dialog only when a previous band index of 0 or more is stored, it
			// differs from the new one, and no dialog is open. The very first computed band is
			// recorded silently.
			if(m_pAttentionStock.m_nRangeIndex>=0&&nRangeIndex>=0&&nRangeIndex!=m_pAttentionStock.m_nRangeIndex){
				// 图标状态发生变化，改变状态提示
				String sAttentionInfo = OnGetAttentionStockInfo();
				if(!Pub.IsStringEmpty(sAttentionInfo) && m_pDialog==null){
					startDialog(931, "股市心情", 
							sAttentionInfo, 7);
				}
			}
			// Stores the band so the next frame compares against it.
			m_pAttentionStock.OnSetRangeIndex(nRangeIndex);
		}
		
	}

	/**
	 * The fill starts at the scroll offset when the host is a MyScrollView. It reaches one body
	 * width left, five widths past the scroll area on the right and five body heights down, so the
	 * visible region is covered whatever the scroll position.
	 */
	@Override
	public void clearBody(boolean bupdatescrollpos){
		int y = 0;
		if(this.m_pCallBack instanceof MyScrollView){
			MyScrollView rScrollVieww = (MyScrollView)m_pCallBack;
			y = rScrollVieww.getScrollY();
		}
		m_pGraphics.setColor(bgcolor);
		m_pGraphics.fillRect(m_pBodyRect.left-m_pBodyRect.Width(), y, m_pHoleScrollRect.right+m_pBodyRect.Width()*5, y+5*m_pBodyRect.Height());
	};
	
	/**
	 * Any state other than 1, including 0, returns the down flash color. Callers ask only while a
	 * flash is active.
	 */
	public int getPriceChangeedColor(){
		if(nPriceChangeed==1){
			return Pub.getColor(getContext(),"tzt_gjsctrendtop_pricesplashup_bgcolor");
		}else{
			return Pub.getColor(getContext(),"tzt_gjsctrendtop_pricesplashdown_bgcolor");
		}
	}
	
	/**
	 * Reads the same list that onTouchEvent edits, chosen by the same three-part option test. The
	 * delete icon means the stock is already listed and the add icon means it is not. Nothing is
	 * drawn while the layout has no current stock.
	 */
	private void onDrawSelfImage(int startX,int startY){
		if(pGjscHqTrendLayout.getCurrStockStruct() == null)
			return;
		boolean flag ;
		if(TztStockType.IsGgqqStockType(m_pStockData.getStock_Type())
				&&Rc.cfg.hasGGQQTrade()&&
				Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
			flag = TztGGQQUserstock.GetIns().ExistLocalSelfStock(new StockStruct(
					pGjscHqTrendLayout.getCurrStockStruct().m_StockCode
					,pGjscHqTrendLayout.getCurrStockStruct().m_StockType));
		}
		else {
			flag = record.ExistLocalSelfStock(new StockStruct(
					pGjscHqTrendLayout.getCurrStockStruct().m_StockCode
					,pGjscHqTrendLayout.getCurrStockStruct().m_StockType));
		}
		if(flag)
			m_pGraphics.drawImage(m_imgDelSelf, startX,startY, Paint.Align.LEFT);
		else
			m_pGraphics.drawImage(m_imgAddSelf, startX,startY, Paint.Align.LEFT);
	}

	/**
	 * The text is centred at x minus the margin. Its baseline sits in the middle of the top
	 * two-thirds of nRowHeight. For example, with nRowHeight 150, text height 30 and margin 2, the
	 * baseline is 100 - (100-30)/2 - 2 = 63. Both branches draw at the same place.
	 */
	private void onDrawNewPrice(int x,int nRowHeight,int color,int textsize){
		m_pGraphics.SetLineWidth(3f);
		m_pGraphics.SetTextSize(textsize);
		m_pGraphics.setColor(color);
		int margen = m_nTextborder;
		if(m_pStockData.getStock_NewPrice().length() >= 7)
		{
			m_pGraphics.drawString(this.m_pStockData.getStock_NewPrice(),
					x -margen,
					nRowHeight*2/3-(nRowHeight*2/3-Graphics.GetHeight())/2-margen,
					Paint.Align.CENTER);
		}
		else
		{
			m_pGraphics.drawString(this.m_pStockData.getStock_NewPrice(),
					x -margen,
					nRowHeight*2/3-(nRowHeight*2/3-Graphics.GetHeight())/2-margen,
					Paint.Align.CENTER);
		}
	}
	
	
	/**
	 * Shared top-left block of every layout. nBodyHeight is the height of the top area, not the
	 * whole body. It draws the flash backdrop, the big price, the watchlist icon, and either a
	 * trading status text or the change and percent change, colored by the change's sign.
	 */
	protected void onDrawLeftTopPriceRange(int nBodyHeight,int nRowHeight,int nColumn,int nMengin,boolean bShadown){
		if(nPriceChangeed!=0){
			m_pGraphics.setColor(getPriceChangeedColor());                                //定义价格闪动的背景颜色
			// Tints the left half minus the icon strip at alpha 170 of 255, so the price stays
			// readable through the flash.
			m_pGraphics.FillAlphaRect(0, 0, GetBodyWidth()/2-SELF_SIZE, nBodyHeight, 170); //定义闪动范围
		}
		int color = getPriceColor(m_pStockData.getStock_UpDown());         //设置涨跌字色
		int nnewpricesize = nNewPriceFontSize;
		m_pGraphics.SetLineWidth(3f);
		
		// The price may use the left half minus the icon. For a 400 px body, nColumn is 100; with
		// a 50 px icon the budget is 150 px, centred at 75.
		int nnewpricesize1 = NewPriceWidth(nColumn*2-SELF_SIZE, m_pStockData.getStock_NewPrice(), nnewpricesize);
		onDrawNewPrice(nColumn-SELF_SIZE/2,nBodyHeight,color,nnewpricesize1);          //最新价
		// One third of the top area, which centres the icon within the top two-thirds where the
		// price is drawn.
		int nIndex = nBodyHeight*2/3/2;
		if(bShowSelfstockButton) {
			// The hit rect spans the whole height of the top area, so taps below the icon still
			// toggle.
			m_rSelfStockRect = new CRect(GetBodyWidth()/2-SELF_SIZE, 0, GetBodyWidth()/2, nBodyHeight);
			onDrawSelfImage(GetBodyWidth()/2-SELF_SIZE, nIndex-SELF_SIZE/2);//加删自选股的图标
		}
		TztLog.e("Stock_XFlag", "getStock_XFlag="+m_pStockData.getStock_XFlag()); 
			// XFlag values 2 and 3 show the text 停牌. Value 4 shows 波动性中断. Values 98 and 99 show
			// 熔断至 followed by the time. Each uses a fixed orange and font size 2 from the main
			// font. Any other value shows the change figures instead.
			if(m_pStockData.getStock_XFlag()==2||m_pStockData.getStock_XFlag()==3){
				setGraphicsDefault();
				m_pGraphics.SetTextSize(record.getMainFont(2));;
				m_pGraphics.setColor(0xFFFFAA00);// 颜色
	
				m_pGraphics.drawString("停牌",
						bShowSelfstockButton?(nColumn - SELF_SIZE/2):nColumn,
						nRowHeight+nRowHeight/2-(nRowHeight/2-Graphics.GetHeight())/2
						+nRowHeight/2-m_pGraphics.GetTextSize()/2,
						Paint.Align.CENTER);// 画一个字符串
			}else if(m_pStockData.getStock_XFlag()==4){
				setGraphicsDefault();
				m_pGraphics.SetTextSize(record.getMainFont(2));;
				m_pGraphics.setColor(0xFFFFAA00);// 颜色

				m_pGraphics.drawString("波动性中断",
						bShowSelfstockButton?(nColumn - SELF_SIZE/2):nColumn,
						nRowHeight+nRowHeight/2-(nRowHeight/2-Graphics.GetHeight())/2
						+nRowHeight/2-m_pGraphics.GetTextSize()/2,
						Paint.Align.CENTER);// 画一个字符串
			}else if(m_pStockData.getStock_XFlag()==98||m_pStockData.getStock_XFlag()==99){
				setGraphicsDefault();
				m_pGraphics.SetTextSize(record.getMainFont(2));;
				m_pGraphics.setColor(0xFFFFAA00);// 颜色

				// An empty time field gives 闭市 in place of the time, which gets a leading space.
				m_pGraphics.drawString("熔断至"+(Pub.IsStringEmpty(this.m_pStockData.getStock_RongDuanTime())?
						"闭市":" "+this.m_pStockData.getStock_RongDuanTime()),
						bShowSelfstockButton?(nColumn - SELF_SIZE/2):nColumn,
						nRowHeight+nRowHeight/2-(nRowHeight/2-Graphics.GetHeight())/2
						+nRowHeight/2-m_pGraphics.GetTextSize()/2,
						Paint.Align.CENTER);// 画一个字符串
			}else{
				// The change is centred in the first quarter, less half an icon. The percent is
				// centred one column to the right, minus 15 dp. Both sit at the same baseline near
				// the bottom of the second row.
				setGraphicsDefault();
				m_pGraphics.SetTextSize(nNewUpRangeFontSize);;//涨跌和涨幅
					m_pGraphics.setColor(color);
					m_pGraphics.drawString(this.m_pStockData.getStock_UpDown(),
							nColumn/2-SELF_SIZE/2,
							nRowHeight+nRowHeight/2-(nRowHeight/2-Graphics.GetHeight())/2
							+nRowHeight/2-record.Dip2Pix(5),
							Paint.Align.CENTER);
					m_pGraphics.setColor(color);
					m_pGraphics.drawString(this.m_pStockData.getStock_PriceRange(),
							nColumn/2-SELF_SIZE/2+nColumn-record.Dip2Pix(15), 
							nRowHeight+nRowHeight/2-(nRowHeight/2-Graphics.GetHeight())/2
							+nRowHeight/2-record.Dip2Pix(5),
							Paint.Align.CENTER);

			}

	}
	
	/**
	 * The whole body is the top area, split into two rows. The left half holds the price block.
	 * The right half has a two by two grid: open and high on the first row, previous close and low
	 * on the second.
	 */
	public void onDoDrawHKIndex(){
		int nRowHeight = GetBodyHeight()/2; //单个数据的高度
		int nColumn = GetBodyWidth()/4;     // 个数据的宽度
		int nMengin = m_nTextborder;

		this.onDrawLeftTopPriceRange(nRowHeight*2,nRowHeight,nColumn,nMengin,true);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeight = nRowHeight/2; //单个数据的高度
		
		// Centres a text line within a half row. Each caption is drawn at this baseline and its
		// value one half row lower, less the margin.
		int nindex = nTextHeight-(nTextHeight-Graphics.GetHeight())/2;
		// Middle of the third column: nColumn*2.5, which is 250 for a 400 px body. The fourth
		// column's centre, nendx, is one column further at 350.
		int nstart = nColumn*3-nColumn+nColumn/2;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("今开",
				nstart, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_StartPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_StartPrice(),           //开盘值
				nstart, 
				nindex+nTextHeight-nMengin,
				Paint.Align.CENTER);
		
		int nendx = nstart + nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最高",
				nendx, 
				nindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MaxPrice(),              //最高值
				nendx, 
				nindex+nTextHeight-nMengin,
				Paint.Align.CENTER);
			
		int tempindex = nRowHeight+nindex;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("昨收",
				nstart, 
				tempindex,
				Paint.Align.CENTER);
			
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_YesTodayPrice(),        //昨收值
				nstart, 
				tempindex+nTextHeight-nMengin,
				Paint.Align.CENTER);
			
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低",
				nendx, 
				tempindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MinPrice(),             //最低值
				nendx, 
				tempindex+nTextHeight-nMengin,
				Paint.Align.CENTER);
		
	}
	
	/**
	 * 场外开放基金
	 */
	public void onDoOutMoneyStock(){
		// Three rows. The top two hold the price block on the left, with open and previous close
		// on the right. The third row has four cells split by three vertical lines: high, low,
		// time and turnover.
		int nRowHeight = GetBodyHeight()/3; //单个数据的高度
		int nColumn = GetBodyWidth()/4;     // 个数据的宽度
		int nMengin = m_nTextborder;
		
		int topindex = nRowHeight*2;
		m_pGraphics.setColor(linecolor);  //分隔线颜色
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		topindex+=nRowHeight;
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
	
		m_pGraphics.drawLine(nColumn, topindex-nRowHeight, nColumn, topindex);//加竖线
		int nColumnLine = nColumn+nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex-nRowHeight, nColumnLine, topindex);//加竖线
		
		nColumnLine+=nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex-nRowHeight, nColumnLine, topindex);//加竖线
		// The top area passed in is two rows, which is where the price block may draw.
		onDrawLeftTopPriceRange(topindex-nRowHeight,nRowHeight,nColumn,nMengin,false);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeight = (topindex-nRowHeight)/2; //单个数据的高度

		// Dividing by three rather than two puts the first right-side line higher in the top area.
		// The second line sits one third of the top area below it.
		int nIndex = nTextHeight-(nTextHeight-Graphics.GetHeight())/3;
		int nColumn1 = nColumn/2;
		int nColumn2 = nColumn*2+nColumn1;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("今开 ",
				nColumn2, 
				nIndex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_StartPrice());
		// Captions are centred at 2.5 columns while values are left-aligned at the 3-column mark,
		// so long values grow rightward.
		m_pGraphics.drawString(this.m_pStockData.getStock_StartPrice(),
				nColumn*3, 
				nIndex,
				Paint.Align.LEFT);
		
		int tempindex = nIndex+(topindex-nRowHeight)/3;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("昨收 ",
				nColumn2, 
				tempindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_YesTodayPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_YesTodayPrice(),
				nColumn*3, 
				tempindex,
				Paint.Align.LEFT);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeighr = nRowHeight/2; //单个数据的高度
		// Baseline of captions in the third row; values go half a row lower, less the margin.
		int nindex = topindex-nRowHeight+nTextHeighr-(nTextHeighr-Graphics.GetHeight())/2;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最高",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MaxPrice(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MinPrice(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("时间",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		String nsTime = m_pStockData.getStock_Time();
		m_pGraphics.drawString(nsTime,//时间
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		nColumn1 += nColumn;
		
		//成交额
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("成交额",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(Pub.fontColor);
		String nsTrans = m_pStockData.getStock_TransactionAmount();
		m_pGraphics.drawString(nsTrans,//成交额
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		
	}
	
	/**
	 * 大盘数据
	 */
	public void onDoDrawDaPan(){
		// Four rows. The top two hold the price block, with open and previous close on the right.
		// The third row shows turnover and the up, down and flat counts. The fourth row shows
		// high, low, bid-ask ratio and volume ratio, in four cells split by three vertical lines.
		int nRowHeight = GetBodyHeight()/4; //单个数据的高度
		int nColumn = GetBodyWidth()/4;     // 个数据的宽度
		int nMengin = m_nTextborder;
		
		int topindex = nRowHeight*2;
		m_pGraphics.setColor(linecolor);  //分隔线颜色
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		topindex+=nRowHeight;
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		topindex+=nRowHeight;
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		
		// Reset to the top of the grid after the horizontal lines advanced it, so the vertical
		// lines and text rows start below the price block.
		topindex=nRowHeight*2;
		int nColumnLine = nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex, nColumnLine, topindex+nRowHeight*2);    //加竖线
		nColumnLine+=nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex, nColumnLine, topindex+nRowHeight*2);    //加竖线
		nColumnLine+=nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex, nColumnLine, topindex+nRowHeight*2);    //加竖线
		onDrawLeftTopPriceRange(topindex,nRowHeight,nColumn,nMengin,false);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeight = topindex/2; //单个数据的高度

		int nIndex = nTextHeight-(nTextHeight-Graphics.GetHeight())/3;
		int nColumn1 = nColumn/2;
		int nColumn2 = nColumn*2+nColumn1;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("今开 ",
				nColumn2, 
				nIndex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_StartPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_StartPrice(),
				nColumn*3, 
				nIndex,
				Paint.Align.LEFT);
		
		int tempindex = nIndex+topindex/3;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("昨收 ",
				nColumn2, 
				tempindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_YesTodayPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_YesTodayPrice(),
				nColumn*3, 
				tempindex,
				Paint.Align.LEFT);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeighr = nRowHeight/2; //单个数据的高度
		// Baseline for third-row captions. Fourth-row captions use the same offset plus one row.
		int nindex = topindex+nTextHeighr-(nTextHeighr-Graphics.GetHeight())/2;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("成交额",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_TransactionAmount(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("涨家数",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_UpStocks());
		m_pGraphics.drawString(this.m_pStockData.getStock_UpStocks(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("跌家数",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_DownStocks());
		m_pGraphics.drawString(this.m_pStockData.getStock_DownStocks(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("平家数",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_FlatStocks());
		m_pGraphics.drawString(this.m_pStockData.getStock_FlatStocks(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		tempindex = nindex+nRowHeight;
		m_pGraphics.setColor(nLableColor);                //最高
		m_pGraphics.drawString("最高",
				nColumn/2, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MaxPrice(),
				nColumn/2, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1=nColumn/2+nColumn;         //最低
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低",
				nColumn1, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MinPrice(),
				nColumn1, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		//委比
		nColumn2+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("委比",
				nColumn2-nColumn, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_WRange(),
				nColumn2-nColumn, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		
		//量比
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("量比",
				nColumn2, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_VolumeRatio(),
				nColumn2, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
	}
	
	/**
	 * 港股数据
	 */
	public void onDoDrawHKStock(){
		// Same four-row grid as the index layout. The third row shows current volume, total
		// volume, average price and volume ratio. The fourth shows high, low, bid-ask ratio and
		// bid-ask difference.
		int nRowHeight = GetBodyHeight()/4; //单个数据的高度
		int nColumn = GetBodyWidth()/4;     // 个数据的宽度
		int nMengin = m_nTextborder;
		
		int topindex = nRowHeight*2;
		m_pGraphics.setColor(linecolor);  //分隔线颜色
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		topindex+=nRowHeight;
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		topindex+=nRowHeight;
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		
		topindex=nRowHeight*2;
		int nColumnLine = nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex, nColumnLine, topindex+nRowHeight*2);    //加竖线
		nColumnLine+=nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex, nColumnLine, topindex+nRowHeight*2);    //加竖线
		nColumnLine+=nColumn;
		m_pGraphics.drawLine(nColumnLine, topindex, nColumnLine, topindex+nRowHeight*2);    //加竖线
		onDrawLeftTopPriceRange(topindex,nRowHeight,nColumn,nMengin,false);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeight = topindex/2; //单个数据的高度
		
		// Same one-third placement of open and previous close as the other layouts with a split
		// top area.
		int nIndex = nTextHeight-(nTextHeight-Graphics.GetHeight())/3;
		int nColumn1 = nColumn/2;
		int nColumn2 = nColumn*2+nColumn/2;

		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("今开 ",
				nColumn2, 
				nIndex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_StartPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_StartPrice(),
				nColumn*3, 
				nIndex,
				Paint.Align.LEFT);
		
		int tempindex = nIndex+topindex/3;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("昨收 ",
				nColumn2, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_YesTodayPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_YesTodayPrice(),
				nColumn*3, 
				tempindex,
				Paint.Align.LEFT);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeighr = nRowHeight/2; //单个数据的高度
		int nindex = topindex+nTextHeighr-(nTextHeighr-Graphics.GetHeight())/2;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("现量",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_NowVolume(),      //现量
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("总量",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_TradingVolume(),      //总量
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("均价",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_AveragePrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_AveragePrice(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("量比",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_VolumeRatio(),     //量比
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		// One row below the third-row caption baseline.
		tempindex = nindex+nRowHeight;
		m_pGraphics.setColor(nLableColor);                //最高
		m_pGraphics.drawString("最高",
				nColumn/2, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MaxPrice(),
				nColumn/2, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1=nColumn/2+nColumn;                       // 最低
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低",
				nColumn1, 
				tempindex,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(this.m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MinPrice(),
				nColumn1, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		//委比
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("委比",
				nColumn1, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_WRange(),        //委比
				nColumn1, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		//委差
		nColumn1+=(nColumn);
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("委差",
				nColumn1, 
				tempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_WCha(),       //委差
				nColumn1, 
				tempindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
	}

	/**
	 * 股票数据
	 */
	public void onDoDrawStock(){
		// General stock layout and the fallback for unlisted types. With four rows, the top two
		// hold the price block and a right-side two by two block. The right-side content depends
		// on whether the extended type is 3. The bottom two rows have fixed fields in four
		// columns.
		int nRowHeight = GetBodyHeight()/4; //单个数据的高度
		int nColumn = GetBodyWidth()/4;     // 个数据的宽度
		int nMengin = m_nTextborder;
		
		int topindex = nRowHeight*2;
		m_pGraphics.setColor(linecolor);  //分隔线颜色
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		topindex+=nRowHeight;
		m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		topindex+=nRowHeight;
	    m_pGraphics.drawLine(0, topindex, this.GetBodyWidth(), topindex);   //横线
		
		topindex = nRowHeight*2;
		int nColumnRight = nColumn*3;
		record.Dip2Pix(5);
		// The vertical lines end at twice topindex, the bottom of the fourth row, since topindex
		// is two rows.
		m_pGraphics.drawLine(nColumn, topindex, nColumn, topindex+topindex);    //加竖线
		m_pGraphics.drawLine(nColumn*2, topindex, nColumn*2, topindex+topindex);    //加竖线
		m_pGraphics.drawLine(nColumn*3, topindex, nColumn*3, topindex+topindex);    //加竖线
		
		// Looked up again here so the same test picks both the right-side content and how the
		// price block is drawn.
		int nType = pGjscHqTrendLayout.getExtHqType(m_pStockData.getStock_Type());
		this.onDrawLeftTopPriceRange(topindex,nRowHeight,nColumn,nMengin,nType!=3);
		int nTextHeighrs = nRowHeight/2; //单个数据的高度
		
		int nindex1 = nTextHeighrs-(nTextHeighrs-Graphics.GetHeight())/2;
		
		if(nType != 3)
		{
			this.setTrendStringStyle();
			int nColumn2 = nColumn*2+nColumn/2;
			// The right block's captions start a margin lower than the plain half-row centre.
			int nIndex = nindex1+nMengin;
			m_pGraphics.setColor(nLableColor);
			m_pGraphics.drawString("今开",
					nColumn2, 
					nIndex,
					Paint.Align.CENTER);
			m_pGraphics.setColor(this.m_pStockData.getColor_StartPrice());
			m_pGraphics.drawString(this.m_pStockData.getStock_StartPrice(),
					nColumn2, 
					nIndex+nTextHeighrs-nMengin,
					Paint.Align.CENTER);
			
			int nColumn3 = nColumn2+nColumn;
			m_pGraphics.setColor(nLableColor);
			// The industry name serves as the caption and its percent change as the value, in the
			// fourth column of the first row.
			m_pGraphics.drawString(this.m_pStockData.getStock_IndustryName(),
					nColumn3, 
					nIndex,
					Paint.Align.CENTER);
			m_pGraphics.setColor(this.m_pStockData.getColor_IndustryPriceRange());
			m_pGraphics.drawString(this.m_pStockData.getStock_IndustryPriceRange(),
					nColumn3, 
					nIndex+nTextHeighrs-nMengin,
					Paint.Align.CENTER);
			
			//行业箭头
			m_pGraphics.setColor(nLableColor);
			// Small arrow vertically centred on the first row and pinned to the right edge minus
			// the margin, marking the industry cell as tappable.
			int nImageY = nTextHeighrs-record.Dip2Pix(10)/2;
			Image image = new Image(getContext(), Pub.getDrawabelID(getContext(), "tztbankarrow"),
					record.Dip2Pix(10), record.Dip2Pix(10));
			m_pGraphics.drawImage(image, GetBodyWidth()-record.Dip2Pix(10)-nMengin, nImageY, Paint.Align.LEFT);
			// Covers the whole fourth column of the first row; onTouchEvent opens the industry
			// page from it.
			m_rIndustryRect = new CRect(nColumnRight, 0, nColumn*4, nRowHeight);
			
			this.setTrendStringStyle();
			int tempindex = nRowHeight+nindex1;
			m_pGraphics.setColor(nLableColor);
			m_pGraphics.drawString("换手",
					nColumn2, 
					tempindex,
					Paint.Align.CENTER);
			m_pGraphics.setColor(Pub.fontColor);
			m_pGraphics.drawString(this.m_pStockData.getStock_HuanShou(),
					nColumn2, 
					tempindex+nTextHeighrs-nMengin,
					Paint.Align.CENTER);
			
			// With the mood feature on, the second-row right cell shows the mood icon and percent
			// instead of turnover. Turnover then moves to the bottom rows in place of volume
			// ratio.
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()) {
				m_pGraphics.drawImage(m_imgStockMood,nColumn3-m_nStockMoodImageSize/2,
						tempindex-m_nStockMoodImageSize/2-nMengin,Paint.Align.CENTER);
				// One step smaller than the quote font, so the percent fits under the icon.
				m_pGraphics.SetTextSize(record.Dip2Pix(record.m_nHqFont-1));
				m_pGraphics.setColor(m_nStockMoodRangeColor);
				m_pGraphics.drawString(m_sStockMoodRange,nColumn3,tempindex+nTextHeighrs-nMengin,Paint.Align.CENTER);
				
				m_rStockMoodRect = new CRect(nColumnRight, tempindex, GetBodyWidth(), nColumn*4, topindex+nindex1);
			}else{
				m_pGraphics.setColor(nLableColor);
				m_pGraphics.drawString("成交额",
						nColumn3, 
						tempindex,
						Paint.Align.CENTER);
				
				m_pGraphics.setColor(Pub.fontColor);
				m_pGraphics.drawString(this.m_pStockData.getStock_TransactionAmount(),//成交额
						nColumn3, 
						tempindex+nTextHeighrs-nMengin,
						Paint.Align.CENTER);
			}
		}
		else{
			// Type 3 shows open and previous close, with values left-aligned a margin past the
			// 3-column mark, like the non-stock layouts.
			this.m_pGraphics.SetTextSize(nNewUpRangeFontSize);
			int nTextHeight = topindex/2;
			int nIndex = nTextHeight-(nTextHeight-Graphics.GetHeight())/3;
			int nColumn2 = nColumn*2+nColumn/2;
			m_pGraphics.setColor(nLableColor);
			m_pGraphics.drawString("今开 ",
					nColumn2, 
					nIndex,
					Paint.Align.CENTER);
			m_pGraphics.setColor(this.m_pStockData.getColor_StartPrice());
			m_pGraphics.drawString(this.m_pStockData.getStock_StartPrice(),
					nColumnRight+nMengin, 
					nIndex,
					Paint.Align.LEFT);
			
			int tempindex = nIndex+topindex/3;
			m_pGraphics.setColor(nLableColor);
			m_pGraphics.drawString("昨收 ",
					nColumn2, 
					tempindex,
					Paint.Align.CENTER);
			m_pGraphics.setColor(this.m_pStockData.getColor_YesTodayPrice());
			m_pGraphics.drawString(this.m_pStockData.getStock_YesTodayPrice(),
					nColumnRight+nMengin, 
					tempindex,
					Paint.Align.LEFT);
		}
		
		this.setTrendStringStyle();
		int nColumn1 = nColumn/2;
		int nColumn2 = nColumn1+nColumn;
		int nColumn3 = nColumn2+nColumn;
		int nColumn4 = nColumn3+nColumn;
		// First bottom-row caption baseline. The second bottom row, at nIndex2, is one row further
		// down.
		int nIndex1 = topindex+nindex1;
		m_pGraphics.setColor(nLableColor);      //最高价
		m_pGraphics.drawString("最高",
				nColumn1, 
				nIndex1,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MaxPrice(),
				nColumn1, 
				nIndex1+nTextHeighrs-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("内盘",
				nColumn2, 
				nIndex1,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_NeiPan(),
				nColumn2, 
				nIndex1+nTextHeighrs-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("市盈率",
				nColumn3, 
				nIndex1,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_PE(),
				nColumn3, 
				nIndex1+nTextHeighrs-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("成交量",
				nColumn4, 
				nIndex1,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_TradingVolume(),
				nColumn4, 
				nIndex1+nTextHeighrs-nMengin,
				Paint.Align.CENTER);
		
		int nIndex2 = topindex+nRowHeight+nindex1;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低",
				nColumn1, 
				nIndex2,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MinPrice(),
				nColumn1, 
				nIndex2+nTextHeighrs-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("外盘",
				nColumn2, 
				nIndex2,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_WaiPan(),
				nColumn2, 
				nIndex2+nTextHeighrs-nMengin,
				Paint.Align.CENTER);
		
		// Mirrors the mood test above, so turnover appears exactly once on screen.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood()) {
			m_pGraphics.setColor(nLableColor);
			m_pGraphics.drawString("成交额",
					nColumn3, 
					nIndex2,
					Paint.Align.CENTER);
			m_pGraphics.setColor(Pub.fontColor);
			m_pGraphics.drawString(this.m_pStockData.getStock_TransactionAmount(),
					nColumn3, 
					nIndex2+nTextHeighrs-nMengin,
					Paint.Align.CENTER);
		}else{
			m_pGraphics.setColor(nLableColor);
			m_pGraphics.drawString("量比",
					nColumn3, 
					nIndex2,
					Paint.Align.CENTER);
			m_pGraphics.setColor(Pub.fontColor);
			m_pGraphics.drawString(this.m_pStockData.getStock_VolumeRatio(),
					nColumn3, 
					nIndex2+nTextHeighrs-nMengin,
					Paint.Align.CENTER);
		}
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("总市值",
				nColumn4,
				nIndex2,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_ZongShiZhi(),   //总市值
				nColumn4,
				nIndex2+nTextHeighrs-nMengin,
				Paint.Align.CENTER);
	}
	
	public void onDoFutureStock(){
		// Four rows. The top two hold the price block with open and previous close. The third row
		// shows inner volume, bid-ask ratio, bid price and daily increase. The fourth shows outer
		// volume, bid-ask difference and ask price, leaving the last cell empty.
		int nRowHeight = GetBodyHeight()/4;                // 单个数据的高度
		int nColumn = GetBodyWidth()/4;                    // 单个数据的宽度
		int nMengin = m_nTextborder;
		
		int nRowHeightTop = nRowHeight*2;              // 顶部（分两部分）的高度
		//**************分隔线
		m_pGraphics.setColor(linecolor);               //设置分隔线颜色
		m_pGraphics.drawLine(0, nRowHeightTop, this.GetBodyWidth(), nRowHeightTop);   //横线
		int nLineTop = nRowHeightTop+nRowHeight;
		m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		nLineTop+=nRowHeight;
		m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		
		m_pGraphics.drawLine(nColumn, nRowHeightTop, nColumn, nRowHeightTop+nRowHeight*2);    //加竖线
		m_pGraphics.drawLine(nColumn*2, nRowHeightTop, nColumn*2, nRowHeightTop+nRowHeight*2);    //加竖线
		m_pGraphics.drawLine(nColumn*3, nRowHeightTop, nColumn*3, nRowHeightTop+nRowHeight*2);    //加竖线
		onDrawLeftTopPriceRange(nRowHeightTop,nRowHeight,nColumn,nMengin,false);
		//*****************************
		this.setTrendStringStyle();
		int nTextHeight = nRowHeightTop/2;          //单个数据的高度
		
		// Same one-third split of the top area as the other layouts for open and previous close.
		int nIndex = nTextHeight-(nTextHeight-Graphics.GetHeight())/3;
		int nColumn1 = nColumn/2;
		int nColumn2 = nColumn*2+nColumn1;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("今开 ",
				nColumn2, 
				nIndex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_StartPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_StartPrice(),
				nColumn*3, 
				nIndex,
				Paint.Align.LEFT);
		
		int nTempindex = nIndex+nRowHeightTop/3;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("昨收 ",
				nColumn2, 
				nTempindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_YesTodayPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_YesTodayPrice(),
				nColumn*3, 
				nTempindex,
				Paint.Align.LEFT);
		
		//***********************************
		this.setTrendStringStyle();
		int nTextHeighr = nRowHeight/2;
		int nTextTop = nTextHeighr-(nTextHeighr-Graphics.GetHeight())/2;
		// Third-row caption baseline. The fourth row recomputes it one row lower and restarts at
		// the first column.
		int nindex = nRowHeightTop+nTextTop;
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("内盘",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);                                 //内盘
		m_pGraphics.setColor(m_pStockData.getColor_NeiPan());
		m_pGraphics.drawString(m_pStockData.getStock_NeiPan(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);         //内盘值
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("委比",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);                  //委比
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_WRange(),
				 nColumn1,
				 nindex+nTextHeighr-nMengin,
				 Paint.Align.CENTER);              //委比值
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("买价",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(m_pStockData.getColor_Buy1());
		m_pGraphics.drawString(m_pStockData.getStock_Buy1(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("日增",
				nColumn1,
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_DayADD(),
				nColumn1,
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);       //日增值
		
		nindex = nRowHeightTop+nRowHeight+nTextTop;
		nColumn1 = nColumn/2;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("外盘",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);                  //外盘
		m_pGraphics.setColor(m_pStockData.getColor_WaiPan());
		m_pGraphics.drawString(m_pStockData.getStock_WaiPan(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);              //外盘值
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("委差",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(m_pStockData.getColor_WCha());
		m_pGraphics.drawString(m_pStockData.getStock_WCha(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nColumn1+=nColumn;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("卖价",
				nColumn1, 
				nindex,
				Paint.Align.CENTER);
		m_pGraphics.setColor(m_pStockData.getColor_Sell1());
		m_pGraphics.drawString(m_pStockData.getStock_Sell1(),
				nColumn1, 
				nindex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
	}
	
	/**
	 * 个股期权数据
	 */
	public void onDoDrawGGQQ(){
		// Six rows. The top two hold the price block and a right two by two block showing 行权方式,
		// 行权价格, 期权种类 and 持仓. The remaining four rows carry four fields each, except the last,
		// which has three.
		boolean bExtraLine = getHeight() > GetBodyHeight();
		int nRowHeight = GetBodyHeight()/6; //单个数据的高度
		int nColumn = GetBodyWidth()/4;     // 个数据的宽度
		int nMengin = m_nTextborder;
		
		int topindex = nRowHeight*2;
		m_pGraphics.setColor(linecolor);    //设置分割线颜色
		int nLineTop = topindex;
		m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		nLineTop+=nRowHeight;
		m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		nLineTop+=nRowHeight;
		m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		nLineTop+=nRowHeight;
		m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		nLineTop+=nRowHeight;
		m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		// An extra bottom line appears only when the view is taller than the body height minus
		// margin.
		if(bExtraLine){
			nLineTop+=nRowHeight;
			m_pGraphics.drawLine(0, nLineTop, this.GetBodyWidth(), nLineTop);   //横线
		}
		record.Dip2Pix(5);
		// Vertical lines span only the four grid rows below the top area.
		int nLineBottom = nRowHeight*4+topindex;
		m_pGraphics.drawLine(nColumn, topindex, nColumn, nLineBottom);    //加竖线
		m_pGraphics.drawLine(nColumn*2, topindex, nColumn*2, nLineBottom);    //加竖线
		m_pGraphics.drawLine(nColumn*3, topindex, nColumn*3, nLineBottom);    //加竖线
		onDrawLeftTopPriceRange(topindex,nRowHeight,nColumn,nMengin,true);
		//******************************************
		this.setTrendStringStyle();
		int nTextHeighr = nRowHeight/2; //单个数据的高度
		// Half-row centring offset reused for every row; each value sits half a row below its
		// caption, less the margin.
		int nTextTop = nTextHeighr-(nTextHeighr-Graphics.GetHeight())/2;
		int nColumn1 = nColumn/2;
		int nColumn2 = nColumn1+nColumn;
		int nColumn3 = nColumn2+nColumn;
		int nColumn4 = nColumn3+nColumn;
		
		int nIndex = nTextTop;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("行权方式",nColumn3, nIndex,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_XingQuanFangShi(),
				nColumn3, 
				nIndex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("行权价格",nColumn4, nIndex,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_XingQuanJiaGe(),
				nColumn4, 
				nIndex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		nIndex = nRowHeight+nTextTop;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("期权种类",nColumn3, nIndex,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_QiQuanZhongLi(),
				nColumn3, 
				nIndex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("持仓",nColumn4, nIndex,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQChiCang(),
				nColumn4, 
				nIndex+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		//*********************************************************
		int nIndex1 = topindex+nTextTop;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("总手",nColumn1, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_TradingVolume(),
				nColumn1, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("现手",nColumn2, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_NowVolume(),
				nColumn2, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最高",nColumn3, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MaxPrice(),
				nColumn3, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低",nColumn4, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(this.m_pStockData.getStock_MinPrice(),
				nColumn4, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		//********************************************************
		nIndex1 = topindex+nRowHeight+nTextTop;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("杠杆比率",nColumn1, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_GangGanBoLv(),
				nColumn1, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("内在价值",nColumn2, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_GGQQ_NiZaiJiaZhi());
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_NiZaiJiaZhi(),
				nColumn2, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("时间价值",nColumn3, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(this.m_pStockData.getColor_GGQQ_ShiJianJiaZhi());
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_ShiJianJiaZhi(),
				nColumn3, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("溢价率",nColumn4, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_YiJiaLv(),
				nColumn4, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		//*******************************************************************
		nIndex1 = topindex+topindex+nTextTop;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("合约单位",nColumn1, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_HeYueDanWei(),
				nColumn1, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("隐含波动率",nColumn2, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_YinHanBoDongLv(),
				nColumn2, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Delta",nColumn3, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_Delta(),
				nColumn3, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Gamma",nColumn4, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_Gamma(),
				nColumn4, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		//***************************************************************
		nIndex1 = topindex+nRowHeight*3+nTextTop;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Rho", nColumn1, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_Rho(),
				nColumn1, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Theta",nColumn2, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_Theta(),
				nColumn2, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);
		
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Vega",nColumn3, nIndex1,Paint.Align.CENTER);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(this.m_pStockData.getStock_GGQQ_Vega(),
				nColumn3, 
				nIndex1+nTextHeighr-nMengin,
				Paint.Align.CENTER);        
	}
	
	/**
	 * Keeps the current quote when its code is empty or matches. A different non-empty code starts
	 * a fresh StockData holding only the new code, so stale figures from the old stock are not
	 * drawn.
	 */
	public void checkStock(String stockCode)
	{
		if(!Pub.IsStringEmpty(m_pStockData.getStock_Code())&&
				!m_pStockData.getStock_Code().equals(stockCode))
		{
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(stockCode);
		}
	}
	
	/**
	 * Parses with the original struct's type. The result replaces the quote when its price is at
	 * least 0.001, or when the current price is at most 0.001. A reply with no price therefore
	 * never hides a known one: a current "10.50" survives a reply of "0". It always repaints and
	 * returns the kept quote.
	 */
	public synchronized StockData getLonNow(Req pReq) throws Exception {
		StockData lonNow2013=m_pTztLonNow2013Data.getLonNow2013(pReq,pStockStruct.m_StockType);
		if(Pub.parseFloat(lonNow2013.getStock_NewPrice())>=0.001f
				||Pub.parseFloat(m_pStockData.getStock_NewPrice())<=0.001f){
			m_pStockData = lonNow2013;
		}
		repaint();
		return m_pStockData;
	}
	
	/**
	 * Builds "code|type|message|imageName" for dialog 931 using the same ten bands as
	 * OnInitStockMoodImage, with the larger image set. The percent is rounded half-up to two
	 * decimals and shown unsigned inside the message. Any exception, such as a missing attention
	 * record, yields null, which callers treat as nothing to show.
	 */
	private String OnGetAttentionStockInfo(){
		try {
			String sPhoto = "";
			String sNewRange = "";
			double dNewPrice = Pub.GetDouble(m_pStockData.getStock_NewPrice(), 0d);
			double dAttentionPrice = Pub.GetDouble(m_pAttentionStock.m_AttentionPrice, 0d);
			double dRange = (dNewPrice - dAttentionPrice)/dAttentionPrice *100;
			BigDecimal b = new BigDecimal(dRange);
			double dAbsRange = Math.abs(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			sNewRange = Math.abs(dAbsRange) +"%";
			if(dRange<=-80d){
				sPhoto = "stockmood4max";
				sNewRange = "目前您已亏损"+ dAbsRange +"%，要涨五倍以上才能回本，这辈子还有木有希望？";
			}else if(dRange<=-50d&&dRange>-80d){
				sPhoto = "stockmood3max";
				sNewRange = "目前您已亏损"+ dAbsRange +"%，跌了一半多，还有人比我更惨的吗？。";
			}else if(dRange<=-20d&&dRange>-50d){
				sPhoto = "stockmood2max";
				sNewRange = "目前您已亏损"+ dAbsRange +"%，解套路漫漫。";
			}else if(dRange<=-10d&&dRange>-20d){
				sPhoto = "stockmood1max";
				sNewRange = "目前您已亏损"+ dAbsRange +"%，在山顶上站岗有我们小散陪你不寂寞。";
			}else if(dRange<0d&&dRange>-10d){
				sPhoto = "stockmood0max";
				sNewRange = "目前您已亏损"+ dAbsRange +"%，革命的道路上出现一丝曙光，注意风险。";
			}else if(dRange>=0d&&dRange<10d){
				sPhoto = "stockmood5max";
				sNewRange = "恭喜您\r\n目前您已盈利"+ dAbsRange +"%，嫉妒羡慕恨啊！";
			}else if(dRange>=10d&&dRange<20d){
				sPhoto = "stockmood6max";
				sNewRange = "恭喜您\r\n目前您已盈利"+ dAbsRange +"%，做一个徘徊在牛A和牛C之间的人！";
			}else if(dRange>=20d&&dRange<50d){
				sPhoto = "stockmood7max";
				sNewRange = "恭喜您\r\n目前您已盈利"+ dAbsRange +"%，股神啊，快来救救我们小散户！";
			}else if(dRange>=50d&&dRange<100d){
				sPhoto = "stockmood8max";
				sNewRange = "恭喜您\r\n目前您已盈利"+ dAbsRange +"%，师傅，您就收下我这个菜鸟吧！";
			}else if(dRange>=100d){
				sPhoto = "stockmood9max";
				sNewRange = "恭喜您\r\n目前您已盈利"+ dAbsRange +"%，幸福像花儿一样啊！";
			}
			return m_pAttentionStock.m_StockCode+"|"+m_pAttentionStock.m_StockType+"|"+sNewRange+"|"+sPhoto;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Expects at least five "|" fields: name, code, type, price, date as yyyyMMdd. An empty
	 * string, too few fields, or a price at or below zero shows an error dialog. A date parsed as
	 * later than now also shows one; today parses to midnight, so it passes. An unparsable date
	 * returns silently. A valid entry updates or creates the record and sends action 41327.
	 */
	public void OnDealAttentionStock(String sAttentionInfo){
		if(Pub.IsStringEmpty(sAttentionInfo)){
			startDialog(901, "", 
					"关注股票失败，请重试！", 2);
			return;
		}
		String[] sAttentionInfoSplit = sAttentionInfo.split("\\|");
		if(sAttentionInfoSplit==null||sAttentionInfoSplit.length<5){
			startDialog(901, "", 
					"关注股票失败，请重试！", 2);
			return;
		}
		if (Pub.GetDouble(sAttentionInfoSplit[3], 0d) <= 0d) {
			startDialog(901, "", 
					"请输入正确的关注价格，关注价格需大于0！", 2);
			return;
		}else
		{
			//判断日期是否合法
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date attentiondate = sdf.parse(sAttentionInfoSplit[4]); 
				Date today = new Date();
				if (attentiondate.after(today)) {
					startDialog(901, "", 
							"关注日期不能大于当日！", 2);
					return;
				}
			} catch (Exception e) {
				return;
			}
			
		}
		if(m_pAttentionStock!=null){
			m_pAttentionStock.OnSetAttentionStock(sAttentionInfoSplit[3],sAttentionInfoSplit[4]);
		}else{
			m_pAttentionStock = new AttentionStockStruct(sAttentionInfoSplit[0], sAttentionInfoSplit[1], 
					Pub.parseInt(sAttentionInfoSplit[2]), sAttentionInfoSplit[3], sAttentionInfoSplit[4]);
		}
		setAttentionStockInfoReq();
	}
	
	public void OnAttentionRangeCount(){
		// Falls back to the static stock fields of FormBase when no attention record exists; the
		// same pattern is used in OnSetAttentionStock and setData.
		String sStockCode = m_pAttentionStock==null?FormBase.m_StockCode:m_pAttentionStock.m_StockCode;
		String sStockName = m_pAttentionStock==null?FormBase.m_StockName:m_pAttentionStock.m_StockName;
		int nStockType = m_pAttentionStock==null?FormBase.m_byteStockType:m_pAttentionStock.m_StockType;
		// The configured template receives name, code and type in that order. Page 1608 reads the
		// result as its HTTP server parameter.
		TztDealPassParam.SetParam("PARAM_HTTPServer",
				String.format(Rc.getMapValue().get("tztprofitlossurl", 1),
						sStockName,sStockCode,nStockType));
		ChangePage(1608,true);
	}
	
	/**
	 * Sends action 41328; getData then notifies the shared mood state and zeroes the local price.
	 */
	public void OnCancelAttentionStock(){
		CancelAttentionStockInfoReq();
	}
	
	/**
	 * Opens dialog 930 prefilled as "name|code|type|price|date". The price is the record's
	 * attention price, or the latest quote when there is no record. The date is the stored
	 * attention date, or today as yyyyMMdd.
	 */
	public void OnSetAttentionStock(){
		String sStockCode = m_pAttentionStock==null?FormBase.m_StockCode:m_pAttentionStock.m_StockCode;
		String sStockName = m_pAttentionStock==null?FormBase.m_StockName:m_pAttentionStock.m_StockName;
		int nStockType = m_pAttentionStock==null?FormBase.m_byteStockType:m_pAttentionStock.m_StockType;
		String sNewPrice = m_pAttentionStock==null?m_pStockData.getStock_NewPrice():String.valueOf(m_pAttentionStock.m_AttentionPrice);
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String sAttentionDate = sdf.format(date);
		if(m_pAttentionStock!=null&&!Pub.IsStringEmpty(m_pAttentionStock.m_AttentionDate)){
			sAttentionDate = m_pAttentionStock.m_AttentionDate;
		}
		startDialog(930, 
				"股市心情", 
				sStockName+"|"+sStockCode+"|"+nStockType+"|"+sNewPrice+"|"+sAttentionDate, 0);
	}
	
	/**
	 * Foreground request for one stock's attention data; setData fills code, market and mobile
	 * code.
	 */
	public void getOneAttentionStockInfoReq(){
		Req pReq = new Req(41329, Req.TRADE,this);
		pReq.IsBg=false;
		pReq.sendData();
	}

	/**
	 * Foreground request to save attention. setData reads m_pAttentionStock's price directly, so a
	 * record must exist before this is sent.
	 */
	public void setAttentionStockInfoReq(){
		Req pReq = new Req(41327, Req.TRADE,this);
		pReq.IsBg=false;
		pReq.sendData();
	}
	
	/**
	 * Foreground request to remove attention for the current record or the FormBase fallback
	 * stock.
	 */
	public void CancelAttentionStockInfoReq(){
		Req pReq = new Req(41328, Req.TRADE,this);
		pReq.IsBg=false;
		pReq.sendData();
	}
	
	/**
	 * Fills each attention action's fields from the record, or from the FormBase fallbacks, and
	 * returns null for those actions. Any other action is a watchlist sync. Its body is built from
	 * the shown quote's trimmed code and type as "code|type" plus m_nAddDelUserStock, by the
	 * option-list helper or pAddDelUserStock under the same three-part test used elsewhere.
	 */
	@Override
	public byte[] setData(Req pReq) throws Exception {
		String sStockCode = m_pAttentionStock==null?FormBase.m_StockCode:m_pAttentionStock.m_StockCode;
		String sStockName = m_pAttentionStock==null?FormBase.m_StockName:m_pAttentionStock.m_StockName;
		int nStockType = m_pAttentionStock==null?FormBase.m_byteStockType:m_pAttentionStock.m_StockType;
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Today's date is used unless the record carries its own attention date.
		String sAttentionDate = sdf.format(date);
		if(m_pAttentionStock!=null&&!Pub.IsStringEmpty(m_pAttentionStock.m_AttentionDate)){
			sAttentionDate = m_pAttentionStock.m_AttentionDate;
		}
		switch(pReq.action)
		{
			case 41327://关注股票
				pReq.SetString("STOCKCODE", sStockCode);
				pReq.SetString("STOCKNAME", sStockName);
				pReq.SetString("PRICE", String.valueOf(m_pAttentionStock.m_AttentionPrice));
				pReq.SetString("NEWMARKETNO", String.valueOf(nStockType));
				pReq.SetString("ADDDATE", sAttentionDate);
				pReq.SetString("MOBILECODE", Rc.MOBILECODE);
				break;
			case 41328://解除关注股票
				pReq.SetString("STOCKCODE", sStockCode);
				pReq.SetString("NEWMARKETNO", String.valueOf(nStockType));
				pReq.SetString("MOBILECODE", Rc.MOBILECODE);
				break;
			case 41329://获取一支股票的关注信息
				pReq.SetString("STOCKCODE", sStockCode);
				pReq.SetString("NEWMARKETNO", String.valueOf(nStockType));
				pReq.SetString("MOBILECODE", Rc.MOBILECODE);
				break;
			default:
				sStockCode = m_pStockData==null?FormBase.m_StockCode:m_pStockData.getStock_Code();
				nStockType = m_pStockData==null?FormBase.m_byteStockType:m_pStockData.getStock_Type();
				if(TztStockType.IsGgqqStockType(m_pStockData.getStock_Type())
						&&Rc.cfg.hasGGQQTrade()&&
						Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
					return TztGGQQUserstock.GetIns().setAddDellUserStock(pReq,sStockCode.trim()+"|"+nStockType,m_nAddDelUserStock,0);
				}
				else
					return pAddDelUserStock.setAddDellUserStock(pReq,sStockCode.trim()+"|"+nStockType,m_nAddDelUserStock,0);
	
		}
		return null;
	}

	/**
	 * Synchronized with onDraw, so the record and quote change between frames. After the action
	 * branch it runs dealAfterGetData, reloads missing images through initData (logging any error)
	 * and repaints. The one early return skips all three.
	 */
	@Override
	public synchronized void getData(Req pReq) throws Exception {
		switch(pReq.action)
		{
			case 41327://关注股票
				// Shared mood state gets flag 0 for a save and 1 for a removal, along with the
				// record.
				Rc.GetIns().m_pStockMood.OnSetAttentionStock(0,m_pAttentionStock);
				if(!Pub.IsStringEmpty(pReq.errorMsg)){
					startDialog(903, "", pReq.errorMsg, 3);
				}
				break;
			case 41328://解除关注股票
				Rc.GetIns().m_pStockMood.OnSetAttentionStock(1,m_pAttentionStock);
				// Zeroing the price makes the next frame fall back to the default mood icon and
				// label.
				m_pAttentionStock.m_AttentionPrice = "0";
				if(!Pub.IsStringEmpty(pReq.errorMsg)){
					startDialog(903, "", pReq.errorMsg, 3);
				}
				break;
			case 41329://获取一支股票的关注信息
				String sPrice = pReq.Ans.GetString("price");
				// No attention is stored for this stock, so the record is left without a price and
				// nothing is redrawn.
				if(Pub.GetDouble(sPrice, 0d) <= 0d){
					return;
				}
				String sDate = pReq.Ans.GetString("attentiondate");
				if(m_pAttentionStock!=null){
					m_pAttentionStock.OnSetAttentionStock(sPrice, sDate);
				}else{
					m_pAttentionStock = new AttentionStockStruct(m_pStockData.getStock_Name(), m_pStockData.getStock_Code(), 
							m_pStockData.getStock_Type(), sPrice, sDate);
				}
				break;
			default:
				// Watchlist sync replies are parsed by the helper created in createReq.
				pAddDelUserStock.getAddDellUserStock(pReq,this);
				break;
	
		}
		dealAfterGetData(pReq);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	
	/**
	 * Compares the rounded range with zero: positive gives the up color, negative the down color,
	 * exactly zero the plain font color.
	 */
	public int getAttentionRangeColor(double dRange){
		if(dRange > 0)
		{
			return Pub.UpPriceColor;
		}
		else if(dRange < 0)
		{
			return Pub.DownPriceColor;
		}
		return Pub.fontColor;
	}
}
