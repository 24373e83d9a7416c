/*
 * Downloads a file for a web view and opens it. When the request map holds a positive "action", a
 * trade request is sent and the file comes back base64-encoded under m_sDealKeyString. Otherwise a
 * background thread fetches the URL over plain HTTP GET. Both paths save through onSaveFile and
 * then call dealAfterGetData, which reaches doDealAfterGetData; that stops the progress and opens
 * the file. A progress dialog is shown while the download runs and is dismissed after 20 seconds
 * at the latest.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.web.TztWebView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class TztLoadFile10054 extends TztLoadFileBase {

	/**
	 * Holds the request parameters. It stays empty if the constructor gets an empty URL; otherwise
	 * it holds at least one entry.
	 */
	private Map<String,String> m_AyReqMap = new HashMap<String,String>();
	/**
	 * Answer field that holds the base64 file content.
	 */
	private String m_sDealKeyString ;

	private TztWebView m_vTztWebView;
	private ProgressDialog progressDialog;
	public TztLoadFile10054(Context pContext,String sDir, String sFileDir , String sUrl,String m_sDealKeyString,String originUrl) {
		super(pContext, Environment.getExternalStorageDirectory() + "/download/tempfiles", sDir, sFileDir);
		url = sUrl;
		this.originUrl = originUrl;
		this.m_AyReqMap.clear();
		this.m_sDealKeyString = m_sDealKeyString;
		if (Pub.IsStringEmpty(sUrl)) {
			return;
		}
		// Only URLs that are not http or https are split into key/value pairs on "&". If nothing
		// is parsed, the whole URL is stored under "URL", which sends http links down the
		// direct-download path.
		if (!(sUrl.toLowerCase().startsWith("http://") || sUrl.toLowerCase().startsWith("https://"))) {
			GetMapValue(sUrl, null, m_AyReqMap, "&", false);
		}

		if (m_AyReqMap != null && m_AyReqMap.size() > 0) {
		}else {
			m_AyReqMap.put("URL", sUrl);
		}
	}

	public void setTztWebView(TztWebView webView) {
		this.m_vTztWebView = webView;
	}
	
	@Override
	public void createReq(boolean bg) {
		// The action value is both the request's function number and the switch between the two
		// download paths.
		if (Pub.parseInt(m_AyReqMap.get("action"))  > 0) {
			Req vReq = new Req(Integer.parseInt(m_AyReqMap.get("action")),Req.TRADE, this);
			vReq.IsBg = bg;
			vReq.sendData();
			
			if (m_vTztWebView != null && m_vTztWebView.getTztWebViewProgressListener() != null) {
				m_vTztWebView.getTztWebViewProgressListener().StartPageProgress();
			}
		}else {
			// HttpURLConnection reports a missing file, such as a 404, as FileNotFoundException,
			// which gets its own dialog. Before each dialog the callback is taken from the web
			// view's layout, so the dialog has a host.
			new Thread(){
				@Override
				public void run() {
					try {
						getDataSource( m_AyReqMap.get("URL"));
					} catch (FileNotFoundException e) {
						if (m_vTztWebView != null) {
							if (m_vTztWebView.getWebLayoutBase() != null) {
								m_pCallBack = m_vTztWebView.getWebLayoutBase().m_pCallBack;
								startDialog(903, "", "下载失败,文件不存在服务器中--404/(ㄒoㄒ)/~~", 3);
							}
						}
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (m_vTztWebView != null) {
							if (m_vTztWebView.getWebLayoutBase() != null) {
								m_pCallBack = m_vTztWebView.getWebLayoutBase().m_pCallBack;
								startDialog(903, "", "下载失败", 3);
							}
						}
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			}.start();
		}
		
		
		// The dialog is created on the UI thread on both paths, along with a 20 second timeout
		// that dismisses it.
		if (m_vTztWebView != null) {
			if (m_vTztWebView.getWebLayoutBase() != null) {
				m_vTztWebView.getWebLayoutBase().m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog = new ProgressDialog(m_pContext);
						progressDialog.setMessage("正在下载文件");
						progressDialog.show();
						progressDialog.setCancelable(false);
						m_handler.postDelayed(m_runnable, 20000);
					}
				});
			}
		}
	}

	Handler m_handler = new Handler();
	
	Runnable m_runnable = new Runnable() {
		@Override
		public void run() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (handler != null && m_runnable != null) {
				handler.removeCallbacks(m_runnable);
			}
		}
	};
	
	
	@Override
	public byte[] setData(Req vReq) throws Exception {
		vReq.addFunction();
		Iterator<Entry<String, String>> entries = m_AyReqMap.entrySet().iterator();
		Entry<String, String> entry;
		while (entries.hasNext()) {
			entry = entries.next();
			if (entry.getKey().equals("action")) {
				continue;
			}
			vReq.SetString(entry.getKey(), entry.getValue());
		}
		return super.setData(vReq);
	}
	
	@Override
	public void getData(Req vReq) throws Exception {
		// A negative ErrorNo shows the message, if there is one, and posts the progress stop. On
		// success the field is base64-decoded and saved, and the open step runs only if the save
		// succeeds.
		if (vReq.Ans.GetInt("ErrorNo") < 0) {
			if (vReq.Ans.GetString("ErrorMessage") != null && vReq.Ans.GetString("ErrorMessage").length() > 0) {
				if (m_vTztWebView != null) {
					if (m_vTztWebView.getWebLayoutBase() != null) {
						m_pCallBack = m_vTztWebView.getWebLayoutBase().m_pCallBack;
						startDialog(901, "", vReq.Ans.GetString("ErrorMessage"), 3);
					}
				}
			}
			handler.post(m_pStopProgress);
			return;
		}else {
			byte[] ByteArray =  vReq.Ans.GetBytes(m_sDealKeyString);
			if (onSaveFile(Base64.decode(ByteArray, 0, ByteArray.length, Base64.DEFAULT))) {
				dealAfterGetData(vReq);
			}
		}
	}
	
	/**
	 * Stops the page progress and closes the progress dialog. It runs on the UI thread: the error
	 * answers, which arrive on the link thread, post it.
	 */
	private final Runnable m_pStopProgress = new Runnable() {
		@Override
		public void run() {
			if (m_vTztWebView != null && m_vTztWebView.getTztWebViewProgressListener() != null) {
				m_vTztWebView.getTztWebViewProgressListener().StopPageProgress();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};
	
	@Override
	public void doDealAfterGetData(Req vReq) {
		m_pStopProgress.run();
		onOpenFile(m_vTztWebView);
	}

	@Override
	public void SetReqErrorMsg(String sText, int nIndex, Req vReq) {
		if (m_bHaveSending) {
			sendData(false,true ,100);
		}
		handler.post(m_pStopProgress);
		if (Pub.IsStringEmpty(sText)) {
			return;
		}
		if(vReq.errorNo < 0)
		{
			if (m_vTztWebView != null && m_vTztWebView.getWebLayoutBase() != null) {
				m_pCallBack = m_vTztWebView.getWebLayoutBase().m_pCallBack;
				startDialog(903, "", sText, 3);
			}
		}else {
			showErrorMessage(sText, nIndex);
		}
	}
	
	private void getDataSource(String mImageUrlString) throws Exception{
		int lindex = mImageUrlString.lastIndexOf("/");
		int lindex2 = mImageUrlString.lastIndexOf(".");
		String sTOOpenUrl = mImageUrlString.substring(lindex + 1, lindex2);
		sTOOpenUrl = URLEncoder.encode(sTOOpenUrl);
		sTOOpenUrl = mImageUrlString.substring(0,lindex + 1) + sTOOpenUrl + ".pdf";
		// relative paths are resolved against the communication server address
		if (!(sTOOpenUrl.startsWith("http://") || sTOOpenUrl.startsWith("https://"))) {
			if (Rc.GetIns().m_pInfoAddress.m_sCommAddress.endsWith("&")) {
				sTOOpenUrl =  "http://"  +  Rc.GetIns().m_pInfoAddress.m_sCommAddress.substring(0,Rc.GetIns().m_pInfoAddress.m_sCommAddress.length() - 1)  + sTOOpenUrl;
			}else {
				sTOOpenUrl = "http://" + Rc.GetIns().m_pInfoAddress.m_sCommAddress + sTOOpenUrl;
			}
		}
		
		
		HttpURLConnection conn = (HttpURLConnection)new URL(sTOOpenUrl).openConnection();
		conn.setRequestMethod("GET");
		InputStream inStream = conn.getInputStream();
		if (inStream == null) {
			throw new RuntimeException("stream is null");
		}
		try {
		
		// When Content-Length is known, reads fill the array exactly. Once the array is full, a
		// read of length 0 returns 0 and ends the loop; an early end of stream also ends it.
		// Without a length, the whole stream is read.
		int length = Pub.parseInt(conn.getHeaderField("Content-Length"));
        int readLen = 0;
        byte[] mByteArray = null;
    	if (length > 0) {
        	mByteArray = new byte[length];
        	int len;
	        while (true){
	        	len = inStream.read(mByteArray, readLen, (length - readLen));
	        	TztLog.i("==pdf==",readLen+"/"+length);
	        	if (len <= 0) {
					break;
				}
	        	readLen += len;
	        }
		}else {
			mByteArray = getBytesByInputStream(inStream);
		}
        // Saved data is passed on with an empty Req, since there is no trade answer on this path.
        if (onSaveFile(mByteArray)) {
			dealAfterGetData(new Req());
		}

		} finally {
		try{
			inStream.close();
		}catch(Exception ex){
			TztLog.e("TAG", "error: "+ex.getMessage());
		}
		conn.disconnect();
		}
	}
	
    /**
     * Copies the stream into memory in 8 KB chunks. It returns null when reading fails.
     */
    private byte[] getBytesByInputStream(InputStream is){
        byte[] bytes = null;  
        BufferedInputStream bis = new BufferedInputStream(is);  
      
      
        ByteArrayOutputStream baos =  new ByteArrayOutputStream();  
        BufferedOutputStream bos  = new BufferedOutputStream(baos);  
      
      
        byte[] buffer = new byte[1024 * 8];  
        int length = 0;  
        int byteNum = 0;  
      
      
        try {  
        while ((byteNum = bis.read(buffer)) > 0){  
        bos.write(buffer, length, byteNum);  
        }  
        bos.flush(); 
        bytes = baos.toByteArray();  
      
      
        return bytes;  
        } catch (IOException e) {  
        	e.printStackTrace();
        }finally{  
            try {  
	            bos.close();  
            } catch (IOException e) {  
            	e.printStackTrace();
            }  
            try {  
                bis.close();
            } catch (IOException e) {  
            	e.printStackTrace();
            } 
        } 
        return null;  
    }
}
