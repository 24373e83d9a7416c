/*
 * Holds one quote snapshot for a single security: the values are display-ready strings, and most
 * of them have an int color beside them. Views read and write everything through accessors. Each
 * string starts as a dash placeholder until a setter replaces it, except the market-making and
 * auction prices, the total amount and the option open interest, which start as null. Order-book
 * depth is kept twice: as text for ten bid and ten ask levels, and again as long volumes for the
 * same levels. A few setters reshape their input, one getter rewrites its own field when read, and
 * the option-type setter also forwards data through TztDealPassParam.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Stock实体类
 */
public class StockData {
	/**
	 * Starts at -1, and getStock_Type returns -1 until setStock_Type runs. No code shown here
	 * interprets the number, so what each value means is up to the callers.
	 */
	private int Stock_Type = -1;					// STOCK类型
	/**
	 * Starts at 0. Every write goes through setStock_XFlag, which also reports the new value
	 * through TztLog.e, so changes to this flag leave a trace in the log.
	 */
	private int Stock_XFlag = 0;				// STOCK类型扩展
	/**
	 * Starts as an empty string rather than a dash placeholder, so an empty value here means no
	 * time has been set. Only the plain accessors in the javadoc'd block touch it.
	 */
	private String Stock_RongDuanTime = "";		// 熔段时间
	/**
	 * Stays false until setStock_6_10Data is called. It is not tied to the level 6–10 price and
	 * volume fields, so filling those fields never changes this flag, and the flag never clears
	 * them.
	 */
	private boolean Stock_6_10Data = false;         // 上证10档行情
	/**
	 * The setter for this field is named setStock_hk_canTrade, while the getter is
	 * getStock_hk_canTradeFlag. It starts empty.
	 */
	private String	Stock_hk_canTradeFlag = "";	// 港股交易标识
	/**
	 * The array is created with 20 slots, all null until filled. setStock_JJSListStr can swap in
	 * an array of another length or null, and the indexed getter then bounds-checks against
	 * whatever array is current.
	 */
	private String[] Stock_JJSListStr = new String[20];	//做市商列表
	/**
	 * Written only through setStock_Code. That setter replaces any input that Pub.IsStringEmpty
	 * flags with "" and trims the rest, so a value like " 600000 " is stored as "600000".
	 */
	private	String Stock_Code = "";				// STOCK 代码
	/**
	 * Written only through setStock_Name, which trims its input. Unlike setStock_Code, it has no
	 * empty check first, so a null name throws NullPointerException at the trim call.
	 */
	private	String Stock_Name = "";				// STOCK 名称
	/**
	 * The placeholder shapes used here are: "--.--" for prices, "--" for counts and volumes,
	 * "--.--%" for ratios and "--:--" for times. No method parses them; they are returned as is
	 * until a setter replaces them.
	 */
	private	String Stock_YesTodayPrice = "--.--";		// 昨日收盘价
	/**
	 * This is a separate field from Stock_YesTodayPrice, with its own accessors and its own color,
	 * Color_QhYesTodayPrice. Setting one previous-close value never updates the other.
	 */
	private	String Stock_QhYesTodayPrice = "--.--";	// 期货昨结算价
	/**
	 * Color_NewPrice starts at Pub.fontColor and changes only when a caller sets it. Assigning a
	 * new price here never recolors it on its own.
	 */
	private	String Stock_NewPrice = "--.--";			// 最新价
	private	String Stock_MaxPrice = "--.--";			// 最高价
	/**
	 * Stock_TradingPrice and Stock_ZhangTingPrice further down carry the same label but are
	 * independent fields with separate setters. A caller must write whichever one the reading view
	 * uses.
	 */
	private	String Stock_TradingPrice = "--.--";		// 涨停价
	/**
	 * Stock_LimitPrice is independent of Stock_DieTingTingPrice, which is read by
	 * getStock_DieTingPrice. Writing one leaves the other at its placeholder.
	 */
	private	String Stock_LimitPrice = "--.--";		// 跌停价
	/**
	 * Stock_DTK and Stock_KTK each have a color that starts at Pub.fontColor. Their accessors are
	 * the first methods in the class.
	 */
	private	String Stock_DTK = "--.--";				// 大宗可托管 
	private	String Stock_KTK = "--.--";				// 可托管 
	/**
	 * The color for this field starts at the fixed value -22016 rather than a Pub constant.
	 */
	private	String Stock_NowVolume = "--";			// 总手
	/**
	 * Although this starts as "--", getStock_HuanShou never returns "--": on the first read it
	 * rewrites the field to "0.00%".
	 */
	private	String Stock_HuanShou = "--";			// 换手
	/**
	 * Its color, Color_NeiPan, starts at Pub.fontColor, while the neighbouring volume-style fields
	 * start at -22016.
	 */
	private	String Stock_NeiPan = "--";			// 现手 
	/**
	 * The placeholder includes a percent sign, the same shape used by the other ratio fields such
	 * as Stock_WRange and Stock_VibrationAmplitude.
	 */
	private	String Stock_VolumeRatio = "--.--%";		// 量比 
	private	String Stock_WaiPan = "--";			// 外盘 
	private	String Stock_MinPrice = "--.--";			// 最低价 
	private	String Stock_StartPrice = "--.--";		// 最开价 
	/**
	 * Stock_Time and Stock_CanvasTime are written by separate setters. Updating the displayed time
	 * does not move the drawing time, and the reverse is also true.
	 */
	private	String Stock_Time = "--:--";				// 时间 
	private	String Stock_CanvasTime = "--:--";		// 时间 画图用
	/**
	 * Stock_UpDown uses a price-shaped placeholder, while Stock_PriceRange below uses a
	 * percent-shaped one. Each has its own color field, and both start at Pub.fontColor.
	 */
	private	String Stock_UpDown = "--.--";			// 涨幅 
	private	String Stock_PriceRange = "--.--%";		// 涨跌
	/**
	 * Stock_TransactionAmount starts as "--". In contrast, Stock_TotalTransactionAmount further
	 * down has no initializer and starts as null.
	 */
	private	String Stock_TransactionAmount = "--"; // 成交金额
	private	String Stock_TradingVolume = "--";		// 成交量
	private	String Stock_YestodayVolume = "--";	// 昨持仓量 
	/**
	 * The color for this field starts at Pub.DownPriceColor, the same as Stock_YestodayVolume's.
	 * Neither color follows the value.
	 */
	private	String Stock_ZCVolume = "--";			// 现持仓量或持仓量
	/**
	 * Color_WBuy starts at Pub.UpPriceColor and Color_WSell at Pub.DownPriceColor. Both stay fixed
	 * until a caller sets them.
	 */
	private	String Stock_WBuy = "--";				// 委买
	private	String Stock_WSell = "--";				// 委卖
	/**
	 * This ratio and the difference below are stored as strings given by the caller. Nothing here
	 * derives them from Stock_WBuy and Stock_WSell.
	 */
	private	String Stock_WRange = "--.--%";			// 委比
	/**
	 * Stored exactly as the caller passes it. No sign or format is enforced.
	 */
	private	String Stock_WCha = "--";				// 委差
	/**
	 * The up, flat and down counts are independent strings. Nothing checks that they add up to any
	 * total.
	 */
	private	String Stock_UpStocks = "--";			// 上涨数 
	private	String Stock_FlatStocks = "--";		// 平盘数
	private	String Stock_DayADD = "--";			// 日增仓 
	private	String Stock_VibrationAmplitude = "--.--%";// 振幅 
	private	String Stock_AveragePrice = "--";		// 均价 
	private	String Stock_DownStocks = "--";		// 下跌数 
	/**
	 * Written through setStock_IndustryCode, which uses the same empty-check-then-trim rule as
	 * setStock_Code.
	 */
	private	String Stock_IndustryCode = "";		// 行业代码
	private	String Stock_IndustryName = "";		// 行业名称
	/**
	 * setStock_IndustryPriceRange stores "--.--%" in place of the exact input "-100.00%", so that
	 * value never reaches this field through the setter.
	 */
	private	String Stock_IndustryPriceRange = "--.--%";   // 行业涨幅
	/**
	 * This settlement price has its own color field, Color_Jsj, which starts at Pub.fontColor.
	 */
	private	String Stock_Jsj = "--.--";				// 结算价
	/**
	 * Stock_PE and Stock_ShiJingLv each have their own accessors and colors, Color_PE and
	 * Color_ShiJingLv.
	 */
	private	String Stock_PE = "--.--";				// PE动
	private	String Stock_ShiJingLv = "--.--";			// PE静
	private	String Stock_MeiGuJingZiChan = "--.--";	// 每股净资产 
	private	String Stock_ZongGuBen = "--.--";			// 总股本 
	private	String Stock_LiuTongPan = "--.--";		// 流通盘 
	private	String Stock_ZongShiZhi = "--.--";		// 总市值
	private	String Stock_LiuTongShiZhi = "--.--";		// 流通市值
	private	String Stock_MeiGuShouYi = "--.--";		// 每股收益
	/**
	 * This field is separate from Stock_ShiJingLv and Stock_PE, and has no color field of its own.
	 */
	private	String Stock_JingTaiShiYingLv = "--.--";	// 静态市盈率
	private	String Stock_JiBao = "--.--";				// 基本
	/**
	 * This field and the next one are read by getStock_ZhangTingPrice and getStock_DieTingPrice.
	 * They do not share storage with Stock_TradingPrice or Stock_LimitPrice.
	 */
	private	String Stock_ZhangTingPrice = "--.--";	// 涨停价
	private	String Stock_DieTingTingPrice = "--.--";	// 跌停价
	/**
	 * The weekly and monthly fields each have a color named Color_Stock_weekupflow and
	 * Color_Stock_monthupflow, and both colors start at Pub.fontColor.
	 */
	private	String Stock_weekupflow = "--.--";	    // 周涨幅

	private	String Stock_monthupflow = "--.--";	    // 月涨幅
	/**
	 * This field and the next are read with "this." in their getters. The setter for the
	 * per-ten-thousand field takes a parameter with the same name as the field, so the "this."
	 * qualifier is what makes the assignment reach the field.
	 */
	private	String Stock_wfsy = "--.--";	            // 万分收益
	private	String Stock_7rnhsy = "--.--";	        // 七日年化收益
	/**
	 * Kept as the raw string. getStock_isAHStock turns it into a boolean that is true only for
	 * exactly "Y", so the default "0" reads as false.
	 */
	private	String Stock_isAHStock = "0";         // 是否为AH股的标志
	/**
	 * A plain string with no trimming or checks in its setter.
	 */
	private	String Stock_HStockCode = "";        // 该股所对应的H股代码

	private	String Stock_AHLongtockName = "";//AH对应港股名称
	/**
	 * Besides its own accessors, setStock_GGQQ_QiQuanZhongLi reads this field. When it holds
	 * exactly eight characters, setting the option type also forwards this code, so it must be set
	 * before the option type.
	 */
	private	String Stock_AHLongtockCode = "";//AH对应港股代码
	/**
	 * The linked price, change, premium and time fields start with dash placeholders. Each has a
	 * color that starts at Pub.fontColor.
	 */
	private	String Stock_AHYiJia = "--.--";       //AH对应港股溢价
	private	String Stock_AHTime = "--";        //AH对应港股时间
	private	String Stock_AHUpDown = "--.--";      //AH对应港股涨幅
	private	String Stock_AHNewPrice = "--.--";    //AH对应港股价格
	/**
	 * Holds a translated label when its setter received "A" or "E" in either case. Any other input
	 * is kept verbatim.
	 */
	private	String Stock_GGQQ_XingQuanFangShi = "--";   		//期权行权方式
	/**
	 * Holds a translated label when its setter received "C" or "P" in either case. Any other input
	 * is kept verbatim.
	 */
	private	String Stock_GGQQ_QiQuanZhongLi = "--";    		//期权类型
	private	String Stock_GGQQ_XingQuanJiaGe = "--.--";    		//期权行权价格
	/**
	 * The expiry date and days-remaining fields are plain strings. Nothing here computes one from
	 * the other.
	 */
	private String Stock_GGQQ_DaoQiRi = "--";          		//到期日
	private String Stock_GGQQ_ShengYuTianShu = "--";   		//剩余天数
	private String Stock_GGQQ_NiZaiJiaZhi = "--.--";      		//内在价值
	private String Stock_GGQQ_ShiJianJiaZhi = "--.--";    		//时间价值
	private String Stock_GGQQ_YiJiaLv = "--.--";          		//溢价率
	private String Stock_GGQQ_GangGanBoLv = "--.--";      		//杠杆比率
	private String Stock_GGQQ_HeYueDanWei = "--";      		//合约单位
	private	String Stock_GGQQ_YinHanBoDongLv = "--.--";    		//隐含波动率
	private	String Stock_GGQQ_Delta = "--.--";    				//Delta
	private	String Stock_GGQQ_Gamma = "--.--";    				//Gamma
	private	String Stock_GGQQ_Rho = "--.--";    					//Rho
	private	String Stock_GGQQ_Theta = "--.--";    				//Theta
	private	String Stock_GGQQ_Vega = "--.--";    					//Vega

