/*
 * Shows one stock's quote header (name, code, latest price, change and change percent) above an
 * options grid hosted in htscStyleGgqqView. createReq sends action 60 for the header and, while
 * bReqed20411 is false, action 20411 for a list of groups; each 20411 answer then sends one 20412
 * request per group, with the group index carried in m_PrivateData. setData fills each request's
 * fields according to m_PrivateData, getData parses the answer by action and then calls
 * dealAfterGetData, and doDealAfterGetData pushes the parsed state to the views. TitleString,
 * StockCodeList and pExHeadList are written by the parsers and read by the grid view, so a 20412
 * answer is only usable after a 20411 answer has sized them.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleHKStockBase;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class htscStyleGgqqTBlockNew extends htscStyleHKStockBase {
    /**
     * Group rows parsed from the 20411 Grid field; column 0 of row i is sent as ContactID in the
     * 20412 request for index i, and the row count sets the length of StockCodeList.
     */
    String[][] TitleString;
    LinearLayout pTopViewLayout;
    TextView pTopViewStockName;
    TextView pTopViewStockCode;
    TextView pTopViewNewPrice;
    TextView pTopViewUpDown;
    TextView pTopViewUpRange;

    /**
     * Grid view built in onInitBaseInfo; it is handed the full parsed state after every 20412
     * answer.
     */
    htscStyleGgqqView phtscStyleGgqqView;

    boolean bReqed20411 = false;
    /**
     * Filled by initData for action 60 only; doDealAfterGetData reads just element 0, the single
     * row asked for with MaxCount 1.
     */
    public List<htscStyleHKStockBase.StockListStruct> mList_60 = null;

    /**
     * Captures FormBase's current stock at construction; every request and the header click use
     * this copy.
     */
    StockStruct pStockStruct;
    /**
     * Header rows for the grid, rebuilt by each 20411 answer and filled by the first 20412 answer
     * that carries a header row.
     */
    List<TBlockNewDataStruct> pExHeadList = new ArrayList<>();
    /**
     * Column widths: the strike column takes 100dp, each side gets half of the remaining body
     * width, and each cell half of a side. Example: body 1080px at density 3 gives center 300,
     * side (1080 - 300) / 2 = 390, cell 195.
     */
    private final int nCenterColWidth = record.Dip2Pix(100);
    private final int nHScrollViewWidth = (GetBodyWidth() - nCenterColWidth) / 2;

    private final int nEveryColWidth = nHScrollViewWidth / 2;
    /**
     * Header height in pixels, subtracted from the body height to size the grid's rect.
     */
    int m_nTopViewHeight = record.Dip2Pix(90);

    int nTitleOnTouchX = 0;

    public htscStyleGgqqTBlockNew(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int id, CRect rect) {
        super(activity, callBack, rect, id);
        setBackgroundColor(Pub.BgColor);

        m_nGroupTitleHegiht = record.Dip2Pix(40);
        m_nBodyLineHegiht = record.Dip2Pix(40);

        // Header and requests follow the stock selected in FormBase when the page is created.
        pStockStruct = new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType);


        // Starts the periodic refresh only if no timer is running and the page type allows
        // refreshing, so repeated calls do not start a second timer.
        if (RefreshTimer == null) {

            if (Rc.CanRefreshTimer(pageData.m_nPageType) )
                StartRefreshTimer(this, record.m_nHQRefreshTime );
        }
    }

    @Override
    public void createReq(boolean bMenuKey) {

        // Marks a request as in flight before the quote request goes out.
        m_bHaveSending = true;
        Req pReq = new Req(60, Req.HQ, htscStyleGgqqTBlockNew.this);
        // setData matches this exact tag to fill the quote fields; any other tag is treated as a
        // 20412 index.
        pReq.m_PrivateData = "PrivateData_60";
        pReq.IsBg = false;
        pReq.sendData();

        if (!bReqed20411) {
            // Views must exist before the group answers arrive, because doDealAfterGetData writes
            // to the header views and phtscStyleGgqqView without null checks.
            if (pTopViewLayout == null)
                onInit();
            Req pReq2 = new Req(20411, Req.HQ, htscStyleGgqqTBlockNew.this);
            pReq2.m_PrivateData = "PrivateData_20411";
            pReq2.IsBg = false;
            pReq2.sendData();

        }
    }

    /**
     * Requests one group's grid; Index is parsed back by setData to pick the TitleString row and
     * by getGgqq20412 to pick the StockCodeList slot.
     */
    public void createReq20412(boolean bMenuKey, int Index) {
        Req pReq = new Req(20412, Req.HQ, htscStyleGgqqTBlockNew.this);
        pReq.m_PrivateData = "" + Index;
        pReq.IsBg = false;
        pReq.sendData();

    }

    @Override
    public void createBackReq(boolean bMenuKey) {
        // Re-sends the page's requests when returning to the page and restarts refreshing if no
        // timer is running.
        super.createBackReq(bMenuKey);
        createReq(bMenuKey);

        if (RefreshTimer == null) {
            if (Rc.CanRefreshTimer(pageData.m_nPageType) )
                StartRefreshTimer(this, record.m_nHQRefreshTime );
        }
    }

    @Override
    public void doDealAfterGetData(Req pReq)// 获取数据后处理
    {
        // Action 60 copies the first quote row's text and colors into the header views.
        if (pReq.action == 60) {
            if (mList_60 != null) {

                pTopViewStockName.setText(mList_60.get(0).getStockCodeName());
                pTopViewStockCode.setText(mList_60.get(0).getStockCode());
                pTopViewNewPrice.setText(mList_60.get(0).getZuixinPrice());
                pTopViewUpDown.setText(mList_60.get(0).getZhangDieZhi());
                pTopViewUpRange.setText(mList_60.get(0).getZhangdieFu());

                pTopViewNewPrice.setTextColor(mList_60.get(0).getColorZuixinPrice());
                pTopViewUpDown.setTextColor(mList_60.get(0).getColorZhangDieZhi());
                pTopViewUpRange.setTextColor(mList_60.get(0).getColorZhangdieFu());
            }
        } else if (pReq.action == 20411) {
            // One 20412 request per group row; a 20411 answer with no Grid content leaves
            // TitleString null, so nothing is sent.
            for (int i = 0; TitleString != null && i < TitleString.length; i++) {
                Req pReq2 = new Req(20412, Req.HQ, htscStyleGgqqTBlockNew.this);
                pReq2.m_PrivateData = "" + i;
                pReq2.IsBg = false;
                pReq2.sendData();
            }

        } else if (pReq.action == 20412) {

            // Runs after every group answer, so the grid is refilled each time another group's
            // slot in StockCodeList is filled.
            phtscStyleGgqqView.setReqedData(StockCodeList, TitleString, pExHeadList);
        }

    }

    @Override
    public void onInit()
    {

        setGravity(Gravity.TOP);
        onInitBaseInfo();

    }


    public void onInitBaseInfo() {

        // Children are cleared before the guard, so a repeat call returns with the header removed
        // from this layout.
        removeAllViews();

        if (pTopViewLayout != null)
        {
            return;
        }
        pTopViewLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_ggqqnew_view_layout"), null);
        pTopViewLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));

        LinearLayout pTopViewTitle = (LinearLayout) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_ggqq_tblock_stockinfo"));
        // Tapping the stock header passes code, type and name as parameters and opens page 1600.
        pTopViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TztDealPassParam.SetParam("PARAM_STOCKCODE", pStockStruct.m_StockCode);
                TztDealPassParam.SetParam("PARAM_STOCKTYPE", pStockStruct.m_StockType + "");
                TztDealPassParam.SetParam("PARAM_STOCKNAME", pStockStruct.m_StockName);
                ChangePage(1600, true);
            }
        });

        pTopViewStockName = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_stockname"));
        pTopViewStockCode = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_stockcode"));
        pTopViewNewPrice = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_newprice"));
        pTopViewUpDown = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_updown"));
        pTopViewUpRange = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_uprange"));

        LinearLayout pTopViewList = (LinearLayout) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_ggqq_tblock_view"));
        // Grid gets the full body width and the body height minus the header height.
        CRect Rect = new CRect(0, 0, GetBodyWidth(), GetBodyHeight() - m_nTopViewHeight);
        phtscStyleGgqqView = new htscStyleGgqqView(m_pCallBack.getActivity(), m_pCallBack, 0, Rect);
        phtscStyleGgqqView.createReq(false);
        pTopViewList.addView(phtscStyleGgqqView);
        setTitle();
        addView(pTopViewLayout);
    }

    @Override
    public synchronized byte[] setData(Req pReq) throws Exception // 填数据
    {

        pReq.addFunction();
        // Tags select the field set: the quote request, the group list request, or else a 20412
        // request whose tag is a numeric group index.
        if (pReq.m_PrivateData.equals("PrivateData_60")) {
            // One row from position 0 for this stock's code and market.
            pReq.SetString("StartPos", "0");
            pReq.SetString("MaxCount", "1");
            pReq.SetString("Grid", pStockStruct.m_StockCode);
            pReq.SetString("NewMarketNo", pStockStruct.m_StockType + "");
            pReq.SetString("newindex", "1");
            pReq.SetString("stockindex", "1");

            return null;
        }  else if (pReq.m_PrivateData.equals("PrivateData_20411")) {
            pReq.SetString("StockCode", pStockStruct.m_StockCode);
            // Group list is asked for across both market numbers 6100 and 6200.
            pReq.SetString("NewMarketNo", "6100,6200");
            pReq.SetString("newindex", "1");
        }else {
            pReq.SetString("StartPos", "0");
            pReq.SetString("MaxCount", "100");
            pReq.SetString("AccountIndex", "9");
            pReq.SetString("Direction", "100");
            pReq.SetString("StockCode", pStockStruct.m_StockCode);
            pReq.SetString("NewMarketNo", "6100,6200");
            // Tag "2" sends TitleString[2][0]; this needs a parsed 20411 answer with at least that
            // many rows.
            pReq.SetString("ContactID", TitleString[Pub.parseInt(pReq.m_PrivateData)][0]);
            pReq.SetString("DeviceType", "" + AjaxEngine.getSkinType());
        }
        return null;

    }

    @Override
    public synchronized void getData(Req pReq) throws Exception {
        // Parses the answer by action, then hands the same request on for view updates, then makes
        // sure refreshing is running.
        switch (pReq.action) {
            case 60:
                getSelf(pReq);
                break;
            case 20411:
                getGgqq20411(pReq);
                break;
            case 20412:
                getGgqq20412(pReq);
                break;
        }
        dealAfterGetData(pReq);
        if (RefreshTimer == null) {
            if (Rc.CanRefreshTimer(pageData.m_nPageType) )
                StartRefreshTimer(this, record.m_nHQRefreshTime );
        }
    }


    private boolean getGgqq20411(Req pReq) {
        // ErrorNo is used as the row count of the Grid field; zero or less leaves all group state
        // unchanged.
        int iCount = pReq.Ans.GetInt("ErrorNo");
        if (iCount <= 0)
            return true;

        String AnsCont = pReq.Ans.GetString("Grid");
        if (AnsCont != null && !AnsCont.equals("")) {
            TitleString = Req.parseDealInfo(AnsCont, iCount);
            // Every group slot starts as an empty list, so the grid can be fed before all 20412
            // answers have arrived.
            StockCodeList = new List[TitleString.length];
            // Resetting the header list lets the next answer rebuild the header row.
            pExHeadList = new ArrayList<TBlockNewDataStruct>();
            for (int i = 0; i < TitleString.length; i++) {
                StockCodeList[i] = new ArrayList<TBlockNewDataStruct>();
            }
        }
        return true;


    }

    private boolean getGgqq20412(Req pReq) {
        // Index comes from the tag set by doDealAfterGetData or createReq20412.
        int Index = Pub.parseInt(pReq.m_PrivateData);
        int nErrorNo = pReq.Ans.GetInt("ErrorNo");
        if (nErrorNo <= 0 || Index < 0)
            return true;

        String AnsCont1 = pReq.Ans.GetString("BuySell");

        if (AnsCont1 == null || AnsCont1.equals(""))
            return true;

        // The count of CR characters in BuySell is its row count; Grid and Grid2 are parsed with
        // one more row, matching the header row that the loop handles at i == 0. Example: 3 CRs
        // give 3 strike rows and 4 grid rows.
        int nCellCount = Req.CharCount(AnsCont1, (char) (0x0d));
        int nCellCount1 = nCellCount + 1;
        String[][] pNewBuySell = Req.parseDealInfo(AnsCont1, nCellCount);
        // First column of each BuySell row becomes the labels of the center strike column.
        String[] pLeftCountArray = new String[pNewBuySell.length];
        for (int i = 0; i < pLeftCountArray.length; i++) {
            pLeftCountArray[i] = pNewBuySell[i][0];
        }


        String AnsCont2 = pReq.Ans.GetString("Grid");
        if (AnsCont2 == null || AnsCont2.equals(""))
            return true;
        String[][] pTemp2 = Req.parseDealInfo(AnsCont2, nCellCount1);

        // Every left cell gets the same width, one per column of the header row.
        int[] pCellWidths1 = new int[pTemp2[0].length];
        for (int i = 0; i < pCellWidths1.length; i++) {
            pCellWidths1[i] = nEveryColWidth;
        }
        byte[] pColor1 = pReq.Ans.GetBytes("BinData");
        // Colors arrive Base64 encoded; a missing field or more than 20000 decoded bytes makes the
        // method return without filling StockCodeList[Index].
        if (pColor1 != null)
            pColor1 = android.util.Base64.decode(pColor1, 0, pColor1.length, android.util.Base64.DEFAULT);
        int nCount = pColor1 == null ? -1 : pColor1.length;
        if (nCount < 0 || nCount > 20000) {
            int[] pColor = new int[pTemp2.length * pTemp2[0].length];
            Arrays.fill(pColor, Pub.fontColor);
            return true;
        }

        int[] pColor1Color;
        try {
            // The first two bytes are skipped and each later byte is one color value. With fewer
            // than two bytes the size is negative, the exception is caught and a
            // rows-times-columns array is used instead.
            pColor1Color = new int[nCount - 2];
        } catch (Exception e) {
            pColor1Color = new int[pTemp2.length * pTemp2[0].length];
        }
        try {
            for (int i = 0, j = 2; i < pColor1Color.length; i++, j++) {
                pColor1Color[i] = pReq.getInt(pColor1, j, 1);
            }
        } catch (Exception e) {
            // Any read failure turns all left colors into the default font color.
            Arrays.fill(pColor1Color, Pub.fontColor);
        }
        rgb(pColor1Color);
        // rgb's result is read from pageData.m_pRGB and cloned, so the left colors stay a separate
        // array from whatever the right side's rgb call leaves there.
        int[] pLeftColorArray = pageData.m_pRGB.clone();

        String AnsCont3 = pReq.Ans.GetString("Grid2");
        if (AnsCont3 == null || AnsCont3.equals(""))
            return true;
        String[][] pTemp3 = Req.parseDealInfo(AnsCont3, nCellCount1);
        int[] pCellWidths2 = new int[pTemp3[0].length];
        for (int i = 0; i < pCellWidths2.length; i++) {
            pCellWidths2[i] = nEveryColWidth;
        }
        byte[] pColor2 = pReq.Ans.GetBytes("BinData2");
        if (pColor2 != null)
            pColor2 = android.util.Base64.decode(pColor2, 0, pColor2.length, android.util.Base64.DEFAULT);
        int nCount2 = pColor2 == null ? -1 : pColor2.length;
        if (nCount2 < 0 || nCount2 > 20000) {
            int[] pColor = new int[pTemp3.length * pTemp3[0].length];
            Arrays.fill(pColor, Pub.fontColor);
        }

        int[] pColor2Color;
        try {
            // Same fallback as the left side: fewer than two bytes gives a rows-times-columns
            // array.
            pColor2Color = new int[nCount2 - 2];
        } catch (Exception e) {
            pColor2Color = new int[pTemp3.length * pTemp3[0].length];
        }
        try {
            for (int i = 0, j = 2; i < pColor2Color.length; i++, j++) {
                pColor2Color[i] = pReq.getInt(pColor2, j, 1);
            }
        } catch (Exception e) {
            Arrays.fill(pColor2Color, Pub.fontColor);
        }
        rgb(pColor2Color);
        int[] pRightColorArray = pageData.m_pRGB.clone();
        List<TBlockNewDataStruct> pSubList = new ArrayList<TBlockNewDataStruct>();

        // Loops over the right-side rows and uses the same index on the left rows, so both grids
        // are expected to have equal row counts.
        for (int i = 0; i < pTemp3.length; i++) {
            // Text up to and including the first dot in the first column is dropped, so "A.B"
            // becomes "B".
            if (pTemp2[i][0].indexOf(".") >= 0)
                pTemp2[i][0] = pTemp2[i][0].substring(pTemp2[i][0].indexOf(".") + 1, pTemp2[i][0].length());
            if (pTemp3[i][0].indexOf(".") >= 0)
                pTemp3[i][0] = pTemp3[i][0].substring(pTemp3[i][0].indexOf(".") + 1, pTemp3[i][0].length());
            if (i == 0) //排除第一行表头
            {
                // Only one header is kept: it is added for group 0 or when no header exists yet,
                // so later groups do not add duplicates.
                if (Index == 0 || pExHeadList.size() <= 0) {
                    TBlockNewDataStruct pTBlockNewDataStruct = new TBlockNewDataStruct();
                    pTBlockNewDataStruct.m_pCenterData.m_pDwRectList = new String[]{"行权价格"};
                    pTBlockNewDataStruct.m_pCenterData.m_pColMaxRow = new int[]{nCenterColWidth};
                    pTBlockNewDataStruct.m_pCenterData.m_pColors = new int[]{Pub.fontColor};
                    pTBlockNewDataStruct.m_pLeftData.m_pDwRectList = pTemp2[i];
                    pTBlockNewDataStruct.m_pLeftData.m_pColMaxRow = pCellWidths1;
                    pTBlockNewDataStruct.m_pRightData.m_pDwRectList = pTemp3[i];
                    pTBlockNewDataStruct.m_pRightData.m_pColMaxRow = pCellWidths2;
                    pExHeadList.add(pTBlockNewDataStruct);
                }
            } else {

                TBlockNewDataStruct pTBlockNewDataStruct = new TBlockNewDataStruct();
                // StockCodeIndex comes from the answer, looked up with the last column index of
                // this row.
                pTBlockNewDataStruct.StockCodeIndex = pReq.Ans.GetInt("StockCodeIndex", pTemp3[i].length - 1);
                pTBlockNewDataStruct.m_pCenterData.m_pDwRectList = pLeftCountArray;
                pTBlockNewDataStruct.m_pCenterData.m_pColMaxRow = new int[]{nCenterColWidth};

                int[] pLeftColor = new int[pTemp2[i].length];
                // Colors are stored row by row, so row i starts at i times the column count.
                // Example: 6 columns, row 2 uses entries 12 to 17.
                System.arraycopy(pLeftColorArray, pTemp2[i].length * i, pLeftColor, 0, pTemp2[i].length);
                pTBlockNewDataStruct.m_pLeftData.m_pColors = pLeftColor;
                pTBlockNewDataStruct.m_pLeftData.m_pDwRectList = pTemp2[i];
                pTBlockNewDataStruct.m_pLeftData.m_pColMaxRow = pCellWidths1;

                int[] pRightColor = new int[pTemp3[i].length];
                System.arraycopy(pRightColorArray, pTemp3[i].length * i, pRightColor, 0, pTemp3[i].length);
                pTBlockNewDataStruct.m_pRightData.m_pColors = pRightColor;
                pTBlockNewDataStruct.m_pRightData.m_pDwRectList = pTemp3[i];
                pTBlockNewDataStruct.m_pRightData.m_pColMaxRow = pCellWidths2;
                pSubList.add(pTBlockNewDataStruct);
            }
        }
        // Replaces only this group's slot, leaving the other groups' rows in place.
        StockCodeList[Index] = pSubList;

        return true;
    }

    @Override
    public void initData(Req pReq, List<htscStyleHKStockBase.StockListStruct> Data)
    {
        // Only quote answers are kept; other actions are parsed by their own methods.
        if (pReq.action == 60)
            mList_60 = Data;
    }

    @Override
    public void RefreshTradeStockInfo() {
    }

    @Override
    public void setTitle() {
        // The title comes from the existing page title, else from the passed PARAM_TITLE, else
        // from the stock name.
        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
        }

        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            pageData.m_sTitle = pStockStruct.m_StockName;
        }
        setSelfTitle();
    }


    public void setSelfTitle() {
        // Shows the page title with the two other title texts left empty.
        setTitle(pageData.m_sTitle, "", "");
    }
}
