package cnhj.basehqtrade.GeneralNewRzrq;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztTextView;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

	protected boolean m_bDataPrepared;
	public String m_CanUseMoneyLableValue;
	protected String n_sMaxCount;
	public TextView m_CanUseMoneyLableView;
	protected TextView m_CanUseMoneyValueView;
	protected String PriceVol[][];
	protected int PriceVolColor[][];
	protected float m_nPriceAdd;
	protected tztTextView mStockCodetxt;
	protected TextView mCountCanTextView, mCountAll5NewTextValue,
			mCountAll5CountTextValue, mZhangDieZhangTextValue,
			mZhangDieDieTextValue, mBuySell5Buy5TextValue,
			mBuySell5Buy5TextCount, mBuySell5Sell5TextValue,
			mBuySell5Sell5TextCount, mBuySell4Buy4TextValue,
			mBuySell4Buy4TextCount, mBuySell4Sell4TextValue,
			mBuySell4Sell4TextCount, mBuySell3Buy3TextValue,
			mBuySell3Buy3TextCount, mBuySell3Sell3TextValue,
			mBuySell3Sell3TextCount, mBuySell2Buy2TextValue,
			mBuySell2Buy2TextCount, mBuySell2Sell2TextValue,
			mBuySell2Sell2TextCount, mBuySell1Buy1TextValue,
			mBuySell1Buy1TextCount, mBuySell1Sell1TextValue,
			mBuySell1Sell1TextCount, mMoneyTextValue, mMoneyBuyTextValue,m_sWeiTuoFangShiTextView;
	protected tztEditText mPriceEditText, mCountEditText;
	protected LinearLayout buyOrSellLinear;
	protected TextView m_MMLdBuyTextView, m_MMLdSellTextView;
	protected TextView m_txtCountSub, m_txtCountAdd, m_txtPriceSub, m_txtPriceAdd;
	protected String m_sStrMoneyTextValue, m_sStrMoneyBuyTextValue,
			m_sStockCode;
	public boolean m_bIsPriceToChangeCount;
	protected int m_nDirection;

	protected int moveStep;
	protected String m_sPrice;
	public String[][] m_aUseShiJiaArray;
	protected String m_sVolume;
	protected String m_sSumMoney;

	protected int m_nRepayTypeSelectIndex;

	protected int _nCustomSpinnerColor;


	public void doDealAfterGetDataNoRefresh(Req req) {
		
		// Background replies change no fields.
		if (!req.IsBg) {
			setCurAccount(m_nSelectIndex1);
			setStockEditText("doDealAfterGetData");
			if(mStockCodetxt!=null)
				mStockCodetxt.setText(m_sStockCode);
			// Writes m_sPrice into the price field unless m_sPrice is empty while the field
			// already holds text, so a typed price is not wiped by an empty reply.
			if (!(Pub.IsStringEmpty(m_sPrice)&&!Pub.IsStringEmpty(mPriceEditText.getText().toString()))) {
				setPriceEditText(m_sPrice, "doDealAfterGetData.1");
			}
			// An empty field is filled from the stored price, and an empty stored price also
			// clears a non-empty field.
			if (mPriceEditText.getText() != null
					&& mPriceEditText.getText().toString().equals("")) {
				setPriceEditText(m_sPrice, "doDealAfterGetData.2");
			} else if (m_sPrice != null && m_sPrice.equals("")) {
				setPriceEditText(m_sPrice, "doDealAfterGetData.2");
			}
			// Same rule for the count. m_sVolume may hold the count saved by action 1108, which
			// brings it back after the refresh.
			if (mCountEditText.getText() != null
					&& mCountEditText.getText().toString().equals("")) {
				mCountEditText.setText(m_sVolume);
			} else if (m_sVolume != null && m_sVolume.equals("")) {
				mCountEditText.setText(m_sVolume);
			}
			if(mMoneyTextValue!=null){
				mMoneyTextValue.setText(m_sStrMoneyTextValue);
			}
			// A missing max count is shown as blank here, while doDealAfterGetDataKeMai turns it
			// into "0".
			if (Pub.IsStringEmpty(n_sMaxCount)) {
				n_sMaxCount = "";
			}
			m_sStrMoneyBuyTextValue = n_sMaxCount;
			if (mCountCanTextView != null)
				mCountCanTextView.setText(formatDanWei(m_sStrMoneyBuyTextValue,
						2));
			// The placeholder label is set only when no market-price array was received.
			if(m_sWeiTuoFangShiTextView!=null&&m_aUseShiJiaArray==null){
				m_sWeiTuoFangShiTextView.setText("委托方式");
				m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			}
			// Both price step buttons show the same step value, m_nPriceAdd.
			m_txtPriceAdd.setText(""+m_nPriceAdd);
			m_txtPriceSub.setText(""+m_nPriceAdd);
			if(m_txtCountSub!=null){
				m_txtCountSub.setText(String.valueOf(moveStep));
			}
			if(m_txtCountAdd!=null){
				m_txtCountAdd.setText(String.valueOf(moveStep));
			}
		}
	}

	public void doDealAfterGetDataKeMai(Req req) {
		if (Pub.IsStringEmpty(n_sMaxCount)) {
			if(Pub.IsStringEmpty(n_sMaxCount)){
				mCountEditText.setHint("委托数量");
				mCountEditText.setTextSize(record.m_nMainFont);
			}else{
				switch (m_nDirection) {
				case 1://买
				case 3:
				case 5:
					mCountEditText.setHint("可买:" + n_sMaxCount);
					mCountEditText.setTextSize(record.m_nHqFont);
					break;
				case 2://卖
				case 4:
				case 6:
					
					mCountEditText.setHint("可卖:" + n_sMaxCount);
					mCountEditText.setTextSize(record.m_nHqFont);
					break;
				default:
					break;
				}
			}
		} else {
			// Directions 1, 3 and 5 show the amount that can be bought, and 2, 4 and 6 the amount
			// that can be sold. Any other direction leaves the hint as it was.
			switch (m_nDirection) {
			case 1://买入
			case 3:
			case 5:
				mCountEditText.setHint("可买:" + formatDanWei(n_sMaxCount,2));
				mCountEditText.setPadding(2, 0, 2, 0);
				mCountEditText.setTextSize(record.m_nHqFont);
				break;
			case 2://卖
			case 4:
			case 6:
				
				mCountEditText.setHint("可卖:" + formatDanWei(n_sMaxCount,2));
				mCountEditText.setPadding(2, 0, 2, 0);
				mCountEditText.setTextSize(record.m_nHqFont);
				break;
			default:
				break;
			}
		}
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi()) {
			// With repay types shown and index 1 selected, the money label and value are left
			// untouched.
			if(m_nRepayTypeSelectIndex!=1){
				if (m_CanUseMoneyValueView == null) {

				} else {
					if (Pub.IsStringEmpty(m_sSumMoney)) {
						m_CanUseMoneyValueView.setText("");
					} else {
						m_CanUseMoneyValueView.setText(m_sSumMoney);
					}
				}

				if (m_CanUseMoneyLableView == null) {

				} else {
					if (Pub.IsStringEmpty(m_CanUseMoneyLableValue)) {
						m_CanUseMoneyLableView.setText("");
					} else {
						m_CanUseMoneyLableView
								.setText(m_CanUseMoneyLableValue);
					}
				}
			}
		} else {
			if (m_CanUseMoneyValueView == null) {

			} else {
				if (Pub.IsStringEmpty(m_sSumMoney)) {
					m_CanUseMoneyValueView.setText("");
				} else {
					m_CanUseMoneyValueView.setText(m_sSumMoney);
				}
			}

			if (m_CanUseMoneyLableView == null) {

			} else {
				if (Pub.IsStringEmpty(m_CanUseMoneyLableValue)) {
					m_CanUseMoneyLableView.setText("");
				} else {
					m_CanUseMoneyLableView.setText(m_CanUseMoneyLableValue);
				}
			}
		}

		// The flag is cleared before the view is updated, so the buy amount is redrawn once for
		// each price change.
		if (m_bIsPriceToChangeCount) {
			setIsPriceToChangeCount(false,"doDealAfterGetData");
			if (mMoneyBuyTextValue != null) {
				if (Pub.IsStringEmpty(n_sMaxCount)) {
					n_sMaxCount = "0";
				}
				m_sStrMoneyBuyTextValue = n_sMaxCount;
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue,
						2));
			}
		}
	}
	

	/**
	 * PriceVol and PriceVolColor must have at least 7 rows of 6 columns. Rows 2 to 6 are levels 1
	 * to 5, with buy price and volume in columns 1 and 2 and sell price and volume in columns 4
	 * and 5.
	 */
	public void doDealAfterGetDataWuDang(Req req) {
		if ((PriceVol != null) && (PriceVolColor != null)) {

			if (mCountAll5NewTextValue != null) {
				mCountAll5NewTextValue.setText(PriceVol[0][1]);
				mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
			}

			if (mCountAll5CountTextValue != null) {
				mCountAll5CountTextValue
						.setText(formatDanWei(PriceVol[1][5],2));
				mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);
			}

			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);
			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2],2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5],2));
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);
			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2],2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5],2));
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);
			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2],2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5],2));
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);
			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2],2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5],2));
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);
			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2],2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5],2));
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);

			// 买卖力道条: 按五档买量与卖量之和分配宽度
			if (m_MMLdBuyTextView != null && m_MMLdSellTextView != null) {
				int buySum = 0;
				int sellSum = 0;
				int buyTemp;
				// Negative parsed volumes are skipped, so they cannot shrink either side.
				for (int row = 2; row <= 6; row++) {
					buyTemp = Pub.parseInt(PriceVol[row][2]);
					if (buyTemp >= 0) {
						buySum += buyTemp;
					}
					buyTemp = Pub.parseInt(PriceVol[row][5]);
					if (buyTemp >= 0)
						sellSum += buyTemp;
				}

				int nWidthBuy, nWidthSell;
				// With no volume on either side, each bar gets half the width in the neutral
				// colour. For example, a width of 401 gives 200 each.
				if ((buySum <= 0) && (sellSum <= 0)) {
					nWidthBuy = buyOrSellLinear.getWidth() / 2;
					nWidthSell = buyOrSellLinear.getWidth() / 2;
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_downcolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_downcolor"));
				} else {
					// A float total keeps the ratio from being truncated to 0. For example, buy
					// 300, sell 100 and width 400 give bars of 300 and 100. The cast truncates, so
					// the two widths can add up to a little less than the full width.
					float total = buySum + sellSum;
					nWidthBuy = (int) (buySum / total * buyOrSellLinear.getWidth());
					nWidthSell = (int) (sellSum / total * buyOrSellLinear.getWidth());
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_buycolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_sellcolor"));
				}
				m_MMLdBuyTextView
						.setLayoutParams(new LinearLayout.LayoutParams(
								nWidthBuy, m_nBorderPadding));
				m_MMLdSellTextView
						.setLayoutParams(new LinearLayout.LayoutParams(
								nWidthSell, m_nBorderPadding));
			}
		}
	}

	/**
	 * Empty or null input gives ""; any other value is returned unchanged.
	 */
	public String formatDanWei(String strValue, int dec) {
		if (Pub.IsStringEmpty(strValue))
			return "";
		else
			return strValue;
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct btnClickStruct) {
		// 1112 clears the trade data, 1108 refreshes the current stock, and the 4001 to 4023 codes
		// open trade info. All other actions go to the base class.
		switch (btnClickStruct.m_nAcrion) {
		case 1112:
			ClearTradeData(2, 0, 400);
			return;
		case 1108:
			if (!Pub.IsStringEmpty(m_sStockCode)) {
				m_bDataPrepared = false;
				// The typed count is saved before ClearCodeInfo, so doDealAfterGetDataNoRefresh
				// can put it back into an empty field.
				m_sVolume = mCountEditText.getText().toString();// 保存原来的委托数量
				// The code is held and restored after ClearCodeInfo, so the new request is made
				// for the same stock.
				String strCode = m_sStockCode;

				ClearCodeInfo();
				m_sStockCode = strCode;
				createReq(false);
				StartRefreshStock();
				setIsCreateReqJyRefresh(false,"createJyRefreshReq");
			}
			return;
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4022:
		case 4023:
			GoToTradeInfo();
			return;
		default:
			break;
		}
		super.onbtnClicked(btnClickStruct);
	}
}
