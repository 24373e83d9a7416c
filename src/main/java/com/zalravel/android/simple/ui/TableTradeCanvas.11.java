package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.lang.reflect.Array;

/**
 * Trade table page that reads the column indices and grid of each response and, for the one-click
 * fund flows, keeps shared values in TztDealPassParam between requests. Row 0 of m_pDwRect is
 * always the header row, so data rows start at 1.
 */
public class TableTradeCanvas extends TableBase {

    /**
     * Column indices stay -1 until a response supplies them.
     */
    public int m_iJJDMIndex = -1;
    public int accountIndex = -1;
    public int contractIndex = -1;
    public int DateIndex = -1;
    public int AmountIndex = -1;
    public int accountTypeIndex = -1;
    public int fundCodeIndex = -1;
    public int fundNameIndex = -1;
    public int m_iFundGS = -1;
    public int priceIndex = -1;
    public int EndDateIndex = -1;
    public int m_nFundAccountIndex = -1;//基金账号
    public int m_nUserCodeIndex = -1;
    public int m_nKHBranchIndex = -1;

    private boolean getInquireZhuHeAction(Req req) throws Exception {


        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
        m_iKeYongIndex = req.Ans.GetInt("KYIndex", -1);
        m_iExKeyIndex = req.Ans.GetInt("ExKeyIndex", -1);

        req.Ans.GetInt("MaxCount");

        String RWGrid = req.Ans.GetString("Grid");

        if (RWGrid == null)
            return true;

        int nCount = Req.CharCount(RWGrid, 10);
        // When nCount is below 2, m_pDwRect is kept as it was.
        if (nCount < 2) {
            return true;
        }

        pageData.m_pDwRect = Req.parseDealInfo(RWGrid, nCount);
        String szYiJian = TztDealPassParam.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
        if (pageData.m_pDwRect != null
                && pageData.m_pDwRect.length > 1 && !Pub.IsStringEmpty(szYiJian)) {
            String szYiJianRet = "";
            // Row 0 is the header row, so the loop starts at 1.
            for (int i = 1; i < pageData.m_pDwRect.length; i++) {

                int nPos = -1;
                String szTempJJDM = pageData.m_pDwRect[i][m_iJJDMIndex];
                nPos = szYiJian.indexOf(szTempJJDM);
                // nPos skips past the fund code, and the nPos++ below also skips the separator.
                // For "000001,500;" and code "000001": indexOf gives 0, plus 6 gives 6, the ';' is
                // at 10, and after nPos++ the substring (7,10) is "500".
                nPos += pageData.m_pDwRect[i][m_iJJDMIndex].length();
                int nEndPos = szYiJian.indexOf(";", nPos);

                if (nPos >= 0) {
                    try {
                        nPos++;
                        float fNewCe = 0;
                        fNewCe = Float.valueOf(szYiJian.substring(nPos, nEndPos));
                        float fOldCe = Float.valueOf(pageData.m_pDwRect[i][m_iKeYongIndex]);
                        // A zero on either side leaves the row unchanged, and the row is left out
                        // of szYiJianRet.
                        if (fOldCe == 0 || fNewCe == 0) {
                            continue;
                        }

                        // the usable amount never exceeds what is currently available
                        pageData.m_pDwRect[i][m_iKeYongIndex] = "" + (fNewCe > fOldCe ? fOldCe : fNewCe);

                        // Each entry has the form "code,amount;". The amount is a float string,
                        // such as "500.0".
                        szYiJianRet += pageData.m_pDwRect[i][m_iJJDMIndex]
                                + "," + pageData.m_pDwRect[i][m_iKeYongIndex] + ";";

                    } catch (Exception e) {
                        continue;
                    }
                }
            }

            // This overwrites the parameter with only the rows that parsed. Rows skipped by a zero
            // value or by an exception drop out.
            TztDealPassParam.SetParam("PARAM_YIJIAN_ZHUHESHUJU", szYiJianRet);
        }


        return true;
    }

    private boolean getUseInformationTable(Req req) throws Exception {


        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);

        req.Ans.GetInt("MaxCount");

        String RWGrid = req.Ans.GetString("Grid");

        if (RWGrid == null)
            return true;

        int nCount = Req.CharCount(RWGrid, 10);

        String[][] strInfo = null;
        strInfo = Req.parseDealInfo(RWGrid, nCount);

        if (strInfo != null && strInfo.length > 0) {
            // A header row with fewer than two columns is treated as no data.
            if (strInfo[0].length < 2) {
                strInfo = null;
            }
        }