	/**
	 * Levels 1–5 of the bid and ask prices as display strings. Their colors start at
	 * Pub.fontColor.
	 */
	private String Stock_Buy1 = "--.--";
	private String Stock_Buy2 = "--.--";
	private String Stock_Buy3 = "--.--";
	private String Stock_Buy4 = "--.--";
	private String Stock_Buy5 = "--.--";
	private String Stock_Sell1 = "--.--";
	private String Stock_Sell2 = "--.--";
	private String Stock_Sell3 = "--.--";
	private String Stock_Sell4 = "--.--";
	private String Stock_Sell5 = "--.--";
	/**
	 * Volumes for levels 1–5 as display text. These are separate from the Stock_long_* counters,
	 * so writing one form never updates the other.
	 */
	private String Stock_Buy1Vol = "--";
	private String Stock_Buy2Vol = "--";
	private String Stock_Buy3Vol = "--";
	private String Stock_Buy4Vol = "--";
	private String Stock_Buy5Vol = "--";
	private String Stock_Sell1Vol = "--";
	private String Stock_Sell2Vol = "--";
	private String Stock_Sell3Vol = "--";
	private String Stock_Sell4Vol = "--";
	private String Stock_Sell5Vol = "--";

	/**
	 * Levels 6–10 of the bid and ask prices. Their colors start at Pub.PingPanColor rather than
	 * Pub.fontColor.
	 */
	private String Stock_Buy6 = "--.--";
	private String Stock_Buy7 = "--.--";
	private String Stock_Buy8 = "--.--";
	private String Stock_Buy9 = "--.--";
	private String Stock_Buy10 = "--.--";
	private String Stock_Sell6 = "--.--";
	private String Stock_Sell7 = "--.--";
	private String Stock_Sell8 = "--.--";
	private String Stock_Sell9 = "--.--";
	private String Stock_Sell10 = "--.--";
	/**
	 * Text volumes for levels 6–10. Their colors start at -22016, the same as levels 1–5.
	 */
	private String Stock_Buy6Vol = "--";
	private String Stock_Buy7Vol = "--";
	private String Stock_Buy8Vol = "--";
	private String Stock_Buy9Vol = "--";
	private String Stock_Buy10Vol = "--";
	private String Stock_Sell6Vol = "--";
	private String Stock_Sell7Vol = "--";
	private String Stock_Sell8Vol = "--";
	private String Stock_Sell9Vol = "--";
	private String Stock_Sell10Vol = "--";
	/**
	 * Starts at 1. It is accessed through the capitalised pair SetStockVolumHand and
	 * GetStockVolumHand, not a get/set name based on the field.
	 */
	private int StockHand = 1;//是否获取最小交易单位
	/**
	 * Starts at 1. It is accessed through SetStockDefShou and GetStockDefShou, and neither method
	 * checks the range.
	 */
	private int DefShou = 1;


// 五档行情数据 (五/十)档推送
	private long Stock_long_Buy1Vol;
	/**
	 * The numeric volume fields have no initializer, so each starts at 0. A level that was never
	 * pushed cannot be told apart from a level with zero volume.
	 */
	private long Stock_long_Buy2Vol;
	private long Stock_long_Buy3Vol;
	private long Stock_long_Buy4Vol;
	private long Stock_long_Buy5Vol;
	private long Stock_long_Sell1Vol;
	private long Stock_long_Sell2Vol;
	private long Stock_long_Sell3Vol;
	private long Stock_long_Sell4Vol;
	private long Stock_long_Sell5Vol;
	/**
	 * Levels 6–10 follow the same default-zero rule as levels 1–5 and have their own setters.
	 */
	private long Stock_long_Buy6Vol;
	private long Stock_long_Buy7Vol;
	private long Stock_long_Buy8Vol;
	private long Stock_long_Buy9Vol;
	private long Stock_long_Buy10Vol;
	private long Stock_long_Sell6Vol;
	private long Stock_long_Sell7Vol;
	private long Stock_long_Sell8Vol;
	private long Stock_long_Sell9Vol;
	private long Stock_long_Sell10Vol;

	// 深圳Lv2行情 -- begin
	private String Stock_HGTInitialbalance = "--";//港股通初始资金
	/**
	 * The remaining-amount fields use the "--" placeholder, while the status fields start empty.
	 */
	private String Stock_HGTRemainingAmount = "--";//港股通剩余金额
	private String Stock_HGTBalanceStatus = "";//港股通额度状态

	/**
	 * These mirror the three fields above. The setters store the argument with no conversion
	 * between the two sets.
	 */
	private String Stock_SGTInitialbalance = "--";//沪股通初始资金
	private String Stock_SGTRemainingAmount = "--";//沪股通剩余金额
	private String Stock_SGTBalanceStatus = "";//沪股通额度状态

	/**
	 * The flag and both time strings start empty. Only their plain accessors touch them.
	 */
	private String Stock_CommFlag = "";//通讯标识
	private String Stock_MarketMechanismStartTime = "";//做市点市时间
	private String Stock_MarketMechanismEndTime = "";//收市点市时间
	private String Stock_UnPairedFlag = "";//不配对标识
	/**
	 * A long with no initializer, so it reads 0 until setStock_UnPairedCount runs.
	 */
	private long Stock_UnPairedCount;//不配对量
	/**
	 * Starts at 1, not 0. It is reached through getStock_HKWuDangCount and setStock_HKWuDangCount,
	 * and the setter accepts any int without a check.
	 */
	private int  m_nHKWuDangCount = 1;//港股五档个数

	/**
	 * Carries the same label as Stock_MarketMechanismStartTime, but it is a separate field with
	 * separate accessors. Both start empty.
	 */
	private String Stock_TimeMachineMarket = ""; //做市点市时间
	private String Stock_TimeJHJJ = "";			//集合竞价点市时间
	/**
	 * Has no initializer, so getStock_TotalTransactionAmount returns null until set. Callers that
	 * format or compare it must handle null.
	 */
	private String Stock_TotalTransactionAmount; //成交总金额

	/**
	 * Also null until setStock_GGQQChiCang runs, unlike the option fields above, which start with
	 * placeholders.
	 */
	private String Stock_GGQQChiCang;			//期权合约持仓量
	/**
	 * These six price fields are null until set, while their color fields already start at
	 * Pub.fontColor.
	 */
	private String Stock_MarketMechanismReferPrice;//做市定价
	private String Stock_MarketMechanismMinPrice;  //做市最低价
	private String Stock_MarketMechanismMaxPrice;  //做市最高价
	/**
	 * The closing-auction reference, minimum and maximum prices are independent of the
	 * market-making ones above. Nothing checks that the minimum is at most the maximum.
	 */
	private String Stock_CloseJHJJReferPrice;   //集合竞价参考价
	private String Stock_CloseJHJJMinPrice;		//集合竞价最低价
	private String Stock_CloseJHJJMaxPrice;		//集合竞价最高价
	// 深圳Lv2行情 -- end


	 	// 通用
	private int Color_Code = Pub.fontColor;				 				// 代码(数据)
	/**
	 * Color fields are copied from Pub's values when the object is built. A later change to
	 * Pub.fontColor or the other Pub colors does not reach objects that already exist.
	 */
	private int Color_Name = Pub.fontColor;				 				// 名称(数据)
	private int Color_YesTodayPrice = Pub.fontColor;					// 昨收(数据)
	/**
	 * Colored independently of Color_YesTodayPrice. Each previous-price field has its own setter.
	 */
	private int Color_QhYesTodayPrice = Pub.fontColor;					// 昨结(数据)

	private int Color_NewPrice = Pub.fontColor;			 				// 最新(数据)
	private int Color_MaxPrice = Pub.fontColor;			 				// 最高(数据)
	/**
	 * Limit-up starts at Pub.UpPriceColor and limit-down at Pub.DownPriceColor, whatever the price
	 * strings hold.
	 */
	private int Color_TradingPrice = Pub.UpPriceColor;			 			// 涨停(数据)
	private int Color_LimitPrice = Pub.DownPriceColor;			 			// 跌停(数据)
	private int Color_DTK = Pub.fontColor;							 	// 大宗可托管(数据)
	private int Color_KTK = Pub.fontColor;							 	// 可托管(数据)

	/**
	 * The volume-style colors use the fixed value -22016 instead of a Pub constant, so they do not
	 * follow Pub's palette.
	 */
	private int Color_NowVolume = -22016;			 			// 总手(数据)
	private int Color_HuanShou = -22016;			 				// 换手(数据)
	private int Color_NeiPan = Pub.fontColor;			 				// 现手(数据) 
	private int Color_VolumeRatio = -22016;		 				// 量比(数据)
	
	private int Color_WaiPan = Pub.fontColor;			 				// 外盘(数据) 
	private int Color_MinPrice = Pub.fontColor;			 				// 最低(数据)
	private int Color_StartPrice = Pub.fontColor;		 				// 开盘(数据) 
	private int Color_Time = Pub.fontColor;				 				// 时间(数据) 
	private int Color_UpDown = Pub.fontColor;			 				// 涨跌(数据)
	private int Color_PriceRange = Pub.fontColor;		 				// 涨幅(数据)
	
	private int Color_TransactionAmount = -22016; 				// 成交金额(数据)
	private int Color_TradingVolume = -22016;	 				// 成交量(数据)
	/**
	 * Both open-interest colors start at Pub.DownPriceColor and stay there until a caller sets
	 * them.
	 */
	private int Color_YestodayVolume = Pub.DownPriceColor;	 				// 昨持仓量(数据) 
	private int Color_ZCVolume = Pub.DownPriceColor;			 				// 现持仓量(数据)或者持仓量
	/**
	 * These defaults follow the side of the book rather than the value: buy-side starts at
	 * Pub.UpPriceColor and sell-side at Pub.DownPriceColor.
	 */
	private int Color_WBuy = Pub.UpPriceColor; 				 			// 委买(数据)
	private int Color_WSell = Pub.DownPriceColor;			 				// 委卖(数据)	 
	private int Color_WRange = Pub.fontColor;			 				// 委比(数据)
	
	private int Color_WCha = Pub.fontColor;				 				// 委差(数据) 
	/**
	 * The rising count starts at Pub.UpPriceColor and the falling count at Pub.DownPriceColor,
	 * while the flat count stays at Pub.fontColor.
	 */
	private int Color_UpStocks = Pub.UpPriceColor;			 				// 上涨(数据) 
	private int Color_FlatStocks = Pub.fontColor;		 				// 平盘(数据) 
	private int Color_DayADD = Pub.fontColor;			 				// 日增仓(数据)
	private int Color_VibrationAmplitude = -22016;  				// 振幅(数据)
	private int Color_AveragePrice = Pub.fontColor;		 				// 均价(数据)
	/**
	 * Set to Pub.DownPriceColor at construction, like Color_WSell. It changes only through
	 * setColor_DownStocks.
	 */
	private int Color_DownStocks = Pub.DownPriceColor;		 				// 下跌(数据) 
	private int Color_Industry = Pub.fontColor;			 				// 行业(数据) 
	private int Color_IndustryName = Pub.fontColor;		 				// 行业名称(数据) 
	private int Color_IndustryPriceRange = Pub.fontColor;  				// 行业涨幅(数据)
	private int Color_PE = Pub.fontColor;				 				// PE动(数据)	 
	private int Color_MeiGuJingZiChan = Pub.fontColor;	 				// 每股净资产(数据)
	private int Color_ZongGuBen = -22016;		 				// 总股本(数据)
	
	/**
	 * The settlement, weekly, monthly and market-value colors all start at Pub.fontColor.
	 */
	private int Color_LiuTongPan = Pub.fontColor;      					// 流通盘
	private int Color_Jsj = Pub.fontColor;								// 结算价
	private int Color_Stock_weekupflow = Pub.fontColor;	                // 周涨幅
	private int Color_Stock_monthupflow = Pub.fontColor;	            // 月涨幅
	private int Color_ZongShiZhi = Pub.fontColor;		                // 总市值(数据)
	private int Color_LiuTongShiZhi = Pub.fontColor;	                // 流通市值(数据)
	private int Color_ShiJingLv = Pub.fontColor;		                // 市净率(数据)

	/**
	 * All six linked-code colors start at Pub.fontColor.
	 */
	private int Color_AHNewPrice = Pub.fontColor;    //AH对应港股价格
	private int Color_AHUpDown = Pub.fontColor;      //AH对应港股涨幅
	private int Color_AHTime = Pub.fontColor;        //AH对应港股时间
	private int Color_AHYiJia = Pub.fontColor;       //AH对应港股溢价
	private int Color_AHLongtockCode = Pub.fontColor;//AH对应港股代码
	private int Color_AHLongtockName = Pub.fontColor;//AH对应港股名称

