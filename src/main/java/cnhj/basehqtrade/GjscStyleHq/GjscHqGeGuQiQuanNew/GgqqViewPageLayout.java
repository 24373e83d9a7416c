/*
 * Builds a paged screen whose title bar has a back button, a search or edit button, a message
 * badge and a centered title, with a main page below it that changes with the selected menu row.
 * Each menu row holds its label in column 0 and page types from column 1 on. onInit picks the row
 * for the current page type as currIndex, and initMainView uses that index to choose one of five
 * cached page slots. initMainView first sends the user to a login page when the target needs one.
 * Each request cycle also asks for a message count (action 5489), and the reply updates the badge
 * on the UI thread.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

public class GgqqViewPageLayout extends htscStyleHqViewPageLayout2 {
    public ImageView _vTitleLeftView;
    public ImageView _vTitleRightView;
    public TextView _vTitleCenterText;
    public View m_vMsgTipView;
    private TextView m_vMsgTipCountText;

    /**
     * Page cache by menu row: initMainView keeps rows 0, 1, 3 and 4 in m_iView0, 1, 3 and 4, and
     * row 2 or any other index in m_iView2. Each slot's page is created once and reused after
     * that.
     */
    public CanvasInterface m_iView0;
    public CanvasInterface m_iView1;
    public CanvasInterface m_iView2;
    public CanvasInterface m_iView3;
    public CanvasInterface m_iView4;

    /**
     * Outer title container. It stays null until OnInitTitleView runs, and initMainView makes it
     * visible again on every page switch.
     */
    LinearLayout vTitleParent;

    @Override
    public void createReq(boolean bg) {
        super.createReq(bg);

        // The refresh timer is stopped on every request; setTitle restarts it only when
        // RefreshTimer is null and Rc.CanRefreshTimer allows the page type.
        CancelRefreshTimer();
        // Relies on OnInitTitleView having built m_vMsgTipCountText, since the badge is reset to
        // zero before the query goes out.
        createTiptoastCount(true);
    }

    @Override
    public void onInit() {

        currIndex = 0;
        // The main area is the body less one title bar height; initMainView adds that height back
        // for slots 0 and 1.
        m_pMainRect = new CRect(0, 0, m_pBodyRect.Width(), m_pBodyRect.Height() - Rc.getTitleHeight());

        if (strMenuData != null) {
            // Example: a row {label, "100", "200"} with page type 200 becomes {label, "200",
            // "100"}, and currIndex takes that row. bexit stops at the first matching row; with no
            // match, currIndex stays 0 and nothing is swapped.
            int nb = 0;
            boolean bexit = false;
            // 找到当前页面所在的菜单行，并把该页面类型换到第一个位置
            for (int i = 0; i < strMenuData.length && !bexit; i++) {
                for (int j = 1; j < strMenuData[i].length; j++) {
                    nb = Pub.parseInt(strMenuData[i][j]);
                    if (nb == pageData.m_nPageType) {
                        currIndex = i;
                        String tmp = strMenuData[i][1];
                        strMenuData[i][1] = strMenuData[i][j];
                        strMenuData[i][j] = tmp;
                        bexit = true;
                        break;
                    }
                }
            }
        }
        super.onInit();
        // Children are rebuilt in a fixed order, title at 0, main page at 1 and mLinearLayout at
        // 2. initMainView relies on index 1 being the main page.
        removeAllViews();
        View vTitle = OnInitTitleView();
        addView(vTitle);
        addView(m_vMainView, 1);
        addView(mLinearLayout, 2);
    }

    public View OnInitTitleView() {
        vTitleParent = new LinearLayout(getContext());
        vTitleParent.setOrientation(LinearLayout.VERTICAL);
        vTitleParent.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));

        RelativeLayout rl = new RelativeLayout(vTitleParent.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight());
        rl.setLayoutParams(lp);
        rl.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
        // 初始化左边的部分
        _vTitleLeftView = new ImageView(getContext());
        _vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(TitleLayout.nBackWidth1, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        _vTitleLeftView.setLayoutParams(lp1);
        _vTitleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPage();// 返回
            }
        });
        rl.addView(_vTitleLeftView);

        // 右边的查询按钮
        _vTitleRightView = new ImageView(getContext());
        RelativeLayout.LayoutParams lprs = new RelativeLayout.LayoutParams(TitleLayout.nBackWidth1, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lprs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lprs.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margin of nSearchWidth2 leaves the rightmost strip free for the message badge,
        // which is nSearchWidth2 wide and also aligned right.
        lprs.setMargins(0, 0, TitleLayout.nSearchWidth2, 0);
        _vTitleRightView.setLayoutParams(lprs);
        _vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        _vTitleRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page type 12102 this button shows the edit icon (see SetTitleCenterTab) and
                // opens page 10110. Otherwise it opens page 1107, setting the market type
                // parameter first when TztGGQQRecentStock.isGGQQPage accepts the current page
                // type.
                if (m_nCurrViewType == 12102) {
                    ChangePage(10110, true);
                } else {
                    if(TztGGQQRecentStock.isGGQQPage(pageData.m_nPageType)){
                        TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                    }
                    ChangePage(1107, true);
                }

            }
        });

        LayoutInflater inflater = LayoutInflater.from(getContext());
        m_vMsgTipView = inflater.inflate(Pub.getLayoutID(getContext(),
                "tzt_ggqqmsgtip"), null);
        m_vMsgTipCountText = (TextView) m_vMsgTipView.findViewById(Pub.getViewID(getContext(),
                "tv_msg_count"));
        // The count stays hidden until setTipMsgCount receives a positive total.
        m_vMsgTipCountText.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lpmsg = new RelativeLayout.LayoutParams(TitleLayout.nSearchWidth2,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpmsg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpmsg.addRule(RelativeLayout.CENTER_VERTICAL);
        m_vMsgTipView.setLayoutParams(lpmsg);
        m_vMsgTipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address is read from the config map under ggqqmsgtipurl and handed over
                // through PARAM_HTTPServer before page 1608 opens.
                TztDealPassParam.SetParam("PARAM_HTTPServer",
                        Rc.getMapValue().get("ggqqmsgtipurl", 1));
                ChangePage(1608, true);
            }
        });
        // 中间的
        onInitTitleCenterView(rl);

        // Children are added as center, search, badge, so the search button and badge draw above
        // the title text where they overlap.
        rl.addView(_vTitleRightView);
        rl.addView(m_vMsgTipView);
        vTitleParent.addView(rl);

        return vTitleParent;
    }

    public GgqqViewPageLayout(Activity context, tztRelativeLayout.RootContainerCallBack call, int id, CRect ptRect) {

        // The menu entry is read from Rc.getMapValue() under tzthqtableparentmenuggqq and passed
        // to the base constructor.
        super(context, call, id, ptRect, Rc.getMapValue().get("tzthqtableparentmenuggqq",
                8));
    }

    public void onInitTitleCenterView(RelativeLayout vParent) {
        // 中间显示的东西
        _vTitleCenterText = newLableTextView(Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTitle(pageData.m_nPageType));
        _vTitleCenterText.setGravity(Gravity.CENTER);
        // The width leaves room for the back button on the left and for two nSearchWidth2 strips
        // (search and badge) on the right.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GetBodyWidth() - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2
                - TitleLayout.nSearchWidth2 - 0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // ndone cancels out: margin = W - back - 2*search - 4dp - 2*(W/2 - back - search - 4dp),
        // which is back + 4dp for an even width W, plus 1 for an odd W. Example: W=1080, back=120,
        // search=100, 4dp=12 gives ndone=308 and margin=1080-120-200-12-616=132. W=0 before layout
        // gives the same 132.
        int ndone = (getWidth() / 2 - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - record.Dip2Pix(4));
        lp.setMargins(getWidth() - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - TitleLayout.nSearchWidth2
                - record.Dip2Pix(4) - ndone * 2, 0, 0, 0);
        _vTitleCenterText.setLayoutParams(lp);
        _vTitleCenterText.setGravity(Gravity.CENTER);
        _vTitleCenterText.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_color"));
        // 一行显示
        _vTitleCenterText.setSingleLine();
        _vTitleCenterText.setTextSize(record.m_nMainFont + 1);

        vParent.addView(_vTitleCenterText);
    }

    @Override
    public void setTitle() {
        TztDealPassParam.GetParam("PARAM_TITLE", true);
        // The configured title for the page type is used when none was passed in. When
        // IsChangeTitleWhenFlow is on and menu data exists, the current row's label in column 0
        // replaces it.
        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            pageData.m_sTitle = Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTitle(pageData.m_nPageType);
        }

        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.IsChangeTitleWhenFlow()) {
            if (strMenuData != null) {
                pageData.m_sTitle = strMenuData[currIndex][0];
            }
        }

        if (_vTitleCenterText != null) {
            _vTitleCenterText.setText(pageData.m_sTitle);
        }
        // Starts at record.m_nHQRefreshTime only if no timer is running, so repeated setTitle
        // calls do not stack timers.
        if ((RefreshTimer == null) && (Rc.CanRefreshTimer(pageData.m_nPageType))) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
    }

    @Override
    public void setTitle(String strTitle, String strLeft, String strRight) {
        TztDealPassParam.GetParam("PARAM_TITLE", true);

        if (m_pCallBack != null) {
            boolean blsubpage = (m_pCallBack.getCanvasInterface() instanceof htscStyleHqViewPageLayout2);
            // The condition reduces to: the callback's page is not an htscStyleHqViewPageLayout2,
            // or IsChangeTitleWhenFlow is on, or the current type is 12102. Otherwise the outer
            // title is left as it is.
            if (!blsubpage || (blsubpage && Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.IsChangeTitleWhenFlow()) || m_nCurrViewType == 12102) {
                record.setTitle(m_pCallBack, strTitle, strLeft, strRight, this);
            }
        }

    }

    @Override
    public void createBackReq(boolean bg) {
        super.createBackReq(bg);
        createTiptoastCount(true);
        // A web main page gets its own back request, and its URL type is reset to empty strings.
        if (m_vMainView instanceof WebLayoutBase) {
            ((WebLayoutBase) m_vMainView).createBackReq(true);
            ((WebLayoutBase) m_vMainView).m_pLoginToLoadUrl.setUrlType("", "");
        }
        if (m_vMainView != null && m_vMainView instanceof CanvasInterface) {
            // On return, the menu row is synced again only for page types 17601, 17603 and 17653.
            if (m_nCurrViewType == 17601
                    || m_nCurrViewType == 17603
                    || m_nCurrViewType == 17653) {
                if (Rc.isTradeGGQQLogined) {
                    // When logged in and the main page now shows a different type, m_nCurrViewType
                    // takes that type and the row is looked up by the previous type.
                    if (((CanvasInterface) m_vMainView).getPageType() != m_nCurrViewType) {
                        int lastPageType = m_nCurrViewType;
                        m_nCurrViewType = ((CanvasInterface) m_vMainView).getPageType();
                        // Row 1 is the default when no row matches. The break leaves only the
                        // inner loop, so the last row listing the type wins.
                        currIndex = 1;
                        if (strMenuData != null) {
                            int nb = 0;
                            for (int i = 0; i < strMenuData.length; i++) {
                                for (int j = 1; j < strMenuData[i].length; j++) {
                                    nb = Pub.parseInt(strMenuData[i][j]);
                                    if (nb == lastPageType) {
                                        currIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                        onPageSelected(currIndex, true);
                    }
                } else {
                    // When not logged in, the row is found from the main page's own type, again
                    // defaulting to row 1, with the last matching row winning.
                    currIndex = 1;
                    if (strMenuData != null) {
                        int nb = 0;
                        for (int i = 0; i < strMenuData.length; i++) {
                            for (int j = 1; j < strMenuData[i].length; j++) {
                                nb = Pub.parseInt(strMenuData[i][j]);
                                if (nb == ((CanvasInterface) m_vMainView).getPageType()) {
                                    currIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    onPageSelected(currIndex, true);
                }
            }
        }
    }

    @Override
    public void initMainView(int nPageID, boolean bAutoRefresh) {
        // Selecting the page already shown does nothing.
        if (m_nCurrViewType == nPageID && m_vMainView instanceof CanvasInterface
                && ((CanvasInterface) m_vMainView).getPageType() == nPageID) {
            return;
        }
        // m_nCurrViewType is set before the login checks, so it already holds nPageID when either
        // check redirects and returns.
        m_nCurrViewType = nPageID;
        // Without a password check, page types that Rc.getActionWithoutLogin rejects are recorded
        // through TztGotoFunction.Set and page 2001 opens instead. The current main page stays in
        // place.
        if (!Rc.isPWChecked && !Rc.getActionWithoutLogin(m_nCurrViewType)) {
            TztGotoFunction.Set(m_nCurrViewType);
            ChangePage(2001, true);
            return;
        }
        if (!Rc.isTradeGGQQLogined
                && TztPageTypeCheck.getActionWithGGQQLogin(m_nCurrViewType)) { // 该页面需要个股期权交易登录，先跳转登录

            TztGotoFunction.Set(-1);
            ChangePage(17997, true);
            return;
        }

        if (vTitleParent != null) {
            vTitleParent.setVisibility(View.VISIBLE);
        }

        // The old page is only detached; its m_iView slot keeps it so it can be shown again.
        removeView(m_vMainView);

        pageData.m_nPageType = m_nCurrViewType;
        // The icon swap reads m_nCurrViewType, which is already updated above.
        SetTitleCenterTab();
        // The slot is chosen by currIndex, not by page type, so a filled slot is reused as is even
        // when nPageID differs from the type it was created with.
        switch (currIndex) {
            case 0:
                if (m_iView0 == null) {
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),
                            m_pCallBack, m_nCurrViewType, m_pMainRect, false, false);
                    m_iView0 = (CanvasInterface) (m_vMainView);
                    // Slots 0 and 1 get m_pMainRect plus one title height, which is the full body
                    // height. Slot 1 also grows its creation rect by that height, while the other
                    // slots use m_pMainRect unchanged.
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect
                            .Height() + Rc.getTitleHeight()));
                } else {
                    m_vMainView = (View) m_iView0;
                    // Reused slots 0 and 1 refresh only when bAutoRefresh is set; slots 2 to 4
                    // refresh on every reuse.
                    if (bAutoRefresh) {
                        m_iView0.createReq(false);
                    }
                }
                break;
            case 1:
                if (m_iView1 == null) {
                    CRect rc = new CRect(m_pMainRect.left, m_pMainRect.top, m_pMainRect.right,
                            m_pMainRect.bottom + Rc.getTitleHeight());
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),
                            m_pCallBack, m_nCurrViewType, rc, false, false);
                    m_iView1 = (CanvasInterface) (m_vMainView);
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(rc.Width(), rc.Height()));
                } else {
                    m_vMainView = (View) m_iView1;
                    if (bAutoRefresh) {
                        m_iView1.createReq(false);
                    }
                }
                break;
            // default sits before cases 3 and 4, but switch matching does not depend on order:
            // index 2 and any index other than 0, 1, 3 and 4 land here.
            default:
                if (m_iView2 == null) {
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),
                            m_pCallBack, m_nCurrViewType, m_pMainRect, false, false);
                    m_iView2 = (CanvasInterface) m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect
                            .Height()));
                } else {
                    m_vMainView = (View) m_iView2;
                    m_iView2.createReq(false);
                }
                break;
            case 3:
                if (m_iView3 == null) {
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),
                            m_pCallBack, m_nCurrViewType, m_pMainRect, false, false);
                    m_iView3 = (CanvasInterface) m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect
                            .Height()));
                } else {
                    m_vMainView = (View) m_iView3;
                    m_iView3.createReq(false);
                }
                break;
            case 4:
                if (m_iView4 == null) {
                    m_vMainView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(),
                            m_pCallBack, m_nCurrViewType, m_pMainRect, false, false);
                    m_iView4 = (CanvasInterface) m_vMainView;
                    m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect
                            .Height()));
                } else {
                    m_vMainView = (View) m_iView4;
                    m_iView4.createReq(false);
                }
                break;
        }
        // Index 1 keeps the page directly under the title at 0; with no children yet, the page is
        // simply appended.
        if (getChildCount() >= 1) {
            addView(m_vMainView, 1);
        } else {
            addView(m_vMainView);
        }
    }

    private void SetTitleCenterTab() {
        // The button is null until OnInitTitleView runs, so calls before that do nothing.
        if(_vTitleRightView== null){
            return ;
        }
        if (m_nCurrViewType == 12102) {
            _vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
        } else {
            _vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackPage();
        }
        // Returns true for every key, so no key-up event is passed on from here; only the back key
        // has an effect.
        return true;
    }

    public void createTiptoastCount(boolean bg) {
        // The badge is cleared first so an old count is not shown while the new query is pending.
        this.setTipMsgCount(0);
        Req req = new Req(5489, Req.TRADE, this, 8);
        req.IsBg = bg;
        // With retry off, the count query is sent once.
        req.IsRetry = false;
        req.sendData();
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // Only action 5489 builds a request body; every path returns null.
        byte ret[] = null;
        switch (req.action) {
            case 5489: // 查询提示消息
                ret = setQueryTipMsgCount(req);
                break;
        }
        return ret;
    }

    private byte[] setQueryTipMsgCount(Req req) {
        try {
            // A failure while adding the function is only logged, and null is returned either way.
            req.addFunction();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public synchronized void getData(final Req req) throws Exception {

        switch (req.action) {
        case 5489: // 查询提示消息
            // The badge update is posted to the activity's UI thread because it changes views.
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A missing total gives -1, which hides the badge just as zero does.
                    int count = req.Ans.GetInt("total", -1);
                    setTipMsgCount(count);
                }
            });
            break;
        }
    }

    private void setTipMsgCount(int count) {
        // Counts above zero are shown as text; zero or negative counts clear the text and hide it.
        if (count > 0) {
            m_vMsgTipCountText.setText("" + count);
            m_vMsgTipCountText.setVisibility(View.VISIBLE);
        } else {
            m_vMsgTipCountText.setText("");
            m_vMsgTipCountText.setVisibility(View.GONE);
        }

    }

    @Override
    public void SetReqErrorMsg(String strErrorMsg, int nErrorCode, Req req) {
        super.SetReqErrorMsg(strErrorMsg, nErrorCode, req);
        // Beyond the base handling, a non-empty message whose error number
        // TztErrorNo.IsExitTradeErrorNo accepts opens a dialog with that message for the current
        // page type.
        if (!Pub.IsStringEmpty(strErrorMsg)) {
            if (TztErrorNo.IsExitTradeErrorNo(req.errorNo)) {
                startDialog(pageData.m_nPageType, "", strErrorMsg, 3);
            }
        }
    }

}
