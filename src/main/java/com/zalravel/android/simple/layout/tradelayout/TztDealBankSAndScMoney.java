/*
 * Stores currencies, banks, and the fund accounts, password flags and limits tied to each
 * currency-and-bank key, and answers lookups on them. The Add methods fill ten collections. Keys
 * are lowercased on both insert and lookup, so lookups ignore case, while the two display lists
 * keep names as given. The get methods return an empty string or an empty list for a blank or
 * unknown key instead of null. Combined currency-and-bank keys are strings built by the caller;
 * this class lowercases them but never splits them.
 */
package com.zalravel.android.simple.layout.tradelayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/*
查询账户银行及帐存取金额管理
*/
public class TztDealBankSAndScMoney {

    private LinkedList<String>    m_AyCurrencyList;//币种列表(显示用)
    /**
     * Keys are lowercased currency names; values are the numbers passed to AddCurrency.
     */
    private Map<String, String> m_AyCurrencyToNoList;//币种与编号对应（币种索引）
    private LinkedList<String>    m_AyBankList;//银行名称列表(显示用)
    private Map<String, String> m_AyBankToNo;//银行名称与编号

    /**
     * Each list keeps insertion order and may hold the same bank more than once.
     */
    private Map<String, LinkedList<String>>    m_AyCurrencyToBankList;//币种名称 - 银行集合 对应
    private Map<String, LinkedList<String>>    m_AyCurrencyBankToFundAccount;//币种 - 银行名称 - 资金帐号

    private Map<String, String>    m_AyCurrencyBankNameToPwdFlag;//币种 - 银行名称 - 密码标志
    private Map<String, String>    m_AyCurrencyBankNameToBankVolume;//币种 - 银行名称 - 银行限额

    private Map<String, String> m_AyBankNameToFundAccount;//银行名称 - 资金帐号

    private Map<String, String> m_AyFundAccountToBankName;//资金帐号 - 银行名称
    
    /**
     * Every collection is created here, and no field is ever set to null in this class, so the
     * getters' null branches do not fire from this class's own code.
     */
    public TztDealBankSAndScMoney()
    {
        m_AyCurrencyList                  = new LinkedList<String>();
        m_AyCurrencyToNoList              = new HashMap<String, String>();
        m_AyBankList                      = new LinkedList<String>();
        m_AyBankToNo                      = new HashMap<String, String>();
        m_AyCurrencyToBankList            = new HashMap<String, LinkedList<String>>();
        m_AyCurrencyBankToFundAccount     = new HashMap<String, LinkedList<String>>();
        m_AyCurrencyBankNameToPwdFlag     = new HashMap<String, String>();
        m_AyCurrencyBankNameToBankVolume  = new HashMap<String, String>();
        m_AyBankNameToFundAccount         = new HashMap<String, String>();
        m_AyFundAccountToBankName         = new HashMap<String, String>();
        m_AyBankList.clear();
        m_AyBankToNo.clear();
        m_AyCurrencyBankNameToBankVolume.clear();
        m_AyCurrencyBankNameToPwdFlag.clear();
        m_AyCurrencyBankToFundAccount.clear();
        m_AyCurrencyList.clear();
        m_AyCurrencyToBankList.clear();
        m_AyCurrencyToNoList.clear();
        m_AyBankNameToFundAccount.clear();
        m_AyFundAccountToBankName.clear();
    }
    
    //增加币种
    public boolean AddCurrency(String sCurrencyName, String sCurrencyNo)
    {
        // A blank name or number returns false and stores nothing.
        if (sCurrencyName==null || sCurrencyName.length()<1 || sCurrencyNo==null || sCurrencyNo.length()<=0)
        {
            return false;
        }

        String sCurrencyKey = sCurrencyName.toLowerCase();
        String sCurrencyNoTmp = m_AyCurrencyToNoList.get(sCurrencyKey);
        // A name already present in any case is not added again but still reports true, so the
        // first number wins: AddCurrency("RMB","0") then AddCurrency("rmb","1") leaves one list
        // entry "RMB", and getCurrencyCode("Rmb") returns "0".
        if (sCurrencyNoTmp != null && sCurrencyNoTmp.length()>0)
        {
            return true;
        }

        m_AyCurrencyList.add(sCurrencyName);
        m_AyCurrencyToNoList.put(sCurrencyKey, sCurrencyNo);
        return true;
    }

