/*
 * Activity that collects an action choice and stock, account and login fields from a form, then
 * dispatches them. onCreate loads the layout, makes sure the Rc configuration exists, fills a
 * spinner with action entries and binds the go button. The go button turns the chosen entry into a
 * key. Keys 20014 and 20015 go through tztSend with a fixed payload, and every other key sends
 * CRLF-separated key=value text to tztHtscDelegate. Replies arrive through OnNotifyData, which
 * logs them, and tztGetData, which logs them or shows a toast depending on the request id.
 */
package com.zalravel.android.simple.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.zalravel.qsInterface.app.CommHtscNotify;
import cn.zalravel.qsInterface.app.tztHtscDelegate;
import cn.zalravel.qsInterface.tztInterface;
import cn.zalravel.qsInterface.tztSend;
import cn.zalravel.qsInterface.tztToqsInterface;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import java.util.LinkedList;

public class TztHtscLcApp extends Activity implements CommHtscNotify,tztToqsInterface{
	private CommHtscNotify pDelete;
	private Activity pInstance;
	private Spinner spinnerActionList;
	private EditText stockCodeEdit;
	private EditText stockTypeEdit;
	private EditText jyaccountEdit;
	private EditText jyaccountPwEdit;
	private EditText zjaccountEdit;
	private EditText zjaccTypeEdit;
	private CheckBox tiyanUserCheck;
	private EditText mobileEditText;
	private EditText zjFundCodeEdit;
	private CheckBox dongtaiCheck;
	Rc record;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutId=Pub.getLayoutID(this, "tztmain");
		setContentView(layoutId);
		record  = Rc.GetIns();
		// If Rc has no configuration yet, it is built once from the application context and the Rc
		// instance is fetched again.
		if (Rc.cfg == null) {
			new TztInitRc( getApplication());
			record = Rc.GetIns();
		}		
		// Both fields hold this activity; the delegate receives them as the notify target and the
		// host activity.
		pDelete=this;
		pInstance=this;
		// Each entry has the form id-label, and the go handler takes the text before the first
		// dash as the action key. The list is final so the click listener can read it. The adapter
		// is built from this same list, so a spinner position indexes it directly.
		final LinkedList<String> m_dataArray = new LinkedList<String>();
		m_dataArray.clear();
		m_dataArray.add("3400-首页");
		m_dataArray.add("10013-分时图");
		m_dataArray.add("3408-个股查询");
		m_dataArray.add("3593-管理自选股");
		m_dataArray.add("3803-普通买入");
		m_dataArray.add("3804-普通卖出");
		m_dataArray.add("3701-委托交易");
		m_dataArray.add("3801-交易登录");
		m_dataArray.add("20014-报价数据");
		m_dataArray.add("20015-自选股数据");
		spinnerActionList = (Spinner) findViewById(Pub.getViewID(
				this, "tzthtsclcactionlist"));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, m_dataArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerActionList.setAdapter(adapter);
		stockCodeEdit = (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclcstockcode"));
		stockTypeEdit = (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclcstocktype"));
		jyaccountEdit = (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclcaccount"));
		jyaccountPwEdit = (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclcaccountPW"));
		zjaccountEdit = (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclczjaccount"));
		zjaccTypeEdit = (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclczjaccounttype"));
		tiyanUserCheck = (CheckBox) findViewById(Pub.getViewID(
				this, "tzthtsclctiyanyonghu"));
		mobileEditText= (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclcmobilecode"));
		zjFundCodeEdit= (EditText) findViewById(Pub.getViewID(
				this, "tzthtsclczjcode"));
		dongtaiCheck=(CheckBox) findViewById(Pub.getViewID(
				this, "tzthtsclcneeddtpwd"));
		Button buttonsetPtkhselect = (Button) findViewById(Pub.getViewID(
				this, "tztkaihu"));
		buttonsetPtkhselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		Button buttonGo = (Button) findViewById(Pub.getViewID(
				this, "tzthtsclcbuttongo"));
		buttonGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: the 3803 entry has its dash at index 4, so strAction becomes key=3803.
				// An entry whose dash is not after index 0 is kept whole.
				int i = spinnerActionList.getSelectedItemPosition();
				String strAction = m_dataArray.get(i);
				int nPos = strAction.indexOf("-");
				if (nPos > 0) {
					strAction = "key="
							+ strAction.substring(0, strAction.indexOf("-"));
				}
				// Each field becomes one key=value line ending in CRLF; this text is sent only on
				// the delegate branch.
				String strText = strAction+"\r\n";
				strText = strText + "StockCode=" + stockCodeEdit.getText().toString() + "\r\n";
				strText = strText + "StockMarket=" + stockTypeEdit.getText().toString() + "\r\n";
				strText = strText + "JYAccount=" + jyaccountEdit.getText().toString() + "\r\n";
				strText = strText + "jypassword=" + jyaccountPwEdit.getText().toString() + "\r\n";
				strText = strText + "ZJAccount=" + zjaccountEdit.getText().toString() + "\r\n";
				strText = strText + "ZJAccountPW=" + zjaccTypeEdit.getText().toString() + "\r\n";
				// Checked sends 0, unchecked sends 2.
				strText = strText + "jyaccountkind=" + (tiyanUserCheck.isChecked()?0:2) + "\r\n";
				strText = strText + "Mobile=" + mobileEditText.getText().toString() + "\r\n";
				strText = strText + "FundCode=" + zjFundCodeEdit.getText().toString() + "\r\n";
				
				// Sends 1 when checked and 0 otherwise; the next line always sends an empty value.
				strText = strText + "JYLoginHasDtPassword=" + (dongtaiCheck.isChecked()?1:0) + "\r\n";
				
				strText = strText + "JYLoginCommPassword="+ "\r\n";
				// Takes everything after the first '=', so key=3803 gives 3803. With no '=',
				// indexOf returns -1 and the whole string is kept.
				String key=strAction.substring(strAction.indexOf("=")+1,strAction.length());
				// These two keys skip the form text: tztSend is initialized, then given the id, a
				// fixed payload and this activity, which gets the reply in tztGetData.
				if("20014".equals(key)){
					tztInterface hj_sendData = tztSend.getIns();
					hj_sendData.tztInitialization();
					hj_sendData.tztSetData(20014,"600007#中国国贸#4353", TztHtscLcApp.this);
				}else if("20015".equals(key)){
					tztInterface hj_sendData = tztSend.getIns();
					hj_sendData.tztInitialization();
					hj_sendData.tztSetData(20015,"", TztHtscLcApp.this);
				}else{
					// Every other key sends the form text, with this activity as both listener and
					// host.
					tztHtscDelegate.gethtscNotifyData(strText, pDelete,pInstance);
				}
			}
		});
	}

	@Override
	public void OnNotifyData(String db, int returnOrOther) {
		Log.i("zalravel", db);

	}

	@SuppressLint("ShowToast")
	@Override
	public void tztGetData(int quodata, int what, Object content) {
		// The type of content depends on quodata: a StockData for 20014, and a String for 20015
		// and every other id, which is shown as a long toast.
		if(quodata==20014){ //报价
			StockData stock=(StockData)content;
			Log.e("StockData", stock.getStock_Buy1()); //买一价
			Log.e("StockData", stock.getStock_Name()); //名称
		}else if(quodata==20015){ //自选
			Log.e("StockData", (String)content); 
		}else{
			Toast.makeText(this, (String)content, Toast.LENGTH_LONG).show();
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Destroying this activity also kills the whole app process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	 
	@Override
	public Activity tztGetActivity() {
		return TztHtscLcApp.this;
	}
}