	/**
	 * All sixteen option colors start at Pub.fontColor. Translating the exercise style or option
	 * type in their setters leaves these colors alone.
	 */
	private int Color_GGQQ_XingQuanFangShi = Pub.fontColor;   		//期权行权方式
	private int Color_GGQQ_QiQuanZhongLi = Pub.fontColor;    		//期权类型
	private int Color_GGQQ_XingQuanJiaGe = Pub.fontColor;    		//期权行权价格
	private int Color_GGQQ_DaoQiRi = Pub.fontColor;          	//到期日
	private int Color_GGQQ_ShengYuTianShu = Pub.fontColor;   	//剩余天数
	private int Color_GGQQ_NiZaiJiaZhi = Pub.fontColor;      //内在价值
	private int Color_GGQQ_ShiJianJiaZhi = Pub.fontColor;    	//时间价值
	private int Color_GGQQ_YiJiaLv = Pub.fontColor;          	//溢价率
	private int Color_GGQQ_GangGanBoLv = Pub.fontColor;      	//杠杆比率
	private int Color_GGQQ_HeYueDanWei = Pub.fontColor;      	//合约单位
	private int Color_GGQQ_YinHanBoDongLv = Pub.fontColor;    	//隐含波动率
	private int Color_GGQQ_Delta = Pub.fontColor;    				//Delta
	private int Color_GGQQ_Gamma = Pub.fontColor;    				//Gamma
	private int Color_GGQQ_Rho = Pub.fontColor;    					//Rho
	private int Color_GGQQ_Theta = Pub.fontColor;    				//Theta
	private int Color_GGQQ_Vega = Pub.fontColor;    				//Vega

	/**
	 * Level 1–5 price colors start at Pub.fontColor.
	 */
	private int Color_Buy1 = Pub.fontColor;
	private int Color_Buy2 = Pub.fontColor;
	private int Color_Buy3 = Pub.fontColor;
	private int Color_Buy4 = Pub.fontColor;
	private int Color_Buy5 = Pub.fontColor;
	private int Color_Sell1 = Pub.fontColor;
	private int Color_Sell2 = Pub.fontColor;
	private int Color_Sell3 = Pub.fontColor;
	private int Color_Sell4 = Pub.fontColor;
	private int Color_Sell5 = Pub.fontColor;
	/**
	 * Level 1–5 volume colors start at -22016.
	 */
	private int Color_Buy1Vol = -22016;
	private int Color_Buy2Vol = -22016;
	private int Color_Buy3Vol = -22016;
	private int Color_Buy4Vol = -22016;
	private int Color_Buy5Vol = -22016;
	private int Color_Sell1Vol = -22016;
	private int Color_Sell2Vol = -22016;
	private int Color_Sell3Vol = -22016;
	private int Color_Sell4Vol = -22016;
	private int Color_Sell5Vol = -22016;

	/**
	 * Level 6–10 price colors start at Pub.PingPanColor, so deep levels and shallow levels differ
	 * by default until a caller sets them.
	 */
	private int Color_Buy6 = Pub.PingPanColor;
	private int Color_Buy7 = Pub.PingPanColor;
	private int Color_Buy8 = Pub.PingPanColor;
	private int Color_Buy9 = Pub.PingPanColor;
	private int Color_Buy10 = Pub.PingPanColor;
	private int Color_Sell6 = Pub.PingPanColor;
	private int Color_Sell7 = Pub.PingPanColor;
	private int Color_Sell8 = Pub.PingPanColor;
	private int Color_Sell9 = Pub.PingPanColor;
	private int Color_Sell10 = Pub.PingPanColor;
	/**
	 * Level 6–10 volume colors start at -22016, matching levels 1–5.
	 */
	private int Color_Buy6Vol = -22016;
	private int Color_Buy7Vol = -22016;
	private int Color_Buy8Vol = -22016;
	private int Color_Buy9Vol = -22016;
	private int Color_Buy10Vol = -22016;
	private int Color_Sell6Vol = -22016;
	private int Color_Sell7Vol = -22016;
	private int Color_Sell8Vol = -22016;
	private int Color_Sell9Vol = -22016;
	private int Color_Sell10Vol = -22016;

		// 深圳Lv2行情
	private int Color_MarketMechanismReferPrice = Pub.fontColor;	// 做市定价
	/**
	 * The minimum and maximum colors for market-making and auction prices start at Pub.fontColor.
	 * Their getters follow the field names, except the one for this field.
	 */
	private int Color_MarketMechanismMinPrice = Pub.fontColor;			// 做市最低
	private int Color_MarketMechanismMaxPrice = Pub.fontColor;			// 做市最高
	private int Color_CloseJHJJReferPrice = Pub.fontColor;			// 集合竞价参考价
	private int Color_CloseJHJJMinPrice = Pub.fontColor;			// 集合竞价最低
	private int Color_CloseJHJJMaxPrice = Pub.fontColor;			// 集合竞价最高

   /**
    * Most accessors from here on read or write one field directly. The exceptions are the
    * trimming, mapping, logging and bounds-checked methods.
    */
   public String getStock_DTK() {
		return Stock_DTK;
	}

	/**
	 * Like most setters in the class, this one stores its argument as given, with no null check or
	 * formatting. A null replaces the placeholder and is then returned as null.
	 */
	public void setStock_DTK(String stock_DTK) {
		Stock_DTK = stock_DTK;
	}
	public String getStock_KTK() {
		return Stock_KTK;
	}

	public void setStock_KTK(String stock_KTK) {
		Stock_KTK = stock_KTK;
	}
	public int getColor_DTK() {
		return Color_DTK;
	}

	public void setColor_DTK(int color_DTK) {
		Color_DTK = color_DTK;
	}
	public int getColor_KTK() {
		return Color_KTK;
	}

	public void setColor_KTK(int color_KTK) {
		Color_KTK = color_KTK;
	}
    
	public String getStock_QhYesTodayPrice() {
		return Stock_QhYesTodayPrice;
	}

	public void setStock_QhYesTodayPrice(String stock_QhYesTodayPrice) {
		Stock_QhYesTodayPrice = stock_QhYesTodayPrice;
	}

	public String getStock_TradingPrice() {
		return Stock_TradingPrice;
	}

	public void setStock_TradingPrice(String stock_TradingPrice) {
		Stock_TradingPrice = stock_TradingPrice;
	}

	public String getStock_LimitPrice() {
		return Stock_LimitPrice;
	}

	public void setStock_LimitPrice(String stock_LimitPrice) {
		Stock_LimitPrice = stock_LimitPrice;
	}

	public String getStock_YestodayVolume() {
		return Stock_YestodayVolume;
	}

	public void setStock_YestodayVolume(String stock_YestodayVolume) {
		Stock_YestodayVolume = stock_YestodayVolume;
	}

	public int getColor_QhYesTodayPrice() {
		return Color_QhYesTodayPrice;
	}

	public void setColor_QhYesTodayPrice(int color_QhYesTodayPrice) {
		Color_QhYesTodayPrice = color_QhYesTodayPrice;
	}

	public int getColor_TradingPrice() {
		return Color_TradingPrice;
	}

	public void setColor_TradingPrice(int color_TradingPrice) {
		Color_TradingPrice = color_TradingPrice;
	}

	public int getColor_LimitPrice() {
		return Color_LimitPrice;
	}

	public void setColor_LimitPrice(int color_LimitPrice) {
		Color_LimitPrice = color_LimitPrice;
	}

	public int getColor_YestodayVolume() {
		return Color_YestodayVolume;
	}

	public void setColor_YestodayVolume(int color_YestodayVolume) {
		Color_YestodayVolume = color_YestodayVolume;
	}

	public String getStock_WRange() {
		return Stock_WRange;
	}

	public void setStock_WRange(String stock_WRange) {
		Stock_WRange = stock_WRange;
	}

	public int getColor_WRange() {
		return Color_WRange;
	}

	public void setColor_WRange(int color_WRange) {
		Color_WRange = color_WRange;
	}

	public int getColor_Code() {
		return Color_Code;
	}

	public void setColor_Code(int color_Code) {
		Color_Code = color_Code;
	}

	public int getColor_Name() {
		return Color_Name;
	}

	public void setColor_Name(int color_Name) {
		Color_Name = color_Name;
	}

	public int getColor_YesTodayPrice() {
		return Color_YesTodayPrice;
	}

	public void setColor_YesTodayPrice(int color_YesTodayPrice) {
		Color_YesTodayPrice = color_YesTodayPrice;
	}

	public int getColor_NewPrice() {
		return Color_NewPrice;
	}

	public void setColor_NewPrice(int color_NewPrice) {
		Color_NewPrice = color_NewPrice;
	}

	public int getColor_MaxPrice() {
		return Color_MaxPrice;
	}

	public void setColor_MaxPrice(int color_MaxPrice) {
		Color_MaxPrice = color_MaxPrice;
	}

	public int getColor_NowVolume() {
		return Color_NowVolume;
	}

	public void setColor_NowVolume(int color_NowVolume) {
		Color_NowVolume = color_NowVolume;
	}

	public int getColor_HuanShou() {
		return Color_HuanShou;
	}

	public void setColor_HuanShou(int color_HuanShou) {
		Color_HuanShou = color_HuanShou;
	}

	public int getColor_NeiPan() {
		return Color_NeiPan;
	}

	public void setColor_NeiPan(int color_NeiPan) {
		Color_NeiPan = color_NeiPan;
	}

	public int getColor_VolumeRatio() {
		return Color_VolumeRatio;
	}

	public void setColor_VolumeRatio(int color_VolumeRatio) {
		Color_VolumeRatio = color_VolumeRatio;
	}

	public int getColor_WaiPan() {
		return Color_WaiPan;
	}

	public void setColor_WaiPan(int color_WaiPan) {
		Color_WaiPan = color_WaiPan;
	}

	public int getColor_MinPrice() {
		return Color_MinPrice;
	}

	public void setColor_MinPrice(int color_MinPrice) {
		Color_MinPrice = color_MinPrice;
	}

	public int getColor_StartPrice() {
		return Color_StartPrice;
	}

	public void setColor_StartPrice(int color_StartPrice) {
		Color_StartPrice = color_StartPrice;
	}

	public int getColor_Time() {
		return Color_Time;
	}

	public void setColor_Time(int color_Time) {
		Color_Time = color_Time;
	}

	public int getColor_UpDown() {
		return Color_UpDown;
	}

	public void setColor_UpDown(int color_UpDown) {
		Color_UpDown = color_UpDown;
	}

	public int getColor_PriceRange() {
		return Color_PriceRange;
	}

	public void setColor_PriceRange(int color_PriceRange) {
		Color_PriceRange = color_PriceRange;
	}

	public int getColor_TransactionAmount() {
		return Color_TransactionAmount;
	}

	public void setColor_TransactionAmount(int color_TransactionAmount) {
		Color_TransactionAmount = color_TransactionAmount;
	}

	public int getColor_TradingVolume() {
		return Color_TradingVolume;
	}

	public void setColor_TradingVolume(int color_TradingVolume) {
		Color_TradingVolume = color_TradingVolume;
	}

	public int getColor_ZCVolume() {
		return Color_ZCVolume;
	}

	public void setColor_ZCVolume(int color_ZCVolume) {
		Color_ZCVolume = color_ZCVolume;
	}

	public int getColor_WBuy() {
		return Color_WBuy;
	}

	public void setColor_WBuy(int color_WBuy) {
		Color_WBuy = color_WBuy;
	}

	public int getColor_WSell() {
		return Color_WSell;
	}

	public void setColor_WSell(int color_WSell) {
		Color_WSell = color_WSell;
	}

	public int getColor_WCha() {
		return Color_WCha;
	}

	public void setColor_WCha(int color_WCha) {
		Color_WCha = color_WCha;
	}

	public int getColor_UpStocks() {
		return Color_UpStocks;
	}

	public void setColor_UpStocks(int color_UpStocks) {
		Color_UpStocks = color_UpStocks;
	}

	public int getColor_FlatStocks() {
		return Color_FlatStocks;
	}

	public void setColor_FlatStocks(int color_FlatStocks) {
		Color_FlatStocks = color_FlatStocks;
	}

	public int getColor_DayADD() {
		return Color_DayADD;
	}

	public void setColor_DayADD(int color_DayADD) {
		Color_DayADD = color_DayADD;
	}

	public int getColor_VibrationAmplitude() {
		return Color_VibrationAmplitude;
	}

	public void setColor_VibrationAmplitude(int color_VibrationAmplitude) {
		Color_VibrationAmplitude = color_VibrationAmplitude;
	}

	public int getColor_AveragePrice() {
		return Color_AveragePrice;
	}

	public void setColor_AveragePrice(int color_AveragePrice) {
		Color_AveragePrice = color_AveragePrice;
	}

	public int getColor_DownStocks() {
		return Color_DownStocks;
	}

	public void setColor_DownStocks(int color_DownStocks) {
		Color_DownStocks = color_DownStocks;
	}

	public int getColor_Industry() {
		return Color_Industry;
	}

	public void setColor_Industry(int color_Industry) {
		Color_Industry = color_Industry;
	}

	public int getColor_IndustryName() {
		return Color_IndustryName;
	}

	public void setColor_IndustryName(int color_IndustryName) {
		Color_IndustryName = color_IndustryName;
	}

	public int getColor_IndustryPriceRange() {
		return Color_IndustryPriceRange;
	}

	public void setColor_IndustryPriceRange(int color_IndustryPriceRange) {
		Color_IndustryPriceRange = color_IndustryPriceRange;
	}

	public int getColor_PE() {
		return Color_PE;
	}

	public void setColor_PE(int color_PE) {
		Color_PE = color_PE;
	}

	public int getColor_MeiGuJingZiChan() {
		return Color_MeiGuJingZiChan;
	}

	public void setColor_MeiGuJingZiChan(int color_MeiGuJingZiChan) {
		Color_MeiGuJingZiChan = color_MeiGuJingZiChan;
	}

	public int getColor_ZongGuBen() {
		return Color_ZongGuBen;
	}

