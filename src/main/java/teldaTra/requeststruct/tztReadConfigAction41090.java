/*
 * Fetches upload settings from the server and caches them in SharedPreferences so a restart begins
 * with the last known values. The constructor loads the cache, createReq sends the read-config
 * action through the callback's link, and a reply overwrites the three settings, saves them and
 * decides whether analysis runs. The upload action reads these getters through the same callback.
 */
package teldaTra.requeststruct;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.NameValue;
import TztNetWork.Request;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zalravel.tool.Req;

import java.util.Map;

import teldaTra.TztMobLog;
import teldaTra.TeldaTraMain;
import teldaTra.teldaTraCallBack;

public class tztReadConfigAction41090 {

	private teldaTraCallBack pCallBack;
	private final String TAG = "ReadConfig";
	private final String SharedPreferencesName = "SharedReadConfig";	
	private final int MobStats_ReadConfig_Action = 41090;

	/**
	 * Seconds between upload ticks; below 1 turns analysis off, and -1 stays as the default when
	 * neither the cache nor the server has given one.
	 */
	private int RefreshTimer = -1;                 // 定时刷新配置
	private int OnlyWifiUpload = 1;                // 是否仅wifi下上传
	private int TradeTimeDisable = 0;              // 是否交易时间禁止
	private boolean bLoadSucc = false; 

	public boolean isLoadSucc() {
		return bLoadSucc;
	}

	/**
	 * pCallBack must be non-null here, because loading the cache calls getApplication on it.
	 */
	public tztReadConfigAction41090(teldaTraCallBack pCallBack) {
		super();
		this.pCallBack = pCallBack;
		getConfigSharedPreferences();
	}
	
	public int getRefreshTime() {
		return RefreshTimer;
	}

	/**
	 * Only exactly 1 means Wi-Fi only; 0 or any other value, say 2, allows any network.
	 */
	public boolean  isOnlyWifiUpload() {
		return OnlyWifiUpload == 1;
	}

	public boolean  isTradeTimeDisable() {
		return TradeTimeDisable == 1;
	}
	
	
	public void createReq(boolean bLoadSApp){
		if(pCallBack == null){
			return;
		}

		Request req = new Request(pCallBack.getLink(), MobStats_ReadConfig_Action, new CallBackInterface() {
			@Override
			public void OnError(Object sender, HS2013 send, String sMsg) {

			}
			
			@Override
			public void OnAns(Object sender, HS2013 sent, HS2013 rsent) {
			    // 测试
			    for (Map.Entry<String, NameValue> item : rsent.mHS2013.entrySet())
		        {
			        NameValue value = item.getValue();
		            TztMobLog.e(TAG , "DealData:" + value.Name + "="+  new String(value.Value));
		        }

			    bLoadSucc = true; 
				RefreshTimer = rsent.GetInt("RefreshTimer");
				OnlyWifiUpload = rsent.GetInt("OnlyWifiUpload");
				TradeTimeDisable = rsent.GetInt("TradeTimeDisable");
				
				onSaveConfigSharedPreferences();
				
				// E.g. RefreshTimer 0 sets CanAnalysis false and skips doAfterGetData; 60 enables
				// it and hands control back to the callback.
				if(RefreshTimer < 1){         // 定时
				    TeldaTraMain.CanAnalysis = false;
				}else{
					TeldaTraMain.CanAnalysis = true;		  
					pCallBack.doAfterGetData();		     	  	
				}
			}
		});		
		
        Req Request = new Req();
        Request.addFunction();
        req.SetReq(Request.GetReq());
        req.IsRetry = true;
        req.SendReq();
	}

	public void onSaveConfigSharedPreferences(){
		Context app = pCallBack.getApplication();
		SharedPreferences preferences = app.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("RefreshTimer", RefreshTimer);
		editor.putInt("OnlyWifiUpload", OnlyWifiUpload);
		editor.putInt("TradeTimeDisable", TradeTimeDisable);
		editor.commit();		
	}
	
	/**
	 * Each field's current value is the fallback, so a missing key keeps the defaults set at the
	 * field declarations.
	 */
	public void getConfigSharedPreferences(){
        Context app = pCallBack.getApplication();
        SharedPreferences preferences = app.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
        RefreshTimer = preferences.getInt("RefreshTimer", RefreshTimer);
        OnlyWifiUpload = preferences.getInt("OnlyWifiUpload", OnlyWifiUpload);
        TradeTimeDisable = preferences.getInt("TradeTimeDisable", TradeTimeDisable);		
	}
}
