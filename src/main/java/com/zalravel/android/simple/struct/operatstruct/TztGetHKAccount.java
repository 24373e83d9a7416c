/*
 * Keeps one shared record of a user's HK trading accounts: two flags and an account list read from
 * a request answer by SetHKAccount, plus a current account type and number chosen by
 * SetCurrentAccountType or set from a dialog. SetHKAccount has to fill the list before
 * SetCurrentAccountType can pick from it, and ClearAllData resets everything. Code reading the
 * list treats column 0 as the account number and column 1 as the type.
 */
package com.zalravel.android.simple.struct.operatstruct;

import cn.zalravel.tool.Req;

import com.zalravel.android.simple.base.Pub;

public class TztGetHKAccount 
{
	public static TztGetHKAccount Instance = null;
	private static final String HKSZACCOUNT = "HKSZACCOUNT";
	private static final String HKSHACCOUNT = "HKACCOUNT";
	
	private String m_sCurrentAccountType = "";
	private String m_sCurrentAccount = "";
	private boolean m_bIsHKSZAccount = false;
	private boolean m_bIsHKSHAccount = false;
	private String[][] m_aAccountList;
	
	public TztGetHKAccount()
	{
		
	}
	
	/**
	 * Copies another instance's fields; the account list array is shared, not cloned, and a null
	 * source leaves the defaults.
	 */
	public TztGetHKAccount(TztGetHKAccount TztGetHKAccount)
	{
		if (TztGetHKAccount == null)
			return;
		
	    m_sCurrentAccountType = TztGetHKAccount.m_sCurrentAccountType;	
	    m_sCurrentAccount = TztGetHKAccount.m_sCurrentAccount;
		m_bIsHKSZAccount = TztGetHKAccount.m_bIsHKSZAccount;
		m_bIsHKSHAccount = TztGetHKAccount.m_bIsHKSHAccount;
		m_aAccountList = TztGetHKAccount.m_aAccountList;
	}
	
	public static TztGetHKAccount GetIns()
	{
		if (null == Instance)
		{
			Instance = new TztGetHKAccount();
		}
		return Instance;
	}
	
	/**
	 * Replaces the shared instance that GetIns returns; a null argument is ignored.
	 */
	public void resetInstance(TztGetHKAccount TztGetHKAccount)
	{
		if (TztGetHKAccount == null)
			return;
		
		Instance = TztGetHKAccount;
	}
	
	public String getCurrentAccount()
	{
		return m_sCurrentAccount;
	}
	
	public String getCurrentAccountType()
	{
		return m_sCurrentAccountType;
	}
	