	public void setColor_ZongGuBen(int color_ZongGuBen) {
		Color_ZongGuBen = color_ZongGuBen;
	}

	public int getColor_LiuTongPan() {
		return Color_LiuTongPan;
	}

	public void setColor_LiuTongPan(int color_LiuTongPan) {
		Color_LiuTongPan = color_LiuTongPan;
	}


	public int getColor_Jsj() {
		return Color_Jsj;
	}

	public void setColor_Jsj(int color_Jsj) {
		Color_Jsj = color_Jsj;
	}

	public int getColor_Buy1() {
		return Color_Buy1;
	}

	public void setColor_Buy1(int color_Buy1) {
		Color_Buy1 = color_Buy1;
	}

	public int getColor_Buy2() {
		return Color_Buy2;
	}

	public void setColor_Buy2(int color_Buy2) {
		Color_Buy2 = color_Buy2;
	}

	public int getColor_Buy3() {
		return Color_Buy3;
	}

	public void setColor_Buy3(int color_Buy3) {
		Color_Buy3 = color_Buy3;
	}

	public int getColor_Buy4() {
		return Color_Buy4;
	}

	public void setColor_Buy4(int color_Buy4) {
		Color_Buy4 = color_Buy4;
	}

	public int getColor_Buy5() {
		return Color_Buy5;
	}

	public void setColor_Buy5(int color_Buy5) {
		Color_Buy5 = color_Buy5;
	}

	public int getColor_Sell1() {
		return Color_Sell1;
	}

	public void setColor_Sell1(int color_Sell1) {
		Color_Sell1 = color_Sell1;
	}

	public int getColor_Sell2() {
		return Color_Sell2;
	}

	public void setColor_Sell2(int color_Sell2) {
		Color_Sell2 = color_Sell2;
	}

	public int getColor_Sell3() {
		return Color_Sell3;
	}

	public void setColor_Sell3(int color_Sell3) {
		Color_Sell3 = color_Sell3;
	}

	public int getColor_Sell4() {
		return Color_Sell4;
	}

	public void setColor_Sell4(int color_Sell4) {
		Color_Sell4 = color_Sell4;
	}

	public int getColor_Sell5() {
		return Color_Sell5;
	}

	public void setColor_Sell5(int color_Sell5) {
		Color_Sell5 = color_Sell5;
	}

	public int getColor_Buy1Vol() {
		return Color_Buy1Vol;
	}

	public void setColor_Buy1Vol(int color_Buy1Vol) {
		Color_Buy1Vol = color_Buy1Vol;
	}

	public int getColor_Buy2Vol() {
		return Color_Buy2Vol;
	}

	public void setColor_Buy2Vol(int color_Buy2Vol) {
		Color_Buy2Vol = color_Buy2Vol;
	}

	public int getColor_Buy3Vol() {
		return Color_Buy3Vol;
	}

	public void setColor_Buy3Vol(int color_Buy3Vol) {
		Color_Buy3Vol = color_Buy3Vol;
	}

	public int getColor_Buy4Vol() {
		return Color_Buy4Vol;
	}

	public void setColor_Buy4Vol(int color_Buy4Vol) {
		Color_Buy4Vol = color_Buy4Vol;
	}

	public int getColor_Buy5Vol() {
		return Color_Buy5Vol;
	}

	public void setColor_Buy5Vol(int color_Buy5Vol) {
		Color_Buy5Vol = color_Buy5Vol;
	}

	public int getColor_Sell1Vol() {
		return Color_Sell1Vol;
	}

	public void setColor_Sell1Vol(int color_Sell1Vol) {
		Color_Sell1Vol = color_Sell1Vol;
	}

	public int getColor_Sell2Vol() {
		return Color_Sell2Vol;
	}

	public void setColor_Sell2Vol(int color_Sell2Vol) {
		Color_Sell2Vol = color_Sell2Vol;
	}

	public int getColor_Sell3Vol() {
		return Color_Sell3Vol;
	}

	public void setColor_Sell3Vol(int color_Sell3Vol) {
		Color_Sell3Vol = color_Sell3Vol;
	}

	public int getColor_Sell4Vol() {
		return Color_Sell4Vol;
	}

	public void setColor_Sell4Vol(int color_Sell4Vol) {
		Color_Sell4Vol = color_Sell4Vol;
	}

	public int getColor_Sell5Vol() {
		return Color_Sell5Vol;
	}

	public void setColor_Sell5Vol(int color_Sell5Vol) {
		Color_Sell5Vol = color_Sell5Vol;
	}

	public int getColor_Buy6() {
		return Color_Buy6;
	}

	public void setColor_Buy6(int color_Buy6) {
		Color_Buy6 = color_Buy6;
	}

	public int getColor_Buy7() {
		return Color_Buy7;
	}

	public void setColor_Buy7(int color_Buy7) {
		Color_Buy7 = color_Buy7;
	}

	public int getColor_Buy8() {
		return Color_Buy8;
	}

	public void setColor_Buy8(int color_Buy8) {
		Color_Buy8 = color_Buy8;
	}

	public int getColor_Buy9() {
		return Color_Buy9;
	}

	public void setColor_Buy9(int color_Buy9) {
		Color_Buy9 = color_Buy9;
	}

	public int getColor_Buy10() {
		return Color_Buy10;
	}

	public void setColor_Buy10(int color_Buy10) {
		Color_Buy10 = color_Buy10;
	}

	public int getColor_Sell6() {
		return Color_Sell6;
	}

	public void setColor_Sell6(int color_Sell6) {
		Color_Sell6 = color_Sell6;
	}

	public int getColor_Sell7() {
		return Color_Sell7;
	}

	public void setColor_Sell7(int color_Sell7) {
		Color_Sell7 = color_Sell7;
	}

	public int getColor_Sell8() {
		return Color_Sell8;
	}

	public void setColor_Sell8(int color_Sell8) {
		Color_Sell8 = color_Sell8;
	}

	public int getColor_Sell9() {
		return Color_Sell9;
	}

	public void setColor_Sell9(int color_Sell9) {
		Color_Sell9 = color_Sell9;
	}

	public int getColor_Sell10() {
		return Color_Sell10;
	}

	public void setColor_Sell10(int color_Sell10) {
		Color_Sell10 = color_Sell10;
	}

	public int getColor_Buy6Vol() {
		return Color_Buy6Vol;
	}

	public void setColor_Buy6Vol(int color_Buy6Vol) {
		Color_Buy6Vol = color_Buy6Vol;
	}

	public int getColor_Buy7Vol() {
		return Color_Buy7Vol;
	}

	public void setColor_Buy7Vol(int color_Buy7Vol) {
		Color_Buy7Vol = color_Buy7Vol;
	}

	public int getColor_Buy8Vol() {
		return Color_Buy8Vol;
	}

	public void setColor_Buy8Vol(int color_Buy8Vol) {
		Color_Buy8Vol = color_Buy8Vol;
	}

	public int getColor_Buy9Vol() {
		return Color_Buy9Vol;
	}

	public void setColor_Buy9Vol(int color_Buy9Vol) {
		Color_Buy9Vol = color_Buy9Vol;
	}

	public int getColor_Buy10Vol() {
		return Color_Buy10Vol;
	}

	public void setColor_Buy10Vol(int color_Buy10Vol) {
		Color_Buy10Vol = color_Buy10Vol;
	}

	public int getColor_Sell6Vol() {
		return Color_Sell6Vol;
	}

	public void setColor_Sell6Vol(int color_Sell6Vol) {
		Color_Sell6Vol = color_Sell6Vol;
	}

	public int getColor_Sell7Vol() {
		return Color_Sell7Vol;
	}

	public void setColor_Sell7Vol(int color_Sell7Vol) {
		Color_Sell7Vol = color_Sell7Vol;
	}

	public int getColor_Sell8Vol() {
		return Color_Sell8Vol;
	}

	public void setColor_Sell8Vol(int color_Sell8Vol) {
		Color_Sell8Vol = color_Sell8Vol;
	}

	public int getColor_Sell9Vol() {
		return Color_Sell9Vol;
	}

	public void setColor_Sell9Vol(int color_Sell9Vol) {
		Color_Sell9Vol = color_Sell9Vol;
	}

	public int getColor_Sell10Vol() {
		return Color_Sell10Vol;
	}

	public void setColor_Sell10Vol(int color_Sell10Vol) {
		Color_Sell10Vol = color_Sell10Vol;
	}

	public int getColor_MarketMechanismReferPrice() {
		return Color_MarketMechanismReferPrice;
	}

	public void setColor_MarketMechanismReferPrice(int color_MarketMechanismReferPrice) {
		Color_MarketMechanismReferPrice = color_MarketMechanismReferPrice;
	}

	/**
	 * The color for the market-making minimum price is read through the name
	 * geColor_MarketMechanismMinPrice, so callers must use that spelling.
	 */
	public int geColor_MarketMechanismMinPrice() {
		return Color_MarketMechanismMinPrice;
	}

	public void setColor_MarketMechanismMinPrice(int color_MarketMechanismMinPrice) {
		Color_MarketMechanismMinPrice = color_MarketMechanismMinPrice;
	}

	public int getColor_MarketMechanismMaxPrice() {
		return Color_MarketMechanismMaxPrice;
	}

	public void setColor_MarketMechanismMaxPrice(int color_MarketMechanismMaxPrice) {
		Color_MarketMechanismMaxPrice = color_MarketMechanismMaxPrice;
	}

	public int getColor_CloseJHJJReferPrice() {
		return Color_CloseJHJJReferPrice;
	}

	public void setColor_CloseJHJJReferPrice(int color_CloseJHJJReferPrice) {
		Color_CloseJHJJReferPrice = color_CloseJHJJReferPrice;
	}

	public int getColor_CloseJHJJMinPrice() {
		return Color_CloseJHJJMinPrice;
	}

	public void setColor_CloseJHJJMinPrice(int color_CloseJHJJMinPrice) {
		Color_CloseJHJJMinPrice = color_CloseJHJJMinPrice;
	}

	public int getColor_CloseJHJJMaxPrice() {
		return Color_CloseJHJJMaxPrice;
	}

	public void setColor_CloseJHJJMaxPrice(int color_CloseJHJJMaxPrice) {
		Color_CloseJHJJMaxPrice = color_CloseJHJJMaxPrice;
	}

	public String getStock_DayADD() {
		return Stock_DayADD;
	}

	public void setStock_DayADD(String stock_DayADD) {
		Stock_DayADD = stock_DayADD;
	}

	public String getStock_ZCVolume() {
		return Stock_ZCVolume;
	}

	public void setStock_ZCVolume(String stock_ZCVolume) {
		Stock_ZCVolume = stock_ZCVolume;
	}

	public String getStock_Buy1Vol() {
		return Stock_Buy1Vol;
	}

	public void setStock_Buy1Vol(String stock_Buy1Vol) {
		Stock_Buy1Vol = stock_Buy1Vol;
	}

	public String getStock_Buy2Vol() {
		return Stock_Buy2Vol;
	}

	public void setStock_Buy2Vol(String stock_Buy2Vol) {
		Stock_Buy2Vol = stock_Buy2Vol;
	}

	public String getStock_Buy3Vol() {
		return Stock_Buy3Vol;
	}

	public void setStock_Buy3Vol(String stock_Buy3Vol) {
		Stock_Buy3Vol = stock_Buy3Vol;
	}

	public String getStock_Buy4Vol() {
		return Stock_Buy4Vol;
	}

	public void setStock_Buy4Vol(String stock_Buy4Vol) {
		Stock_Buy4Vol = stock_Buy4Vol;
	}

	public String getStock_Buy5Vol() {
		return Stock_Buy5Vol;
	}

	public void setStock_Buy5Vol(String stock_Buy5Vol) {
		Stock_Buy5Vol = stock_Buy5Vol;
	}

	public String getStock_Sell1Vol() {
		return Stock_Sell1Vol;
	}

	public void setStock_Sell1Vol(String stock_Sell1Vol) {
		Stock_Sell1Vol = stock_Sell1Vol;
	}

	public String getStock_Sell2Vol() {
		return Stock_Sell2Vol;
	}

	public void setStock_Sell2Vol(String stock_Sell2Vol) {
		Stock_Sell2Vol = stock_Sell2Vol;
	}

	public String getStock_Sell3Vol() {
		return Stock_Sell3Vol;
	}

	public void setStock_Sell3Vol(String stock_Sell3Vol) {
		Stock_Sell3Vol = stock_Sell3Vol;
	}

	public String getStock_Sell4Vol() {
		return Stock_Sell4Vol;
	}

	public void setStock_Sell4Vol(String stock_Sell4Vol) {
		Stock_Sell4Vol = stock_Sell4Vol;
	}

	public String getStock_Sell5Vol() {
		return Stock_Sell5Vol;
	}

	public void setStock_Sell5Vol(String stock_Sell5Vol) {
		Stock_Sell5Vol = stock_Sell5Vol;
	}

	public String getStock_Buy6Vol() {
		return Stock_Buy6Vol;
	}

	public void setStock_Buy6Vol(String stock_Buy6Vol) {
		Stock_Buy6Vol = stock_Buy6Vol;
	}

	public String getStock_Buy7Vol() {
		return Stock_Buy7Vol;
	}

