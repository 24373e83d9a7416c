/*
 * Holds one option contract's reference data as 33 trimmed strings and fills them from a server
 * answer. GetData reads the byte array stored under "Grid" and cuts it into consecutive fields. It
 * passes each field through its setter in the order the fields are declared, so every value is
 * trimmed on the way in and again on the way out. Fields start out null, so each getter expects
 * its field to have been set, normally by GetData.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

/**
 * Does no checks beyond trimming, and every value, whether numeric or a date, is kept as a String.
 */
public class tztGGQQStockData
{
	/**
	 * Each field below is filled from one grid field, in the same order that GetData reads them.
	 */
	private String m_ReferenceDataType;// 参考数据类型
	private String m_ContractCode;// 合约代码
	private String m_ContractTradeCode;// 合约交易代码
	private String m_ContractName;// 合约名称
	private String m_StockCode;// 标的物代码
	private String m_StockName;// 标的物名称
	private String m_StockType;// 标的物类型
	private String m_ExerciseWay;// 行权方式
	private String m_OptionType;// 期权类型
	private String m_ContractUnit;// 合约单位
	private String m_ExercisePrice;// 行权价格
	private String m_FirstTradeDay;// 首个交易日
	private String m_LastTradeDay;// 最后交易日
	private String m_ExerciseDate;// 行权日期
	private String m_ExerciseDeliveryDate;// 行权交收日
	private String m_ExerciseEndDate;// 行权效力截止日期
	private String m_ContractVersion;// 合约版本类型
	private String m_CurContractOpenPosition;// 当前合约持仓量
	private String m_BeforContractClosePrice;// 上一合约收盘价
	private String m_BeforContractSettlementPrice;// 上一合约结算价
	private String m_BeforStockClosePrice;// 上一标的收盘价
	private String m_PriceRangeLimitType;// 合约报价范围限制类型
	private String m_PriceRangeMaxPrice;// 合约报价范围最大价格（相对值或固定值）
	private String m_PriceRangeMinPrice;// 合约报价范围最小价格（相对值或固定值）
	private String m_UintBanlance;// 最小数量编译
	private String m_BanlanceCalculationOne;// 结算计算中第一条腿的百分比
	private String m_BanlanceCalculationTwo;// 结算计算中第二条腿的百分比
	private String m_HandNumber;// 手数
	private String m_SingleLimitMaxPrice;// 单笔限价量最大价格（相对值或固定值）
	/** 单笔市价最小量 */
	private String m_SingleLimitMinMarketPrice;
	/**
	 * 单笔市价最大量
	 */
	private String m_SingleLimitMaxMarketPrice;
	/**
	 * 最小变动价位
	 */
	private String m_MinPriceUnit;
	/**
	 * 合约状态
	 */
	private String m_ExerciseContractStatu;

	/**
	 * Calls trim on the stored field, so it throws NullPointerException if neither a setter nor
	 * GetData has assigned it yet. Every getter below works the same way.
	 */
	public String getReferenceDataType()
	{
		return m_ReferenceDataType.trim();
	}

	/**
	 * Trims its argument, so passing null throws NullPointerException. Every setter below behaves
	 * alike.
	 */
	public void setReferenceDataType(String ReferenceDataType)
	{
		this.m_ReferenceDataType = ReferenceDataType.trim();
	}

	public String getContractCode()
	{
		return m_ContractCode.trim();
	}

	public void setContractCode(String ContractCode)
	{
		this.m_ContractCode = ContractCode.trim();
	}

	public String getContractTradeCode()
	{
		return m_ContractTradeCode.trim();
	}

	public void setContractTradeCode(String ContractTradeCode)
	{
		this.m_ContractTradeCode = ContractTradeCode.trim();
	}

	public String getContractName()
	{
		return m_ContractName.trim();
	}

	public void setContractName(String ContractName)
	{
		this.m_ContractName = ContractName.trim();
	}

	public String getStockCode()
	{
		return m_StockCode.trim();
	}

	public void setStockCode(String StockCode)
	{
		this.m_StockCode = StockCode.trim();
	}

