/*
 * Decides what stock list the current screen subscribes to for pushed quotes and when that
 * subscription is sent, cleared or redone. Each setPushStockList overload turns its input into a
 * string of the form "groupId=code|type,code|type," and hands it to one HqAutoPushStruct, which
 * remembers the last string per group and sends the request. The struct is replaced whenever the
 * owning canvas changes, so the owner and cache always belong together. After a reconnect or a
 * failed send, resetRegisterStockWhenOnConnected asks the owner to register again and empties the
 * cache so that registration is not skipped as a repeat.
 */
package cn.zalravel.tool.hqautopush;

import cn.zalravel.tool.TztLog;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleHKStockBase;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityNewBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;

import java.util.List;

public class TztHqAutoPush {

	/**
	 * Reassigned by clearPushStockList and by every overload when the owner changes; all state
	 * lives in the current instance.
	 */
	private HqAutoPushStruct pHqAutoPushStruct = new HqAutoPushStruct(this);

	/**
	 * Sends an empty Grid, then installs a fresh struct with clearing disabled, so further clears
	 * are ignored until a non-empty registration sets the flag again; the fresh struct has no
	 * owner until the next setPushStockList.
	 */
	public synchronized void clearPushStockList(){
		if(pHqAutoPushStruct.getIsCanClearPushTimes()){
			pHqAutoPushStruct.setRegisterStock("");
          pHqAutoPushStruct = new HqAutoPushStruct(this);
          pHqAutoPushStruct.setIsCanClearPushTimes(false);
		}else{
			TztLog.e("HqAutoPush","OnSend;忽略clearPushStockList");
		}
	}

	public void setPushStockList(CanvasInterface pCanvasInterface,String pHqStockInfo){			//一组stockInfo
		if(!Pub.IsStringEmpty(pHqStockInfo) && pCanvasInterface != null){
			// The stopped check looks at the owner held before this call, since the new owner is
			// only set afterwards.
			if(!Pub.IsStringEmpty(pHqStockInfo) && getCurrActivityStop()) {
				return;
			}
			// A new owner gets a new struct, dropping the previous owner's cached groups so its
			// first list is always sent.
			if(pHqAutoPushStruct.getower() != pCanvasInterface){
				pHqAutoPushStruct = new HqAutoPushStruct(this);
			}
			pHqAutoPushStruct.setower(pCanvasInterface);
			String registerStock = 1 + "=" + pHqStockInfo;
			if(pHqAutoPushStruct.isGroupExist(registerStock,1))
			{return;}
			pHqAutoPushStruct.putGroupList(1 + "",registerStock);
			pHqAutoPushStruct.setRegisterStock(registerStock);
		}
	}

	public void setPushStockList(CanvasInterface pCanvasInterface,String[][] pHqStockInfo){			//二维数组，[i][0]表示code，[i][2]表示type   一组stockInfo
		if(pHqStockInfo != null && pCanvasInterface != null){
			if(pHqStockInfo != null && getCurrActivityStop()) {
				return;
			}
			if(pHqAutoPushStruct.getower() != pCanvasInterface){
				pHqAutoPushStruct = new HqAutoPushStruct(this);
			}
			pHqAutoPushStruct.setower(pCanvasInterface);
			String strGroup = "";
			for(String[] s : pHqStockInfo){
				// Uses column 0 as code and column 2 as type; a row {"A", x, "1"} adds "A|1,",
				// giving "1=A|1,".
				strGroup += s[0] + "|" + s[2] + ",";
			}
			String registerStock = 1 + "=" + strGroup;
			if(pHqAutoPushStruct.isGroupExist(registerStock,1))
			{return;}
			pHqAutoPushStruct.putGroupList(1 + "",registerStock);
			pHqAutoPushStruct.setRegisterStock(registerStock);
		}
	}

	public void setPushStockList(CanvasInterface pCanvasInterface,StockStruct pHqStockInfo){			//一条stockInfo
		if(pHqStockInfo != null && pCanvasInterface != null){
			if(pHqStockInfo != null && getCurrActivityStop()) {
				return;
			}
			if(pHqAutoPushStruct.getower() != pCanvasInterface){
				pHqAutoPushStruct = new HqAutoPushStruct(this);
			}
			pHqAutoPushStruct.setower(pCanvasInterface);
			String strGroup = "1=";
			// A comm mode of 1 or more is sent in place of the stock type, so code A with mode 3
			// gives "1=A|3,".
			if (pHqStockInfo.m_nStockCommMode < 1) {
				strGroup += pHqStockInfo.m_StockCode + "|" + pHqStockInfo.m_StockType + ",";
			} else {
				strGroup += pHqStockInfo.m_StockCode + "|" + pHqStockInfo.m_nStockCommMode + ",";
			}
			String registerStock = strGroup;
			if(pHqAutoPushStruct.isGroupExist(registerStock,1))
			{return;}
			pHqAutoPushStruct.putGroupList(1 + "",registerStock);
			pHqAutoPushStruct.setRegisterStock(registerStock);
		}
	}
	public void setPushStockList(CanvasInterface pCanvasInterface,StockStruct[] pHqStockInfo){			//一维数组
		if(pHqStockInfo != null && pCanvasInterface != null){
			if(pHqStockInfo != null && getCurrActivityStop()) {
				return;
			}
			if(pHqAutoPushStruct.getower() != pCanvasInterface){
				pHqAutoPushStruct = new HqAutoPushStruct(this);
			}
			pHqAutoPushStruct.setower(pCanvasInterface);
			String strGroup = "";
			for(StockStruct s : pHqStockInfo){
				strGroup += s.m_StockCode + "|" + s.m_StockType + ",";
			}
			String registerStock = 1 + "=" + strGroup;
			if(pHqAutoPushStruct.isGroupExist(registerStock,1))
			{return;}
			pHqAutoPushStruct.putGroupList(1 + "",registerStock);
			pHqAutoPushStruct.setRegisterStock(registerStock);
		}
	}

