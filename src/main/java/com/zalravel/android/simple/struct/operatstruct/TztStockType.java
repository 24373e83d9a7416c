package com.zalravel.android.simple.struct.operatstruct;

/**
 * Classifies the stock type codes (NewMarketNo) of the quote answers.
 * A code is market (0xF000) | bourse (0x0F00) | kind (0x00FF). The callers fix these values:
 * 沪深 0x1000 with bourses 上证 0x0100 / 深证 0x0200 and kinds 指数 00, A股 01, B股 02, 基金 04,
 * 三板 05, 中小板 06, 创业板 0B (the market lists "1101,1201,1206,120B", "1102,1202", "1104,1204",
 * "1105,1205", "120B" and the index cases 4352/4608); 港股 0x2000 (0x2100 = 8448 is the main
 * board); 股票期权 0x6100/0x6200 (24832/25088); 外汇 0x8100/0x8200/0x8300 (33024/33280/33536).
 * The other values below are this class's own choice, one market or kind each.
 */
public class TztStockType
{
	public static final int MARKET_MASK = 0xF000;
	public static final int BOURSE_MASK = 0x0F00;
	public static final int KIND_MASK = 0x00FF;

	public static final int HUSHEN_MARKET = 0x1000;
	public static final int HK_MARKET = 0x2000;
	public static final int OUTFUND_MARKET = 0x3000;    // 场外基金
	public static final int FUTURE_MARKET = 0x4000;
	public static final int OUTPLATE_MARKET = 0x5000;   // 外盘
	public static final int GGQQ_MARKET = 0x6000;
	public static final int US_MARKET = 0x7000;
	public static final int OUTMONEY_MARKET = 0x8000;   // 外汇
	public static final int INDEX_MARKET = 0x9000;      // 全球指数, index quotes only

	public static final int SZ_BOURSE = 0x0200;
	public static final int INDEX_BOURSE = 0x0300;      // 港股/美股 index bourse

	public static final int KIND_INDEX = 0x00;
	public static final int KIND_STOCKA = 0x01;
	public static final int KIND_STOCKB = 0x02;
	public static final int KIND_BOND = 0x03;
	public static final int KIND_FUND = 0x04;
	public static final int KIND_SANBAN = 0x05;
	public static final int KIND_ZHONGXIAOBAN = 0x06;
	public static final int KIND_LOF = 0x08;
	public static final int KIND_ETF = 0x09;
	public static final int KIND_CHUANGYEBAN = 0x0B;
	public static final int KIND_BLOCK = 0x0D;          // 板块
	public static final int KIND_HUOBI = 0x02;          // 货币基金, within OUTFUND_MARKET

	private static boolean IsMarket(int nType, int nMarket)
	{
		return (nType & MARKET_MASK) == nMarket;
	}

	private static boolean IsHuShenKind(int nType, int nKind)
	{
		return IsHuShenStockType(nType) && (nType & KIND_MASK) == nKind;
	}

	public static boolean IsHuShenStockType(int nType)
	{
		return IsMarket(nType, HUSHEN_MARKET);
	}

	/** 沪深 market index (上证 0x1100, 深证 0x1200). */
	public static boolean IsIndexStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_INDEX);
	}

	public static boolean IsSZIndexStockType(int nType)
	{
		return nType == (HUSHEN_MARKET | SZ_BOURSE | KIND_INDEX);
	}

	/** Indexes of other markets: 港股, 美股 and the index market. */
	public static boolean IsIndexStockTypeOther(int nType)
	{
		return IsHKIndexStockType(nType) || IsUSIndexStockType(nType) || IsMarket(nType, INDEX_MARKET);
	}

	/** The index market and the 沪深 indexes. */
	public static boolean IsIndexStockMarket(int nType)
	{
		return IsMarket(nType, INDEX_MARKET) || IsIndexStockType(nType);
	}

	public static boolean IsBlockStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_BLOCK);
	}

	/** A股, 中小板 and 创业板 are all A shares. */
	public static boolean IsHuShenAStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_STOCKA) || IsHuShenAZhongXiaoBanStockType(nType)
				|| IsHuShenAChuangYeBanStockType(nType);
	}

	public static boolean IsHuShenAZhongXiaoBanStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_ZHONGXIAOBAN);
	}

	public static boolean IsHuShenAChuangYeBanStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_CHUANGYEBAN);
	}

	public static boolean IsBStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_STOCKB);
	}

	public static boolean IsZaiQuanStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_BOND);
	}

	/** Exchange funds of kind 04; ETF and LOF have kinds of their own. */
	public static boolean IsFundStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_FUND);
	}

	public static boolean IsETFStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_ETF);
	}

	public static boolean IsLOFStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_LOF);
	}

	public static boolean IsSanBanStockType(int nType)
	{
		return IsHuShenKind(nType, KIND_SANBAN);
	}

	/** Every 沪深 security with a five-level book, that is all but indexes and blocks. */
	public static boolean IsQuoted5StockType(int nType)
	{
		return IsHuShenStockType(nType) && !IsIndexStockType(nType) && !IsBlockStockType(nType);
	}

	/** The trend overlays the market index only for 沪深 securities. */
	public static boolean IsShowOverlayStockMarket(int nType)
	{
		return IsQuoted5StockType(nType);
	}

	/** 港股, its index bourse included. */
	public static boolean IsHKStockType(int nType)
	{
		return IsMarket(nType, HK_MARKET);
	}

	public static boolean IsHKIndexStockType(int nType)
	{
		return IsHKStockType(nType) && (nType & BOURSE_MASK) == INDEX_BOURSE;
	}

	/** 美股 without its indexes, which IsUSIndexStockType covers. */
	public static boolean IsUSStockType(int nType)
	{
		return IsMarket(nType, US_MARKET) && !IsUSIndexStockType(nType);
	}

	public static boolean IsUSIndexStockType(int nType)
	{
		return IsMarket(nType, US_MARKET) && (nType & BOURSE_MASK) == INDEX_BOURSE;
	}

	public static boolean IsGgqqStockType(int nType)
	{
		return IsMarket(nType, GGQQ_MARKET);
	}

	public static boolean IsFutureStockType(int nType)
	{
		return IsMarket(nType, FUTURE_MARKET);
	}

	public static boolean IsOutPlateStockType(int nType)
	{
		return IsMarket(nType, OUTPLATE_MARKET);
	}

	public static boolean IsOutMoneyStockType(int nType)
	{
		return IsMarket(nType, OUTMONEY_MARKET);
	}

	public static boolean IsOutFundStockType(int nType)
	{
		return IsMarket(nType, OUTFUND_MARKET);
	}

	public static boolean IsHuoBiOutFundStockType(int nType)
	{
		return IsOutFundStockType(nType) && (nType & KIND_MASK) == KIND_HUOBI;
	}
}
