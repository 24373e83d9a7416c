/*
 * Builds a tabbed trade screen with a row of equal-width tab buttons and a scrolling body that
 * shows one child page at a time. The constructor sets the title and calls onInit. onInit reads a
 * '|'-separated tab configuration through onInitTabSys, then builds the buttons and creates the
 * first body page through the page manager. A tab click restyles the buttons via onSelTabLayout,
 * takes the page for the chosen type from a per-type cache or creates and requests it, and swaps
 * it into the body container. createReq and setTitle forward to whichever body page is current.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * tab样式界面
 */

public class TztTradeTabViewLayout extends LayoutBase {
    
    private LinearLayout m_vTabLayout;             //tab布局
    private LinearLayout m_vTabBodyLayout;         //内容布局
    
    /**
     * Holds three RGB components (0–255) parsed from a six-hex-digit color in onInitTabSys; while
     * null, unselected button text keeps the Button default color.
     */
    private int[] _nTabBtnTextColor;        //按钮字体的默认颜色
    private int[] _nTabBtnTextColorSel;     //按钮字体选中的字体颜色
    private Drawable _pTabBtnBg;            //按钮默认背景
    private Drawable _pTabBtnBgSel;         //按钮选中的背景
    private Drawable _pTabLine;             //按钮和内容之间的间隔线
    
    /**
     * Stored in pixels after Dip2Pix conversion; it stays 0 when the configuration gives no
     * height, so the body then gets the full body height.
     */
    private int _nTabViewHeight = 0;        //tab高度
    private int _nTabViewDirc = 0;          //tab方向 0为tab在上，1为tab在下 默认在上
    
    private boolean _nTabClkChangeTitle = true;//点击button后是否需要更改标题
    
    /**
     * Parallel to m_AyTabNameList: index i holds the page type string that becomes button i's tag
     * and later the cache key.
     */
    private LinkedList<String> m_AyTabPageType = new LinkedList<String>();  //界面类型
    private LinkedList<String> m_AyTabNameList = new LinkedList<String>();  //tab显示名称
    
    /**
     * A value of 0 means no tab has been chosen yet; the selection loop in onInit relies on this
     * to fall back to the first configured tab.
     */
    private int m_nCurrSelTabPageType = 0;  //当前选中的tab界面类型
    
    private CRect _pTabBodyCRect;           //内容区域大小
    private View m_vTabBodyView;            //体布局
    
