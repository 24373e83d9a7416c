/*
 * Base activity for the app's pages. On creation it prepares the shared Rc configuration, reads
 * the page type and body rectangle from the launching intent, applies window flags and the skin
 * theme, and registers itself on tztActivityManager's page stack. Lifecycle, key and result
 * callbacks are forwarded to the body layout m_vBodyLayout, and key and result events reach its
 * canvas interface when one exists. A broadcast receiver, registered in onCreate and removed in
 * onDestroy, re-themes the page when the skin changes. Starting and finishing pages go through
 * overridePendingTransition, which picks the slide animation from the target's page type.
 */
package com.zalravel.android.simple.activity;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;

import com.zalravel.android.simple.Interface.SaveView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;
import com.zalravel.android.simple.struct.operatstruct.TztWelcomeImageDownLoad;

import java.util.Iterator;
import java.util.Map;

/**
 * 类描述：activity基类
 */
public class tztActivityBase extends FragmentActivity {
    /**
     * Parsed from the intent's "pagetype" string extra and left at 0 when there are no extras;
     * tztActivityManager only checks for duplicate pages when this value is above 0.
     */
    public int m_nPageType;
    //功能页面区域坐标位置
    public CRect m_pBodyRect = null;
    /**
     * True after onPause, onStop or onDestroy and false again in onResume, so it shows whether the
     * page is out of the foreground.
     */
    public boolean m_bCurrActivityStop = false;
    /**
     * Shared Rc instance fetched in onInitCreate; getScreenSize and onWindowFocusChanged write the
     * status bar heights into it.
     */
    public Rc record;

    /**
     * 页面主体布局
     */
    public tztRelativeLayoutBase m_vBodyLayout = null;
    /**
     * Null whenever it is not registered, so onUnRegisteChangeSkinTypeReceiver can safely run
     * twice: popActivity and onDestroy both call it.
     */
    private BroadcastReceiver mChangeSkinTypeReceiver;
    /**
     * Extras of the launching intent, or null when it has none.
     */
    public Bundle bundle;

    /**
     * Hook for subclasses, run in onCreate after onInitCreate and pushActivity, so the page type
     * and body rect are already known.
     */
    public void onInit() {
    }

    /**
     * Returns false for page types that open or close with no slide; 1599 and 1600 are the types
     * getActivityByPageType maps to tztHqTrendActivity. Any other value animates, including 0 from
     * a missing pagetype.
     */
    protected boolean isNeedTransition(int pagetype) {
        switch (pagetype) {
            case 1599:
            case 1600:
            case 1003:
            case 1587:
            case 1588:
            case 1589:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied right after super.onCreate and before any view of the page is
        // built.
        SetActivityTheme();
        initFontScale();

        // Must run before pushActivity, which reads m_nPageType to drop an older page of the same
        // type.
        onInitCreate();
        tztActivityManager.pushActivity(this);//推入页面堆栈
        onInit();
        onRegisteChangeSkinTypeReceiver();
        //检查图片
        CheckWelComeImage();

        //页面统计开始
        Rc.cfg.ActionWithTCAgentPage(0, m_nPageType, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TztLog.e("onConfigurationChanged", newConfig.toString());
        initFontScale();
        super.onConfigurationChanged(newConfig);
    }

    private void initFontScale() {
    }


    /**
     * 启动时候的初始化。准备好Rc的资源
     */
    public void onInitCreate() {
        // TztInitRc is built first so that Rc resources are ready before record is fetched and
        // used by the steps below.
        new TztInitRc(getApplication());
        //获得软件启动时设置的所有属性
        record = Rc.GetIns();
        //分辨率大小
        getScreenSize();
        //获得传递过来的数据
        getIntentData();
        //设置一些显示相关窗口的属性
        setWindowFlags();
        //初始化SDK数据
        initSDKData();
    }

    /**
     * 获取屏幕大小，并设置到Rc中
     */
    private void getScreenSize() {
        // Runs only while no top status height is recorded; onWindowFocusChanged sets that height
        // later. getIdentifier returns 0 for a missing resource, hence the > 0 checks, and the
        // bottom height stays 0 when the navigation_bar_height dimension is absent.
        if (record.m_nTopStatusHeight <= 0) {
            Resources res = getResources();
            int navBarOverride = res.getIdentifier("config_showNavigationBar", "bool", "android");

            if (navBarOverride > 0) {
                // This value is only logged and does not change any stored height.
                boolean showTab = res.getBoolean(navBarOverride);
                TztLog.d("ScreenSize", showTab + "");
            }

            record.m_nBottomStatusHeight = 0;
            int bottomHeight = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (bottomHeight > 0) {
                record.m_nBottomStatusHeight = res.getDimensionPixelSize(bottomHeight);
            }
        }
    }

    private void getIntentData() {
        // Without an intent or extras nothing is set, and m_pBodyRect stays null.
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                m_nPageType = Pub.parseInt(bundle.getString("pagetype"));
                int[] rect = bundle.getIntArray("bodyrect");
                // The bodyrect int array wins when present. Two values give a rect from the
                // origin, e.g. {720, 1280} becomes CRect(0, 0, 720, 1280). Four values are left,
                // top, right and bottom, and six go to the six-argument CRect. Any other length
                // leaves m_pBodyRect null.
                if (rect != null && rect.length > 0) {
                    if (rect.length == 2) {
                        m_pBodyRect = new CRect(0, 0, rect[0], rect[1]);
                    } else if (rect.length == 4) {
                        m_pBodyRect = new CRect(rect[0], rect[1], rect[2], rect[3]);
                    } else if (rect.length == 6) {
                        m_pBodyRect = new CRect(rect[0], rect[1], rect[2], rect[3], rect[4], rect[5]);
                    }
                } else if (Pub.parseInt(bundle.getString("bodyrect_left")) > 0) {
                    m_pBodyRect = new CRect(Pub.parseInt(bundle.getString("bodyrect_left")), Pub.parseInt(bundle.getString("bodyrect_top")), Pub.parseInt(bundle.getString("bodyrect_right")), Pub.parseInt(bundle.getString("bodyrect_bottom")));
                } else if (Rc.GetCanvasHeight() > 0) {
                    m_pBodyRect = new CRect();
                }
            }
        }
    }


