/*
 * Runs a form page for placing a buy order on a product that is looked up by its code. It lays out
 * rows of labels and fields, sends request actions 380, 381 and 382 through Req, and fills the
 * rows from the answers. setData writes the request fields for each action, and getData reads each
 * answer, dispatching on the same action numbers. A typed or passed-in code (m_sStockCode)
 * triggers a 380 lookup; the matching row's columns go into m_AyGridCodeData and are then shown.
 * After the 1104 button and the confirmation dialog, m_bDataPrepared is set just long enough for
 * createReq to send 382. Several branches depend on Rc.cfg.QuanShangID being 1600, 1602, 2200 or
 * 2201.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TztTradeBJHGBuy extends LayoutBase implements TradeInterface {
    /**
     * Selects what createReq sends: false means a lookup (380, or 381 when no code is set), true
     * means the order (382). DealDialogAction sets it true only around one createReq call; the
     * code watcher and SetReqStockCode reset it to false.
     */
    private boolean m_bDataPrepared = false;
    private ImageView mImgStockCodeQuery;
    private LinearLayout mLayoutCanMoney;
    private LinearLayout mLayoutMinBuyMoney;
    private LinearLayout mLayoutStockCode;
    private LinearLayout mLayoutStockName;
    private LinearLayout mLayoutStopYearRate;
    private LinearLayout mLayoutTimeLimit;
    private LinearLayout mLayoutTradeDecimal;
    private LinearLayout mLayoutWTMoney;
    private LinearLayout mLayoutYearRate;
    private LinearLayout mLayoutStopDate;
    private LinearLayout mLayoutWeiYongEDu;
    private tztEditText mEditStockCodeValue;
    private TextView mTextCanMoneyLable;
    private TextView mTextCanMoneyValue;
    private TextView mTextMinBuyMoneyDecmal;
    private TextView mTextMinBuyMoneyLable;
    private TextView mTextMinBuyMoneyValue;
    private TextView mTextStockCodeLable;
    private TextView mTextStockNameLable;
    private TextView mTextStockNameValue;
    private TextView mTextStopYearRateDecimal;
    private TextView mTextStopYearRateLable;
    private TextView mTextStopYearRateValue;
    private TextView mTextTimeLimitDecimal;
    private TextView mTextTimeLimitLable;
    private TextView mTextTimeLimitValue;
    private TextView mTextTradeDecimalDecimal;
    private TextView mTextTradeDecimalLable;
    private TextView mTextTradeDecimalValue;
    private TextView mTextWTMoneyLable;
    private TextView mTextWeiYongEDuLable;
    private TextView mTextWeiYongEDuValue;
    private TextView mTextYearRateDecimal;
    private TextView mTextYearRateLable;
    private TextView mTextYearRateValue;
    private tztEditText mEditWTMoneyValue;
    private CheckBox mCheckBoxStopDate;
    private TextView mTextWTMoneyDecima;
    /**
     * Code used for the lookup and for the order. It is set from the passed parameter
     * (constructor, SetReqStockCode), from the code field (watcher, GoToTradeInfo), and cleared by
     * ClearTradeData.
     */
    private String m_sStockCode = "";
    /**
     * Amount text taken from mEditWTMoneyValue in GoToTradeInfo and sent as "Volume" with action
     * 382.
     */
    private String m_sVolume = "";
    /**
     * Column positions inside each answer row, read from the 380 answer by GetStockQueryData. A
     * value of -1 means the answer named no such column. The same numbers are the keys of
     * m_AyGridCodeData.
     */
    private int m_nStockCodeIndex = -1;
    private int m_nStockNameIndex = -1;
    private int m_nHGQXIndex = -1;
    private int m_nDQNSYLIndex = -1;
    private int m_nProgHNSYLIndex = -1;
    private int m_nZXMRJEIndex = -1;
    private int m_nJYZGJEIndex = -1;
    private int m_nJYDWIndex = -1;
    private int m_nKYEDIndex = -1;
    private int m_nStatusIndex = -1;
    private int m_nNoDrawFirstColIndex = -1;
    private int m_nAccountTypeIndex = -1;
    /**
     * PutDataMap sets this to 0 when it adds a row; the reset paths set it back to -1.
     */
    protected int m_nSelStockQueryDataIndex = -1;
    /**
     * Rows from the 380 answer whose code is not m_sStockCode, each kept as the parsed String[]
     * itself.
     */
    private LinkedList<String[]> m_AyGridStockQueryData = new LinkedList<>();
    protected int m_nSelCodeDataIndex = -1;
    /**
     * Values of the row whose code equals m_sStockCode, keyed by column index. If several rows
     * match, later rows overwrite the values of earlier ones.
     */
    private Map<Integer, String> m_AyGridCodeData = new HashMap<>();
    /**
     * Account type sent with 382. SetBuyGoTo fills it from the matched row or from
     * Rc.curAccount.Type; the clear methods reset it to empty.
     */
    private String m_sAccountType = "";
    /**
     * Balance text from the "answerno" field of the 381 answer. An empty answer leaves the
     * previous value in place.
     */
    private String m_sCanUseMoney = "";
    /**
     * End date packed as year * 10000 + (0-based month + 1) * 100 + day, so month index 2 and day
     * 5 give year * 10000 + 305. It is sent as "EndDate" only while the checkbox is checked.
     */
    private long m_beginDay = 0L;
    private TextView mTextTitle;

    /**
     * Date currently shown in mTextStopDate, with a 0-based month as Calendar and DatePicker use.
     * Only the picker changes it after onInit.
     */
    private int m_Year;
    private int m_Month;
    private int m_Day;
    private TextView mTextStopDate;

    /**
     * Date one year ahead, computed once in onInit. The picker always opens on this date, not on
     * the last picked one.
     */
    private int m_bYear;
    private int m_bMonth;
    private int m_bDay;
    /**
     * Label width in dp; record.Dip2Pix converts it to pixels for the label column.
     */
    private int m_nLableWidth = 140;

    /**
     * Only reads the passed code (GetParam with true) and the title here; the views come from
     * onInit, which createReq calls when the code row does not exist yet.
     */
    public TztTradeBJHGBuy(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect pRect) {
        super(context, pCallBack, pRect, nPageType, true);
        super.setGravity(Gravity.LEFT);
        this.pageData.m_nPageType = nPageType;
        this.m_sStockCode = TztDealPassParam.GetParam("PARAM_BJHGSTOCKCODE",true);
        setTitle();
    }

    /**
     * PARAM_TITLE wins when non-empty; otherwise the fixed buy title is used.
     */
    public void setTitle() {
        this.pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
        if (Pub.IsStringEmpty(this.pageData.m_sTitle)) {
            this.pageData.m_sTitle = "委托买入";
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        setTitle(this.pageData.m_sTitle, "", "");
    }

    /**
     * Sends 381 with IsBg off. The answer is stored by GetCanUseMoney and shown in the action-381
     * branch of doDealAfterGetData.
     */
    public void createReqKeYong() {
        m_bHaveSending = true;
        Req r = new Req(381, Req.TRADE, this);
        r.IsBg = false;
        r.sendData();
    }

    /**
     * Only page type 3501 builds a request; for any other type r stays null and nothing is sent.
     * Not prepared with a code gives 380; not prepared without a code gives 381 for IDs 1600/1602
     * and nothing otherwise; prepared gives 382.
     */
    public void createReq(boolean isBack) {
        m_bHaveSending = true;
        Req r = null;
        switch (pageData.m_nPageType) {
            case 3501:
                // Views are built lazily here because every answer writes into views that onInit
                // creates.
                if (!m_bDataPrepared) {
                    if (mLayoutStockCode == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(this.m_sStockCode)) {
                        r = new Req(380, Req.TRADE, this);
                        break;
                    } else {
                        // With no code, the base request goes out first. Only IDs 1600/1602 also
                        // ask for the balance; other IDs return before the common send below.
                        this.createReqWithoutLink();
                        if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
                            r = new Req(381, Req.TRADE, this);
                        }else {
                            return;
                        }
                    }
                } else {
                    // Retry is turned off only for 382, the request sent from the confirmation
                    // dialog.
                    r = new Req(382, Req.TRADE, this);
                    r.IsRetry = false;
                    break;
                }
                break;
        }

        if (r != null) {
            r.IsBg = isBack;
            r.sendData();
        }
        return;
    }

    /**
     * Runs the base background request first, then this page's own request with the same
     * background flag.
     */
    public void createBackReq(boolean isBack) {
        super.createBackReq(isBack);
        this.createReq(isBack);
    }

    /**
     * Synchronized, so answers are handled one at a time. Any action, known or not, still reaches
     * dealAfterGetData and repaint.
     */
    public synchronized void getData(Req r) throws Exception {
        switch (r.action) {
            case 380:
                GetStockQueryData(r);
                break;
            case 381:
                GetCanUseMoney(r);
                break;
            case 382:
                GetBuyGoTo(r);
                break;
        }
        dealAfterGetData(r);
        repaint();
    }

    /**
     * Shows the 382 answer's errorMsg in dialog 901; the form is reset afterwards in
     * doDealAfterGetData.
     */
    private void GetBuyGoTo(Req r) throws Exception {
        startDialog(901, "", r.errorMsg, 1);
    }

    /**
     * Only a non-empty "answerno" replaces m_sCanUseMoney, so an empty answer keeps the old
     * balance.
     */
    private void GetCanUseMoney(Req r) throws Exception {
        String sCanUseMoney = r.Ans.GetString("answerno");
        if (!Pub.IsStringEmpty(sCanUseMoney)) {
            this.m_sCanUseMoney = sCanUseMoney;
        }
    }

    /**
     * Moves stored answer data into the views. If no code is set and the lookup left unmatched
     * rows, nothing is filled. Otherwise a 381 answer updates only the balance row, and other
     * answers fill all rows from m_AyGridCodeData when it has entries. A 382 answer always ends
     * with a reset.
     */
    public void doDealAfterGetData(Req r) {
        int action = r.action;
        // No code plus unmatched rows means no single row to show, so filling is skipped.
        if (Pub.IsStringEmpty(this.m_sStockCode) && this.m_AyGridStockQueryData.size() > 0) {
        } else {
            if (action == 381) {
                if (!Pub.IsStringEmpty(this.m_sCanUseMoney)) {
                    if (mTextCanMoneyValue != null)
                        mTextCanMoneyValue.setText(this.m_sCanUseMoney);
                }
            } else if (this.m_AyGridCodeData.size() > 0) {
                // For IDs 1600/1602 the trade unit and end-date rows are left untouched. This
                // matches PutCodeData, which stores neither column in that mode.
                int nIsShowKeYong = 0;
                if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
                    nIsShowKeYong = 1;
                }
                String sStockCodeValue = this.m_AyGridCodeData.get(this.m_nStockCodeIndex);
                // Map.get returns null for any index that was never stored, including -1, and such
                // values are shown as empty text.
                String sStockNameValue = this.m_AyGridCodeData.get(this.m_nStockNameIndex);
                if (sStockNameValue == null) {
                    sStockNameValue = "";
                }
                mTextStockNameValue.setText(sStockNameValue);

                if(m_nKYEDIndex > -1){//可用余额
                    String sCanUseMoneyValue = this.m_AyGridCodeData.get(this.m_nKYEDIndex);
                    if (sCanUseMoneyValue == null ) {
                        sCanUseMoneyValue = "";
                    }
                    // For IDs 1600/1602 the row's balance column goes to the unused-quota row and
                    // the 381 balance goes to the balance row. Other IDs put the row's balance
                    // column in the balance row.
                    if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
                        mTextWeiYongEDuValue.setText(sCanUseMoneyValue);
                        if(!Pub.IsStringEmpty(this.m_sCanUseMoney)){
                            mTextCanMoneyValue.setText(this.m_sCanUseMoney);
                        }
                    }else{
                        mTextCanMoneyValue.setText(sCanUseMoneyValue);
                    }
                }

                String sZXMRJE = this.m_AyGridCodeData.get(this.m_nZXMRJEIndex);
                if (sZXMRJE == null) {
                    sZXMRJE = "";
                }
                // The minimum buy amount fills the amount field as a starting value and is also
                // shown in its own row.
                mEditWTMoneyValue.setText(sZXMRJE);
                mTextMinBuyMoneyValue.setText(sZXMRJE);

                String sHGQXIndex = this.m_AyGridCodeData.get(this.m_nHGQXIndex);
                if (sHGQXIndex == null) {
                    sHGQXIndex = "";
                }
                mTextTimeLimitValue.setText(sHGQXIndex);

                String sDqnsylIndex = this.m_AyGridCodeData.get(this.m_nDQNSYLIndex);
                if (sDqnsylIndex == null) {
                    sDqnsylIndex = "";
                }
                mTextYearRateValue.setText(sDqnsylIndex);

                String sProgHNSYLIndex = this.m_AyGridCodeData.get(this.m_nProgHNSYLIndex);
                if (sProgHNSYLIndex == null) {
                    sProgHNSYLIndex = "";
                }
                mTextStopYearRateValue.setText(sProgHNSYLIndex);
                if(nIsShowKeYong == 0){
                    String sJYDWIndex = this.m_AyGridCodeData.get(this.m_nJYDWIndex);
                    if (sJYDWIndex == null) {
                        sJYDWIndex = "";
                    }
                    mTextTradeDecimalValue.setText(sJYDWIndex);

                    // A first-column value of "1" enables and checks the end-date checkbox and
                    // makes the date text clickable. Any other value disables and unchecks both.
                    // Checking also fires the checkbox listener, which sets the same clickable
                    // state.
                    if (m_nNoDrawFirstColIndex > -1){
                        String sNoDrawFirstColIndex = this.m_AyGridCodeData.get(this.m_nNoDrawFirstColIndex);
                        if (sNoDrawFirstColIndex == null) {
                            sNoDrawFirstColIndex = "";
                        }
                        if(sNoDrawFirstColIndex.equals("1")){
                            mCheckBoxStopDate.setClickable(true);
                            mCheckBoxStopDate.setChecked(true);
                            mTextStopDate.setClickable(true);
                        }
                        else {
                            mCheckBoxStopDate.setClickable(false);
                            mCheckBoxStopDate.setChecked(false);
                            mTextStopDate.setClickable(false);
                        }
                    }
                }

                // IDs 2200/2201 request the balance after each fill. Because a code is set by
                // then, its 381 answer takes the balance-only branch above.
                if(Rc.cfg.QuanShangID == 2200 ||
                        Rc.cfg.QuanShangID == 2201){
                    createReqKeYong();
                }
            }
        }
        // After an order answer, ClearTradeData(2, 0, action) resets the form if the base class
        // allows it.
        if (action == 382) {
            this.ClearTradeData(2, 0, action);
        }
    }

    /**
     * Parses the 380 answer. It reads the column positions, using alternative key names for five
     * columns when the primary key gives -1. Then it splits the rows into the one matching
     * m_sStockCode and the rest.
     */
    private void GetStockQueryData(Req r) throws Exception {
        int nMaxCount = r.Ans.GetInt("MaxCount");

        // MaxCount 0 or below shows the no-data message and returns, so the previous rows and
        // indices stay as they were.
        if (nMaxCount <= 0) {
            this.SetReqErrorMsg("查无数据", 3, r);
            return;
        }
        String sReturnInfo = r.Ans.GetString("Grid");
        if (sReturnInfo == null) return;

        this.m_nStockCodeIndex = r.Ans.GetInt("stockcodeindex", -1);
        this.m_nStockNameIndex = r.Ans.GetInt("stocknameindex", -1);
        this.m_nHGQXIndex = r.Ans.GetInt("hgqxindex", -1);
        this.m_nDQNSYLIndex = r.Ans.GetInt("dqnsylindex", -1);
        this.m_nProgHNSYLIndex = r.Ans.GetInt("proghnsylindex", -1);
        this.m_nZXMRJEIndex = r.Ans.GetInt("zxmrjeindex", -1);
        this.m_nJYZGJEIndex = r.Ans.GetInt("jyzgjeindex", -1);
        this.m_nJYDWIndex = r.Ans.GetInt("jydwindex", -1);
        this.m_nKYEDIndex = r.Ans.GetInt("kyedindex", -1);
        this.m_nStatusIndex = r.Ans.GetInt("statusindex", -1);
        this.m_nNoDrawFirstColIndex = r.Ans.GetInt("nodrawfirstcolindex",-1);
        m_nAccountTypeIndex = r.Ans.GetInt("accounttypeindex",-1);

        // Each fallback key is read only when the primary key did not give a column.
        if(m_nZXMRJEIndex == -1){
            m_nZXMRJEIndex = r.Ans.GetInt("LeastBuyIndex", -1);
        }
        if(m_nJYDWIndex == -1){
            m_nJYDWIndex = r.Ans.GetInt("BuyUnitIndex", -1);
        }
        if(m_nHGQXIndex == -1){
            m_nHGQXIndex = r.Ans.GetInt("RepoDateIndex", -1);
        }
        if(m_nDQNSYLIndex == -1){
            m_nDQNSYLIndex = r.Ans.GetInt("YieldIndex", -1);
        }
        if(m_nProgHNSYLIndex == -1){
            m_nProgHNSYLIndex = r.Ans.GetInt("ProYieldIndex", -1);
        }
        // Asks for nMaxCount + 1 rows. Row 0 is not treated as data, because the loop below starts
        // at 1.
        String[][] data = Req.parseDealInfo(sReturnInfo, nMaxCount + 1);
        if (data == null) return;

        // Stored rows are cleared only when at least one data row arrived; a result with only row
        // 0 keeps the old data.
        if (data.length > 1) {
            this.m_nSelStockQueryDataIndex = -1;
            this.m_AyGridStockQueryData.clear();
            this.m_nSelCodeDataIndex = -1;
            this.m_AyGridCodeData.clear();
            for (int i = 1; i < data.length; i++) {
                String[] ColData = data[i];
                if (ColData == null) continue;
                // CheckIndex returns true for every row. For IDs 1600/1602 it first sets four
                // indices to 0 before each row.
                if (!CheckIndex(ColData, (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602))) continue;
                String sStockCode = ColData[this.m_nStockCodeIndex];
                if (sStockCode == null) continue;
                // A match needs exact equality with a non-empty code. When m_sStockCode is empty,
                // every row goes to m_AyGridStockQueryData.
                if (sStockCode.equals(this.m_sStockCode) && !Pub.IsStringEmpty(this.m_sStockCode))
                    PutCodeData(this.m_AyGridCodeData, ColData, (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602));
                else
                    PutDataMap(this.m_AyGridStockQueryData, ColData);
            }
        }
    }

    /**
     * Stores the wanted columns of one row, keyed by column index. Code, name, term, the two
     * yields and minimum buy must be valid column indices; only the balance, status, max amount
     * and first-column indices are checked against -1. When bShowKeYong is set, account type,
     * trade unit, max amount and first-column are not stored.
     */
    private void PutCodeData(Map<Integer, String> codeData, String[] row, boolean bShowKeYong) {
        String sValue = row[this.m_nStockCodeIndex];
        if (sValue == null) sValue = "";
        codeData.put(this.m_nStockCodeIndex, sValue);
        sValue = row[this.m_nStockNameIndex];
        if (sValue == null) sValue = "";
        codeData.put(this.m_nStockNameIndex, sValue);
        sValue = row[this.m_nHGQXIndex];
        if (sValue == null) sValue = "";
        codeData.put(this.m_nHGQXIndex, sValue);
        sValue = row[this.m_nDQNSYLIndex];
        if (sValue == null) sValue = "";
        codeData.put(this.m_nDQNSYLIndex, sValue);
        sValue = row[this.m_nProgHNSYLIndex];
        if (sValue == null) sValue = "";
        codeData.put(this.m_nProgHNSYLIndex, sValue);
        sValue = row[this.m_nZXMRJEIndex];
        if (sValue == null) sValue = "";
        codeData.put(this.m_nZXMRJEIndex, sValue);
        if (m_nKYEDIndex > -1) {
            sValue = row[this.m_nKYEDIndex];
            if (sValue == null) sValue = "";
            codeData.put(this.m_nKYEDIndex, sValue);
        }
        if(m_nStatusIndex>-1) {
            sValue = row[this.m_nStatusIndex];
            if (sValue == null) sValue = "";
            codeData.put(this.m_nStatusIndex, sValue);
        }
        if (!bShowKeYong) {
            if (this.m_nJYZGJEIndex > -1) {
                sValue = row[this.m_nJYZGJEIndex];
                if (sValue == null) sValue = "";
                codeData.put(this.m_nJYZGJEIndex, sValue);
            }
            sValue = row[this.m_nJYDWIndex];
            if (sValue == null) sValue = "";
            codeData.put(this.m_nJYDWIndex, sValue);
            if (m_nNoDrawFirstColIndex > -1){
                sValue = row[this.m_nNoDrawFirstColIndex];
                if (sValue == null) sValue = "";
                codeData.put(this.m_nNoDrawFirstColIndex, sValue);
            }
            if (this.m_nAccountTypeIndex > -1) {
                sValue = row[this.m_nAccountTypeIndex];
                if (sValue == null) sValue = "";
                codeData.put(this.m_nAccountTypeIndex, sValue);
            }
        }
    }

    /**
     * Adds the parsed array itself rather than a copy, and marks position 0 as selected.
     */
    private void PutDataMap(LinkedList<String[]> rows, String[] row) {
        this.m_nSelStockQueryDataIndex = 0;
        rows.add(row);
    }

    /**
     * Always returns true, so no row is ever skipped here. Its only effect is the index override
     * when bShowKeYong is set.
     */
    private boolean CheckIndex(String[] row, boolean bShowKeYong) {
        if (bShowKeYong) {
            m_nAccountTypeIndex = 0;
            m_nNoDrawFirstColIndex = 0;
            m_nJYDWIndex = 0;
            m_nJYZGJEIndex = 0;
        }

        return true;
    }

    /**
     * Each builder returns null, so what a request carries is only what the builder sets on r.
     * Actions other than 380, 381 and 382 get no fields.
     */
    public byte[] setData(Req r) throws Exception {
        switch (r.action) {
            case 380:
                return SetStockQueryData(r);
            case 381:
                return SetCanUseMoney(r);
            case 382:
                return SetBuyGoTo(r);
            default:
                break;
        }
        return null;
    }

    /**
     * Always asks from position 0. MaxCount is "1" when a code is set and an empty string when
     * there is none.
     */
    private byte[] SetStockQueryData(Req r) throws Exception {
        try {
            r.addFunction();
            r.SetString("StockCode", this.m_sStockCode);
            r.SetString("StartPos", "0");
            String sMaxCount = "";
            if ( this.m_sStockCode == null ||  this.m_sStockCode.length() <= 0 ) {
                sMaxCount = "";
            }else{
                sMaxCount = "1";
            }
            r.SetString("MaxCount", sMaxCount);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Fills the order request. The account type comes from the value already kept, then from the
     * matched row's account-type column, then from Rc.curAccount.Type. IDs 2200/2201 send no
     * account fields. The end date and direction follow the checkbox.
     */
    private byte[] SetBuyGoTo(Req r) throws Exception {
        try {
            // containsKey keeps a column that was never stored for the matched row from being read
            // as the account type.
            if ( Pub.IsStringEmpty(this.m_sAccountType) && this.m_AyGridCodeData != null &&
                    this.m_AyGridCodeData.size() > 0 && m_nAccountTypeIndex >= 0 &&
                    this.m_AyGridCodeData.containsKey(m_nAccountTypeIndex)) {
                this.m_sAccountType =this.m_AyGridCodeData.get(m_nAccountTypeIndex);
            }
            if(Pub.IsStringEmpty(m_sAccountType)){
                m_sAccountType = Rc.curAccount.Type;
            }
            r.addFunction();
            r.SetString("StockCode", m_sStockCode);
            if(Rc.cfg.QuanShangID == 2200 ||
                    Rc.cfg.QuanShangID == 2201){
            }else{
                r.SetString("WTACCOUNT", Rc.curAccount.account);
                r.SetString("WTACCOUNTTYPE", m_sAccountType);
            }
            r.SetString("Volume", m_sVolume);
            // Checked sends m_beginDay with Direction "1"; unchecked sends an empty EndDate with
            // Direction "0".
            if(mCheckBoxStopDate.isChecked()){
                r.SetString("EndDate", "" + m_beginDay);
                r.SetString("Direction", "1");
            }else{
                r.SetString("EndDate", "");
                r.SetString("Direction", "0");
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the function header is added; the 381 request carries no extra fields.
     */
    public byte[] SetCanUseMoney(Req r) throws Exception {
        try {
            r.addFunction();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Rebuilds the whole page: removeAllViews comes first, so repeated calls do not stack rows.
     * The title row is added only when not on a phone, and the unused-quota row only for IDs
     * 1600/1602. The default end date is today plus one year.
     */
    public void onInit() {
        this.removeAllViews();
        if (!Rc.cfg.IsPhone) {
            this.mTextTitle = newTopTextView(this.pageData.m_sTitle);
            this.addView(this.mTextTitle);
        }

        this.mLayoutStockCode = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),1);
        this.mTextStockCodeLable = newTextView("证券代码:", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        this.mEditStockCodeValue = newEditText("输入证券代码", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The arrow image stays invisible. The shared click listener acts only on mTextStopDate,
        // so a click on the image does nothing.
        mImgStockCodeQuery = new ImageView(mLayoutStockCode.getContext());
        LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        vLayoutParams.setMargins(m_nBorderPadding,0,0,0);
        // The code is written before SetTextChanged attaches the watcher, so a passed-in code does
        // not start a second lookup from here.
        if(!Pub.IsStringEmpty(m_sStockCode)){
            mEditStockCodeValue.setText(m_sStockCode);
        }
        mImgStockCodeQuery.setLayoutParams(vLayoutParams);
        if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            mImgStockCodeQuery.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
        }else{
            mImgStockCodeQuery.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
        }
        // The hash code is used as the view id.
        mImgStockCodeQuery.setId(mImgStockCodeQuery.hashCode());
        mImgStockCodeQuery.setOnClickListener(OnTradeBJHGBuyClk);
        mImgStockCodeQuery.setVisibility(View.INVISIBLE);
        mLayoutStockCode.addView(mTextStockCodeLable);
        mLayoutStockCode.addView(mEditStockCodeValue);
        mLayoutStockCode.addView(mImgStockCodeQuery);
        SetTextChanged(mEditStockCodeValue);

        this.mLayoutStockName = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
        this.mTextStockNameLable = newTextView("证券名称:", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextStockNameValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextStockNameValue.setGravity(Gravity.CENTER);
        // An invisible filler takes the right-hand column, so under the 1:2:1 weights the name
        // stays centred like the values in the other rows.
        TextView mTextTemp = newTextView("",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT,0);
        mTextTemp.setVisibility(View.INVISIBLE);
        SetLayoutParamWeight(mTextStockNameLable,0);
        SetLayoutParamWeight(mTextStockNameValue,1);
        SetLayoutParamWeight(mTextTemp,2);
        mLayoutStockName.addView(mTextStockNameLable);
        mLayoutStockName.addView(mTextStockNameValue);
        mLayoutStockName.addView(mTextTemp);
        this.mLayoutCanMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextCanMoneyLable = newTextView("可用余额:", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextCanMoneyValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextCanMoneyValue.setGravity(Gravity.CENTER);
        TextView mTextTempValue = newTextView("",Color.WHITE,record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT,0);
        mTextTempValue.setVisibility(View.INVISIBLE);
        SetLayoutParamWeight(mTextCanMoneyLable,0);
        SetLayoutParamWeight(mTextCanMoneyValue,1);
        SetLayoutParamWeight(mTextTempValue,2);
        mLayoutCanMoney.addView(mTextCanMoneyLable);
        mLayoutCanMoney.addView(mTextCanMoneyValue);
        mLayoutCanMoney.addView(mTextTempValue);

        this.mLayoutWTMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextWTMoneyLable = newTextView("委托金额:", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mEditWTMoneyValue = newEditText("输入委托金额", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextWTMoneyDecima = newTextView("元", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextWTMoneyDecima.setGravity(Gravity.RIGHT);
        this.mTextWTMoneyDecima.setPadding(0,0,m_nBorderPadding * 3,0);
        mLayoutWTMoney.addView(mTextWTMoneyLable);
        mLayoutWTMoney.addView(mEditWTMoneyValue);
        mLayoutWTMoney.addView(mTextWTMoneyDecima);


        this.mLayoutMinBuyMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextMinBuyMoneyLable = newTextView("最小买入金额:", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextMinBuyMoneyValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextMinBuyMoneyValue.setGravity(Gravity.CENTER);
        this.mTextMinBuyMoneyDecmal = newTextView("元", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextMinBuyMoneyDecmal.setGravity(Gravity.RIGHT);
        mTextMinBuyMoneyDecmal.setPadding(0,0,m_nBorderPadding * 3,0);
        SetLayoutParamWeight(mTextMinBuyMoneyLable,0);
        SetLayoutParamWeight(mTextMinBuyMoneyValue,1);
        SetLayoutParamWeight(mTextMinBuyMoneyDecmal,2);
        mLayoutMinBuyMoney.addView(mTextMinBuyMoneyLable);
        mLayoutMinBuyMoney.addView(mTextMinBuyMoneyValue);
        mLayoutMinBuyMoney.addView(mTextMinBuyMoneyDecmal);

        this.mLayoutTradeDecimal = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextTradeDecimalLable = newTextView("交易单位:", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextTradeDecimalValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextTradeDecimalValue.setGravity(Gravity.CENTER);

        this.mTextTradeDecimalDecimal = newTextView("元", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextTradeDecimalDecimal.setGravity(Gravity.RIGHT);
        mTextTradeDecimalDecimal.setPadding(0,0,m_nBorderPadding * 3,0);
        SetLayoutParamWeight(mTextTradeDecimalLable,0);
        SetLayoutParamWeight(mTextTradeDecimalValue,1);
        SetLayoutParamWeight(mTextTradeDecimalDecimal,2);
        mLayoutTradeDecimal.addView(mTextTradeDecimalLable);
        mLayoutTradeDecimal.addView(mTextTradeDecimalValue);
        mLayoutTradeDecimal.addView(mTextTradeDecimalDecimal);

        this.mLayoutTimeLimit = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextTimeLimitLable = newTextView("期限", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextTimeLimitValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextTimeLimitValue.setGravity(Gravity.CENTER);

        this.mTextTimeLimitDecimal = newTextView("天", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextTimeLimitDecimal.setGravity(Gravity.RIGHT);
        mTextTimeLimitDecimal.setPadding(0,0,m_nBorderPadding * 3,0);
        SetLayoutParamWeight(mTextTimeLimitLable,0);
        SetLayoutParamWeight(mTextTimeLimitValue,1);
        SetLayoutParamWeight(mTextTimeLimitDecimal,2);
        mLayoutTimeLimit.addView(mTextTimeLimitLable);
        mLayoutTimeLimit.addView(mTextTimeLimitValue);
        mLayoutTimeLimit.addView(mTextTimeLimitDecimal);

        this.mLayoutYearRate = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextYearRateLable = newTextView("到期年收益率", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextYearRateValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextYearRateValue.setGravity(Gravity.CENTER);
        this.mTextYearRateDecimal = newTextView("%", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextYearRateDecimal.setGravity(Gravity.RIGHT);
        mTextYearRateDecimal.setPadding(0,0,m_nBorderPadding * 3,0);
        SetLayoutParamWeight(mTextYearRateLable,0);
        SetLayoutParamWeight(mTextYearRateValue,1);
        SetLayoutParamWeight(mTextYearRateDecimal,2);
        mLayoutYearRate.addView(mTextYearRateLable);
        mLayoutYearRate.addView(mTextYearRateValue);
        mLayoutYearRate.addView(mTextYearRateDecimal);

        this.mLayoutStopYearRate = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextStopYearRateLable = newTextView("提前终止年收益率", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextStopYearRateValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextStopYearRateValue.setGravity(Gravity.CENTER);
        this.mTextStopYearRateDecimal = newTextView("%", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextStopYearRateDecimal.setGravity(Gravity.RIGHT);
        mTextStopYearRateDecimal.setPadding(0,0,m_nBorderPadding * 3,0);
        SetLayoutParamWeight(mTextStopYearRateLable,0);
        SetLayoutParamWeight(mTextStopYearRateValue,1);
        SetLayoutParamWeight(mTextStopYearRateDecimal,2);
        mLayoutStopYearRate.addView(mTextStopYearRateLable);
        mLayoutStopYearRate.addView(mTextStopYearRateValue);
        mLayoutStopYearRate.addView(mTextStopYearRateDecimal);

        this.mLayoutWeiYongEDu = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        this.mTextWeiYongEDuLable = newTextView("未用额度", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mTextWeiYongEDuValue = newTextView("", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mTextWeiYongEDuValue.setGravity(Gravity.CENTER);
        SetLayoutParamWeight(mTextWeiYongEDuLable,0);
        // The unused-quota row has no unit; its value gets the same left-hand settings as its
        // label, so the two share the width.
        SetLayoutParamWeight(mTextWeiYongEDuValue,0);
        mLayoutWeiYongEDu.addView(mTextWeiYongEDuLable);
        mLayoutWeiYongEDu.addView(mTextWeiYongEDuValue);


        this.mLayoutStopDate = newMultyLinearLayout(Pub.getDrawabelID(getContext(),Rc.cfg.IsPhone? "tzt_tablegroupcellcenter":"tzt_tablegroupcellcenter"), 0);
        this.mCheckBoxStopDate = new CheckBox(mLayoutStopDate.getContext());
        this.mCheckBoxStopDate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCheckBoxStopDate.setText("终止日期");
        mCheckBoxStopDate.setChecked(false);
        mCheckBoxStopDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    mTextStopDate.setClickable(true);
                }
                else
                {
                    mTextStopDate.setClickable(false);
                }
            }
        });
        // Starts unclickable and only becomes clickable while the checkbox is checked.
        this.mTextStopDate = newTextView("终止日期", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 8);
        mTextStopDate.setBackgroundDrawable(Pub.SpinnerDefBg);
        LinearLayout.LayoutParams vTextParams = (LinearLayout.LayoutParams)mTextStopDate.getLayoutParams();
        vTextParams.setMargins(m_nBorderPadding * 3,0,0,0);
        mTextStopDate.setLayoutParams(vTextParams);
        mTextStopDate.setOnClickListener(OnTradeBJHGBuyClk);
        mTextStopDate.setGravity(Gravity.CENTER);
        mTextStopDate.setClickable(false);
        mLayoutStopDate.addView(mCheckBoxStopDate);
        mLayoutStopDate.addView(mTextStopDate);
        addView(mLayoutStockCode);
        addView(mLayoutStockName);
        addView(mLayoutCanMoney);
        addView(mLayoutWTMoney);
        addView(mLayoutMinBuyMoney);
        addView(mLayoutTradeDecimal);
        addView(mLayoutTimeLimit);
        addView(mLayoutYearRate);
        addView(mLayoutStopYearRate);
        if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
            addView(mLayoutWeiYongEDu);
        }
        addView(mLayoutStopDate);
        setToolBar();
        // Calendar months are 0-based, so the packed date adds 1 to the month. For example, month
        // index 11 and day 31 give year * 10000 + 1231.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        m_Year = m_bYear = c.get(Calendar.YEAR);
        m_Month = m_bMonth = c.get(Calendar.MONTH);
        m_Day = m_bDay = c.get(Calendar.DAY_OF_MONTH);
        m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;
        m_Year = m_bYear;
        m_Month = m_bMonth;
        m_Day = m_bDay;

        updateDisplay(mTextStopDate);

    }

    /**
     * Reacts only for the code field. At 6 or more characters that differ from m_sStockCode, it
     * stores the text, resets m_bDataPrepared, sends a background 380 lookup and hides the
     * keyboard. Any other text, including an empty field or text equal to the current code, clears
     * the shown code info. The layout is refreshed either way.
     */
    public void SetTextChanged(final tztEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                String sText = editText.getText().toString();
                                                if (editText == mEditStockCodeValue) {
                                                    if (sText.length() >= 6 && !sText.equals(m_sStockCode) && editText.hashCode() == mEditStockCodeValue.hashCode()) {
                                                        m_sStockCode = sText;
                                                        m_bDataPrepared = false;
                                                        createReq(true);
                                                        record.CloseSysKeyBoard();
                                                    }else{
                                                        ClearCodeInfo();
                                                    }
                                                    RefreshLayout();
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {
                                            }
                                        }
        );
    }

    /**
     * Ignores null views and fast double clicks. Only the end-date text opens the picker, which
     * starts on the one-year-ahead date.
     */
    View.OnClickListener OnTradeBJHGBuyClk = new View.OnClickListener() {
        public void onClick(View view) {
            if (view == null) return;
            if (isFastDoubleClick()) {
                return;
            }
            if(view == mTextStopDate){
                new DatePickerDialog(getContext(), mDateSetListener, m_bYear, m_bMonth, m_bDay).show();
            }
        }
    };


    /**
     * Stores the picked date, repacks m_beginDay with the 0-based month plus 1, and shows the new
     * date.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            m_Year = year;
            m_Month = month;
            m_Day = dayOfMonth;
            m_beginDay = m_Year * 10000 + (m_Month + 1) * 100 + m_Day;
            updateDisplay(mTextStopDate);
        }
    };

    /**
     * Shows the date as year-MM-DD, with month and day zero-padded.
     */
    private void updateDisplay(TextView textview) {
        textview.setText(new StringBuilder().append(m_Year).append("-").append(formateTime(m_Month + 1)).append("-").append(formateTime(m_Day)));
    }

    /**
     * Pads values below 10 with a leading zero, so 3 becomes "03" and 12 stays "12".
     */
    private String formateTime(int m_Temp) {
        if (m_Temp < 10) {
            return "0" + String.valueOf(m_Temp);
        } else {
            return String.valueOf(m_Temp);
        }
    }


    /**
     * Reads the code and amount from their fields; an empty code or an empty amount stops with a
     * message dialog. Otherwise it shows confirmation dialog 3501, whose result arrives in
     * DealDialogAction.
     */
    private void GoToTradeInfo() {
        m_sStockCode = mEditStockCodeValue.getText().toString();
        m_sVolume = mEditWTMoneyValue.getText().toString();
        if (Pub.IsStringEmpty(m_sStockCode)) {
            startDialog(901, record.m_sDialogTitle, "请输入股票代码", 3);
            return;
        }
        if (Pub.IsStringEmpty(m_sVolume)) {
            startDialog(901, record.m_sDialogTitle, "请输入委托金额", 3);
            return;
        }
        record.CloseSysKeyBoard();
        // The summary uses the name currently on screen, which is empty if no lookup matched.
        String sContintos = "证券代码："+m_sStockCode+"\r\n股票名称："+mTextStockNameValue.getText().toString()+"\r\n委托金额："+m_sVolume+"\r\n是否同意发出该笔委托?";
        startDialog(3501, "",sContintos, 0);
    }

    /**
     * When a request was sent, sendData(false, true, 100) runs first. A negative errorNo shows
     * dialog 901; other errors go to showErrorMessage with nConfirm. An empty message shows
     * nothing.
     */
    public void SetReqErrorMsg(String sMsg, int nConfirm, Req r) {
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }
        if (!Pub.IsStringEmpty(sMsg)) {
            if (r.errorNo < 0) {
                startDialog(901, "", sMsg, 3);
            } else {
                showErrorMessage(sMsg, nConfirm);
            }
        }
    }

    /**
     * Only choice 23 on dialog 3501 sends the order. The flag is true for exactly one createReq
     * call, so it picks 382, and is reset at once so later requests go back to lookups.
     */
    public void DealDialogAction(int nTag, int nSelTag, String RetMsg) {
        if(nSelTag == 23 && nTag == 3501){
            m_bDataPrepared = true;
            createReq(false);
            m_bDataPrepared = false;
        }
    }

    /**
     * Clears the looked-up data and the shown values but keeps m_sStockCode and the code field's
     * text. It needs onInit to have run, because it writes to the views directly.
     */
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        m_AyGridCodeData.clear();
        m_AyGridStockQueryData.clear();
        m_nSelCodeDataIndex = -1;
        m_nSelStockQueryDataIndex = -1;
        m_sVolume = "";
        m_sAccountType = "";
        m_sCanUseMoney = "";
        mEditWTMoneyValue.setText("");
        mTextStockNameValue.setText("");
        mTextCanMoneyValue.setText("");
        mTextMinBuyMoneyValue.setText("");
        mTextTradeDecimalValue.setText("");
        mTextTimeLimitValue.setText("");
        mTextYearRateValue.setText("");
        mTextStopYearRateValue.setText("");
    }

    /**
     * The base class decides whether to clear. When it returns true, the code and code field are
     * cleared as well; emptying the field fires the watcher, which also calls ClearCodeInfo.
     */
    public boolean ClearTradeData(int nMode, int nTypeIndex, int aciton) {
        boolean bRet = super.ClearTradeData(nMode, nTypeIndex,aciton);
        if (bRet) {
            m_sStockCode = "";
            m_AyGridCodeData.clear();
            m_AyGridStockQueryData.clear();
            m_nSelCodeDataIndex = -1;
            m_nSelStockQueryDataIndex = -1;
            m_sVolume = "";
            m_sAccountType = "";
            m_sCanUseMoney = "";
            mEditStockCodeValue.setText("");
            mEditWTMoneyValue.setText("");
            mTextStockNameValue.setText("");
            mTextCanMoneyValue.setText("");
            mTextMinBuyMoneyValue.setText("");
            mTextTradeDecimalValue.setText("");
            mTextTimeLimitValue.setText("");
            mTextYearRateValue.setText("");
            mTextStopYearRateValue.setText("");
        }
        return bRet;
    }

    /**
     * Empty on purpose for this page; no drawing area is set.
     */
    public void SetReqDwRect(final String[][] data, int nStart, int nEnd){}
    /**
     *
     * @param nTabIndex 0: left column, 1: centre column, 2: right column
     */
    private void SetLayoutParamWeight(View view,int nTabIndex){
        // A null view is ignored. Indices 0 and 2 take weight 1 and index 1 weight 2, which gives
        // a 1:2:1 split; any other index reapplies the parameters unchanged.
        if(view == null) return;
        LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(nTabIndex == 0){
            vParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            vParams.weight = 1;
        }
        else if(nTabIndex == 1){
            vParams.gravity = Gravity.CENTER;
            vParams.weight = 2;
        }
        else if(nTabIndex == 2){
            vParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            vParams.weight = 1;
        }
        view.setLayoutParams(vParams);
    }
    /**
     * Reads the code with GetParam(..., false) and sends the request before updating the field.
     * The field is set only when it exists and the code is non-empty.
     */
    public void SetReqStockCode() {
        m_sStockCode = TztDealPassParam.GetParam("PARAM_BJHGSTOCKCODE",false);
        m_bDataPrepared = false;
        createReq(false);
        if(mEditStockCodeValue!=null&&!Pub.IsStringEmpty(m_sStockCode)){
            mEditStockCodeValue.setText(m_sStockCode);
        }
    }

    /**
     * Empty; this page sends no refresh request from here.
     */
    public void createJyRefreshReq(boolean isBack) {
    }

    public void onbtnClicked(tztButtonClickStruct btnData) {
        switch (btnData.m_nAcrion) {
            case 1104://确认
                this.GoToTradeInfo();
                break;
            // Goes back a page; any action not handled here is passed to the base class.
            case 1105:
                BackPage();
                break;
            default:
                super.onbtnClicked(btnData);
                break;
        }
    }
}