	public void setPushStockList(CanvasInterface pCanvasInterface,List[] pHqStockInfo){			//二维数组
		if(pHqStockInfo != null && pCanvasInterface != null){
			if(pHqStockInfo != null && getCurrActivityStop()) {
				return;
			}
			if(pHqAutoPushStruct.getower() != pCanvasInterface){
				pHqAutoPushStruct = new HqAutoPushStruct(this);
			}
			pHqAutoPushStruct.setower(pCanvasInterface);
			String strGroup = "";
			String sAllRegisterStock = "";
			// Lists are numbered from group 4 by position; a null list still uses up its id, so
			// pHqStockInfo[2] is always group 6.
			int nGroupId = 4;
			for(List<htscStyleHKStockBase.StockListStruct> s : pHqStockInfo){
				if (s != null) {

					strGroup = "";
					for (int j = 0; j < s.size(); j++) {
						strGroup += s.get(j).getStockCode() + "|" + s.get(j).getStockType() + ",";
					}
					String registerStock = nGroupId + "=" + strGroup;
					// Only groups whose string changed join the combined request; with list 0
					// unchanged and list 1 new, just "5=..." is sent.
					if (!pHqAutoPushStruct.isGroupExist(registerStock, nGroupId)) {
						pHqAutoPushStruct.putGroupList(nGroupId + "", registerStock);
						sAllRegisterStock += registerStock;
					}
				}
				nGroupId++;
			}
			// If no group changed the combined string is empty, isGroupExist reports it as
			// existing, and nothing is sent.
			if(pHqAutoPushStruct.isGroupExist(sAllRegisterStock,1))
			{return;}
			pHqAutoPushStruct.putGroupList(1 + "",sAllRegisterStock);
			pHqAutoPushStruct.setRegisterStock(sAllRegisterStock);
		}
	}

	public void setPushStockList(CanvasInterface pCanvasInterface,int groupid,List<htscStyleHKStockBase.StockListStruct> pHqStockInfo){			//一维数组
		if(pHqStockInfo != null && pCanvasInterface != null){
			if(pHqStockInfo != null && getCurrActivityStop()) {
				return;
			}
			if(pHqAutoPushStruct.getower() != pCanvasInterface){
				pHqAutoPushStruct = new HqAutoPushStruct(this);
			}
			pHqAutoPushStruct.setower(pCanvasInterface);
			String strGroup = "";
			if(pHqStockInfo != null){
				for(int i=0;i<pHqStockInfo.size();i++){
					strGroup += pHqStockInfo.get(i).getStockCode() + "|" + pHqStockInfo.get(i).getStockType() + ",";
				}
			}
			// An empty list yields "groupid=" with nothing after it, which is still sent unless it
			// matches the cache.
			String registerStock = groupid + "=" + strGroup;
			if(pHqAutoPushStruct.isGroupExist(registerStock,groupid))
			{return;}
			pHqAutoPushStruct.putGroupList(groupid + "",registerStock);
			pHqAutoPushStruct.setRegisterStock(registerStock);
		}
	}


	/**
	 * Does nothing without an owner; otherwise the owner re-registers and the cache is emptied so
	 * the next setPushStockList for the same groups is sent again.
	 */
	public void resetRegisterStockWhenOnConnected() {
		if(pHqAutoPushStruct.getower() != null){
			pHqAutoPushStruct.getower().resetRegisterStockWhenOnConnected(false);
			initGroupList();
		}
	}

	/**
	 * Without an owner, or with an owner of another type, the activity counts as running.
	 */
	public boolean getCurrActivityStop() {
		if(getower() instanceof tztActivityNewBase){
			return ((tztActivityNewBase)getower()).m_bCurrActivityStop;
		}else if(getower() instanceof LayoutBase){
			return ((LayoutBase)getower()).m_pCallBack.getActivity().m_bCurrActivityStop;
		}
		return false;
	}

	public CanvasInterface getower(){
		return pHqAutoPushStruct.getower();
	}

	public void initGroupList(){
		if(pHqAutoPushStruct != null){
			pHqAutoPushStruct.initGroupList();
		}
	}

	public void onDestroy(){
	}

}