        String szQuanZhongJinE = TztDealPassParam.GetParam("PARAM_YIJIAN_QUANZHONGJINE", false);
        String[] szZhongJinZhongEArray = Pub.StringToArray(szQuanZhongJinE, ';');

        if (strInfo != null && strInfo.length > 1) {
            int mLineCount = strInfo.length;
            // Two columns are added for the weight and the amount, and their headers are filled in
            // row 0.
            int mColumnCount = strInfo[0].length + 2;
            int[] strNewInfoLen = {mLineCount, mColumnCount};
            String[][] strNewInfo = (String[][]) Array.newInstance((new String()).getClass(),
                    strNewInfoLen);
            strNewInfo[0][strNewInfo[0].length - 2] = "基金权重";
            strNewInfo[0][strNewInfo[0].length - 1] = "基金金额";
            for (int i = 0; i < strInfo.length; i++) {
                for (int j = 0; j < strInfo[0].length; j++) {
                    strNewInfo[i][j] = strInfo[i][j];
                }

                if (i == 0) {
                    continue;
                }

                // Data row i takes entry i-1 of the ';'-separated parameter, and that entry is
                // split on ','. With "0.5,1000;0.5,2000", row 1 gets weight 0.5 and amount 1000.
                // There must be at least as many entries as data rows, and each entry needs two
                // fields.
                String[] szQuanZhong = Pub.StringToArray(szZhongJinZhongEArray[i - 1], ',');
                strNewInfo[i][strNewInfo[0].length - 2] = szQuanZhong[0];
                strNewInfo[i][strNewInfo[0].length - 1] = szQuanZhong[1];

            }

            pageData.m_pDwRect = strNewInfo;
        } else {
            pageData.m_pDwRect = strInfo;
        }

        // This only ever sets m_bDrawBeiJin to true and never clears it. A value of "1120" leaves
        // the flag unchanged.
        if (!TztDealPassParam.GetParam("PARAM_YIJIAN_XIANSHI", true).equals("1120")) {
            m_bDrawBeiJin = true;
        }

