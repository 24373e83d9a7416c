package cnhj.basehqtrade.GjscStyleHq;
import android.view.View;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import java.util.LinkedList;

public class GjscJYBuyOrSell extends JYBuyOrSell {
    public TztEntrustTradeStruct pEntrustStruct;
    protected LinkedList<View> listPager = null;
    /**
     * Index 0 shows the trend page after a quantity reply, and index 2 is shown after an order is
     * placed.
     */
    protected int currIndex = 1;
    protected WebLayout m_pChiCangWebLayout;
    protected htscStyleHqViewPage viewPager;

    protected boolean m_bHaveViewPage = false;

    protected boolean m_bIsQueryMore = false;// 是否点击查看更多

    @Override
    public void createBackReq(boolean bIsBg) {
        super.createBackReq(bIsBg);

        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

        // Only when this flag is set does the background request also send this page's own
        // request.
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTuiShiZhengLiQianXieYi())// 是否是退市整理股份协议转让
        {
            createReq(bIsBg);
        }
    }

    @Override
    public void createReq(boolean bIsBg) {
        Req q;
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            case 2103:
            case 2151:
            case 12319:
            case 12345:
            case 12352: {
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bIsBg);
                    // A request is only built for a non-empty code of exactly m_nStockReqLength
                    // characters. Anything else goes to createReqWithoutLink and sends nothing.
                    if (Pub.IsStringEmpty(m_StockCode) || (m_StockCode.length() != m_nStockReqLength)) {
                        createReqWithoutLink();
                        return;
                    }
                    if (m_bIsPriceToChangeCount && (null != m_priceEditText)) {
                        q = new Req(150, 1, this); // 查询可委托数量
                    } else {
                        // Both flags are one-shot. They are cleared here, so the next call without
                        // them goes back to the 5061 stock check.
                        if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                            //查看更多和委托账号不为null的情况，不发送五档行情
                            m_bIsQueryMore = false;
                            m_bHaveWtAccountParam = false;
                            q = new Req(33, 0, this); // 一次性返回五档信息
                        } else {
                            q = new Req(5061, 1, this); // 委托前先检查股票
                        }
                    }
                } else {
                    q = new Req(110, 1, this); // 委托
                    // The order request is sent without retry, so one confirmation sends it once.
                    q.IsRetry = false;
                }
            }
            break;
            case 2104:
            case 2110:
            case 2152: {
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bIsBg);
                    if (!Pub.IsStringEmpty(m_StockCode) && (m_StockCode.length() == m_nStockReqLength)) {
                        if (m_bIsPriceToChangeCount && (null != m_priceEditText)) {
                            q = new Req(151, 1, this); // 查询可委托数量
                        } else {
                            if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                                //查看更多或委托账号不为null的情况，不发送五档行情
                                m_bIsQueryMore = false;
                                m_bHaveWtAccountParam = false;
                                q = new Req(33, 0, this); // 一次性返回五档信息
                            } else {
                                q = new Req(5061, 1, this); // 委托前先检查股票
                            }
                        }
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    q = new Req(110, 1, this); // 委托
                    q.IsRetry = false;
                }
            }
            break;
            case 2111: {
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bIsBg);
                    if (!Pub.IsStringEmpty(m_StockCode) && (m_StockCode.length() == m_nStockReqLength)) {
                        if (m_bIsPriceToChangeCount && (null != m_priceEditText)) {
                            q = new Req(151, 1, this); // 查询可委托数量
                        } else {
                            if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                                //查看更多和委托账号不为null的情况，不发送五档行情
                                m_bIsQueryMore = false;
                                m_bHaveWtAccountParam = false;
                                q = new Req(33, 0, this); // 一次性返回五档信息
                            } else {
                                q = new Req(5061, 1, this); // 委托前先检查股票
                            }
                        }
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    // On this page, direction 3 submits with action 350 and every other direction
                    // uses 351. setData fills both through setEntrust.
                    q = new Req(m_nDirection == 3 ? 350 : 351, 1, this); // 按委托方向选择委托请求
                    q.IsRetry = false;
                }
            }
            break;
            // Unlisted page types return before any request is built. m_bHaveSending is already
            // true at that point.
            default:
                return;
        }
        q.IsBg = bIsBg;
        q.sendData();
    }

    @Override
    public byte[] setData(Req q) throws Exception {
        // Actions 150, 151 and 159 share one quantity setter, and 110, 350 and 351 share
        // setEntrust.
        switch (q.action) {
            case 5061:
                return setQueryStockInfo(q);
            case 110:
                return setEntrust(q);
            case 159:
                return setQueryBuyNum(q);
            case 150:
            case 151:
                return setQueryBuyNum(q);
            case 117:
            case 5173:
                return setQuery(q);
            case 41139:
            case 41310:
                return setTradeInfo(q);
            case 350:
                return setEntrust(q);
            case 351:
                return setEntrust(q);
            default:
                return super.setData(q);
        }
    }

    /**
     * @brief 设定查询股票信息
     */

    protected byte[] setQueryStockInfo(Req q) throws Exception {
        try {
            // The fields are written into q itself, so the setter returns null. Errors are logged
            // and the request goes out with whatever was set.
            q.addFunction();
            q.SetString("StockCode", m_StockCode); // 股票代码
            q.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 查询股票信息返回
     */
    @Override
    protected boolean getQueryStock(Req q) throws Exception {
        // Each index falls back to an alternate field name when the first is missing. A missing
        // name index falls back to the code index.
        m_nStockIndex = q.Ans.GetInt("StockIndex", -1);
        if (m_nStockIndex == -1) {
            m_nStockIndex = q.Ans.GetInt("stockcodeindex", -1);
        }
        q.Ans.GetInt("AccountIndex", -1);

        m_nStockNameIndex = q.Ans.GetInt("StockNameIndex", -1);
        if (m_nStockNameIndex == -1) {
            m_nStockNameIndex = q.Ans.GetInt("StockName", -1);
            if (m_nStockNameIndex == -1) {
                m_nStockNameIndex = m_nStockIndex;
            }
        }
        m_nStockCanUseIndex = q.Ans.GetInt("KYIndex", -1);
        int nMaxCount = q.Ans.GetInt("MaxCount");
        // A negative MaxCount shows dialog 901 with the server message and leaves pageData
        // unchanged.
        if (nMaxCount < 0) {
            if ((null == q.errorMsg) || (q.errorMsg.equals(""))) {
                startDialog(901, "", q.errorMsg, 1);
            } else {
                startDialog(901, "", q.errorMsg, 1);
            }
            return true;
        }
        pageData.m_nMaxCount = nMaxCount;

        String str = q.Ans.GetString("Grid");
        if (null == str) {
            return true;
        }
        // Grid rows are counted by carriage returns (char 13) before parsing.
        int nRow = Req.CharCount(str, (char) 13);
        pageData.m_pDwRect = Req.parseDealInfo(str, nRow);

        return true;
    }

    /**
     * 处理请求返回数据
     */

    @Override
    public synchronized void getData(Req q) throws Exception {
        switch (q.action) {
            case 5173:
            case 117: // 查询股票信息
                getQueryStock(q);
                break;
            case 159:
            case 150:
            case 151: {

                m_bCanTrade = true;
                // Background replies only refresh the buyable-quantity display. The page jump and
                // the no-refresh handling run only for foreground requests.
                if (q.IsBg) {
                    getQueryBuyNum(q);
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doDealAfterGetDataKeMai(q);// 处理获取数据
                        }
                    });
                } else {
                    if (Rc.cfg.IsDuliHqQuanShang()) {
                        // When the reply carries an account list, the user picks from it and the
                        // method returns early. That skips dealAfterGetData, initData and repaint
                        // for this reply.
                        if (!Pub.IsStringEmpty(q.Ans.GetString("AccountList"))) {
                            m_aStockList = record.getSelectStock(m_pLayoutBase, q);
                            return;
                        }

                        getQueryBuyNum(q);
                        if (!q.IsBg) {
                            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doDealAfterGetDataNoRefresh(q);// 处理获取数据
                                    doDealAfterGetDataKeMai(q);// 处理获取数据
                                }
                            });
                        }
                        ChangeListPageTrend(q);
                    } else {
                        getQueryBuyNum(q);
                        if (!q.IsBg) {
                            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doDealAfterGetDataNoRefresh(q);// 处理获取数据
                                    doDealAfterGetDataKeMai(q);// 处理获取数据
                                }
                            });
                        }
                        ChangeListPageTrend(q);
                    }
                }
            }
            break;
            case 5061:
                getQueryStockCodeFromCounter(q);
                return;
            case 41139:
                getShareTradeInfo(q);
                return;
            case 33: {
                int error = q.Ans.GetInt("ErrorNo");
                // An error reply is ignored for background requests. In the foreground, stock
                // refresh is cancelled, the code is kept as m_SuccStockCode, and the tradable
                // count is requested instead of showing the order book.
                if (error < 0) {
                    if (q.IsBg) {
                        return;
                    }
                    CancelRefreshStock();
                    m_SuccStockCode = m_StockCode;
                    CreateReqTradeCount(q); // 获取可买
                    return;
                }
                if (!getQueryWeituoPrice33(q)) {
                    return;
                }
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doDealAfterGetDataWuDang(q);// 处理获取数据
                        setStockEditText("QueryWeituoPriceAction");
                    }
                });
            }
            return;
            case 110:
            case 350:
            case 351: {
                getEntrust(q);
                // Only 110 moves the pager to page 2 or calls GoBackOnLoad on the holdings web
                // page. The replies to 350 and 351 do neither.
                if (q.action == 110) {
                    if (m_bHaveViewPage) {
                        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currIndex = 2;
                                viewPager.setCurrentItem(currIndex);
                            }
                        });
                    } else if (m_pChiCangWebLayout != null) {
                        m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
                    }
                }
                Rc.cfg.ActionWithTCAgentEvent(-1, pageData.m_nPageType, q);
            }
            return;
            // Only 117, 5173, 150, 151 and 159 break out of the switch. Every other action returns
            // before the post-processing below.
            default:
                super.getData(q);
                return;
        }

        // 处理获取数据
        dealAfterGetData(q);

        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e)); // 出错日志
        }
        repaint();
    }

    public void ChangeListPageTrend(final Req q) {
        // This runs only when the page has a view pager and the request came from the foreground.
        if (m_bHaveViewPage) {
            if (null != viewPager && !q.IsBg) {
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The pager jumps to page 0 here. If that page is a trend layout, it gets
                        // the current code and the stock type, with a negative type clamped to 0.
                        currIndex = 0;
                        viewPager.setCurrentItem(currIndex);
                        if ((null != listPager) && listPager.size() > currIndex) {
                            if (listPager.get(currIndex) instanceof GjscTradeTrendLayout) {
                                int n = Pub.parseInt(m_StockType);
                                if (n < 0)
                                    n = 0;
                                StockStruct pStockStruct = new StockStruct(m_StockCode, n);
                                ((GjscTradeTrendLayout) listPager.get(currIndex)).setStockStruct(pStockStruct, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置交易信息查询请求
     */
    @Override
    protected byte[] setTradeInfo(Req q) throws Exception {
        try {
            q.addFunction();
            q.SetString("StockCode", record.GetStringByName(m_ChaoGenShareStr, "stockcode"));
            q.SetString("stockname", record.GetStringByName(m_ChaoGenShareStr, "stockname"));
            q.SetString("direction", record.GetStringByName(m_ChaoGenShareStr, "direction"));
            q.SetString("Price", record.GetStringByName(m_ChaoGenShareStr, "price"));
            q.SetString("yybcode", Rc.curAccount.departIndex);
            q.SetString("remark", record.GetStringByName(m_ChaoGenShareStr, "remark"));
            q.SetString("gdaccount", Rc.curAccount.account);
            q.SetString("zjaccount", record.GetStringByName(m_ChaoGenShareStr, "zjaccount"));
            q.SetString("consign", record.GetStringByName(m_ChaoGenShareStr, "volume"));
            q.SetString("contract_no", record.GetStringByName(m_ChaoGenShareStr, "contract_no"));
            // The share string is cleared after use, so a later trade-info request does not resend
            // the same order. If setting a field throws first, the string is kept.
            m_ChaoGenShareStr = "";
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e)); // 出错日志
        }
        return null;
    }

    protected String getWTAccountType() {
        // Known display names map to account-type keys, and any other name is passed through
        // unchanged. m_nSelectIndex1 must be a valid row of m_aAccountList.
        String sAccountType = m_aAccountList[m_nSelectIndex1][1];// 记录当前选中的账户类型
        if (m_aAccountList[m_nSelectIndex1][1].equals("上海A")) {
            sAccountType = "SHACCOUNT";
        } else if (m_aAccountList[m_nSelectIndex1][1].equals("深圳A")) {
            sAccountType = "SZACCOUNT";
        } else if (m_aAccountList[m_nSelectIndex1][1].equals("三板A")) {
            sAccountType = "SBACCOUNT";
        }

        return sAccountType;
    }

    /**
     * 设置委托请求参数
     */
    @Override
    protected byte[] setEntrust(Req q) throws Exception {
        // Fields are filled only from a non-empty struct. The struct is then dropped and
        // m_bDataPrepared cleared, so the next createReq starts from the query path again.
        if (null != pEntrustStruct && (!pEntrustStruct.isEntrustStructEmpty())) {
            try {
                q.addFunction();
                q.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
                q.SetString("WTAccount", pEntrustStruct.getWTAccount());
                q.SetString("StockCode", pEntrustStruct.getStockCode());
                q.SetString("Price", pEntrustStruct.getPrice());
                q.SetString("Volume", pEntrustStruct.getVolume());
                q.SetString("Direction", pEntrustStruct.getDirection());
                q.SetString("CommBatchEntrustInfo", pEntrustStruct.getCommBatchEntrustInfo());
                q.SetString("PriceType", pEntrustStruct.getPriceType());
            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            m_bDataPrepared = false;
            pEntrustStruct = null;
        }

        return null;
    }

    /**
     * 按最大可委托数量的1/1、1/2、1/3、1/4设置委托数量
     *
     * @param editText 输入框
     * @param nOnLine  按键Key Code
     */
    @Override
    public void setValueByKeyBoard(tztEditText editText, int nOnLine) {
        if (Pub.IsStringEmpty(n_sMaxCount)) {
            return;
        }
        // Only the integer part of the maximum is used, so "1234.00" is read as 1234.
        if (n_sMaxCount.indexOf(".") >= 0) {
            n_sMaxCount = n_sMaxCount.substring(0, n_sMaxCount.indexOf("."));
        }
        long n_iMaxCount = Pub.parseLong(n_sMaxCount);
        if (n_iMaxCount < 0)
            n_iMaxCount = 0;
        // A step of zero or less falls back to 100, which also keeps the divisions below from
        // dividing by zero.
        if (moveStep <= 0)
            moveStep = 100;
        long nTmp = 0;
        switch (nOnLine) {
            case 66595: {// 按步长取整计算数量
                nTmp = (n_iMaxCount / moveStep) * moveStep;
                break;
            }
            case 66596: {
                nTmp = ((n_iMaxCount) / 2 / moveStep) * moveStep;
                break;
            }
            case 66597: {
                nTmp = ((n_iMaxCount) / 3 / moveStep) * moveStep;
                break;
            }
            // Quick-quantity keys pick 1/1, 1/2, 1/3 or 1/4 of the maximum and round down to a
            // whole step. Example: max "1234.00" and step 100 give 1200, 600, 400 and 300. Any
            // other key code leaves the field untouched.
            case 66598: {
                nTmp = ((n_iMaxCount) / 4 / moveStep) * moveStep;
                break;
            }
            default:
                return;
        }
        m_countEditText.setText(String.valueOf(nTmp));
    }

    /**
     * 按小数点位置截取字符串
     */
    @Override
    public String getFormatString(String sText, int nLen) {
        if (Pub.IsStringEmpty(sText))
            return sText;

        int nDotPos = sText.indexOf(".");
        if (nDotPos > 0) {
            // nLen counts the dot itself. Example: "12.3456" with nLen 3 becomes "12.34". Text
            // with no dot, or with the dot first, is returned unchanged.
            if (sText.length() > nDotPos + nLen) {
                sText = sText.substring(0, nDotPos + nLen);
            }
        }

        return sText;

    }

}
