package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Table page whose only override here fills pageData.m_sTitle before the title is shown.
 */
public class TableTradeCanvas extends TableBase {

	// Picks the page title from the passed parameter or, failing that, from the page type.
	@Override
	public void setTitle() {
		// A title that is already set is kept as is; null and the empty string both count as
		// unset, so lookup runs only in that case.
		if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
			// A title passed in as PARAM_TITLE takes priority over the page-type table below.
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
			if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
				// Fallback by page type only when PARAM_TITLE also gave null or empty. Each case
				// assigns a fixed string, so adding a page type means adding a case here.
				switch (pageData.m_nPageType) {
				case 1071:
					pageData.m_sTitle = "持仓消息";
					break;
				case 2105:
					pageData.m_sTitle = "查撤委托";
					break;
				case 2106:
					pageData.m_sTitle = "查询资金";
					break;
				case 2107:
					// The title for this page type depends on Rc.cfg.QuanShangID; IDs 1602 and
					// 3800 get one wording, every other ID the other.
					if (Rc.cfg.QuanShangID == 1602
							|| Rc.cfg.QuanShangID == 3800)
						pageData.m_sTitle = "我的持仓";
					else
						pageData.m_sTitle = "查询股票";
					break;
				case 2108:
					pageData.m_sTitle = "当日委托";
					break;
				case 2109:
					pageData.m_sTitle = "当日成交";
					break;
				case 2120:
					pageData.m_sTitle = "资产总值";
					break;
				case 2121:
					pageData.m_sTitle = "历史成交";
					break;
				case 2123:
					pageData.m_sTitle = "资金流水";
					break;
				case 2124:
					pageData.m_sTitle = "交割单查询";
					break;
				case 2125:
					pageData.m_sTitle = "查询配号";
					break;
				case 2126:
					pageData.m_sTitle = "股东资料";
					break;
				case 2132:
					pageData.m_sTitle = "转账流水";
					break;
				case 2137:
					pageData.m_sTitle = "转账流水";
					break;
				case 2139:
					pageData.m_sTitle = "资金归集";
					break;
				case 2141:
					pageData.m_sTitle = "调拨流水";
					break;
				case 2146:
					pageData.m_sTitle = "持仓产品";
					break;
				case 2153:
					pageData.m_sTitle = "对账单查询";
					break;
				case 2154:
					pageData.m_sTitle = "计划转账查询";
					break;
				case 2155:
					pageData.m_sTitle = "历史内转查询";
					break;
				// Grouped labels fall through to one shared title, so changing the string changes
				// it for every page type in the group.
				case 2515:
				case 4260:
					pageData.m_sTitle = "分红设置";
					break;
				case 2519:
					pageData.m_sTitle = "撤销委托";
					break;
				case 2520:
				case 2655:
				case 4258:
				case 4720:
				case 12385:
					pageData.m_sTitle = "历史委托";
					break;
				case 2521:
				case 4257:
				case 4721:
				case 4799:
					pageData.m_sTitle = "历史成交";
					break;
				case 2522:
					pageData.m_sTitle = "当日委托";
					break;
				case 2524:
					pageData.m_sTitle = "基金转换";
					break;
				case 2525:
					pageData.m_sTitle = "基金净值";
					break;
				case 2526:
				case 4261:
					pageData.m_sTitle = "基金开户";
					break;
				case 2528:
					pageData.m_sTitle = "基金账户";
					break;
				case 2530:
					pageData.m_sTitle = "基金公司";
					break;
				case 2533:
				case 4225:
				case 4461:
				case 4717:
					pageData.m_sTitle = "持仓基金";
					break;
				case 2534:
					pageData.m_sTitle = "可认购基金";
					break;
				case 2535:
					pageData.m_sTitle = "可申购基金";
					break;
				case 2603:
					pageData.m_sTitle = "可定投基金";
					break;
				case 2607:
					// The test is inverted compared with the other ID checks: only ID 3300 gets
					// the alternative title, every other ID the default one.
					if (Rc.cfg.QuanShangID != 3300)
						pageData.m_sTitle = "已定投基金";
					else {
						pageData.m_sTitle = "基金定投";
					}
					break;
				case 2612:
					pageData.m_sTitle = "一键式开户";
					break;
				case 2613:
					// The title here depends on a second passed parameter rather than on the ID.
					// Only the exact string "1120" selects the first title; any other value
					// selects the second.
					String s = TztDealPassParam.GetParam("PARAM_YIJIAN_XIANSHI",
							false);
					if (s.equals("1120"))
						pageData.m_sTitle = "组合基金";
					else
						pageData.m_sTitle = "组合申购";
					break;
				case 2614:
					pageData.m_sTitle = "组合赎回";
					break;
				case 2623:
					pageData.m_sTitle = "LOF历史委托";
					break;
				case 2626:
					pageData.m_sTitle = "LOF历史成交";
					break;
				case 2656:
					pageData.m_sTitle = "查撤委托";
					break;
				case 3001:
					pageData.m_sTitle = "委托查询";
					break;
				case 3002:
					pageData.m_sTitle = "三板撤单";
					break;
				case 3004:
					pageData.m_sTitle = "三板行情";
					break;
				case 3502:
					pageData.m_sTitle = "提前购回";
					break;
				case 3503:
					pageData.m_sTitle = "委托查询";
					break;
				case 3505:
					pageData.m_sTitle = "历史委托查询";
					break;
				case 3507:
					pageData.m_sTitle = "未到期查询";
					break;
				case 3509:
					pageData.m_sTitle = "续作终止";
					break;
				case 3510:
					pageData.m_sTitle = "续作终止";
					break;
				case 3512:
					pageData.m_sTitle = "预约提前购回";
					break;
				case 3516:
					pageData.m_sTitle = "质押明细查询";
					break;
				case 4007:
					pageData.m_sTitle = "委托撤单";
					break;
				case 4008:
					pageData.m_sTitle = "资金查询";
					break;
				case 4009:
					pageData.m_sTitle = "股票查询";
					break;
				case 4010:
					pageData.m_sTitle = "查询委托";
					break;
				case 4011:
					pageData.m_sTitle = "当日成交";
					break;
				case 4012:
					pageData.m_sTitle = "查询资产";
					break;
				case 4013:
					// The IDs are tested in order and the first exact match wins; an ID matching
					// neither 1300 nor 3300 falls to the final else.
					if (Rc.cfg.QuanShangID == 1300)
						pageData.m_sTitle = "融资负债";
					else if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融资负债查询";
					else
						pageData.m_sTitle = "融资合约";
					break;
				case 4014:
					if (Rc.cfg.QuanShangID == 1300)
						pageData.m_sTitle = "融券负债";
					else if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融券负债查询";
					else
						pageData.m_sTitle = "融券合约";
					break;
				case 4018:
					pageData.m_sTitle = "转账流水";
					break;
				case 4028:
					pageData.m_sTitle = "划转撤单";
					break;
				case 4029:
					// Cases 4029 to 4040 follow one pattern: IDs 1600 and 1602 get the shorter
					// title, and the remaining IDs get the longer prefixed form.
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "历史成交";
					} else
						pageData.m_sTitle = "融资融券历史成交查询";
					break;
				case 4030:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "历史委托";
					} else
						pageData.m_sTitle = "融资融券历史委托查询";
					break;
				case 4031:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "资金流水";
					} else
						pageData.m_sTitle = "融资融券资金流水";
					break;
				case 4033:
					// Three outcomes: 1600 and 1602 are checked before 1300 and 3300, and all
					// other IDs take the last branch.
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "信用合约未平仓查询";
					} else if (Rc.cfg.QuanShangID == 1300
							|| Rc.cfg.QuanShangID == 3300) {
						pageData.m_sTitle = "合约查询";
					} else
						pageData.m_sTitle = "融资融券信用合约未平仓查询";
					break;
				case 4034:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "信用合约已平仓查询";
					} else if (Rc.cfg.QuanShangID == 3000
							|| Rc.cfg.QuanShangID == 3001) {
						pageData.m_sTitle = "已了结合约查询";
					} else
						pageData.m_sTitle = "融资融券信用合约已平仓查询";
					break;
				case 4038:
					pageData.m_sTitle = "查询担保品";
					break;
				case 4039:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "交割单查询";
					} else {
						pageData.m_sTitle = "融资融券交割单查询";
					}
					break;
				case 4040:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "对账单查询";
					} else
						pageData.m_sTitle = "融资融券对账单查询";
					break;
				case 4050:
					pageData.m_sTitle = "划转流水";
					break;
				case 4051:
					// Cases 4051 to 4054 give ID 3300 its own wording and all other IDs a shared
					// one.
					if (Rc.cfg.QuanShangID == 3300) {
						pageData.m_sTitle = "融资标的";
					} else
						pageData.m_sTitle = "标的券查询";
					break;
				case 4052:
					if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融券券源查询";
					else
						pageData.m_sTitle = "可融证券";
					break;
				case 4053:
					if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融资负债明细";
					else
						pageData.m_sTitle = "融资债细";
					break;
				case 4054:
					if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融券负债明细";
					else
						pageData.m_sTitle = "融券债细";
					break;
				case 4055:
					pageData.m_sTitle = "负债变动流水";
					break;
				case 4056:
					pageData.m_sTitle = "非交易委托过户";
					break;
				case 4057:
					pageData.m_sTitle = "资金历史";
					break;
				case 4070:
					pageData.m_sTitle = "专项股票头寸";
					break;
				case 4071:
					pageData.m_sTitle = "专项资金头寸";
					break;
				case 4079:
					pageData.m_sTitle = "已偿还融资负债";
					break;
				case 4080:
					pageData.m_sTitle = "已偿还融券负债";
					break;
				case 4081:
					pageData.m_sTitle = "历史非交易划转查询";
					break;
				case 4084:
					pageData.m_sTitle = "转融通预约标的信息查询";
					break;
				case 4085:
					pageData.m_sTitle = "预约合约查询";
					break;
				case 4087:
					pageData.m_sTitle = "查询专项头寸标的券";
					break;
				case 4088:
					pageData.m_sTitle = "查询专项证券申报委托";
					break;
				case 4090:
					pageData.m_sTitle = "转融券预约期限费率查询";
					break;
				case 4092:
				case 12366:
					pageData.m_sTitle = "新股申购额度查询";
					break;
				case 4093:
					pageData.m_sTitle = "新股配号查询";
					break;
				case 4094:
				case 12384:
					pageData.m_sTitle = "新股中签查询";
					break;
				case 4096:
				case 12335:
					pageData.m_sTitle = "委托查询";
					break;
				case 4211:
					pageData.m_sTitle = "服务策略";
					break;
				case 4217:
					pageData.m_sTitle = "预约取款";
					break;
				case 4231:
					pageData.m_sTitle = "可认购产品";
					break;
				case 4232:
					pageData.m_sTitle = "可申购产品";
					break;
				case 4255:
					pageData.m_sTitle = "当日委托";
					break;
				case 4256:
					pageData.m_sTitle = "撤销委托";
					break;
				case 4259:
					pageData.m_sTitle = "持仓产品";
					break;
				case 4262:
					pageData.m_sTitle = "紫金账户查询";
					break;
				case 4354:
					pageData.m_sTitle = "ETF委托撤单";
					break;
				case 4355:
					pageData.m_sTitle = "现金认购查询";
					break;
				case 4360:
				case 4364:
					pageData.m_sTitle = "股票认购查询";
					break;
				case 4362:
					pageData.m_sTitle = "深市认购查询";
					break;
				case 4716:
					pageData.m_sTitle = "委托撤单";
					break;
				case 4722:
					pageData.m_sTitle = "本期多空比";
					break;
				case 4723:
					pageData.m_sTitle = "本期委托查询";
					break;
				case 4724:
					pageData.m_sTitle = "下期委托查询";
					break;
				case 4725:
					pageData.m_sTitle = "本期委托盈亏预估";
					break;
				case 4738:
					pageData.m_sTitle = "行情查询";
					break;
				case 4754:
					pageData.m_sTitle = "基金撤单";
					break;
				case 4755:
					pageData.m_sTitle = "查询委托";
					break;
				case 4756:
					pageData.m_sTitle = "查询成交";
					break;
				case 4774:
					pageData.m_sTitle = "质押明细查询";
					break;
				case 4777:
					pageData.m_sTitle = "未到期回购查询";
					break;
				case 4778:
					pageData.m_sTitle = "标准券明细查询";
					break;
				case 12336:
					pageData.m_sTitle = "查询可申购新股";
					break;
				case 12365:
					pageData.m_sTitle = "证券出借合约查询";
					break;
				case 12367:
					pageData.m_sTitle = "历史成交汇总";
					break;
				case 12850:
					pageData.m_sTitle = "基金盘后历史委托";
					break;
				case 12851:
					pageData.m_sTitle = "基金盘后历史成交";
					break;
				case 13450:
					pageData.m_sTitle = "日版综合查询";
					break;
				case 13451:
					pageData.m_sTitle = "周版综合查询";
					break;
				case 13452:
					pageData.m_sTitle = "周版撤单查询";
					break;
				case 13665:
					pageData.m_sTitle = "债券撤单";
					break;
				case 17620:
					pageData.m_sTitle = "可行权持仓";
					break;
				case 17621:
					pageData.m_sTitle = "当日行权交割明细";
					break;
				case 17622:
					pageData.m_sTitle = "当日义务仓被指派";
					break;
				case 17623:
					pageData.m_sTitle = "行权指派欠资查询";
					break;
				case 17624:
					pageData.m_sTitle = "行权指派欠券查";
					break;
				case 17625:
					pageData.m_sTitle = "历史行权交割明细";
					break;
				case 17626:
					pageData.m_sTitle = "历史义务仓被指派";
					break;
				case 17627:
					pageData.m_sTitle = "行权交割流水";
					break;
				case 17650:
					pageData.m_sTitle = "可撤委托";
					break;
				case 17652:
					pageData.m_sTitle = "当日委托";
					break;
				case 17653:
					pageData.m_sTitle = "资金持仓";
					break;
				case 17654:
					pageData.m_sTitle = "备兑股份";
					break;
				case 17655:
					pageData.m_sTitle = "历史成交";
					break;
				case 17659:
					pageData.m_sTitle = "备兑股份不足";
					break;
				case 17660:
					pageData.m_sTitle = "历史委托";
					break;
				case 17661:
					pageData.m_sTitle = "对账单资金资产";
					break;
				case 17662:
					pageData.m_sTitle = "对账单合约资产";
					break;
				case 17663:
					pageData.m_sTitle = "对账单资金流水";
					break;
				case 17664:
					pageData.m_sTitle = "账号查询";
					break;
				case 17683:
					pageData.m_sTitle = "资金明细";
					break;
				case 17684:
					pageData.m_sTitle = "转账查询";
					break;
				case 20013:
					pageData.m_sTitle = "OTC电子合同查询";
					pageData.m_sTitle = "转融券预约期限费率查询";
					break;
				case 20050:
					pageData.m_sTitle = "OTC产品查询";
					break;
				case 20051:
					pageData.m_sTitle = "OTC当日委托";
					break;
				case 20052:
					pageData.m_sTitle = "OTC委托撤单";
					break;
				case 20053:
					pageData.m_sTitle = "OTC份额查询";
					break;
				default:
					// Page types not listed above take whatever GetParam returns for PARAM_TITLE.
					pageData.m_sTitle = TztDealPassParam.GetParam(
							"PARAM_TITLE", true);
					break;
				}
			}
		}
		// The title is stored in pageData whether or not the page is in a layout; only the
		// setSelfTitle call is skipped when bIsInLayout is true.
		if (!bIsInLayout)
			setSelfTitle();
	}

}
