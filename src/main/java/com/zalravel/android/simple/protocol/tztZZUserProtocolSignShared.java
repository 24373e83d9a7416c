/*
 * Persistent store for agreement-signing state: the signed set, the agreement text and its hash,
 * the signed type and a network flag. The whole state is one JSON object saved under a single key
 * through tztSharedUtil. The constructor reads it back, and every setter rewrites it. getIns
 * creates one shared instance on first use, and all later reads go through it.
 */
package com.zalravel.android.simple.protocol;

import android.content.Context;
import android.text.TextUtils;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.Pub;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tztZZUserProtocolSignShared extends tztSharedUtil {
    private static tztZZUserProtocolSignShared ins;
    private final String tztZZUserProtocolKey = "tztzz_shared_UserProtocol";
    private Set<String> mUserProtocolSignList;
    private String mUserProtocolContent;
    private String mUserProtocolMd5;
    private String mSingedType = "";
    /**
     * Compared against by checkSignAndSignNew; written once the revised agreement is accepted.
     */
    public static final String SINGED_TYPE = "1";//修改后的协议第一次弹框点击同意

    public boolean isSignNetWork() {
        return isSignNetWork;
    }

    private boolean isSignNetWork;

    public tztZZUserProtocolSignShared() {
        onGetData(Pub.getApplication());
    }

    public static tztZZUserProtocolSignShared getIns() {
        if (ins == null) {
            ins = new tztZZUserProtocolSignShared();
        }
        return ins;
    }


    public void onSaveData(Context context) {
        if (context == null) return;
        super.onSaveData(context, tztZZUserProtocolKey, getJsonString());
    }

    public void setSingedType(String singedType) {
        this.mSingedType = singedType;
        onSaveData(Pub.getApplication());
    }

    public String getSingedType() {
        return mSingedType;
    }

    public void onGetData(Context context) {
        if (context == null) return;
        String userProtocolStr = super.onGetData(context, tztZZUserProtocolKey);
        // An empty stored string means nothing was saved yet, so every field keeps its default.
        if (!Pub.IsStringEmpty(userProtocolStr)) {
            try {
                JSONObject jsonObject = new JSONObject(userProtocolStr);
                mUserProtocolContent = jsonObject.optString("mUserProtocolContent", "");
                mUserProtocolMd5 = jsonObject.optString("mUserProtocolMd5", "");
                mSingedType = jsonObject.optString("mSingedType", "");
                // optBoolean yields false when the key is absent.
                isSignNetWork = jsonObject.optBoolean("isSignNetWork");
                JSONArray jsonArray = jsonObject.optJSONArray("mUserProtocolSignList");
                // A missing or empty array leaves the in-memory set as it was; on first load it
                // stays null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (mUserProtocolSignList == null) {
                        mUserProtocolSignList = new HashSet<>();
                    }
                    mUserProtocolSignList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        mUserProtocolSignList.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                // A parse failure part-way through keeps the fields already read and leaves the
                // rest unchanged.
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
        }
    }


    public boolean isSigned(String signMd5) {
        // The argument is trimmed to match the trimmed entries added by setSignUserPhone; signMd5
        // must not be null.
        if (mUserProtocolSignList != null && mUserProtocolSignList.contains(signMd5.trim())) {
            return true;
        }
        return false;
    }


    public void cleanSignList() {
        if (mUserProtocolSignList != null) {
            mUserProtocolSignList.clear();
            // The network flag is reset along with the set. If the set was never created, nothing
            // is reset or saved.
            isSignNetWork = false;
            onSaveData(Pub.getApplication());
        }

    }

    public void setSignNetWork(Boolean signNetWork) {
        isSignNetWork = signNetWork;
        onSaveData(Pub.getApplication());
    }

    public void setSignUserPhone(String phone) {
        if (mUserProtocolSignList == null) {
            mUserProtocolSignList = new HashSet<>();
        }

        // Entries go into the same set that isSigned searches, so isSigned is true for any trimmed
        // string added here.
        mUserProtocolSignList.add(phone.trim());
        onSaveData(Pub.getApplication());
    }


    public String getUserProtocolContent() {
        return mUserProtocolContent;
    }

    public void setUserProtocolContent(String userProtocolContent) {
        mUserProtocolContent = userProtocolContent;
        String newMd5 = new tztZZMD5().getMD5(mUserProtocolContent);
        // The hash is stored, and the set cleared, only while Pub.IsStringEmpty reports no stored
        // hash. After that, content changes keep the old hash and set, though the content itself
        // is always replaced and saved.
        if (Pub.IsStringEmpty(mUserProtocolMd5)) {
            if (!TextUtils.equals(newMd5, mUserProtocolMd5)) {
                mUserProtocolMd5 = new tztZZMD5().getMD5(mUserProtocolContent);
                if (mUserProtocolSignList != null) {
                    mUserProtocolSignList.clear();
                }
            }
        }
        onSaveData(Pub.getApplication());
    }

    public String getJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mUserProtocolSignList", new JSONArray(mUserProtocolSignList));
            jsonObject.put("mUserProtocolContent", mUserProtocolContent);
            jsonObject.put("mUserProtocolMd5", mUserProtocolMd5);
            jsonObject.put("mSingedType", mSingedType);
            jsonObject.put("isSignNetWork", isSignNetWork);
            return jsonObject.toString();
        } catch (JSONException e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // On a JSON failure an empty string is saved, which onGetData then skips on the next load.
        return "";
    }


}