	public void setStock_Buy7Vol(String stock_Buy7Vol) {
		Stock_Buy7Vol = stock_Buy7Vol;
	}

	public String getStock_Buy8Vol() {
		return Stock_Buy8Vol;
	}

	public void setStock_Buy8Vol(String stock_Buy8Vol) {
		Stock_Buy8Vol = stock_Buy8Vol;
	}

	public String getStock_Buy9Vol() {
		return Stock_Buy9Vol;
	}

	public void setStock_Buy9Vol(String stock_Buy9Vol) {
		Stock_Buy9Vol = stock_Buy9Vol;
	}

	public String getStock_Buy10Vol() {
		return Stock_Buy10Vol;
	}

	public void setStock_Buy10Vol(String stock_Buy10Vol) {
		Stock_Buy10Vol = stock_Buy10Vol;
	}

	public String getStock_Sell6Vol() {
		return Stock_Sell6Vol;
	}

	public void setStock_Sell6Vol(String stock_Sell6Vol) {
		Stock_Sell6Vol = stock_Sell6Vol;
	}

	public String getStock_Sell7Vol() {
		return Stock_Sell7Vol;
	}

	public void setStock_Sell7Vol(String stock_Sell7Vol) {
		Stock_Sell7Vol = stock_Sell7Vol;
	}

	public String getStock_Sell8Vol() {
		return Stock_Sell8Vol;
	}

	public void setStock_Sell8Vol(String stock_Sell8Vol) {
		Stock_Sell8Vol = stock_Sell8Vol;
	}

	public String getStock_Sell9Vol() {
		return Stock_Sell9Vol;
	}

	public void setStock_Sell9Vol(String stock_Sell9Vol) {
		Stock_Sell9Vol = stock_Sell9Vol;
	}

	public String getStock_Sell10Vol() {
		return Stock_Sell10Vol;
	}

	public void setStock_Sell10Vol(String stock_Sell10Vol) {
		Stock_Sell10Vol = stock_Sell10Vol;
	}

	public String getStock_AveragePrice() {
		return Stock_AveragePrice;
	}

	public void setStock_AveragePrice(String stock_AveragePrice) {
		Stock_AveragePrice = stock_AveragePrice;
	}

	public String getStock_VibrationAmplitude() {
		return Stock_VibrationAmplitude;
	}

	public void setStock_VibrationAmplitude(String stock_VibrationAmplitude) {
		Stock_VibrationAmplitude = stock_VibrationAmplitude;
	}

	public String getStock_WBuy() {
		return Stock_WBuy;
	}

	public void setStock_WBuy(String stock_WBuy) {
		Stock_WBuy = stock_WBuy;
	}

	public String getStock_WSell() {
		return Stock_WSell;
	}

	public void setStock_WSell(String stock_WSell) {
		Stock_WSell = stock_WSell;
	}

	public String getStock_WCha() {
		return Stock_WCha;
	}

	public void setStock_WCha(String stock_WCha) {
		Stock_WCha = stock_WCha;
	}

	public String getStock_UpStocks() {
		return Stock_UpStocks;
	}

	public void setStock_UpStocks(String stock_UpStocks) {
		Stock_UpStocks = stock_UpStocks;
	}

	public String getStock_FlatStocks() {
		return Stock_FlatStocks;
	}

	public void setStock_FlatStocks(String stock_FlatStocks) {
		Stock_FlatStocks = stock_FlatStocks;
	}

	public String getStock_DownStocks() {
		return Stock_DownStocks;
	}

	public void setStock_DownStocks(String stock_DownStocks) {
		Stock_DownStocks = stock_DownStocks;
	}

	public String getStock_TradingVolume() {
		return Stock_TradingVolume;
	}

	public void setStock_TradingVolume(String stock_TradingVolume) {
		Stock_TradingVolume = stock_TradingVolume;
	}

	public String getStock_NowVolume() {
		return Stock_NowVolume;
	}

	public void setStock_NowVolume(String stock_NowVolume) {
		Stock_NowVolume = stock_NowVolume;
	}

	/**
	 * Rewrites the field when read: if it still holds "--", the first call changes it to "0.00%"
	 * and returns that. Every later read returns "0.00%" until a setter stores something else.
	 */
	public String getStock_HuanShou() {
		// The comparison is written as a literal .equals, so a null field gives false here and
		// null is returned unchanged.
		if ("--".equals(Stock_HuanShou)) {
			// 默认换手
			Stock_HuanShou = "0.00%";
		}
		return Stock_HuanShou;
	}

	/**
	 * Storing "--" again brings back the rewrite: the next getStock_HuanShou call changes it to
	 * "0.00%". Any other value is returned exactly as stored.
	 */
	public void setStock_HuanShou(String stock_HuanShou) {
		Stock_HuanShou = stock_HuanShou;
	}

	public String getStock_NeiPan() {
		return Stock_NeiPan;
	}

	public void setStock_NeiPan(String stock_NeiPan) {
		Stock_NeiPan = stock_NeiPan;
	}

	public String getStock_VolumeRatio() {
		return Stock_VolumeRatio;
	}

	public void setStock_VolumeRatio(String stock_VolumeRatio) {
		Stock_VolumeRatio = stock_VolumeRatio;
	}

	public String getStock_WaiPan() {
		return Stock_WaiPan;
	}

	public void setStock_WaiPan(String stock_WaiPan) {
		Stock_WaiPan = stock_WaiPan;
	}

	/**
	 * Returns -1 if setStock_Type was never called.
	 */
	public int getStock_Type() {
		return Stock_Type;
	}

	/**
	 * Accepts any int. There is no range check, and -1 can be stored again explicitly.
	 */
	public void setStock_Type(int stock_Type) {
		Stock_Type = stock_Type;
	}

	public int getStock_XFlag() {
		return Stock_XFlag;
	}

	/**
	 * Stores first and reports second. The report runs on every call, including repeated calls
	 * with the same value.
	 */
	public void setStock_XFlag(int stock_XFlag) {
		Stock_XFlag = stock_XFlag;
		// For an argument of 3, the message passed is "setStock_XFlag=3========" under the tag
		// "Stock_XFlag".
		TztLog.e("Stock_XFlag", "setStock_XFlag="+stock_XFlag+"========");
	}

	public String getStock_StartPrice() {
		return Stock_StartPrice;
	}

	public void setStock_StartPrice(String stock_StartPrice) {
		Stock_StartPrice = stock_StartPrice;
	}

	public String getStock_IndustryName() {
		return Stock_IndustryName;
	}

	/**
	 * Trims leading and trailing whitespace before storing, so "  Banking " is kept as "Banking".
	 */
	public void setStock_IndustryName(String stock_IndustryName) {
		// There is no null check, so a null industry name throws NullPointerException at trim.
		Stock_IndustryName = stock_IndustryName.trim();
	}

	public String getStock_Jsj() {
		return Stock_Jsj;
	}

	public void setStock_Jsj(String stock_Jsj) {
		Stock_Jsj = stock_Jsj;
	}

	public String getStock_Buy1() {
		return Stock_Buy1;
	}

	public void setStock_Buy1(String stock_Buy1) {
		Stock_Buy1 = stock_Buy1;
	}

	public String getStock_Buy2() {
		return Stock_Buy2;
	}

	public void setStock_Buy2(String stock_Buy2) {
		Stock_Buy2 = stock_Buy2;
	}

	public String getStock_Buy3() {
		return Stock_Buy3;
	}

	public void setStock_Buy3(String stock_Buy3) {
		Stock_Buy3 = stock_Buy3;
	}

	public String getStock_Buy4() {
		return Stock_Buy4;
	}

	public void setStock_Buy4(String stock_Buy4) {
		Stock_Buy4 = stock_Buy4;
	}

	public String getStock_Buy5() {
		return Stock_Buy5;
	}

	public void setStock_Buy5(String stock_Buy5) {
		Stock_Buy5 = stock_Buy5;
	}

	public String getStock_Sell1() {
		return Stock_Sell1;
	}

	public void setStock_Sell1(String stock_Sell1) {
		Stock_Sell1 = stock_Sell1;
	}

	public String getStock_Sell2() {
		return Stock_Sell2;
	}

	public void setStock_Sell2(String stock_Sell2) {
		Stock_Sell2 = stock_Sell2;
	}

	public String getStock_Sell3() {
		return Stock_Sell3;
	}

	public void setStock_Sell3(String stock_Sell3) {
		Stock_Sell3 = stock_Sell3;
	}

	public String getStock_Sell4() {
		return Stock_Sell4;
	}

	public void setStock_Sell4(String stock_Sell4) {
		Stock_Sell4 = stock_Sell4;
	}

	public String getStock_Sell5() {
		return Stock_Sell5;
	}

	public void setStock_Sell5(String stock_Sell5) {
		Stock_Sell5 = stock_Sell5;
	}

	public String getStock_Buy6() {
		return Stock_Buy6;
	}

	public void setStock_Buy6(String stock_Buy6) {
		Stock_Buy6 = stock_Buy6;
	}

	public String getStock_Buy7() {
		return Stock_Buy7;
	}

	public void setStock_Buy7(String stock_Buy7) {
		Stock_Buy7 = stock_Buy7;
	}

	public String getStock_Buy8() {
		return Stock_Buy8;
	}

	public void setStock_Buy8(String stock_Buy8) {
		Stock_Buy8 = stock_Buy8;
	}

	public String getStock_Buy9() {
		return Stock_Buy9;
	}

	public void setStock_Buy9(String stock_Buy9) {
		Stock_Buy9 = stock_Buy9;
	}

	public String getStock_Buy10() {
		return Stock_Buy10;
	}

	public void setStock_Buy10(String stock_Buy10) {
		Stock_Buy10 = stock_Buy10;
	}

	public String getStock_Sell6() {
		return Stock_Sell6;
	}

	public void setStock_Sell6(String stock_Sell6) {
		Stock_Sell6 = stock_Sell6;
	}

	public String getStock_Sell7() {
		return Stock_Sell7;
	}

	public void setStock_Sell7(String stock_Sell7) {
		Stock_Sell7 = stock_Sell7;
	}

	public String getStock_Sell8() {
		return Stock_Sell8;
	}

	public void setStock_Sell8(String stock_Sell8) {
		Stock_Sell8 = stock_Sell8;
	}

	public String getStock_Sell9() {
		return Stock_Sell9;
	}

	public void setStock_Sell9(String stock_Sell9) {
		Stock_Sell9 = stock_Sell9;
	}

	public String getStock_Sell10() {
		return Stock_Sell10;
	}

	public void setStock_Sell10(String stock_Sell10) {
		Stock_Sell10 = stock_Sell10;
	}

	public String getStock_Code() {
		return Stock_Code;
	}

	/**
	 * Guards against empty input before trimming. Any value Pub.IsStringEmpty flags becomes "",
	 * and the field ends up holding the trimmed string.
	 */
	public void setStock_Code(String stock_Code) {
		// The argument is replaced with "" before trim. This is why input flagged here never
		// reaches trim.
		if (Pub.IsStringEmpty(stock_Code))
			stock_Code = "";
		// Example: " 600000 " is stored as "600000", while a flagged empty input is stored as "".
		Stock_Code = stock_Code.trim();
	}

	public String getStock_Name() {
		return Stock_Name;
	}

	/**
	 * Trims like setStock_Code but skips the empty check.
	 */
	public void setStock_Name(String stock_Name) {
		// A null argument throws NullPointerException here, and the previous name stays unchanged.
		Stock_Name = stock_Name.trim();
	}

	public String getStock_YesTodayPrice() {
		return Stock_YesTodayPrice;
	}

	public void setStock_YesTodayPrice(String stock_YesTodayPrice) {
		Stock_YesTodayPrice = stock_YesTodayPrice;
	}

	public String getStock_NewPrice() {
		return Stock_NewPrice;
	}

	public void setStock_NewPrice(String stock_NewPrice) {
		Stock_NewPrice = stock_NewPrice;
	}

	public String getStock_MaxPrice() {
		return Stock_MaxPrice;
	}

	public void setStock_MaxPrice(String stock_MaxPrice) {
		Stock_MaxPrice = stock_MaxPrice;
	}

	public String getStock_MinPrice() {
		return Stock_MinPrice;
	}

	public void setStock_MinPrice(String stock_MinPrice) {
		Stock_MinPrice = stock_MinPrice;
	}

	public String getStock_Time() {
		return Stock_Time;
	}

	public void setStock_Time(String stock_Time) {
		Stock_Time = stock_Time;
	}

	public String getStock_CanvasTime() {
		return Stock_CanvasTime;
	}

	public void setStock_CanvasTime(String stock_CanvasTime) {
		Stock_CanvasTime = stock_CanvasTime;
	}

	public String getStock_UpDown() {
		return Stock_UpDown;
	}

	public void setStock_UpDown(String stock_UpDown) {
		Stock_UpDown = stock_UpDown;
	}

	public String getStock_PriceRange() {
		return Stock_PriceRange;
	}

	public void setStock_PriceRange(String stock_PriceRange) {
		Stock_PriceRange = stock_PriceRange;
	}

	public String getStock_TransactionAmount() {
		return Stock_TransactionAmount;
	}

	public void setStock_TransactionAmount(String stock_TransactionAmount) {
		Stock_TransactionAmount = stock_TransactionAmount;
	}