    /**
     * Keyed by page type, so revisiting a tab reuses its page instead of creating and requesting
     * it again.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, View> _AyCacheTabBodyView = new HashMap<Integer, View>();                //已创建的tab内容缓存，按界面类型存放
    /**
     *@param pActivity  pActivity
     *@param pFatherContainer 父容器
     *@param m_nPageType: 界面类型
     *@param pBodyRc: 体布局
     */
    public TztTradeTabViewLayout(Activity pActivity, tztRelativeLayout.RootContainerCallBack pFatherContainer, int m_nPageType, CRect pBodyRc) {
        super(pActivity, pFatherContainer, pBodyRc, m_nPageType, false);
        
        pageData.m_nPageType = m_nPageType;//当前页面的ID
        
        if (Rc.cfg.QuanShangID == 1602){//该券商配置下不显示工具栏
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        
        // Runs before onInit, so m_vTabBodyView is still null here and setTitle takes the
        // base-class path.
        setTitle();
        
        onInit();
    }
    
    
    @Override
    public void onInit() {
        super.onInit();
        
        // onInit rebuilds the whole view tree, so existing children are dropped before new ones
        // are added.
        removeAllViews();
        
        //获取tab布局的基础数据，
        onInitTabSys(getTabViewSysData());
        
        // The body rectangle is the layout body minus the tab row, e.g. a body 800 high with a
        // 40dip tab row at 2x density leaves 800 - 80 = 720.
        _pTabBodyCRect = new CRect(0, 0, GetBodyWidth(), GetBodyHeight() - _nTabViewHeight);
        
        // An empty tab list, such as when getTabViewSysData returned an empty key, skips the tab
        // UI and takes the single-page branch below.
        if (m_AyTabPageType != null && m_AyTabPageType.size() > 0) {
            
            m_vTabLayout = new LinearLayout(getContext());
            m_vTabLayout.setOrientation(LinearLayout.HORIZONTAL);
            m_vTabLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _nTabViewHeight));
            
            for (int i = 0; i < m_AyTabPageType.size(); i++) {
                // Prefers the tab whose type equals this page's own type, otherwise the first tab.
                // Example: tabs 1001,1002 with page type 1002 give 1001 at i=0 (still 0) and then
                // 1002 at i=1; with page type 1005 the result stays 1001.
                if (m_AyTabPageType.get(i).equals("" + pageData.m_nPageType)) {
                    m_nCurrSelTabPageType = pageData.m_nPageType;
                } else {
                    if (m_nCurrSelTabPageType == 0) {
                        m_nCurrSelTabPageType = Pub.parseInt(m_AyTabPageType.get(i));
                    }
                }
                
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                // Every button has weight 1 and fills the parent, so the buttons split the row
                // width equally.
                param.weight = 1;
                
                Button button = new Button(m_vTabLayout.getContext());
                button.setLayoutParams(param);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(record.m_nMainFont);
                // The tag carries the page type string; onSelTabLayout matches on it and the click
                // listener reads it back.
                button.setTag(m_AyTabPageType.get(i));
                button.setOnClickListener(_vTabBtnClickListener);
                // An empty name leaves the button without text but still creates it, keeping it
                // aligned with its page type.
                if (m_AyTabNameList.get(i) != null && m_AyTabNameList.get(i).length() > 0) {
                    button.setText(m_AyTabNameList.get(i));
                }
                
                m_vTabLayout.addView(button);
            }
            
            // Styling must follow the loop because onSelTabLayout walks the children of
            // m_vTabLayout, which exist only after every button has been added.
            onSelTabLayout("" + m_nCurrSelTabPageType);
            
            // The divider is 1dip high and is added only when a line drawable was configured.
            ImageView  nLine = new ImageView(getContext());
            nLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1)));
            if (_pTabLine != null) {
                nLine.setBackgroundDrawable(_pTabLine);
            }
            
            ScrollView nViewBody = new ScrollView(getContext());
            nViewBody.setHorizontalScrollBarEnabled(false);
            nViewBody.setVerticalScrollBarEnabled(false);
            nViewBody.setLayoutParams(new LinearLayout.LayoutParams(_pTabBodyCRect.Width(), _pTabBodyCRect.Height()));
            
            m_vTabBodyLayout = new LinearLayout(nViewBody.getContext());
            m_vTabBodyLayout.setOrientation(LinearLayout.VERTICAL);
            nViewBody.addView(m_vTabBodyLayout);
            
            // The first page is created at the body rectangle and cached, so clicking the
            // already-selected tab finds it in the cache.
            m_vTabBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, m_nCurrSelTabPageType, _pTabBodyCRect, true, false);
            _AyCacheTabBodyView.put(m_nCurrSelTabPageType, m_vTabBodyView);
            m_vTabBodyLayout.addView(m_vTabBodyView);
            
            // A value of 0 stacks tabs, divider, body from the top and 1 reverses the order; any
            // other value adds none of these views.
            if (_nTabViewDirc == 0) {
                addView(m_vTabLayout);
                if (_pTabLine != null) {
                    addView(nLine);
                }
                addView(nViewBody);
            }else if (_nTabViewDirc == 1){
                addView(nViewBody);
                if (_pTabLine != null) {
                    addView(nLine);
                }
                addView(m_vTabLayout);
            }
        }else {
            // Without tabs this creates the page for this layout's own page type; _pTabBodyCRect
            // then spans the full body because the tab height stayed 0.
            m_vTabBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, pageData.m_nPageType, _pTabBodyCRect, true, false);
            addView(m_vTabBodyView);
        }
    }
    
    @Override
    public void createReq(boolean mFirst) {
        super.createReq(mFirst);
        // Forwards the request only to a body page that implements CanvasInterface; other view
        // types get just the base request.
        if (m_vTabBodyView != null && m_vTabBodyView instanceof CanvasInterface) {
            ((CanvasInterface)m_vTabBodyView).createReq(mFirst);
        }
    }
    
    @Override
    public void setTitle() {
        // When the body page is a LayoutBase or FormBase, its title is copied to this layout;
        // otherwise the title keeps its previous value and is simply re-applied.
        if (m_vTabBodyView != null && _nTabClkChangeTitle) {
            if (m_vTabBodyView instanceof LayoutBase) {
                this.pageData.m_sTitle = ((LayoutBase) m_vTabBodyView).pageData.m_sTitle;
            } else if (m_vTabBodyView instanceof FormBase) {
                this.pageData.m_sTitle = ((FormBase) m_vTabBodyView).pageData.m_sTitle;
            }
            setSelfTitle();
        } else {
            super.setTitle();
        }
    }
    
    public void setSelfTitle() {
        setTitle(pageData.m_sTitle, "", "");
    }
    
    /**
     * Handles tab button clicks: restyle, pick or create the page, then swap it into the body.
     */
    private View.OnClickListener _vTabBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            
            // This updates m_nCurrSelTabPageType from the tag, and the lookups below depend on it.
            onSelTabLayout(v.getTag().toString());
            
            View vTemp = m_vTabBodyView;
            if (_AyCacheTabBodyView.get(m_nCurrSelTabPageType) != null) {
                m_vTabBodyView = _AyCacheTabBodyView.get(m_nCurrSelTabPageType);
            } else {
                // Sets PARAM_TITLE to the button text before the new page is created, so that page
                // can take the tab name as its title.
                TztDealPassParam.SetParam("PARAM_TITLE", ((Button)v).getText().toString());
                m_vTabBodyView = m_pCallBack.getPageManager().createPage(m_pCallBack.getActivity(), m_pCallBack, m_nCurrSelTabPageType, _pTabBodyCRect, true, false);
                ((CanvasInterface)m_vTabBodyView).createReq(false);
                _AyCacheTabBodyView.put(m_nCurrSelTabPageType, m_vTabBodyView);
            }
            
            // Clicking the tab that is already shown returns the same cached view, so no swap or
            // title change happens.
            if (vTemp != m_vTabBodyView) {
                setTitle();
                
                // The new view is inserted before the last child and then the old one is removed;
                // with the single current child, the index is 1 - 1 = 0, leaving only the new
                // page.
                m_vTabBodyLayout.addView(m_vTabBodyView, m_vTabBodyLayout.getChildCount() - 1);
                m_vTabBodyLayout.removeView(vTemp);
            }
        }
    };
    
    /**
     * Applies the selected background and text color to the button whose tag matches and the
     * default style to every other button, and records the matched type as current.
     */
    private void onSelTabLayout(String pPageType) {
        if (pPageType == null || pPageType.length() <= 0) {
            return;
        }
        
        View vButton = null;
        
        // Depends on m_vTabLayout already holding its buttons; onInit calls this only inside the
        // tab branch.
        for (int i = 0; i < m_vTabLayout.getChildCount(); i++) {
            vButton = m_vTabLayout.getChildAt(i);
            
            if (vButton.getTag().toString().equals(pPageType)) {
                setBackGroundToTabBtn(vButton, _pTabBtnBgSel);
                if (_nTabBtnTextColorSel != null && _nTabBtnTextColorSel.length >= 0) {
                    ((Button)vButton).setTextColor(Color.rgb(_nTabBtnTextColorSel[0], _nTabBtnTextColorSel[1], _nTabBtnTextColorSel[2]));
                }
                
                // Left unchanged if no button tag matches, so an unknown type keeps the previous
                // selection.
                m_nCurrSelTabPageType = Pub.parseInt(pPageType);
            }else {
                setBackGroundToTabBtn(vButton, _pTabBtnBg);
                if (_nTabBtnTextColor != null && _nTabBtnTextColor.length >= 0) {
                    ((Button)vButton).setTextColor(Color.rgb(_nTabBtnTextColor[0], _nTabBtnTextColor[1], _nTabBtnTextColor[2]));
                }
            }
        }
    }
    
    /**
     * 根据pParamKey获取基本数据，用于节点数据的划分
     * @param pParamKey 配置项的键
     */
    
    public void onInitTabSys(String pParamKey) {
        if (pParamKey == null || pParamKey.length() <= 0) {
            return;
        }
        
        // The value is split on '|' as
        // direction|height|changeTitle|bg,bgSel,line|color,colorSel|name,type|name,type..., for
        // example "0|40|1|tab_bg,tab_bg_sel,tab_line|#333333,#FF0000|Buy,1001|Sell,1002".
        String mTabInfo = Rc.getMapValue().get(pParamKey, 2);
        String[] mTabInfoSplit = Pub.split(mTabInfo, "|");
        if (mTabInfoSplit == null || mTabInfoSplit.length <= 0) {
            return;
        }
        if(mTabInfoSplit.length >= 1) {// tab 位置 当为0时，tab菜单按钮在上，当为1时,tab在下
            _nTabViewDirc = Pub.parseInt(mTabInfoSplit[0]);
            if (_nTabViewDirc < 0) {
                _nTabViewDirc = 0;
            }
        }
        
        // A negative height falls back to 40dip; any other value is taken as dip and converted to
        // pixels.
        if(mTabInfoSplit.length >= 2) {// tab按钮高度
            _nTabViewHeight = Pub.parseInt(mTabInfoSplit[1]);
            if (_nTabViewHeight < 0) {
                _nTabViewHeight = record.Dip2Pix(40);
            }else {
                _nTabViewHeight = record.Dip2Pix(_nTabViewHeight);
            }
        }
        
        // Only "1" turns title changes on; "0" and any other text turn them off. If the field is
        // absent, the default true stays.
        if (mTabInfoSplit.length >= 3) {// 点击按钮时是否修改标题，为0时不修改，为1时修改，其他值不修改
            if (mTabInfoSplit[2].equals("0")) {
                _nTabClkChangeTitle = false;
            }else if (mTabInfoSplit[2].equals("1")) {
                _nTabClkChangeTitle = true;
            }else {
                _nTabClkChangeTitle = false;
            }
        }
        
        // Up to three drawable names, resolved by resource name, in this order: default
        // background, selected background, divider.
        if (mTabInfoSplit.length >= 4) {// 按钮的背景
            String nTabButtonInfo = mTabInfoSplit[3];
            if (nTabButtonInfo != null && nTabButtonInfo.length() > 0) {
                String[] nTabBtnInfoSplit = Pub.split(nTabButtonInfo, ",");
                if (nTabBtnInfoSplit != null) {
                    if (nTabBtnInfoSplit.length >= 1) {//默认的按钮背景
                        _pTabBtnBg = getResources().getDrawable(Pub.getDrawabelID(getContext(), nTabBtnInfoSplit[0]));
                    }
                    
                    if (nTabBtnInfoSplit.length >= 2) {//选中的按钮背景
                        _pTabBtnBgSel = getResources().getDrawable(Pub.getDrawabelID(getContext(), nTabBtnInfoSplit[1]));
                    }
                    
                    if (nTabBtnInfoSplit.length >= 3) {//tab与body之间的分割线
                        _pTabLine = getResources().getDrawable(Pub.getDrawabelID(getContext(), nTabBtnInfoSplit[2]));
                    }
                }
            }
        }
        
        if (mTabInfoSplit.length >= 5) {// 按钮字体的颜色
            String nTabBtnTextColor = mTabInfoSplit[4];
            if (nTabBtnTextColor != null && nTabBtnTextColor.length() > 0) {
                // The '#' signs are stripped before splitting, then each color is read as hex
                // pairs; "#333333,#FF0000" gives default 51,51,51 and selected 255,0,0.
                String[] nTextColorSplit = Pub.split(nTabBtnTextColor.replace("#", ""), ",");
                if (nTextColorSplit != null) {
                    if (nTextColorSplit.length >= 1) {//默认的按钮字体颜色
                        _nTabBtnTextColor = new int[3];
                        _nTabBtnTextColor[0] = Integer.valueOf(nTextColorSplit[0].substring(0, 2), 16);
                        _nTabBtnTextColor[1] = Integer.valueOf(nTextColorSplit[0].substring(2, 4), 16);
                        _nTabBtnTextColor[2] = Integer.valueOf(nTextColorSplit[0].substring(4, 6), 16);
                    }
                    
                    if (nTextColorSplit.length >= 2) {//选中的按钮字体颜色
                        _nTabBtnTextColorSel = new int[3];
                        _nTabBtnTextColorSel[0] = Integer.valueOf(nTextColorSplit[1].substring(0, 2), 16);
                        _nTabBtnTextColorSel[1] = Integer.valueOf(nTextColorSplit[1].substring(2, 4), 16);
                        _nTabBtnTextColorSel[2] = Integer.valueOf(nTextColorSplit[1].substring(4, 6), 16);
                    }
                }
            }
        }
        
        // Every field from index 5 on is a "name,type" pair; empty fields and fields with fewer
        // than two parts are skipped, so both lists grow together.
        if (mTabInfoSplit.length >= 6) {// tab显示名称,界面ID
            m_AyTabPageType.clear();
            m_AyTabNameList.clear();

            for (int i = 5; i < mTabInfoSplit.length; i++) {
                if (mTabInfoSplit[i] == null || mTabInfoSplit[i].length() <= 0) {
                    continue;
                }

                String[] sTabInfoSplit2 = Pub.split(mTabInfoSplit[i], ",");
                if (sTabInfoSplit2 == null || sTabInfoSplit2.length < 2) {
                    continue;
                }

                m_AyTabNameList.add(sTabInfoSplit2[0]);
                m_AyTabPageType.add(sTabInfoSplit2[1]);
            }
        }
    }
    
    /**
     * 获取数据的节点
     * @return 节点名称，无接口时为空串
     */
    private String getTabViewSysData() {
        // Returns the configuration key for this page's tabs; an empty string makes onInitTabSys
        // return at once and leaves the tab lists empty.
        return Rc.cfg.getTztUIIntentInterface() != null ? Rc.cfg.getTztUIIntentInterface().getTabChildSystem(pageData.m_nPageType) : "";
    }
    
    /**
     * @param nView: view
     * @param nDrawable: 背景
     */
    private void setBackGroundToTabBtn(View nView, Drawable nDrawable) {
        // A null drawable leaves the button's current background as it is, so unconfigured
        // backgrounds keep the Button default.
        if (nView != null && nDrawable != null) {
            nView.setBackgroundDrawable(nDrawable);
        }
    }
}