    //增加银行
    public boolean AddBankInfo(String sBankName, String sBankNo)
    {
        if (sBankName==null || sBankName.length()<1 || sBankNo==null || sBankNo.length()<=0)
        {
            return false;
        }

        String sBankKey = sBankName.toLowerCase();
        String sBankNoTmp = m_AyBankToNo.get(sBankKey);
        // Same rule as AddCurrency: the first number given for a bank name is kept, and repeats
        // still return true.
        if (sBankNoTmp != null && sBankNoTmp.length()>0)
        {
            return true;
        }

        m_AyBankList.add(sBankName);
        m_AyBankToNo.put(sBankKey, sBankNo);
        return true;
    }

    //增加币种和银行对应
    public boolean AddCurrencyToBank(String sCurrencyName, String sBankName)
    {
        if (sCurrencyName==null || sCurrencyName.length()<1 || sBankName==null || sBankName.length()<1)
        {
            return false;
        }

        sCurrencyName = sCurrencyName.toLowerCase();
        LinkedList<String> ayBankNameList = m_AyCurrencyToBankList.get(sCurrencyName);
        if(ayBankNameList==null)
        {
            // The list is created on first use and stored back below; bank names inside it keep
            // their original case.
            ayBankNameList = new LinkedList<String>();
        }

        // There is no duplicate check, so adding the same pair twice lists the bank twice.
        ayBankNameList.add(sBankName);
        m_AyCurrencyToBankList.put(sCurrencyName, ayBankNameList); //增加币种名称 - 银行集合 对应
        return true;
    }

    
    //增加币种 - 银行名称 - 资金帐号
    public boolean AddCurrencyBankToFundAccount(String sCurrencyBankName, String sFundAccount)
    {
        if (sFundAccount==null || sFundAccount.length()<1 || sCurrencyBankName==null || sCurrencyBankName.length()<1)
        {
            return false;
        }

        sCurrencyBankName = sCurrencyBankName.toLowerCase();
        LinkedList<String> ayFundAccountList = m_AyCurrencyBankToFundAccount.get(sCurrencyBankName);
        if(ayFundAccountList==null)
        {
            ayFundAccountList = new LinkedList<String>();
        }

        // Accounts are appended in order, but getFundAccount returns only the first one.
        ayFundAccountList.add(sFundAccount);
        m_AyCurrencyBankToFundAccount.put(sCurrencyBankName, ayFundAccountList);
        return true;
    }

    

    //银行名称 - 资金帐号
    public boolean AddBankNameToFundAccount(String sBankName, String sFundAccount)
    {
        if (sBankName==null || sBankName.length()<1)
        {
            return false;
        }
        // A null account is stored as an empty string, which getBankNameToFundAccount reports the
        // same as a missing entry.
        if (sFundAccount==null)
        {
            sFundAccount = "";
        }

        sBankName                   = sBankName.toLowerCase();
        String sFundAccountTmp         = m_AyBankNameToFundAccount.get(sBankName);
        // Only a missing key is written, so the first mapping for a bank is kept and later calls
        // return false, even when the stored account is empty.
        if (sFundAccountTmp == null || sFundAccountTmp.length()<0)
            {
            m_AyBankNameToFundAccount.put(sBankName, sFundAccount);
            return true;
        }
        return false;
    }

    //资金帐号 - 银行名称
    public boolean AddFundAccountToBankName(String sFundAccount, String sBankName)
    {
        if (sFundAccount==null || sFundAccount.length()<1)
        {
            return false;
        }
        if (sBankName==null)
        {
            sBankName = "";
        }

        // The account is lowercased as the key, while the bank name value keeps its case.
        sFundAccount                 = sFundAccount.toLowerCase();
        String sBankNameTmp         = m_AyFundAccountToBankName.get(sFundAccount);
        if (sBankNameTmp == null || sBankNameTmp.length()<0)
            {
            m_AyFundAccountToBankName.put(sFundAccount, sBankName);
            return true;
        }
        return false;
    }

