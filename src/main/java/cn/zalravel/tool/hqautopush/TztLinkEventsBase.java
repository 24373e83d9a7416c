/*
 * Receives connection events for the quote, trade and info links and drives quote auto-push and
 * the link-failure action from them. A constructor creates one TztHqAutoPush and one
 * TztAction2_DealJunHeng, shared by every link this listener is attached to through the setlink
 * methods. Connecting the quote link schedules a delayed re-registration, disconnecting empties
 * the registration cache, and each push packet on the quote link makes the current owner reload.
 * onDestroy clears both helpers, after which the null checks in the handlers make later events do
 * nothing.
 */
package cn.zalravel.tool.hqautopush;

import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.LinkEventsInterface;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealJunHeng;

public class TztLinkEventsBase implements LinkEventsInterface {

	public CanvasInterface getCanvasInterface() {
		return holder;
	}
	public void setCanvasInterface(CanvasInterface canvasInterface) {
		holder = canvasInterface;
	}
	private CanvasInterface holder;
	private TztHqAutoPush m_pTztHqAutoPush = null;
	private TztAction2_DealJunHeng m_pTztDealJunHeng2 = null;

	public TztLinkEventsBase(){
		m_pTztHqAutoPush = new TztHqAutoPush();
		m_pTztDealJunHeng2 = new TztAction2_DealJunHeng();
	}

	public void setlinkhqthread(){
		Pub.linkhqthread.SetLinkEvens(TztLinkEventsBase.this);
	}
	public void setlinktradethread(){
		Pub.linktradethread.SetLinkEvens(TztLinkEventsBase.this);
	}
	public void setlinkinfothread(){
		Pub.linkinfothread.SetLinkEvens(TztLinkEventsBase.this);
	}

	public TztHqAutoPush getTztHqAutoPush() {
		return m_pTztHqAutoPush;
	}

	public TztAction2_DealJunHeng getTztDealJunHeng2() {
		return m_pTztDealJunHeng2;
	}

	@Override
	public void OnOtherEvent(Link poLink, int nEvent) {
		// Event 2 is handled as a connect; event 1 on any link except linkjhthread hands that link
		// to the failure action and starts its request.
		switch(nEvent) {
			case 2:
				OnConnected(poLink);
				break;
			case 1:
				if(poLink != Pub.linkjhthread){
					if (m_pTztDealJunHeng2 != null){
						m_pTztDealJunHeng2.setFailedLink(poLink);
						m_pTztDealJunHeng2.createReq(true);
					}
				}
				break;
		}
	}

	@Override
	public void OnDisConnected(Link link, String address) {
		TztLog.e("HqAutoPush","========OnDisConnected========");
		// Emptying the cache means the first registration after reconnecting is sent even if it
		// matches the last one.
		if (m_pTztHqAutoPush != null){
			m_pTztHqAutoPush.initGroupList();
		}
	}

	@Override
	public void OnConnected(Link poLink) {
		if(poLink == Pub.linkhqthread) {
			if (m_pTztHqAutoPush != null) {
					if (m_pTztHqAutoPush.getower() != null) {
						TztLog.e("HqAutoPush","========OnConnected=========");
					}
					try{
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// Each connect raises the flag; a thread that wakes after
									// another has already cleared it skips the reset, so connects
									// less than 2 seconds apart usually give one reset.
									bCanResetRegisterWhenOnConnected = true;
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if(bCanResetRegisterWhenOnConnected) {
									bCanResetRegisterWhenOnConnected = false;
									// Read into a local once, so the null check and the call use
									// the same object even if onDestroy clears the field
									// meanwhile.
									TztHqAutoPush pHqAutoPush = m_pTztHqAutoPush;
									if (pHqAutoPush != null) {
										pHqAutoPush.resetRegisterStockWhenOnConnected();
									}
								}
							}
						}).start();
					}catch (Exception e){
						e.printStackTrace();
					}
			}
		}
	}
	private boolean bCanResetRegisterWhenOnConnected = true;
	@Override
	public void OnPush(Link link, HS2013 pkt) {
		String Grid = "";
		if(link == Pub.linkhqthread){
			if(m_pTztHqAutoPush != null){
				// Pushes are ignored while the owner's activity is stopped; the Grid value is only
				// logged and every push reloads the owner in full.
				if (m_pTztHqAutoPush.getower() != null && !m_pTztHqAutoPush.getCurrActivityStop()){
					Grid = pkt.GetString("Grid");
					m_pTztHqAutoPush.getower().createReq(true);
					TztLog.e("HqAutoPush","========OnPush========ower=" + m_pTztHqAutoPush.getower().getClass().getSimpleName()
							+ ";grid=" + Grid);
				}
			}
		}
	}
	/**
	 * Must not be called twice: the second call would find both fields already null.
	 */
	public void onDestroy(){
		m_pTztHqAutoPush.onDestroy();
		m_pTztDealJunHeng2.onDestroy();
		m_pTztHqAutoPush = null;
		m_pTztDealJunHeng2 = null;
	}
}
