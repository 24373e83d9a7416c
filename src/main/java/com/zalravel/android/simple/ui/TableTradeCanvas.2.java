package com.zalravel.android.simple.ui;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Trade record table whose button handlers check the selected row and open confirmation dialogs.
 * Row 0 of d.m_pDwRect holds the headers, so the selected data row is d.m_nSelIndex + 1. Column
 * indexes start at -1, meaning "not resolved yet".
 */
public class TableTradeCanvas extends TableBase {

    public int m_iJJDMIndex = -1;
    public int accountIndex = -1;
    public int contractIndex = -1;
    public int banknameIndex = -1;
    public int DateIndex = -1;
    public int AmountIndex = -1;
    public int accountTypeIndex = -1;
    public int fundCodeIndex = -1;
    public int fundNameIndex = -1;
    public int priceIndex = -1;
    public int m_nFundAccountIndex = -1; //资产账户
    public int m_nUserCodeIndex = -1;//客户代码


    //取消预约取款

    public void onButtonYuYueQuKuanCancel() {
        if (!isCanDealItem() || d.m_nSelIndex == -1) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }


        // Both DateIndex and contractIndex must fall inside the selected row before the text is
        // built; if either does not, the method returns without any dialog.
        if (DateIndex >= 0 && DateIndex < d.m_pDwRect[d.m_nSelIndex + 1].length) {

            if (contractIndex >= 0 && contractIndex < d.m_pDwRect[d.m_nSelIndex + 1].length) {
                // '取消预约取款
                String strInfo = String.format("流水号：%s\r\n发生日期:%s\r\n\r\n确认取消预约取款?",
                        d.m_pDwRect[d.m_nSelIndex + 1][contractIndex],
                        d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
                startDialog(4475, "确认信息", strInfo, 0);
            }
        }
    }

