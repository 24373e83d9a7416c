/*
 * Handles a tap on a push notification: it reads the message fields, asks the message service for
 * the message details, then opens the matching page and closes itself. onCreate reads title,
 * message and stock either from a JSON payload in the data URI or from intent extras, and closes
 * the notification. onStart posts message 0 to the handler, which runs dealPushMsg; that sends
 * request 41048 and finishes the activity. The answer or error callback picks a target: with a
 * holder from TztPushHome the page changes inside it, otherwise a new activity is started, and the
 * startActivity override finishes this one. The static ISDEALPUSHReq is true only between sending
 * the request and a callback or onDestroy.
 */
package ralterex;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.NameValue;
import TztNetWork.Request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztActivityNewBase;
import com.zalravel.android.simple.activity.tztCommHeadPageActivity;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 : TztMsgActivity，消息机制
 */
public class tztMsgActivity extends tztActivityBase {

    /**
     * Set to the newest activity in onCreate and returned by getIns(); onDestroy does not clear
     * it.
     */
    private static tztMsgActivity instance;

    /**
     * Page id chosen by OnAns when oper is 4. A value of zero or less makes
     * OnSendPushWhenHolderIsNotNull open page 1636 with a URL instead; it starts at -1.
     */
    private int _nChangePageType = -1;

    // 消息标题
    private String m_Title;
    // 消息内容
    private String m_Message;
    //股票代码
    private String m_Stock;
    /**
     * Taken from TztPushHome.GetIns() in onCreate, handler message 1 and dealPushMsg; whether it
     * is null decides between changing the page in place and launching a new activity.
     */
    private tztRelativeLayoutBase holder;
    String packageName;

    // 请求处理标志
    public static boolean ISDEALPUSHReq = false;

    /**
     * Both launch styles end up in the same extras, because the JSON branch writes its fields back
     * into the intent before they are read below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        TztLog.e("tztCommMsgActivity", "onCreate");
        packageName = this.getPackageName();
        Intent it = getIntent();

        // getDataString returns null when the intent has no data URI, and Pub.IsStringEmpty then
        // skips the JSON step entirely.
        String messge = it.getDataString();
        if(!Pub.IsStringEmpty(messge)){
            // Only this exact prefix is removed; any other URI reaches the JSON parser whole, the
            // JSONException is printed, and no extras are added.
            messge = messge.replace("com.example.tztmsgactivity://push.example/tztmsgactivitydetail?message=", "");
            // A missing key is read as null, and the other extras are still set.
            try {
                JSONObject json = new JSONObject(messge);
                JSONObject params = json;
                m_Title = params.optString("notification_title", null);
                m_Message = params.optString("notification_content", null);
                m_Stock = params.optString("doings", null);
                it.putExtra("Title",m_Title);
                it.putExtra("Message",m_Message);
                it.putExtra("Stock", m_Stock);
                it.putExtra("Times", params.optString("times", null));
                it.putExtra("Socid", params.optString("socid", null));
                it.putExtra("Type", params.optString("type", null));

            } catch (JSONException e) {
                 e.printStackTrace();
            }

        }
        // The extras override whatever the JSON set. "Stock" is filled from the JSON as well, or
        // otherwise comes from an incoming "Stock" extra.
        if(it != null) {
            m_Title     = it.getStringExtra("Title");
            m_Message   = it.getStringExtra("Message");
            m_Stock = it.getStringExtra("Stock");
        }

        if (TztPushHome.GetIns() != null) {
            holder 	= TztPushHome.GetIns().getHolder();
        }
        // With no holder, the three values are stored in TztDealPassParam under the PARAM_PUSH_*
        // keys rather than being shown; OnSendPushWhenHolderIsNotNull later keeps any title
        // already stored there.
        if (holder == null) {
            TztDealPassParam.SetParam("PARAM_PUSH_TITLE",   m_Title);
            TztDealPassParam.SetParam("PARAM_PUSH_MESSAGE", m_Message);
            TztDealPassParam.SetParam("PARAM_PUSH_STOCK", m_Stock);
        }
        TztLog.e("tztCommMsgActivity", "onCreate end");
        closeNotification();
    }

    public static tztMsgActivity getIns() {
        return instance;
    }

    /**
     * Sets m_sNoReadMsgCount to 0 and calls SaveConfig; then, only when a holder exists, its AJAX
     * web client listener runs ActionNotification.
     */
    public void closeNotification() {
        Rc.GetIns().m_sNoReadMsgCount = 0;
        Rc.GetIns().SaveConfig();

        if (holder != null) {
            holder.getAjaxWebClientUrlLis().ActionNotification();
        }
    }

