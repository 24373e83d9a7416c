/*
 * Shows the intention-order list page: a six-character security-code box sits above a web view,
 * and the web view's URL gets the typed code appended. onInit builds both views and fills the box
 * from a passed stock-code parameter. It also wires the web view's link, progress and media
 * callbacks back to this layout and to the root callback. The text watcher from SetTextChanged
 * reloads the page once a full code is typed, and reloads the unfiltered list when the last
 * character is deleted.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewAudioListener;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.web.TztWebViewProgressListener;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.Map;

/**
 * 三板-意向单列表
 */
public class GjscSanbanIntentionList extends WebLayout{
	/**
	 * Serves both as the input length cap and as the length at which the watcher filters the list
	 * by code.
	 */
	public int m_nStockReqLength = 6;	//股票长度
	public GjscSanbanIntentionList(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nFuncUrl, CRect pListRect) {
		super(context, pCallBack, nFuncUrl, pListRect);
	}
	@Override
	public void setTitle() {
		pageData.m_sTitle = "意向单";
		setSelfTitle();
	}
	@Override
	public void onInit() {
		removeAllViews();	
		LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
		editParam.setMargins(record.Dip2Pix(5),
				record.Dip2Pix(5), 
				record.Dip2Pix(5),
				record.Dip2Pix(5)); 
		tztEditText stockEdt = new tztEditText(getContext(),m_pCallBack.getTztRelativeLayout());
		stockEdt.setGravity(Gravity.CENTER);
		stockEdt.setTextSize(record.m_nMainFont);
		stockEdt.setLayoutBase(m_pCallBack.getTztRelativeLayout(), stockEdt);
		stockEdt.setHint("证券代码");
		stockEdt.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
		stockEdt.setTextColor(Pub.getColor(getContext(), "tzt_mainFontColor"));
		stockEdt.setHintTextColor(Pub.getColor(getContext(), "tzt_hintcolor"));
		stockEdt.setLayoutParams(editParam);
		
		// The watcher is attached before the prefilled code is set below, so a prefilled code runs
		// through the same length check as typed input.
		SetTextChanged(stockEdt);
		stockEdt.setFilters(new InputFilter[] { 
				new InputFilter.LengthFilter(m_nStockReqLength)});  
		addView(stockEdt);
		String paramCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		if(!Pub.IsStringEmpty(paramCode)){
			stockEdt.setText(paramCode);
		}
		
		m_vCurWebView = new TztWebView(this,getContext());
		onInitUrl();
		// The web view gets the body height minus the 45dip edit box above it.
		LinearLayout.LayoutParams webParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GetBodyHeight() - record.Dip2Pix(45));
		m_vCurWebView.setLayoutParams(webParam);
		m_vCurWebView.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener(){

			@Override
			public boolean OnActionCall(String sTel, Map<String, String> pMapParam) {
				if(m_pCallBack != null)
					return m_pCallBack.getAjaxWebClientUrlLis().ActionCall(sTel);
				return false;
			}

			@Override
			public boolean OnActionPageType(int nPageType, String sName,
					Map<String, String> mapParam) {
				//处理自己的
				if(GjscSanbanIntentionList.this.OnActionPageType(nPageType,sName,mapParam))
					return true;
					
				if(m_pCallBack != null){
					m_pCallBack.getAjaxWebClientUrlLis()
					.ActionPageType(GjscSanbanIntentionList.this, nPageType, sName);
				}
				return false;
			}

			@Override
			public boolean OnActionStock(String sStockCode, String sMartket) {
				// Any non-empty code counts as handled, even when there is no callback to forward
				// it to.
				if(!Pub.IsStringEmpty(sStockCode)){
				if(m_pCallBack != null)
					m_pCallBack.getAjaxWebClientUrlLis().ActionStock(GjscSanbanIntentionList.this, sStockCode);
				return true;
			}
				return false;
			}

			@Override
			public boolean OnFinishCurrentView() {
				return false;
			}

			@Override
			public boolean OnLoadingUrl(String url, Map<String, String> mapParam) {
				return false;
			}

			@Override
			public boolean OnResetContentView(Map<String, String> mapParam) {
				return false;
			}

			@Override
			public boolean OnReturenBack() {
				// Runs the layout's own return handling but still reports the action as not
				// handled.
				onReturnBack();
				return false;
			}});
		m_vCurWebView.setTztWebViewProgressListener(new TztWebViewProgressListener(){

			@Override
			public void StartPageProgress() {
				// Starts report progress 0 and stops report 100, for both page loads and general
				// loads.
				sendData(true, true, 0);
			}

			@Override
			public void StartProgress() {
				sendData(true, true, 0);
			}

			@Override
			public void StopPageProgress() {
				sendData(true, true, 100);
			}

			@Override
			public void StopProgress() {
				sendData(true, true, 100);
			}
			});
		m_vCurWebView.setTztWebViewAudioListener(new TztWebViewAudioListener() {
			
			@Override
			public boolean onShare(int nPageType, String strTitle, Map<String, String> mapParam) {
				Pub.parseInt(mapParam.get("sharetype"));
				return true;
			}
			
			@Override
			public boolean onPhotograph(int nModel, String strSID, Map<String, String> mapParam) {
				return false;
			}
			
			@Override
			public boolean onOpenVideo(int nModel, String strSID, Map<String, String> mapParam) {
				return false;
			}
			
			@Override
			public Map<String, String> getUpLoadImageAddParam(byte[] data) {
				return null;
			}
		});
		loadUrl(m_WebUrl);
		addView(m_vCurWebView);
	}
	@Override
	public void SetTextChanged(tztEditText stockEdt){
		stockEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String code = stockEdt.getText().toString();
				
				// Example with the default length 6: typing the sixth character of "600000" loads
				// m_WebUrl + "600000". Deleting back to "60000" fires with start 5 and length 5,
				// which restores the plain list. Typing up from "6000" to "60000" fires with start
				// 4, so nothing reloads.
				if(code.length() >= m_nStockReqLength){
					String sUrl = m_WebUrl + code;
					loadUrl(sUrl);
				}else if(code.length() == m_nStockReqLength - 1 && start == m_nStockReqLength - 1){
					loadUrl(m_WebUrl);
				}
				// Runs on every change, including the prefilled text.
				record.CloseSysKeyBoard();
				
			}
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		});
	}
}
