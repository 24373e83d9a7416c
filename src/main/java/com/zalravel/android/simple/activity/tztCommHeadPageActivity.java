/*
 * Shows the startup splash screen. A worker thread finds the usable screen size, either cached in
 * preferences or measured from the root layout, and posts message 0. The handler for message 0
 * first requires the privacy agreement to be accepted, then shows the welcome bitmap scaled to
 * cover the screen. A countdown thread and the skip button then end in message 1, which asks the
 * TztDealRootInit built in dealPreReq to switch to the root page. Tapping a welcome image that has
 * a stored click URL instead routes to an in-app page, the browser or an APK download.
 * bChangePaged and nMaxAdvTimes are shared between worker threads and the UI thread, hence
 * volatile.
 */
package com.zalravel.android.simple.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.CacheManager;
import cn.zalravel.tool.Image;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.web.TztWebView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TztLoadStartApk;
import com.zalravel.android.simple.protocol.TztPrivacyAgreementDialog;
import com.zalravel.android.simple.protocol.tools.tztZZIDialogKeyCodeEnterBackCallBack;
import com.zalravel.android.simple.protocol.tztZZUserProtocolSignManager;
import com.zalravel.android.simple.protocol.tztZZUserProtocolSignShared;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztDealRootInit;
import com.zalravel.android.simple.struct.operatstruct.TztWelcomeImageSave;

public class tztCommHeadPageActivity extends Activity
{

	/**
	 * Root of the splash layout. It is measured for the screen size when no cached size exists,
	 * then resized and centred around the welcome image, and handed to TztDealRootInit as its
	 * view.
	 */
	private RelativeLayout pRelativeLayout;

	/**
	 * Usable size in pixels, read from preferences or measured; message 0 is only sent once both
	 * are positive.
	 */
	private int nScreenWidth;
	private int nScreenHeight;
	private ImageView pWelcomeImage;
	private LinearLayout pTimeLayout;		
	/* 倒计时当前数值 */
	private volatile int nMaxAdvTimes = 3;
	private TextView pTimeVlalue;

	private TztDealRootInit pTztDealRootInit;
	/**
	 * Set once a page change has begun (countdown end, skip or image tap); the countdown tick
	 * checks it before sending its own change.
	 */
	private volatile boolean bChangePaged;

	/**
	 * Optional hidden web view, preloaded in onSetImage and torn down in onDestroy.
	 */
	private TztWebView mWebAjaxProxy = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TztLog.e("TztStartUp", "tztCommHeadPageActivity");
		Pub.SetApplication(this.getApplication());
		this.setContentView(Pub.getLayoutID(this, "tzt_comm_headpage_layout"));

