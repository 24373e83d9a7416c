package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

/**
 * Table screen for trade queries. The page type in pageData selects which Req code is sent; many
 * types send one request before data is prepared and another after.
 */
public class TableTradeCanvas extends TableBase {

	boolean m_bKeDingTou;
	public String paramstr1 = "";

	/**
	 * Builds and sends at most one tracked request for the current page type. bg is copied to the
	 * request's IsBg just before sending.
	 */
	@Override
	public void createReq(boolean bg) {
		 
		Req req = null; 
		// Reset on every call, including the early returns below.
		m_nHideSegmentIndex = -1;
		// Guard against a second send while one is pending. createBackReq clears this flag for its
		// listed page types before calling back in.
		if (m_bHaveSending)
			return;
		// Page type 2100 returns before the flag is set, so it never marks a send as pending.
		if (pageData.m_nPageType == 2100)
			return;
		// Set before the switch, so it also stays set when no case below builds a request.
		m_bHaveSending = true; 
		
		//初始化列表起始位置
		if ( pageData.m_nSortStartPos == 1)
			pageData.m_nSortStartPos = 0;
		
		int nPageType = pageData.m_nPageType;
		switch (nPageType)
		{
		case 541:
			req = new Req(541, 1, this);
			break;
		case 1071:
		case 2107:
			req = new Req(117, 1, this);
			break;
		case 2105:
		case 13665:
			// Two-step pattern used throughout: while m_bDataPrepared is false the first request
			// is sent (152 here), then once it is true the follow-up (120) is sent.
			if (!m_bDataPrepared)
				req = new Req(152, 1, this);
			else
				req = new Req(120, 1, this);
			break;
		case 2106:
			req = new Req(116, 1, this);
			break;
		case 2108:
			if (!m_bDataPrepared)
				req = new Req(113, 1, this);
			else
				req = new Req(120, 1, this);
			break;
		case 2109:
			req = new Req(114, 1, this);
			break;
		case 2120:
			req = new Req(631, 1, this);
			break;
		case 2121:
			InitSeachDate();
			req = new Req(115, 1, this); 
			break;
		case 2123:
			InitSeachDate();	
			req = new Req(125, 1, this);
			break;
		case 2124:
			InitSeachDate();
			req = new Req(121, 1, this);
			break;
		case 2125:
			InitSeachDate();
			req = new Req(123, 1, this);
			break;
		case 2126:
			req = new Req(122, 1, this);
			break;
		case 2132:
			req = new Req(127, 1, this);
			break;
		case 2137:
			req = new Req(341, 1, this);
			break;
		case 2139:
			if (m_bDataPrepared) {
				req = new Req(343, 1, this);
			}
			else {
				req = new Req(194, 1, this);
			}
			break;
		case 2141:
			InitSeachDate(); 
			req = new Req(197, 1, this);
			break;
		case 2142:
			if (m_bDataPrepared) {
				req = new Req(195, 1, this);
			}
			else
			{
				req = new Req(194, 1, this);
			}
			break;
		case 2146:
			req = new Req(117, 1, this);
			break;	
		case 2153:
			InitSeachDate();
			req = new Req(630, 1, this);
			break;
		case 2154:
			InitSeachDate();
			req = new Req(511, 1, this);
			break;
		case 2155:
			InitSeachDate();
			req = new Req(651, 1, this);
			break;
		case 2515:
		case 2524:
		case 4260:
			req = new Req(137, 1, this);
			break;
		case 2519:
		case 4256:
		case 4458:
		case 4716:
			if (!m_bDataPrepared) {
				req = new Req(157, 1, this);
			}
			else
			{
				req = new Req(141, 1, this);
			}
			break;
		case 2520:
		case 4258:
		case 4720:
			InitSeachDate();
			req = new Req(135, 1, this);
			break;
		case 2521:
		case 4257:
		case 4721:
			InitSeachDate();
			req = new Req(136, 1, this);
			break;
		case 2522:
		case 4255:
		case 4462:
		case 4719:
			if (!m_bDataPrepared)
			{
				req = new Req(134, 1, this);
			}
			else
			{
				req = new Req(141, 1, this);
			}
			break;
		case 2523:
			req = new Req(639, 1, this);
			break;
		case 2525:
			// paramstr1 is refreshed only for 2525, 2526, 2530 and 4261; other cases, such as 2602
			// with the same 145 code, keep whatever value it already held.
			paramstr1 = TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
			req = new Req(145, 1, this);
			break;
		case 2526:
		case 2530:
		case 4261:
			paramstr1 = TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
			req = new Req(154, 1, this);
			break;
		case 2528:
			 req = new Req(149, 1, this);   
			 break;
		case 2529:
			 req = new Req(189, 1, this);  
			 break;
		case 2533:
		case 4259:
		case 4461:
		case 4717:
			if (!m_bDataPrepared)
			{
				req = new Req(137, 1, this);
			}
			else
			{
				req = new Req(141, 1, this);
			}
			break;
		case 2534:
			 req = new Req(664, 1, this);  
			 break;
		case 2535:
			 req = new Req(665, 1, this);  
			 break;
		case 2602:
			req = new Req(145, 1, this);
			break;
		case 2603:
			// Set for 2603 only; nothing in this class clears it again.
			m_bKeDingTou = true;
			req = new Req(616, 1, this); 
			break;
		case 2607:
			if (m_bDataPrepared)
			{
				req = new Req(552, 1, this);
			}
			else
			{
				req = new Req(553, 1, this);
			}
			break;
		case 2612:
			req = new Req(620, 1, this);  
			break;
		case 2613:
			req = new Req(624, 1, this);   
			break;
		case 2614:
			req = new Req(625, 1, this);   
			break;
		case 2622: 
		case 4756:
			 req = new Req(635, 1, this); 
			break;
		case 2623:
			InitSeachDate();
			req = new Req(636, 1, this);
			break;
		case 2624:
		case 2625:
		case 4754:
		case 4755:
			if (!m_bDataPrepared)
			{
				req = new Req(637, 1, this);
			}
			else
			{
				req = new Req(638, 1, this);
			}
			break;
		case 2626:
			req = new Req(634, 1, this);
			break;
		case 2654:
		case 2656:
			// Request codes here depend on the configured QuanShangID as well as on
			// m_bDataPrepared.
			if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			{
				if(m_bDataPrepared)
				{
					req = new Req(592, 1, this);  
				}
				else
				{
					req = new Req(593, 1, this);  
				}
			}
			else
			{
				if(m_bDataPrepared){
					 req = new Req(640, 1, this);  
				}
				else{
					 req = new Req(643, 1, this);  
				}	
			}
			break;
		case 2655:
			InitSeachDate();	
			req = new Req(652, 1, this);
			break;
		case 2670:
			 req = new Req(191, 1, this);   
			break;	
		case 3001:
		case 3002:
			 if (m_bDataPrepared)
		     {
		    	 req = new Req(198, 1, this); 
		     }
		     else
		     {
		    	 req = new Req(179, 1, this);
		     }
			break;
		case 3004:
			 req = new Req(199, 1, this);   
			break;
		case 3013:
			 req = new Req(347, 1, this);   
			break;	
		case 3502:
		case 3507:
			// The case is shared, but only 3502 switches to 384 once prepared; 3507 always sends
			// 388.
			if (pageData.m_nPageType == 3502 && m_bDataPrepared)
			{
				req = new Req(384, 1, this);
			}
			else
			{
				req = new Req(388, 1, this);
			}
			break;
		case 3503:
			if (!m_bDataPrepared)
			{
				req = new Req(387, 1, this);
			}
			else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
			{
				req = new Req(383, 1, this);
			}
			else
			{
				req = new Req(385, 1, this);
			}
			break;
		case 3504:
			 req = new Req(650, 1, this);  		
			break;
		case 3505:
			InitSeachDate();
			req = new Req(389, 1, this);
			break;
		case 3508:
			req = new Req(380, 1, this);
			break;
		case 3509:
			if (!m_bDataPrepared)
			{
				// Unlike 3503, the QuanShangID check here applies only before data is prepared;
				// once prepared, 383 is sent for every configuration.
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
				{
					req = new Req(393, 1, this);
				}
				else
				{
					req = new Req(387, 1, this);
				}
			}
			else
			{
				req = new Req(383, 1, this);
			}
			break;
		case 3510:
			if (m_bDataPrepared)
			{
				if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
				{
					req = new Req(383, 1, this);
				}
				else
				{
					req = new Req(386, 1, this);
				}
			}
			else
			{
				req = new Req(390, 1, this);
			}
			break;
		case 3511:
			if (m_bDataPrepared)
			{
				req = new Req(385, 1, this);
			}
			else
			{
				req = new Req(391, 1, this);
			}
			break;
		case 3512:
			if (m_bDataPrepared)
			{
				req = new Req(385, 1, this);
			}
			else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
			{
				req = new Req(392, 1, this);
			}
			else
			{
				req = new Req(388, 1, this);
			}
			break;
		case 3516:
			req = new Req(394, 1, this);
			break;
		case 3517:
			req = new Req(372, 1, this);
			break;
		case 3518:
			 req = new Req(373, 1, this);   
			break;	
		case 3519:
			req = new Req(374, 1, this);
			break;
		case 3521:
			if (!m_bDataPrepared)
			{
				req = new Req(390, 1, this);
			}
			else
			{
				req = new Req(375, 1, this);
			}
			break;
		case 3522:
			if (!m_bDataPrepared)
			{
				req = new Req(370, 1, this);
			}
			else
			{
				req = new Req(384, 1, this);
			}
			break;
		case 3523:
			if (!m_bDataPrepared)
			{
				req = new Req(371, 1, this);
			}
			else
			{
				req = new Req(385, 1, this);
			}
			break;
		case 4007:
		case 4010:
			if (!m_bDataPrepared)
			{
				// From here on, many cases pass a fourth constructor argument. Keep the value each
				// case already uses when adding or moving a case.
				req = new Req(404, 1, this, 1);
			}
			else
			{
				req = new Req(401, 1, this, 1);
			}
			break;
		case 4008:
			req = new Req(402, 1, this, 1);
			break;
		case 4009:
			req = new Req(403, 1, this, 1);
			break;
		case 4011:
			req = new Req(405, 1, this, 1);
			break;
		case 4012:
			req = new Req(406, 1, this, 1);
			break;
		case 4013:
			req = new Req(407, 1, this, 1);
			break;
		case 4014:
			req = new Req(408, 1, this, 1);
			break;
		case 4018:
			req = new Req(426, 1, this, 1);
			break;
		case 4028:
			if (m_bDataPrepared)
			{
				req = new Req(431, 1, this, 1);
			}
			else
			{
				req = new Req(413, 1, this, 1);
			}
			break;
		case 4029:
			InitSeachDate();
			req = new Req(433, 1, this, 1);
			break;
		case 4030:
			InitSeachDate();
			req = new Req(446, 1, this, 1);
			break;
		case 4031:
			InitSeachDate();
			if (Rc.cfg.QuanShangID != 3001 && Rc.cfg.QuanShangID != 3000 && Rc.cfg.QuanShangID != 3600)
			{
				req = new Req(411, 1, this, 1);
			}
			else
			{
				req = new Req(7109, 1, this, 1);
			}
			break;
		case 4032:
			req = new Req(437, 1, this, 1);
			break;
		case 4033:
			if (Rc.cfg.QuanShangID == 1300)
			{
				req = new Req(7113, 1, this, 1);
			}
			else if (Rc.cfg.QuanShangID == 3800)
			{
				req = new Req(445, 1, this, 1);
			}
			else
			{
				req = new Req(407, 1, this, 1);
			}
			break;
		case 4034:
			InitSeachDate();
			req = new Req(445, 1, this, 1);
			break;
		case 4035:
			req = new Req(442, 1, this, 1);
			break;
		case 4036:
			req = new Req(462, 1, this, 1);
			break;
		case 4037:
			req = new Req(448, 1, this, 1);
			break;
		case 4038:
			req = new Req(414, 1, this, 1);
			break;
		case 4039:
			InitSeachDate();
			req = new Req(412, 1, this, 1);
			break;
		case 4040:
			InitSeachDate();
			req = new Req(463, 1, this, 1);
			break;
		case 4050:
			if (m_bDataPrepared)
			{
				req = new Req(431, 1, this, 1);
			}
			else
			{
				req = new Req(413, 1, this, 1);
			}
			break;
		case 4051:
			req = new Req(415, 1, this, 1);
			break;
		case 4052:
			req = new Req(416, 1, this, 1);
			break;
		case 4053:
			req = new Req(417, 1, this, 1);
			break;
		case 4054:
			req = new Req(418, 1, this, 1);
			break;
		case 4055:
			InitSeachDate();
			req = new Req(419, 1, this, 1);
			break;
		case 4056:
			if (m_bDataPrepared)
			{
				req = new Req(431, 1, this, 1);
			}
			else
			{
				// For 4056, InitSeachDate runs only on the unprepared path; the prepared 431
				// request is built without it.
				InitSeachDate();
				req = new Req(420, 1, this, 1);
			}
			break;
		case 4057:
			InitSeachDate();
			req = new Req(434, 1, this, 1);
			break;
		case 4059:
			req = new Req(472, 1, this, 1);
			break;
		case 4061:
			req = new Req(454, 1, this, 1);
			break;
		case 4062:
			req = new Req(455, 1, this, 1);
			break;
		case 4063:
			req = new Req(456, 1, this, 1);
			break;
		case 4070:
			req = new Req(469, 1, this);
			break;
		case 4071:
			req = new Req(470, 1, this);
			break;
		case 4078:
			req = new Req(441, 1, this, 1);
			break;
		case 4079:
			InitSeachDate();
			req = new Req(474, 1, this, 1);
			break;
		case 4080:
			InitSeachDate();
			req = new Req(475, 1, this, 1);
			break;
		case 4081:
			InitSeachDate();
			if (Rc.cfg.QuanShangID != 3000 && Rc.cfg.QuanShangID != 3001)
			{
				req = new Req(465, 1, this, 1);
			}
			else
			{
				req = new Req(413, 1, this, 1);
			}
			break;
		case 4084:
			 req = new Req(7000, 1, this, 1);  
			break;
		case 4085:
			if(!m_bDataPrepared)
			{
				req = new Req(7004, 1, this, 1);  
			}
			else
			{
				req = new Req(7017, 1, this, 1);  
			}
			break;
		case 4087:
			 req = new Req(7008, 1, this, 1);  
			break;
		case 4088:
			req = new Req(7009, 1, this, 1);  
			break;
		case 4090:
			 req = new Req(7001, 1, this, 1); 
			break;
		case 4092:
			req = new Req(7101, 1, this, 1);  
			break;
		case 4093:
			InitSeachDate();
			 req = new Req(7102, 1, this, 1);   
			break;
		case 4094:
			 InitSeachDate();
			 req = new Req(7103, 1, this, 1);   
			break;
		case 4095:
			 if(!m_bDataPrepared)
			 {
				 req = new Req(7105, 1, this, 1);
			 }	 
			 else
			 {
				 req = new Req(7106, 1, this, 1);   
			 }
		break;
		case 4096:
			req = new Req(7107, 1, this, 1);   
		break;
		case 4202:
			req = new Req(571, 1, this);
			break;
		case 4206:
			req = new Req(134, 1, this);
			break;
		case 4213:
			req = new Req(530, 1, this);
			break;
		case 4217:
			InitSeachDate();
			req = new Req(536, 1, this);
			break;
		case 4224:
		case 4226:
			if (!m_bDataPrepared)
			{
				req = new Req(356, 1, this);
			}
			else
			{
				req = new Req(141, 1, this);
			}
			break;
		case 4225:
			if (!m_bDataPrepared)
			{
				req = new Req(355, 1, this);
			}
			else
			{
				req = new Req(141, 1, this);
			}
			break;
		case 4227:
			 req = new Req(352, 1, this);   
			break;	
		case 4231:
			 req = new Req(353, 1, this);   
			break;	
		case 4232:
			 req = new Req(354, 1, this);   
			break;
        case 4262:
        	req = new Req(10, 1, this);
            break;
		case 4354:
			if (!m_bDataPrepared)
			{
				req = new Req(522, 1, this);
			}
			else
			{
				req = new Req(521, 1, this);
			}
			break;
		case 4355:
			req = new Req(668, 1, this);
			break;
		case 4360:
		case 4364:
			req = new Req(670, 1, this);
			break;
		case 4362:
			req = new Req(661, 1, this);
			break;
		case 20013:
			// This 5218 request is not stored in req, so the IsBg and sendData step at the end of
			// this method never applies to it. The case then falls through and also builds 671 as
			// the tracked request.
			new Req(5218, 1, this);
			// falls through to 4367
		case 4367:
			req = new Req(671, 1, this);
			break;
		case 4368:
			req = new Req(672, 1, this);
			break;
		case 4369:
			req = new Req(673, 1, this);
			break;
		case 4370:
			if (!m_bDataPrepared)
			{
				req = new Req(668, 1, this);
			}
			else
			{
				req = new Req(5019, 1, this);
			}
			break;
		case 4452:
			req = new Req(647, 1, this);
			break;
		case 4453:
			req = new Req(648, 1, this);
			break;
		case 4463:
			req = new Req(357, 1, this);
			break;
		case 4475:
			if (m_bDataPrepared)
			{
				req = new Req(537, 1, this);
			}
			else
			{
				req = new Req(536, 1, this);
			}
			break;
		case 4483:
			if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
			{
				req = new Req(539, 1, this);
			}
			else
			{
				req = new Req(530, 1, this);
			}
			break;
		case 4484:
			req = new Req(530, 1, this);
			break;
		case 4718:
			req = new Req(674, 1, this);
			break;
            case 4722:
                req = new Req(6016, 1, this);
                break;

            case 4723:
            case 4724:
                req = new Req(6015, 1, this);
                break;

            case 4725:
                req = new Req(6017, 1, this);
                break;
		case 4738:
			req = new Req(5001, 1, this);
			break;
		case 4774:
			req = new Req(604, 1, this);
			break;
		case 4777:
			req = new Req(605, 1, this);
			break;
		case 4778:
			req = new Req(606, 1, this);
			break;
		case 4779:
			req = new Req(608, 1, this);
			break;
		case 4794:
			if (!m_bDataPrepared)
			{
				req = new Req(166, 1, this, 2);
			}
			else
			{
				req = new Req(366, 1, this, 2);
			}

			break;
		case 4795:
			req = new Req(165, 1, this, 2);
			break;
		case 4796:
			req = new Req(166, 1, this, 2);
			break;
		case 4797:
			req = new Req(164, 1, this, 2);
			break;
		case 4798:
			req = new Req(170, 1, this, 2);
			break;
		case 4799:
			InitSeachDate();
			req = new Req(368, 1, this, 2);
			break;
		case 4804:
			req = new Req(163, 1, this, 2);
			break;
		case 10422:
			// Only case that passes 0 as the second constructor argument.
			req = new Req(20271, 0, this);
			break;
		case 12335:
		{
			req = new Req(5016, 1, this);
		}
		break;
		case 12336:
		{
			req = new Req(5014, 1, this, 0);
		}
		break;
		case 12365:
			req = new Req(7006, 1, this);
			break;
		case 12366:
		{
			req = new Req(5013, 1, this, 0);
		}
		break;
		case 12367:
		{
			req = new Req(5017, 1, this);
		}
		break;
		case 12384:
			InitSeachDate();
			req = new Req(349, 1, this);
			break;
		case 12385:
			InitSeachDate();
			req = new Req(5018, 1, this);
			break;
		case 12850:
			InitSeachDate();
			req = new Req(636, 1, this);
			break;
		case 12851:
			InitSeachDate();
			req = new Req(634, 1, this);
			break;
		case 13450:
		case 13451:
			req = new Req(677, 1, this);
			break;
		case 13452:
			if (!m_bDataPrepared)
			{
				req = new Req(678, 1, this);
			}
			else
			{
				req = new Req(141, 1, this);
			}
			break;
		case 17620:
			req = new Req(5411, 1, this,8);
			break;
		case 17621:
			req = new Req(5450, 1, this,8);
			break;
		case 17622:
			req = new Req(5418, 1, this,8);
			break;
		case 17623:
			req = new Req(5421, 1, this,8);
			break;
		case 17624:
			req = new Req(5422, 1, this,8);
			break;
		case 17625:
		case 17627:
			InitSeachDate();
			req = new Req(5450, 1, this,8);
			break;
		case 17626:
			InitSeachDate();
			req = new Req(5425, 1, this,8);
			break;
		case 17650:

			if(!m_bDataPrepared)
			{
				req = new Req(5415, 1, this,8);
			}
			else
			{
				req = new Req(5405, 1, this,8);
			}
			break;

		case 17652:
			if(!m_bDataPrepared)
			{
				req = new Req(5412, 1, this,8);
			}
			else
			{
				req = new Req(5405, 1, this,8);
			}
			break;

		case 17653:
			req = new Req(5411, 1, this,8);
			break;

		case 17654:
			req = new Req(5410, 1, this,8);
			break;

		case 17655:
			InitSeachDate();
			req = new Req(5424, 1, this,8);
			break;

		case 17658:
			req = new Req(5417, 1, this,8);
			break;

		case 17659:
			req = new Req(5420, 1, this,8);
			break;

		case 17660:
			InitSeachDate();
			req = new Req(5423, 1, this,8);
			break;
		case 17661:

			InitSeachDate();
			req = new Req(5436, 1, this,8);
			break;
		case 17662:

			InitSeachDate();
			req = new Req(5438, 1, this,8);
			break;
		case 17663:

			InitSeachDate();
			req = new Req(5437, 1, this,8);
			break;
		case 17664:
			req = new Req(5414, 1, this,8);
			break;
		case 17683:

			InitSeachDate();
			req = new Req(5437, 1, this,8);
			break;
		case 17684:

			InitSeachDate();
			req = new Req(5441, 1, this,8);
			break;

		case 20050:
		{

			req = new Req(5216, 1, this);
			break;
		}

		case 20051:
		case 20052:
		{

			if (!m_bDataPrepared)
			{
				req = new Req(5215, 1, this);
			}
			else
			{
				req = new Req(5213, 1, this);
			}

			break;
		}

		case 20053:
		{

			req = new Req(5214, 1, this);

			break;
		}
			
		// Unknown page types build nothing, and nothing is sent.
		default:
			break;
		}
		if (req!=null)
		{
			// IsBg must be assigned before sendData so the send uses the caller's flag.
			req.IsBg = bg;
			req.sendData(); 
		}
		
	}
	