    public int getPageType() {
        return m_nPageType;
    }

    /**
     * 获得启动activity时的数据。设置窗口标记
     */
    public void setWindowFlags() {
        //禁止截屏
        if (Rc.cfg.pPageAttrSet.bWindowFLAG_SECURE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        //if keep open
        if (Rc.cfg.pPageAttrSet.bWindowFLAG_KEEP_SCREEN_ON) {
            // 保持屏幕高亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 初始化SDK的参数。如果是SDK的话，并且SDK中存在参数，那么应该检查HttpServer是否启动，
     * 未启动则先启动，再载入所有参数。
     */
    private void initSDKData() {
        // Runs only for SDK builds that have interface values. The HTTP server is started on
        // demand, then each entry with a non-empty key is copied into its ajax map under the
        // lowercased key, so keys that differ only in case overwrite each other.
        if (Rc.IsSDK() && Rc.m_pHtscInterfaceValue != null) {
            if (record.m_pHttpServer == null) {
                record.startHttpServer();
            }
            // 在此处保存sdk接口参数,可以监听此页面主动查询外部接口参数
            Iterator<Map.Entry<String, String>> iters = Rc.m_pHtscInterfaceValue.entrySet().iterator();
            while (iters.hasNext()) {
                Map.Entry<String, String> entry = iters.next();
                if (!Pub.IsStringEmpty(entry.getKey().toLowerCase())) {
                    record.m_pHttpServer.setAjaxMap(entry.getKey().toLowerCase(), entry.getValue());
                }
            }
            // The phone number is read under the upper-case key PHONENUM, and only when
            // QuanShangID equals 3900 and the value is non-empty.
            if (Rc.cfg.QuanShangID == 3900 && !Pub.IsStringEmpty(Rc.m_pHtscInterfaceValue.get("PhoneNum".toUpperCase()))) {
                Rc.MOBILECODE = Rc.m_pHtscInterfaceValue.get("PhoneNum".toUpperCase());
            }
        }
    }

    /**
     * 在onWindowFocusChanged中取窗口大小
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        {
            // The visible frame gives both bars. rect.top is the height above it, and the display
            // height minus rect.bottom is the height below it. For example, a 1920 px display with
            // top 72 and bottom 1800 gives 72 and 120.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int nStatusBarHeight2 = getWindow().getWindowManager().getDefaultDisplay().getHeight() - rect.bottom;
            int nStatusBarHeight1 = rect.top;
            // A top of 0 (no status bar above the frame) takes the bottom height from the canvas
            // height rather than the display height.
            if (nStatusBarHeight1 == 0) {
                record.m_nTopStatusHeight = 0;
                record.m_nBottomStatusHeight = 0;
                if (record.m_nTopStatusHeight == 0) {
                    record.m_nBottomStatusHeight = record.m_nCanvasHeight - rect.bottom;
                }
            } else {
                record.m_nTopStatusHeight = nStatusBarHeight1;
                record.m_nBottomStatusHeight = nStatusBarHeight2;
            }
        }
    }


    public void toSaveView() {
        // Without a body layout there is nothing to save; otherwise SaveView stores it before the
        // framework saves instance state.
        if (m_vBodyLayout == null)
            return;
        SaveView.Save(m_vBodyLayout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        toSaveView();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when the body layout has a canvas interface, fetched with a
        // null argument for both the check and the call.
        if (m_vBodyLayout != null && m_vBodyLayout.getCanvasInterface(null) != null) {
            m_vBodyLayout.getCanvasInterface(null).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        m_bCurrActivityStop = false;
        // If the body layout throws while resuming, the page finishes instead of staying on
        // screen, and super.onResume still runs afterwards.
        try {
            if (m_vBodyLayout != null) {
                m_vBodyLayout.onResume(true);
            }
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        super.onResume();//最后在调
    }

    @Override
    public void onPause() {
        m_bCurrActivityStop = true;
        if (m_vBodyLayout != null)
            m_vBodyLayout.onPause();
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch event that no view handled.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onStop() {
        m_bCurrActivityStop = true;
        if (m_vBodyLayout != null)
            m_vBodyLayout.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Page statistics end with the same page type that onCreate started them with. The body
        // layout is destroyed and dropped, and the skin receiver is unregistered before
        // super.onDestroy.
        m_bCurrActivityStop = true;
        //页面统计结束
        Rc.cfg.ActionWithTCAgentPage(0, m_nPageType, false);
        if (m_vBodyLayout != null) {
            m_vBodyLayout.onDestroy();
            m_vBodyLayout = null;
        }

        onUnRegisteChangeSkinTypeReceiver();
        super.onDestroy();
        TztLog.e("onDestroy", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the framework so system volume keeps working. Every other key, back
        // included, goes to the canvas interface if one exists and is always reported as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return super.onKeyDown(keyCode, event);
        }
        if (m_vBodyLayout != null && m_vBodyLayout.getCanvasInterface(null) != null) {
            m_vBodyLayout.getCanvasInterface(null).onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return super.onKeyUp(keyCode, event);
        }
        // Unlike onKeyDown, releasing any non-volume key finishes a page that has no canvas
        // interface.
        if (m_vBodyLayout != null && m_vBodyLayout.getCanvasInterface(null) != null) {
            m_vBodyLayout.getCanvasInterface(null).onKeyUp(keyCode, event);
        } else {
            finish();
        }
        return true;
    }

    public void onRegisteChangeSkinTypeReceiver() {
        mChangeSkinTypeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The skin is only switched while a body layout exists.
                if (context != null && intent != null && m_vBodyLayout != null) {
                    //切换皮肤
                    ChangeSkinType();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Pub.ChangeSkinTypeReceiverAction);
        registerReceiver(mChangeSkinTypeReceiver, intentFilter);
    }

    public void onUnRegisteChangeSkinTypeReceiver() {
        if (mChangeSkinTypeReceiver != null) {
            unregisterReceiver(mChangeSkinTypeReceiver);
            mChangeSkinTypeReceiver = null;
        }
    }

    public void ChangeSkinType() {
        // The theme is reapplied for the current skin type first, and then the change is forwarded
        // to the body layout.
        SetActivityTheme();
        if (m_vBodyLayout != null) {
            m_vBodyLayout.ChangeSkinType();
        }
    }

    /**
     * Countdown started by CheckWelComeImage. Ticks do nothing; when it finishes, a new thread
     * saves the common welcome image, so the save runs off the main thread after the delay.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            new Thread(new Runnable() {
                public void run() {
                    new TztWelcomeImageDownLoad().saveCommWelcomeImg();
                }
            }).start();

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Each start variant calls super first and then applies the transition chosen from the
        // target intent's pagetype extra.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(intent, true);
    }

    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(intent, true);
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(intent, true);
    }

    public void finish() {
        TztLog.e("TestFinish", m_nPageType + ";" + getLocalClassName());
        super.finish();
    }

    public void finishWithAnim(boolean bAnim) {
        finish();
        // Passing a null intent keeps bAnim as given and selects the reverse slide (left in, right
        // out) for the closing page.
        overridePendingTransition(null, bAnim);
    }

    protected void overridePendingTransition(Intent intent, boolean bAnim) {
        // When the intent has extras, bAnim is replaced by isNeedTransition of its pagetype, so
        // the caller's value is ignored. A non-null intent with animation slides in from the
        // right; a null intent slides out to the right; in every other case 0,0 turns animation
        // off.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int nPageType = Pub.parseInt(bundle
                        .getString("pagetype"));
                bAnim = isNeedTransition(nPageType);
            }
        }
        if (bAnim && intent != null) {
            overridePendingTransition(
                    Pub.getAnimationID(this, "tzt_slide_right_in"),
                    Pub.getAnimationID(this, "tzt_slide_left_out"));
        } else if (bAnim) {
            overridePendingTransition(
                    Pub.getAnimationID(this, "tzt_slide_left_in"),
                    Pub.getAnimationID(this, "tzt_slide_right_out"));
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 检查是否要下载图片
     */
    private void CheckWelComeImage() {

        // The static flag limits the check to the first activity that finds it set while
        // welcome-image change is enabled. That activity clears the flag, so later activities skip
        // it, and starts a 10 s timer with 1 s ticks before the download.
        if (TztWelcomeImageDownLoad.mRootCheckWelComeOnce
                && Rc.cfg.pHqAttrSet.pTztHqAttrSetHeadAndIntroPage.isChangeWelcome()) {
            TztWelcomeImageDownLoad.mRootCheckWelComeOnce = false;
            TimeCount time = new TimeCount(10000, 1000);
            time.start();
        }
    }

    public void SetActivityTheme() {
        // Skin type 0 selects the black theme, and any other value selects the white one.
        if (AjaxEngine.getSkinType() == 0) {
            setTheme(Pub.getStyleID(this.getApplicationContext(), "tzt_Theme.Black"));
        } else {
            setTheme(Pub.getStyleID(this.getApplicationContext(), "tzt_Theme.White"));
        }
    }
}
