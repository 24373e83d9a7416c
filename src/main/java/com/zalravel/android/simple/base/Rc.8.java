package com.zalravel.android.simple.base;
import java.util.Map;

/**
 * Static helpers that sort request IDs into login kinds and read or write per-form login values.
 */
public class Rc {
	/**
	 * The range is inclusive, so exactly 20640, 20641, 20642 and 20643 qualify.
	 */
	public static boolean IsHtscZjlxBlockZhishu(int nMarketID) {
		return	
		(nMarketID >= 20640 && nMarketID <= 20643);	
	}

	/**
	 * Returns field [2] of the first "accountlist" row whose field [0] matches the account type,
	 * or "" if no row matches. strAccountType must not be null because it is upper-cased before
	 * any check.
	 */
	public static String OnAccountTypeParseChin(String bdm,String strAccountType,int form)
	{
		// 转大写并把中文账号类型映射为内部名称
		strAccountType=strAccountType.toUpperCase();
		if (strAccountType.equals("上海A"))
			strAccountType="SHACCOUNT";
		if (strAccountType.equals("深圳A"))
			strAccountType="SZACCOUNT";
		if (strAccountType.equals("三板A"))
			strAccountType="SBACCOUNT";
		String stmp = getLoginSaveMap("accountlist", form);
		// This is null only for an empty name. A missing map or key comes back as "", which yields
		// no rows and so also returns "".
		if (stmp == null)
			return "";
		if (stmp.indexOf("\r\n") < 0)
			stmp += "\r\n";
		String sArray0[] = stmp.split("\r\n");
		// Each row keeps the index of its source line. Skipped lines leave null entries, which the
		// second loop tests for.
		String sArray[][] = new String[sArray0.length][];
		for (int i = 0; i < sArray0.length; i++) {
			stmp = sArray0[i];
			if (Pub.IsStringEmpty(stmp) == true)
				continue;

			String sArray1[] = null;
			sArray1 = Pub.split(stmp, "|");

			if ((sArray1 == null) || (sArray1.length <= 0))
				continue;

			sArray[i] = sArray1;
		}
		for (int i = 0; i < sArray.length; i++) 
		{
			String m_EditData[] = sArray[i];
			// Rows with fewer than three fields are ignored. The first matching row wins, so later
			// duplicates are never reached.
			if ((m_EditData != null) && (m_EditData.length >= 3))
			{
				// With an empty bdm, only the type has to match and any value in field [1] is
				// accepted.
				if (Pub.IsStringEmpty(bdm)==true)
				{
					if (strAccountType.toUpperCase().equals(m_EditData[0].toUpperCase())==true)
						return Pub.IsStringEmpty(m_EditData[2]) ? m_EditData[2] : "("+m_EditData[2]+")";
				}
				else
				{
					// Both comparisons ignore case, because each side is folded the same way
					// before equals.
					if (bdm.toLowerCase().equals(m_EditData[1].toLowerCase())==true)
						if (strAccountType.toUpperCase().equals(m_EditData[0].toUpperCase())==true)
							return Pub.IsStringEmpty(m_EditData[2]) ? m_EditData[2] : "("+m_EditData[2]+")";
				}

			}
		}
		return "";
	}

