/*
 * Builds a horizontal row of radio tabs from a configuration string and reports tab clicks to a
 * callback. setButtons must be called first. It parses the configuration into rows, where column 0
 * is the label and column 1 the action number. It then inflates the bar, adds one tab per row and
 * selects a starting tab without notifying the callback. After that, a tap on a tab runs
 * onPageSelected with force set, which recolours the tabs and passes that row's action and index
 * to the callback.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

//横屏分时
public class GeneralHqStockBarTabs extends LinearLayout {
    private RadioGroup rgHQStockTabs = null;
    private int nRadioPadding= Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTabPadding();
    private int m_nTabTextColor;//非选中的文字颜色
    private int m_nTabSelTextColor;//选中的文字的颜色

    public GeneralHqStockBarTabs(Context context)
    {
        super(context);
        m_nTabTextColor= Pub.getColor(getContext(),"tzt_gjstylehq_toptab_color");
        m_nTabSelTextColor= Pub.getColor(getContext(),"tzt_gjstylehq_toptab_selcolor");
    }
    private String[][] m_arrButton;
    private int m_bButtonIndex= 0;

    public interface GeneralHqRadioTrendBarCallBack{
        /**
         * 点击了某个选项
         *
         * @param action     选项的功能号
         * @param tabindex   选项序号
         */
        void onHqBarClick( int action,int tabindex);
    }
    /**
     * Set by setButtons and possibly null. onPageSelected checks for null before calling it.
     */
    GeneralHqRadioTrendBarCallBack pHqRadioTrendBarCallBack;

    public void setButtons( GeneralHqRadioTrendBarCallBack GRPCB,String sBarShow,int barindex,int tabindex)
    {
        pHqRadioTrendBarCallBack= GRPCB;
        // The rows are parsed only on the first call. Later calls reuse them even if sBarShow
        // differs.
        if(m_arrButton==null)
            m_arrButton=  Pub.SplitStr2Array(Rc.getMapValue().get(sBarShow,8));

        initTitleBar(tabindex);
        m_bButtonIndex= barindex;

        // force is false, so the starting selection does not fire the callback.
        onPageSelected(m_bButtonIndex,false);

    }

    /**
     * 初始化上方的面板布局
     */
    private void initTitleBar(int barindex) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View vHqSStockZbTabs = inflater.inflate(Pub.getLayoutID(getContext(), "tzt_newxml_htscstylehq_radiotrendbar_layout"), null);
        vHqSStockZbTabs.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        //tabhost
        rgHQStockTabs = (RadioGroup) vHqSStockZbTabs.findViewById(Pub.getViewID(getContext(), "rgHQStockTabs"));
        // The checked-change listener does nothing. Selection is driven by the click listeners
        // that initTab adds.
        rgHQStockTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         final int checkedId) {
            }
        });
        initTab(inflater);

        // Clearing first means a repeated setButtons replaces the bar instead of adding a second
        // one.
        removeAllViews();
        addView(vHqSStockZbTabs);
    }
    private void initTab(LayoutInflater inflater) {

        for(int i = 0; i< m_arrButton.length; i++) {
            RadioButton tab = (RadioButton)inflater.inflate(Pub.getLayoutID(getContext(),"tzt_htscstylehq_radiotrendbar_tabbg"), null);
            // The tab's id is its row index, ids 0 to n-1. onPageSelected uses this id both to
            // find the child and to index m_arrButton.
            tab.setId(i);
            tab.setText(m_arrButton[ i][0]);
          RadioGroup.LayoutParams par = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // With weight 1 on every tab, the tabs share the row width equally.
            par.weight=1;
            rgHQStockTabs.addView(tab, par);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageSelected(v.getId(),true);
                }
            });
        }
    }
    /**
     * checkedId must be a valid child index. Otherwise getChildAt returns null and the cast call
     * fails.
     */
    private void onPageSelected( int checkedId,boolean force)
    {
        m_bButtonIndex= checkedId;
        ((RadioButton)rgHQStockTabs.getChildAt(m_bButtonIndex)).setChecked(true);
                //android 结算选中的textcolor
                for (int  i = 0; i < rgHQStockTabs.getChildCount(); i++) {
                    RadioButton rbTab = (RadioButton) rgHQStockTabs.getChildAt(i);
                    // The selected tab is found by id, which matches the index because initTab set
                    // the ids that way.
                    if(rbTab.getId()== m_bButtonIndex)
                    {
                        rbTab.setTextColor(m_nTabSelTextColor);
                    }
                    else
                    {
                        rbTab.setTextColor(m_nTabTextColor);
                    }
                }
        // If the selection is not the last tab, that tab's label is reset to the text from its
        // row. For example, with 4 tabs, selecting tab 1 resets tab 3 to m_arrButton[3][0].
        if(m_bButtonIndex != rgHQStockTabs.getChildCount()-1)
        {
            ((RadioButton)rgHQStockTabs.getChildAt(rgHQStockTabs.getChildCount()-1)).setText(m_arrButton[ rgHQStockTabs.getChildCount()-1][0]);
        }
        if(force&&pHqRadioTrendBarCallBack!=null)
        {
            // The action number is parsed from column 1 of the selected row.
            pHqRadioTrendBarCallBack.onHqBarClick(Pub.parseInt(m_arrButton[ m_bButtonIndex][1]) ,m_bButtonIndex) ;
        }
    }
    /**
     * Returns null for an index outside the current tabs.
     */
    public RadioButton getRadioButtonAt(int nIndex)
    {
        if(nIndex>=0&&nIndex<rgHQStockTabs.getChildCount())
        {
            return (RadioButton)rgHQStockTabs.getChildAt(nIndex);
        }
        else
        return null;
    }
    /**
     * Returns -1 for an index outside the parsed rows. Otherwise it returns the parsed action from
     * column 1.
     */
    public int getActionAt(int nIndex)
    {
        if(nIndex>=0&&nIndex< m_arrButton.length)
            return  Pub.parseInt(m_arrButton[nIndex][1]);
        return -1;
    }




}
