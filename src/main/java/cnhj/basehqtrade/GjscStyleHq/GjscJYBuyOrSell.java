package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;
import java.util.LinkedList;

public class GjscJYBuyOrSell extends JYBuyOrSell
{	
	protected int currIndex = 1;//当前页序号
	protected LinearLayout stockLinear,pLinearLayout,buyOrSellLinear;
	protected CircleFlowIndicator indic;
	protected htscStyleHqViewPage viewPager;
	protected LinkedList<View> listPager = null;
	protected int editTextHeight = 0,topInputHeight = 0,bottomViewPageHeight = 0;
	protected boolean m_CanSearch = true;//是否可以搜索股票
	public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();//箭头是否显示红绿色
	protected boolean m_bHaveViewPage = false;//是否显示K线。分时图
	
	protected boolean m_bHaveGDAccount = true;
	protected boolean m_bHaveCangWei = false;
	protected boolean m_bHaveWTFS = true;
	protected boolean m_bHaveUseAbleMoney = true;
	protected LinearLayout m_LayoutCountSub=null;
	protected LinearLayout m_LayoutCountAdd=null;
	protected LinearLayout m_LayoutPriceSub=null;
	protected LinearLayout m_LayoutPriceAdd=null;
	protected LinearLayout m_LayoutRadioButton = null;
	protected TextView m_txtCountSub=null;
	protected TextView m_txtCountAdd=null;
	protected TextView m_btnCountSub=null;
	protected TextView m_btnCountAdd=null;

	protected TextView m_txtPriceSub = null;
	protected TextView m_txtPriceAdd = null;
	protected TextView m_btnPriceSub = null;
	protected TextView m_btnPriceAdd = null;
	protected String m_sCanUseMoneyLableValue;
	
	protected RadioButton pRadioButton1 = null;
	protected RadioButton pRadioButton2 = null;
	protected RadioButton pRadioButton3 = null;
	protected TextView m_MMLdBuyTextView,m_MMLdSellTextView;
	protected LinearLayout m_btnConfimBackLayout = null;
	protected TextView m_CanUseMoneyLableView = null;
		
	public TztEntrustTradeStruct pEntrustStruct;//缓存一份下单的股票
	protected int m_nRowHeight = record.Dip2Pix(40);//每行的高度
	protected boolean m_bIsQueryMore = false;
	protected int m_nVolumUnitIndex = -1;	
	protected WebLayout m_pChiCangWebLayout;// 持仓明细
	
	public GjscJYBuyOrSell(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nDefaultHeight, CRect pRect) {
		super(context, pCallBack, nDefaultHeight, pRect);
		// The show flags must be read before initHeight, which sizes the input area from them.
		// Field initializers run only after the super constructor returns, so code reached from it
		// sees 0, false or null in these fields.
		initShowItems();
		
		initHeight();
	}

	//先确定高度的分配
	public void initHeight(){
		editTextHeight = m_nRowHeight;
		//考虑股票名称、买价、卖价、涨停、跌停栏	
		topInputHeight = editTextHeight*4;
		// The int field takes a double here and the fraction is dropped, e.g. a row of 81 px adds
		// 40, not 40.5. With a 120 px row and every flag on, the total is 480 + 60 + 120 + 60 +
		// 120 + 60 = 900.
		topInputHeight += editTextHeight*0.5;
		if(m_bHaveWTFS) topInputHeight +=editTextHeight;
		if(m_bHaveCangWei) topInputHeight +=editTextHeight*0.5;
		if(m_bHaveGDAccount) topInputHeight+= editTextHeight;
		if(m_bHaveUseAbleMoney) topInputHeight +=editTextHeight*0.5;
		
		//下方行情界面
		bottomViewPageHeight = GetBodyHeight()-topInputHeight;
	}
		
	public void initShowItems(){
		m_bHaveWTFS = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowWTFS();//委托方式;
		m_bHaveViewPage = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTrendViewPage();//是否显示K线。分时图;
		m_bHaveCangWei = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowCangWei(); //是否显示仓位 ;
		m_bHaveUseAbleMoney = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowUseAbleMoney(); //是否显示可用资金;
		m_bHaveGDAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowGDAccount();
	}
	
