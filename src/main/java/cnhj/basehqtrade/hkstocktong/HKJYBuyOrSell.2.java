package cnhj.basehqtrade.hkstocktong;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;

import java.lang.reflect.Array;
import java.util.Calendar;

/*
 * Hong Kong buy/sell page: builds the quote rows and their colour table, sets up the
 * blank grid, and chooses the order type from the time of day or the price level.
 */
public class HKJYBuyOrSell extends JYBuyOrSell {

	protected long[] NewHqData;
	protected byte m_byteStockType;
	protected int m_nPointSize;
	protected int nHour;
	protected int nMin;
	public int m_nHKWuDangCount;

	/**
	 * Fills PriceVol and PriceVolColor from NewHqData (summary and levels 1-5) and NewHqData2
	 * (levels 6-10). When NewHqData2 is null, levels 6-10 stay blank and the 十档 cell is "0".
	 */
	public synchronized void initLonNow2013(long[] NewHqData2) {
		String s = "";
		// A price already typed or chosen is kept; the quote only fills in an empty price.
		if (Pub.IsStringEmpty(m_Price)) {
			if (m_priceEditText.getText() != null)
			{
				m_Price = m_priceEditText.getText().toString();
			}
		}
		if (Pub.IsStringEmpty(m_Price)) {
			// Page types 16011 and 16016 default to the price shown as 买一 (NewHqData[7]). Other
			// pages default to the one shown as 卖一 (NewHqData[13]).
			m_Price = Pub.ToFloatString(
					pageData.m_nPageType == 16011
					|| pageData.m_nPageType == 16016
					? NewHqData[7]
							: NewHqData[13], false, true, m_nPointSize,
							m_byteStockType);
			// When that level has no price ("--"), the price falls back to NewHqData[4], then to
			// NewHqData[0].
			if (m_Price.equals("--"))
				m_Price = Pub.ToFloatString(NewHqData[4], false,
						true, m_nPointSize, m_byteStockType);
			if (m_Price.equals("--"))
				m_Price = Pub.ToFloatString(NewHqData[0], false,
						true, m_nPointSize, m_byteStockType);
		}

		// Fields 0-7 are NewHqData[5], the 买一 price and volume, the 卖一 price and volume,
		// NewHqData[0] as the reference price, and two empty fields. Every branch below appends a
		// fixed count of fields, so indexes 8-45 never shift.
		s += Long.toString(NewHqData[5]) + "|";
		s += Pub.ToFloatString(NewHqData[7], false, true,
				m_nPointSize, m_byteStockType) + "|";
		s += Long.toString(NewHqData[8]) + "|";
		s += Pub.ToFloatString(NewHqData[13], false, true,
				m_nPointSize, m_byteStockType) + "|";
		s += Long.toString(NewHqData[14]) + "|";
		s += Pub.ToFloatString(NewHqData[0], false, true,
				m_nPointSize, m_byteStockType) + "|";
		s += "|";
		s += "|";

		// With the rights flag set and m_nHKWuDangCount above zero, levels 2-5 are filled even
		// without ten-level data. Otherwise they need rights type "1" and a non-null NewHqData2.
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.bGetHKRights
				&& m_nHKWuDangCount > 0) {
			if (NewHqData != null) {
				// Fields 8-15 are bids 2-5 and fields 16-23 are asks 2-5. Bids 2-3 come from
				// [9]-[12] and bids 4-5 from [19]-[22]. Asks 2-3 come from [15]-[18] and asks 4-5
				// from [23]-[26]. Fields 24-25 are left empty.
				s += Pub.ToFloatString(NewHqData[9], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[10]) + "|";
				s += Pub.ToFloatString(NewHqData[11], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[12]) + "|";
				s += Pub.ToFloatString(NewHqData[19], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[20]) + "|";
				s += Pub.ToFloatString(NewHqData[21], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[22]) + "|";
				s += Pub.ToFloatString(NewHqData[15], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[16]) + "|";
				s += Pub.ToFloatString(NewHqData[17], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[18]) + "|";
				s += Pub.ToFloatString(NewHqData[23], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[24]) + "|";
				s += Pub.ToFloatString(NewHqData[25], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[26]) + "|";
				s += "|";
				s += "|";
			} else {
				// These 18 empty fields match the 16 values and 2 blanks of the branch above.
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
			}
			// Fields 26-35 are bids 6-10 and fields 36-45 are asks 6-10, as price/volume pairs
			// from NewHqData2[0..19].
			if (NewHqData2 != null) {
				s += Pub.ToFloatString(NewHqData2[0], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[1]) + "|";
				s += Pub.ToFloatString(NewHqData2[2], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[3]) + "|";
				s += Pub.ToFloatString(NewHqData2[4], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[5]) + "|";
				s += Pub.ToFloatString(NewHqData2[6], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[7]) + "|";
				s += Pub.ToFloatString(NewHqData2[8], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[9]) + "|";
				s += Pub.ToFloatString(NewHqData2[10], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[11]) + "|";
				s += Pub.ToFloatString(NewHqData2[12], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[13]) + "|";
				s += Pub.ToFloatString(NewHqData2[14], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[15]) + "|";
				s += Pub.ToFloatString(NewHqData2[16], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[17]) + "|";
				s += Pub.ToFloatString(NewHqData2[18], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[19]) + "|";
			} else {
				// These 20 empty fields give one field per NewHqData2 value.
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|"
						+ "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|"
						+ "|";
			}
		} else {
			if ("1"
					.equals(TztAction41094_GetHKRights.getIns().getRightsType())
					&& NewHqData2 != null) {
				s += Pub.ToFloatString(NewHqData[9], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[10]) + "|";
				s += Pub.ToFloatString(NewHqData[11], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[12]) + "|";
				s += Pub.ToFloatString(NewHqData[19], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[20]) + "|";
				s += Pub.ToFloatString(NewHqData[21], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[22]) + "|";
				s += Pub.ToFloatString(NewHqData[15], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[16]) + "|";
				s += Pub.ToFloatString(NewHqData[17], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[18]) + "|";
				s += Pub.ToFloatString(NewHqData[23], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[24]) + "|";
				s += Pub.ToFloatString(NewHqData[25], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData[26]) + "|";
				s += "|";
				s += "|";
			} else {
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
			}

			if ("1"
					.equals(TztAction41094_GetHKRights.getIns().getRightsType())
					&& NewHqData2 != null) {
				s += Pub.ToFloatString(NewHqData2[0], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[1]) + "|";
				s += Pub.ToFloatString(NewHqData2[2], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[3]) + "|";
				s += Pub.ToFloatString(NewHqData2[4], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[5]) + "|";
				s += Pub.ToFloatString(NewHqData2[6], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[7]) + "|";
				s += Pub.ToFloatString(NewHqData2[8], false, true, m_nPointSize,
						m_byteStockType) + "|";
				s += Long.toString(NewHqData2[9]) + "|";
				s += Pub.ToFloatString(NewHqData2[10], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[11]) + "|";
				s += Pub.ToFloatString(NewHqData2[12], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[13]) + "|";
				s += Pub.ToFloatString(NewHqData2[14], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[15]) + "|";
				s += Pub.ToFloatString(NewHqData2[16], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[17]) + "|";
				s += Pub.ToFloatString(NewHqData2[18], false, true,
						m_nPointSize, m_byteStockType) + "|";
				s += Long.toString(NewHqData2[19]) + "|";
			} else {
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
				s += "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|" + "|";
			}
		}

