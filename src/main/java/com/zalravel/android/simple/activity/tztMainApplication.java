package com.zalravel.android.simple.activity;

import android.app.Application;

import cn.zalravel.tool.CrashHandler;

/**
 * The application object named in the manifest: keeps the one instance for static access and
 * installs the crash handler that saves crash and web-failure logs.
 */
public class tztMainApplication extends Application {
    private static tztMainApplication ins;
    public CrashHandler crashHandler;

    public static tztMainApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }
}
