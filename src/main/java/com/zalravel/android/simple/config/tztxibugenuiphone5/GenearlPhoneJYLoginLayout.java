/*
 * Implements a phone trade login page that collects an account, a password and a second
 * credential, and handles the server replies to the login and account queries. onInit builds the
 * form from an inflated layout and fills the account box from the last account saved for the page
 * type. The account-type spinner keeps two parallel lists, display labels and type codes, which
 * are rebuilt when account types arrive (action 201). Those lists drive both the filtered account
 * list and the type written into the global account on submit. getData parses each reply by action
 * code; most codes end with a shared refresh path, while login replies return early.
 */
package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.TztValidateImageView;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;
import cn.zalravel.tool.widget.tztTextView;

import cnhj.basehqtrade.GjscStyleHq.GJPhoneJYLoginLayout;

import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction122_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.actionstruct.TztAction5105_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.actionstruct.TztAction5414_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Login layout specialised by pageData.m_nPageType: 4020 is the margin page, 17997 the
 * stock-option page and 4791 the futures page, as the code's own comments label them. 2050 and
 * 10090 fill the ordinary account.
 */
public class GenearlPhoneJYLoginLayout extends GJPhoneJYLoginLayout {
    private LinearLayout m_AccountTypeLinearLayout;
    /**
     * Only assigned here in the shown code, so OnGetAccount compares against m_lastTradeAccount
     * and onInit chooses the ordinary or margin type code from the page type alone.
     */
    private int m_nTradeTypeIndex = 0;  //0交易1两融
    /**
     * Rebuilt by OnGetAccount from lsAccount. It holds only the accounts whose Type matches the
     * type code selected in the spinner.
     */
    protected Vector<tztAccount> m_pAccount;    // 账号列表
    protected int m_nAccountIndex = 0;            // 帐号列表的选定项索引
    /**
     * Filled on each submit attempt, keyed by the spinner's displayed type label, with the account
     * text as typed before FormatAccount. A repeated label overwrites the earlier account.
     */
    public HashMap<String,String> m_mAccountAndType = new HashMap<String, String>();
    private tztTextView tzttongxun;

    /**
     * False until the first spinner callback. That first callback restores the cached selection
     * instead of saving it, and later callbacks write the chosen position to preferences.
     */
    boolean isnAccountTypeIndex;
    private android.widget.Button m_pForgetPasswordView;

    public GenearlPhoneJYLoginLayout(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int pageType, CRect rect) {
        super(context, pCallBack, pageType, rect);
    }