	public String getStock_IndustryCode() {
		return Stock_IndustryCode;
	}

	/**
	 * Uses the same rule as setStock_Code: flagged empty input becomes "", and everything else is
	 * trimmed.
	 */
	public void setStock_IndustryCode(String stock_IndustryCode) {
		if (Pub.IsStringEmpty(stock_IndustryCode))
			stock_IndustryCode = "";
		// For example, " 801 " is stored as "801".
		Stock_IndustryCode = stock_IndustryCode.trim();
	}

	public String getStock_IndustryPriceRange() {
		return Stock_IndustryPriceRange;
	}

	/**
	 * Replaces exactly one input, "-100.00%", with the placeholder "--.--%". Any other string,
	 * including "-100.0%" or "-100%", is stored unchanged.
	 */
	public void setStock_IndustryPriceRange(String stock_IndustryPriceRange) {
		// The call is made on the argument, so a null argument throws NullPointerException before
		// anything is stored.
		if (stock_IndustryPriceRange.equals("-100.00%"))
			stock_IndustryPriceRange = "--.--%";
		// At this point the value is either the original argument or the placeholder that replaced
		// "-100.00%".
		Stock_IndustryPriceRange = stock_IndustryPriceRange;
	}

	public String getStock_PE() {
		return Stock_PE;
	}

	public void setStock_PE(String stock_PE) {
		Stock_PE = stock_PE;
	}

	public String getStock_MeiGuJingZiChan() {
		return Stock_MeiGuJingZiChan;
	}

	public void setStock_MeiGuJingZiChan(String stock_MeiGuJingZiChan) {
		Stock_MeiGuJingZiChan = stock_MeiGuJingZiChan;
	}

	public String getStock_ZongGuBen() {
		return Stock_ZongGuBen;
	}

	public void setStock_ZongGuBen(String stock_ZongGuBen) {
		Stock_ZongGuBen = stock_ZongGuBen;
	}

	public String getStock_LiuTongPan() {
		return Stock_LiuTongPan;
	}

	public void setStock_LiuTongPan(String stock_LiuTongPan) {
		Stock_LiuTongPan = stock_LiuTongPan;
	}

	public String getStock_weekupflow() {
		return Stock_weekupflow;
	}

	public void setStock_weekupflow(String stock_weekupflow) {
		Stock_weekupflow = stock_weekupflow;
	}

	public int getColor_Stock_weekupflow() {
		return Color_Stock_weekupflow;
	}

	public void setColor_Stock_weekupflow(int color_Stock_weekupflow) {
		Color_Stock_weekupflow = color_Stock_weekupflow;
	}

	public int getColor_Stock_monthupflow() {
		return Color_Stock_monthupflow;
	}

	public void setColor_Stock_monthupflow(int color_Stock_monthupflow) {
		Color_Stock_monthupflow = color_Stock_monthupflow;
	}

	public String getStock_monthupflow() {
		return Stock_monthupflow;
	}

	public void setStock_monthupflow(String stock_monthupflow) {
		Stock_monthupflow = stock_monthupflow;
	}

	/**
	 * 万分收益
	 */
	public String getStock_wfsy() {
		return this.Stock_wfsy;
	}

	/**
	 * 万分收益
	 */
	public void setStock_wfsy(String Stock_wfsy) {
		this.Stock_wfsy = Stock_wfsy;
	}

	/**
	 * 七日年化收益
	 */
	public String getStock_7rnhsy() {
		return this.Stock_7rnhsy;
	}

	/**
	 * 七日年化收益
	 */
	public void setStock_7rnhsy(String stock_7rnhsy) {
		Stock_7rnhsy = stock_7rnhsy;
	}

	public String getStock_ZongShiZhi() {
		return Stock_ZongShiZhi;
	}

	public void setStock_ZongShiZhi(String stock_ZongShiZhi) {
		Stock_ZongShiZhi = stock_ZongShiZhi;
	}

	public String getStock_LiuTongShiZhi() {
		return Stock_LiuTongShiZhi;
	}

	public void setStock_LiuTongShiZhi(String stock_LiuTongShiZhi) {
		Stock_LiuTongShiZhi = stock_LiuTongShiZhi;
	}

	public String getStock_ShiJingLv() {
		return Stock_ShiJingLv;
	}

	public void setStock_ShiJingLv(String stock_ShiJingLv) {
		Stock_ShiJingLv = stock_ShiJingLv;
	}

	/**
	 * 熔段 时间
	 * @return
	 */
	public String getStock_RongDuanTime() {
		return Stock_RongDuanTime;
	}

	/**
	 * 熔段 时间
	 * @param stock_RongDuanTime
	 */
	public void setStock_RongDuanTime(String stock_RongDuanTime) {
		Stock_RongDuanTime = stock_RongDuanTime;
	}

    /**
     * Turns the stored string into a boolean. Only the exact, case-sensitive "Y" gives true; "y",
     * "1", the default "0" and null all give false.
     */
    public boolean getStock_isAHStock() {
        // The literal comes first, so a null field does not throw and simply yields false.
        if ("Y".equals(Stock_isAHStock))
            return true;
        else
            return false;
    }

    public void setStock_isAHStock(String stock_isAHStock) {
        Stock_isAHStock = stock_isAHStock;
    }

    public String getStock_HStockCode() {
        return Stock_HStockCode;
    }

    public void setStock_HStockCode(String stock_HStockCode) {
        Stock_HStockCode = stock_HStockCode;
    }

    public String getStock_AHLongtockName() {
        return Stock_AHLongtockName;
    }

    public void setStock_AHLongtockName(String stock_AHLongtockName) {
        Stock_AHLongtockName = stock_AHLongtockName;
    }

    public String getStock_AHLongtockCode() {
        return Stock_AHLongtockCode;
    }

    public void setStock_AHLongtockCode(String stock_AHLongtockCode) {
        Stock_AHLongtockCode = stock_AHLongtockCode;
    }

    public String getStock_AHYiJia() {
        return Stock_AHYiJia;
    }

    public void setStock_AHYiJia(String stock_AHYiJia) {
        Stock_AHYiJia = stock_AHYiJia;
    }

    public String getStock_AHTime() {
        return Stock_AHTime;
    }

    public void setStock_AHTime(String stock_AHTime) {
        Stock_AHTime = stock_AHTime;
    }

    public String getStock_AHUpDown() {
        return Stock_AHUpDown;
    }

    public void setStock_AHUpDown(String stock_AHUpDown) {
        Stock_AHUpDown = stock_AHUpDown;
    }

    public String getStock_AHNewPrice() {
        return Stock_AHNewPrice;
    }

    public void setStock_AHNewPrice(String stock_AHNewPrice) {
        Stock_AHNewPrice = stock_AHNewPrice;
    }
  /**
   * Returns the translated label when the stored input was an A or E code, and otherwise returns
   * the raw string as stored.
   */
  public String getStock_GGQQ_XingQuanFangShi() {
    return Stock_GGQQ_XingQuanFangShi;
  }

	/**
	 * Maps a one-letter exercise style to a Chinese label, ignoring case. Any other input is kept
	 * as passed in.
	 */
	public void setStock_GGQQ_XingQuanFangShi(String stock_GGQQ_XingQuanFangShi) {
		// toUpperCase runs on the argument, so a null argument throws NullPointerException. For
		// example, "a" becomes "A" here and matches the first branch.
		if ("A".equals(stock_GGQQ_XingQuanFangShi.toUpperCase())){
			// This branch is reached for input "A" or "a".
			Stock_GGQQ_XingQuanFangShi= "美式期权";
		}else if("E".equals(stock_GGQQ_XingQuanFangShi.toUpperCase())){
			// This branch is reached for input "E" or "e".
			Stock_GGQQ_XingQuanFangShi= "欧式期权";
		}else{
			// Other inputs such as "B", or a label already translated, are stored unchanged.
			// Passing the stored label back in leaves the field the same.
			Stock_GGQQ_XingQuanFangShi=stock_GGQQ_XingQuanFangShi;
		}
  	
	}
  
  public String getStock_GGQQ_QiQuanZhongLi() {
    return Stock_GGQQ_QiQuanZhongLi;
  }

	/**
	 * Maps the option type letter to a label, then may forward the code and the raw argument
	 * together. The forwarding depends on Stock_AHLongtockCode already being set.
	 */
	public void setStock_GGQQ_QiQuanZhongLi(String stock_GGQQ_QiQuanZhongLi) {
		// Case is ignored through toUpperCase, which also means a null argument throws
		// NullPointerException before anything is stored.
		if ("C".equals(stock_GGQQ_QiQuanZhongLi.toUpperCase())){
			// This branch is reached for input "C" or "c".
			Stock_GGQQ_QiQuanZhongLi= "认购期权";
		}else if("P".equals(stock_GGQQ_QiQuanZhongLi.toUpperCase())){
			// This branch is reached for input "P" or "p".
			Stock_GGQQ_QiQuanZhongLi= "认沽期权";
		}else{
			// Any other input, such as "X", is stored as passed.
			Stock_GGQQ_QiQuanZhongLi=stock_GGQQ_QiQuanZhongLi;
		}
		// The length test runs first, so the field must be non-null. With the initial "" the
		// length is 0, nothing is forwarded, and only an eight-character code passes.
		if((this.Stock_AHLongtockCode.length()==8)&&(!Pub.IsStringEmpty(Stock_AHLongtockCode))){
			// The payload uses the argument, not the translated label. With the code "10000001"
			// and input "p", the value passed is "10000001|p|" under the key
			// PARAM_GGQQ_OPTIONTYPE.
			TztDealPassParam.SetParam("PARAM_GGQQ_OPTIONTYPE",this.Stock_AHLongtockCode+"|"+stock_GGQQ_QiQuanZhongLi+"|");
		}
	}

  public String getStock_GGQQ_XingQuanJiaGe() {
    return Stock_GGQQ_XingQuanJiaGe;
  }

  public void setStock_GGQQ_XingQuanJiaGe(String stock_GGQQ_XingQuanJiaGe) {
    Stock_GGQQ_XingQuanJiaGe = stock_GGQQ_XingQuanJiaGe;
  }

  public String getStock_GGQQ_DaoQiRi() {
    return Stock_GGQQ_DaoQiRi;
  }

  public void setStock_GGQQ_DaoQiRi(String stock_GGQQ_DaoQiRi) {
    Stock_GGQQ_DaoQiRi = stock_GGQQ_DaoQiRi;
  }

  public String getStock_GGQQ_ShengYuTianShu() {
    return Stock_GGQQ_ShengYuTianShu;
  }

  public void setStock_GGQQ_ShengYuTianShu(String stock_GGQQ_ShengYuTianShu) {
    Stock_GGQQ_ShengYuTianShu = stock_GGQQ_ShengYuTianShu;
  }

  public String getStock_GGQQ_NiZaiJiaZhi() {
    return Stock_GGQQ_NiZaiJiaZhi;
  }

  public void setStock_GGQQ_NiZaiJiaZhi(String stock_GGQQ_NiZaiJiaZhi) {
    Stock_GGQQ_NiZaiJiaZhi = stock_GGQQ_NiZaiJiaZhi;
  }

  public String getStock_GGQQ_ShiJianJiaZhi() {
    return Stock_GGQQ_ShiJianJiaZhi;
  }

  public void setStock_GGQQ_ShiJianJiaZhi(String stock_GGQQ_ShiJianJiaZhi) {
    Stock_GGQQ_ShiJianJiaZhi = stock_GGQQ_ShiJianJiaZhi;
  }

  public String getStock_GGQQ_YiJiaLv() {
    return Stock_GGQQ_YiJiaLv;
  }

  public void setStock_GGQQ_YiJiaLv(String stock_GGQQ_YiJiaLv) {
    Stock_GGQQ_YiJiaLv = stock_GGQQ_YiJiaLv;
  }

  public String getStock_GGQQ_GangGanBoLv() {
    return Stock_GGQQ_GangGanBoLv;
  }

  public void setStock_GGQQ_GangGanBoLv(String stock_GGQQ_GangGanBoLv) {
    Stock_GGQQ_GangGanBoLv = stock_GGQQ_GangGanBoLv;
  }

  public String getStock_GGQQ_HeYueDanWei() {
    return Stock_GGQQ_HeYueDanWei;
  }

  public void setStock_GGQQ_HeYueDanWei(String stock_GGQQ_HeYueDanWei) {
    Stock_GGQQ_HeYueDanWei = stock_GGQQ_HeYueDanWei;
  }

	public String getStock_GGQQ_YinHanBoDongLv() {
		return Stock_GGQQ_YinHanBoDongLv;
	}

	public void setStock_GGQQ_YinHanBoDongLv(String stock_GGQQ_YinHanBoDongLv) {
		Stock_GGQQ_YinHanBoDongLv = stock_GGQQ_YinHanBoDongLv;
	}

	public String getStock_GGQQ_Delta() {
		return Stock_GGQQ_Delta;
	}

	public void setStock_GGQQ_Delta(String stock_GGQQ_Delta) {
		Stock_GGQQ_Delta = stock_GGQQ_Delta;
	}

	public String getStock_GGQQ_Gamma() {
		return Stock_GGQQ_Gamma;
	}

	public void setStock_GGQQ_Gamma(String stock_GGQQ_Gamma) {
		Stock_GGQQ_Gamma = stock_GGQQ_Gamma;
	}

