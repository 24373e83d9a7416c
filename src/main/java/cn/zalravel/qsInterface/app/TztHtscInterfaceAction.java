/*
 * Action ID constants paired with a check that says which IDs need a trade login first. Every
 * constant is a final instance field set from a literal, so each counts as a compile-time constant
 * and can serve as a switch case label. Reading them requires an instance of the class.
 */
package cn.zalravel.qsInterface.app;

public class TztHtscInterfaceAction {
	/*** 登录消息*/
	public final int ActionSysLogin = 3201;
	
	/** 行情 根菜单(根据桥接页面来确定根) **/
	public final int ActionRootGrid = 3400;
	/* 个股查询(根据桥接页面来确定根) */
	public final int ActionHqQueryStock = 3401;
	/* 我的自选股列表(根据桥接页面来确定根) */
	public final int ActionMyStock = 3404;
	public final int ActionQueryStock = 3408;
	public final int ActionDaPanIndex = 3410;//大盘指数
	public final int ActionAllMarket = 3411;
	/* 设置(根据桥接页面来确定根) */
	public final int ActionRootSysSet = 3429;
	/* 行情设置(根据桥接页面来确定根) */
	public final int ActionHqSysSet = 3430;
	/* 服务地址设置(根据桥接页面来确定根) */
	public final int ActionServerSysSet = 3431;
	/* 系统信息设置(根据桥接页面来确定根) */
	public final int ActionSysInfo = 3436;
	public final int ActionOutFundIndex = 3453;
	/*自选股列表*/ 
	public final int ActionMyStockData = 3594;
	/**  管理自选股列表 **/
	public final int ActionManageMyStock = 3593;

	/**  交易 **/
	public final int ActionRootTrade = 3701;
	public final int ActionRootYzzz = 3702;
	/**  直接投资  */
	public final int ActionRootZjTrade = 3703;
	public final int ActionRootTradeXjlc = 3711;
	
	/*交易登录消息*/
	public final int ActionTradeLogin = 3801;
	/*交易登出*/
	public final int ActionTradeLoginOut = 3802;
	/*委托买入*/
	public final int ActionTradeBuy = 3803;
	/*委托卖出*/
	public final int ActionTradeSell = 3804;
	/*交易密码修改*/
	public final int ActionTradePwdChange = 3831;
	/*用户信息修改*/
	public final int ActionTradeUserInfoChange = 3834;
	/**
	 * Its value is below ActionTradePwdChange, yet IsTradeLogin still treats it as needing a trade
	 * login.
	 */
	public final int ActionTradeQueryJg = 3829;
	/*查询资产*/
	public final int ActionTradeQueryFundZiChan = 4011;
	/*基金开户*/
	public final int ActionTradeOutFundKaiHu = 4013;
	/*基金交易登记*/
	public final int ActionTradeOutFundDengJi = 4014;
	/*基金分红*/
	public final int ActionTradeOutFundFhTypeSet = 4015;
	/*直接投资净值查询*/
	public final int ActionTradeQueryZjJingZhi = 4017;
	/*直接投资用户信息查询*/
	public final int ActionTradeQueryZjInfo = 4018;
	/*直接投资用户密码修改*/
	public final int ActionTradeQueryZjPwdChange = 4019;
	//直接投资认购
	public final int ActionTradeZjRenGou = 4051;
	//直接投资申购
	public final int ActionTradeZjShenGou = 4052;
	//直接投资赎回
	public final int ActionTradeZjShuHui = 4053;
	//设置基金分红方式
	public final int ActionTradeSetZjFhType = 4065;
	
	/**
	 * Of the IDs from 10010 up, none appears in IsTradeLogin, so each is treated as not needing a
	 * trade login.
	 */
	public final int ActionTradeLoginData = 10010;
	/*修改普通登录密码*/
	public final int ActionTradeChangeCommPwd = 10011;
	/*功能列表*/
	public final int ActionTradeLoginFlag = 10012;
	
	public final int ActionOnInitData = 20006;
	public final int ActionTrendData = 10013;
	
	/** 基金买入 */
	public final int ActionFundBuy	=10014;
	
	/** 需要交易登录的功能 */
	public boolean IsTradeLogin(int ActionId)
	{
		// The nineteen listed IDs return true. Any ID not listed returns false, including
		// ActionTradeBuy, ActionTradeSell and ActionTradeLoginOut. Two case labels with the same
		// value will not compile, so the IDs listed here must stay distinct.
		switch (ActionId)
		{
		case ActionTradeLogin:
		case ActionTradePwdChange:
		case ActionTradeUserInfoChange:
		case ActionRootTrade:
		case ActionRootYzzz:
		case ActionRootZjTrade:
		case ActionRootTradeXjlc:
		case ActionTradeQueryJg:
		case ActionTradeQueryFundZiChan:
		case ActionTradeOutFundDengJi:
		case ActionTradeOutFundKaiHu:
		case ActionTradeOutFundFhTypeSet:
		case ActionTradeQueryZjJingZhi:
		case ActionTradeQueryZjInfo:
		case ActionTradeQueryZjPwdChange:
		case ActionTradeZjRenGou:
		case ActionTradeZjShenGou:
		case ActionTradeZjShuHui:
		case ActionTradeSetZjFhType:
			return true;
		default:
			break;
		}
		return false;
	}

}