		String[] StockInfo = Pub.StringToArray(s, '|');
		m_sStockCurCount = getVol(StockInfo, 0);
		m_sYesStockPrice = getVol(StockInfo, 5);
		// Row 0, column 5 holds "1" when ten-level data arrived and "0" when it did not.
		PriceVol = new String[][] {
				{ "最新", m_sStockCurPrice, "涨幅", getVol(StockInfo, 25), "十档",NewHqData2!=null?"1":"0" },
				{ "涨停", getVol(StockInfo, 6), "跌停", getVol(StockInfo, 7), "总量" ,getVol(StockInfo, 0)},
				{ "买一", getVol(StockInfo, 1), getVol(StockInfo, 2), "卖一", getVol(StockInfo, 3), getVol(StockInfo, 4) },
				{ "买二", getVol(StockInfo, 8), getVol(StockInfo, 9), "卖二", getVol(StockInfo, 16), getVol(StockInfo, 17) },
				{ "买三", getVol(StockInfo, 10), getVol(StockInfo, 11), "卖三", getVol(StockInfo, 18), getVol(StockInfo, 19) },
				{ "买四", getVol(StockInfo, 12), getVol(StockInfo, 13), "卖四", getVol(StockInfo, 20), getVol(StockInfo, 21) },
				{ "买五", getVol(StockInfo, 14), getVol(StockInfo, 15), "卖五", getVol(StockInfo, 22), getVol(StockInfo, 23) },
				{ "买六", getVol(StockInfo, 26), getVol(StockInfo, 27), "卖六", getVol(StockInfo, 36), getVol(StockInfo, 37) },
				{ "买七", getVol(StockInfo, 28), getVol(StockInfo, 29), "卖七", getVol(StockInfo, 38), getVol(StockInfo, 39) },
				{ "买八", getVol(StockInfo, 30), getVol(StockInfo, 31), "卖八", getVol(StockInfo, 40), getVol(StockInfo, 41) },
				{ "买九", getVol(StockInfo, 32), getVol(StockInfo, 33), "卖九", getVol(StockInfo, 42), getVol(StockInfo, 43) },
				{ "买十", getVol(StockInfo, 34), getVol(StockInfo, 35), "卖十", getVol(StockInfo, 44), getVol(StockInfo, 45) }
		};