    //币种 - 银行名称 - 密码标志
    public boolean AddCurrencyBankToPwdFlag(String sCurrencyBankName, String sPwdFlag)
    {
        if (sCurrencyBankName==null || sCurrencyBankName.length()<1)
        {
            return false;
        }

        sCurrencyBankName = sCurrencyBankName.toLowerCase();
        String sPwdFlagTmp = m_AyCurrencyBankNameToPwdFlag.get(sCurrencyBankName);
        // sPwdFlag is stored even when it is null; IsShowPwd treats a null or empty flag as absent
        // and falls back to its bShow argument.
        if (sPwdFlagTmp == null)
        {
            m_AyCurrencyBankNameToPwdFlag.put(sCurrencyBankName, sPwdFlag);//增加币种 - 银行名称 - 密码标志
            return true;
        }
        return false;
    }

    //币种 - 银行名称 - 银行限额
    public boolean AddCurrencyBankToBankVolume(String sCurrencyBankName, String sVolume)
    {
        if (sCurrencyBankName==null || sCurrencyBankName.length()<1)
        {
            return false;
        }
        if (sVolume==null)
        {
            sVolume = "";
        }

        sCurrencyBankName   = sCurrencyBankName.toLowerCase();
        String sVolumeTmp   = m_AyCurrencyBankNameToBankVolume.get(sCurrencyBankName);
        // As with the other single-value maps, the first volume stored for a key is kept and later
        // calls return false.
        if (sVolumeTmp == null || sVolumeTmp.length()<0)
        {
            m_AyCurrencyBankNameToBankVolume.put(sCurrencyBankName, sVolume);//增加币种 - 银行名称- 银行限额
            return true;
        }
        return false;
    }

    //管理对象部分重要方法(数据提取)
    //1.获取币种列表
    public LinkedList<String> getCurrencyList()
    {
        // Returns the internal list itself, so changes a caller makes alter this object's state.
        if (m_AyCurrencyList == null)
        {
        	m_AyCurrencyList = new LinkedList<String>();
        }

        return m_AyCurrencyList;
    }

    //2.通过币种获取交易编号:sCurrencyName币种
    public String getCurrencyCode(String sCurrencyName)
    {
        if (sCurrencyName==null || sCurrencyName.length()<=0)
        {
            return "";
        }
        
        if (m_AyCurrencyToNoList == null)
        {
            return "";
        }

        // Lowercased to match the key form used by AddCurrency.
        sCurrencyName = sCurrencyName.toLowerCase();
        String sCurrencyNo = m_AyCurrencyToNoList.get(sCurrencyName);
        if (sCurrencyNo!=null && sCurrencyNo.length()>0)
        {
            return sCurrencyNo;
        }
        
        return "";
    }

    //3.通过币种获取银行列表:sCurrencyName币种
    public LinkedList<String> getCurrencyToBankList(String sCurrencyName)
    {
        if ((null == sCurrencyName) || (sCurrencyName.length() <= 0))
        {
            return new LinkedList<String>();
        }
        
        sCurrencyName = sCurrencyName.toLowerCase();
        LinkedList<String> ayBankNameList = null;
        
        if(m_AyCurrencyToBankList == null)
        {
        	m_AyCurrencyToBankList = new HashMap<String, LinkedList<String>>();
        }
        ayBankNameList = m_AyCurrencyToBankList.get(sCurrencyName);
        
        if(null == ayBankNameList)
        {
        	// For an unknown currency, a fresh empty list is returned and not stored, so adding to
        	// it registers nothing; a known currency returns the stored list itself.
        	return new LinkedList<String>();
        }

        return ayBankNameList;
    }

    //4.获取银行名称列表
    public LinkedList<String> getBankList()
    {
        if (m_AyBankList == null)
        {
        	m_AyBankList = new LinkedList<String>();
        }

        return m_AyBankList;
    }

