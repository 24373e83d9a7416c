package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqTBlockNew;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqViewPageLayout;
import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.operatstruct.TztCastAjaxPage;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;

import java.util.Map;

/**
 * Root layout that builds the title bar, routes action page types, and swaps the center body when
 * a toolbar item is chosen. Center views are cached per toolbar page type in
 * _pHtsccftRootLayoutRecord, so switching back to an item reuses its view instead of rebuilding
 * it.
 */
public class GenearlRootLayout extends TztHtsccftRootLayout {

    public GenearlRootLayout(Activity pActivity, tztRelativeLayout.RootContainerCallBack callBack, int nPageType, CRect pBodyRect) {
        super(pActivity, callBack, nPageType, pBodyRect);
        // Each new root layout replaces the static fragment instance, which then holds this
        // layout's callback.
        TztKyscZhangtingFragment.Instance = new TztKyscZhangtingFragment(m_pCallBack);
    }

    @Override
    public void createReq(boolean bBg) {
        super.createReq(bBg);
        // Resets the tip badge and sends request 5489 again. The badge stays hidden until an
        // answer arrives with a positive total.
        createTiptoastCount(true);
    }

    @Override
    public void createBackReq(boolean bBg) {
        super.createBackReq(bBg);
        createTiptoastCount(true);
        setHotNotification();

        // The param is read here with true as its second argument, and only this branch uses its
        // value.
        String sTmp = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
        // a negative page type passed in the param requests that page action
        int nPageType = -Pub.parseInt(sTmp);

        // A param of "-12032" gives 12032 and is dispatched as an action. Zero, positive numbers
        // and anything up to -1000 give 1000 or less and fall to the toolbar sync below.
        // Exceptions from the dispatch are swallowed so that returning to this root always
        // completes.
        if (nPageType > 1000) {
            try {
                OnDealActionPageType(null, nPageType, null, null);
            } catch (Exception e) {
            }
        } else {
            // Bring the recorded toolbar type back in line with the page actually shown when the
            // two differ. A recorded 1516 is left as it is.
            if (_vCurCenterBodyView != null && _vCurCenterBodyView instanceof CanvasInterface) {
                if (((CanvasInterface) _vCurCenterBodyView).getPageType() != m_nToolBarClkPageType) {
                    if (m_nToolBarClkPageType != 1516) {
                        if (m_nToolBarClkPageType != 50521) {
                            m_nToolBarClkPageType = ((CanvasInterface) _vCurCenterBodyView).getPageType();
                        } else if (Rc.isTradeGGQQLogined) {
                            m_nToolBarClkPageType = ((CanvasInterface) _vCurCenterBodyView).getPageType();
                            onClickToolBarItem(null, 50521);
                            OnInitChangeTabTitle(50521, null);
                        } else {
                            // Without option login, a click on 50521 only opened the login page
                            // (see onClickToolBarItem). The recorded type falls back to the
                            // visible page's type if a toolbar button has it, otherwise to 1206.
                            if (pNewToolBar != null) {
                                int nTmpPageType = ((CanvasInterface) _vCurCenterBodyView).getPageType();
                                int pageindex = 0;
                                boolean findIt = false;
                                // Loops over pLayoutVector's size but indexes m_arrButton, so
                                // m_arrButton must have at least that many rows, each with a page
                                // type in column 1.
                                for (pageindex = 0; pageindex < pNewToolBar.pLayoutVector.size(); pageindex++) {
                                    if (nTmpPageType == Pub.parseInt(pNewToolBar.m_arrButton[pageindex][1])) {
                                        findIt = true;
                                        break;
                                    }
                                }
                                if (!findIt)
                                    nTmpPageType = 1206;
                                m_nToolBarClkPageType = nTmpPageType;

                                // Page 1037 is the web page built for toolbar item 1035 (see the
                                // 1035 case below), so item 1035 is the one reselected.
                                if (((CanvasInterface) _vCurCenterBodyView).getPageType() == 1037) {
                                    pNewToolBar.reselHxscToolbar(1035);
                                } else {
                                    pNewToolBar.reselHxscToolbar(nTmpPageType);
                                }
                            }
                        }
                    }
                }

                // The tab is chosen from the class of the shown view, not from the recorded type,
                // except for web pages. Any other class gets tab 1516 with false.
                if (_vCurCenterBodyView instanceof WebLayoutBase) {
                    SetTitleCenterTab(m_nToolBarClkPageType, true);
                } else if (_vCurCenterBodyView instanceof htscStyleHqViewPageLayout2) {
                    SetTitleCenterTab(1206, true);
                } else if (_vCurCenterBodyView instanceof TztKyscZhangTingLayout) {
                    SetTitleCenterTab(50521, true);
                } else if (_vCurCenterBodyView instanceof GgqqTBlockNew) {
                    SetTitleCenterTab(12032, true);
                } else {
                    SetTitleCenterTab(1516, false);
                }
            }
        }
    }