	/**
	 * Chooses the type and account from the digits at index 7 and 8 of rate, the flags and the
	 * list. An already chosen type and account are kept and true is returned. It returns false
	 * only when both digits are positive and the list holds both HK types, and in that case it
	 * clears the choice.
	 */
	public boolean SetCurrentAccountType(String rate)
	{
		if(!Pub.IsStringEmpty(m_sCurrentAccountType)&& !Pub.IsStringEmpty(m_sCurrentAccount))
		{
			return true;
		}
		
		if (rate.length() >= 9)
		{
			if (Pub.parseInt(rate.substring(7, 8)) > 0 
				&& Pub.parseInt(rate.substring(8, 9)) > 0)
			{
				/**< 账户为空或者账户列表为空 */
				if(m_aAccountList == null||m_aAccountList.length < 1||m_aAccountList[0]==null||m_aAccountList[0].length < 2)
				{
					m_sCurrentAccountType = "";
					m_sCurrentAccount = "";
					return true;
				}
				boolean isHKSZAccountAround = false;
				boolean isHKSHAccountAround = false;
				
				for(int i = 0; i < m_aAccountList.length; i++)  //遍历用户的账户列表，如果账户列表里面同时有深股通和沪股通的帐户，那么不默认
				{
					if(m_aAccountList[i][1].toUpperCase().equals(HKSZACCOUNT))
					{
						 isHKSZAccountAround = true;
					}
					else if(m_aAccountList[i][1].toUpperCase().equals(HKSHACCOUNT))
					{
						isHKSHAccountAround = true;
					}
				}
				
				if(isHKSZAccountAround&&isHKSHAccountAround)
				{
					 m_sCurrentAccountType = "";
					 m_sCurrentAccount = "";
					 return false;
				}
				
				m_sCurrentAccountType = m_aAccountList[0][1];
				m_sCurrentAccount = m_aAccountList[0][0];
				return true;
			}
			else if(Pub.parseInt(rate.substring(7, 8)) > 0)
			{
				if (m_bIsHKSHAccount)
					m_sCurrentAccountType = "HKACCOUNT";
				else if (m_bIsHKSZAccount)
					m_sCurrentAccountType = "HKSZACCOUNT";
				else
					m_sCurrentAccountType = "";
			}
			
			if(Pub.parseInt(rate.substring(8, 9)) > 0)
			{
				if (m_bIsHKSZAccount)
					m_sCurrentAccountType = "HKSZACCOUNT";
				else if (m_bIsHKSHAccount)
					m_sCurrentAccountType = "HKACCOUNT";
				else
					m_sCurrentAccountType = "";
			}
		}
		else
		{
			m_sCurrentAccountType = "";
		}
		
		// For example, rows [A1, HKSZACCOUNT] then [A2, HKACCOUNT] give HKSZACCOUNT here.
		if(Pub.IsStringEmpty(m_sCurrentAccountType))
		{
			// 如果上面未确定账户类型，那么取第一个账号信息
			if(m_aAccountList != null&&m_aAccountList.length >= 1 && m_aAccountList[0]!=null&&m_aAccountList[0].length>=2)
			{
				m_sCurrentAccountType = m_aAccountList[0][1];
			}
			else
			{
				m_sCurrentAccountType = "";
			}
		}
		
		if(Pub.IsStringEmpty(m_sCurrentAccountType))
		{
			m_sCurrentAccount = "";
		}
		else
		{
			if(m_aAccountList == null||m_aAccountList.length < 1||m_aAccountList[0]==null||m_aAccountList[0].length < 2)
			{
				m_sCurrentAccount = "";
				m_sCurrentAccountType = "";
			}
			else
			{
				// The first row whose type matches, ignoring case, supplies the account; if no row
				// matches, the previous account value stays.
				for(int i = 0; i < m_aAccountList.length; i++)
				{
					if(m_aAccountList[i][1].toLowerCase().equals(m_sCurrentAccountType.toLowerCase()))
					{
						m_sCurrentAccount = m_aAccountList[i][0];
						break;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * The dialog's choice is skipped only when both values are empty, so a single empty value
	 * still overwrites its field.
	 */
	public void SetCurrentAccountInfoFromDialog(String account, String AccountType)
	{
		if(Pub.IsStringEmpty(account)&&Pub.IsStringEmpty(AccountType))
		{
			return ;
		}
		
		m_sCurrentAccountType = AccountType;
		m_sCurrentAccount = account;
	}
	
	public boolean getIsHKSZAccount() 
	{
		return m_bIsHKSZAccount;
	}
	
	public boolean getIsHKSHAccount()
	{
		return m_bIsHKSHAccount;
	}
	
	public String[][] GetAccountList()
	{
		return m_aAccountList;
	}
	
	/**
	 * Turns char-3 separated records into CRLF lines for Req.parseDealInfo. It keeps only rows
	 * whose first column is HKSZACCOUNT or HKACCOUNT in any case, and rewrites each as second
	 * column, first column, 0, which moves the type to column 1. A null input or any exception
	 * leaves the list null.
	 */
	private void SetAccountList(String AccountList)
	{
		try 
		{
			m_aAccountList = null;
			if (AccountList == null) 
			{
				return;
			}
			
			AccountList = parseGeneralAccount1(AccountList);
			String[] sTemArr = AccountList.split("\r\n");
			
			if(sTemArr == null)
			{
		        return;
			}
			String[][] accountArray = Req.parseDealInfo(AccountList, sTemArr.length);
			if (accountArray == null) 
			{
				return;
			}
			AccountList = "";
			String AccountType = "";
			for(int i = 0; i < accountArray.length; i++) 
			{
				AccountType = accountArray[i][0].toUpperCase();
				if(AccountType.equals("HKSZACCOUNT") ||AccountType.equals("HKACCOUNT")) //外围账号统一处理
				{ 
					AccountList += (accountArray[i][1] + "|"+ accountArray[i][0] +"|0\r\n");
				}
			}
			
			String[] sTemArr1 = AccountList.split("\r\n");
			if(sTemArr1 == null)
			{
		        return;
			}
			
			accountArray = Req.parseDealInfo(AccountList, sTemArr1.length);
			m_aAccountList = accountArray;
		}
		catch (Exception e)
		{
			m_aAccountList = null;
		}
	}
	
	/**
	 * A flag is true for any value other than "0" and false when the field is absent. An exception
	 * stops the remaining steps and leaves the later fields unchanged.
	 */
	public void SetHKAccount(Req req)
	{
		if (req == null)
		{
			return ;
		}
		
		try 
		{
			String strTest = req.Ans.GetString("ishkszaccount");
			if (strTest == null) 
			{
				m_bIsHKSZAccount = false;
			}
			else
			{
				m_bIsHKSZAccount = req.Ans.GetString("ishkszaccount").equals("0") ? false : true;
			}
			
			strTest = req.Ans.GetString("ishkaccount");
			if (strTest == null) 
			{
				m_bIsHKSHAccount = false;
			}
			else 
			{
				m_bIsHKSHAccount = req.Ans.GetString("ishkaccount").equals("0") ? false : true;
			}
			
			SetAccountList(req.Ans.GetString("accountlist"));
		}
		catch (Exception e) 
		{
			
		}
	}
	
	public void ClearAllData() //清空缓存数据
	{
		m_bIsHKSZAccount = false;
		m_bIsHKSHAccount = false;
		m_aAccountList = null;
		ClearCurrentAccountType();
	}
	
	public void ClearCurrentAccountType() //清空当前使用的币别账户类型
	{
		m_sCurrentAccountType = "";
		m_sCurrentAccount ="";
	}
	/**
	 * Text after the last char-3 separator is not included, and input without any separator yields
	 * an empty string.
	 */
	private String parseGeneralAccount1(String sStr)
	{
		// 将以字符3分隔的记录转换为以\r\n分隔的记录
		if (null == sStr) return null;
		
		int nBegin = 0;
		int nEnd = 0;
		String tmp = "";
		nBegin = 0;
		
		nEnd = sStr.indexOf((char)3, nBegin);
		while (nEnd >= 0) 
		{
			tmp += (sStr.substring(nBegin, nEnd) + "\r\n");
			nBegin = nEnd + 1;
			nEnd = sStr.indexOf((char)3, nBegin);
		}
		
		return tmp;
	}
}