	/**
	 * Returns field [1] of the first row whose field [0] matches the mapped type, or "" if nothing
	 * matches. Rows are parsed the same way as in OnAccountTypeParseChin.
	 */
	public static String OnGetAccountFromType(String strAccountType,int form) {
		if (Pub.IsStringEmpty(strAccountType) == true)
			return "";

		// 转大写并把中文账号类型映射为内部名称
		strAccountType=strAccountType.toUpperCase();
		if (strAccountType.equals("上海A"))
			strAccountType="SHACCOUNT";
		if (strAccountType.equals("深圳A"))
			strAccountType="SZACCOUNT";
		if (strAccountType.equals("三板A"))
			strAccountType="SBACCOUNT";
		String stmp = getLoginSaveMap("accountlist", form);

		if (stmp == null)
			return "";
		if (stmp.indexOf("\r\n") < 0)
			stmp += "\r\n";

		String sArray0[] = stmp.split("\r\n");
		String sArray[][] = new String[sArray0.length][];
		for (int i = 0; i < sArray0.length; i++) {
			stmp = sArray0[i];
			if (Pub.IsStringEmpty(stmp) == true)
				continue;

			String sArray1[] = null;
			sArray1 = Pub.split(stmp, "|");

			if ((sArray1 == null) || (sArray1.length <= 0))
				continue;

			sArray[i] = sArray1;
		}
		for (int i = 0; i < sArray.length; i++) {
			String m_EditData[] = sArray[i];
			if ((m_EditData != null) && (m_EditData.length >= 3)) {
				if (strAccountType.toUpperCase().equals(m_EditData[0].toUpperCase())==true)
					return m_EditData[1];
			}
		}
		return "";
	}
	/**
	 * The maps stay null until they are assigned from outside this class. While a map is null, get
	 * returns "" for its form and set discards the value.
	 */
	public static Map<String,String> m_pGGQQLoginSaveMap = null;
	public static Map<String,String> m_pJYLoginSaveMap = null;
	public static  Map<String,String> m_pRZRQLoginSaveMap = null;
	public static Map<String,String> m_pRZRQPTLoginSaveMap = null;
	/**
	 * nForm chooses the map: 0, 1, 8 or 9, and any other value gives "". A missing key and a
	 * stored empty value both return "", so callers cannot tell them apart.
	 */
	public static String getLoginSaveMap(String sName, int nForm) {
		if (Pub.IsStringEmpty(sName))
			return null;
		
		    switch (nForm)
	        {
	            case 0:
	                {
	                    if(m_pJYLoginSaveMap == null)
	                        return "";
	                    // Keys are lower-cased here and in setLoginSaveMap, which makes lookups
	                    // case-insensitive.
	                    if(m_pJYLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pJYLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	               
	            case 1:
	                {           	
	                    if(m_pRZRQLoginSaveMap == null)
	                        return "";	               
	                    if(m_pRZRQLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pRZRQLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	               
	            case 8:
	                {                   
	                    if(m_pGGQQLoginSaveMap == null)
	                        return "";	               
	                    if(m_pGGQQLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pGGQQLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	              
	            case 9:
	                {                   
	                    if(m_pRZRQPTLoginSaveMap == null)
	                        return "";	               
	                    if(m_pRZRQPTLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pRZRQPTLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	               
	            default:
	                return "";
	        }
	    
	}
	/**
	 * This never creates a map. Writes to a null map or an unknown form are dropped without
	 * notice.
	 */
	public static void setLoginSaveMap(String sName, String sValue, int nForm) {
				if (Pub.IsStringEmpty(sName))
					return;
				
				    switch (nForm)
			        {
			            case 0:
			                {
			                    if(m_pJYLoginSaveMap == null)
			                        return;
			                    m_pJYLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }                
			            case 1:
			                {               
			                    if(m_pRZRQLoginSaveMap == null)
			                        return;	               
			                    m_pRZRQLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }		                
			            case 8:
			                {                   
			                    if(m_pGGQQLoginSaveMap == null)
			                        return;	               
			                    m_pGGQQLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }               
			            case 9:
			                {                   
			                    if(m_pRZRQPTLoginSaveMap == null)
			                        return;	               
			                    m_pRZRQPTLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }		               
			        }
	}

	/**
	 * Accepts 12301–99999, excluding 17601–17998, 15031, 15032 and 50501. 15031 and 15032 pass
	 * getActionWithRZRQLogin instead. IDs 16000–16499 also pass getActionWithHKStockLogin, so the
	 * checks are not exclusive.
	 */
	public static boolean getActionWithNewTradeLogin(int nMarketID) {
		// 使用新登录界面的请求号：委托查询之类的界面
		return (nMarketID > 12300 && nMarketID < 100000 && (nMarketID <= 17600 || nMarketID >= 17999) && nMarketID != 15031
				&& nMarketID != 50501 && nMarketID != 15032);
	}

	public static boolean getActionWithGGQQLogin(int nMarketID) {
		// Accepts 17602–17998 except 17997. That leaves 17601 and 17997 matching neither this
		// check nor getActionWithNewTradeLogin.
		return (nMarketID > 17601 && nMarketID < 17999 && nMarketID != 17997);
	}
	
	public static boolean getActionWithHKStockLogin(int nMarketID) {
		return	
		(nMarketID >= 16000 && nMarketID < 16500);	
	}

	public static boolean getActionWithFuturesLogin(int nMarketID) {
		// Lower bound inclusive, upper bound exclusive: 4790–4889.
		return	
		(nMarketID >= 4790 && nMarketID < 4890);	
	}

	public static boolean getActionWithRZRQLogin(int nMarketID) {
		// Accepts 4000–4199 except 4020, plus the listed extra IDs.
		return
		((nMarketID >= 4000 && nMarketID < 4200 && nMarketID != 4020) ||
				nMarketID == 4912 ||
				nMarketID == 15031 || nMarketID == 15032 || nMarketID == 4081);
	}

	public boolean getActionWithUserStockTable(int nMarketID)
	{
		return (
				nMarketID == 1001  ||
				nMarketID == 1005  ||				  
				nMarketID == 1131  ||				  
				nMarketID == 1177  ||				  
				nMarketID == 1179  ||
				nMarketID == 1208  ||	
				nMarketID == 1505  ||	
				nMarketID == 1516  || 
				nMarketID == 1008  || 
				nMarketID == 1009  ||
				nMarketID == 1181  || 
				nMarketID == 1182  ||
				nMarketID == 1027  ||
				nMarketID == 1028  ||
				nMarketID == 1029);
	}

	public boolean getActionWithTradeTable(int nMarketID) {
		return
		nMarketID == 3001||
		nMarketID == 3002||
		nMarketID == 3004||
		nMarketID == 2616 || 

		nMarketID == 2612 ||
		nMarketID == 2613 ||
		nMarketID == 2614 ||
		nMarketID == 2625 ||
		nMarketID == 2602 ||
		nMarketID == 2603 ||
		nMarketID == 2607 ||
		nMarketID == 2617 ||
		nMarketID == 2622 ||
		nMarketID == 2624 ||
		nMarketID == 2623 ||
		nMarketID == 2626 ||
		nMarketID == 2670 ||
		nMarketID == 2519 || 
		nMarketID == 2520 || 
		nMarketID == 2521 || 
		nMarketID == 2522 || 
		nMarketID == 2523 || 
		nMarketID == 2524 || 
		nMarketID == 2525 || 
		nMarketID == 2526 ||
		nMarketID == 3013 ||
		nMarketID == 2139 ||		
		nMarketID == 2515 || 
		nMarketID == 2137 ||
		nMarketID == 2132 ||
		nMarketID == 2100 || 
		nMarketID == 145 || 
		nMarketID == 2146 || 
		nMarketID == 3502 || 
		nMarketID == 3503 || 
		nMarketID == 3504 || 
		nMarketID == 3505 || 
		nMarketID == 3507 || 
		nMarketID == 3508 || 
		nMarketID == 3509 ||  
		nMarketID == 3510 || 
		nMarketID == 3511 || 
		nMarketID == 3512 || 
		nMarketID == 3516 ||
		nMarketID == 3517 || 
		nMarketID == 3518 || 
		nMarketID == 3519 || 
		nMarketID == 3520 || 
		nMarketID == 3521 || 
		nMarketID == 3522 || 
		nMarketID == 3523 || 
		nMarketID == 3524 || 
	
		nMarketID == 4255 || 
		nMarketID == 4256 || 
		nMarketID == 4257 || 
		nMarketID == 4258 || 
		nMarketID == 4259|| 
		nMarketID == 4262 || 

		nMarketID == 4452 ||    
		nMarketID == 4458 ||
		nMarketID == 4461 || 
		nMarketID == 4453 ||
		nMarketID == 4463 || 
		nMarketID == 4462 || 
		nMarketID == 4451 ||

		nMarketID == 4051 || // 查询
		nMarketID == 4052 ||   
		nMarketID == 4053 || 
		nMarketID == 4054 ||
		nMarketID == 4055 ||
		nMarketID == 4050 ||
		nMarketID == 4057 ||
		nMarketID == 4056 ||
		nMarketID == 4070 ||
		nMarketID == 4071 ||
		nMarketID == 4078 || //大宗交证券易查询
		nMarketID == 4079 ||   
		nMarketID == 4080 ||
		nMarketID == 4081 ||
		nMarketID == 4090 ||
		nMarketID == 4010 || 
		nMarketID == 4013 ||
		nMarketID == 4009 ||
		nMarketID == 4007 ||
		nMarketID == 4008 ||
		nMarketID == 4036 ||
		nMarketID == 4037 ||
		nMarketID == 4012 || 
		nMarketID == 4038 || 
		nMarketID == 4039 ||
		nMarketID == 4224 ||
		nMarketID == 4031 ||
		nMarketID == 4014 ||
		nMarketID == 4028 ||
		nMarketID == 4029 ||
		nMarketID == 4030 ||
		nMarketID == 4033 ||
		nMarketID == 4034 || 
		nMarketID == 4716 || //股转系统
		nMarketID == 4717 ||
		nMarketID == 4718 ||
		nMarketID == 4719 ||
		nMarketID == 4720 ||
		nMarketID == 4721 || 
		nMarketID == 4722 ||
		nMarketID == 4723 ||
		nMarketID == 4724 ||	
		nMarketID == 4725 ||
		nMarketID == 4738 || 
		nMarketID == 4032 ||
		nMarketID == 4035 ||
		nMarketID == 4018 ||
		nMarketID == 4092 ||
		nMarketID == 4093 ||
		nMarketID == 4094 ||
		nMarketID == 4202 ||
		nMarketID == 4206 ||
		nMarketID == 4213 ||
		nMarketID == 4217 ||
		nMarketID == 4227 ||
		nMarketID == 4231 || 
		nMarketID == 4232 || 
		nMarketID == 4040 ||
		nMarketID == 4059 ||           
		nMarketID == 4061 ||            
		nMarketID == 4062 ||
		nMarketID == 4063 || 
		nMarketID == 4084 || //未成交记录
		nMarketID == 4087 || //融资融券
		nMarketID == 4085 || //融资融券     
		nMarketID == 4088 ||      
		nMarketID == 4225 ||
		nMarketID == 4226 ||
		nMarketID == 4095 || 
		nMarketID == 4096 ||
//极速版组合
		nMarketID == 4011|| 
		
		nMarketID == 12336 || 
		nMarketID == 12385 ||
		nMarketID == 12335 ||
//交易通
		nMarketID == 1071 ||
		nMarketID == 1063 ||
		nMarketID == 1064 ||
		nMarketID == 1065 ||
		nMarketID == 1066 ||
		nMarketID == 1067 ||
		nMarketID == 20050 ||
		nMarketID == 20051 ||
		nMarketID == 20052 ||    
		nMarketID == 20053 ||    
		nMarketID == 65534 ||
		nMarketID == 65535||            
		nMarketID == 12384 || 
		nMarketID == 12367 || 
		nMarketID == 12365 || 
		nMarketID ==12366  ||
		nMarketID == 12850 || 
		nMarketID == 12851 || 
		nMarketID == 20013 || 
		nMarketID == 2142||          
		
		nMarketID == 2153 ||
		nMarketID == 2154 ||
		nMarketID == 2155 ||
		nMarketID == 2141 || 
		nMarketID == 2142 ||
		nMarketID == 2120 ||
		nMarketID == 2121 ||            
		nMarketID == 2528 || 
		nMarketID == 2529 ||  
		nMarketID == 2530 ||  
		nMarketID == 2533 || 
		nMarketID == 2534 ||
		nMarketID == 2535 ||

		nMarketID == 2105 || 
		nMarketID == 2106 || 
		nMarketID == 2107 ||
		nMarketID == 2108 || 
		nMarketID == 2109 || 

		nMarketID == 2123 || 
		nMarketID == 2124 || 
		nMarketID == 2125|| 
		nMarketID == 2126 ||
		nMarketID == 2654 || 
		nMarketID == 2655 || 
		nMarketID == 2656 ||
		
		nMarketID == 4475 || 
		nMarketID == 4777 ||
		nMarketID == 4778 || 
		nMarketID == 4779 ||
		nMarketID == 4774 ||
		nMarketID == 4483 || 
		nMarketID == 4484||
		nMarketID == 4754 ||
		nMarketID == 4755 ||  
		nMarketID == 4756 ||
		nMarketID == 4354 || //融资融券
		nMarketID == 4355 ||     
		nMarketID == 4360 ||
		nMarketID == 4362 ||   
		nMarketID == 4364 || 
		
		nMarketID == 13450 || //沪深港通
		nMarketID == 13451 || 
		nMarketID == 13452 || 
		nMarketID == 13665 || 

		nMarketID == 17620 || //港通
		nMarketID == 17621 || 
		nMarketID == 17622 || 
		nMarketID == 17623 || 
		nMarketID == 17624 || 
		nMarketID == 17625 ||
		nMarketID == 17626 || 
		nMarketID == 17627 ||
		nMarketID == 4367 ||
		nMarketID == 4368 || //7*24小时港股交易
		nMarketID == 4369 ||   
		nMarketID == 4370 || 
		
		nMarketID == 17652 ||  //新增非融申报.新增非融撤单
		nMarketID == 17650 ||  // 新便捷港股
		nMarketID == 17653 ||  //新便捷港股申报
		nMarketID == 17654 ||  //新便捷港股交易7*24
		nMarketID == 17655 || 
		
		nMarketID == 17658 || //新增三融申报.新增三融撤单
		nMarketID == 17659 ||   
		nMarketID == 17660 ||  //7*24交易
		nMarketID == 17661 ||  //港股组合查询
		nMarketID == 17662 ||  //港股港息查询
		nMarketID == 17663 ||   
		nMarketID == 17664 || 	
		
		nMarketID == 17683 || //专业版换汇委托
		nMarketID == 17684 || 

		nMarketID == 4794 ||                
		nMarketID == 4795 || 
		nMarketID == 4796 ||
		nMarketID == 4797 ||
		nMarketID == 4798 || 
		nMarketID == 4799||
		nMarketID == 4804//场外基金
	;
	}


    /**
     * Translates a tag ID to another ID. Any ID without a case is returned unchanged.
     */
    private int getLocalCaseAjaxPage(int TagIDValue)
    {
        switch (TagIDValue)
        {
			// Two source IDs share each of the targets 12310 and 12311.
			case 2103://资金发生
	        case 2151://实时账户   // 返回资金查询=======================================================
	            TagIDValue = 12310;
	            break;
	        case 2104://资金余额
	        case 2152://资金划拨
	            TagIDValue = 12311;
	            break;
	        case 3005:
	        	TagIDValue = 13010;
	        	break;
	        case 3006:
	        	TagIDValue = 13011;
	        	break;  
	        // The targets do not follow source order: 3007 maps to 13014 and 3009 maps to 13012.
	        case 3007:
	        	TagIDValue = 13014;
	        	break; 
	        case 3008:
	        	TagIDValue = 13015;
	        	break; 
	        case 3009:
	        	TagIDValue = 13012;
	        	break; 
	        case 3010:
	        	TagIDValue = 13013;
	        	break;         

            case 4001://资金账户
            	TagIDValue = 15010;
            	break;
            case 4002://股东账户
            	TagIDValue = 15011;
            	break;
            case 4003://资金股份
            	TagIDValue = 15012;
            	break;
            case 4004://可提额度
            	TagIDValue = 15013;
            	break;
            case 4005://当日异动
            	TagIDValue = 15014;
            	break;
            case 4006://历史异动
            	TagIDValue = 15015;
            	break;
        }
        return TagIDValue;
    }

	public static boolean getActionWithCheckWebUpVersion(int mktcode) {
	    return (mktcode == 1630 || mktcode == 1631 || mktcode == 1632 || 
	    		mktcode == 1070 || mktcode == 1071|| mktcode == 1072||
	    		mktcode == 1903 || mktcode == 1612 ||
	    		mktcode == 1614 ||
	    		mktcode == 1615 || mktcode == 1616|| mktcode == 1617||mktcode == 1618||
	    		mktcode == 1619 ||mktcode == 1620||mktcode == 1621||mktcode == 1635||
	    		mktcode == 1635 ||mktcode == 1636 ||mktcode == 1624||mktcode == 1625||mktcode == 1904||mktcode == 2061||
	    		mktcode == 1962 ||mktcode == 1963||mktcode == 1964||mktcode == 1966||
	    		mktcode == 1969 ||mktcode == 10090||mktcode == 2150||mktcode == 1017||mktcode == 1021||
	    		mktcode == 2162 ||mktcode == 12847||mktcode == 1287||mktcode == 2149||mktcode == 10601||mktcode == 10600||
	    		mktcode == 10602 ||mktcode == 10603||mktcode == 10604||mktcode == 50521||
	    		mktcode == 10021 ||mktcode == 10061 || mktcode == 12333||mktcode == 12334||mktcode == 12396||mktcode == 50501||mktcode ==  15031||mktcode ==  15032||
	    		mktcode ==1030 ||mktcode == 1035||mktcode == 1037||mktcode == 1061||mktcode == 1074||mktcode == 1527||mktcode == 1634||mktcode == 1609||
	    		mktcode == 1610 ||mktcode == 1608 || mktcode == 1533|| mktcode == 1534 || mktcode == 1535|| mktcode == 1536||
	    		mktcode ==  1564||mktcode ==  1565||mktcode ==  1566||mktcode ==  1567 || mktcode ==  4726||
	    		mktcode == 1908 || mktcode == 1909|| mktcode == 1910|| mktcode == 1911||
	    		mktcode == 1912 || mktcode == 1913|| mktcode == 1914|| mktcode == 1915||
	    		mktcode == 4739 || mktcode == 4711|| mktcode == 4714|| mktcode == 20013 ||
	    		mktcode == 4219 ||mktcode == 4451|| mktcode == 4481|| mktcode == 4482||mktcode == 4783 || mktcode == 4780|| mktcode == 4781 || mktcode == 4782);
	}
}
