package cnhj.basehqtrade.GjscStyleHq;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztButton;
import cn.zalravel.tool.widget.tztEditText;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.text.DecimalFormat;

public class GjscJYBuyOrSell extends JYBuyOrSell
{
	/**买入下单页、卖出下单页 特殊处理
	 * **/
	@Override
	public void setToolBar()
	{
		String sToolBar = "";
		// Several page types share one bar. The chosen key is looked up in the configuration map
		// and split into caption and code rows.
		switch(pageData.m_nPageType)
		{
			case 2104:
				sToolBar = "tradesellbar";
				break;
			case 2103:
				sToolBar = "tradebuybar";
				break;
			case 2110:
				sToolBar = "tradexqbar";
				break;
			case 2111:
				sToolBar = "tradezghsbar";
				break;
			case 2151:
				sToolBar = "tradebuybar";
				break;
			case 2152:
				sToolBar = "tradesellbar";
				break;
			case 12319:
				sToolBar = "tradesellbar";
				break;
			case 12345:
				sToolBar = "tradezdtradebar";
				break;
			case 12352:
				sToolBar = "tradegznhgbuybar";
				break;
			default:
				break;
		}

		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBar, 4));
		setToolBar(m_arrButton, "tzt_trade_linear_toolbar");
	}

	/**操作按钮
	 * view设置背景颜色
	 * */
	public void setViewBorderStyle(View view)
	{
		if(view instanceof Button)
		{
			((Button)view).setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));
		}
		else if(view instanceof tztEditText)
		{
			((tztEditText)view).setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));

			((tztEditText)view).setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View view, boolean hasFocus)
				{
					if(hasFocus)
					{
						view.setBackgroundResource(Pub.getDrawabelID(GjscJYBuyOrSell.this.getContext(), "bg_border_yesllow"));
					}
					else
					{
						view.setBackgroundResource(Pub.getDrawabelID(GjscJYBuyOrSell.this.getContext(), "bg_border"));
					}
				}
			});
		}
	}

	protected LinearLayout m_btnConfimBackLayout;
	public void setToolBar(String [][]pArray, String sID)
	{
		if(pArray == null)
		{
			return;
		}

		int buttonNum = pArray.length;
		if(buttonNum <= 0)
		{
			return;
		}

		// 添加确认返回按钮
		m_btnConfimBackLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),sID));
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, editTextHeight);
		m_btnConfimBackLayout.setLayoutParams(backParams);
		// The top padding is applied only when the account row is shown.
		if(m_bHaveGDAccount)
		{
			m_btnConfimBackLayout.setPadding(0, m_nBorderPadding, 0, 0);
		}
		m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");

		LinearLayout.LayoutParams params;
		for(int i=0;i<buttonNum;i++)
		{
			String []pButton = pArray[i];
			if(pButton == null)
				continue;

			// Each row needs at least a caption and a button code; shorter or null rows are
			// skipped.
			if(pButton.length < 2)
				continue;

			final String pButtonCaption = pButton[0];
			final int nButtonCode = Pub.parseInt(pButton[1]);
			String pButtonName = pButtonCaption;

			if(Pub.IsStringEmpty(pButtonName))
				pButtonName = "";
			int buttonCount = pArray.length;

			tztButton btnButton = new tztButton(getContext(),i==0?true:false);
			btnButton.setText(pButtonName);
			btnButton.setTextColor(Color.WHITE);
			params = new LinearLayout.LayoutParams(0,editTextHeight+record.Dip2Pix(4));
			btnButton.setTextSize(record.m_nMainFont+2);
			btnButton.setGravity(Gravity.CENTER);
			// Only the first button has no left margin, so the row lines up with the edit fields
			// above it.
			int borderPadding = i == 0 ? 0 : m_nBorderPadding;
			params.setMargins(borderPadding, 0, 0, 0);
			//买入
			if((nButtonCode == 2103 || nButtonCode == 2151 || nButtonCode == 16010)&&Rc.cfg.pPageAttrSet.bIsGeneralEdition)
			{
				params.weight = 3;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
			}//卖出
			else if((nButtonCode == 2104 || nButtonCode == 2152 || nButtonCode == 16011)&&Rc.cfg.pPageAttrSet.bIsGeneralEdition)
			{
				params.weight = 3;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
			}
			else
			{
				params.weight = 2;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
			}

			// An empty caption keeps the button INVISIBLE rather than GONE, so it still takes its
			// weighted share of the row.
			if(Pub.IsStringEmpty(pButtonCaption))
				btnButton.setVisibility(View.INVISIBLE);
			btnButton.setLayoutParams(params);


			// The code string is both the tag read back on click and the view id, with "0" when it
			// is empty.
			String pTag = pButton[1];
			if(Pub.IsStringEmpty(pTag))
				pTag = "0";

			btnButton.setTag(pTag);

			btnButton.setId(Pub.parseInt(pTag));
			btnButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(v == null)
					{
						return;
					}

					// Rapid repeat taps are dropped, so one tap sends only one onbtnClicked.
					if(btnButton.isFastDoubleClick())
					{
						return;
					}

					String nId = (String)v.getTag();
					CRect rectBtn = new CRect();
					int nPadding = 0;
					tztButtonClickStruct buttonstruct = new tztButtonClickStruct("",nId,rectBtn,nPadding);
					onbtnClicked(buttonstruct);
				}
			});

			m_btnConfimBackLayout.addView(btnButton);
		}
	}

	protected LinearLayout pLinearLayout;
	protected int editTextHeight = 0;
	/**
	 * This is computed once, when the instance is created. A later change to the broker ID does
	 * not update it.
	 */
	public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();
	@Override
	public void setValueFormDialog(int menu, boolean flag,String sChaoGenMoney)
	{
		this.m_ChaoGenShareStr = sChaoGenMoney;

		// The chosen amount is stored before request 41139 is sent in the foreground.
		Req req = new Req(41139, 0, this);
		req.IsBg = false;
		req.sendData();

	}

	// 仅特定券商显示涨跌箭头
	@Override
	public boolean IsShowUpOrDownImg()
	{
		boolean flag = false;
		if( Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602
				|| Rc.cfg.QuanShangID == 2100)
		{
			flag = true;
		}
		else
		{
			flag = false;
		}

		return flag;
	}

	// 将数值转换为万、亿为单位显示，负数直接返回
	@Override
	public String formatDanWei(String str, int num)
	{
		String sReplace = "";
		int nDan=0;
		if (Pub.IsStringEmpty(str))
			return "";

		int nIndex = str.indexOf(".");
		if (nIndex > 0)
			str= str.substring(0, str.indexOf("."));
		// A negative value comes back as its integer part with no unit, e.g. "-12.5" gives "-12".
		int nNegativeIndex=str.indexOf("-");
		if(nNegativeIndex>=0)
			if(Pub.parseInt(str)<0)
				return str;
		// Only positive values are scaled; zero is returned as "0" and a non-numeric string makes
		// Long.parseLong throw. Only digits before the point are kept, so "99999.7" comes out as
		// "99999" with no unit.
		float price =  Long.parseLong(str);
		if (price > 0)
		{

			// Above 100,000,000 a point goes 8 digits from the end and the unit is 亿, e.g.
			// "123456789" with num 2 gives "1.23" and then "1.23亿". Exactly 100,000,000 falls to
			// the 万 branch and gives "10000.00万".
			if (Math.abs(price) > 100000000)
			{
				str = str.substring(0, str.length()-8) + "."+ str.substring(str.length()-8, str.length());
				nDan = 1;
				sReplace = "亿";
			}
			else if (Math.abs(price) > 100000)
			{
				str = str.substring(0, str.length()-4) + "."+ str.substring(str.length()-4, str.length());
				nDan = 1;
				sReplace = "万";
			}


			if (str.indexOf(".") > 0)
			{
				// Extra decimals are cut off, not rounded, before DecimalFormat runs.
				if (num < str.substring(str.indexOf(".") + 1).length())
				{
					str = str.substring(0, str.indexOf(".") + 1 + num);
				}
			}

			float f = Pub.parseFloat(str);

			// Decimals appear only when a unit was applied; unscaled values use the "0" pattern.
			int nSub = 1;
			if (nDan == 1)
				nSub = num;
			else
				nSub = 0;

			String sNumFormat1 = "0";
			if (nSub > 0)
			{
				sNumFormat1 = "0.";
			}
			for ( int i = 0; i < nSub; ++i )
			{
				sNumFormat1 += "0";
			}

			DecimalFormat fmt = new DecimalFormat(sNumFormat1);
			str = fmt.format(f);

			if (str.startsWith("."))
				str = "0" + str;


		}
		return str + sReplace;
	}

	@Override
	public void setStockEditText(String sFlag)
	{
		// Only a code of exactly m_nStockReqLength characters is shown; a partial code is left as
		// the user typed it.
		if(!Pub.IsStringEmpty(m_StockCode)&&m_StockCode.length()==m_nStockReqLength)
		{
			if (m_stockcodeEditText != null)
			{
				if(m_stockcodeEditText.hasFocus())
				{
					// While focused, the field holds just the code, with the length limit back at
					// m_nStockReqLength.
					m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
					m_stockcodeEditText.setText(m_StockCode);
					if(!Pub.IsStringEmpty(m_StockCode))
					{
						m_stockcodeEditText.setSelection(m_StockCode.length());
					}
					TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + " ;flag=" + sFlag);
				}
				else
				{
					// When not focused, the limit is raised to 100 so the "code(name)" form is not
					// cut off.
					m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
					if((!Pub.IsStringEmpty(m_sStockName)) && ( !Pub.IsStringEmpty(m_StockCode)))
					{
						m_stockcodeEditText.setText(m_StockCode + "(" + m_sStockName + ")" );
					}
					else if(!Pub.IsStringEmpty(m_StockCode))
					{
						m_stockcodeEditText.setText(m_StockCode);
					}
					else
					{
						m_stockcodeEditText.setText("");
					}
					TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + "(" + m_sStockName + ")" + " ;flag=" + sFlag);
				}
			}
			else
			{
				TztLog.e("setStockEditText", "flag=" + sFlag);
			}
		}
	}

	// 价格的增减的图片
	public int getPriceBtnBgResid(int type)
	{
		if(pageData.m_nPageType == 2103 ||
				pageData.m_nPageType == 2151 ||
				pageData.m_nPageType == 16010 ||
				pageData.m_nPageType == 17610 ||
				pageData.m_nPageType == 17611 ||
				pageData.m_nPageType == 17614 ||
				pageData.m_nPageType == 17616)
		{
			// A type of 0 means the minus button and any other value means plus. During
			// market-price entry both show the disabled look.
			if(type == 0)
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenablesubbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowbuysubbg_hkstock");
			}
			else
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenableaddbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowbuyaddbg_hkstock");
			}
		}
		else if(pageData.m_nPageType == 2104 ||
				pageData.m_nPageType == 2152 ||
				pageData.m_nPageType == 16011 ||
				pageData.m_nPageType == 16016 ||
				pageData.m_nPageType == 17612 ||
				pageData.m_nPageType == 17613 ||
				pageData.m_nPageType == 17615 ||
				pageData.m_nPageType == 17617 ||
				pageData.m_nPageType == 17618 ||
				pageData.m_nPageType == 17619)
		{
			if(type == 0)
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenablesubbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowsellsubbg_hkstock");
			}
			else
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenableaddbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowselladdbg_hkstock");
			}
		}
		// Page types in neither the buy nor the sell group get 0, meaning no background.
		return 0;
	}

	/**
	 * Same page groups as getPriceBtnBgResid, but quantity buttons never switch to the disabled
	 * look.
	 */
	public int getCountBtnBgResid(int type)
	{
		if(pageData.m_nPageType == 2103 ||
				pageData.m_nPageType == 2151 ||
				pageData.m_nPageType == 16010 ||
				pageData.m_nPageType == 17610 ||
				pageData.m_nPageType == 17611 ||
				pageData.m_nPageType == 17614 ||
				pageData.m_nPageType == 17616)
		{
			if(type == 0)
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowbuysubbg_hkstock");
			}
			else
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowbuyaddbg_hkstock");
			}
		}
		else if(pageData.m_nPageType == 2104 ||
				pageData.m_nPageType == 2152 ||
				pageData.m_nPageType == 16011 ||
				pageData.m_nPageType == 16016 ||
				pageData.m_nPageType == 17612 ||
				pageData.m_nPageType == 17613 ||
				pageData.m_nPageType == 17615 ||
				pageData.m_nPageType == 17617 ||
				pageData.m_nPageType == 17618 ||
				pageData.m_nPageType == 17619)
		{
			if(type == 0)
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowsellsubbg_hkstock");
			}
			else
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowselladdbg_hkstock");
			}
		}
		return 0;
	}

	@Override
	protected void AddStockCodeLayout()
	{
		m_stockcodeLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_stockcode"));
		m_stockcodeLayout.setId(m_stockcodeLayout.hashCode());
		m_stockcodeEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_stockcode"));
		m_stockcodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_stockcodeEditText);

		setViewBorderStyle(m_stockcodeEditText);

		// When a full-length code is already known, the field starts unfocusable and its limit is
		// raised to 100 so "code(name)" fits. The first touch makes it editable again.
		if((!Pub.IsStringEmpty(m_StockCode))&&(m_StockCode.length() == m_nStockReqLength))
		{
			m_stockcodeEditText.setText(m_StockCode);
			m_stockcodeEditText.clearFocus();
			m_stockcodeEditText.setFocusable(false);
			m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		}
		else
		{
			m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
		}
		m_stockcodeEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean bHasFocus = m_stockcodeEditText.isFocusable();
				m_stockcodeEditText.setFocusable(true);
				m_stockcodeEditText.requestFocus();
				m_stockcodeEditText.setFocusableInTouchMode(true);
				// The caret moves to the end only on the touch that first makes the field
				// focusable, so later taps can still place it.
				if(!bHasFocus)
				{
					m_stockcodeEditText.setSelection(m_stockcodeEditText.getText().toString().length());
				}

				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				// Returning false lets the edit text still handle the touch itself, including the
				// soft keyboard and caret.
				return false;
			}
		});
		SetFocusChanged(m_stockcodeEditText);

		SetTextChanged(m_stockcodeEditText);
	}

	@Override
	public void AddStockAccountLayout()
	{
		m_AccountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_account"));
		if(m_AccountLayout == null)
		{
			return;
		}
		m_AccountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_widgetspinner_account"));
		m_AccountLayout.setOnClickListener(pAccountClickListener);
		// Without a shareholder account the row is removed from the layout.
		if( ! m_bHaveGDAccount )
		{
			m_AccountLayout.setVisibility(View.GONE);
		}
	}

	protected View.OnClickListener pAccountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowAccountListPopWindows();
		}
	};

	protected boolean m_bHaveGDAccount = true;
	protected boolean m_bHaveWTFS = true;

	@Override
	protected void AddShiJiaWeiTuoView()
	{
		// Both price-type lists are loaded even when the layout below is missing.
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz", 4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz", 4));
		m_ShiJiaWeiTuoLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_trade_linear_shujiaweituo"));
		if(m_ShiJiaWeiTuoLayout == null)
		{
			return;
		}
		m_sWeiTuoFangShiTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_trade_widgetspinner_shujiaweituo"));
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		if( ! m_bHaveWTFS )
		{
			m_ShiJiaWeiTuoLayout.setVisibility(View.GONE);
		}
	}

	//价格-1
	protected LinearLayout m_LayoutPriceSub;
	protected TextView m_btnPriceSub;
	protected TextView m_txtPriceSub;
	//价格+1
	protected LinearLayout m_LayoutPriceAdd;
	protected TextView m_btnPriceAdd;
	protected TextView m_txtPriceAdd;

	@Override
	public void AddPriceView()
	{
		m_priceLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price"));
		m_priceLayout.setId(m_priceLayout.hashCode());

		m_LayoutPriceSub = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());
		m_btnPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_subprice_step"));
		m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// While the price field is disabled, touches are consumed and ignored.
				if ( ! m_priceEditText.isEnabled() )
				{
					return true;
				}
				// The price changes once, on release, after focus moves to the price field.
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					m_priceEditText.requestFocus();
					doDownPrice();
				}
				return true;
			}
		});
		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));

		m_priceEditText = (tztEditText)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_edit_price"));

		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);

		SetFocusChanged(m_priceEditText);
		SetTextChanged(m_priceEditText);
		m_priceEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_priceEditText);

		if((m_Price != null) && (m_Price.length() > 0))
		{
			setPriceEditText(m_Price,"AddPriceView");
		}

		m_LayoutPriceAdd = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());
		m_btnPriceAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_addprice_step"));
		m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if ( ! m_priceEditText.isEnabled() )
				{
					return true;
				}
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					m_priceEditText.requestFocus();
					doUpPrice();
				}
				return true;
			}
		});
		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
	}

	public void AddZhangDieTing()
	{
		m_zhangdieLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting"));
		m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
		m_maxPriceTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		// Limit-up and limit-down values may be missing from the layout; when present, tapping one
		// fills in the price.
		if(m_maxPriceTextView != null)
		{
			SetPriceByTextViewClick(m_maxPriceTextView);
		}
		m_minPriceTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietingvalue"));
		if(m_minPriceTextView != null)
		{
			SetPriceByTextViewClick(m_minPriceTextView);
		}
	}

	public void AddCoastMoneyView()
	{
		mCoastMoneyPopLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_layout"));
		// The cost popup is optional, and its text view is looked up only when the popup layout
		// exists.
		if(mCoastMoneyPopLayout != null)
		{
			mCoastMoneyPopLayout.setId(mCoastMoneyPopLayout.hashCode());
			mCoastMoneyPopText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_value"));
		}
	}
}