	public String getStock_GGQQ_Rho() {
		return Stock_GGQQ_Rho;
	}

	public void setStock_GGQQ_Rho(String stock_GGQQ_Rho) {
		Stock_GGQQ_Rho = stock_GGQQ_Rho;
	}

	public String getStock_GGQQ_Theta() {
		return Stock_GGQQ_Theta;
	}

	public void setStock_GGQQ_Theta(String stock_GGQQ_Theta) {
		Stock_GGQQ_Theta = stock_GGQQ_Theta;
	}

	public String getStock_GGQQ_Vega() {
		return Stock_GGQQ_Vega;
	}

	public void setStock_GGQQ_Vega(String stock_GGQQ_Vega) {
		Stock_GGQQ_Vega = stock_GGQQ_Vega;
	}

	/**
	 * 总市值
	 * @return
	 */
	public int getColor_ZongShiZhi() {
		return Color_ZongShiZhi;
	}

	/**
	 * 总市值
	 * @param color_ZongShiZhi
	 */
	public void setColor_ZongShiZhi(int color_ZongShiZhi) {
		Color_ZongShiZhi = color_ZongShiZhi;
	}

	/**
	 * 流通市值
	 * @return
	 */
	public int getColor_LiuTongShiZhi() {
		return Color_LiuTongShiZhi;
	}

	/**
	 * 流通市值
	 * @param color_LiuTongShiZhi
	 */
	public void setColor_LiuTongShiZhi(int color_LiuTongShiZhi) {
		Color_LiuTongShiZhi = color_LiuTongShiZhi;
	}

	/**
	 * 市净率
	 * @return
	 */
	public int getColor_ShiJingLv() {
		return Color_ShiJingLv;
	}

	/**
	 * 市净率
	 * @param color_ShiJingLv
	 */
	public void setColor_ShiJingLv(int color_ShiJingLv) {
		Color_ShiJingLv = color_ShiJingLv;
	}

	/**
	 * 上证10档行情
	 * @return
	 */
	public boolean getStock_6_10Data() {
		// Returns false unless setStock_6_10Data stored true.
		return Stock_6_10Data;
	}

	/**
	 * 上证10档行情
	 * @param stock_6_10Data
	 */
	public void setStock_6_10Data(boolean stock_6_10Data) {
		Stock_6_10Data = stock_6_10Data;
	}

	/**
	 * 港股交易标识
	 * @return
	 */
	public String getStock_hk_canTradeFlag() {
		// This is the only getter for the field written by setStock_hk_canTrade.
		return Stock_hk_canTradeFlag;
	}

	/**
	 * 港股交易标识
	 * @param stock_hk_canTrade
	 */
	public void setStock_hk_canTrade(String stock_hk_canTrade) {
		// Stores the argument under the flag field. No other method in the class assigns it.
		Stock_hk_canTradeFlag = stock_hk_canTrade;
	}

	public String getStock_MeiGuShouYi() {
		return Stock_MeiGuShouYi;
	}

	public void setStock_MeiGuShouYi(String stock_MeiGuShouYi) {
		Stock_MeiGuShouYi = stock_MeiGuShouYi;
	}

	public String getStock_JingTaiShiYingLv() {
		return Stock_JingTaiShiYingLv;
	}

	public void setStock_JingTaiShiYingLv(String stock_JingTaiShiYingLv) {
		Stock_JingTaiShiYingLv = stock_JingTaiShiYingLv;
	}

	public String getStock_JiBao() {
		return Stock_JiBao;
	}

	public void setStock_JiBao(String stock_JiBao) {
		Stock_JiBao = stock_JiBao;
	}

	public String getStock_ZhangTingPrice() {
		return Stock_ZhangTingPrice;
	}

	public void setStock_ZhangTingPrice(String stock_ZhangTingPrice) {
		Stock_ZhangTingPrice = stock_ZhangTingPrice;
	}

	/**
	 * Reads the field Stock_DieTingTingPrice, not Stock_LimitPrice.
	 */
	public String getStock_DieTingPrice() {
		// This value is "--.--" until setStock_DieTingPrice runs.
		return Stock_DieTingTingPrice;
	}

	/**
	 * This setter writes Stock_DieTingTingPrice, so callers that read getStock_LimitPrice do not
	 * see the value.
	 */
	public void setStock_DieTingPrice(String stock_DieTingPrice) {
		Stock_DieTingTingPrice = stock_DieTingPrice;
	}
////做市商
	public String[] getStock_JJSListStr() {
		return Stock_JJSListStr;
	}
	/**
	 * Bounds-checked access: a null array or an index outside the current length gives "" instead
	 * of an exception.
	 */
	public String getStock_JJSListStr(int nPos) {
		// For the default 20-slot array, index 20 or -1 gives "", while index 0 on a fresh object
		// returns null, because the slot exists but was never filled.
		if (Stock_JJSListStr == null || nPos < 0 || nPos >= Stock_JJSListStr.length)
			return "";
		// A slot inside the bounds can still be null, so callers that need a non-null string must
		// check the result.
		return Stock_JJSListStr[nPos];
	}

	/**
	 * Replaces the array reference. Later indexed reads use the new array's length, and a null
	 * array makes every indexed read return "".
	 */
	public void setStock_JJSListStr(String[] stock_JJSListStr) {
		// The caller's array is held directly, so the caller and this object share it after the
		// call.
		Stock_JJSListStr = stock_JJSListStr;
	}

	public int getColor_AHLongtockName() {
		return Color_AHLongtockName;
	}

	public void setColor_AHLongtockName(int color_AHLongtockName) {
		Color_AHLongtockName = color_AHLongtockName;
	}

	public int getColor_AHLongtockCode() {
		return Color_AHLongtockCode;
	}

	public void setColor_AHLongtockCode(int color_AHLongtockCode) {
		Color_AHLongtockCode = color_AHLongtockCode;
	}

	public int getColor_AHYiJia() {
		return Color_AHYiJia;
	}

	public void setColor_AHYiJia(int color_AHYiJia) {
		Color_AHYiJia = color_AHYiJia;
	}

	public int getColor_AHTime() {
		return Color_AHTime;
	}

	public void setColor_AHTime(int color_AHTime) {
		Color_AHTime = color_AHTime;
	}

	public int getColor_AHUpDown() {
		return Color_AHUpDown;
	}

	public void setColor_AHUpDown(int color_AHUpDown) {
		Color_AHUpDown = color_AHUpDown;
	}

	public int getColor_AHNewPrice() {
		return Color_AHNewPrice;
	}

	public void setColor_AHNewPrice(int color_AHNewPrice) {
		Color_AHNewPrice = color_AHNewPrice;
	}



	public int getColor_GGQQ_XingQuanFangShi() {
		return Color_GGQQ_XingQuanFangShi;
	}

	public void setColor_GGQQ_XingQuanFangShi(int color_GGQQ_XingQuanFangShi) {
		Color_GGQQ_XingQuanFangShi = color_GGQQ_XingQuanFangShi;
	}

	public int getColor_GGQQ_QiQuanZhongLi() {
		return Color_GGQQ_QiQuanZhongLi;
	}

	public void setColor_GGQQ_QiQuanZhongLi(int color_GGQQ_QiQuanZhongLi) {
		Color_GGQQ_QiQuanZhongLi = color_GGQQ_QiQuanZhongLi;
	}

	public int getColor_GGQQ_XingQuanJiaGe() {
		return Color_GGQQ_XingQuanJiaGe;
	}

	public void setColor_GGQQ_XingQuanJiaGe(int color_GGQQ_XingQuanJiaGe) {
		Color_GGQQ_XingQuanJiaGe = color_GGQQ_XingQuanJiaGe;
	}

	public int getColor_GGQQ_DaoQiRi() {
		return Color_GGQQ_DaoQiRi;
	}

	public void setColor_GGQQ_DaoQiRi(int color_GGQQ_DaoQiRi) {
		Color_GGQQ_DaoQiRi = color_GGQQ_DaoQiRi;
	}

	public int getColor_GGQQ_ShengYuTianShu() {
		return Color_GGQQ_ShengYuTianShu;
	}

	public void setColor_GGQQ_ShengYuTianShu(int color_GGQQ_ShengYuTianShu) {
		Color_GGQQ_ShengYuTianShu = color_GGQQ_ShengYuTianShu;
	}

	public int getColor_GGQQ_NiZaiJiaZhi() {
		return Color_GGQQ_NiZaiJiaZhi;
	}

	public void setColor_GGQQ_NiZaiJiaZhi(int color_GGQQ_NiZaiJiaZhi) {
		Color_GGQQ_NiZaiJiaZhi = color_GGQQ_NiZaiJiaZhi;
	}

	public int getColor_GGQQ_ShiJianJiaZhi() {
		return Color_GGQQ_ShiJianJiaZhi;
	}

	public void setColor_GGQQ_ShiJianJiaZhi(int color_GGQQ_ShiJianJiaZhi) {
		Color_GGQQ_ShiJianJiaZhi = color_GGQQ_ShiJianJiaZhi;
	}

	public int getColor_GGQQ_YiJiaLv() {
		return Color_GGQQ_YiJiaLv;
	}

	public void setColor_GGQQ_YiJiaLv(int color_GGQQ_YiJiaLv) {
		Color_GGQQ_YiJiaLv = color_GGQQ_YiJiaLv;
	}

	public int getColor_GGQQ_GangGanBoLv() {
		return Color_GGQQ_GangGanBoLv;
	}

	public void setColor_GGQQ_GangGanBoLv(int color_GGQQ_GangGanBoLv) {
		Color_GGQQ_GangGanBoLv = color_GGQQ_GangGanBoLv;
	}

	public int getColor_GGQQ_HeYueDanWei() {
		return Color_GGQQ_HeYueDanWei;
	}

	public void setColor_GGQQ_HeYueDanWei(int color_GGQQ_HeYueDanWei) {
		Color_GGQQ_HeYueDanWei = color_GGQQ_HeYueDanWei;
	}

	public int getColor_GGQQ_YinHanBoDongLv() {
		return Color_GGQQ_YinHanBoDongLv;
	}

	public void setColor_GGQQ_YinHanBoDongLv(int color_GGQQ_YinHanBoDongLv) {
		Color_GGQQ_YinHanBoDongLv = color_GGQQ_YinHanBoDongLv;
	}

	public int getColor_GGQQ_Delta() {
		return Color_GGQQ_Delta;
	}

	public void setColor_GGQQ_Delta(int color_GGQQ_Delta) {
		Color_GGQQ_Delta = color_GGQQ_Delta;
	}

	public int getColor_GGQQ_Gamma() {
		return Color_GGQQ_Gamma;
	}

	public void setColor_GGQQ_Gamma(int color_GGQQ_Gamma) {
		Color_GGQQ_Gamma = color_GGQQ_Gamma;
	}

	public int getColor_GGQQ_Rho() {
		return Color_GGQQ_Rho;
	}

	public void setColor_GGQQ_Rho(int color_GGQQ_Rho) {
		Color_GGQQ_Rho = color_GGQQ_Rho;
	}

	public int getColor_GGQQ_Theta() {
		return Color_GGQQ_Theta;
	}

	public void setColor_GGQQ_Theta(int color_GGQQ_Theta) {
		Color_GGQQ_Theta = color_GGQQ_Theta;
	}

	public int getColor_GGQQ_Vega() {
		return Color_GGQQ_Vega;
	}

	public void setColor_GGQQ_Vega(int color_GGQQ_Vega) {
		Color_GGQQ_Vega = color_GGQQ_Vega;
	}
	/**
	 * Stores any int, including 0 or negative values. GetStockVolumHand returns it without a
	 * check.
	 */
	public void SetStockVolumHand(int nHand) {
		this.StockHand = nHand;
	}
	/**
	 * Returns 1 until SetStockVolumHand is called.
	 */
	public int GetStockVolumHand() {
		return this.StockHand;
	}
	///五档行情数据
	public long getStock_long_Buy1Vol() {
		return Stock_long_Buy1Vol;
	}

	/**
	 * Each long setter overwrites one level. The matching text volume field, such as
	 * Stock_Buy1Vol, is not touched.
	 */
	public void setStock_long_Buy1Vol(long stock_long_Buy1Vol) {
		Stock_long_Buy1Vol = stock_long_Buy1Vol;
	}

	public long getStock_long_Buy2Vol() {
		return Stock_long_Buy2Vol;
	}

	public void setStock_long_Buy2Vol(long stock_long_Buy2Vol) {
		Stock_long_Buy2Vol = stock_long_Buy2Vol;
	}

	public long getStock_long_Buy3Vol() {
		return Stock_long_Buy3Vol;
	}

	public void setStock_long_Buy3Vol(long  stock_long_Buy3Vol) {
		Stock_long_Buy3Vol = stock_long_Buy3Vol;
	}

	public long getStock_long_Buy4Vol() {
		return Stock_long_Buy4Vol;
	}

	public void setStock_long_Buy4Vol(long stock_long_Buy4Vol) {
		Stock_long_Buy4Vol = stock_long_Buy4Vol;
	}

	public long getStock_long_Buy5Vol() {
		return Stock_long_Buy5Vol;
	}

