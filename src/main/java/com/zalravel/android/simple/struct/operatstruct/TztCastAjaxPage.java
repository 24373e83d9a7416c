/*
 * Translates numeric page codes into other numeric page codes through two static lookups that keep
 * no state of their own and only read configuration. getCastTradePage remaps three codes unless
 * Rc.cfg.hasHKStockTrade() is true, in which case it hands the code back untouched. getAjaxPage
 * first offers the code to the object returned by Rc.cfg.getTztUIIntentInterface() and uses its
 * answer when that answer is positive; otherwise it looks the code up in a large switch table. In
 * both methods a code with no entry comes back as it went in, so callers can pass any int without
 * checking it first.
 */
package com.zalravel.android.simple.struct.operatstruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/**
 * Holds no fields and no instance state; both methods are static, so a result depends only on the
 * argument and on configuration read at the moment of the call.
 */
public class TztCastAjaxPage {

	/**
	 * Returns the remapped code for 16010, 16011 and 16012 and the input for every other value.
	 * For example, 16011 with the flag false reaches the switch, matches its second case and
	 * returns 2152; with the flag true it returns 16011.
	 */
	public static int getCastTradePage(int nPage) {
		// The flag is read on every call, so a configuration change takes effect on the next
		// lookup; when it is true, even the three listed codes pass through unchanged.
		if (Rc.cfg.hasHKStockTrade())
			return nPage;
		// The three targets equal what getAjaxPage yields for 12310, 12311 and 12340, so both
		// methods send these codes to the same pages; changing one table without the other would
		// let the two methods disagree for them.
		switch (nPage) {
		case 16010:
			nPage = 2151;
			break;
		case 16011:
			nPage = 2152;
			break;
		case 16012:
			nPage = 2105;
			break;
		// Any code outside the three cases, zero and negative values included, falls through to
		// the return with its value unchanged.
		default:
			break;
		}
		return nPage;
	}

