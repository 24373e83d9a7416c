package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TableTradeCanvas extends TableBase {

    /**
     * Empty until a handler fills it. Handlers call GetStockFormGrid before forwarding it.
     */
    public String m_sStockCode = "";
    public String m_sStockName = "";

    /**
     * The column indices below start at -1, meaning the column was not found. Callers check for >=
     * 0 before reading a cell with them.
     */
    public int contractIndex = -1;
    public int DateIndex = -1 ;//日期(申请日期、委托日期、清算日期....)

    public int SendSnIndex = -1;

    public int SnoIndex = -1;

    public int KkzqIndex = -1;

    public int KkDateIndex = -1; // 扣款日期

    public int StartDateIndex = -1; // 起始日期

    public int EndDateIndex = -1; // 终止日期

    public int TzytIndex = -1;

    public int TzjeIndex = -1; // 投资金额

    public int m_iPriorIndex = -1; // 优先级

    public void onButtonFundShenGou()
    {

        // 申购
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        // 不选择基金类型
        if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
        {
            ChangePage(
                    4253,
                    true);
        }
        else
        {
            ChangePage(
                    2502,
                    true);
        }
    }

    public void onButtonFundRenGou()
    {

        // 认购
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        // 不选择基金类型
        if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
        {
            ChangePage(
                    4252,
                    true);
        }
        else
        {
            ChangePage(
                    2501,
                    true);
        }
    }

    public void onButtonFund_KaiHuAffirm()
    {
        // 基金公司代码
        if (JJGSDMIndex < 0
                || JJGSDMIndex >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_ACCOUNT_DEPART",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]);
        }
        // 基金公司名称
        if (JJGSMCIndex < 0
                || JJGSMCIndex >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_ACCOUNT_COMPANY",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSMCIndex]);
        }
        // The page change happens only on phones. On other devices, the parameters are set and the
        // page stays.
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2527,
                    true);
        }
    }

    /**
     * 按钮定投开户确认
     */
    public void onButtonFundDingTouKaiHuConfirm()
    {
        int nPageType = pageData.m_nPageType;
        if (isCanDealItem())
        {
            if (stockIndex >= 0
                    && pageData.m_nSelIndex >= 0
                    && pageData.m_nSelIndex < pageData.m_pDwRect.length
                    && stockIndex < pageData.m_pDwRect[pageData.m_nSelIndex].length)
            {
                TztDealPassParam.SetParam(
                        "PARAM_JIJIN_CHAXUNDAIMA",
                        pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
            }
            if (JJGSDMIndex >= 0
                    && pageData.m_nSelIndex >= 0
                    && pageData.m_nSelIndex < pageData.m_pDwRect.length
                    && JJGSDMIndex < pageData.m_pDwRect[pageData.m_nSelIndex].length)
            {
                TztDealPassParam.SetParam(
                        "PARAM_JIJIN_GONGSIDAIMA",
                        pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]);
            }
        }
        else
        {
            // When no item can be handled, the company code is cleared, so a code from an earlier
            // selection is not passed on.
            TztDealPassParam.SetParam(
                    "PARAM_JIJIN_GONGSIDAIMA", "");
        }
        // With no selection, the first data row is described.
        if (pageData.m_nSelIndex < 0) {
            pageData.m_nSelIndex = 0;
		}
        if (pageData.m_pDwRect == null)
            return;

        // Needs the header row plus at least one data row.
        if (pageData.m_pDwRect.length < 2)
            return;

        String strInfo = "";
        // Data rows sit one below the header row, so selection n is read from m_pDwRect[n + 1].
        // One cell is written per header column, each followed by "|", and the line ends in
        // "\r\n"; a row of "A" and "B" gives "A|B|\r\n".
        for (int i = 0; i < pageData.m_pDwRect[0].length; ++i) {
            strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][i]
                    + "|";
        }
        strInfo += "\r\n";

        // The action string joins answer count, page type, selected row, title, code column and
        // contract column with "|" and ends in "||"; with 5 answers, page 2604, row 0, title T,
        // code column 1 and no contract column it reads "5|2604|0|T|1|-1||".
        TztDealPassParam.SetParam(
                "PARAM_STOCKDETAIL_ACTION",
                pageData.m_nAnsCount
                        + "|"
                        + pageData.m_nPageType
                        + "|"
                        + pageData.m_nSelIndex
                        + "|"
                        + pageData.m_sTitle
                        + "|"
                        + stockIndex
                        + "|"
                        + contractIndex +
                        "||");
        TztDealPassParam.SetParam(
                "PARAM_STOCKDETAIL_CONTENT",
                strInfo);
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2604,
                    true);
        }
    }

    /**
     * 按钮定投销户确认
     */
    private void onButtonFundDingTouXiaoHu()
    {
        // With no item to handle, a message with type 1 is shown and no confirmation is built.
        if (!isCanDealItem())
        {
            startDialog(
                    901, "", "没有可销户委托!", 1);
            return;
        }
        String strInfo;
        try
        {
            strInfo = "销户确认信息\r\n";
            // Only columns that were found (index >= 0) add a "title：value" line. The title comes
            // from header row 0, and the value comes from the selected data row.
            if (stocknameIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][stocknameIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stocknameIndex]
                        + "\r\n";
            }
            if (stockIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][stockIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]
                        + "\r\n";
            }

            if (SendSnIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][SendSnIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][SendSnIndex]
                        + "\r\n";
            }

            if (SnoIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][SnoIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex]
                        + "\r\n";
            }
            if (DateIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][DateIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]
                        + "\r\n";
            }
            strInfo += "是否同意发出请求?\r\n";
        }
        catch (Exception e)
        {
            startDialog(
                    901, "", "销户参数错误!", 1);
            return;
        }
        // Dialog 2606 with type 0 asks the user to agree before the request is sent.
        startDialog(
                2606, "销户确认信息",
                strInfo, 0);
    }

    public void onButtonFundZhuanHuan()
    {

        // 转换
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        String strJJGSDM = "";
        String strJJGSMC = "";
        String strJJZHDM = "";
        int nJJkeYongFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjkyindex",
                0);
        int nJJGSDMFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjgsdm", 0);
        int nJJGSmingchenFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjmcindex",
                0);
        int nJJprice = record.GetIntValueByName(
                pageData.m_sIndexString, "priceindex", 0);
        // A field outside the header row is skipped, and its parameter is not sent.
        if (nJJkeYongFiled < 0
                || nJJkeYongFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_JIJIN_COUNT",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJkeYongFiled]);
        }
        if (nJJGSDMFiled < 0
                || nJJGSDMFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            strJJGSDM = "jjgsdmindex="
                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSDMFiled]
                    + "\r\n";
            TztDealPassParam
                    .SetParam(
                            "PARAM_JIJIN_GONGSIDAIMA",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSDMFiled]);
        }
        if (nJJGSmingchenFiled < 0
                || nJJGSmingchenFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_JIJIN_GONGSIMINGCHEN",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSmingchenFiled]);
            strJJGSMC = "jjmcindex="
                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSmingchenFiled]
                    + "\r\n";
        }
        if (nJJprice < 0
                || nJJprice >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            strJJZHDM = "priceindex="
                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJprice]
                    + "\r\n";
        }

        String strJJCANSHU = strJJGSDM + strJJGSMC + strJJZHDM;
        // This key is set a second time here. It now holds the joined key=value lines instead of
        // the bare company code set above. With code 001, name F and price 1.0 it becomes
        // "jjgsdmindex=001\r\njjmcindex=F\r\npriceindex=1.0\r\n". Any column that was not found
        // adds nothing, so if none is found the value is "".
        TztDealPassParam
                .SetParam(
                        "PARAM_JIJIN_GONGSIDAIMA",
                        strJJCANSHU);
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2517,
                    true);
        }
    }

    /**
     * 申购查询功能的实现
     *
     */
    public void createReqShenGouInquire()
    {

        // The sending flag is set before the request goes out.
        m_bHaveSending = true;
        Req reqCommon = new Req(611, 1, this);
        reqCommon.IsBg = false;
        reqCommon.sendData();
    }

    /**
     * 基金申赎清单
     *
     */
    public void onButtonFundShenChenQinDan()
    {

        m_bHaveSending = true;
        Req reqCommon = null;
        // Page 2614 uses request 623, and every other page uses 622.
        if (pageData.m_nPageType != 2614)
        {
            reqCommon = new Req(622, 1, this);
        }
        else
        {
            reqCommon = new Req(623, 1, this);
        }
        reqCommon.IsBg = false;
        reqCommon.sendData();
    }

    /**
     * 基金一键开户
     *
     */
    public void onButtonFundYiJianKaiHu()
    {

        m_bHaveSending = true;
        Req reqCommon = new Req(621, 1, this);
        reqCommon.IsBg = false;
        reqCommon.sendData();
    }

    /**
     * 基金按钮定投修改
     */
    public void onButtonFundDingTouModify()
    {
        String strInfo = "";
        if (isCanDealItem())
        {
            // Counter type 0 sends every cell of the selected row, joined by "|".
            if (Rc.cfg.m_nGuiTaiType == 0)
            {
                for (int i = 0; i < pageData.m_pDwRect[pageData.m_nSelIndex + 1].length; ++i)
                {
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][i]
                            + "|";
                }
            }
            else
            {
                // On this counter type eleven cells go out in a fixed order, each ending in "|",
                // and the last also ends in "\r\n". If any index is -1 or past the row, the read
                // throws. The catch then adds key=value lines for the columns that exist, after
                // whatever cells were already added.
                try
                {
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkzqIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkDateIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][StartDateIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][EndDateIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][TzytIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][TzjeIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][SendSnIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]
                            + "|\r\n";
                }
                catch (Exception e)
                {
                    if (stockIndex > -1
                            && stockIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "stockIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]
                                + "\r\n";
                    }
                    if (JJGSDMIndex > -1
                            && JJGSDMIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "JJGSDMIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]
                                + "\r\n";
                    }

                    if (StartDateIndex > -1
                            && StartDateIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "StartDateIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][StartDateIndex]
                                + "\r\n";
                    }

                    if (EndDateIndex > -1
                            && EndDateIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "EndDateIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][EndDateIndex]
                                + "\r\n";
                    }

                    if (KkzqIndex > -1
                            && KkzqIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "KkzqIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkzqIndex]
                                + "\r\n";
                    }
                    if (KkDateIndex > -1
                            && KkDateIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "KkDateIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkDateIndex]
                                + "\r\n";
                    }
                }
            }
        }
        else
        {
            startDialog(
                    901, "",
                    "没有可修改的基金!", 1);
            return;
        }
        TztDealPassParam.SetParam(
                "PARAM_INFOSTRING", strInfo);
        TztDealPassParam.SetParam(
                "PARAM_JIJIN_CHAXUNDAIMA",
                pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2605,
                    true);
        }
    }

    public void onButtonFundShuHui()
    {
        // 赎回
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        String strJJkeYong = "";
        int nJJkeYongFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjkyindex",
                0);
        if (pageData.m_pDwRect == null
                || nJJkeYongFiled < 0
                || nJJkeYongFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            // The available amount of the selected row is passed to the redeem page as detail
            // content.
            strJJkeYong = pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJkeYongFiled];
            TztDealPassParam
                    .SetParam(
                            "PARAM_STOCKDETAIL_CONTENT",
                            strJJkeYong);
        }
        // 不选择基金类型
        if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
        {
            ChangePage(
                    4254,
                    true);
        }
        else
        {
            ChangePage(
                    2503,
                    true);
        }
    }

    @Override
    public void onbtnClicked(tztButtonClickStruct btnclick)
    {
        // A negative selection is moved to 0 before any handler runs, so handlers that index with
        // m_nSelIndex + 1 read the first data row.
        if (pageData.m_nSelIndex < 0) {
            pageData.m_nSelIndex = 0;
        }
        // Dispatch runs on the button action code. Codes not listed here go to the base class.
        switch (btnclick.m_nAcrion)
        {
            // Stops without changing page if the selected row has no stock code. The F10 position
            // is passed to the target page.
            case 1021:
                GetStockFormGrid();
                if (Pub.IsStringEmpty(m_sStockCode)) {
                    return;
                }
                ResetStock(
                        m_sStockCode,
                        m_sStockName, 0);
                TztDealPassParam.SetParam(
                        "PARAM_STOCKCODE",
                        m_sStockCode);
                TztDealPassParam
                        .SetParam(
                                "PARAM_INFO_SELEETED",
                                "" + getF10Pos());
                this.ChangePage(btnclick.m_nAcrion, true);
                break;

            case 1070:
                onButtonDgzqChiCangInfo();
                break;

            // Both flags are reset before the request, so the table is rebuilt from the new answer
            // and not from cached data.
            case 1108:
                // 强制重新请求表格数据
                m_bDataPrepared = false;
                bForceResetTableData = true;
                createReq(false);
                break;

            case 1121:
                if (null == pageData.m_pDwRect || pageData.m_pDwRect.length <= 1)
                {
                    startDialog(
                            901, "", "该组合策略的股票代码为空", 1);
                    return;
                }
                // Checks run in this order: no data rows, then an empty holding on page 2614, then
                // fewer than two columns. The first one that fails picks the message.
                if (pageData.m_nPageType == 2614
                        && Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false)))
                {
                    startDialog(
                            901, "", "该组合持有份额为零不能赎回", 1);
                    return;
                }
                if (pageData.m_pDwRect[0].length < 2)
                {
                    startDialog(
                            901, "", "无可赎回组合基金！", 1);
                    return;
                }
                onButtonFundShenChenQinDan();
                break;

            case 1122:
                onButtonFundYiJianKaiHu();
                break;

            // Same as 1021, except the selected F10 entry is always "1".
            case 1600:
                GetStockFormGrid();
                if (Pub.IsStringEmpty(m_sStockCode)) {
                    return;
                }
                TztDealPassParam.SetParam(
                        "PARAM_STOCKCODE",
                        m_sStockCode);
                ResetStock(
                        m_sStockCode,
                        m_sStockName, 0);
                TztDealPassParam
                        .SetParam(
                                "PARAM_INFO_SELEETED",
                                "1");
                this.ChangePage(btnclick.m_nAcrion, true);
                break;

            case 2104:
            case 2152:
            case 12319:
                onButtonTrade_Sell(btnclick.m_nAcrion);
                break;

            case 2105:
            case 13665:
            {
                // 按当前页面类型选择撤单方式
                int nPageType = pageData.m_nPageType;
                // The page type picks the withdraw handler. On pages 2654 and 2656, QuanShangID
                // 1600 and 1602 use their own withdraw handler.
                if (nPageType == 2654 || nPageType == 2656)
                {
                    if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
                    {
                        onButtonHtscHuoBiWithDraw();
                    }
                    else
                    {
                        onButtonOrderCancel();
                    }
                }
                else if (nPageType == 3524)
                {
                    onButtonDaiLiWeiTuoCheDan();
                }
                else if (nPageType == 4354 || nPageType == 4370)
                {
                    onButtonTRADEETF_WTWITHDRAW();
                }
                else if (nPageType == 4475)
                {
                    onButtonYuYueQuKuanCancel();
                }
                else if (nPageType == 17650 || nPageType == 17652)
                {
                    onButtonGgqqOrderCancel();
                }
                else
                {
                    onButtonOrderCancel();
                }
                break;
            }

            case 2106:
            case 2107:
            case 12367:
                ChangePage(
                        btnclick.m_nAcrion, false);
                break;

            case 2115:
            case 4042:
            case 17996:
                // On page 4095 these send the column indices, not cell values, as text, so a
                // missing column is sent as "-1".
                if (pageData.m_nPageType == 4095)
                {
                    TztDealPassParam.SetParam(
                            "PARAM_RZRQ_CONTACTID",
                            contractIndex + "");
                    TztDealPassParam.SetParam(
                            "PARAM_DATE",
                            DateIndex + "");
                    TztDealPassParam
                            .SetParam(
                                    "PARAM_RZRQ_YONGXIANJI",
                                    m_iPriorIndex + "");
                }
                // For QuanShangID 1200 or 1201 on page 2126, only action 2115 opens shareholder
                // material. Actions 4042 and 17996 there still open the stock detail.
                if ((Rc.cfg.QuanShangID == 1200||Rc.cfg.QuanShangID == 1201)
                        && pageData.m_nPageType == 2126
                        && btnclick.m_nAcrion == 2115)
                {
                    onButtonDgzqShareholdersMaterialInfo();
                }
                else
                {
                    onButtonStockDetail();
                }
                break;

            case 2139:
                onButtonMultCollection();
                break;

            case 2142:
                GoToDoCollection();
                break;

            case 2501:
                onButtonFundRenGou();
                break;

            case 2502:
                onButtonFundShenGou();
                break;

            case 2503:
                onButtonFundShuHui();
                break;

            case 2516:
                onButtonFenHongSearch();
                break;

            case 2517:
                onButtonFundZhuanHuan();
                break;

            case 2519:
            case 4256:
            case 4458:
            case 4716:
            case 4794:
            case 13452:
            case 20051:
            case 20052:
                onButtonFundOrderCancel();
                break;

            case 2527:
            case 2537:
            case 4261:
                onButtonFund_KaiHuAffirm();
                break;

            case 2604:
                onButtonFundDingTouKaiHuConfirm();
                break;

            case 2605:
                onButtonFundDingTouModify();
                break;

            case 2606:
                onButtonFundDingTouXiaoHu();
                break;

            case 3009:
            case 3010:
                // Needs at least one data row and a column 6. Columns 6 and 2 of the selected row
                // are joined by "&", so "X" and "Y" give "X&Y". The sell step runs even when the
                // guard fails.
                if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1
                        && pageData.m_pDwRect[0].length > 6)
                {
                    TztDealPassParam.SetParam(
                            "PARAM_STOCKDETAIL_CONTENT1",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][6] + "&"
                                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][2]);
                }
                onButtonTrade_Sell(btnclick.m_nAcrion);
                break;

            case 3501:
                onButtonTRADEBJHG_BUY(btnclick);
                break;

            case 3502:
            case 3512:
                onBJHGButtonStop();
                break;

            case 3503:
            case 3510:
            case 3511:
            case 3521:
            case 3522:
            case 3523:
                this.onButtonBuZhaiXvZhuo(btnclick.m_nAcrion);
                break;

            case 4002:
                GetStockFormGrid();
                TztDealPassParam.SetParam(
                        "PARAM_STOCKCODE",
                        m_sStockCode);
                ChangePage(
                        btnclick.m_nAcrion, true);
                break;

            case 4007:
            case 4010:
                onButtonOrderCancel();
                break;

            case 4008:
            case 4009:
                ChangePage(
                        btnclick.m_nAcrion, false);
                break;

            case 4082:
                onButtonTradeZrt_YuYueBiaoDiXinXiChaXun(btnclick);
                break;

            case 4085:
                onButtonTradeZrt_YuYueHeYueChaXun(btnclick);
                break;

            // Opens the priority setting dialog. The chosen priority column is then passed on
            // through action 2115, 4042 or 17996 on page 4095.
            case 4095:
                startDialog(
                        922, "设置优先级", "", 0);
                break;

            case 20012:
                onButtonOTC_ShuHui(btnclick);
                break;

            // Unknown actions are handled by TableBase.
            default:
                super.onbtnClicked(btnclick);
                break;
        }
    }


    /**
     * Leaves without changing page unless there is a table, a header with at least two columns, a
     * selection and a code column inside the header.
     */
    public void onButtonTradeZrt_YuYueBiaoDiXinXiChaXun(tztButtonClickStruct btnclick) {
        // 标的信息查询
        if (null == pageData.m_pDwRect || pageData.m_pDwRect.length <= 0
                || null == pageData.m_pDwRect[0] || pageData.m_pDwRect[0].length < 2
                || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect[0].length
                || stockIndex < 0 ||
                stockIndex >= pageData.m_pDwRect[0].length) {
            return;
        }
        TztDealPassParam.SetParam(
                "PARAM_ZRT_STOCKCODESETTING",
                pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
        ChangePage(
                btnclick.m_nAcrion, true);
    }

    /**
     * Needs a contract column and at least one data row before confirming. The dialog id is the
     * current page type.
     */
    public void onButtonTradeZrt_YuYueHeYueChaXun(tztButtonClickStruct btnclick) {
        // 申请展期确认
        if (contractIndex < 0) {
            return;
        }
        if (null == pageData.m_pDwRect || pageData.m_pDwRect.length < 2) {
            return;
        }
        startDialog(
                pageData.m_nPageType, "申请展期确认信息",
                "您确定对所选定项进行申请展期？",
                0);

    }
}
