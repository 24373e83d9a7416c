/*
 * Builds and runs a trade login screen. It lays out rows for the account, the password, the
 * communication password, the dynamic password and a verification code; which rows appear depends
 * on the configured broker ID (Rc.cfg.QuanShangID), on Rc.cfg.JY_Login_Type and on the page type.
 * Button handlers fill Rc.curAccount (or its margin, option or futures counterpart), set
 * m_nGoToJYLogin and call createReq. createReq picks a Req action from that state and the page
 * type, setData writes the request fields for that action, and getData handles the reply. Login
 * replies save the remembered account, copy reply fields into the account and Rc's save map, and
 * change page. List replies (accounts, departments, areas) are stored first and applied to the
 * widgets in doDealAfterGetData. The methods share state through the static Rc fields and the
 * inherited record object, so the order of these calls matters.
 */
package com.zalravel.android.simple.layout.tradelayout;

import TztNetWork.NameValue;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.qsInterface.tztSend;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.tztAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * Overrides the LayoutBase request hooks createReq, setData, getData and doDealAfterGetData.
 * Fields used here but not declared here, such as record, pageData, m_bSelected, m_nSelectIndex1,
 * m_bHaveSending and m_btnConfim, are inherited from LayoutBase. m_bSelected is true when the
 * dynamic password is chosen, and it drives both validation and request fields.
 */
public class JYLoginLayout extends LayoutBase {
    //title
    protected LinearLayout m_TabLayout;
    /**
     * Doubles as a marker that the views exist: createReq calls onInit and createReqWithoutLink
     * only while this is still null, so the layout is built once, on the first initial request.
     */
    protected TextView m_TopLabelTextView;

    //数据
    protected String mGetDtkl_AnswerNo;
    /**
     * Holds the AnswerNo from a 395 reply until doDealAfterGetData copies it into m_DTPwdEditText
     * and clears it to an empty string.
     */
    protected String mGetDtkl_yyb;
    protected String mGetDtkl_phone;
    protected String mCompanyCode;

    /**
     * Four-digit code made in onInit and shown in m_YZMTextView. The login click compares the
     * typed code with this string, and every onInit, including a tab switch, makes a new one.
     */
    protected String mYZM;
    /**
     * Set by mSpinnerItemClk from column 5 of the chosen account-type row, only when that row has
     * more than six columns.
     */
    protected String mDepartment;

    //单行位置的tab
    protected TextView[] m_TabTextView;

    //1.交易账号和密码
    protected LinearLayout m_loginNameLayout;
    /**
     * Account picker used when JY_Login_Type is not 2. Its text is the account sent on login and
     * the one the delete button checks, and tapping it opens the account chooser dialog 909.
     */
    protected TextView m_loginNameTextView;
    /**
     * Free-text account entry, which becomes the login account when JY_Login_Type is 2. The SMS
     * dynamic-password button also reads it.
     */
    protected tztEditText m_HxscUserAccountEditText;
    /**
     * The remember-account state is held in m_bIsRemUserAcc and shown by m_toggleButton, not by
     * this box.
     */
    protected CheckBox m_HxscUserAccRemBox;
    /**
     * Row holding the verification code entry and the generated code. onInit adds it only for IDs
     * 2700 and 2702, and the security-mode spinner toggles it against the dynamic password row.
     */
    protected LinearLayout m_YZMLayout;
    protected TextView m_YZMTextView;
    protected tztEditText m_YZMEditText;

    /**
     * Built only for IDs 2700 and 2702. Position 0 chooses the verification code and position 1
     * the dynamic password, which sets m_bSelected.
     */
    protected tztSpinner m_DtklSpinner;
    /**
     * Wraps m_DtklSpinner at two thirds of the body width; only the 2700/2702 layout adds it.
     */
    protected LinearLayout m_SelSafeLayout;

    /**
     * Row with m_cDongTaiCheckBox. onInit hides it and shows it again only when record.m_iDongTai
     * is 1.
     */
    protected LinearLayout m_DTPasswordCheckBoxLayout;
    /**
     * Built as a plain edit row, or for IDs 2700/2702 as an edit plus an SMS button.
     * setvalueaccount and the dynamic-password controls show or hide it.
     */
    protected LinearLayout m_DTPasswordLayout;
    /**
     * Source of the dynamic password on login. A 395 reply that carries an AnswerNo fills it in.
     */
    protected tztEditText m_DTPwdEditText;
    /**
     * Present only for IDs 2700/2702. It requires a typed account and password before calling
     * setbtnGetDtklClick.
     */
    protected Button m_btnGetDtkl;

    /**
     * Row for the "only quotes" button. For IDs 2700/2702 it is added unless Rc.isPWChecked is
     * set, and ID 2702 always gets it.
     */
    protected LinearLayout m_btnOnlyHQLayout;
    protected Button m_btnOnlyHQ;
    protected ImageView m_lineImage;
    protected LinearLayout m_BlankLayout;

    /**
     * Row for the trade password. Its edit text becomes the password of whichever Rc account the
     * login click fills.
     */
    protected LinearLayout m_PasswordLayout;
    protected tztEditText m_PasswordEditText;

    /**
     * Read on login only when the page's current account has NeedCompw set. With IDs 2700/2702 it
     * accepts digits only.
     */
    protected tztEditText m_CompwEditText;
    /**
     * Hidden when built; setvalueaccount shows it for a chosen account with NeedCompw and hides it
     * for any other account or an empty list.
     */
    protected LinearLayout m_CompwLayout;

    //2.添加、删除
    protected LinearLayout m_btnAddDelLayout;
    /**
     * Opens page 2051 (on a phone) or a popup of it. Before that, the current tab's account type
     * is passed through TztDealPassParam.
     */
    protected Button m_btnAdd;
    /**
     * Starts the 209 request by setting m_nGoToJYLogin to 2.
     */
    protected Button m_btnDel;

    // 3.模拟交易
    protected Button m_MoNiJiaoYiButton;
    /**
     * Added only for IDs 1000 and 1001; when views go directly on this page, it is added only on a
     * phone.
     */
    protected LinearLayout m_MoNiJiaoYiLayout;

    //4.账户类型、营业部列表
    protected LinearLayout m_AccountTypeLayout;
    /**
     * Exists only when JY_Login_Type is 2. Its position indexes lsAccountTypeIndex through
     * nAccountTypeIndex.
     */
    protected tztSpinner m_AccountTypeSpinner;

    /**
     * Department spinner row. It is built for JY_Login_Type 2 but not added for IDs 2700/2702.
     */
    protected LinearLayout m_YybListTypeLayout;
    /**
     * Position 0 is the placeholder, so mSpinnerItemClk stores position - 1 in nDepartmentIndex.
     */
    protected tztSpinner m_YybListTypeSpinner;

    protected LinearLayout m_AreaListLayout;

    /**
     * Remember-account row with a label and a toggle image; only the 2700/2702 layout adds it.
     */
    protected LinearLayout m_RemAccLayout;
    protected TextView m_ForceTextView;
    /**
     * Shows tzt_toggle_on or tzt_toggle_off to match m_bIsRemUserAcc; pToggleClickListener flips
     * both together.
     */
    protected ImageView m_toggleButton;

    /**
     * Mirrors m_bSelected both ways: it starts from its value and writes changes back to it.
     */
    protected CheckBox m_cDongTaiCheckBox;


    //5.提示信息textview
    protected TextView m_InfoTextView;

    protected LinearLayout m_warnPhoneLayout;
    protected LinearLayout m_warnPhoneLayout1;
    protected LinearLayout m_warnUrlLayout;

    protected WebLayout web;

    //请求状态：0 初始化，1 登录，2 删除账号，395 获取动态口令
    protected int m_nGoToJYLogin = 0;

    /**
     * Accounts offered by the chooser and indexed by m_nSelectIndex1. doDealAfterGetData refills
     * it from Rc.AccountList, filtered by tab or page type, after each 207 reply.
     */
    protected Vector<tztAccount> lsAccount = new Vector<tztAccount>();
    /**
     * Index of the selected tab, equal to that tab's view id. The tab's tag is a String[] whose
     * entry 1 is an account-type prefix; tab 0 uses "all".
     */
    protected int m_nTab = 0;

    /**
     * Last all-digit value of the password edit (IDs 2700/2702). It is written back when a
     * non-digit is typed.
     */
    protected String m_tmpPassWord;
    /**
     * Same role as m_tmpPassWord, for the communication password edit.
     */
    protected String m_tmpCommPassWord;
    protected boolean bIsRzrqYYB = false; //登录的是否融资融券营业部

    /**
     * Read from PARAM_TRADELOGIN_NEEDBACK in the constructor. HuaxiAfterLogin also sets it to true
     * when TztGotoFunction.Get(-1) returns 0 or less.
     */
    protected boolean bIsLoginedBack = false;

    /**
     * Rows parsed from the Grid of a 200 reply; m_nSelectIndex3 is kept inside its length.
     */
    protected String[][] m_pQsArea;

    /**
     * Display names for the department spinner. Entry 0 is the placeholder, so name i+1 belongs to
     * code i in lsDepartmentIndex.
     */
    protected ArrayList<String> lsDepartment = new ArrayList<String>();
    /**
     * Department codes with no placeholder, indexed directly by nDepartmentIndex.
     */
    protected ArrayList<String> lsDepartmentIndex = new ArrayList<String>();

    /**
     * Display names for the account-type spinner, one per entry of lsAccountTypeIndex at the same
     * position.
     */
    protected ArrayList<String> lsAccountType = new ArrayList<String>();
    /**
     * Account-type codes; the login click copies the entry at nAccountTypeIndex into the account's
     * Type.
     */
    protected ArrayList<String> lsAccountTypeIndex = new ArrayList<String>();

    /**
     * The two security-mode labels fed to m_DtklSpinner.
     */
    protected ArrayList<String> lsHxSaveTypeIndex = new ArrayList<String>();

    /**
     * Rows parsed from the accounttype field of a 201 reply. Column 0 is the type code and column
     * 1 the display name.
     */
    protected String[][] m_pAccountType;

    /**
     * Rows parsed from the Grid of a 201 reply. Column 0 is the department code and column 1 the
     * name.
     */
    protected String[][] m_pDepartment;
    /**
     * Index into lsDepartmentIndex, or -1 while the placeholder is selected. It starts from
     * record.m_sDepartIndex.
     */
    protected int nDepartmentIndex = 0;
    /**
     * Spinner position of the chosen account type, used as an index into lsAccountTypeIndex.
     */
    protected int nAccountTypeIndex = 0;


    /**
     * Sets up state only, from passed parameters and saved settings. No views exist yet; onInit
     * builds them later, from createReq.
     */
    @SuppressWarnings("unchecked")
    public JYLoginLayout(Activity activity,
                         tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rect) {
        // The trailing true passed to LayoutBase is required by its constructor; the body rect it
        // sets up is adjusted just below for ID 1502.
        super(activity, pCallBack, rect, nPageType, true);

        // ID 1502 gets a body rect with no toolbar.
        if (Rc.cfg.QuanShangID == 1502)
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);

        //得到当前请求的参数
        pageData.m_nPageType = nPageType;
        // Kept as the old page type as well as the current one.
        noldPageType = nPageType;

        // PARAM_ACTIONPAGETYPE_PARAM holds key/value pairs joined by "&&". Only page type 10067
        // takes its last account from the ACCOUNT key; every other case uses the saved
        // record.m_lastTradeAccount.
        String sParam = TztDealPassParam.GetParam("PARAM_ACTIONPAGETYPE_PARAM", true);

        if (!Pub.IsStringEmpty(sParam)) {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.clear();
            // Splits sParam on "&&" into mapParam so the ACCOUNT entry can be looked up.
            Pub.GetMapValue(sParam, null, mapParam, "&&", true);

            if (pageData.m_nPageType == 10067)
                m_lastTradeAccount = mapParam.get("ACCOUNT");
            else
                m_lastTradeAccount = record.m_lastTradeAccount;
        } else
            m_lastTradeAccount = record.m_lastTradeAccount;

        // These saved accounts are used with equals() directly below, so they must not be null
        // when the page is built.
        m_lastTradeRZRQAccount = record.m_lastTradeRZRQAccount;
        m_lastTradeGgqqAccount = record.m_lastTradeGgqqAccount;
        m_lastTradeFuturesAccount = record.m_lastTradeFuturesAccount;

        // A stored "-1" means no remembered account and is turned into an empty string, which the
        // account rows then treat as "show hint".
        if (m_lastTradeRZRQAccount.equals("-1"))
            m_lastTradeRZRQAccount = "";
        if (m_lastTradeGgqqAccount.equals("-1"))
            m_lastTradeGgqqAccount = "";
        if (m_lastTradeFuturesAccount.equals("-1"))
            m_lastTradeFuturesAccount = "";

        // Default remember flag: off for IDs 2700/2702, on otherwise. GetRemUserAcc below
        // overrides it for page types 4020, 2050, 10090 and 17997.
        if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
            m_bIsRemUserAcc = false;
        else
            m_bIsRemUserAcc = true;

        // Restores the saved area index; GetArea resets it to 0 if the area list turns out
        // shorter.
        if (!Pub.IsStringEmpty(record.m_sAreaIndex))
            m_nSelectIndex3 = Pub.parseInt(record.m_sAreaIndex);

        // Restores the saved department position; SetDepartmentSpinner may move it again for IDs
        // 2700/2702 on page 4020.
        if (!Pub.IsStringEmpty(record.m_sDepartIndex))
            nDepartmentIndex = Pub.parseInt(record.m_sDepartIndex);

