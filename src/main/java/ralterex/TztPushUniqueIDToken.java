/*
 * Registers the device's unique id and push-channel credentials with the server through request
 * 44805 and applies the answer. A reply sets bReq44805Succ and may store the server's push-type
 * list in file slot 55, turning it into the nMsgPushType mask. It may also move TztPushHome back
 * to the default channel. getMsgPushParam restores that mask from the slot at startup.
 */
package ralterex;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.NameValue;
import TztNetWork.Request;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.Map;

public class TztPushUniqueIDToken{

    /**
     * Set true on any answer to 44805 whatever its ErrorNo; TztPushHome.setPushStartState(false)
     * clears it.
     */
    public boolean bReq44805Succ = false;

    public void setPushGuanLianUniqueIDToken(final String appid, final String appkey, final String appsecret,
                                             final int pushtype, final String devicetoken, final boolean IsRetry)
    {
        TztLog.e("TztStartUp", "setPushGuanLianUniqueIDToken");
        try
        {
            TztWebHttpServer m_pHttpServer = Rc.GetIns().m_pHttpServer;
            Link MessagePushlink = TztWebHttpServer.getAddressPath(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType());
            CallBackInterface callBack = new CallBackInterface()
            {
                @Override
                public void OnError(Object Sender, HS2013 Request, String err)
                {
                    int nAction = Request.GetInt("action", -1);
                    TztLog.e(TztPushHome.TAG, "DealData:[" +nAction + "]" + err);
                    // A failed send is repeated once with IsRetry false, so an error on the retry
                    // ends there.
                    if (IsRetry) {
                        setPushGuanLianUniqueIDToken(appid, appkey, appsecret, pushtype, devicetoken, false);
                    }
                }

                @Override
                public void OnAns(Object Sender, HS2013 Request, HS2013 Response)
                {
                    for (Map.Entry<String, NameValue> pSet : Request.mHS2013.entrySet()) {
                        NameValue pNameValue = pSet.getValue();
                        //不在日志中输出密钥
                        String sLogValue = "appsecret".equals(pNameValue.Name) ? "******" : new String(pNameValue.Value);
                        TztLog.e(TztPushHome.TAG, "SendData:" + pNameValue.Name + "=" + sLogValue);
                    }
                    for (Map.Entry<String, NameValue> pSet : Response.mHS2013.entrySet()) {
                        NameValue pNameValue = pSet.getValue();
                        TztLog.e(TztPushHome.TAG, "DealData:" + pNameValue.Name + "=" + new String(pNameValue.Value));
                    }
                    bReq44805Succ = true;
                    int nAction = Response.GetInt("Action");
                    int nErrorNo = Response.GetInt("ErrorNo");
                    // Only a negative ErrorNo changes the channel setup. A non-empty pushtypelist
                    // is saved and applied; otherwise, if the current channel differs from the
                    // sent pushtype, control passes to gotoTztPhoneType. Example: the MI
                    // registration sends 2, and if the device is still on MI nothing changes.
                    if (nErrorNo < 0) {
                        // Captured before initSupportMsgPushType rewrites the mask, so
                        // restartMsgService receives the earlier type.
                        int predevicePhoneType=TztPushHome.GetIns().getNowPhoneType();
                        String sSupportPushType = Response.GetString("pushtypelist");
                        if (!Pub.IsStringEmpty(sSupportPushType)) {
                            SaveMsgPushParam(sSupportPushType);
                            initSupportMsgPushType(sSupportPushType);
                            TztPushHome.GetIns().restartMsgService(predevicePhoneType);
                        } else {
                            if (predevicePhoneType != pushtype) {
                                gotoTztPhoneType(pushtype);
                            }
                        }
                    }
                }
            };

            Request req = new Request(MessagePushlink, 44805, callBack);
            req.SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag);//客户ID号
            req.SetString("pushtype", "" + pushtype); //推送类型
            req.SetString("devicetoken", devicetoken);
            req.SetString("appid", appid);
            req.SetString("appkey", appkey);
            req.SetString("appsecret", appsecret);
            req.SetString("packagename", Pub.getApplication().getPackageName());
            req.SetString("CFrom", Rc.GetIns().m_sCFrom);
            req.SetString("TFrom", Rc.cfg.getTfrom());
            req.IsRetry = IsRetry;
            req.SendReq();
        } catch (Exception ex)
        {
            TztLog.e(TztPushHome.TAG, ex.getMessage());
        }
    }

    private void gotoTztPhoneType(int predevicePhoneType) {
        // The argument is the request's pushtype; -1, as sent by the TztPushHome constructor,
        // never passes this guard.
        if (predevicePhoneType >= 0 && !Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.isNotSupportPushType()) {//恢复默认推送通道
            TztPushHome.GetIns().setDefaultTztPhoneType();
            // Also clears bReq44805Succ on TztPushHome's own parameter object before the service
            // starts.
            TztPushHome.GetIns().setPushStartState(false);
            TztPushHome.GetIns().startMsgService();
        }
    }

    //保存推送参数
    public void SaveMsgPushParam(String sContent)
    {
        try
        {
            // Stores the raw pushtypelist text, overwriting slot 55, so getMsgPushParam can
            // rebuild the mask on the next start.
            CYlsFileBase ylfChartDiffSet = new CYlsFileBase(55, true);

            ylfChartDiffSet.wrireBytes(sContent.getBytes());
            ylfChartDiffSet.close();
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }


    public void getMsgPushParam()
    {
        try
        {
            String sValueBuffer = "";
            CYlsFileBase ylfArbitrationBillList = new CYlsFileBase(55, false);
            byte[] bSaveBuffer = ylfArbitrationBillList.readBytes();
            ylfArbitrationBillList.close();
            if (null != bSaveBuffer && bSaveBuffer.length > 0)
            {
                sValueBuffer = new String(bSaveBuffer);
            }

            // An empty or missing slot leaves nMsgPushType as configured; any exception is
            // swallowed.
            if (Pub.IsStringEmpty(sValueBuffer))
            {
                return;
            }

            initSupportMsgPushType(sValueBuffer);
        }
        catch (Exception e)
        {
        }
    }


    public void initSupportMsgPushType(String supportpushtype) {
        TztLog.e(TztPushHome.TAG, "TztPushMsg initSupportMsgPushType.supportpushtype=" + supportpushtype);
        if (Pub.IsStringEmpty(supportpushtype)) {
            return;
        }

        int nPush = 0;
        // Each digit 1 to 4 found anywhere in the text ORs its mask into this base. "1" gives
        // 0xFF000011, "12" gives 0xFF000111 and "14" gives 0xFF010011, while text with none of
        // them keeps 0xFF000001. The result replaces nMsgPushType rather than adding to it.
        nPush = nPush | 0xFF000001;
        if (supportpushtype.contains("1")) {
            nPush = nPush | 0x00000010;
        }
        if (supportpushtype.contains("2")) {
            nPush = nPush | 0xFF000100;
        }
        if (supportpushtype.contains("3")) {
            nPush = nPush | 0xFF001000;
        }

        if (supportpushtype.contains("4")) {
            nPush = nPush | 0xFF010000;
        }
        Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.nMsgPushType = nPush;//初始化
    }

}
