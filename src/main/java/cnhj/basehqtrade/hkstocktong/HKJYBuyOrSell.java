/*
 * Drives a Hong Kong stock buy or sell page on top of JYBuyOrSell. It builds the order form and a
 * ten-level order book, then fills both from network replies. Typing a full code sends quote
 * request 43, which getLonNow2013 decodes into NewHqData. initLonNow2013 then turns NewHqData into
 * the PriceVol text table and the PriceVolColor table, and doDealAfterGetData copies both into the
 * book labels. A trade query (5100 on the buy page, 5101 on sell pages) returns the maximum
 * quantity, the lot size and a price-band grid, stored as nPriceLevel; the price steppers search
 * it for their tick and decimals. Replies handled in getData post their view work to the UI thread
 * with runOnUiThread.
 */
package cnhj.basehqtrade.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;
import java.lang.reflect.Array;
import java.util.Calendar;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import cn.zalravel.tool.widget.tztEditText;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import cn.zalravel.tool.widget.tztHkEditText;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.Vector;
import android.text.Editable;
import android.text.TextWatcher;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustHKTradeStruct;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import cn.zalravel.tool.widget.tztButton;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqHKTimeOutLayout;
/*
 * Hong Kong buy/sell page: builds the quote rows and their colour table, sets up the
 * blank grid, and chooses the order type from the time of day or the price level.
 */
// Hong Kong stock buy/sell screen logic for reading query results, filling the
// price-level grid and the order book labels, and refreshing the display after
// data arrives.
// Members used here but declared elsewhere in the class:
//   protected void dealWeiTuoTypeByNowTime(String s)
//   protected void dealWeiTuoTypeByPriceLevels(int i)
//   protected LinearLayout onChangeScrollByRight(boolean z)
//   public void doInitUpDownPrice(String s)
//   private String[][] StringArraySort(String[][] ss, int i)
//   protected String CaltZheHeMoney()
//   public void setCurAccount(int i)

/**
 * 港股买卖
 *
 * This builds the trade form rows: price and count edits, each between a minus and a plus button,
 * plus order-type and validity pickers. It also fills the entrust request.
 *
 * Overrides dialog, clearing, error and toolbar handling of JYBuyOrSell; dialog IDs it does not
 * handle fall through to the base class.
 *
 * android港股通交易页面  买卖页面
 *
 *
 * Buy/sell panel for 港股通 trading. It adds price-level rows seven to ten on both sides and a timed
 * 时光机 notice.
 */
public class HKJYBuyOrSell extends JYBuyOrSell {

    // 港股代码请求长度
    static final int HK_STOCK_REQ_LENGTH = 5;

    /**
     * 股票类型
     */
    protected byte m_byteStockType;

    /**
     * 盘口数据
     */
    protected long[] NewHqData;

	// 减少价格
    protected TextView m_txtPriceSub;

	// 增加价格
    protected TextView m_txtPriceAdd;

	// 减少买入数量
    protected TextView m_txtCountSub;

	// 增加买入数量
    protected TextView m_txtCountAdd;

    /**
     * Price cell of buy level six. The fields numbered 16 to 20 hold levels six to ten, and
     * doDealAfterGetData and ClearCodeInfo fill them from PriceVol rows 7 to 11.
     */
    protected TextView m_buy16TextView;

    //买六
    protected TextView m_textBuy16TextView;

	/**
	 * Depth rows 16-20 are built by AddChild16View through AddChild20View in initView. onInit
	 * sizes their text and colors them, and onChangeScrollByRight places them in
	 * InScrollViewlayout_6_10.
	 */
    //添加16档交易  不继承  需要时自行添加报价
    protected LinearLayout m_child16Layout;

    /**
     * Quantity cell of buy level six. Every book quantity passes through formatDanWei(value, 2)
     * before it is shown.
     */
    protected TextView m_buy16CountTextView;

    protected TextView m_sell16CountTextView;

    protected TextView m_sell16TextView;

    protected TextView m_textSell16TextView;

    /**
     * Level seven widgets follow the same pattern as level six: a label, a price and a quantity
     * for each side, plus the row layout. AddChild17View creates them.
     */
    protected TextView m_buy17TextView;

    protected TextView m_textBuy17TextView;

    protected LinearLayout m_child17Layout;

    protected TextView m_buy17CountTextView;

    protected TextView m_sell17CountTextView;

    protected TextView m_sell17TextView;

    protected TextView m_textSell17TextView;

    protected TextView m_buy18TextView;

    protected TextView m_textBuy18TextView;

    protected LinearLayout m_child18Layout;

    protected TextView m_buy18CountTextView;

    protected TextView m_sell18CountTextView;

    protected TextView m_sell18TextView;

    protected TextView m_textSell18TextView;

    protected TextView m_buy19TextView;

    protected TextView m_textBuy19TextView;

    protected LinearLayout m_child19Layout;

    protected TextView m_buy19CountTextView;

    protected TextView m_sell19CountTextView;

    protected TextView m_sell19TextView;

    protected TextView m_textSell19TextView;

    protected TextView m_buy20TextView;

    protected TextView m_textBuy20TextView;

    protected LinearLayout m_child20Layout;

    protected TextView m_buy20CountTextView;

    protected TextView m_sell20CountTextView;

    protected TextView m_sell20TextView;

    protected TextView m_textSell20TextView;

    /**
     * A step of 0.001 matches dotValid = 3 decimals and moveStep = 1000, since 1/1000 = 0.001.
     * Change all three together.
     */
	// 当前价格增加步长
    protected float m_nPriceAdd = (float) 0.001;

	// 当前价格减少步长
    protected float m_fPriceSub = (float) 0.001;

    /**
     * Decimal count of the current price band, read from column 4 of the matching nPriceLevel row
     * by dealtoUpPrice and dealtoDownPrice. The price box's text watcher also passes it to
     * Pub.checkEditTextViewDecimal to limit the decimals typed.
     */
    protected int dotValid = 3;

    /**
     * Tick of the current band as an integer, read from column 3 of the band row. The displayed
     * step is moveStep divided by Pub.g_lMulti[dotValid], formatted to dotValid decimals. When
     * dotValid is 0, moveStep itself is the step.
     */
    protected int moveStep = 1000;

    /**
     * Precision byte read from the quote payload. initLonNow2013 passes it to Pub.ToFloatString,
     * together with m_byteStockType, for every price it formats.
     */
    protected int m_nPointSize;

    /**
     * This initializer runs only after the superclass constructor returns, so anything that reads
     * m_nLineHeight before then sees 0.
     *
	 * Field initializers run only after the JYBuyOrSell constructor returns. If that constructor
	 * calls any Add*View override, this height is still 0 there and both price steps are 0.0.
	 */
	// edittext 高度
    /**
     * Height of the 折合 row built in AddChild5View. The quote rows take their height from the
     * lineHeight argument instead.
     *
	 * 一行(买卖档)高度
	 */
    protected int m_nLineHeight = record.m_nTitleHeight;

    protected TextView m_btnCountSub;

    protected TextView m_btnCountAdd;

    protected TextView m_btnPriceSub;

    protected TextView m_btnPriceAdd;

    /**
     * ClearCodeInfo sets this field and nMin to 0. dealWeiTuoTypeByNowTime picks the order type
     * from the clock only while both are 0.
     */
    protected int nHour;

    protected int nMin;

    /**
     * Price-band table built from the 5100/5101 grid, one row per band: {first grid column, lower
     * price, upper price, tick with the dot removed, decimal count}, sorted by lower price. While
     * it is null, doUpPrice, doDownPrice and doInitUpDownPrice return at once.
     */
    protected String[][] nPriceLevel;

	// 委托类型比例
    protected String BuyRate = "1";

    /**
     * Lot size from the reply, with default 1000. It is copied into m_nAddCountOnce so the count
     * steppers move one lot per click. BuyRate above is the rate that CaltZheHeMoney multiplies
     * into the converted amount.
     */
    protected String BuyUnit = "1000";

    /**
     * Outer scroll content. It holds the level-one row directly and InScrollViewlayout_6_10 below
     * it. onChangeScrollByRight builds it on its first call.
     */
    LinearLayout InScrollViewlayout;

    /**
     * Holds the rows for levels two to ten. onChangeScrollByRight shows or hides it as one block,
     * so when it is hidden only level one remains visible.
     */
    LinearLayout InScrollViewlayout_6_10;

    ScrollView pScrollView;

    /**
     * While false, the next text change in the code box is ignored once and the flag goes back to
     * true.
     */
    boolean m_bAllowStockEditChanged = true;

    /**
     * True when the auction order type (row 1 of m_aUseShiJiaArray) is chosen. It is set by time
     * of day or by the PRICELEVELS field of a quantity reply.
     */
    boolean m_bWeiTuoTypeJingJia = false;

    /**
     * Set when a stock code is present at construction or after getStockFromParam.
     */
    boolean bFirst;

    /**
     * onInit reads this to decide whether to add the validity row and the separator after it.
     */
    boolean bShowYouXiaoLayout;

    /**
     * Text colour of buy and sell toolbar buttons, chosen by skin type in the constructor.
     */
    int BuyOrSellTextColor;

    /**
     * Text colour of the other toolbar buttons, also chosen by skin type.
     */
    int OtherTextColor;

	/** 买卖档标签背景色 */
    int lmmLableBgColor;

	/** 买卖档行背景色 */
    int lmmLineBgColor;

    int lmmTextColor;

	/**
	 * Declared private here and not assigned anywhere in this class.
	 *
	 * 时光机提示Layout
	 */
    private LinearLayout m_pTimeMachineMarketLayout;
	/**
	 * 时光机提示标签
	 */
    private TextView m_pTimeMachineMarketTextView;
	/**
	 * 时光机提示计时
	 */
    private long m_lLastimeMachineMarketTime;

