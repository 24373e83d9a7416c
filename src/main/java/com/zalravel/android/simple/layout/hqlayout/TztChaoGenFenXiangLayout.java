/*
 * Shows one stock's order records for a chosen day: a top row with the stock code and a button
 * that toggles showing cancelled orders on the chart, a chart canvas in two thirds of the
 * remaining height, and a three-column list below. The constructor reads the stock code, a tag and
 * a start date from a '&'-joined parameter string before it builds the views. The first createReq
 * only asks the chart for its data. Later calls send the trade request, whose reply is grouped per
 * chart day and fed to the chart, then filtered to the chosen day for the list. A later PARAM_DATE
 * value rebuilds the list from the cached rows without a network request.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.ui.TechCanvas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class TztChaoGenFenXiangLayout extends LayoutBase{

    /**
     * Tag read from the mobilecode_bz entry and sent unchanged as MobileCode_BZ in every trade
     * request; it stays empty when the entry is absent.
     */
    private String MobileCode_BZ = "";
    /**
     * True until the first createReq, which spends that call on the chart's request instead of the
     * trade request.
     */
    private boolean m_bFirst = true;

    public TztChaoGenFenXiangLayout(Activity context, tztRelativeLayout.RootContainerCallBack pRootContainerCallBack,
                                    int nPageType, CRect pRect) {
        super(context, pRootContainerCallBack, pRect, nPageType, false);

        // Entries are key=value pairs joined by '&', and keys are matched by prefix. Each value is
        // the text after the first '=', so an entry without '=' is skipped and a value may itself
        // contain '='.
        String param = TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
        if(!Pub.IsStringEmpty(param))
        {
            String[] tempArray = Pub.StringToArray(param, '&');
            for(int i = 0; i < tempArray.length; i++)
            {
                if(tempArray[i].startsWith("mobilecode_bz"))
                {
                    int nFind = tempArray[i].indexOf("=");
                    if(nFind > -1){
                        MobileCode_BZ = tempArray[i].substring(nFind + 1, tempArray[i].length());
                    }
                }

                if(tempArray[i].startsWith("date"))
                {
                    int nFind = tempArray[i].indexOf("=");
                    if(nFind > -1){
                        m_sTitleData = tempArray[i].substring(nFind + 1, tempArray[i].length());
                        // Field initializers have already run here, so m_sShowData is still empty
                        // and receives the yyyyMMdd form of this date, or the empty string if the
                        // date does not parse.
                        setShowData();
                    }
                }

                if(tempArray[i].startsWith("stockcode"))
                {
                    int nFind = tempArray[i].indexOf("=");
                    if(nFind > -1){
                        // Set before onInit so the name label created there shows this code.
                        FormBase.m_StockCode = tempArray[i].substring(nFind + 1, tempArray[i].length());
                    }
                }
            }
        }

        // The views must exist before createReq or getData run, since both use m_Tech and the
        // list.
        onInit();

        setTitle();
    }

    @Override
    public void setTitle() {
        this.pageData.m_sTitle = "委托记录";
        setSelfTitle();
    }

    public void setSelfTitle(){
        setTitle(pageData.m_sTitle, "", "");
    }

    LinearLayout	m_pStockInfoLayout;//个股信息主布局
    LinearLayout	m_layoutTech;//技术指标
    LinearLayout	m_layoutTable;//列表布局
    private DragListView m_ListView;
    TechCanvas m_Tech;
    private Button m_btnShowChenDan;
    private LinearLayout m_layouttitle;
    private TextView m_txtData;

    private String m_sShowData = "";//列表筛选用的日期(yyyyMMdd)
    private String m_sTitleData;//标题上显示的日期(yyyy-MM-dd)

    private DragListAdapter		mDragAdapter;

    /**
     * Copies the title date into the list filter as yyyyMMdd. An unparsable title date only
     * overwrites the filter while the filter is still empty, so a valid earlier filter is kept.
     */
    private void setShowData(){
        if(Pub.IsStringEmpty(m_sShowData) || !Pub.IsStringEmpty(dataformat(m_sTitleData, false))){
            m_sShowData = dataformat(m_sTitleData, false);
        }
    }

    /**
     * Mirror of setShowData: the title gets the yyyy-MM-dd form of the filter date, and a failed
     * conversion only replaces an empty title.
     */
    private void setTitleData(){
        if(Pub.IsStringEmpty(m_sTitleData) || !Pub.IsStringEmpty(dataformat(m_sShowData, true))){
            m_sTitleData = dataformat(m_sShowData, true);
        }
    }

    // bFlag为true时 yyyyMMdd -> yyyy-MM-dd，否则 yyyy-MM-dd -> yyyyMMdd；失败返回空串
    private String dataformat(String str, boolean bFlag){
        // A failed parse leaves dt null. Formatting null then throws, and the second catch turns
        // that into the empty string, which is how callers detect failure; a null str ends the
        // same way.
        SimpleDateFormat sim1 = new SimpleDateFormat(bFlag ? "yyyyMMdd" : "yyyy-MM-dd");
        SimpleDateFormat sim2 = new SimpleDateFormat(bFlag ? "yyyy-MM-dd" : "yyyyMMdd");
        Date dt = null;
        try {
            dt = sim1.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return sim2.format(dt);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onInit() {
        // Worked split for a body height of 900 and a title height of 60: info row 60, chart 560,
        // list block 280, of which the list takes 250, with a 30-high header row between chart and
        // list.
        int num = Rc.getTitleHeight();

        m_pStockInfoLayout = newLinearLayout(num);
        m_pStockInfoLayout.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, 0);
        m_pStockInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

        m_layoutTech = newLinearLayout((GetBodyHeight() - num)*2/3);
        m_layoutTech.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,0);

        m_layoutTable = newLinearLayout((GetBodyHeight() - num)/3);
        m_layoutTable.setPadding(0, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
        m_layoutTable.setOrientation(LinearLayout.VERTICAL);

        TextView txtName = new TextView(getContext());
        txtName.setText(FormBase.m_StockCode);
        txtName.setTextSize(Rc.GetIns().m_nMainFont);
        m_pStockInfoLayout.addView(txtName);

        m_btnShowChenDan = new Button(getContext());
        m_btnShowChenDan.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setShowChenDanText();
        m_btnShowChenDan.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tabselected"));
        m_btnShowChenDan.setTextColor(Pub.fontColor);
        m_btnShowChenDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes and no request is sent; the chart is repainted so the
                // change shows at once.
                record.m_bShowCaoGenCheDanKLine = !record.m_bShowCaoGenCheDanKLine;
                setShowChenDanText();
                m_Tech.repaint();
            }
        });
        m_pStockInfoLayout.addView(m_btnShowChenDan);

        m_ListView = new DragListView(getContext(), this, true);
        // The height leaves room for the num/2 header row inside the lower third.
        m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - 2 * m_nBorderPadding, (GetBodyHeight() - num)/3 - num/2));
        m_ListView.setHandler(handler);
        m_ListView.setVerticalFadingEdgeEnabled(false);
        m_layoutTable.addView(m_ListView);

        m_layouttitle = new LinearLayout(getContext());
        m_layouttitle.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - 2 * m_nBorderPadding, num/2));
        m_layouttitle.setOrientation(LinearLayout.HORIZONTAL);
        m_layouttitle.setGravity(Gravity.CENTER);
        m_layouttitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tableheadbg"));
        // First header column. It is filled with the shown day (yyyy-MM-dd) once a list is built.
        m_txtData = newTxt(getContext(), "");
        m_layouttitle.addView(m_txtData);
        m_layouttitle.addView(newTxt(getContext(), "委托类型"));
        m_layouttitle.addView(newTxt(getContext(), "价格"));

        m_ListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The chart gets the same inner width as the list and the two-thirds height, and m_canvas
        // links it back to this layout.
        m_Tech = new TechCanvas(m_pCallBack.getActivity(), m_pCallBack, 1606, new CRect(0, 0, GetBodyWidth() - 2 * m_nBorderPadding, (GetBodyHeight() - num)*2/3));
        m_Tech.m_canvas = this;
        m_layoutTech.addView(m_Tech);

        // The views stack top to bottom in this order: info row, chart, header, list.
        addView(m_pStockInfoLayout);//添加个股信息布局
        addView(m_layoutTech);//添加技术指标布局
        addView(m_layouttitle);//添加列表标题布局
        addView(m_layoutTable);//添加列表布局
    }

    private TextView newTxt(Context mContext, String txt){
        TextView r = new TextView(mContext);
        r.setWidth((GetBodyWidth() - 2 * m_nBorderPadding)/3);
        r.setTextColor(Pub.fontColor);
        r.setText(txt);
        r.setGravity(Gravity.CENTER);
        return r;
    }

    private LinearLayout newLinearLayout(int height){
        LinearLayout mLayout = new LinearLayout(getContext());
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), height));
        mLayout.setGravity(Gravity.CENTER);
        return mLayout;
    }

    private void setShowChenDanText(){
        if(m_btnShowChenDan != null){
            m_btnShowChenDan.setText(record.m_bShowCaoGenCheDanKLine ? "隐藏撤单" : "显示撤单");
        }
    }

    @Override
    public void createReq(boolean bgFlag) {
            // getData groups the reply rows by the chart's dates, so the chart's request goes
            // first, and this call returns without sending the trade request.
            if(m_bFirst){//第一次进来先请求技术指标
                m_Tech.createReq(bgFlag);
                m_bFirst = false;
                return;
            }


            // m_pDwRect stays null until a reply with a Grid arrives, so the network request
            // repeats until then. A call without a chosen date (the chart's new series) asks again,
            // so the new series gets its marks and the chosen day stays.
            if(pageData.m_pDwRect == null || Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_DATE", false)))//第一次获取委托数据，请求网络
            {
                Req req = new Req(41335, Req.TRADE, this);
                req.IsBg = bgFlag;
                req.sendData();
            }
            else
            {
                String value = TztDealPassParam.GetParam("PARAM_DATE", true);
                // The same day is already shown, so there is nothing to rebuild.
                if(value.equals(m_sShowData))return;
                m_sShowData = value;
                setTitleData();
                try {
                    // Rebuilds the list from the cached m_pDwRect; the empty Req carries no reply.
                    dealAfterGetData(new Req());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // The begin and end dates are read from the passed parameters only on the first request
        // and then reused, so later re-requests ask for the same range.
        if(pageData.m_sBeginDate == null)
            pageData.m_sBeginDate = TztDealPassParam.GetParam("PARAM_DATE_BEGIN", true);
        if(pageData.m_sEndData == null)
            pageData.m_sEndData = TztDealPassParam.GetParam("PARAM_DATE_END", true);
        try {
            req.addFunction();

            req.SetString("MobileCode_BZ", MobileCode_BZ);
            req.SetString("StockCode", FormBase.m_StockCode);
            req.SetString("direction", "1");
            req.SetString("begindate", pageData.m_sBeginDate);
            req.SetString("enddate", pageData.m_sEndData);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }


    @Override
    public synchronized void getData(Req req) throws Exception {
        pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
        String sData = req.Ans.GetString("Grid");
        // Without a Grid, m_pDwRect keeps its old value (null on the first reply), so createReq
        // keeps sending the request.
        if(sData == null)return;
        // Each row holds a timestamp starting with yyyyMMdd and followed by the time in column 0,
        // the order type in column 1, the price in column 2 and a real/simulated flag in column 3,
        // as read below.
        pageData.m_pDwRect = Req.parseDealInfo(sData, pageData.m_nMaxCount);

        long[] techDate = m_Tech.getTechDate();

        // Builds one string per chart date, in the chart's order. A row matches when its timestamp
        // starts with the decimal form of the date, and each match adds type|price| plus CRLF. A
        // day with a buy at 10.5 and a cancel at 10.4 gives "1|10.5|\r\n3|10.4|\r\n"; a day with
        // no rows gives "".
        String[] strValue = new String[techDate.length];
        for(int i = 0; i< techDate.length; i++){
            String s = "";
            for(int j = 0; j< pageData.m_pDwRect.length; j++){
                if(pageData.m_pDwRect[j][0].startsWith(techDate[i] + "")){
                    s += pageData.m_pDwRect[j][1] + "|" + pageData.m_pDwRect[j][2] + "|\r\n";
                }
            }
            strValue[i] = s;
        }
        m_Tech.setTechDate(strValue);
        m_Tech.repaint();

        dealAfterGetData(req);
    }


    @Override
    public void doDealAfterGetData(Req req) {

            Vector<String[]> arrayList = new Vector<String[]>();
            // Expects m_pDwRect to be set. An empty m_sShowData matches every row, since any
            // string starts with the empty string.
            for(int i = 0; i< pageData.m_pDwRect.length; i++){
                if(pageData.m_pDwRect[i][0].startsWith(m_sShowData)){
                    arrayList.add(pageData.m_pDwRect[i]);
                }
            }

            // When no row matches, the previous list and header date stay, though repaint still
            // runs.
            if(arrayList.size()>0)
            {
                mList = new ArrayList<ListViewItem>();
                int nItemWidth = GetBodyWidth()/3;

                for(int i=0; i<arrayList.size(); i++)
                {
                    ListViewItem  itemInfo = new ListViewItem();
                    String[] mItemData = arrayList.elementAt(i);

                    // A timestamp with "0930" after its eight date digits gives "09:30". The
                    // timestamp must have at least ten characters.
                    itemInfo.text1 = mItemData[0].substring(8, 10) + ":" + mItemData[0].substring(10);//时间

                    // Type "1" is a buy, "3" a cancel and any other value a sell. Column 3 equal
                    // to "1" marks a real order; anything else is simulated.
                    itemInfo.text2 = (mItemData[1].equals("1") ? "委买" : mItemData[1].equals("3") ? "撤单" : "委卖") + "(" + (mItemData[3].equals("1") ? "实" : "模") + ")";//状态
                    itemInfo.text3 = mItemData[2];//价格

                    itemInfo.color1 = Pub.fontColor;//时间字体颜色
                    // Buys use the rising-price colour, sells the falling-price colour and cancels
                    // the plain font colour.
                    itemInfo.color2 = mItemData[1].equals("1") ? Pub.UpPriceColor : mItemData[1].equals("3") ? Pub.fontColor :
                            Pub.DownPriceColor;//状态字体颜色
                    itemInfo.color3 = Pub.fontColor;//价格颜色

                    // Each column takes a third of the full body width.
                    itemInfo.nWidth1 = nItemWidth;
                    itemInfo.nWidth2 = nItemWidth;
                    itemInfo.nWidth3 = nItemWidth;

                    itemInfo.sFontSize = record.m_nHqFont;

                    mList.add(itemInfo);
                }

                // A new adapter is built on every rebuild, and the list scrolls back to its first
                // row.
                mDragAdapter = new DragListAdapter(getContext(), m_ListView, mList, pageData.m_nPageType);
                m_ListView.setAdapter(mDragAdapter);
                m_ListView.setSelection(0);

                // The header shows the day the list was filtered by.
                m_txtData.setText(m_sTitleData);
            }

        repaint();
    }
}