        return true;
    }

    private boolean getShenGouAction(Req req) throws Exception {
        req.Ans.GetInt("JJDMIndex", -1);
        int indexStatus = req.Ans.GetInt("ContactIndex", -1);

        req.Ans.GetInt("MaxCount");

        String szInfo = req.Ans.GetString("Grid");

        String[][] strInfo = null;

        if (szInfo == null) {
            if (!Pub.IsStringEmpty(req.errorMsg)) {
                // Dialog 902 shows the server error. Dialog 901 below lists the flagged rows.
                startDialog(902, "", req.errorMsg, 1);
            }
            return true;
        }

        int nCount = Req.CharCount(szInfo, 10);
        strInfo = Req.parseDealInfo(szInfo, nCount);

        if (strInfo != null && strInfo.length > 0) {
            if (strInfo[0].length < 2) {
                if (!Pub.IsStringEmpty(req.errorMsg)) {
                    startDialog(902, "", req.errorMsg, 1);
                }
                return true;
            }
        }


        if (strInfo.length > 1) {
            int nColoLen = strInfo[0].length;

            String szIlleageInfo = "";
            String szTemp = "";

            // collect every row whose status column is "-1"
            for (int i = 1; i < strInfo.length; i++) {

                szTemp = "";
                for (int j = 0; j < nColoLen; j++) {
                    // Only rows whose status column is "-1" contribute. Each field becomes a line
                    // "header：value\r\n".
                    if (strInfo[i][indexStatus].equals("-1")) {
                        szTemp += strInfo[0][j] + "：";
                        szTemp += strInfo[i][j] + "\r\n";
                    }
                }

                szIlleageInfo += szTemp;
            }

            if (!Pub.IsStringEmpty(szIlleageInfo)) {
                startDialog(901, "", szIlleageInfo, 1);
            }
        }


        return true;
    }

    private boolean getFundPositionAction(Req req) throws Exception {

        // A server error ends the handler before any parsing or follow-up request.
        if (!Pub.IsStringEmpty(req.errorMsg)) {
            startDialog(902, "", req.errorMsg, 1);
            return true;
        }

        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
        m_iShuHuiIndex = req.Ans.GetInt("KYIndex", -1);

        req.Ans.GetInt("MaxCount");
        String RWGrid = req.Ans.GetString("Grid");

        int nCount = Req.CharCount(RWGrid, 10);

        String[][] strInfo = null;
        strInfo = Req.parseDealInfo(RWGrid, nCount);
        if (strInfo.length < 2) {
            pageData.m_pDwRect = null;

            return true;
        }

        String szYiJianZhuHeShuJu = "";

        if (strInfo != null && strInfo.length > 1) {
            for (int i = 1; i < strInfo.length; i++) {

                // Builds "code,redeemable;" per row into PARAM_YIJIAN_ZHUHESHUJU.
                // getInquireZhuHeAction caps its amounts against this parameter and rewrites it.
                szYiJianZhuHeShuJu += strInfo[i][m_iJJDMIndex] + "," + strInfo[i][m_iShuHuiIndex] + ";";

            }


            TztDealPassParam.SetParam("PARAM_YIJIAN_ZHUHESHUJU", szYiJianZhuHeShuJu);
        }

        m_bDrawBeiJin = true;

        // The parameter is stored before this follow-up request is issued.
        createReqShenGouInquire();
        return true;
    }

    private boolean getUseInformation(Req req) throws Exception {

        TztDealPassParam.GetParam("PARAM_YIJIAN_FUNDGS", true);

        int index = req.Ans.GetInt("JJGSDM", -1);
        // A missing index falls back to column 0.
        m_iFundGS = index > -1 ? index : 0;

        index = req.Ans.GetInt("JJGSMC", -1);
        int indexMC = index > -1 ? index : 0;

        int indexStatus = 0;

        // Only action 621 filters by the status column. For the other actions indexStatus stays 0.
        if (req.action == 621) {
            indexStatus = req.Ans.GetInt("ContactIndex", -1);
            indexStatus = indexStatus > -1 ? indexStatus : 0;
        }


        req.Ans.GetInt("MaxCount");

        String szInfo = req.Ans.GetString("Grid");

        if (szInfo == null) {
            int nPageType = 0;
            try {
                nPageType = Integer.valueOf(TztDealPassParam.GetParam("PARAM_YIJIAN_PAGETYPE", true));
            } catch (Exception e1) {
                nPageType = 0;
            }

            // Page type 2608 moves to page 2610 and 2609 moves to 2611. Any other value, or one
            // that fails to parse as an integer, stays on this page. The same fallback repeats for
            // a short grid and for an item that cannot be dealt.
            switch (nPageType) {
                case 2608: {
                    ChangePage(2610, false);
                }
                break;
                case 2609: {
                    ChangePage(2611, false);
                }
                break;
                default: {
                }
                break;
            }

            return true;
        }

        int nCount = Req.CharCount(szInfo, 10);
        if (nCount < 2) {
            int nPageType = 0;
            try {
                nPageType = Integer.valueOf(TztDealPassParam.GetParam("PARAM_YIJIAN_PAGETYPE", true));
            } catch (Exception e1) {
                nPageType = 0;
            }

            switch (nPageType) {
                case 2608: {
                    ChangePage(2610, false);
                }
                break;
                case 2609: {
                    ChangePage(2611, false);
                }
                break;
                default: {
                }
                break;
            }
            return true;
        }

        pageData.m_pDwRect = Req.parseDealInfo(szInfo, nCount);

        // Before the fallback, the table is cleared when isCanDealItem() rejects the data.
        if (!isCanDealItem()) {
            pageData.m_pDwRect = null;
            int nPageType = 0;
            try {
                nPageType = Integer.valueOf(TztDealPassParam.GetParam("PARAM_YIJIAN_PAGETYPE", true));
            } catch (Exception e1) {
                nPageType = 0;
            }

            switch (nPageType) {
                case 2608: {
                    ChangePage(2610, false);
                }
                break;
                case 2609: {
                    ChangePage(2611, false);
                }
                break;
                default: {
                }
                break;
            }
            return true;
        }

        String szFundGS = "";

        switch (req.action) {
            case 621: {

                if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {

                    String szTemp = "";
                    for (int i = 1; i < pageData.m_pDwRect.length; i++) {
                        if (pageData.m_pDwRect[i][indexStatus].equals("-1")) {
                            // This compares only with the previous kept code, so only consecutive
                            // duplicates collapse. Codes A, A, B, A give "A;B;A".
                            if (szTemp.equals(pageData.m_pDwRect[i][m_iFundGS])) {
                                continue;
                            } else {
                                szTemp = pageData.m_pDwRect[i][m_iFundGS];
                            }


                            // Each entry has the form "code,name;".
                            szFundGS += pageData.m_pDwRect[i][m_iFundGS] + ","
                                    + pageData.m_pDwRect[i][indexMC] + ";";
                        }
                    }
                }
            }
            break;

            case 620: {
                if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {
                    String szTemp = "";
                    for (int i = 1; i < pageData.m_pDwRect.length; i++) {
                        if (szTemp.equals(pageData.m_pDwRect[i][m_iFundGS])) {
                            continue;
                        } else {
                            szTemp = pageData.m_pDwRect[i][m_iFundGS];
                        }

                        szFundGS += pageData.m_pDwRect[i][m_iFundGS] + ","
                                + pageData.m_pDwRect[i][indexMC] + ";";

                    }
                }
            }
            break;

            default: {
            }
            break;
        }


        // This is written on every path that reaches here. For actions other than 620 and 621, it
        // is the empty string.
        TztDealPassParam.SetParam("PARAM_YIJIAN_FUNDGS", szFundGS);

        return true;
    }

    private boolean getETF_InquireEntrust(Req req) throws Exception {
        stockIndex = req.Ans.GetInt("stockindex", -1);
        accountIndex = req.Ans.GetInt("accountindex", -1);
        accountTypeIndex = req.Ans.GetInt("marketindex", -1);
        cancelIndex = req.Ans.GetInt("drawindex", -1);
        fundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
        fundNameIndex = req.Ans.GetInt("jjmcindex", -1);
        priceIndex = req.Ans.GetInt("priceindex", -1);
        AmountIndex = req.Ans.GetInt("stocknumindex", -1);
        this.queryParse(req);

        if (pageData.m_pDwRect == null) return true;

        if (pageData.m_pDwRect[0] == null) return true;

        // Column 0 is never translated, and an index outside the header width skips translation
        // entirely.
        if (cancelIndex <= 0 || cancelIndex >= pageData.m_pDwRect[0].length) return true;

        // The loop also visits the header row, but only cells that are exactly "0" or "1" are
        // replaced. Any other value stays as it is.
        for (int i = 0; i < pageData.m_pDwRect.length; i++) {
            if (pageData.m_pDwRect[i][cancelIndex].equals("0")) {
                pageData.m_pDwRect[i][cancelIndex] = "不可撤";
            } else if (pageData.m_pDwRect[i][cancelIndex].equals("1")) {
                pageData.m_pDwRect[i][cancelIndex] = "可撤";
            }
        }
        return true;
    }

    private boolean getDoPageEntrust(Req req) throws Exception {
        if (req.errorMsg != null && req.errorMsg.length() > 0) {
            if (pageData.m_nPageType == 2139) {
                // The hint is appended only for page 2139 with QuanShangID 3800.
                if (Rc.cfg.QuanShangID == 3800) {
                    req.errorMsg += "\r\n请前往调拨流水菜单查看";
                }
            }
            startDialog(902, "", req.errorMsg, 1);
            return true;
        }

        // Any exception from queryParse is dropped, so this handler returns true whenever there is
        // no error message.
        try {
            this.queryParse(req);
        } catch (Exception e) {

        }

        return true;
    }

    private boolean getGgqqQuery(Req req) throws Exception {
        // The index comes from "stockcodeindex" if present, otherwise from "stockcode", otherwise
        // it is -1.
        stockIndex = req.Ans.GetInt("stockcodeindex", req.Ans.GetInt("stockcode", -1));
        wtaccounttypeindex = req.Ans.GetInt("wtaccounttypeindex", -1);
        yingkuiIndex = req.Ans.GetInt("fdykindex", -1);
        // Records the parsed indices as "\r\nkey=value" lines.
        pageData.m_sIndexString = "\r\nstockIndex=" + stockIndex + "\r\nwtaccounttypeindex=" + wtaccounttypeindex;

        return this.queryParse(req);
    }

    private boolean getGgqqDrawQuery(Req req) throws Exception {
        contractIndex = req.Ans.GetInt("ORDERID", -1);
        m_nFundAccountIndex = req.Ans.GetInt("fundaccount", -1);
        m_nUserCodeIndex = req.Ans.GetInt("usercode", -1);
        m_nKHBranchIndex = req.Ans.GetInt("khbranch", -1);
        accountIndex = req.Ans.GetInt("account", -1);
        accountTypeIndex = req.Ans.GetInt("WTAccountType", -1);
        pageData.m_sIndexString = "\r\ncontactindex=" + contractIndex + "\r\nm_nFundAccountIndex=" + m_nFundAccountIndex + "\r\nm_nUserCodeIndex=" + m_nUserCodeIndex
                + "\r\naccountIndex=" + accountIndex + "\r\nm_nKHBranchIndex=" + m_nKHBranchIndex
                + "\r\naccountTypeIndex=" + accountTypeIndex;
        return this.queryParse(req);
    }

    /**
     * This builder and the ones below log and absorb any exception from building the request, and
     * they always return null.
     */
    private byte[] SetBJHGSequelStop(Req req, int nPageType) throws Exception {
        try {
            req.addFunction();
            req.SetString("StockCode", "");
            // Page 3508 does not send identity_type or WTAccount.
            if (nPageType != 3508) {
                req.SetString("identity_type", "");
                req.SetString("WTAccount", "");
            }

            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }

        return null;
    }

    private byte[] SetBJHGWTWithDrawCom(Req req) throws Exception {
        try {
            req.addFunction();

            // m_nSelIndex counts data rows only, so the +1 skips the header row.
            req.SetString("ContactID", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
            if (pageData.m_nPageType == 3502) {
                req.SetString("BEGINDATE", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
            } else if (pageData.m_nPageType == 3510) {
                String szWTAccount, szWTAccountType;

                szWTAccount = Rc.curAccount.account;
                szWTAccountType = Rc.curAccount.Type;
                req.SetString("WTACCOUNT", szWTAccount);
                req.SetString("WTACCOUNTTYPE", szWTAccountType);

                // Under protocol 2013 the date is its own field. Otherwise it travels inside
                // HsString as "\r\nENTRUSTDATE=<date>\r\n".
                if (Rc.m_bProtocol2013) {
                    req.SetString("ENTRUSTDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
                } else {
                    String hsstr = "\r\nENTRUSTDATE=" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex] + "\r\n";
                    req.SetString("HsString", hsstr);
                }
            } else if (pageData.m_nPageType == 3511 || pageData.m_nPageType == 3512) {
                String szDirection = "0";
                // For QuanShangID 1600 and 1602, Direction is "0" even on page 3512.
                if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1600) {
                    szDirection = "0";
                    req.SetString("Direction", szDirection);
                } else {
                    if (pageData.m_nPageType == 3511) {
                        szDirection = "0";
                    } else if (pageData.m_nPageType == 3512) {
                        szDirection = "1";
                    }
                    req.SetString("Direction", szDirection);
                }

                req.SetString("BEGINDATE", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
            } else if (pageData.m_nPageType == 3503 && (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1600)) {
                req.SetString("Direction", "1");
            }
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }

        return null;
    }

    private byte[] SetBJHGExtChange(Req req) throws Exception {
        try {
            req.addFunction();

            req.SetString("ContactID", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
            req.SetString("Direction", "1");
            req.SetString("BEGINDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
            req.SetString("ENDNDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][EndDateIndex]);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] SetBJHGWTQuery(Req req, int nPageType) throws Exception {
        try {
            req.addFunction();

            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);

            switch (nPageType) {
                default:
                    break;

                case 3503: {
                    // Here page 3503 uses Direction "0" for the same two IDs, which is the
                    // opposite of the withdraw request.
                    if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                        req.SetString("Direction", "0");
                    }
                }
                break;

                case 3509: {
                    if (Rc.cfg.QuanShangID == 1600) {
                        req.SetString("Direction", "1");
                    }
                }
                break;
                case 3516: {
                    // Page 3516 sends empty account fields instead of leaving them out.
                    req.SetString("WTACCOUNT", "");
                    req.SetString("WTACCOUNTTYPE", "");

                }
                break;
            }
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] SetBJHGHisWTQuery(Req req) throws Exception {
        try {
            req.addFunction();

            req.SetString("BEGINDATE", pageData.m_sBeginDate);
            req.SetString("ENDDATE", pageData.m_sEndData);
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setTradeZrt_YuYueHeYueShengQinZhanQi(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("ContactID", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setTradeZrt_YuYueHeYueChaXun(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("Direction", TztDealPassParam.GetParam("PARAM_ZRT_ZANQIHEYUESETTING", false));
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setTradeZrt_YuYueBiaoDiXinXiChaXun(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StockCode", TztDealPassParam.GetParam("PARAM_ZRT_STOCKCODESETTING", false));
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
        try {
            req.addFunction();
            // Action 7113 does not send the account.
            if (req.action != 7113) {
                req.SetString("account", Rc.curRZRQAccount.account);
            }
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setRZRQ_InquireWeiTuo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
            req.SetString("direction", "1");
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    // 融资融券委托查询
    private byte[] setRZRQ_InquireEntrustDate(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

}