    //5.通过银行名称获取银行编码:sBankName银行名称
    public String getBankCode(String sBankName)
    {
        if (sBankName==null || sBankName.length()<=0)
        {
            return "";
        }
        
        if(m_AyBankToNo == null)
        {
            return "";
        }

        sBankName = sBankName.toLowerCase();
        String sBankCode = m_AyBankToNo.get(sBankName);
        if (sBankCode!=null && sBankCode.length()>0)
        {
            return sBankCode;
        }

        return "";
    }

    //6.判断密码是否可用,是否可以显示(根据币种和银行判断)
    public boolean IsShowPwd(String sCurrencyBankName, String sFindPwd, boolean bShow)
    {
        // Returns whether sFindPwd occurs in the stored flag string for the key: with flag "12",
        // sFindPwd "1" gives true and "3" gives false. A blank key or no stored flag returns bShow
        // unchanged. sFindPwd must not be null when a flag is stored, because indexOf would throw.
        if (sCurrencyBankName==null || sCurrencyBankName.length()<=0)
        {
            return bShow;
        }
        
        if(m_AyCurrencyBankNameToPwdFlag == null)
        {
            return bShow;
        }
        sCurrencyBankName = sCurrencyBankName.toLowerCase();
        
        String sValue = m_AyCurrencyBankNameToPwdFlag.get(sCurrencyBankName);
        if (sValue!=null && sValue.length()>0)
        {
            return (sValue.indexOf(sFindPwd) < 0 ? false : true);
        }

        return bShow;
    }

    //7.通过币种和银行获取资金帐号
    public String getFundAccount(String sCurrencyBankName)
    {
        if (sCurrencyBankName==null || sCurrencyBankName.length()<=0)
        {
            return "";
        }
        
        if(m_AyCurrencyBankToFundAccount == null)
        {
            return "";
        }
        sCurrencyBankName = sCurrencyBankName.toLowerCase();
        
        LinkedList<String> ayBankNameList = m_AyCurrencyBankToFundAccount.get(sCurrencyBankName);
        // Only the first account added for the key is returned; later ones are kept but cannot be
        // reached here.
        if(null != ayBankNameList && ayBankNameList.size() > 0)
        {
            return ayBankNameList.get(0);
        }

        return "";
    }
    
  //8.通过币种+银行获取每日存取限额
    public String getCurrencyBankToBankVolume(String sCurrencyBankName)
    {
        if (sCurrencyBankName==null || sCurrencyBankName.length()<=0)
        {
            return "";
        }
        
        if(m_AyCurrencyBankNameToBankVolume == null)
        {
            return "";
        }
        sCurrencyBankName = sCurrencyBankName.toLowerCase();
        
        String sValue = m_AyCurrencyBankNameToBankVolume.get(sCurrencyBankName);
        // An empty stored volume is reported as "", the same as a missing one.
        if (sValue!=null && sValue.length()>0)
        {
            return sValue;
        }

        return "";
    }
    
  //9.通过银行获取资金帐号
    public String getBankNameToFundAccount(String sBankName)
    {
        if (sBankName==null || sBankName.length()<=0)
        {
            return "";
        }
        
        if(m_AyBankNameToFundAccount == null)
        {
            return "";
        }
        sBankName = sBankName.toLowerCase();
        
        String sFundAccount = m_AyBankNameToFundAccount.get(sBankName);
        if(null != sFundAccount && sFundAccount.length() > 0)
        {
            return sFundAccount;
        }

        return "";
    }

    //10.通过资金帐号获取银行名称
    public String getFundAccountToBankName(String sFundAccount)
    {
        if (sFundAccount==null || sFundAccount.length()<=0)
        {
            return "";
        }
        
        if(m_AyFundAccountToBankName == null)
        {
            return "";
        }
        // Lowercased because AddFundAccountToBankName stored the key that way, so "AB12" and
        // "ab12" find the same bank.
        sFundAccount = sFundAccount.toLowerCase();
        
        String sBankName = m_AyFundAccountToBankName.get(sFundAccount);
        if(null != sBankName && sBankName.length() > 0)
        {
            return sBankName;
        }

        return "";
    }
}
