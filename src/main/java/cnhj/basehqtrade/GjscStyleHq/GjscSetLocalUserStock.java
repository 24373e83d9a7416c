/*
 * Extends the local watchlist editor with a bottom area that shows either the sync buttons or a
 * login prompt, depending on whether the user is logged in for watchlist sync. addBotomBtnBar
 * builds both bars, and changeButtonLable makes one of them visible. createBackReq resets the sync
 * state and refreshes that choice. Delete, download, upload and merge each open a confirmation
 * dialog, and DealDialogAction carries out the delete when dialog 1028 comes back with type 23. On
 * page type 10110 the prompts speak of stock option contracts instead of stocks, and upload reads
 * the option list instead of the stock list.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.Vector;

@SuppressLint("NewApi")
public class GjscSetLocalUserStock extends SetLocalUserStock{
	/**
	 * Prompt bar shown in place of the sync buttons when the user is not logged in. addBotomBtnBar
	 * creates it and changeButtonLable reads it.
	 */
	public LinearLayout mWithoutTradeLoginLayout;

	@Override
	public void multidelstock(){
		if(mDragAdapter == null || mDragAdapter.getList() == null){
			return;
		}
		mList = mDragAdapter.getList();
		// Deletion can go ahead only if at least one item is marked as shown.
		boolean iscanDel = false;
		for(int i=mList.size()-1; i>=0; i--){
			ListViewItem item = mList.get(i);
			if(item.bShow)
				iscanDel = true;
		}
		if(pageData.m_nPageType == 10110){
			if(iscanDel)
				startDialog(1028, "", "确定删除所选自选合约？",0);
			else
				startDialog(901, "", "请选择要删除的自选合约!",2);
		}else{
			if(iscanDel)
				startDialog(1028, "", "确定删除所选自选股？",0);
			else
				startDialog(901, "", "请选择要删除的自选股!",2);
		}
	}
	public GjscSetLocalUserStock(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nFuncUrl, CRect pListRect) {
		super(context, pCallBack, nFuncUrl, pListRect);
	}
	@Override
	public void DealDialogAction(int nMsg,int nType, String sParam){
		// Type 23 with message 1028 performs the delete. Other messages of type 23 go to the
		// parent, and any other type only resets the sync type.
		if(nType == 23){
			 if(nMsg == 1028){
				 mList = mDragAdapter.getList();
				// Each marked item is passed to doDealListViewClick. The walk runs from the end so
				// that lower indices stay valid if that call shrinks the list.
				for(int i=mList.size()-1; i>=0; i--){
					ListViewItem item = mList.get(i);
					if(item.bShow){
						 doDealListViewClick(item);
					 }
				}
				// When the list ends up empty, the shared watchlist is cleared as well and the
				// page records that everything was deleted.
				if(mList.size() == 0) {
					Rc.m_vUserStock.removeAllElements();
					record.m_bDelAllUserStock = true;
				}
			 }else
				 super.DealDialogAction(nMsg,nType, sParam);
		}else
			m_nTongBuType = 0;
	}
	@Override
	public void createBackReq(boolean bShow) {
		// The sync type, rectangle and market are reset before initData and the parent request.
		// The bar is refreshed afterwards so it matches the current login state.
		m_nTongBuType = 0;
		pageData.m_pDwRect = null;
		pageData.m_pMarket = null;
		initData();
		
		super.createBackReq(bShow);
		changeButtonLable();
	}
	@Override
	public void OnDownLoad(int nType){
		if(pageData.m_nPageType == 10110)
			startDialog(1, "股票期权自选云同步", "确定要将服务器中的股票期权自选合约下载至手机，且覆盖手机本地的股票期权自选合约数据?",0);
		else
			startDialog(1, "", "确定要将服务器自选股列表下载至本地且覆盖本地自选股?",0);
	}
	@Override
	public void OnUpLoad(int nType){
		if(pageData.m_nPageType == 10110){
			// Upload is skipped, with no dialog, when the local list yields an empty string.
			if(Pub.IsStringEmpty(record.GetRecentStockString(TztGGQQUserstock.m_vGGQQUserStock)))
				return;
			startDialog(2, "股票期权自选云同步", "确定要将手机本地股票期权自选合约上传至服务器，且覆盖服务器原有股票期权自选合约数据?",0);
		}else{
			if(Pub.IsStringEmpty(record.GetRecentStockString(Rc.m_vUserStock)))
				return;
			startDialog(2, "", "确定要将本地自选股列表上传至服务器且覆盖服务器原有列表?",0);
		}
	}
	@Override
	public void OnUnion(int nType){
		if(pageData.m_nPageType == 10110)
			startDialog(3, "股票期权自选云同步", "确定要将服务器中的股票期权自选合约和手机本地的股票期权自选合约数据进行合并?",0);
		else
			startDialog(3, "", "确定要将手机本地自选股和服务器自选股进行合并?",0);
	}
	
	/**
	 * Depends on mWithoutTradeLoginLayout, which addBotomBtnBar creates. mVectorLayout is null
	 * when there are no buttons, hence the null checks.
	 */
	public void changeButtonLable(){
		if(isUserStockLogin()){
			mWithoutTradeLoginLayout.setVisibility(View.GONE);
			if(mVectorLayout != null)
				mVectorLayout.setVisibility(View.VISIBLE);
		}else{
			if(mVectorLayout != null)
				mVectorLayout.setVisibility(View.GONE);
			mWithoutTradeLoginLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void addBotomBtnBar(int iDefaultBackImg, int nSelDefAction) {
		// Drops the previous bars so repeated calls do not stack layouts.
		if(mVectorLayout != null)
			removeView(mVectorLayout);
		if(mWithoutTradeLoginLayout != null)
			removeView(mWithoutTradeLoginLayout);
		
		// Each row of m_arrButton holds a label at index 0 and an action at index 1. One button
		// with equal weight is built per row, so all buttons share the width evenly.
		pLayoutVector = new Vector<Button>();
		if (m_arrButton != null && m_arrButton.length > 0) {
			int height = Rc.getTitleHeight();
			mVectorLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(GetBodyWidth(),height);
			mVectorLayout.setLayoutParams(mParam);
			mVectorLayout.setOrientation(LinearLayout.HORIZONTAL);
			mVectorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			if(Rc.cfg.QuanShangID == 1602 || TztQuanShangIDCheck.IsGjscStyleHq() || Rc.cfg.pPageAttrSet.bIsGeneralEdition())
				mVectorLayout.setBackgroundColor(iDefaultBackImg);
			else
				mVectorLayout.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, 0);//交易底部按钮 上方留空
			
			for (int i = 0; i < m_arrButton.length; i++) {
				final Button m_btn = new Button(getContext());
				LinearLayout.LayoutParams m_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				m_params.gravity = Gravity.CENTER;
				m_params.weight = 1;
				m_btn.setTextColor(Pub.fontColor);
				if (Rc.cfg.QuanShangID == 1602) {
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqbottombtnbg"));
				} else if (TztQuanShangIDCheck.IsGjscStyleHq() || Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
					m_btn.setBackgroundColor(iDefaultBackImg);
				} else if (Rc.cfg.QuanShangID == 2100||Rc.cfg.QuanShangID == 2101||Rc.cfg.QuanShangID == 1502
						||Rc.cfg.QuanShangID == 3100) {
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
					m_params.setMargins(i==0?0:m_nBorderPadding,0, 0, record.Dip2Pix(1));
					m_btn.setTextColor(Pub.BgColor);
				}
				else {
					m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
					m_params.setMargins(i==0?0:m_nBorderPadding,0, 0, record.Dip2Pix(1));
				}
				
				m_btn.setLayoutParams(m_params);
				m_btn.setFocusable(true);
				// Example: with rows {"A","10"} and {"B","20"} and nSelDefAction 20, the second
				// button starts focused. A value of 0 or less leaves focus alone.
				if (nSelDefAction > 0) {
					if (nSelDefAction == Pub.parseInt(m_arrButton[i][1])) {
						m_btn.setFocusableInTouchMode(true);
						m_btn.requestFocus();
					}
				}
				// The tag holds the row index so the click handler can look up this button's
				// action.
				m_btn.setTag(Integer.valueOf(i));
				m_btn.setText(m_arrButton[i][0]);
				m_btn.setSingleLine();
				m_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String sAction = "";
						// Finds the clicked button by its tag. When a default action is set, touch
						// focus moves to that button and off the others. The button's action is
						// then sent, and an empty action sends nothing.
						for (int i = 0; i < pLayoutVector.size(); i++) {
							if (m_btn.getTag().toString().equals(i + "")) {
								sAction = m_arrButton[i][1];
								if (nSelDefAction > 0) {
									pLayoutVector.elementAt(i).setFocusableInTouchMode(true);
									pLayoutVector.elementAt(i).requestFocus();
								}
							} else {
								if (nSelDefAction > 0)
									pLayoutVector.elementAt(i).setFocusableInTouchMode(false);
							}
						}
						if(sAction.length() > 0)
							onbtnClicked(new tztButtonClickStruct("", sAction, new CRect(0, 0, 0, 0), 0));
					}
				});
				mVectorLayout.addView(m_btn);
				pLayoutVector.addElement(m_btn);
			}
			this.addView(mVectorLayout);
		}
		
		
		// The login prompt bar is built on every call, even when there are no buttons. QuanShangID
		// picks its label text, and IDs not listed keep the generic label.
		int height = Rc.getTitleHeight();
		mWithoutTradeLoginLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(GetBodyWidth(),height);
		mWithoutTradeLoginLayout.setLayoutParams(mParam);
		mWithoutTradeLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
		mWithoutTradeLoginLayout.setGravity(Gravity.CENTER);
		mWithoutTradeLoginLayout.setBackgroundColor(iDefaultBackImg);
		
		TextView lableview = newLableTextView("登录账号同步自选股");
		switch (Rc.cfg.QuanShangID) {
		case 1100:
			lableview = newLableTextView("登录北岭掌上通账号同步自选股");
			break;
		case 1202:
			lableview = newLableTextView("登录云帆通旗舰款账号同步自选股");
			break;
		case 1300:
			lableview = newLableTextView("登录松果汇账号同步自选股");
			break;
		case 2103:
			lableview = newLableTextView("登陆远山行账号同步自选股");
			if (pageData.m_nPageType == 10110) {
				lableview = newLableTextView("登陆远山行账号同步自选合约");
			}
			break;
		case 2500:
			lableview = newLableTextView("登录青石财富账号同步自选股");
			break;
		case 3300:
			lableview = newLableTextView("登录指定明镜+账号同步自选股");
			break;
		case 3600:
			lableview = newLableTextView("登录南湖财富账号同步自选股");
			break;
		case 4000:
			lableview = newLableTextView("登录林泉移动端账号同步自选股");
			break;
		case 4900:
			lableview = newLableTextView("登录金穗移动端账号同步自选股");
			break;
		}
		lableview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		lableview.setTextColor(Pub.getColor(getContext(), "tzt_SetLocalUserStock_3toolbar_nologin_lablecolor"));
		ImageView img = new ImageView(getContext());
		img.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_setlocaluserstock_arrow"));
		img.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(record.m_nMainFont),record.Dip2Pix(record.m_nMainFont)));
		mWithoutTradeLoginLayout.addView(lableview);
		mWithoutTradeLoginLayout.addView(img);
		mWithoutTradeLoginLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeLogin();
			}
		});
		
		addView(mWithoutTradeLoginLayout);
		// Picks which of the two bars is visible.
		changeButtonLable();
	}
	public void ChangeLogin(){
		// Sync types 0, 1 and 3 go through trade login, and only when the user is not yet logged
		// in; the flag makes the login return here afterwards. Type 2 goes to page 2001 when the
		// password is unchecked or no mobile code is stored. Other types do nothing.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 0
				|| Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 1
				|| Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 3){
			if(!Rc.isTradeLogined)
			{
				//通过界面登录 登录结束以后返回该界面
				TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
				ChangePage(10090, true);
			}
		}else if(Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 2){
			if((!Rc.isPWChecked) || (Pub.IsStringEmpty(Rc.MOBILECODE))){
				ChangePage(2001, true);
			}
		}
	}
	@Override
	public void SetReqErrorMsg(String sMsg, int nErrorCode, Req pReq) {
		// Resets progress first if a request was marked as sending.
		if (m_bHaveSending)
			sendData(false, true, 100);//数据重置
		// Error code -1 ends here with no dialog. Otherwise a dialog appears only for a negative
		// errorNo with a non-empty message.
		if(nErrorCode == -1)
			return;
		if(pReq.errorNo < 0){//业务应答错误
			if(!Pub.IsStringEmpty(sMsg)){
				startDialog(901, "", sMsg,1);
			}
		}
	}
}
