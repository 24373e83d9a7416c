/*
 * Builds the requests for an order page whose page type is 4022 or 4023, and handles the balance
 * query that fills its money labels. createReq picks at most one request per call from the page's
 * state flags. setData and getData handle actions 402 and 406 and pass every other action to the
 * base class; for those two actions getData then refreshes the page through dealAfterGetData,
 * initData and repaint. setLableValue either builds the balance query or, when not sending, sets
 * the label captions from the trade direction and Rc.cfg.QuanShangID.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

public class TztTradeNewRZRQDanBaoPinBuyOrSell extends TztTradeRZRQBase {

    public TztTradeNewRZRQDanBaoPinBuyOrSell(final Activity activity,
                                             final tztRelativeLayout.RootContainerCallBack callback, final int pageType,
                                             final CRect rcContainer) {
        super(activity, callback, pageType, rcContainer);
    }

    @Override
    public void createReq(final boolean bGround) {
        setIsCreateReqJyRefresh(false, "createReq");
        // Set before the page-type switch, so it is true even when no request is sent or when
        // createReqWithoutLink is used instead.
        m_bHaveSending = true;
        Req oReq = null;
        switch (pageData.m_nPageType) {
            case 4022:
                // While data is not prepared, the request is chosen from the state flags; once
                // prepared, action 400 is sent instead.
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bGround);
                    // An empty code, or one whose length differs from m_nStockReqLength, takes the
                    // createReqWithoutLink path and returns before the IsBg and sendData step.
                    if (Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength) {
                        createReqWithoutLink();
                        return;
                    }
                    // Priority order: the price-to-count request first, then the quote request for
                    // query-more or account-param, and otherwise action 5061.
                    if (m_bIsPriceToChangeCount && mPriceEditText != null) {
                        oReq = new Req(428, Req.TRADE, this, 1);
                    } else if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                        // Both flags are cleared, so the next call falls through to 5061 unless
                        // something sets them again.
                        m_bIsQueryMore = false;
                        m_bHaveWtAccountParam = false;
                        oReq = new Req(33, Req.HQ, this);
                    } else {
                        oReq = new Req(5061, Req.TRADE, this, 1);
                    }
                } else {
                    oReq = new Req(400, Req.TRADE, this, 1);
                    // Retrying is turned off for this request only.
                    oReq.IsRetry = false;
                }
                break;
            case 4023:
                // Same flow as page 4022; only the price-to-count action differs, 429 instead of
                // 428.
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bGround);
                    if (Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength) {
                        createReqWithoutLink();
                        return;
                    }
                    if (m_bIsPriceToChangeCount && mPriceEditText != null) {
                        oReq = new Req(429, Req.TRADE, this, 1);
                    } else if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                        m_bIsQueryMore = false;
                        m_bHaveWtAccountParam = false;
                        oReq = new Req(33, Req.HQ, this);
                    } else {
                        oReq = new Req(5061, Req.TRADE, this, 1);
                    }
                } else {
                    oReq = new Req(400, Req.TRADE, this, 1);
                    oReq.IsRetry = false;
                }
                break;
            default:
                break;
        }
        // oReq stays null for any other page type, so nothing is sent for those pages.
        if (oReq != null) {
            oReq.IsBg = bGround;
            oReq.sendData();
        }
    }

    @Override
    public byte[] setData(final Req oReq) throws Exception {
        byte[] pDatas = null;
        // Cleared on every call, so a later createReq takes the unprepared branch until the flag
        // is set again.
        m_bDataPrepared = false;
        switch (oReq.action) {
            case 402:
            case 406:// the balance setLableValue asks for
                pDatas = setRZRQ_InquireBalance(oReq);
                break;
            default:
                pDatas = super.setData(oReq);
                break;
        }
        return pDatas;
    }

    @Override
    public synchronized void getData(final Req oReq) throws Exception {
        switch (oReq.action) {
            // Only 402 and 406 replies trigger the refresh below; for other actions the method
            // returns right after the base class handles them.
            case 402:
            case 406:
                getRzrq_InquireDealBalance(oReq);
                break;
            default:
                super.getData(oReq);
                return;
        }
        dealAfterGetData(oReq);
        // A failure in initData is logged and swallowed so that repaint still runs.
        try {
            initData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        repaint();
    }

    @Override
    public void DealDialogAction(final int nType, final int nOP, final String sTag) {
        switch (nType) {
            // Dialog type 901 is dropped here and never reaches the base handler.
            case 901:
                return;
            default:
                super.DealDialogAction(nType, nOP, sTag);
                break;
        }
    }

    @Override
    public void doDealAfterGetData(final Req oReq) {
        switch (oReq.action) {
            default:
                super.doDealAfterGetData(oReq);
                break;
        }
    }

    @Override
    protected void setLableValue(final boolean bSend, final boolean bParam) {
        // When bParam is true, all four strings are cleared first, so any caption not set below
        // stays empty.
        if (bParam) {
            m_sStrMoneyText = "";
            m_sStrMoneyTextValue = "";
            m_sStrMoneyBuyText = "";
            m_sStrMoneyBuyTextValue = "";
        }

        if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502
                || Rc.cfg.QuanShangID == 1501 || Rc.cfg.QuanShangID == 2100) {
        } else {
        }
        Req oReq = null;
        switch (m_nDirection) {
            case 1:// 买入
                // When sending, the action depends on m_nGuiTaiType: 0 selects 406 and any other
                // value selects 402; setData and getData above handle both.
                if (bSend) {
                    if (Rc.cfg.m_nGuiTaiType == 0)
                    {
                        oReq = new Req(406, Req.TRADE, this, 1);
                    } else
                    {
                        oReq = new Req(402, Req.TRADE, this, 1);
                    }
                } else {
                    // Default captions are set first and then overridden per QuanShangID; for
                    // example, ID 2100 shows 保证金 instead of 资金, while 2000 shows 可买 instead of 约买.
                    m_sStrMoneyText = "资金";
                    m_sStrMoneyBuyText = "约买";
                    if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
                    {
                        m_sStrMoneyText = "保证金";
                    } else if (Rc.cfg.QuanShangID == 2000
                            || Rc.cfg.QuanShangID == 3800)
                    {
                        m_sStrMoneyBuyText = "可买";
                    } else if (Rc.cfg.QuanShangID == 3300)
                    {
                        m_sStrMoneyBuyText = "可买";
                    }
                }
                break;
            case 2:// 卖出
                if (bSend) {
                    if (Rc.cfg.m_nGuiTaiType == 0)
                    {
                        oReq = new Req(406, Req.TRADE, this, 1);
                    } else
                    {
                        oReq = new Req(402, Req.TRADE, this, 1);
                    }
                } else {
                    m_sStrMoneyText = "资金";
                    // On the sell side, 2000 and 3300 show 可卖, 3800 shows 可用, and every other ID
                    // falls back to 约卖.
                    if (Rc.cfg.QuanShangID == 2000)
                    {
                        m_sStrMoneyBuyText = "可卖";
                    } else if (Rc.cfg.QuanShangID == 3300)
                    {
                        m_sStrMoneyBuyText = "可卖";
                    } else if (Rc.cfg.QuanShangID == 3800)
                    {
                        m_sStrMoneyBuyText = "可用";
                    } else {
                        m_sStrMoneyBuyText = "约卖";
                    }
                }
                break;
        }
        // oReq is null when bSend is false or when m_nDirection is neither 1 nor 2, and it is
        // passed on to doSetLableValue either way.
        doSetLableValue(bSend, bParam, false, oReq);
    }
}
