/*
 * Foreground service that keeps one static Link to a push server, logs in when it connects, sends
 * periodic heartbeats and turns pushed answers into notifications. onCreate prepares Rc and the
 * push unique flag, then startThread registers a connectivity receiver, resets the link address
 * and schedules ServiceRefresh on a daemon Timer. Push events and answers to heartbeat and login
 * requests go to OnAnsMsg, which stores the message fields in instance state, shows a notification
 * unless TztPushHome reports a duplicate, and then sends a confirmation for the message id.
 * onDestroy cancels the receiver and timer before quitting the link.
 */
package ralterex.tztpush;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.LinkEventsInterface;
import TztNetWork.NameValue;
import TztNetWork.Request;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.tztAddress;

import ralterex.TztPushHome;
import ralterex.tztMsgActivity;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * tzt message service
 *
 */
public class tztMsgService extends Service {

	private final String TAG = "tztMsgService";
	/**
	 * Period and first delay of ServiceRefresh in milliseconds (180000 ms is 3 minutes). It is
	 * static, so the shorter value set in onCreate lasts for the whole process.
	 */
	private static int ReconnectTimeSpan = 180000; // 心跳刷新时间，3分钟
	private static int SetTztLoginTimeSpan = 10 * 60000; // 10分钟
	/**
	 * Only one task is kept: StartRefreshTimer cancels an existing one before scheduling a new
	 * one.
	 */
	private ServiceRefresh RefreshTimer = null;
	private BroadcastReceiver mNChangeReceiver;
	/**
	 * Label from getCurrNetState for the current network. It is reset to "" on loss of
	 * connectivity, so reconnecting to the same network still counts as a change and sends a
	 * heartbeat.
	 */
	private String mConnectType = "";
	private Timer m_tTimer;
	/**
	 * Set in onCreate and cleared in onDestroy, so getIns returns null outside that span.
	 */
	private static tztMsgService instance;
	/**
	 * Static and shared; created lazily by getLink and set back to null in onDestroy after
	 * QuitLink.
	 */
	private static Link pLink = null;
	private boolean bCanReq20250 = true;
	
	/**
	 * Fields of the last message parsed by OnAnsMsg. m_id is also sent as AccountIndex in each
	 * heartbeat, so a heartbeat carries the latest message id, or "" before any message.
	 */
	private String m_id = "", m_Title = "", m_Message = "", m_Times = "", m_Stock = "";
	private int m_zxid;
	private String m_Socid;
	private String m_Type;
	private int m_nSUBTYPE;
	public static tztMsgService getIns() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so getIns works during the rest of initialisation.
		this.instance = tztMsgService.this;
		TztLog.e("tztMsgService", "TztPushMsg Service OnCreate");
		try {

			// Pub must hold the application before Rc.GetIns() and the Pub.getApplication() calls
			// used by the network code.
			if (Pub.getApplication() == null) {
				Pub.SetApplication(getApplication());
			}
			Rc.GetIns();
			if (Rc.cfg == null) {
				TztLog.e("tztMsgService", "Rc.GetIns().initRc()");
				Rc.GetIns().initRc();
			}
		} catch (Exception e) {
			TztLog.e("error", "tztMsgService >> onCreate() >> Rc.GetIns error");
		}
		// When Rc.bPackageWithProguard() is false the refresh period drops to 18000 ms (18 s).
		// This must happen before startThread, which reads ReconnectTimeSpan when scheduling.
		if (!Rc.bPackageWithProguard()) { //未加密
			SetTztLoginTimeSpan = 60000;
			ReconnectTimeSpan = 18000;
		}
		// Rc.MOBILECODE is sent in every request, so it is loaded here when empty.
		if (Pub.IsStringEmpty(Rc.MOBILECODE)) { //没登录过
			Rc.GetIns().GetConfig();
			Rc.GetMobilePass(this);			
		}

