/*
 * Builds and runs the futures settings page (page type 4806). It lays out the form and fills five
 * option spinners from configuration strings. Each spinner is preselected from values saved in a
 * local file, and the form is written back after the user confirms. Saved settings live in
 * m_sFuturesSave as key=value pairs, each closed by '|'. They are read from config path "38" in
 * setDoSomeThingWithPageType and parsed by getSettingValue while DoThingWithViewTag builds each
 * spinner. Button action 1104 runs onCheckConfirmInfo, which rebuilds m_sFuturesSave and opens a
 * confirmation dialog; DealDialogAction writes the string when that dialog returns id 23.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.LinkedList;

public class TztTradeFuturesLayout extends LayoutBase
{
	/**
	 * createReq builds its trade request only while this is empty.
	 */
	private String m_sReqTypeWithViewTag = "";// 下的请求包的view的tag
	/**
	 * Code last handled by the text watcher: a 6-character entry equal to it is ignored, and
	 * ClearCodeInfo resets it to empty.
	 */
	private String m_sCurStockCode = "";// 控件界面股票代码

	/**
	 * Each of these five indexes is -1 until DoThingWithViewTag builds the matching spinner. It
	 * then holds the position that was preselected: 0 when no saved value exists, otherwise the
	 * position of the option that matched.
	 */
	public int m_iBuyOrSellIndex = -1;// 买入卖出标识
	public int m_iBuyChangWeiIndex = -1;// 买入仓位
	public int m_iSellChangWeiIndex = -1;// 卖出仓位
	public int m_bWeiTuoTiShi = -1;// 委托是否提示
	public int m_bWeiTuoLianDong = -1;// 委托价格联动

	private TextView m_TopLabelTextView;

	private LinkedList<String[]> m_lBuyOrSellList = new LinkedList<String[]>();// 买卖方向下拉值
	private LinkedList<String[]> m_lBuyOrSellChangWeiList = new LinkedList<String[]>();// 买卖仓位下拉值
	private LinkedList<String[]> m_lWeiTuoThiShiList = new LinkedList<String[]>();// 委托提示下拉值

	/**
	 * The page type must be stored before setTitle and onInit, since both branch on it.
	 */
	public TztTradeFuturesLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nItemId, CRect rect)
	{
		super(context, callback, rect, nItemId, false);
		pageData.m_nPageType = nItemId;
		setTitle();
		onInit();
	}

	@Override
	public void setToolBar()
	{
		String sJson = "";
		// Only page 4806 gets a named toolbar layout; other types pass an empty name.
		if (this.pageData.m_nPageType == 4806)
			sJson = "tradefuturescommonyes";

		TztDealSysView.OnInitToolBar(this, sJson, 10);
	}

	@Override
	public void createReq(boolean bBg)
	{
		// Marks a request as in flight before building it. The request is sent only if its action
		// is positive, with bBg copied to IsBg.
		m_bHaveSending = true;
		Req req = null;
		if (null == req)
		{
			if (m_sReqTypeWithViewTag.equals(""))
				req = new Req(0, Req.TRADE, this);
		}
		if (null != req)
		{
			if (req.action > 0)
			{
				req.IsBg = bBg;
				req.sendData();
			}
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception
	{
		int action = req.action;

		// Returns null whatever the action.
		return null;
	}

	public byte[] setTransfercollateralAction(Req req) throws Exception
	{
		// Any exception from addFunction is logged and dropped, and the method returns null either
		// way.
		try{
				req.addFunction();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// 业务类型
		int action = req.action;

		// 业务处理
		dealAfterGetData(req);

		// initData runs after the base handling of the reply. Its failure is logged and not
		// rethrown, so getData only propagates errors from dealAfterGetData.
		try
		{
			initData();
		}
		catch (Exception e)
		{
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct struct)
	{
		// Action 1104 opens the save confirmation instead of the base handling; every other action
		// goes to the superclass.
		if (struct.m_nAcrion != 1104)
			super.onbtnClicked(struct);
		else
			onCheckConfirmInfo();
	}

	@Override
	public void DealDialogAction(int nPageType, int nid, String sMsg)
	{
		// 909 is the page type that showDialogWithDoQiHuo opens its option dialog with, so the
		// choice from that dialog is routed to selectAccountAction.
		if(nPageType == 909)
		{
			selectAccountAction(nid);
			return;
		}
		
		// The confirmation opened by onCheckConfirmInfo carries page type 4806. Id 23 from it
		// writes the string that method built, and a second dialog of type 901 then reports
		// success.
		if (nid == 23 && nPageType == 4806)
		{
			SaveFuturesConfig(String.valueOf(38), m_sFuturesSave);
			startDialog(901, record.m_sDialogTitle, "保存成功", 2);
		}
	}

	@Override
	public void onInit()
	{
		removeAllViews();

		// The top label is built on every device but added only when the device is not a phone.
		m_TopLabelTextView = this.newTopTextView(pageData.m_sTitle);

		if (!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);

		// 加载界面
		TztDealSysView.OnInitView(this, "",  pageData.m_nPageType, record);

		// 加载底部
		setToolBar();
		// 根据界面类型做额外操作
		setDoSomeThingWithPageType();
	}

	/***
	 * 根据界面类型做额外操作
	 * 
	 * 
	 */
	public void setDoSomeThingWithPageType()
	{
		// Runs after the views are laid out, so findViewWithTag can find each spinner.
		if (pageData.m_nPageType == 4806)
		{
			// Saved settings are loaded first because every DoThingWithViewTag call below reads
			// them through getSettingValue to pick its preselection.
			m_sFuturesSave = ReadFuturesConfig(String.valueOf(38));

			// 方向
			View tempView1 = findViewWithTag("tzttradefutures_setting_fangxiang");
			DoThingWithViewTag(tempView1, 1, "");

			// 买入仓位
			tempView1 = findViewWithTag("tzttradefutures_setting_buychangwei");
			DoThingWithViewTag(tempView1, 1, "");

			// 卖出仓位
			tempView1 = findViewWithTag("tzttradefutures_setting_sellchangwei");
			DoThingWithViewTag(tempView1, 1, "");

			// 是否提示
			tempView1 = findViewWithTag("tzttradefutures_setting_tishi");
			DoThingWithViewTag(tempView1, 1, "");

			// 委托价格联动
			tempView1 = findViewWithTag("tzttradefutures_setting_liandong");
			DoThingWithViewTag(tempView1, 1, "");
		}
	}

	/**
	 * Saved settings as key=value pairs each closed by '|', e.g. "fangxiang=A|tishi=B|". Empty
	 * when no file content was read.
	 */
	public String m_sFuturesSave = "";
	
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> tztSpinner, View view, int seleted, long id)
		{
			if (tztSpinner == null)
				return;

			// Looks up the view tagged with an empty string. DoThingWithViewTag returns at once
			// when that lookup gives null or a view whose tag is empty.
			DoThingWithViewTag(findViewWithTag(""), 1, "");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};

	protected View.OnClickListener pViewClkLis = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if (view == null)
				return;

			// Re-runs the init branch for the clicked view, rebuilding its options and reselecting
			// the saved value.
			DoThingWithViewTag(view, 1, "");
		}
	};
	
	/**
	 * Returns the value stored under source in m_sFuturesSave, or an empty string when the text is
	 * absent or no '|' follows it.
	 */
	public String getSettingValue(String source)
	{
		String sSource = "";
		// indexOf matches the text anywhere, so the first occurrence wins even if it lies inside
		// another key or a value.
		int iIndex1 = m_sFuturesSave.indexOf(source);
		
		if(iIndex1 < 0)
			return sSource;
		else
		{
			try
			{
				// Skips the key and the '=' after it, then stops at the next '|'. For "a=x|b=yz|"
				// and source "b", the start is 4+1+1=6 and the end is 8, giving "yz". A missing
				// '|' makes the end -1, and the exception path returns empty.
				sSource = m_sFuturesSave.substring(iIndex1 + source.length() + 1, m_sFuturesSave.indexOf("|", iIndex1 + 1));
			}
			catch (Exception e)
			{
				sSource = "";
			}
		}
		return sSource;
	}
	

	/**
	 * 
	 * 为每个自定义的text控件绑定监听事件
	 * 
	 * @param edittext
	 *            添加的edittext
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (null != edittext)
				{
					String temp = edittext.getText().toString();

					// Only a full 6-character code that differs from the last one triggers a
					// refresh. Text of 1 to 5 characters clears the code data, while empty or
					// longer text is left alone.
					if (null != temp && temp.length() == 6 && !temp.equals(m_sCurStockCode))
					{
						DoThingWithViewTag(edittext, 1, "");
					}
					else if (temp.length() > 0 && temp.length() < 6)
					{
						ClearCodeInfo();
					}

				}
			}
		});
	}

	/**
	 * 清空与代码有关的数据
	 * 
	 * 
	 */
	@Override
	public void ClearCodeInfo()
	{
		// 买卖方向下拉值
		m_lBuyOrSellList.clear();
		// 买卖仓位下拉值
		m_lBuyOrSellChangWeiList.clear();
		// 委托提示下拉值
		m_lWeiTuoThiShiList.clear();

		m_sCurStockCode = "";

		ClearViewValue(false);
	}

	@Override
	public void setTitle()
	{
		// Only page 4806 gets a fixed title; any other type keeps the title already in pageData.
		if (pageData.m_nPageType == 4806)
			pageData.m_sTitle = "期货设置";
		setSelfTitle();
	}

	/**
	 * 设置标题
	 */
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle, "", "");
	}

	/**
	 * 
	 * 显示Dialog
	 * 
	 * @param sTitle
	 *            标题
	 * @param lList
	 *            list
	 * @param index
	 *            下标
	 * 
	 * 
	 */
	protected void showDialogWithDoQiHuo(String sTitle, final LinkedList<String[]> lList, int index)
	{
		if (null == sTitle)
		{
			sTitle = "";
		}

		// A null or empty list opens no dialog. Each row must have more than index entries, since
		// the column is read without a bounds check.
		if (null != lList && lList.size() > 0)
		{
			String[] strs = new String[lList.size()];
			for (int i = 0; i < lList.size(); i++)
			{
				strs[i] = lList.get(i)[index];
			}
			// Opened with page type 909, so the pick comes back through DealDialogAction to
			// selectAccountAction.
			new MyDialog(getContext(), this, 909, "选择" + sTitle, strs);
			resetDialog();
		}
	}

	/**
	 * 
	 * 根据不同的view 来上不同的值
	 * 
	 * @param view
	 *            控件
	 * @param nType
	 *            1 初始化, 2 设置值
	 * @param sValue
	 *            值
	 */
	public void DoThingWithViewTag(View view, int nType, String sValue)
	{
		// Stays 0 when no option matches the saved value, so the first option is selected in that
		// case.
		int iInitValue = 0;// 用来记录原始的序号

		if (view == null)
			return;

		// Tags must be Strings; any other tag type makes this cast throw ClassCastException.
		final String sTag = (String) view.getTag();// 控件的tag
		
		if(Pub.IsStringEmpty(sTag))
			return;

		if (sTag.equals("tzttradefutures_setting_fangxiang"))
		{
			String sTemp = "";
			if (nType == 1)
			{
				// The map value lists options separated by '|', each with comma-separated fields,
				// and only the first field is shown. For example, "A,1|B,2" gives options A and B,
				// and a saved fangxiang=B selects index 1.
				sTemp = TztDealSysView.getMapValue("tzttradefutures_setting_fangxiang");
				
				ArrayList<String> list = new ArrayList<String>();

				String[] strSuds = Pub.split(sTemp, "|");
				
				if (null != strSuds && strSuds.length > 0)
				{
					// 初始化买卖方向下拉list
					for (int i = 0; i < strSuds.length; i++)
					{
						String[] strSud = Pub.split(strSuds[i], ",");
						list.add(strSud[0]);
						// The shown text is compared with the saved value. If several entries
						// match, the last one wins.
						if(strSud[0].equals(getSettingValue("fangxiang")))
							iInitValue = i;
					}
				}

				if (view instanceof Spinner)
				{
					ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(),
							Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
					mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					try
					{
						// An empty saved value selects the first option; otherwise the matched
						// position is used.
						m_iBuyOrSellIndex = Pub.IsStringEmpty(getSettingValue("fangxiang")) ? 0 : iInitValue;
					}
					catch(Exception e)
					{
						m_iBuyOrSellIndex = 0;
					}
					Spinner spinner = (Spinner) view;
					spinner.setAdapter(mAdapter);
					spinner.setSelection(m_iBuyOrSellIndex, true);
				}
			}
			else if (nType == 2)
			{
				// Type 2 writes sValue into the view through TztDealSysView instead of rebuilding
				// the options.
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if (sTag.equals("tzttradefutures_setting_buychangwei"))
		{
			String sTemp = "";
			if (nType == 1)
			{
				// Reads the same option list as the sell-position spinner below.
				sTemp = TztDealSysView.getMapValue("tzttradefutures_setting_sellchangwei_value");
				
				ArrayList<String> list = new ArrayList<String>();

				String[] sChangWeidata = Pub.split(sTemp, "|");
				
				if (null != sChangWeidata && sChangWeidata.length > 0)
				{
					for (int i = 0; i < sChangWeidata.length; i++)
					{
						String[] sTemps = Pub.split(sChangWeidata[i], ",");
						list.add(sTemps[0]);
						if(sTemps[0].equals(getSettingValue("buychangwei")))
							iInitValue = i;
					}
				}

				if (view instanceof Spinner)
				{
					ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(),
							Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
					mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					try
					{
						m_iBuyChangWeiIndex = Pub.IsStringEmpty(getSettingValue("buychangwei")) ? 0 : iInitValue;
					}
					catch (Exception e)
					{
						m_iBuyChangWeiIndex = 0;
					}
					Spinner spinner = (Spinner) view;
					spinner.setAdapter(mAdapter);
					spinner.setSelection(m_iBuyChangWeiIndex, true);
				}
			}
			else if (nType == 2)
			{
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if (sTag.equals("tzttradefutures_setting_sellchangwei"))
		{
			String sTemp = "";
			if (nType == 1)
			{
				sTemp = TztDealSysView.getMapValue("tzttradefutures_setting_sellchangwei_value");
				
				ArrayList<String> list = new ArrayList<String>();

				String[] sChangWeidata = Pub.split(sTemp, "|");
				
				if (null != sChangWeidata && sChangWeidata.length > 0)
				{
					for (int i = 0; i < sChangWeidata.length; i++)
					{
						String[] sTemps = Pub.split(sChangWeidata[i], ",");
						list.add(sTemps[0]);
						if(sTemps[0].equals(getSettingValue("sellchangwei")))
							iInitValue = i;
					}
				}
				if (view instanceof Spinner)
				{
					ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(),
							Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
					mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					try
					{
						m_iSellChangWeiIndex = Pub.IsStringEmpty(getSettingValue("sellchangwei")) ? 0 : iInitValue;
					}
					catch (Exception e)
					{
						m_iSellChangWeiIndex = 0;
					}
					Spinner spinner = (Spinner) view;
					spinner.setAdapter(mAdapter);
					spinner.setSelection(m_iSellChangWeiIndex, true);
				}
			}
			else if (nType == 2)
			{
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if (sTag.equals("tzttradefutures_setting_tishi"))
		{
			String sTemp = "";
			if (nType == 1)
			{
				// Reads the same option list as the linkage spinner below.
				sTemp = TztDealSysView.getMapValue("tzttradefutures_setting_liandong_value");
				ArrayList<String> list = new ArrayList<String>();

				String[] sWeiTuoThiShidata = Pub.split(sTemp, "|");
				if (null != sWeiTuoThiShidata && sWeiTuoThiShidata.length > 0)
				{
					for (int i = 0; i < sWeiTuoThiShidata.length; i++)
					{
						String[] sTemps = Pub.split(sWeiTuoThiShidata[i], ",");
						list.add(sTemps[0]);
						if(sTemps[0].equals(getSettingValue("tishi")))
							iInitValue = i;
					}
				}

				if (view instanceof Spinner)
				{
					ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(),
							Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
					mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					try
					{
						m_bWeiTuoTiShi = Pub.IsStringEmpty(getSettingValue("tishi")) ? 0 : iInitValue;
					}
					catch (Exception e)
					{
						m_bWeiTuoTiShi = 0;
					}
					Spinner spinner = (Spinner) view;
					spinner.setAdapter(mAdapter);
					spinner.setSelection(m_bWeiTuoTiShi, true);
				}
			}
			else if (nType == 2)
			{
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if (sTag.equals("tzttradefutures_setting_liandong"))
		{
			String sTemp = "";
			if (nType == 1)
			{
				sTemp = TztDealSysView.getMapValue("tzttradefutures_setting_liandong_value");
				ArrayList<String> list = new ArrayList<String>();

				String[] sWeiTuoThiShidata = Pub.split(sTemp, "|");
				
				if (null != sWeiTuoThiShidata && sWeiTuoThiShidata.length > 0)
				{
					for (int i = 0; i < sWeiTuoThiShidata.length; i++)
					{
						String[] sTemps = Pub.split(sWeiTuoThiShidata[i], ",");
						list.add(sTemps[0]);
						if(sTemps[0].equals(getSettingValue("liandong")))
							iInitValue = i;
					}
				}
				
				if (view instanceof Spinner)
				{
					ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getContext(),
							Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
					mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					try
					{
						m_bWeiTuoLianDong = Pub.IsStringEmpty(getSettingValue("liandong")) ? 0 : iInitValue;
					}
					catch (Exception e)
					{
						m_bWeiTuoLianDong = 0;
					}
					Spinner spinner = (Spinner) view;
					spinner.setAdapter(mAdapter);
					spinner.setSelection(m_bWeiTuoLianDong, true);
				}
			}
			else if (nType == 2)
			{
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if (sTag.equals("tzttradefutures_setting_code"))
		{
			// The code, price and count fields have no init work; they only accept values with
			// type 2.
			if (nType == 2)
			{
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if (sTag.equals("tzttradefutures_setting_price"))
		{
			if (nType == 2)
			{
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if (sTag.equals("tzttradefutures_setting_count"))
		{
			if (nType == 2)
			{
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
	}

	/***
	 * 确认期货设置
	 * 
	 * 
	 */
	public void onCheckConfirmInfo()
	{
		String sDialogMsg = "#";

		String sCode = "";
		String sBuyOrSell = "";// 默认买卖方向
		String sDefaultBuyChangWei = "";// 买入仓位
		String sDefaultSellChangWei = "";// 卖出仓位
		String sDefaultPrice = "";// 默认交易价格
		String sDefaultCount = "";// 默认交易数量
		String sDefaultTiShi = "";// 是否提示
		String sDefaultLianDong = "";// 是否联动

		// Fields are read only for page 4806. On other pages every value stays empty, both in the
		// message and in the saved string.
		if (pageData.m_nPageType == 4806)
		{
			sCode = TztDealSysView.getText(this, "tzttradefutures_setting_code");// 默认交易代码
			sBuyOrSell = TztDealSysView.getText(this, "tzttradefutures_setting_fangxiang");
			sDefaultBuyChangWei = TztDealSysView.getText(this, "tzttradefutures_setting_buychangwei");
			sDefaultSellChangWei = TztDealSysView.getText(this, "tzttradefutures_setting_sellchangwei");
			sDefaultPrice = TztDealSysView.getText(this, "tzttradefutures_setting_price");
			sDefaultCount = TztDealSysView.getText(this, "tzttradefutures_setting_count");
			sDefaultTiShi = TztDealSysView.getText(this, "tzttradefutures_setting_tishi");
			sDefaultLianDong = TztDealSysView.getText(this, "tzttradefutures_setting_liandong");
		}

		sDialogMsg = "默认交易代码:" + sCode + "\r\n" + "默认买卖方向:" + sBuyOrSell + "\r\n" + "买入默认仓位:" + sDefaultBuyChangWei + "\r\n" + "卖出默认仓位:"
				+ sDefaultSellChangWei + "\r\n" + "默认交易价格:" + sDefaultPrice + "\r\n" + "默认交易数量:" + sDefaultCount + "\r\n" + "委托是否提示:"
				+ sDefaultTiShi + "\r\n" + "委托价格联动:" + sDefaultLianDong + "\r\n是否保存该设置?";

		// Rebuilt before the user answers, so the in-memory settings hold the form values even if
		// the save is declined. DealDialogAction writes this exact string on confirm, and
		// getSettingValue must be given the keys exactly as written here.
		m_sFuturesSave = "fangxiang=" + sBuyOrSell + "|buychangwei=" + sDefaultBuyChangWei + "|sellchangwei=" + sDefaultSellChangWei
				+ "|pirce=" + sDefaultPrice + "|count=" + sDefaultCount + "|tishi=" + sDefaultTiShi + "|liandong=" + sDefaultLianDong + "|";

		if (!Pub.IsStringEmpty(sDialogMsg))
		{
			// The dialog carries the page type, which DealDialogAction uses to recognise the
			// confirmation.
			startDialog(pageData.m_nPageType, record.m_sDialogTitle, sDialogMsg, 0);
		}
	}

	private void ClearViewValue(boolean bIsBangDing)
	{
	}

	//保存期货配置
	public void SaveFuturesConfig(String sPath,String sContent)
	{
		try
		{
			// Content is written with the platform default charset, the same one ReadFuturesConfig
			// decodes with. Failures are only logged.
			CYlsFileBase base = new CYlsFileBase(sPath, true);
			base.wrireBytes(sContent.getBytes());
			base.close();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	//读取期货配置
	public String ReadFuturesConfig(String sPath)
	{
		String sContent = "";
		try
		{
			CYlsFileBase base = new CYlsFileBase(sPath, false);
			byte[] buffer = base.readBytes();
			base.close();
			// A read failure or an empty file yields an empty string, which makes every spinner
			// fall back to its first option.
			if(buffer != null && buffer.length > 0)
			{
				sContent = new String(buffer);
			}
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return sContent;
	}
	
	//处理获取的有效的数据
	@Override
	public void doDealAfterGetData(Req req)
	{
		
	}
	
	public void selectAccountAction(int mid)
	{
	}
}