	public String getStockName()
	{
		return m_StockName.trim();
	}

	public void setStockName(String StockName)
	{
		this.m_StockName = StockName.trim();
	}

	public String getStockType()
	{
		return m_StockType.trim();
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field rather than the parameter.
	 */
	public void setStockType(String m_StockType)
	{
		this.m_StockType = m_StockType.trim();
	}

	public String getExerciseWay()
	{
		return m_ExerciseWay.trim();
	}

	public void setExerciseWay(String ExerciseWay)
	{
		this.m_ExerciseWay = ExerciseWay.trim();
	}

	public String getOptionType()
	{
		return m_OptionType.trim();
	}

	public void setOptionType(String OptionType)
	{
		this.m_OptionType = OptionType.trim();
	}

	public String getContractUnit()
	{
		return m_ContractUnit.trim();
	}

	public void setContractUnit(String ContractUnit)
	{
		this.m_ContractUnit = ContractUnit.trim();
	}

	public String getExercisePrice()
	{
		return m_ExercisePrice.trim();
	}

	public void setExercisePrice(String ExercisePrice)
	{
		this.m_ExercisePrice = ExercisePrice.trim();
	}

	public String getFirstTradeDay()
	{
		return m_FirstTradeDay.trim();
	}

	public void setFirstTradeDay(String FirstTradeDay)
	{
		this.m_FirstTradeDay = FirstTradeDay.trim();
	}

	public String getLastTradeDay()
	{
		return m_LastTradeDay.trim();
	}

	public void setLastTradeDay(String LastTradeDay)
	{
		this.m_LastTradeDay = LastTradeDay.trim();
	}

	public String getExerciseDate()
	{
		return m_ExerciseDate.trim();
	}

	public void setExerciseDate(String ExerciseDate)
	{
		this.m_ExerciseDate = ExerciseDate.trim();
	}

	public String getExerciseDeliveryDate()
	{
		return m_ExerciseDeliveryDate.trim();
	}

	public void setExerciseDeliveryDate(String ExerciseDeliveryDate)
	{
		this.m_ExerciseDeliveryDate = ExerciseDeliveryDate.trim();
	}

	public String getExerciseEndDate()
	{
		return m_ExerciseEndDate.trim();
	}

	public void setExerciseEndDate(String ExerciseEndDate)
	{
		this.m_ExerciseEndDate = ExerciseEndDate.trim();
	}

	public String getContractVersion()
	{
		return m_ContractVersion.trim();
	}

	public void setContractVersion(String ContractVersion)
	{
		this.m_ContractVersion = ContractVersion.trim();
	}

	public String getCurContractOpenPosition()
	{
		return m_CurContractOpenPosition.trim();
	}

	public void setCurContractOpenPosition(String CurContractOpenPosition)
	{
		this.m_CurContractOpenPosition = CurContractOpenPosition.trim();
	}

	public String getBeforContractClosePrice()
	{
		return m_BeforContractClosePrice.trim();
	}

	public void setBeforContractClosePrice(String BeforContractClosePrice)
	{
		this.m_BeforContractClosePrice = BeforContractClosePrice.trim();
	}

	public String getBeforContractSettlementPrice()
	{
		return m_BeforContractSettlementPrice.trim();
	}

	public void setBeforContractSettlementPrice(String BeforContractSettlementPrice)
	{
		this.m_BeforContractSettlementPrice = BeforContractSettlementPrice.trim();
	}

	public String getBeforStockClosePrice()
	{
		return m_BeforStockClosePrice.trim();
	}

	public void setBeforStockClosePrice(String BeforStockClosePrice)
	{
		this.m_BeforStockClosePrice = BeforStockClosePrice.trim();
	}

	public String getPriceRangeLimitType()
	{
		return m_PriceRangeLimitType.trim();
	}

	public void setPriceRangeLimitType(String PriceRangeLimitType)
	{
		this.m_PriceRangeLimitType = PriceRangeLimitType.trim();
	}

	public String getPriceRangeMaxPrice()
	{
		return m_PriceRangeMaxPrice.trim();
	}

	public void setPriceRangeMaxPrice(String PriceRangeMaxPrice)
	{
		this.m_PriceRangeMaxPrice = PriceRangeMaxPrice.trim();
	}

	public String getPriceRangeMinPrice()
	{
		return m_PriceRangeMinPrice.trim();
	}

	public void setPriceRangeMinPrice(String PriceRangeMinPrice)
	{
		this.m_PriceRangeMinPrice = PriceRangeMinPrice.trim();
	}

	public String getUintBanlance()
	{
		return m_UintBanlance.trim();
	}

	public void setUintBanlance(String UintBanlance)
	{
		this.m_UintBanlance = UintBanlance.trim();
	}

	public String getBanlanceCalculationOne()
	{
		return m_BanlanceCalculationOne.trim();
	}

	public void setBanlanceCalculationOne(String BanlanceCalculationOne)
	{
		this.m_BanlanceCalculationOne = BanlanceCalculationOne.trim();
	}

	public String getBanlanceCalculationTwo()
	{
		return m_BanlanceCalculationTwo.trim();
	}

	public void setBanlanceCalculationTwo(String BanlanceCalculationTwo)
	{
		this.m_BanlanceCalculationTwo = BanlanceCalculationTwo.trim();
	}

	public String getHandNumber()
	{
		return m_HandNumber.trim();
	}

	public void setHandNumber(String HandNumber)
	{
		this.m_HandNumber = HandNumber.trim();
	}

	public String getSingleLimitMaxPrice()
	{
		return m_SingleLimitMaxPrice.trim();
	}

	public void setSingleLimitMaxPrice(String PriceRangeMaxPrice)
	{
		this.m_SingleLimitMaxPrice = PriceRangeMaxPrice.trim();
	}

	public String getSingleLimitMinMarketPrice()
	{
		return m_SingleLimitMinMarketPrice.trim();
	}

	public void setSingleLimitMinMarketPrice(String SingleLimitMinMarketPrice)
	{
		this.m_SingleLimitMinMarketPrice = SingleLimitMinMarketPrice.trim();
	}

	public String getSingleLimitMaxMarketPrice()
	{
		return m_SingleLimitMaxMarketPrice.trim();
	}

	public void setSingleLimitMaxMarketPrice(String SingleLimitMaxMarketPrice)
	{
		this.m_SingleLimitMaxMarketPrice = SingleLimitMaxMarketPrice.trim();
	}

	public String getMinPriceUnit()
	{
		return m_MinPriceUnit.trim();
	}

	public void setMinPriceUnit(String MinPriceUnit)
	{
		this.m_MinPriceUnit = MinPriceUnit.trim();
	}

	public String getExerciseContractStatu()
	{
		return m_ExerciseContractStatu.trim();
	}

	public void setExerciseContractStatu(String ExerciseContractStatu)
	{
		this.m_ExerciseContractStatu = ExerciseContractStatu.trim();
	}

	/**
	 * Parses the answer's Grid bytes by position into all 33 fields. The setter calls must stay in
	 * exactly this order, since adding or dropping one shifts every later value into the wrong
	 * field.
	 */
	public void GetData(Req Ans)
	{
		try
		{

			// The whole record comes from this single Grid entry of the answer, and no other entry
			// is read.
			byte[] Grid = Ans.Ans.GetBytes("Grid");
			int nSplit = -1;
			// A missing Grid makes nSplit -1, and the method returns with no field touched. An
			// empty array has length 0 and still goes on to the parsing.
			if (Grid == null)
				nSplit = -1;
			else
				nSplit = Grid.length;
			// nSplit only tells whether Grid exists; its value plays no further part in cutting
			// the fields.
			if (nSplit < 0)
				return;

			// nCur is where the current field starts, and nPos is the index that byteSplit returns
			// for its end. The field text is the nPos - nCur bytes between them.
			int nCur = 0;
			int nPos = 0;
			// For example, if byteSplit returns 2 when searching from 0, the first field is bytes
			// 0 and 1, and the next search starts at 3.
			nPos = Req.byteSplit(Grid, nCur);
			this.setReferenceDataType(Ans.getString(Grid, nCur, nPos - nCur, false));// 参考数据类型
			// Adding 1 steps over the single byte at nPos so that it does not start the next
			// field. The same three-step pattern of search, read and advance repeats for every
			// field.
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setContractCode(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约代码
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setContractTradeCode(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约交易代码
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setContractName(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约名称
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setStockCode(Ans.getString(Grid, nCur, nPos - nCur, false));// 标的物代码
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setStockName(Ans.getString(Grid, nCur, nPos - nCur, false));// 标的物名称
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setStockType(Ans.getString(Grid, nCur, nPos - nCur, false));// 标的物类型
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setExerciseWay(Ans.getString(Grid, nCur, nPos - nCur, false));// 行权方式
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setOptionType(Ans.getString(Grid, nCur, nPos - nCur, false));// 期权类型
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setContractUnit(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约单位
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setExercisePrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 行权价格
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			// Dates are stored as the text cut from the grid, with no date parsing here.
			this.setFirstTradeDay(Ans.getString(Grid, nCur, nPos - nCur, false));// 首个交易日
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setLastTradeDay(Ans.getString(Grid, nCur, nPos - nCur, false));// 最后交易日
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setExerciseDate(Ans.getString(Grid, nCur, nPos - nCur, false));// 行权日期
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setExerciseDeliveryDate(Ans.getString(Grid, nCur, nPos - nCur, false));// 行权交收日
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setExerciseEndDate(Ans.getString(Grid, nCur, nPos - nCur, false));// 行权效力截止日期
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setContractVersion(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约版本类型
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			// Quantities and prices are also kept as the text from the grid, changed only by
			// trimming.
			this.setCurContractOpenPosition(Ans.getString(Grid, nCur, nPos - nCur, false));// 当前合约持仓量
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setBeforContractClosePrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 上一合约收盘价
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setBeforContractSettlementPrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 上一合约结算价
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setBeforStockClosePrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 上一标的收盘价
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setPriceRangeLimitType(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约报价范围限制类型
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			// Whether these limits are relative or fixed is left to whoever reads them, since only
			// the text is stored.
			this.setPriceRangeMaxPrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约报价范围最大价格（相对值或固定值）
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setPriceRangeMinPrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约报价范围最小价格（相对值或固定值）
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setUintBanlance(Ans.getString(Grid, nCur, nPos - nCur, false));// 最小数量编译
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setBanlanceCalculationOne(Ans.getString(Grid, nCur, nPos - nCur, false));// 结算计算中第一条腿的百分比
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setBanlanceCalculationTwo(Ans.getString(Grid, nCur, nPos - nCur, false));// 结算计算中第二条腿的百分比
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setHandNumber(Ans.getString(Grid, nCur, nPos - nCur, false));// 手数
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			// From this point the reads fill the four fields declared with Javadoc comments, still
			// in declaration order.
			this.setSingleLimitMaxPrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 单笔限价量最大价格（相对值或固定值）
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setSingleLimitMinMarketPrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 市价最小单笔量
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setSingleLimitMaxMarketPrice(Ans.getString(Grid, nCur, nPos - nCur, false));// 市价最大单笔量
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			this.setMinPriceUnit(Ans.getString(Grid, nCur, nPos - nCur, false));// 最小变动价格
			nCur = nPos + 1;
			nPos = Req.byteSplit(Grid, nCur);
			// The last field is read the same way as the others. Any bytes after its end are never
			// looked at.
			this.setExerciseContractStatu(Ans.getString(Grid, nCur, nPos - nCur, false));// 合约状态

		}
		catch (Exception e)
		{
			// Any exception from the helpers or from a setter ends up here, and only its message
			// is logged. Fields set before the failure keep their new values, and later ones keep
			// whatever they held before.
			TztLog.e("tztGGQQStockData.GetData::", e.getMessage());
		}
	}
}