	public void setStock_long_Buy5Vol(long stock_long_Buy5Vol) {
		Stock_long_Buy5Vol = stock_long_Buy5Vol;
	}

	public long getStock_long_Sell1Vol() {
		return Stock_long_Sell1Vol;
	}

	public void setStock_long_Sell1Vol(long stock_long_Sell1Vol) {
		Stock_long_Sell1Vol = stock_long_Sell1Vol;
	}

	public long getStock_long_Sell2Vol() {
		return Stock_long_Sell2Vol;
	}

	public void setStock_long_Sell2Vol(long stock_long_Sell2Vol) {
		Stock_long_Sell2Vol = stock_long_Sell2Vol;
	}

	public long getStock_long_Sell3Vol() {
		return Stock_long_Sell3Vol;
	}

	public void setStock_long_Sell3Vol(long stock_long_Sell3Vol) {
		Stock_long_Sell3Vol = stock_long_Sell3Vol;
	}

	public long getStock_long_Sell4Vol() {
		return Stock_long_Sell4Vol;
	}

	public void setStock_long_Sell4Vol(long stock_long_Sell4Vol) {
		Stock_long_Sell4Vol = stock_long_Sell4Vol;
	}

	public long getStock_long_Sell5Vol() {
		return Stock_long_Sell5Vol;
	}

	public void setStock_long_Sell5Vol(long stock_long_Sell5Vol) {
		Stock_long_Sell5Vol = stock_long_Sell5Vol;
	}

	public long getStock_long_Buy6Vol() {
		return Stock_long_Buy6Vol;
	}

	public void setStock_long_Buy6Vol(long stock_long_Buy6Vol) {
		Stock_long_Buy6Vol = stock_long_Buy6Vol;
	}

	public long getStock_long_Buy7Vol() {
		return Stock_long_Buy7Vol;
	}

	public void setStock_long_Buy7Vol(long stock_long_Buy7Vol) {
		Stock_long_Buy7Vol = stock_long_Buy7Vol;
	}

	public long getStock_long_Buy8Vol() {
		return Stock_long_Buy8Vol;
	}

	public void setStock_long_Buy8Vol(long stock_long_Buy8Vol) {
		Stock_long_Buy8Vol = stock_long_Buy8Vol;
	}

	public long getStock_long_Buy9Vol() {
		return Stock_long_Buy9Vol;
	}

	public void setStock_long_Buy9Vol(long stock_long_Buy9Vol) {
		Stock_long_Buy9Vol = stock_long_Buy9Vol;
	}

	public long getStock_long_Buy10Vol() {
		return Stock_long_Buy10Vol;
	}

	public void setStock_long_Buy10Vol(long stock_long_Buy10Vol) {
		Stock_long_Buy10Vol = stock_long_Buy10Vol;
	}

	public long getStock_long_Sell6Vol() {
		return Stock_long_Sell6Vol;
	}

	public void setStock_long_Sell6Vol(long stock_long_Sell6Vol) {
		Stock_long_Sell6Vol = stock_long_Sell6Vol;
	}

	public long getStock_long_Sell7Vol() {
		return Stock_long_Sell7Vol;
	}

	public void setStock_long_Sell7Vol(long stock_long_Sell7Vol) {
		Stock_long_Sell7Vol = stock_long_Sell7Vol;
	}

	public long getStock_long_Sell8Vol() {
		return Stock_long_Sell8Vol;
	}

	public void setStock_long_Sell8Vol(long stock_long_Sell8Vol) {
		Stock_long_Sell8Vol = stock_long_Sell8Vol;
	}

	public long getStock_long_Sell9Vol() {
		return Stock_long_Sell9Vol;
	}

	public void setStock_long_Sell9Vol(long stock_long_Sell9Vol) {
		Stock_long_Sell9Vol = stock_long_Sell9Vol;
	}

	public long getStock_long_Sell10Vol() {
		return Stock_long_Sell10Vol;
	}

	public void setStock_long_Sell10Vol(long stock_long_Sell10Vol) {
		Stock_long_Sell10Vol = stock_long_Sell10Vol;
	}

	///深圳Lv2行情
	/**
	 * 通讯标识
	 * @return
	 */
	public String getStock_CommFlag() {
		// Returns "" until set; the field has no dash placeholder.
		return Stock_CommFlag;
	}

	/**
	 * 通讯标识
	 * @param stock_CommFlag
	 */
	public void setStock_CommFlag(String stock_CommFlag) {
		Stock_CommFlag = stock_CommFlag;
	}

	/**
	 * 做市点市时间
	 * @return
	 */
	public String getStock_MarketMechanismStartTime() {
		return Stock_MarketMechanismStartTime;
	}

	/**
	 * 做市点市时间
	 * @param stock_MarketMechanismStartTime
	 */
	public void setStock_MarketMechanismStartTime(String stock_MarketMechanismStartTime) {
		Stock_MarketMechanismStartTime = stock_MarketMechanismStartTime;
	}

	/**
	 * 收市点市时间
	 * @return
	 */
	public String getStock_MarketMechanismEndTime() {
		return Stock_MarketMechanismEndTime;
	}

	/**
	 * 收市点市时间
	 * @param stock_MarketMechanismEndTime
	 */
	public void setStock_MarketMechanismEndTime(String stock_MarketMechanismEndTime) {
		Stock_MarketMechanismEndTime = stock_MarketMechanismEndTime;
	}

	/**
	 *不配对标识
	 * @return
	 */
	public String getStock_UnPairedFlag() {
		return Stock_UnPairedFlag;
	}

	/**
	 * 不配对标识
	 * @param stock_UnPairedFlag
	 */
	public void setStock_UnPairedFlag(String stock_UnPairedFlag) {
		Stock_UnPairedFlag = stock_UnPairedFlag;
	}

	/**
	 * 做市定价
	 * @return
	 */
	public String getStock_MarketMechanismReferPrice() {
		// Returns null until setStock_MarketMechanismReferPrice is called, because the field has
		// no initializer.
		return Stock_MarketMechanismReferPrice;
	}

	/**
	 *  做市定价
	 * @param stock_MarketMechanismReferPrice
	 */
	public void setStock_MarketMechanismReferPrice(String stock_MarketMechanismReferPrice) {
		Stock_MarketMechanismReferPrice = stock_MarketMechanismReferPrice;
	}

	/**
	 *  做市最低价
	 * @return
	 */
	public String getStock_MarketMechanismMinPrice() {
		return Stock_MarketMechanismMinPrice;
	}

	/**
	 *  做市最低价
	 * @param stock_MarketMechanismMinPrice
	 */
	public void setStock_MarketMechanismMinPrice(String stock_MarketMechanismMinPrice) {
		Stock_MarketMechanismMinPrice = stock_MarketMechanismMinPrice;
	}

	/**
	 * 做市最高价
	 * @return
	 */
	public String getStock_MarketMechanismMaxPrice() {
		return Stock_MarketMechanismMaxPrice;
	}

	/**
	 * 做市最高价
	 * @param stock_MarketMechanismMaxPrice
	 */
	public void setStock_MarketMechanismMaxPrice(String stock_MarketMechanismMaxPrice) {
		Stock_MarketMechanismMaxPrice = stock_MarketMechanismMaxPrice;
	}

	/**
	 * 集合竞价参考价
	 * @return
	 */
	public String getStock_CloseJHJJReferPrice() {
		// Also returns null until set. The closing-auction minimum and maximum getters below
		// behave the same way.
		return Stock_CloseJHJJReferPrice;
	}

	/**
	 *集合竞价参考价
	 * @param stock_CloseJHJJReferPrice
	 */
	public void setStock_CloseJHJJReferPrice(String stock_CloseJHJJReferPrice) {
		Stock_CloseJHJJReferPrice = stock_CloseJHJJReferPrice;
	}

	/**
	 * 集合竞价最低价
	 * @return
	 */
	public String getStock_CloseJHJJMinPrice() {
		return Stock_CloseJHJJMinPrice;
	}

	/**
	 *集合竞价最低价
	 * @param stock_CloseJHJJMinPrice
	 */
	public void setStock_CloseJHJJMinPrice(String stock_CloseJHJJMinPrice) {
		Stock_CloseJHJJMinPrice = stock_CloseJHJJMinPrice;
	}

	/**
	 * 集合竞价最高价
	 * @return
	 */
	public String getStock_CloseJHJJMaxPrice() {
		return Stock_CloseJHJJMaxPrice;
	}

	/**
	 * 集合竞价最高价
	 * @param stock_CloseJHJJMaxPrice
	 */
	public void setStock_CloseJHJJMaxPrice(String stock_CloseJHJJMaxPrice) {
		Stock_CloseJHJJMaxPrice = stock_CloseJHJJMaxPrice;
	}


	/**
	 * 不配对量
	 * @return
	 */
	public long getStock_UnPairedCount() {
		// Returns 0 until setStock_UnPairedCount is called.
		return Stock_UnPairedCount;
	}

	/**
	 * 不配对量
	 * @param stock_UnPairedCount
	 */
	public void setStock_UnPairedCount(long stock_UnPairedCount) {
		Stock_UnPairedCount = stock_UnPairedCount;
	}

	/**
	 * 港股五档个数
	 * @return
	 */
	public int getStock_HKWuDangCount() {
		// Returns 1 until a new count is set.
		return m_nHKWuDangCount;
	}

	/**
	 * 港股五档个数
	 * @param m_nHKWuDangCount
	 */
	public void setStock_HKWuDangCount(int m_nHKWuDangCount) {
		// The parameter shares the field's name, so "this." is what directs the store to the
		// field. No range is checked.
		this.m_nHKWuDangCount = m_nHKWuDangCount;
	}

	//做市点市时间
	public String getStock_TimeMachineMarket() {
		return Stock_TimeMachineMarket;
	}

	//做市点市时间
	public void setStock_TimeMachineMarket(String stock_TimeMachineMarket) {
		Stock_TimeMachineMarket = stock_TimeMachineMarket;
	}

	/**
	 * Stores any int. GetStockDefShou returns it directly.
	 */
	public void SetStockDefShou(int nDefShou) {
		this.DefShou = nDefShou;
	}
	/**
	 * Returns 1 unless SetStockDefShou was called.
	 */
	public int GetStockDefShou() {
		return this.DefShou;
	}

	//集合竞价点市时间
	public String getStock_TimeJHJJ() {
		return Stock_TimeJHJJ;
	}

	//集合竞价点市时间
	public void setStock_TimeJHJJ(String stock_TimeJHJJ) {
		Stock_TimeJHJJ = stock_TimeJHJJ;
	}

	//成交总金额
	public String getStock_TotalTransactionAmount() {
		// May return null, unlike getStock_TransactionAmount, which starts at "--".
		return Stock_TotalTransactionAmount;
	}

	//成交总金额
	public void setStock_TotalTransactionAmount(String stock_TotalTransactionAmount) {
		Stock_TotalTransactionAmount = stock_TotalTransactionAmount;
	}

	//期权合约持仓量
	public String getStock_GGQQChiCang() {
		// May return null until setStock_GGQQChiCang has run.
		return Stock_GGQQChiCang;
	}

	//期权合约持仓量
	public void setStock_GGQQChiCang(String stock_GGQQChiCang) {
		Stock_GGQQChiCang = stock_GGQQChiCang;
	}



	//港股通初始资金
	public String getStock_HGTInitialbalance() {return Stock_HGTInitialbalance;}
	/**
	 * Stores the argument as given. Its getter sits on the line above in one-line form.
	 */
	public void setStock_HGTInitialbalance(String stock_HGTInitialbalance) {
		Stock_HGTInitialbalance = stock_HGTInitialbalance;
	}

	//港股通剩余金额
	public String getStock_HGTRemainingAmount() {return Stock_HGTRemainingAmount;}
	/**
	 * Plain store, with no numeric check against the initial-balance field.
	 */
	public void setStock_HGTRemainingAmount(String stock_HGTRemainingAmount) {
		Stock_HGTRemainingAmount = stock_HGTRemainingAmount;
	}

	//港股通额度状态
	public String getStock_HGTBalanceStatus() {return Stock_HGTBalanceStatus;}

	/**
	 * The status starts as "" and is replaced as given.
	 */
	public void setStock_HGTBalanceStatus(String stock_HGTBalanceStatus) {
		Stock_HGTBalanceStatus = stock_HGTBalanceStatus;
	}

	//沪股通初始资金
	public void setStock_SGTInitialbalance(String stock_SGTInitialbalance){
		// Plain store into Stock_SGTInitialbalance, the field that starts as "--".
		Stock_SGTInitialbalance=stock_SGTInitialbalance;
	}

	//沪股通剩余金额
	public String getStock_SGTRemainingAmount() {return Stock_SGTRemainingAmount;}
	/**
	 * Plain store, with no link to the HGT remaining amount.
	 */
	public void setStock_SGTRemainingAmount(String stock_SGTRemainingAmount) {
		Stock_SGTRemainingAmount = stock_SGTRemainingAmount;
	}

	//沪股通额度状态
	public String getStock_SGTBalanceStatus() {return Stock_SGTBalanceStatus;}

	/**
	 * The status starts as "" and is replaced as given.
	 */
	public void setStock_SGTBalanceStatus(String stock_SGTBalanceStatus) {
		Stock_SGTBalanceStatus = stock_SGTBalanceStatus;
	}
}
