package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.tradelayout.TradeDetailLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Reads record, m_pCallBack, pageData, m_pBodyRect and m_nBorderPadding from LayoutBase;
 * m_pCallBack supplies both the main page type and the current canvas that most actions act on.
 */
public class TitleLayout extends LayoutBase {

    /**
     * Added to the top height in onInitBtnWidth and subtracted from the title height in onInit; at
     * 0 the bar row takes the whole title height.
     */
    public static final int m_nBotomHeight = 0;

    /**
     * Static, so every TitleLayout constructor overwrites it for all instances; views copy it only
     * when onInit builds them.
     */
    public static int m_nTitleTextColor = 0;

    public LinearLayout m_vParentLayout;
    public TextView m_vTextrightText;
    public Button m_vBtnSearchStock;
    public Button m_vBtnDaiFaYiFa;
    public Button m_vBtnSetting;
    public Button m_vBtnReturnBack;
    public ImageView m_vImgLogo;

    public LinearLayout m_vCenterTitleLayout;
    public LinearLayout vTrendCenterChildLayout;
    public LinearLayout vTextBotomTitleLayout;

    public TextView m_vTrendCenterTitle;
    public TextView m_vTextBotomTitle;
    public TextView m_vTextBotomHkTitle;
    public TextView m_vTextBotomKeMaimaiTitle;

    public TextView m_vCommCenterTitle;
    public ImageView m_vImgCenterTitle;
    public ImageView m_vImgEditUserStock; //编辑用户股票代码

    public TextView m_vButtonModifyTextSize; // 更改文字大小
    /**
     * OnNextStock and OnNextBack take a parameter with the same name, so inside them that
     * parameter shadows this field.
     */
    public boolean m_nNextStock = false;
    public Animation operatingAnim;

    protected int m_nRightShowType = 0;
    public int m_nBotomTitleColorType = 0;

    /**
     * Set by onInit to 40 when m_pCallBack is null, otherwise to Rc.getTitleHeight() minus
     * m_nBotomHeight; it is the height of the bar row and the center title area, and the base of
     * the popup offsets.
     */
    public int m_nTopHeight = 0;

    public int m_nTrendTextColor;

    /**
     * These four widths are static and are filled by onInitBtnWidth only while nBtnWidth is not
     * positive, so the first instance fixes them for all later ones. nArrowWidth is not assigned
     * in this class, and every width formula here subtracts it twice.
     */
    public static int nBtnWidth = 0;
    public static int nArrowWidth = 0;
    public static int nBackWidth1 = 0;
    public static int nSearchWidth2 = 0;