		pRelativeLayout = (RelativeLayout) findViewById(Pub.getViewID(this, "tzt_headpage_parent"));
		pWelcomeImage = (ImageView) findViewById(Pub.getViewID(this, "tzt_headpage_welcomeimage"));
		pTimeVlalue = (TextView) findViewById(Pub.getViewID(this, "tzt_headpage_timevalue"));
		pTimeLayout = (LinearLayout) findViewById(Pub.getViewID(this, "tzt_headpage_time_layout"));
		// Skip: message 1 reaches the handler on the UI thread, which switches to the root page.
		pTimeLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				handler.sendMessage(Message.obtain(handler, 1));
			}
		});
		// The screen size is found off the UI thread; its message 0 drives the rest of startup.
		new initRectThread().start();

		// Clears the activities tracked by tztActivityManager and the app's web cache files before
		// the splash continues.
		tztActivityManager.popAllActivity();
		CacheManager.cleanAppWebCacheFiles(this);
	}

	/**
	 * Binds the countdown area as a skip button sending message 1, once the agreement is accepted
	 * and the image is about to be shown.
	 */
	private void setSkipButton()
	{
		if (pTimeLayout != null)
		{
			pTimeLayout.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					handler.sendMessage(Message.obtain(handler, 1));
				}
			});
		}
	}

	/**
	 * Finds the screen size and posts message 0 to the handler.
	 */
	private class initRectThread extends Thread
	{
		public void run()
		{
			// 获取界面参数
			TztLog.e("TztStartUp", "initRectThread>>>start");
			readScreenSize();
			// A size cached by an earlier launch skips measuring.
			if (nScreenWidth > 0 && nScreenHeight > 0)
			{
				handler.sendMessage(Message.obtain(handler, 0));
			}
			else
			{
				// Width and height read 0 until the first layout pass, so this loop polls until
				// the parent has been measured.
				while (true)
				{
					try
					{
						synchronized (this)
						{
							nScreenWidth = pRelativeLayout.getWidth();
							nScreenHeight = pRelativeLayout.getHeight();
							if (nScreenWidth > 0 && nScreenHeight > 0)
							{
								// Message 0 goes out first, then the size is stored so later
								// launches take the cached path.
								handler.sendMessage(Message.obtain(handler, 0));
								saveScreenSize();
								break;
							}
						}
					}
					catch (Exception es)
					{
						es.printStackTrace();
					}
				}
			}
			TztLog.e("TztStartUp", "initRectThread>>>end");
		}

		private void saveScreenSize()
		{
			// Stored in the private screensizeconfig preferences; commit writes synchronously,
			// here on the worker thread.
			SharedPreferences preferences = getSharedPreferences("screensizeconfig", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("screenwidth", nScreenWidth);
			editor.putInt("screenheight", nScreenHeight);
			editor.commit();
		}

		private void readScreenSize()
		{
			SharedPreferences preferences = getSharedPreferences("screensizeconfig", Context.MODE_PRIVATE);
			// Missing keys read as 0, which sends run into the measuring loop.
			nScreenWidth = preferences.getInt("screenwidth", 0);
			nScreenHeight = preferences.getInt("screenheight", 0);
		}
	}

	/**
	 * Counts down once a second and triggers the page change when the count passes zero.
	 */
	private class showAdvTimeThread extends Thread
	{
		public void run()
		{
			// This loop only posts and sleeps; the display and decrement run in the posted
			// runnable on the UI thread. It can therefore post one extra tick, which the checks
			// inside ignore.
			while (!bChangePaged && (nMaxAdvTimes >= 0))
			{
				pTimeVlalue.post(new Runnable()
				{
					public void run()
					{
						// With the default of 3, the label shows 3秒, 2秒, 1秒, 0秒. The tick that
						// shows 0 leaves the count at -1 and sends message 1 once, guarded by
						// bChangePaged.
						if (nMaxAdvTimes >= 0)
						{
							pTimeVlalue.setText(nMaxAdvTimes + "秒");
							nMaxAdvTimes--;
						}
						if (nMaxAdvTimes < 0 && !bChangePaged)
						{
							bChangePaged = true;
							handler.sendMessage(Message.obtain(handler, 1));
						}
					}
				});
				try
				{
					sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Drawable resource name used when no saved welcome bitmap exists.
	 */
	private String mHeadPageImage = "tzt_welcomeimg";

	/**
	 * Created with the activity, so both messages are handled on the UI thread: 0 shows the
	 * agreement or the welcome image, and 1 leaves the splash page.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				onSetImage();
				break;
			case 1:
				// pTztDealRootInit is only set by dealPreReq, so message 1 is ignored until
				// onSetImage has reached its finally block.
				if (pTztDealRootInit == null)
				{
					break;
				}
				bChangePaged = true;
				pTztDealRootInit.ChangeRootPage(tztCommHeadPageActivity.this);
				break;
		}
	}
};

	TztPrivacyAgreementDialog dialog;
	/**
	 * Declining dismisses the dialog, clears tracked activities and closes the splash, so startup
	 * goes no further.
	 */
	private void unAgaree(boolean againCheck) {
	if(null != dialog) {
		dialog.dismissed();
	     dialog = null;
	     }
		tztActivityManager.popAllActivity();
    	this.finish();
	}
	
    /**
     * Records acceptance as signed type "1" and re-sends message 0, so onSetImage runs again and
     * passes the agreement check.
     */
    private void agaree() {
     tztZZUserProtocolSignShared.getIns().setSingedType("1");
     if(null != dialog) {
      dialog.dismissed();
      dialog = null;
      }
     handler.sendMessage(Message.obtain(handler, 0));
	}
    
    /**
     * Back declines and enter accepts. Tapping the linked text opens tztPdfViewActivity with an
     * empty bundle.
     */
    private void showProtocolDialog() {
    	    dialog = new TztPrivacyAgreementDialog();
	        dialog.startPriacyAgreementDialog(tztCommHeadPageActivity.this, new tztZZIDialogKeyCodeEnterBackCallBack()		    	
    	    {
				
				@Override
				public void onKeyCodeBack(String passStr) {
					unAgaree(false);
				}
				
				@Override
				public void onKeyCodeEnter(String passStr) {
					agaree();
				}
				
		    }, tztZZUserProtocolSignManager.getInstance().getSignContentNew(), new TztPrivacyAgreementDialog.OnTextClickListener() {
				@Override
				public void onClick() {
					Intent intent=new Intent(tztCommHeadPageActivity.this, tztPdfViewActivity.class);
					Bundle bundle=new Bundle();
					intent.putExtras(bundle);
					tztCommHeadPageActivity.this.startActivity(intent);
				}
			});
	        if(null != dialog) {
	        	dialog.show();
	        }
	}
    
	private void onSetImage()
	{
		// Until the signed type is "1", only the dialog is shown, at most one at a time.
		if(!TextUtils.equals(tztZZUserProtocolSignShared.getIns().getSingedType(), "1")) {
			if(null == dialog || !dialog.isShow()) {
				showProtocolDialog();
			}
		}else {
				setSkipButton();
				TztLog.e("TztStartUp", "onSetImage>>>start");
				Bitmap pBmp = null;
				try
				{
					// 获取欢迎页信息
					TztWelcomeImageSave pMainAdverse = new TztWelcomeImageSave();
					// A saved welcome bitmap takes priority over the bundled drawable.
					pBmp = pMainAdverse.getWelcomeBitmap();
					TztLog.e("TztStartUp", "onSetImage>>>getUserL2WelcomeBmp");
		
					// 判断欢迎页是否存在
					if (pBmp == null)
					{
						// The bundled fallback image gets no click action.
						Image pCurImage = new Image(this, Pub.getDrawabelID(tztCommHeadPageActivity.this, mHeadPageImage));
						pBmp = pCurImage.bitmap;
						TztLog.e("TztStartUp", "onSetImage>>>HeadPageImage");
					}
					else
					{
						try
						{
							// The saved image has a companion config file; the image becomes
							// tappable only if that file's text has a non-empty clickurl value.
							CYlsFileBase pFile = new CYlsFileBase(22, false);
							byte[] pData = pFile.readBytes();
							if (pData != null)
							{
								String pValue = new String(pData);
								String clickURL = Rc.GetIns().GetStringValueByName(pValue, "clickurl", "");
								if (!Pub.IsStringEmpty(clickURL))
								{
									// The URL travels on the view tag and is read back in the
									// listener.
									pWelcomeImage.setTag(clickURL);
									pWelcomeImage.setOnClickListener(new View.OnClickListener()
									{
		
										@Override
										public void onClick(View v)
										{
											// Set first, so the countdown will not also switch
											// pages.
											bChangePaged = true;
											String clickUrl = (String) v.getTag();
											if (!Pub.IsStringEmpty(clickUrl))
											{
												// pTztDealRootInit is set by dealPreReq in the
												// finally below, which runs on the UI thread before
												// any tap can be handled.
												pTztDealRootInit.setUpVersionDialogForbiddenChangePage();
												// Format is one leading character, then type, then
												// '|url=', then the target. For example,
												// '#2|url=a/b' gives type '2' and target 'a/b'.
												if (clickUrl.contains("|"))
												{
													String typePage = clickUrl.substring(1, clickUrl.length());
													String pageType = typePage.substring(0, typePage.indexOf("|"));
													String sClickUrl = typePage.substring(typePage.indexOf("|url=") + 5);
													// Type 1 opens an in-app page. The page id comes
													// from the path before '?', and the text after '?'
													// is passed on as the request.
													if (pageType.equals("1"))
													{
														if (sClickUrl.endsWith("/"))
														{
															sClickUrl = sClickUrl.substring(0, sClickUrl.length() - 1);
														}
														String pPageType = sClickUrl;
														String pRequestPage = sClickUrl;
														int paramLocation = sClickUrl.indexOf("?");
														// The check is > 0, so a leading '?' does not split.
														if (paramLocation > 0 )
														{
															pPageType = sClickUrl.substring(0, paramLocation);
															pRequestPage = sClickUrl.substring(paramLocation + 1, sClickUrl.length());
														}
														String headTitle = Pub.IsStartPageType(pRequestPage);
														if (pPageType.indexOf(headTitle) == 0)
														{
															pPageType = pPageType.substring(headTitle.length(), pPageType.length());
														}
														// For example, a pPageType of '10061/abc' is cut to
														// '10061'.
														if (pPageType.indexOf("/") > 0)
														{
															pPageType = pPageType.substring(0, pPageType.indexOf("/"));
														}
														int curpageType = Pub.parseInt(pPageType);
														// A parsed id of 0 or less falls back to page 1608,
														// the same page used for plain URLs below.
														if (curpageType <= 0)
														{
															curpageType = 1608;
														}
														// Page 10061 takes the request under a different
														// parameter name from other pages.
														if(curpageType==10061) {
															TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", pRequestPage);
														}else {
															TztDealPassParam.SetParam("PARAM_HTTPServer", pRequestPage);
														}
														pTztDealRootInit.ChangePage(tztCommHeadPageActivity.this, curpageType);
													}
													else if (pageType.equals("2"))
													{
														pTztDealRootInit.ChangeRootPage(tztCommHeadPageActivity.this);
														if (!sClickUrl.startsWith("http://") && !sClickUrl.startsWith("https://"))
														{
															sClickUrl = "http://" + sClickUrl;
														}
														Intent intent = new Intent();
														intent.setAction(Intent.ACTION_VIEW);
														Uri content_url = Uri.parse(sClickUrl);
														intent.setData(content_url);
														startActivity(intent);
													}
													else if (pageType.equals("3"))
													{
														// Type 3 hands the target to TztLoadStartApk's
														// update check.
														new TztLoadStartApk(tztCommHeadPageActivity.this, sClickUrl).checkUpdateInfo();
													}
												}
												else
												{
													// Without '|', the whole tag is a web address shown
													// in page 1608.
													if (!clickUrl.startsWith("http://") && !clickUrl.startsWith("https://"))
													{
														clickUrl = "http://" + clickUrl;
													}
													TztDealPassParam.SetParam("PARAM_HTTPServer", clickUrl);
													pTztDealRootInit.ChangePage(tztCommHeadPageActivity.this, 1608);
												}
											}
										}
									});
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
		
					}
		
					TztLog.e("TztStartUp", "onSetImage>>>aftergetmap");
					if (pBmp != null)
					{
						Image pCurImage = new Image(pBmp);
						// The margins centre the cover-scaled size and go negative when it
						// overflows. For example, 600x1200 on a 600x1000 screen gives a top margin
						// of (1000-1200)/2 = -100.
						int pImageSize[] = CaltWelcomeSize(pCurImage, nScreenWidth, nScreenHeight);
						int width = pImageSize[0];
						int height = pImageSize[1];
						FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(width, height);
						pLayoutParams.leftMargin = (nScreenWidth - width) / 2;
						pLayoutParams.topMargin = (nScreenHeight - height) / 2;
						// FrameLayout params are used here, so the parent of pRelativeLayout is
						// expected to be a FrameLayout.
						pRelativeLayout.setLayoutParams(pLayoutParams);
						RelativeLayout.LayoutParams pImageParamters = new RelativeLayout.LayoutParams(width, height);
						pWelcomeImage.setLayoutParams(pImageParamters);
						pWelcomeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
						pWelcomeImage.setImageBitmap(pBmp);
					}

					TztLog.e("TztStartUp", "onSetImage>>>end");
				}
				catch (Exception es)
				{
					es.printStackTrace();
				}
				finally
				{
					// Runs even if loading the image threw. The countdown's first tick is queued
					// on the UI thread, so it runs only after dealPreReq has set pTztDealRootInit.
					new showAdvTimeThread().start();
					this.dealPreReq();
				}
				// Only layouts that contain tzt_checkajaxwebwiew do this. The name stored under
				// tztHeadPageLoadWeblayoutPageType is looked up again, and a non-empty result is
				// loaded as a URL.
				if(Pub.getViewID(this, "tzt_checkajaxwebwiew") > 0) {
					mWebAjaxProxy = (TztWebView) findViewById(Pub.getViewID(this, "tzt_checkajaxwebwiew"));
					if(mWebAjaxProxy != null) {
						String headPageWebType = Rc.getMapValue().get("tztHeadPageLoadWeblayoutPageType", 0); 
						if(!Pub.IsStringEmpty(headPageWebType)) {
							headPageWebType = Rc.getMapValue().get(headPageWebType, 1);
							if(!Pub.IsStringEmpty(headPageWebType)) {
								mWebAjaxProxy.loadUrl(headPageWebType);
							}
						}
					}
				}
				
		}
	}

	/**
	 * The callback exposes size, activity and root view to the new TztDealRootInit, then onInitAll
	 * starts it. The field is assigned only after the constructor returns, so getTztDealRootInit
	 * yields null if called from inside the constructor.
	 */
	public void dealPreReq(){
		pTztDealRootInit = new TztDealRootInit(new HeadPageCallBack(){

		@Override
		public int getWidth()
		{
			return nScreenWidth;
		}

		@Override
		public int getHeight()
		{
			return nScreenHeight;
		}

		@Override
		public Activity getActivity()
		{
			return tztCommHeadPageActivity.this;
		}

		@Override
		public TztDealRootInit getTztDealRootInit() {
			return pTztDealRootInit;
		}

		@Override
		public int getUpVersionChangePageType() {
			return pTztDealRootInit.getUpVersionChangePageType();
		}

		@Override
		public View getView() {
			return pRelativeLayout;
		}

		});
		pTztDealRootInit.onInitAll();

	}

	// Scales the image to cover the current screen size while keeping its aspect ratio
	public int[] CaltWelcomeSize(Image pCurImage, int nScreenWidth, int nScreenHeight){
		// Reads the fields, not the parameters. A relatively tall image keeps full width: 500x1000
		// on a 600x1000 screen gives 600x1200. A relatively wide one keeps full height: 1000x1000
		// gives 1000x1000.
		float ratio = (float)pCurImage.getHeight()/(float)pCurImage.getWidth();
		int newWidth = this.nScreenWidth;
		int newHeight = this.nScreenHeight;
		if(ratio >= (float)newHeight/newWidth){
			newHeight = (int)(newWidth * ratio);
		}else{
			newWidth = (int)(newHeight/ratio);
		}
		return new int[]{newWidth, newHeight};
	}

	/**
	 * Needs dealPreReq to have run. Type 1 goes to the root page, any other positive type opens
	 * that page, and 0 or less stays here.
	 */
	public void setUpVersionDialogForbiddenChangePage(){
		pTztDealRootInit.setUpVersionDialogForbiddenChangePage();
		if(pTztDealRootInit.getUpVersionChangePageType() == 1){
			pTztDealRootInit.ChangeRootPage(tztCommHeadPageActivity.this);
		}else if(pTztDealRootInit.getUpVersionChangePageType() > 0){
			pTztDealRootInit.ChangePage(tztCommHeadPageActivity.this, pTztDealRootInit.getUpVersionChangePageType());
		}
	}
	
	/**
	 * Clears bChangePaged, which the countdown tick checks before sending its own page change.
	 */
	public void  setUpVersionDialogNotAllowChangePage() {
		this.bChangePaged = false;
		pTztDealRootInit.setUpVersionDialogNotAllowChangePage();
	}

	@Override
	public void onDestroy(){
		// Web views are torn down before super.onDestroy, and only when one exists.
		if(mWebAjaxProxy != null) {
			if(mWebAjaxProxy.getCurWebView() != null) {
				mWebAjaxProxy.removeAllViews();
				mWebAjaxProxy.destroyAllWebViews();
			}
		}

		super.onDestroy();
		TztLog.e("onDestroy", "onDestroy");
	}

	/**
	 * What TztDealRootInit reads from the splash page; the anonymous implementation in dealPreReq
	 * returns the activity's live fields.
	 */
	public interface HeadPageCallBack{
	public abstract int getWidth();

	public abstract int getHeight();

	public abstract Activity getActivity();

	public abstract TztDealRootInit getTztDealRootInit();

	public abstract int getUpVersionChangePageType() ;

	public abstract View getView() ;

}

}
