/*
 * Singleton that decides whether the user agreement must be accepted, using the persisted state in
 * tztZZUserProtocolSignShared. checkSigned hashes the current agreement string resource with
 * tztZZMD5 and looks for that hash in the stored signed set. checkSignAndSignNew shows the
 * revised-agreement dialog unless the stored signed type already equals SINGED_TYPE. Agreeing
 * records that type; refusing closes every activity and exits.
 */
package com.zalravel.android.simple.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.protocol.tools.tztZZIDialogKeyCodeEnterBackCallBack;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.HashMap;

/**
 * description ：用户协议签署管理类
 */
public class tztZZUserProtocolSignManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final tztZZUserProtocolSignManager ourInstance = new tztZZUserProtocolSignManager();
    public static final int TYPE_SIGN = 1;
    public static final int TYPE_TRACE = 2;

    public interface OnSignListener {
        void onAgree();

        void onCancel();

        void onSign();
    }

    public interface onSignCancelWarningListener {
        void onAgree();

        void onDisagree();
    }

    private Boolean isNoFirstProtocol = true;

    private tztZZUserProtocolSignManager() {

    }

    public static tztZZUserProtocolSignManager getInstance() {
        return ourInstance;
    }


    /**
     * 检查用户是否签署的新版用户协议
     */
    public boolean checkSigned() {
        // The set holds hashes, so any change to the resource text gives a new hash, which counts
        // as unsigned until it is added again.
        return tztZZUserProtocolSignShared.getIns().isSigned(new tztZZMD5().getMD5(getSignContent()));
    }

    private String mSignVersion = "";

    /**
     * 检查签署协议的信息
     */
    public String getSignContent() {
        return Pub.getString(null, "tztzz_user_privacy_and_protocol_toast");
    }

    /**
     * 协议修改时第一次弹框使用
     */
    public String getSignContentNew() {
        return Pub.getString(null, "tztzz_user_privacy_and_protocol_toast_new");
    }

    /**
     * 清理签署列表
     */
    public void cleanSignList() {
        tztZZUserProtocolSignShared.getIns().cleanSignList();
    }

    public void setNoFirstProtocol(boolean noFirstProtocol) {
        isNoFirstProtocol = noFirstProtocol;
    }

    /**
     * 检查签署并弹框用来修改协议时第一次显示的新内容
     *
     * @param activity
     */
    public void checkSignAndSignNew(final Activity activity) {
        // Once SINGED_TYPE has been persisted, the dialog is not shown again until the stored type
        // changes.
        if (!TextUtils.equals(tztZZUserProtocolSignShared.getIns().getSingedType(), tztZZUserProtocolSignShared.SINGED_TYPE)) {
            try {
                // A one-element array lets the anonymous callbacks clear the reference after
                // dismissing, because a captured local must be final.
                final TztPrivacyAgreementDialog[] dialog = {new TztPrivacyAgreementDialog()};
                dialog[0].startPriacyAgreementDialog(activity, new tztZZIDialogKeyCodeEnterBackCallBack() {
                    @Override
                    public void onKeyCodeBack(String param) {
                        if (dialog[0] != null) {
                            dialog[0].dismissed();
                            dialog[0] = null;
                        }
                        // On refusal, all tracked activities are popped before the app exits
                        // through Rc.DoExit.
                        tztActivityManager.popAllActivity();
                        Rc.GetIns().DoExit(null);
                    }

                    @Override
                    public void onKeyCodeEnter(String param) {
                        // Persisted before dismissing, so the acceptance is already saved by the
                        // time the dialog closes.
                        tztZZUserProtocolSignShared.getIns().setSingedType(tztZZUserProtocolSignShared.SINGED_TYPE);
                        if (dialog[0] != null) {
                            dialog[0].dismissed();
                            dialog[0] = null;
                        }
                    }
                }, getSignContentNew(), new TztPrivacyAgreementDialog.OnTextClickListener() {
                    @Override
                    public void onClick() {
                        Bundle b1 = new Bundle();
                        // A link tap passes the agreement URL through TztDealPassParam, then opens
                        // the page whose pagetype is 10061.
                        TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", "secondtype=9&&url=" + Rc.getMapValue().get("tztxb_user_protocol_and_privacy_url", 1));
                        HashMap<String, String> pagePreStr = new HashMap<>();
                        pagePreStr.put("pagetype", "10061");
                        tztActivityManager.startNextActivity(activity, null, pagePreStr, true);
                        TztLog.e("TztPrivacyAgreementDialog", "dianjile ");
                    }
                });

                dialog[0].show();

            } catch (Exception ex) {
                // Any exception while building the dialog is only printed, so no dialog appears
                // and the signed type stays unchanged.
                ex.printStackTrace();
            }

        }
    }


}