    /**
     * Compares the clicked view by identity with the current fields, so it has to be the listener
     * that onInit attaches to each view it creates. The center title layout, m_vTextrightText and
     * m_vBtnDaiFaYiFa also register it but match no branch, so their clicks do nothing here.
     */
    public View.OnClickListener mViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }
            // The search and setting buttons share one action; OnRightBtn then decides by the main
            // page type.
            if (view == m_vBtnSearchStock) {
                OnRightBtn();
            } else if (view == m_vBtnSetting) {
                OnRightBtn();
            } else if (view == m_vImgLogo) {
                // This branch is not an else, so for QuanShangID 2801 the popup opens and the page
                // checks below still run.
                if (Rc.cfg.QuanShangID == 2801) {
                    OnGgqqMoneyDetail();
                }
                // && binds tighter than ||, so this reads (general edition and not three-style) or
                // nPageType == 12102. nPageType is the field cached by the last
                // doDealAfterGetData, not a fresh read.
                if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()
                        && !Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()
                        || nPageType == 12102) {
                    // The GGQQ market parameter is set before the jump, so page 1107 opens with it
                    // already in place.
                    if (TztGGQQRecentStock.isGGQQPage(nPageType)) {
                        TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                    }
                    ChangePage(1107, true);
                } else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()
                        && (nPageType == 1518 || nPageType == 2118 || nPageType == 10110)) {
                    CanvasInterface pCurCanvas = m_pCallBack.getCanvasInterface();
                    if (pCurCanvas == null) {
                        return;
                    }
                    ((SetLocalUserStock) pCurCanvas).multidelstock();
                }
            } else if (view == m_vImgEditUserStock) {
                // The edit icon is shown on pages 1001, 1009, 1206, 1208, 1505, 1516 and 12032,
                // and it always opens page 1518 through the current canvas.
                m_pCallBack.getCanvasInterface().ChangePage(1518, true);
            } else if (view == m_vBtnReturnBack) {
                OnLeftBtn();
            } else if (view == m_vButtonModifyTextSize) {
                // Reads the page type fresh from m_pCallBack instead of the cached nPageType
                // field.
                int nMainPageType = getMainPageType();
                // The three management pages skip the tag route. There the button's role follows
                // onDealViewDataGenManageUserStock: search icon in three-style, multi-delete icon
                // otherwise.
                if (nMainPageType != 1518 && nMainPageType != 2118 && nMainPageType != 10110) {
                    // Pub.GetMapValue fills mapParam from the tag using the "&&" separator, and
                    // its ANDROIDPAGETYPE value picks the action; any value other than 1522 or
                    // 10061 does nothing.
                    String sTag = (String) view.getTag();
                    if (!Pub.IsStringEmpty(sTag)) {
                        Map<String, String> mapParam = new HashMap<>();
                        mapParam.clear();
                        Pub.GetMapValue(sTag, null, mapParam, "&&", true);
                        int nJumpType = Pub.parseInt(mapParam.get("ANDROIDPAGETYPE"));
                        if (nJumpType == 1522) {
                            // Page 1522 opens as a popup anchored to this title bar, not as a page
                            // change.
                            record.toPopupWindow(1522, TitleLayout.this, null, m_pCallBack);
                        } else if (nJumpType == 10061) {
                            // The tag text after its first 23 characters is stored under
                            // PARAM_HTTPSERVER_PARAM before the page changes; a tag shorter than
                            // 23 characters makes substring throw StringIndexOutOfBoundsException.
                            TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", sTag.substring(23));
                            CanvasInterface pCurCanvas = m_pCallBack.getCanvasInterface();
                            if (pCurCanvas == null) {
                                return;
                            }
                            pCurCanvas.ChangePage(nJumpType, true);
                        }
                    } else if (nMainPageType == 1632) {
                        // Reached only when the button has no tag and the main page is 1632, where
                        // onDealViewData labels the button 一键清除.
                        CanvasInterface pCurCanvas = m_pCallBack.getCanvasInterface();
                        if (pCurCanvas == null) {
                            return;
                        }
                        // The inbox page asks before clearing (41047); another web page's script clears it.
                        if (pCurCanvas instanceof WebLayout)
                            ((WebLayout) pCurCanvas).ClearTouZhiKuaiDi();
                        else
                            ((WebLayoutBase) pCurCanvas).loadUrl("javascript:tztDelAllMsg();");
                    }
                } else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
                    // Same jump as the logo branch: set the GGQQ market parameter when needed,
                    // then open page 1107.
                    if (TztGGQQRecentStock.isGGQQPage(nMainPageType)) {
                        TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                    }
                    ChangePage(1107, true);
                } else {
                    // Non-three-style management pages use this button as multi-delete; as above,
                    // the canvas must be a SetLocalUserStock.
                    CanvasInterface pCurCanvas = m_pCallBack.getCanvasInterface();
                    if (pCurCanvas == null) {
                        return;
                    }
                    ((SetLocalUserStock) pCurCanvas).multidelstock();
                }
            }
        }
    };

    /**
     * Rebuilds every view with the current skin resources, then re-renders. The stored title
     * strings are not reset, so the last title shows again on the new views.
     */
    @Override
    public void ChangeSkinType() {
        onInit();
        try {
            dealAfterGetData(new Req());
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    /**
     * Static label for the back button, read in onInit and by several page cases in
     * onDealViewData.
     */
    public static String BACK_BTN_STRING = "";

    /**
     * Only reads the two colors; the views are not built until onInit runs.
     */
    public TitleLayout(Activity activity, tztRelativeLayout.RootContainerCallBack rootCallback, int nPageType, CRect rect) {
        super(activity, rootCallback, rect, nPageType, false);
        this.setOrientation(LinearLayout.VERTICAL);

        // The constructor parameter shadows the nPageType field, so this sets only
        // pageData.m_nPageType. The field is set later, from the main page type, in
        // doDealAfterGetData.
        pageData.m_nPageType = nPageType;

        m_nTitleTextColor = Pub.getColor(getContext(), "tzt_titlelayout_title_color");
        m_nTrendTextColor = Pub.getColor(getContext(), "tzt_TitleLayout_trendtitle_bgcolor");
    }

    @Override
    public void createReq(boolean bNewReq) {
        // onInit must run first, since the setTitle call below ends up using the views it creates.
        onInit();
        createReqWithoutLink();

        setTitle("", record.m_sAppName, "");
    }

    /**
     * Clears the plain middle text so the spannable is used, and does not split anything; the
     * right string is stored as given.
     */
    @Override
    public void setTitle(String sTitleLeft, SpannableString sTitleMid, String sTitleRight) {
        resetTitle();
        this.m_sTitleLeft = sTitleLeft;
        this.m_sTitleMidSpannableString = sTitleMid;
        this.m_sTitleRight = sTitleRight;

        // doDealAfterGetData checks m_sTitleMid before the spannable, so the spannable appears
        // only while this stays empty.
        m_sTitleMid = "";

        try {
            dealAfterGetData(new Req());
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    /**
     * The middle string must not be null, since indexOf is called on it. When it holds a newline
     * at index 1 or later, the second line replaces the sTitleRight argument.
     */
    @Override
    public void setTitle(String sTitleLeft, String sTitleMid, String sTitleRight) {
        resetTitle();
        this.m_sTitleLeft = sTitleLeft;
        this.m_sTitleMid = sTitleMid;
        m_sTitleMidSpannableString = null;
        this.m_sTitleRight = sTitleRight;
        TztLog.e("canTradeFlag", "====setTitle");

        // 标题按行拆分：名称、右侧信息、港股标识、可卖买标识
        int m_nOldPos = -1;
        // Worked example: "ABC\n600000\nH\nK" gives mid "ABC", right "600000", HK "H" and KeMaimai
        // "K", while "ABC\n600000" stops after the right line. A newline at index 0 means no split
        // at all. An empty line ends the parse: "ABC\n\nH" gives an empty right line and drops
        // "H".
        m_nOldPos = sTitleMid.indexOf("\n");
        if (m_nOldPos > 0) {
            this.m_sTitleMid = sTitleMid.substring(0, m_nOldPos);
            String sTemp = sTitleMid.substring(m_nOldPos + 1, sTitleMid.length());
            m_nOldPos = sTemp.indexOf("\n");
            this.m_sTitleRight = sTemp.substring(0, m_nOldPos < 0 ? sTemp.length() : m_nOldPos);
            if (m_nOldPos > 0) {
                sTemp = sTemp.substring(m_nOldPos + 1, sTemp.length());
                m_nOldPos = sTemp.indexOf("\n");
                m_sTitleHkRight = sTemp.substring(0, m_nOldPos < 0 ? sTemp.length() : m_nOldPos);
                if (m_nOldPos > 0) {
                    sTemp = sTemp.substring(m_nOldPos + 1, sTemp.length());
                    m_nOldPos = sTemp.indexOf("\n");
                    m_sTitleKeMaimaiRight = sTemp.substring(0, m_nOldPos < 0 ? sTemp.length() : m_nOldPos);
                }
            }
        }
        try {
            dealAfterGetData(new Req());
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    /**
     * Cached copy of the main page type, set at the start of doDealAfterGetData and read by the
     * logo branch of the click listener.
     */
    public int nPageType;
    public String m_sTitleLeft;
    public String m_sTitleMid;

    public String m_sTitleRight;
    /**
     * Third and fourth lines of a split middle title, shown as badge views next to the bottom
     * line; resetTitle empties them before each setTitle.
     */
    public String m_sTitleHkRight;
    public String m_sTitleKeMaimaiRight;
    public SpannableString m_sTitleMidSpannableString;

    /**
     * Decides between two center layouts: a non-empty right line shows the two-line trend title
     * with its bottom row, otherwise the single bold common title is used. The page type, not the
     * caller, decides the right line on trade pages.
     */
    @Override
    public void doDealAfterGetData(Req pHqReq) {
        nPageType = getMainPageType();
        switch (nPageType) {
            // Page 10422 always gets this fixed middle text, whatever setTitle stored.
            case 10422: {
                m_sTitleMid = "全部预警";
                break;
            }
        }

        //交易
        switch (nPageType) {
            // These page lists must stay in step with the trade case in onDealViewData, which
            // makes the bottom line visible to show this login info.
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2107:
            case 2151:
            case 2152:
            case 3003:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
            case 3010:
            case 3014:
            case 3015:
            case 13016:
            case 13017:
            case 16010:
            case 16011:
            case 16012:
            case 16014:
            case 16015:
            case 16016:
                // Replaces any right line that setTitle parsed, so on these pages the two-line
                // layout is driven by the trade login info.
                m_sTitleRight = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.GetTitleLoginInfo();
                break;
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 4005:
            case 4006:
            case 4007:
            case 4009:
            case 4022:
            case 4023:
            case 4046:
                m_sTitleRight = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.GetTitleLoginInfo();
                break;
            case 17609:
            case 17610:
            case 17611:
            case 17612:
            case 17613:
            case 17616:
            case 17617:
            case 17618:
                m_sTitleRight = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetTitleLoginInfo();
                break;
        }

        if (!(Pub.IsStringEmpty(m_sTitleRight))) {
            vTrendCenterChildLayout.setVisibility(View.VISIBLE);
            m_vCommCenterTitle.setVisibility(View.GONE);
            if (!(Pub.IsStringEmpty(m_sTitleMid))) {
                // Plain text has priority; it is passed through record.setImageTitleByType with a
                // type derived from the page type, and the spannable is used only when the plain
                // text is empty.
                m_vTrendCenterTitle.setText(record.setImageTitleByType(m_sTitleMid, record.getTztTitleTypeByPageType(nPageType)));
            } else if (m_sTitleMidSpannableString != null)
                m_vTrendCenterTitle.setText(m_sTitleMidSpannableString);
            // Sizes are relative to the record fonts: title main + 3, bottom line Hq - 3 and
            // badges Hq - 2. With m_nHqFont 14 that gives 11 for the bottom line and 12 for the
            // badges.
            m_vTrendCenterTitle.setTextSize(record.m_nMainFont + 3);

            m_vTextBotomTitle.setTextSize(record.m_nHqFont - 3);
            m_vTextBotomTitle.setText(m_sTitleRight);
            m_vTextBotomHkTitle.setTextSize(record.m_nHqFont - 2);
            m_vTextBotomHkTitle.setText(m_sTitleHkRight);
            // Badges become GONE when empty so they take no space. m_vTextBotomTitle's own
            // visibility is left to onDealViewData; it starts INVISIBLE in onInit and becomes
            // visible only on pages that put it on the visible list.
            m_vTextBotomHkTitle.setVisibility(Pub.IsStringEmpty(m_sTitleHkRight) ? View.GONE : View.VISIBLE);
            m_vTextBotomKeMaimaiTitle.setTextSize(record.m_nHqFont - 2);
            m_vTextBotomKeMaimaiTitle.setText(m_sTitleKeMaimaiRight);
            m_vTextBotomKeMaimaiTitle.setVisibility(Pub.IsStringEmpty(m_sTitleKeMaimaiRight) ? View.GONE : View.VISIBLE);
        } else {
            m_vCommCenterTitle.setTextSize(record.m_nMainFont + 2);
            // If both the plain and the spannable middle text are empty, setText is not called and
            // the view keeps its previous text.
            if (!Pub.IsStringEmpty(m_sTitleMid)) {
                m_vCommCenterTitle.setText(record.setImageTitleByType(m_sTitleMid, record.getTztTitleTypeByPageType(nPageType)));
            } else if (m_sTitleMidSpannableString != null) {
                m_vCommCenterTitle.setText(m_sTitleMidSpannableString);
            }
            m_vCommCenterTitle.getPaint().setFakeBoldText(true);
            m_vCommCenterTitle.setVisibility(View.VISIBLE);
            vTrendCenterChildLayout.setVisibility(View.GONE);
        }

        onDealViewData(nPageType);
    }

    /**
     * Leaves m_sTitleMidSpannableString alone; each setTitle overload sets or clears it itself
     * right after this call.
     */
    public void resetTitle() {
        m_sTitleLeft = "";
        m_sTitleMid = "";
        m_sTitleRight = "";
        m_sTitleHkRight = "";
        m_sTitleKeMaimaiRight = "";
    }

    /**
     * Example: body width 720, search width 100 and padding 10 give 720 - 100 - 20 = 600, and a
     * visible edit icon 80 wide brings it to 520. The icon's getWidth is 0 until it has been laid
     * out.
     */
    public int getScrollBarPos() {
        int tPos = GetBodyWidth() - nSearchWidth2 - m_nBorderPadding * 2;

        if (m_vImgEditUserStock != null && m_vImgEditUserStock.getVisibility() == View.VISIBLE)
            tPos -= m_vImgEditUserStock.getWidth();

        return tPos;
    }

    /**
     * The parameter shadows the static nBtnWidth. Example: body 720, button width 110 and
     * nArrowWidth 0 give 720 - 220 = 500.
     */
    public int getCenterTitleTextViewWidth(int nBtnWidth) {
        return GetBodyWidth() - nBtnWidth * 2 - nArrowWidth * 2;
    }

    /**
     * Runs its body only while nBtnWidth is not positive, so a later call with another height or
     * skin keeps the first widths. A drawable taller than the bar is scaled to the bar height;
     * otherwise a fixed 50 dp is used.
     */
    public static void onInitBtnWidth(Context context, int nTopHeight) {
        int nNightHeight = nTopHeight + m_nBotomHeight;
        if (nBtnWidth <= 0) {
            Image pImgSize = new Image(context, Pub.getDrawabelID(context, "tzt_navbarbackbg"));
            Image pImgSize2 = new Image(context, Pub.getDrawabelID(context, "tzt_titlesearch"));

            // Integer math, width scaled by bar height over image height: a 120x90 back image with
            // a 60 high bar gives 60 * 120 / 90 = 80. This check uses > while the search check
            // uses >=, so an image exactly as tall as the bar gets 50 dp here but is scaled there.
            if (pImgSize.getHeight() > nNightHeight)
                nBackWidth1 = nNightHeight * pImgSize.getWidth() / pImgSize.getHeight();
            else
                nBackWidth1 = Rc.GetIns().Dip2Pix(50);

            if (pImgSize2.getHeight() >= nNightHeight)
                nSearchWidth2 = nNightHeight * pImgSize2.getWidth() / pImgSize2.getHeight();
            else
                nSearchWidth2 = Rc.GetIns().Dip2Pix(50);

            // The average of the two widths, e.g. (80 + 100) / 2 = 90, serves as the width of each
            // side button when the center title width is computed.
            nBtnWidth = (nBackWidth1 + nSearchWidth2) / 2;
        }
    }

    @Override
    public void onInit() {
        // Every view is recreated and stored in the fields, so views or references kept from an
        // earlier call are detached and no longer match the click listener.
        removeAllViews();

        // 40 is used only when m_pCallBack is null.
        m_nTopHeight = 40;
        if (m_pCallBack != null) {
            m_nTopHeight = Rc.getTitleHeight() - m_nBotomHeight;
        }

        // Must come before any LayoutParams below, which read the static widths it sets.
        onInitBtnWidth(getContext(), m_nTopHeight);

        // One LayoutParams object is shared by the setting, back and DaiFaYiFa buttons, so
        // changing its fields changes all three.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                nBackWidth1,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        m_vParentLayout = new LinearLayout(getContext());
        // The bar row spans the body width at the height chosen above.
        m_vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_nTopHeight));

        m_vParentLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
        m_vParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_vParentLayout.setGravity(Gravity.CENTER);

        m_vBtnSearchStock = new Button(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                nSearchWidth2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vBtnSearchStock.setLayoutParams(params2);
        m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        m_vBtnSearchStock.setGravity(Gravity.CENTER);
        m_vBtnSearchStock.setOnClickListener(mViewClickListener);
        m_vBtnSearchStock.setTextColor(m_nTitleTextColor);
        // Starts hidden; onDealViewData decides per page whether it shows.
        m_vBtnSearchStock.setVisibility(View.GONE);


        // Used as a right-hand action button, not for font size: its text, background and tag are
        // set per page, and the click listener reads its tag.
        m_vButtonModifyTextSize = new TextView(getContext());
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                nSearchWidth2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vButtonModifyTextSize.setLayoutParams(params5);

        m_vButtonModifyTextSize.setOnClickListener(mViewClickListener);
        m_vButtonModifyTextSize.setTextColor(m_nTitleTextColor);
        m_vButtonModifyTextSize.setSingleLine();
        m_vButtonModifyTextSize.setTextSize(record.m_nMainFont);


        // The default center width; onDealViewData resets the center layout to this width on each
        // call before any page case narrows it.
        int btnWidth = getCenterTitleTextViewWidth(nBtnWidth);
        m_vCenterTitleLayout = new LinearLayout(getContext());
        m_vCenterTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(btnWidth,
                m_nTopHeight));

        m_vCenterTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_vCenterTitleLayout.setGravity(Gravity.CENTER);

        // Vertical stack of the big title over the bottom row of right line and badges;
        // doDealAfterGetData switches between this stack and m_vCommCenterTitle.
        vTrendCenterChildLayout = new LinearLayout(m_vCenterTitleLayout.getContext());
        vTrendCenterChildLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        vTrendCenterChildLayout.setOrientation(LinearLayout.VERTICAL);
        vTrendCenterChildLayout.setGravity(Gravity.CENTER);
        m_vTrendCenterTitle = newTextView("", -1, -1, LinearLayout.LayoutParams.MATCH_PARENT, 3);
        m_vTrendCenterTitle.setPadding(0, 0, 0, 0);
        m_vTrendCenterTitle.setTextColor(m_nTitleTextColor);
        m_vTrendCenterTitle.setSingleLine();
        m_vTrendCenterTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        m_vTrendCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        m_vTrendCenterTitle.getPaint().setFakeBoldText(true);

        vTextBotomTitleLayout = new LinearLayout(m_vCenterTitleLayout.getContext());
        vTextBotomTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        vTextBotomTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        vTextBotomTitleLayout.setGravity(Gravity.CENTER);

        m_vTextBotomTitle = newTextView("", -1, -1, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        m_vTextBotomTitle.setPadding(0, 0, 0, 0);
        // Shared by the HK and KeMaimai badges only, giving each a left margin of
        // m_nBorderPadding; m_vTextBotomTitle keeps the params it got from newTextView.
        LinearLayout.LayoutParams ttBotomtitlelayoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ttBotomtitlelayoutparam.setMargins(m_nBorderPadding, 0, 0, 0);
        m_vTextBotomTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        m_vTextBotomTitle.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_botom_color"));
        m_vTextBotomTitle.setSingleLine();
        // Starts INVISIBLE; only onDealViewData makes it visible, so a right line set on other
        // pages is laid out but not drawn.
        m_vTextBotomTitle.setVisibility(View.INVISIBLE);

        m_vTextBotomHkTitle = newTextView("", -1, -1, LinearLayout.LayoutParams.MATCH_PARENT, 3);
        m_vTextBotomHkTitle.setPadding(m_nBorderPadding, 0, 0, 0);
        m_vTextBotomHkTitle.setLayoutParams(ttBotomtitlelayoutparam);
        m_vTextBotomHkTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        m_vTextBotomHkTitle.setSingleLine();
        m_vTextBotomHkTitle.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_botomhk_color"));
        m_vTextBotomHkTitle.setTextSize(record.m_nHqFont - 2);
        m_vTextBotomHkTitle.getPaint().setFakeBoldText(true);
        m_vTextBotomHkTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hkstock_kemaimai_titlebg"));
        m_vTextBotomHkTitle.setVisibility(View.INVISIBLE);

        m_vTextBotomKeMaimaiTitle = newTextView("", -1, -1, LinearLayout.LayoutParams.MATCH_PARENT, 3);
        m_vTextBotomKeMaimaiTitle.setPadding(m_nBorderPadding, 0, 0, 0);
        m_vTextBotomKeMaimaiTitle.setLayoutParams(ttBotomtitlelayoutparam);
        m_vTextBotomKeMaimaiTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        m_vTextBotomKeMaimaiTitle.setSingleLine();
        m_vTextBotomKeMaimaiTitle.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_botomhk_color"));
        m_vTextBotomKeMaimaiTitle.setTextSize(record.m_nHqFont - 2);
        m_vTextBotomKeMaimaiTitle.getPaint().setFakeBoldText(true);
        m_vTextBotomKeMaimaiTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hkstock_kemaimai_titlebg"));
        m_vTextBotomKeMaimaiTitle.setVisibility(View.INVISIBLE);


        vTextBotomTitleLayout.addView(m_vTextBotomTitle);
        vTextBotomTitleLayout.addView(m_vTextBotomHkTitle);
        vTextBotomTitleLayout.addView(m_vTextBotomKeMaimaiTitle);

        vTrendCenterChildLayout.addView(m_vTrendCenterTitle);
        vTrendCenterChildLayout.addView(vTextBotomTitleLayout);
        m_vCenterTitleLayout.addView(vTrendCenterChildLayout);

        // Added after the trend stack in the same center layout; doDealAfterGetData keeps exactly
        // one of the two visible.
        m_vCommCenterTitle = newTextView("", -1, -1, LinearLayout.LayoutParams.MATCH_PARENT, 3);
        m_vCommCenterTitle.setPadding(0, 0, 0, 0);
        m_vCommCenterTitle.setTextColor(m_nTitleTextColor);
        m_vCommCenterTitle.setSingleLine();
        m_vCommCenterTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        m_vCommCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        m_vCommCenterTitle.getPaint().setFakeBoldText(true);
        m_vCenterTitleLayout.addView(m_vCommCenterTitle);

        m_vCenterTitleLayout.setOnClickListener(mViewClickListener);

        m_vBtnSetting = new Button(getContext());
        m_vBtnSetting.setLayoutParams(params1);
        m_vBtnSetting.setTextColor(m_nTitleTextColor);
        m_vBtnSetting.setSingleLine(true);
        m_vBtnSetting.setGravity(Gravity.CENTER);
        m_vBtnSetting.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_userstockeditbg"));

        m_vBtnSetting.setOnClickListener(mViewClickListener);

        m_vImgLogo = new ImageView(getContext());
        m_vImgLogo.setLayoutParams(new LinearLayout.LayoutParams(nBackWidth1,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // For QuanShangID 1600, 1602 and 2801 the logo is drawn as a background, stretched to the
        // view bounds; for others it is set as image content.
        switch (Rc.cfg.QuanShangID) {
            case 1600:
            case 1602:
            case 2801:
                m_vImgLogo.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztnavbarlogbg"));
                break;
            default:
                m_vImgLogo.setImageResource(Pub.getDrawabelID(getContext(), "tzt_logo"));
                break;
        }
        // Hidden at first; only the user stock management case shows it, with its icon replaced
        // there.
        m_vImgLogo.setVisibility(View.INVISIBLE);
        m_vImgLogo.setOnClickListener(mViewClickListener);

        {
            m_vImgCenterTitle = new ImageView(getContext());

            Image pImgSize = new Image(getContext(), "tzt_imagetitle");
            if (pImgSize.bitmap != null) {
                // 宽高比（百分比），按标题栏可用宽高缩放图片高度
                float fAspectRatio = pImgSize.getWidth() * 100 / pImgSize.getHeight();
                int height;
                // Worked example: a 300x60 image gives fAspectRatio = 500. With btnWidth 200 it is too wide,
                // so height = 200*100/500 = 40, then capped at m_nTopHeight. An image that fits in
                // width but is taller than the bar is cut to the bar height, unless that would
                // make it wider than btnWidth.
                if (pImgSize.getWidth() > btnWidth) {
                    height = (int) (btnWidth * 100 / fAspectRatio);
                    if (height > m_nTopHeight)
                        height = m_nTopHeight;
                } else {
                    if (pImgSize.getHeight() > m_nTopHeight) {
                        if ((int) (m_nTopHeight * fAspectRatio / 100.0F) > btnWidth)
                            height = (int) (btnWidth * 100 / fAspectRatio);
                        else
                            height = m_nTopHeight;
                    } else {
                        pImgSize.getWidth();
                        height = pImgSize.getHeight();
                    }
                }

                m_vImgCenterTitle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                m_vImgCenterTitle.setLayoutParams(new LinearLayout.LayoutParams(
                        btnWidth,
                        height));
                m_vImgCenterTitle.setImageBitmap(pImgSize.bitmap);
            }
        }

        m_vImgEditUserStock = new ImageView(getContext());
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                nSearchWidth2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 2 dp of space above and below keeps the icon off the edges of the bar.
        params3.setMargins(0, record.Dip2Pix(2), 0, record.Dip2Pix(2));
        m_vImgEditUserStock.setLayoutParams(params3);
        m_vImgEditUserStock.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
        m_vImgEditUserStock.setOnClickListener(mViewClickListener);

        m_vTextrightText = new TextView(getContext());
        int btnWidth1 = getCenterTitleTextViewWidth(nBtnWidth);
        m_vTextrightText.setLayoutParams(new LinearLayout.LayoutParams(
                btnWidth1,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        m_vTextrightText.setOnClickListener(mViewClickListener);
        m_vTextrightText.setTextColor(m_nTitleTextColor);
        m_vTextrightText.setTextSize(record.m_nHqFont + 1);
        m_vTextrightText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Shares params1, so its width is nBackWidth1.
        m_vBtnReturnBack = new Button(getContext());
        m_vBtnReturnBack.setLayoutParams(params1);
        m_vBtnReturnBack.setGravity(Gravity.CENTER);
        m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));

        // Down and move show the pressed drawable and up restores the normal one. Returning false
        // lets the event reach the click listener, which calls OnLeftBtn.
        m_vBtnReturnBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackdownbg"));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackdownbg"));
                        break;
                }
                return false;
            }
        });
        // Restores the normal drawable when focus is lost, so the pressed look does not stay
        // behind.
        m_vBtnReturnBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
            }
        });
        m_vBtnReturnBack.setTextSize(record.m_nMainFont);
        m_vBtnReturnBack.setText(TitleLayout.BACK_BTN_STRING);

        m_vBtnReturnBack.setTextColor(m_nTitleTextColor);
        m_vBtnReturnBack.setOnClickListener(mViewClickListener);

        m_vBtnDaiFaYiFa = new Button(getContext());
        m_vBtnDaiFaYiFa.setLayoutParams(params1);
        m_vBtnDaiFaYiFa.setGravity(Gravity.CENTER);
        m_vBtnDaiFaYiFa.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_daifayifabg"));
        // Switches on ACTION_UP, which Android delivers even when the finger has been dragged off
        // the button. Pages 12333 and 12334 swap with each other, as do 15031 and 15032, and the
        // label becomes the other state. On any other page jumpType stays the current page, so
        // that page is reloaded.
        m_vBtnDaiFaYiFa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Button b = (Button) v;
                        b.getText().toString();
                        // 在待发/已发页面之间切换
                        int jumpType = getMainPageType();
                        switch (jumpType) {
                            case 12333:
                                b.setText(" 待发");
                                jumpType = 12334;
                                break;
                            case 12334:
                                b.setText(" 已发");
                                jumpType = 12333;
                                break;
                            case 15031:
                                b.setText(" 待发");
                                jumpType = 15032;
                                break;
                            case 15032:
                                b.setText(" 已发");
                                jumpType = 15031;
                                break;
                        }

                        m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
                        // Passes false where most page jumps in this class pass true.
                        getCanvasInterface().ChangePage(jumpType, false);
                        break;
                }
                return false;
            }
        });
        m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
        // Initial label, matching what the touch handler sets when leaving page 12334 or 15032.
        m_vBtnDaiFaYiFa.setText(" 已发");

        m_vBtnDaiFaYiFa.setTextColor(m_nTitleTextColor);
        m_vBtnDaiFaYiFa.setOnClickListener(mViewClickListener);


        OnInitAddViews();
    }

    /**
     * Called last by onInit. The order here is the left-to-right order in the bar: setting, back,
     * center title, edit icon, search, logo, text button. onDealViewData then picks which of them
     * take space.
     */
    public void OnInitAddViews()
    {
        m_vParentLayout.addView(m_vBtnSetting);

        m_vParentLayout.addView(m_vBtnReturnBack);

        m_vParentLayout.addView(m_vCenterTitleLayout);
        m_vParentLayout.addView(m_vImgEditUserStock);
        m_vParentLayout.addView(m_vBtnSearchStock);

        m_vParentLayout.addView(m_vImgLogo);

        m_vParentLayout.addView(m_vButtonModifyTextSize);

        this.addView(m_vParentLayout);
    }

    /**
     * Called at the start of each onDealViewData, resetting the bottom line color from
     * tzt_titlelayout_title_botom_color.
     */
    public void setTextBotomTitleColor(int m_nBotomTitleColorType) {
        m_vTextBotomTitle.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_botom_color"));
    }

    /**
     * On page 1000 it goes back only when QuanShangID is 1600 and m_bUIInterface is true;
     * otherwise it reloads page 1000. Every other page goes back, and nothing happens when there
     * is no current canvas.
     */
    public void OnLeftBtn() {
        int nPageType = getMainPageType();
        CanvasInterface pCurCanvas = getCanvasInterface();
        if (pCurCanvas != null) {
            if (nPageType == 1000) {
                if (Rc.cfg.QuanShangID == 1600 && Rc.cfg.m_bUIInterface == true)
                    pCurCanvas.BackPage();
                else
                    pCurCanvas.ChangePage(nPageType, true);
            } else {
                // Reads PARAM_HTTPServer with the flag true and ignores the returned value before
                // going back.
                TztDealPassParam.GetParam("PARAM_HTTPServer", true);
                pCurCanvas.BackPage();
            }
        }
    }

    /**
     * Routes the right button by main page type. Pages not listed take the default jump to page
     * 1107, with the GGQQ market parameter set first on GGQQ pages.
     */
    public void OnRightBtn() {
        int nPageType = getMainPageType();
        CanvasInterface pCurCanvas = getCanvasInterface();

        if (pCurCanvas == null) return;

        // Runs for every page before the switch. Only page 1946 then stores a new value under
        // PARAM_PAGETYPE_WST, its own number, before opening page 10110.
        TztDealPassParam.GetParam("PARAM_PAGETYPE_WST", true);

        switch (nPageType) {
            case 1107:
                break;
            case 1518:
            case 2118:
            case 10110:
                // The management pages go back only for the general edition or QuanShangID 3600;
                // otherwise the button does nothing here.
                if (Rc.cfg.pPageAttrSet.bIsGeneralEdition() || Rc.cfg.QuanShangID == 3600) {
                    pCurCanvas.BackPage();
                }
                break;
            case 1946:
                TztDealPassParam.SetParam("PARAM_PAGETYPE_WST", "1946");
                pCurCanvas.ChangePage(10110, true);
                break;
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2107:
            case 2151:
            case 2152:
                // Uses this layout's own ChangePage, not the canvas's one used by most other
                // cases.
                ChangePage(2129, true);
                break;
            case 2129:
            case 2130:
            case 2133:
                // Matches the 转账 label that onDealViewData puts on the search button for these
                // pages.
                ChangePage(2132, true);
                break;
            case 4714:
                pCurCanvas.ChangePage(4711, true);
                break;
            case 12102:
                // The search button on page 12102 carries the edit-stock icon set by
                // onDealViewGGQQUserStock and leads to page 10110.
                pCurCanvas.ChangePage(10110, true);
                break;
            case 50501:
                pCurCanvas.ChangePage(50502, true);
                break;
            case 1636:
                if (Rc.cfg.QuanShangID == 1602) {
                    pCurCanvas.ChangePage(1107, true);
                    break;
                }
                // 其余情况与资讯详情页相同
            case 1152:
            case 1153:
            case 1634:
            case 1635:
                CanvasInterface canvasInterface = getCanvasInterface();
                // Acts only when the current canvas is a WebLayout; otherwise these pages do
                // nothing. QuanShangID 3000 opens page 1107 instead of adding a bookmark.
                if (canvasInterface != null && canvasInterface instanceof WebLayout) {
                    if (Rc.cfg.QuanShangID == 3000) {
                        pCurCanvas.ChangePage(1107, true);
                    } else
                        // 右侧按钮添加为收藏
                        SetInfoCenterMyNews();
                }
                break;
            default:
                if (TztGGQQRecentStock.isGGQQPage(nPageType)) {
                    TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                }
                pCurCanvas.ChangePage(1107, true);
                break;
        }
    }

    /**
     * Opens popup 1610 under the title bar unless the current canvas is already page 1610.
     * Example: bar 120 and status bar 60 give a top of 180; 11 rows of 41 dp at 123 px each give a
     * bottom of 1353 + 180 = 1533, cut to 1380 when the body is 1200 high.
     */
    public void OnHuaxiIconMenu() {
        CanvasInterface pCurCanvas = getCanvasInterface();
        if (pCurCanvas == null)
            return;

        if (pCurCanvas instanceof LayoutBase && ((LayoutBase) pCurCanvas).pageData.m_nPageType == 1610) {
            return;
        }

        int tTitleHeight = m_nTopHeight + record.getTopStatusHeight();

        int nCount = 11;
        int nBottom = record.Dip2Pix(41) * nCount + tTitleHeight;
        if (nBottom > m_pCallBack.getBodyRect().Height() + tTitleHeight)
            nBottom = m_pCallBack.getBodyRect().Height() + tTitleHeight;
        // The popup starts at the left edge and is three title heights wide.
        CRect rect = new CRect(0, tTitleHeight, Rc.getTitleHeight() * 3, nBottom);

        record.toPopupWindow(1610, null, rect, m_pCallBack);
    }

    /**
     * Opens popup 17649 below two bar heights, inset 20 dp on each side, with eight rows of 45 dp.
     * Example at 3 px per dp, bar 120, status 60 and body 1080 wide: top 300, left 60, right 1020,
     * bottom 8 * 135 + 300 = 1380, limited like OnHuaxiIconMenu.
     */
    public void OnGgqqMoneyDetail() {
        CanvasInterface pCurCanvas = getCanvasInterface();
        if (pCurCanvas == null)
            return;

        int tTitleHeight = m_nTopHeight * 2 + record.getTopStatusHeight();

        int nLeft = Rc.GetIns().Dip2Pix(20);
        int nRight = GetBodyWidth() - Rc.GetIns().Dip2Pix(20);
        int nBottom = Rc.GetIns().Dip2Pix(45) * 8 + tTitleHeight;
        if (nBottom > m_pCallBack.getBodyRect().Height() + tTitleHeight)
            nBottom = m_pCallBack.getBodyRect().Height() + tTitleHeight;
        CRect rect = new CRect(nLeft, tTitleHeight, nRight, nBottom);

        record.toPopupWindow(17649, null, rect, m_pCallBack);
    }

    /**
     * Adds the current news entry to the stored bookmark list. It shows a duplicate dialog and
     * stops when the list already contains the entry, and shows a success dialog after saving.
     */
    public void SetInfoCenterMyNews() {
        final String szStockName = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT", false);
        if (Pub.IsStringEmpty(szStockName)) {
            return;
        }

        String values = szStockName;

        String sListName = record.GetInfoCenterMyNews();

        // A plain substring test on the whole list, so an entry that already appears inside a
        // longer stored entry also counts as a duplicate.
        int nIndex = sListName.indexOf(szStockName);
        if (nIndex >= 0) {
            startDialog(901, "", "收藏重复", 3);
            return;
        }

        // Each '\r' counts as one entry. Under 50 the new entry is simply put in front of the
        // list.
        int nPage = Req.CharCount(sListName, '\r');
        if (nPage < 50)
            values = szStockName + sListName;
        else {
            // At 50 or more, the list is parsed into pageData.m_pDwRect, overwriting that page
            // field, and rebuilt after the new entry. The loop stops at nPage - 1, so the last
            // parsed row is dropped: with 50 entries the result is the new one plus rows 0 to 48.
            pageData.m_pDwRect = Req.parseDealInfo(sListName, nPage);

            for (int i = 0; i < nPage - 1; i++) {
                for (int j = 0; j < pageData.m_pDwRect[i].length; j++) {
                    values += pageData.m_pDwRect[i][j] + "|";

                }

                // Rows with six fields get two extra "|" separators, and every row ends with
                // "\r\n".
                if (pageData.m_pDwRect[i].length == 6)
                    values += "||";

                values += "\r\n";
            }
        }

        record.SetInfoCenterMyNews(values);
        startDialog(901, "", "收藏成功", 1);
    }

    /**
     * Steps to the next or previous stock of record.m_pStockCodeList, whose rows hold code, name
     * and type in columns 0 to 2. It acts only on a TechCanvas or main pages 1600 and 1601, and
     * only while the list is not null.
     */
    public void OnNextStock(boolean m_nNextStock) {
        CanvasInterface canvasInterface = getCanvasInterface();
        if (canvasInterface == null)
            return;

        if (canvasInterface != null && record.m_pStockCodeList != null
                && (canvasInterface instanceof TechCanvas || getMainPageType() == 1600 || getMainPageType() == 1601)) {
            try {
                int nSelete = 0;
                if (!Pub.IsStringEmpty(FormBase.m_StockCode)) {
                    String sCode = FormBase.m_StockCode;
                    sCode = sCode.trim();
                    // Codes are matched after trimming both sides. Next moves to i + 1 and wraps
                    // to 0 from the last row because nSelete starts at 0; previous moves to i - 1
                    // and wraps to the last row. Example with three rows: next from row 2 gives 0,
                    // previous from row 0 gives 2. A code that is missing or empty selects row 0.
                    for (int i = 0; i < record.m_pStockCodeList.length; i++) {
                        if (sCode.equals(record.m_pStockCodeList[i][0].trim())) {
                            if (m_nNextStock) {
                                if (i < record.m_pStockCodeList.length - 1) {
                                    nSelete = i + 1;
                                }
                            } else {
                                if (i > 0) {
                                    nSelete = i - 1;
                                } else {
                                    nSelete = record.m_pStockCodeList.length - 1;
                                }
                            }

                            break;
                        }
                    }
                }

                if (nSelete >= record.m_pStockCodeList.length || nSelete < 0) {
                    nSelete = 0;
                }

                if (nSelete >= 0) {
                    // The old type is kept before FormBase is overwritten, so the fund check below
                    // can compare the old type with the new one.
                    int byteType = FormBase.m_byteStockType;
                    FormBase.m_StockCode = record.m_pStockCodeList[nSelete][0];
                    FormBase.m_StockName = record.m_pStockCodeList[nSelete][1];
                    TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
                    FormBase.m_StockName = Pub.substringNumdot(FormBase.m_StockName);
                    FormBase.m_byteStockType = Pub.parseInt(record.m_pStockCodeList[nSelete][2]);

                    //添加最近浏览过的股票
                    if (TztStockType.IsGgqqStockType(FormBase.m_byteStockType)
                            && Rc.cfg.hasGGQQTrade()
                            && Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {

                        TztGGQQRecentStock GGQQRecentStock = TztGGQQRecentStock.GetIns();
                        GGQQRecentStock.addRecentStock(new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType));

                    } else {
                        record.addRecentStock(new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType));
                    }

                    // Name and code are joined with a newline, so the String setTitle splits them
                    // into a two-line title with the code as the right line.
                    setTitle("", FormBase.m_StockName + "\n" + FormBase.m_StockCode, "");

                    // Moving from an out-fund stock to a stock of another type switches to page
                    // 1600 with PARAM_INFO_SELEETED set to "1" instead of reloading the current
                    // canvas. Every other move calls createReq(false) on the canvas.
                    if (TztStockType.IsOutFundStockType(byteType)) {
                        if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType))
                            canvasInterface.createReq(false);
                        else {
                            TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "1");
                            ChangePage(1600, false);
                        }
                    } else
                        canvasInterface.createReq(false);

                    repaint();
                }
            } catch (Exception ex) {
                // Any exception clears the stock list, so later calls do nothing until the list is
                // filled again.
                record.m_pStockCodeList = null;
            }
        }
    }

    /**
     * Both accessors need m_pCallBack to be non-null; only onInit checks for null.
     */
    public int getMainPageType() {
        return m_pCallBack.getPageType();
    }

    public CanvasInterface getCanvasInterface() {
        return m_pCallBack.getCanvasInterface();
    }


    /**
     * Resizes only the common title and the two buttons. The trend title and the bottom row get
     * their sizes again on the next doDealAfterGetData, and m_vCommCenterTitle must already exist
     * through onInit.
     */
    @Override
    public void resetFont() {
        m_vCommCenterTitle.setTextSize(record.m_nMainFont + 2);
        if (m_vBtnReturnBack != null)
            m_vBtnReturnBack.setTextSize(record.m_nMainFont);
        if (m_vBtnDaiFaYiFa != null)
            m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
    }

    /**
     * Ignored unless the button exists and is VISIBLE. A TradeDetailLayout canvas steps through
     * records; any other canvas steps through stocks with OnNextStock.
     */
    public void OnNextBack(Button mButton, boolean m_nNextStock) {
        if (mButton == null || mButton.getVisibility() != View.VISIBLE)
            return;
        CanvasInterface canvasInterface = getCanvasInterface();
        if (canvasInterface == null) return;
        if (canvasInterface instanceof TradeDetailLayout) {
            if (m_nNextStock)
                ((TradeDetailLayout) canvasInterface).NextRecord();
            else {
                ((TradeDetailLayout) canvasInterface).PreRecord();
            }
        } else
            OnNextStock(m_nNextStock);
    }

    /**
     * Management pages: the left setting button becomes a 完成 text button on a blank background,
     * and the logo and text button trade icons depending on three-style, matching the click
     * listener's branches for these pages.
     */
    protected void onDealViewDataGenManageUserStock(LinkedList<View> visible, LinkedList<View> invisible, LinkedList<View> gone, LinearLayout.LayoutParams layoutParms) {
        gone.add(m_vImgCenterTitle);
        visible.add(m_vBtnSetting);
        m_vBtnSetting.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
        m_vBtnSetting.setText("完成");
        m_vBtnSetting.setVisibility(View.VISIBLE);

        // layoutParms is the center layout's own params object. Example: body 720, back width 80
        // and search width 100 give 720 - 160 - 100 = 460.
        layoutParms.width = GetBodyWidth() - nBackWidth1 - nBackWidth1 - nSearchWidth2 - nArrowWidth * 2;
        m_vCenterTitleLayout.setLayoutParams(layoutParms);

        visible.add(m_vCenterTitleLayout);
        // Shifts the title text right by one back-button width.
        m_vCommCenterTitle.setPadding(TitleLayout.nBackWidth1, 0, 0, 0);

        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
            visible.add(m_vImgLogo);
            m_vImgLogo.setImageResource(Pub.getDrawabelID(getContext(), "tzt_multi_delstocks"));
            m_vImgLogo.setVisibility(View.VISIBLE);

            visible.add(m_vButtonModifyTextSize);
            m_vButtonModifyTextSize.setText("");
            m_vButtonModifyTextSize.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
            m_vButtonModifyTextSize.setVisibility(View.VISIBLE);
        } else {
            visible.add(m_vImgLogo);
            m_vImgLogo.setImageResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_managestock_addstock"));
            m_vImgLogo.setVisibility(View.VISIBLE);

            visible.add(m_vButtonModifyTextSize);
            m_vButtonModifyTextSize.setText("");
            m_vButtonModifyTextSize.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_multi_delstocks"));
            m_vButtonModifyTextSize.setVisibility(View.VISIBLE);
        }
        gone.add(m_vBtnReturnBack);
        gone.add(m_vBtnSearchStock);
    }

    /**
     * Page 12102: back and search visible, with the search button restyled as an edit-stock icon
     * at the back-button width. Example: body 720, back 80, search 100 give a center width of 540.
     */
    protected void onDealViewGGQQUserStock(LinkedList<View> visible, LinkedList<View> invisible, LinkedList<View> gone, LinearLayout.LayoutParams layoutParms) {
        gone.add(m_vImgCenterTitle);
        int btnWidth = GetBodyWidth() - nBackWidth1 - nSearchWidth2 - nArrowWidth * 2;
        layoutParms.width = btnWidth;
        m_vCenterTitleLayout.setLayoutParams(layoutParms);

        visible.add(m_vCenterTitleLayout);

        m_vCommCenterTitle.setPadding(0, 0, 0, 0);
        m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                nBackWidth1,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vBtnSearchStock.setLayoutParams(params2);

        m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For QuanShangID 1600 and 1602 and the Gjsc style it returns at once. For the
                // rest it sets the same drawable on every event, so this button has no pressed
                // look; both paths return false, so the click still reaches OnRightBtn.
                if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 || TztQuanShangIDCheck.IsGjscStyleHq()) {
                    return false;
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
                            break;
                        case MotionEvent.ACTION_UP:
                            v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
                            break;
                    }
                }
                return false;
            }
        });
        m_vBtnSearchStock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
            }
        });
        m_vBtnSearchStock.setText("");

        visible.add(m_vBtnReturnBack);
        visible.add(m_vBtnSearchStock);
    }

    /**
     * The views persist across page changes, so this first undoes the changes that the special
     * cases make (center width, title padding, bar background, search drawable, text and touch
     * listener); without it, for example, the 转账 label would stay after leaving page 2129.
     */
    protected void onDealViewData(int nPageType) {

        LinkedList<View> invisible = new LinkedList<>();
        LinkedList<View> visible = new LinkedList<>();
        LinkedList<View> gone = new LinkedList<>();

        invisible.clear();
        visible.clear();
        gone.clear();

        LinearLayout.LayoutParams layoutParms = (LinearLayout.LayoutParams) m_vCenterTitleLayout.getLayoutParams();
        layoutParms.width = getCenterTitleTextViewWidth(nBtnWidth);
        m_vCenterTitleLayout.setLayoutParams(layoutParms);

        m_vCommCenterTitle.setPadding(0, 0, 0, 0);

        setTextBotomTitleColor(m_nBotomTitleColorType);
        m_vParentLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
        m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        m_vBtnSearchStock.setText("");
        // Restores the default pressed and normal search drawables that onDealViewGGQQUserStock
        // and the 2129 case replace.
        m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearchdown"));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearchdown"));
                        break;
                }
                return false;
            }
        });

        // Default hidden set for all pages. Page cases may also put these views on the visible
        // list; because the lists are applied gone first and visible last, a view on both ends up
        // visible.
        gone.add(m_vImgCenterTitle);
        gone.add(m_vImgLogo);
        gone.add(m_vImgEditUserStock);
        gone.add(m_vBtnSetting);
        gone.add(m_vButtonModifyTextSize);

        switch (nPageType) {
            case 1518:
            case 2118:
            case 10110: {
                onDealViewDataGenManageUserStock(visible, invisible, gone, layoutParms);
                break;
            }

            case 1001:
            case 1009:
            case 1206:
            case 1208:
            case 1505:
            case 1516:
                visible.add(m_vBtnReturnBack);
                m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                // These pages take the edit icon off the gone list so it is shown, and the title
                // gives up the icon's width.
                gone.remove(m_vImgEditUserStock);
                // Example: a default width of 500 with search width 100 leaves 400, making room
                // for the edit icon.
                layoutParms.width -= nSearchWidth2;
                m_vCenterTitleLayout.setLayoutParams(layoutParms);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vImgEditUserStock);
                // Here the bottom line shows only with a right line, while page 12032 below shows
                // it always.
                if (!Pub.IsStringEmpty(m_sTitleRight)) {
                    visible.add(m_vTextBotomTitle);
                }
                // For QuanShangID 1600 and 1602 the back text is left as it was.
                if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    m_vBtnReturnBack.setText(TitleLayout.BACK_BTN_STRING);
                }
                visible.add(m_vBtnSearchStock);
                m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                m_vBtnSearchStock.setText("");
                break;

            case 12032:
                visible.add(m_vBtnReturnBack);
                m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                gone.remove(m_vImgEditUserStock);
                layoutParms.width -= nSearchWidth2;
                m_vCenterTitleLayout.setLayoutParams(layoutParms);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vImgEditUserStock);
                visible.add(m_vTextBotomTitle);
                if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    m_vBtnReturnBack.setText(TitleLayout.BACK_BTN_STRING);
                }
                visible.add(m_vBtnSearchStock);
                m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                m_vBtnSearchStock.setText("");
                break;

            case 1003:
            case 1004:
            case 1039:
            case 1599:
            case 1600:
            case 1601:
            case 1602:
                // Bar color for QuanShangID 1602; the next onDealViewData puts the drawable back
                // before any page case runs.
                if (Rc.cfg.QuanShangID == 1602) {
                    m_vParentLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_TitleLayout_trendtitle_bgcolor"));
                }
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                gone.add(m_vImgEditUserStock);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vBtnReturnBack);
                visible.add(m_vBtnSearchStock);

                m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
                if (Rc.cfg.QuanShangID == 1602) {
                    m_vBtnReturnBack.setText("");
                } else
                    m_vBtnReturnBack.setText(TitleLayout.BACK_BTN_STRING);

                m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                m_vBtnSearchStock.setText("");
                break;

            case 2129:
            case 2130:
            case 2133:
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                gone.add(m_vImgEditUserStock);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vBtnReturnBack);
                visible.add(m_vBtnSearchStock);

                m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                m_vBtnSearchStock.setText("转账");
                // Keeps the blank background on every touch event so the text button has no
                // pressed image; OnRightBtn sends these pages to 2132.
                m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                                break;
                            case MotionEvent.ACTION_UP:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                                break;
                        }
                        return false;
                    }
                });
                break;

            //交易
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2107:
            case 2151:
            case 2152:
            case 3003:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
            case 3010:
            case 3014:
            case 3015:
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 4005:
            case 4006:
            case 4007:
            case 4009:
            case 4022:
            case 4023:
            case 4046:
            case 13016:
            case 13017:
            case 16010:
            case 16011:
            case 16012:
            case 16014:
            case 16015:
            case 16016:
            case 17609:
            case 17610:
            case 17611:
            case 17612:
            case 17613:
            case 17616:
            case 17617:
            case 17618:
                // The search button is INVISIBLE rather than GONE, so it keeps its width and the
                // center title stays centered. The bottom line shows the login info set in
                // doDealAfterGetData.
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                gone.add(m_vImgEditUserStock);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vBtnReturnBack);
                visible.add(m_vTextBotomTitle);
                invisible.add(m_vBtnSearchStock);
                break;

            case 1632:
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                gone.add(m_vBtnSearchStock);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vBtnReturnBack);
                visible.add(m_vButtonModifyTextSize);
                // The text button loses its background and shows 一键清除 at three quarters of the
                // main font, e.g. 12 for font 16; its click clears messages through the listener's
                // page 1632 branch.
                m_vButtonModifyTextSize.setBackgroundDrawable(null);
                m_vButtonModifyTextSize.setVisibility(View.VISIBLE);
                m_vButtonModifyTextSize.setText("一键清除");
                m_vButtonModifyTextSize.setTextSize(record.m_nMainFont * 3 / 4);
                break;

            case 12030:
            case 17601:
            case 17603:
            case 17653:
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                gone.add(m_vImgEditUserStock);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vBtnReturnBack);
                visible.add(m_vBtnSearchStock);
                break;

            case 12102:
                onDealViewGGQQUserStock(visible, invisible, gone, layoutParms);
                break;

            // Default layout: back button and center title, with the search button INVISIBLE to
            // keep its space.
            case 1636:
            default:
                gone.add(m_vImgCenterTitle);
                gone.add(m_vImgLogo);
                gone.add(m_vImgEditUserStock);
                visible.add(m_vCenterTitleLayout);
                visible.add(m_vBtnReturnBack);
                invisible.add(m_vBtnSearchStock);
                break;
        }
        // Applied in the order gone, invisible, visible, so the last list a view is on decides its
        // state.
        setViewToGone(gone);
        setViewToInVisible(invisible);
        setViewToVisible(visible);
    }

    /**
     * Both scroll rectangles are the body rectangle object itself.
     */
    @Override
    public void setScrollRect() {
        m_pHoleScrollRect = this.m_pBodyRect;
        m_pCanScrollRect = this.m_pBodyRect;
    }
}
