/*
 * Fetches the quote menu from the server, caches it in local file slot 11, and supplies the menu
 * text or its child entries to callers. setCommonHqMenu sends the cached version and CRC.
 * getCommonHqMenu stores the returned version, CRC, count and grid, saving the grid when it is
 * long enough and otherwise reading the cache instead. Version, CRC and count can also be written
 * to slot 12 as key=value lines and read back. When no usable text exists, the bundled asset
 * tzt_defaultHqMenu.ini is used.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class TztAction20190_CommonHqMenu
{
	public static boolean m_bReqHqMenu = false;
	
	private String mMenuStr = "";
	private String m_sHqMenuVersion = "";
	private String m_sHqMenuCRC = "";
	/**
	 * Set from the answer's errorNo.
	 */
	private int m_sHqMenuAnsCount;
	private SendReqInterface pLayoutBase;
	
	private Rc record=Rc.GetIns();
	
	public TztAction20190_CommonHqMenu ( SendReqInterface pLayoutRoot)
	{
		pLayoutBase = pLayoutRoot;
	}
	
	public void createReq(boolean isbg)
	{		
		Req req = new Req(20190,Req.HQ,pLayoutBase);
		req.IsBg = isbg;	
		req.sendData();
	}
	
	public String getMenuStr()
	{
		return mMenuStr;
	}
	
	public String getHqMenuVersion()
	{
		return m_sHqMenuVersion;
	}
	
	public String getHqMenuCRC()
	{
		return m_sHqMenuCRC;
	}
	
	
	public int getHqMenuAnsCount()
	{
		return m_sHqMenuAnsCount;
	}
	
	public byte[] setCommonHqMenu(Req req) throws Exception
	{		
		req.addFunction();
		
		// The version and CRC travel in the BankIndent and Volume fields. Both are empty strings
		// until an answer or ReadHqMenuParam sets them.
		req.SetString("BankIndent", m_sHqMenuVersion);
		req.SetString("Volume", m_sHqMenuCRC);
		req.SetString("AccountType", "1");
		
		return null;
	}	
	
	public void getCommonHqMenu(Req req) throws Exception
	{
		m_sHqMenuVersion = req.Ans.GetString("BankIndent");
		m_sHqMenuCRC = req.Ans.GetString("Volume");
		m_sHqMenuAnsCount = req.errorNo;
		mMenuStr = req.Ans.GetString("Grid");	
		
		// A grid of 32 characters or fewer counts as no menu, and the cached copy or the default
		// asset is used instead.
		if(!Pub.IsStringEmpty(mMenuStr) && mMenuStr.length() > 32)
		{
			TztLog.e("getCommonHqMenu", mMenuStr);
			WriteHqMenu(mMenuStr);
		}
		else
		{
			mMenuStr = ReadHqMenu();
		}
	}
	
	public void WriteHqMenuParam(){
		try{
			CYlsFileBase tst = new CYlsFileBase(12,true);	//写入
			String str = "";
			// Writes three key=value lines, each ending in CR LF, which ReadHqMenuParam parses
			// back by name.
			str += "hqmenuversion="+m_sHqMenuVersion+"\r\n";
			str += "hqmenucrc="+m_sHqMenuCRC+"\r\n";
			str += "hqmenucount="+m_sHqMenuAnsCount+"\r\n";
			tst.wrireBytes(str.getBytes());
			tst.close();
		}catch(Exception ex){
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
	}
	public String ReadHqMenuParam(){
		String str = "";
		try{
			CYlsFileBase tst = new CYlsFileBase(12,false);
			byte[] b = tst.readBytes();
			tst.close();
			// Missing keys fall back to empty strings and a count of 0.
			if(b!=null && b.length>0)
			{
				str = new String(b);
				m_sHqMenuVersion=record.GetStringValueByName(str,"hqmenuversion","");
				m_sHqMenuCRC=record.GetStringValueByName(str,"hqmenucrc","");
				m_sHqMenuAnsCount=record.GetIntValueByName(str, "hqmenucount", 0);
			}
		}catch(Exception ex){
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
		// When the file is empty or unreadable, the default menu text is returned in place of the
		// parameter text.
		if(Pub.IsStringEmpty(str))
		{
			str = getDefaultHqMenuStr();
		}
		return str;
	}
	
	public static void WriteHqMenu(String str)
	{
		try
		{
			CYlsFileBase tst = new CYlsFileBase(11,true);	//写入
			tst.wrireBytes(str.getBytes());	
			tst.close();
		}
		catch(Exception ex)
		{
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
	}	
	
	public static String ReadHqMenu()
	{
		String str = "";
		try
		{
			CYlsFileBase tst = new CYlsFileBase(11,false);
			byte[] b = tst.readBytes();
			tst.close();
			if(b!=null && b.length>0)
			{
				str = new String(b);
				
				// Uses the same 32-character threshold as getCommonHqMenu. Shorter cached content
				// is overwritten with an empty file, so later reads also fall through to the
				// default.
				if(str.length() > 32)
				{
					return str;
				}
				else
				{
					// 内容无效，清空缓存并使用默认菜单
					WriteHqMenu("");
					str = "";
				}
				
			}
		}
		catch(Exception ex){
			
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
		if(Pub.IsStringEmpty(str))
		{
			str = getDefaultHqMenuStr();
		}
		return str;
	}		
	
	public static String getDefaultHqMenuStr()
	{
		
		byte[] byte_file = Rc.getAssetsBytes(Pub.getApplication(), "tzt_defaultHqMenu.ini");
		
		// Decoded with the platform default charset, like the other byte-to-text conversions here.
		return new String(byte_file);
	}	
	
//	得到此类的子节点列表
	public static String getChildMenuString(String stype )
	{
		String pChild="";
		// In this style no child entries are returned at all.
		if (TztQuanShangIDCheck.IsGjscStyleHq())
		{
			return pChild;
		}
		String pAllMenu=ReadHqMenu();

		byte pSep = 13;
		int dealnum = Req.CharCount(pAllMenu, pSep);//行数
		// A menu without any carriage return yields no rows.
		if (dealnum<=0)
		{
			return pChild;
		}
		String[][] pDwRect;
		try{
			pDwRect = Req.parseDealInfo(pAllMenu, dealnum);
		}catch (Exception e)
		{
			// If parsing with the counted number of rows throws, it is retried with one extra row.
			pDwRect = Req.parseDealInfo(pAllMenu, dealnum+1);
		}
		try
		{
			for(int i= 0;i<pDwRect.length;i++)
			{
				// Column 1 must equal stype and column 8, if any, must not be "F"; each match is rebuilt
				// with "|" after every field and "\r\n" at the end.
				if(pDwRect[i][1].equals(stype) && (pDwRect[i].length <= 8 || !pDwRect[i][8].equals("F")) )
				{
					for (int j=0;j<pDwRect[i].length;j++)
					{
						pChild+=pDwRect[i][j];
						pChild+="|";
					}
					pChild+="\r\n";
				}
			}
		}
		catch(Exception ex)
		{}
		// Any exception during matching, such as a row with fewer than two fields, is swallowed,
		// and the rows gathered so far are returned.
		return pChild;
	}	
}