    /*
     * 查询帐号列表，带选定的交易类型
     */
    private void OnGetAccount(){
        // m_pAccount is replaced with an empty vector before any check, so every early return
        // leaves an empty list rather than a stale one.
        try {
            m_pAccount = new Vector<tztAccount>();
            if (m_AccountTypeSpinner == null){
                return;
            }
            // nAccountTypeIndex must point inside lsAccountTypeIndex, because the type code is
            // read from that list and not from the spinner adapter.
            if (lsAccountTypeIndex == null || lsAccountTypeIndex.size() < 1 || nAccountTypeIndex < 0 || nAccountTypeIndex >= lsAccountTypeIndex.size())
            {
                return;
            }

            if (lsAccount == null || lsAccount.size() < 1)
            {
                return;
            }

            // Type codes are compared case-insensitively. Example: code "ZJACCOUNT" with lsAccount
            // types [zjaccount A, rzrqzjaccount B, zjaccount C] and last account C gives
            // m_pAccount [A, C] and selects index 1.
            String sAccountType = lsAccountTypeIndex.get(nAccountTypeIndex);
            int nSelectedAccountIndex = -1, nCurIndex = 0;
            for (int i = 0; i < lsAccount.size(); i++)
            {
                if (sAccountType.toLowerCase().equals(lsAccount.elementAt(i).Type.toLowerCase()))
                {
                    m_pAccount.add(lsAccount.elementAt(i));
                    // nCurIndex counts positions inside the filtered list, not in lsAccount, so
                    // the selected index is valid for m_pAccount.
                    if ((m_nTradeTypeIndex == 0 && m_lastTradeAccount.equals(lsAccount.elementAt(i).account)) ||
                            (m_nTradeTypeIndex == 1 && m_lastTradeRZRQAccount.equals(lsAccount.elementAt(i).account))) {
                        nSelectedAccountIndex = nCurIndex;
                    }
                    nCurIndex++;
                }
            }

            // With no match, m_nAccountIndex and the current account keep their previous values.
            if (nSelectedAccountIndex >= 0) {
                m_nAccountIndex = nSelectedAccountIndex;
                setCurAccount(nSelectedAccountIndex);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Maps a spinner position to its row in m_pAccountType, or -1 if the position is out of range
     * or the code is not found. The spinner list is a filtered subset, so positions and rows
     * differ. Example: row codes [X, RZRQY, Z] on a non-margin page give the list [X, Z], and
     * position 1 maps to code Z and row 2.
     */
    private int getAccountTypeRow(int nPos) {
        if (m_pAccountType == null || lsAccountTypeIndex == null || nPos < 0 || nPos >= lsAccountTypeIndex.size())
            return -1;
        String sCode = lsAccountTypeIndex.get(nPos);
        for (int i = 0; i < m_pAccountType.length; i++) {
            if (sCode.equals(m_pAccountType[i][0]))
                return i;
        }
        return -1;
    }

    /**
     * Serves both the account-type spinner and the branch spinner. It persists or restores the
     * type selection per page type, updates the department string or branch index, then refreshes
     * the layout and the account hint.
     */
    public AdapterView.OnItemSelectedListener mSpinnerItemClk  = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
            tztActivityBase activity = m_pCallBack.getActivity();
            // All page types share one private preferences file and are kept apart only by the key
            // chosen in the switch below.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("confignAccountType", Activity.MODE_PRIVATE);
            if(isnAccountTypeIndex) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Pages without a dedicated key (2050, 10090 and others) share the plain
                // "nAccountTypeIndex" key.
                switch (pageData.m_nPageType) {
                    case 4020:
                        editor.putInt("TRADERZRQ_LOGIN_nAccountTypeIndex",position);// 缓存融资融券页面中的选中项
                        break;
                    case 4791:
                        editor.putInt("TradeFutures_Login_nAccountTypeIndex",position);
                        break;
                    case 17997:
                        editor.putInt("TZT_MENU_JY_GGQQ_Login_nAccountTypeIndex",position);
                        break;
                    default:
                        editor.putInt("nAccountTypeIndex",position);
                }

                // commit() writes synchronously on the UI thread, so the stored position is
                // available before any later callback reads it.
                editor.commit();
            }
            if (m_AccountTypeSpinner != null || m_YybListTypeSpinner != null) {
                // The callback's adapter view is matched to the spinner by hashCode, so the type
                // branch runs only for m_AccountTypeSpinner events.
                if (adapter.hashCode() == m_AccountTypeSpinner.hashCode()) {
                    if( m_pAccountType != null ){
                        if(isnAccountTypeIndex) {
                            isnAccountTypeIndex = true;
                            nAccountTypeIndex = position;//保存当前的索引,
                            // The position is converted to a row because m_pAccountType is
                            // unfiltered. Rows with more than six columns carry the department
                            // string in column 5.
                            int nRow = getAccountTypeRow(position);
                            if(nRow >= 0 && m_pAccountType[nRow].length>6)
                                mDepartment = m_pAccountType[nRow][5];//部门串
                        }else{
                            // Setting the flag first means that if setSelection below moves the
                            // spinner, the follow-up selection callback takes the save branch and
                            // writes the position back.
                            isnAccountTypeIndex = true;
                    {
                        // 恢复上次缓存的选中项
                        switch (pageData.m_nPageType) {
                            case 4020:
                                // getInt is read with default 10 and compared to 10, so an absent
                                // key (or a stored 10) leaves the current selection alone. The
                                // second read then uses default 0.
                                if (sharedPreferences.getInt("TRADERZRQ_LOGIN_nAccountTypeIndex", 10) != 10) {
                                    nAccountTypeIndex = sharedPreferences.getInt("TRADERZRQ_LOGIN_nAccountTypeIndex", 0);
                                    m_AccountTypeSpinner.setSelection(nAccountTypeIndex, true);
                                }
                                break;
                            case 4791:
                                if (sharedPreferences.getInt("TradeFutures_Login_nAccountTypeIndex", 10) != 10) {
                                    nAccountTypeIndex = sharedPreferences.getInt("TradeFutures_Login_nAccountTypeIndex", 0);
                                    m_AccountTypeSpinner.setSelection(nAccountTypeIndex, true);
                                }
                                break;
                            case 17997://个股期权登录页面
                                if (sharedPreferences.getInt("TZT_MENU_JY_GGQQ_Login_nAccountTypeIndex", 10) != 10) {
                                    nAccountTypeIndex = sharedPreferences.getInt("TZT_MENU_JY_GGQQ_Login_nAccountTypeIndex", 0);
                                    m_AccountTypeSpinner.setSelection(nAccountTypeIndex, true);
                                }
                                break;
                            default:
                                // A restored position is not checked against the adapter size, so
                                // a cached index larger than the current type list reaches
                                // setSelection unchanged.
                                if (sharedPreferences.getInt("nAccountTypeIndex", 10) != 10) {
                                    nAccountTypeIndex = sharedPreferences.getInt("nAccountTypeIndex", 0);
                                    m_AccountTypeSpinner.setSelection(nAccountTypeIndex, true);
                                }
                        }
                    }
                        }
                        // Runs for both the save and restore branches, so the account edit box
                        // follows the selected type in either case.
                        setEditAccountBySelectType();
                    }
                } else if (adapter.hashCode() == m_YybListTypeSpinner.hashCode()) {
                    // Branch spinner position 0 maps to nDepartmentIndex -1, and each later entry
                    // maps to its position minus one.
                    nDepartmentIndex = position - 1;
                }
            }
            // The hint is rebuilt from the spinner's selected label, so it shows "请输入" followed by
            // the current account-type name.
            RefreshLayout();
            mEdit_account.setHint("请输入"+(String)m_AccountTypeSpinner.getSelectedItem());
        }

        public void onNothingSelected(AdapterView<?> adapter) {
        }
    };

    /**
     * One watcher per edit box, so SetTextChanged can remove the watcher it added earlier before
     * adding a new one.
     */
    private HashMap<tztEditText, TextWatcher> m_mTextWatchers = new HashMap<tztEditText, TextWatcher>();

