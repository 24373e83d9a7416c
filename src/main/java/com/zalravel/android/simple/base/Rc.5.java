package com.zalravel.android.simple.base;
import TztNetWork.Link;
import TztNetWork.TStream;
import android.content.Context;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.hqautopush.TztLinkEventsBase;
import cn.zalravel.tool.tztAddress;
import cn.zalravel.tool.tztHashMap;
import ralterex.tztpush.tztMsgService;

//应用程序运行时的运行全局变量
public class Rc {
	//保存的移动用户信息
	public static String MOBILECODE="";
	public static String CHECKKEY="";
	public static String PASSWORD="";
	public static boolean isPWCheckPass=true;//默认为true
	public static Config cfg;
	public tztAddress m_pTradeAddress;
	public tztAddress m_pHqAddress;
	public tztAddress m_pInfoAddress;
	public tztAddress m_pBalanceAddress;
	public TztLinkEventsBase m_pTztLinkEventsBase;
	public boolean m_bAutoLogin;//是否自动登录
	public boolean m_bUserStockSyn;//用户自选股和自选股当前数据是否同步
	public int m_sNoReadMsgCount;//未读消息数量
	public int ConnectSSLType=0;
	public int m_nLoginType=0;
	boolean bJHThreadQuited;

	public synchronized void SetInfoCenterNoRead(String msgBuf, boolean bClear) {
		try {
			if (msgBuf.endsWith("\r\n\r\n"))
				msgBuf = msgBuf.substring(0, msgBuf.length() - 2);
			if(msgBuf.equals("\r\n"))
				msgBuf="";
			String oldmsg="";
			if(!bClear) {
				oldmsg=GetInfoCenterNoRead();
			}

			 if(Req.CharCount(oldmsg, '\r') >= 50) {
				String newmsg="";
				int pos=0;
				int pos1=0;
				for(int i=0; i<49;i++) {
					pos=oldmsg.indexOf("\r\n");
					if(pos>=0) {
						pos1=pos+2;
						newmsg += oldmsg.substring(0, pos1);
						oldmsg = oldmsg.substring(pos1, oldmsg.length());
					}
				}
				//保留最近50条消息
				oldmsg=newmsg;
			}
			
			msgBuf += oldmsg;
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(27, false);
			try {
				f = new CYlsFileBase(27, true);
			} catch (Exception e) {
						
			}
			f.wrireBytes(msgBuf.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetInfoCenterNoRead() {
		try {
			CYlsFileBase f = new CYlsFileBase(27, false);
			byte[] fbt = f.readBytes();
			f.close();
			if (fbt != null && fbt.length > 0) {
				String sMsg = new String(fbt);
				String sMsgNew=sMsg;
				String []sMsgReceive =Pub.split(sMsg, "\r\n");
				if (sMsgReceive != null) {
					sMsgNew="";
					for (int i = 0; i < sMsgReceive.length; i++) {
						if(Req.CharCount(sMsgReceive[i], '|')==6)
						{
							sMsgReceive[i]+="||";
						}
						sMsgNew+=sMsgReceive[i]+"\r\n";
					}
				}
				return sMsgNew;
			}
		} catch (Exception e) {
			
		}
		return "";
	}

	public void DelInfoCenterNoRead() {
		SetInfoCenterNoRead("", true);
	}

	public void SetShortCutUtil() {
		if(cfg != null && cfg.getTztUIIntentInterface() != null){
			cfg.getTztUIIntentInterface().getIntentTo(null, 2009, "NoReadMsgCount="+this.m_sNoReadMsgCount);
		}
	}
	
	public void SetInfoCenterMyNews(String msgBuf) {
		try {
			CYlsFileBase f = new CYlsFileBase(28, false);
			try {
				f = new CYlsFileBase(28, true);
			} catch (Exception e) {
						
			}
			f.wrireBytes(msgBuf.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetInfoCenterMyNews() {
		try {
			CYlsFileBase f = new CYlsFileBase(28, false);
			byte[] fbt = f.readBytes();
			f.close();
			if (fbt != null && fbt.length > 0) {
				String sMsg = new String(fbt);
				String sMsgNew=sMsg;
				String []sMsgReceive =Pub.split(sMsg, "\r\n");
				if (sMsgReceive != null) {
					sMsgNew="";
					for (int i = 0; i < sMsgReceive.length; i++) {
						if(Req.CharCount(sMsgReceive[i], '|')==6)
						{
							sMsgReceive[i]+="||";
						}
						sMsgNew+=sMsgReceive[i]+"\r\n";
					}
				}
				return sMsgNew;
			}
		} catch (Exception e) {

		}
		return "";
	}
	
	public void CheckUserStockSyn() {
		m_bUserStockSyn = cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock
				.isUserStockTongBu();
	}
	
	public void CloseLinkThread(int type) {
		// -1 依次关闭全部连接；其他类型只关闭对应连接
		switch (type) {
		default:
			if (Pub.linkhqthread != null){
				Pub.linkhqthread.QuitLink(Pub
						.getApplication());
				Pub.linkhqthread = null;
			}
			if (type != -1)
				break;
		case 3:
			try {
				if (Pub.linkjhthread != null){
					if(!bJHThreadQuited){//避免重复退出
						bJHThreadQuited = true;
						Pub.linkjhthread
							.QuitLink(Pub.getApplication());
						Pub.linkjhthread = null;
						TztLog.e("linkjh", "CloseLinkThread()");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				Pub.linkjhthread = null;
			}
			if (type != -1)
				break;
		case 2:
			if (Pub.linkinfothread != null) {
				Pub.linkinfothread
						.QuitLink(Pub.getApplication());
				Pub.linkinfothread = null;

			} else if (Pub.linkhqthread != null) {
				Pub.linkhqthread.QuitLink(Pub
						.getApplication());
				Pub.linkhqthread = null;

			}
			if (type != -1)
				break;
		case 1:
			if (Pub.linktradethread != null) {
				Pub.linktradethread
						.QuitLink(Pub.getApplication());
				Pub.linktradethread = null;

			} else if (Pub.linkhqthread != null) {
				Pub.linkhqthread.QuitLink(Pub
						.getApplication());
				Pub.linkhqthread = null;

			}
			break;
		}
	}

	public boolean checkLinkThread(int type) {
	
		if (Pub.linkjhthread == null) {
			bJHThreadQuited = false;
			Pub.linkjhthread = new Link(Pub
					.getApplication(), m_pBalanceAddress
					.GetAddressList("GetAddressConfig()"),ConnectSSLType);
			Pub.linkjhthread.setAddTag("jh");
		}
			
		return true;
	}
	
	public void GetAddressConfig() {
		try {

			if(cfg.m_bNeedJunHeng&&m_pBalanceAddress == null){
				m_pBalanceAddress=new tztAddress(0x3);
				getSysAddress(0x3, m_pBalanceAddress);
			}

			if(cfg.hasHqLink()&&m_pHqAddress == null){
				m_pHqAddress=new tztAddress(0x0);
				getSysAddress(0x0, m_pHqAddress);
			}
			if(cfg.hasTradeLink()&&m_pTradeAddress == null){
				m_pTradeAddress=new tztAddress(0x1);
				getSysAddress(0x1, m_pTradeAddress);
			}
			
			if(cfg.hasInfoLink()&&m_pInfoAddress == null){
				m_pInfoAddress=new tztAddress(0x2);
				getSysAddress(0x2, m_pInfoAddress);
			}
			
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(49, false);
			byte[] fbt = f.readBytes();
			f.close();
			if (fbt != null && fbt.length > 0) {
				String sMsg = new String(fbt);
				if(Pub.IsStringEmpty(sMsg))
					return;
				TztLog.e("AddressConfig", "========GetAddressConfig()\r\n"+sMsg);
				if (cfg.hasHqLink()) {
					m_pHqAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg, "forcehqaddressport");
					m_pHqAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commhqaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pHqAddress.m_sHoleAddress.endsWith("&"))
						m_pHqAddress.m_sHoleAddress += "&";
					m_pHqAddress.m_sCommAddress = m_pHqAddress.m_sHoleAddress;
					TztLog.e("RefreshAddress", "Rc#AddressConfig:GetAddressConfig,HoleAddress="+m_pHqAddress.m_sHoleAddress);
					m_pHqAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzhqaddress","");
					m_pHqAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputhqaddress","");
					m_pHqAddress.SetUionAddress();
				}
				
				if (cfg.m_bNeedJunHeng) {
					m_pBalanceAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg,"forcejhaddressport");
					
					m_pBalanceAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commjhaddress",m_pBalanceAddress.m_sHoleAddress);
					if(!m_pBalanceAddress.m_sHoleAddress.endsWith("&"))
						m_pBalanceAddress.m_sHoleAddress += "&";
					m_pBalanceAddress.m_sCommAddress = m_pBalanceAddress.m_sHoleAddress;
					
					m_pBalanceAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzjhaddress","");
					m_pBalanceAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputjhaddress","");
					m_pBalanceAddress.SetUionAddress();
				}

				if (cfg.hasTradeLink()) {
					m_pTradeAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg,"forcejyaddressport");
					m_pTradeAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commjyaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pTradeAddress.m_sHoleAddress.endsWith("&"))
						m_pTradeAddress.m_sHoleAddress += "&";
					m_pTradeAddress.m_sCommAddress = m_pTradeAddress.m_sHoleAddress;
					
					m_pTradeAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzjyaddress","");
					m_pTradeAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputjyaddress","");
					m_pTradeAddress.SetUionAddress();
				}
				if (cfg.hasInfoLink()) {
					m_pInfoAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg,"forcezxaddressport");
					m_pInfoAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commzxaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pInfoAddress.m_sHoleAddress.endsWith("&"))
						m_pInfoAddress.m_sHoleAddress += "&";
					m_pInfoAddress.m_sCommAddress = m_pInfoAddress.m_sHoleAddress;
					
					m_pInfoAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzzxaddress","");
					m_pInfoAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputzxaddress","");
					m_pInfoAddress.SetUionAddress();
				}
				
			} else {
				SaveAddressConfig();
			}

		} catch (Exception ce) {
		}
		
		if (cfg.m_bNeedJunHeng) {
			if (Pub.linkjhthread == null) {
				Pub.linkjhthread = new Link(Pub
						.getApplication(), m_pBalanceAddress
								.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				Pub.linkjhthread.setAddTag("jh");
			}else {
				Pub.linkjhthread.SetAddrList(m_pBalanceAddress
						.GetAddressList("GetAddressConfig()"));
			}
			TztLog.e("linkaddress", "linkjhthread:"+m_pBalanceAddress
				.GetAddressList("GetAddressConfig()"));
			}
		if (cfg.hasHqLink()) {
			if (Pub.linkhqthread == null) {
				Pub.linkhqthread = new Link(Pub
						.getApplication(), m_pHqAddress
						.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				m_pTztLinkEventsBase.setlinkhqthread();
				Pub.linkhqthread.setAddTag("hq");
			}else {
				Pub.linkhqthread.SetAddrList(m_pHqAddress
						.GetAddressList("GetAddressConfig()"));
			}
			if(cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType()==0)
			{
				if(tztMsgService.getIns()!=null)
					tztMsgService.getIns().resetLink();
			}
			TztLog.e("linkaddress", "linkhqthread:"+m_pHqAddress
				.GetAddressList("GetAddressConfig()"));
			}
		if (cfg.hasTradeLink()) {
			if (Pub.linktradethread == null) {
				Pub.linktradethread = new Link(Pub
						.getApplication(), m_pTradeAddress
						.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				m_pTztLinkEventsBase.setlinktradethread();
				Pub.linktradethread.setAddTag("jy");
			}else {
				Pub.linktradethread.SetAddrList(m_pTradeAddress
						.GetAddressList("GetAddressConfig()"));
			}
			if(cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType()==1)
			{
				if(tztMsgService.getIns()!=null)
					tztMsgService.getIns().resetLink();
			}
			TztLog.e("linkaddress", "linktradethread:"+m_pTradeAddress
				.GetAddressList("GetAddressConfig()"));
		}
		if (cfg.hasInfoLink()) {
			if (Pub.linkinfothread == null) {
				Pub.linkinfothread = new Link(Pub
						.getApplication(), m_pInfoAddress
						.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				m_pTztLinkEventsBase.setlinkinfothread();
				Pub.linkinfothread.setAddTag("zx");
				Pub.linkinfothread.setOneConnectOutTime(5000);
			}else {
				Pub.linkinfothread.SetAddrList(m_pInfoAddress
						.GetAddressList("GetAddressConfig()"));
			}
			if(cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType()==2)
			{
				if(tztMsgService.getIns()!=null)
					tztMsgService.getIns().resetLink();
			}
			TztLog.e("linkaddress", "linkinfothread:"+m_pInfoAddress
				.GetAddressList("GetAddressConfig()"));
			}
		
	}
	
	public void getSysAddress(int addrType,tztAddress addr){
		switch (addrType) {
		case 0x0://行情地址
			getHqAddress(addr);
			break;
		case 0x1://交易地址
			getTradeAddress(addr);
			break;
		case 0x2://咨询地址
			getInfoAddress(addr);
			break;
		case 0x3://金衡地址
			getBalanceAddress(addr);
			break;
		}
		addr.SetUionAddress();
	}
	private void compactddress(tztAddress addr,String key_host_port,String key_host,String key_port){
		tztHashMap tztmap = getMapValue();
		String newAdds = tztmap.get(key_host_port, 0);
		int defPort = Pub.parseInt(getMapValue().get(key_port, 0));
		if(Pub.IsStringEmpty(newAdds)){
			String oldAdds = getMapValue().get(key_host,0);
			if(!oldAdds.endsWith("&"))oldAdds+="&";
			String[] ipArr = TStream.getGyArray(oldAdds, '&');
			if(ipArr.length>0){
				for (int i = 0; i < ipArr.length; i++) {
					newAdds += ipArr[i]+":"+defPort+"&";
				}
			}
		}
		addr.m_sCommAddress=newAdds.endsWith("&")?newAdds:newAdds+"&";
		addr.m_nDefPort = defPort<0?7778:defPort;
		addr.m_sHoleAddress=addr.m_sCommAddress;
	}
	public void getInfoAddress(tztAddress tztz){
		compactddress(tztz,"tztNewZxHostPort","tztZxHost","tztZxPort");
	}
	
	public void getTradeAddress(tztAddress tzjy){
		compactddress(tzjy,"tztNewJyHostPort","tztJyHost","tztJyPort");
	}
	
	public void getHqAddress(tztAddress tzhq){
		compactddress(tzhq,"tztNewHqHostPort","tztHqHost","tztHqPort");
	}
	
	public void getBalanceAddress(tztAddress tzjh){
		compactddress(tzjh,"tztNewJHHostPort","tztJhHost","tztJhPort");
	}
	
	public void SaveAddressConfig() {
		try {
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(49, false);
			try {
				f = new CYlsFileBase(49, true);
			} catch (Exception e) {

			}
			String sMsg = "";
			if (cfg.hasHqLink()) {
				sMsg += "forcehqaddressport="+(m_pHqAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzhqaddress="+m_pHqAddress.m_sQZAddress+"\r\n";
				sMsg += "inputhqaddress="+m_pHqAddress.m_sInputAddress+"\r\n";
				sMsg += "commhqaddress="+m_pHqAddress.m_sHoleAddress+"\r\n";
			}
			if (cfg.m_bNeedJunHeng) {
				sMsg += "forcejhaddressport="+(m_pBalanceAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzjhaddress="+m_pBalanceAddress.m_sQZAddress+"\r\n";
				sMsg += "inputjhaddress="+m_pBalanceAddress.m_sInputAddress+"\r\n";
				sMsg += "commjhaddress="+m_pBalanceAddress.m_sHoleAddress+"\r\n";
			}
			
			if (cfg.hasTradeLink()) {
				sMsg += "forcejyaddressport="+(m_pTradeAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzjyaddress="+m_pTradeAddress.m_sQZAddress+"\r\n";
				sMsg += "inputjyaddress="+m_pTradeAddress.m_sInputAddress+"\r\n";
				sMsg += "commjyaddress="+m_pTradeAddress.m_sHoleAddress+"\r\n";
			}
			
			if (cfg.hasInfoLink()) {
				sMsg += "forcezxaddressport="+(m_pInfoAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzzxaddress="+m_pInfoAddress.m_sQZAddress+"\r\n";
				sMsg += "inputzxaddress="+m_pInfoAddress.m_sInputAddress+"\r\n";
				sMsg += "commzxaddress="+m_pInfoAddress.m_sHoleAddress+"\r\n";
			}
			TztLog.e("AddressConfig", "========SaveAddressConfig()\r\n"+sMsg);
			f.wrireBytes(sMsg.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	public void ClearAddressConfig() {
		try {
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(49, false);
			try {
				f = new CYlsFileBase(49, true);
			} catch (Exception e) {
						
			}
			String sMsg = "";
			f.wrireBytes(sMsg.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public void SaveMobilePass(Context mContext,boolean force) {
		try {
			if (!force && (Pub.IsStringEmpty(Rc.MOBILECODE) || (Pub.IsStringEmpty(Rc.CHECKKEY)&&Pub.IsStringEmpty(Rc.PASSWORD)))) {
				return;
			}
			CYlsFileBase f = new CYlsFileBase(18, false);//移动用户信息
			try {
				f = new CYlsFileBase(18, true);
			} catch (Exception e) {

			}
			if(!m_bAutoLogin&&(cfg.QuanShangID==2100||cfg.QuanShangID==2101)){
				//未自动登录时不保存校验码
				Rc.CHECKKEY = "";
			}
			if(!isPWCheckPass){//密码验证未通过
				Rc.MOBILECODE = "";
			}
			String strWrite = "mobilecode="+Rc.MOBILECODE+"\r\n"
					+ "checkkey="+Rc.CHECKKEY+"\r\n"
					+ "password="+Rc.PASSWORD+"\r\n";
			if(cfg.QuanShangID>=1000 && cfg.QuanShangID<1100) {
				strWrite += "logintype="+m_nLoginType+"\r\n";
			}
			TztLog.e("SaveMobilePass", "save mobile pass, logintype="+m_nLoginType);
			f.wrireBytes(strWrite.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("SaveMobilePass", TztLog.getStackTraceString(e));
		}
	}
	

}
