/*
 * Parses a request string into a map keyed by upper-case names and keeps it in static state for
 * later lookups. setData clears the static pData, fills a new map through Pub.GetMapValue, and
 * rejects input without a KEY entry. A KEY of 10010 narrows pData to the account and password
 * fields. Any other KEY keeps the whole parsed map in pData and also copies selected non-empty
 * fields into the static pAllData, which no method here clears. The getValueData methods read
 * pData from the latest setData, while getFunctionData reads the accumulated pAllData.
 */
package cn.zalravel.qsInterface.app;

import com.zalravel.android.simple.base.Pub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class tztStructDeal {

	/**
	 * Shared by every instance and kept across setData calls; an entry is replaced only when a
	 * later call brings a non-empty value for it.
	 */
	public static Map<String, String> pAllData = new HashMap<String, String>();
	
	public boolean setData(String aData) {
		reset();
		
		Map<String,String> aelReqGroup = new HashMap<String,String>();
		Pub.GetMapValue(aData, null, aelReqGroup);
		if(aelReqGroup == null || aelReqGroup.size() <= 0 )
			return false;
		
		// Keys are matched upper-cased, so the parsed map must hold upper-case names; a request
		// without KEY returns false and leaves pData empty after reset.
		if(!aelReqGroup.containsKey(getUppKey("KEY")))
			return false;
		
		pData.clear();
		// From here pData and aelReqGroup are the same map, until the 10010 branch replaces pData
		// with a new map holding only the copied fields.
		pData = aelReqGroup;
		TztHtscInterfaceAction htAction = new TztHtscInterfaceAction();
		int nKey = Pub.parseInt(aelReqGroup.get(getUppKey("key")));
		
		// 10010: keep only the account and password fields
		if(nKey == 10010)
		{
			// A new map is needed rather than clear(), because pData is still the same object as
			// aelReqGroup and clearing it would erase the fields about to be copied.
			if(pData == aelReqGroup)
				pData = new HashMap<String, String>();
			
			pData.put(getUppKey("key"), nKey+"");
			if(aelReqGroup.containsKey(getUppKey("jyaccount")))
				pData.put(getUppKey("jyaccount"), aelReqGroup.get(getUppKey("jyaccount")));
			
			if(aelReqGroup.containsKey(getUppKey("commpassword")))
				pData.put(getUppKey("commpassword"), aelReqGroup.get(getUppKey("commpassword")));
			
			if(aelReqGroup.containsKey(getUppKey("jypassword")))
				pData.put(getUppKey("jypassword"), aelReqGroup.get(getUppKey("jypassword")));
			
			if(aelReqGroup.containsKey(getUppKey("dynamicpwd")))
				pData.put(getUppKey("dynamicpwd"), aelReqGroup.get(getUppKey("dynamicpwd")));
			
			if(aelReqGroup.containsKey(getUppKey("isneeddynamicpwd")))
				pData.put(getUppKey("isneeddynamicpwd"), aelReqGroup.get(getUppKey("isneeddynamicpwd")));
			
			return true;
		}else
		{
			// Most fields land in pAllData under the mixed-case names written here, e.g.
			// JYACCOUNT=7 in the request becomes "jyaccount"="7"; an absent or empty value leaves
			// the earlier entry untouched.
			if(pData.get(getUppKey("jyaccount")) !=null && pData.get(getUppKey("jyaccount")).toString().length() > 0)
			{
				pAllData.put("jyaccount", pData.get(getUppKey("jyaccount")));
			}
			
			if(pData.get(getUppKey("mobile")) !=null && pData.get(getUppKey("mobile")).toString().length() > 0)
			{
				pAllData.put("mobile", pData.get(getUppKey("mobile")));
			}

			if(pData.get(getUppKey("zjaccount")) !=null && pData.get(getUppKey("zjaccount")).toString().length() > 0)
			{
				pAllData.put("zjaccount", pData.get(getUppKey("zjaccount")));
			}

			if(pData.get(getUppKey("zjaccountpw")) !=null && pData.get(getUppKey("zjaccountpw")).toString().length() > 0)
			{
				pAllData.put("zjaccountpw", pData.get(getUppKey("zjaccountpw")));
			}

			if(pData.get(getUppKey("jyaccountkind")) !=null && pData.get(getUppKey("jyaccountkind")).toString().length() > 0)
			{
				pAllData.put("jyaccountkind", pData.get(getUppKey("jyaccountkind")));
			}
			
			if(pData.get(getUppKey("JYLoginHasDtPassword")) !=null && pData.get(getUppKey("JYLoginHasDtPassword")).toString().length() > 0)
			{
				pAllData.put("JYLoginHasDtPassword", pData.get(getUppKey("JYLoginHasDtPassword")));
			}
							
			// StockCode and isShowSelfStock are stored under their upper-case keys, so
			// getFunctionData must be asked for STOCKCODE and ISSHOWSELFSTOCK.
			if(pData.get(getUppKey("StockCode")) !=null && pData.get(getUppKey("StockCode")).toString().length() > 0)
			{
				pAllData.put(getUppKey("StockCode"), aelReqGroup.get(getUppKey("StockCode")));
			}
			
			if(pData.get(getUppKey("isShowSelfStock")) !=null && pData.get(getUppKey("isShowSelfStock")).toString().length() > 0)
			{
				pAllData.put(getUppKey("isShowSelfStock"), aelReqGroup.get(getUppKey("isShowSelfStock")));
			}
			
			if(pData.get(getUppKey("cpId")) !=null && pData.get(getUppKey("cpId")).toString().length() > 0)
			{
				pAllData.put("cpId", pData.get(getUppKey("cpId")));
			}
			if(pData.get(getUppKey("YiFuBaoAccount")) !=null && pData.get(getUppKey("YiFuBaoAccount")).toString().length() > 0)
			{
				pAllData.put("YiFuBaoAccount", pData.get(getUppKey("YiFuBaoAccount")));
			}
			if(pData.get(getUppKey("YiFuBaoName")) !=null && pData.get(getUppKey("YiFuBaoName")).toString().length() > 0)
			{
				pAllData.put("YiFuBaoName", pData.get(getUppKey("YiFuBaoName")));
			}
			if(pData.get(getUppKey("PhoneNum")) !=null && pData.get(getUppKey("PhoneNum")).toString().length() > 0)
			{
				pAllData.put("PhoneNum", pData.get(getUppKey("PhoneNum")));
			}
			return true;
		}
	}
	
	private static void reset()
	{
		pData.clear();
	}
	
	public String getUppKey(String key)
	{
		return key.toUpperCase();
	}
	
	private static Map<String,String> pData = new HashMap<String,String>();

	
	/**
	 * Joins every pAllData entry as a key=value line ended by \r\n, in HashMap order, which is not
	 * defined; e.g. {cpId=3} gives "cpId=3\r\n", and an empty map gives "".
	 */
	public static String getFunctionData()
	{
		String strData = "";
        if( (pAllData != null) && ( pAllData.size()>0))
        {
        	Iterator<Entry<String, String>> iter = pAllData.entrySet().iterator();
        	while(iter.hasNext())
        	{
        		Map.Entry<String,String> entry = iter.next();
        		strData += entry.getKey()+"="+entry.getValue()+"\r\n";
        	}	        	
        }
		return strData;
	}
	
	/**
	 * Uses the key as given, without upper-casing, and returns "" when it is absent or
	 * Pub.IsStringEmpty reports it empty.
	 */
	public static String getFunctionData(String strKey)
	{
		String strData = "";
		if( (pAllData != null) && (pAllData.size() > 0) && ( !Pub.IsStringEmpty(pAllData.get(strKey)) ) )
			strData = pAllData.get(strKey);
		return strData;
	}
	
	
	public static String getValueData()
	{
		String strData = "";
        if( (pData != null) && ( pData.size()>0))
        {
        	Iterator<Entry<String, String>> iter = pData.entrySet().iterator();
        	while(iter.hasNext())
        	{
        		Map.Entry<String,String> entry = iter.next();
        		strData += entry.getKey()+"="+entry.getValue()+"\r\n";
        	}	        	
        }
		return strData;
	}
	
	/**
	 * Upper-cases the key first, so "jyaccount" finds JYACCOUNT; returns "" when absent.
	 */
	public String getValueData(String key)
	{
		String strValue = "";
		if(pData != null && pData.size() > 0)
		{
			if(pData.get(getUppKey(key)) != null)
				strValue = pData.get(getUppKey(key));
		}
		return strValue;
	}
	
	/**
	 * Returns -1 for an absent or empty value, which a stored "-1" cannot be told apart from;
	 * other values go through Pub.parseInt.
	 */
	public int getValueDataInt(String key)
	{
		String strValue = "";
		strValue = getValueData(key);
		if(strValue.length() > 0)
			return Pub.parseInt(strValue);
		return -1;
	}
	
	
}
