package com.zalravel.android.simple.layout.tradelayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Rc;
import java.util.LinkedList;

/**
 * Fund trade screen that shares one handler across subscription, purchase, redemption, conversion
 * and dividend pages, choosing view tags by page type.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
    private String[][] m_AyAccountList;
    /**
     * Row 0 is a header, and data rows start at 1.
     */
    public String[][] m_AyDealInfo;
    /**
     * Column indices into m_AyDealInfo rows are -1 when absent. Every read checks the range and
     * falls back to a default instead of throwing.
     */
    public int m_nStockIndex = -1;
    public int m_nStockNameIndex = -1;
    public int m_nFundStateIndex = -1;
    public int m_nPriceIndex = -1;
    public int m_nCompanyIndex = -1;
    public int m_nCompanyNameIndex = -1;
    public String m_sCurFundCode = "";
    public String m_sCurFundName = "";
    private String m_sCurPrice = "";
    public String m_sCurComnpanName = "";
    private String m_sUsablePrice = "";
    public String m_sCurCompanyNum = "";
    //特殊标示
    public String m_sReqTypeWithViewTag = "";

    /**
     * -1 means no fund has been picked from m_AyCanDoFundCodeList.
     */
    public int m_nSelCanDoFundCodeIndex = -1;
    public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<>();
    public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<>();
    @Override
    public void doDealAfterGetData(Req req) {
        final int nType = req.action;

        if (nType == 145 || nType == 666
                || ((Rc.cfg.m_nGuiTaiType == 2) && nType == 116)) {
            // Row 0 of m_AyDealInfo is skipped as a header, so a response holding only that row
            // updates no fields at all.
            if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
                String sUsable = m_sUsablePrice;
                String sJJMC = "";
                String sJJZT = "";
                String sJJJZ = "";
                if (pageData.m_nPageType == 2503 || pageData.m_nPageType == 4254) //基金-赎回
                {
                    // usable amount is only shown when the current fund code is found in the deal data
                    sUsable = "";
                    // Only redemption pages search every data row for the current fund code. The
                    // first matching row wins. If no row matches, every field is shown empty,
                    // including the usable amount.
                    for (int i = 1; i < m_AyDealInfo.length; i++) {
                        if (m_nStockIndex >= 0
                                && m_nStockIndex < m_AyDealInfo[i].length
                                && m_AyDealInfo[i][m_nStockIndex].equals(m_sCurFundCode)) {
                            sJJMC = (m_nStockNameIndex >= 0
                                    && m_nStockNameIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nStockNameIndex] : "");
                            // Here a missing state column shows "正常", while the non-redemption
                            // branch shows an empty state instead.
                            sJJZT = (m_nFundStateIndex >= 0 && m_nFundStateIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nFundStateIndex] : "正常");
                            sJJJZ = (m_nPriceIndex >= 0
                                    && m_nPriceIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nPriceIndex] : "");
                            m_sCurComnpanName = (m_nCompanyNameIndex >= 0
                                    && m_nCompanyNameIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nCompanyNameIndex] : "");
                            m_sCurCompanyNum = (m_nCompanyIndex >= 0
                                    && m_nCompanyIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nCompanyIndex] : "");
                            if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                                // Entries in the can-do list must match exactly the form "(" +
                                // code + ")" + name. For example, code 000001 and name ABC give
                                // "(000001)ABC". If the name column is missing, the name is empty,
                                // so only an entry reading "(000001)" would match.
                                int nSel = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + sJJMC);
                                if (nSel >= 0) {
                                    m_nSelCanDoFundCodeIndex = nSel;
                                    // This path passes 0, while a selection made in the dialog
                                    // passes 1.
                                    setCanDoFundData(0);
                                }
                            }
                            // The usable amount is restored only when a row matched, so an unknown
                            // fund never shows a leftover amount.
                            sUsable = m_sUsablePrice;
                            break;
                        }
                    }
                } else {
                    // Pages other than redemption take row 1 as the fund without checking its code
                    // against m_sCurFundCode.
                    sJJMC = (m_nStockNameIndex >= 0
                            && m_nStockNameIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nStockNameIndex] : "");
                    sJJZT = (m_nFundStateIndex >= 0
                            && m_nFundStateIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nFundStateIndex] : "");
                    sJJJZ = (m_nPriceIndex >= 0
                            && m_nPriceIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nPriceIndex] : "");
                    m_sCurComnpanName = (m_nCompanyNameIndex >= 0
                            && m_nCompanyNameIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nCompanyNameIndex] : "");
                    m_sCurCompanyNum = (m_nCompanyIndex >= 0
                            && m_nCompanyIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nCompanyIndex] : "");
                    if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                        int nSel = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + sJJMC);
                        if (nSel >= 0) {
                            m_nSelCanDoFundCodeIndex = nSel;
                            setCanDoFundData(0);
                        }
                    }
                }
                // Paired page types write to the same view tags: 2501/4252 subscription, 2502/4253
                // purchase, 2503/4254 redemption.
                switch (pageData.m_nPageType) {
                    case 2501:
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 4252:
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjjingzhi"), 2, sJJJZ);
                        break;
                    // Only 2502 also blanks the fee field; 4253 shares the other tags but leaves
                    // the fee as it is.
                    case 2502:
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, "");
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 4253:
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, sJJJZ);
                        break;

                    case 2503:
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_keyongfene"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 4254:
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_keyongfene"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 2517:
                        DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 2, "");
                        break;
                    default:
                        break;
                }
            }
        } else if (nType == 150 || nType == 151) {

            String sZHDM = "";
            String sZJKY = "";
            // The account row must have at least two columns. Column 0 is the account and column 2
            // the available funds. With exactly two columns the funds stay empty.
            if (m_AyAccountList != null && m_AyAccountList.length > 0 && m_AyAccountList[0].length >= 2) {
                sZHDM = m_AyAccountList[0][0];
                sZJKY = m_AyAccountList[0].length > 2 ? m_AyAccountList[0][2] : "";
            }
            switch (pageData.m_nPageType) {
                case 2504:
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjjingzhi"), 2, m_sCurPrice);
                    break;
                case 2505:
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjjingzhi"), 2, m_sCurPrice);
                    break;
                case 2506:

                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjname"), 2, m_sCurFundName);
                    // Redemption pages show the account's available funds here instead of
                    // m_sUsablePrice.
                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_keyongjine"), 2, sZJKY);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjjingzhi"), 2, m_sCurPrice);
                    break;
                case 12725:
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjjingzhi"), 2, m_sCurPrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), 2, sZJKY);
                    break;
                case 12726:
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjjingzhi"), 2, m_sCurPrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_useable"), 2, sZJKY);
                    break;
                case 12727:
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine"), 2, sZJKY);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjjingzhi"), 2, m_sCurPrice);
                    break;
                default:
                    break;
            }
            // The price is reset after every 150/151 response, whatever the page type, so it is
            // shown at most once per value.
            m_sCurPrice = "";
        } else {
            // The branches are tried in order and the first tag that matches wins. Each tag opens
            // the picker with its own title.
            if ((m_sReqTypeWithViewTag.length() > "tradefund_rengou_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou")) {
                showDialogWithCanDoFund("可认购基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_shengou_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou")) {
                showDialogWithCanDoFund("可申购基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_shuhui_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou")) {
                showDialogWithCanDoFund("可赎回基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_kaihu_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname")) {
                showDialogWithCanDoFund("可开户基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_fenhong_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong")) {
                // The dividend picker is not shown when the response action is 149, even though
                // the tag matches.
                if (nType != 149) {
                    showDialogWithCanDoFund("可分红基金");
                }
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_zhuanhuan_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan")) {
                showDialogWithCanDoFund("可转换基金");
            } else if (nType == 143) {
                DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), 2, "");
            } else if (!m_sReqTypeWithViewTag.equals("")) {
                m_sReqTypeWithViewTag.equals("");
            }
        }
        //
        switch (nType) {
            case 139:
            case 140:
            case 142:
            case 143:
            case 144:
            case 146:
            case 147:
            case 148:
            case 153:
                TztDealSysView.ClearDataWithView(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void DealDialogAction(int itemID, int itemIdx, String itemCaption) {

        // 901 is ignored before any other check, including itemIdx.
        if (itemID == 901) {
            return;
        }
        if (itemID == 909) {
            m_nSelCanDoFundCodeIndex = itemIdx;
            setCanDoFundData(1);
        } else if (itemID == 907) {
            // The fee row's column 1 is what is shown, and the index is kept in m_nSelectIndex2.
            if (m_AyCanFundPayList != null && m_AyCanFundPayList.size() > itemIdx) {
                m_nSelectIndex2 = itemIdx;
                DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, m_AyCanFundPayList.get(m_nSelectIndex2)[1]);
            }
        } else if (itemIdx == 23) {
            if (itemID != 189) {
                if (itemID == 5310) {
                    FundTrade();
                } else if (itemID == 6030) {
                    GoToFundTrade();
                } else if (itemID == 2501 || itemID == 2502) {
                    // For pages 2501 and 2502, when m_nGuiTaiType is 2 and QuanShangID is not
                    // 3800, a background 5310 request is sent instead of trading at once. A later
                    // dialog result with itemID 5310 goes straight to FundTrade.
                    if (Rc.cfg.QuanShangID != 3800 && Rc.cfg.m_nGuiTaiType == 2) {
                        Req req = new Req(5310, 1, this);
                        req.IsBg = true;
                        req.sendData();
                    } else {
                        FundTrade();
                    }
                } else if (itemID == 2527
                        || itemID == 2537
                        || itemID == 2516
                        || itemID == 2517
                        || itemID == 4260
                        || itemID == 4261
                        || itemID == 2503
                        || itemID == 2504
                        || itemID == 2505
                        || itemID == 2506
                        || itemID == 4252
                        || itemID == 4253
                        || itemID == 4254
                        || itemID == 12725
                        || itemID == 12726
                        || itemID == 12727) {
                    FundTrade();
                }
            } else {
                ChangePage(2150, true);
            }
        }
    }

    //基金交易行为
    public void FundTrade() {

        // The tag is cleared before submitting, so the trade response falls through every picker
        // branch and cannot reopen a fund selection dialog.
        m_sReqTypeWithViewTag = "";
        m_bHaveSending = true;
        //
        Req req = null;
        //
        switch (pageData.m_nPageType) {
            case 2516:
            case 4260: {
                req = new Req(142, 1, this);
            }
            break;

            case 2517: {
                req = new Req(143, 1, this);
            }
            break;

            case 2527:
            case 2537:
            case 4261: {
                req = new Req(153, 1, this);
            }
            break;

            case 2501:
            case 4252: {
                req = new Req(144, 1, this);
            }
            break;
            case 2502:
            case 4253: {
                req = new Req(139, 1, this);
            }
            break;
            case 2503:
            case 4254: {
                req = new Req(140, 1, this);
            }
            break;
            case 2504:
            case 12725: {
                req = new Req(146, 1, this);
            }
            break;
            case 2505: {
                req = new Req(147, 1, this);
            }
            break;
            case 2506: {
                req = new Req(148, 1, this);
            }
            break;
            case 12726: {
                req = new Req(6033, 1, this);
            }
            break;
            case 12727: {
                req = new Req(6034, 1, this);
            }
            break;
        }
        if (req != null) {
            // The trade is sent in the foreground, unlike the background 5310 request.
            req.IsBg = false;
            req.sendData();
        }
    }

}