    @Override
    protected void onStart() {

        // refresh only posts a message, so dealPushMsg runs on a later pass of the main looper,
        // after super.onStart() has returned.
        refresh();

        super.onStart();
    }

    /**
     * FUNC : fresh display page
     */
    public void refresh(){
        // what 0 falls into the default branch of handleMessage, which calls dealPushMsg.
        handler.sendMessage(Message.obtain(handler,0));
    }
    /**
     * Created with the thread that builds the activity. Message 1 shows the dialog stored by
     * startDialog; every other what runs dealPushMsg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TztLog.i("","handleMessage()");
            switch (msg.what) {
                case 1: {	//处理异常

                    // The holder is read again from TztPushHome here instead of using the value
                    // left from onCreate.
                    if (TztPushHome.GetIns() != null) {
                        holder  = TztPushHome.GetIns().getHolder();
                    }

                    // If the holder's activity has m_bCurrActivityStop set, nothing is shown and
                    // m_pDialog stays stored, because resetDialog is reached only inside the
                    // condition below.
                    boolean bIsCurrStoped = false;
                    if (holder instanceof tztRelativeLayoutBase) {
                        bIsCurrStoped = ((tztActivityBase) holder.getActivity()).m_bCurrActivityStop;
                    }

                    if(holder != null && m_pDialog != null && !bIsCurrStoped) {
                        // Only type 933 becomes a visible MyDialog; any other type reaching here
                        // is simply dropped by resetDialog.
                        if(m_pDialog.m_sErrorType == 933) {

                            // Exceptions from building the dialog are swallowed; m_pDialog is
                            // still cleared afterwards.
                            try {
                                new MyDialog(tztMsgActivity.this
                                        ,holder.getCanvasInterface(null)
                                        ,m_pDialog.m_sErrorType
                                        ,933
                                        ,m_pDialog.m_sErrorContent
                                        ,m_pDialog.m_nBtnType);
                            }catch (Exception e){}

                        }

                        resetDialog();
                    }

                }
                break;

                default: {	//处理通知后的跳转
                    dealPushMsg();
                }
                break;
            }
        }
    };

    /**
     * Makes sure configuration exists, refreshes the holder, sends the detail request and then
     * finishes this activity.
     */
    public void dealPushMsg() {
        TztLog.e("tztCommMsgActivity", "dealPushMsg");
        record = Rc.GetIns();

        // Rc.cfg is read without checks throughout the request and dispatch code, so it is
        // initialised here from the application when missing.
        if (Rc.cfg == null) {
            new TztInitRc(getApplication());
            record = Rc.GetIns();
        }

        // 通知点击处理
        TztLog.i("tztCommMsgActivity", "dealPushMsg m_pViewGroup != null");
        if (TztPushHome.GetIns() != null) {
            holder  = TztPushHome.GetIns().getHolder();
        }

        CanvasInterface ci = null;
        if (holder != null) {
            ci = holder.getCanvasInterface(null);
        }
        OnSendPushDetailMsg(ci);

        // Reached after OnSendPushDetailMsg returns, including its early returns when there is no
        // intent or no Pub.linkinfothread.
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears the pending flag for a request that never got a callback before the activity was
        // destroyed.
        ISDEALPUSHReq = false;
        TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:" + ISDEALPUSHReq);
        super.onDestroy();
    }

