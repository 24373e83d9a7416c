/*
 * Builds an order-entry screen on top of GjscJYBuyOrSell. Its top area has three parts: a web view
 * strip across the full width, a stock input column taking 60% of the width, and a buy/sell column
 * taking the remaining 40%. initHeight grows the top area to fit the strip. onInit inflates the
 * layout at that height, fills the three parts, clears the shared FormBase stock selection, then
 * attaches either a view pager or a holdings web view below. The input column hides the zhangting
 * and dieting rows and shows the nianhuashouyilv row instead. AddKeYongMoneyView binds the
 * yuqishouyi and shouxufei rows.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

public class GjscTradeGuoZhaiNiHuiGou extends GjscJYBuyOrSell
{

    /**
     * Height in pixels of the top web view strip, 60 dp converted by record.Dip2Pix; both
     * initHeight and onInit set it.
     */
    TztWebView pGuoZhaiStateWebview;
    LinearLayout pNianHuaShouYiLvLayout;
    TextView pNianHuaShouYiLvLableText;
    String pNianHuaShouYiLvValue;
    TextView pNianHuaShouYiLvValueText;
    LinearLayout pYuQiShouYiLayout;
    TextView pYuQiShouYiLableText;
    String pYuQiShouYiValue;
    TextView pYuQiShouYiValueText;
    LinearLayout pShouXuFeiLayout;
    TextView pShouXuFeiLableText;
    String pShouXuFeiValue;
    TextView pShouXuFeiValueText;
    int nGuoZhaiStateWebviewHeight = 0;
    
    public GjscTradeGuoZhaiNiHuiGou(Activity activity,tztRelativeLayout.RootContainerCallBack cb,int viewType,CRect rect)
    {
        super(activity,cb,viewType,rect);
    }

    public void initShowItems()
    {
        super.initShowItems();
        // Cleared after super.initShowItems so this value replaces whatever the base set.
        m_bHaveWTFS = false;
    }
    public void initHeight()
    {
        super.initHeight();
        nGuoZhaiStateWebviewHeight = record.Dip2Pix(60);
        // The three additions grow topInputHeight by editTextHeight/2 plus the strip height. For
        // example, editTextHeight 80 and strip 120 add 80, then 40, then 40, for 160 in total.
        topInputHeight += editTextHeight;//添加股票名称 空行  
        topInputHeight += editTextHeight/2;//股票账户信息获取
        topInputHeight +=nGuoZhaiStateWebviewHeight-editTextHeight; 
        
        // The area below gets whatever body height the top leaves, so this must follow the
        // topInputHeight updates above.
        bottomViewPageHeight = GetBodyHeight()-topInputHeight;
    }
    public void onInit()
    {
        // Set again here because AddGuoZhaiStateWebview and AddSellOrBuyViews read it when sizing
        // their views.
        nGuoZhaiStateWebviewHeight = record.Dip2Pix(60);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(_nBgColor);
        InitHq();
        pLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_buyorsell_guozhainihuigou"),null);
        // The inflated root spans the body width and the topInputHeight worked out in initHeight.
        pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),topInputHeight));
        // Each Add call looks up its views inside pLinearLayout, so it must be inflated first.
        AddGuoZhaiStateWebview();  
        AddEditStockCodeViews();
        AddSellOrBuyViews();
        addView(pLinearLayout);
        // Resets the shared stock code, name and type, so the screen opens with no stock chosen.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
        // The lower area is either a view pager or a holdings web view, whose URL comes from the
        // tztsanbanstockjysmallurl config key.
        if(m_bHaveViewPage)
        {
            initViewPager(); 
        }
        else
        {
            initChiCangWebView("tztsanbanstockjysmallurl");
        }
        //此处预值
        try
        {
            // Runs the quote setup again and passes empty Req objects to both data handlers to
            // pre-fill the fields. Any exception is ignored, so onInit still finishes.
            InitHq();
            doDealAfterGetDataWuDang(new Req());
            dealAfterGetData(new Req());
        }
        catch (Exception e)
        {
        }
    }
    public void AddEditStockCodeViews()
    {
        stockLinear = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_stockinput"));
        stockLinear.setId(stockLinear.hashCode());
        // 60% of the body width at full top height. For example, a body width of 1000 gives a 600
        // px column.
        LinearLayout.LayoutParams pParamsF = new LinearLayout.LayoutParams(GetBodyWidth()*6/10,topInputHeight);
        stockLinear.setLayoutParams(pParamsF);      
        
        // Rows are built in this order inside the input column.
        AddStockCodeLayout();   
        AddStockAccountLayout();
        AddShiJiaWeiTuoView();
        AddPriceView();
        AddZhangDieTing();
        AddCountView();
        AddCoastMoneyView();
        AddCangWeiView();
        AddKeYongMoneyView();
        setToolBar();
    }
    protected void AddSellOrBuyViews()
    {
        super.AddSellOrBuyViews();
        // Takes 40% of the width and the top height minus the strip, each less the border padding.
        // For example, width 1000, padding 10, topInputHeight 500 and strip 120 give 390 by 370.
        LinearLayout.LayoutParams pLinearParams = new LinearLayout.LayoutParams(GetBodyWidth()*4/10-m_nBorderPadding, topInputHeight-nGuoZhaiStateWebviewHeight-m_nBorderPadding);
        buyOrSellLinear.setLayoutParams(pLinearParams);  
    }
    
    /**
	 * 添加顶部的  国债逆回购 当前的权益 信息查询webView
	 */
    public void AddGuoZhaiStateWebview()
    {
    	// Found in the inflated layout, sized to the full width and the strip height, then loaded
    	// from the tztguozhainihuigoustateurl config value.
    	pGuoZhaiStateWebview = (TztWebView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_topguozhaistate_webview")); 
    	LinearLayout.LayoutParams pWebParams = new LinearLayout.LayoutParams(GetBodyWidth(), nGuoZhaiStateWebviewHeight);
    	pGuoZhaiStateWebview.setLayoutParams(pWebParams);
		String sUrl = Rc.getMapValue().get("tztguozhainihuigoustateurl", 1);
		pGuoZhaiStateWebview.loadUrl(sUrl);
    }
    
    public void AddZhangDieTing()
    {
        super.AddZhangDieTing();
        LinearLayout pZhangTingLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zhangting"));
        LinearLayout pDieTingLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_dieting"));
        // The base builds these rows first, and they are hidden here.
        pZhangTingLayout.setVisibility(View.GONE);
        pDieTingLayout.setVisibility(View.GONE);
        
		pNianHuaShouYiLvLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_nianhuashouyilv"));
		// The row's id is replaced with its hashCode.
		pNianHuaShouYiLvLayout.setId(pNianHuaShouYiLvLayout.hashCode());
		pNianHuaShouYiLvLayout.setVisibility(View.VISIBLE);
		
		pNianHuaShouYiLvLableText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_nianhuashouyilv_lable"));
		pNianHuaShouYiLvValueText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_nianhuashouyilv_value"));
    }
    public void AddKeYongMoneyView()
    {
		// super is not called, so only these two rows are bound here.
		pYuQiShouYiLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_yuqishouyi"));
		pYuQiShouYiLayout.setId(pYuQiShouYiLayout.hashCode());
		pYuQiShouYiLableText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_yuqishouyi_lable"));
		pYuQiShouYiValueText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_yuqishouyi_value"));
		
		pShouXuFeiLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_shouxufei"));
		pShouXuFeiLayout.setId(pShouXuFeiLayout.hashCode());
		pShouXuFeiLableText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_shouxufei_lable"));
		pShouXuFeiValueText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_shouxufei_value"));
    }    
    public int getPriceBtnBgResid(int index)
    {
    	// Index 0 gets the sub background, and every other index gets the add background;
    	// getCountBtnBgResid does the same.
    	if(index==0)
    		return Pub.getDrawabelID(getContext(),"tzt_arrowbuysubbg_hkstock");
    	else
    		return Pub.getDrawabelID(getContext(),"tzt_arrowbuyaddbg_hkstock");
    }
    public int getCountBtnBgResid(int index)
    {
    	if(index==0)
    		return Pub.getDrawabelID(getContext(),"tzt_arrowbuysubbg_hkstock");
    	else
    		return Pub.getDrawabelID(getContext(),"tzt_arrowbuyaddbg_hkstock");
    }
}
