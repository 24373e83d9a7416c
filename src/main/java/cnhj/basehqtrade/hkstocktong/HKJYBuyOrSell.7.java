package cnhj.basehqtrade.hkstocktong;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztButton;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * Overrides dialog, clearing, error and toolbar handling of JYBuyOrSell; dialog IDs it does not
 * handle fall through to the base class.
 */
public class HKJYBuyOrSell extends JYBuyOrSell {
	
	@Override
	public void DealDialogAction(int nDialogID, int nSelect, String oValue) {
		// Dialog 901 is swallowed here and never reaches the base class.
		if (nDialogID == 901) {
			return;
		}
		if(nDialogID == 5106) { //股票信息，获取用户可用资金, 确定
			// Clear first, because ClearCodeInfo empties n_sMaxCount and the code; the selected
			// row's values must be written after that. nSelect indexes rows of m_pDwRect without a
			// bounds check.
			ClearCodeInfo();
			// A negative column index means no available-quantity column, so n_sMaxCount stays
			// empty.
			if(m_nStockCanUseIndex >=0 )
				n_sMaxCount = pageData.m_pDwRect[nSelect][m_nStockCanUseIndex];
			m_stockcodeEditText.setText(pageData.m_pDwRect[nSelect][m_nStockIndex]);
		} else if(nDialogID == 909) {
			//判断当前弹出框是否为委托方式方式选择
			if(m_bWeiTuoFangShiBool)
			{
				// Dialog 909 serves two pickers; the flag is reset so the next 909 is treated as
				// account selection.
				m_nSelectIndex2 = nSelect;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool = false;
			} else {
				m_nSelectIndex1 = nSelect;
				setCurAccount(m_nSelectIndex1);
				// Only page types 16010 and 16011/16016 send a request after an account change;
				// other types send nothing.
				m_bCanTrade = false;
				if (pageData.m_nPageType == 16010)
				{
					Req req = new Req( 5100, 1, this);
					req.IsBg = false;
					req.sendData();
				} else if (pageData.m_nPageType == 16011 || pageData.m_nPageType == 16016) {
					Req req = new Req( 5101, 1, this);
					req.IsBg = false;
					req.sendData();
				}
			}
		} else if(nDialogID == 920) {
			m_nSelectIndex3 = nSelect;
			// Column 0 of m_ayouxiaoArray is the display text.
			m_youxiaoTextView.setText(m_ayouxiaoArray[m_nSelectIndex3][0]);
		} else {
			super.DealDialogAction(nDialogID, nSelect, oValue);
		}
	}
	
