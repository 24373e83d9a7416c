/*
 * Shows a page that lists the known quote, trade and info server addresses in spinners and lets
 * the user force one address per link, then saves that choice and restarts the connections. The
 * constructor reads the saved force flag from record and calls initData, which merges each link's
 * stored and typed addresses into parallel raw and display lists; onInit then rebuilds the views
 * from those lists. The toggle flips m_bForce and enables the spinners only while it is on, each
 * spinner listener keeps its own selected index, and OnConfirm turns flag and indexes back into
 * record, saves it and hands new address lists to the link threads. Which sections appear at all
 * depends on Rc.cfg.hasHqLink, hasTradeLink and hasInfoLink.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import ralterex.TztPushHome;
import ralterex.tztpush.tztMsgService;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ServerSetting extends LayoutBase{
	/**
	 * Raw addresses per link, in the order initData first met them and free of duplicates;
	 * OnConfirm reads the chosen entry from here by spinner index.
	 */
	private ArrayList<String> pAyHqAddress = new ArrayList<String>();
	private ArrayList<String> pAyTradeAddress = new ArrayList<String>();
	private ArrayList<String> pAyInfoAddress = new ArrayList<String>();

	/**
	 * Display copies of the lists above, built through formatAddress and fed to the spinner
	 * adapters; entry i here always belongs to entry i of the raw list, since both are appended
	 * together in initData.
	 */
	private ArrayList<String> pAyHqPassAddress = new ArrayList<String>();
	private ArrayList<String> pAyTradePassAddress = new ArrayList<String>();
	private ArrayList<String> pAyInfoPassAddress = new ArrayList<String>();

	/**
	 * Created anew by each onInitView*New call; the toggle listener and setForceAddOrHq use them
	 * to switch user picking on and off.
	 */
	private Spinner m_SpinnerHQAdd;
	private Spinner m_SpinnerJYAdd;
	private Spinner m_SpinnerInfoAdd;

	private LinearLayout m_ForceLayout;
	private LinearLayout m_HqLayout;
	private LinearLayout m_JyLayout;
	private LinearLayout m_InfoLayout;

	/**
	 * Shows tzt_toggle_on or tzt_toggle_off to mirror m_bForce; onInit and the toggle listener
	 * keep the two in step.
	 */
	private ImageView m_toggleButton;

	private TextView m_TopLabelTextView;
	private TextView m_ForceTextView;

	public ServerSetting(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCall, int nPageType, CRect pRect) {
		super(pActivity, pCall, pRect, nPageType, false);
		pageData.m_nPageType = nPageType;
		if(Rc.cfg.QuanShangID == 1602){
			m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		}
		setTitle();

		// The flag is read before initData and before the clearing below, which runs only when no
		// forced address is in use; with m_sQZAddress emptied, the fallback lookup in the
		// onInitView*New methods finds nothing and the spinner starts at entry 0.
		m_bForce = record.m_pHqAddress.m_bForceAddressPort;
		initData();

		if(!m_bForce){
			if (Rc.cfg.hasHqLink()){
				record.m_pHqAddress.m_sQZAddress = "";
			}

			if (Rc.cfg.hasTradeLink()){
				record.m_pTradeAddress.m_sQZAddress = "";
			}

			if (Rc.cfg.hasInfoLink()){
				record.m_pInfoAddress.m_sQZAddress = "";
			}
		}

		// Runs after the m_nTipTextColor initializer, so it can replace the resource color for
		// QuanShangID 1202; labels built later in onInit pick up the result.
		setTextColors();
	}
	
	@Override
	public void createReq(boolean bRestore) {
		// Views are rebuilt from the lists initData filled in the constructor;
		// createReqWithoutLink, inherited from the base class, then continues the request step.
		onInit();
		createReqWithoutLink();
	}
	
	@Override
	public void createBackReq(boolean bRestore) {
		// initData runs again before onInit so addresses saved since the page was built reach the
		// spinners; the contains checks keep entries already in the lists from being added twice.
		initData();
		onInit();
		super.createBackReq(bRestore);
	}

	@Override
	public void initData(){
		if(record.m_pHqAddress != null){
			String tHQAddress = "";
			String tTradeAddress = "";
			String tInfoAddress ="";

			if(Rc.cfg.hasHqLink()){
				//行情服务器地址和端口
				if(record.m_pHqAddress.IsAddressEmpty(record.m_pHqAddress.m_sHoleAddress)){
					record.m_pHqAddress.reSetUionAddress();
				}
				tHQAddress = record.m_pHqAddress.m_sHoleAddress;
				if(!tHQAddress.endsWith("&")){
					tHQAddress  = tHQAddress + "&";
				}
				if(!Pub.IsStringEmpty(record.m_pHqAddress.m_sInputAddress)){
					tHQAddress += record.m_pHqAddress.m_sInputAddress;
				}
			}

			if(Rc.cfg.hasTradeLink()){
				//交易服务器
				if(record.m_pTradeAddress.IsAddressEmpty(record.m_pTradeAddress.m_sHoleAddress)){
					record.m_pTradeAddress.reSetUionAddress();
				}

				tTradeAddress = tTradeAddress + record.m_pTradeAddress.m_sHoleAddress;
				if(!tTradeAddress.endsWith("&")){
					tTradeAddress  = tTradeAddress + "&";
				}

				if (!Pub.IsStringEmpty(record.m_pTradeAddress.m_sInputAddress)){
					tTradeAddress  = tTradeAddress + record.m_pTradeAddress.m_sInputAddress;
				}
			}		

			if(Rc.cfg.hasInfoLink()){
				//资讯服务器
				if(record.m_pInfoAddress.IsAddressEmpty(record.m_pInfoAddress.m_sHoleAddress)){
					record.m_pInfoAddress.reSetUionAddress();
				}
				tInfoAddress  = tInfoAddress + record.m_pInfoAddress.m_sHoleAddress;
				if(!tInfoAddress.endsWith("&")){
					tInfoAddress  = tInfoAddress + "&";
				}
				if (!Pub.IsStringEmpty(record.m_pInfoAddress.m_sInputAddress)){
					tInfoAddress  = tInfoAddress + record.m_pInfoAddress.m_sInputAddress;
				}
			}

			// A disabled link leaves its string empty, so its lists gain nothing; the null and
			// length checks guard whatever Pub.split returns.
			String []tAyHQAddr = Pub.split(tHQAddress, "&");
			if(tAyHQAddr != null && tAyHQAddr.length > 0){
				for(int i = 0; i < tAyHQAddr.length; i++){
					String tAddress = tAyHQAddr[i];
					// Duplicates are checked on the raw list only, and both lists are appended
					// together, which keeps them index-aligned even when two raw addresses mask to
					// the same display text.
					if(!Pub.IsStringEmpty(tAddress) && !pAyHqAddress.contains(tAddress)){
						pAyHqAddress.add(tAddress);
						pAyHqPassAddress.add(formatAddress(tAddress));
					}
				}
			}

			String []tAyTradeAddr = Pub.split(tTradeAddress, "&");
			if(tAyTradeAddr != null && tAyTradeAddr.length > 0){
				for(int i = 0; i < tAyTradeAddr.length; i++){
					String tAddress = tAyTradeAddr[i];
					if(!Pub.IsStringEmpty(tAddress) && !pAyTradeAddress.contains(tAddress)){
						pAyTradeAddress.add(tAddress);
						pAyTradePassAddress.add(formatAddress(tAddress));
					}
				}
			}
			
			String []tAyInfoAddr = Pub.split(tInfoAddress, "&");
			if(tAyInfoAddr != null && tAyInfoAddr.length > 0){
				for(int i = 0; i < tAyInfoAddr.length; i++){
					String tAddress = tAyInfoAddr[i];
					if(!Pub.IsStringEmpty(tAddress)&& !pAyInfoAddress.contains(tAddress)){
						pAyInfoAddress.add(tAddress);
						pAyInfoPassAddress.add(formatAddress(tAddress));
					}
				}
			}

		}
	}
	
	@Override
	public synchronized void getData(Req rq) throws Exception {
	}
	
	@Override
	public void onInit() {
		// Clearing first lets onInit run again from createBackReq without stacking a second copy
		// of every row.
		this.removeAllViews();
		m_TopLabelTextView  = newTopTextView("服务器设置");

		m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),LinearLayout.VERTICAL);
		m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ForceLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		m_ForceTextView = newTextView("优先使用以下配置",-1,0,LinearLayout.LayoutParams.WRAP_CONTENT,0);//新建textview
		// Integer division runs before the multiply, so a body width of 725 gives 72 * 6 = 432
		// pixels rather than 435.
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_ForceTextView.setLayoutParams(tParams);
		m_ForceTextView.setTextSize(record.m_nMainFont);

		m_toggleButton = new ImageView(getContext());

		LinearLayout.LayoutParams tParamsToggl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tParamsToggl.weight = 1;
		tParamsToggl.setMargins(m_nBorderPadding * 2, 0, 0, 0);
		m_toggleButton.setLayoutParams(tParamsToggl);

		// The toggle image is chosen from m_bForce at build time; after that only the click
		// listener changes it.
		if(!m_bForce){
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
		}else{
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
		}

		m_toggleButton.setOnClickListener(pToggleClickListener);

		m_ForceLayout.addView(m_ForceTextView);
		m_ForceLayout.addView(m_toggleButton);


		// The top caption row is added only when Rc.cfg.IsPhone is false; the force row below is
		// added in all cases.
		if(!Rc.cfg.IsPhone){
			addView(m_TopLabelTextView);
		}

		addView(m_ForceLayout);

		int nWidth = GetBodyWidth() / 10 * 6;
		LinearLayout.LayoutParams tLabelParams = new LinearLayout.LayoutParams(nWidth,LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams pSpinnerParams = new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 3,LinearLayout.LayoutParams.WRAP_CONTENT);
		pSpinnerParams.weight = 1;
		pSpinnerParams.setMargins(0, 0, m_nBorderPadding * 2, 0);

		pSpinnerParams.setMargins(0, 0, m_nBorderPadding * 2, 0);

		if(Rc.cfg.hasHqLink()){
			m_HqLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),LinearLayout.HORIZONTAL);
			m_HqLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout tLabelLy = new LinearLayout(getContext());
			tLabelLy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tLabelLy.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView m_HqLabel  = newTextView(getContext());
			m_HqLabel.setLayoutParams(tLabelParams);

			m_HqLabel.setTextColor(m_nTipTextColor);
			m_HqLabel.setTextSize(record.m_nMainFont);

			String tServerName = "";

			// Label prefix: with trade or info present, it is 行情交易 when trade is absent and 行情
			// when trade is present; with neither, the prefix stays empty and the label reads only
			// 服务器地址:端口.
			if(Rc.cfg.hasTradeLink() || Rc.cfg.hasInfoLink()){
				if(!Rc.cfg.hasTradeLink()){
					tServerName = "行情交易";
				}else{
					tServerName = "行情";
				}
			}

			m_HqLabel.setText(tServerName+"服务器地址"+":"+"端口");
			tLabelLy.addView(m_HqLabel);


			LinearLayout tComBoxLy = new LinearLayout(getContext());
			tComBoxLy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tComBoxLy.setOrientation(LinearLayout.HORIZONTAL);

			// onInitViewHqNew fills this row and also sets the spinner's starting entry and
			// enabled state.
			onInitViewHqNew(tComBoxLy);

			m_HqLayout.addView(tLabelLy);
			m_HqLayout.addView(tComBoxLy);

			addView(m_HqLayout);

		}

		if(Rc.cfg.hasTradeLink()){
			m_JyLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),LinearLayout.HORIZONTAL);
			m_JyLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout tLabelLy = new LinearLayout(getContext());
			tLabelLy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tLabelLy.setOrientation(LinearLayout.HORIZONTAL);

			TextView m_JyLabel   = newTextView(getContext());
			m_JyLabel.setLayoutParams(tLabelParams);
			m_JyLabel.setTextColor(m_nTipTextColor);

			m_JyLabel.setTextSize(record.m_nMainFont);

			m_JyLabel.setText("交易"+"服务器地址"+":"+"端口");
			tLabelLy.addView(m_JyLabel);

			LinearLayout tComBoxLy = new LinearLayout(getContext());
			tLabelLy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tLabelLy.setOrientation(LinearLayout.HORIZONTAL);


			onInitViewJyNew(tComBoxLy);

			m_JyLayout.addView(tLabelLy);
			m_JyLayout.addView(tComBoxLy);

			addView(m_JyLayout);
		}

		if(Rc.cfg.hasInfoLink()){
			m_InfoLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),LinearLayout.HORIZONTAL);

			m_InfoLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout tLabelLy = new LinearLayout(getContext());
			tLabelLy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tLabelLy.setOrientation(LinearLayout.HORIZONTAL);

			TextView m_InfoLabel   = newTextView(getContext());
			m_InfoLabel.setLayoutParams(tLabelParams);
			m_InfoLabel.setTextColor(m_nTipTextColor);

			m_InfoLabel.setTextSize(record.m_nMainFont);

			m_InfoLabel.setText("资讯"+"服务器地址"+":"+"端口");
			tLabelLy.addView(m_InfoLabel);

			LinearLayout tComBoxLy = new LinearLayout(getContext());
			tComBoxLy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tComBoxLy.setOrientation(LinearLayout.HORIZONTAL);

			onInitViewInfoNew(tComBoxLy);

			m_InfoLayout.addView(tLabelLy);
			m_InfoLayout.addView(tComBoxLy);

			addView(m_InfoLayout);

		}

		// The confirm button calls OnConfirm directly, the same path as action 1104 in
		// onbtnClicked.
		LinearLayout LyButton = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT,2);
		LyButton.setOrientation(LinearLayout.HORIZONTAL);

		Button Btn  = newButton("确定",LinearLayout.LayoutParams.MATCH_PARENT,0);
		LinearLayout.LayoutParams tParamsbtn = (LinearLayout.LayoutParams)Btn.getLayoutParams();
		tParamsbtn.height = record.Dip2Pix(45);
		Btn.setLayoutParams(tParamsbtn);

		Btn.setTextColor(Pub.getColor(getContext(),"tzt_buttonbar_trade_confirm_color"));
		Btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
		Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == null)
					return ;

				OnConfirm();
			}
		});
		LyButton.addView(Btn);

		addView(LyButton);
	}



	/**
	 * Returns the not-connected text for an empty address, otherwise address:port; for example
	 * host and 80 give host:80.
	 */
	public String format(String tAddress, int port) {
		if (Pub.IsStringEmpty(tAddress)) {
			return "尚未连接服务器";
		}
		return tAddress + ":" + port;
	}

	/**
	 * Working copy of the force flag: loaded from record in the constructor, flipped by the toggle
	 * and written back to record only in OnConfirm.
	 */
	private boolean m_bForce;

	/**
	 * Flips the flag, swaps the image and then sets each enabled link's spinner to match, so
	 * spinners can be picked only while forcing is on; nothing is saved until OnConfirm runs.
	 */
	OnClickListener pToggleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			m_bForce = !m_bForce;
			if (m_bForce) {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
			} else {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
			}
			
			if (Rc.cfg.hasTradeLink()) {
				setForceAddOrHq(m_SpinnerJYAdd);
			}
			if (Rc.cfg.hasHqLink()) {
				setForceAddOrHq(m_SpinnerHQAdd);
			}
			if (Rc.cfg.hasInfoLink()) {
				setForceAddOrHq(m_SpinnerInfoAdd);
			}
		}
	};

	/**
	 * One params object is shared by all three spinners; each onInitView*New sets weight 1 on it,
	 * so they all lay out with the same weight.
	 */
	LinearLayout.LayoutParams serverEdittLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Builds the quote spinner over the display list and chooses its start entry. The index
	 * finally used comes from the address the quote link thread reports now; if that is not in the
	 * raw list, the forced address is tried, and if that also fails the spinner shows entry 0.
	 */
	private void onInitViewHqNew(LinearLayout tLy) {
		m_SpinnerHQAdd = newSpinner("选择地址");
		m_SpinnerHQAdd.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_SpinnerHQAdd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is the same in the raw and display lists, so it maps straight back
				// to a raw address for OnConfirm.
				m_nSelectIndex1 = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		serverEdittLp.weight = 1;
		m_SpinnerHQAdd.setLayoutParams(serverEdittLp);

		ArrayAdapter adapter = new ArrayAdapter(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),pAyHqPassAddress);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerHQAdd.setAdapter(adapter);

		if (m_bForce){
			m_nSelectIndex1 = pAyHqAddress.indexOf(record.m_pHqAddress.m_sQZAddress);
		}else{
			m_nSelectIndex1 = pAyHqAddress.indexOf(record.m_pHqAddress.m_CurrAddressPort);
		}

		m_nSelectIndex1 = pAyHqAddress.indexOf(Pub.linkhqthread.getCurrAddressPort());

		if(m_nSelectIndex1 < 0)
			m_nSelectIndex1 = pAyHqAddress.indexOf(record.m_pHqAddress.m_sQZAddress);

		// An index of -1 is shown as entry 0, while m_nSelectIndex1 keeps -1 until the listener
		// reports a selection.
		m_SpinnerHQAdd.setSelection(m_nSelectIndex1 < 0 ?  0 : m_nSelectIndex1);

		// Applied after the adapter and selection are set, so the spinner starts enabled only when
		// forcing is on.
		setForceAddOrHq(m_SpinnerHQAdd);
		if (null != tLy){
			tLy.addView(m_SpinnerHQAdd);
		}
	}

	/**
	 * Same steps as onInitViewHqNew for the trade link, keeping its index in m_nSelectIndex2 and
	 * starting from what Pub.linktradethread reports.
	 */
	private void onInitViewJyNew(LinearLayout tLy) {
		m_SpinnerJYAdd = newSpinner("选择地址");
		m_SpinnerJYAdd.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_SpinnerJYAdd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id ) {
				m_nSelectIndex2 = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?>  parent) {

			}
		});
		serverEdittLp.weight = 1;
		m_SpinnerJYAdd.setLayoutParams(serverEdittLp);

		ArrayAdapter adapter = new ArrayAdapter(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),pAyTradePassAddress);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerJYAdd.setAdapter(adapter);

		if (m_bForce){
			m_nSelectIndex2 = pAyTradeAddress.indexOf(record.m_pTradeAddress.m_sQZAddress);
		}else{
			m_nSelectIndex2 = pAyTradeAddress.indexOf(record.m_pTradeAddress.m_CurrAddressPort);
		}

		m_nSelectIndex2 = pAyTradeAddress.indexOf(Pub.linktradethread.getCurrAddressPort());

		if(m_nSelectIndex2 < 0)
			m_nSelectIndex2 = pAyTradeAddress.indexOf(record.m_pTradeAddress.m_sQZAddress);
		m_SpinnerJYAdd.setSelection(m_nSelectIndex2 < 0 ?  0 :m_nSelectIndex2);

		setForceAddOrHq(m_SpinnerJYAdd);
		if (null != tLy){
			tLy.addView(m_SpinnerJYAdd);
		}
	}

	/**
	 * Same steps for the info link, with m_nSelectIndex3 and Pub.linkinfothread.
	 */
	private void onInitViewInfoNew(LinearLayout tLy) {
		m_SpinnerInfoAdd = newSpinner("选择地址");
		m_SpinnerInfoAdd.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_SpinnerInfoAdd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				m_nSelectIndex3 = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?>  parent) {

			}
		});

		serverEdittLp.weight = 1;
		m_SpinnerInfoAdd.setLayoutParams(serverEdittLp);

		ArrayAdapter adapter = new ArrayAdapter(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),pAyInfoPassAddress);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SpinnerInfoAdd.setAdapter(adapter);

		if (m_bForce){
			m_nSelectIndex3 = pAyInfoAddress.indexOf(record.m_pInfoAddress.m_sQZAddress);
		}else{
			m_nSelectIndex3 = pAyInfoAddress.indexOf(record.m_pInfoAddress.m_CurrAddressPort);
		}

		m_nSelectIndex3 = pAyInfoAddress.indexOf(Pub.linkinfothread.getCurrAddressPort());

		if(m_nSelectIndex3 < 0)
			m_nSelectIndex3 = pAyInfoAddress.indexOf(record.m_pInfoAddress.m_sQZAddress);
		m_SpinnerInfoAdd.setSelection(m_nSelectIndex3 < 0 ?  0 : m_nSelectIndex3);

		setForceAddOrHq(m_SpinnerInfoAdd);
		if (null != tLy){
			tLy.addView(m_SpinnerInfoAdd);
		}
	}

	/**
	 * Set from the resource color during field initialization, before the constructor body runs;
	 * setTextColors may replace it.
	 */
	private int m_nTipTextColor = Pub.getColor(getContext(), "tzt_ServerSetting_lable_color");
	private void setTextColors() {
		if(Rc.cfg.QuanShangID == 1202){
			m_nTipTextColor = Pub.fontColor;
		}
	}

	/**
	 * Enabled and clickable both follow m_bForce; a null view, as for a link whose spinner was
	 * never built, is ignored.
	 */
	private void setForceAddOrHq(View view) {
		if (view != null) {
			view.setEnabled(m_bForce);
			view.setClickable(m_bForce);
		}
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct pTztButtonClickStruct) {
		// Action 1104 confirms, 1105 leaves the page, and any other action goes to LayoutBase.
		switch (pTztButtonClickStruct.m_nAcrion) {
			case 1104:
				OnConfirm();
				break;
			case 1105: /*离开该界面*/
				BackPage();
				break;
			default:
				super.onbtnClicked(pTztButtonClickStruct);
		}
	}

	/**
	 * In force mode, each enabled link stores the raw address at its spinner index, never the
	 * masked display text, with the flag set, and the quote branch also clears forcing on
	 * m_pBalanceAddress; otherwise the flag is cleared and the forced address emptied. All record
	 * fields are written before SaveAddressConfig runs.
	 */
	public void OnConfirm(){
		if(m_bForce) {//强制模式
			if(Rc.cfg.hasHqLink()){
				String tAddress = pAyHqAddress.get(m_nSelectIndex1);
				record.m_pHqAddress.m_bForceAddressPort = m_bForce;
				record.m_pHqAddress.m_sQZAddress = tAddress;
				if(record.m_pBalanceAddress != null){
					record.m_pBalanceAddress.m_bForceAddressPort = false;
					record.m_pBalanceAddress.m_sQZAddress = "";
				}
			}

			if(Rc.cfg.hasTradeLink()){
				String tAddress = pAyTradeAddress.get(m_nSelectIndex2);
				record.m_pTradeAddress.m_bForceAddressPort = m_bForce;
				record.m_pTradeAddress.m_sQZAddress = tAddress;
			}

			if(Rc.cfg.hasInfoLink()){
				String tAddress = pAyInfoAddress.get(m_nSelectIndex3);
				record.m_pInfoAddress.m_bForceAddressPort = m_bForce;
				record.m_pInfoAddress.m_sQZAddress = tAddress;
			}
		}else {
			if(Rc.cfg.hasHqLink()){
				record.m_pHqAddress.m_bForceAddressPort = m_bForce;
				record.m_pHqAddress.m_sQZAddress = "";
			}

			if(Rc.cfg.hasTradeLink()){
				record.m_pTradeAddress.m_bForceAddressPort = m_bForce;
				record.m_pTradeAddress.m_sQZAddress = "";
			}

			if(Rc.cfg.hasInfoLink()){
				record.m_pInfoAddress.m_bForceAddressPort = m_bForce;
				record.m_pInfoAddress.m_sQZAddress = "";
			}

		}
		

		record.SaveAddressConfig();
		
		// Each link thread is updated only if it exists: it gets the list rebuilt from record,
		// then getCurrAddressPort receives true and the forced address, which is empty when
		// forcing is off.
		if(Pub.linkhqthread != null){
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("GetAddressConfig()"));
			Pub.linkhqthread.getCurrAddressPort(true,record.m_pHqAddress.m_sQZAddress);
		}
		
		if(Pub.linkinfothread != null)
		{
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("GetAddressConfig()"));
			Pub.linkinfothread.getCurrAddressPort(true,record.m_pInfoAddress.m_sQZAddress);
		}
		
		if(Pub.linktradethread != null)
		{
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("GetAddressConfig()"));
			Pub.linktradethread.getCurrAddressPort(true,record.m_pTradeAddress.m_sQZAddress);
		}
		
		// 下载服务器地址设置
		if(record.m_pHttpServer != null)
		{
			record.m_pHttpServer.resetLink(TztWebHttpServer.getAddressPath(Req.TRADE), TztWebHttpServer.getDownFileLink());
		}
		
		// The message service is started in every case; its link is reset to its own address only
		// when auto-push is on, Rc.isPWChecked is set and that address is non-empty.
		TztPushHome.GetIns().startMsgService();
		
		if(record.pTztPushSetting.m_bAutoPushMsg
				&& Rc.isPWChecked){
			if(tztMsgService.getIns() != null){
				String tAddr = tztMsgService.getIns().getAddress();
				if(!Pub.IsStringEmpty(tAddr)){
					tztMsgService.getIns().getLink().SetAddrList(tAddr);
					tztMsgService.getIns().resetLink();
				}
			}
		}
		
		// The success dialog is shown before QuitTrade is called with action 2128 and this page.
		startDialog(901,"","服务器设置成功",1);

		record.QuitTrade(2128, ServerSetting.this, 0, false);
	}

	/**
	 * For QuanShangID 3600 or 4100, each middle dot-separated part is replaced by *** while the
	 * first and last are kept: parts a, b, c and d:port become a.***.***.d:port. Other IDs, and
	 * empty input, return the address unchanged.
	 */
	private String formatAddress(String tAddress){
		if(!Pub.IsStringEmpty(tAddress)){
			if(Rc.cfg.QuanShangID == 3600 ||
					Rc.cfg.QuanShangID == 4100){
				String []pAyAddress = Pub.split(tAddress, ".");
				tAddress = pAyAddress[0] + ".";
				for(int i = 1; i < pAyAddress.length-1; i++ ){
					tAddress += "***.";
				}
				tAddress += pAyAddress[pAyAddress.length-1];
			}
		}
		return tAddress;
	}

	@Override
	public void setTitle() {
		// Title order: keep a title already set, else the PARAM_TITLE passed value, else the
		// built-in 服务器设置.
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
			if (Pub.IsStringEmpty(pageData.m_sTitle)) {
				pageData.m_sTitle = "服务器设置";
			}
		}
		setSelfTitle();
	}
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}
	@Override
	public void setScrollRect(){
		super.setScrollRect();

	}
	
	/**
	 * This page builds and parses no server data: getData is empty and this returns null.
	 */
	@Override
	public byte[] setData(Req rq) throws Exception {
		return null;
	}

}