	/**
	 * After the base back handling, some page types are reloaded at once.
	 */
	@Override
	public void createBackReq(boolean bReflash) {
		super.createBackReq(bReflash);
		// initSubData runs before the reload below and also for page types that are not reloaded.
		initSubData();
		switch (pageData.m_nPageType)
		{
		case 1071:
		case 2105:
		case 2107:
		case 2515:
		case 2607:
		case 4260:
		case 12367:
 		{
			// Cleared first; otherwise createReq would return at its pending-send guard.
			m_bHaveSending = false; 
			// The reloaded rows replace the current table data instead of being combined with it.
			bForceResetTableData = true;
			createReq(bReflash);
		}
			break;
		}
	}
	
	/**
	 * Switches the screen to the page type parsed from szReq and starts a fresh query from the top
	 * of the list.
	 */
	@Override
	public void setStrReq(String szReq)
	{ 
		pageData.m_nPageType = Pub.parseInt(szReq);	
		// Sort position and the paging flag are reset before the date check, so they change even
		// when the popup path returns.
		pageData.m_nSortStartPos = 0;
		m_bUpPage = false;
		
		switch (pageData.m_nPageType)
		{
		 default:
			 
			 // Page types that need a date range open popup 2116 and return. No request is sent,
			 // and the reset and scroll flags below are not set on that path.
			 if ( TztPageTypeCheck.getActionWithSelectDate(pageData.m_nPageType))
			 {
				 record.toPopupWindow(2116, null, null, m_pCallBack);
				 return;
			 }
		}
		// Forces a full table reset and a scroll back to the first row for the new page type.
		bForceResetTableData = true;
		bNeedScrollToZero = true;
		// Always a foreground request (bg false).
		createReq(false);
	}
	
}
