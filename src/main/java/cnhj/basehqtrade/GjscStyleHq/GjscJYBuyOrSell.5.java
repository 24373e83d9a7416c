package cnhj.basehqtrade.GjscStyleHq;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import java.util.LinkedList;

public class GjscJYBuyOrSell extends JYBuyOrSell {
	protected CircleFlowIndicator indic;		//圆点
	protected LinearLayout 		 pLinearLayout;	
	protected WebLayout          m_pChiCangWebLayout;
	
	protected htscStyleHqViewPage viewPager;
	protected LinkedList<View> listPager = null;
	protected int currIndex = 1;				//0=分时,1=我的持仓,2=我的委托
	protected int editTextHeight = 0;           //输入框高度;
	protected int topInputHeight = 0;           //上部输入框高度;
	protected int bottomViewPageHeight = 0;     //下部viewpage高度;
	protected boolean m_CanSearch = true;
	protected boolean m_bHaveViewPage = false;
	protected boolean m_bHaveCangWei = false;
	
	protected RadioButton pRadioButton1;
	protected RadioButton pRadioButton2;
	protected RadioButton pRadioButton3;
	
	//股票代码编辑框文本改变事件
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher(){
			//文本改变之后
			@Override
			public void afterTextChanged(Editable s) {
		    	// Editing the count box unchecks all three radio buttons and restores their hold
		    	// drawable, but only on pages that have them (m_bHaveCangWei).
		    	if(m_bHaveCangWei && pRadioButton1!=null)
		    	{
		    		if(edittext==m_countEditText)
	    			{
		        		pRadioButton1.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_trade_hold_radio"));
		        		pRadioButton2.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_trade_hold_radio"));
		        		pRadioButton3.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_trade_hold_radio"));
		        		
		        		pRadioButton1.setChecked(false);
		        		pRadioButton2.setChecked(false);
		        		pRadioButton3.setChecked(false);
	    			}
		    	}
			}
			//文本改变之前事件
			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}
			//文本改变事件
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before,
					int count) {
				if(edittext == m_stockcodeEditText)	//股票代码
				{
					String s = edittext.getText().toString();
					TztLog.e("SetTextChanged","STOCK.str="+s+";m_sStockCode="+m_StockCode);
					if( m_StockCode==null ) {
						m_StockCode = "";
					}
					// A search fires only once the code reaches exactly m_nStockReqLength
					// characters, differs from the last searched code and m_CanSearch is set.
					// Because m_StockCode was turned from null into "" just above, this equals
					// check cannot fail on null.
					if(s.length() == m_nStockReqLength && !s.equals(m_StockCode)
							&& edittext.hashCode()==m_stockcodeEditText.hashCode()
							&& m_CanSearch)
					{
						m_StockCode = s;
						
						m_bDataPrepared = false;
						createReq(false);
						m_countEditText.setFocusable(true);
						m_countEditText.setFocusableInTouchMode(true);
						m_countEditText.requestFocus();
						// Once a search has been issued, the code box accepts up to 100 characters
						// instead of the request length.
						m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
						//隐藏系统输入法
						record.CloseSysKeyBoard();
						StartRefreshStock();		//检索完之后等待数据更新
					}else if(s.length() < m_nStockReqLength){
						// Any code shorter than the request length re-enables searching and clears
						// the shown stock info, so retyping the same code searches again.
						m_CanSearch = true; //第二次输入可以查询
						ClearCodeInfo();
						// The trend page is reset only when the text is exactly one character
						// short or empty. For example, with a length of 6 this happens at 5 or 0
						// characters, not at every further deletion.
						if(s.length() == m_nStockReqLength-1 || s.length() < 1) //清空
						{
							if(listPager!=null&& listPager.size()>0 )
							{
								if( listPager.get(0) instanceof GjscTradeTrendLayout) {
									((GjscTradeTrendLayout)listPager.get(0)).setStockStruct(null, 0);
								}
							}
						}				
					}
				}else if(edittext == m_countEditText){	//委托数量
					setCountCanUseMoney();
				}else if(edittext == m_priceEditText){//委托委托价格
					//数据检查
					Pub.checkEditTextViewDecimal(edittext,dotValid);
					 //设置可买/可卖数量
		    		if(!TztPageTypeCheck.getActionWithGGQQLogin(pageData.m_nPageType))
		    		{	
		    			setCountCanUseMoney();
		    		}   
				}
			}
		});
	}
	
	//回车按键touch事件
	@Override
	public boolean onKeyUp(int keyCode) {
		switch(keyCode){
		//返回键
		case KeyEvent.KEYCODE_BACK:
			super.onKeyUp(keyCode);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:	//确认键
			super.onKeyUp(keyCode);
			break;
		}		
		// Every key is reported as consumed. Only back and center reach the parent class, and all
		// other keys are swallowed here.
		return true;
	}
	
	//开始初始化
	@Override
	public void onInit() {
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
		setPadding(0, 0, 0, 0);
		setBackgroundColor(_nBgColor);
		
		//初始化行情数据
		InitHq();
		//下单部分布局
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_buyorsell_trade"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight));
		AddEditStockCodeViews();
		AddSellOrBuyViews();
		addView(pLinearLayout);
		// Clears the shared static stock fields so this page does not open with a code left over
		// from another page.
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;
		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT",true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE",true);
		
		//viewpage布局
		if(m_bHaveViewPage)
		{
			initViewPager();
		}
		else
		{
			initChiCangWebView("tztjymychicang");
		}
				
		// After the views exist, the post-data handlers run with empty requests so the layout
		// fills from the current state. Exceptions are ignored.
		try 
		{
			//初始化行情数据
			InitHq();
			doDealAfterGetDataWuDang(new Req());
			dealAfterGetData(new Req());
		} catch (Exception e) {
		}
	}
	//初始化持仓面板;
	public void initChiCangWebView(String sPageIDNoView)
	{
		CRect pRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, bottomViewPageHeight);
		//添加我的持仓页面URL;
		String[] sArray = record.getFlagMapName(pageData.m_nPageType);
		String sFlagName = sPageIDNoView;
		String sNum = "0";

		// The mapped entry supplies the number in element 0 and the flag name in element 1. It is
		// used only when element 0 is not empty.
		if(sArray!=null&&!Pub.IsStringEmpty(sArray[0]))
		{
			sNum = sArray[0];
			sFlagName = sArray[1];

		}
		if(!Pub.IsStringEmpty(sNum))
		{
			String sHttpUrl = Rc.getMapValue().get(sFlagName, 1);
			// The number is appended only when the URL already holds a "?".
			sHttpUrl+=sHttpUrl.indexOf("?")<0?"":sNum;
			TztDealPassParam.SetParam("PARAM_HTTPServer", sHttpUrl);
		}

		m_pChiCangWebLayout = new WebLayout(m_pCallBack.getActivity(),m_pCallBack,2165,pRect){
			@Override
			public void setTitle(){}
			@Override
			public void setSelfTitle()
			{
			}
		};

		m_pChiCangWebLayout.createReq(true);
		m_pChiCangWebLayout.setBackgroundColor(_nBgColor);
		addView(m_pChiCangWebLayout);
	}
	
	//行情viewpage初始化
	public void initViewPager() {

		int cHeight = getFontHeight();
		// The pager height leaves one font-height row for the dot indicator that is added below
		// it.
		CRect pRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, bottomViewPageHeight-cHeight);
		
		viewPager = new htscStyleHqViewPage(getContext(),this,true);
		viewPager.setmPager(viewPager);
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(pRect.Width(), pRect.Height()));
		viewPager.setBackgroundColor(_nBgColor);
		listPager = new LinkedList<View>();
		//添加我的持仓页面URL地址
		String sNum = "0";
		String sFlagName = "tztjymychicang";
		String[] sArray = record.getFlagMapName(pageData.m_nPageType);
		if(sArray!=null&&!Pub.IsStringEmpty(sArray[0]))
		{
			sNum = sArray[0];
			sFlagName = sArray[1];
		}
		if(!Pub.IsStringEmpty(sNum))
		{
			String sHttpUrl = Rc.getMapValue().get(sFlagName, 1);
			// Here the number is appended whatever the URL contains.
			sHttpUrl+=sNum;
			TztDealPassParam.SetParam("PARAM_HTTPServer", sHttpUrl);
		}
		StockStruct pTStandardData = null;
		// The trend page starts with the current stock only when a code is already present.
		if(!Pub.IsStringEmpty(m_StockCode))
			pTStandardData = new StockStruct(m_StockCode,0);
		
		View trendView = new GjscTradeTrendLayout(getContext(), m_pCallBack, pRect, pTStandardData);
		trendView.setBackgroundColor(_nBgColor);
		listPager.add(trendView);
		
		View layout2 = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,2165 ,pRect){
			@Override
			public void setTitle(){}
			@Override
			public void setSelfTitle()
			{
			}
		};
		layout2.setBackgroundColor(_nBgColor);
		listPager.add(layout2);
		((CanvasInterface)layout2).createReq(false);

		
		View layout3 = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,2166 ,pRect){
			@Override
			public void setTitle(){}
			@Override
			public void setSelfTitle()
			{
			}
		};
		layout3.setBackgroundColor(_nBgColor);
		((CanvasInterface)layout3).createReq(false);
		listPager.add(layout3);
		
		
		// Page order must match currIndex: 0 is the trend, 1 is the holdings page and 2 is the
		// orders page.
		viewPager.setAdapter(new ViewPageAdapter(listPager));
		viewPager.setCurrentItem(currIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		addView(viewPager);
		
		indic =  new CircleFlowIndicator(getContext(), viewPager);
		indic.setBackgroundColor(_nBgColor);
		LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(m_pBodyRect.Width(),cHeight);
		indic.setLayoutParams(cparams);
		
		addView(indic);	
		
		//延迟刷新圆点指示器
		postDelayed(new Runnable() {
			public void run() {
				if(indic!=null)indic.onSwitched(viewPager, currIndex);
			}
		},80);
		
	}
	
	@Override
	public void initView() {		
		// All children are removed here and built again in onInit.
		removeAllViews();
	}
	
	//账户选择菜单显示
	@Override
	public void ShowAccountListPopWindows() {
		m_bWeiTuoFangShiBool = false;
		// Rapid repeated taps are ignored.
		if(isFastDoubleClick()) return;
		if (m_aAccountList != null)
		{
			String[] sArray = new String[m_aAccountList.length];
			for (int i = 0; i < sArray.length; i++)
			{
				sArray[i] = m_aAccountList[i][0] + " "
						+ Rc.OnAccountTypeParseChin(m_aAccountList[i][0], m_aAccountList[i][1], 0);
			}
			int width = m_AccountTextView.getWidth();
			// For page types 13016 and 13017 the popup is twice the field width plus 5 dp.
			if(pageData.m_nPageType==13016|| pageData.m_nPageType==13017){
				width = width*2+ record.Dip2Pix(5);
			}		
			CRect pRect = CaltWidgetSpinnerRect(m_AccountTextView, width, sArray.length);
			// The popup is lifted by the border padding.
			pRect.yPos -= m_nBorderPadding;
			tztWidgetSpinner pWeiTuoFangShi = new tztWidgetSpinner(
					GjscJYBuyOrSell.this, pRect, 909, editTextHeight,
					sArray, 0,0,0);
			pWeiTuoFangShi.show();
			pWeiTuoFangShi.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
				
				@Override
				public void onItemClick(int nEditID, String[][] sCode, int nSelect) {
					DealDialogAction(nEditID, nSelect, "");					
				}

				@Override
				public void onSimpleItemClick(int nEditID, String[] sCode,
						int nSelect) {
					DealDialogAction(nEditID, nSelect, "");					
				}

			});
		}
		else
		{
			startDialog(901, "", "无股东账户!", 3);
		}	
	}
	
	//点击委托价格自动填入
	@Override
	protected void SetPriceByTextViewClick(final TextView pTextView) {
		if(pTextView==null)return;
		pTextView.setOnClickListener(new OnClickListener() {						
			@Override
			public void onClick(View v) {
				String str = pTextView.getText().toString();
				// Text containing "-" is not copied, nor is anything copied when the price box is
				// disabled.
				if(m_priceEditText!=null&&!Pub.IsStringEmpty(str)&&
					str.indexOf("-")<0&&m_priceEditText.isEnabled())
				{
					setPriceEditText(str,"SetPriceByTextViewClick.gjst");
					// Runs the same handling as leaving the price box, so the typed price is
					// processed at once.
					onFocusChange(m_priceEditText, false);
				}
			}
		});		
	}
	
	//点数自动填入
	@Override
	protected void SetVolumeByTextViewClick(TextView pTextView) {
		if(pTextView==null)return;
		pTextView.setOnClickListener(new OnClickListener() {						
			@Override
			public void onClick(View v) {
				if(m_countEditText!=null) {
					m_countEditText.setText(n_sMaxCount);
					RefreshLayout();
				} 
			}
		});		
	}
	
}