	/**
	 * Resolves a code in two stages: an external override first, then the built-in switch. The
	 * override wins only when it returns a value greater than zero, so an interface that answers 0
	 * or a negative number leaves the table in charge; for example, an answer of 0 for 12301 lets
	 * the switch return 2101.
	 */
	public static int getAjaxPage(int nPage) {
		// The null check guards the first call, and && short-circuits, so CastAjaxPage is never
		// invoked when no interface is configured.
		if (Rc.cfg.getTztUIIntentInterface() != null
				&& Rc.cfg.getTztUIIntentInterface().CastAjaxPage(nPage) > 0) {
			// The interface is asked a second time and that second answer is what gets returned,
			// so the lookup depends on CastAjaxPage giving the same result for the same input
			// within one call.
			nPage = Rc.cfg.getTztUIIntentInterface().CastAjaxPage(nPage);
			return nPage;
		}
		// Each case only reassigns nPage and breaks, with no fallthrough except labels stacked on
		// one body, so the order of cases carries no meaning. Java rejects a repeated case label
		// at compile time, which keeps any code from being mapped twice.
		switch (nPage) {
		// This case returns the current value of the static field Pub.m_nStartHomePage rather than
		// a fixed number, so its result follows whatever that field holds when the lookup runs.
		case 10001:
			nPage = Pub.m_nStartHomePage;
			break;
		case 10002:
			nPage = 1105;
			break;
		case 10003:
			nPage = 1108;
			break;
		case 10004:
			nPage = 1113;
			break;
		case 10005:
			nPage = 1114;
			break;
		case 10006:
			nPage = 1102;
			break;
		case 10007:
			nPage = 1103;
			break;
		case 10100:
			nPage = 1518;
			break;
		case 10101:
			nPage = 1027;
			break;
		case 10102:
			nPage = 1028;
			break;
		case 10103:
			nPage = 1519;
			break;
		case 10104:
			nPage = 1520;
			break;
		case 10105:
			nPage = 1521;
			break;
		case 12001:
			nPage = 1194;
			break;
		case 12002:
			nPage = 1206;
			break;
		case 12003:
			nPage = 1009;
			break;
		case 12004:
			nPage = 1191;
			break;
		case 12005:
			nPage = 1196;
			break;
		case 12006:
			nPage = 1197;
			break;
		case 12007:
			nPage = 1193;
			break;
		case 12008:
			nPage = 1198;
			break;
		case 12009:
			nPage = 1207;
			break;
		// Stacked labels share one body: 12010 and 12013 both resolve to 1205.
		case 12010:
		case 12013:
			nPage = 1205;
			break;
		case 12011:
			nPage = 1199;
			break;
		case 12012:
			nPage = 1190;
			break;
		case 12014:
			nPage = 1189;
			break;
		// 12015 resolves to 1199, the same target as 12011 above, so several source codes can
		// reach one page and a result cannot be mapped back to a single input.
		case 12015:
			nPage = 1199;
			break;
		case 12017:
			nPage = 1549;
			break;
		case 12051:
			nPage = 1600;
			break;
		case 12052:
			nPage = 1587;
			break;
		case 12053:
			nPage = 1603;
			break;
		case 12054:
			nPage = 1004;
			break;
		case 12055:
			nPage = 1588;
			break;
		case 12056:
			nPage = 1606;
			break;
		case 12057:
			nPage = 1107;
			break;
		case 12058:
			nPage = 1021;
			break;
		case 12059:
			nPage = 1946;
			break;
		case 12060:
			nPage = 1510;
			break;
		case 12061:
			nPage = 1621;
			break;
		case 12062:
			nPage = 1025;
			break;
		case 12063:
			nPage = 1020;
			break;
		case 12064:
			nPage = 1024;
			break;
		case 12065:
			nPage = 1002;
			break;
		case 12066:
			nPage = 1540;
			break;
		case 12067:
			nPage = 1256;
			break;
		// 12068 yields 1021, the same as 12058.
		case 12068:
			nPage = 1021;
			break;
		case 12100:
			nPage = 1516;
			break;
		case 12101:
			nPage = 1252;
			break;
		case 12250:
			nPage = 1287;
			break;
		case 12301:
			nPage = 2101;
			break;
		case 12302:
			nPage = 2129;
			break;
		case 12303:
			nPage = 2102;
			break;
		case 12304:
			nPage = 4911;
			break;
		case 12310:
			nPage = 2151;
			break;
		case 12311:
			nPage = 2152;
			break;
		case 12312:
			nPage = 2117;
			break;
		case 12313:
			nPage = 2148;
			break;
		case 12314:
			nPage = 2110;
			break;
		// 12315 and 12316 repeat the targets of 12310 and 12311, which are 2151 and 2152.
		case 12315:
			nPage = 2151;
			break;
		case 12316:
			nPage = 2152;
			break;
		case 12317:
			nPage = 2111;
			break;
		// 12318 and 12319 map to themselves, giving the same result as having no case at all; the
		// same holds for 12350, 12365, 12366, 12384, 12847, 15031 and 15032.
		case 12318:
			nPage = 12318;
			break;
		case 12319:
			nPage = 12319;
			break;
		case 12320:
			nPage = 4482;
			break;
		case 12321:
			nPage = 4480;
			break;
		case 12322:
			nPage = 4739;
			break;
		case 12323:
			nPage = 4481;
			break;
		case 12324:
			nPage = 4451;
			break;
		case 12325:
			nPage = 4452;
			break;
		case 12326:
			nPage = 4453;
			break;
		case 12330:
			nPage = 2130;
			break;
		case 12331:
			nPage = 2131;
			break;
		case 12332:
			nPage = 2133;
			break;
		case 12340:
			nPage = 2105;
			break;
		case 12341:
			nPage = 2108;
			break;
		case 12342:
			nPage = 2107;
			break;
		case 12350:
			nPage = 12350;
			break;
		case 12360:
			nPage = 2106;
			break;
		case 12361:
			nPage = 2109;
			break;
		case 12362:
			nPage = 2126;
			break;
		case 12363:
			nPage = 2132;
			break;
		case 12365:
			nPage = 12365;
			break;
		case 12366:
			nPage = 12366;
			break;
		case 12380:
			nPage = 2124;
			break;
		case 12381:
			nPage = 2125;
			break;
		case 12382:
			nPage = 2123;
			break;
		case 12383:
			nPage = 2121;
			break;
		case 12384:
			nPage = 12384;
			break;
		case 12391:
			nPage = 2153;
			break;
		case 12392:
			nPage = 2154;
			break;
		case 12393:
			nPage = 2155;
			break;
		case 12501:
			nPage = 2134;
			break;
		case 12510:
			nPage = 2135;
			break;
		case 12511:
			nPage = 2136;
			break;
		case 12512:
			nPage = 2138;
			break;
		case 12513:
			nPage = 2140;
			break;
		case 12540:
			nPage = 2139;
			break;
		case 12560:
			nPage = 2137;
			break;
		case 12561:
			nPage = 2141;
			break;
		// 12700 and 12701 share the body that yields 2500, which is also one of the two outcomes
		// of 12706 below.
		case 12700:
		case 12701:
			nPage = 2500;
			break;
		case 12702:
			nPage = 2600;
			break;
		case 12703:
			nPage = 2536;
			break;
		case 12704:
			nPage = 2601;
			break;
		case 12705:
			nPage = 4751;
			break;
		// The result for 12706 depends on Rc.cfg.QuanShangID: an ID of 2000 or 3800 gives 2500 and
		// any other ID gives 2650, so the same code can resolve differently across configurations.
		case 12706:
			if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 3800)
				nPage = 2500;
			else
				nPage = 2650;
			break;
		case 12707:
			nPage = 2620;
			break;
		case 12710:
			nPage = 2501;
			break;
		case 12711:
			nPage = 2502;
			break;
		case 12712:
			nPage = 2503;
			break;
		case 12713:
			nPage = 2516;
			break;
		case 12714:
			nPage = 2517;
			break;
		case 12715:
			nPage = 2527;
			break;
		case 12720:
			nPage = 2504;
			break;
		case 12721:
			nPage = 2505;
			break;
		case 12722:
			nPage = 2506;
			break;
		case 12730:
			nPage = 2608;
			break;
		case 12731:
			nPage = 2609;
			break;
		case 12732:
			nPage = 2613;
			break;
		case 12733:
			nPage = 2610;
			break;
		// 12740 branches on Rc.cfg.QuanShangID: 2500 or 3300 gives 2607, which 12744 yields
		// unconditionally, while any other ID, say 2000, gives 2604.
		case 12740:
			if (Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 3300)
				nPage = 2607;
			else
				nPage = 2604;
			break;
		case 12741:
			nPage = 2605;
			break;
		case 12742:
			nPage = 2606;
			break;
		case 12743:
			nPage = 2603;
			break;
		case 12744:
			nPage = 2607;
			break;
		case 12745:
			nPage = 2671;
			break;
		case 12750:
			nPage = 4752;
			break;
		case 12751:
			nPage = 4753;
			break;
		case 12752:
			nPage = 4754;
			break;
		case 12760:
			nPage = 2652;
			break;
		case 12761:
			nPage = 2653;
			break;
		case 12762:
			nPage = 2651;
			break;
		case 12763:
			nPage = 2119;
			break;
		case 12764:
			nPage = 2621;
			break;
		case 12800:
			nPage = 2519;
			break;
		case 12801:
			nPage = 2522;
			break;
		case 12802:
			nPage = 2533;
			break;
		case 12803:
			nPage = 2526;
			break;
		// 12804 yields 4754, the same target as 12752.
		case 12804:
			nPage = 4754;
			break;
		case 12805:
			nPage = 4755;
			break;
		case 12806:
			nPage = 2656;
			break;
		case 12807:
			nPage = 2146;
			break;
		case 12808:
			nPage = 2523;
			break;
		case 12809:
			nPage = 2624;
			break;
		case 12810:
			nPage = 2625;
			break;
		case 12820:
			nPage = 2525;
			break;
		case 12821:
			nPage = 2528;
			break;
		case 12822:
			nPage = 4756;
			break;
		// 12823 resolves to 2528, as 12821 does.
		case 12823:
			nPage = 2528;
			break;
		case 12828:
			nPage = 2529;
			break;
		case 12829:
			nPage = 2530;
			break;
		case 12832:
			nPage = 2622;
			break;
		case 12833:
			nPage = 2670;
			break;
		case 12840:
			nPage = 2520;
			break;
		case 12841:
			nPage = 2521;
			break;
		case 12842:
			nPage = 2626;
			break;
		case 12843:
			nPage = 2623;
			break;
		case 12844:
			nPage = 2655;
			break;
		case 12847:
			nPage = 12847;
			break;
		case 13001:
			nPage = 3011;
			break;
		case 13010:
			nPage = 3005;
			break;
		case 13011:
			nPage = 3006;
			break;
		case 13012:
			nPage = 3009;
			break;
		case 13013:
			nPage = 3010;
			break;
		case 13014:
			nPage = 3007;
			break;
		case 13015:
			nPage = 3008;
			break;
		case 13020:
			nPage = 3004;
			break;
		case 13040:
			nPage = 3002;
			break;
		case 13041:
			nPage = 3001;
			break;
		case 13042:
			nPage = 3013;
			break;
		case 13201:
			nPage = 4731;
			break;
		case 13210:
			nPage = 4732;
			break;
		case 13211:
			nPage = 4733;
			break;
		case 13212:
			nPage = 4736;
			break;
		case 13213:
			nPage = 4737;
			break;
		case 13214:
			nPage = 4734;
			break;
		case 13215:
			nPage = 4735;
			break;
		case 13220:
			nPage = 4738;
			break;
		case 13401:
			nPage = 4711;
			break;
		case 13410:
			nPage = 4712;
			break;
		case 13411:
			nPage = 4713;
			break;
		case 13412:
			nPage = 4714;
			break;
		case 13413:
			nPage = 4715;
			break;
		case 13440:
			nPage = 4716;
			break;
		case 13441:
			nPage = 4719;
			break;
		case 13443:
			nPage = 4717;
			break;
		case 13460:
			nPage = 4718;
			break;
		case 13480:
			nPage = 4720;
			break;
		case 13481:
			nPage = 4721;
			break;
		case 13501:
			nPage = 4551;
			break;
		case 13510:
			nPage = 4552;
			break;
		case 13511:
			nPage = 4553;
			break;
		case 13512:
			nPage = 4554;
			break;
		case 13601:
			nPage = 4771;
			break;
		case 13610:
			nPage = 4772;
			break;
		case 13611:
			nPage = 4773;
			break;
		case 13612:
			nPage = 4775;
			break;
		case 13613:
			nPage = 4776;
			break;
		case 13660:
			nPage = 4774;
			break;
		case 13661:
			nPage = 4777;
			break;
		case 13662:
			nPage = 4778;
			break;
		case 13801:
			nPage = 3515;
			break;
		case 13810:
			nPage = 3501;
			break;
		case 13840:
			nPage = 3503;
			break;
		case 13841:
			nPage = 3510;
			break;
		case 13842:
			nPage = 3502;
			break;
		case 13843:
			nPage = 3512;
			break;
		case 13860:
			nPage = 3507;
			break;
		case 13861:
			nPage = 3516;
			break;
		case 13863:
			nPage = 3505;
			break;
		case 13865:
			nPage = 3508;
			break;
		case 13866:
			nPage = 3509;
			break;
		case 13867:
			nPage = 3511;
			break;
		case 13868:
			nPage = 3513;
			break;
		case 14001:
			nPage = 4351;
			break;
		case 14002:
			nPage = 4363;
			break;
		case 14010:
			nPage = 4352;
			break;
		case 14011:
			nPage = 4353;
			break;
		case 14012:
			nPage = 4365;
			break;
		case 14013:
			nPage = 4366;
			break;
		case 14040:
			nPage = 4354;
			break;
		case 14041:
			nPage = 4355;
			break;
		case 14042:
			nPage = 4364;
			break;
		case 14071:
			nPage = 4356;
			break;
		case 14072:
			nPage = 4357;
			break;
		case 14073:
			nPage = 4358;
			break;
		// 14074 and 14075 reuse the targets of 14012 and 14013, which are 4365 and 4366; 14081 and
		// 14082 below reuse those of 14041 and 14042.
		case 14074:
			nPage = 4365;
			break;
		case 14075:
			nPage = 4366;
			break;
		case 14076:
			nPage = 4361;
			break;
		case 14079:
			nPage = 4359;
			break;
		case 14081:
			nPage = 4355;
			break;
		case 14082:
			nPage = 4364;
			break;
		case 14083:
			nPage = 4362;
			break;
		case 14201:
			nPage = 4454;
			break;
		case 14210:
			nPage = 4455;
			break;
		case 14211:
			nPage = 4456;
			break;
		case 14212:
			nPage = 4457;
			break;
		case 14213:
			nPage = 4459;
			break;
		case 14220:
			nPage = 4458;
			break;
		case 14221:
			nPage = 4460;
			break;
		case 14230:
			nPage = 4461;
			break;
		case 14231:
			nPage = 4462;
			break;
		case 14232:
			nPage = 4463;
			break;
		case 15001:
			nPage = 4000;
			break;
		case 15002:
			nPage = 4045;
			break;
		case 15003:
			nPage = 4019;
			break;
		case 15004:
			nPage = 4046;
			break;
		case 15005:
			nPage = 4073;
			break;
		case 15006:
			nPage = 4047;
			break;
		case 15007:
			nPage = 4048;
			break;
		case 15010:
			nPage = 4001;
			break;
		case 15011:
			nPage = 4002;
			break;
		case 15012:
			nPage = 4003;
			break;
		case 15013:
			nPage = 4004;
			break;
		case 15014:
			nPage = 4005;
			break;
		case 15015:
			nPage = 4006;
			break;
		case 15016:
			nPage = 4025;
			break;
		case 15017:
			nPage = 4024;
			break;
		case 15018:
			nPage = 4015;
			break;
		case 15019:
			nPage = 4060;
			break;
		case 15020:
			nPage = 4026;
			break;
		case 15023:
			nPage = 4027;
			break;
		case 15024:
			nPage = 4049;
			break;
		case 15030:
			nPage = 4091;
			break;
		case 15031:
			nPage = 15031;
			break;
		case 15032:
			nPage = 15032;
			break;
		case 15033:
			nPage = 4096;
			break;
		case 15052:
			nPage = 4064;
			break;
		case 15053:
			nPage = 4065;
			break;
		case 15054:
			nPage = 4067;
			break;
		case 15055:
			nPage = 4066;
			break;
		case 15056:
			nPage = 4069;
			break;
		case 15057:
			nPage = 4068;
			break;
		case 15100:
			nPage = 4016;
			break;
		case 15101:
			nPage = 4017;
			break;
		case 15102:
			nPage = 4021;
			break;
		case 15120:
			nPage = 4007;
			break;
		case 15121:
			nPage = 4010;
			break;
		case 15122:
			nPage = 4009;
			break;
		case 15123:
			nPage = 4028;
			break;
		case 15124:
			nPage = 4050;
			break;
		case 15125:
			nPage = 4056;
			break;
		case 15200:
			nPage = 4008;
			break;
		case 15201:
			nPage = 4011;
			break;
		case 15202:
			nPage = 4018;
			break;
		case 15203:
			nPage = 4031;
			break;
		case 15204:
			nPage = 4061;
			break;
		case 15205:
			nPage = 4038;
			break;
		case 15206:
			nPage = 4051;
			break;
		case 15207:
			nPage = 4052;
			break;
		case 15208:
			nPage = 4013;
			break;
		case 15209:
			nPage = 4014;
			break;
		case 15210:
			nPage = 4012;
			break;
		case 15211:
			nPage = 4053;
			break;
		case 15212:
			nPage = 4054;
			break;
		case 15213:
			nPage = 4062;
			break;
		case 15214:
			nPage = 4063;
			break;
		case 15215:
			nPage = 4032;
			break;
		case 15216:
			nPage = 4033;
			break;
		case 15217:
			nPage = 4034;
			break;
		case 15218:
			nPage = 4035;
			break;
		case 15220:
			nPage = 4092;
			break;
		case 15221:
			nPage = 4059;
			break;
		case 15250:
			nPage = 4070;
			break;
		case 15251:
			nPage = 4071;
			break;
		// 15260 through 15263 repeat the targets of 15215, 15216, 15206 and 15207 respectively,
		// that is 4032, 4033, 4051 and 4052.
		case 15260:
			nPage = 4032;
			break;
		case 15261:
			nPage = 4033;
			break;
		case 15262:
			nPage = 4051;
			break;
		case 15263:
			nPage = 4052;
			break;
		case 15300:
			nPage = 4039;
			break;
		case 15301:
			nPage = 4040;
			break;
		case 15302:
			nPage = 4029;
			break;
		case 15303:
			nPage = 4055;
			break;
		case 15304:
			nPage = 4057;
			break;
		case 15305:
			nPage = 4030;
			break;
		case 15308:
			nPage = 4081;
			break;
		case 15309:
			nPage = 4093;
			break;
		case 15310:
			nPage = 4094;
			break;
		// 18000 and 18010 to 18016 produce 4220 to 4227, and 55001 and 55200 to 55206 further down
		// produce those same eight targets in the same pairing; for example, both 18014 and 55204
		// yield 4226.
		case 18000:
			nPage = 4220;
			break;
		case 18001:
			nPage = 4228;
			break;
		case 18002:
			nPage = 4233;
			break;
		case 18010:
			nPage = 4221;
			break;
		case 18011:
			nPage = 4222;
			break;
		case 18012:
			nPage = 4223;
			break;
		case 18013:
			nPage = 4224;
			break;
		case 18014:
			nPage = 4226;
			break;
		case 18015:
			nPage = 4225;
			break;
		case 18016:
			nPage = 4227;
			break;
		case 19001:
			nPage = 4201;
			break;
		case 19002:
			nPage = 4219;
			break;
		case 19003:
			nPage = 4218;
			break;
		case 19004:
			nPage = 4479;
			break;
		case 19010:
			nPage = 4210;
			break;
		case 19011:
			nPage = 4215;
			break;
		case 19012:
			nPage = 4211;
			break;
		case 19013:
			nPage = 4212;
			break;
		case 19014:
			nPage = 4214;
			break;
		case 19015:
			nPage = 4216;
			break;
		case 19016:
			nPage = 4217;
			break;
		case 19017:
			nPage = 4213;
			break;
		case 19018:
			nPage = 4229;
			break;
		case 19041:
			nPage = 4203;
			break;
		case 19042:
			nPage = 4209;
			break;
		case 19043:
			nPage = 4204;
			break;
		case 19044:
			nPage = 4205;
			break;
		case 19045:
			nPage = 4207;
			break;
		case 19051:
			nPage = 4208;
			break;
		case 19052:
			nPage = 4202;
			break;
		case 19053:
			nPage = 4206;
			break;
		case 19081:
			nPage = 4471;
			break;
		case 19082:
			nPage = 4478;
			break;
		case 19083:
			nPage = 4473;
			break;
		case 19084:
			nPage = 4474;
			break;
		case 19091:
			nPage = 4472;
			break;
		case 19092:
			nPage = 4475;
			break;
		case 19093:
			nPage = 4476;
			break;
		case 19094:
			nPage = 4477;
			break;
		// 50121 to 50126 yield 4251 to 4256 in order.
		case 50121:
			nPage = 4251;
			break;
		case 50122:
			nPage = 4252;
			break;
		case 50123:
			nPage = 4253;
			break;
		case 50124:
			nPage = 4254;
			break;
		case 50125:
			nPage = 4255;
			break;
		case 50126:
			nPage = 4256;
			break;
		// 50127 and 50129 share one body yielding 4259, while 50128, listed after them, yields
		// 4257.
		case 50127:
		case 50129:
			nPage = 4259;
			break;
		case 50128:
			nPage = 4257;
			break;
		case 50132:
			nPage = 4261;
			break;
		case 50133:
			nPage = 4260;
			break;
		case 50135:
			nPage = 4262;
			break;
		case 50136:
			nPage = 4263;
			break;
		case 50137:
			nPage = 4258;
			break;
		case 50201:
			nPage = 1290;
			break;

		case 50202:
			nPage = 1291;
			break;
		case 50203:
			nPage = 1293;
			break;
		case 50204:
			nPage = 1292;
			break;
		case 50500:
			nPage = 2061;
			break;
		case 52003:
			nPage = 4240;
			break;

		// The 53100 to 53224 cases all land in the 1900 to 1919 range, but not in the order of
		// their source codes.
		case 53100:
			nPage = 1900;
			break;
		case 53101:
			nPage = 1901;
			break;
		case 53102:
			nPage = 1909;
			break;
		case 53103:
			nPage = 1917;
			break;
		case 53104:
			nPage = 1918;
			break;
		case 53105:
			nPage = 1919;
			break;
		case 53106:
			nPage = 1905;
			break;
		case 53107:
			nPage = 1902;
			break;
		case 53201:
			nPage = 1913;
			break;
		case 53202:
			nPage = 1914;
			break;
		case 53203:
			nPage = 1915;
			break;
		case 53204:
			nPage = 1906;
			break;
		case 53221:
			nPage = 1907;
			break;
		case 53222:
			nPage = 1910;
			break;
		case 53223:
			nPage = 1911;
			break;
		case 53224:
			nPage = 1912;
			break;

		// For most cases from 54001 to 54021 the target is the code minus 52022; for example,
		// 54005 yields 1983. 54015 and 54016 leave this pattern with 2616 and 2617, and 1989 is
		// reached from 54111, while 54011 has no case and is returned unchanged.
		case 54001:
			nPage = 1979;
			break;
		case 54002:
			nPage = 1980;
			break;
		case 54003:
			nPage = 1981;
			break;
		case 54004:
			nPage = 1982;
			break;
		case 54005:
			nPage = 1983;
			break;
		case 54006:
			nPage = 1984;
			break;
		case 54007:
			nPage = 1985;
			break;
		case 54008:
			nPage = 1986;
			break;
		case 54009:
			nPage = 1987;
			break;
		case 54010:
			nPage = 1988;
			break;
		case 54012:
			nPage = 1990;
			break;
		case 54013:
			nPage = 1991;
			break;
		case 54014:
			nPage = 1992;
			break;
		case 54015:
			nPage = 2616;
			break;
		case 54016:
			nPage = 2617;
			break;
		case 54017:
			nPage = 1995;
			break;
		case 54018:
			nPage = 1996;
			break;
		case 54019:
			nPage = 1997;
			break;
		case 54020:
			nPage = 1998;
			break;
		case 54021:
			nPage = 1999;
			break;

		case 54100:
			nPage = 4601;
			break;
		case 54101:
			nPage = 4602;
			break;
		case 54102:
			nPage = 4603;
			break;
		case 54103:
			nPage = 4604;
			break;

		case 54111:
			nPage = 1989;
			break;
		case 54200:
			nPage = 3520;
			break;
		case 54201:
			nPage = 3525;
			break;
		case 54202:
			nPage = 3526;
			break;
		case 54203:
			nPage = 3527;
			break;
		case 54210:
			nPage = 3517;
			break;
		case 54211:
			nPage = 3518;
			break;
		case 54212:
			nPage = 3519;
			break;
		case 54213:
			nPage = 3524;
			break;
		case 54214:
			nPage = 3521;
			break;
		case 54215:
			nPage = 3522;
			break;
		case 54216:
			nPage = 3523;
			break;
		case 54217:
			nPage = 3528;
			break;
		case 54218:
			nPage = 3529;
			break;
		case 55001:
			nPage = 4220;
			break;
		// 55100 yields 2119, as 12763 does.
		case 55100:
			nPage = 2119;
			break;
		case 55200:
			nPage = 4221;
			break;
		case 55201:
			nPage = 4222;
			break;
		case 55202:
			nPage = 4223;
			break;
		case 55203:
			nPage = 4224;
			break;
		case 55204:
			nPage = 4226;
			break;
		case 55205:
			nPage = 4225;
			break;
		case 55206:
			nPage = 4227;
			break;

		case 56010:
			nPage = 1061;
			break;
		case 56011:
			nPage = 1062;
			break;
		case 56012:
			nPage = 1074;
			break;
		case 56200:
			nPage = 1063;
			break;
		case 56201:
			nPage = 1064;
			break;
		case 56202:
			nPage = 1065;
			break;
		case 56203:
			nPage = 1066;
			break;
		case 56204:
			nPage = 1067;
			break;
		case 56205:
			nPage = 1070;
			break;
		case 56206:
			nPage = 1071;
			break;
		case 56207:
			nPage = 1072;
			break;

		// The cases from here on use codes below 11000 yet sit after the 56000 block; since the
		// switch matches by value, their position has no effect on the result. 10310 and 10360
		// both yield 1030.
		case 10310:
		case 10360:
			nPage = 1030;
			break;
		case 10311:
			nPage = 1026;
			break;
		case 10312:
			nPage = 2008;
			break;
		case 10313:
			nPage = 1968;
			break;
		case 10314:
			nPage = 1515;
			break;
		case 10315:
			nPage = 1017;
			break;
		case 10316:
			nPage = 1536;
			break;
		case 10317:
			nPage = 1018;
			break;
		case 10318:
			nPage = 1012;
			break;
		case 10319:
			nPage = 1011;
			break;
		// 10320 and 10327 share the body that yields 1533.
		case 10320:
		case 10327:
			nPage = 1533;
			break;
		case 10321:
			nPage = 1534;
			break;
		case 10322:
			nPage = 1943;
			break;
		case 10323:
			nPage = 1530;
			break;
		case 10324:
			nPage = 1525;
			break;
		case 10325:
			nPage = 1526;
			break;
		// 10326 yields 1991, the same target as 54013.
		case 10326:
			nPage = 1991;
			break;
		case 10328:
			nPage = 4701;
			break;
		case 10301:
			nPage = 2001;
			break;
		case 10331:
			nPage = 1903;
			break;
		case 10349:
			nPage = 1068;
			break;
		case 10350:
			nPage = 1069;
			break;
		case 10351:
			nPage = 4703;
			break;
		case 10352:
			nPage = 1073;
			break;
		case 10353:
			nPage = 4702;
			break;
		case 10011:
			nPage = 1029;
			break;
		case 10012:
			nPage = 1517;
			break;
		case 10401:
			nPage = 2050;
			break;
		case 10402:
			nPage = 2128;
			break;
		case 10403:
			nPage = 2051;
			break;
		case 10405:
			nPage = 2147;
			break;
		case 10406:
			nPage = 4058;
			break;
		case 10407:
			nPage = 4043;
			break;
		case 10410:
			nPage = 1013;
			break;
		case 10411:
			nPage = 1034;
			break;
		case 10412:
			nPage = 1284;
			break;
		case 10413:
			nPage = 1140;
			break;
		case 10414:
			nPage = 1630;
			break;
		case 10415:
			nPage = 1632;
			break;
		case 10416:
			nPage = 1631;
			break;
		case 10418:
			nPage = 1962;
			break;
		case 10420:
			nPage = 1535;
			break;
		// 10419 is listed after 10420, but a switch matches by value, so it still resolves to
		// 1527.
		case 10419:
			nPage = 1527;
			break;
		case 10421:
			nPage = 1966;
			break;
		// Any code without a case, zero and negative values included, is returned unchanged.
		// Because of the self-mapped cases above, a result equal to the input does not tell the
		// caller whether the code had an entry.
		default:
			break;
		}
		return nPage;
	}
}