    @Override
    public void SetTextChanged(final tztEditText edittext)
    {
        // Without this removal, each repeated onInit would stack another watcher on the same
        // field, and the keyboard logic would run several times per keystroke.
        TextWatcher oldWatcher = m_mTextWatchers.remove(edittext);
        if (oldWatcher != null)
            edittext.removeTextChangedListener(oldWatcher);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shared watcher logic: once the password is exactly m_nCheckPWDLength long and
                // the verification field has at least 6 trimmed characters, both keyboards close
                // and the password field stops taking focus.
                if (edittext == mEdit_password) {
                    // Shortening the password below the check length makes the field focusable in
                    // touch mode again, which undoes the setFocusable(false) from the completed
                    // state.
                    if (edittext.getText().toString().length() < m_nCheckPWDLength)
                        mEdit_password.setFocusableInTouchMode(true);

                    // The length test is equality, not at-least. Example: with a check length of
                    // 6, typing the sixth character closes the keyboards, while a seventh does not
                    // reach this branch.
                    if (edittext.getText().toString().length() == m_nCheckPWDLength && mEdit_yanzhengma != null)
                    {
                        if (mEdit_yanzhengma.getText().toString().trim().length() >= 6)
                        {
                            record.CloseSysKeyBoard();
                            mEdit_password.setFocusable(false);
                            // The custom keyboard is hidden only when it exists for the root
                            // layout and is currently showing.
                            if (!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()) && m_pCallBack.getKeyBoard().isShowing())
                                m_pCallBack.getKeyBoard().hideKeyboard();
                        }
                    }
                }else if (edittext == mEdit_yanzhengma){
                    // Mirrors the password branch so that the keyboards close whichever field is
                    // completed last.
                    if (mEdit_yanzhengma.getText().toString().trim().length() >= 6 && mEdit_password != null)
                    {
                        if (mEdit_password.getText().toString().length() == m_nCheckPWDLength) {
                            record.CloseSysKeyBoard();
                            mEdit_password.setFocusable(false);
                            if (!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()) && m_pCallBack.getKeyBoard().isShowing())
                                m_pCallBack.getKeyBoard().hideKeyboard();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        m_mTextWatchers.put(edittext, watcher);
        edittext.addTextChangedListener(watcher);
    }

    /**
     * Builds the whole form. The inflated layout is created once and reused, so removeAllViews
     * first keeps a repeated onInit from adding it twice.
     */
    @Override
    public void onInit() {
        removeAllViews();
        setBackgroundColor(Pub.BgColor);
        m_TopLabelTextView = newTopTextView("请输入交易账户和密码");

        if (mGetLinear == null)
        {
            // The layout is sized to the body rectangle given at construction, and later inits
            // keep that first size.
            mGetLinear = (RelativeLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_jiaoyilogin"), null);
            mGetLinear.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
        }
        tzttongxun = (tztTextView)mGetLinear.findViewById(Pub.getViewID(getContext(),"tzttongxun"));
        // The label takes the name of the first safety type when at least one is configured.
        if (pSaveTypeArray != null && pSaveTypeArray.length >= 1)
            tzttongxun.setText(pSaveTypeArray[0][0]);

        mEdit_account = (tztEditText) mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_account"));
        mEdit_account.setLayoutBase(m_pCallBack.getTztRelativeLayout(),mEdit_account);
        setTextColor(mEdit_account);
        // Pre-fills only the margin account here. The option and default branches only clear the
        // box when the saved account is empty, and the remembered-account block below may
        // overwrite either result.
        switch (pageData.m_nPageType){
            case 4020:
                if(Pub.IsStringEmpty(m_lastTradeRZRQAccount))
                {
                    mEdit_account.setText("");
                }else
                {
                    mEdit_account.setText(m_lastTradeRZRQAccount);
                }
                break;

            case 17997://个股期权登录页面
                if(Pub.IsStringEmpty(m_lastTradeGgqqAccount))
                {
                    mEdit_account.setText("");
                }
                break;

            default:
                if(Pub.IsStringEmpty(m_lastTradeAccount))
                {
                    mEdit_account.setText("");
                }
                break;
        }
        // 点击后拉出帐号选择对话框
        mCountSpinner = (ImageView) mGetLinear.findViewById(Pub.getViewID(getContext(),"countSpinner"));
        // An account-list trigger is needed: the separate countSpinner image is used if the layout
        // has one, otherwise a right-side image is added to the account box itself.
        if (mCountSpinner != null)
        {
            mCountSpinner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetGjscAccountSpinner();
                }
            });
        }
        else
        {
            mEdit_account.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_edittext_sippner")),true);
            // 点击输入框右侧图标拉出帐号选择对话框
            mEdit_account.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
                @Override
                public void OnClickRightImage() {
                    SetGjscAccountSpinner();
                }

                @Override
                public void OnClickLeftImage() {

                }
            });
        }

        // A missing or hidden checkbox forces m_bIsRemUserAcc to true. With a null checkbox the
        // else branch then changes nothing, and the account text from the switch above stays.
        isReminderJiaoyiAccount = (CheckBox) mGetLinear.findViewById(Pub.getViewID(getContext(), "isReminderJiaoyiAccount"));
        //控制选择框的选中状态
        if(isReminderJiaoyiAccount==null || isReminderJiaoyiAccount.getVisibility() != View.VISIBLE)
            m_bIsRemUserAcc = true;
        if(isReminderJiaoyiAccount!=null && m_bIsRemUserAcc)
        {
            isReminderJiaoyiAccount.setChecked(true);
            // With remembering enabled, the saved account for the page type is shown: ordinary for
            // 2050/10090, margin for 4020, option for 17997. Other pages, or an empty saved value,
            // clear the box.
            if((pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090)  && (m_lastTradeAccount != null) && (!m_lastTradeAccount.equals("")))
            {
                mEdit_account.setText(m_lastTradeAccount);
            }
            else if(pageData.m_nPageType == 4020 && m_lastTradeRZRQAccount != null && !m_lastTradeRZRQAccount.equals(""))
            {
                mEdit_account.setText(m_lastTradeRZRQAccount);
            }
            else if(pageData.m_nPageType == 17997 && m_lastTradeGgqqAccount != null && !m_lastTradeGgqqAccount.equals(""))
            {
                mEdit_account.setText(m_lastTradeGgqqAccount);
            }
            else
                mEdit_account.setText("");
        }
        else
        {
            if(isReminderJiaoyiAccount!=null)
                isReminderJiaoyiAccount.setChecked(false);
            // The box is cleared only when remembering is off, not when the checkbox merely exists
            // and is unchecked.
            if(!m_bIsRemUserAcc)
                mEdit_account.setText("");
        }

        // On the margin page the hint depends on Rc.cfg.QuanShangID. For 3500 and 4400 it is left
        // as is, and 4300 asks for a customer code.
        if( pageData.m_nPageType == 4020 )
        {
            if(Rc.cfg.QuanShangID == 3500 || Rc.cfg.QuanShangID == 4400)
            {
            }
            else if (Rc.cfg.QuanShangID == 4300)
                mEdit_account.setHint("请输入客户代码");
            else
                mEdit_account.setHint("请输入信用资金账号");
        }
        /*
         * 交易密码的输入框的操作参数设置
         */
        mEdit_password = (tztEditText) mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_password"));
        setTextColor(mEdit_password);
        mEdit_password.setLayoutBase(m_pCallBack.getTztRelativeLayout(),mEdit_password);
        // Masks the password on the system keyboard. The watcher attached next drives the
        // keyboard-closing logic.
        mEdit_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //交易密码输入框的回应，用于界面点击回应事件的添加
        SetTextChanged(mEdit_password);
        mSaveTypeSpinner = (ImageView) mGetLinear.findViewById(Pub.getViewID(getContext(), "safetypeSpinner"));
        if (mSaveTypeSpinner != null) {
            mSaveTypeSpinner.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    SetSaveTypeSpinner();
                }
            });
            // The safety-type chooser is offered only when there is more than one type to choose
            // from.
            if (pSaveTypeArray == null || pSaveTypeArray.length <= 1) {
                mSaveTypeSpinner.setVisibility(View.GONE);
            } else {
                mSaveTypeSpinner.setVisibility(View.VISIBLE);
            }

        }


        mEdit_yanzhengma = (tztEditText) mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_yanzhengma"));
        //验证码的输入框的回应，用于界面点击回应事件的添加
        setTextColor(mEdit_yanzhengma);
        SetTextChanged(mEdit_yanzhengma);
        mEdit_yanzhengma.setLayoutBase(m_pCallBack.getTztRelativeLayout(),mEdit_yanzhengma);
        mYanzhengmaborder = (LinearLayout) mGetLinear.findViewById(Pub.getViewID(getContext(),"tzthtsccfttradelogincommpwdlayout"));
        // Any image view from an earlier init is detached first, so the border never holds two
        // verification images.
        if (m_vYanZhengMaView != null && m_vYanZhengMaView.getParent() == mYanzhengmaborder)
            mYanzhengmaborder.removeView(m_vYanZhengMaView);
        // The image generates its own code. mRandomYanzhengma keeps the value currently drawn, and
        // every tap replaces both the image and the stored value.
        m_vYanZhengMaView = new TztValidateImageView(getContext());
        m_vYanZhengMaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
            }
        });

        // The size is set both on the view and in its layout params, so drawing and layout agree
        // at 60×43 dip.
        m_vYanZhengMaView.setSize(record.Dip2Pix(60), record.Dip2Pix(43));
        m_vYanZhengMaView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(60), record.Dip2Pix(43)));
        mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
        mYanzhengmaborder.addView(m_vYanZhengMaView);



        // pSaveTypeArray rows are read as [label, type code]. Row 0 is the default chosen at init.
        mText_safetype = (TextView) mGetLinear.findViewById(Pub.getViewID(getContext(),"safetypelable"));
        if(pSaveTypeArray != null)
        {
            if(pSaveTypeArray.length >= 1)
            {
                if(mText_safetype != null)
                {
                    LinearLayout.LayoutParams pLayout = (LinearLayout.LayoutParams)mText_safetype.getLayoutParams();
                    pLayout.rightMargin = 0;
                    mText_safetype.setLayoutParams(pLayout);
                }

                // setCurSelSaveType(0) already sets m_nSelectIndex2 and the label from row 0. The
                // two lines after it repeat that for the same row.
                setCurSelSaveType(0);
                m_nSelectIndex2 = Pub.parseInt(pSaveTypeArray[0][1]);
                if(mText_safetype != null)
                    mText_safetype.setText(pSaveTypeArray[0][0]);
            }

            mEdit_yanzhengma.setHint("请输入" + pSaveTypeArray[0][0]);

            // A positive type code means a non-image credential, so the verification image is
            // hidden from the start.
            if(Pub.parseInt(pSaveTypeArray[0][1]) > 0)
            {
                m_vYanZhengMaView.setVisibility(View.GONE);
            }
        }

        // 登录按钮
        mLogin = (Button) mGetLinear.findViewById(Pub.getViewID(getContext(), "login"));
        mLogin.setOnClickListener(mViewOnClkLis);
        if(isReminderJiaoyiAccount != null)
        {
            isReminderJiaoyiAccount = (CheckBox) mGetLinear.findViewById(Pub.getViewID(getContext(), "isReminderJiaoyiAccount"));
            isReminderJiaoyiAccount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only for these QuanShangID values, ticking the remember box opens a warning
                    // dialog about saving the account on the device. Unticking shows nothing.
                    if(Rc.cfg.QuanShangID == 1202
                            || Rc.cfg.QuanShangID == 3300
                            || Rc.cfg.QuanShangID == 1300
                            || Rc.cfg.QuanShangID == 1301)
                    {
                        if(isReminderJiaoyiAccount.isChecked())
                        {
                            startDialog(901, "", "在本机保存账号可能存在一定的风险，请注意。", 1);
                        }
                    }
                }
            });
        }
        btn_findpasseord = (TextView) mGetLinear.findViewById(Pub.getViewID(getContext(),"tzt_findpassword_btn"));
        if(btn_findpasseord != null)
            btn_findpasseord.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page-1608 server parameter comes from the "tztindexurl" map value before
                    // the page change.
                    TztDealPassParam.SetParam("PARAM_HTTPServer", Rc.getMapValue().get("tztindexurl", 1));
                    ChangePage(1608, true);
                }
            });
        // The same view serves two roles. On the option page it shows a quote image and opens page
        // 12032; on other pages it runs the open-account handler.
        m_btnKaiHu = mGetLinear.findViewById(Pub.getViewID(getContext(), "tzthtsccfttradeloginkaihubtn"));
        if(m_btnKaiHu != null)
            switch (pageData.m_nPageType){
                case 17997://个股期权登录页面
                    ((ImageView)m_btnKaiHu).setImageResource(Pub.getDrawabelID(getContext(), "tzt_ggqqtpricehq"));
                    m_btnKaiHu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChangePage(12032, true);
                        }
                    });
                    break;
                default:
                    m_btnKaiHu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DoDealKaiHuBtnClick();
                        }
                    });
                    break;
            }
        addView(mGetLinear);
        // 忘记密码
        m_pForgetPasswordView = (Button) mGetLinear.findViewById(Pub.getViewID(getContext(), "forgetpwd"));
        // The forget-password button is looked up without a null check. It stores a page parameter
        // string and then opens page 10061.
        m_pForgetPasswordView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM","url=http://127.0.0.1:8888/xbxty/app/jy/wjmm2.0.htm&&secondtype="+ 9);
                ChangePage(10061, true);
            }
        });

        m_AccountTypeSpinner = (tztSpinner) mGetLinear.findViewById(Pub.getViewID(getContext(), "tztaccounttype"));
        m_AccountTypeLinearLayout = (LinearLayout) mGetLinear.findViewById(Pub.getViewID(getContext(), "tzthtsccfttradeloginaccountlayout_1"));
        // The option page hides the account-type row. Its spinner is still filled, so
        // lsAccountTypeIndex has an entry at index 0 for submit.
        if(pageData.m_nPageType == 17997)  // 个股期权登录页面，隐藏账号类型
            m_AccountTypeLinearLayout.setVisibility(View.GONE);
        // Starts with a single placeholder label. SetAccountSpinner_tichu replaces it once the
        // account-type reply (201) arrives.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                Pub.getLayoutID(getContext(),"tzt_jysimple_spinner_item"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("资金账号");
        m_AccountTypeSpinner.setAdapter(adapter);
        m_AccountTypeSpinner.setSelection(0);
        // lsAccountType and lsAccountTypeIndex must stay parallel, because spinner positions index
        // the code list.
        lsAccountType = new ArrayList<String>();
        lsAccountTypeIndex = new ArrayList<String>();
        lsAccountType.add("资金账号");

        int nTradeTypeIndex;
        // Example: page 10090 resolves to 2050 and gets "ZJACCOUNT". Page 4020 resolves to 4020
        // and gets "RZRQZJACCOUNT".
        if( m_nTradeTypeIndex == 0 && pageData.m_nPageType != 4020 )//普通交易
        {
            nTradeTypeIndex = 2050;
        }else//融资融券交易
        {
            nTradeTypeIndex = 4020;
        }

        if (nTradeTypeIndex == 2050 || pageData.m_nPageType == 10090) {
            lsAccountTypeIndex.add("ZJACCOUNT");
        } else if (nTradeTypeIndex == 4020) {
            lsAccountTypeIndex.add("RZRQZJACCOUNT");
        }

        // The listener is attached after the initial setSelection(0), so its first callback is the
        // one that restores the cached selection.
        m_AccountTypeSpinner.setOnItemSelectedListener(mSpinnerItemClk);
        mEdit_account.setHint("请输入"+(String)m_AccountTypeSpinner.getSelectedItem());
    }

    // 请求返回后按功能号更新界面
    @Override
    public void doDealAfterGetData(Req req){
        // Updates views after a reply, by action code.
        switch(req.action){
            case 100:
            case 104:
                // After a login (100) or multi-login (104) reply, popups and the system keyboard
                // are closed on non-phone builds only.
                if (!Rc.cfg.IsPhone)
                {
                    record.ClosePopupWindow();
                    record.CloseSysKeyBoard();
                }
                break;
            case 201:
                SetAccountSpinner_tichu();
                RefreshLayout();
                break;
            // Builds lsAccount from Rc.AccountList. With more than one tab, each account goes to a
            // tab by lowercase Type prefix, where the prefix is element 1 of the tab's String[]
            // tag. Otherwise the page type decides which accounts are kept.
            case 207: //获取该用户可用的帐户类型
                if(m_TabTextView != null && m_TabTextView.length > 1 )
                {
                    String[] pTabItem = (String[])m_TabTextView[m_nTab].getTag();
                    lsAccount = new Vector<tztAccount>();
                    for (int i = 0; i < Rc.AccountList.size(); i++) {
                        boolean bFind = true;
                        // Tab 0 collects the leftovers. Example: with tab 1 prefixed "rzrq", type
                        // RZRQZJACCOUNT goes only to tab 1 and ZJACCOUNT goes to tab 0.
                        if( m_nTab == 0 )
                        {
                            // 第一个标签收录不属于其他标签类型的帐号
                            for(int j=1;j<m_TabTextView.length;j++){
                                pTabItem = (String[])m_TabTextView[j].getTag();
                                if(Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(pTabItem[1])){
                                    bFind = false;
                                    break;
                                }
                            }

                            if(bFind){
                                lsAccount.add(Rc.AccountList.elementAt(i));
                            }
                        }
                        else
                        {
                            if(Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(pTabItem[1]))
                                lsAccount.add(Rc.AccountList.elementAt(i));
                        }

                    }
                } else {
                    // The 4020 page keeps only "rzrq" types and 2050 keeps the rest. Only 2050
                    // then rebuilds m_pAccount through OnGetAccount. Other page types leave
                    // lsAccount unchanged.
                    switch (pageData.m_nPageType){
                        case 4020:
                            lsAccount.clear();
                            for (int i = 0; i < Rc.AccountList.size(); i++) {
                                tztAccount tztTmpAccount = Rc.AccountList.get(i);
                                if (tztTmpAccount != null && tztTmpAccount.Type.toLowerCase().startsWith("rzrq")) {
                                    lsAccount.add(tztTmpAccount);
                                }
                            }
                            break;
                        case 2050:
                            lsAccount.clear();
                            for (int i = 0; i < Rc.AccountList.size(); i++) {
                                tztAccount tztTmpAccount = Rc.AccountList.get(i);
                                if (tztTmpAccount != null && !tztTmpAccount.Type.toLowerCase().startsWith("rzrq")) {
                                    lsAccount.add(tztTmpAccount);
                                }
                            }
                            OnGetAccount();
                            break;
                    }
                }
                // For these QuanShangID values the last account is matched inside the filtered
                // lsAccount, using the margin one when tab 1 is active. Other values match the
                // last ordinary account in the full Rc.AccountList.
                if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501) {
                    String strLatedAccount = record.m_lastTradeAccount;
                    if (m_nTab == 1)//按理是找两融
                    {
                        strLatedAccount = record.m_lastTradeRZRQAccount;

                    }
                    setCurAccount(strLatedAccount, lsAccount);
                } else {

                    if(record.m_lastTradeAccount != null && record.m_lastTradeAccount.length()>0
                            && Rc.AccountList != null && Rc.AccountList.size()>0)
                        setCurAccount(record.m_lastTradeAccount,Rc.AccountList);
                }
                // Runs last, so the index in m_nSelectIndex1 wins over the last-account match made
                // just above.
                setCurAccount(m_nSelectIndex1);//根据m_nSelectIndex1当前选中索引，可以在拆分列表等入口更新选中状态
                break;
            // An error reply to action 209 resends the request through createReq(true).
            case 209:
                createReq(true);
                break;
            // The number saved by getData for action 395 is shown once and then cleared, so a
            // later refresh does not write it again.
            case 395://请求动态口令，并获取从ansawer返回的包含验证码的短信号码
                if(!Pub.IsStringEmpty(mGetDtkl_AnswerNo)){
                    m_DTPwdEditText.setText(mGetDtkl_AnswerNo);//回显到输入框
                    mGetDtkl_AnswerNo="";
                }
                break;
        }
    }

    /**
     * Rebuilds both spinner lists from m_pAccountType, with label in column 1 and code in column
     * 0. It keeps "rzrq" codes on the 4020 page and drops them on every other page, then resets
     * the selection to 0.
     */
    @Override
    public void SetAccountSpinner_tichu()
    {
        lsAccountType = new ArrayList<String>();
        lsAccountTypeIndex = new ArrayList<String>();
        if (m_pAccountType != null)
            for (int i = 0; i < m_pAccountType.length; i++)
            {
                switch (pageData.m_nPageType){
                    case 4020:
                        if(m_pAccountType[i][0].toLowerCase().startsWith("rzrq")){
                            lsAccountType.add(m_pAccountType[i][1]);
                            lsAccountTypeIndex.add(m_pAccountType[i][0]);
                        }
                        break;
                    default:
                        if(!m_pAccountType[i][0].toLowerCase().startsWith("rzrq")){
                            lsAccountType.add(m_pAccountType[i][1]);
                            lsAccountTypeIndex.add(m_pAccountType[i][0]);
                        }
                        break;
                }

            }

        // Resetting the index along with the adapter keeps nAccountTypeIndex within the new,
        // possibly shorter, code list.
        nAccountTypeIndex = 0;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                Pub.getLayoutID(getContext(),"tzt_jysimple_spinner_item"), lsAccountType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_AccountTypeSpinner.setAdapter(adapter);
        m_AccountTypeSpinner.setSelection(0);
    }

    //重写OnGoToJyLogin();
    @Override
    public void OnGoToJyLogin()
    {
        // Runs only when checkGoToJyLogin passes. It copies the form into the global account for
        // the page type, then sends the login with m_nGoToJYLogin set to 1.
        if(checkGoToJyLogin()){
            String strAccountType = (String)m_AccountTypeSpinner.getSelectedItem();
            String strAccount = mEdit_account.getText().toString();
            String strPas = mEdit_password.getText().toString();
            String  strCompwd= mEdit_yanzhengma.getText().toString();
            m_mAccountAndType.put(strAccountType, strAccount);

            // An exact match of the communication password with this fixed value shows a reminder
            // toast to change it. The login goes ahead anyway.
            if(strCompwd.equals("888888"))
            {
                CToast.makeText(m_pCallBack.getActivity(), "您的通讯密码为初始密码，请在“交易--更多查询--修改密码”中修改", 5000).show();

            }
            // The map above keeps the raw input. Only the global account gets the formatted
            // account.
            strAccount = FormatAccount(strAccount);
            // The page type decides which global account receives the login data.
            if(pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090){

                if (Rc.curAccount == null) {
                    Rc.curAccount = new tztAccount();
                }
                Rc.curAccount.account = strAccount;
                Rc.curAccount.password = strPas;
                Rc.curAccount.Type = lsAccountTypeIndex.get(nAccountTypeIndex).toString();
                // When m_nSelectIndex2 is 0 or less, the field holds the local image code, so no
                // communication password is stored. A positive safety type sends the typed value.
                Rc.curAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : strCompwd;
                Rc.curAccount.departIndex = Rc.getMapValue().get("tztcellindex",0);
            }
            else if(pageData.m_nPageType ==17997) //个股期权登录页面
            {
                if (Rc.curGgqqAccount == null) {
                    Rc.curGgqqAccount = new tztAccount();
                }

                Rc.curGgqqAccount.account = strAccount;
                Rc.curGgqqAccount.password = strPas;
                // The option account gets a fixed type code, not a spinner code, and its branch
                // index has its own map key.
                Rc.curGgqqAccount.Type = "ggqqzjaccount";
                Rc.curGgqqAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : strCompwd;
                Rc.curGgqqAccount.departIndex = Rc.getMapValue().get("tztcellindexggqq",0);

            }else if (pageData.m_nPageType == 4020){//融资融券登录页面

                if (Rc.curRZRQAccount == null) {
                    Rc.curRZRQAccount = new tztAccount();
                }
                Rc.curRZRQAccount.account = strAccount;// 保存登录请求时的信息
                Rc.curRZRQAccount.password = strPas;
                Rc.curRZRQAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : strCompwd;
                Rc.curRZRQAccount.Type = lsAccountTypeIndex.get(nAccountTypeIndex).toString();
                Rc.curRZRQAccount.departIndex = Rc.getMapValue().get("tztcellindexrzrq",0);
            }else if (pageData.m_nPageType == 4791){//期货登录页面

                // The futures branch sets no Type or departIndex, so any earlier values on
                // Rc.curFuturesAccount stay.
                if (Rc.curFuturesAccount == null) {
                    Rc.curFuturesAccount = new tztAccount();
                }
                Rc.curFuturesAccount.account = strAccount;
                Rc.curFuturesAccount.password = strPas;
                Rc.curFuturesAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : strCompwd;
            }
            record.CloseSysKeyBoard();

            // Marks a pending login. An error reply to action 209 resets it to 0 in getData.
            m_nGoToJYLogin=1;
            createReq(false);
        }
    }

    @Override
    public byte[] SetLogin(Req session) throws Exception {
        // The "wtaccounttype" field is always taken from Rc.curAccount before the base class
        // builds the login, even on the option, margin and futures pages.
        session.SetString("wtaccounttype", Rc.curAccount.Type);
        return super.SetLogin(session);
    }

    /**
     * 网络请求返回时回调接口。
     * @param req 网络请求对象
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        // Clearing the sending flag first lets a new request go out even when parsing below
        // throws. Cases that return skip the shared tail. Cases that break run dealAfterGetData,
        // initData and repaint.
        m_bHaveSending = false;
        String sAnswerNo;
        switch(req.action)
        {
            case 100:// 交易登录信息
                // On the option page, one follow-up account-type request is created according to
                // the configured action code. It is stored on record so the replies to 122 and
                // 5414 reach it below. Other codes fall to the base class.
                if(pageData.m_nPageType ==17997){

                    switch (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetReqWtAccountAction()) {
                        case 122:
                            record.pTztGgqqReqWTAccountType122 = new TztAction122_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
                            record.pTztGgqqReqWTAccountType122.createReq(req.IsBg);
                            break;
                        case 5105:
                            record.pTztGgqqReqWTAccountType5105 = new TztAction5105_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
                            record.pTztGgqqReqWTAccountType5105.createReq(req.IsBg);
                            break;
                        case 5414:
                            record.pTztGgqqReqWTAccountType5414 = new TztAction5414_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
                            record.pTztGgqqReqWTAccountType5414.createReq(req.IsBg);
                            break;
                    }
                    getGgqqTradeLogin(req, true);
            } else	getTradeLogin(req, true);
                // A login reply marks the held-stock data for refresh, if it exists.
                if(record.m_ChiCangStock != null)
                    record.m_ChiCangStock.setRefresh();
                return;
            case 104:// ZD_TRADE_ACTION_MULTILOGIN
                getRZRQTradeLogin(req, true);
                return;
            // The futures reply repeats the shared tail inline because this case returns instead
            // of breaking.
            case 101://期货同时登录两个账户
                getLoginFutures_Action(req);
                dealAfterGetData(req);
                try {
                    initData();
                } catch (Exception e) {
                    TztLog.i("", "initData Error");
                    TztLog.e("error", TztLog.getStackTraceString(e));
                }

                repaint();
                return;
            // Same routing as action 100 for the market-data token reply: the option page parses
            // an option login, others parse an ordinary login.
            case 105:// ZD_TRADE_ACTION_HQTOKEN			// 行情用户登录验证
                if(pageData.m_nPageType ==17997)
                    switch (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetReqWtAccountAction()) {
                        case 122:
                            record.pTztGgqqReqWTAccountType122 = new TztAction122_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
                            record.pTztGgqqReqWTAccountType122.createReq(req.IsBg);
                            break;
                        case 5105:
                            record.pTztGgqqReqWTAccountType5105 = new TztAction5105_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
                            record.pTztGgqqReqWTAccountType5105.createReq(req.IsBg);
                            break;
                        case 5414:
                            record.pTztGgqqReqWTAccountType5414 = new TztAction5414_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
                            record.pTztGgqqReqWTAccountType5414.createReq(req.IsBg);
                            break;
                    }
            if(pageData.m_nPageType ==17997)
                getGgqqTradeLogin(req, true);
            else	getTradeLogin(req, true);
                if(record.m_ChiCangStock != null)
                    record.m_ChiCangStock.setRefresh();
                return;
            case 41094:
                TztAction41094_GetHKRights.getIns(this).GetHKRights(req);
                break;
            // An error reply to 209 clears the pending-login mark, so a later submit starts fresh.
            case 209:
                showErrorMessage(req.errorMsg, 0);
                m_nGoToJYLogin = 0;
                break;
            case 187:
                getGetUserInfo187(req);
                return;
            // "BSHARE" defaults to "0" when absent, and the rights flag is set either way.
            case 41323:
                Rc.GetIns().m_pChaoGen.OnSetHasChaoGenRights(true);
                String strb = req.Ans.GetString("BSHARE", "0");
                Rc.GetIns().m_pChaoGen.OnSetChaoGenShareEx(strb);
                break;
            case 44800:
                getLogin44800(req);
                break;
            // The answer number is kept only when non-empty. The dialog is shown in both cases,
            // and doDealAfterGetData later echoes the number into the dynamic-password box.
            case 395://请求动态口令，并获取从ansawer返回的包含验证码的短信号码
                sAnswerNo=req.Ans.GetString("AnswerNo");
                if(!Pub.IsStringEmpty(sAnswerNo))
                    mGetDtkl_AnswerNo = sAnswerNo;
                startDialog(0, "", "动态口令已发送,请短信接收验证码!", 2);
                break;
            // Assumes the matching request object was stored by the 100 or 105 branch. Otherwise
            // the field on record may be empty or stale.
            case 5414:
                record.pTztGgqqReqWTAccountType5414.getReqWTAccountTypeAfterLogin(req);
                return;
            case 122:
                record.pTztGgqqReqWTAccountType122.getReqWTAccountTypeAfterLogin(req);
                return;
            case 207:
                //查询
                getAccount(req);
                break;
            // Branches are parsed first and then the account types are saved from the
            // "accounttype" answer field.
            case 201:
                //查询
                GetDepart(req);
                SaveAccountType201(req.Ans.GetString("accounttype"));
                break;

            // Unlisted action codes are handled completely by the base class, including its own
            // refresh, so this method returns.
            default:
                super.getData(req);
                return;
        }
        dealAfterGetData(req);
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        repaint();
    }

    @Override
    public void createBackReq(boolean bgd)
    {
        // The sending flag is cleared before the base class sends, so the back request is not
        // blocked by an earlier unfinished send.
        m_bHaveSending = false;
        super.createBackReq(bgd);
    }


    /**
     * nSelectIndex must be below pSaveTypeArray.length, because the row is indexed without a range
     * check. Column 1 is parsed as the safety-type code.
     */
    @Override
    public void setCurSelSaveType(int nSelectIndex)
    {
        if(pSaveTypeArray != null && pSaveTypeArray.length >= 1){
            m_nSelectIndex2 = Pub.parseInt(pSaveTypeArray[nSelectIndex][1]);
            if(mText_safetype != null)
                mText_safetype.setText(pSaveTypeArray[nSelectIndex][0]);
            // Code 0 is the image check: image visible, plain text input. A non-zero code hides
            // the image and relabels the field. Code 1 also masks the input.
            if(m_nSelectIndex2 == 0)
            {
                m_vYanZhengMaView.setVisibility(View.VISIBLE);
                mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT);
            }else
            {
                m_vYanZhengMaView.setVisibility(View.GONE);
                mEdit_yanzhengma.setHint("请输入" + pSaveTypeArray[nSelectIndex][0]);//"动态口令"
                // The label is updated only for non-image types. Choosing type 0 leaves the
                // previous label text.
                tzttongxun.setText("" + pSaveTypeArray[nSelectIndex][0]);
                if(m_nSelectIndex2 == 1)
                {
                    mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else
                {
                    mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
            // The field is always cleared, so a value typed for one safety type is never submitted
            // under another.
            mEdit_yanzhengma.setText("");
        }
    }

}