    // 点击委托方式,弹出市价委托方式选择框
    protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click does nothing while m_bHaveSending is set. createReq sets that flag before
            // each request.
            if (HKJYBuyOrSell.this.m_bHaveSending) {
                return;
            }
            HKJYBuyOrSell.this.m_sWeiTuoFangShiTextView.setFocusable(true);
            HKJYBuyOrSell.this.m_sWeiTuoFangShiTextView.setFocusableInTouchMode(true);
            HKJYBuyOrSell.this.m_sWeiTuoFangShiTextView.requestFocus();
            // Dialog 909 is also used for the account picker. This flag tells DealDialogAction
            // that the result belongs to the order-type picker.
            HKJYBuyOrSell.this.m_bWeiTuoFangShiBool = true;
            HKJYBuyOrSell.this.setStockEditText("m_oShiJiaWeiTuoTextView");
            if (HKJYBuyOrSell.this.m_aUseShiJiaArray != null) {
                // The dialog items are column 0 of each order-type row. The chosen index comes
                // back through DealDialogAction and is stored in m_nSelectIndex2.
                String[] items = new String[HKJYBuyOrSell.this.m_aUseShiJiaArray.length];
                for (int i = 0; i < HKJYBuyOrSell.this.m_aUseShiJiaArray.length; i++) {
                    items[i] = HKJYBuyOrSell.this.m_aUseShiJiaArray[i][0];
                }
                new MyDialog(HKJYBuyOrSell.this.getContext(), HKJYBuyOrSell.this.m_pLayoutBase, 909,
                        "选择委托方式", items);
                HKJYBuyOrSell.this.resetDialog();
            } else {
                // With no order types configured, dialog 901 opens instead. The picker flag is
                // cleared so that a later 909 result goes to the account branch.
                HKJYBuyOrSell.this.startDialog(901, "", "", 3);
                HKJYBuyOrSell.this.m_bWeiTuoFangShiBool = false;
            }
        }
    };

    // 点击有效期,弹出有效期选择框
    protected View.OnClickListener m_oYouXiaoTextView = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HKJYBuyOrSell.this.m_youxiaoTextView.setFocusable(true);
            HKJYBuyOrSell.this.m_youxiaoTextView.setFocusableInTouchMode(true);
            HKJYBuyOrSell.this.m_youxiaoTextView.requestFocus();
            // The items are column 0 of m_ayouxiaoArray. The selection returns as dialog 920,
            // which stores m_nSelectIndex3 and updates the label.
            if (HKJYBuyOrSell.this.m_ayouxiaoArray != null) {
                String[] items = new String[HKJYBuyOrSell.this.m_ayouxiaoArray.length];
                for (int i = 0; i < HKJYBuyOrSell.this.m_ayouxiaoArray.length; i++) {
                    items[i] = HKJYBuyOrSell.this.m_ayouxiaoArray[i][0];
                }
                new MyDialog(HKJYBuyOrSell.this.getContext(), HKJYBuyOrSell.this.m_pLayoutBase, 920,
                        "选择委托方式", items);
                HKJYBuyOrSell.this.resetDialog();
            } else {
                HKJYBuyOrSell.this.startDialog(901, "", "", 3);
            }
        }
    };

    public HKJYBuyOrSell(Activity context, tztRelativeLayout.RootContainerCallBack pLayoutBase, int mnindex,
                         CRect CRect) {
        super(context, pLayoutBase, mnindex, CRect);

        // Skin 0 uses Pub.fontColor for buy/sell buttons and Pub.BgColor for the others. Any other
        // skin uses Pub.BgColor and white.
        BuyOrSellTextColor = (AjaxEngine.getSkinType() == 0) ? Pub.fontColor
                : Pub.BgColor;
        OtherTextColor = (AjaxEngine.getSkinType() == 0) ? Pub.BgColor
                : Color.WHITE;

        // The book label background depends on the skin. The line background and lmmTextColor are
        // fixed.
        lmmLableBgColor = (AjaxEngine.getSkinType() == 0) ? 0xff303030
                : 0xfff9f9f9;
        lmmLineBgColor = 0xff303030;
        lmmTextColor = 0xff545454;

        // Codes are five characters. The code box watcher sends the quote when exactly five are
        // typed and clears the form at four. The count step starts at 1000 until a reply supplies
        // the lot size.
        m_nStockReqLength = HK_STOCK_REQ_LENGTH;
        m_nAddCountOnce = 1000;
        //如果是港股的代码前面加H的,去除H
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() > m_nStockReqLength
                && m_StockCode.toUpperCase().startsWith("H")) {
            m_StockCode = m_StockCode.substring(1, m_StockCode.length());
        }
        if (!Pub.IsStringEmpty(m_StockCode)) {
            bFirst = true;
        }
        // The validity row is hidden only when the page is the general edition and QuanShangID is
        // not 2003. Every other combination shows it.
        bShowYouXiaoLayout = (Rc.cfg.pPageAttrSet.bIsGeneralEdition()
                && Rc.cfg.QuanShangID != 2003) ? false : true;

        // Must run before onInit. AddStockAccountLayout and AddShiJiaWeiTuoView index
        // m_aUseShiJiaArray, and this call fills that array for the page type.
        readShiJiaWeiTuoStr();

        // onInit builds and attaches all views. It runs last because it reads bShowYouXiaoLayout
        // and the colours set above.
        onInit();
    }

    @Override
    public void createReq(boolean bG) {
        // m_bHaveSending is set for every page type, including the branch that hands off to
        // createReqWithoutLink. While it is set, the order-type picker ignores clicks.
        Req pReq = null;
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            // Buy page. With an order prepared, it sends 5102 with IsRetry off. Without a code, it
            // falls back to createReqWithoutLink. After a finished price edit it asks 5100 for
            // quantity info; otherwise it asks for the quote (43).
            case 16010:
                if (m_bDataPrepared) {
                    pReq = new Req(5102, Req.TRADE, this);
                    pReq.IsRetry = false;
                } else {
                    if (Pub.IsStringEmpty(m_StockCode)) {
                        createReqWithoutLink();

                        return;
                    } else {
                        // onFocusChange sets m_bIsPriceToChangeCount when the price box loses
                        // focus. It is consumed here, so only one quantity query follows that
                        // edit.
                        if (m_bIsPriceToChangeCount) {
                            pReq = new Req(REQ_HK_GET_BUY_STOCK_INFO, Req.TRADE, this);
                            m_bIsPriceToChangeCount = false;
                        } else {
                            pReq = new Req(REQ_HK_GET_LONNOW, Req.HQ, this);
                        }
                    }
                }
                break;
            // Sell pages 16011 and 16016 follow the buy flow, with 5101 in place of 5100.
            case 16011:
            case 16016:
                if (m_bDataPrepared) {
                    pReq = new Req(5102, Req.TRADE, this);
                    pReq.IsRetry = false;
                } else {
                    if (Pub.IsStringEmpty(m_StockCode)) {
                        createReqWithoutLink();
                        return;
                    } else {
                        if (m_bIsPriceToChangeCount) {
                            pReq = new Req(REQ_HK_GET_SELL_STOCK_INFO, Req.TRADE, this);
                            m_bIsPriceToChangeCount = false;
                        } else {
                            pReq = new Req(REQ_HK_GET_LONNOW, Req.HQ, this);
                        }
                    }
                }
                break;

            default:
                break;
        }
        // For other page types pReq stays null and nothing is sent.
        if (pReq != null) {
            pReq.IsBg = bG;
            pReq.sendData();
        }
    }

    /**
     * Fills request fields by action. The quote, quantity-info and 5112 requests are built in this
     * class; any other action goes to JYBuyOrSell.
     */
    @Override
    public byte[] setData(Req pReq) throws Exception {
        TztLog.e("setCountTextView", "set " + pReq.action + " in createkQueryBuyNum");
        switch (pReq.action) {
            case REQ_HK_GET_LONNOW:

                return setLonNow(pReq);
            case REQ_HK_GET_BUY_STOCK_INFO:
            case REQ_HK_GET_SELL_STOCK_INFO:

                return setHKQueryBuyStockInfo(pReq);
            case REQ_HK_GET_BUY_NUM:
                return setHKQueryBuyNum(pReq);
            default:
                return super.setData(pReq);
        }
    }

    @Override
    public synchronized void getData(final Req pReq) throws Exception {
        TztLog.e("setCountTextView", "get " + pReq.action + " in createkQueryBuyNum");

        switch (pReq.action) {
            case REQ_HK_GET_LONNOW:
                // Decodes the quote into NewHqData, PriceVol and PriceVolColor. The UI steps that
                // follow read those fields, so this must come first.
                getLonNow2013(pReq);

                // Foreground quotes also set the shared account type. When that returns true,
                // which includes the case where no stock data was parsed, the quantity-info
                // request follows. Background refreshes skip both steps.
                if (!pReq.IsBg) {
                    if (this.doDealAfterGetDataSetCurAccountType(pReq)) {
                        createQueryStock();
                    }

                    // The time-machine notice changes views, so it is posted to the UI thread.
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HKJYBuyOrSell.this.doDealAfterGetDataShowTimeOut(pReq);
                        }
                    });
                }
                break;
            case REQ_HK_GET_BUY_STOCK_INFO:
                getHKQueryBuyStockInfo(pReq);
                // With 5112 enabled, a 5100 reply is followed by a background 5112 quantity
                // refresh. Sell info (5101) is never followed by one.
                if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsHKJyBuyorSell_Req5112()) {
                    createkQueryBuyNum();
                }
                break;
            case REQ_HK_GET_SELL_STOCK_INFO:
                getHKQueryBuyStockInfo(pReq);
                break;
            case REQ_HK_GET_BUY_NUM:
                getHKQueryBuyNum(pReq);
                break;
            // Other actions are handled entirely by the base class and return before the shared
            // refresh below.
            default:
                super.getData(pReq);
                return;
        }
        // Every action handled in this switch ends with dealAfterGetData, initData and repaint, in
        // that order. An initData exception is logged and does not stop the repaint.
        dealAfterGetData(pReq);
        try {
            initData();
        } catch (Exception exception) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(exception));
        }
        repaint();
    }

    /**
     * Sends the quantity-info request for the page's direction in the foreground: 5100 on 16010,
     * 5101 on 16011 and 16016. Other page types send nothing.
     */
    protected void createQueryStock() {
        Req pReq = null;

        switch (pageData.m_nPageType) {
            case 16010:
                pReq = new Req(REQ_HK_GET_BUY_STOCK_INFO, Req.TRADE, this);

                break;
            case 16011:
            case 16016:
                pReq = new Req(REQ_HK_GET_SELL_STOCK_INFO, Req.TRADE, this);
                break;
        }

        if (pReq != null) {
            pReq.IsBg = false;
            pReq.sendData();
        }
    }

    protected void createkQueryBuyNum() {
        // A positive price is required. If m_Price parses below 1e-7, it is re-read from the price
        // box, and the query is dropped when that value is still below the threshold.
        if (Pub.parseFloat(m_Price) < 0.0000001f) {
            if (m_priceEditText.getText() != null) {
                m_Price = m_priceEditText.getText().toString();
            }

            if (Pub.parseFloat(m_Price) < 0.0000001f) {
                return;
            }
        }

        TztLog.e("setCountTextView", "createkQueryBuyNum new Req");

        // With 5112 enabled, a background 5112 refreshes only the maximum quantity. Otherwise the
        // whole 5100 or 5101 query is repeated in the background, which also reloads the lot size
        // and the price bands.
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade
                .IsHKJyBuyorSell_Req5112()) {
            Req pReq = new Req(REQ_HK_GET_BUY_NUM, Req.TRADE, this);
            pReq.IsBg = true;
            pReq.sendData();
        } else {

            Req pReq = null;

            switch (pageData.m_nPageType) {
                case 16010:
                    pReq = new Req(REQ_HK_GET_BUY_STOCK_INFO, Req.TRADE, this);
                    break;
                case 16011:
                case 16016:
                    pReq = new Req(REQ_HK_GET_SELL_STOCK_INFO, Req.TRADE, this);
                    break;
            }

            if (pReq != null) {
                pReq.IsBg = true;
                pReq.sendData();
            }
        }
    }

    protected byte[] setHKQueryBuyStockInfo(Req pReq) throws Exception {

        try {
            pReq.addFunction();
            pReq.SetString("StockCode", m_StockCode);
            pReq.SetString("MaxCount", "100");
            // PRICELEVELS is column 1 of the selected order-type row, so m_nSelectIndex2 must be
            // inside m_aUseShiJiaArray. Any exception is logged, the remaining fields stay unset,
            // and null is still returned.
            pReq.SetString("PRICELEVELS",
                    m_aUseShiJiaArray[m_nSelectIndex2][1]);
            pReq.SetString("Price", m_Price);
            pReq.SetString("AccountIndex", "2");
            if (pReq.action == REQ_HK_GET_BUY_STOCK_INFO) {
                pReq.SetString("DIRECTION", "B");
            }

            if (pReq.action == REQ_HK_GET_SELL_STOCK_INFO) {
                pReq.SetString("DIRECTION", "S");
                // ENTRUSTTYPE "1" is added only for a sell query when m_nDirection is 9.
                if (m_nDirection == 9) {
                    pReq.SetString("ENTRUSTTYPE", "1");
                }
            }
            // The account fields come from the shared TztGetHKAccount instance, not from this
            // page's m_CurrAccount or m_WTACCOUNTTYPE.
            pReq.SetString("wtaccounttype",
                    TztGetHKAccount.GetIns().getCurrentAccountType());
            pReq.SetString("wtaccount",
                    TztGetHKAccount.GetIns().getCurrentAccount());

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Builds the 5112 request from the code and the price only. Extra account fields are added
     * only for QuanShangID 2000.
     */
    protected byte[] setHKQueryBuyNum(Req pReq) throws Exception {

        try {
            pReq.addFunction();
            pReq.SetString("StockCode", m_StockCode);
            pReq.SetString("Price", m_Price);
            // 券商2000需额外指定账户参数
            if (Rc.cfg.QuanShangID == 2000) {
                pReq.SetString("AccountIndex", "1");
                pReq.SetString("AccountList", "1");
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    protected byte[] setLonNow(Req pReq) throws Exception {
        // Without a code, no fields are set and null is returned.
        if (Pub.IsStringEmpty(m_StockCode)) {
            return null;
        }
        try {
            pReq.addFunction();
            // The quote request gets the code with an H prefix, the reverse of the stripping done
            // in the constructor and in getStockFromParam.
            pReq.SetString("StockCode", "H" + m_StockCode);
            // Level is looked up in the trend layout settings from the current rights type
            // reported by TztAction41094_GetHKRights.
            pReq.SetString(
                    "Level",
                    Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
                            .getLevelStr(TztAction41094_GetHKRights
                                    .getIns().getRightsType()));
            pReq.SetString("AccountIndex", "2");
            pReq.SetString("NewMarketNo", "");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Read from the zxid field of each quote, keeping the previous value when the field is absent.
     * initLonNow2013 adds levels two to five on the rights-enabled path only while this is
     * positive.
     */
    public int m_nHKWuDangCount = 1;

    protected synchronized boolean getLonNow2013(Req pReq) throws Exception {
        // Clearing m_Price lets initLonNow2013 refill it, first from the price box and then from
        // the quote.
        m_Price = "";// 获取盘口数据,更新现价
        try {
            m_nHKWuDangCount = pReq.Ans.GetInt("zxid", m_nHKWuDangCount);
            byte[] bCopy = null;
            bCopy = pReq.Ans.GetBytes("BinData");
            // Missing BinData counts as bad data. The price box text is restored into m_Price and
            // true is returned without touching NewHqData.
            int nLength = (bCopy == null) ? -1 : bCopy.length;
            if (nLength < 0) {
                if (Pub.IsStringEmpty(m_Price) && m_priceEditText.getText() != null) {
                    m_Price = m_priceEditText.getText().toString();
                }
                return true; // 数据有错;
            }
            // post holds the start and end of the current segment. Each Req.byteSplit result is
            // used as the end index, and the next segment starts one byte past it. The first
            // segment is skipped.
            int[] post = {0, 1};
            int npos = 0;
            // 跳过第一段
            post[1] = Req.byteSplit(bCopy, post[0]);
            post[0] = post[1] + 1;
            // 标题
            post[1] = Req.byteSplit(bCopy, post[0]);
            // The second segment is the stock name, trimmed, with full-width spaces removed.
            m_sStockName = new String(bCopy, post[0], post[1] - post[0])
                    .trim();
            m_sStockName = m_sStockName.replace("　", "");
            TztLog.e("checkreqed", "getLonNow2013");
            post[0] = post[1] + 1;
            byte[] bOut = null;
            // 取出base64解码
            post[1] = Req.byteSplit(bCopy, post[0]);

            // The third segment is Base64 text. It decodes to the fixed binary layout read below.
            bOut = Base64.decode(bCopy, post[0], post[1] - post[0],
                    Base64.DEFAULT);

            npos = 0;
            // 股票类型
            m_byteStockType = bOut[npos];
            npos += 1;

            pReq.getString(bOut, npos, 6, false);
            npos += 6;
            // NewHqData gets 37 slots, but only slots 0 to 27 are written here. Field 6 is read
            // with getFloat and the others with getInt over 4 bytes.
            final int nLevelCount = 27;
            NewHqData = new long[nLevelCount + 10];
            for (int nLevel = 0; nLevel < nLevelCount; ++nLevel) {
                if (nLevel == 6) {
                    NewHqData[nLevel] = pReq.getFloat(bOut, npos);
                } else {
                    NewHqData[nLevel] = pReq.getInt(bOut, npos, 4);
                }

                npos += 4;
            }

            // 跳过4字节
            npos += 4;
            // Slot 27 holds the field that follows the four skipped bytes.
            NewHqData[nLevelCount] = pReq.getInt(bOut, npos, 4);
            npos += 4;
            // 香港股票精度
            m_nPointSize = (int) bOut[npos];
            npos += 1;

            long[] LonNow2013Level2Data = null;

            // Level2Bin, when present, is a separate Base64 block of 27 four-byte integers.
            // Without it LonNow2013Level2Data stays null, and levels six to ten come out blank.
            bCopy = pReq.Ans.GetBytes("Level2Bin");
            nLength = (bCopy == null) ? -1 : bCopy.length;
            if (nLength > 0) {
                LonNow2013Level2Data = new long[nLevelCount];
                bOut = Base64.decode(bCopy, 0, nLength,
                        Base64.DEFAULT);
                npos = 0;
                // 新行情数据
                for (int nLevel = 0; nLevel < nLevelCount; ++nLevel) {
                    LonNow2013Level2Data[nLevel] = pReq.getInt(bOut, npos, 4);
                    npos += 4;
                }
            }
            // initLonNow2013 reads NewHqData and m_nPointSize, so it has to follow the decode
            // above.
            initLonNow2013(LonNow2013Level2Data);

            // The raw reply also goes to m_pTztLonNow2013Data. Its stock data later sets the
            // account type and the time-machine notice.
            m_pTztLonNow2013Data.getLonNow2013(pReq, m_byteStockType);
            return true;
        } catch (Exception exception) {
            // Any parse error is logged and still returns true, so getData refreshes the views
            // with whatever was filled.
            TztLog.e("error", TztLog.getStackTraceString(exception));
            return true;
        }
    }

    LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();

    /**
     * Action id of the quote request. SetReqErrorMsg compares against the literal 43.
     */
    protected static final int REQ_HK_GET_LONNOW = 43;

    /**
     * 5100 港股可买数量信息
     */
    protected static final int REQ_HK_GET_BUY_STOCK_INFO = 5100;

    /**
     * 5101 港股可卖数量信息
     */
    protected static final int REQ_HK_GET_SELL_STOCK_INFO = 5101;

    /**
     * 5112 港股查询买入卖出-刷新可买可卖数量
     */
    protected static final int REQ_HK_GET_BUY_NUM = 5112;



	public synchronized void initLonNow2013(long[] NewHqData2) {
		String s = "";
		// m_Price fallback order: first the price box text. Then slot 7 on pages 16011/16016 or
		// slot 13 on other pages, then slot 4, then slot 0; each fallback is used only when the
		// previous formatting gave "--".
		if (Pub.IsStringEmpty(m_Price)) {
			if (m_priceEditText.getText() != null)
			{
				m_Price = m_priceEditText.getText().toString();
			}
		}
		if (Pub.IsStringEmpty(m_Price)) {
			m_Price = Pub.ToFloatString(
					pageData.m_nPageType == 16011
					|| pageData.m_nPageType == 16016
					? NewHqData[7]
							: NewHqData[13], false, true, m_nPointSize,
							m_byteStockType);
			if (m_Price.equals("--"))
				m_Price = Pub.ToFloatString(NewHqData[4], false,
						true, m_nPointSize, m_byteStockType);
			if (m_Price.equals("--"))
				m_Price = Pub.ToFloatString(NewHqData[0], false,
						true, m_nPointSize, m_byteStockType);
		}

		// s is a '|'-joined list whose positions become StockInfo indexes. Index 0 is slot 5, 1 to
		// 4 are slots 7, 8, 13 and 14, and 5 is slot 0; then two empty fields take 6 and 7. Index
		// 0 becomes m_sStockCurCount and index 5 m_sYesStockPrice.
		s += Long.toString(NewHqData[5]) + "|";
		s += Pub.ToFloatString(NewHqData[7], false, true,
				m_nPointSize, m_byteStockType) + "|";
		s += Long.toString(NewHqData[8]) + "|";
		s += Pub.ToFloatString(NewHqData[13], false, true,
				m_nPointSize, m_byteStockType) + "|";
		s += Long.toString(NewHqData[14]) + "|";
		s += Pub.ToFloatString(NewHqData[0], false, true,
				m_nPointSize, m_byteStockType) + "|";
		s += "|";
		s += "|";

		// Indexes 8 to 25 come from the slot pairs 9/10, 11/12, 19/20, 21/22, 15/16, 17/18, 23/24
		// and 25/26, plus two blanks. Indexes 8 to 15 feed buy levels two to five, and 16 to 23
		// sell levels two to five. Both branches append 18 positions, keeping later indexes fixed.
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.bGetHKRights
				&& m_nHKWuDangCount > 0) {
			if (NewHqData != null) {
				s += Pub.ToFloatString(NewHqData[9], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[10]) + "|";
				s += Pub.ToFloatString(NewHqData[11], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[12]) + "|";
				s += Pub.ToFloatString(NewHqData[19], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[20]) + "|";
				s += Pub.ToFloatString(NewHqData[21], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[22]) + "|";
				s += Pub.ToFloatString(NewHqData[15], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[16]) + "|";
				s += Pub.ToFloatString(NewHqData[17], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[18]) + "|";
				s += Pub.ToFloatString(NewHqData[23], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[24]) + "|";
				s += Pub.ToFloatString(NewHqData[25], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[26]) + "|";
				s += "|";
				s += "|";
			} else {
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
			}
			// Indexes 26 to 45 are the 20 Level2 values. Even offsets are prices and odd ones
			// quantities. PriceVol maps 26 to 35 to buy levels six to ten and 36 to 45 to sell
			// levels six to ten. The empty branch appends 20 separators to keep the count.
			if (NewHqData2 != null) {
				s += Pub.ToFloatString(NewHqData2[0], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[1]) + "|";
				s += Pub.ToFloatString(NewHqData2[2], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[3]) + "|";
				s += Pub.ToFloatString(NewHqData2[4], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[5]) + "|";
				s += Pub.ToFloatString(NewHqData2[6], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[7]) + "|";
				s += Pub.ToFloatString(NewHqData2[8], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[9]) + "|";
				s += Pub.ToFloatString(NewHqData2[10], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[11]) + "|";
				s += Pub.ToFloatString(NewHqData2[12], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[13]) + "|";
				s += Pub.ToFloatString(NewHqData2[14], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[15]) + "|";
				s += Pub.ToFloatString(NewHqData2[16], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[17]) + "|";
				s += Pub.ToFloatString(NewHqData2[18], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[19]) + "|";
			} else {
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|"
						+ "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|"
						+ "|";
			}
		} else {
			// Without the rights flag, or when m_nHKWuDangCount is not positive, levels two to
			// five are filled only when the rights type is "1" and Level2 data exists. Otherwise
			// they are blank too, still taking 18 positions.
			if ("1"
					.equals(TztAction41094_GetHKRights.getIns().getRightsType())
					&& NewHqData2 != null) {
				s += Pub.ToFloatString(NewHqData[9], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[10]) + "|";
				s += Pub.ToFloatString(NewHqData[11], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[12]) + "|";
				s += Pub.ToFloatString(NewHqData[19], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[20]) + "|";
				s += Pub.ToFloatString(NewHqData[21], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[22]) + "|";
				s += Pub.ToFloatString(NewHqData[15], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[16]) + "|";
				s += Pub.ToFloatString(NewHqData[17], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[18]) + "|";
				s += Pub.ToFloatString(NewHqData[23], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[24]) + "|";
				s += Pub.ToFloatString(NewHqData[25], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[26]) + "|";
				s += "|";
				s += "|";
			} else {
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
			}

			if ("1"
					.equals(TztAction41094_GetHKRights.getIns().getRightsType())
					&& NewHqData2 != null) {
				s += Pub.ToFloatString(NewHqData2[0], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[1]) + "|";
				s += Pub.ToFloatString(NewHqData2[2], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[3]) + "|";
				s += Pub.ToFloatString(NewHqData2[4], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[5]) + "|";
				s += Pub.ToFloatString(NewHqData2[6], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[7]) + "|";
				s += Pub.ToFloatString(NewHqData2[8], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[9]) + "|";
				s += Pub.ToFloatString(NewHqData2[10], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[11]) + "|";
				s += Pub.ToFloatString(NewHqData2[12], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[13]) + "|";
				s += Pub.ToFloatString(NewHqData2[14], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[15]) + "|";
				s += Pub.ToFloatString(NewHqData2[16], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[17]) + "|";
				s += Pub.ToFloatString(NewHqData2[18], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[19]) + "|";
			} else {
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
			}
		}

		// getVol reads one StockInfo position. Every table cell below follows the fixed index map
		// built above.
		String[] StockInfo = Pub.StringToArray(s, '|');
		m_sStockCurCount = getVol(StockInfo, 0);
		m_sYesStockPrice = getVol(StockInfo, 5);
		// Row 0 column 5 stores "1" when Level2 data was present; doDealAfterGetData uses it to
		// decide whether to show levels two to ten. Rows 2 to 11 are levels one to ten as {label,
		// buy price, buy quantity, label, sell price, sell quantity}.
		PriceVol = new String[][] {
				{ "最新", m_sStockCurPrice, "涨幅", getVol(StockInfo, 25), "十档",NewHqData2!=null?"1":"0" },
				{ "涨停", getVol(StockInfo, 6), "跌停", getVol(StockInfo, 7), "总量" ,getVol(StockInfo, 0)},
				{ "买一", getVol(StockInfo, 1), getVol(StockInfo, 2), "卖一", getVol(StockInfo, 3), getVol(StockInfo, 4) },
				{ "买二", getVol(StockInfo, 8), getVol(StockInfo, 9), "卖二", getVol(StockInfo, 16), getVol(StockInfo, 17) },
				{ "买三", getVol(StockInfo, 10), getVol(StockInfo, 11), "卖三", getVol(StockInfo, 18), getVol(StockInfo, 19) },
				{ "买四", getVol(StockInfo, 12), getVol(StockInfo, 13), "卖四", getVol(StockInfo, 20), getVol(StockInfo, 21) },
				{ "买五", getVol(StockInfo, 14), getVol(StockInfo, 15), "卖五", getVol(StockInfo, 22), getVol(StockInfo, 23) },
				{ "买六", getVol(StockInfo, 26), getVol(StockInfo, 27), "卖六", getVol(StockInfo, 36), getVol(StockInfo, 37) },
				{ "买七", getVol(StockInfo, 28), getVol(StockInfo, 29), "卖七", getVol(StockInfo, 38), getVol(StockInfo, 39) },
				{ "买八", getVol(StockInfo, 30), getVol(StockInfo, 31), "卖八", getVol(StockInfo, 40), getVol(StockInfo, 41) },
				{ "买九", getVol(StockInfo, 32), getVol(StockInfo, 33), "卖九", getVol(StockInfo, 42), getVol(StockInfo, 43) },
				{ "买十", getVol(StockInfo, 34), getVol(StockInfo, 35), "卖十", getVol(StockInfo, 44), getVol(StockInfo, 45) }
		};

		try {
			// Price colours come from getColor, comparing each price with the value at index 5 as
			// parsed by getValue. If building the table throws, the catch writes Pub.fontColor
			// into every cell of the existing PriceVolColor.
			int nYesTodayInvoice=Pub.parseInt(getValue(m_sYesStockPrice));

			PriceVolColor = new int[][] {
					{ Pub.fontColor, getColor(m_sStockCurPrice,
							nYesTodayInvoice), Pub.fontColor,
							getColor(m_sStockCurPrice,nYesTodayInvoice),
							Pub.fontColor, Pub.LableColor },
							{ Pub.fontColor, getColor(getVol(StockInfo, 6),nYesTodayInvoice),
								Pub.fontColor, getColor(getVol(StockInfo, 7),nYesTodayInvoice),
								Pub.fontColor, Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(StockInfo, 1),nYesTodayInvoice),
									Pub.LableColor, Pub.fontColor,
									getColor(getVol(StockInfo, 3),nYesTodayInvoice), Pub.LableColor },
									{ Pub.fontColor, getColor(getVol(StockInfo, 8), nYesTodayInvoice),
										Pub.LableColor, Pub.fontColor,
										getColor(getVol(StockInfo, 16),nYesTodayInvoice), Pub.LableColor },
										{ Pub.fontColor, getColor(getVol(StockInfo, 10),nYesTodayInvoice),
											Pub.LableColor, Pub.fontColor,
											getColor(getVol(StockInfo, 18),nYesTodayInvoice), Pub.LableColor },
											{ Pub.fontColor, getColor(getVol(StockInfo, 12),nYesTodayInvoice),
												Pub.LableColor, Pub.fontColor,
												getColor(getVol(StockInfo, 20),nYesTodayInvoice), Pub.LableColor },
												{ Pub.fontColor, getColor(getVol(StockInfo, 14),nYesTodayInvoice),
													Pub.LableColor, Pub.fontColor,
													getColor(getVol(StockInfo, 22),nYesTodayInvoice), Pub.LableColor },
													{ Pub.fontColor, getColor(getVol(StockInfo, 26),nYesTodayInvoice),
														Pub.LableColor, Pub.fontColor,
														getColor(getVol(StockInfo, 36),nYesTodayInvoice), Pub.LableColor },
														{ Pub.fontColor, getColor(getVol(StockInfo, 28), nYesTodayInvoice),
															Pub.LableColor, Pub.fontColor,
															getColor(getVol(StockInfo, 38),nYesTodayInvoice), Pub.LableColor },
															{ Pub.fontColor, getColor(getVol(StockInfo, 30),nYesTodayInvoice),
																Pub.LableColor, Pub.fontColor,
																getColor(getVol(StockInfo, 40),nYesTodayInvoice), Pub.LableColor },
																{ Pub.fontColor, getColor(getVol(StockInfo, 32),nYesTodayInvoice),
																	Pub.LableColor, Pub.fontColor,
																	getColor(getVol(StockInfo, 42),nYesTodayInvoice), Pub.LableColor },
																	{ Pub.fontColor, getColor(getVol(StockInfo, 34),nYesTodayInvoice),
																		Pub.LableColor, Pub.fontColor,
																		getColor(getVol(StockInfo, 44),nYesTodayInvoice), Pub.LableColor }
			};
		} catch (Exception e) {
			int i;
			int j;
			for (i = 0; i < PriceVol.length; i++) {
				for (j = 0; j < PriceVol[i].length; j++) {
					PriceVolColor[i][j] = Pub.fontColor;
				}
			}

		}
	}

	/**
	 * Resets the book to labelled but empty rows. The colour table gets the same 12 x 6 shape,
	 * with every cell set to Pub.fontColor.
	 */
	@Override
	public void InitHq() {
		PriceVol = new String[][] {
				{ "最新", "", "涨幅", "","现量",""},
				{ "涨停", "", "跌停", "","总量",""},
				{ "买一", "", "", "卖一", "",""},
				{ "买二", "", "", "卖二", "",""},
				{ "买三", "", "", "卖三", "",""},
				{ "买四", "", "", "卖四", "",""},
				{ "买五", "", "", "卖五", "",""},
				{ "买六", "", "", "卖六", "",""},
				{ "买七", "", "", "卖七", "",""},
				{ "买八", "", "", "卖八", "",""},
				{ "买九", "", "", "卖九", "",""},
				{ "买十", "", "", "卖十", "",""},
		};
		 // Array.newInstance with two dimensions creates a rectangular int[12][6], sized from the
		 // first row of PriceVol.
		 int[] dims = {PriceVol.length, PriceVol[0].length};
		 PriceVolColor =(int[][]) Array.newInstance(int.class, dims);
		for (int i = 0; i < PriceVol.length;i++)
		{
			for (int j = 0; j < PriceVol[i].length;j++){
				PriceVolColor[i][j]=Pub.fontColor;
			}	
		}
		// For these brokers the volume cell in the first row stays blank
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}
	protected void dealWeiTuoTypeByNowTime(String strCurTimeFromHq)
	{
		String strCurTime=strCurTimeFromHq;
		// Without a server time, the device clock is formatted as HH:mm. For example, 9:05 becomes
		// "09:05".
		if(Pub.IsStringEmpty(strCurTime))
		{
			Calendar c = Calendar.getInstance();
			int nHour = c.get(Calendar.HOUR_OF_DAY);
			int nMin = c.get(Calendar.MINUTE);
			strCurTime=(nHour<10?"0":"")+nHour+":"+(nMin<10?"0":"")+nMin;
		}

		if(!Pub.IsStringEmpty(strCurTime)&&strCurTime.length()>=5)
		{
			// Takes effect only while the nHour and nMin fields are both 0. "09:29" gives 9*60+29
			// = 569, which is below 570, so index 1 (auction) is chosen; "09:30" gives 570 and
			// index 0.
			if(this.nHour == 0&&nMin == 0) {
				// Before 9:30 the auction order type is chosen
				m_bWeiTuoTypeJingJia=(Pub.parseInt(strCurTime.substring(0,2))*60+
						Pub.parseInt(strCurTime.substring(3,5)))<(9*60+30);
				m_nSelectIndex2 = m_bWeiTuoTypeJingJia ? 1 : 0;
			}
		}
	}
	/**
	 * A PRICELEVELS value of 1 selects the auction type at index 1. Any other value selects index
	 * 0.
	 */
	protected void dealWeiTuoTypeByPriceLevels(int nPriceLevels)
	{
		switch(nPriceLevels)
		{
			case 1:
				m_bWeiTuoTypeJingJia=true;
				m_nSelectIndex2=1;
				break;
			default:
				m_bWeiTuoTypeJingJia=false;
				m_nSelectIndex2=0;
				break;
		}
	}

    protected boolean getHKQueryBuyStockInfo(Req req) throws Exception {
        // The reply's account type and account replace the values that GoToTradeInfo later
        // validates and sends.
        m_WTACCOUNTTYPE = req.Ans.GetString("WTACCOUNTTYPE");
        m_CurrAccount = req.Ans.GetString("WTACCOUNT");
        switch (req.action) {
            // Buy replies read BuyRate and BuyUnit, sell replies read SellRate and SellUnit; both
            // are stored in BuyRate and BuyUnit. The defaults are 1, 1000 and a maximum of 0.
            case 5100:// 业务号5100
                BuyRate = req.Ans.GetString("BuyRate", "1");
                BuyUnit = req.Ans.GetString("BuyUnit", "1000");
                n_sMaxCount = req.Ans.GetString("MaxQty", "0");
                break;
            case 5101:
                BuyRate = req.Ans.GetString("SellRate", "1");
                BuyUnit = req.Ans.GetString("SellUnit", "1000");
                n_sMaxCount = req.Ans.GetString("MaxQty", "0");
                break;
            default:
                break;
        }
        // From now on the count steppers move by one lot.
        m_nAddCountOnce = Pub.parseInt(BuyUnit);
        m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();

        // Finds the current account in the list, comparing the type case-insensitively and the
        // account exactly. The first match gets the new maximum and becomes the selected row.
        if (m_aAccountList != null) {
            for (int i = 0; i < m_aAccountList.length; i++) {
                if (m_aAccountList[i][1].toLowerCase().equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase())
                        && m_aAccountList[i][0].equals(TztGetHKAccount.GetIns().getCurrentAccount())) {
                    m_aAccountList[i][2] = "" + n_sMaxCount;
                    m_nSelectIndex1 = i;
                    break;
                }
            }
        }
        // Only pages 16010 and 16011 pick the order type. The time rule runs first, and a
        // PRICELEVELS value in the reply, when present, then overrides it.
        if (pageData.m_nPageType == 16010
                || pageData.m_nPageType == 16011) {
            String sTime = req.Ans.GetString("currentTime");
            dealWeiTuoTypeByNowTime(sTime);
            int nPriceLeves = req.Ans.GetInt("PRICELEVELS", -1);
            if (nPriceLeves > -1) {// 如果成功获取到了
                dealWeiTuoTypeByPriceLevels(nPriceLeves);
            }
        }
        // Grid column indexes come from the reply, with defaults of upper 2, lower 1 and tick 3.
        // Column 0 is copied as is.
        int nUpIndex = req.Ans.GetInt("uppriceindex", 2);
        int nDownIndex = req.Ans.GetInt("downpriceindex", 1);
        int nPrecisionIndex = req.Ans.GetInt("pricestepindex", 3);
        String sGrid = req.Ans.GetString("Grid");
        // Without a Grid, the old nPriceLevel stays and the UI refresh at the end of this method
        // is skipped.
        if (sGrid == null) {
            return true;
        }
        String[][] sPrices = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
        if (sPrices != null && sPrices.length > 0 && sPrices[0].length > 0) {
            // A column index past the header width makes the method return before nPriceLevel is
            // replaced.
            if (nUpIndex >= sPrices[0].length || nDownIndex >= sPrices[0].length || nPrecisionIndex >= sPrices[0].length) {
                return true;
            }
            // Row 0 of the parsed grid is the header and is skipped. For example, a tick of
            // "0.005" gives column 3 "0005" and column 4 "3" (5 characters, minus dot index 1,
            // minus 1). A tick of "1" gives "1" and "0".
            nPriceLevel = new String[sPrices.length - 1][5];
            if (sPrices != null && sPrices[0].length >= 4) {
                for (int j = 1; j < sPrices.length; j++) {
                    nPriceLevel[j - 1][0] = sPrices[j][0];
                    nPriceLevel[j - 1][1] = sPrices[j][nDownIndex];
                    nPriceLevel[j - 1][2] = sPrices[j][nUpIndex];
                    nPriceLevel[j - 1][3] = sPrices[j][nPrecisionIndex].replace(".", "");
                    if (sPrices[j][nPrecisionIndex].indexOf(".") >= 0) {
                        nPriceLevel[j - 1][4] = String.valueOf(sPrices[j][nPrecisionIndex].length() - sPrices[j][nPrecisionIndex].indexOf(".") - 1);
                    } else {
                        nPriceLevel[j - 1][4] = "0";
                    }
                }
            }
        } else { // 默认值
            // An empty parse falls back to one band from 0 to 999999999 with tick 1 at 3 decimals.
            // ClearCodeInfo resets to the same band.
            nPriceLevel = new String[][]{{"A0", "0", "999999999", "1", "3"}};
        }
        // Sorting by lower bound lets the band searches treat row 0 as the lowest band and the
        // last row as the highest.
        nPriceLevel = StringArraySort(nPriceLevel, 1);
        m_Volume = m_countEditText.getText().toString();
        m_SuccStockCode = m_StockCode;
        // The views change on the UI thread. The step labels, the lot labels and the converted
        // amount refresh only when the price box text is non-null.
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化
                m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
                setCountTextView(formatDanWei(n_sMaxCount, 2), "getHKQueryBuyStockInfo,n_sMaxCount=" + n_sMaxCount);
                if (m_priceEditText.getText() != null) {
                    m_Price = m_priceEditText.getText().toString();
                    m_txtCountSub.setText(m_nAddCountOnce + "");
                    m_txtCountAdd.setText(m_nAddCountOnce + "");
                    doInitUpDownPrice(m_Price);
                    SetMaxCountChangedInfomation();
                }
            }
        });
        return true;
    }

    /**
     * A 5112 reply updates only the maximum quantity. The price bands, lot size and rate from the
     * last 5100/5101 stay unchanged.
     */
    protected boolean getHKQueryBuyNum(Req req) throws Exception {
        n_sMaxCount = req.Ans.GetString("MaxQty");
        //更新界面
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetMaxCountChangedInfomation();
            }
        });
        return true;
    }

    //修改最大金额的时候需要做的操作单独
    public void SetMaxCountChangedInfomation() {
        // 初始化
        if (m_newPriceTextView != null) {
            // Recomputes the converted amount, shows the new maximum, then re-derives both price
            // step labels from m_Price.
            m_newPriceTextView.setText(CaltZheHeMoney());
        }
        if (m_newCountTextView != null) {
            setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.getHKQueryBuyNum,n_sMaxCount=" + n_sMaxCount);
        }
        doInitUpDownPrice(m_Price);
    }

    @Override
    public void doDealAfterGetData(Req req) {
        // Action 5106 is the holdings list. A table of exactly two rows with one column counts as
        // empty and shows the "no holdings" dialog. Otherwise dialog 5106 lists one entry per row.
        if (req.action == 5106) {
            if (pageData.m_pDwRect == null || pageData.m_pDwRect.length < 1 || m_nStockIndex > pageData.m_pDwRect[0].length) {
                return;
            }
            String[] vstrArray = new String[pageData.m_pDwRect.length];
            // Both index checks must pass before any row is read. Any failure shows the parameter
            // error dialog instead of the list.
            if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0 && (pageData.m_pDwRect.length != 2 || pageData.m_pDwRect[0].length != 1)) {
                if (m_nStockIndex < 0 || m_nStockNameIndex < 0) {
                    startDialog(901, "", "参数错误!", 1);
                    return;
                }
                if (m_nStockIndex >= pageData.m_pDwRect[0].length || m_nStockNameIndex >= pageData.m_pDwRect[0].length || (m_nStockCanUseIndex >= 0 && m_nStockCanUseIndex >= pageData.m_pDwRect[0].length)) {
                    startDialog(901, "", "参数错误!", 1);
                    return;
                }

                for (int i = 0; i < vstrArray.length; i++) {
                    String sTemp = pageData.m_pDwRect[i][m_nStockNameIndex];
                    // The code is appended in parentheses only when the name and code columns
                    // differ, as in name(code). The available count follows unless QuanShangID is
                    // 1500 or 1501.
                    if (m_nStockNameIndex != m_nStockIndex) {
                        sTemp += "(" + pageData.m_pDwRect[i][m_nStockIndex] + ")";
                    }
                    if (!(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501)) {
                        if (m_nStockCanUseIndex >= 0) {
                            sTemp = sTemp + " " + pageData.m_pDwRect[i][m_nStockCanUseIndex];
                        }
                    }
                    vstrArray[i] = sTemp;
                }

                new MyDialog(getContext(), m_pLayoutBase, req.action, "选择持仓股票", vstrArray);
                resetDialog();
            } else {
                startDialog(901, "", "查无持仓信息!", 1);
            }
            return;
        }
        // m_sVol gates every book update. Foreground replies restore the account, refill an empty
        // price or count box and refresh the summary labels. Background 5100/5101 replies refresh
        // only the maximum, and only when 5112 is off.
        if (m_sVol != null) {
            if (!req.IsBg) {
                setCurAccount(m_nSelectIndex1);
                setStockEditText("doDealAfterGetData");

                if (m_priceEditText.getText().toString().equals("") ||
                        (m_Price != null && m_Price.equals(""))) {
                    setPriceEditText(m_Price, "doDealAfterGetData.hk1");
                }

                if (m_countEditText.getText().toString().equals("") ||
                        (m_Volume != null && m_Volume.equals(""))) {
                    m_countEditText.setText(m_Volume);
                }

                if (m_newPriceTextView != null) {
                    m_newPriceTextView.setText(CaltZheHeMoney());
                }
                if (m_newCountTextView != null) {
                    setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.doDealAfterGetData,n_sMaxCount=" + n_sMaxCount);
                }
            } else {
                if ((req.action == 5100 || req.action == 5101) && req.IsBg) {// 港股刷新可买和可卖的值
                    if (!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsHKJyBuyorSell_Req5112()) {
                        SetMaxCountChangedInfomation();
                    }
                }
            }

            // Without a colour table, none of the book labels are touched.
            if (PriceVolColor == null) return;
            String sRightsType = TztAction41094_GetHKRights.getIns().getRightsType();
            // Levels two to ten are shown only for rights type "1" with Level2 data present
            // (PriceVol[0][5] is "1"). onChangeScrollByRight also requires QuanShangID 1602.
            boolean bIsHK = ("1".equals(sRightsType) && "1".equals(PriceVol[0][5]));
            onChangeScrollByRight(bIsHK);

            // PriceVol rows 2 to 11 map to levels one to ten. Columns 1 and 2 are buy price and
            // quantity, and columns 4 and 5 are sell price and quantity, with both colour and text
            // copied.
            m_buy1TextView.setText(PriceVol[2][1]);
            m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
            m_sell1TextView.setText(PriceVol[2][4]);
            m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));
            m_buy1TextView.setTextColor(PriceVolColor[2][1]);
            m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
            m_sell1TextView.setTextColor(PriceVolColor[2][4]);
            m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

            m_buy2TextView.setText(PriceVol[3][1]);
            m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
            m_sell2TextView.setText(PriceVol[3][4]);
            m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));
            m_buy2TextView.setTextColor(PriceVolColor[3][1]);
            m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
            m_sell2TextView.setTextColor(PriceVolColor[3][4]);
            m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

            m_buy3TextView.setText(PriceVol[4][1]);
            m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
            m_sell3TextView.setText(PriceVol[4][4]);
            m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));
            m_buy3TextView.setTextColor(PriceVolColor[4][1]);
            m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
            m_sell3TextView.setTextColor(PriceVolColor[4][4]);
            m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

            m_buy4TextView.setText(PriceVol[5][1]);
            m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
            m_sell4TextView.setText(PriceVol[5][4]);
            m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));
            m_buy4TextView.setTextColor(PriceVolColor[5][1]);
            m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
            m_sell4TextView.setTextColor(PriceVolColor[5][4]);
            m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

            m_buy5TextView.setText(PriceVol[6][1]);
            m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
            m_sell5TextView.setText(PriceVol[6][4]);
            m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));
            m_buy5TextView.setTextColor(PriceVolColor[6][1]);
            m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
            m_sell5TextView.setTextColor(PriceVolColor[6][4]);
            m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

            // Levels six to ten use the widgets numbered 16 to 20, filled from PriceVol rows 7 to
            // 11.
            m_buy16TextView.setText(PriceVol[7][1]);
            m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2], 2));
            m_sell16TextView.setText(PriceVol[7][4]);
            m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5], 2));
            m_buy16TextView.setTextColor(PriceVolColor[7][1]);
            m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
            m_sell16TextView.setTextColor(PriceVolColor[7][4]);
            m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);

            m_buy17TextView.setText(PriceVol[8][1]);
            m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2], 2));
            m_sell17TextView.setText(PriceVol[8][4]);
            m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5], 2));
            m_buy17TextView.setTextColor(PriceVolColor[8][1]);
            m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
            m_sell17TextView.setTextColor(PriceVolColor[8][4]);
            m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

            m_buy18TextView.setText(PriceVol[9][1]);
            m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2], 2));
            m_sell18TextView.setText(PriceVol[9][4]);
            m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5], 2));
            m_buy18TextView.setTextColor(PriceVolColor[9][1]);
            m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
            m_sell18TextView.setTextColor(PriceVolColor[9][4]);
            m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);

            m_buy19TextView.setText(PriceVol[10][1]);
            m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2], 2));
            m_sell19TextView.setText(PriceVol[10][4]);
            m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5], 2));
            m_buy19TextView.setTextColor(PriceVolColor[10][1]);
            m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
            m_sell19TextView.setTextColor(PriceVolColor[10][4]);
            m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

            m_buy20TextView.setText(PriceVol[11][1]);
            m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2], 2));
            m_sell20TextView.setText(PriceVol[11][4]);
            m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5], 2));
            m_buy20TextView.setTextColor(PriceVolColor[11][1]);
            m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
            m_sell20TextView.setTextColor(PriceVolColor[11][4]);
            m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);

            RefreshLayout();
        }
    }
	@Override
	public void onInit() {
		// Split lines and page background depend on the skin: dark greys for skin 0, light tones
		// otherwise.
		int nSplitColor = AjaxEngine.getSkinType() == 0 ? Color.rgb(82, 82, 82): Color.rgb(249, 233, 233);
		int nLayoutColor = AjaxEngine.getSkinType() == 0 ? Color.rgb(48, 48, 48): Color.rgb(249, 249, 249);
		setBackgroundColor(nLayoutColor);
		// initView must run first. The addView calls below attach the rows it creates, in
		// on-screen order from top to bottom.
		initView();
		if(m_TopLabelTextView!=null)
			addView(m_TopLabelTextView);
		//股票代码
		addView(m_stockcodeLayout);
		addView(AddSplitLayout(nSplitColor));
		//股东账号
		addView(m_AccountLayout);
		addView(AddSplitLayout(nSplitColor));

		//买卖类型
		addView(m_ShiJiaWeiTuoLayout);
		addView(AddSplitLayout(nSplitColor));
		if (bShowYouXiaoLayout){
			addView(m_youxiaoLayout);
			addView(AddSplitLayout(nSplitColor));
		}
		//输入价格
		addView(m_priceLayout);
		addView(AddSplitLayout(nSplitColor));
		//输入数量
		addView(m_countLayout);
		addView(AddSplitLayout(nSplitColor));
		// The time-machine banner is added hidden. doDealAfterGetDataShowTimeOut shows it when a
		// title is available.
		addView(m_pTimeMachineMarketLayout);
		addView(m_child5Layout); 
		m_child5Layout.setBackgroundColor(nLayoutColor); 
		// The toolbar is placed between the summary row and the hint line, unless setToolBar puts
		// it in the base scroll layout.
		setToolBar();
		addView(AddSplitLayout(nSplitColor));
		TextView tv = newTextView("点击价格快速下单", -1, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 8);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,m_nLineHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(nLayoutColor);
		addView(tv);
		
		pScrollView = new ScrollView(getContext());
		// The book scroll area gets the body height minus 7.5 line heights. For example, a body of
		// 1200 with lines of 80 leaves 1200 - 80*15/2 = 600.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GetBodyHeight()-m_nLineHeight*15/2);
		pScrollView.setLayoutParams(lp);
		pScrollView.setVerticalScrollBarEnabled(false);
		pScrollView.setVerticalFadingEdgeEnabled(false);		
		
		// Passing true builds the containers on first use. For any QuanShangID other than 1602 the
		// deep levels are still hidden.
		InScrollViewlayout=onChangeScrollByRight(true);
		
		pScrollView.addView(InScrollViewlayout);
		addView(pScrollView);
		
		//设置各个像素大小颜色 
		onInitChildLayoutBg(); 
		// Book cells use the main font minus 2, and the two summary values use the main font.
		int fontSize = record.m_nMainFont;
		int nsamll_font = record.m_nMainFont-2;
		InScrollViewlayout.setBackgroundColor(nLayoutColor);
		this.m_newPriceTextView.setTextSize(fontSize);
		this.m_newCountTextView.setTextSize(fontSize);
		//买卖1
		this.m_textBuy1TextView.setTextSize(nsamll_font);
		this.m_textSell1TextView.setTextSize(nsamll_font);
		this.m_buy1TextView.setTextSize(nsamll_font);
		this.m_buy1CountTextView.setTextSize(nsamll_font);
		this.m_sell1TextView.setTextSize(nsamll_font);
		this.m_sell1CountTextView.setTextSize(nsamll_font);

		this.m_textBuy2TextView.setTextSize(nsamll_font);
		this.m_textBuy3TextView.setTextSize(nsamll_font);
		this.m_textBuy4TextView.setTextSize(nsamll_font);
		this.m_textBuy5TextView.setTextSize(nsamll_font);
		this.m_textSell2TextView.setTextSize(nsamll_font);
		this.m_textSell3TextView.setTextSize(nsamll_font);
		this.m_textSell4TextView.setTextSize(nsamll_font);
		this.m_textSell5TextView.setTextSize(nsamll_font);

		this.m_buy2TextView.setTextSize(nsamll_font);
		this.m_buy3TextView.setTextSize(nsamll_font);
		this.m_buy4TextView.setTextSize(nsamll_font);
		this.m_buy5TextView.setTextSize(nsamll_font);
		this.m_buy2CountTextView.setTextSize(nsamll_font);
		this.m_buy3CountTextView.setTextSize(nsamll_font);
		this.m_buy4CountTextView.setTextSize(nsamll_font);
		this.m_buy5CountTextView.setTextSize(nsamll_font);
		this.m_sell2TextView.setTextSize(nsamll_font);
		this.m_sell3TextView.setTextSize(nsamll_font);
		this.m_sell4TextView.setTextSize(nsamll_font);
		this.m_sell5TextView.setTextSize(nsamll_font);
		this.m_sell2CountTextView.setTextSize(nsamll_font);
		this.m_sell3CountTextView.setTextSize(nsamll_font);
		this.m_sell4CountTextView.setTextSize(nsamll_font);
		this.m_sell5CountTextView.setTextSize(nsamll_font);

		this.m_textBuy16TextView.setTextSize(nsamll_font);
		this.m_textBuy17TextView.setTextSize(nsamll_font);
		this.m_textBuy18TextView.setTextSize(nsamll_font);
		this.m_textBuy19TextView.setTextSize(nsamll_font);
		this.m_textBuy20TextView.setTextSize(nsamll_font);
		this.m_textSell16TextView.setTextSize(nsamll_font);
		this.m_textSell17TextView.setTextSize(nsamll_font);
		this.m_textSell18TextView.setTextSize(nsamll_font);
		this.m_textSell19TextView.setTextSize(nsamll_font);
		this.m_textSell20TextView.setTextSize(nsamll_font);

		this.m_buy16TextView.setTextSize(nsamll_font);
		this.m_buy17TextView.setTextSize(nsamll_font);
		this.m_buy18TextView.setTextSize(nsamll_font);
		this.m_buy19TextView.setTextSize(nsamll_font);
		this.m_buy20TextView.setTextSize(nsamll_font);
		this.m_buy16CountTextView.setTextSize(nsamll_font);
		this.m_buy17CountTextView.setTextSize(nsamll_font);
		this.m_buy18CountTextView.setTextSize(nsamll_font);
		this.m_buy19CountTextView.setTextSize(nsamll_font);
		this.m_buy20CountTextView.setTextSize(nsamll_font);
		this.m_sell16TextView.setTextSize(nsamll_font);
		this.m_sell17TextView.setTextSize(nsamll_font);
		this.m_sell18TextView.setTextSize(nsamll_font);
		this.m_sell19TextView.setTextSize(nsamll_font);
		this.m_sell20TextView.setTextSize(nsamll_font);
		this.m_sell16CountTextView.setTextSize(nsamll_font);
		this.m_sell17CountTextView.setTextSize(nsamll_font);
		this.m_sell18CountTextView.setTextSize(nsamll_font);
		this.m_sell19CountTextView.setTextSize(nsamll_font);
		this.m_sell20CountTextView.setTextSize(nsamll_font);
		
		int nColor; 
		// These skin colours overwrite the row backgrounds that onInitChildLayoutBg just set, so
		// they are what the rows finally show.
		nColor = AjaxEngine.getSkinType() == 0 ? Color.rgb(48, 48, 48): Color.rgb(250, 250, 250); 
		this.m_child8Layout.setBackgroundColor(nColor);
		this.m_child9Layout.setBackgroundColor(nColor);
		this.m_child10Layout.setBackgroundColor(nColor);
		this.m_child11Layout.setBackgroundColor(nColor);
		this.m_child12Layout.setBackgroundColor(nColor);
		

		this.m_child16Layout.setBackgroundColor(nColor);
		this.m_child17Layout.setBackgroundColor(nColor);
		this.m_child18Layout.setBackgroundColor(nColor);
		this.m_child19Layout.setBackgroundColor(nColor);
		this.m_child20Layout.setBackgroundColor(nColor);
	}
	protected LinearLayout onChangeScrollByRight(boolean bHaveRight){
		// Only QuanShangID 1602 can show levels two to ten. Every other id forces them hidden,
		// whatever the caller passed.
		if (Rc.cfg.QuanShangID != 1602){
			bHaveRight = false;
		}
		TztLog.e("onChangeScrollByRight", "bHaveRight="+bHaveRight+";record.Ggt_Rights="+TztAction41094_GetHKRights.getIns().getRightsType()+";m_bHaveShiDang="+(PriceVol==null?"":PriceVol[0][5]));
		// The containers are built only on the first call, which needs the row layouts from
		// initView. Later calls only toggle visibility.
		if (InScrollViewlayout == null) {
			InScrollViewlayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) InScrollViewlayout
				.getLayoutParams();
		// The same LayoutParams object, set to MATCH_PARENT height, is reused for the inner
		// container.
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		InScrollViewlayout.setLayoutParams(lp);
		InScrollViewlayout.setOrientation(LinearLayout.VERTICAL);
		InScrollViewlayout.setPadding(0, 0, 0, 0);
		InScrollViewlayout.setGravity(Gravity.TOP);
		
		InScrollViewlayout.addView(AddSplitLineHorView(true)); 
		InScrollViewlayout.addView(m_child8Layout);
		
		InScrollViewlayout_6_10 = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
		InScrollViewlayout_6_10.setLayoutParams(lp);
		InScrollViewlayout_6_10
				.setOrientation(LinearLayout.VERTICAL);
		InScrollViewlayout_6_10.setPadding(0, 0, 0, 0);
		InScrollViewlayout_6_10.setGravity(Gravity.TOP);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child9Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child10Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child11Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child12Layout); 
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child16Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child17Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child18Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child19Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child20Layout);
		// Level one sits directly in the outer container, so it stays visible when the inner one
		// is hidden.
		InScrollViewlayout.addView(InScrollViewlayout_6_10);
		}
		// Visibility is changed only when it differs from the target state.
		if (bHaveRight){
			
			if(InScrollViewlayout_6_10.getVisibility()==View.GONE){
				InScrollViewlayout_6_10.setVisibility(View.VISIBLE);
			}
		}else{
			if(InScrollViewlayout_6_10.getVisibility()==View.VISIBLE){
				InScrollViewlayout_6_10.setVisibility(View.GONE);
			}
		}
		return InScrollViewlayout;
	}
	@Override
	protected void onInitChildLayoutBg(){
		// Edit rows get nEditLayoutColor; the summary and book rows get nPriceLayoutColor.
		// m_child13Layout may be null here and is skipped in that case.
		m_stockcodeLayout.setBackgroundColor(nEditLayoutColor);
		m_priceLayout.setBackgroundColor(nEditLayoutColor);
		m_countLayout.setBackgroundColor(nEditLayoutColor);
		m_child5Layout.setBackgroundColor(nPriceLayoutColor); 
		m_child8Layout.setBackgroundColor(nPriceLayoutColor);
		m_child9Layout.setBackgroundColor(nPriceLayoutColor);
		m_child10Layout.setBackgroundColor(nPriceLayoutColor);
		m_child11Layout.setBackgroundColor(nPriceLayoutColor);
		m_child12Layout.setBackgroundColor(nPriceLayoutColor);
		if (m_child13Layout != null) { 
			m_child13Layout.setBackgroundColor(nPriceLayoutColor);
		}
		
		m_child16Layout.setBackgroundColor(nPriceLayoutColor);
		m_child17Layout.setBackgroundColor(nPriceLayoutColor);
		m_child18Layout.setBackgroundColor(nPriceLayoutColor);
		m_child19Layout.setBackgroundColor(nPriceLayoutColor);
		m_child20Layout.setBackgroundColor(nPriceLayoutColor);
	}
	@Override
	public void initView() {
		// All children are removed first, so that rebuilding the page does not duplicate rows.
		removeAllViews();
		// Only non-phone layouts get a title label. onInit adds it when present.
		if(!Rc.cfg.IsPhone){
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		//股票代码行
		AddStockCodeLayout();
		//股东账号
		AddStockAccountLayout();
		//买卖类型
		AddShiJiaWeiTuoView();
		//有效期
		AddYouXiaoView();
		//输入价格
		AddPriceView();
		//输入数量
		AddCountView();
		
		AddTimeMachineMarket();
		
		// Every book row is 40dp high. The label params wrap content, while the two weighted
		// params share the rest of each row.
		int nTempHei = record.Dip2Pix(40);
		//买入/卖出-----风险
		LinearLayout.LayoutParams child5lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, nTempHei);
		LinearLayout.LayoutParams child5_labellp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHei);
		child5_labellp.weight = 2.0f;
		AddChild5View(child5lp,child5_labellp);
		
		//价格
		LinearLayout.LayoutParams labellp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHei);
		labellp1.weight = 1.0f;
		// labellp1 becomes the quantity cell (third argument) with a right margin of one border
		// padding. labellp becomes the price cell (second argument) with a negative left margin of
		// twice that padding.
		labellp1.setMargins(0, 0, this.m_nBorderPadding, 0); 
		
		//数值
		LinearLayout.LayoutParams labellp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHei);
		labellp.weight = 1.0f;
		labellp.setMargins(-this.m_nBorderPadding*2, 0, 0, 0); 

		
		// Rows 8 to 12 are levels one to five and rows 16 to 20 are levels six to ten. All of them
		// share the same three LayoutParams objects.
		AddChild8View(child5lp,labellp, labellp1,nTempHei);
		AddChild9View(child5lp,labellp, labellp1,nTempHei);
		AddChild10View(child5lp,labellp, labellp1,nTempHei);
		AddChild11View(child5lp,labellp, labellp1,nTempHei);
		AddChild12View(child5lp,labellp, labellp1,nTempHei);

		AddChild16View(child5lp,labellp, labellp1,nTempHei);
		AddChild17View(child5lp,labellp, labellp1,nTempHei);
		AddChild18View(child5lp,labellp, labellp1,nTempHei);
		AddChild19View(child5lp,labellp, labellp1,nTempHei);
		AddChild20View(child5lp,labellp, labellp1,nTempHei);
		
	}
	@Override
	protected void AddStockCodeLayout() {
		m_stockcodeLayout = newMultyLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		m_stockcodeLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_stockcodeLayout.setPadding(0, 0, 0, 0);

		m_stockcodeEditText = newEditText("请输入股票代码", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
		m_stockcodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		// The code box accepts numeric input only.
		m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_stockcodeEditText.setGravity(Gravity.CENTER); 
		m_stockcodeEditText.setTextColor(Pub.fontColor);
		SetFocusChanged(m_stockcodeEditText);
		// A touch calls setStockEditText and returns false, so normal touch handling still runs.
		m_stockcodeEditText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setStockEditText("m_stockcodeEditText.setOnTouchListener"); 
				return false;
			}
		});
		// A preset code is pushed into the box at once.
		if (!Pub.IsStringEmpty(m_StockCode)) {
			setStockEditText("m_stockcodeEditText.setOnTouchListener:out"); 
		}
		SetTextChanged(m_stockcodeEditText);
		//增加下拉
		if (pageData.m_nPageType == 16011) {
			// Only page 16011 gets a dropdown icon. Tapping it sends a foreground 5106 request
			// through m_pLayoutBase. Picking a row in dialog 5106 then fills the code box in
			// DealDialogAction.
			m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_jyaccount_sel")), true);
			m_stockcodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
				
				@Override
				public void OnClickRightImage() {
					m_stockcodeEditText.setFocusable(true); 
					m_stockcodeEditText.setFocusableInTouchMode(true);
					m_stockcodeEditText.requestFocus();
					Req req = new Req(5106, Req.TRADE, m_pLayoutBase);
					req.IsBg = false;
					req.sendData();
				}
				
				@Override
				public void OnClickLeftImage() {
				}
			});
		}
		
        m_stockcodeLayout.addView(m_stockcodeEditText);
	}

	protected void readShiJiaWeiTuoStr() {
		// Loads the order-type table for the page from its config key. Each row is {shown text,
		// PRICELEVELS value}. Other page types look up the empty key.
		String sKey = "";
		switch (pageData.m_nPageType) {
		case 16010:
			sKey = "tztstockpricetypehkstockbuy";
			break;
		case 16011:
			sKey = "tztstockpricetypehkstocksell";
			break;
		case 16016:
			sKey = "tztstockpricetypehkstockoddlotsell";
			break;
		}
		String szVal = Rc.getMapValue().get(sKey, 4);
		m_aUseShiJiaArray = Pub.SplitStr2Array(szVal);
	}

	
	@Override
	protected void AddStockAccountLayout() {
		m_AccountLayout = newMultyLinearLayout(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.HORIZONTAL);
		m_AccountLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_AccountLayout.setPadding(0, 0, 0, 0);
		m_AccountLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_AccountLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Defaults the price type to the first order type, so m_aUseShiJiaArray must already be
		// loaded.
		m_sPriceType = m_aUseShiJiaArray[0][1];
		int resId = Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping");
		m_AccountTextView = newTextView("", resId, record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2),
				8);
		// The buy page pads the text by one stepper width plus 20. Sell pages instead shrink the
		// width by 20.
		switch (pageData.m_nPageType) {
		case 16010:
			m_AccountTextView.setPadding(getAddAndSubSize() + 20, 0, 0, 0);
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - getAddAndSubSize(), LinearLayout.LayoutParams.FILL_PARENT));
			break;
		case 16011:
		case 16016:
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - getAddAndSubSize()-20, LinearLayout.LayoutParams.FILL_PARENT));
			break;
		}

		m_AccountTextView.setTextColor(Pub.fontColor);
		m_AccountTextView.setHint("股东帐号");
		m_AccountTextView.setGravity(Gravity.CENTER);

		ImageView pImage = new ImageView(getContext()); 
		pImage.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		pImage.setLayoutParams(new LinearLayout.LayoutParams(m_nLineHeight,m_nLineHeight));
		pImage.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));
		
		// Both the row and the icon open the account picker through pAccountClickListener.
		m_AccountLayout.setOnClickListener(pAccountClickListener);
		pImage.setOnClickListener(pAccountClickListener);

		m_AccountLayout.addView(m_AccountTextView);
		m_AccountLayout.addView(pImage);
	}

	@Override
	protected void AddShiJiaWeiTuoView() {
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_ShiJiaWeiTuoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight));
		m_ShiJiaWeiTuoLayout.setPadding(0, 0, 0, 0);
		m_ShiJiaWeiTuoLayout.setBackgroundResource(Pub
				.getDrawabelID(getContext(), "tztedittextbg_bianping"));
		m_ShiJiaWeiTuoLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_sPriceType = m_aUseShiJiaArray[0][1];
		// The initial text is the order-type row at m_nSelectIndex2.
		m_sWeiTuoFangShiTextView = newTextView(
				m_aUseShiJiaArray[m_nSelectIndex2][0], Pub
						.getDrawabelID(getContext(), "tzt_querystock_srk_bianping"),
				record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);

		// Only 16010 and 16011 resize the text. On 16016 it keeps the width given by newTextView.
		switch (pageData.m_nPageType) {
		case 16010:
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth()-getAddAndSubSize(), LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case 16011:
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth()-getAddAndSubSize()-20, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		}
		m_sWeiTuoFangShiTextView.setTextColor(Pub.fontColor);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER); 
		if( 16010 == pageData.m_nPageType){
			m_sWeiTuoFangShiTextView.setPadding(getAddAndSubSize()+20, 0, 0, 0);
		}
		ImageView imgView = new ImageView(getContext());
		imgView.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tztedittextbg_bianping"));
		int itemViewHeight = m_nLineHeight;
		imgView.setLayoutParams(new LinearLayout.LayoutParams(itemViewHeight,
				itemViewHeight));
		// 设置图片
		imgView.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_jyaccount_sel"));
		/********点击整个布局生效**/
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		// Clicks on the icon, like clicks on the row, open the order-type picker.
		imgView.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		m_ShiJiaWeiTuoLayout.addView(imgView);
	}

	protected void AddYouXiaoView() {
		m_youxiaoLayout = newMultyLinearLayout(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_youxiaoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight));
		m_youxiaoLayout.setPadding(0, 0, 0, 0);
		m_youxiaoLayout.setBackgroundColor(0xff464646);
		m_youxiaoLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Every page type reads the validity options from the same buy-named config key.
		m_ayouxiaoArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockyouxiaohkstockbuy", 4));
		// m_nSelectIndex3 indexes that table, both here and in dialog 920.
		m_youxiaoTextView = newTextView(
				m_ayouxiaoArray[m_nSelectIndex3][0], Pub
						.getDrawabelID(getContext(), "tzt_querystock_srk_bianping"),
				record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);
		m_youxiaoTextView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - getAddAndSubSize() - m_nBorderPadding,
				LinearLayout.LayoutParams.MATCH_PARENT));
		m_youxiaoTextView.setTextColor(Pub.fontColor);
		m_youxiaoTextView.setGravity(Gravity.CENTER);
		m_youxiaoTextView.setPadding(getAddAndSubSize(), 0, 0, 0);
		ImageView imgView = new ImageView(getContext());
		imgView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		imgView.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_jyaccount_sel"));
		/******点击整个布局**/
		m_youxiaoLayout.setOnClickListener(m_oYouXiaoTextView);
		imgView.setOnClickListener(m_oYouXiaoTextView);
		m_youxiaoLayout.addView(m_youxiaoTextView);
		m_youxiaoLayout.addView(imgView);
	}

	/**
	 * 获取加减号按钮背景色
	 * 
	 * @return
	 */
	public int getCountPriceBtnBgResid() {
		// Buy pages (2103, 2151, 16010) get the buy stepper background and sell pages (2104, 2152,
		// 16011, 16016) the sell one. Any other page gets resource id 0.
		int nResId = 0;
		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
		case 16010:
			nResId = Pub.getDrawabelID(getContext(),
					"tzt_arrowbuybg_hkstock");
			break;
		case 2104:
		case 2152:
		case 16011:
		case 16016:
			nResId = Pub.getDrawabelID(getContext(),
					"tzt_arrowsellbg_hkstock");
			break;
		}
		return nResId;
	}

	@Override
	protected void AddPriceView() {
		m_priceLayout = newMultyLinearLayout(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_priceLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight));
		m_priceLayout.setPadding(0, 0, 0, 0);
		// Each stepper is a square of side getAddAndSubSize(), with the sign on top and the
		// current step underneath.
		LinearLayout priceSublayout = new LinearLayout(getContext());
		priceSublayout.setBackgroundColor(0xff595959);
		priceSublayout.setLayoutParams(new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize()));
		priceSublayout.setOrientation(LinearLayout.VERTICAL);
		priceSublayout.setGravity(Gravity.CENTER);
		priceSublayout.setBackgroundResource(getCountPriceBtnBgResid());
		
		// Clicks do nothing while the price box is disabled. Exceptions from doDownPrice are
		// caught and dropped.
		priceSublayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_priceEditText.isEnabled()) {
					setStockEditText("PriceSublayout.setOnClickListener");
					try {
						doDownPrice();
					} catch (Exception e) {
					}
				}
			}
		});

		m_btnPriceSub = new TextView(getContext());
		// The sign area is 3/5 of the stepper side and is pulled up by a third of it. For example,
		// a side of 90 gives a 54-pixel square shifted up 30.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				getAddAndSubSize() * 3 / 5,
				getAddAndSubSize() * 3 / 5);
		m_btnPriceSub.setLayoutParams(layout);
		m_btnPriceSub.setText("-");
		m_btnPriceSub.setTextColor(Color.WHITE);
		m_btnPriceSub.setTextSize(40);
		m_btnPriceSub.setGravity(Gravity.CENTER);
		m_btnPriceSub.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		priceSublayout.addView(m_btnPriceSub);
		

		m_txtPriceSub = new TextView(getContext());
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				getAddAndSubSize() / 3);
		m_txtPriceSub.setLayoutParams(rlp);
		m_txtPriceSub.setTextColor(Color.WHITE);
		// Shows the starting step of 0.001 until price bands arrive.
		m_txtPriceSub.setText("" + m_fPriceSub); // 步长
		priceSublayout.addView(m_txtPriceSub);

		// The price box takes the body width minus both steppers.
		m_priceEditText = newHkEditText("委托价格", GetBodyWidth()
				- getAddAndSubSize() * 2,
				LinearLayout.LayoutParams.MATCH_PARENT);
		m_priceEditText.setPadding(0, record.Dip2Pix(2), 0, 0);
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		m_priceEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_priceEditText.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tztedittextbg_bianping"));
		SetFocusChanged(m_priceEditText);
		SetTextChanged(m_priceEditText);
		m_priceEditText.setTextColor(Pub.fontColor);
		// 放上货币单位
		Drawable d = getContext().getResources().getDrawable(
				Pub.getDrawabelID(getContext(), "tzt_hktrade_price_dolor")); // 获取drawable  
		int nWidth = (GetBodyWidth() - getAddAndSubSize()*2 - getAddAndSubSize())/2;
		int rawW = d.getIntrinsicWidth();// 获取该 drawable 的实际宽度  
		int rawH = d.getMinimumHeight();// 获取该 drawable 的实际高度
		// The currency icon is scaled to 24dp high, keeping its aspect ratio. For example, a 40x20
		// drawable with 24dp as 48px gives a scale of 2.4 and bounds of 96x48.
		float fScale2 = (float)record.Dip2Pix(24) / d.getMinimumHeight();
		int width2 = (int) (rawW*fScale2);
		d.setBounds(0, 0, width2, (int)(rawH*fScale2)); 
		// Only the left compound drawable is replaced; the other three are kept.
		m_priceEditText.setCompoundDrawables(d, m_priceEditText.getCompoundDrawables()[1], m_priceEditText.getCompoundDrawables()[2], m_priceEditText.getCompoundDrawables()[3]);  
		// This padding replaces the 2dp top padding set earlier. The left side is half of (body
		// minus three steppers), minus the icon width, plus the border padding.
		m_priceEditText.setPadding((GetBodyWidth() - getAddAndSubSize()*3)/2 - width2 + m_nBorderPadding, 0, 0, 0);
		// A price passed from another page preloads the box.
		String szStockPrice = TztDealPassParam.GetParam(
				"PARAM_STOCKPRICE", true);
		if (szStockPrice != null && szStockPrice.length() > 0) {
			setPriceEditText(szStockPrice, "AddPriceView.hk1");
		}
		LinearLayout priceAddlayout = new LinearLayout(getContext());
		priceAddlayout.setBackgroundColor(0xff595959);
		priceAddlayout.setLayoutParams(new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize()));
		priceAddlayout.setOrientation(LinearLayout.VERTICAL);
		priceAddlayout.setGravity(Gravity.CENTER);
		priceAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
		
		priceAddlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_priceEditText.isEnabled()) {
					setStockEditText("PriceAddlayout.setOnClickListener");
					try {
						doUpPrice();
					} catch (Exception e) {
					}
				}
			}
		});

		m_btnPriceAdd = new TextView(getContext());
		m_btnPriceAdd.setLayoutParams(layout);
		m_btnPriceAdd.setText("+");
		m_btnPriceAdd.setTextColor(Color.WHITE);
		m_btnPriceAdd.setTextSize(40);
		m_btnPriceAdd.setGravity(Gravity.CENTER);
		m_btnPriceAdd.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		priceAddlayout.addView(m_btnPriceAdd);
		m_txtPriceAdd = new TextView(getContext());
		m_txtPriceAdd.setLayoutParams(rlp);
		m_txtPriceAdd.setTextColor(Color.WHITE);
		m_txtPriceAdd.setText("" + m_nPriceAdd);
		priceAddlayout.addView(m_txtPriceAdd);
		m_priceLayout.addView(priceSublayout);
		m_priceLayout.addView(m_priceEditText);
		m_priceLayout.addView(priceAddlayout);

	}

	// 创建hkedittext
	public tztHkEditText newHkEditText(String hint, int width, int height) {
		// Creates a price edit bound to the root layout. Each one is added to Rc.mHideVKVector,
		// which is created on first use.
		tztHkEditText edit = new tztHkEditText(getContext(),
				m_pCallBack.getTztRelativeLayout());
		edit.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		edit.setTextSize(record.m_nMainFont);
		edit.setHint(hint);
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE); // 设置软键盘的确定
		// With the style check in TztQuanShangIDCheck, or in the general edition, the default key
		// mode and plain background apply.
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()||Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
			SetDefalutKeyMode(true, edit);
			edit.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztedittextbg"));
		}
		if (Rc.mHideVKVector == null)
			Rc.mHideVKVector = new Vector();
		Rc.mHideVKVector.add(edit);

		edit.setTextColor(TztQuanShangIDCheck.getEditTextColor(0));
		return edit;
	}

	@Override
	protected void AddCountView() {
		m_countLayout = newMultyLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_countLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_countLayout.setPadding(0, 0, 0, 0);
		LinearLayout countSublayout = new LinearLayout(getContext());
		countSublayout.setBackgroundColor(0xff595959);
		countSublayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
		countSublayout.setOrientation(LinearLayout.VERTICAL);
		countSublayout.setGravity(Gravity.CENTER);
		countSublayout.setBackgroundResource(getCountPriceBtnBgResid());
		// The minus stepper calls doDownCount only while the count box is enabled.
		countSublayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_countEditText.isEnabled()) {
					setStockEditText("countSublayout.setOnClickListener");
					doDownCount();
				}
			}
		});

		m_btnCountSub = new TextView(getContext());
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				getAddAndSubSize() * 3 / 5,
				getAddAndSubSize() * 3 / 5);
		m_btnCountSub.setLayoutParams(layout);
		m_btnCountSub.setText("-");
		m_btnCountSub.setTextColor(Color.WHITE);
		m_btnCountSub.setTextSize(40);
		m_btnCountSub.setGravity(Gravity.CENTER);
		m_btnCountSub.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		// The inner views are not clickable, so taps reach the enclosing stepper layout.
		m_btnCountSub.setClickable(false);
		countSublayout.addView(m_btnCountSub);
		m_txtCountSub = new TextView(getContext());
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize() / 3);
		m_txtCountSub.setLayoutParams(rlp);
		m_txtCountSub.setClickable(false);
		m_txtCountSub.setTextColor(Color.WHITE);
		// The step labels show m_nAddCountOnce. getHKQueryBuyStockInfo later changes them to the
		// reply's lot size.
		m_txtCountSub.setText("" + m_nAddCountOnce);
		countSublayout.addView(m_txtCountSub);
		m_countEditText = newEditText("委托数量", GetBodyWidth() - getAddAndSubSize() * 2, LinearLayout.LayoutParams.MATCH_PARENT);
		// Counts are limited to 9 digits. Even 999999999 plus a lot of 1000 stays below the int
		// maximum of 2147483647.
		m_countEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setGravity(Gravity.CENTER);
		m_countEditText.setTextColor(Pub.fontColor);
		m_countEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztedittextbg_bianping"));
		SetTextChanged(m_countEditText);
		SetFocusChanged(m_countEditText);
		// A count passed from another page fills both m_Volume and the box.
		String szStockCount = TztDealPassParam.GetParam(
				"PARAM_STOCKCOUNT", true);
		if (szStockCount != null && szStockCount.length() > 0) {
			m_Volume = szStockCount;
			m_countEditText.setText(szStockCount);
		}
		LinearLayout countAddlayout = new LinearLayout(getContext());
		countAddlayout.setBackgroundColor(0xff595959);
		countAddlayout.setLayoutParams(new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize()));
		countAddlayout.setOrientation(LinearLayout.VERTICAL);
		countAddlayout.setGravity(Gravity.CENTER);
		countAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
		countAddlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_countEditText.isEnabled()) {
					setStockEditText("countAddlayout.setOnClickListener");
					doUpCount();
				}
			}
		});
		m_btnCountAdd = new TextView(getContext());
		m_btnCountAdd.setLayoutParams(layout);
		m_btnCountAdd.setClickable(false);
		m_btnCountAdd.setText("+");
		m_btnCountAdd.setTextColor(Color.WHITE);
		m_btnCountAdd.setTextSize(40);
		m_btnCountAdd.setGravity(Gravity.CENTER);
		m_btnCountAdd.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		countAddlayout.addView(m_btnCountAdd);
		m_txtCountAdd = new TextView(getContext());
		m_txtCountAdd.setLayoutParams(rlp);
		m_txtCountAdd.setClickable(false);
		m_txtCountAdd.setTextColor(Color.WHITE);
		m_txtCountAdd.setText("" + m_nAddCountOnce);
		countAddlayout.addView(m_txtCountAdd);
		m_countLayout.addView(countSublayout);
		m_countLayout.addView(m_countEditText);
		m_countLayout.addView(countAddlayout);
	}