		try {
			// NewHqData[0] (field 5) is the reference that getColor compares each price cell
			// against.
			int nYesTodayInvoice=Pub.parseInt(getValue(m_sYesStockPrice));

			PriceVolColor = new int[][] {
					{ Pub.fontColor, getColor(m_sStockCurPrice,
							nYesTodayInvoice), Pub.fontColor,
							getColor(m_sStockCurPrice,nYesTodayInvoice),
							Pub.fontColor, Pub.LableColor },
							{ Pub.fontColor, getColor(getVol(StockInfo, 6),nYesTodayInvoice),
								Pub.fontColor, getColor(getVol(StockInfo, 7),nYesTodayInvoice),
								Pub.fontColor, Pub.LableColor },
								{ Pub.fontColor, getColor(getVol(StockInfo, 1),nYesTodayInvoice),
									Pub.LableColor, Pub.fontColor,
									getColor(getVol(StockInfo, 3),nYesTodayInvoice), Pub.LableColor },
									{ Pub.fontColor, getColor(getVol(StockInfo, 8), nYesTodayInvoice),
										Pub.LableColor, Pub.fontColor,
										getColor(getVol(StockInfo, 16),nYesTodayInvoice), Pub.LableColor },
										{ Pub.fontColor, getColor(getVol(StockInfo, 10),nYesTodayInvoice),
											Pub.LableColor, Pub.fontColor,
											getColor(getVol(StockInfo, 18),nYesTodayInvoice), Pub.LableColor },
											{ Pub.fontColor, getColor(getVol(StockInfo, 12),nYesTodayInvoice),
												Pub.LableColor, Pub.fontColor,
												getColor(getVol(StockInfo, 20),nYesTodayInvoice), Pub.LableColor },
												{ Pub.fontColor, getColor(getVol(StockInfo, 14),nYesTodayInvoice),
													Pub.LableColor, Pub.fontColor,
													getColor(getVol(StockInfo, 22),nYesTodayInvoice), Pub.LableColor },
													{ Pub.fontColor, getColor(getVol(StockInfo, 26),nYesTodayInvoice),
														Pub.LableColor, Pub.fontColor,
														getColor(getVol(StockInfo, 36),nYesTodayInvoice), Pub.LableColor },
														{ Pub.fontColor, getColor(getVol(StockInfo, 28), nYesTodayInvoice),
															Pub.LableColor, Pub.fontColor,
															getColor(getVol(StockInfo, 38),nYesTodayInvoice), Pub.LableColor },
															{ Pub.fontColor, getColor(getVol(StockInfo, 30),nYesTodayInvoice),
																Pub.LableColor, Pub.fontColor,
																getColor(getVol(StockInfo, 40),nYesTodayInvoice), Pub.LableColor },
																{ Pub.fontColor, getColor(getVol(StockInfo, 32),nYesTodayInvoice),
																	Pub.LableColor, Pub.fontColor,
																	getColor(getVol(StockInfo, 42),nYesTodayInvoice), Pub.LableColor },
																	{ Pub.fontColor, getColor(getVol(StockInfo, 34),nYesTodayInvoice),
																		Pub.LableColor, Pub.fontColor,
																		getColor(getVol(StockInfo, 44),nYesTodayInvoice), Pub.LableColor }
			};
		} catch (Exception e) {
			// If the colour table cannot be built, every cell falls back to the plain font colour.
			// This writes into the existing PriceVolColor, so that table must already have at
			// least PriceVol's shape, as InitHq gives it.
			int i;
			int j;
			for (i = 0; i < PriceVol.length; i++) {
				for (j = 0; j < PriceVol[i].length; j++) {
					PriceVolColor[i][j] = Pub.fontColor;
				}
			}

		}
	}

	@Override
	public void InitHq() {
		// This is a blank 12x6 grid: a summary row, a limit/total row, then bid and ask levels one
		// to ten.
		PriceVol = new String[][] {
				{ "最新", "", "涨幅", "","现量",""},
				{ "涨停", "", "跌停", "","总量",""},
				{ "买一", "", "", "卖一", "",""},
				{ "买二", "", "", "卖二", "",""},
				{ "买三", "", "", "卖三", "",""},
				{ "买四", "", "", "卖四", "",""},
				{ "买五", "", "", "卖五", "",""},
				{ "买六", "", "", "卖六", "",""},
				{ "买七", "", "", "卖七", "",""},
				{ "买八", "", "", "卖八", "",""},
				{ "买九", "", "", "卖九", "",""},
				{ "买十", "", "", "卖十", "",""},
		};
		 // The colour table takes its shape from row 0, so every row must keep the same width of
		 // six cells.
		 int[] dims = {PriceVol.length, PriceVol[0].length};
		 PriceVolColor =(int[][]) Array.newInstance(int.class, dims);
		for (int i = 0; i < PriceVol.length;i++)
		{
			for (int j = 0; j < PriceVol[i].length;j++){
				PriceVolColor[i][j]=Pub.fontColor;
			}	
		}
		// For these brokers the volume cell in the first row stays blank
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}
	boolean m_bWeiTuoTypeJingJia=false;
	/**
	 * Picks the auction or normal order type from the quote time, falling back to the device
	 * clock.
	 */
	protected void dealWeiTuoTypeByNowTime(String strCurTimeFromHq)
	{
		// An empty quote time is replaced by the device clock as zero-padded HH:mm, so 9:05
		// becomes "09:05".
		String strCurTime=strCurTimeFromHq;
		if(Pub.IsStringEmpty(strCurTime))
		{
			Calendar c = Calendar.getInstance();
			// These locals shadow the fields nHour and nMin and never update them.
			int nHour = c.get(Calendar.HOUR_OF_DAY);
			int nMin = c.get(Calendar.MINUTE);
			strCurTime=(nHour<10?"0":"")+nHour+":"+(nMin<10?"0":"")+nMin;
		}

		// Substrings 0-2 and 3-5 need at least five characters.
		if(!Pub.IsStringEmpty(strCurTime)&&strCurTime.length()>=5)
		{
			// The order type is only chosen while the fields nHour and nMin are both 0.
			if(this.nHour == 0&&nMin == 0) {
				// Before 9:30 the auction order type is chosen
				m_bWeiTuoTypeJingJia=(Pub.parseInt(strCurTime.substring(0,2))*60+
						Pub.parseInt(strCurTime.substring(3,5)))<(9*60+30);
				// "09:15" gives 9*60+15 = 555, below 570, so index 1; "09:30" gives 570, so index
				// 0.
				m_nSelectIndex2 = m_bWeiTuoTypeJingJia ? 1 : 0;
			}
		}
	}
	/**
	 * A price level of 1 selects the auction type (index 1); any other value selects index 0. The
	 * flag and the index are always set together.
	 */
	protected void dealWeiTuoTypeByPriceLevels(int nPriceLevels)
	{
		switch(nPriceLevels)
		{
			case 1:
				m_bWeiTuoTypeJingJia=true;
				m_nSelectIndex2=1;
				break;
			default:
				m_bWeiTuoTypeJingJia=false;
				m_nSelectIndex2=0;
				break;
		}
	}


}
