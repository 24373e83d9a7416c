/*
 * Reports device details to the server as function 44804. setSendAndroidDevice gathers the push
 * unique id held in TztPushHome (which GetUniqueID in this package fills), the app version, IMEI,
 * canvas size, OS release, model, SIM operator name and Wi-Fi MAC, then writes them as request
 * fields. getSendAndroidDevice does not examine the reply and returns true.
 */
package com.zalravel.android.simple.struct.actionstruct;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.zalravel.tool.Req;

import ralterex.TztPushHome;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;

public class TztAction44804_SendAndroidDevice {
	private Rc record = Rc.GetIns();
	private SendReqInterface pLayoutBase;

	public TztAction44804_SendAndroidDevice(SendReqInterface pLayoutBase2) {
		pLayoutBase = pLayoutBase2;
	}

	public void createReq(boolean isBg) {
		Req req = new Req(44804, Req.HQ, pLayoutBase);
		req.IsBg = isBg;
		req.sendData();
	}

	public byte[] setSendAndroidDevice(Req req) throws Exception {
		// "wifi" and "phone" are the Android context service names for WifiManager and
		// TelephonyManager.
		WifiManager wifiManager = (WifiManager) Pub.getApplication().getApplicationContext().getSystemService("wifi");
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		TelephonyManager tm = (TelephonyManager) Pub.getApplication().getApplicationContext().getSystemService("phone");
		String uniqueId = TztPushHome._sPushMsgUniqueFlag;
		String version = record.m_sUpVersion;
		String imei = TztHardNo.getInstance(Pub.getApplication()).getM_imei();
		// The resolution is "width,height" from the canvas, e.g. 1080 and 1920 give "1080,1920".
		String resolution = Rc.GetCanvasWidth() + "," + Rc.GetCanvasHeight();
		String platform = "Android";
		String mobileversion = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		// The network type is always sent as an empty string.
		String nettype = "";
		String carriername = tm.getSimOperatorName();
		String mac = wifiInfo.getMacAddress();
		// Unlike the other actions, there is no try/catch here, so any failure while collecting
		// device values propagates to the caller before any field is set.
		req.addFunction();
		req.SetString("uniqueid", uniqueId);
		req.SetString("version", version);
		req.SetString("imei", imei);
		req.SetString("resolution", resolution);
		req.SetString("platform", platform);
		req.SetString("mobileversion", mobileversion);
		req.SetString("model", model);
		req.SetString("nettype", nettype);
		req.SetString("carriername", carriername);
		req.SetString("mac", mac);
		return null;
	}

	public boolean getSendAndroidDevice(Req req) throws Exception {
		return true;
	}
}