/**
 * 股票委托，设置股票委托请求数据
 * @param req
 * @return
 * @throws Exception
 */
	@Override
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			// 帐号类型
			req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
			// 交易帐号
			req.SetString("WTAccount", pEntrustStruct.getWTAccount());
			// 股票代码
			req.SetString("StockCode", pEntrustStruct.getStockCode());
			// 价格
			req.SetString("Price", pEntrustStruct.getPrice());

			// 数量
			req.SetString("Volume", pEntrustStruct.getVolume());

			// 交易方向
			req.SetString("Direction", pEntrustStruct.getDirection());

			// TIMETYPE and PRICELEVELS come from setTradeEntrustStruct. ENTRUSTTYPE is sent only
			// on sell pages 16011 and 16016.
			req.SetString("TIMETYPE", pEntrustStruct.getTIMETYPE());

			req.SetString("PRICELEVELS", pEntrustStruct.getPRICELEVELS());
			switch(pageData.m_nPageType){
			case 16011:
			case 16016: 
				req.SetString("ENTRUSTTYPE", pEntrustStruct.getENTRUSTTYPE()); 
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		// The prepared order is used once. With m_bDataPrepared false and pEntrustStruct null, the
		// next createReq asks for a quote again instead of 5102.
		m_bDataPrepared = false;
		pEntrustStruct = null;
		return null;
	}

	@Override
	public void GoToTradeInfo()
    {
		// Reads both boxes, then checks in order: the code is present, it is exactly 5 characters,
		// the price is a valid non-empty number, the count is a valid non-empty integer, and the
		// account is set. The first failure shows dialog 901 and stops.
		m_Price = m_priceEditText.getText().toString();
    	m_Volume = m_countEditText.getText().toString();
    	
    	if (Pub.IsStringEmpty(m_StockCode))
    	{
    		startDialog(901,"提示信息","请输入股票代码",3);
    		return;
    	}
    	if (m_StockCode.length() != 5)
    	{
    		startDialog(901,"提示信息","股票代码不正确",3);
    		return;
    	}
    	if (!Pub.IsFloatFormat(m_Price, true))//非空
    	{
    		startDialog(901,"提示信息","价格错误，请重新输入",3);
    		return;
    	}
    	if (!Pub.IsIntFormat(m_Volume, true))//非空
    	{
    		startDialog(901,"提示信息","数量错误，请重新输入",3);
    		return;
    	}
    	
    	if (Pub.IsStringEmpty(m_WTACCOUNTTYPE) || Pub.IsStringEmpty(m_CurrAccount))
    	{
    		startDialog(901,"提示信息","股东账号为空",3);
    		return;
    	}
    	
    	record.CloseSysKeyBoard();//关键盘
    	
    	// Page 16016 gets no heading line in the confirmation text.
    	String strBSLable = "";
    	switch(pageData.m_nPageType)
    	{
	    	case 16010://买入
	    		strBSLable="委托买入\r\n";
	    		break;
    		
	    	case 16011://卖出
	    		strBSLable="委托卖出\r\n";
    			break;
    	}
    	
    	//显示每个字段
    	String strDialog="";
    	// The confirmation lists account, code, name, price and count, separated by CRLF.
    	strDialog=strBSLable+"账号:"+m_CurrAccount+"\r\n股票代码:"+m_StockCode+"\r\n股票名称:"+m_sStockName+"\r\n价格:"+m_Price+"\r\n数量:"+m_Volume+"\r\n确认";
    	
    	// pEntrustStruct is filled before the confirmation dialog opens. The dialog uses the page
    	// type as its ID.
    	setTradeEntrustStruct();
    	
    	startDialog(pageData.m_nPageType,"",strDialog,0);
 
    }
	@Override
	public void setTradeEntrustStruct()
    {
    	String timeType = "";
        
    	pEntrustStruct = new TztEntrustHKTradeStruct();
        try
        {
        	pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
        	pEntrustStruct.setWTAccount(m_CurrAccount);
        	pEntrustStruct.setStockCode(m_StockCode);
        	pEntrustStruct.setPrice(m_Price);
        	pEntrustStruct.setVolume(m_Volume);
        	m_Direction="";
        	// m_nDirection 7 maps to "B" and 8 or 9 to "S". Any other value leaves Direction and
        	// TIMETYPE empty.
        	switch(m_nDirection)
    		{
	    	case 7:
	    		m_Direction="B";//买入
	    		timeType = "0";
    			break;
    		case 8:
    		case 9:
    			m_Direction="S";
    			timeType = "0";
    			break;
    		}
    		pEntrustStruct.setDirection(m_Direction);

	    	// PRICELEVELS is column 1 of the selected order type.
	    	pEntrustStruct.setPRICELEVELS(m_aUseShiJiaArray[m_nSelectIndex2][1]);//价格区间
	    	pEntrustStruct.setTIMETYPE(timeType);//时限

	    	// ENTRUSTTYPE is "0" on 16011 and "1" on 16016. The buy page leaves it unset.
	    	switch(pageData.m_nPageType)
	    	{
	    		case 16011://卖出
	    			pEntrustStruct.setENTRUSTTYPE("0");
	    			break;
	    		case 16016:
	    			pEntrustStruct.setENTRUSTTYPE("1");
	    			break;
	    	}
		} catch (Exception e)
		{
			// On failure, a blank struct replaces the partly filled one.
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
    }
	@Override
	public void doUpPrice()
    {
		// 从价格档位判断步长
		if (Pub.IsStringEmpty(m_StockCode) || nPriceLevel == null)
			return;
		
		String fmt="";
		// Blank or non-numeric text reads as 0, the GetDouble default.
		double TmpPrice = Pub.GetDouble(m_priceEditText.getText().toString(),0);
		
		// The band of the current price sets moveStep and dotValid before the step is computed.
		dealtoUpPrice(TmpPrice);
	
		// fmt becomes "%.3f" when dotValid is 3, so the step is rounded to the band's decimals
		// before it is parsed.
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		float nmovStep = 0;
		if(dotValid > 0){
			// Step = moveStep / Pub.g_lMulti[dotValid], formatted with fmt. When dotValid is 0,
			// the integer moveStep is the step itself.
			nmovStep = Pub.parseFloat(String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]));
		}
		else{
			nmovStep = Pub.parseFloat(String.valueOf(moveStep));
			
		}
		
		// 调用 FloatAdd, 用 BigDecimal 防止精度丢失
		float fNewPrice = FloatAdd(TmpPrice, nmovStep);
		// Writing the price and calling onFocusChange(false) runs the same handling as leaving the
		// box. On the buy page that includes the quantity query.
		setPriceEditText(String.valueOf(fNewPrice),"doUpPrice.hk1");
		onFocusChange(m_priceEditText, false);
		
		
		// Looking up the band again at the new price lets the plus label show the step for the
		// next click, which changes when the price enters a higher band.
		dealtoUpPrice(fNewPrice);
		
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		String strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
		
    	m_txtPriceAdd.setText(strStep);
    	
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
        RefreshLayout();
    }
	private void dealtoUpPrice(double fNowPrice)
	{
		// Upward search. At or below the lowest bound, band 0 is used; at or above the highest
		// upper bound, the last band. In between, the first band that contains the price is used,
		// but a price exactly on a band's upper bound takes the next band's tick. With bands 0–10
		// tick 1 and 10–20 tick 5, a price of 10.0 going up uses tick 5.
		int nLevelIndex=0;
		double nPriceMin = Pub.GetDouble(nPriceLevel[0][1],0);
		double nPriceMax = Pub.GetDouble(nPriceLevel[nPriceLevel.length-1][2],0);
		
		if (fNowPrice <= nPriceMin) //小于最小价位
		{
			moveStep=Pub.parseInt(nPriceLevel[0][3]);
			nLevelIndex=0;
		}		
		else if (fNowPrice >= nPriceMax) //大于最高价位
		{
			moveStep=Pub.parseInt(nPriceLevel[nPriceLevel.length-1][3]);
			nLevelIndex=nPriceLevel.length-1;
		}
		else //在中间
		{
			for(int i=0;i<nPriceLevel.length;i++)
			{
				double nPriceMin1 = Pub.GetDouble(nPriceLevel[i][1],0);
				double nPriceMax1 = Pub.GetDouble(nPriceLevel[i][2],0);
				if (fNowPrice >= nPriceMin1 && fNowPrice <= nPriceMax1)
				{
					if (fNowPrice == nPriceMax1 && i<nPriceLevel.length-1)
					{
						moveStep=Pub.parseInt(nPriceLevel[i+1][3]);
						nLevelIndex=i+1;
					}
					else
					{
						moveStep=Pub.parseInt(nPriceLevel[i][3]);
						nLevelIndex=i;
					}
					break;
				}
			}
		}
		// dotValid always comes from the decimal column of the chosen band.
		dotValid=Pub.parseInt(nPriceLevel[nLevelIndex][4]);
	}
	@Override
	public void doDownPrice()
    {
		// 从价格档位判断步长
		if (Pub.IsStringEmpty(m_StockCode) || nPriceLevel == null)
			return;

		String fmt="";
		double TmpPrice = Pub.GetDouble(m_priceEditText.getText().toString(),0);
		// Downward search keeps band i at its exact upper bound. In the example bands, 10.0 going
		// down uses tick 1.
		dealtoDownPrice(TmpPrice);
		
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		float nmovStep = 0;
		if(dotValid > 0){
			nmovStep = Pub.parseFloat(String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]));
		}
		else{
			nmovStep = Pub.parseFloat(String.valueOf(moveStep));
		}
		
		// 调用 FloatSub, 用 BigDecimal 防止精度丢失
		float fNewPrice = FloatSub(TmpPrice, nmovStep);
		
		// The price is floored at 0.
		if(fNewPrice < 0)
			fNewPrice = 0;
		setPriceEditText(String.valueOf(fNewPrice),"doDownPrice.hk1");
		onFocusChange(m_priceEditText, false);
		
		// The band at the new price sets the minus label for the next click.
		dealtoDownPrice(fNewPrice);
		
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		String strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
    	m_txtPriceSub.setText(strStep);
    	
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
        RefreshLayout();
    }
	private void dealtoDownPrice(double fNowPrice)
	{
		int nLevelIndex=0;
		// Same bounds as the upward search; only the exact upper-edge case differs.
		double nPriceMin = Pub.GetDouble(nPriceLevel[0][1],0);
		double nPriceMax = Pub.GetDouble(nPriceLevel[nPriceLevel.length-1][2],0);
		if (fNowPrice <= nPriceMin) //小于最小价位
		{
			moveStep=Pub.parseInt(nPriceLevel[0][3]);	//最小档
			nLevelIndex=0;
		}
		else if (fNowPrice >= nPriceMax) //大于最高价位
		{
			moveStep=Pub.parseInt(nPriceLevel[nPriceLevel.length-1][3]);//最高一档的呼吸档
			nLevelIndex=nPriceLevel.length-1;
		}
		else //在中间
		{
			for(int i=0;i<nPriceLevel.length;i++)
			{
				double nPriceMin1 = Pub.GetDouble(nPriceLevel[i][1],0);
				double nPriceMax1 = Pub.GetDouble(nPriceLevel[i][2],0);

				if (fNowPrice >= nPriceMin1 && fNowPrice <= nPriceMax1)
				{
					// Moving down from a band's exact upper edge keeps that band's step, because
					// the next tick downward still lies in it. Every band, band 0 included, keeps
					// its own step.
					if (fNowPrice == nPriceMax1)
					{
						if(i > 0)
						{
							moveStep=Pub.parseInt(nPriceLevel[i][3]);
							nLevelIndex=i;
						}
						else
						{
							moveStep=Pub.parseInt(nPriceLevel[i][3]);
							nLevelIndex=i;
						}
					}
					else
					{
						moveStep=Pub.parseInt(nPriceLevel[i][3]);
						nLevelIndex=i;
					}
					break;
				}
			}
		}
		dotValid=Pub.parseInt(nPriceLevel[nLevelIndex][4]);
	}
	public void doInitUpDownPrice(String sPrice)
	{
		// Sets both step labels for a price without changing the price. The minus search runs
		// last, so moveStep and dotValid keep the downward result.
		if(nPriceLevel == null)
			return;

		double TmpPrice = Pub.GetDouble(sPrice,0);
		String fmt="";

		// +
		dealtoUpPrice(TmpPrice);

		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		String strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
		m_txtPriceAdd.setText(strStep);

		// -
		dealtoDownPrice(TmpPrice);
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
		m_txtPriceSub.setText(strStep);

		if (m_newPriceTextView != null)
			m_newPriceTextView.setText(CaltZheHeMoney());

		RefreshLayout();
	}

    /** 
     * 提供<B>精确</B>的加法运算。 
     * 
     * @param d1 
     * @param d2 
     * @return      两个参数的和 
     */  
    public float FloatAdd(double d1, float d2)
    {
	    // new BigDecimal(double) keeps the exact binary value of each argument. The sum is
	    // converted back to float, so the result has float precision.
	    BigDecimal b1 = new BigDecimal(d1);
	    BigDecimal b2 = new BigDecimal(d2);
	    return b1.add(b2).floatValue();
    }  
    public float FloatSub(double d1, float d2)
    {
    	// Both values are boxed into Double and read back before the BigDecimal subtraction. The
    	// result is returned as float.
    	Double  b1 = new Double(d1);  
    	Double  b2 = new Double(d2);  
    	
	    BigDecimal bd1 = new  BigDecimal(b1.doubleValue());  
	    BigDecimal bd2 = new BigDecimal(b2.doubleValue());
	    return bd1.subtract(bd2).floatValue();  
    }
    private String[][] StringArraySort(String[][] array,int index)
    {
    	// 调用 Pub.GetDouble 从 String 转换成 Double
    	try
    	{
	    	if (array == null)
	            return null;
	    	
	        // Insertion sort into a list. Each row goes before the first kept row whose key is not
	        // smaller. Keys 5, 1, 5' therefore end as 1, 5', 5: a later equal key goes before an
	        // earlier one. Unparsable keys count as 0.
	        List<String[]> list = new ArrayList<String[]>();
	        int iMin = 0;
	        for (int i = 0; i<array.length; i++)
	        {
	        	double a = Pub.GetDouble(array[i][index], 0);
	        	iMin = 0;
	        	if (list.size() != 0)
	        	{
	        		for (int j=0; j<list.size(); j++)
	        		{
	        			double b = Pub.GetDouble(list.get(j)[index], 0);
	        			if (a > b)
	        			{
	        				iMin++;
	        			}
	        			else
	        			{
	        				break;
	        			}
	        		}
	        	}
	        	list.add(iMin, array[i]);
	        }
	        return list.toArray(new String[list.size()][]);
    	}
    	catch (Exception e)
    	{
    		// Any exception returns the input array unsorted.
    		return array;
    	}
    }
    @Override
    public void doUpCount()
    {
		if (Pub.IsStringEmpty(m_StockCode))
		{
			return;
		}
		
		// A negative count is reset to 0 before one lot is added. For example, 500 with a lot of
		// 1000 becomes 1500.
		int iVol = Pub.parseInt(m_countEditText.getText().toString());
		
		if (iVol < 0)
			iVol=0;
		
		iVol += m_nAddCountOnce;
		String strVol="";
		strVol=String.format("%d", iVol);
		
		m_countEditText.setText(strVol);
		
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
    	RefreshLayout();
    }
    @Override
    public void doDownCount()
    {
    	if (Pub.IsStringEmpty(m_StockCode))
    	{
    		return;
    	}

    	int iVol = Pub.parseInt(m_countEditText.getText().toString());
    	String strVol="0";

    	// One lot is subtracted and results below one lot drop to 0. With a lot of 1000, 2500
    	// becomes 1500, while 1500 becomes 500 and then 0.
    	iVol -= m_nAddCountOnce;

    	if ( iVol < m_nAddCountOnce )
    		iVol = 0;

  		strVol=String.format("%d", iVol);
     	m_countEditText.setText(strVol);
    			
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
    	RefreshLayout();
    }

    protected String CaltZheHeMoney()
    {
    	// m_Volume is refreshed from the count box only when m_Price is non-empty before the price
    	// is read again.
    	if (m_countEditText.getText() != null)
    	{
    		if (!Pub.IsStringEmpty(m_Price))
    		{
        		m_Volume = m_countEditText.getText().toString();
    		}
    	}
    	
    	if (m_priceEditText.getText() != null)
    	{
    		m_Price = m_priceEditText.getText().toString();
    	}
    	
    	String zhehouMoney = "";
    	
    	// 单位无效
    	if (Pub.parseInt(BuyUnit) < 0)
    	{
    		return zhehouMoney;
    	}

    	if (Pub.GetDouble(m_Volume, 0) < 0)
    	{
    		return zhehouMoney;
    	}
		
		// Amount = price × count × rate × Pub.g_lMulti[3], truncated to a long. A negative unit or
		// count returns the empty string instead.
		double dLong = Pub.GetDouble(m_Price, 0);
		double dShort= Pub.GetDouble(m_Volume, 0);
		double dRate = Pub.GetDouble(BuyRate, 0);
		double  dLb  = dLong*dShort*dRate*Pub.g_lMulti[3];
		zhehouMoney = ""+(long)(dLb);
		// Short values are zero-padded to four digits. For example, 5 becomes "0005" and later
		// shows ￥0.005.
		if(zhehouMoney.length() <=3)
		{
			if(zhehouMoney.length() <1)
				zhehouMoney = "0000";
			else if(zhehouMoney.length() <2)
				zhehouMoney = "000"+zhehouMoney;
			else if(zhehouMoney.length() <3)
				zhehouMoney = "00"+zhehouMoney;
			else
				zhehouMoney = "0"+zhehouMoney;
		}
			
		// The last three digits become decimals. For example, 1234567 shows as ￥1234.567.
		zhehouMoney =  "￥"+zhehouMoney.substring(0,zhehouMoney.length()-3)+"."+zhehouMoney.substring(zhehouMoney.length()-3,zhehouMoney.length());
		return zhehouMoney;
    }
    @Override
    public void onFocusChange(tztEditText v,boolean hasFocus)
    {
    	// Every focus change on any of the boxes refreshes the converted amount.
    	setStockEditText("onFocusChange");
    	
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
    	// Only the price box losing focus, while it is enabled and clickable and the code box is
    	// unfocused, counts as a finished price edit.
    	if(v == m_priceEditText && 
    			(m_stockcodeEditText.hasFocus() == false) &&
    			(m_priceEditText.isEnabled() == true) && 
    			(m_priceEditText.isClickable() == true) && 
    			hasFocus == false)
    	{
    		// The flag makes the next createReq ask for quantity info instead of the quote.
    		m_bIsPriceToChangeCount=true;

    		m_Price = m_priceEditText.getText().toString();
			if (Pub.parseFloat(m_Price) < 0.0000001f)
			{
				return;
			}

    		// Only the buy page asks for a fresh maximum when the price changes.
    		if(pageData.m_nPageType == 16010)
    		{
    			createkQueryBuyNum();
    		}
    		
    		doInitUpDownPrice(m_priceEditText.getText().toString());
    	}
    }
    
    @Override
    public void SetTextChanged(final tztEditText edittext)
    {
       	edittext.addTextChangedListener(new TextWatcher() 
       	{
       		String str="";
       		@Override
       		public void afterTextChanged(Editable s) 
       		{	
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {   
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            	// The boxes are told apart by hashCode, checked against the code, count and price
            	// boxes in that order.
            	TztLog.e("SetTextChanged", "is stockcodeEditText " + (edittext.hashCode() == m_stockcodeEditText.hashCode()));
            	if (edittext.hashCode() == m_stockcodeEditText.hashCode())
            	{
            		// 记录第一次 onFocusChange 在 onTextChanged 之前，但需要跳过
            		if ( m_bAllowStockEditChanged == false )
            		{
            			m_bAllowStockEditChanged = true;
            			return;
            		}

		    		str = edittext.getText().toString().trim();
		    		// Only text made of letters and digits goes further.
		    		if ( !Pub.IsNumLetter(str) ) //只能是字母或数字
		    			return;
		    		TztLog.e("SetTextChanged", "STOCK.str="+str+";m_sStockCode="+m_StockCode);
		    		// A new five-character code resets the prepared state and moves focus to the
		    		// order-type row. It then widens the length filter to 100, sends the quote in
		    		// the foreground and starts the refresh. The same code typed again does
		    		// nothing, and four characters clear the form.
		    		if(str.length()==m_nStockReqLength && !str.equals(m_StockCode) && edittext.hashCode() == m_stockcodeEditText.hashCode())//不等于上一个股票代码，才可以读最新信息
		    		{
		    			m_StockCode=str; 
		    			m_bDataPrepared  = false;
		    			m_bIsPriceToChangeCount = false;
		    			
		    			TztLog.e("checkreqed", "str.length() == m_nStockReqLength");
		    			
		    			m_ShiJiaWeiTuoLayout.setFocusable(true);
		    			m_ShiJiaWeiTuoLayout.setFocusableInTouchMode(true);
		    			m_ShiJiaWeiTuoLayout.requestFocus();
		        		
		        		int length=100;
		        		InputFilter[] filters = {new InputFilter.LengthFilter(length)};
		        		m_stockcodeEditText.setFilters(filters);				//恢复原长度
		        		TztLog.e("setCountTextView", "================================");
		        		createReq(false);
		        		record.CloseSysKeyBoard();
		        		StartRefreshStock();
		    		}
		    		else if ( str.length() == m_nStockReqLength-1 )//股票代码但不全
		    			ClearCodeInfo();
            	}
            	else if (edittext.hashCode() == m_countEditText.hashCode())
            	{
            		if (null != m_newPriceTextView)
            		{
            			m_newPriceTextView.setText(CaltZheHeMoney());
            		}	
            	}
            	else if ( edittext.hashCode() == m_priceEditText.hashCode())
            	{
					// Typed decimals are limited to dotValid of the current band. A positive price
					// also re-derives both step labels while typing.
					Pub.checkEditTextViewDecimal(edittext,dotValid);
            		m_Price = m_priceEditText.getText().toString();
					if (Pub.parseFloat(m_Price) >= 0.0000001f)
					{
						doInitUpDownPrice(m_priceEditText.getText().toString());
					}

            		if (null != m_newPriceTextView)
            		{
            			m_newPriceTextView.setText(CaltZheHeMoney());
            		}	
            	}
            		
            	RefreshLayout();
            }  
        });
    }
	
	@Override
	public void DealDialogAction(int nDialogID, int nSelect, String oValue) {
		// Dialog 901 needs no follow-up action.
		if (nDialogID == 901) {
			return;
		}
		// Holdings choice. ClearCodeInfo empties m_StockCode and n_sMaxCount first, so even the
		// same code counts as new; the available count is then read from the row. Writing the code
		// triggers the quote through the text watcher.
		if(nDialogID == 5106) { //股票信息，获取用户可用资金, 确定
			ClearCodeInfo();
			if(m_nStockCanUseIndex >=0 )
				n_sMaxCount = pageData.m_pDwRect[nSelect][m_nStockCanUseIndex];
			m_stockcodeEditText.setText(pageData.m_pDwRect[nSelect][m_nStockIndex]);
		} else if(nDialogID == 909) {
			//判断当前弹出框是否为委托方式方式选择
			if(m_bWeiTuoFangShiBool)
			{
				// Order-type choice updates m_nSelectIndex2, the label and m_sPriceType.
				m_nSelectIndex2 = nSelect;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool = false;
			} else {
				// Account choice. It clears m_bCanTrade and sends a foreground 5100 or 5101 for
				// the new account.
				m_nSelectIndex1 = nSelect;
				setCurAccount(m_nSelectIndex1);
				m_bCanTrade = false;
				if (pageData.m_nPageType == 16010)
				{
					Req req = new Req( 5100, Req.TRADE, this);
					req.IsBg = false;
					req.sendData();
				} else if (pageData.m_nPageType == 16011 || pageData.m_nPageType == 16016) {
					Req req = new Req( 5101, Req.TRADE, this);
					req.IsBg = false;
					req.sendData();
				}
			}
		} else if(nDialogID == 920) {
			// Validity choice updates the index and the label.
			m_nSelectIndex3 = nSelect;
			m_youxiaoTextView.setText(m_ayouxiaoArray[m_nSelectIndex3][0]);
		} else {
			super.DealDialogAction(nDialogID, nSelect, oValue);
		}
	}
	
	@Override
	public void setShiJiaWeiTuo(String nAccountID) {
		// The argument is ignored. It shows the selected order type and sets m_sPriceType, and
		// does nothing when the view or table is missing or the index is out of range.
		if(m_sWeiTuoFangShiTextView == null)
			return;
		if(m_aUseShiJiaArray == null || m_aUseShiJiaArray.length <= 0)
			return;
		if(m_nSelectIndex2 >= m_aUseShiJiaArray.length)
			return;
		m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
		m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
	}

	
	@Override
	public boolean ClearTradeData(int nData, int nWParam, int nLParam) {
		// The code below runs only when the base class reports true.
		boolean isBool = super.ClearTradeData(nData, nWParam, nLParam);
		if (isBool) {
			m_bDataPrepared = false;
			InitStockCanvas();
			m_StockCode = "";
			m_Price = "";
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			// 界面元素只能在UI线程中修改
		    m_pCallBack.getActivity().runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    ClearCodeInfo();
                }
                
            });

			
			// Refresh stops, then dealAfterGetData runs with an empty HQ request of action 0 and
			// any error is dropped. The views are cleared separately on the UI thread.
			CancelRefreshStock();
			try {
				Req req = new Req(0, Req.HQ, null);
				dealAfterGetData(req);
			} catch (Exception e) {
			}
		}
		return isBool;
	}

	@Override
	public void ClearCodeInfo() {
		m_bDataPrepared = false;
		TztLog.e("checkreqed", "ClearCodeInfo(");
		InitStockCanvas();
		m_StockCode = "";
		m_sStockName = "";
		m_Price = "";
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		// Restores the single default band, steps of 0.001 and a lot of 1000. Hour and minute are
		// set to 0, so the next reply picks the order type by the clock again.
		moveStep = 1;
		BuyRate = "1";
		BuyUnit = "1000";
        m_nAddCountOnce = 1000;
		m_WTACCOUNTTYPE = "";
		nHour = 0;
		nMin = 0;
		m_CurrAccount = "";
		nPriceLevel = null;
		nPriceLevel = new String[][]{{"A0", "0", "999999999", "1", "3"}};
		m_nPriceAdd = (float) 0.001;
		m_fPriceSub = (float) 0.001;
		m_txtPriceSub.setText("" + m_fPriceSub);
		m_txtPriceAdd.setText("" + m_nPriceAdd);
		m_txtCountSub.setText("" + m_nAddCountOnce);
		m_txtCountAdd.setText("" + m_nAddCountOnce);
		
		// Also clears the shared account type held by TztGetHKAccount.
		TztGetHKAccount.GetIns().ClearCurrentAccountType();
		CancelRefreshStock();
		m_pTimeMachineMarketLayout.setVisibility(View.GONE);
		
		// m_Price and m_Volume are empty here, so both conditions hold and the boxes are emptied.
		if(m_priceEditText.getText().toString().equals("") || (m_Price != null && m_Price.equals("")))
			setPriceEditText(m_Price,"ClearCodeInfo.hk1");
		if(m_countEditText.getText().toString().equals("") || (m_Volume != null && m_Volume.equals("")))
			m_countEditText.setText(m_Volume);
		
		if (m_BuyOrSellCountValueView != null) m_BuyOrSellCountValueView.setText("");
		if (m_CanUseMoneyValueView != null) m_CanUseMoneyValueView.setText("");
		if (m_AccountTextView != null) m_AccountTextView.setText("");
		
		// The lines below index PriceVol and PriceVolColor directly, so both must be non-null when
		// this runs.
		m_newPriceTextView.setText(CaltZheHeMoney());
		setCountTextView(formatDanWei(n_sMaxCount,2), "HKJYBuyOrSell.ClearCodeInfo,n_sMaxCount="+n_sMaxCount);
        
        m_buy1TextView.setText(PriceVol[2][1]);
        m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2],2));
        m_sell1TextView.setText(PriceVol[2][4]);
        m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5],2));
		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
        m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
        m_sell1TextView.setTextColor(PriceVolColor[2][4]);
        m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);
        
        m_buy2TextView.setText(PriceVol[3][1]);
        m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2],2));
        m_sell2TextView.setText(PriceVol[3][4]);
        m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5],2));
		m_buy2TextView.setTextColor(PriceVolColor[3][1]);
        m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
        m_sell2TextView.setTextColor(PriceVolColor[3][4]);
        m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);
        
        m_buy3TextView.setText(PriceVol[4][1]);
        m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2],2));
        m_sell3TextView.setText(PriceVol[4][4]);
        m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5],2));
		m_buy3TextView.setTextColor(PriceVolColor[4][1]);
        m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
        m_sell3TextView.setTextColor(PriceVolColor[4][4]);
        m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

        m_buy4TextView.setText(PriceVol[5][1]);
        m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2],2));
        m_sell4TextView.setText(PriceVol[5][4]);
        m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5],2));
		m_buy4TextView.setTextColor(PriceVolColor[5][1]);
        m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
        m_sell4TextView.setTextColor(PriceVolColor[5][4]);
        m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);
        
        m_buy5TextView.setText(PriceVol[6][1]);
        m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2],2));
        m_sell5TextView.setText(PriceVol[6][4]);
        m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5],2));
		m_buy5TextView.setTextColor(PriceVolColor[6][1]);
        m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
        m_sell5TextView.setTextColor(PriceVolColor[6][4]);
        m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

        m_buy16TextView.setText(PriceVol[7][1]);
        m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2],2));
        m_sell16TextView.setText(PriceVol[7][4]);
        m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5],2));
		m_buy16TextView.setTextColor(PriceVolColor[7][1]);
        m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
        m_sell16TextView.setTextColor(PriceVolColor[7][4]);
        m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);
        
        m_buy17TextView.setText(PriceVol[8][1]);
        m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2],2));
        m_sell17TextView.setText(PriceVol[8][4]);
        m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5],2));
		m_buy17TextView.setTextColor(PriceVolColor[8][1]);
        m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
        m_sell17TextView.setTextColor(PriceVolColor[8][4]);
        m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

        m_buy18TextView.setText(PriceVol[9][1]);
        m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2],2));
        m_sell18TextView.setText(PriceVol[9][4]);
        m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5],2));
		m_buy18TextView.setTextColor(PriceVolColor[9][1]);
        m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
        m_sell18TextView.setTextColor(PriceVolColor[9][4]);
        m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);
        
        m_buy19TextView.setText(PriceVol[10][1]);
        m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2],2));
        m_sell19TextView.setText(PriceVol[10][4]);
        m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5],2));
		m_buy19TextView.setTextColor(PriceVolColor[10][1]);
        m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
        m_sell19TextView.setTextColor(PriceVolColor[10][4]);
        m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

        m_buy20TextView.setText(PriceVol[11][1]);
        m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2],2));
        m_sell20TextView.setText(PriceVol[11][4]);
        m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5],2));
		m_buy20TextView.setTextColor(PriceVolColor[11][1]);
        m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
        m_sell20TextView.setTextColor(PriceVolColor[11][4]);
        m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);

	}
	
	@Override
	public int getAddAndSubSize()
	{
		// Steppers are square, with the title bar height as their side.
		return record.m_nTitleHeight;
	}	
	
	@Override
	protected View AddSplitLayout(int dwColor) {
		// Separator one dp high, spanning the body width.
		int sp = record.Dip2Pix(1);
		LinearLayout pLinearLayout = new LinearLayout(getContext());
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), sp));
		pLinearLayout.setBackgroundColor(dwColor);
		return pLinearLayout;
	    
	}
	
  @Override
  public void setCurAccount(int nIndex)
  {
	  super.setCurAccount(nIndex);
	  // After the base selection, a complete account and type pair is saved as the shared current
	  // account. The order-type label is refreshed when m_sVol is set.
	  if(!Pub.IsStringEmpty(m_CurrAccount)&&!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
		  TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);
	  if(!Pub.IsStringEmpty(m_sVol))
		  setShiJiaWeiTuo("");
  }  
  @Override
  public void SetReqErrorMsg(String sMsg, int nID,Req req )
  {
	  TztLog.e("setCountTextView", "err "+req.action+" in SetReqErrorMsg");	
	  // A failed 5112 is resent only while m_bHaveSending is set.
	  if(req.action == 5112) {
			if(m_bHaveSending)
				sendData(false, true, 100);
	  } else if(req.action == 43) {
			// A failed foreground quote stops refresh, clears the shared account type and
			// reselects the matching account row. It still asks for quantity info.
			if(!req.IsBg){
				CancelRefreshStock();
				TztGetHKAccount.GetIns().SetCurrentAccountType("");
				m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
				if(m_aAccountList != null)
					for(int i = 0; i < m_aAccountList.length; i++)
					{	if(m_aAccountList[i][1].toLowerCase().equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase())) {
						if(m_aAccountList[i][0].equals(TztGetHKAccount.GetIns().getCurrentAccount()))
						{
							m_aAccountList[i][2] = ""+n_sMaxCount;
							m_nSelectIndex1 = i;
							break;
						}
					}}
				createQueryStock();
			}
	  } else {
		  // Other errors go to the base class first.
		  super.SetReqErrorMsg(sMsg, nID, req);
		  // On 16011, a missing maximum is taken from the holdings row whose code matches
		  // m_StockCode, ignoring case. A later match overwrites an earlier one.
		  if(pageData.m_nPageType == 16011)
		  {
			  if(req.action == 5101 || req.action == 43)
			  {
				  if(Pub.IsStringEmpty(n_sMaxCount) && m_nStockCanUseIndex >= 0 && m_nStockIndex >= 0  
						  && pageData.m_pDwRect != null && pageData.m_pDwRect[0].length > Math.max(m_nStockCanUseIndex, m_nStockIndex)
						  )
				  {
					  for(int j = 0; j< pageData.m_pDwRect.length; j++ )
					  {
						  if(pageData.m_pDwRect[j][m_nStockIndex].equalsIgnoreCase(m_StockCode))
						  {
							  n_sMaxCount = pageData.m_pDwRect[j][m_nStockCanUseIndex];
						  }
					  }
				  }
			  }
		  }
		  // A failed 5100 or 5101 falls back to the default band. It still parses what the reply
		  // holds, refreshes the book, then shows the maximum on the UI thread.
		  if((req.action == 5100) || (req.action == 5101))
		  {
				nPriceLevel = new String[][]{{"A0", "0", "999999999", "1", "3"}};
			 
			  try{	  
				getHKQueryBuyStockInfo(req);
			    doDealAfterGetData(req);
			  } catch (Exception e) {}
			  
			  m_pCallBack.getActivity().runOnUiThread(new Runnable(){

                @Override
                public void run() {
                  if (m_newCountTextView != null){
                    setCountTextView(formatDanWei(n_sMaxCount,2),"HKJYBuyOrSell.SetReqErrorMsg,n_sMaxCount="+n_sMaxCount);}
                }
			    
			  });
		  }
		  
	}
  }
  
  
  @Override
	public void getStockFromParam() 			//初始化股票代码
	{
		// Repeats the constructor's H stripping and bFirst rule. It also pushes the page's account
		// pair into TztGetHKAccount.
		super.getStockFromParam();
		if (!Pub.IsStringEmpty(m_StockCode)
				&& m_StockCode.length() > m_nStockReqLength
				&& m_StockCode.toUpperCase().startsWith("H")) {
			m_StockCode = m_StockCode.substring(1, m_StockCode.length());
		}
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);
		if(!Pub.IsStringEmpty(m_StockCode)) {
			bFirst = true;
		}
	}
		
	// 创建底部工具栏按钮
	public void setToolBar(String[][] nToolBar) {
		if (nToolBar == null || nToolBar.length <= 0)
			return;
		// Each row is {text, action id}. Rows shorter than two are skipped, but their index still
		// counts toward the widths.
		LinearLayout pLinearLayout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				2);
		pLinearLayout.setBackgroundColor(Color.LTGRAY);
		pLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		pLinearLayout.setTag("tzttradetoolbarlayout");
		pLinearLayout.setPadding(0, 0, 0, 0);
		for (int i = 0; i < nToolBar.length; i++) {
			String[] szButton = nToolBar[i];
			if (szButton != null && szButton.length >= 2) {
				String szText = szButton[0];
				int nAction = Pub.parseInt(szButton[1]);
				int nLength;
				if (Pub.IsStringEmpty(szText)) {
					szText = "";
				}
				// The first button takes half the body width and the others share the other half,
				// each minus 1dp. For example, a body of 720 with 3 buttons and 1dp of 2px gives
				// 358 for the first and 178 for each of the others.
				if (i == 0) {
					nLength = GetBodyWidth() / 2 - record.Dip2Pix(1);
				} else {
					nLength = GetBodyWidth() / ((nToolBar.length - 1) * 2)
							- record.Dip2Pix(1);
				}
				tztButton btnButton = newButton(szText, nLength,
						0);
				btnButton.setPadding(0, 0, 0, 0);
				LinearLayout.LayoutParams btnLayout = getButtonlayoutParams(
						btnButton, nToolBar.length, i);
				btnLayout.height = (record.Dip2Pix(45)) * 3 / 2;
				if (i > 0)
					btnLayout.setMargins(record.Dip2Pix(1), 0, 0, 0);
				// 下单界面特殊处理
				if ((nAction == 16010) || (nAction == 2103) || (nAction == 2151)) {
					// Buy actions (16010, 2103, 2151) and sell actions (16011, 2104, 2152) get a
					// fast-double-click check, 24sp text and their own background. Their width
					// becomes (body minus (count minus 1dp)) / 2.
					btnButton.setCheckFastDoubleClick(true);
					btnLayout.width = (GetBodyWidth() - (nToolBar.length - record
							.Dip2Pix(1))) / 2;
					btnButton.setTextColor(BuyOrSellTextColor);
					btnButton.setTextSize(24);
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg_buy"));
				} else if ((nAction == 16011) || (nAction == 2104)
						|| (nAction == 2152)) {
					btnButton.setCheckFastDoubleClick(true);
					btnLayout.width = (GetBodyWidth() - (nToolBar.length - record
							.Dip2Pix(1))) / 2;
					btnButton.setTextColor(BuyOrSellTextColor);
					btnButton.setTextSize(24);
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg_sell"));
				} else {
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg"));
					btnButton.setTextColor(OtherTextColor);
				}

				// Empty text keeps the slot but makes the button invisible.
				if (Pub.IsStringEmpty(szText)) {
					btnButton.setVisibility(View.INVISIBLE);
				}
				btnButton.setLayoutParams(btnLayout);
				// The action id becomes both the tag and the view id, with "0" when blank. A click
				// forwards the tag to onbtnClicked unless it is caught as a fast double click.
				String sTag = szButton[1];
				if (Pub.IsStringEmpty(sTag))
					sTag = "0";
				btnButton.setTag(sTag);
				btnButton.setId(Pub.parseInt(sTag));
				btnButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v != null) {
							if (!btnButton.isFastDoubleClick()) {
								String sActionID = (String) v.getTag();
								tztButtonClickStruct buttonData = new tztButtonClickStruct(
										"",
										sActionID,
										new CRect(),
										0);
								onbtnClicked(buttonData);
							}
						}
					}
				});
				pLinearLayout.addView(btnButton);
			}
		}
		// The bar goes into the base scroll layout when one exists and bHaveScoll is false;
		// otherwise it is added directly.
		if (mScrollView != null && mScrollLayout != null && !bHaveScoll) {
			mScrollLayout.addView(pLinearLayout);
		} else {
			addView(pLinearLayout);
		}
	}

    @Override
    public void setToolBar(){
        // Loads hktradebuybar or hktradesellbar for the page type. When that is empty, it falls
        // back to the general tradebuybar or tradesellbar key.
        String sMenuTxt="";
        switch (pageData.m_nPageType) {
        case 16010:
            sMenuTxt="hktradebuybar";
            break;
        case 16011:
        case 16016:
            sMenuTxt="hktradesellbar";
            break;
        default:
            break;
        }
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sMenuTxt, 4));
        if (m_arrButton == null || m_arrButton.length <= 0) {
            //如果取不到 就取普通交易的顶栏
            switch (pageData.m_nPageType) {
            case 16010:
                sMenuTxt="tradebuybar";
                break;
            case 16011:
            case 16016:
                sMenuTxt="tradesellbar";
                break;
            default:
                break;
            }
            
            m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sMenuTxt, 4));
        }
        
        setToolBar(m_arrButton);
        
    }

    @Override
    protected void AddChild5View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1) {

        m_child5Layout = new LinearLayout(getContext());
        m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
        m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child5Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child5Layout.setPadding(0, 0, 0, 0);

        m_textNewPriceTextView = new TextView(getContext());
        m_textNewPriceTextView.setLayoutParams(params);
        m_textNewPriceTextView.setTextSize(record.m_nHqFont);
        m_textNewPriceTextView.setText("折合:");
        m_textNewPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
        m_textNewPriceTextView.setPadding(4 * m_nBorderPadding, 0, 0, 0);

        m_newPriceTextView = new TextView(getContext());
        m_newPriceTextView.setLayoutParams(params1);
        m_newPriceTextView.setTextSize(record.m_nHqFont);
        m_newPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
        m_newPriceTextView.setTextColor(Pub.UpPriceColor);

        m_textNewCountTextView = new TextView(getContext());
        m_textNewCountTextView.setLayoutParams(params);
        m_textNewCountTextView.setTextSize(record.m_nHqFont);
        if (pageData.m_nPageType==16010)
        {
            // Only 16010 and 16011 label the maximum; on 16016 that label stays empty.
            m_textNewCountTextView.setText("最多可买:");
        }else if (pageData.m_nPageType==16011)
        {
            m_textNewCountTextView.setText("最多可卖:");
        }
        m_textNewCountTextView.setGravity(Gravity.CENTER_VERTICAL);
        m_textNewCountTextView.setPadding(6 * m_nBorderPadding, 0, 0, 0);

        m_newCountTextView = new TextView(getContext());
        m_newCountTextView.setLayoutParams(params1);
        m_newCountTextView.setTextSize(record.m_nHqFont);
        m_newCountTextView.setGravity(Gravity.CENTER_VERTICAL);
        m_child5Layout.addView(m_textNewPriceTextView);
        m_child5Layout.addView(m_newPriceTextView);
        m_child5Layout.addView(AddSplitLineVerView(false, 0));
        m_child5Layout.addView(m_textNewCountTextView);
        m_child5Layout.addView(m_newCountTextView);

        // The converted amount is computed once at build time.
        m_newPriceTextView.setText(CaltZheHeMoney());
    }

    @Override
    protected void AddChild8View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        // Level one row, ordered sell label, price, quantity, then buy label, price, quantity.
        // SetPriceByTextViewClick makes both price cells clickable.
        m_child8Layout = new LinearLayout(getContext());
        m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child8Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child8Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell1TextView = new TextView(getContext());
        m_textSell1TextView.setLayoutParams(params);
        m_textSell1TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell1TextView.setText("卖一");
        m_textSell1TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell1TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell1TextView = new TextView(getContext());
        m_sell1TextView.setLayoutParams(params1);
        m_sell1TextView.setSingleLine();
        m_sell1TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell1TextView);
        m_sell1TextView.setGravity(Gravity.CENTER);

        m_sell1CountTextView = new TextView(getContext());
        m_sell1CountTextView.setLayoutParams(params2);
        m_sell1CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell1CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy1TextView = new TextView(getContext());
        m_textBuy1TextView.setLayoutParams(params);
        m_textBuy1TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy1TextView.setText("买一");
        m_textBuy1TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy1TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy1TextView = new TextView(getContext());
        m_buy1TextView.setLayoutParams(params1);
        m_buy1TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy1TextView);
        m_buy1TextView.setGravity(Gravity.CENTER);

        m_buy1CountTextView = new TextView(getContext());
        m_buy1CountTextView.setLayoutParams(params2);
        m_buy1CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy1CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child8Layout.addView(m_textSell1TextView);
        m_child8Layout.addView(m_sell1TextView);
        m_child8Layout.addView(m_sell1CountTextView);
        m_child8Layout.addView(m_textBuy1TextView);
        m_child8Layout.addView(m_buy1TextView);
        m_child8Layout.addView(m_buy1CountTextView);
    }

    @Override
    protected void AddChild9View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        // Level two row with the same six cells in the same order.
        m_child9Layout = new LinearLayout(getContext());
        m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child9Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child9Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell2TextView = new TextView(getContext());
        m_textSell2TextView.setLayoutParams(params);
        m_textSell2TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell2TextView.setText("卖二");
        m_textSell2TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell2TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell2TextView = new TextView(getContext());
        m_sell2TextView.setLayoutParams(params1);
        m_sell2TextView.setSingleLine();
        m_sell2TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell2TextView);
        m_sell2TextView.setGravity(Gravity.CENTER);

        m_sell2CountTextView = new TextView(getContext());
        m_sell2CountTextView.setLayoutParams(params2);
        m_sell2CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell2CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy2TextView = new TextView(getContext());
        m_textBuy2TextView.setLayoutParams(params);
        m_textBuy2TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy2TextView.setText("买二");
        m_textBuy2TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy2TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy2TextView = new TextView(getContext());
        m_buy2TextView.setLayoutParams(params1);
        m_buy2TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy2TextView);
        m_buy2TextView.setGravity(Gravity.CENTER);

        m_buy2CountTextView = new TextView(getContext());
        m_buy2CountTextView.setLayoutParams(params2);
        m_buy2CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy2CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child9Layout.addView(m_textSell2TextView);
        m_child9Layout.addView(m_sell2TextView);
        m_child9Layout.addView(m_sell2CountTextView);
        m_child9Layout.addView(m_textBuy2TextView);
        m_child9Layout.addView(m_buy2TextView);
        m_child9Layout.addView(m_buy2CountTextView);
    }

    @Override
    protected void AddChild10View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        // Level three row with the same layout.
        m_child10Layout = new LinearLayout(getContext());
        m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child10Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child10Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell3TextView = new TextView(getContext());
        m_textSell3TextView.setLayoutParams(params);
        m_textSell3TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell3TextView.setText("卖三");
        m_textSell3TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell3TextView.setGravity(Gravity.CENTER);

        m_sell3TextView = new TextView(getContext());
        m_sell3TextView.setLayoutParams(params1);
        m_sell3TextView.setSingleLine();
        m_sell3TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell3TextView);
        m_sell3TextView.setGravity(Gravity.CENTER);

        m_sell3CountTextView = new TextView(getContext());
        m_sell3CountTextView.setLayoutParams(params2);
        m_sell3CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell3CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy3TextView = new TextView(getContext());
        m_textBuy3TextView.setLayoutParams(params);
        m_textBuy3TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy3TextView.setText("买三");
        m_textBuy3TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy3TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy3TextView = new TextView(getContext());
        m_buy3TextView.setLayoutParams(params1);
        m_buy3TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy3TextView);
        m_buy3TextView.setGravity(Gravity.CENTER);

        m_buy3CountTextView = new TextView(getContext());
        m_buy3CountTextView.setLayoutParams(params2);
        m_buy3CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy3CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child10Layout.addView(m_textSell3TextView);
        m_child10Layout.addView(m_sell3TextView);
        m_child10Layout.addView(m_sell3CountTextView);
        m_child10Layout.addView(m_textBuy3TextView);
        m_child10Layout.addView(m_buy3TextView);
        m_child10Layout.addView(m_buy3CountTextView);
    }

    @Override
    protected void AddChild11View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        // Level four row; the buy quantity cell is also single-line.
        m_child11Layout = new LinearLayout(getContext());
        m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child11Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child11Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell4TextView = new TextView(getContext());
        m_textSell4TextView.setLayoutParams(params);
        m_textSell4TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell4TextView.setText("卖四");
        m_textSell4TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell4TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell4TextView = new TextView(getContext());
        m_sell4TextView.setLayoutParams(params1);
        m_sell4TextView.setSingleLine();
        m_sell4TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell4TextView);
        m_sell4TextView.setGravity(Gravity.CENTER);

        m_sell4CountTextView = new TextView(getContext());
        m_sell4CountTextView.setLayoutParams(params2);
        m_sell4CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell4CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy4TextView = new TextView(getContext());
        m_textBuy4TextView.setLayoutParams(params);
        m_textBuy4TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy4TextView.setText("买四");
        m_textBuy4TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy4TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy4TextView = new TextView(getContext());
        m_buy4TextView.setLayoutParams(params1);
        m_buy4TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy4TextView);
        m_buy4TextView.setGravity(Gravity.CENTER);

        m_buy4CountTextView = new TextView(getContext());
        m_buy4CountTextView.setLayoutParams(params2);
        m_buy4CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy4CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);
        m_buy4CountTextView.setSingleLine(true);
        m_child11Layout.addView(m_textSell4TextView);
        m_child11Layout.addView(m_sell4TextView);
        m_child11Layout.addView(m_sell4CountTextView);
        m_child11Layout.addView(m_textBuy4TextView);
        m_child11Layout.addView(m_buy4TextView);
        m_child11Layout.addView(m_buy4CountTextView);
    }

    @Override
    protected void AddChild12View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        // Level five row with the same layout.
        m_child12Layout = new LinearLayout(getContext());
        m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child12Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child12Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell5TextView = new TextView(getContext());
        m_textSell5TextView.setLayoutParams(params);
        m_textSell5TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell5TextView.setText("卖五");
        m_textSell5TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell5TextView = new TextView(getContext());
        m_sell5TextView.setLayoutParams(params1);
        m_sell5TextView.setSingleLine();
        m_sell5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell5TextView);
        m_sell5TextView.setGravity(Gravity.CENTER);

        m_sell5CountTextView = new TextView(getContext());
        m_sell5CountTextView.setLayoutParams(params2);
        m_sell5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell5CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy5TextView = new TextView(getContext());
        m_textBuy5TextView.setLayoutParams(params);
        m_textBuy5TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy5TextView.setText("买五");
        m_textBuy5TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy5TextView = new TextView(getContext());
        m_buy5TextView.setLayoutParams(params1);
        m_buy5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy5TextView);
        m_buy5TextView.setGravity(Gravity.CENTER);

        m_buy5CountTextView = new TextView(getContext());
        m_buy5CountTextView.setLayoutParams(params2);
        m_buy5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy5CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child12Layout.addView(m_textSell5TextView);
        m_child12Layout.addView(m_sell5TextView);
        m_child12Layout.addView(m_sell5CountTextView);
        m_child12Layout.addView(m_textBuy5TextView);
        m_child12Layout.addView(m_buy5TextView);
        m_child12Layout.addView(m_buy5CountTextView);
    }
    
    protected void AddChild16View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        // Level six row. It is not an override, and it uses the same cells and params as levels
        // one to five.
        m_child16Layout = new LinearLayout(getContext());
        m_child16Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child16Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child16Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child16Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell16TextView = new TextView(getContext());
        m_textSell16TextView.setLayoutParams(params);
        m_textSell16TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell16TextView.setText("卖六");
        m_textSell16TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell16TextView = new TextView(getContext());
        m_sell16TextView.setLayoutParams(params1);
        m_sell16TextView.setSingleLine();
        m_sell16TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell16TextView);
        m_sell16TextView.setGravity(Gravity.CENTER);

        m_sell16CountTextView = new TextView(getContext());
        m_sell16CountTextView.setLayoutParams(params2);
        m_sell16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell16CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy16TextView = new TextView(getContext());
        m_textBuy16TextView.setLayoutParams(params);
        m_textBuy16TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy16TextView.setText("买六");
        m_textBuy16TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy16TextView = new TextView(getContext());
        m_buy16TextView.setLayoutParams(params1);
        m_buy16TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy16TextView);
        m_buy16TextView.setGravity(Gravity.CENTER);

        m_buy16CountTextView = new TextView(getContext());
        m_buy16CountTextView.setLayoutParams(params2);
        m_buy16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy16CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child16Layout.addView(m_textSell16TextView);
        m_child16Layout.addView(m_sell16TextView);
        m_child16Layout.addView(m_sell16CountTextView);
        m_child16Layout.addView(m_textBuy16TextView);
        m_child16Layout.addView(m_buy16TextView);
        m_child16Layout.addView(m_buy16CountTextView);
    }

	protected void AddChild17View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		// Level seven row. The parameters map as label, price cell, quantity cell and row height.
		m_child17Layout = new LinearLayout(getContext());
		m_child17Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child17Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child17Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child17Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell17TextView = new TextView(getContext());
		m_textSell17TextView.setLayoutParams(textlp);
		m_textSell17TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell17TextView.setText("卖七");
		m_textSell17TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell17TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell17TextView = new TextView(getContext());
		m_sell17TextView.setLayoutParams(inputlp);
		m_sell17TextView.setSingleLine();
		m_sell17TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell17TextView);
		m_sell17TextView.setGravity(Gravity.CENTER);

		m_sell17CountTextView = new TextView(getContext());
		m_sell17CountTextView.setLayoutParams(btnlp);
		m_sell17CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell17CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy17TextView = new TextView(getContext());
		m_textBuy17TextView.setLayoutParams(textlp);
		m_textBuy17TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy17TextView.setText("买七");
		m_textBuy17TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy17TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy17TextView = new TextView(getContext());
		m_buy17TextView.setLayoutParams(inputlp);
		m_buy17TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_buy17TextView);
		m_buy17TextView.setGravity(Gravity.CENTER);

		m_buy17CountTextView = new TextView(getContext());
		m_buy17CountTextView.setLayoutParams(btnlp);
		m_buy17CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy17CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_child17Layout.addView(m_textSell17TextView);
		m_child17Layout.addView(m_sell17TextView);
		m_child17Layout.addView(m_sell17CountTextView);

		m_child17Layout.addView(m_textBuy17TextView);
		m_child17Layout.addView(m_buy17TextView);
		m_child17Layout.addView(m_buy17CountTextView);
	}

	protected void AddChild18View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		// Level eight row with the same pattern.
		m_child18Layout = new LinearLayout(getContext());
		m_child18Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child18Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child18Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child18Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell18TextView = new TextView(getContext());
		m_textSell18TextView.setLayoutParams(textlp);
		m_textSell18TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell18TextView.setText("卖八");
		m_textSell18TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell18TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell18TextView = new TextView(getContext());
		m_sell18TextView.setLayoutParams(inputlp);
		m_sell18TextView.setSingleLine();
		m_sell18TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell18TextView);
		m_sell18TextView.setGravity(Gravity.CENTER);

		m_sell18CountTextView = new TextView(getContext());
		m_sell18CountTextView.setLayoutParams(btnlp);
		m_sell18CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell18CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy18TextView = new TextView(getContext());
		m_textBuy18TextView.setLayoutParams(textlp);
		m_textBuy18TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy18TextView.setText("买八");
		m_textBuy18TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy18TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy18TextView = new TextView(getContext());
		m_buy18TextView.setLayoutParams(inputlp);
		m_buy18TextView.setTextSize(record.m_nHqFont - 2);
		m_buy18TextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_buy18TextView);

		m_buy18CountTextView = new TextView(getContext());
		m_buy18CountTextView.setLayoutParams(btnlp);
		m_buy18CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy18CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_child18Layout.addView(m_textSell18TextView);
		m_child18Layout.addView(m_sell18TextView);
		m_child18Layout.addView(m_sell18CountTextView);

		m_child18Layout.addView(m_textBuy18TextView);
		m_child18Layout.addView(m_buy18TextView);
		m_child18Layout.addView(m_buy18CountTextView);

	}

	protected void AddChild19View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		// Level nine row with the same pattern.
		m_child19Layout = new LinearLayout(getContext());
		m_child19Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child19Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child19Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child19Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell19TextView = new TextView(getContext());
		m_textSell19TextView.setLayoutParams(textlp);
		m_textSell19TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell19TextView.setText("卖九");
		m_textSell19TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell19TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell19TextView = new TextView(getContext());
		m_sell19TextView.setLayoutParams(inputlp);
		m_sell19TextView.setSingleLine();
		m_sell19TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell19TextView);
		m_sell19TextView.setGravity(Gravity.CENTER);

		m_sell19CountTextView = new TextView(getContext());
		m_sell19CountTextView.setLayoutParams(btnlp);
		m_sell19CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell19CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy19TextView = new TextView(getContext());
		m_textBuy19TextView.setLayoutParams(textlp);
		m_textBuy19TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy19TextView.setText("买九");
		m_textBuy19TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy19TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy19TextView = new TextView(getContext());
		m_buy19TextView.setLayoutParams(inputlp);
		m_buy19TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_buy19TextView);
		m_buy19TextView.setGravity(Gravity.CENTER);

		m_buy19CountTextView = new TextView(getContext());
		m_buy19CountTextView.setLayoutParams(btnlp);
		m_buy19CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy19CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_child19Layout.addView(m_textSell19TextView);
		m_child19Layout.addView(m_sell19TextView);
		m_child19Layout.addView(m_sell19CountTextView);

		m_child19Layout.addView(m_textBuy19TextView);
		m_child19Layout.addView(m_buy19TextView);
		m_child19Layout.addView(m_buy19CountTextView);

	}

	protected void AddChild20View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		// Level ten row with the same pattern.
		m_child20Layout = new LinearLayout(getContext());
		m_child20Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child20Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child20Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child20Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell20TextView = new TextView(getContext());
		m_textSell20TextView.setLayoutParams(textlp);
		m_textSell20TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell20TextView.setText("卖十");
		m_textSell20TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell20TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell20TextView = new TextView(getContext());
		m_sell20TextView.setLayoutParams(inputlp);
		m_sell20TextView.setSingleLine();
		m_sell20TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell20TextView);
		m_sell20TextView.setGravity(Gravity.CENTER);

		m_sell20CountTextView = new TextView(getContext());
		m_sell20CountTextView.setLayoutParams(btnlp);
		m_sell20CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell20CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy20TextView = new TextView(getContext());
		m_textBuy20TextView.setLayoutParams(textlp);
		m_textBuy20TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy20TextView.setText("买十");
		m_textBuy20TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy20TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy20TextView = new TextView(getContext());
		m_buy20TextView.setLayoutParams(inputlp);
		m_buy20TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_buy20TextView);
		m_buy20TextView.setGravity(Gravity.CENTER);

		m_buy20CountTextView = new TextView(getContext());
		m_buy20CountTextView.setLayoutParams(btnlp);
		m_buy20CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy20CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_child20Layout.addView(m_textSell20TextView);
		m_child20Layout.addView(m_sell20TextView);
		m_child20Layout.addView(m_sell20CountTextView);

		m_child20Layout.addView(m_textBuy20TextView);
		m_child20Layout.addView(m_buy20TextView);
		m_child20Layout.addView(m_buy20CountTextView);

	}

	@Override
	protected View AddSplitLineHorView(boolean bShow)
	{
		int nHeight = 0;

		// For QuanShangID 1602 the separator is 1dp when shown and 7dp otherwise. For every other
		// id it is 0 high, so book separators take no space.
		if (Rc.cfg.QuanShangID == 1602)
		{
			nHeight = bShow ? record.Dip2Pix(1) : record.Dip2Pix(7);
		}
		else
		{
			nHeight = 0;
		}

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nHeight));
		layout.setBackgroundColor(0xFF3A3A3A);
		layout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);

		// When shown, a 1dp line view fills it.
		if (bShow)
		{
			TextView txt = new TextView(layout.getContext());
			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(GetBodyWidth(),
					record.Dip2Pix(1));
			textLayoutParams.gravity = Gravity.CENTER;
			txt.setLayoutParams(textLayoutParams);
			txt.setBackgroundColor(0xFF3A3A3A);
			layout.addView(txt);
		}

		return layout;
	}

	/**
	 * 添加时光机行情提示
	 */
	private void AddTimeMachineMarket()
	{
		// 用于显示提示是否为时光机行情
		m_pTimeMachineMarketLayout = new LinearLayout(getContext());
		// Half-height banner, hidden at start, with its background at alpha 200 out of 255.
		LinearLayout.LayoutParams pRow = new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight / 2);
		m_pTimeMachineMarketLayout.setBackgroundResource(
				Pub.getDrawabelID(getContext(), "tzt_popcoastmoney_bg"));
		m_pTimeMachineMarketLayout.getBackground().setAlpha(200);
		m_pTimeMachineMarketLayout.setLayoutParams(pRow);
		m_pTimeMachineMarketLayout.setVisibility(View.GONE);

		m_pTimeMachineMarketTextView = new TextView(getContext());
		LinearLayout.LayoutParams pText = new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight / 2);
		pText.gravity = Gravity.CENTER;
		m_pTimeMachineMarketTextView.setLayoutParams(pText);
		m_pTimeMachineMarketTextView.setPadding(record.Dip2Pix(3), 0, record.Dip2Pix(3), 0);
		m_pTimeMachineMarketTextView.setTextColor(
				Pub.getColor(getContext(), "tzt_white"));
		m_pTimeMachineMarketTextView.setTextSize(record.m_nHqFont);

		m_pTimeMachineMarketLayout.addView(m_pTimeMachineMarketTextView);
	}

	/**
	 * 更新时光机行情显示
	 * 
	 * @param req
	 */
	private void doDealAfterGetDataShowTimeOut(Req req)
	{
		try
		{
			// Hides the banner when there is no stock data or no time-machine title. Otherwise it
			// shows the title, starts the polling check and stamps the update time. Exceptions are
			// caught and dropped.
			if (m_pTimeMachineMarketLayout == null || m_pTimeMachineMarketTextView == null)
			{
				return;
			}
			if (m_pTztLonNow2013Data == null || m_pTztLonNow2013Data.getStockData() == null)
			{
				m_pTimeMachineMarketLayout.setVisibility(View.GONE);
				return;
			}
			String sTitle = GjscHqHKTimeOutLayout.GetTimeMachineMarket(m_pTztLonNow2013Data.getStockData());
			if (Pub.IsStringEmpty(sTitle))
			{
				m_pTimeMachineMarketLayout.setVisibility(View.GONE);
				return;
			}
			m_pTimeMachineMarketLayout.setVisibility(View.VISIBLE);
			m_pTimeMachineMarketTextView.setText(sTitle);
			setTimeMachineMarketPostDelayed();
			m_lLastimeMachineMarketTime = System.currentTimeMillis();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 根据2013协议的返回设置港股通用户类型
	 * 
	 * @param req
	 * @return 设置结果，无行情数据时为true
	 */
	private boolean doDealAfterGetDataSetCurAccountType(Req req)
	{
		// Returns true when there is no stock data, so getData still sends the quantity query.
		// Otherwise it returns SetCurrentAccountType's result for the can-trade flag.
		if (m_pTztLonNow2013Data == null || m_pTztLonNow2013Data.getStockData() == null)
		{
			return true;
		}

		return TztGetHKAccount.GetIns().SetCurrentAccountType(
				m_pTztLonNow2013Data.getStockData().getStock_hk_canTradeFlag());
	}

	public void setTimeMachineMarketPostDelayed()
	{
		// Polls every 1000 ms. Once more than 5000 ms have passed since the last update, the
		// banner is hidden; otherwise the check is scheduled again.
		postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (m_pTimeMachineMarketLayout == null)
				{
					return;
				}
				// 超过5秒未更新则隐藏，否则继续检查
				if (System.currentTimeMillis() - m_lLastimeMachineMarketTime > 5 * 1000)
				{
					m_pTimeMachineMarketLayout.setVisibility(View.GONE);
				}
				else
				{
					setTimeMachineMarketPostDelayed();
				}

			}
		}, 1000);
	}

	/**
	 * 账户列表为空时从港股通账户取得
	 */
	@Override
	public void ShowAccountListPopWindows()
	{
		// Loads accounts from TztGetHKAccount only when none are held yet.
		if (m_aAccountList == null)
		{
			m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
		}
		super.ShowAccountListPopWindows();
	}

	/**
	 * Overridden with an empty body, so the JYBuyOrSell version does not run on this page.
	 */
	@Override
	public void setCanCount()
	{
	}
}
