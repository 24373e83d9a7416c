/*
 * Gathers device identity data (IMEI, IMSI, model, OS release, phone number, IPv4 and MAC
 * addresses) and caches it in one process-wide instance. That data is turned into hard-number
 * strings and request fields. Getters fill empty fields lazily through getTelephonyManagerInfo,
 * which builds a fallback ID when no device ID can be read and persists it in CYlsFileBase slot 56
 * through SaveDeviceUUID and GetDeviceUUID. SetHardNoString starts a one-time READ_PHONE_STATE
 * request when the cached IMEI fails its Luhn check, then copies the fields into a Request.
 * Telephony and Wi-Fi reads depend on the static context, and onDestroy clears both the instance
 * and that context.
 */
package com.zalravel.android.simple.struct.operatstruct;

import TztNetWork.Request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.config.tztxibugenuiphone5.tztZZHiPermissionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.weyye.hipermission.PermissionDialogBean;

public class TztHardNo {
	
	/**
	 * Single shared instance, created lazily by either getInstance overload and dropped by
	 * onDestroy.
	 */
	private static TztHardNo instance;
	
	private String m_imei = "";
	private String m_imsi = "";
	private String m_phonekind = "";
	private String m_phoneve = "";
	private String m_ipadd = "";
	private String m_macadd = "";
	
	private String mImeiImsi = "";
	
	private String guoLianHardNoString = "";
	private String defaultHardNoString = "";
	private String changChengHardNoString = "";
	
	private String mConnectWifiOr3GStr = "";
	/**
	 * Application context shared across calls; getInstance(Context) sets it only while it is null,
	 * so the first caller's context is kept until onDestroy.
	 */
	private static Context mContext = null;
	private String m_sPhoneNum = "";
	/**
	 * Persistent fallback identifier, loaded from and saved to slot 56 and copied into m_imei when
	 * no usable device ID is read.
	 */
	private String m_sUUID    = "";
	
	private int mIsRequestPermissionNetWorkState = -1;
    private List<String> mRequestPermissionPhoneStateList = new ArrayList<>();
    private List<String> mRequestPermissionNetWorkStateList = new ArrayList<>();
    /**
     * Phone-state permission progress: -1 not yet asked, 0 dialog shown but not granted, 1 granted
     * and phone state read.
     */
    private int mIsRequestPermissionPhoneState = -1;
	
	/**
	 * Refreshes once when empty; if still empty, the ANDROID_ID from getAppUUID is returned
	 * without being cached, so the next call tries the telephony read again.
	 */
	public String getM_imei() {
		if(Pub.IsStringEmpty(m_imei)){
			getTelephonyManagerInfo();
		}
		if(Pub.IsStringEmpty(m_imei)){
			return getAppUUID();
		}
		return m_imei;
	}
	