		// setHeart and setTztLogin return at once while the unique flag is empty, so it is fetched
		// before startThread can trigger them.
		if (Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag)) {
			TztPushHome.GetIns().GetPushMsgUniqueFlag();
		}

		startThread();

		// On API 26 and later the service goes to the foreground with notification id 1 here.
		// onStartForeground posts with the same id, so the later call replaces this notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createNotificationChannel() {
		String CHANNEL_ONE_ID = "com.ralterex.tztpush.notification.channel";
		String CHANNEL_ONE_NAME = "Example Broker";
		NotificationChannel notificationChannel = null;
		notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
				CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
		NotificationCompat.Builder builder = null;
		builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
		builder.setSmallIcon(Pub.getDrawabelID(this, "tzt_logo")).setAutoCancel(true).setOngoing(true);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(notificationChannel);
		startForeground(1, builder.build());
	}

	private void startThread() {
		TztLog.e(TAG, "TztPushMsg StartThread : IsRun true");
		// 注册网络监听时间
		mNChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// A heartbeat is sent only when mobile or wifi is connected and the network label
				// differs from the stored one.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					ConnectivityManager cm = (ConnectivityManager)
							Pub.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobNetInfo = cm
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo wifiNetInfo = cm
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if ((mobNetInfo != null && mobNetInfo.isConnected())
							|| (wifiNetInfo != null && wifiNetInfo.isConnected())) {
						final String type = getCurrNetState();
						if (!mConnectType.equals(type)) {
							mConnectType = type;
							// onReceive runs on the main thread, so the request is issued from a
							// new thread.
							new Thread(new Runnable() {
								public void run() {
									setHeart("BroadcastReceiver()");
								}
							}).start();
						}
					} else {
						mConnectType = "";
					}
				}
			}
		};
		// 注册广播接收者
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNChangeReceiver, filter);

		// 重置link
		resetLink();

		// Delay and period are the same, so the first timed heartbeat comes one full interval
		// after start.
		StartRefreshTimer(tztMsgService.ReconnectTimeSpan);
	}

	/**
	 * 重置link
	 */
	public void resetLink() {
		String AddressList = "";
		if (getAddress() != null) {
			AddressList = getAddress();
			// 重设地址
			if (getLink() != null && !Pub.IsStringEmpty(AddressList)) {
				getLink().SetAddrList(AddressList);
				setHeart("resetLink()");
			}
		}
		TztLog.e(TAG, "AddressList = " + AddressList);
	}

	public Link getLink() {
		// Returns null and creates nothing while Rc.cfg is null. The event handler is attached
		// once, at creation: pushes go to OnAnsMsg with no sent data, and each connect starts a
		// login.
		if (pLink == null) {
			if (Rc.cfg == null) return null;
			pLink = new Link(getApplication(), getAddress(), 0);
			pLink.setAddTag("ts");
			pLink.SetLinkEvens(new LinkEventsInterface() {

				@Override
				public void OnPush(Link pLink, HS2013 pData) {
					// 处理推送消息
					OnAnsMsg(pLink, null, pData, "OnPush");
				}

				@Override
				public void OnOtherEvent(Link pLink, int ActionID) {
				}

				@Override
				public void OnDisConnected(Link pLink, String address) {
					bCanReq20250 = true;
				}

				@Override
				public void OnConnected(Link pLink) {
					// 发起登录。连接成功
					setTztLogin("OnConnected");
				}
			});
		}
		return pLink;
	}

	/**
	 * Link type Req.HQ uses m_pHqAddress; Req.TRADE prefers trade, then info, then m_pHqAddress;
	 * any other value prefers info, then trade, then m_pHqAddress. Returns an empty string without
	 * configuration or address.
	 */
	public String getAddress() {
		if (Rc.cfg == null) return "";
		int nLinkType = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType();
		tztAddress pTztAddr = null;
		switch (nLinkType) {
			case Req.HQ:
				pTztAddr = Rc.GetIns().m_pHqAddress;
				break;
			case Req.TRADE:
				if (Rc.GetIns().m_pTradeAddress == null) {
					if (Rc.GetIns().m_pInfoAddress == null) {
						pTztAddr = Rc.GetIns().m_pHqAddress;
					} else {
						pTztAddr = Rc.GetIns().m_pInfoAddress;
					}
				} else {
					pTztAddr = Rc.GetIns().m_pTradeAddress;
				}
				break;
			default:
				if (Rc.GetIns().m_pInfoAddress == null) {
					if (Rc.GetIns().m_pTradeAddress == null) {
						pTztAddr = Rc.GetIns().m_pHqAddress;
					} else {
						pTztAddr = Rc.GetIns().m_pTradeAddress;
					}
				} else {
					pTztAddr = Rc.GetIns().m_pInfoAddress;
				}
				break;
		}
		String AddressList = "";
		if (pTztAddr == null) return AddressList;
		AddressList = pTztAddr.GetAddressList("GetAddressConfig()");
		return AddressList;
	}

	@Override
	public void onDestroy() {
		TztLog.e(TAG, "Service onDestroy()");
		// CancelRefreshTimer runs first so no new ticks are scheduled while the link is being
		// quit.
		try {
			// 服务销毁取消RefreshTimer
			CancelRefreshTimer();

			// 关闭链接
			if (pLink != null) {
				pLink.QuitLink(Pub.getApplication());
				pLink = null;
			}
			TztPushHome.GetIns().getNotification().OnDoSaveReceive();

			instance = null;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// stopForeground(true) also removes the foreground notification.
			stopSelf();
			stopForeground(true);
			super.onDestroy();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		TztLog.e(TAG, "service onStart");
		startThread();
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStartForeground();
		// If the process is killed, the system restarts the service and redelivers the last
		// intent.
		return START_REDELIVER_INTENT;
	}

	/**
	 * Builds the foreground notification that opens tztMsgActivity. FLAG_IMMUTABLE is needed on
	 * API 23 and later.
	 */
	private void onStartForeground() {
		// 构建一个意图，传给系统一会启动服务使用
		Intent intent = new Intent(this, tztMsgActivity.class);
		Notification notification = new Notification(Pub.getDrawabelID(this, "tzt_logo"), "onStartForeground >>> service is running", System.currentTimeMillis());
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		// Below API 16 the content is set through setLatestEventInfo by reflection. If that fails,
		// the error is only printed and the notification is still posted without that content.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			Class clazz = notification.getClass();
			try {
				Method m = clazz.getDeclaredMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
				m.invoke(notification, this, "WF Update Service", "onStartForeground >>> service is running！", pendingIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Notification.Builder builder = new Notification.Builder(this);
			notification = builder
					.setAutoCancel(true) // 点击通知后自动取消
					.setContentTitle("WF Update Service")
					.setContentText("onStartForeground >>> service is running！")
					.setContentIntent(pendingIntent)
					.setSmallIcon(Pub.getDrawabelID(this, "tzt_logo"))
					.setWhen(System.currentTimeMillis())
					.build();
		}

		startForeground(1, notification);// 开始前台服务
	}

	/**
	 * 开始刷新定时器
	 */
	private void StartRefreshTimer(int secondinterval) {
		try {
			if (RefreshTimer != null) {
				// CancelRefreshTimer also unregisters mNChangeReceiver and discards m_tTimer, so
				// initTimer then builds a fresh Timer.
				CancelRefreshTimer();
			}
			initTimer();
			RefreshTimer = new ServiceRefresh(0);
			m_tTimer.schedule(RefreshTimer, secondinterval, secondinterval);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void CancelRefreshTimer() {
		// 取消注册广播接收者
		if (mNChangeReceiver != null) {
			unregisterReceiver(mNChangeReceiver);
			mNChangeReceiver = null;
		}
		if (RefreshTimer != null) {
			RefreshTimer.cancel();
			RefreshTimer = null;
		}
		cancelTimer();
	}

	/**
	 * 初始化定时器
	 */
	private void initTimer() {
		if (m_tTimer == null) {
			// A daemon timer thread does not keep the process's VM alive.
			m_tTimer = new Timer(true);
		}
	}

	/**
	 * 销毁定时器
	 */
	private void cancelTimer() {
		if (m_tTimer != null) {
			m_tTimer.purge();
			m_tTimer.cancel();
			m_tTimer = null;
		}
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		if (receiver == null) {
			return;
		}
		try {
			super.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
			} else {
				e.printStackTrace();
			}
		}
	}

	public void setHeart(String from) {
		if (Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag)) {
			return;
		}

		// The Request is built before the pLink check because building it calls getLink, which may
		// create pLink. If pLink is still null, nothing is sent.
		Request pReq = new Request(getLink(), 42004, new CallBackInterface() {

			@Override
			public void OnError(Object pSender, HS2013 pSentData, String ErrorMessage) {
				OnErrorMsg(pSender, pSentData, ErrorMessage);
			}

			@Override
			public void OnAns(Object pSender, HS2013 pSentData, HS2013 pAnsData) {
				OnAnsMsg(pSender, pSentData, pAnsData, "setHeart");
			}
		});
		if (pLink == null) return;
		TztLog.e(TAG, ">>> Action=" + 42004);
		TztLog.e(TAG, ">>> MobileCode=" + Rc.MOBILECODE);
		TztLog.e(TAG, ">>> uniqueid=" + TztPushHome._sPushMsgUniqueFlag);
		TztLog.e(TAG, ">>> AccountIndex=" + m_id);
		TztLog.e(TAG, ">>> IP=" + getLink().getCurrAddressPort());
		TztLog.e(TAG, ">>> pushType=" + TztPushHome.GetIns().getNowPhoneType());
		pReq.SetString("MobileCode", Rc.MOBILECODE + "");
		pReq.SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag + "");
		pReq.SetString("AccountIndex", m_id + "");
		pReq.SetString("CFrom", Rc.GetIns().m_sCFrom);
		pReq.SetString("TFrom", Rc.getCfg().getTfrom());
		pReq.SetString("pushType", TztPushHome.GetIns().getNowPhoneType() + "");
		pReq.SendReq();
	}

	/**
	 * 连接成功后发起登录
	 * @param from
	 */
	private void setTztLogin(String from) {
		if (Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag)) {
			return;
		}
		
		// The action number comes from TztPushHome. Only the error path sets bCanReq20250 back to
		// true; the answer goes to OnAnsMsg like a push.
		Request pReq = new Request(getLink(), TztPushHome.GetIns().getPushLoginAction(), new CallBackInterface(){
			
			@Override
			public void OnError(Object pSender, HS2013 pSentData,
					String ErrorMessage) {
				bCanReq20250 = true;
				OnErrorMsg(pSender, pSentData, ErrorMessage);
			}
			
			@Override
			public void OnAns(Object pSender, HS2013 pSentData, HS2013 pAnsData) {
				OnAnsMsg(pSender, pSentData, pAnsData, "setTztLogin");
			}
		});
		if (pLink == null) return;
		TztLog.e(TAG, ">>> Action=" + TztPushHome.GetIns().getPushLoginAction() + " ========" + from);
		TztLog.e(TAG, ">>> MobileCode=" + Rc.MOBILECODE);
		TztLog.e(TAG, ">>> uniqueid=" + TztPushHome._sPushMsgUniqueFlag);
		TztLog.e(TAG, ">>> CFrom=" + Rc.GetIns().m_sCFrom);
		TztLog.e(TAG, ">>> TFrom=" + Rc.cfg.getTfrom());
		TztLog.e(TAG, ">>> pushType=" + TztPushHome.GetIns().getNowPhoneType());
		pReq.SetString("MobileCode",Rc.MOBILECODE+"");
		pReq.SetString("uniqueid",TztPushHome._sPushMsgUniqueFlag+"");
		pReq.SetString("CFrom",Rc.GetIns().m_sCFrom);
		pReq.SetString("TFrom",Rc.cfg.getTfrom());
		pReq.SetString("pushType", TztPushHome.GetIns().getNowPhoneType() +"");
		pReq.IsRetry = true;
		pReq.SendReq();
	}

	/**
	 * Acknowledges a processed message id. The answer is ignored and errors are only logged.
	 * AccountIndex uses the id argument, which OnAnsMsg has just copied into m_id.
	 */
	private void setConfirm(String id){
		if (Pub.IsStringEmpty(id)) return;
		
		Request pReq = new Request(getLink(), 20251, new CallBackInterface(){
			
			@Override
			public void OnError(Object pSender, HS2013 pSentData,
					String ErrorMessage) {
				OnErrorMsg(pSender, pSentData, ErrorMessage);
			}
			
			@Override
			public void OnAns(Object pSender, HS2013 pSentData, HS2013 pAnsData) {
			}
		});
		if (pLink == null) return;
		TztLog.e(TAG, ">>> Action=" + 20251);
		TztLog.e(TAG, ">>> AccountIndex=" + m_id);
		pReq.SetString("MobileCode",Rc.MOBILECODE+"");
		pReq.SetString("uniqueid",TztPushHome._sPushMsgUniqueFlag+"");
		pReq.SetString("AccountIndex",id);
		pReq.SetString("CFrom", Rc.GetIns().m_sCFrom);
		pReq.SetString("TFrom", Rc.cfg.getTfrom());
		pReq.IsRetry = true;
		pReq.SendReq();
	}

	/**
	 * Only logs; the result is always true.
	 */
	private boolean OnErrorMsg(Object pSender, HS2013 pSentData, String message) {
		TztLog.e(TAG, "DealData:ErrorMessage=" + message);
		return true;
	}

	/**
	 * Example: an answer whose messageid is missing or "-1" is logged and then dropped. With an id
	 * but an empty message, the id, title, date, stock and zxid are stored, but no notification or
	 * confirmation follows. A stockcode of "-1" is stored as "".
	 */
	private boolean OnAnsMsg(Object pSender, HS2013 pSentData, HS2013 pAnsData, String from) {
		TztLog.e(TAG, "========OnAnsMsg from " + from);
		Iterator iter_a = pAnsData.mHS2013.entrySet().iterator();
		while(iter_a.hasNext()) {
			Map.Entry entry = (Map.Entry)iter_a.next();
			NameValue v = (NameValue)entry.getValue();
			// Bytes are decoded with the platform default charset and are used only for logging.
			TztLog.e(TAG, "DealData:" + v.Name + "=" + new String(v.Value));
		}
		
		String id = pAnsData.GetString("messageid","-1");
		if (Pub.IsStringEmpty(id) || id.equals("-1")) return true;
		m_id = id;
		m_Title = pAnsData.GetString("title","");
		m_Message = pAnsData.GetString("message","");
		m_Times = pAnsData.GetString("date","");
		m_Stock = pAnsData.GetString("stockcode","");
		m_Stock = m_Stock.equals("-1")?"":m_Stock;
		m_zxid = pAnsData.GetInt("zxid",0);
		TztLog.e(TAG, "zxid = " + m_zxid);
		if (Pub.IsStringEmpty(m_Message)) return true;
		m_Socid = pAnsData.GetString("socid", "");
		m_Type = pAnsData.GetString("type", "");
		m_nSUBTYPE = pAnsData.GetInt("subtype");

		int badge = pAnsData.GetInt("badge");
		// When socid is empty, socid, type and subtype are all taken from the "hsstring" value
		// instead, replacing those read above.
		if (Pub.IsStringEmpty(m_Socid)) {
			// 从hsstring中取值
			String strhs = pAnsData.GetString("hsstring");
			m_Socid = Rc.GetIns().GetStringValueByName(strhs, "socid", "");
			m_Type = Rc.GetIns().GetStringValueByName(strhs, "type", "");
			m_nSUBTYPE = Pub.parseInt(Rc.GetIns().GetStringValueByName(strhs, "subtype", ""));
		}
		TztLog.e(TAG, "DealData:m_Socid" + m_Socid);
		TztLog.e(TAG, "DealData:m_Type" + m_Type);
		// The notification is shown only when CompareDuplicateData returns false. The confirmation
		// below is sent either way.
		boolean boverzxid = TztPushHome.GetIns().getNotification().CompareDuplicateData(m_Title, m_Message, m_Times
				, m_Stock, m_Socid, m_Type, m_nSUBTYPE, m_zxid, m_id);
		if (!boverzxid) {
			TztPushHome.GetIns().getNotification().showNotification(m_Title
					, m_Message, m_Times, m_Stock, m_Socid, m_Type, m_nSUBTYPE, badge);
		}

		setConfirm(id);
		
		return true;
	}
	/**
	 * Returns "wifi:" plus the network's extra info when wifi is on and connected, "net" when
	 * airplane mode is on, "wap" when a default proxy host and port exist, and "other" otherwise.
	 * The caller only checks whether the label changed.
	 */
	private String getCurrNetState() {
		String type = "";
		boolean hasNetType = false;
		int what = Settings.System.getInt(Pub.getApplication().getContentResolver(),
				Settings.Global.WIFI_ON, 0);
		// 判断wifi是否确定连接上
		if (what == 1) {
			ConnectivityManager connec = (ConnectivityManager)
					Pub.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mwifi = connec
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mwifi != null) {
				if (mwifi.getState() == NetworkInfo.State.CONNECTED) {
					hasNetType = true;
					type = "wifi:" + mwifi.getExtraInfo();
				}
			}
		}
		what = Settings.System.getInt(Pub.getApplication().getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0);
		// 判断飞行模式
		if (hasNetType != true) {
			if (what == 1) {
				hasNetType = true;
				type = "net";
			}
		}
		// 判断wap...
		if (!hasNetType) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if (proxyHost != null && port != -1) {
				type = "wap";
			} else {
				type = "other";
			}
		}
		return type;
	}

	/**
	 * 定时刷新事件
	 */
	private class ServiceRefresh extends TimerTask {
		private int WhatToDo = 0;

		public ServiceRefresh(int iToDo) {
			WhatToDo = iToDo;
		}
		@Override
		public void run() {
			ServiceRefreshRun("ServiceRefresh");
			if (TztPushHome.GetIns().getNotification().isRecNewMessage()) {
				TztPushHome.GetIns().getNotification().OnDoSaveReceive();
			}
		}
	}

	/**
	 * 定时刷新方法
	 */
	private void ServiceRefreshRun(String from) {
		// When auto push is off or the setting is missing, the service is stopped through
		// TztPushHome, which ends the periodic cycle.
		if (Rc.GetIns().pTztPushSetting != null && Rc.GetIns().pTztPushSetting.m_bAutoPushMsg) {
			if (!IsCanPush()) {
				return;
			}
			setHeart(from);
		} else {
			TztPushHome.GetIns().stopMsgService();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 判断是否进行推送
	 */
	private boolean IsCanPush() {
		// With wifi-only push, a connected wifi sets ConnectType to 2. The result reads m_bWifyOn:
		// for example, wifi-only on with m_bWifyOn false gives false, and so does a null link.
		// getLink may create the link.
		if (Rc.GetIns().pTztPushSetting.m_bPushOnlyWify) {
			boolean bIsWifyOn = Settings.System.getInt(getContentResolver(),
					Settings.Global.WIFI_ON, 0) == 1 ? isWifiConnected(tztMsgService.this) : false;
			if (bIsWifyOn) {
				Rc.GetIns().ConnectType = 2;
			}
		}
		return !(!Rc.GetIns().pTztPushSetting.m_bAutoPushMsg ||
				(Rc.GetIns().pTztPushSetting.m_bPushOnlyWify && !Rc.GetIns().m_bWifyOn) ||
				getLink() == null);
	}

	private boolean isWifiConnected(Context context) {
		NetworkInfo.State state = getNetworkState(context, ConnectivityManager.TYPE_WIFI);
		return state == NetworkInfo.State.CONNECTED;
	}

	/**
	 * Returns null when the device reports no network of that type.
	 */
	private NetworkInfo.State getNetworkState(Context context, int networkType) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(networkType);
		return info == null ? null : info.getState();
	}

}