        //  取默认选中的tab
        if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501) {
            // For IDs 1500/1501 the passed login type picks the starting tab, and only "0" or "1"
            // are accepted. For example, "1" opens on tab 1 and anything else keeps tab 0.
            String loginType = TztDealPassParam.GetParam("PARAM_TRADE_LOGINTYPE", false);
            if (!Pub.IsStringEmpty(loginType) &&
                    (loginType.equals("0") || loginType.equals("1")))
                m_nTab = Integer.parseInt(loginType);
        }

        // IDs 2700/2702 hide the toolbar and use their own background image.
        if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
            pageData.m_bHaveNotToolBar = true;

            // On a phone the home page becomes 1609 when trade login has already happened, else
            // 1000.
            if (Rc.cfg.IsPhone)
                Pub.m_nStartHomePage = (Rc.isTradeLogined) ? 1609 : 1000;

            setBackgroundResource(Pub.getDrawabelID(getContext(),
                    "tzt_tradeloginbgimg"));
        }

        // The flag is true only when the parameter parses to exactly 1.
        bIsLoginedBack = (Pub.parseInt(TztDealPassParam.GetParam("PARAM_TRADELOGIN_NEEDBACK", true))
                == 1) ? true : false;

        //判断是否记住账户
        GetRemUserAcc();

        // Sets the title text now; views are built later in onInit.
        setTitle();
    }


    /**
     * Reports a failed request. A negative errorNo raises dialog 901 and, on a tablet with no
     * popup showing, reopens this page as a popup; any other error shows the non-empty message
     * inline.
     */
    @Override
    public void SetReqErrorMsg(String sMsg, int key, Req req) {
        // Runs only while a request is outstanding, before the error is reported.
        if (m_bHaveSending)
            sendData(false, true, 100);

        if (req.errorNo < 0) {
            startDialog(901, "", sMsg, 3);

            if (!Rc.cfg.IsPhone && !record.isPopWndShow())
                record.toPopupWindow(pageData.m_nPageType, null, null, m_pCallBack);
        } else {
            if (!Pub.IsStringEmpty(sMsg))
                showErrorMessage(sMsg, 0);
        }
    }


    /**
     * Picks the request for the current page type and m_nGoToJYLogin: 2 sends 209, 1 sends a login
     * (100, 101 or 104), 395 sends the dynamic-password request, and 0 sends the initial list
     * request (201 or 207). For example, page 2050 with ID 1500, a tab tagged "rzrq…" and state 1
     * sends Req(104, …, 1). When no case matches, nothing is sent and the sending flag is cleared
     * again.
     */
    @Override
    public void createReq(boolean bIsBg) {
        Req pReq = null;

        // Set before the request is built so that the click handlers that check m_bHaveSending
        // ignore taps while it is pending.
        m_bHaveSending = true;

        switch (pageData.m_nPageType) {
            case 4020:
                // State 2 matches none of the branches below, so the 209 request stays.
                if (m_nGoToJYLogin == 2)
                    pReq = new Req(209, Req.TRADE, this);

                // The state goes back to 0 before the request, so a later createReq or
                // createBackReq returns to the initial list request instead of asking again.
                if (m_nGoToJYLogin == 395) {
                    m_nGoToJYLogin = 0;
                    pReq = new Req(395, Req.TRADE, this);
                } else if (m_nGoToJYLogin == 1) {
                    // Page 4020 always logs in with action 104, the margin login filled by
                    // SetRZRQLogin.
                    pReq = new Req(104, Req.TRADE, this, 1);
                } else if (m_nGoToJYLogin == 0) {
                    // The first initial request builds the views and sends a request with no link;
                    // later calls skip this.
                    if (m_TopLabelTextView == null) {
                        onInit();//重新绘制

                        createReqWithoutLink();
                    }

                    // Type 2 asks for the department list (201). For the IDs listed next, the
                    // later assignment replaces it with the account list (207); for example, ID
                    // 1100 with type 2 sends 207.
                    if (Rc.cfg.JY_Login_Type == 2)
                        pReq = new Req(201, Req.TRADE, this);

                    if (Rc.cfg.QuanShangID == 2200 ||
                            Rc.cfg.QuanShangID == 2201 ||
                            Rc.cfg.QuanShangID == 1100 ||
                            Rc.cfg.QuanShangID == 1700 ||
                            Rc.cfg.QuanShangID == 1701 ||
                            Rc.cfg.QuanShangID == 1502 ||
                            Rc.cfg.QuanShangID == 3002 ||
                            Rc.cfg.QuanShangID == 4800 ||
                            Rc.cfg.QuanShangID == 1501) {
                        pReq = new Req(207, Req.TRADE, this);
                    }
                }
                break;
            // Page 4791 logs in with action 101, which setData fills through SetFuturesLogin.
            case 4791:
                if (m_nGoToJYLogin == 2)
                    pReq = new Req(209, Req.TRADE, this);
                else if (m_nGoToJYLogin == 1)
                    pReq = new Req(101, Req.TRADE, this, 2);
                else if (m_nGoToJYLogin == 0) {
                    if (m_TopLabelTextView == null) {
                        onInit();

                        createReqWithoutLink();
                    }

                    if (Rc.cfg.JY_Login_Type == 2)
                        pReq = new Req(201, Req.TRADE, this);
                    else
                        pReq = new Req(207, Req.TRADE, this);
                }
                break;
            // Pages 10090 and 2050 share one login flow.
            case 10090:
            case 2050:
                if (m_nGoToJYLogin == 2)
                    pReq = new Req(209, Req.TRADE, this);
                else {
                    // For IDs 1500-1502 the selected tab decides between the margin and the normal
                    // login.
                    if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501 || Rc.cfg.QuanShangID == 1502) {
                        if (m_nGoToJYLogin == 1) {
                            // Entry 1 of the tab tag is the account-type prefix; tab 0 carries
                            // "all", so it always takes the normal 100 login.
                            String sTabType = ((String[]) m_TabTextView[m_nTab].getTag())[1];

                            if (sTabType.startsWith("rzrq"))
                                pReq = new Req(104, Req.TRADE, this, 1);
                            else
                                pReq = new Req(100, Req.TRADE, this, 0);
                        } else if (m_nGoToJYLogin == 0) {
                            if (m_TopLabelTextView == null) {
                                onInit();//重新绘制

                                createReqWithoutLink();
                            }
                            pReq = new Req(207, Req.TRADE, this);
                        }
                    } else {
                        // Without tabs, the margin login is used only when type 2 is set and the
                        // chosen department's name marked it as margin (bIsRzrqYYB, set by the
                        // login click).
                        if (m_nGoToJYLogin == 395) {
                            m_nGoToJYLogin = 0;
                            pReq = new Req(395, Req.TRADE, this);
                        } else if (m_nGoToJYLogin == 1) {
                            if (bIsRzrqYYB && (Rc.cfg.JY_Login_Type == 2))
                                pReq = new Req(104, Req.TRADE, this, 1);
                            else
                                pReq = new Req(100, Req.TRADE, this, 0);
                        } else if (m_nGoToJYLogin == 0) {
                            if (m_TopLabelTextView == null) {
                                onInit();//重新绘制

                                createReqWithoutLink();
                            }

                            // The initial request is the department list for type 2 and the
                            // account list otherwise.
                            if (Rc.cfg.JY_Login_Type == 2)
                                pReq = new Req(201, Req.TRADE, this);
                            else
                                pReq = new Req(207, Req.TRADE, this);
                        }
                    }
                }

                break;

        }
        // IsBg comes from the caller: createBackReq passes its own flag, the click handlers pass
        // false, and the 209 follow-up passes true.
        if (pReq != null) {
            pReq.IsBg = bIsBg;
            pReq.sendData();
        } else {
            // Nothing was sent, so the guard is released and taps work again.
            m_bHaveSending = false;
        }
    }


    /**
     * 后台请求
     */
    @Override
    public void createBackReq(boolean bIsBg) {
        // Resetting the state to 0 makes a background refresh reload the lists instead of
        // repeating a login or delete.
        super.createBackReq(bIsBg);

        m_nGoToJYLogin = 0;
        createReq(bIsBg);
    }

    @Override
    public void BackPage() {
        // Reads and discards these four passed parameters with the true flag before leaving the
        // page.
        TztDealPassParam.GetParam("PARAM_HTTPServer", true);
        TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
        TztDealPassParam.GetParam("PARAM_DATE_TYPR", true);
        TztDealPassParam.GetParam("PARAM_DATE_TYPR_INCLUDETODAY", true);

        super.BackPage();
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // Every key is reported as handled; only Back leads anywhere, to BackPage.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                BackPage();
                break;
        }
        return true;
    }

    /**
     * 弹出窗口返回消息
     */
    @Override
    public void DealDialogAction(int dlgID, int nRet, String sRet) {
        // Dialog 909 is the account chooser opened by pAccountClickListener; nRet is the chosen
        // position. Dialog 901 only shows a message.
        switch (dlgID) {
            case 901://抛出消息
                break;
            case 909://选择账号
                setCurAccount(nRet);
                break;
        }
    }

    /**
     * Routes each action to the method that writes its request fields. Each of those methods in
     * this class returns null, so the request body is built inside pReq instead of being returned.
     */
    @Override
    public byte[] setData(Req pReq) throws Exception {
        byte[] pData = null;
        switch (pReq.action) {
            // Action 101 is the futures login sent from page 4791.
            case 101: //期货登录
                pData = SetFuturesLogin(pReq);
                break;
            case 104: //融资融券登录
                pData = SetRZRQLogin(pReq);
                break;
            // Action 207 asks for the account list.
            case 207:
                pData = SetReqAccountList(pReq);
                break;
            // Action 209 is sent when m_nGoToJYLogin is 2.
            case 209:
                // IDs 1500/1501 fill 209 by tab: tab 0 with the normal login fields and any other
                // tab with the margin ones.
                if (Rc.cfg.QuanShangID != 1500 && Rc.cfg.QuanShangID != 1501)
                    pData = SetLogin(pReq);
                else
                    pData = (m_nTab == 0) ? SetLogin(pReq) : SetRZRQLogin(pReq);
                break;
            case 395:
                pData = SetGetDtkl(pReq);
                break;
            // The 7116 fields come from the RZRQ 7116 handler held by record.
            case 7116:
                pData = record.pTztTradeRZRQJYLogin7116.SetNjscTransferLogin(pReq);
                break;
            case 200:
                pData = SetQsArea(pReq);
                break;
            case 201:
                pData = SetDepart(pReq);
                break;
            default:
                // All other actions, including 100, get the option login fields on page 17997 and
                // the normal login fields elsewhere.
                if (pageData.m_nPageType == 17997) {
                    pData = SetGgqqLogin(pReq);
                } else
                    pData = SetLogin(pReq);
                break;
        }
        return pData;
    }


    /**
     * Handles a reply by action. The successful login actions (100, 104, 101) change page; the
     * rest fall through to the common tail that calls dealAfterGetData, initData and repaint.
     */
    @Override
    public synchronized void getData(Req pReq) throws Exception {
        // Cleared first, so the click guards accept input again even if the handling below throws.
        m_bHaveSending = false;

        switch (pReq.action) {
            // The 7116 reply is read here and then handled exactly like a normal login.
            case 7116:
                record.pTztTradeRZRQJYLogin7116.getNjscTransferLogin(pReq);
                // 继续按普通交易登录处理
            case 100: {
                // Marks normal trade as logged in again before the account fields are processed.
                record.m_bTradeLogout = false;

                //处理记住账号操作
                onSaveAccount();

                // With the 2013 protocol the fund account is read with no fallback; otherwise ""
                // is passed as the fallback.
                String sFundAccount = (Rc.m_bProtocol2013) ?
                        pReq.Ans.GetString("fundaccount") : pReq.Ans.GetString("fundaccount", "");
                // Only IDs 1200-1202 copy the fund account onto Rc.curAccount at this point.
                if ((Rc.cfg.QuanShangID == 1200) ||
                        (Rc.cfg.QuanShangID == 1201) ||
                        (Rc.cfg.QuanShangID == 1202)) {
                    Rc.curAccount.m_FundAccount = sFundAccount;
                }

                // Set before getAccountLogin and HuaxiAfterLogin. HuaxiAfterLogin uses this flag
                // to fall back to Rc.curAccount for an empty fund account.
                Rc.isTradeLogined = true;
                record.m_bMoneyBankIsNull = true;

                // Bank and name data must be stored on Rc.curAccount before HuaxiAfterLogin fills
                // the remaining fields and picks the next page.
                getAccountLogin(pReq);

                // On a tablet the login popup and the keyboard are closed.
                if (!Rc.cfg.IsPhone) {
                    record.ClosePopupWindow();
                    record.CloseSysKeyBoard();
                }

                //登录后的处理
                int nPageID = HuaxiAfterLogin(pReq, Rc.curAccount, true);

                // In UI-interface mode with no pending target page, tztSend is told with code 3801
                // and the page goes back. The early return skips dealAfterGetData and the refresh.
                if ((Rc.cfg.m_bUIInterface) &&
                        (TztGotoFunction.Get() == 0)) {
                    if (tztSend.m_tztqs != null) {
                        tztSend.m_tztqs.tztGetData(3801, 1, null);
                    }
                    BackPage();
                    return;
                }

                // Page 10090 returns to the previous page instead of the target page.
                if (pageData.m_nPageType == 10090) {
                    BackPage();
                    return;
                }
                // HuaxiAfterLogin's page id goes through TztGotoFunction.Get once more. Returning
                // here skips the initData and repaint tail.
                ChangePage(TztGotoFunction.Get(nPageID), false);
                dealAfterGetData(pReq);
                return;
            }
            // The margin login reply. It saves the remembered margin account the same way
            // onSaveAccount does for normal accounts.
            case 104: {//融资融券登录
                if (m_bIsRemUserAcc) {
                    // The temporary tztAccount only carries the account string into record.
                    tztAccount account = new tztAccount();
                    account.account = Rc.curRZRQAccount.account;
                    record.m_lastTradeRZRQAccount = account.account;
                    record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
                    record.SaveConfig();
                } else {
                    record.m_lastTradeRZRQAccount = "";
                    record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
                    record.SaveConfig();
                }

                // Set before getRZRQAccountLogin fills bank lists. record.m_bRZRQMoneyBankIsNull
                // starts true and getRZRQAccountLogin may clear it.
                Rc.isTradeRZRQLogined = true;
                record.m_bRZRQMoneyBankIsNull = true;
                // Reads the bank and user details of the margin login into record and
                // Rc.curRZRQAccount.
                getRZRQAccountLogin(pReq);

                record.ClosePopupWindow();

                // Three ways to pick the next page. A margin login from a normal page (type 2,
                // margin department) or from IDs 1500-1502 uses HuaxiAfterLogin; ID 2500 or 2200
                // goes to page 4000; any other ID goes through TztGotoFunction.Get(2101).
                int nPageID;
                if ((pageData.m_nPageType == 2050
                        || pageData.m_nPageType == 10090)
                        && bIsRzrqYYB && (Rc.cfg.JY_Login_Type == 2)) {
                    // A false flag makes HuaxiAfterLogin skip copying the reply's user fields into
                    // the account; here that happens for IDs 2700/2702.
                    boolean bIsHXLogin = true;

                    if ((Rc.cfg.QuanShangID == 2700) ||
                            (Rc.cfg.QuanShangID == 2702))
                        bIsHXLogin = false;

                    nPageID = TztGotoFunction.Get(HuaxiAfterLogin(pReq, Rc.curRZRQAccount, bIsHXLogin));
                } else if ((Rc.cfg.QuanShangID == 1500) ||
                        (Rc.cfg.QuanShangID == 1501) ||
                        (Rc.cfg.QuanShangID == 1502)) {
                    boolean bIsHXLogin = true;

                    if ((Rc.cfg.QuanShangID == 2700) ||
                            (Rc.cfg.QuanShangID == 2702))
                        bIsHXLogin = false;

                    nPageID = TztGotoFunction.Get(HuaxiAfterLogin(pReq, Rc.curRZRQAccount, bIsHXLogin));
                } else {
                    // These two IDs go straight to page 4000 without a TztGotoFunction lookup.
                    if ((Rc.cfg.QuanShangID == 2500) ||
                            (Rc.cfg.QuanShangID == 2200)) {
                        nPageID = 4000;
                    } else
                        nPageID = TztGotoFunction.Get(2101);
                }

                // Like the normal login, the margin login returns here and skips the shared tail
                // below.
                ChangePage(nPageID, false);
                dealAfterGetData(pReq);
                return;
            }
            // The futures handler changes page itself; after the break the common tail still runs.
            case 101://期货登录
                getLoginFutures_Action(pReq);
                break;
            // Stores the account list; doDealAfterGetData, reached through the common tail, then
            // filters it into lsAccount.
            case 207:
                getAccount(pReq);
                break;
            // After the 209 reply the message is shown and the state goes back to 0.
            // doDealAfterGetData then calls createReq(true), which reloads the lists.
            case 209:
                showErrorMessage(pReq.errorMsg, 0);
                m_nGoToJYLogin = 0;
                break;
            // A non-empty AnswerNo is kept so that doDealAfterGetData can fill it into the dynamic
            // password edit.
            case 395: {
                String sAnswerNo = pReq.Ans.GetString("AnswerNo");
                if (!Pub.IsStringEmpty(sAnswerNo))
                    mGetDtkl_AnswerNo = sAnswerNo;

                // Tells the user the dynamic password was sent by SMS, whether or not an AnswerNo
                // came back.
                startDialog(0, "", "动态口令已发送,请短信接收验证码!", 2);
                break;
            }
            // Only the pid is used from the 44800 reply.
            case 44800:
                getLogin44800(pReq);
                break;
            // ID 2801 chains the department request (201) right after the area list arrives.
            case 200:
                GetArea(pReq);

                if (Rc.cfg.QuanShangID == 2801) {
                    Req pSendReq = new Req(201, Req.TRADE, this);
                    pSendReq.IsBg = false;
                    pSendReq.sendData();
                }
                break;
            // ID 2103 chains the account list request (207) right after the department list
            // arrives.
            case 201:
                GetDepart(pReq);

                if (Rc.cfg.QuanShangID == 2103) {
                    Req pSendReq = new Req(207, Req.TRADE, this);
                    pSendReq.IsBg = false;

                    pSendReq.sendData();
                }

                break;
            default:
                break;
        }
        // Common tail for every action that breaks out of the switch.
        dealAfterGetData(pReq);

        // An initData failure is only logged, so the repaint below still runs.
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        repaint();

    }

    /**
     * 期货登录返回处理
     */
    public void getLoginFutures_Action(Req pReq) throws Exception {
        // Saves or clears the remembered futures account according to the remember flag.
        if (m_bIsRemUserAcc) {
            tztAccount account = new tztAccount();
            account.account = Rc.curFuturesAccount.account;
            record.m_lastTradeFuturesAccount = account.account;
            record.m_bSaveTradeFuturesAccount = m_bIsRemUserAcc;
            record.SaveConfig();
        } else {
            record.m_lastTradeFuturesAccount = "";
            record.m_bSaveTradeFuturesAccount = m_bIsRemUserAcc;
            record.SaveConfig();
        }

        // Both values use "" as the fallback only outside the 2013 protocol.
        String sUserCode = ((Rc.m_bProtocol2013) ? pReq.Ans.GetString("usercode") : pReq.Ans.GetString("usercode", ""));
        String sFundAccount = ((Rc.m_bProtocol2013) ? pReq.Ans.GetString("fundaccount") : pReq.Ans.GetString("fundaccount", ""));

        // The user code and account are replaced only when both came back non-empty.
        if (Rc.curFuturesAccount != null
                && (!Pub.IsStringEmpty(sUserCode)) && !Pub.IsStringEmpty(sFundAccount)) {
            Rc.curFuturesAccount.m_UserCode = sUserCode;
            Rc.curFuturesAccount.account = sFundAccount;
        }

        // IDs 1200-1202 copy the fund account onto the futures account, as getData does for the
        // normal account.
        if ((Rc.cfg.QuanShangID == 1200) ||
                (Rc.cfg.QuanShangID == 1201) ||
                (Rc.cfg.QuanShangID == 1202)) {
            Rc.curFuturesAccount.m_FundAccount = sFundAccount;
        }

        // The flag set here is record.m_bMoneyBankIsNull, the same one the normal login uses.
        Rc.isTradeFuturesLogined = true;
        record.m_bMoneyBankIsNull = true;

        // The id from HuaxiAfterLogin goes through TztGotoFunction.Get before the page change.
        int nPageID = TztGotoFunction.Get(HuaxiAfterLogin(pReq, Rc.curFuturesAccount, true));
        ChangePage(nPageID, false);
        dealAfterGetData(pReq);
    }


    /**
     * Stores the pid from the reply in record, saves the config and logs it. It returns true in
     * every case.
     */
    public boolean getLogin44800(Req pReq) throws Exception {
        record.m_sGjscPID = pReq.Ans.GetString("pid");
        record.SaveConfig();
        TztLog.e("pid", "getLogin44800:" + record.m_sGjscPID);
        return true;
    }


    /**
     * 登录后的处理：把应答中的用户信息填入账号，返回要跳转的页面
     */
    public int HuaxiAfterLogin(Req pReq, tztAccount account, boolean isFillAccount) {
        // client_rights is copied even when isFillAccount is false.
        account.m_sTradeClientRight = pReq.Ans.GetString("client_rights", "");

        // The reply fields are copied only when isFillAccount is true. An exception in this block
        // is swallowed, so fields set before the failure stay and later ones are skipped.
        if (pReq != null && isFillAccount) {
            try {
                // A name already on the account is kept; only an empty one is filled from
                // username.
                if (Pub.IsStringEmpty(account.m_UserName)) {
                    account.m_UserName = pReq.Ans.GetString("username", "");
                }
                account.m_UserCode = pReq.Ans.GetString("usercode", "");
                // IsHKAccount is read as an int.
                account.m_IsHKAccount = pReq.Ans.GetInt("IsHKAccount");

                // 获取khbranch信息
                if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransferLogin_Req7116()) {
                    // With 7116 transfer login configured, BRANCH_NO is tried first; khbranch is
                    // used when that gave nothing.
                    account.m_khbranch = pReq.Ans.GetString("BRANCH_NO", "");
                }
                if (Pub.IsStringEmpty(account.m_khbranch)) {
                    account.m_khbranch = pReq.Ans.GetString("khbranch", "");
                }

                // The fund account is replaced on every call and may be empty here, which the
                // fallback below handles.
                account.m_FundAccount = pReq.Ans.GetString("fundaccount", "");

                //未返回资金账号时取已登录的交易账号
                if (Pub.IsStringEmpty(account.m_FundAccount)) {
                    // Fallback order is normal, then margin, then option. For example, a margin
                    // login with an empty fundaccount while normal trade is logged in takes
                    // Rc.curAccount.account.
                    if (Rc.isTradeLogined) {
                        account.m_FundAccount = Rc.curAccount.account;
                    } else if (Rc.isTradeRZRQLogined) {
                        account.m_FundAccount = Rc.curRZRQAccount.account;
                    } else if (Rc.isTradeGGQQLogined) {
                        account.m_FundAccount = Rc.curGgqqAccount.account;
                    }
                }

                // oskey set here is replaced again by user_token in GeneralAfterLogin.
                account.m_oskey = pReq.Ans.GetString("oskey", "");
                account.m_LastNetAddr = pReq.Ans.GetString("lastnetaddr", "");
                account.m_LastLoginTime = pReq.Ans.GetString("lastlogintime", "");

                // Like the name, m_YLXX is filled only when it is empty; getAccountLogin may
                // already have set it from DeviceType.
                if (Pub.IsStringEmpty(account.m_YLXX)) {
                    account.m_YLXX = pReq.Ans.GetString("ylxx", "");
                }

                // The entrusted account and its type are overwritten from the reply on every call.
                account.m_WTAccount = pReq.Ans.GetString("wtaccount", "");
                account.m_WTAccountType = pReq.Ans.GetString("wtaccounttype", "");
            } catch (Exception e) {
            }
        }

        // Get(-1) reads the pending target page. A result of 0 or less means none, and the page is
        // then marked to go back after login.
        int nPageId = TztGotoFunction.Get(-1);
        if (nPageId <= 0) {
            bIsLoginedBack = true;
        }

        // Saves the reply's fields into Rc's save map before the page id is returned.
        GeneralAfterLogin(pReq, account, isFillAccount);

        // The raw id is returned; callers pass it through TztGotoFunction.Get again.
        return nPageId;
    }

    /**
     * 通用登录后的处理，保存帐号信息
     */
    public void GeneralAfterLogin(Req pReq, tztAccount account, boolean isFillAccount) {
        // Copies every reply field except a few protocol ones into Rc's save map under a save
        // type. Any exception stops the copy silently.
        try {
            // Save type: action 100 gives 8 on page 17997, 9 on page 4058 and 0 elsewhere; action
            // 104 gives 1; action 105 keeps 8; any other action gives 0. For example, a 7116 reply
            // gives 0.
            int nSaveAccountTypeLogin = 8;

            // Action 100 is handled in the else branch below.
            if (pReq.action != 100) {
                if (pReq.action == 104) {
                    nSaveAccountTypeLogin = 1;
                } else if (pReq.action != 105) {
                    nSaveAccountTypeLogin = 0;
                }
            } else if (pageData.m_nPageType != 17997) {
                if (pageData.m_nPageType == 4058) {
                    nSaveAccountTypeLogin = 9;
                } else {
                    nSaveAccountTypeLogin = 0;
                }
            }

            // Walks every name/value pair that the reply holds in mHS2013.
            for (Map.Entry<String, NameValue> entry : pReq.Ans.mHS2013.entrySet()) {
                NameValue pNameValue = entry.getValue();

                // The name is lowercased in place, so the reply's own entries change and the
                // comparisons below use lowercase.
                pNameValue.Name = pNameValue.Name.toLowerCase();

                //帐号信息
                if (pNameValue.Name.equals("AccountList".toLowerCase())) {
                    // The AccountList value is reformatted by parseGeneralAccount1 into one record
                    // per line before being saved.
                    Rc.setLoginSaveMap(pNameValue.Name, parseGeneralAccount1(new String(pNameValue.Value)),
                            nSaveAccountTypeLogin);
                    continue;
                }
                // The token, action, zlib, title, mobilecode and errorno fields are not saved.
                if (!pNameValue.Name.equals("Token".toLowerCase()) &&
                        !pNameValue.Name.equals("Action".toLowerCase()) &&
                        !pNameValue.Name.equals("ZLib".toLowerCase()) &&
                        !pNameValue.Name.equals("Title".toLowerCase()) &&
                        !pNameValue.Name.equals("MobileCode".toLowerCase()) &&
                        !pNameValue.Name.equals("ErrorNo".toLowerCase())) {
                    Rc.setLoginSaveMap(pNameValue.Name, new String(pNameValue.Value), nSaveAccountTypeLogin);
                }
            }

            // Overwrites the oskey set by HuaxiAfterLogin, with "" as the fallback passed to
            // GetString.
            account.m_oskey = pReq.Ans.GetString("user_token", "");
        } catch (Exception e) {
        }
    }

    /**
     * 帐号信息拼串：每个 \003 分隔的记录后加换行
     */
    public String parseGeneralAccount1(String sParam) {
        // Turns each \003-terminated record into a line ending in CRLF. "a\003b\003" gives
        // "a\r\nb\r\n"; text after the last \003 is dropped, so "a\003b" gives "a\r\n" and a
        // string with no \003 gives "".
        if (sParam == null) return null;

        StringBuilder sTmp = new StringBuilder("");
        int nPos = 0, nCur = 0;

        // nCur marks the start of the current record, and nPos the \003 that ends it.
        nPos = sParam.indexOf('\03', 0);
        while (nPos >= 0) {
            sTmp.append(sParam.substring(nCur, nPos)).append("\r\n");

            nCur = nPos + 1;
            nPos = sParam.indexOf('\03', nCur);
        }
        return sTmp.toString();
    }


    /**
     * 需要特殊处理的数据
     */
    @Override
    @SuppressWarnings("unchecked")
    public void doDealAfterGetData(Req pReq) {
        // Applies reply data to the widgets for each action: it closes the popup after logins,
        // reloads after a delete, fills the dynamic password, filters the account list and fills
        // the spinners.
        switch (pReq.action) {
            case 100:
            case 104:
                // After a normal or margin login on a tablet, the popup and keyboard are closed.
                if (!Rc.cfg.IsPhone) {
                    record.ClosePopupWindow();
                    record.CloseSysKeyBoard();
                }
                break;
            // After a delete reply, m_nGoToJYLogin is already 0, so this background createReq
            // reloads the account or department list.
            case 209:
                createReq(true);
                break;
            // The AnswerNo stored by getData is moved into the dynamic password edit and then
            // cleared.
            case 395:
                // Only IDs 2700/2702 and the other builds that create m_DTPwdEditText reach this
                // with a non-empty AnswerNo.
                if (!Pub.IsStringEmpty(mGetDtkl_AnswerNo)) {
                    m_DTPwdEditText.setText(mGetDtkl_AnswerNo);
                    mGetDtkl_AnswerNo = "";
                }
                break;
            //请求到交易账号列表
            case 207:

                //赋值Tab的帐号信息
                if (m_TabTextView != null && m_TabTextView.length > 1) {
                    // With tabs, lsAccount is rebuilt per tab.
                    String[] sAccountType = (String[]) m_TabTextView[m_nTab].getTag();

                    // Tab n keeps accounts whose lowercased Type starts with its prefix. Tab 0
                    // keeps those that start with no other tab's prefix. For example, with a
                    // second tab "rzrq", "RZRQZJACCOUNT" goes to tab 1 and "ZJACCOUNT" to tab 0.
                    lsAccount = new Vector<tztAccount>();
                    for (int i = 0; i < Rc.AccountList.size(); i++) {
                        // In this branch sAccountType is reassigned inside the loop; the tab != 0
                        // branch uses the value read before the loop.
                        if (m_nTab == 0) {
                            boolean bHit = true;
                            for (int n = 1; n < m_TabTextView.length; n++) {
                                sAccountType = (String[]) m_TabTextView[n].getTag();

                                //这个帐号属于其他tab，需要过滤掉
                                if (Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(sAccountType[1])) {
                                    bHit = false;
                                    break;
                                }
                            }

                            if (bHit)
                                lsAccount.add(Rc.AccountList.elementAt(i));
                        } else if (Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(sAccountType[1])) {
                            lsAccount.add(Rc.AccountList.elementAt(i));
                        }
                    }
                } else if (pageData.m_nPageType == 4020) {
                    // Page 4020 keeps only accounts whose lowercased Type starts with "rzrq"; null
                    // entries are skipped.
                    lsAccount.clear();
                    for (int i = 0; i < Rc.AccountList.size(); i++) {
                        tztAccount aDptInfo = Rc.AccountList.get(i);
                        if (aDptInfo != null) {
                            if (aDptInfo.Type.toLowerCase().startsWith("rzrq")) {
                                lsAccount.add(aDptInfo);
                            }
                        }
                    }
                } else if ((pageData.m_nPageType == 2050) ||
                        (pageData.m_nPageType == 10090)) {
                    // Pages 2050 and 10090 keep every account whose Type does not start with
                    // "rzrq".
                    lsAccount.clear();
                    for (int i = 0; i < Rc.AccountList.size(); i++) {
                        tztAccount aDptInfo = Rc.AccountList.get(i);
                        if (aDptInfo != null) {
                            if (!aDptInfo.Type.toLowerCase().startsWith("rzrq")) {
                                lsAccount.add(aDptInfo);
                            }
                        }
                    }
                }

                // IDs 1500-1502 look up the remembered account of the current tab inside
                // lsAccount. Then setCurAccount(m_nSelectIndex1) applies the choice to the
                // matching Rc account.
                if ((Rc.cfg.QuanShangID == 1500) ||
                        (Rc.cfg.QuanShangID == 1501) ||
                        (Rc.cfg.QuanShangID == 1502)) {
                    if (m_nTab == 1)
                        setCurAccount(record.m_lastTradeRZRQAccount, lsAccount);
                    else
                        setCurAccount(record.m_lastTradeAccount, lsAccount);
                } else {
                    //默认选择上次帐号
                    if (record.m_lastTradeAccount != null &&
                            record.m_lastTradeAccount.length() > 0) {
                        // Other IDs search Rc.AccountList rather than lsAccount, and only when a
                        // remembered account exists.
                        if (Rc.AccountList != null && Rc.AccountList.size() > 0) {
                            setCurAccount(record.m_lastTradeAccount, Rc.AccountList);
                        }
                    }
                }

                //默认指向上次用的帐号
                setCurAccount(m_nSelectIndex1);
                // Every 207 reply ends with setCurAccount(m_nSelectIndex1), which also refreshes
                // the layout.
                break;
            case 201: //请求到营业部列表
                // IDs 1200-1202 and 4100 use the filtered type list; the others use the full list.
                if ((Rc.cfg.QuanShangID == 1200) ||
                        (Rc.cfg.QuanShangID == 1201) ||
                        (Rc.cfg.QuanShangID == 1202) ||
                        Rc.cfg.QuanShangID == 4100) {
                    // 给帐号类型赋值
                    SetAccountSpinner_tichu();
                }
                // 给帐号类型赋值
                else {
                    // SetAccountSpinner returns at once when the type spinner was never built
                    // (JY_Login_Type not 2).
                    SetAccountSpinner();
                }

                // 给营业部列表赋值
                SetDepartmentSpinner();
                // ID 2700 drops focus from the account edit and closes the keyboard once the lists
                // arrive.
                if (Rc.cfg.QuanShangID == 2700) {
                    if (m_HxscUserAccountEditText != null) {
                        m_HxscUserAccountEditText.clearFocus();
                        record.CloseSysKeyBoard();
                    }
                }
                // Re-lays out the page after the spinners change.
                RefreshLayout();
                break;
        }

    }

    /**
     * 请求到交易账号，默认选择上次帐号
     */
    public void setCurAccount(String sAccount, Vector<tztAccount> lsDepartment) {
        // Prefix match against the saved string: a saved "1234567" matches an entry "12345". The
        // first match wins; with no match m_nSelectIndex1 is left unchanged.
        for (int i = 0; i < lsDepartment.size(); i++) {
            if (sAccount.startsWith(lsDepartment.elementAt(i).account)) {
                m_nSelectIndex1 = i;
                return;
            }
        }
    }

    /**
     * 给营业部列表赋值
     */
    public void SetDepartmentSpinner() {
        // New lists replace the old ones, so the placeholder is always entry 0 of lsDepartment.
        lsDepartment = new ArrayList<String>();
        lsDepartmentIndex = new ArrayList<String>();

        // The placeholder is why department spinner positions run one ahead of lsDepartmentIndex.
        lsDepartment.add("选择营业部列表");

        // With no department rows, the spinner shows only the placeholder.
        if (m_pDepartment != null) {
            for (int i = 0; i < m_pDepartment.length; i++) {
                // IDs 2700/2702 filter by name. Pages 2050/10090, while normal trade is not logged
                // in, keep departments whose name lacks the margin marker. Page 4020, while margin
                // is not logged in, keeps only those with the marker.
                if ((Rc.cfg.QuanShangID == 2700) ||
                        (Rc.cfg.QuanShangID == 2702)) {
                    // When the active login flag is already set, a 2700/2702 build adds no
                    // department at all.
                    if ((!Rc.isTradeLogined) &&
                            ((pageData.m_nPageType == 2050) ||
                                    (pageData.m_nPageType == 10090)) &&
                            (m_pDepartment[i][1].toLowerCase().indexOf("融资融券") < 0)) {
                        lsDepartment.add(m_pDepartment[i][1]);
                        lsDepartmentIndex.add(m_pDepartment[i][0]);
                    } else if (((!Rc.isTradeRZRQLogined)) &&
                            (pageData.m_nPageType == 4020) &&
                            (m_pDepartment[i][1].toLowerCase().indexOf("融资融券") >= 0)) {
                        lsDepartment.add(m_pDepartment[i][1]);
                        lsDepartmentIndex.add(m_pDepartment[i][0]);
                        // On page 4020, nDepartmentIndex ends at the last margin department added;
                        // with three such entries it is 2.
                        nDepartmentIndex = lsDepartmentIndex.size() - 1;
                    }


                } else {
                    // Other IDs take every department, in reply order.
                    lsDepartment.add(m_pDepartment[i][1]);
                    lsDepartmentIndex.add(m_pDepartment[i][0]);
                }
            }
        }

        // The display list, placeholder included, goes to the department spinner.
        ArrayAdapter<String> professions = new ArrayAdapter<String>(this.getContext(),
                Pub.getLayoutID(this.getContext(),
                        "tzt_simple_spinner_item"), lsDepartment);
        professions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_YybListTypeSpinner.setAdapter(professions);
        // With exactly one department row, position 1 (the first real entry) is selected.
        if ((m_pDepartment != null) && m_pDepartment.length == 1) {
            m_YybListTypeSpinner.setSelection(1);
        }
    }

    /**
     * Filters account types by page. Page 4020 drops codes starting "zjaccount" and other pages
     * drop those starting "rzrqzjaccount". So "rzrqzjaccount" stays on 4020 and "zjaccount" stays
     * elsewhere.
     */
    public void SetAccountSpinner_tichu() {
        lsAccountType = new ArrayList<String>();
        lsAccountTypeIndex = new ArrayList<String>();

        // Column 1 of each row is the display name and column 0 the code; both lists keep the same
        // order.
        if (m_pAccountType != null) {
            for (int i = 0; i < m_pAccountType.length; i++) {
                // The codes are lowercased before the prefix test.
                if (pageData.m_nPageType == 4020) {
                    if (!m_pAccountType[i][0].toLowerCase().startsWith("zjaccount")) {
                        lsAccountType.add(m_pAccountType[i][1]);
                        lsAccountTypeIndex.add(m_pAccountType[i][0]);
                    }
                } else {
                    if (!m_pAccountType[i][0].toLowerCase().startsWith("rzrqzjaccount")) {
                        lsAccountType.add(m_pAccountType[i][1]);
                        lsAccountTypeIndex.add(m_pAccountType[i][0]);
                    }
                }
            }
        }

        // The filtered names go to the account-type spinner, which starts on its first entry.
        ArrayAdapter<String> professions = new ArrayAdapter<String>(this.getContext(),
                Pub.getLayoutID(this.getContext(),
                        "tzt_simple_spinner_item"), lsAccountType);

        professions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AccountTypeSpinner.setAdapter(professions);
        m_AccountTypeSpinner.setSelection(0);
    }

    /**
     * 动态显示帐号类型spinner
     */

    public void SetAccountSpinner() {
        // The spinner exists only for JY_Login_Type 2, so other layouts skip this.
        if (null == m_AccountTypeSpinner) {
            return;
        }

        lsAccountType = new ArrayList<String>();
        lsAccountTypeIndex = new ArrayList<String>();
        // Stays -1 unless page 4020 finds a code starting with "rzrq"; then it holds the last such
        // position.
        int nInitIndex = -1;

        // Unlike SetAccountSpinner_tichu, every account type is listed here.
        if (m_pAccountType != null) {
            for (int i = 0; i < m_pAccountType.length; i++) {
                lsAccountType.add(m_pAccountType[i][1]);
                lsAccountTypeIndex.add(m_pAccountType[i][0]);

                // On page 4020 the "rzrq" codes are tracked so one of them can be pre-selected
                // below.
                if (pageData.m_nPageType == 4020) {
                    if (m_pAccountType[i][0].toLowerCase().startsWith("rzrq"))
                        nInitIndex = i;
                }
            }
        }

        ArrayAdapter<String> professions = new ArrayAdapter<String>(this.getContext(),
                Pub.getLayoutID(this.getContext(),
                        "tzt_simple_spinner_item"), lsAccountType);
        professions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AccountTypeSpinner.setAdapter(professions);
        // Position 0 is selected first; page 4020 then moves it to the last "rzrq" type found.
        m_AccountTypeSpinner.setSelection(0);

        // With no "rzrq" type found, page 4020 keeps position 0.
        if (pageData.m_nPageType == 4020) {
            if (nInitIndex != -1 && m_pAccountType.length > 0) {
                m_AccountTypeSpinner.setSelection(nInitIndex);
            }
        }

    }


    /**
     * 期货登录
     */
    public byte[] SetFuturesLogin(Req pReq) throws Exception {
        // Fields come from Rc.curFuturesAccount. An exception is logged, and null is returned just
        // as on success.
        try {
            // 内部数据处理
            pReq.addFunction();

            // YybCode carries the account's department code.
            pReq.SetString("YybCode", Rc.curFuturesAccount.departIndex);
            pReq.SetString("account", Rc.curFuturesAccount.account);
            pReq.SetString("accounttype", Rc.curFuturesAccount.Type);
            pReq.SetString("password", Rc.curFuturesAccount.password);
            // MaxCount is fixed at 100 for every login request here.
            pReq.SetString("MaxCount", "100");
            // The futures and margin logins take the hardware number from record; SetLogin and
            // SetGgqqLogin use Rc.GetIns().
            pReq.SetString("Hardno", record.getHardNo());

            // 安全登录
            getDtklInfoString(pReq, Rc.curFuturesAccount);
        } catch (Exception ex) {
            // Only logged; fields already set stay on the request.
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        // The request body was built inside pReq, so there is no byte array to return.
        return null;
    }


    /**
     * 请求交易账号列表
     */
    public byte[] SetReqAccountList(Req pReq) throws Exception {
        // Asks for up to 100 accounts starting at position 0.
        try {
            // 内部数据处理
            pReq.addFunction();

            // The list starts at its first entry.
            pReq.SetString("StartPos", "0");
            pReq.SetString("MaxCount", "100");
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * 请求省份
     */
    public byte[] SetQsArea(Req pReq) throws Exception {
        // Only the function header is added; the area request has no other fields.
        try {
            // 内部数据处理
            pReq.addFunction();
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * 部门列表
     */
    public byte[] SetDepart(Req pReq) throws Exception {
        // The department request sends the cell index from the map: "tztcellindexrzrq" on page
        // 4020 and "tztcellindex" otherwise.
        try {
            String sCellIndex = "";

            // 内部数据处理
            pReq.addFunction();

            // Page 4020 reads the margin cell index.
            if (pageData.m_nPageType == 4020) {
                sCellIndex = Rc.getMapValue().get("tztcellindexrzrq", 0);
            } else {
                sCellIndex = Rc.getMapValue().get("tztcellindex", 0);
                if ((pageData.m_nPageType == 4020) &&
                        ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201))) {
                    sCellIndex = Rc.getMapValue().get("tztcellindexrzrq", 0);
                }
            }

            // The chosen cell index goes out as YybCode, with the list limited to 100 rows from
            // position 0.
            pReq.SetString("YybCode", sCellIndex);
            pReq.SetString("StartPos", "0");
            pReq.SetString("MaxCount", "100");

        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }


    /**
     * 动态口令请求
     */
    public byte[] SetGetDtkl(Req pReq) throws Exception {
        // Fills the dynamic-password request from the account that setbtnGetDtklClick just built.
        try {
            // Rc.MOBILECODE is written back to its value from before addFunction, so anything
            // addFunction does to it does not last.
            String sMobileCode = Rc.MOBILECODE;
            pReq.addFunction();
            Rc.MOBILECODE = sMobileCode;

            // Pages 2050/10090 use Rc.curAccount; every other page uses Rc.curRZRQAccount,
            // matching the branch in setbtnGetDtklClick.
            if ((pageData.m_nPageType == 2050) ||
                    (pageData.m_nPageType == 10090)) {
                pReq.SetString("YybCode",
                        Rc.curAccount.departIndex);

                pReq.SetString("PASSWORD",
                        Rc.curAccount.password);

                pReq.SetString("ACCOUNTTYPE",
                        Rc.curAccount.Type);

                pReq.SetString("ACCOUNT",
                        Rc.curAccount.account);
            } else {
                // Same four fields, taken from the margin account.
                pReq.SetString("YybCode",
                        Rc.curRZRQAccount.departIndex);
                pReq.SetString("PASSWORD",
                        Rc.curRZRQAccount.password);

                pReq.SetString("ACCOUNTTYPE",
                        Rc.curRZRQAccount.Type);

                pReq.SetString("ACCOUNT",
                        Rc.curRZRQAccount.account);
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * 客户权限请求
     */
    public byte[] SetInfoRight(Req pReq) throws Exception {
        // Fills a client-rights request. Pages 2050/10090 use the normal account, page 4020 the
        // margin account, and any other page gets only the function header.
        try {
            // 内部数据处理
            pReq.addFunction();

            // Field names here are capitalised, unlike the lowercase names in the login requests.
            switch (pageData.m_nPageType) {
                case 2050:
                case 10090:
                    pReq.SetString("Account",
                            Rc.curAccount.account);

                    pReq.SetString("AccountType",
                            Rc.curAccount.Type);

                    pReq.SetString("YybCode",
                            Rc.curAccount.departIndex);
                    break;
                case 4020:
                    pReq.SetString("Account",
                            Rc.curRZRQAccount.account);

                    pReq.SetString("AccountType",
                            Rc.curRZRQAccount.Type);

                    pReq.SetString("YybCode",
                            Rc.curRZRQAccount.departIndex);
                    break;
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * 融资融券登录
     */
    public byte[] SetRZRQLogin(Req pReq) throws Exception {
        // Builds the margin login from Rc.curRZRQAccount, which the login click or the chooser
        // filled.
        try {
            pReq.addFunction();

            pReq.SetString("YybCode", Rc.curRZRQAccount.departIndex);

            pReq.SetString("account", Rc.curRZRQAccount.account);
            pReq.SetString("accounttype", Rc.curRZRQAccount.Type);
            pReq.SetString("password", Rc.curRZRQAccount.password);

            pReq.SetString("MaxCount", "100");

            pReq.SetString("Hardno", record.getHardNo());

            // Adds Direction, DtPassword and, for some IDs, DtklUserReconnect, according to
            // m_bSelected.
            getDtklInfoString(pReq, Rc.curRZRQAccount);

            // ComPassword is sent even when it is empty.
            pReq.SetString("ComPassword", Rc.curRZRQAccount.ComPassword);
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * 交易登录
     */
    public byte[] SetLogin(Req pReq) throws Exception {
        // Builds the normal login from Rc.curAccount. The trailing empty fields and the hardware
        // number are added after the dynamic-password fields.
        try {
            // 内部数据处理
            pReq.addFunction();

            pReq.SetString("YybCode", Rc.curAccount.departIndex);
            pReq.SetString("account", Rc.curAccount.account);
            pReq.SetString("accounttype", Rc.curAccount.Type);
            pReq.SetString("password", Rc.curAccount.password);
            pReq.SetString("MaxCount", "100");

            // Sent with whatever the account holds; the login click sets it only when NeedCompw is
            // true.
            pReq.SetString("ComPassword", Rc.curAccount.ComPassword);

            // getDtklInfoString may also set NeedCompw on Rc.curAccount for IDs 1600/1602.
            getDtklInfoString(pReq, Rc.curAccount);

            // filename, CellIndex and StartPos are sent as empty strings.
            pReq.SetString("filename", "");
            pReq.SetString("CellIndex", "");
            pReq.SetString("StartPos", "");

            // The hardware number comes from the Rc instance here.
            pReq.SetString("Hardno", Rc.GetIns().getHardNo());
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }


    /**
     * 股票期权登录
     */
    public byte[] SetGgqqLogin(Req pReq) throws Exception {
        // Same layout as SetLogin, filled from Rc.curGgqqAccount; setData uses it on page 17997.
        try {
            // 内部数据处理
            pReq.addFunction();

            pReq.SetString("YybCode", Rc.curGgqqAccount.departIndex);
            pReq.SetString("account", Rc.curGgqqAccount.account);
            pReq.SetString("accounttype", Rc.curGgqqAccount.Type);
            pReq.SetString("password", Rc.curGgqqAccount.password);
            pReq.SetString("MaxCount", "100");

            pReq.SetString("ComPassword", Rc.curGgqqAccount.ComPassword);

            // The option account gets the same dynamic-password fields as the others.
            getDtklInfoString(pReq, Rc.curGgqqAccount);

            pReq.SetString("filename", "");
            pReq.SetString("CellIndex", "");
            pReq.SetString("StartPos", "");

            pReq.SetString("Hardno", Rc.GetIns().getHardNo());
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        return null;
    }


    /**
     * 动态口令、安全登录通用内容
     */
    public void getDtklInfoString(Req pReq, tztAccount account) throws Exception {
        // Adds the dynamic-password fields shared by the login requests. For IDs 1600/1602 it also
        // marks the account as needing a communication password.
        int nDirection = 0;

        // IDs 1600/1602 always send Direction 0 and report m_bSelected as DtklUserReconnect. For
        // example, with m_bSelected false they send Direction "0" and DtklUserReconnect "0", and
        // no DtPassword.
        if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602)) {
            // A side effect on the account object passed in, which later reads of NeedCompw will
            // see.
            account.NeedCompw = true;
            nDirection = 0;
            pReq.SetString("DtklUserReconnect", "" + ((m_bSelected) ? 1 : 0));
        } else {
            // Other IDs send Direction 1 when the dynamic password is chosen and 0 otherwise.
            nDirection = (m_bSelected) ? 1 : 0;
        }

        // Direction is sent only when the account needs a communication password or the dynamic
        // password is chosen.
        if (account.NeedCompw || m_bSelected) {
            pReq.SetString("Direction", "" + nDirection);
        }

        // DtPassword is sent only when the dynamic password is chosen.
        if (m_bSelected) {
            pReq.SetString("DtPassword", account.DtPassword);
        }
    }


    /**
     * 获取交易帐号列表
     */
    public boolean getAccount(Req pReq) throws Exception {
        // The needdynpwdindex value from the reply is stored in record, with -1 when absent.
        record.m_nDongTaiIndex = pReq.Ans.GetInt("needdynpwdindex", -1);

        // The accounts come in the Grid field.
        String sField = pReq.Ans.GetString("Grid");
        // No Grid means no accounts, so the list is emptied and the current account cleared.
        if (sField == null) {
            Rc.AccountList.removeAllElements();
            Rc.curAccount = null;
            return true;
        }

        // A CRLF is added when missing so that the text ends with a row terminator before
        // parseAccount; an empty string stays empty.
        if (sField.length() > 0 && !sField.endsWith("\r\n"))
            sField += "\r\n";

        // Replaces Rc.AccountList with the new list; doDealAfterGetData filters it afterwards.
        Rc.AccountList = pReq.parseAccount(sField);
        return true;
    }


    /**
     * 获取省份列表
     */
    public boolean GetArea(Req pReq) throws Exception {
        // A missing Grid leaves m_pQsArea as it was.
        String sField = pReq.Ans.GetString("Grid");
        if (sField == null)
            return true;

        // The count of character 13 in the grid is passed to parseDealInfo as its second argument.
        int nCol = Req.CharCount(sField, 13);
        m_pQsArea = Req.parseDealInfo(sField, nCol);

        // A restored index past the end of the new list falls back to 0.
        if (m_nSelectIndex3 >= m_pQsArea.length)
            m_nSelectIndex3 = 0;

        return true;
    }


    /**
     * 获取帐号类型和部门列表
     */
    public boolean GetDepart(Req pReq) throws Exception {
        // A missing accounttype field returns before departments are read, so m_pDepartment keeps
        // its old rows.
        String sField = pReq.Ans.GetString("accounttype");
        // Both tables are left unchanged in that case.
        if (sField == null)
            return true;

        int nCol = Req.CharCount(sField, 13);
        m_pAccountType = Req.parseDealInfo(sField, nCol);

        // 部门
        sField = pReq.Ans.GetString("Grid");
        // A missing Grid keeps the new account types but leaves the old departments.
        if (sField == null)
            return true;

        // Parsed the same way as the account types, with character 13 counted first.
        nCol = Req.CharCount(sField, 13);
        m_pDepartment = Req.parseDealInfo(sField, nCol);

        pReq.Ans.GetString("ComPassword");

        return true;
    }


    /**
     * 获取客户权限信息
     */
    public boolean getInfoRight(Req pReq) throws Exception {
        String sField = pReq.Ans.GetString("Grid");
        if (sField == null) {
        }
        return true;
    }


    /**
     * 融资融券登录返回处理
     */
    public boolean getRZRQAccountLogin(Req pReq) throws Exception {
        // A negative request number returns before anything is stored.
        if (pReq.reqno < 0)
            return true;

        pReq.Ans.GetString("Title");

        //可用银行列表记录
        String sMoneyBank = pReq.Ans.GetString("BankMoney");

        // Each BankMoney entry supplies a currency name (Type) and id (account) at the same
        // position.
        if (sMoneyBank != null) {
            // Both arrays are sized to the parsed entries.
            Vector<tztAccount> v = pReq.parseAccount1(sMoneyBank);
            record.rzrq_money_id = new String[v.size()];
            record.rzrq_money_name = new String[v.size()];

            for (int i = 0; i < v.size(); i++) {
                tztAccount account = v.elementAt(i);

                record.rzrq_money_name[i] = account.Type;
                record.rzrq_money_id[i] = account.account;
            }

            // A single entry with an empty id means no usable currency, so the flag becomes true;
            // any other list clears it.
            if (record.rzrq_money_id.length == 1) {
                if (record.rzrq_money_id[0].equals("")) {
                    record.m_bRZRQMoneyBankIsNull = true;
                } else {
                    record.m_bRZRQMoneyBankIsNull = false;
                }
            } else {
                record.m_bRZRQMoneyBankIsNull = false;
            }

        } else {
            // With no BankMoney field a single default currency with id "0" is used, and the flag
            // keeps the value set before this call.
            record.rzrq_money_name = new String[]{"人民币"};
            record.rzrq_money_id = new String[]{"0"};
        }

        pReq.Ans.GetString("AccountList");
        pReq.Ans.GetString("MaxCount");

        // Bank info is rebuilt on each margin login, even when the Grid turns out to be missing.
        record.m_pBankScRzrqInfo = new TztDealBankSAndScMoney();

        // With no Grid the method returns with the currencies set and the bank lists untouched.
        String sField = pReq.Ans.GetString("Grid");
        if (sField == null)
            return true;

        // Row 0 of the grid is skipped by every loop below, so it is treated as a header.
        String[][] sParam1 = Req.parseDealInfo(sField, pReq.parseAccount(sField).size());
        Vector<tztAccount> v = pReq.parseAccount(sField);
        record.rzrq_money_List = v;
        // One slot per grid row after the header.
        record.rzrq_money_BankYe = new String[v.size() - 1];
        record.rzrq_money_BankYe_id = new String[v.size() - 1];

        // Counts the rows whose departIndex equals the first currency id. Only those banks go into
        // rzrq_money_Bank and get a password flag.
        int bankCount = 0;
        for (int i = 1; i < v.size(); i++) {
            tztAccount account = v.elementAt(i);
            if (account.departIndex.equals(record.rzrq_money_id[0]))
                bankCount++;

            record.rzrq_money_BankYe[i - 1] = account.Type;
            record.rzrq_money_BankYe_id[i - 1] = account.account;
        }

        // Parsed again with the vector size, which indexes the per-bank password flag column.
        String[][] sParam = Req.parseDealInfo(sField, v.size());
        //多银行账号
        int nPwdflag = pReq.Ans.GetInt("passwordidentifyindex", -1);

        // Both arrays hold only the banks of the first currency, in grid order.
        record.rzrq_money_Bank = new String[bankCount];
        record.rzrq_money_Bank_id = new String[bankCount];

        // One password flag per bank of the first currency.
        record.showRZRQPassword = new String[bankCount];

        // nPos advances only for matching rows, packing them from slot 0.
        int nPos = 0;
        for (int i = 1; i < v.size(); i++) {
            // The same match test as in the counting loop, so nPos never passes bankCount.
            if (v.elementAt(i).departIndex.equals(record.rzrq_money_id[0])) {
                record.rzrq_money_Bank[nPos] = v.elementAt(i).Type;
                record.rzrq_money_Bank_id[nPos] = v.elementAt(i).account;

                // A bank's flag comes from column nPwdflag when the reply names one inside the row.
                // Otherwise it is "235", except for IDs 2300-2302 and departIndex "22016", which
                // keep "1".
                String sShowPassword = "1";
                if ((nPwdflag > -1) && (nPwdflag < sParam[i].length))
                    sShowPassword = sParam[i][nPwdflag];
                else if (Rc.cfg.QuanShangID != 2301 && Rc.cfg.QuanShangID != 2300 && Rc.cfg.QuanShangID != 2302
                        && !Rc.curRZRQAccount.departIndex.equals("22016"))
                    sShowPassword = "235";

                record.showRZRQPassword[nPos] = sShowPassword;
                nPos++;
            }
        }

        // Each data row adds its currency (columns 3 and 2), its bank (columns 1 and 0) and the
        // link between them.
        for (int i = 1; i < sParam1.length; i++) {
            String[] sRow = sParam1[i];
            if (sRow == null || sRow.length <= 0)
                continue;

            // Columns 3 and 2 give the currency, and columns 1 and 0 the bank.
            record.m_pBankScRzrqInfo.AddCurrency(sRow[3], sRow[2]);
            record.m_pBankScRzrqInfo.AddBankInfo(sRow[1], sRow[0]);
            record.m_pBankScRzrqInfo.AddCurrencyToBank(sRow[3], sRow[1]);

            // The flag is keyed by column 3 joined to column 1; for example "0" and "B01" give
            // "0B01". Rows without the flag column get "235".
            if ((nPwdflag >= 0) && (nPwdflag < sRow.length)) {
                if ((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2302)
                        && sRow[nPwdflag].equals("1")) {
                    sRow[nPwdflag] = "235";
                }

                // For IDs 2300-2302 a flag of "1" was rewritten to "235" just above.
                record.m_pBankScRzrqInfo.AddCurrencyBankToPwdFlag(sRow[3] + sRow[1], sRow[nPwdflag]);
            } else {
                // A missing flag column defaults to "235".
                record.m_pBankScRzrqInfo.AddCurrencyBankToPwdFlag(sRow[3] + sRow[1], "235");
            }
        }

        // No bank for the first currency still leaves one "235" flag.
        if (bankCount == 0) {
            record.showRZRQPassword = new String[]{"235"};
        }

        // Gates whether DeviceType and the name in Amount are copied onto the margin account.
        boolean bSupportPhone;

        // True for ID 2700, or when there is no margin account or its account string is empty.
        if ((Rc.cfg.QuanShangID == 2700 && Rc.cfg.QuanShangID != 2702) ||
                (Rc.curRZRQAccount == null) || Pub.IsStringEmpty(Rc.curRZRQAccount.account)
        )
            bSupportPhone = true;
        else
            bSupportPhone = false;

        String sField_Value;

        //设备类型
        sField_Value = pReq.Ans.GetString("DeviceType");

        if (bSupportPhone && !Pub.IsStringEmpty(sField_Value))
            Rc.curRZRQAccount.m_YLXX = sField_Value;

        // 姓名
        sField_Value = pReq.Ans.GetString("Amount");

        // An empty name falls back to the account string.
        if (bSupportPhone) {
            if (!Pub.IsStringEmpty(sField_Value))
                Rc.curRZRQAccount.m_UserName = sField_Value;

            if (Pub.IsStringEmpty(Rc.curRZRQAccount.m_UserName))
                Rc.curRZRQAccount.m_UserName = Rc.curRZRQAccount.account;
        }

        // With the 2013 protocol usercode is read with no fallback.
        sField_Value = (Rc.m_bProtocol2013) ?
                pReq.Ans.GetString("usercode") : pReq.Ans.GetString("usercode", "");

        // A non-empty user code creates a new fund account for margin, typed "zjaccount", with the
        // normal cell index as its department.
        if (!Pub.IsStringEmpty(sField_Value)) {
            Rc.curRZRQZJAccount = new tztAccount();
            Rc.curRZRQZJAccount.account = sField_Value;
            Rc.curRZRQZJAccount.m_UserCode = sField_Value;
            Rc.curRZRQZJAccount.Type = "zjaccount";
            // The department comes from "tztcellindex", not the margin cell index.
            Rc.curRZRQZJAccount.departIndex = Rc.getMapValue().get("tztcellindex", 0);
        }
        return true;
    }

    /**
     * 交易登录返回处理
     */
    public boolean getAccountLogin(Req pReq) throws Exception {
        // Same reply layout as the margin login, stored in the normal money_* fields of record.
        if (pReq.reqno < 0)
            return true;


        //可用银行列表记录
        String sMoneyBank = pReq.Ans.GetString("BankMoney");

        // Each BankMoney entry supplies a currency name and id at the same position.
        if (sMoneyBank != null) {
            Vector<tztAccount> v = pReq.parseAccount1(sMoneyBank);
            record.money_id = new String[v.size()];
            record.money_name = new String[v.size()];

            for (int i = 0; i < v.size(); i++) {
                tztAccount account = v.elementAt(i);

                record.money_name[i] = account.Type;
                record.money_id[i] = account.account;
            }

            // A single entry with an empty id marks the bank list as empty.
            if (record.money_id.length == 1) {
                if (record.money_id[0].equals("")) {
                    record.m_bMoneyBankIsNull = true;
                } else {
                    record.m_bMoneyBankIsNull = false;
                }
            } else {
                record.m_bMoneyBankIsNull = false;
            }

        } else {
            // Without BankMoney, one default currency with id "0" is used.
            record.money_name = new String[]{"人民币"};
            record.money_id = new String[]{"0"};
        }

        // Rebuilt on each login, even if the Grid turns out to be missing.
        record.m_pBankScInfo = new TztDealBankSAndScMoney();

        String sField = pReq.Ans.GetString("Grid");
        if (sField == null)
            return true;

        // Row 0 is skipped below, as in the margin handler.
        String[][] sParam1 = Req.parseDealInfo(sField, pReq.parseAccount(sField).size());
        Vector<tztAccount> v = pReq.parseAccount(sField);
        record.money_List = v;
        record.money_BankYe = new String[v.size() - 1];
        record.money_BankYe_id = new String[v.size() - 1];

        // Unlike the margin handler, every row after the header counts. For example, a header and
        // three rows give bankCount 3.
        int bankCount = 0;
        for (int i = 1; i < v.size(); i++) {
            tztAccount account = v.elementAt(i);
            bankCount++;

            record.money_BankYe[i - 1] = account.Type;
            record.money_BankYe_id[i - 1] = account.account;
        }

        // The default flag column here is 5, where the margin handler uses -1, so a row of six or
        // more columns supplies its own flag.
        String[][] sParam = Req.parseDealInfo(sField, v.size());
        //多银行账号
        int nPwdflag = pReq.Ans.GetInt("passwordidentifyindex", 5);

        record.money_Bank = new String[bankCount];
        record.money_Bank_id = new String[bankCount];

        record.showPassword = new String[bankCount];

        // Bank slot i-1 takes grid row i.
        for (int i = 1; i < v.size(); i++) {
            int nPos = i - 1;

            record.money_Bank[nPos] = v.elementAt(i).Type;
            record.money_Bank_id[nPos] = v.elementAt(i).account;

            // "1" is kept only when the row has no flag column and the ID is 2300-2302 or the
            // department is "22016"; otherwise "235".
            String sShowPassword = "1";
            if ((nPwdflag > -1) && (nPwdflag < sParam[i].length)) {
                sShowPassword = sParam[i][nPwdflag];
            } else if (Rc.cfg.QuanShangID != 2301 && Rc.cfg.QuanShangID != 2300 && Rc.cfg.QuanShangID != 2302
                    && !Rc.curAccount.departIndex.equals("22016")) {
                sShowPassword = "235";
            }
            record.showPassword[nPos] = sShowPassword;
        }

        // Each data row records its currency, its bank and the pair's password flag, keyed by
        // column 3 joined to column 1.
        for (int i = 1; i < sParam1.length; i++) {
            String[] sRow = sParam1[i];
            if (sRow != null && sRow.length > 0) {

                record.m_pBankScInfo.AddCurrency(sRow[3], sRow[2]);

                record.m_pBankScInfo.AddBankInfo(sRow[1], sRow[0]);
                record.m_pBankScInfo.AddCurrencyToBank(sRow[3], sRow[1]);
                if ((nPwdflag >= 0) && (nPwdflag < sRow.length)) {
                    if ((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2302)
                            && sRow[nPwdflag].equals("1")) {
                        sRow[nPwdflag] = "235";
                    }
                    record.m_pBankScInfo.AddCurrencyBankToPwdFlag(sRow[3] + sRow[1], sRow[nPwdflag]);
                } else {
                    record.m_pBankScInfo.AddCurrencyBankToPwdFlag(sRow[3] + sRow[1], "235");
                }
            }
        }
        // With no bank rows, one "235" flag remains.
        if (bankCount == 0) {
            record.showPassword = new String[]{"235"};
        }


        // 设备类型
        String sField_Value = pReq.Ans.GetString("DeviceType");
        // Unlike the margin handler, DeviceType and the name are applied without an extra gate.
        if ((!Pub.IsStringEmpty(sField_Value)))
            Rc.curAccount.m_YLXX = sField_Value;

        // 姓名
        sField_Value = pReq.Ans.GetString("Amount");
        // The name from Amount replaces any name already on the account.
        if ((!Pub.IsStringEmpty(sField_Value)))
            Rc.curAccount.m_UserName = sField_Value;

        // An empty name falls back to the account string.
        if (Pub.IsStringEmpty(Rc.curAccount.m_UserName)) {
            Rc.curAccount.m_UserName = Rc.curAccount.account;
        }
        return true;
    }


    /**
     * 按选中序号取账号并显示
     */
    public tztAccount setvalueaccount(Vector<tztAccount> lsAccount, tztAccount curAccount, String sLocalAccountValue, int nDefByIndex) {
        // Returns the account at the requested position, or a new blank account when the list is
        // empty; callers store the result as the matching Rc account.
        tztAccount pLastAccount = null;

        String sname = null;

        // An empty list takes the else branch, which hides both password rows.
        if (!Pub.IsVectorEmpty(lsAccount)) {
            //防止所赋的值超过Vector的大小
            if (nDefByIndex >= lsAccount.size())
                nDefByIndex = lsAccount.size();

            // An index equal to the size is reset below. For example, size 3 and index 5 become 3
            // and then 0, the first account.
            m_nSelectIndex1 = nDefByIndex;

            // An index equal to the size is moved back to 0.
            if (m_nSelectIndex1 >= lsAccount.size())
                m_nSelectIndex1 = 0;

            // The chosen account decides which password rows show below.
            pLastAccount = lsAccount.elementAt(m_nSelectIndex1);

            // The communication password row follows the chosen account. The dynamic password row
            // is only shown here; hiding it happens only for an empty list.
            if (m_CompwLayout != null)
                m_CompwLayout.setVisibility(pLastAccount.NeedCompw ? View.VISIBLE : View.GONE);
            if (pLastAccount.IsShowDongTai) {
                if (m_DTPasswordLayout != null)
                    m_DTPasswordLayout.setVisibility(View.VISIBLE);
                else if (m_DTPasswordLayout != null)
                    m_DTPasswordLayout.setVisibility(View.GONE);
            }

        } else {
            // The blank account returned here replaces the caller's Rc account.
            m_nSelectIndex1 = 0;
            // A blank account is returned rather than null, so callers can go on reading its
            // fields.
            pLastAccount = new tztAccount();
            if (m_CompwLayout != null)
                m_CompwLayout.setVisibility(View.GONE);

            if (m_DTPasswordLayout != null)
                m_DTPasswordLayout.setVisibility(View.GONE);
        }

        // The picker shows the chosen account; a null account string leaves its text unchanged.
        sname = pLastAccount.account;
        if (sname != null)
            m_loginNameTextView.setText(sname);

        return pLastAccount;
    }

    /**
     * 根据选中序号设置当前账号
     */
    public void setCurAccount(int nIndex) {
        // With tabs, the tab's prefix decides whether the chosen account becomes the margin or the
        // normal account. Without tabs the page type decides: 4020 margin, 17997 option, 4791
        // futures, anything else normal.
        if (m_TabLayout != null) {
            // Entry 1 of the tab tag is the prefix; tab 0's "all" selects the normal account.
            String sTabType = ((String[]) m_TabTextView[m_nTab].getTag())[1];

            if (sTabType.startsWith("rzrq"))
                Rc.curRZRQAccount = setvalueaccount(lsAccount,
                        Rc.curRZRQAccount, m_lastTradeRZRQAccount, nIndex);
            else
                Rc.curAccount = setvalueaccount(lsAccount,
                        Rc.curAccount, m_lastTradeAccount, nIndex);

        } else if (pageData.m_nPageType == 4020) {
            // Page 4020 always fills the margin account.
            Rc.curRZRQAccount = setvalueaccount(lsAccount,
                    Rc.curRZRQAccount, m_lastTradeRZRQAccount, nIndex);
        } else if (pageData.m_nPageType == 17997) {
            Rc.curGgqqAccount = setvalueaccount(lsAccount, Rc.curGgqqAccount, m_lastTradeGgqqAccount, nIndex);

        } else if (pageData.m_nPageType == 4791)//期货登录
        {
            Rc.curFuturesAccount = setvalueaccount(lsAccount, Rc.curFuturesAccount, m_lastTradeFuturesAccount, nIndex);
        } else
            Rc.curAccount = setvalueaccount(lsAccount, Rc.curAccount, m_lastTradeAccount, nIndex);

        // Re-lays out the page, since setvalueaccount may have shown or hidden rows.
        RefreshLayout();
    }


    /**
     * 密码只允许输入数字
     */
    @Override
    public void SetTextChanged(tztEditText editText) {
        // The watcher acts only for IDs 2700/2702. When the new text is non-empty and not a
        // number, it puts back the last numeric value. Typing "a" after "12" gives "12a", which is
        // replaced by "12"; that setText fires the watcher again with "12", which is stored.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Other IDs add the watcher but it does nothing.
                if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                    String sValue = editText.getText().toString();
                    if (editText == m_PasswordEditText) {
                        // An empty value is accepted and stored, so clearing the field works.
                        if (!Pub.IsStringEmpty(sValue) && !Pub.IsNumber(sValue)) {
                            m_PasswordEditText.setText(m_tmpPassWord);
                        } else {
                            m_tmpPassWord = sValue;
                        }
                    } else if (editText == m_CompwEditText) {
                        if (!Pub.IsStringEmpty(sValue) && !Pub.IsNumber(sValue))
                            m_CompwEditText.setText(m_tmpCommPassWord);
                        else {
                            m_tmpCommPassWord = sValue;
                        }
                    }

                    // Re-lays out after every change in these builds.
                    RefreshLayout();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }


    /**
     * 页面初始化
     */
    @Override
    public void onInit() {

        // Clears every child view, so each call, including a tab click, rebuilds the whole page
        // with fresh widgets.
        this.removeAllViews();

        this.setGravity(Gravity.LEFT);

        // Unless the container is a MyScrollView, the rows go into a new ScrollView here;
        // bHaveScoll records which case applies.
        if (!(m_pCallBack instanceof MyScrollView)) {
            bHaveScoll = false;
            mScrollView = new ScrollView(getContext());
            // The scroll height is the canvas minus the title when the scroll bar is off, and the
            // body height otherwise.
            int height = pageData.m_bHaveNotScollBar ? Rc.GetCanvasHeight() - Rc.getTitleHeight() : GetBodyHeight();
            mScrollView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            height));

            mScrollLayout = new LinearLayout(getContext());
            mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mScrollLayout.setOrientation(LinearLayout.VERTICAL);

            mScrollView.setVerticalFadingEdgeEnabled(false);
            mScrollView.setVerticalScrollBarEnabled(true);
            mScrollView.addView(mScrollLayout);
        } else {
            // With a scrolling container, rows are added straight to this view.
            mScrollView = null;
            mScrollLayout = null;
            bHaveScoll = true;
        }

        //title
        m_TopLabelTextView = newTopTextView("请输入交易账户和密码");
        m_TopLabelTextView.setTextColor(Color.YELLOW);
        // JY_Login_Type 2 hides the top label.
        if (Rc.cfg.JY_Login_Type == 2) {
            m_TopLabelTextView.setVisibility(View.GONE);
        }

        // IDs 1500-1502 get a tab row built from the "jytabtype" map value.
        if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501
                || Rc.cfg.QuanShangID == 1502) {
            m_TabLayout = newMultyLinearLayout(0, 0);
            // The tab count is one more than the number of '|' in the value. Tab i (i ≥ 1) takes
            // entry i-1 of the split, so a value with one '|' gives two tabs, the second built
            // from the first entry.
            String s = Rc.getMapValue().get("jytabtype", 0);
            // The '|' count sets how many tabs are built.
            int nCount = Req.CharCount(s, '|') + 1;
            m_TabTextView = new TextView[nCount];
            String[] sTemp = Pub.StringToArray(s, '|');
            // Tab 0 is fixed as the "all" tab; the others come from the map value.
            for (int i = 0; i < nCount; i++) {
                if (i != 0) {
                    String[] sTypeList = sTemp[i - 1].split(",");

                    m_TabTextView[i] = newTextView(sTypeList[0], 0, record.m_nMainFont,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 8);

                    // The split entry array becomes the tag: entry 0 is the label and entry 1 the
                    // account-type prefix.
                    m_TabTextView[i].setTag(sTypeList);

                } else {
                    m_TabTextView[i] = newTextView("普通交易", 0, record.m_nMainFont,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 8);

                    // Tab 0's prefix "all" keeps the normal login.
                    m_TabTextView[0].setTag(new String[]{"普通交易", "all"});
                }

                // The view id is the tab index, which m_ClickTab reads back into m_nTab.
                m_TabTextView[i].setId(i);
                m_TabTextView[i].setOnClickListener(m_ClickTab);
                m_TabTextView[i].setBackgroundColor(Pub.BgColor);
                m_TabTextView[i].setTextColor(Pub.fontColor);
                m_TabLayout.addView(m_TabTextView[i]);
            }

            // The selected tab is shown by swapping background and text colours.
            m_TabTextView[m_nTab].setBackgroundColor(Pub.fontColor);
            m_TabTextView[m_nTab].setTextColor(Pub.BgColor);
        }


        // The popup title split row exists only on a tablet.
        if (!Rc.cfg.IsPhone) {
            PopTitleSplitLayout = newPopTitleSplit();
        }

        //营业部列表和帐号类型列表
        onYybListTypeAndAccountType();

        // 1.交易账号和密码
        m_loginNameLayout = newLinearLayout(((Rc.cfg.JY_Login_Type == 2) ?
                        0 : Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellheader")),
                1);

        // The picker starts with a hint; the branches below may replace it with a remembered
        // account.
        m_loginNameTextView = newTextView("点击选择账号", -1,
                record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 8);

        // Uses the shared spinner background.
        m_loginNameTextView.setBackgroundDrawable(Pub.SpinnerDefBg);

        // With tabs, the tab's remembered account is shown unless Rc.isPWChecked is set.
        if ((Rc.cfg.QuanShangID == 1500)
                || (Rc.cfg.QuanShangID == 1501) ||
                (Rc.cfg.QuanShangID == 1502)) {
            String sValue = m_lastTradeAccount;
            String sTabType = ((String[]) m_TabTextView[m_nTab].getTag())[1];
            if (sTabType.startsWith("rzrq"))
                sValue = m_lastTradeRZRQAccount;

            // An empty remembered account shows the hint instead.
            if (!Pub.IsStringEmpty(sValue) && !Rc.isPWChecked) {
                m_loginNameTextView.setText(sValue);
            } else {
                m_loginNameTextView.setHint("点击选择账号");
            }
        } else if ((Rc.cfg.QuanShangID == 2200 ||
                Rc.cfg.QuanShangID == 2201) && (pageData.m_nPageType == 4020)) {
            // IDs 2200/2201 on page 4020 fall back to the first account in lsAccount when no
            // margin account is remembered.
            String sValue = m_lastTradeRZRQAccount;

            //本地没有存融资融券帐号的时候，默认拿服务端返回的第一个帐号
            if ((lsAccount != null && lsAccount.size() > 0)
                    && (Pub.IsStringEmpty(sValue))) {
                sValue = lsAccount.get(0).account;
            }

            if ((Pub.IsStringEmpty(sValue))) {
                m_loginNameTextView.setHint("点击选择账号");
            }

            else {
                m_loginNameTextView.setText(sValue);

            }

        } else {
            // Other builds show the remembered normal account or the hint.
            if (Pub.IsStringEmpty(m_lastTradeAccount)) {
                m_loginNameTextView.setHint("点击选择账号");
            } else {
                m_loginNameTextView.setText(m_lastTradeAccount);
            }
        }

        // Tapping opens the chooser dialog.
        m_loginNameTextView.setOnClickListener(pAccountClickListener);
        m_loginNameTextView.setTextColor(Color.BLACK);
        m_loginNameTextView.setHighlightColor(Pub.BlackColor);
        m_loginNameTextView.setGravity(Gravity.CENTER_VERTICAL);


        // The entry is prefilled with the remembered account that matches the page type: margin
        // for 4020, futures for 4791, option for 17997, normal otherwise.
        m_HxscUserAccountEditText = newEditText("请输入交易账号",
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        SetDefalutKeyMode(true, m_HxscUserAccountEditText);

        // Page 4020 pre-fills the remembered margin account.
        if (pageData.m_nPageType == 4020) {
            if (Pub.IsStringEmpty(m_lastTradeRZRQAccount)) {
                m_HxscUserAccountEditText.setHint("请输入交易账号");
            } else {
                m_HxscUserAccountEditText.setText(m_lastTradeRZRQAccount);
            }
        } else if (pageData.m_nPageType == 4791) {//期货登录
            if (Pub.IsStringEmpty(m_lastTradeFuturesAccount)) {
                m_HxscUserAccountEditText.setHint("请输入交易账号");
            } else {
                m_HxscUserAccountEditText.setText(m_lastTradeFuturesAccount);
            }

        } else if (pageData.m_nPageType == 17997) {
            if (Pub.IsStringEmpty(m_lastTradeGgqqAccount)) {
                m_HxscUserAccountEditText.setHint("请输入交易账号");
            } else {
                m_HxscUserAccountEditText.setText(m_lastTradeGgqqAccount);
            }
        } else {
            if (Pub.IsStringEmpty(m_lastTradeAccount)) {
                m_HxscUserAccountEditText.setHint("请输入交易账号");
            } else {
                m_HxscUserAccountEditText.setText(m_lastTradeAccount);
            }
        }

        // Type 2 types the account in; other types pick it from the list.
        if (Rc.cfg.JY_Login_Type == 2)
            m_loginNameLayout.addView(m_HxscUserAccountEditText);
        else
            m_loginNameLayout.addView(m_loginNameTextView);

        // The password row with its cell background; type 2 uses no background.
        m_PasswordLayout = newLinearLayout(((Rc.cfg.JY_Login_Type == 2) ?
                        0 : Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter")),
                0);

        m_PasswordEditText = newEditText("请输入交易密码", LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Input is masked as a text password.
        m_PasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Only IDs 2700/2702 restrict passwords to digits.
        if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702))
            SetTextChanged(m_PasswordEditText);

        SetDefalutKeyMode(true, m_PasswordEditText);
        m_PasswordLayout.addView(m_PasswordEditText);

        //通讯密码
        m_CompwLayout = newLinearLayout(((Rc.cfg.JY_Login_Type == 2) ?
                        0 : Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter")),
                0);

        m_CompwEditText = newEditText("请输入通讯密码",
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_CompwEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);

        if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702))
            SetTextChanged(m_CompwEditText);

        SetDefalutKeyMode(true, m_CompwEditText);
        m_CompwLayout.addView(m_CompwEditText);
        // Starts hidden; setvalueaccount shows it for accounts with NeedCompw.
        m_CompwLayout.setVisibility(View.GONE);

        //动态口令布局
        m_DTPasswordCheckBoxLayout = newLinearLayout(
                Pub.getDrawabelID(this.getContext(),
                        "tzt_tablegroupcellcenter"), 0);
        // The check box gets its hash code as its view id.
        m_cDongTaiCheckBox = new CheckBox(m_DTPasswordCheckBoxLayout.getContext());
        m_cDongTaiCheckBox.setId(m_cDongTaiCheckBox.hashCode());
        m_cDongTaiCheckBox.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        // Starts from m_bSelected, so a rebuilt page keeps the choice.
        m_cDongTaiCheckBox.setChecked(m_bSelected);
        m_cDongTaiCheckBox.setTextColor(Color.WHITE);
        m_cDongTaiCheckBox.setText("  是否使用动态口令");

        // Checking the box sets m_bSelected and shows or hides the dynamic password row.
        m_cDongTaiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                m_bSelected = isChecked;
                if (m_DTPasswordLayout != null) {
                    m_DTPasswordLayout.setVisibility(m_bSelected ? View.VISIBLE : View.GONE);
                }
            }
        });

        // The box goes into its own row.
        m_DTPasswordCheckBoxLayout.addView(m_cDongTaiCheckBox);


        // 2.登录、返回布局
        m_btnConfimBackLayout = newLinearLayout(
                ((Rc.cfg.JY_Login_Type == 2) ?
                        0 : Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellfooter")),
                ((Rc.cfg.JY_Login_Type == 2) ? 0 : 2));

        // IDs 2700/2702 prefix the login label; type 2 makes the button full width.
        m_btnConfim = newButton((((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) ?
                        "立即" : "") + "登录",
                (Rc.cfg.JY_Login_Type == 2) ?
                        LinearLayout.LayoutParams.MATCH_PARENT : record.Dip2Pix(80), 0);

        // pLoginClickListener runs the checks and sends the login.
        m_btnConfim.setOnClickListener(pLoginClickListener);

        // Type 2 builds may style the login button.
        if (Rc.cfg.JY_Login_Type == 2) {
            if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                m_btnConfim.setBackgroundResource(Pub.getDrawabelID(getContext(),
                        "tzt_hxsctradeloginbtnbg"));
            }

            if (Rc.cfg.QuanShangID == 1501)
                m_btnConfim.setTextColor(Pub.fontColor);
        }

        // The back button reads differently on phone and tablet, and type 2 hides it.
        m_btnBack = newButton((Rc.cfg.IsPhone ? "返回" : "关闭"), record.Dip2Pix(80),
                record.Dip2Pix(40));

        m_btnBack.setOnClickListener(pBackClickListener);

        // Hidden for type 2.
        m_btnBack.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE : View.VISIBLE);

        m_btnConfimBackLayout.addView(m_btnConfim);
        m_btnConfimBackLayout.addView(m_btnBack);

        // 3.添加和删除按钮
        m_btnAddDelLayout = newLinearLayout(-1, 2);

        // Add and delete buttons take a quarter of the body width each.
        m_btnAdd = newButton("添加账号", GetBodyWidth() / 4,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        m_btnAdd.setPadding(record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2));
        m_btnAdd.setOnClickListener(pAddClickListener);

        // Type 2 hides the add and delete buttons.
        m_btnAdd.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE : View.VISIBLE);

        m_btnDel = newButton("删除账号", GetBodyWidth() / 4,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ((LinearLayout.LayoutParams) m_btnDel.getLayoutParams()).
                setMargins((record.Dip2Pix(10)), 0, 0, 0);
        m_btnDel.setPadding(record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2), record.Dip2Pix(2));
        m_btnDel.setOnClickListener(pDelClickListener);

        m_btnDel.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE : View.VISIBLE);

        //添加到布局
        m_btnAddDelLayout.addView(m_btnAdd);
        m_btnAddDelLayout.addView(m_btnDel);

        // 4. 模拟交易
        m_MoNiJiaoYiLayout = newLinearLayout(-1, 2);

        // A fixed 200 dp button that opens page 1624 on a phone.
        m_MoNiJiaoYiButton = newButton("模拟交易", record.Dip2Pix(200), 0);
        m_MoNiJiaoYiButton.setOnClickListener(m_MoNiClickListener);
        m_MoNiJiaoYiLayout.addView(m_MoNiJiaoYiButton);

        // 5.提示信息
        String sWarnMsg = "1.若尚未开通手机委托，暂无法使用此功能，请至开户营业部开通手机委托方式;\r\n" +
                "2.若忘记交易密码 请至开户营业部办理交易密码重置业务;";

        // The fixed help text spans five lines and is hidden for type 2.
        m_InfoTextView = newDetailTextView(sWarnMsg);
        m_InfoTextView.setSingleLine(false);
        m_InfoTextView.setLines(5);

        // Hidden for type 2.
        m_InfoTextView.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE : View.VISIBLE);

        // Builds other than 2700/2702 get a plain, hidden dynamic-password row. IDs 2700/2702 get
        // a mode spinner, an edit next to an SMS button, an only-quotes button and a divider.
        if ((Rc.cfg.QuanShangID != 2700) && (Rc.cfg.QuanShangID != 2702)) {
            // 动态口令
            m_DTPasswordLayout = newLinearLayout(
                    Pub.getDrawabelID(this.getContext(),
                            "tzt_tablegroupcellcenter"), 0);
            m_DTPwdEditText = newEditText("请输入动态口令", LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            m_DTPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);

            m_DTPasswordLayout.addView(m_DTPwdEditText);
            m_DTPasswordLayout.setVisibility(View.GONE);
        }

        else {
            //选择安全方式布局
            m_SelSafeLayout = newLinearLayout(0, 0);
            m_SelSafeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    GetBodyWidth() * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Spinner for the login security mode.
            m_DtklSpinner = newSpinner("");
            m_DtklSpinner.setBackgroundResource(Pub.getDrawabelID(getContext(),
                    "tzt_hxsctradeloginaccounttypebg"));
            // Must run after m_DtklSpinner is created, since it sets the adapter and the selection
            // listener on it.
            SetYzmDtklSpinner();
            m_SelSafeLayout.addView(m_DtklSpinner);

            //获取动态口令布局
            m_DTPasswordLayout = newMultyLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 0);

            // Edit and button share the width, each taking half the body minus 20 dp.
            m_DTPwdEditText = newEditText("请输入动态口令", (GetBodyWidth() / 2 - record.Dip2Pix(20)),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            m_DTPasswordLayout.addView(m_DTPwdEditText);


            // Sends the SMS dynamic-password request.
            m_btnGetDtkl = newButton("短信获取动态口令", (GetBodyWidth() / 2 - record.Dip2Pix(20)), 0);
            m_btnGetDtkl.setBackgroundResource(Pub.getDrawabelID(getContext(),
                    "tzt_hxsctradeloginbtnbg"));
            m_btnGetDtkl.setSingleLine(true);
            m_btnGetDtkl.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Account and password must be typed before the dynamic password can
                            // be requested.
                            if (Pub.IsStringEmpty(m_HxscUserAccountEditText.getText().toString()))
                                startDialog(901, "", "请输入交易账号", 3);
                            else if (Pub.IsStringEmpty(m_PasswordEditText.getText().toString()))
                                startDialog(901, "", "请输入交易密码", 3);
                            else {
                                setbtnGetDtklClick();
                            }
                        }
                    });

            m_DTPasswordLayout.addView(m_btnGetDtkl);

            //独立行情布局
            m_btnOnlyHQLayout = newLinearLayout(0, 2);
            // Full width for type 2, otherwise 80 dp.
            m_btnOnlyHQ = newButton("独立行情", (Rc.cfg.JY_Login_Type == 2) ? LinearLayout.LayoutParams.MATCH_PARENT : record.Dip2Pix(80), 0);
            m_btnOnlyHQ.setBackgroundResource(Pub.getDrawabelID(getContext(),
                    "tzt_hxsctradeloginbtnbg"));
            m_btnOnlyHQ.setId(m_btnOnlyHQ.hashCode());
            // pOnlyHQClickListener goes to page 1000 on a phone.
            m_btnOnlyHQ.setOnClickListener(pOnlyHQClickListener);

            m_btnOnlyHQLayout.addView(m_btnOnlyHQ);


            //分割线
            m_lineImage = new ImageView(getContext());
            LinearLayout.LayoutParams imagepar = new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            m_lineImage.setLayoutParams(imagepar);
            m_lineImage.setImageResource(Pub.getDrawabelID(getContext(), "tzt_lineimage"));
        }

        //验证码布局
        m_YZMLayout = new LinearLayout(getContext());
        // The code row spans the body width with 20 dp side padding.
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(GetBodyWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parm.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding * 2);
        m_YZMLayout.setLayoutParams(parm);
        m_YZMLayout.setPadding(record.Dip2Pix(20), 0, record.Dip2Pix(20), 0);
        m_YZMLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_YZMLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        m_YZMEditText = newEditText("请输入验证码", ((GetBodyWidth() - record.Dip2Pix(20)) * 3 / 4),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Digits only and at most four of them, matching the generated code.
        m_YZMEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_YZMEditText.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(4)
                });

        // nextInt(10000) gives 0..9999 and values under 1000 are raised by 1000, so the code
        // always has four digits. For example, 37 becomes 1037 and 9999 stays.
        Random random1 = new Random();

        //四位验证码
        int abc = Math.abs(random1.nextInt(10000));
        // Values under 1000 get 1000 added so the code keeps four digits.
        if (abc < 1000)
            abc = abc + 1000;

        // Stored as a string so the login check can compare it with the typed text.
        mYZM = "" + abc;

        // Shows the generated code beside the entry.
        m_YZMTextView = newTextView(mYZM, 0xffffffff, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        m_YZMTextView.setTextSize(record.m_nMainFont);

        m_YZMTextView.setGravity(Gravity.CENTER);
        m_YZMTextView.setTextColor(Pub.fontColor);


        m_YZMTextView.setBackgroundResource(Pub.getDrawabelID(getContext(),
                "tzt_yym_bg"));

        m_YZMLayout.addView(m_YZMEditText);
        m_YZMLayout.addView(m_YZMTextView);

        //记住账号布局
        m_RemAccLayout = newLinearLayout(-1, 2);

        // Horizontal row with the label and the toggle.
        m_RemAccLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_RemAccLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        m_ForceTextView = newTextView("记住账号", 0xffffffff, 0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        // The label takes six tenths of the body width.
        LinearLayout.LayoutParams parameter = new LinearLayout.LayoutParams((GetBodyWidth() / 10) * 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_ForceTextView.setLayoutParams(parameter);
        m_ForceTextView.setTextSize(record.m_nMainFont);

        m_toggleButton = new ImageView(getContext());
        LinearLayout.LayoutParams paraNav1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        paraNav1.weight = 1;
        paraNav1.setMargins(m_nBorderPadding * 4, 0, 0, 0);
        m_toggleButton.setLayoutParams(paraNav1);
        // The toggle image follows m_bIsRemUserAcc.
        if (!m_bIsRemUserAcc) {
            m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_toggle_off"));
        } else {
            m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_toggle_on"));
        }

        // pToggleClickListener flips the flag and the image.
        m_toggleButton.setOnClickListener(pToggleClickListener);

        m_RemAccLayout.addView(m_ForceTextView);
        m_RemAccLayout.addView(m_toggleButton);

        //空白布局
        m_BlankLayout = new LinearLayout(getContext());
        // A 50 dp spacer at the bottom of the 2700/2702 layout.
        LinearLayout.LayoutParams blalayout = new LinearLayout.LayoutParams(GetBodyWidth(),
                record.Dip2Pix(50));

        m_BlankLayout.setLayoutParams(blalayout);

        // ID 1502 with type 1 recolours the four buttons.
        if (Rc.cfg.JY_Login_Type == 1 && Rc.cfg.QuanShangID == 1502) {
            m_btnConfim.setTextColor(Pub.BgColor);
            m_btnBack.setTextColor(Pub.BgColor);
            m_btnAdd.setTextColor(Pub.BgColor);
            m_btnDel.setTextColor(Pub.BgColor);
        }

        // Rows go into the page's own scroll layout when there is one; otherwise they are added
        // directly. Both branches use the same order.
        if ((mScrollLayout != null) && !bHaveScoll) {
            mScrollLayout.addView(m_TopLabelTextView);
            if (PopTitleSplitLayout != null)
                mScrollLayout.addView(PopTitleSplitLayout);

            // Type 2 puts the account type and department spinners first; IDs 2700/2702 leave out
            // the department spinner.
            if (Rc.cfg.JY_Login_Type == 2) {
                mScrollLayout.addView(m_AccountTypeLayout);
                // IDs 2700/2702 do not show the department spinner.
                if ((Rc.cfg.QuanShangID != 2700) && (Rc.cfg.QuanShangID != 2702)) {
                    mScrollLayout.addView(m_YybListTypeLayout);
                }
            }

            mScrollLayout.addView(m_loginNameLayout);
            mScrollLayout.addView(m_PasswordLayout);

            // IDs 2700/2702 show the mode spinner and both security rows; the dynamic password row
            // starts hidden and the code row visible.
            if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                mScrollLayout.addView(m_SelSafeLayout);
                mScrollLayout.addView(m_YZMLayout);
                mScrollLayout.addView(m_DTPasswordLayout);

                // The code row starts visible and the dynamic password row hidden, matching
                // spinner position 0.
                m_DTPasswordLayout.setVisibility(View.GONE);
            }

            // The communication password row is added here but stays hidden until an account needs
            // it.
            mScrollLayout.addView(m_CompwLayout);

            mScrollLayout.addView(m_DTPasswordCheckBoxLayout);

            // The check box row stays hidden unless record.m_iDongTai is 1.
            m_DTPasswordCheckBoxLayout.setVisibility(View.GONE);

            if ((Rc.cfg.QuanShangID != 2700) && (Rc.cfg.QuanShangID != 2702)) {
                mScrollLayout.addView(m_DTPasswordLayout);
                m_DTPasswordLayout.setVisibility(View.GONE);

                // With m_iDongTai 1, both dynamic password rows start visible.
                if (record.m_iDongTai == 1) {
                    m_DTPasswordCheckBoxLayout.setVisibility(View.VISIBLE);
                    m_DTPasswordLayout.setVisibility(View.VISIBLE);
                }
            }

            mScrollLayout.addView(m_btnConfimBackLayout);

            // Other builds get add/delete, the simulation button for IDs 1000/1001 and the help
            // text. 2700/2702 get only-quotes, the divider, the remember toggle and the spacer.
            if ((Rc.cfg.QuanShangID != 2700) && (Rc.cfg.QuanShangID != 2702)) {
                mScrollLayout.addView(m_btnAddDelLayout);

                // Only IDs 1000 and 1001 get the simulation button here.
                if ((Rc.cfg.QuanShangID == 1000) || (Rc.cfg.QuanShangID == 1001)) {
                    mScrollLayout.addView(m_MoNiJiaoYiLayout);
                }
                mScrollLayout.addView(m_InfoTextView);
            } else {
                // Only-quotes is shown unless the password was already checked; ID 2702 always
                // shows it.
                if (!Rc.isPWChecked || (Rc.cfg.QuanShangID == 2702))
                    mScrollLayout.addView(m_btnOnlyHQLayout);

                mScrollLayout.addView(m_lineImage);
                mScrollLayout.addView(m_RemAccLayout);
                mScrollLayout.addView(m_BlankLayout);
            }

            // The progress row comes last and is hidden below.
            if (ProgressLayout != null)
                mScrollLayout.addView(ProgressLayout);

            // The scroll view holding every row becomes the page's only child.
            addView(mScrollView);
        } else {
            // Same order as above, added straight to this view.
            addView(m_TopLabelTextView);
            if (PopTitleSplitLayout != null)
                addView(PopTitleSplitLayout);

            if (Rc.cfg.JY_Login_Type == 2) {
                addView(m_AccountTypeLayout);
                if ((Rc.cfg.QuanShangID != 2700) && (Rc.cfg.QuanShangID != 2702)) {
                    addView(m_YybListTypeLayout);
                }
            }

            addView(m_loginNameLayout);
            addView(m_PasswordLayout);

            if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                addView(m_SelSafeLayout);
                addView(m_YZMLayout);
                addView(m_DTPasswordLayout);

                m_DTPasswordLayout.setVisibility(View.GONE);
            }

            addView(m_CompwLayout);

            addView(m_DTPasswordCheckBoxLayout);

            m_DTPasswordCheckBoxLayout.setVisibility(View.GONE);

            if ((Rc.cfg.QuanShangID != 2700) && (Rc.cfg.QuanShangID != 2702)) {
                addView(m_DTPasswordLayout);
                m_DTPasswordLayout.setVisibility(View.GONE);

                if (record.m_iDongTai == 1) {
                    m_DTPasswordCheckBoxLayout.setVisibility(View.VISIBLE);
                    m_DTPasswordLayout.setVisibility(View.VISIBLE);
                }
            }

            addView(m_btnConfimBackLayout);

            if ((Rc.cfg.QuanShangID != 2700) && (Rc.cfg.QuanShangID != 2702)) {
                addView(m_btnAddDelLayout);
                // In this branch the simulation button also requires a phone.
                if (Rc.cfg.IsPhone) {
                    if ((Rc.cfg.QuanShangID == 1000) || (Rc.cfg.QuanShangID == 1001)) {
                        addView(m_MoNiJiaoYiLayout);
                    }
                }

                addView(m_InfoTextView);
            } else {
                // Same rule as the scroll branch.
                if (!Rc.isPWChecked || (Rc.cfg.QuanShangID == 2702))
                    addView(m_btnOnlyHQLayout);

                addView(m_lineImage);
                addView(m_RemAccLayout);
                addView(m_BlankLayout);
            }

            if (ProgressLayout != null)
                addView(ProgressLayout);
        }

        // Progress starts hidden.
        if (ProgressLayout != null)
            ProgressLayout.setVisibility(View.GONE);
    }

    /**
     * 安全登录方式：验证码或动态口令
     */
    public void SetYzmDtklSpinner() {
        // Position 0 is the verification code and position 1 the dynamic password.
        lsHxSaveTypeIndex = new ArrayList<String>();
        lsHxSaveTypeIndex.add("验证码");
        lsHxSaveTypeIndex.add("动态口令");

        ArrayAdapter<String> professions = new ArrayAdapter<String>(this.getContext(),
                Pub.getLayoutID(this.getContext(),
                        "tzt_simple_spinner_item"), lsHxSaveTypeIndex);

        professions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter holds the two mode labels, and position 0 is selected at start.
        m_DtklSpinner.setAdapter(professions);
        m_DtklSpinner.setSelection(0);

        // Choosing a mode sets m_bSelected and swaps the visible row. The listener reads
        // m_YZMLayout and m_DTPasswordLayout, which onInit creates after this method.
        m_DtklSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // m_bSelected is true only for position 1.
                m_bSelected = (position == 0) ? false : true;

                if (m_bSelected == false) {
                    m_YZMLayout.setVisibility(View.VISIBLE);
                    m_DTPasswordLayout.setVisibility(View.GONE);
                } else {
                    m_DTPasswordLayout.setVisibility(View.VISIBLE);
                    m_YZMLayout.setVisibility(View.GONE);
                }
                // Repaints so the swapped rows show.
                repaint();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 动态口令获取点击
     */
    public void setbtnGetDtklClick() {
        // Builds a new account from the typed account and password, with type "ZJACCOUNT" and
        // department "22656". It replaces the page's current account, then sends the 395 request.
        if ((pageData.m_nPageType == 2050) ||
                (pageData.m_nPageType == 10090)) {
            // Pages 2050/10090 replace Rc.curAccount; other pages replace Rc.curRZRQAccount,
            // matching SetGetDtkl.
            Rc.curAccount = new tztAccount();
            Rc.curAccount.account = m_HxscUserAccountEditText.getText().toString();
            Rc.curAccount.password = m_PasswordEditText.getText().toString();
            // The type and department are fixed strings here.
            Rc.curAccount.Type = "ZJACCOUNT";
            Rc.curAccount.departIndex = "22656";
        } else {
            Rc.curRZRQAccount = new tztAccount();

            Rc.curRZRQAccount.account = m_HxscUserAccountEditText.getText().toString();
            Rc.curRZRQAccount.password = m_PasswordEditText.getText().toString();
            Rc.curRZRQAccount.Type = "ZJACCOUNT";
            Rc.curRZRQAccount.departIndex = "22656";
        }

        // createReq turns this state into the 395 request and resets it to 0.
        m_nGoToJYLogin = 395;

        // Sent in the foreground.
        createReq(false);
    }

    //设置标题
    @Override
    public void setTitle() {
        // Only phones set a title here.
        if (!Rc.cfg.IsPhone)
            return;

        // Page 4020 gets the margin title, 17997 the option title, and every other page the trade
        // title.
        if (pageData.m_nPageType == 4020)
            pageData.m_sTitle = "融资融券登录";
        else if (pageData.m_nPageType == 17997)
            pageData.m_sTitle = "股票期权登录";
        else
            pageData.m_sTitle = "交易登录";

        // setSelfTitle applies the text with empty extra arguments.
        setSelfTitle();
    }

    /**
     * Applies pageData.m_sTitle with empty second and third arguments.
     */
    public void setSelfTitle() {
        setTitle(pageData.m_sTitle, "", "");
    }

    /**
     * 判断是否记住帐户
     */
    public void GetRemUserAcc() {
        // Reads the saved remember flag for the page's account kind; other page types keep the
        // value set in the constructor.
        if (pageData.m_nPageType == 4020)           //融资融券登录
            m_bIsRemUserAcc = record.m_bSaveTradeRZRQAccount;
        else if ((pageData.m_nPageType == 2050) ||
                (pageData.m_nPageType == 10090))    //交易登录
            m_bIsRemUserAcc = record.m_bSaveTradeAccount;
        else if (pageData.m_nPageType == 17997)     //股票期权登录
            m_bIsRemUserAcc = record.m_bSaveTradeGgqqAccount;
    }

    /**
     * 登录成功时是否需要存储当前交易账号
     */
    public void onSaveAccount() {
        //处理记住账号操作
        if (m_bIsRemUserAcc) {
            // Stores the account to remember after a normal login, or clears it when remembering
            // is off.
            tztAccount account;
            // Types other than 2 take the account picked in lsAccount. Type 2 uses a blank account
            // and copies the typed account from Rc.curAccount into it.
            if ((Rc.cfg.JY_Login_Type != 2) && (lsAccount != null) && (lsAccount.size() > 0))
                account = lsAccount.elementAt(m_nSelectIndex1);
            else
                account = new tztAccount();

            // With type 2, the account typed at login is the one remembered.
            if (Rc.cfg.JY_Login_Type == 2)
                account.account = Rc.curAccount.account;

            record.m_bSaveTradeAccount = m_bIsRemUserAcc;
            record.m_lastTradeAccount = account.account;
            record.SaveConfig();
        } else {
            // With the toggle off, the saved account is cleared and the flag stored as false.
            record.m_bSaveTradeAccount = m_bIsRemUserAcc;
            record.m_lastTradeAccount = "";
            record.SaveConfig();
        }
    }

    /**
     * 营业部列表和帐号类型
     */
    public void onYybListTypeAndAccountType() {
        // The spinners exist only for JY_Login_Type 2; other types leave them null, which
        // SetAccountSpinner checks.
        if (Rc.cfg.JY_Login_Type == 2) {
            int nWidth = LinearLayout.LayoutParams.MATCH_PARENT;

            // IDs 2700/2702 use two thirds of the body width instead of full width.
            if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702))
                nWidth = GetBodyWidth() * 2 / 3;

            //营业部列表
            m_YybListTypeLayout = newLinearLayout(0, 1);
            LinearLayout.LayoutParams Accountpar = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            m_YybListTypeLayout.setLayoutParams(Accountpar);

            // Starts with only the placeholder; SetDepartmentSpinner fills it after a 201 reply.
            m_YybListTypeSpinner = newSpinner("选择营业部列表");

            if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                m_YybListTypeSpinner.setBackgroundResource(Pub.getDrawabelID(getContext(),
                        "tzt_hxsctradeloginaccounttypebg"));
            }

            ArrayAdapter<String> professions = new ArrayAdapter<String>(this.getContext(),
                    Pub.getLayoutID(this.getContext(),
                            "tzt_simple_spinner_item"));

            professions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The placeholder is what makes spinner positions one ahead of lsDepartmentIndex.
            professions.add("选择营业部列表");
            m_YybListTypeSpinner.setAdapter(professions);
            m_YybListTypeSpinner.setSelection(0);
            // Both spinners share mSpinnerItemClk.
            m_YybListTypeSpinner.setOnItemSelectedListener(mSpinnerItemClk);

            m_YybListTypeLayout.addView(m_YybListTypeSpinner);


            //帐号类型
            m_AccountTypeLayout = newLinearLayout(0, 0);
            LinearLayout.LayoutParams Accountypar = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

            m_AccountTypeLayout.setLayoutParams(Accountypar);
            m_AccountTypeSpinner = newSpinner("选择账号类型");

            if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                m_AccountTypeSpinner.setBackgroundResource(Pub.getDrawabelID(getContext(),
                        "tzt_hxsctradeloginaccounttypebg"));
            }

            ArrayAdapter<String> professions2 = new ArrayAdapter<String>(this.getContext(),
                    Pub.getLayoutID(this.getContext(),
                            "tzt_simple_spinner_item"));

            professions2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            professions2.add("资金账号");
            m_AccountTypeSpinner.setAdapter(professions2);
            m_AccountTypeSpinner.setSelection(0);

            // A single default type ("ZJACCOUNT") lets the login click pass its account-type check
            // before any 201 reply.
            lsAccountType = new ArrayList<String>();
            lsAccountTypeIndex = new ArrayList<String>();
            lsAccountType.add("资金账号");
            lsAccountTypeIndex.add("ZJACCOUNT");
            // A selection here updates nAccountTypeIndex.
            m_AccountTypeSpinner.setOnItemSelectedListener(mSpinnerItemClk);

            m_AccountTypeLayout.addView(m_AccountTypeSpinner);

            if (((Rc.cfg.QuanShangID >= 1200) && Rc.cfg.QuanShangID < 1200))
                m_AccountTypeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Every key-down is consumed; onKeyUp handles Back.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }


    /**
     * Switching tabs recolours the clicked tab, stores its index and rebuilds the page. The
     * rebuild sets tab colours from m_nTab and makes a new verification code.
     */
    public View.OnClickListener m_ClickTab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int nCount = 0; nCount < m_TabTextView.length; nCount++) {
                v.setBackgroundColor(Pub.BgColor);
                m_TabTextView[nCount].setTextColor(Pub.fontColor);
            }
            // The clicked tab gets the selected colours.
            v.setBackgroundColor(Pub.fontColor);
            TextView tabView = (TextView) v;

            tabView.setTextColor(Pub.BgColor);

            // The view id is the tab index set in onInit.
            m_nTab = v.getId();

            // The rebuild uses the new m_nTab for tab colours and the remembered account.
            onInit();
        }
    };


    /**
     * 记住账号开关
     */
    public View.OnClickListener pToggleClickListener = new View.OnClickListener() {
        // Flips the remember flag and its image. The flag is saved only when the next successful
        // login runs onSaveAccount or the margin or futures handler.
        @Override
        public void onClick(View v) {
            // The new value takes effect on the next successful login.
            m_bIsRemUserAcc = !m_bIsRemUserAcc;

            if (m_bIsRemUserAcc) {
                m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                        "tzt_toggle_on"));
            } else {
                m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                        "tzt_toggle_off"));
            }

            // Re-lays out after the toggle.
            RefreshLayout();
        }
    };


    /**
     * Opens the account chooser (dialog 909). Its result returns through DealDialogAction into
     * setCurAccount(int).
     */
    public View.OnClickListener pAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //屏蔽双击
            if (m_bHaveSending)
                return;

            // The chooser opens only while nothing is being sent and Rc.AccountList has entries.
            if (Pub.IsVectorEmpty(Rc.AccountList))
                return;


            // The entries depend on the layout, as set in the branches below.
            String[] sAccount = null;
            // With tabs the entries are plain account numbers from lsAccount; an empty tab opens
            // nothing.
            if (m_TabTextView != null && m_TabTextView.length > 1) {
                if (lsAccount.size() == 0)//当前Tab下没有帐号
                    return;
                sAccount = new String[lsAccount.size()];

                for (int i = 0; i < lsAccount.size(); i++) {
                    sAccount[i] = lsAccount.elementAt(i).account;
                }
            } else if ((pageData.m_nPageType == 4020) &&
                    (lsAccount != null) && lsAccount.size() > 0) {
                // Pages 4020, 2050/10090 and 17997 list "account-departName" from lsAccount, for
                // example "123456-DeptA".
                sAccount = new String[lsAccount.size()];
                for (int i = 0; i < lsAccount.size(); i++) {
                    tztAccount aDptInfo = lsAccount.elementAt(i);
                    sAccount[i] = aDptInfo.account + "-" + aDptInfo.departName;
                }
            } else if (((pageData.m_nPageType == 2050) ||
                    (pageData.m_nPageType == 10090)) &&
                    (lsAccount != null) && lsAccount.size() > 0) {
                sAccount = new String[lsAccount.size()];
                for (int i = 0; i < lsAccount.size(); i++) {
                    tztAccount aDptInfo = lsAccount.elementAt(i);
                    sAccount[i] = aDptInfo.account + "-" + aDptInfo.departName;
                }
            } else if ((pageData.m_nPageType == 17997) &&
                    (lsAccount != null) && lsAccount.size() > 0) {
                sAccount = new String[lsAccount.size()];

                for (int i = 0; i < lsAccount.size(); i++) {
                    tztAccount aDptInfo = lsAccount.elementAt(i);
                    sAccount[i] = aDptInfo.account + "-" + aDptInfo.departName;
                }
            } else {
                // Any other page lists every account in Rc.AccountList.
                sAccount = new String[Rc.AccountList.size()];
                for (int i = 0; i < Rc.AccountList.size(); i++) {
                    tztAccount aDptInfo = Rc.AccountList.elementAt(i);
                    sAccount[i] = aDptInfo.account + "-" + aDptInfo.departName;
                }
            }

            // Opens the dialog only when there is at least one entry.
            if (sAccount.length > 0) {
                // Result code 909 comes back to DealDialogAction.
                new MyDialog(getContext(), m_pLayoutBase, 909, "选择账号", sAccount);

                resetDialog();
            }
        }
    };


    /**
     * Checks the input in order: verification code, account, password, then either the
     * communication password or the dynamic password. It then decides margin or normal, fills the
     * matching Rc account and sends the login with state 1. Every failed check shows dialog 901
     * and returns before anything is sent.
     */
    public View.OnClickListener pLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //屏蔽双击
            if (m_bHaveSending)
                return;

            // The normal cell index; the margin path uses it as the department code unless type 2
            // picks one from the spinner.
            String sCellindex = Rc.getMapValue().get("tztcellindex", 0);

            // The account comes from the edit for type 2 and from the picker otherwise.
            String sAccount = "";

            if (Rc.cfg.JY_Login_Type == 2)
                sAccount = m_HxscUserAccountEditText.getText().toString();
            else
                sAccount = m_loginNameTextView.getText().toString();
            String sPassword = m_PasswordEditText.getText().toString();

            //验证码
            String sTemp = "";
            // The typed code is read only for IDs 2700/2702 and 1200.
            if (((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)
                    || (Rc.cfg.QuanShangID == 1200))) {
                sTemp = m_YZMEditText.getText().toString();
            }

            // Skipped when the dynamic password is chosen. Otherwise those IDs need a code, and
            // any typed code must equal mYZM; for example, mYZM "4821" with "4812" typed fails.
            // Other IDs leave sTemp empty and pass.
            if (!m_bSelected && ((((Rc.cfg.QuanShangID == 2700) ||
                    (Rc.cfg.QuanShangID == 2702) ||
                    (Rc.cfg.QuanShangID == 1200)) && Pub.IsStringEmpty(sTemp)) ||
                    ((!Pub.IsStringEmpty(sTemp)) && !sTemp.equals(mYZM)))) {
                startDialog(901, record.m_sDialogTitle,
                        "验证码不正确!", 3);
                return;
            }

            // Empty account and empty password are each rejected with their own message.
            if (sAccount.equals("")) {
                startDialog(901, record.m_sDialogTitle,
                        "交易账号不能为空!", 3);

                return;
            } else if (sPassword.equals("")) {
                startDialog(901, record.m_sDialogTitle,
                        "交易密码不能为空!", 3);
                return;
            }

            // At most one of these two is filled, depending on the branch below.
            String sComPassword = "";
            String sDtPwd = "";
            // A communication password is required when the page's current account needs one.
            // Otherwise, with m_iDongTai 1 and the dynamic mode chosen, a dynamic password is
            // required.
            if (((pageData.m_nPageType == 2050) ||
                    (pageData.m_nPageType == 10090)) &&
                    (Rc.curAccount != null) && Rc.curAccount.NeedCompw ||
                    (pageData.m_nPageType == 4020) &&
                            (Rc.curRZRQAccount != null) &&
                            Rc.curRZRQAccount.NeedCompw) {
                sComPassword = m_CompwEditText.getText().toString();

                if (sComPassword.equals("")) {
                    startDialog(901, record.m_sDialogTitle,
                            "通讯密码不能为空!", 3);
                    return;
                }
            } else if ((record.m_iDongTai == 1) && m_bSelected) {
                // Read only in this branch; otherwise sDtPwd stays empty.
                sDtPwd = m_DTPwdEditText.getText().toString();

                if (sDtPwd.equals("")) {
                    startDialog(901, record.m_sDialogTitle,
                            "动态口令不能为空!", 3);
                    return;
                }
            }

            //判断是否是融资融券营业部
            bIsRzrqYYB = false;

            // nDepartmentIndex + 1 skips the placeholder in lsDepartment. For example, index 2
            // reads the display name at position 3.
            String sValue = "";
            if (((nDepartmentIndex >= 0) && (lsDepartment != null) && (lsDepartment.size() > 0)) &&
                    (nDepartmentIndex < lsDepartment.size()) && (lsDepartment.size() > (nDepartmentIndex + 1))) {
                sValue = lsDepartment.get(nDepartmentIndex + 1);
            }

            // A department whose name contains the margin marker makes this a margin department,
            // which createReq also reads.
            if (sValue.toLowerCase().indexOf("融资融券") >= 0) {
                bIsRzrqYYB = true;
            }

            //是否按融资融券账号登录
            boolean bRzrqLogin;
            // Page 4020 always logs in as margin.
            if (pageData.m_nPageType == 4020) {
                bRzrqLogin = true;
            } else {
                // Pages 2050/10090 log in as margin when type 2 has a margin department, or when
                // IDs 1500-1502 are on an "rzrq" tab.
                bRzrqLogin = ((Rc.cfg.JY_Login_Type == 2 && bIsRzrqYYB) ||
                        (((Rc.cfg.QuanShangID == 1500) ||
                                (Rc.cfg.QuanShangID == 1501) ||
                                (Rc.cfg.QuanShangID == 1502)) &&
                                ((String[]) m_TabTextView[m_nTab].getTag())[1].startsWith("rzrq"))) &&
                        ((pageData.m_nPageType == 2050) || (pageData.m_nPageType == 10090));
            }

            // The margin account is created if needed, then given the account, password and cell
            // index.
            if (bRzrqLogin) {
                if (Rc.curRZRQAccount == null) {
                    Rc.curRZRQAccount = new tztAccount();
                }
                Rc.curRZRQAccount.account = sAccount;
                Rc.curRZRQAccount.password = sPassword;
                // The cell index may be replaced by the chosen department below for type 2.
                Rc.curRZRQAccount.departIndex = sCellindex;
                // An empty type defaults to "RZRQZJACCOUNT".
                if (Pub.IsStringEmpty(Rc.curRZRQAccount.Type))
                    Rc.curRZRQAccount.Type = "RZRQZJACCOUNT";
                if (Rc.curRZRQAccount.NeedCompw)
                    Rc.curRZRQAccount.ComPassword = sComPassword;
                // The dynamic password is copied when chosen, or when the account has
                // IsShowDongTai set.
                if ((record.m_iDongTai == 1) && m_bSelected) {
                    if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                        Rc.curRZRQAccount.DtPassword = sDtPwd;
                    } else {
                        Rc.curRZRQAccount.DtPassword = sDtPwd;
                    }
                } else if (Rc.curRZRQAccount.IsShowDongTai) {
                    Rc.curRZRQAccount.DtPassword = sDtPwd;
                }

                // Type 2 requires a valid account-type choice; without one it shows a dialog and
                // stops.
                if (Rc.cfg.JY_Login_Type == 2) {
                    if ((nAccountTypeIndex >= 0) && (lsAccountTypeIndex != null) &&
                            (lsAccountTypeIndex.size() > 0) && (nAccountTypeIndex < lsAccountTypeIndex.size())) {
                        Rc.curRZRQAccount.Type = lsAccountTypeIndex.get(nAccountTypeIndex);
                    } else {
                        startDialog(901, record.m_sDialogTitle,
                                "选择账号类型!", 3);
                        return;
                    }

                    // 客户编号不足12位高位补0
                    if ((Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) &&
                            Rc.curRZRQAccount.Type.toLowerCase().equals("khbh") &&
                            (Rc.curRZRQAccount.account.length() < 12)) {
                        // IDs 1200-1299 with type "khbh" left-pad the account with zeros to 12
                        // characters; "12345" becomes "000000012345".
                        int nLen = 12 - Rc.curRZRQAccount.account.length();

                        for (int i = 0; i < nLen; i++) {
                            Rc.curRZRQAccount.account = "0" + Rc.curRZRQAccount.account;
                        }
                    }

                    // A valid department choice replaces the cell index as the department code.
                    if ((nDepartmentIndex >= 0) && (lsDepartmentIndex != null) &&
                            (lsDepartmentIndex.size() > 0) && (nDepartmentIndex < lsDepartmentIndex.size())) {
                        Rc.curRZRQAccount.departIndex = lsDepartmentIndex.get(nDepartmentIndex);
                    }
                }
            } else if ((pageData.m_nPageType == 2050) ||
                    (pageData.m_nPageType == 10090)) {
                // The normal path creates Rc.curAccount if needed. Its department is set only from
                // the spinner for type 2; the cell index is not used here.
                if (Rc.curAccount == null) {
                    Rc.curAccount = new tztAccount();
                }

                // The account and password come from the fields read above.
                Rc.curAccount.account = sAccount;
                Rc.curAccount.password = sPassword;

                // An empty type defaults to "ZJACCOUNT".
                if (Pub.IsStringEmpty(Rc.curAccount.Type))
                    Rc.curAccount.Type = "ZJACCOUNT";

                if (Rc.curAccount.NeedCompw)
                    Rc.curAccount.ComPassword = sComPassword;

                if ((record.m_iDongTai == 1) && m_bSelected) {
                    if ((Rc.cfg.QuanShangID == 2700) || (Rc.cfg.QuanShangID == 2702)) {
                        Rc.curAccount.DtPassword = sDtPwd;
                    } else {
                        Rc.curAccount.DtPassword = sDtPwd;
                    }
                } else if (Rc.curAccount.IsShowDongTai) {
                    Rc.curAccount.DtPassword = sDtPwd;
                }

                // Same type 2 checks and zero padding as the margin path.
                if (Rc.cfg.JY_Login_Type == 2) {
                    if ((nAccountTypeIndex >= 0) && (lsAccountTypeIndex != null) &&
                            (lsAccountTypeIndex.size() > 0) && (nAccountTypeIndex < lsAccountTypeIndex.size())) {
                        Rc.curAccount.Type = lsAccountTypeIndex.get(nAccountTypeIndex);
                    } else {
                        startDialog(901, record.m_sDialogTitle,
                                "选择账号类型!", 3);
                        return;
                    }

                    // 客户编号不足12位高位补0
                    if ((Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) &&
                            Rc.curAccount.Type.toLowerCase().equals("khbh") &&
                            (Rc.curAccount.account.length() < 12)) {
                        int nLen = 12 - Rc.curAccount.account.length();

                        for (int i = 0; i < nLen; i++) {
                            Rc.curAccount.account = "0" + Rc.curAccount.account;
                        }
                    }

                    if ((nDepartmentIndex >= 0) && (lsDepartmentIndex != null) &&
                            (lsDepartmentIndex.size() > 0) && (nDepartmentIndex < lsDepartmentIndex.size())) {
                        Rc.curAccount.departIndex = lsDepartmentIndex.get(nDepartmentIndex);
                    }
                }
            }

            // Closes the keyboard before sending.
            record.CloseSysKeyBoard();

            // State 1 makes createReq send a login.
            m_nGoToJYLogin = 1;

            // The login goes out in the foreground.
            createReq(false);
        }
    };


    /**
     * Shared by both type 2 spinners; each spinner is identified by its hash code.
     */
    public AdapterView.OnItemSelectedListener mSpinnerItemClk = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The listener only acts once the type 2 spinners exist.
            if ((m_AccountTypeSpinner != null) || (m_YybListTypeSpinner != null)) {
                // The account-type spinner stores its position directly.
                if (parent.hashCode() == m_AccountTypeSpinner.hashCode()) {
                    // The position indexes lsAccountTypeIndex.
                    nAccountTypeIndex = position;

                    // mDepartment is set only when the chosen row has more than six columns.
                    if ((m_pAccountType != null) && (m_pAccountType[position].length > 6))
                        mDepartment = m_pAccountType[position][5];
                } else if (parent.hashCode() == m_YybListTypeSpinner.hashCode()) {
                    // The placeholder at position 0 gives -1, which the bounds checks in the login
                    // click then skip.
                    nDepartmentIndex = position - 1;
                }
            }

            // Re-lays out after any selection.
            RefreshLayout();
        }


        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Ignored while sending. A phone goes back as if Back was pressed; a tablet closes the popup.
     */
    public View.OnClickListener pBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored while a request is pending.
            if (m_bHaveSending)
                return;

            // The phone path goes through onKeyUp, so BackPage runs.
            if (Rc.cfg.IsPhone)
                onKeyUp(KeyEvent.KEYCODE_BACK);
            else
                record.ClosePopupWindow();
        }
    };

    //独立行情
    View.OnClickListener pOnlyHQClickListener = new View.OnClickListener() {
        // Phone only: resets the goto state, makes page 1000 the start page and opens it.
        @Override
        public void onClick(View v) {
            // Nothing happens on a tablet.
            if (Rc.cfg.IsPhone) {
                Pub.m_nStartHomePage = 1000;

                // Clears the pending target before opening page 1000.
                TztGotoFunction.Init();

                ChangePage(1000, false);
            }
        }
    };

    /**
     * Before opening the add-account page (2051), passes the current tab's account type and name
     * on to it.
     */
    public View.OnClickListener pAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_bHaveSending)
                return;

            // The keyboard is closed first.
            record.CloseSysKeyBoard();

            //记录当前Tab类型和对应的Tab名称
            if (m_TabTextView != null && m_TabTextView.length > 0) {
                // Tabs other than 0 pass their prefix and label. Tab 0 passes "all" and reads away
                // any leftover type name.
                if (m_nTab > 0) {
                    TztDealPassParam.SetParam("PARAM_TRADE_ACCOUNTTYPE",
                            ((String[]) m_TabTextView[m_nTab].getTag())[1]);

                    TztDealPassParam.SetParam("PARAM_TRADE_ACCOUNTTYPENAME",
                            m_TabTextView[m_nTab].getText().toString());
                } else {
                    // Tab 0 passes "all" as the type.
                    TztDealPassParam.SetParam("PARAM_TRADE_ACCOUNTTYPE", "all");
                    TztDealPassParam.GetParam("PARAM_TRADE_ACCOUNTTYPENAME", true);
                }
            }

            // A phone changes page, and a tablet opens 2051 as a popup.
            if (Rc.cfg.IsPhone)
                ChangePage(2051, true);
            else
                record.toPopupWindow(2051, null, null, m_pCallBack);
        }
    };

    /**
     * Needs a non-empty picker text. It then sets state 2 so createReq sends 209; the reply shows
     * the server message and reloads the lists.
     */
    public View.OnClickListener pDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_bHaveSending)
                return;

            // The account to delete is the picker text.
            String sAccount = m_loginNameTextView.getText().toString();

            // An empty picker stops here with a message.
            if (sAccount.equals("")) {
                showErrorMessage("没有可删除的交易账号!", 0);
                return;

            }

            record.CloseSysKeyBoard();

            // State 2 makes createReq send the 209 request.
            m_nGoToJYLogin = 2;
            createReq(false);
        }
    };

    /**
     * Closes the keyboard, then opens page 1624 on a phone only.
     */
    public View.OnClickListener m_MoNiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            record.CloseSysKeyBoard();

            // Nothing happens on a tablet.
            if (Rc.cfg.IsPhone)
                ChangePage(1624, true);
        }
    };

    /**
     * Remembered normal account. The constructor sets it from the passed ACCOUNT parameter (page
     * 10067) or from the saved record; onInit shows it.
     */
    protected String m_lastTradeAccount;
    /**
     * Remembered margin account; a saved "-1" becomes an empty string in the constructor.
     */
    protected String m_lastTradeRZRQAccount;
    /**
     * Remembered option account, with "-1" turned into an empty string.
     */
    protected String m_lastTradeGgqqAccount;
    /**
     * Remembered futures account, with "-1" turned into an empty string.
     */
    protected String m_lastTradeFuturesAccount;

    /**
     * Whether a successful login saves the account. It is set in the constructor, refined by
     * GetRemUserAcc and flipped by the toggle.
     */
    protected boolean m_bIsRemUserAcc;
}