    public void onButtonOrderCancel() {
        // For QuanShangID 2700 and 2702 the drawindex lookup, the selection check and the
        // cancel-flag check are all skipped, and the confirmation is built straight away.
        if (Rc.cfg.QuanShangID != 2700
                && Rc.cfg.QuanShangID != 2702) {
            if (cancelIndex < 0) {
                // The current value is passed as the default, so the index stays -1 when
                // d.m_sIndexString has no "drawindex" entry.
                cancelIndex = record.GetIntValueByName(d.m_sIndexString, "drawindex", cancelIndex);
            }
            //'可否撤单
            if (!isCanDealItem() || d.m_nSelIndex == -1) {
                startDialog(901, "", "没有可撤委托!", 3);
                return;
            }

            if (cancelIndex >= 0) {
                // A cell reading "不可撤", "否" or "0" in the cancel-flag column marks the order as
                // not cancellable, and the dialog ends the action.
                if (((d.m_pDwRect != null)
                        && (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")))
                        || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否"))
                        || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                    //'该委托不可撤
                    startDialog(901, "", "该委托不可撤!", 1);
                    return;
                }

            }
        }
        if (accountIndex < 0) {
            accountIndex = record.GetIntValueByName(d.m_sIndexString, "accountindex", accountIndex);
        }
        if (contractIndex < 0) {
            contractIndex = record.GetIntValueByName(d.m_sIndexString, "contactindex", contractIndex);
        }


        String strinfo = "";
        try {
            if (accountIndex >= 0) {
                strinfo += "撤单确认信息\r\n股东账号：" + d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + "\r\n";
            }
            if (stockIndex >= 0) {
                strinfo += "股票代码：" + d.m_pDwRect[d.m_nSelIndex + 1][stockIndex] + "\r\n";
            }


            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }


        startDialog(2105, "撤单确认信息", strinfo, 0);

    }

    public void onButtonGgqqOrderCancel() {
        if (cancelIndex < 0) {
            cancelIndex = record.GetIntValueByName(d.m_sIndexString, "drawindex", cancelIndex);
        }
        //'可否撤单
        if (!isCanDealItem() || d.m_nSelIndex == -1) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }

        if (cancelIndex >= 0) {
            if (((d.m_pDwRect != null)
                    && (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                //'该委托不可撤
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }

        if (contractIndex < 0) {
            contractIndex = record.GetIntValueByName(d.m_sIndexString, "contactindex", contractIndex);
        }

        if (m_nFundAccountIndex < 0) {
            m_nFundAccountIndex = record.GetIntValueByName(d.m_sIndexString, "m_nFundAccountIndex", m_nFundAccountIndex);
        }

        if (m_nUserCodeIndex < 0) {
            m_nUserCodeIndex = record.GetIntValueByName(d.m_sIndexString, "m_nUserCodeIndex", m_nUserCodeIndex);
        }

        String strinfo = "";
        try {
            if (contractIndex >= 0) {
                strinfo += "撤单确认信息\r\n合同序号：" + d.m_pDwRect[d.m_nSelIndex + 1][contractIndex] + "\r\n";
            }

            // Fund account and user code lines are left out when their cells are empty.
            if (m_nFundAccountIndex >= 0 && !Pub.IsStringEmpty(d.m_pDwRect[d.m_nSelIndex + 1][m_nFundAccountIndex])) {
                strinfo += "资产账户：" + d.m_pDwRect[d.m_nSelIndex + 1][m_nFundAccountIndex] + "\r\n";
            }
            if (m_nUserCodeIndex >= 0 && !Pub.IsStringEmpty(d.m_pDwRect[d.m_nSelIndex + 1][m_nUserCodeIndex])) {
                strinfo += "客户代码：" + d.m_pDwRect[d.m_nSelIndex + 1][m_nUserCodeIndex] + "\r\n";
            }

            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }
        startDialog(2105, "撤单确认信息", strinfo, 0);


    }

    private void onButtonHtscHuoBiWithDraw() {

        if (cancelIndex < 0) {
            cancelIndex = record.GetIntValueByName(d.m_sIndexString, "drawindex", cancelIndex);
        }

        if (!isCanDealItem() || d.m_nSelIndex == -1) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }

        if (cancelIndex >= 0) {
            if (((d.m_pDwRect != null)
                    && (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))) {

                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }

        if (accountIndex < 0) {
            accountIndex = record.GetIntValueByName(d.m_sIndexString, "accountindex", accountIndex);
        }
        if (contractIndex < 0) {
            contractIndex = record.GetIntValueByName(d.m_sIndexString, "contactindex", contractIndex);
        }
        //''股东账号，股票代码，合同序号
        if ((accountIndex < 0) || (stockIndex < 0) || (accountTypeIndex < 0) || (contractIndex < 0)) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        // Taking the largest of the four indexes bounds all of them with one comparison; for
        // example indexes 2, 5, 3 and 7 against a row of length 7 give max 7 >= 7, so the cancel
        // is refused.
        if (Math.max(accountIndex, Math.max(stockIndex, Math.max(accountTypeIndex, contractIndex))) >= d.m_pDwRect[d.m_nSelIndex + 1].length) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        String strinfo = "";

        try {

            strinfo += "是否同意发出该笔撤单?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        startDialog(2105, "撤单确认信息", strinfo, 0);


    }

    public void onButtonTRADEETF_WTWITHDRAW() {
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }
        if (cancelIndex >= 0) {
            if ((d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null) && d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null) && d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否")
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null) && d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0")) {
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }
        String strinfo = "";
        try {
            // accountIndex is read without a check; while it is still -1 the access throws, and
            // the catch shows the parameter error instead.
            strinfo = "撤单确认信息\r\n" +
                    "股东账号：" + d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + "\r\n";
            if (fundCodeIndex >= 0) {
                strinfo += "基金代码：" + d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex] + "\r\n";
            }
            if (fundNameIndex >= 0) {
                strinfo += "基金名称：" + d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex] + "\r\n";
            }
            if (priceIndex >= 0) {
                strinfo += "委托价格：" + d.m_pDwRect[d.m_nSelIndex + 1][priceIndex] + "\r\n";
            }
            if (AmountIndex >= 0) {
                strinfo += "委托数量：" + d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex] + "\r\n";
            }
            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        startDialog(2105, "撤单确认信息", strinfo, 0);
    }

    public void onYiJianButton() {
        final EditText YiJianEditText = new EditText(getContext());
        // The field accepts digits and a decimal point only.
        YiJianEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请输入基金金额");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(YiJianEditText);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A length above 1 means there is at least one data row after the header
                        // row.
                        if ((d.m_pDwRect != null) && (d.m_pDwRect.length > 1)) {
                            switch (d.m_nPageType) {
                                case 2613:
                                    // Page 2613 keeps the entered amount in the last column of the
                                    // selected row, and page 2614 keeps it in the m_iShuHuiIndex
                                    // column. Other page types change no cell.
                                    d.m_pDwRect[d.m_nSelIndex + 1][d.m_pDwRect[0].length - 1] = "" + YiJianEditText.getText();
                                    break;
                                case 2614:
                                    d.m_pDwRect[d.m_nSelIndex + 1][m_iShuHuiIndex] = "" + YiJianEditText.getText();
                                    break;

                            }
                            String strData = "";
                            // Every data row is joined as "code,amount;". Two rows with codes X
                            // and Y holding 100 and 200 give "X,100;Y,200;". Page types other than
                            // 2613 and 2614 leave strData empty, but it is still stored.
                            for (int i = 1; i < d.m_pDwRect.length; i++) {
                                switch (d.m_nPageType) {
                                    case 2613:
                                        strData += d.m_pDwRect[i][m_iJJDMIndex] + "," + d.m_pDwRect[i][d.m_pDwRect[0].length - 1] + ";";
                                        break;
                                    case 2614:
                                        strData += d.m_pDwRect[i][m_iJJDMIndex] + "," + d.m_pDwRect[i][m_iShuHuiIndex] + ";";
                                        break;

                                }
                            }
                            TztDealPassParam.SetParam("PARAM_YIJIAN_ZHUHESHUJU", strData);
                            repaint();
                        }

                    }
                });

        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void onBJHGButtonStop() {
        // Unresolved contract or date columns end the action silently, with no dialog.
        if ((contractIndex < 0) || (DateIndex < 0)) {
            return;
        }
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 1);
            return;
        }
        // The page type itself serves as the dialog id.
        startDialog(d.m_nPageType, "终止确认信息", "您确定对所选证券进行终止处理吗？", 0);
    }

    /**
     * Only the two column indexes are checked here; no selection check is made before the dialog
     * opens.
     */
    public void onBJHGButtonGouHui() {
        if ((contractIndex < 0) || (DateIndex < 0)) {
            return;
        }
        startDialog(d.m_nPageType, "购回确认信息", "您确定对所选证券进行提前回购处理吗？", 0);
    }

    public void onBJHGButtonOrderCancel() {
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }
        if (cancelIndex >= 0) {
            if ((d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤"))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }
        startDialog(d.m_nPageType, "撤单确认信息", "您确定对所选证券进行撤单处理吗？", 0);
    }

    public void GoToOrderCancel() {
        // m_bDataPrepared is set before createReq(false) runs, so the request is built with the
        // flag already true.
        m_bDataPrepared = true;
        createReq(false);
    }

    public void GoToDingTouXiaoHu() {
        m_bDataPrepared = true;
        createReq(false);
    }

    public void onButtonFundOrderCancel() {
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 1);
            return;
        }


        if (cancelIndex >= 0) {
            if ((d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤"))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                //'该委托不可撤
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }

        String strinfo = "";
        try {
            strinfo = "撤单确认信息\r\n";
            if (stocknameIndex >= 0) {
                // This assignment restarts the text so the stock name line comes right after the
                // title. The labels come from header row 0, not fixed text.
                strinfo = "撤单确认信息\r\n" +
                        d.m_pDwRect[0][stocknameIndex] + "：" + d.m_pDwRect[d.m_nSelIndex + 1][stocknameIndex] + "\r\n";
            }

            if (stockIndex >= 0) {
                strinfo += d.m_pDwRect[0][stockIndex] + "：" + d.m_pDwRect[d.m_nSelIndex + 1][stockIndex] + "\r\n";
            }

            if (AmountIndex >= 0) {
                strinfo += d.m_pDwRect[0][AmountIndex] + "：" + d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex] + "\r\n";
            }

            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {

            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        // Page types are grouped onto shared dialog ids 2519, 4256 and 4458. In the default
        // branch, QuanShangID 1600 and 1602 get a dialog only on page 3509, and any other broker
        // only on pages 20051 or 20052. All other cases show nothing.
        switch (d.m_nPageType) {
            case 2519:
            case 2522:
            case 4226:
            case 4224:
            case 4719:
            case 4716:
            case 13452:

                startDialog(2519, "撤单确认信息", strinfo, 0);
                break;

            case 4256:
            case 4255:

                startDialog(4256, "撤单确认信息", strinfo, 0);
                break;
            case 4458:
            case 4462:
                //            '基金撤单
                startDialog(4458, "撤单确认信息", strinfo, 0);
                break;
            default:
                if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602)) {
                    if (d.m_nPageType == 3509) {
                        startDialog(d.m_nPageType, "撤单确认信息", strinfo, 0);
                    }
                } else if (d.m_nPageType == 20051 || d.m_nPageType == 20052) {
                    startDialog(d.m_nPageType, "撤单确认信息", strinfo, 0);
                }
                break;
        }


    }

    public void onButtonMultCollection() {
        if (isCanDealItem() && (accountIndex >= 0)
                && ((banknameIndex >= 0) || (Rc.cfg.QuanShangID == 1900) || (Rc.cfg.QuanShangID == 3500) || (Rc.cfg.QuanShangID == 3800))) {
            String strinfo = "资金归集确认信息\r\n";
            if (accountIndex >= 0) {
                // The first data row is always used here, not the selected row. The labels come
                // from header row 0.
                strinfo = "资金归集确认信息\r\n" + d.m_pDwRect[0][accountIndex] + "：" + d.m_pDwRect[1][accountIndex] + "\r\n";
            }
            if (banknameIndex >= 0) {
                strinfo += d.m_pDwRect[0][banknameIndex] + "：" + d.m_pDwRect[1][banknameIndex] + "\r\n";
            }

            strinfo += "是否同意发出该笔资金归集委托?";
            startDialog(2139, "确认信息", strinfo, 0);
        } else {
            startDialog(901, "", "资金归集参数错误!", 1);
        }
    }

    public void GoToDoCollection() {
        m_bDataPrepared = true;
        createReq(false);
    }

    public void GoToFundOrderCancel() {
        m_bDataPrepared = true;
        createReq(false);
    }
}