    /**
     * Only acts after OnInitTitleView has built the left title view.
     */
    @Override
    public void setHotNotification() {
        if (_vTitleLeftView_xb != null) {
            TextView tv_msg_count = (TextView) _vTitleLeftView_xb.findViewById(Pub.getViewID(getContext(), "tv_msg_count"));

            // Counts 1 to 99 are shown as they are, and 100 or more shows "99", so 150 shows "99".
            // Zero or negative counts hide the badge.
            if (record.m_sNoReadMsgCount > 0) {
                if (record.m_sNoReadMsgCount < 100) {
                    tv_msg_count.setText("" + record.m_sNoReadMsgCount);
                } else {
                    tv_msg_count.setText("99");
                }
                tv_msg_count.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_message_redpoint"));
                tv_msg_count.setVisibility(View.VISIBLE);
            } else {
                tv_msg_count.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean OnDealActionPageType(View pSender,
                                        int nPageType, String url, Map<String, String> mapParams) {
        // Ajax page types are mapped to native page types before the switch, so the cases below
        // match the mapped value.
        nPageType = TztCastAjaxPage.getAjaxPage(nPageType);
        switch (nPageType) {
            // The toolbar cases all handle an open left view first, then select the toolbar
            // button, then switch the body.
            case 1035:
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(1035);
                onClickToolBarItem(null, 1035);
                return true;
            // Item 1131 is selected, but the tab title is set for 1206. Cases 1206 and 1516 below
            // also route to item 1131.
            case 1131:
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(1131);
                onClickToolBarItem(null, 1131);
                OnInitChangeTabTitle(1206, _vTitleCenterLayoutChildLeftView);
                return true;
            case 1191:
                // Page 1505 reads these params, so they must be set before ChangePage. Keys such
                // as PARAM_INFO_SELEETED must stay exactly as the reading page spells them.
                TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20191");
                TztDealPassParam.SetParam("PARAM_SORT", "1");
                TztDealPassParam.SetParam("PARAM_INFOSTRING", "1101,1201,1206,120B");
                TztDealPassParam.SetParam("PARAM_TITLE", "沪深A股");
                String sParam = TztAction20190_CommonHqMenu.getChildMenuString("3");
                TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");
                TztDealPassParam.SetParam("PARAM_HQMENUBUTTONS", sParam);
                ChangePage(1505, true);
                return true;
            case 1194:
                TztDealPassParam.SetParam("PARAM_HQMENUACTION", "20198");
                TztDealPassParam.SetParam("PARAM_SORT", "1");
                TztDealPassParam.SetParam("PARAM_TITLE", "大盘指数");
                TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "12");
                ChangePage(1208, true);
                return true;
            case 1206:
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(1131);
                onClickToolBarItem(null, 1131);
                OnInitChangeTabTitle(nPageType, _vTitleCenterLayoutChildLeftView);
                return true;
            case 1287:
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(1287);
                onClickToolBarItem(null, 1287);
                OnInitChangeTabTitle(nPageType, _vTitleCenterLayoutChildLeftView);
                return true;
            case 1516:
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(1131);
                onClickToolBarItem(null, 1131);
                OnInitChangeTabTitle(nPageType, null);
                return true;
            case 1908:
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(1908);
                OnInitChangeTabTitle(nPageType, _vTitleCenterLayoutChildRightView);
                return true;
            case 2128: {
                // For these QuanShangID values, logout goes through confirm dialog 917, which
                // DealDialogAction handles the same way as 2128.
                if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100
                        || Rc.cfg.QuanShangID == 1502) {
                    if (!record.IsTradeLogout()) {
                        startDialog(917, "", "确定要退出当前帐号?", 5);
                    } else {
                        startDialog(901, "", "当前没有账号登录!", 1);
                    }

                } else {
                    if (Rc.isTradeLogined) {
                        // mapParams must be non-null on this path. Empty content logs out at once
                        // through button 23; otherwise the user confirms first.
                        if (Pub.IsStringEmpty(mapParams.get("content")))
                            DealDialogAction(nPageType, 23, mapParams.get("url"));
                        else
                            startDialog(2128, mapParams.get("title"), mapParams.get("content"), 5);
                    }
                }
                return true;
            }
            // Goes straight to the parent class and skips the web-client fallback at the end.
            case 10090: {
                return super.OnDealActionPageType(pSender, nPageType, url, mapParams);
            }
            // Does nothing when no intent interface is configured or it returns no intent, but
            // still reports the action as handled.
            case 10320: {
                if (Rc.cfg.getTztUIIntentInterface() != null) {
                    Intent intent = Rc.cfg.getTztUIIntentInterface().getIntentTo(this, nPageType, null);
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                }
                return true;
            }
            case 12032: {
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(12032);
                onClickToolBarItem(null, 12032);
                return true;
            }
            // Only the tab title changes; the body is left as it is.
            case 50501: {
                OnInitChangeTabTitle(50501, _vTitleCenterLayoutChildRightView);
                return true;
            }
            case 50521:
                if (_vParentView.IsShowingLeftView())
                    _vParentView.showLeftView();
                pNewToolBar.onDoSelectByAction(50521);
                onClickToolBarItem(null, 50521);
                return true;
        }
        // Types not handled above are passed to the ajax web client listener. pSender must be null
        // or a LayoutBase for this cast, and false is returned even after passing the type on.
        if (m_pCallBack != null) {
            m_pCallBack.getAjaxWebClientUrlLis().ActionPageType((LayoutBase) pSender, nPageType, url);
        }
        return false;
    }

    @Override
    public void onTitleShowLeftView() {
        // The tag is reset before the left view opens.
        _vTitleLeftView.setTag("SHOWLEFT");
        _vParentView.showLeftView();
        OnReLoadLeftView(true);
    }

    @Override
    public void OnReLoadLeftView(boolean nReLoad) {
        super.OnReLoadLeftView(nReLoad);
    }

    private LinearLayout vTitleParent;

    @Override
    public View OnInitTitleView() {
        vTitleParent = new LinearLayout(getContext());
        // An empty click listener makes the title bar clickable, so taps on it are consumed and do
        // not reach views behind it.
        vTitleParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        vTitleParent.setOrientation(LinearLayout.VERTICAL);

        // The extra 1 dp holds the shadow view added at the end of this method. Both checks must
        // use the same condition.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetRootLayout.isTitleBottomShowShadow()) {
            vTitleParent.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                    _nTitleHeight + record.Dip2Pix(1)));
        } else {
            vTitleParent.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                    _nTitleHeight));
        }

        vLayoutTitle = new LinearLayout(vTitleParent.getContext());
        vLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _nTitleHeight));
        vLayoutTitle.setGravity(Gravity.CENTER);
        vLayoutTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));

        _vTitleLeftView_xb = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_msg_count"), null);
        _vTitleLeftView = (ImageView) _vTitleLeftView_xb.findViewById(Pub.getViewID(getContext(), "iv_msg_bg"));

        RelativeLayout.LayoutParams _leftviewXB = new RelativeLayout.LayoutParams(TitleLayout.nBackWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);
        _leftviewXB.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        _leftviewXB.addRule(RelativeLayout.CENTER_VERTICAL);

        _vTitleLeftView_xb.setLayoutParams(_leftviewXB);
        _vTitleLeftView_xb.setTag("SHOWLEFT");
        _vTitleLeftView_xb.setOnTouchListener(_pTitleLeftViewTouchListener);
        vLayoutTitle.addView(_vTitleLeftView_xb);

        _vTitleRightView = new ImageView(getContext());
        LinearLayout.LayoutParams _vTitleRightViewLinearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        _vTitleRightViewLinearLayoutParams.setMargins(0, record.Dip2Pix(2), 0, record.Dip2Pix(2));
        _vTitleRightView.setLayoutParams(_vTitleRightViewLinearLayoutParams);
        _vTitleRightView.setScaleType(ImageView.ScaleType.CENTER);
        _vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        _vTitleRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_nToolBarClkPageType == 50521) {
                    TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                }
                ChangePage(1107, true);
            }
        });

        vLayoutTitle.setClipChildren(false);
        // Every touch on the title row is handed to xbggqqsearch. The field is read when a touch
        // arrives, so assigning it below is fine, but it must be set before any touch.
        vLayoutTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return xbggqqsearch.dispatchTouchEvent(event);
            }
        });

        xbggqqsearch = new ImageView(getContext());
        LinearLayout.LayoutParams _xbggqqsearchParams = new LinearLayout.LayoutParams(record.Dip2Pix(1), LinearLayout.LayoutParams.WRAP_CONTENT);
        _xbggqqsearchParams.setMargins(0, record.Dip2Pix(2), 0, record.Dip2Pix(2));
        xbggqqsearch.setLayoutParams(_xbggqqsearchParams);
        xbggqqsearch.setImageResource(Pub.getDrawabelID(getContext(), "tzt_ggqqsearch"));
        xbggqqsearch.setScaleType(ImageView.ScaleType.CENTER_CROP);
        xbggqqsearch.setVisibility(isShowManageUserStock() ? View.VISIBLE : View.GONE);
        xbggqqsearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getLeft/getRight are in vLayoutTitle's coordinates, so the hit test matches
                // events forwarded from vLayoutTitle. With left 600 and right 603, a release at
                // any x between 570 and 603 opens the search.
                if (xbggqqsearch.getVisibility() == View.VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getX();
                        float left = xbggqqsearch.getLeft() - 30;
                        float right = xbggqqsearch.getRight();
                        TztLog.e("ly", x + "----" + left + "------" + right);
                        if (x > left && x < right) {
                            TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                            ChangePage(1107, true);
                        }
                    }
                    // Touches are always consumed, including when the view is hidden.
                    return true;
                }
                return true;
            }
        });

        xbggqqsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                ChangePage(1107, true);
            }
        });

        // Kept hidden until onClickToolBarItem shows it for item 50521.
        xbggqqsearch.setVisibility(View.GONE);

        // m_vMsgTipCountText is also assigned in OnInitTitleViewqq. setTipMsgCount updates
        // whichever title was built last.
        xbggqqmsg = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_ggqqmsgtip"), null);
        xbggqqmsg_bg = (ImageView) xbggqqmsg.findViewById(Pub.getViewID(getContext(), "iv_msg_bg"));
        m_vMsgTipCountText = (TextView) xbggqqmsg.findViewById(Pub.getViewID(getContext(), "tv_msg_count"));

        m_vMsgTipCountText.setVisibility(View.GONE);

        RelativeLayout.LayoutParams _xbggqqmsgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _xbggqqmsgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        _xbggqqmsgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        xbggqqmsg.setLayoutParams(_xbggqqmsgParams);

        xbggqqmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server URL must be set before page 1608 opens.
                TztDealPassParam.SetParam("PARAM_HTTPServer", Rc.getMapValue().get("ggqqmsgtipurl", 1));
                ChangePage(1608, true);
            }
        });
        xbggqqmsg.setVisibility(View.GONE);

        _vTitleEditUserStockView = new ImageView(getContext());
        LinearLayout.LayoutParams _vUserStockEditViewLinearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        _vUserStockEditViewLinearLayoutParams.setMargins(0, record.Dip2Pix(2), 0, record.Dip2Pix(2));
        _vTitleEditUserStockView.setLayoutParams(_vUserStockEditViewLinearLayoutParams);

        _vTitleEditUserStockView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
        _vTitleEditUserStockView.setScaleType(ImageView.ScaleType.CENTER);
        _vTitleEditUserStockView.setVisibility(isShowManageUserStock() ? View.VISIBLE : View.GONE);
        _vTitleEditUserStockView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangePage(1518, true);
            }
        });

        // Add order sets the left-to-right order of the horizontal row: left view, center, edit,
        // search, option search, message tip.
        onInitTitleCenterView(vLayoutTitle);
        vLayoutTitle.addView(_vTitleEditUserStockView);
        vLayoutTitle.addView(_vTitleRightView);
        vLayoutTitle.addView(xbggqqsearch);
        vLayoutTitle.addView(xbggqqmsg);

        vTitleParent.addView(vLayoutTitle);
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetRootLayout.isTitleBottomShowShadow()) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(1)));
            imageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsccfttitlebarshadw"));
            vTitleParent.addView(imageView);
        }

        return vTitleParent;
    }

    /**
     * Only button 23 acts. 916 exits the app; 917, 2128 and 4043 log out of trading.
     */
    @Override
    public void DealDialogAction(int nActionCode, int nButtonID, String strJsMethodName) {
        switch (nButtonID) {
            case 23:
                switch (nActionCode) {
                    case 916:
                        Rc.GetIns().DoExit(m_pCallBack.getTztRelativeLayout());
                        break;
                    case 917:
                    case 2128:
                    case 4043:
                        // The logout flag is saved before QuitTrade runs, and cached center views
                        // are cleared so no page built while logged in is reused.
                        record.m_bTradeLogout = true;
                        record.SaveConfig();
                        if (m_pCallBack != null) {
                            m_pLoginToLoadUrl.setUrlType("", "");
                            record.QuitTrade(2128, this, 2128, true);
                            _pHtsccftRootLayoutRecord.ClearCache();
                            dealIsLoginChange();
                            // When the left view is not showing, the current center view is
                            // reloaded only if it is a WebLayout. The same applies to the JS call
                            // below.
                            if (_vParentView.IsShowingLeftView()) {
                                if (m_nToolBarClkPageType == 1287 &&
                                        _nTabClkPageType == 50522) {
                                    CancelRefreshTimer();
                                    OnInitChangeTabTitle(1287, _vTitleCenterLayoutChildLeftView);
                                }
                            } else if (_vCurCenterBodyView instanceof WebLayout) {
                                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.reload();
                            }
                            if (!Pub.IsStringEmpty(strJsMethodName) && _vCurCenterBodyView instanceof WebLayout) {
                                ((WebLayout) _vCurCenterBodyView).loadUrl(strJsMethodName);
                            }
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onClickToolBarItem(View v, int nMenu) {
        // Without option login, 50521 is recorded as clicked, the login page 17997 opens with a
        // request to come back, and the body does not change. createBackReq resets the recorded
        // type afterwards.
        if (!Rc.isTradeGGQQLogined && nMenu == 50521) {
            m_nToolBarClkPageType = nMenu;
            TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
            ChangePage(17997, true);
            return false;
        }
        return super.onClickToolBarItem(v, nMenu);
    }

    @Override
    public boolean onClickToolBarItem(View v, int nMenu, boolean check) {

        // Cases 12032 and 10120 hide the title bar themselves below.
        if (12032 != nMenu) {
            vTitleParent.setVisibility(View.VISIBLE);
        }

        // All title buttons are hidden first, then the ones for this menu are shown.
        xbggqqsearch.setVisibility(View.GONE);
        _vTitleLeftView_xb.setVisibility(View.INVISIBLE);
        xbggqqmsg.setVisibility(View.GONE);
        _vTitleRightView.setVisibility(View.GONE);

        if (50521 != nMenu) {
            _vTitleEditUserStockView.setVisibility(View.VISIBLE);
            _vTitleLeftView_xb.setVisibility(View.VISIBLE);
            _vTitleRightView.setVisibility(View.VISIBLE);
        } else {
            xbggqqmsg.setVisibility(View.VISIBLE);
            xbggqqsearch.setVisibility(View.VISIBLE);
            _vTitleEditUserStockView.setVisibility(View.GONE);
        }

        // Reports entering the new page and leaving the old one, only on a real change. This must
        // run before the switch updates m_nToolBarClkPageType.
        if (m_nToolBarClkPageType != nMenu) {
            Rc.cfg.ActionWithTCAgentPage(0, nMenu,
                    true);
            Rc.cfg.ActionWithTCAgentPage(0, m_nToolBarClkPageType,
                    false);
        }

        // With check on, clicking the current item does nothing. Otherwise the current view is
        // cached under the old type so it can be reused later. With check off, nothing is cached.
        if (check) {
            if (m_nToolBarClkPageType == nMenu) {
                return true;
            } else {
                _pHtsccftRootLayoutRecord.SetTmpCenterView(m_nToolBarClkPageType, _vCurCenterBodyView);
            }
        }
        // Push subscriptions and the refresh timer of the old page are stopped before any new body
        // is shown.
        record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();

        this.CancelRefreshTimer();
        // With a body height of 1800, title 120 and toolbar 150, the center is 1530 high. Cases
        // 12032 and 10120 hide the title bar and leave out the title height, giving 1650.
        _pCenterBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.Width(), m_pBodyRect.Height()
                - _nTitleHeight - _nToolBarHeight);
        switch (nMenu) {
            case 1287: {
                SetTitleCenterTab(nMenu, true);
                _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);
                if (_vCurCenterBodyView == null) {
                    // Set just before creation, so it applies only to a newly built page.
                    TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
                    _vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, nMenu, _pCenterBodyRect, this);
                    LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                            GetBodyWidth(), _pCenterBodyRect.Height());
                    _vCurCenterBodyView.setLayoutParams(layoutparms);
                    ((CanvasInterface) _vCurCenterBodyView).createReq(false);
                }
                _vLayoutCenterBodyView.removeAllViews();
                _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                m_nToolBarClkPageType = nMenu;
                if (_vCurCenterBodyView instanceof WebLayout) {
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                            .setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                            .setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                    ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                    ((WebLayout) _vCurCenterBodyView).setWebLayout();
                }
                setTitle();
                // Istraderefesh is a one-shot static flag: one reload, then cleared. The view must
                // be a WebLayout here.
                if (Istraderefesh) {
                    ((WebLayout) _vCurCenterBodyView).reload();
                    Istraderefesh = false;
                }
                return true;
            }
            case 1908:
            case 50501: {
                SetTitleCenterTab(nMenu, true);
                // 1908 and 50501 both build page 50501, but each is cached under its own menu
                // type. A cached page is refreshed with createBackReq.
                _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);
                if (_vCurCenterBodyView == null) {
                    TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
                    _vCurCenterBodyView = m_pCallBack
                            .getPageManager()
                            .createPage(m_pCallBack.getActivity(), m_pCallBack,
                                    50501, _pCenterBodyRect, false, false);
                    LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                            GetBodyWidth(), _pCenterBodyRect.Height());
                    _vCurCenterBodyView.setLayoutParams(layoutparms);
                } else if (_vCurCenterBodyView instanceof CanvasInterface) {
                    ((CanvasInterface) _vCurCenterBodyView).createBackReq(false);
                }
                _vLayoutCenterBodyView.removeAllViews();
                _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                m_nToolBarClkPageType = nMenu;
                if (_vCurCenterBodyView instanceof WebLayout) {
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                            .setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                            .setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                    ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                    ((WebLayout) _vCurCenterBodyView).setWebLayout();
                }
                setTitle();
                return true;
            }
            case 10120: {
                _pCenterBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.Width(), m_pBodyRect.Height()
                        - _nToolBarHeight);

                pageData.m_sTitle = "模拟期权交易";
                SetTitleCenterTab(nMenu, true);
                vTitleParent.setVisibility(View.GONE);
                _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);

                if (_vCurCenterBodyView == null) {
                    TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");

                    // The page is built with type 50521, not 10120.
                    _vCurCenterBodyView = new GgqqViewPageLayout(m_pCallBack.getActivity(), m_pCallBack,
                            50521, _pCenterBodyRect);
                    ((CanvasInterface) _vCurCenterBodyView).createReq(false);
                    LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                            GetBodyWidth(), _pCenterBodyRect.Height());
                    _vCurCenterBodyView.setLayoutParams(layoutparms);
                } else {
                    ((GgqqViewPageLayout) _vCurCenterBodyView).createBackReq(false);
                }
                TztDealPassParam.GetParam("PARAM_FRAGMENTTAGEXTRAPARAM", true);
                TztDealPassParam.GetParam("PARAM_FRAGMENTTAGTYPE", true);

                _vLayoutCenterBodyView.removeAllViews();
                _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                m_nToolBarClkPageType = nMenu;
                setTitle();
                return true;
            }
            case 12032: {
                _pCenterBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.Width(), m_pBodyRect.Height()
                        - _nToolBarHeight);

                pageData.m_sTitle = "T型报价";
                SetTitleCenterTab(nMenu, true);
                vTitleParent.setVisibility(View.GONE);
                _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);

                if (_vCurCenterBodyView == null) {
                    TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");

                    _vCurCenterBodyView = new GgqqTBlockNew(m_pCallBack.getActivity(), m_pCallBack,
                            12032, _pCenterBodyRect);
                    ((CanvasInterface) _vCurCenterBodyView).createReq(false);
                    LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                            GetBodyWidth(), _pCenterBodyRect.Height());
                    _vCurCenterBodyView.setLayoutParams(layoutparms);
                } else {
                    ((GgqqTBlockNew) _vCurCenterBodyView).createBackReq(false);
                }
                TztDealPassParam.GetParam("PARAM_FRAGMENTTAGEXTRAPARAM", true);
                TztDealPassParam.GetParam("PARAM_FRAGMENTTAGTYPE", true);

                _vLayoutCenterBodyView.removeAllViews();
                _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                m_nToolBarClkPageType = nMenu;
                setTitle();
                return true;
            }
            case 50521: {
                SetTitleCenterTab(nMenu, true);
                _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);
                if (_vCurCenterBodyView == null) {
                    // Unlike the other cases, no full-screen param is set for this page.
                    _vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 50521, _pCenterBodyRect, this);
                    ((CanvasInterface) _vCurCenterBodyView).createReq(false);
                    LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                            GetBodyWidth(), _pCenterBodyRect.Height());
                    _vCurCenterBodyView.setLayoutParams(layoutparms);
                }
                _vLayoutCenterBodyView.removeAllViews();
                _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                m_nToolBarClkPageType = nMenu;
                if (_vCurCenterBodyView instanceof WebLayout) {
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                            .setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                            .setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                    ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                    ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                    ((WebLayout) _vCurCenterBodyView).setWebLayout();
                }
                setTitle();
                return true;
            }
            case 1209:
            case 1516:
                // Any title view type other than 1 shows page 1516. Type 1 falls through to the
                // 1131 case.
                if (_pHtsccftRootLayoutRecord.getTmpTitleViewType(nMenu) != 1) {
                    pageData.m_sTitle = "自选股";
                    SetTitleCenterTab(nMenu, true);
                    {
                        _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);

                        if (_vCurCenterBodyView == null) {
                            TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");

                            _vCurCenterBodyView = m_pCallBack
                                    .getPageManager()
                                    .createPage(m_pCallBack.getActivity(), m_pCallBack,
                                            1516, _pCenterBodyRect, false, false);
                            LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                                    GetBodyWidth(), _pCenterBodyRect.Height());
                            _vCurCenterBodyView.setLayoutParams(layoutparms);
                        } else if (_vCurCenterBodyView instanceof CanvasInterface) {
                            ((CanvasInterface) _vCurCenterBodyView).createBackReq(false);
                        }
                        _vLayoutCenterBodyView.removeAllViews();
                        _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                        m_nToolBarClkPageType = nMenu;

                        setTitle();

                        SetTitleCenterTab(1516, false);
                    }
                    return true;
                }
                // title view type 1 shows the quote page instead
            case 1131: {
                _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);
                // Only a cached htscStyleHqViewPageLayout2 is reused. Any other view under this
                // key, including the 1516 page when 1209 or 1516 falls through, is dropped and
                // page 1206 is built.
                if (_vCurCenterBodyView == null
                        || !(_vCurCenterBodyView instanceof htscStyleHqViewPageLayout2)) {
                    if (!(_vCurCenterBodyView instanceof htscStyleHqViewPageLayout2)) {
                        _pHtsccftRootLayoutRecord.removeTmpCenterView(nMenu);
                    }

                    TztDealPassParam.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
                    _vCurCenterBodyView = m_pCallBack
                            .getPageManager()
                            .createPage(m_pCallBack.getActivity(), m_pCallBack,
                                    1206, _pCenterBodyRect, false, false);
                    LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                            GetBodyWidth(), _pCenterBodyRect.Height());
                    _vCurCenterBodyView.setLayoutParams(layoutparms);
                } else {
                    // A reused quote page is refreshed with true, unlike the other cases, which
                    // pass false.
                    if (_vCurCenterBodyView instanceof CanvasInterface) {
                        ((CanvasInterface) _vCurCenterBodyView).createBackReq(true);
                    }
                }
                _vLayoutCenterBodyView.removeAllViews();
                _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                m_nToolBarClkPageType = nMenu;

                SetTitleCenterTab(1131, true);
                setTitle();
                return true;
            }
            case 1035: {
                SetTitleCenterTab(nMenu, true);
                // With the left view showing, this case only calls showLeftView and returns true;
                // the body and the recorded type stay unchanged.
                if (!_vParentView.IsShowingLeftView()) {

                    _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nMenu);
                    if (_vCurCenterBodyView == null) {

                        _vCurCenterBodyView = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 1037, _pCenterBodyRect, this);
                        LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(
                                GetBodyWidth(), _pCenterBodyRect.Height());
                        _vCurCenterBodyView.setLayoutParams(layoutparms);
                        ((CanvasInterface) _vCurCenterBodyView).createReq(false);

                    }
                    _vLayoutCenterBodyView.removeAllViews();
                    _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
                    m_nToolBarClkPageType = nMenu;

                    if (_vCurCenterBodyView instanceof WebLayout) {
                        ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                                .setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
                        ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                                .setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
                        ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(false);
                        ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                        ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor
                                (Rc.cfg.pHqAttrSet.pTztHqAttrSetChangeSkinType.getSkinColor(nMenu));
                        // Sends this root's own request again, which also resets and refreshes the
                        // tip badge.
                        createReq(true);
                        ((WebLayout) _vCurCenterBodyView).setWebLayout();
                    }
                    setTitle();
                    // This case returns false even after switching the body.
                    return false;
                }
                _vParentView.showLeftView();
                return true;
            }
        }

        // An unknown menu returns false after the old view has been cached and its timer stopped,
        // leaving the body as it was.
        return false;
    }

    private ImageView _vTitleLeftViewqq;
    private ImageView _vTitleRightViewqq;
    private TextView _vTitleCenterTextqq;

    /**
     * Builds the alternative option title. It takes vTitleParent's context, so OnInitTitleView
     * must have run first.
     */
    public View OnInitTitleViewqq() {

        vTitleParentqq = new LinearLayout(getContext());
        vTitleParentqq.setOrientation(LinearLayout.VERTICAL);
        vTitleParentqq.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                Rc.getTitleHeight()));

        RelativeLayout relativeLayout = new RelativeLayout(vTitleParent.getContext());
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));

        relativeLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));

        _vTitleRightViewqq = new ImageView(getContext());

        RelativeLayout.LayoutParams _vTitleRightViewLinearLayoutParamsqq = new RelativeLayout.LayoutParams(
                TitleLayout.nBackWidth1, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _vTitleRightViewLinearLayoutParamsqq.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        _vTitleRightViewLinearLayoutParamsqq.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margin leaves room for the message tip, which is nSearchWidth2 wide at the
        // right edge.
        _vTitleRightViewLinearLayoutParamsqq.setMargins(0, 0, TitleLayout.nSearchWidth2, 0);
        _vTitleRightViewqq.setLayoutParams(_vTitleRightViewLinearLayoutParamsqq);
        _vTitleRightViewqq.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        _vTitleRightViewqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                ChangePage(1107, true);
            }
        });

        m_vMsgTipView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_ggqqmsgtip"), null);
        m_vMsgTipCountText = (TextView) m_vMsgTipView.findViewById(Pub.getViewID(getContext(), "tv_msg_count"));

        m_vMsgTipCountText.setVisibility(View.GONE);

        RelativeLayout.LayoutParams _vTitleRightViewLinearLayoutParams1 = new RelativeLayout.LayoutParams(
                TitleLayout.nSearchWidth2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _vTitleRightViewLinearLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        _vTitleRightViewLinearLayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        m_vMsgTipView.setLayoutParams(_vTitleRightViewLinearLayoutParams1);

        m_vMsgTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TztDealPassParam.SetParam("PARAM_HTTPServer", Rc.getMapValue().get("ggqqmsgtipurl", 1));
                ChangePage(1608, true);
            }
        });

        onInitTitleCenterViewqq(relativeLayout);
        relativeLayout.addView(_vTitleRightViewqq);
        relativeLayout.addView(m_vMsgTipView);

        vTitleParentqq.addView(relativeLayout);

        return vTitleParentqq;
    }

    private LinearLayout vTitleParentqq;

    public void onInitTitleCenterViewqq(RelativeLayout pLayout) {
        _vTitleCenterTextqq = newLableTextView(Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.getTitle(pageData.m_nPageType));
        _vTitleCenterTextqq.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams _vTitleCenterTextLP = new RelativeLayout.LayoutParams(
                GetBodyWidth() - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - TitleLayout.nSearchWidth2, RelativeLayout.LayoutParams.WRAP_CONTENT);

        _vTitleCenterTextLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        int iRightButtomSize = (getWidth() / 2)
                - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - record.Dip2Pix(4);

        // With width w, this left margin works out to nBackWidth1 + Dip2Pix(4), or one pixel more
        // when w is odd, even when getWidth() is 0 before layout. For w = 1080, back 120, search
        // 100 and 4 dp = 8: iRightButtomSize = 312 and the margin is 1080 - 120 - 200 - 8 - 624 =
        // 128.
        _vTitleCenterTextLP.setMargins(getWidth() - TitleLayout.nBackWidth1 - TitleLayout.nSearchWidth2 - TitleLayout.nSearchWidth2 - record.Dip2Pix(4) - iRightButtomSize * 2, 0, 0, 0);

        _vTitleCenterTextqq.setLayoutParams(_vTitleCenterTextLP);
        _vTitleCenterTextqq.setGravity(Gravity.CENTER);
        _vTitleCenterTextqq.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_color"));
        _vTitleCenterTextqq.setSingleLine();

        // One size above the main font.
        _vTitleCenterTextqq.setTextSize(record.m_nMainFont + 1);
        _vTitleCenterTextqq.setText("期权模拟交易");

        pLayout.addView(_vTitleCenterTextqq);
    }

    public View _vTitleLeftView_xb;

    private View xbggqqmsg;
    private ImageView xbggqqmsg_bg;
    private TextView m_vMsgTipCountText;
    private ImageView xbggqqsearch;

    private View m_vMsgTipView;

    /**
     * The badge is cleared before the request. Since IsRetry is false, a failed request leaves it
     * hidden.
     */
    public void createTiptoastCount(boolean isBg) {
        setTipMsgCount(0);
        Req req = new Req(5489, Req.TRADE, this, 0x08);
        req.IsBg = isBg;
        req.IsRetry = false;
        req.sendData();
    }

    /**
     * Counts of 0 or less hide the badge, including the -1 used when the answer has no total.
     */
    private void setTipMsgCount(int nCount) {
        if (nCount > 0) {
            m_vMsgTipCountText.setText("" + nCount);
            m_vMsgTipCountText.setVisibility(View.VISIBLE);
        } else {
            m_vMsgTipCountText.setText("");
            m_vMsgTipCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The 5489 answer updates views, so it is applied on the UI thread. super.getData still runs
     * for every action, 5489 included.
     */
    @Override
    public synchronized void getData(final Req req) throws Exception {
        if (req.action == 5489) {
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int nTotal = req.Ans.GetInt("total", -1);
                    setTipMsgCount(nTotal);
                }
            });
        }
        super.getData(req);
    }

    /**
     * Static flags, shared by all instances. Istraderefesh is cleared by the 1287 case once it has
     * reloaded.
     */
    public static boolean Iszhangt;
    public static boolean Istraderefesh;

    /**
     * Builds the 5489 request with addFunction only. Errors are logged, and null is returned in
     * every case.
     */
    private byte[] setQueryTipMsgCount(Req req) {
        try {
            req.addFunction();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Only action 5489 is built here; every other action goes to the parent class.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        switch (req.action) {
            case 5489:
                return setQueryTipMsgCount(req);
        }
        return super.setData(req);
    }
}
