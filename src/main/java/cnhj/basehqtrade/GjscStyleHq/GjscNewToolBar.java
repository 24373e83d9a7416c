/*
 * Builds the tool bar shown under a stock trend page and routes its button taps to page changes,
 * watchlist edits, quick-trade popups and layout switches. onInit reads button rows from the
 * configuration map, where column 0 is the label and column 1 a function number or a named
 * command, and lays them out as equal-width image-plus-text cells. Each cell gets one of three
 * click handlers, chosen by whether column 1 parses above zero with a label, parses below zero, or
 * has an empty label. Numeric actions reach onButtonClick, which first copies the current stock
 * from the trend layout into the shared FormBase fields and TztDealPassParam before changing
 * pages.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztLinearLayout;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.Vector;

public class GjscNewToolBar extends NewToolBar {

    /**
     * Trend layout that supplies the current stock and receives tool bar type changes and page
     * switches; several handlers call it without a null check, so callers are expected to pass
     * one.
     */
    protected GjscHqTrendLayout pHqTrendLayout = null;
    /**
     * Kept copy of the button key; when non-empty, onButtonClick syncs the current stock into
     * FormBase before dispatching any action.
     */
    protected String sButtonStr = "";

    /**
     * by_type is the index of the button selected on the previous tool bar; a value of zero or
     * more makes that same position start selected, while a negative value leaves the superclass
     * default. initColor runs last so the colors override whatever the superclass set.
     */
    public GjscNewToolBar(Activity pActivity, tztRelativeLayout.RootContainerCallBack pRootContainerCallBack, GjscHqTrendLayout pHqTrendLayout, int nType, CRect rc, String mButtonNames, int nButtonLength, int by_type) {
        super(pActivity, pRootContainerCallBack, nType, rc, mButtonNames);
        this.nButtonLength = nButtonLength;
        this.pHqTrendLayout = pHqTrendLayout;
        this.sButtonStr = mButtonNames;
        //如果有上次工具栏选中，则选择相同按钮位置
        if (by_type >= 0) {
            nLastSelectInd = by_type;
            m_bAutoSelectFirstButton = true;
        }
        initColor();
    }

    @Override
    public void initColor() {
        // Selected and unselected colors are the same value, so selection is shown by
        // setToolSel1902 rather than by text color.
        nUnselectColor = Pub.getColor(getContext(), "tzt_TrendToolbar_btncolor");
        nSelectColor = nUnselectColor;
    }

    @Override
    public void extracted() {
        //设置背景
        setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_toolbarbg_trend"));
    }

    @Override
    public void onInit() {

        // Clearing views and starting a new vector lets onInit be run again without duplicating
        // cells; pLayoutVector must end up indexed like m_arrButton because click handlers look
        // cells up by position.
        removeAllViews();
        pLayoutVector = new Vector<tztLinearLayout>();

        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(mButtonNames, 3));
        if (m_arrButton == null || m_arrButton.length <= 0)
            return;
        // With this configuration id the superclass layout is used instead of the custom cells
        // below.
        if (Rc.cfg.QuanShangID == 3600) {
            super.onInit();
            return;
        }
        // A non-positive button length means every button gets a slot; a smaller positive value
        // leaves empty width, and the row is then right-aligned.
        if (nButtonLength <= 0) {
            nButtonLength = m_arrButton.length;
        }
        if (m_arrButton == null || m_arrButton.length <= 0)
            return;

        // m_resetButton mirrors m_arrButton row by row, but actions that need a trade login become
        // 1130 and stock quote actions become 1131; m_arrButton itself keeps the original numbers,
        // which the click handlers and image names use.
        m_resetButton = new String[m_arrButton.length][m_arrButton[0].length];
        //交易登录类和个股行情类功能号改为对应的替换功能号
        for (int i = 0; i < m_arrButton.length; i++) {
            m_resetButton[i] = m_arrButton[i].clone();
            int nFuncNo = Pub.parseInt(m_arrButton[i][1]);
            if (TztPageTypeCheck.getActionWithJYLogin(nFuncNo, 1)) {
                m_resetButton[i][1] = "1130";
            } else if (TztPageTypeCheck.getActionWithStockHq(nFuncNo)) {
                m_resetButton[i][1] = "1131";
            }
        }
        int nWidth, nHeight;
        // Width per cell divides the inner width by the slot count, e.g. body width 720, border
        // padding 10 and 5 slots give (720 - 20) / 5 = 140 pixels; height is half the body height
        // and sizes the image and text.
        nWidth = (GetBodyWidth() - 2 * m_nBorderPadding) / nButtonLength;
        nHeight = GetBodyHeight() / 2;
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.FILL_PARENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        if (nButtonLength == m_arrButton.length) {
            ll.setGravity(Gravity.CENTER);
        } else {
            ll.setGravity(Gravity.RIGHT);
        }
        ll.setPadding(0, 0, 0, 0);
        for (int i = 0; i < m_arrButton.length; i++) {
            final tztLinearLayout ll1 = new tztLinearLayout(getContext(), true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth, GetBodyHeight());
            params.gravity = Gravity.CENTER;
            ll1.setLayoutParams(params);
            ll1.setOrientation(LinearLayout.VERTICAL);
            ll1.setGravity(Gravity.CENTER);
            ll1.setTag(i);
            String strColor = "";
            if (m_buttonhot != null && m_buttonhot[i] != null) {
                strColor = m_buttonhot[i];
            }
            // Default image box is half the body height plus 5 dip in both directions; the width
            // is recomputed below when a drawable exists.
            int nImageW = nHeight + record.Dip2Pix(5);
            int nImageH = nHeight + record.Dip2Pix(5);
            //按钮对应的图片
            int nImageResId = Pub.getDrawabelID(getContext(), "tzt_toolbar" + strColor + "_"
                    + m_arrButton[i][1]);
            // Width is scaled to keep the drawable's aspect ratio at the half-height, e.g. a 60 x
            // 40 drawable with nHeight 48 gives 60 * 48 / 40 = 72; the height stays nHeight plus 5
            // dip.
            if (nImageResId > 0) {
                Drawable pImage = this.getResources().getDrawable(nImageResId);
                if (pImage != null) {
                    nImageW = pImage.getIntrinsicWidth() * nHeight / pImage.getIntrinsicHeight();
                }
            }
            ImageView imageview = new ImageView(getContext());
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A button without a label is image-only, so the image fills the cell width and nearly
            // the full height instead of the smaller box used above text.
            if (Pub.IsStringEmpty(m_arrButton[i][0])) {
                imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, GetBodyHeight() - m_nBorderPadding));
                imageview.setPadding(3, 0, 3, 0);
            } else {
                imageview.setLayoutParams(new LinearLayout.LayoutParams(nImageW, nImageH));
                imageview.setPadding(3, record.Dip2Pix(7), 3, 0);
            }
            // Image name is built from the optional hot-color prefix and column 1; buttons with no
            // matching drawable hide the image so the text is centered alone.
            if (Pub.getDrawabelID(getContext(), "tzt_toolbar" + strColor + "_" + m_arrButton[i][1]) > 0) {
                imageview.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toolbar" + strColor + "_" + m_arrButton[i][1]));
            } else {
                imageview.setVisibility(View.GONE);
            }
            imageview.setId(i);
            //添加文字
            TextView textview = newTextView(m_arrButton[i][0], Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
            if (Pub.IsStringEmpty(m_arrButton[i][0])) {
                textview.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight - record.Dip2Pix(5));
            tvparams.setMargins(0, 0, 0, 0);
            textview.setLayoutParams(tvparams);
            textview.setPadding(0, 0, 0, 0);
            textview.setGravity(Gravity.CENTER);
            textview.setTextColor(nUnselectColor);
            textview.setTextSize(record.m_nHqFont - 4);
            // The unread message count is passed into the initial selection state, letting
            // setToolSel1902 mark this cell with it.
            int msg = record.m_sNoReadMsgCount;
            final tztLinearLayout m_Layout = ll1;
            // Only the cell at nLastSelectInd starts selected, and only when the constructor
            // received a non-negative previous index.
            setToolSel1902(ll1, imageview, msg, textview, i, i == nLastSelectInd && m_bAutoSelectFirstButton);
            // Image must be child 0 and text child 1, because the click handlers, onButtonClick
            // and setToolSel read them back with getChildAt(0) and getChildAt(1).
            ll1.addView(imageview);
            ll1.addView(textview);


            int nFuncNo = Pub.parseInt(m_arrButton[i][1]);
            // Numeric, labeled buttons act like tabs: a tap deselects every other cell, selects
            // this one and then dispatches its function number.
            if (nFuncNo > 0 && !Pub.IsStringEmpty(m_arrButton[i][0])) {
                ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps within the fast double click window are ignored so the
                        // action and page change run once.
                        if (((tztLinearLayout) v).isFastDoubleClick()) return;
                        nAction = -1;
                        for (int j = 0; j < pLayoutVector.size(); j++) {
                            String sNoReadMsgCount = getNotificationCountByTabs(getShowNotificationTabs(), j);

                            // The tag holds the integer index, so its string form equals j + ""
                            // exactly for the tapped cell.
                            if (!m_Layout.getTag().toString().equals(j + "")) {
                                setToolSel1902(pLayoutVector.elementAt(j), (ImageView) pLayoutVector.elementAt(j).getChildAt(0), Pub.parseInt(sNoReadMsgCount), (TextView) pLayoutVector.elementAt(j).getChildAt(1), j, false);
                            } else {
                                nAction = Pub.parseInt(m_arrButton[j][1]);
                                // Every action except 50521 stops GPS through the shared config
                                // before the new page opens.
                                if (nAction != 50521) {
                                    Rc.cfg.onStopGPS();
                                }
                                // Tapping a cell that showed unread messages resets the shared
                                // unread count to zero, but this pass still draws the cell with
                                // the count read just before.
                                if (Pub.parseInt(sNoReadMsgCount) > 0) {
                                    record.m_sNoReadMsgCount = 0;
                                }
                                setToolSel1902(pLayoutVector.elementAt(j), (ImageView) pLayoutVector.elementAt(j).getChildAt(0), Pub.parseInt(sNoReadMsgCount), (TextView) pLayoutVector.elementAt(j).getChildAt(1), j, true);
                            }
                        }
                        // nAction stays -1 when no cell matched the tapped tag, so nothing is
                        // dispatched.
                        if (nAction > 0) {
                            onButtonClick(v, m_Layout, nAction);
                        }
                    }
                });
            } else if (nFuncNo < 0) {
                // Handles buttons whose column 1 is a named command instead of a function number:
                // the two "changestockrzrq" commands set the detail tool bar type to 1 or 0 and
                // ask the trend layout to rebuild it, while "popwindow" commands open a popup with
                // the button count, command and index.
                ll1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            int index = Pub.parseInt(v.getTag().toString());
                            if (index >= 0 && index < m_arrButton.length) {
                                if (m_arrButton[index][1].equals("changestockrzrq_stock")) {
                                    record.m_nHqDetailPageToolBarType = 1;
                                    if (pHqTrendLayout != null)
                                        pHqTrendLayout.changeToolBarType();

                                } else if (m_arrButton[index][1].equals("changestockrzrq_rzrq")) {
                                    record.m_nHqDetailPageToolBarType = 0;
                                    if (pHqTrendLayout != null)
                                        pHqTrendLayout.changeToolBarType();
                                } else if (m_arrButton[index][1].startsWith("popwindow")) {
                                    if (pHqTrendLayout != null)
                                        pHqTrendLayout.popwindowToolBarType(m_arrButton.length, m_arrButton[index][1], Pub.parseInt(v.getTag().toString()));
                                }
                            }
                        }
                    }
                });
            } else if (Pub.IsStringEmpty(m_arrButton[i][0])) {
                // Image-only buttons with no positive function number publish the current stock
                // and open page 1527 through the trend layout.
                ll1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            int index = Pub.parseInt(v.getTag().toString());
                            if (index >= 0 && index < m_arrButton.length) {
                                StockStruct stock = pHqTrendLayout.getCurrStockStruct();
                                if (stock != null) {
                                    FormBase.m_StockCode = stock.m_StockCode;
                                    FormBase.m_StockName = stock.m_StockName;
                                    FormBase.m_byteStockType = stock.m_StockType;
                                    TztDealPassParam.SetParam("PARAM_STOCKCODE", stock.m_StockCode);
                                    pHqTrendLayout.ChangePage(1527, true);
                                }
                            }
                        }
                    }
                });
            }
            ll.addView(ll1);
            pLayoutVector.addElement(ll1);
        }
        addView(ll);
    }

    @Override
    public void onButtonClick(View v, LinearLayout ll1, int nAction) {
        // Syncing FormBase here gives every branch below the stock currently shown, even those
        // that don't read it themselves.
        if (!Pub.IsStringEmpty(sButtonStr)) {
            if (pHqTrendLayout != null) {
                StockStruct stock = pHqTrendLayout.getCurrStockStruct();
                if (stock != null) {
                    FormBase.m_StockCode = stock.m_StockCode;
                    FormBase.m_StockName = stock.m_StockName;
                    FormBase.m_byteStockType = stock.m_StockType;
                }
            }
        }
        switch (nAction) {
            case 1027:
            case 1028:
                // The local watchlist is loaded first if the shared vector is empty, so the
                // membership check below sees stored entries.
                StockStruct stock = pHqTrendLayout.getCurrStockStruct();
                if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
                    record.InitLocalSelfStock();
                }
                boolean isExist = record.ExistLocalSelfStock(stock);
                ((TextView) ll1.getChildAt(1)).setText(isExist ? "添加自选" : "删除自选");
                record.EditLocalSelfStock(isExist, stock);
                addSelfStock(!isExist);
                setToolSel1902(ll1, (ImageView) ll1.getChildAt(0), 0, (TextView) ll1.getChildAt(1), Pub.parseInt(ll1.getTag().toString()), !isExist);
                return;
            case 2151:
            case 2152:
            case 2104:
            case 2103:
                if (pHqTrendLayout != null) {
                    StockStruct stock1 = pHqTrendLayout.getCurrStockStruct();
                    if (stock1 != null) {
                        FormBase.m_StockCode = stock1.m_StockCode;
                        FormBase.m_StockName = stock1.m_StockName;
                        FormBase.m_byteStockType = stock1.m_StockType;
                        // Hong Kong codes longer than five characters are passed as characters 1
                        // to 5, so a six-character code drops its first character; other codes
                        // pass unchanged.
                        TztDealPassParam.SetParam("PARAM_STOCKCODE", TztStockType.IsHKStockType(stock1.m_StockType) && stock1.m_StockCode.length() > 5 ? stock1.m_StockCode.substring(1, 6) : stock1.m_StockCode);
                    }
                }
                // In trade style 1 a logged-in user gets the quick-trade popup on this page while
                // others are sent to page 2050; in any other style the action number itself is
                // opened as a page.
                if (Rc.m_nTrendJYTradeStyle == 1) {
                    if (Rc.isTradeLogined) {
                        OnShowFastTrade(nAction);
                        return;
                    } else {
                        ChangePage(2050, true);
                    }
                } else {
                    ChangePage(nAction, true);
                    return;
                }
                return;

            case 4001:
            case 4002:
                if (pHqTrendLayout != null) {
                    StockStruct stock1 = pHqTrendLayout.getCurrStockStruct();
                    if (stock1 != null) {
                        FormBase.m_StockCode = stock1.m_StockCode;
                        FormBase.m_StockName = stock1.m_StockName;
                        FormBase.m_byteStockType = stock1.m_StockType;
                        TztDealPassParam.SetParam("PARAM_STOCKCODE", TztStockType.IsHKStockType(stock1.m_StockType) && stock1.m_StockCode.length() > 5 ? stock1.m_StockCode.substring(1, 6) : stock1.m_StockCode);
                    }
                }
                ChangePage(nAction, true);
                break;
            case 10073:
                // Both web actions hand the callback's web client a URL read from the
                // configuration map under a fixed key.
                m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(this, 10073, Rc.getMapValue().get("tztupdatekhurl", 1));
                break;
            case 10055:
                m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(this, 10055, Rc.getMapValue().get("tztshareurl", 1));
                break;
            case 1527:
                // With this configuration id the page is replaced by a notice dialog; otherwise
                // the configured URL template is formatted with the current stock code and stored
                // as PARAM_HTTPServer before the page opens.
                if (Rc.cfg.QuanShangID == 3500) {
                    startDialog(901, "温馨提示", "该功能暂未开放，敬请期待!", 1);
                } else {
                    TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(Rc.getMapValue().get("tztyujingurl", 1), FormBase.m_StockCode));
                    ChangePage(nAction, true);
                    // The stock code parameter is read back with the flag set to true after the
                    // page change.
                    TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
                }
                break;
            default:
                // Actions 16001 to 16499 publish the current stock like the trade actions and open
                // their own page; every other number falls through to the superclass handler.
                if (nAction > 16000 && nAction < 16500) {
                    if (pHqTrendLayout != null) {
                        StockStruct stock1 = pHqTrendLayout.getCurrStockStruct();
                        if (stock1 != null) {
                            FormBase.m_StockCode = stock1.m_StockCode;
                            FormBase.m_StockName = stock1.m_StockName;
                            FormBase.m_byteStockType = stock1.m_StockType;
                            TztDealPassParam.SetParam("PARAM_STOCKCODE", TztStockType.IsHKStockType(stock1.m_StockType) && stock1.m_StockCode.length() > 5 ? stock1.m_StockCode.substring(1, 6) : stock1.m_StockCode);
                        }
                    }
                    ChangePage(nAction, true);
                } else {
                    super.onButtonClick(v, ll1, nAction);
                }
                break;
        }
    }

    @Override
    public void reselHxscToolbar(int action) {
        // Actions 1027 and 1028 keep their own selection state, so the superclass reselection is
        // skipped for them.
        if (action == 1027 || action == 1028) {
            return;
        }
        super.reselHxscToolbar(action);
    }

    /**
     * Selecting a 1027 or 1028 button only swaps its image, choosing the 1027 or 1028 drawable
     * from whether the current stock is in the local watchlist, and skips the superclass call; any
     * other case publishes the current stock and delegates with an unread count of 0.
     */
    public void setToolSel(LinearLayout ll, ImageView image, TextView textview, int index, boolean bSelect) {
        int i = -1;
        boolean bAddSelf = true;
        i = index;
        String[] strbt = m_arrButton[i];
        int n = Pub.parseInt(strbt[1]);
        if (bSelect) {
            if (n == 1027 || n == 1028) {
                bAddSelf = false;
                StockStruct stock = pHqTrendLayout.getCurrStockStruct();
                boolean bExist = record.ExistLocalSelfStock(stock);
                record.EditLocalSelfStock(bExist, stock);
                int nImageResId = bExist ? 1027 : 1028;
                image.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toolbar_" + nImageResId));
            }
        }

        if (bAddSelf) {
            StockStruct stock = pHqTrendLayout.getCurrStockStruct();
            FormBase.m_StockCode = stock.m_StockCode;
            FormBase.m_StockName = stock.m_StockName;
            FormBase.m_byteStockType = stock.m_StockType;
            TztDealPassParam.SetParam("PARAM_STOCKCODE", stock.m_StockCode);
            super.setToolSel1902(ll, image, 0, textview, index, bSelect);
        }

    }

    private void OnShowFastTrade(int nFuncNo) {
        try {
            WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);

            int height = wm.getDefaultDisplay().getHeight();
            int width = wm.getDefaultDisplay().getWidth();

            // The popup is six rows of 40 dip tall and anchored to the bottom of the screen, e.g.
            // screen height 1920, 40 dip = 120 pixels and a 60 pixel status bar give a top edge of
            // 1920 - 720 + 60 = 1260.
            int sheight = record.Dip2Pix(40) * 6;

            CRect rect = new CRect(0, height - sheight + record.getTopStatusHeight(), width, height);
            TztSpinnerSelPopwindow popwindow = new TztSpinnerSelPopwindow(getContext());
            GjscJYFastBuyOrSell fastTradeLayout = new GjscJYFastBuyOrSell(m_pCallBack.getActivity(), m_pCallBack, nFuncNo, rect);
            // createReq runs after the popup is shown, so the fast trade layout is attached before
            // it starts its request.
            popwindow.startPopwindow(getContext(), rect, fastTradeLayout, m_pCallBack, false);
            fastTradeLayout.createReq(false);

        } catch (Exception e) {

        }
    }
}
