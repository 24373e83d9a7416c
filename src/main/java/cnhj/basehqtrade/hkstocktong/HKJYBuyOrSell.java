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

/**
 * 港股买卖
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

    protected TextView m_txtPriceSub;

    protected TextView m_txtPriceAdd;

    protected TextView m_txtCountSub;

    protected TextView m_txtCountAdd;

    protected TextView m_buy16TextView;

    protected TextView m_textBuy16TextView;

    protected LinearLayout m_child16Layout;

    protected TextView m_buy16CountTextView;

    protected TextView m_sell16CountTextView;

    protected TextView m_sell16TextView;

    protected TextView m_textSell16TextView;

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
    protected float m_nPriceAdd = (float) 0.001;

    protected float m_fPriceSub = (float) 0.001;

    protected int dotValid = 3;

    protected int moveStep = 1000;

    protected int m_nPointSize;

    protected int m_nLineHeight = record.m_nTitleHeight;

    protected TextView m_btnCountSub;

    protected TextView m_btnCountAdd;

    protected TextView m_btnPriceSub;

    protected TextView m_btnPriceAdd;

    protected int nHour;

    protected int nMin;

    protected String[][] nPriceLevel;

    protected String BuyRate = "1";

    protected String BuyUnit = "1000";

    LinearLayout InScrollViewlayout;

    LinearLayout InScrollViewlayout_6_10;

    ScrollView pScrollView;

    boolean m_bAllowStockEditChanged = true;

    boolean m_bWeiTuoTypeJingJia = false;

    boolean bFirst;

    boolean bShowYouXiaoLayout;

    int BuyOrSellTextColor;

    int OtherTextColor;

    int lmmLableBgColor;

    int lmmLineBgColor;

    int lmmTextColor;

    private LinearLayout m_pTimeMachineMarketLayout;
    private TextView m_pTimeMachineMarketTextView;
    private long m_lLastimeMachineMarketTime;

    // 点击委托方式,弹出市价委托方式选择框
    protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // While a request is in flight, the tap is ignored so the price type cannot change
            // mid-send.
            if (HKJYBuyOrSell.this.m_bHaveSending) {
                return;
            }
            HKJYBuyOrSell.this.m_sWeiTuoFangShiTextView.setFocusable(true);
            HKJYBuyOrSell.this.m_sWeiTuoFangShiTextView.setFocusableInTouchMode(true);
            HKJYBuyOrSell.this.m_sWeiTuoFangShiTextView.requestFocus();
            HKJYBuyOrSell.this.m_bWeiTuoFangShiBool = true;
            HKJYBuyOrSell.this.setStockEditText("m_oShiJiaWeiTuoTextView");
            // With no price-type list, dialog 901 is shown instead of a picker.
            if (HKJYBuyOrSell.this.m_aUseShiJiaArray != null) {
                String[] items = new String[HKJYBuyOrSell.this.m_aUseShiJiaArray.length];
                for (int i = 0; i < HKJYBuyOrSell.this.m_aUseShiJiaArray.length; i++) {
                    items[i] = HKJYBuyOrSell.this.m_aUseShiJiaArray[i][0];
                }
                new MyDialog(HKJYBuyOrSell.this.getContext(), HKJYBuyOrSell.this.m_pLayoutBase, 909,
                        "选择委托方式", items);
                HKJYBuyOrSell.this.resetDialog();
            } else {
                HKJYBuyOrSell.this.startDialog(901, "", "", 3);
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
            // With no validity list, dialog 901 is shown instead of a picker.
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

        // Skin type 0 selects the first color of each pair; every other skin selects the second.
        BuyOrSellTextColor = (AjaxEngine.getSkinType() == 0) ? Pub.fontColor
                : Pub.BgColor;
        OtherTextColor = (AjaxEngine.getSkinType() == 0) ? Pub.BgColor
                : Color.WHITE;

        lmmLableBgColor = (AjaxEngine.getSkinType() == 0) ? 0xff303030
                : 0xfff9f9f9;
        lmmLineBgColor = 0xff303030;
        lmmTextColor = 0xff545454;

        m_nStockReqLength = HK_STOCK_REQ_LENGTH;
        // The quantity step is 1000 per press, matching the BuyUnit default.
        m_nAddCountOnce = 1000;
        //如果是港股的代码前面加H的,去除H
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() > m_nStockReqLength
                && m_StockCode.toUpperCase().startsWith("H")) {
            m_StockCode = m_StockCode.substring(1, m_StockCode.length());
        }
        if (!Pub.IsStringEmpty(m_StockCode)) {
            bFirst = true;
        }
        // The validity-period row is hidden only for the general edition with a broker other than
        // 2003.
        bShowYouXiaoLayout = (Rc.cfg.pPageAttrSet.bIsGeneralEdition()
                && Rc.cfg.QuanShangID != 2003) ? false : true;

        readShiJiaWeiTuoStr();

        onInit();
    }

    @Override
    public void createReq(boolean bG) {
        Req pReq = null;
        // Set before any request is built. While it is set, the price-type picker ignores clicks.
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            // Page 16010 uses the buy-side info request; 16011 and 16016 use the sell side.
            case 16010:
                if (m_bDataPrepared) {
                    pReq = new Req(5102, 1, this);
                    // Once data is prepared, the 5102 request is sent with IsRetry false.
                    pReq.IsRetry = false;
                } else {
                    if (Pub.IsStringEmpty(m_StockCode)) {
                        createReqWithoutLink();

                        return;
                    } else {
                        // This is a one-shot flag: it is cleared as soon as it causes an info
                        // request, so the next refresh goes back to the quote request.
                        if (m_bIsPriceToChangeCount) {
                            pReq = new Req(REQ_HK_GET_BUY_STOCK_INFO, 1, this);
                            m_bIsPriceToChangeCount = false;
                        } else {
                            pReq = new Req(REQ_HK_GET_LONNOW, 0, this);
                        }
                    }
                }
                break;
            case 16011:
            case 16016:
                if (m_bDataPrepared) {
                    pReq = new Req(5102, 1, this);
                    pReq.IsRetry = false;
                } else {
                    if (Pub.IsStringEmpty(m_StockCode)) {
                        createReqWithoutLink();
                        return;
                    } else {
                        if (m_bIsPriceToChangeCount) {
                            pReq = new Req(REQ_HK_GET_SELL_STOCK_INFO, 1, this);
                            m_bIsPriceToChangeCount = false;
                        } else {
                            pReq = new Req(REQ_HK_GET_LONNOW, 0, this);
                        }
                    }
                }
                break;

            default:
                break;
        }
        if (pReq != null) {
            pReq.IsBg = bG;
            pReq.sendData();
        }
    }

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
                getLonNow2013(pReq);

                // Background refreshes skip the account check and the timeout display. Only a
                // foreground quote load may chain the stock info query.
                if (!pReq.IsBg) {
                    if (this.doDealAfterGetDataSetCurAccountType(pReq)) {
                        createQueryStock();
                    }

                    // The timeout display runs on the UI thread because it touches views.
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
                // When 5112 is enabled, a buy-side info answer triggers the 5112 quantity refresh.
                // Sell-side answers do not.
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
            default:
                super.getData(pReq);
                // Unhandled actions return here, so dealAfterGetData, initData and repaint are not
                // run a second time after the base class.
                return;
        }
        dealAfterGetData(pReq);
        try {
            initData();
        } catch (Exception exception) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(exception));
        }
        repaint();
    }

    protected void createQueryStock() {
        Req pReq = null;

        switch (pageData.m_nPageType) {
            case 16010:
                pReq = new Req(REQ_HK_GET_BUY_STOCK_INFO, 1, this);

                break;
            case 16011:
            case 16016:
                pReq = new Req(REQ_HK_GET_SELL_STOCK_INFO, 1, this);
                break;
        }

        if (pReq != null) {
            pReq.IsBg = false;
            pReq.sendData();
        }
    }

    protected void createkQueryBuyNum() {
        // A parsed price below 1e-7 counts as no price. The price box is tried next, and if that
        // is also zero no request is sent.
        if (Pub.parseFloat(m_Price) < 0.0000001f) {
            if (m_priceEditText.getText() != null) {
                m_Price = m_priceEditText.getText().toString();
            }

            if (Pub.parseFloat(m_Price) < 0.0000001f) {
                return;
            }
        }

        TztLog.e("setCountTextView", "createkQueryBuyNum new Req");

        // When 5112 is enabled, quantities come from 5112. Otherwise the page's 5100 or 5101 info
        // request is repeated in the background.
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade
                .IsHKJyBuyorSell_Req5112()) {
            Req pReq = new Req(REQ_HK_GET_BUY_NUM, 1, this);
            pReq.IsBg = true;
            pReq.sendData();
        } else {

            Req pReq = null;

            switch (pageData.m_nPageType) {
                case 16010:
                    pReq = new Req(REQ_HK_GET_BUY_STOCK_INFO, 1, this);
                    break;
                case 16011:
                case 16016:
                    pReq = new Req(REQ_HK_GET_SELL_STOCK_INFO, 1, this);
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
            pReq.SetString("PRICELEVELS",
                    m_aUseShiJiaArray[m_nSelectIndex2][1]);
            pReq.SetString("Price", m_Price);
            pReq.SetString("AccountIndex", "2");
            if (pReq.action == REQ_HK_GET_BUY_STOCK_INFO) {
                pReq.SetString("DIRECTION", "B");
            }

            if (pReq.action == REQ_HK_GET_SELL_STOCK_INFO) {
                pReq.SetString("DIRECTION", "S");
                // ENTRUSTTYPE is added only on sell requests, and only when m_nDirection is 9.
                if (m_nDirection == 9) {
                    pReq.SetString("ENTRUSTTYPE", "1");
                }
            }
            pReq.SetString("wtaccounttype",
                    TztGetHKAccount.GetIns().getCurrentAccountType());
            pReq.SetString("wtaccount",
                    TztGetHKAccount.GetIns().getCurrentAccount());

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // Fields are written into pReq itself, so null is returned even when building fails after
        // logging.
        return null;
    }

    protected byte[] setHKQueryBuyNum(Req pReq) throws Exception {

        try {
            pReq.addFunction();
            pReq.SetString("StockCode", m_StockCode);
            pReq.SetString("Price", m_Price);
            // 券商2000需额外指定账户参数
            if (Rc.cfg.QuanShangID == 2000) {
                // Only broker 2000 sends these two account fields; all others omit them.
                pReq.SetString("AccountIndex", "1");
                pReq.SetString("AccountList", "1");
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    protected byte[] setLonNow(Req pReq) throws Exception {
        // With no stock code, no fields are added and null is returned.
        if (Pub.IsStringEmpty(m_StockCode)) {
            return null;
        }
        try {
            pReq.addFunction();
            // The quote request expects the H-prefixed form, while the trade requests send the
            // bare code.
            pReq.SetString("StockCode", "H" + m_StockCode);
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

    public int m_nHKWuDangCount = 1;

    protected synchronized boolean getLonNow2013(Req pReq) throws Exception {
        // Cleared before parsing. If an exception is caught below, m_Price stays empty.
        m_Price = "";// 获取盘口数据,更新现价
        try {
            // If the answer has no zxid, the previous value is kept.
            m_nHKWuDangCount = pReq.Ans.GetInt("zxid", m_nHKWuDangCount);
            byte[] bCopy = null;
            bCopy = pReq.Ans.GetBytes("BinData");
            // If BinData is missing, m_Price (cleared above) falls back to the price box text. The
            // method returns true, so getData still runs its follow-up steps.
            int nLength = (bCopy == null) ? -1 : bCopy.length;
            if (nLength < 0) {
                if (Pub.IsStringEmpty(m_Price) && m_priceEditText.getText() != null) {
                    m_Price = m_priceEditText.getText().toString();
                }
                return true; // 数据有错;
            }
            // BinData holds byteSplit-separated segments: the first is skipped, the second is the
            // stock name and the third is Base64 text. post[0] is the start of the current segment
            // and post[1] is its end.
            int[] post = {0, 1};
            int npos = 0;
            // 跳过第一段
            post[1] = Req.byteSplit(bCopy, post[0]);
            post[0] = post[1] + 1;
            // 标题
            post[1] = Req.byteSplit(bCopy, post[0]);
            m_sStockName = new String(bCopy, post[0], post[1] - post[0])
                    .trim();
            // Full-width spaces are removed from the name as well as the ordinary whitespace that
            // trim drops.
            m_sStockName = m_sStockName.replace("　", "");
            TztLog.e("checkreqed", "getLonNow2013");
            post[0] = post[1] + 1;
            byte[] bOut = null;
            // 取出base64解码
            post[1] = Req.byteSplit(bCopy, post[0]);

            bOut = Base64.decode(bCopy, post[0], post[1] - post[0],
                    Base64.DEFAULT);

            npos = 0;
            // 股票类型
            m_byteStockType = bOut[npos];
            npos += 1;

            pReq.getString(bOut, npos, 6, false);
            npos += 6;
            final int nLevelCount = 27;
            // Sized for 37 values, but this parse only fills indices 0 to 27; index 27 holds the
            // int read after the skipped 4 bytes.
            NewHqData = new long[nLevelCount + 10];
            for (int nLevel = 0; nLevel < nLevelCount; ++nLevel) {
                if (nLevel == 6) {
                    // Field 6 is decoded as a float and then stored in a long, so any fraction is
                    // dropped. It still takes 4 bytes like the others.
                    NewHqData[nLevel] = pReq.getFloat(bOut, npos);
                } else {
                    NewHqData[nLevel] = pReq.getInt(bOut, npos, 4);
                }

                npos += 4;
            }

            // 跳过4字节
            npos += 4;
            NewHqData[nLevelCount] = pReq.getInt(bOut, npos, 4);
            npos += 4;
            // 香港股票精度
            m_nPointSize = (int) bOut[npos];
            npos += 1;

            long[] LonNow2013Level2Data = null;

            bCopy = pReq.Ans.GetBytes("Level2Bin");
            nLength = (bCopy == null) ? -1 : bCopy.length;
            // Level2Bin is optional. When it is absent or empty, initLonNow2013 receives null
            // rather than an array of 27 values.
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
            initLonNow2013(LonNow2013Level2Data);

            m_pTztLonNow2013Data.getLonNow2013(pReq, m_byteStockType);
            return true;
        } catch (Exception exception) {
            TztLog.e("error", TztLog.getStackTraceString(exception));
            return true;
        }
    }

    LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();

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

}
