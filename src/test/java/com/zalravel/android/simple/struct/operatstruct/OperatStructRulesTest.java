package com.zalravel.android.simple.struct.operatstruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalravel.android.simple.base.Pub;

@RunWith(RobolectricTestRunner.class)
public class OperatStructRulesTest {

	@Before
	public void setUp() {
		Pub.SetApplication(RuntimeEnvironment.getApplication());
		TztDealPassParam.resetParam();
	}

	@Test
	public void pageParamIsKeptUntilReadWithDeleteAndMissingGivesEmpty() {
		TztDealPassParam.SetParam("PARAM_STOCKCODE", "600000");
		assertEquals("600000", TztDealPassParam.GetParam("PARAM_STOCKCODE", false));
		assertEquals("600000", TztDealPassParam.GetParam("PARAM_STOCKCODE", true));
		assertEquals("", TztDealPassParam.GetParam("PARAM_STOCKCODE", true));
		TztDealPassParam.SetParam("PARAM_TITLE", null);
		assertEquals("", TztDealPassParam.GetParam("PARAM_TITLE", false));
		TztDealPassParam.SetParam("PARAM_SORT", "1");
		TztDealPassParam.resetParam();
		assertEquals("", TztDealPassParam.GetParam("PARAM_SORT", false));
	}

	@Test
	public void stockTypesFromTheMarketListsAreClassified() {
		// 1101 上证A股, 1206 中小板, 120B 创业板: A shares with a five-level book
		for (int nType : new int[] { 0x1101, 0x1206, 0x120B }) {
			assertTrue(TztStockType.IsHuShenAStockType(nType));
			assertTrue(TztStockType.IsQuoted5StockType(nType));
		}
		assertTrue(TztStockType.IsHuShenAZhongXiaoBanStockType(0x1206));
		assertTrue(TztStockType.IsHuShenAChuangYeBanStockType(0x120B));
		// 4352/4608 are the 沪深 indexes: no five-level book, only 4608 is 深证
		assertTrue(TztStockType.IsIndexStockType(4352) && TztStockType.IsIndexStockType(4608));
		assertFalse(TztStockType.IsQuoted5StockType(4352));
		assertTrue(TztStockType.IsSZIndexStockType(4608) && !TztStockType.IsSZIndexStockType(4352));
		assertTrue(TztStockType.IsBStockType(0x1202) && !TztStockType.IsHuShenAStockType(0x1202));
		assertTrue(TztStockType.IsFundStockType(0x1104) && !TztStockType.IsETFStockType(0x1104));
		assertTrue(TztStockType.IsSanBanStockType(0x1205));
		// 港股 index is 港股 and another market's index, not a 沪深 index
		assertTrue(TztStockType.IsHKStockType(8448) && !TztStockType.IsHKIndexStockType(8448));
		assertTrue(TztStockType.IsHKIndexStockType(0x2300) && TztStockType.IsIndexStockTypeOther(0x2300));
		assertFalse(TztStockType.IsIndexStockType(0x2300) || TztStockType.IsHuShenStockType(8448));
		// the option markets 24832/25088 and the 外汇 codes 33024..33536
		assertTrue(TztStockType.IsGgqqStockType(24832) && TztStockType.IsGgqqStockType(25088));
		assertTrue(TztStockType.IsOutMoneyStockType(33024) && TztStockType.IsOutMoneyStockType(33536));
		assertFalse(TztStockType.IsGgqqStockType(0x1101) || TztStockType.IsOutMoneyStockType(24832));
		// 美股 excludes its indexes, which IsUSIndexStockType covers
		assertTrue(TztStockType.IsUSIndexStockType(0x7300) && !TztStockType.IsUSStockType(0x7300));
		assertTrue(TztStockType.IsHuoBiOutFundStockType(0x3002) && TztStockType.IsOutFundStockType(0x3001));
		assertFalse(TztStockType.IsHuoBiOutFundStockType(0x3001));
	}

	@Test
	public void optionSplitCountsStayWithinTheOrderLimitAndSurviveARestart() {
		TztGGQQSplitTradeManager pManager = TztGGQQSplitTradeManager.GetIns();
		pManager.onInit();
		assertEquals(10, pManager.getSplitMarketCount());
		assertEquals(50, pManager.getSplitFixCount());
		pManager.setSplitCount(5, 20);
		pManager.setSplitCount(999, pManager.getSplitFixCount());
		pManager.onInit();
		assertEquals(10, pManager.getSplitMarketCount());
		assertEquals(20, pManager.getSplitFixCount());
		pManager.setSplitCount(3, 0);
		pManager.onInit();
		assertEquals(3, pManager.getSplitMarketCount());
		assertEquals(50, pManager.getSplitFixCount());
	}
}