	@Override
	public void setShiJiaWeiTuo(String nAccountID) {
		// Any failed guard leaves both the label and m_sPriceType unchanged.
		if(m_sWeiTuoFangShiTextView == null)
			return;
		if(m_aUseShiJiaArray == null || m_aUseShiJiaArray.length <= 0)
			return;
		if(m_nSelectIndex2 >= m_aUseShiJiaArray.length)
			return;
		// Column 0 is shown, column 1 becomes m_sPriceType.
		m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
		m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
	}

	
	@Override
	public boolean ClearTradeData(int nData, int nWParam, int nLParam) {
		boolean isBool = super.ClearTradeData(nData, nWParam, nLParam);
		// Fields are reset only when the base class reports it cleared; view work is posted to the
		// UI thread below.
		if (isBool) {
			m_bDataPrepared = false;
			InitStockCanvas();
			m_StockCode = "";
			m_Price = "";
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			// 界面元素只能在UI线程中修改
		    m_pCallBack.getActivity().runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    ClearCodeInfo();
                }
                
            });

			
			CancelRefreshStock();
			try {
				// An empty request with action 0 makes dealAfterGetData redraw with the cleared
				// data; its exceptions are ignored so isBool is still returned.
				Req req = new Req(0, 0, null);
				dealAfterGetData(req);
			} catch (Exception e) {
			}
		}
		return isBool;
	}

	@Override
	public void ClearCodeInfo() {
		// Touches views, so it must run on the UI thread.
		m_bDataPrepared = false;
		TztLog.e("checkreqed", "ClearCodeInfo(");
		InitStockCanvas();
		m_StockCode = "";
		m_sStockName = "";
		m_Price = "";
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		moveStep = 1;
		BuyRate = "1";
		BuyUnit = "1000";
        m_nAddCountOnce = 1000;
		m_WTACCOUNTTYPE = "";
		nHour = 0;
		nMin = 0;
		m_CurrAccount = "";
		nPriceLevel = null;
		// The same single-row default is restored in SetReqErrorMsg for actions 5100 and 5101;
		// keep both in sync.
		nPriceLevel = new String[][]{{"A0", "0", "999999999", "1", "3"}};
		m_nPriceAdd = (float) 0.001;
		m_fPriceSub = (float) 0.001;
		m_txtPriceSub.setText("" + m_fPriceSub);
		m_txtPriceAdd.setText("" + m_nPriceAdd);
		m_txtCountSub.setText("" + m_nAddCountOnce);
		m_txtCountAdd.setText("" + m_nAddCountOnce);
		
		// The shared account type is cleared here, so setCurAccount or getStockFromParam must set
		// it again.
		TztGetHKAccount.GetIns().ClearCurrentAccountType();
		CancelRefreshStock();
		m_pTimeMachineMarketLayout.setVisibility(View.GONE);
		
		// m_Price was set to "" above, so this always resets the price box; the same holds for the
		// count box.
		if(m_priceEditText.getText().toString().equals("") || (m_Price != null && m_Price.equals("")))
			setPriceEditText(m_Price,"ClearCodeInfo.hk1");
		if(m_countEditText.getText().toString().equals("") || (m_Volume != null && m_Volume.equals("")))
			m_countEditText.setText(m_Volume);
		
		if (m_BuyOrSellCountValueView != null) m_BuyOrSellCountValueView.setText("");
		if (m_CanUseMoneyValueView != null) m_CanUseMoneyValueView.setText("");
		if (m_AccountTextView != null) m_AccountTextView.setText("");
		
		m_newPriceTextView.setText(CaltZheHeMoney());
		setCountTextView(formatDanWei(n_sMaxCount,2), "HKJYBuyOrSell.ClearCodeInfo,n_sMaxCount="+n_sMaxCount);
        
        // PriceVol rows 2–6 feed depth rows 1–5 and rows 7–11 feed rows 16–20; columns 1/2 are buy
        // price/volume, 4/5 sell price/volume, and PriceVolColor uses the same indices.
        m_buy1TextView.setText(PriceVol[2][1]);
        m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2],2));
        m_sell1TextView.setText(PriceVol[2][4]);
        m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5],2));
		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
        m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
        m_sell1TextView.setTextColor(PriceVolColor[2][4]);
        m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);
        
        m_buy2TextView.setText(PriceVol[3][1]);
        m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2],2));
        m_sell2TextView.setText(PriceVol[3][4]);
        m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5],2));
		m_buy2TextView.setTextColor(PriceVolColor[3][1]);
        m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
        m_sell2TextView.setTextColor(PriceVolColor[3][4]);
        m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);
        
        m_buy3TextView.setText(PriceVol[4][1]);
        m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2],2));
        m_sell3TextView.setText(PriceVol[4][4]);
        m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5],2));
		m_buy3TextView.setTextColor(PriceVolColor[4][1]);
        m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
        m_sell3TextView.setTextColor(PriceVolColor[4][4]);
        m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

        m_buy4TextView.setText(PriceVol[5][1]);
        m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2],2));
        m_sell4TextView.setText(PriceVol[5][4]);
        m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5],2));
		m_buy4TextView.setTextColor(PriceVolColor[5][1]);
        m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
        m_sell4TextView.setTextColor(PriceVolColor[5][4]);
        m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);
        
        m_buy5TextView.setText(PriceVol[6][1]);
        m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2],2));
        m_sell5TextView.setText(PriceVol[6][4]);
        m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5],2));
		m_buy5TextView.setTextColor(PriceVolColor[6][1]);
        m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
        m_sell5TextView.setTextColor(PriceVolColor[6][4]);
        m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

        m_buy16TextView.setText(PriceVol[7][1]);
        m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2],2));
        m_sell16TextView.setText(PriceVol[7][4]);
        m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5],2));
		m_buy16TextView.setTextColor(PriceVolColor[7][1]);
        m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
        m_sell16TextView.setTextColor(PriceVolColor[7][4]);
        m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);
        
        m_buy17TextView.setText(PriceVol[8][1]);
        m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2],2));
        m_sell17TextView.setText(PriceVol[8][4]);
        m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5],2));
		m_buy17TextView.setTextColor(PriceVolColor[8][1]);
        m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
        m_sell17TextView.setTextColor(PriceVolColor[8][4]);
        m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

        m_buy18TextView.setText(PriceVol[9][1]);
        m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2],2));
        m_sell18TextView.setText(PriceVol[9][4]);
        m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5],2));
		m_buy18TextView.setTextColor(PriceVolColor[9][1]);
        m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
        m_sell18TextView.setTextColor(PriceVolColor[9][4]);
        m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);
        
        m_buy19TextView.setText(PriceVol[10][1]);
        m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2],2));
        m_sell19TextView.setText(PriceVol[10][4]);
        m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5],2));
		m_buy19TextView.setTextColor(PriceVolColor[10][1]);
        m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
        m_sell19TextView.setTextColor(PriceVolColor[10][4]);
        m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

        m_buy20TextView.setText(PriceVol[11][1]);
        m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2],2));
        m_sell20TextView.setText(PriceVol[11][4]);
        m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5],2));
		m_buy20TextView.setTextColor(PriceVolColor[11][1]);
        m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
        m_sell20TextView.setTextColor(PriceVolColor[11][4]);
        m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);

	}
	
	@Override
	public int getAddAndSubSize()
	{
		return record.m_nTitleHeight;
	}	
	
	@Override
	protected View AddSplitLayout(int dwColor) {
		// A separator one dp high spanning the body width.
		int sp = record.Dip2Pix(1);
		LinearLayout pLinearLayout = new LinearLayout(getContext());
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), sp));
		pLinearLayout.setBackgroundColor(dwColor);
		return pLinearLayout;
	    
	}
	
  @Override
  public void setCurAccount(int nIndex)
  {
	  super.setCurAccount(nIndex);
	  // The shared account is updated only when both account and type are non-empty, so an empty
	  // selection never overwrites it.
	  if(!Pub.IsStringEmpty(m_CurrAccount)&&!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
		  TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);
	  if(!Pub.IsStringEmpty(m_sVol))
		  setShiJiaWeiTuo("");
  }  
  @Override
  public void SetReqErrorMsg(String sMsg, int nID,Req req )
  {
	  // req is dereferenced here and must not be null.
	  TztLog.e("setCountTextView", "err "+req.action+" in SetReqErrorMsg");	
	  if(req.action == 5112) {
			if(m_bHaveSending)
				sendData(false, true, 100);
	  } else if(req.action == 43) {
			// For action 43 only foreground requests reset the account type and reselect the
			// account; the first row matching type (case-insensitive, column 1) and account
			// (column 0) gets n_sMaxCount in column 2.
			if(!req.IsBg){
				CancelRefreshStock();
				TztGetHKAccount.GetIns().SetCurrentAccountType("");
				m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
				if(m_aAccountList != null)
					for(int i = 0; i < m_aAccountList.length; i++)
					{	if(m_aAccountList[i][1].toLowerCase().equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase())) {
						if(m_aAccountList[i][0].equals(TztGetHKAccount.GetIns().getCurrentAccount()))
						{
							m_aAccountList[i][2] = ""+n_sMaxCount;
							m_nSelectIndex1 = i;
							break;
						}
					}}
				createQueryStock();
			}
	  } else {
		  super.SetReqErrorMsg(sMsg, nID, req);
		  if(pageData.m_nPageType == 16011)
		  {
			  if(req.action == 5101 || req.action == 43)
			  {
				  // Fills n_sMaxCount only if still empty; bounds are checked against row 0 only,
				  // and with no break the last matching row wins.
				  if(Pub.IsStringEmpty(n_sMaxCount) && m_nStockCanUseIndex >= 0 && m_nStockIndex >= 0  
						  && pageData.m_pDwRect != null && pageData.m_pDwRect[0].length > Math.max(m_nStockCanUseIndex, m_nStockIndex)
						  )
				  {
					  for(int j = 0; j< pageData.m_pDwRect.length; j++ )
					  {
						  if(pageData.m_pDwRect[j][m_nStockIndex].equalsIgnoreCase(m_StockCode))
						  {
							  n_sMaxCount = pageData.m_pDwRect[j][m_nStockCanUseIndex];
						  }
					  }
				  }
			  }
		  }
		  if((req.action == 5100) || (req.action == 5101))
		  {
				// Reset before parsing so price levels from a previous stock do not survive.
				nPriceLevel = new String[][]{{"A0", "0", "999999999", "1", "3"}};
			 
			  // Parse errors are ignored; the count label is still refreshed below.
			  try{	  
				getHKQueryBuyStockInfo(req);
			    doDealAfterGetData(req);
			  } catch (Exception e) {}
			  
			  // n_sMaxCount is read when the runnable runs on the UI thread, not when it is
			  // posted.
			  m_pCallBack.getActivity().runOnUiThread(new Runnable(){

                @Override
                public void run() {
                  if (m_newCountTextView != null){
                    setCountTextView(formatDanWei(n_sMaxCount,2),"HKJYBuyOrSell.SetReqErrorMsg,n_sMaxCount="+n_sMaxCount);}
                }
			    
			  });
		  }
		  
	}
  }
  
  
  @Override
	public void getStockFromParam() 			//初始化股票代码
	{
		super.getStockFromParam();
		// The leading H is stripped only when the code is longer than m_nStockReqLength; with
		// length 5, "H00700" becomes "00700" while a five-character code is kept.
		if (!Pub.IsStringEmpty(m_StockCode)
				&& m_StockCode.length() > m_nStockReqLength
				&& m_StockCode.toUpperCase().startsWith("H")) {
			m_StockCode = m_StockCode.substring(1, m_StockCode.length());
		}
		// Pushed even when empty, unlike setCurAccount.
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);
		if(!Pub.IsStringEmpty(m_StockCode)) {
			bFirst = true;
		}
	}
		
	// 创建底部工具栏按钮
	public void setToolBar(String[][] nToolBar) {
		if (nToolBar == null || nToolBar.length <= 0)
			return;
		LinearLayout pLinearLayout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				2);
		pLinearLayout.setBackgroundColor(Color.LTGRAY);
		pLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		pLinearLayout.setTag("tzttradetoolbarlayout");
		pLinearLayout.setPadding(0, 0, 0, 0);
		for (int i = 0; i < nToolBar.length; i++) {
			String[] szButton = nToolBar[i];
			if (szButton != null && szButton.length >= 2) {
				String szText = szButton[0];
				int nAction = Pub.parseInt(szButton[1]);
				int nLength;
				if (Pub.IsStringEmpty(szText)) {
					szText = "";
				}
				if (i == 0) {
					nLength = GetBodyWidth() / 2 - record.Dip2Pix(1);
				} else {
					nLength = GetBodyWidth() / ((nToolBar.length - 1) * 2)
							- record.Dip2Pix(1);
				}
				tztButton btnButton = newButton(szText, nLength,
						0);
				btnButton.setPadding(0, 0, 0, 0);
				LinearLayout.LayoutParams btnLayout = getButtonlayoutParams(
						btnButton, nToolBar.length, i);
				// 45dp times 1.5; at density 3 that is 135 * 3 / 2 = 202px.
				btnLayout.height = (record.Dip2Pix(45)) * 3 / 2;
				if (i > 0)
					btnLayout.setMargins(record.Dip2Pix(1), 0, 0, 0);
				// 下单界面特殊处理
				if ((nAction == 16010) || (nAction == 2103) || (nAction == 2151)) {
					btnButton.setCheckFastDoubleClick(true);
					btnLayout.width = (GetBodyWidth() - (nToolBar.length - record
							.Dip2Pix(1))) / 2;
					btnButton.setTextColor(BuyOrSellTextColor);
					btnButton.setTextSize(24);
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg_buy"));
				} else if ((nAction == 16011) || (nAction == 2104)
						|| (nAction == 2152)) {
					btnButton.setCheckFastDoubleClick(true);
					btnLayout.width = (GetBodyWidth() - (nToolBar.length - record
							.Dip2Pix(1))) / 2;
					btnButton.setTextColor(BuyOrSellTextColor);
					btnButton.setTextSize(24);
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg_sell"));
				} else {
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg"));
					btnButton.setTextColor(OtherTextColor);
				}

				if (Pub.IsStringEmpty(szText)) {
					// INVISIBLE, not GONE, so an empty entry still holds its slot.
					btnButton.setVisibility(View.INVISIBLE);
				}
				btnButton.setLayoutParams(btnLayout);
				String sTag = szButton[1];
				// An empty action becomes "0" so both tag and id parse.
				if (Pub.IsStringEmpty(sTag))
					sTag = "0";
				btnButton.setTag(sTag);
				btnButton.setId(Pub.parseInt(sTag));
				btnButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v != null) {
							if (!btnButton.isFastDoubleClick()) {
								String sActionID = (String) v.getTag();
								tztButtonClickStruct buttonData = new tztButtonClickStruct(
										"",
										sActionID,
										new CRect(),
										0);
								onbtnClicked(buttonData);
							}
						}
					}
				});
				pLinearLayout.addView(btnButton);
			}
		}
		// Goes into the scroll content when a scroll layout exists and bHaveScoll is false;
		// otherwise it is appended to this layout.
		if (mScrollView != null && mScrollLayout != null && !bHaveScoll) {
			mScrollLayout.addView(pLinearLayout);
		} else {
			addView(pLinearLayout);
		}
	}
	
	/**
	 * Rows of five strings; ClearCodeInfo restores the single default row.
	 */
	protected String[][] nPriceLevel;
	
	int BuyOrSellTextColor;
	int OtherTextColor;

	// 当前价格增加步长
	protected float m_nPriceAdd = (float) 0.001;

	// 当前价格减少步长
	protected float m_fPriceSub = (float) 0.001;

	/**
	 * ClearCodeInfo sets this to 1, not 1000.
	 */
	protected int moveStep = 1000;

	// 委托类型比例
	protected String BuyRate = "1";
	protected String BuyUnit = "1000";

	private LinearLayout m_pTimeMachineMarketLayout;

	protected TextView m_txtPriceAdd; // 增加价格
	protected TextView m_txtPriceSub; // 减少价格
	protected TextView m_txtCountAdd; // 增加买入数量
	protected TextView m_txtCountSub; // 减少买入数量
	
	protected TextView m_buy16TextView;
	protected TextView m_buy16CountTextView;
	protected TextView m_sell16TextView;
	protected TextView m_sell16CountTextView;
	
	protected TextView m_buy17TextView;
	protected TextView m_buy17CountTextView;
	protected TextView m_sell17TextView;
	protected TextView m_sell17CountTextView;

	protected TextView m_buy18TextView;
	protected TextView m_buy18CountTextView;
	protected TextView m_sell18TextView;
	protected TextView m_sell18CountTextView;

	protected TextView m_buy19TextView;
	protected TextView m_buy19CountTextView;
	protected TextView m_sell19TextView;
	protected TextView m_sell19CountTextView;

	protected TextView m_buy20TextView;
	protected TextView m_buy20CountTextView;
	protected TextView m_sell20TextView;
	protected TextView m_sell20CountTextView;

	protected int nHour;
	protected int nMin;
	boolean bFirst;
	
}
