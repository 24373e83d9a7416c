/*
 * Registers one owner's stock groups for server push on the quote link and reacts to the server's
 * reply. setRegisterStock builds a request with code 20253 carrying the group string as "Grid",
 * sends it with retry on, and routes the answer back to the owner, while TztHqAutoPush decides
 * what to send and when. A per-group cache of the last string sent lets callers skip repeats, and
 * a clear flag lets TztHqAutoPush skip repeated empty registrations.
 */
package cn.zalravel.tool.hqautopush;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Request;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.HashMap;
import java.util.Map;

/**
 * Lives for one owner and one run of registrations; TztHqAutoPush swaps in a fresh instance on
 * owner change or after a clear, which also resets both flags and the group cache.
 */
class HqAutoPushStruct {

	private CanvasInterface ower;
	/**
	 * Group id as text to the full "id=..." string last registered for it; isGroupExist compares
	 * against this.
	 */
	private Map<String,String> mGroupList = new HashMap<String,String>();
	/**
	 * Set back to true by every non-empty registration, so a later clearPushStockList is honoured.
	 */
	private boolean bCanClearPushTimes = true;
	Request jRequest = null;
	private TztHqAutoPush pTztHqAutoPush;

	public HqAutoPushStruct(TztHqAutoPush pTztHqAutoPush) {
		this.pTztHqAutoPush = pTztHqAutoPush;
	}

	/**
	 * An empty pGrid sends the unsubscribe request; nothing is sent at all when auto push is
	 * switched off in the quote settings.
	 */
	public void setRegisterStock(String pGrid){
		if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqAutoPush()) {
			return;
		}
		jRequest = new Request(Pub.linkhqthread, 20253,new CallBackInterface(){
			@Override
			public void OnError(Object poOwner, HS2013 poOut,
					String sErrorMessage) {
				TztLog.e("HqAutoPush","========OnError========ower=" + ower.getClass().getSimpleName()
						+ ";ErrorMessage=" + sErrorMessage);
				// Only a retrying request schedules a re-registration, after a 2 second wait.
				if (jRequest != null &&
						jRequest.IsRetry && pTztHqAutoPush != null){
					new Thread(new Runnable() {

						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							boolean bReset;
							// Read and cleared under the instance lock, so at most one error on
							// this instance ever triggers the reset; the flag is never set back to
							// true here.
							synchronized (HqAutoPushStruct.this) {
								bReset = bCanResetRegisterWhenOnConnected;
								bCanResetRegisterWhenOnConnected = false;
							}
							if(bReset) {
								pTztHqAutoPush.resetRegisterStockWhenOnConnected();
							}
						}
					}).start();
				}
			}

			@Override
			public void OnAns(Object sender, HS2013 sent, HS2013 ans) {
				int ErrorNo;
				ErrorNo = ans.GetInt("errorNo");
				String Grid;
				// A negative errorNo ends handling after logging; the owner is not asked to
				// reload.
				if (ErrorNo < 0){
					TztLog.e("HqAutoPush","========OnAns========ower=" + ower.getClass().getSimpleName()
							+ ";ErrorMessage=" + ans.GetString("ErrorMessage"));
					return;
				}
				Grid = ans.GetString("Grid"); //若为空，则取消订阅，不为空做初始化操作
				TztLog.e("HqAutoPush","========OnAns========ower=" + ower.getClass().getSimpleName()
						+ ";Grid=" + Grid);
				// A non-empty Grid in the answer means the subscription is live, so the owner
				// reloads its data once; an empty one is the reply to an unsubscribe.
				if(!Pub.IsStringEmpty(Grid)){
					ower.createReq(true);
				}
			}});

		// The current time in milliseconds makes each request number distinct.
		jRequest.SetString("reqno", System.currentTimeMillis() + "");
		jRequest.SetString("Grid", pGrid);
		jRequest.IsRetry = true;
		jRequest.SendReq();

		if(!Pub.IsStringEmpty(pGrid)) {
			bCanClearPushTimes = true;
		}
		TztLog.e("HqAutoPush","OnSend;" + (Pub.IsStringEmpty(pGrid) ? "clearPushStockList" : pGrid));
	}

	public CanvasInterface getower() {
		return ower;
	}
	public void setower(CanvasInterface pCanvasInterface) {
		this.ower = pCanvasInterface;
	}

	public void initGroupList(){
		mGroupList = new HashMap<String,String>();
	}
	public void putGroupList(String key,String val){
		mGroupList.put(key, val);
	}
	/**
	 * Starts true and is only ever cleared, so it gates a single delayed reset per instance.
	 */
	private boolean bCanResetRegisterWhenOnConnected = true;
	public boolean getIsCanClearPushTimes(){
		return bCanClearPushTimes;
	}
	public void setIsCanClearPushTimes(boolean pVal){
		bCanClearPushTimes = pVal;
	}
	/**
	 * Returns true to tell callers to skip sending: for an empty string, or when it equals what is
	 * cached under key, so "1=A|1," cached for group 1 stops a second identical "1=A|1,".
	 */
	public boolean isGroupExist(String val,int key){
		if(Pub.IsStringEmpty(val)){
			TztLog.e("HqAutoPush","OnSend;为空" + val);
			return true;
		}
		if (val.equals(mGroupList.get(key + ""))){
			TztLog.e("HqAutoPush","OnSend;重复" + val);
			return true;
		}
		return false;
	}
}
