package cnhj.basehqtrade.GeneralNewRzrq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shared trade layout that routes dialog choices and builds requests 33, 428, 429 and 5061
 * according to d.m_nPageType.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

    protected LinearLayout buyOrSellLinear;
    protected tztEditText mCountEditText;
    protected TextView mHuanKuanFangShiSpinner;
    protected TextView mLiuShuiHaoValue;
    protected TextView mMoneyBuyTextValue;
    protected TextView mMoneyTextValue;
    protected tztEditText mStockCodeEditText;
    protected TextView mStockCodeTextView;
    public TextView m_CanUseMoneyLableView;
    protected TextView m_CanUseMoneyValueView;
    protected String m_SuccStockCode;
    public TextView m_TradePageTypeSpinner;
    protected String[][] m_aAccountList;
    protected String[][] m_aContractList;
    protected String[][] m_aPageTypeList;
    protected String[][] m_aRepayTypeArray;
    protected String[][] m_aStockList;
    protected int m_nKYindex;
    protected WebLayout m_pChiCangWebLayout;
    protected String n_sMaxCount;
    protected htscStyleHqViewPage viewPager;
    protected String m_sStrMoneyTextValue;
    protected String m_sStrMoneyBuyTextValue;
    protected String m_sStockCode;
    protected String m_sStockType;
    protected String m_sPrice;
    protected String m_WTACCOUNTTYPE;
    protected boolean m_bDataPrepared;
    protected int m_nStockCodeIndex;
    protected int moveStep;
    protected ArrayList<String[]> lsLiuShuiHao;
    protected LinkedList<View> listPager;
    protected int currIndex;
    public boolean m_bWeiTuoFangShiBool;
    public int m_nALWTAccountTypeIndex;
    public int m_nALStockCodeIndex;
    public boolean m_bIsQueryMore;
    public boolean m_bCanTrade;
    protected int m_nVolumUnitIndex;
    protected int m_nRepayTypeSelectIndex;
    protected int m_nContractSelectIndex;
    public String m_sReq33WTAccountType;

    @Override
    public void DealDialogAction(int idAction, int chooseIndex, String sesstionId) {
        // Action 901 is ignored entirely.
        if (idAction == 901)
            return;
        switch (idAction) {
            case 0:
                if (chooseIndex < 0)
                    return;
                if (m_aRepayTypeArray == null || m_aRepayTypeArray.length < 0)
                    return;
                // Trade data is cleared before the new repay type is applied.
                ClearTradeData(2, 0, 400);
                m_nRepayTypeSelectIndex = chooseIndex;
                if (null != mHuanKuanFangShiSpinner) {
                    mHuanKuanFangShiSpinner.setText(m_aRepayTypeArray[m_nRepayTypeSelectIndex][0]);
                }
                // On page type 4005, repay choice 0 shows the editable code input. Any other
                // choice shows the read-only code text.
                if (d.m_nPageType == 4005) {
                    if (m_nRepayTypeSelectIndex == 0) {
                        mStockCodeEditText.setVisibility(View.VISIBLE);
                        if (mStockCodeTextView != null)
                            mStockCodeTextView.setVisibility(View.GONE);
                    } else {
                        mStockCodeEditText.setVisibility(View.GONE);
                        if (mStockCodeTextView != null) {
                            mStockCodeTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                resetToolBar();
                break;
            case 909:
                // Action 909 serves two choices. The flag picks which one, and it is cleared after
                // a single use.
                if (m_bWeiTuoFangShiBool) {
                    m_nSelectIndex7 = chooseIndex;
                    if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
                        setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
                        createChangeWTFSReq(true);
                    }
                    m_bWeiTuoFangShiBool = false;
                } else {
                    m_nSelectIndex1 = chooseIndex;
                    setCurAccount(m_nSelectIndex1);
                    m_sReq33WTAccountType = m_WTACCOUNTTYPE;
                    // m_bCanTrade is cleared before request 33 goes out.
                    m_bCanTrade = false;
                    Req req = new Req(33, 0, this);
                    req.IsBg = false;
                    req.sendData();
                }
                return;
            case 907:
                // Index 0 is never accepted here, unlike the other cases, which accept 0.
                if (chooseIndex < 1 || m_aStockList == null || m_aStockList.length < 0)
                    return;
                // The column indexes learned from the list are used only when both fit this row.
                // Otherwise columns 0 and 2 are used.
                if ((m_nALStockCodeIndex >= 0
                        && m_nALStockCodeIndex < m_aStockList[chooseIndex].length)
                        && (m_nALWTAccountTypeIndex >= 0
                        && m_nALWTAccountTypeIndex < m_aStockList[chooseIndex].length)) {
                    m_sStockCode = m_aStockList[chooseIndex][m_nALStockCodeIndex];
                    m_sStockType = m_aStockList[chooseIndex][m_nALWTAccountTypeIndex];//价格请求时候要使用
                    m_WTACCOUNTTYPE = m_aStockList[chooseIndex][m_nALWTAccountTypeIndex];
                } else {
                    m_sStockCode = m_aStockList[chooseIndex][0];
                    m_sStockType = m_aStockList[chooseIndex][2];//价格请求时候要使用
                    m_WTACCOUNTTYPE = m_aStockList[chooseIndex][2];
                }
                if (m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < m_aStockList[chooseIndex].length) {
                    moveStep = Pub.parseInt(m_aStockList[chooseIndex][m_nVolumUnitIndex]);
                    if (moveStep < -1)
                        moveStep = 100;
                }
                // Once a row is picked the list is dropped, so a further 907 returns early until
                // the list is filled again.
                m_aStockList = null;
                m_bIsQueryMore = true;
                StartRefreshStock();
                createReq(false);
                break;
            case 908://更换类型
                // The code is copied before ClearCodeInfo runs, so it can be put back into the
                // input once the new page type is set up.
                String code = new String(m_sStockCode.getBytes());
                ClearCodeInfo();
                m_nSelectIndex8 = chooseIndex;
                d.m_nPageType = Pub.parseInt(m_aPageTypeList[m_nSelectIndex8][1]);
                initShowLiuShuiHao();
                initShowWeiTuoFangShi();
                initDirection();
                d.m_sTitle = m_aPageTypeList[m_nSelectIndex8][0];
                if (null != m_TradePageTypeSpinner) {
                    m_TradePageTypeSpinner.setText(m_aPageTypeList[m_nSelectIndex8][0]);
                }

                if (!Pub.IsStringEmpty(code))
                    mStockCodeEditText.setText(code);
                break;
            case 1:
                if (chooseIndex < 0 || m_aContractList == null || m_aContractList.length < 0)
                    return;

                m_nContractSelectIndex = chooseIndex;
                if (null != m_TradePageTypeSpinner) {
                    m_TradePageTypeSpinner.setText(m_aContractList[m_nContractSelectIndex][0]);
                }
                if (null != m_CanUseMoneyValueView) {
                    m_CanUseMoneyValueView.setText(m_aContractList[m_nContractSelectIndex][2]);
                }
                if (null != m_CanUseMoneyLableView) {
                    String tempReplayStr = "";
                    // Page types not listed leave the label without a repay word.
                    switch (d.m_nPageType) {
                        case 4006:
                        case 4024:
                        case 4026:
                            tempReplayStr = "还款";
                            break;
                        case 4005:
                        case 4025:
                            tempReplayStr = "还券";
                            break;
                    }
                    m_CanUseMoneyLableView.setText("合约需" + tempReplayStr + "额：");
                }
                break;
            case 403:
            case 415:
            case 416:
            case 7114:
                // d.m_pDwRect and m_nStockCodeIndex are saved across ClearCodeInfo and put back
                // afterwards, because setStockValue reads the chosen row from them.
                String[][] pSelectedItemList = d.m_pDwRect;
                int dwIndex = m_nStockCodeIndex;
                ClearCodeInfo();
                d.m_pDwRect = pSelectedItemList;
                m_nStockCodeIndex = dwIndex;

                // Blanking the code makes the comparison in setStockValue differ for any non-empty
                // row code, so that code is always written into the input.
                m_sStockCode = "";
                m_SuccStockCode = "";
                m_nSelectIndex4 = chooseIndex;
                setStockValue(m_nSelectIndex4);
                return;
            case 117:
                m_sStockType = "";
                m_WTACCOUNTTYPE = "";
                mStockCodeEditText.setText(m_aStockList[chooseIndex][0]);
                break;
            case 920:
                //此时chooseIndex是列表选择的下标，idAction，是选择下标时发送的真实命令字
                m_nSelectIndex5 = chooseIndex;
                mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);

                m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
                mMoneyTextValue.setText(m_sStrMoneyTextValue);
                return;
            case 947:
                if (chooseIndex == 4) {
                    BackPage();
                }
                return;
        }

        // Only the cases above that end in break reach this point. Cases that return skip it.
        if (chooseIndex == 23) {

            switch (idAction) {
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 4006:
                case 4022:
                case 4023:
                    // While m_bDataPrepared is true, createJyRefreshReq and createChangeWTFSReq
                    // send nothing. setData sets it back to false whenever a request is built.
                    m_bDataPrepared = true;
                    CancelRefreshStock();
                    createReq(false);
                    break;

            }
        } else if (chooseIndex == 4 && idAction != 903) {

            switch (idAction) {
                default:
                    break;
            }

        }

    }

    protected void setStockValue(int nSelectIndex4) {
        setPriceValue("", "setStockValue");
        m_aAccountList = null;//证券代码修改了, 元委托类型置空
        m_WTACCOUNTTYPE = "";
        // Only the width of row 0 is checked against m_nStockCodeIndex, so every row is taken to
        // be at least as wide as row 0.
        if (d.m_pDwRect != null && d.m_pDwRect.length > nSelectIndex4
                && d.m_pDwRect[0].length > m_nStockCodeIndex) {
            if (!d.m_pDwRect[nSelectIndex4][m_nStockCodeIndex].equals(m_sStockCode)) {
                mStockCodeEditText.setText(d.m_pDwRect[nSelectIndex4][m_nStockCodeIndex]);
            }

            if (d.m_pDwRect != null
                    && m_nKYindex >= 0 && d.m_pDwRect[0].length > m_nKYindex) {
                // The available amount feeds both n_sMaxCount, which the quick-fill keys use, and
                // the displayed value.
                n_sMaxCount = d.m_pDwRect[nSelectIndex4][m_nKYindex];
                m_sStrMoneyBuyTextValue = n_sMaxCount;
                if (null != mMoneyBuyTextValue) {
                    mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
                }
            }
        }
    }

    @Override
    public void setValueByKeyBoard(tztEditText editText, int keyBoardKeyId) {
        if (Pub.IsStringEmpty(n_sMaxCount))
            return;
        // Drops the fractional part before parsing, so "1234.56" becomes "1234". The shortened
        // string is stored back into n_sMaxCount.
        if (n_sMaxCount.indexOf(".") >= 0) {
            n_sMaxCount = n_sMaxCount.substring(0, n_sMaxCount.indexOf("."));
        }
        long dNum = Pub.parseLong(n_sMaxCount);

        // A negative maximum counts as zero, so every quick-fill key then writes 0.
        if (dNum < 0)
            dNum = 0;
        // The step is the divisor in the rounding below. A step of zero or less is replaced by
        // 100, so the division can never be by zero.
        if (moveStep <= 0) {
            moveStep = 100;

        }
        long lastNum = 0;
        switch (keyBoardKeyId) {
            case 66595:
                lastNum = dNum;
                break;
            case 66596:
                // Rounds down to a whole multiple of moveStep: with dNum 1050 and moveStep 100,
                // 1050 / 2 = 525, 525 / 100 = 5, and 5 * 100 = 500.
                lastNum = (dNum / 2) / moveStep * moveStep;
                break;
            case 66597:
                lastNum = (dNum / 3) / moveStep * moveStep;
                break;
            case 66598:
                lastNum = (dNum / 4) / moveStep * moveStep;
                break;
            default:
                return;
        }

        mCountEditText.setText("" + lastNum);

    }

    public void createReqOnInitOrRefreshWebLayout(boolean isBg) {
        // If the layout is not built yet, onInit runs. Otherwise the holdings web view, when
        // present, takes priority and the method returns before the pager is checked.
        if (buyOrSellLinear == null) {
            onInit();
        } else {
            if (!isBg && m_pChiCangWebLayout != null && m_pChiCangWebLayout.getCurrWebView() != null) {
                m_pChiCangWebLayout.getCurrWebView().GoBackOnLoad();
                return;
            }

            if (!isBg && viewPager != null && listPager != null
                    && listPager.size() > currIndex
                    && listPager.get(currIndex) instanceof WebLayout) {
                ((WebLayout) listPager.get(currIndex)).getCurrWebView().GoBackOnLoad();
            }
        }
    }

    @Override
    public void createJyRefreshReq(boolean isBg) {
        // No refresh is started while a send is marked as in progress.
        if (m_bHaveSending)
            return;
        setIsCreateReqJyRefresh(true, "createJyRefreshReq");
        Req rzrqReq = null;
        // Page types 4001/4003/4005/4022 use request 428, and 4002/4004/4006/4023 use 429. When
        // IsDuliHqQuanShang is on, both groups send request 33 tagged "refresh33" instead.
        switch (d.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    if (Rc.cfg.IsDuliHqQuanShang()) {
                        rzrqReq = new Req(33, 0, this);
                        rzrqReq.m_PrivateData = "refresh33";
                    } else {
                        rzrqReq = new Req(428, 1, this, 1);//请求证券代码相关数据
                    }
                }
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    if (Rc.cfg.IsDuliHqQuanShang()) {
                        rzrqReq = new Req(33, 0, this);
                        rzrqReq.m_PrivateData = "refresh33";
                    } else {
                        rzrqReq = new Req(429, 1, this, 1);//请求证券代码相关数据
                    }
                }
                break;
        }

        if (rzrqReq != null) {
            rzrqReq.IsBg = isBg;
            rzrqReq.sendData();
        }

        // The trend page is refreshed only when it is the first pager page and that page is
        // current.
        if (currIndex == 0 && listPager != null && listPager.size() > currIndex
                && (listPager.get(currIndex) instanceof GjscTradeTrendLayout)) {
            ((GjscTradeTrendLayout) listPager.get(currIndex)).createReq(isBg);
        }
    }

    public void createChangeWTFSReq(boolean isBg) {
        Req rzrqReq = null;
        // The sending mark is set whether or not a request goes out below. createJyRefreshReq
        // stays silent while it is set.
        m_bHaveSending = true;
        switch (d.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    m_bCanTrade = false;
                    rzrqReq = new Req(428, 1, this, 1);//请求证券代码相关数据
                }
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    m_bCanTrade = false;
                    rzrqReq = new Req(429, 1, this, 1);//请求证券代码相关数据
                }
                break;
        }
        if (rzrqReq != null) {
            rzrqReq.IsBg = isBg;
            rzrqReq.sendData();
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // Every request build clears the prepared flag, whatever the action.
        m_bDataPrepared = false;
        switch (req.action) {
            case 33:
                return setQueryWeituoPrice33(req);
            case 400:
                return setEntrustStock(req);
            case 403:
                return setRZRQ_InquireEntrust(req);
            case 407:
                return setRZRQ_InquireEntrust407(req);
            case 477:
                return setSpecialEntrustStock(req);
            case 5061:
                return setQueryStockInfo(req);
            case 428:
            case 429:
                return setQueryBuyMaxNum(req);
        }

        // Actions not listed produce no data.
        return null;
    }

    public byte[] setQueryWeituoPrice33(Req req) throws Exception {

        String buySell = "0";

        // BuySell is "1" for page types 4002/4004/4006/4023 and "0" for all others. The same value
        // is kept on the request as m_PrivateData.
        switch (d.m_nPageType) {
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                buySell = "1";
                break;
        }


        try {
            req.m_PrivateData = buySell;
            req.addFunction();
            req.SetString("StockCode", m_sStockCode);

            req.SetString("BuySell", buySell);
            // WTACCOUNTTYPE is added only when non-empty.
            if (!Pub.IsStringEmpty(m_sReq33WTAccountType))
                req.SetString("WTACCOUNTTYPE", m_sReq33WTAccountType);
            req.SetString("Price", m_sPrice);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    protected byte[] setQueryStockInfo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StockCode", m_sStockCode);
        } catch (Exception e) {

            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

}
