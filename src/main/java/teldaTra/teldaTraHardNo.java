/*
 * Gathers device and network details on Android: telephony identifiers, the Build model and
 * release, the local IP and Wi-Fi MAC, the first browser activity found, and the cfrom and fromver
 * values read from the asset tzt_Tztfrom.ini. The constructor fills the cached fields once, in a
 * fixed order. Several getters return the cached value and rerun the matching loader when it is
 * null or blank. getipadd always queries again. The two network-state methods ask the system on
 * every call and cache nothing.
 */
package teldaTra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.Pub;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class teldaTraHardNo {
	public static final String NETWORK_UNKNOWN = "unknown";
	/**
	 * Having no connection is reported with the same string as an unknown network type.
	 */
	public static final String NETWORK_NO     = NETWORK_UNKNOWN;
	public static final String NETWORK_WIFI    = "wifi";
	public static final String NETWORK_4G = "4g";
	public static final String NETWORK_3G = "3g";
	public static final String NETWORK_2G = "2g";
	
	/**
	 * These three ints match TelephonyManager's numeric subtype codes for TD-SCDMA, IWLAN and GSM,
	 * and serve as case labels in getCurrNetWork.
	 */
	private static final int NETWORK_TYPE_TD_SCDMA = 17;

	private static final int NETWORK_TYPE_IWLAN = 18;

	private static final int NETWORK_TYPE_GSM = 16;	
	private String m_imei;//取得设备编号
	private String m_imsi;//取得用户编号
	private String m_phonekind;//系统型号
	private String m_phoneve;//系统版本
	private String m_ipadd;//获取IP地址
	private String m_macadd;//获取Mac地址
	/**
	 * Stays empty until setWifiOr3GStr receives 1, 2 or 3; nothing else in this class writes it.
	 */
	private String mConnectWifiOr3GStr ;//连接方式:WIFI,3G
	private Context mContext;
	private String m_sPhoneNum; //本机号码
	private String m_sBrowserInfo; //浏览器信息:包名,...
	private String m_sCFrom; //cfrom
	private String m_sUpVersion; //from版本
	private String m_sGEO;  //地理位置：暂不提供
	private String m_sServiceProvider; //运营商名字判断IMSI
	
	/**
	 * 获得硬件信息
	 * @param context
	 */
	public teldaTraHardNo(Context context) {
			// Every field starts as an empty string, so the getters' blank checks trigger a reload
			// whenever a loader leaves a field unset.
			m_imei = "";
			m_imsi = "";
			m_phonekind = "";
			m_phoneve = "";
			m_ipadd = "";
			m_macadd = "";		
			mConnectWifiOr3GStr = "";	
			m_sPhoneNum ="";		
			m_sBrowserInfo = "";	
			m_sCFrom = "";		
			m_sUpVersion = "";		
			m_sGEO = "";			
			m_sServiceProvider ="";		
			mContext = context;
			
			// getipadd runs before getmacadd because getmacadd reads m_ipadd to decide whether to
			// query the MAC.
			getTelephonyManagerInfo();
			getipadd();
			getmacadd();
			getBrowserApp();
			getAssetsTztfrom();
	}
	
	/**
	 * 获得运营商名字
	 * @return
	 */
	public String getServiceProvider()
	{
		// With a blank IMSI the previous result is returned unchanged, which stays the empty
		// string until an IMSI has been seen.
		if(!IsStringEmpty(m_imsi))
		{
			// The IMSI begins with the mobile country and network codes. For example, an IMSI
			// starting 46001 selects the second name, and any unlisted prefix clears the name.
			if(m_imsi.startsWith("46000")||m_imsi.startsWith("46002"))
				m_sServiceProvider="中国移动";
			else if(m_imsi.startsWith("46001"))
				m_sServiceProvider="中国联通";
			else if(m_imsi.startsWith("46003"))
				m_sServiceProvider="中国电信";
			else
				m_sServiceProvider="";
		}
		
		return  m_sServiceProvider;
	}
	/**
	 * @return 取得设备编号
	 */
	public String getimei() {
		// A blank cache reruns the whole telephony loader, which also refreshes the IMSI, model,
		// release and phone number.
		if(IsStringEmpty(m_imei))
			getTelephonyManagerInfo();
		
		return m_imei;
	}
	
	/**
	 * 
	 * @return 取得用户编号
	 */
	public String getimsi() {
		if(IsStringEmpty(m_imsi))
			getTelephonyManagerInfo();
		
		return m_imsi;
	}
	
	/**
	 * 
	 * @return 系统型号
	 */
	public String getphonekind() {
		if(IsStringEmpty(m_phonekind))
			getTelephonyManagerInfo();
		
		return m_phonekind;
	}
	
	/**
	 * 
	 * @return 系统版本
	 */
	public String getphoneve() {
		if(IsStringEmpty(m_phoneve))
			getTelephonyManagerInfo();

		return m_phoneve;
	}
	
	/**
	 *  获取IP地址
	 * @return
	 */
	public String getipadd()  {
		// Nothing is cached here: each call walks the interfaces again and overwrites m_ipadd,
		// possibly with null.
		m_ipadd = getLocalIpAddress();

		return m_ipadd;
	}
	
	/**
	 * 
	 * @return macadd 
	 */
	public String getmacadd() {
			if(IsStringEmpty(m_ipadd))
				{
				m_macadd = getLocalMacAddress();
				}
		return m_macadd;
	}
	
	/**
	 * @return 获取from版本
	 */
	public String getUpVersion() {
		// Rereads the asset file. When a key was missing, the field holds "-1", which is not
		// blank, so later calls do not reload it.
		if(IsStringEmpty(m_sUpVersion))
			getAssetsTztfrom();
		
		return m_sUpVersion;
	}	

	/**
	 * @return 获取From号
	 */
	public String getCFrom() {
		if(IsStringEmpty(m_sCFrom))
			getAssetsTztfrom();
		
		return m_sCFrom;
	}	
	
	/**
	 * 
	 * @return 返回手机号码(一般无效)
	 */
	public String getLocalPhoneNum()
	{
		if(IsStringEmpty(m_sPhoneNum))
			getTelephonyManagerInfo();

		return m_sPhoneNum;
	}
	
	/**
	 * 获取连接状态(WIFI or 3G)
	 * @return String when error or unknow = ""
	 */
	public String getWifiOr3GStr()
	{
		return mConnectWifiOr3GStr;
	}
	/**
	 * 设置连接状态(WIFI or 3G)
	 * @param WifiOr3GStr 3 = WIFI, 1或2 = 3G/4G
	 */
	public void setWifiOr3GStr(int WifiOr3GStr)
	{
		// Codes other than 1, 2 and 3 leave the previous text in place.
		if ( WifiOr3GStr == 3  )
			mConnectWifiOr3GStr = "WIFI";
		else if(
				WifiOr3GStr == 1
				|| WifiOr3GStr == 2 )
			mConnectWifiOr3GStr = "3G/4G";
	}	
	/**
	 * Returns null on every path; its only effect is the fields it assigns.
	 */
	private String getTelephonyManagerInfo()
	{	
		try
		{
	       TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
	       // Without the telephony service, the Build model and release are not read either.
	       if (telephonyManager == null)
	           return null;
	       
	       // Each read has its own try, so a failure such as a SecurityException from a missing
	       // permission keeps the fields already read and still attempts the later ones.
	       try{ m_imsi  = telephonyManager.getSubscriberId();}catch(Exception ex){} //取出IMSI
	       try{ m_imei  = telephonyManager.getDeviceId();}catch(Exception ex){}
			
	       try{ m_phonekind  = android.os.Build.MODEL;}catch(Exception ex){}
	       try{ m_phoneve = android.os.Build.VERSION.RELEASE;}catch(Exception ex){}
	      
	       // This call has no try of its own. If it throws, the outer catch swallows the exception
	       // and m_sPhoneNum keeps its old value.
	       m_sPhoneNum = telephonyManager.getLine1Number();
		}
		catch(Exception ex)
		{
		}	       
		return null;
	}
	
	/**
	 * 获取IP
	 * @return
	 */
	public String getLocalIpAddress() {  
	    try {  
	        // Returns the first non-loopback address of any interface in enumeration order, which
	        // may be IPv6 or link-local. Returns null when no such address exists or when the
	        // enumeration throws SocketException.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
	            NetworkInterface intf = en.nextElement();  
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
	                InetAddress inetAddress = enumIpAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress()) { //非127.0.0.1回环地址
	                	return inetAddress.getHostAddress().toString();  
	                }  
	            }  
	        }  
	    } catch (SocketException ex) {  
	    	TztMobLog.e("WifiPreference IpAddress", ex.toString());  
	    }  
	    return null;  
	} 
	
	/*
	* 获取eth0或wlan0上最后一个非回环地址
	*/
	public String GetIpAddress() throws SocketException{
		// Stays empty when neither eth0 nor wlan0 exists. Every exception is caught below, so the
		// declared SocketException never leaves this method.
		String ipAddress = "";

		try {  
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	        	NetworkInterface networkInterface = en.nextElement();
	            // Interface names are compared in lowercase, and each later matching address
	            // overwrites ipAddress.
	            if(networkInterface.getName().toLowerCase().equals("eth0") || networkInterface.getName().toLowerCase().equals("wlan0"))
	            {
	            	for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
		                InetAddress inetAddress = enumIpAddr.nextElement();  
		                if (!inetAddress.isLoopbackAddress()) {//非127.0.0.1回环地址
		                	ipAddress = inetAddress.getHostAddress().toString();					
		                }  
		            }  
	            }
	        }  
	    } catch (Exception ex) {  
	    
	    }  
		return ipAddress;
	}

	

	/**
	 * 获取Mac地址
	 * @return
	 */
	public String getLocalMacAddress() {  
	    WifiManager wifi;
	    try
	    {
	    	// Any failure, such as a missing service or null connection info, yields null instead
	    	// of an exception.
	    	wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);  
	    	WifiInfo info = wifi.getConnectionInfo();  
	    	return info.getMacAddress();  
	    }
	    catch(Exception ex)
	    {
	    	return null;
	    }
	}     
	
  /**
   * Null and whitespace-only strings count as empty. For example, "  " is empty but "-1" is not.
   */
  private boolean IsStringEmpty (String vsSource)
   {
	   if( vsSource == null
			|| vsSource.trim().length() <=0 )
	   {
		   return true;
	   }
	   return false;
   }
  
  /**
   * 获取当前机器浏览器信息
   * @return 包名,...
   */
  public String getBrowserApp()
  {
	  // The result is cached once it is non-blank; an empty result is retried on the next call.
	  if(IsStringEmpty(m_sBrowserInfo))
	  {	  
		  // Builds a browsable VIEW intent for an http URI, so the query below returns activities
		  // able to open web links.
		  Intent intent = new Intent(Intent.ACTION_VIEW);
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.addCategory(Intent.CATEGORY_BROWSABLE);
		  Uri uri = Uri.parse("http://");
		  intent.setDataAndType(uri, null);
		  List<ResolveInfo> apps = mContext.getPackageManager().queryIntentActivities(intent, 32);
		  if (apps.size() > 0) {
			  // Only the first match is kept, in the order the package manager returns them,
			  // formatted as the package name, a comma, then the activity class name.
			  ActivityInfo resolveInfo = apps.get(0).activityInfo;
			  m_sBrowserInfo = resolveInfo.packageName + "," + resolveInfo.name;
		  } 
		  else
		  {
			  m_sBrowserInfo = "";
		  }
	  }
		  return m_sBrowserInfo;
  }  
	/**
	 * getAssetsTztfrom
	 */
	private void getAssetsTztfrom() {		
		// A missing or empty asset clears both values. Otherwise each key absent from the file is
		// stored as "-1".
		String sData = getFileString("tzt_Tztfrom.ini");
		if( Pub.IsStringEmpty(sData) )
		{
			m_sCFrom = "";
			m_sUpVersion = "";
		}
		else
		{
			// valueOf is String's static method reached through the field, so the field's current
			// value plays no part in the result.
			m_sCFrom = m_sCFrom.valueOf(GetValueByName(sData, "cfrom", true));
			m_sUpVersion = m_sUpVersion.valueOf(GetValueByName(sData, "fromver", true));
		}
	}
	
	/**
	 * 获取配置文件内容
	 * @param fileName
	 * @return
	 */
	private String getFileString(String fileName){
    	String result = "";
    	
    	byte[] config = getAssetsBytes(mContext, fileName);
    	if (config != null && config.length > 0) {
    		// Bytes are decoded with the platform default charset; a missing or empty asset leaves
    		// the result as "".
    		result = new String(config);
		}
    	return result;
    }   

	/**
	 * 获取字节数据
	 * @return
	 */
	private byte[] getAssetsBytes(Context vContext,String vFileName) {
		try
		  {
			// Opening a missing asset throws; the exception is logged and the method returns null.
			InputStream is = vContext.getAssets().open(vFileName);
			if( is!=null)
			{
			//从输入流读取全部数据
				byte buffer[] = new byte[is.available()];
				is.read(buffer);
				//关闭输入流
				is.close();	
				return buffer;
			}
			else
		 		TztLog.i("","getApplication() is null");					 		
		  }
		 catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));				
		 }
		return null;
	}	
	
	/**
	 * 获取字段值
	 * @param vStrTotal
	 * @param vItemName
	 * @param vbSpace
	 * @return
	 */
	private String GetValueByName(String vStrTotal, String vItemName,
			boolean vbSpace) {
		// Finds a key that either starts the text or follows a CRLF, and is immediately followed
		// by "=". Matching uses a lowercased copy, so keys must be passed in lowercase, while the
		// value is cut from the original text. Example with "cfrom=123\r\nfromver=2.0": cfrom is
		// found at 0 and its line ends at 9, giving "123". fromver is found at 11, just after the
		// CRLF, and no later CRLF exists, so the end is 22, giving "2.0".
		String strReturnValue = "-1";

		if (null == vStrTotal)
			return "-1";

		String strText = vStrTotal.toLowerCase();
		int iPosition = 0;
		int iFound;
		// 查找位于行首且后跟"="的字段名
		do {
			// Returns "-1" once the search start plus the key length reaches the end of the text,
			// since the key plus "=" can no longer fit.
			if ((vItemName.length() + iPosition) >= strText.length())
				return "-1";
			iFound = strText.indexOf(vItemName, iPosition);
			if (iFound < 0)
				return "-1";
			// Resumes after this hit, so an occurrence that sits mid-line or lacks a following "="
			// is skipped and the search continues.
			iPosition = iFound + vItemName.length();
		} while (((iFound != 0) && ((iFound < 2) || !strText.substring(
						iFound - 2, iFound).equals("\r\n")))
				|| !strText.substring(iFound + vItemName.length(),
						iFound + vItemName.length() + 1).equals("="));

		if (iFound >= 0) {
			// The value runs to the next CRLF, or to the end of the text on the last line; only
			// CRLF line endings are recognised, both here and in the line-start check.
			int iLastPosition = strText.indexOf("\r\n", iFound);
			if (iLastPosition < 0)
				iLastPosition = strText.length();

			if (iLastPosition > 0) {
				try {
					// If this substring fails, the "-1" default is returned.
					strReturnValue = vStrTotal.substring(iFound
							+ vItemName.length() + 1, iLastPosition);
				} catch (Exception e) {
				}
			}
		}

		return strReturnValue;
	}	
	
    /**
     * 获取当前网络状态（尽可能详细地）
     * 
     * @return 状态 ：wifi:.../net/wap/other
     */
    public String getCurrNetState()
    {
    	// Checks in priority order. Wi-Fi switched on and connected gives "wifi:" plus the
    	// network's extra info. Otherwise airplane mode gives "net". Otherwise a default proxy
    	// host with a port gives "wap", and anything else gives "other".
    	String ipInfo = "";
        boolean state = false;
        NetworkInfo info;
        // Wifi?
        if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.WIFI_ON, 0) == 1
                && (info = ((ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE )).getNetworkInfo(ConnectivityManager.TYPE_WIFI )) != null
                && info.getState() == NetworkInfo.State.CONNECTED)
        {
            state = true;
            ipInfo = "wifi:"+info.getExtraInfo(); 
        }

        // net/wap
        if (state == false )
        {
            if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1){
                // 飞行模式
                state = true;
                ipInfo = "net";
            }
        }

        if (state == false )
        {
            // wap?
            if( Proxy.getDefaultHost() != null && Proxy.getDefaultPort() != -1 )
            {
                ipInfo = "wap";
            }
            else
            {
                ipInfo = "other";
            }
        }
        return ipInfo;
    }
    
	/**
	 * 判断当前网络类型（2g|3g|4g）
	 */
	public String getCurrNetWork(){
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
		// A null or unavailable active network leaves the result as unknown, and network types
		// other than Wi-Fi and mobile do too.
		NetworkInfo info = cm.getActiveNetworkInfo();
		String netWorkType = NETWORK_UNKNOWN;
		if (info != null && info.isAvailable()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netWorkType = NETWORK_WIFI;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// The mobile subtype is grouped into a generation by the cases below. For example,
				// LTE or IWLAN gives 4g and EDGE gives 2g.
				int subType = info.getSubtype();
				switch (subType) {

				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case NETWORK_TYPE_GSM:
					netWorkType = NETWORK_2G;
					break;

				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case NETWORK_TYPE_TD_SCDMA:
					netWorkType = NETWORK_3G;
					break;

				case TelephonyManager.NETWORK_TYPE_LTE:
				case NETWORK_TYPE_IWLAN:
					netWorkType = NETWORK_4G;
					break;

				default:

					// Unlisted subtypes fall back to the subtype name, so a name such as WCDMA or
					// CDMA2000 still counts as 3g.
					String subTypeName = info.getSubtypeName();
					if (subTypeName.equalsIgnoreCase("TD-SCDMA")
							|| subTypeName.equalsIgnoreCase("WCDMA")
							|| subTypeName.equalsIgnoreCase("CDMA2000")) {
						netWorkType = NETWORK_3G;
					} else {
						netWorkType = NETWORK_UNKNOWN;
					}
					break;
				}
			}
		}

		return netWorkType;
	}

	/**
	 * 地理位置：暂不提供
	 */
	public String getGEO() {
		// Always returns an empty string; no location is read.
		return "";
	}

}