    /**
     * Function : 获取点击信息内容
     */
    private void OnSendPushDetailMsg(CanvasInterface canvasinterface) {
        // Builds a default detail URL and sends request 41048 carrying the message's socid and
        // type; the callbacks below pick the page from the answer.
        Intent it = this.getIntent();
        if (it == null) {
            return;
        }
        final String op_SocID       = it.getStringExtra("Socid");
        final String op_InfoType    = it.getStringExtra("Type");
        it.getStringExtra("message");
        final String socid = op_SocID;
        final String type  = op_InfoType;

        String strTempUrl;
        TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM",true);
        strTempUrl = Rc.getMapValue().get("tzttouzikuaiditextpushurl", 1);
        // A template that already contains "socid=" is used as a String.format pattern filled with
        // socid, then type. Otherwise both are appended: "/p" becomes "/p?socid=7&type=3", and
        // "/p?a=1" becomes "/p?a=1&socid=7&type=3".
        int isocIdPos = strTempUrl.indexOf("socid=");
        String strDefaultUrl;
        if (isocIdPos >= 0) {
            strDefaultUrl = String.format(strTempUrl, socid, type);
        } else {
            String strPreSign = (strTempUrl.indexOf("?") >= 0) ? "&" : "?";
            strDefaultUrl = strTempUrl + strPreSign + "socid=" + socid + "&type=" + type;
        }

        // Without Pub.linkinfothread nothing is sent, ISDEALPUSHReq stays false and no page opens;
        // dealPushMsg still finishes the activity.
        if (Pub.linkinfothread == null) {
            return;
        }
        // Set just before the request goes out; both callbacks and onDestroy reset it to false.
        tztMsgActivity.ISDEALPUSHReq = true;
        TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:" + ISDEALPUSHReq);
        TztWebHttpServer m_pHttpServer = Rc.GetIns().m_pHttpServer;
        // The server address comes from the message-service link type in the auto-push trade
        // settings.
        Link addressPath = TztWebHttpServer.getAddressPath(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType());

        // Held in a final local so the callback can use the default URL as its fallback target.
        final String url = strDefaultUrl;
        CallBackInterface callBack = new CallBackInterface() {
            @Override
            public void OnError(Object sender, HS2013 SendData, String msg) {
                tztMsgActivity.ISDEALPUSHReq = false;
                TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:" + ISDEALPUSHReq);
                TztLog.i("", "SendData : " + msg);
                int modifyFlag  = 0;
                int menuId      = 0;
                // Joined with "+": socid 7, type 3, message "hi" and stock "600000" give
                // "7+3+hi+600000"; a null part prints as "null".
                String chaogenMessage = op_SocID + "+" + op_InfoType + "+"+ m_Message + "+" + m_Stock;

                if (holder != null) {
                    OnSendPushWhenHolderIsNotNull(modifyFlag, menuId, m_Title, chaogenMessage, m_Message, url);
                } else {
                    OnSendPushWhenHolderIsNull(modifyFlag, menuId, m_Title, chaogenMessage, url);
                }
            }

            @Override
            public void OnAns(Object sender, HS2013 SendData, HS2013 DealData) {
                tztMsgActivity.ISDEALPUSHReq = false;
                TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:" + ISDEALPUSHReq);
                // These loops only log every field of the sent and received packets; nothing below
                // depends on them.
                Iterator iter = SendData.mHS2013.entrySet().iterator();
                Map.Entry entry = null;
                NameValue Value = null;
                while (iter.hasNext()) {
                    entry = (Map.Entry) iter.next();
                    Value = (NameValue) entry.getValue();
                    TztLog.i("", "SendData : " + Value.Name + "=" + new String(Value.Value));
                }

                iter = DealData.mHS2013.entrySet().iterator();
                entry = null;
                Value = null;
                while (iter.hasNext()) {
                    entry = (Map.Entry) iter.next();
                    Value = (NameValue) entry.getValue();
                    TztLog.i("", "DealData : " + Value.Name + "=" + new String(Value.Value));
                }

                // A missing ErrorNo reads as -1, so such an answer takes the same fallback path as
                // OnError.
                int Error = DealData.GetInt("ErrorNo", -1);
                if (Error < 0) {
                    TztLog.i("", "TztPushMsg Action : 41048 " + DealData.GetString("ErrorMessage", " Error !"));
                    int modifyFlag  = 0;
                    int menuId      = 0;
                    String chaogenMessage = op_SocID + "+" + op_InfoType + "+"+ m_Message + "+" + m_Stock;

                    if (holder != null) {
                        OnSendPushWhenHolderIsNotNull(modifyFlag, menuId, m_Title, chaogenMessage, m_Message, url);
                    } else {
                        OnSendPushWhenHolderIsNull(modifyFlag, menuId, m_Title, chaogenMessage, url);
                    }

                } else {
                    // Missing modify, menuid, oper and alarmid become -1 and missing strings
                    // become empty; here the joined message uses the server's summary and stock
                    // code.
                    String title            = DealData.GetString("title", "");
                    String stockCode        = DealData.GetString("StockCode", "");
                    int modifyFlag          = DealData.GetInt("modify", -1);
                    int omenuid             = DealData.GetInt("menuid", -1);
                    int oper                = DealData.GetInt("oper", -1);
                    int alarmid             = DealData.GetInt("alarmid", -1);
                    String strMessage       = DealData.GetString("summary", "");
                    String chaogenMessage   = op_SocID + "+" + op_InfoType + "+" + strMessage + "+" + stockCode;
                    String strTmpUrl        = url;

                    // _nChangePageType changes only when oper is 4; for any other oper it keeps
                    // its earlier value, initially -1, which sends a holder to page 1636.
                    if (oper == 4) {
                        switch (modifyFlag) {
                            case 22: {    //龙虎榜
                                // The page id for this case depends on
                                // TztQuanShangIDCheck.IsGjscStyleHq(): 2108 when it is true, 2109
                                // otherwise.
                                if (TztQuanShangIDCheck.IsGjscStyleHq()){
                                    _nChangePageType = 2108;
                                }
                                else
                                {
                                    _nChangePageType = 2109;
                                }
                            }
                            break;

                            case 23: {    //公告
                                _nChangePageType = 2132;
                            }
                            break;

                            case 24: {    //买家量变
                                _nChangePageType = 1600;
                                // The stock code is stored in TztDealPassParam and FormBase so the
                                // 1600 branch of OnSendPushWhenHolderIsNotNull can read it back as
                                // its STOCKCODE parameter.
                                TztDealPassParam.SetParam("PARAM_STOCKCODE", stockCode);
                                FormBase.m_StockCode = stockCode;
                            }
                            break;

                            case 31: {    //智能单品
                                // With menuid 205, only the URL is replaced by a local detail page
                                // that carries the stock code and the alarmid as orderid; the page
                                // id is left unchanged.
                                if (omenuid == 205) {
                                    strTmpUrl = "url=http://127.0.0.1:8888/hq/intelligence/zndp_detail.html?stockcode=" + stockCode + "&orderid=" + alarmid;
                                }
                            }
                            break;

                            case 26: {    //盘后
                            }
                            break;

                            default: {
                                _nChangePageType = -1;
                            }
                            break;
                        }
                    }

                    // The holder here is the field as last set by dealPushMsg or handler message
                    // 1.
                    if (holder != null) {
                        OnSendPushWhenHolderIsNotNull(modifyFlag, omenuid, title, chaogenMessage, strMessage, strTmpUrl);
                    } else {
                        OnSendPushWhenHolderIsNull(modifyFlag, omenuid, title, chaogenMessage, strTmpUrl);
                    }
                }
            }
        };

        // socid and type come from the intent extras and uniqueid from
        // TztPushHome._sPushMsgUniqueFlag; SendReq then sends the request.
        Request req = new Request(addressPath, 41048, callBack);
        req.SetString("socid", op_SocID);
        req.SetString("type", op_InfoType);
        req.SetString("uniqueid",  TztPushHome._sPushMsgUniqueFlag);
        req.SetString("MobileCode", Rc.MOBILECODE);
        req.SetString("TFrom", Rc.cfg.getTfrom());
        req.SetString("CFrom", Rc.GetIns().m_sCFrom);
        req.SendReq();
    }