	/**
	 * Reads Settings.Secure.ANDROID_ID through Pub's application, independent of the instance's
	 * context and fields.
	 */
	public static String getAppUUID(){
		TelephonyManager telephoneManager = null;
		String m_sUUID = "";
		telephoneManager=(TelephonyManager) Pub.getApplication(). getSystemService(Context.TELEPHONY_SERVICE);
		m_sUUID+=Settings.Secure.getString(Pub.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
		return m_sUUID;
	}

	public String getM_imsi() {
		if(Pub.IsStringEmpty(m_imsi)){
			getTelephonyManagerInfo();
		}
		return m_imsi;
	}

	public String getM_phonekind() {
		if(Pub.IsStringEmpty(m_phonekind)){
			getTelephonyManagerInfo();
		}
		return m_phonekind;
	}

	public String getM_phoneve() {
		if(Pub.IsStringEmpty(m_phoneve)){
			getTelephonyManagerInfo();
		}
		return m_phoneve;
	}

	public String getM_ipadd() {
		if(Pub.IsStringEmpty(m_ipadd)){
			m_ipadd = getLocalIpV4Address();
		}
		return m_ipadd;
	}

    public String getM_macadd() {
        if(Pub.IsStringEmpty(m_macadd)){
            m_macadd = getLocalMacAddress();
        }
        return m_macadd;
    }

	public String getLocalPhoneNum(){
		if(Pub.IsStringEmpty(m_sPhoneNum)){
			getTelephonyManagerInfo();
		}
		return m_sPhoneNum;
	}
	
	//获取是wifi还是3G网
	public String getWifiOr3GStr(){
		return mConnectWifiOr3GStr;
	}
	
	/**
	 * Maps a connection code to a label: 3 gives "WIFI", 1 or 2 give "3G/4G"; any other value
	 * keeps the previous label, initially empty.
	 */
	public void setWifiOr3GStr(int istate){
		if(istate == 3){
			mConnectWifiOr3GStr = "WIFI";
		} else if((istate == 1) ||  (istate == 2)){
			mConnectWifiOr3GStr = "3G/4G";
		}
	}

	/**
	 * Synchronized so concurrent first calls share one instance; only the application context of
	 * the argument is kept.
	 */
	public static synchronized TztHardNo getInstance(Context con) 
	{
		if(instance == null) {
			instance = new TztHardNo();
		}
		if(mContext == null){
			mContext = con .getApplicationContext();
		}
		
		return instance;
	}
	
	public static synchronized TztHardNo getInstance() 
	{
		if(instance == null) {
			instance = new TztHardNo();
		}

		
		return instance;
	}
	
	/**
	 * Refreshes every cached identity field, each in its own try so one failure leaves the others
	 * set, and returns null on every path. Device IDs that fail Pub.isEffectiveNumber become
	 * empty.
	 */
	@SuppressLint("MissingPermission")
	private String getTelephonyManagerInfo(){
	    try{
	        TelephonyManager telephoneManager = null;
	        
	        try
	        {
	        telephoneManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
	        } catch (Exception e) {
	        	return null;
	        }
	        if(telephoneManager != null){
				try {
					m_imsi = telephoneManager.getSubscriberId();
					if (!Pub.isEffectiveNumber(m_imsi)) {
						m_imsi = "";
					}
				} catch (Exception e) {
					m_imsi = "";
				}
				try{
					m_imei = telephoneManager.getDeviceId();
					if (!Pub.isEffectiveNumber(m_imei)) {
						m_imei = "";
					}
				} catch (Exception e){
					m_imei = "";
				}
				try{
					m_phonekind = Build.MODEL;
				} catch (Exception e) {
				}
				try{
					m_phoneve = Build.VERSION.RELEASE;
				} catch (Exception e) {
				}
				try{
					m_sPhoneNum = telephoneManager.getLine1Number();
				} catch (Exception e) {
				}

				try{
					m_ipadd = getLocalIpV4Address();
				} catch (Exception e) {
				}

	            try{
	                m_macadd = getLocalMacAddress();
	            } catch (Exception e) {
	            }
	        }

	        if (mContext != null) {
				try {
					// Loads the stored fallback ID before deciding on m_imei, so a value saved in
					// an earlier run is reused rather than a new one generated.
					if (Pub.IsStringEmpty(m_sUUID)) {
						GetDeviceUUID();
					}
					// An empty IMEI, or one Pub.parseInt reads as zero, is replaced by the stored
					// ID.
					if (Pub.IsStringEmpty(m_imei) || (Pub.parseInt(m_imei) == 0)) {
						m_imei = m_sUUID;
					}
					// Reached only when no stored ID existed; tries a random UUID, then the push
					// unique flag, then 15 random letters or digits plus the current milliseconds,
					// keeping the first non-empty value.
					if (Pub.IsStringEmpty(m_imei)) {
						try {
							if (Pub.IsStringEmpty(m_sUUID)) {
								m_sUUID = UUID.randomUUID().toString();
							}
						} catch (Exception e) {
							;
						}
						if (Pub.IsStringEmpty(m_sUUID)) {
							m_sUUID = TztPushHome._sPushMsgUniqueFlag;
							;
						}
						if (Pub.IsStringEmpty(m_sUUID)) {
							m_sUUID = getStringRandom(15) + System.currentTimeMillis();
						}
						m_imei = m_sUUID;
						if (!Pub.IsStringEmpty(m_imei)) {
							// Allows only word characters and hyphens; a random UUID of hex groups
							// joined by hyphens passes, while a value with other characters clears
							// m_imei but is still saved as m_sUUID.
							if (!m_imei.matches("^[\\w-]+$")) {
								m_imei = "";
							}
						}
						// Persists the new ID so the next run's GetDeviceUUID returns the same
						// value.
						SaveDeviceUUID();
					}
				} catch (Exception caught) {
				}
			}
	        
	    }catch(Exception e){
	    	
	    }
	    return null;
	}
	
	@SuppressLint("MissingPermission")
	private void getTelephonyManagerInfoByPermission(){
	    if(mContext == null){
	        mContext = Pub.getApplication();
        }
	    try {
            String sActivityName = getCurrActivityName(mContext);
            if(Pub.IsStringEmpty(sActivityName)){
                return;
            }
            if(mRequestPermissionPhoneStateList.contains(sActivityName)){//判断是否是同一个页面，是同一个页面，只请求一次权限
                // For an activity already recorded, no dialog is shown; the phone state is read
                // only if permission has since been granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    mIsRequestPermissionPhoneState = 1;
                    getPhoneState();
                }
            } else {
                String[] permission = new String[]{Manifest.permission.READ_PHONE_STATE};
                mRequestPermissionPhoneStateList.add(sActivityName);//添加当前页面
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    mIsRequestPermissionPhoneState = 1;
                    //如果已经有权限，则不再需要请求权限
                    getPhoneState();
                } else {
                    if (mIsRequestPermissionPhoneState == -1) {//只请求一次
                        // The state becomes 0 before the dialog opens, so a denial leaves it at 0
                        // and SetHardNoString afterwards only polls the permission.
                        mIsRequestPermissionPhoneState = 0;
                        PermissionDialogBean bean = new PermissionDialogBean(Pub.getString(null, "tztToolskit_getTelephonyManagerInfo_readPhoneState_tips"),
                                Pub.getString(null, "tztToolskit_getTelephonyManagerInfo_readPhoneState_set_tips"));
                        new tztZZHiPermissionUtil(mContext).checkPermission(permission, bean, new tztZZHiPermissionUtil.onGuaranteeCallBack() {
                            @Override
                            public void onGuarantee(String s, int i) {
                                mIsRequestPermissionPhoneState = 1;
                                getPhoneState();
                            }

                            @Override
                            public void onDeny(String s, int i) {
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    @SuppressLint("MissingPermission")
	private void getPhoneState() {
        try {
            TelephonyManager telephoneManager = null;
            GetDeviceUUID();
            telephoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephoneManager != null) {
                try {
                    m_imsi = telephoneManager.getSubscriberId();
                } catch (Exception e) {
                    TztLog.e("error", TztLog.getStackTraceString(e));
                }
                try {
                    m_imei = telephoneManager.getDeviceId();
                    SaveDeviceUUID();
                } catch (Exception e) {
                    TztLog.e("error", TztLog.getStackTraceString(e));
                }
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

	/**
	 * True only for a non-empty string made wholly of ASCII letters, digits and hyphens; for
	 * example "ab-12" passes and "ab_12" fails.
	 */
	private boolean checkIsChartNum(String sString) {
		if (Pub.IsStringEmpty(sString)) {
			return false;
		}
		
		String sPsw_p = "[0-9A-Za-z-]*";
		
		Pattern pattern = Pattern.compile(sPsw_p);
		Matcher matcher = pattern.matcher(sString);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Each position is a letter or a digit with equal chance, letters being upper or lower case
	 * with equal chance; length 15 yields 15 characters.
	 */
	public String getStringRandom(int length) {
		String val = "";
		Random random = new Random();
		// 参数length，表示生成几位随机数
		for (int i = 0; i < length; i++) {
			String num = (random.nextInt(2) % 2 == 0) ? "char" : "num";
			if (num.equalsIgnoreCase("char")) {
				// 输出是大写字母还是小写字母
				int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
				val += (char) (random.nextInt(26) + temp);
			} else if (num.equalsIgnoreCase("num")) {
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val;
	}
	
	/**
	 * Opens slot 56, closes it and reopens it with true before writing m_sUUID's bytes in the
	 * default charset. An empty m_sUUID writes zero bytes, which GetDeviceUUID treats as no stored
	 * ID.
	 */
	public void SaveDeviceUUID(){
		try {
			CYlsFileBase fl = new CYlsFileBase(56, false);
			try {
				fl.close();
				fl = new CYlsFileBase(56, true);
			} catch (Exception e) {
			}

			String sWritestr = "";
			sWritestr = this.m_sUUID;
			TztLog.e("DeviceUUID",sWritestr);
			fl.wrireBytes(sWritestr.getBytes());
			fl.close();
			sWritestr =null;
		} catch (Exception e) {
			TztLog.e("DeviceUUID",TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * Replaces m_sUUID only when slot 56 yields non-empty data; a missing file or read error
	 * leaves the current value.
	 */
	public void GetDeviceUUID(){
		try{
			CYlsFileBase fl = new CYlsFileBase(56, false) ;
			byte[] bData = fl.readBytes();
			fl.close();
			String sString = "";
			if (bData != null && bData.length > 0) {
				sString = new String(bData) ;
			}
			bData = null ;
			if (!sString.equals("")) {
				this.m_sUUID = sString;
			}
		}catch(Exception e){
			TztLog.getStackTraceString(e);
		}
	}	
	
	
	/**
	 * Returns the first address of any family that is neither loopback nor link-local, or null
	 * when none is found or enumeration fails.
	 */
	public String getLocalIpAddress() {  
	  
	    try {  
	        for (Enumeration<NetworkInterface> en = NetworkInterface  
	                .getNetworkInterfaces(); en.hasMoreElements();) {  
	            NetworkInterface intf = en.nextElement();  
	            for (Enumeration<InetAddress> enumIpAddr = intf  
	                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {  
	                InetAddress inetAddress = enumIpAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress()&& !inetAddress.isLinkLocalAddress()) {
	                    return inetAddress.getHostAddress().toString();  
	  
	                }  
	            }  
	        }  
	    } catch (SocketException ex) {  
	        TztLog.e("WifiPreference IpAddress", ex.toString());  
	    }  
	    return null;  
	}
	
	public String getLocalIpV4Address() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return "";
	}
	    	
    /**
     * Scans every address on interfaces named eth0 or wlan0, ignoring case, and keeps the last
     * non-loopback one, so an IPv6 address listed after the IPv4 one wins; an error yields
     * whatever was found so far.
     */
    public String GetIpAddress() throws SocketException {
        String mAddress = "";
        try {
	        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
	        
	        while (networkInterfaces.hasMoreElements()) 
	        {
	            NetworkInterface networkInterface = networkInterfaces.nextElement();
	            if (networkInterface.getName().toLowerCase().equals("eth0") || networkInterface.getName().toLowerCase().equals("wlan0")) 
	            {
	                Enumeration<InetAddress> inetAddresses = networkInterface .getInetAddresses();
	                while (inetAddresses.hasMoreElements()) 
	                {
	                    InetAddress inetAddress = inetAddresses.nextElement();
	                    if (!inetAddress.isLoopbackAddress()) 
	                    {
	                        mAddress = inetAddress.getHostAddress().toString();
	                        mAddress.contains("::");
	                    }
	                }
	            }
	        }
        }catch(Exception e){
        }
        return mAddress ;
    }


    /**
     * 获取mac 地址
     */
    public String getLocalMacAddress() {
        // Chooses the source by API level: WifiInfo below 23, the wlan0 sysfs file on 23,
        // NetworkInterface from 24. Any exception gives the placeholder, which formatMac turns
        // into an empty string.
        try {
            if (Build.VERSION.SDK_INT < 23) {
                return formatMac(getMacBefore6());
            } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
                return formatMac(getMacBefore7());
            }
            return formatMac(getMacAfter7());
        } catch (Exception e) {
            return formatMac("02:00:00:00:00:00");
        }
    }

    /**
     * Turns dashes into colons and returns empty for values over 18 characters or equal to the
     * placeholder; for example "AA-BB-CC-DD-EE-FF" becomes "AA:BB:CC:DD:EE:FF" (17 characters).
     */
    private String formatMac(String macData) {
        if (Pub.IsStringEmpty(macData)) {
            return "";
        }
        String  macData1 = macData.replace("-", ":");
        if (macData1.length() > 18) {
            return "";
        }
        if (TextUtils.equals("02:00:00:00:00:00", macData1)) {
            return "";
        }
        return macData1;
    }

    private String getMacBefore6() throws Exception {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info.getMacAddress() != null) {
            return info.getMacAddress();
        } else {
            return "02:00:00:00:00:00";
        }
    }

    private String getMacBefore7() throws Exception {
        // The reader is closed in finally even when readLine throws.
        BufferedReader callResult = new BufferedReader(new FileReader(new File("/sys/class/net/" + "wlan0" + "/address")));
        try {
            return callResult.readLine();
        } finally {
            callResult.close();
        }
    }

    /**
     * Only the wlan0 interface is used; %02X prints a byte as unsigned, so 0xAB gives "AB", and
     * the trailing colon is removed afterwards.
     */
    private String getMacAfter7() throws Exception {
        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        for (NetworkInterface networkInterface : interfaces) {
            if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
            byte[] macBytes = networkInterface.getHardwareAddress();
            if (macBytes == null) {
                return "02:00:00:00:00:00";
            }

            StringBuilder mac = new StringBuilder();
            for (byte b : macBytes) {
                mac.append(String.format("%02X:", b));
            }

            if (mac.length() > 0) {
                mac.deleteCharAt(mac.length() - 1);
            }
            return mac.toString();
        }
        return "02:00:00:00:00:00";
    }
	
    /**
     * Built once from the cached fields, so later calls ignore new ip or wifiOr3gState values;
     * telephony is refreshed first only while the OS release is empty. After "IP=" the local IP
     * and MAC are repeated.
     */
    public String getGuoLianHardNo(String ip, String wifiOr3gState){
        String str = "";

        try {
            if (Pub.IsStringEmpty(m_phoneve)) {
                getTelephonyManagerInfo();
            }
            if (Pub.IsStringEmpty(guoLianHardNoString)){
                guoLianHardNoString = "mobilekind:"+"android"+",imei:"+m_imei+",imsi:"+m_imsi+",phonekind:"+m_phonekind + ",phoneve:" +m_phoneve
                        +",ipadd:" +m_ipadd+",phonemac:"+ m_macadd +",connectiontype:" +wifiOr3gState +",IP="+ip+","+m_ipadd+","+m_macadd;
            }
            return guoLianHardNoString;
        } catch (Exception e) {
        }

        return str;
    }

	/**
	 * Same cached layout as getGuoLianHardNo but ending with "IP=<ip>," and no repeated addresses.
	 */
	public String getDefautHardNo(String ip, String wifiOr3gState) {

		String str = "";

		try {
			if (Pub.IsStringEmpty(m_phoneve)) {
				getTelephonyManagerInfo();
			}
			if (Pub.IsStringEmpty(defaultHardNoString)){
				defaultHardNoString = "mobilekind:"+"android"+",imei:"+m_imei+",imsi:"+m_imsi+",phonekind:"+m_phonekind + ",phoneve:" +m_phoneve
						+",ipadd:" +m_ipadd+",phonemac:"+m_macadd+",connectiontype:" + wifiOr3gState + ",IP="+ip+",";
			}
			return defaultHardNoString;
		}catch (Exception e) {

		}

		return str;
	}

	/**
	 * Layout "Android,<model>|<release>,<ip>,<state>,<imei>,<Rc.version>", built once and then
	 * cached like the other hard numbers.
	 */
	public String getChangchengHardNo(String ip, String wifiOr3gState){

        try {
            if (Pub.IsStringEmpty(m_phoneve)) {
                getTelephonyManagerInfo();
            }
            if (Pub.IsStringEmpty(changChengHardNoString)) {
                changChengHardNoString = "Android,"+m_phonekind+"|"+m_phoneve+","+ip+","+wifiOr3gState+","+m_imei+","
                        + Rc.version;
            }
            return changChengHardNoString;
        }catch (Exception e) {
        }

        return "";
    }

    /**
     * Cached as "imei=<imei>#3imsi=<imsi>#3"; telephony is refreshed only if the IMEI is empty on
     * the first call.
     */
    public String getImeiImsi(){
        String str = "";
        
        try {
            if (Pub.IsStringEmpty(m_imei)) {
                getTelephonyManagerInfo();
            }
            if (Pub.IsStringEmpty(mImeiImsi)) {
                mImeiImsi = "imei="+m_imei+"#3imsi="+m_imsi+"#3";
            }
            return mImeiImsi;
        } catch (Exception e) {
        }
        return str;
    }
    
    /**
     * For a Req with link type 1 whose IMEI fails checkImei, this starts or polls the permission
     * flow, then writes the fields to the request. Values come straight from the fields, not the
     * getters, so nothing is lazily refreshed here.
     */
    public void SetHardNoString(Request m_zzthq){
    	if(m_zzthq != null){
			if(m_zzthq instanceof Req){
				if ( ((Req)m_zzthq).m_nLinkeType == 1){
					if(!checkImei()){
						if(mIsRequestPermissionPhoneState == -1) {
							getTelephonyManagerInfoByPermission();
						} else if(mIsRequestPermissionPhoneState == 0) {//loop请求权限
							// While the dialog is pending, each call checks whether permission has
							// since been granted and, if so, rereads the phone state.
							if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
								mIsRequestPermissionPhoneState = 1;
								getTelephonyManagerInfoByPermission();
							}
						}
					}
				}

			}

		}
    	if(m_zzthq == null){
    		return;
    	}
    	m_zzthq.SetString("mobilekind", "android "+ m_phoneve);
        m_zzthq.SetString("imei", m_imei);
        m_zzthq.SetString("imsi", m_imsi);
        m_zzthq.SetString("phonekind", m_phonekind);
        m_zzthq.SetString("ipadd", m_ipadd);
        m_zzthq.SetString("phonemac", m_macadd);
        m_zzthq.SetString("connectiontype", mConnectWifiOr3GStr);
        
    }
    
    /**
     * The next getInstance call builds a fresh instance with empty caches.
     */
    public void onDestroy(){
    	instance = null;
    	mContext = null;
    }


	/**
	 * Accepts an IMEI that Pub.parseLong reads as positive, is 14 to 17 characters long and passes
	 * checkIMEIsum.
	 */
	private boolean checkImei() {
   	boolean bok = false;
		if (!Pub.IsStringEmpty(m_imei)) {
			long lImei = Pub.parseLong(m_imei);
			int lens = m_imei.length();
			if ((lImei > 0) && (lens >= 14) && (lens <= 17)) {
				bok = checkIMEIsum(m_imei);
			}
		}
   	return bok;
   }

	/**
	 * With more than 14 characters, the 15th must equal the check digit of the first 14, and
	 * characters after the 15th are not checked. With exactly 14, any non-numeric or non-zero
	 * value passes.
	 */
	private boolean checkIMEIsum(String sImei) {
		boolean bRet = false;
		String sSum = "";
		if (sImei.length() > 14) {
			sSum = sImei.substring(0, 14);
			sSum = getCheckSum(sSum);
			sImei = sImei.substring(14, 15);
			if (sImei.equals(sSum)) {
				bRet = true;
			}
		} else {
			if ((!Pub.IsNumber(sImei))
					|| Pub.parseLong(sImei) != 0) {
				bRet = true;
			} else {
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Luhn check digit of a 14-digit string: digits at even indexes are summed, digits at odd
	 * indexes are doubled and reduced by 9 when 10 or more. For example "12345678901234" gives 29
	 * + 34 = 63, so the digit is 10 - 3 = 7; other lengths return empty.
	 */
	private String getCheckSum(String str){
		int a, i, n, m1, m2, m = 0;

		m1 = 0; m2 = 0;
		char temp[] = null;
		if(str.length() == 14){
			temp = str.toCharArray();
			for(i = 0; i < temp.length; i++){
				m1 += Integer.parseInt(temp[i]+"");
				// Moves to the paired digit; since the length is 14, this never passes the end.
				i++;
				m2 = Integer.parseInt(temp[i]+"");
				m2 = m2 * 2;
				if(m2 >= 10){
					m2 = (m2 - 9);
				}
				m   += m2;
			}
			a  = m1 + m;
			n = a % 10;// //求余数
			m = (n != 0) ? 10 - n : 0;
			return m + "";
		} else{
			return "";
		}
	}

	/**
	 * Returns the top task's activity class name only when its component belongs to this package;
	 * otherwise, or on any error, an empty string.
	 */
	public static String getCurrActivityName(Context context) {
        try{
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                ComponentName name = runningTaskInfo.get(0).topActivity;
                if (name != null && name.toString().contains(context.getPackageName())) {
                    return name.getClassName();
                }
            }
     	}catch (Exception e) {
     		TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return "";
    }
}