	protected View.OnClickListener pAccountClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0) 
		{
			ShowAccountListPopWindows();
		}
	};

	@Override
	public void DealDialogAction(int nAction,int nSelectIndex,String Msg)
	{
		if(nAction == 901)
				return;

			switch (nAction)
			{
			case 117:
			case 5173:
				//搜索结果中选中的股票与当前不同时重新设置代码
				if(d.m_pDwRect != null && d.m_pDwRect.length > nSelectIndex && d.m_pDwRect[0].length > m_nStockIndex
						&& !d.m_pDwRect[nSelectIndex][m_nStockIndex].equals(m_StockCode))
				{
					ClearCodeInfo();
					setPriceValue("", "DealDialogAction.nAction == Pub.SearchStock_Action");
					m_WTACCOUNTTYPE = "";
					m_stockcodeEditText.setText(d.m_pDwRect[nSelectIndex][m_nStockIndex]);
				}
				break;
			case 909:
				// Both the order-type spinner and the account spinner report action 909. This flag
				// tells them apart and is cleared once handled.
				if(m_bWeiTuoFangShiBool)
				{
					//选择委托方式
					this.m_nSelectIndex2 = nSelectIndex;
					if(m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
					{
						// The order-type list depends on the account's market, so it is rebuilt
						// from column 1 of the current account.
						setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
						createChangeWTFSReq(true);
					}
					m_bWeiTuoFangShiBool = false;
				}
				else
				{
					m_nSelectIndex1 = nSelectIndex; //更新选中的序号
					setCurAccount(m_nSelectIndex1);
					this.m_sReq33WTAccountType = m_WTACCOUNTTYPE;
					// Switching accounts blocks trading and sends request 33 in the foreground
					// before anything else proceeds.
					this.m_bCanTrade = false;
					this.m_bIsPriceToChangeCount = true; //是否根据价格更新股票数量
					Req pReq33 = new Req(33,0,this);
					pReq33.IsBg = false;
					pReq33.sendData();
				}
				break;
			case 907:
				//从股票列表中选择
				if(nSelectIndex < 1 || m_aStockList == null || m_aStockList.length < 0)
					return;
				
				// The configured column indexes are used only when both fit the row. Otherwise
				// columns 0 (code) and 2 (account type) are used.
				if(m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[nSelectIndex].length
						&& m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[nSelectIndex].length)
				{
					m_StockCode = m_aStockList[nSelectIndex][m_nALStockCodeIndex];
					m_StockType = m_aStockList[nSelectIndex][m_nALWTAccountTypeIndex];
					m_WTACCOUNTTYPE = m_aStockList[nSelectIndex][m_nALWTAccountTypeIndex];
				}
				else
				{
					m_StockCode = m_aStockList[nSelectIndex][0];
					m_StockType = m_aStockList[nSelectIndex][2];
					m_WTACCOUNTTYPE = m_aStockList[nSelectIndex][2];
				}
				
				if(m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < m_aStockList[nSelectIndex].length)
				{
					moveStep = Pub.parseInt(m_aStockList[nSelectIndex][m_nVolumUnitIndex]);
					if(moveStep < -1)
						moveStep = 100;
				}
				
				// The list is dropped and a fresh query is flagged before the stock refresh and
				// request start.
				m_aStockList = null;
				m_bIsQueryMore = true;
				StartRefreshStock();
				createReq(false);
				
				break;
			case 908:
				 	
				break;
			case 913:
					if(Pub.IsStringEmpty(m_sStockKind) || nSelectIndex == 4)
						return;				
					
					String wtAccountType = "";
					// Only SHD, SHR and SZD kinds have a page. Any other kind, or an empty mapped
					// value, does nothing.
					if(nSelectIndex == 23)
					{
						if(m_sStockKind.toUpperCase().equals("SHD"))
							wtAccountType = Rc.getMapValue().get("tzturl_pt_tszl_sh",1);
						else if(m_sStockKind.toUpperCase().equals("SHR"))
							wtAccountType = Rc.getMapValue().get("tzturl_pt_fxjs_sh",1);
						else if(m_sStockKind.toUpperCase().equals("SZD"))
							wtAccountType = Rc.getMapValue().get("tzturl_pt_tszl_sz",1);
						else
							wtAccountType = "";
						
						if(!Pub.IsStringEmpty(wtAccountType))
						{
							TztDealPassParam.SetParam("PARAM_HTTPServer", wtAccountType);
							ChangePage(1608,true);
						}
					}
				break;
			default:
					// Index 23 confirms the dialog. Index 4 only matters for 17609.
					if(nSelectIndex == 23)
					{
						if(nAction == 2103 || nAction == 2104
							||nAction == 2110 || nAction == 2111){							
							this.m_bDataPrepared = true;
							createReq(false);					
						}
						else if(nAction == 2143){//风险揭示
							TztDealPassParam.SetParam("PARAM_HTTPServer", 
									String.format(Rc.getMapValue().get("tztfxjsxyqsurl", 1),
											m_aAccountList[m_nSelectIndex1][0],this.getWTAccountType()));
			                ChangePage(nAction,true);							
						}
						else if(nAction == 2149){
							TztDealPassParam.SetParam("PARAM_HTTPServer", 
									String.format(Rc.getMapValue().get("tzttsxyqsurl", 1),
											m_aAccountList[m_nSelectIndex1][0],this.getWTAccountType()));
			                ChangePage(nAction,true);							
						}
						else if(nAction == 12319 || nAction == 12352 ||
								nAction == 2151 || nAction == 2152){
							this.m_bDataPrepared = true;
							createReq(false);							
						}
					}
					else if(nSelectIndex == 4){
					 if(nAction == 17609){
						 this.iskuaijie = false;//清空快捷交易对话框标识符
					 }
				 }
				break;
			}
	}	
	
	// 更新委托方式
	@Override
	public void setShiJiaWeiTuo(String C_Account)
	{
		m_bIsPriceToChangeCount = true; // 是否根据价格更新股票数量
		// Both code and Chinese prefixes are accepted. Any other market gets a single limit-order
		// entry whose price type is "0".
		if(C_Account.startsWith("SH") || C_Account.startsWith("上海"))
			m_aUseShiJiaArray = m_aShangHaiArray;
		else if(C_Account.startsWith("SZ") || C_Account.startsWith("深圳"))
			m_aUseShiJiaArray = m_aShenZhengArray;
		else
			m_aUseShiJiaArray = new String[][] { { "限价委托", "0" } };
		
		// An out-of-range m_nSelectIndex2 leaves the label and price type unchanged.
		if(m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length)
		{
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			// Any price type other than "0" is a market order, so the price box shows a label and
			// is locked until limit is chosen again.
			if(!m_sPriceType.equals("0"))
			{
				setPriceEditText("市价委托", "setShiJiaWeiTuo,gjst");
				 m_priceEditText.setClickable(false);  
		         m_priceEditText.setEnabled(false);  
		         m_priceEditText.setFocusable(false);
			}
			else
			{
				setPriceEditText(m_Price, "setShiJiaWeiTuo,gjst2");
				m_priceEditText.setClickable(true);
				m_priceEditText.setEnabled(true);
				m_priceEditText.setFocusable(true);
			}
		}
		
		// The price step button backgrounds depend on the order type just set.
		if(this.m_LayoutPriceSub != null)
			this.m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
		if(this.m_LayoutPriceAdd != null)
			this.m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
	}
	
	// 委托方式
	public View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			if(m_bHaveSending)
				return;
			//快速双击限制
			if (isFastDoubleClick()) {
	            return;
	        }
			CloseSysKeyBoard();
			if(m_aUseShiJiaArray != null)
			{
				// This must be set before the spinner opens so its 909 callback takes the
				// order-type branch.
				m_bWeiTuoFangShiBool = true;
				CRect Crect = CaltWidgetSpinnerRect(m_sWeiTuoFangShiTextView, m_sWeiTuoFangShiTextView.getWidth(), m_aUseShiJiaArray.length);
				Crect.yPos -= m_nBorderPadding;
				tztWidgetSpinner spinner = new tztWidgetSpinner(GjscJYBuyOrSell.this,Crect,909,editTextHeight,m_aUseShiJiaArray,0,new int[]{0,1},0, 0);
				spinner.show();
				spinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback(){
					@Override
					public void onItemClick(int nAction, String[][] arrayContext,int nSelectIndex) 
					{
						DealDialogAction(nAction, nSelectIndex, "");
					}

					@Override
					public void onSimpleItemClick(int nAction,
							String[] arrayContext, int nSelectIndex) 
					{	
					}
				});	
			}
			else 
			{
				startDialog(901, "", "", 3);
			}	
		}
	};
	
    protected CompoundButton.OnCheckedChangeListener pOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			GjscJYBuyOrSell.this.onCheckedChanged(buttonView,isChecked);
		}		
	};

	View.OnClickListener pJyTypeClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			String[] arrayList = {"债券转股","债券回售"};
			new MyDialog(GjscJYBuyOrSell.this.getContext(), GjscJYBuyOrSell.this.m_pLayoutBase, 908,"选择操作",arrayList);
			GjscJYBuyOrSell.this.resetDialog();
		}};

	@Override
	public void SetReqStockCode()
	{
		String strParam = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
		
		if(Pub.IsStringEmpty(strParam))
		{
			createReq(false);
		}
		else
		{
			ClearCodeInfo();
			this.getStockFromParam();
			// Blanking the code keeps a later compare against m_StockCode from matching the
			// previous stock.
			m_StockCode = "";
			m_CanSearch = true;
			if(m_bHaveViewPage)
			{
				if(!Pub.IsStringEmpty(strParam))
				{
					String subtype = record.GetStringValueByName(strParam, "subtype", "");
					// A deal-report push opens page 2, or reloads it if it is already shown,
					// instead of filling in the code.
					if(TztPushType.isChengJiaHuiBaoType(subtype) && listPager != null)
					{
						// View changes must run on the UI thread.
						m_pCallBack.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(currIndex != 2)
								{
									currIndex = 2;
									if(viewPager != null)
										viewPager.setCurrentItem(currIndex);
								}
								else if(listPager.get(currIndex) instanceof WebLayout)
								{
									WebLayout pCur = (WebLayout)listPager.get(currIndex);
									pCur.reload();
								}
							}
						});
					}
					else
						m_stockcodeEditText.setText(strParam);
				}
			}
			else
				m_stockcodeEditText.setText(strParam);
		}
	}
	
	public void createReqOnInitOrRefreshWebLayout(boolean bRefresh){
		// A null buyOrSellLinear means the screen is not built yet.
		if(this.buyOrSellLinear == null)
		{	
			//界面尚未创建时先初始化
			onInit();
		}else{	
			//刷新轮训界面
			
			//优先持仓
			if(!bRefresh && m_pChiCangWebLayout != null && m_pChiCangWebLayout .getCurrWebView() != null)
				m_pChiCangWebLayout.getCurrWebView().GoBackOnLoad();
			else if(!bRefresh&&viewPager != null &&listPager != null&&listPager.size() > currIndex&&listPager.get(currIndex) instanceof WebLayout)
				((WebLayout) listPager.get(currIndex)).getCurrWebView().GoBackOnLoad();
		}
	}

	@Override
	public void BackPage() { 
		// The trend page handles back first. The base class always runs after it.
		if(viewPager != null &&listPager != null
						&&listPager.size() > currIndex&&listPager.get(currIndex) instanceof GjscTradeTrendLayout){
			((GjscTradeTrendLayout) listPager.get(currIndex)).BackPage();
		}
		
		super.BackPage();
		
	}
	
	//计算下拉框的显示区域，最多显示6行
	public CRect CaltWidgetSpinnerRect(View pCurView,int nWidth,int nCount){
		int[] location = new int[2];
		pCurView.getLocationInWindow(location);
		// The left edge is fixed at 2 dp whatever the view's x position.
		int X = record.Dip2Pix(2);
		int Y = location[1]-record.get1Pix();
		// At most 6 rows are shown. Each row adds 1 px, e.g. 3 items at 120 px give 363 px and 10
		// items give 6*120+6 = 726 px.
		if(nCount > 6)
			nCount = 6;
		int nHeight = editTextHeight*nCount + nCount;
		return new CRect(X,Y,X+nWidth,Y+nHeight,X,Y+editTextHeight);
	}
	
}