    /**
     * Function : 消息处理：当主持消息不为空
     */
    private void OnSendPushWhenHolderIsNotNull(int modifyFlag, int menuId, String title, String chaogenMessage, String strMessage, String strTmpUrl) {
        // A positive page id opens that page in the holder. Otherwise the URL is stored and page
        // 1636 opens, except that modify 2 with menu 205 and a non-empty message shows a 933
        // dialog instead.
        if (_nChangePageType > 0) {
            CanvasInterface canvasinterface = holder.getCanvasInterface(null);

            // Filled only when empty, so a stored title is kept; the fallback appends 默认, e.g.
            // "Alert" becomes "Alert默认".
            if (Pub.IsStringEmpty( TztDealPassParam.GetParam( "PARAM_PUSH_TITLE", false) ))
                TztDealPassParam.SetParam( "PARAM_PUSH_TITLE", title + "默认" );

            //页面ID等于买家量变
            try {
                // Page 1600 is opened on the UI thread once the trend activity is popped: as the
                // action a 1600 link runs, with the stock's STOCKCODE param, or, where the page is
                // the activity itself (tztActivityNewBase: search, watch-list edit, K-line setting
                // detail), by its own ChangePage, the stock page reading the code the message set
                // in FormBase. Failures before the UI thread runs it are only logged.
                if (_nChangePageType == 1600) {
                    // The parameter is built on the calling thread before popTrendActivity, from
                    // the stock code that case 24 stored.
                    String strParam = "STOCKCODE=" + TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
                    tztActivityManager.popTrendActivity();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (canvasinterface instanceof tztActivityNewBase)
                                canvasinterface.ChangePage(1600, true);
                            else
                                holder.getAjaxWebClientUrlLis().ActionPageType((LayoutBase) canvasinterface, 1600, strParam);
                        }
                    });
                } else {
                    // Any exception here, including one from a null canvas interface, is only
                    // logged by the catch below.
                    canvasinterface.ChangePage(_nChangePageType, true);
                }
            } catch(Exception e) {
                TztLog.e("error", "tztActivity >> OnSendPushWhenHolderIsNotNull() >> error");
            }
        } else  {
            CanvasInterface canvasinterface = holder.getCanvasInterface(null);

            if (Pub.IsStringEmpty( TztDealPassParam.GetParam( "PARAM_PUSH_TITLE", false) ))
                TztDealPassParam.SetParam( "PARAM_PUSH_TITLE", title + "默认" );

            // Stored before the branch below, so it is set whether the dialog or page 1636
            // follows.
            TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", strTmpUrl);
            if (modifyFlag == 2 && menuId == 205) {
                if (!Pub.IsStringEmpty(strMessage)) {
                    // startDialog keeps the dialog and posts message 1; the handler then shows it
                    // as a 933 MyDialog.
                    startDialog(933, title, strMessage, 1);
                } else {
                    canvasinterface.ChangePage(1636, true);
                }
            } else {
                canvasinterface.ChangePage(1636, true);
            }
        }
    }

    /**
     * Function : 消息处理：当主持消息为空
     */
    private void OnSendPushWhenHolderIsNull(int modifyFlag, int menuId, String title, String chaogenMessage, String strTmpUrl) {
        // Every path launches a new activity, and through the startActivity override each launch
        // also finishes this one.
        if (modifyFlag == 2 && menuId == 205) {
            // For QuanShangID 2303 the joined message is stored instead of the URL, and
            // PARAM_PUSH_OPENAPP is not set.
            if (Rc.cfg.QuanShangID != 2303) {
                TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", strTmpUrl);
                TztDealPassParam.SetParam("PARAM_PUSH_TITLE", title);
                TztDealPassParam.SetParam("PARAM_PUSH_OPENAPP", "1");
                Intent it = new Intent(this, tztCommHeadPageActivity.class);
                startActivity(it);
            } else {
                TztDealPassParam.SetParam("PARAM_PUSH_CHAOGENMESSAGE", chaogenMessage);
                TztDealPassParam.SetParam("PARAM_PUSH_TITLE", title);
                Intent it = new Intent(this, tztCommHeadPageActivity.class);
                startActivity(it);
            }
        } else {
            TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", strTmpUrl);
            // PARAM_PUSH_OPENAPP is set here only when Rc.cfg.IsPhone is true.
            if (Rc.cfg.IsPhone) {
                TztDealPassParam.SetParam("PARAM_PUSH_OPENAPP", "1");
            }

            // The intent from the UI intent interface for 1636 is preferred;
            // tztCommHeadPageActivity is used when the interface or its intent is null.
            if (Rc.cfg.getTztUIIntentInterface() != null) {
                Intent rIntent = Rc.cfg.getTztUIIntentInterface().getIntentTo(null, 1636, "");
                if (rIntent != null) {
                    startActivity(rIntent);
                } else {
                    Intent it = new Intent(this, tztCommHeadPageActivity.class);
                    startActivity(it);
                }
            } else {
                Intent it = new Intent(this, tztCommHeadPageActivity.class);
                startActivity(it);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        finish();
    }

    public MyDialog m_pDialog;
    /**
     * Blank content is allowed only for type 922; any other type with blank content returns
     * without creating a dialog. ErrorContent must not be null, since trim() is called on it.
     */
    public void startDialog(int errorType, String ErrorTitle, String ErrorContent, int nBtnType) {	//922 内容可为空
        if (errorType != 922 && Pub.IsStringEmpty(ErrorContent.trim()))
            return;
        m_pDialog = new MyDialog();
        m_pDialog.m_sErrorType  	= errorType;
        m_pDialog.m_sErrorTitle		= ErrorTitle;
        m_pDialog.m_sErrorContent 	= ErrorContent;
        m_pDialog.m_nBtnType 		= nBtnType;

        //关闭系统键盘
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
        {
            Rc.GetIns().CloseSysKeyBoard();
        }

        // Types of 0 or less leave the dialog stored in m_pDialog but never post it to the
        // handler.
        if (m_pDialog.m_sErrorType > 0) {
            handler.sendMessage(Message.obtain(handler,1));
        }
    }

    public void resetDialog() {
        // Called by the handler after each message-1 pass in which a holder and dialog exist and
        // the activity is not stopped.
        m_pDialog = null;
    }

}
