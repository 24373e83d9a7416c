package com.zalravel.android.simple.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the small persisted states: one string value per key in the app's shared preferences.
 */
public class tztSharedUtil {
    private static final String SHARED_NAME = "tztzz_shared";

    public void onSaveData(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public String onGetData(Context context, String key) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
