/*
 * Runs one trade form for several margin-trading page types (4025, 4026, 4027, 1989 and 4060),
 * picking rows, titles, toolbar and request codes from pageData.m_nPageType and Rc.cfg settings.
 * onInit builds every widget and adds only the rows the page and config need. setData fills
 * outgoing requests by action code, and getData parses replies and then runs dealAfterGetData,
 * initData and repaint. Most pages work in two phases keyed on m_bDataPrepared: a first request
 * fetches the name, accounts or maximum quantity, and only after the confirmation dialog returns
 * action 23 does createReq send the real order. Fields such as m_sStockCode, n_sMaxCount,
 * pageData.m_pDwRect and the m_nSelectIndex* indexes are shared by request builders, reply
 * parsers, dialogs and listeners, so each step reads what an earlier one left.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Most fields used here (m_sStockCode, m_aAccountList, n_sMaxCount, the m_nSelectIndex* values,
 * mStockCodeEditText and others) are not declared in this class and come from TztTradeRZRQBase or
 * its ancestors.
 */
public class TztTradeRZRQXianQuanToQuan extends TztTradeRZRQBase
{

	public TztTradeRZRQXianQuanToQuan(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rc)
	{

		super(pActivity, pCallBack, nPageType, rc);

		setGravity(Gravity.LEFT);
		// Stores the page type on pageData so the switch below and every later method read the
		// same value.
		pageData.m_nPageType = nPageType;
		// Pages 1989 and 4026 set m_nDirection to 7, page 4060 sets 9, and any other page keeps
		// the inherited value.
		switch (pageData.m_nPageType)
		{
		case 1989:	//担保品转信用
		case 4026:	//担保品划转
			m_nDirection = 7;
			break;

		case 4060:	//客户投票
			m_nDirection = 9;
			break;

		default:
			break;
		}
	}

	/**
	 * The direction row and spinner are created only for pages 4026 and 1989, so on other pages
	 * these fields stay null.
	 */
	protected LinearLayout mLayoutTranfserDirection;	//划转方向(上)
	protected TextView mTextTranfserDirection;	//描画“划转方向”三个字
	protected Spinner mSpinnerTranfserDirection;//划转方向Spinner

	/**
	 * The m_JinE row is built on every page by onInit but added to the form only on page 4060;
	 * GoToTradeInfo reads its text as the vote price.
	 */
	public LinearLayout m_JinELinearLayout;	//金额输入(中)
	public TextView m_JinETitleTextView;	//描画"金额"
	public EditText m_JinEEditText;		//金额输入框
	protected LinearLayout mLayoutGDAccount;		//股东代码(中)
	/**
	 * Quantity input; GoToTradeInfo copies its text into m_sVolume, and doDealAfterGetData writes
	 * m_sVolume back into it.
	 */
	protected EditText mEditPayBackQuanCountValue;

	/**
	 * The ordinary-account row is created only on pages 4026 and 1989 when m_nGuiTaiType is 0 or
	 * 2; otherwise these fields stay null.
	 */
	protected LinearLayout mLayoutGPGDAccount;		//(中)
	protected TextView mTextGPGDAccount;
	protected Spinner mSpinnerGPGDAccount;	//普通账户Spinner
	/**
	 * The label text of this row depends on page type and edition, for example "最大可划" or "最大可还";
	 * the value comes from n_sMaxCount or m_sMaxCanBackValue.
	 */
	protected LinearLayout mLayoutMaxCanBack;		//最大可划(下)
	protected TextView mTextMaxCanBack;
	protected TextView mTextMaxCanBackValue;
	protected TextView mTextMaxCanBackDecimal;
	protected LinearLayout mLayoutPayBackQuanCount;	//还券数量(下)
	protected TextView mTextPayBackQuanCount;
	protected TextView mTextPayBackQuanCountDecimal;

	protected TextView mTextGDAccount;
	protected Spinner mSpinnerGDAccount;	//股东交易代码Spinner

	protected TextView mTextStockCode;

	/**
	 * Created only when QuanShangID is 1600 or 1602; it shows m_sRongQuanString.
	 */
	protected TextView m_tTextZhiJieHuanQuanHeYue;

	/**
	 * The due-quantity row is added only on page 4025 with m_nGuiTaiType 2, together with the
	 * repayment-mode and contract-number rows.
	 */
	protected LinearLayout mLayoutYingHuanShuLiang;//应还数量
	protected TextView mTextYingHuanShuLiang;
	protected TextView mTextYingHuanShuLiangValue;

	protected LinearLayout mStockNameLayout;//证券名称(中)
	public TextView mStockNameLable;//证券名称
	/**
	 * The stock-name row is shown on pages 1989 and 4060, and on page 4026 for QuanShangID 4400.
	 */
	protected LinearLayout mLayoutDanBaoZhuanXinYong;//担保转信用(中)
	public TextView mTextDanBaoZhuanXinYongLable;
	public TextView mTextDanBaoZhuanXinYongValue;

	@Override
	public void setTitle()
	{
		// A title passed in through PARAM_TITLE wins; the switch below is used only when it is
		// empty.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageData.m_sTitle))
		{
			switch (pageData.m_nPageType)
			{
			case 4026:
				pageData.m_sTitle = "担保品划转";
				break;
			case 1989:
				pageData.m_sTitle = "担保品转信用";
				break;
			case 4027:
				pageData.m_sTitle = "余券划转";
				break;
			case 4025:
				// Page 4025 uses "直接还券" in the general edition and "现券还券" otherwise.
				if(Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
					pageData.m_sTitle="直接还券";
				}else{
					pageData.m_sTitle = "现券还券";
				}
				break;
			case 4060:
				pageData.m_sTitle = "客户投票";
				break;
			default:
				break;
			}		
		}
		setSelfTitle();
	}

	@Override
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle, "", "");
	}

	@Override
	public void onInit()
	{
		// onInit throws away the current child views and builds every widget anew, so createReq
		// can call it whenever mLayoutGDAccount is still null.
		removeAllViews();

		//股东代码
		mLayoutGDAccount = newMultyLinearLayout(Pub.getDrawabelID(getContext(), 
				"tzt_tablegroupcellcenter"), 0);
		mLayoutGDAccount.setId(mLayoutGDAccount.hashCode());

		mTextGDAccount = newTextView("股东代码", -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		// On page 4026 the account row is labelled "信用账户", except when m_nGuiTaiType is 1 and
		// QuanShangID is 4400.
		if (pageData.m_nPageType == 4026 && 
				!(Rc.cfg.m_nGuiTaiType==1 && Rc.cfg.QuanShangID == 4400)){
			mTextGDAccount.setText("信用账户");
		}
		mTextGDAccount.setId(mTextGDAccount.hashCode());

		mSpinnerGDAccount = newSpinner("选择股东账号");
		// The cast assumes newSpinner attaches LinearLayout.LayoutParams; only the width is
		// stretched to the full row.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mSpinnerGDAccount.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		mSpinnerGDAccount.setLayoutParams(layoutParams);
		mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
		mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerGDAccount.setMinimumHeight(record.Dip2Pix(45));

		mLayoutGDAccount.addView(mTextGDAccount);
		mLayoutGDAccount.addView(mSpinnerGDAccount);

		// The ordinary-account row and the direction spinner belong only to the two collateral
		// pages, 4026 and 1989.
		if (pageData.m_nPageType==4026 || pageData.m_nPageType==1989)
		{
			if(Rc.cfg.m_nGuiTaiType == 0 || 
					Rc.cfg.m_nGuiTaiType==2)
			{
				//普通账户
				mLayoutGPGDAccount = newMultyLinearLayout(Pub.getDrawabelID(getContext(), 
						"tzt_tablegroupcellcenter"), 1);
				mLayoutGPGDAccount.setId(mLayoutGPGDAccount.hashCode());

				// Inside this branch the page is always 1989 or 4026, so the label is "普通账户" and
				// the spinner hint becomes "选择普通账户".
				String strAccount = "";
				if (pageData.m_nPageType==1989 ||
						pageData.m_nPageType == 4026)
				{
					strAccount = "普通账户";
				}

				mTextGPGDAccount = newTextView(strAccount, -1, record.m_nMainFont,
						record.Dip2Pix(80), 0);
				mTextGPGDAccount.setId(mTextGPGDAccount.hashCode());

				mSpinnerGPGDAccount = newSpinner("选择" + strAccount);
				layoutParams = (LinearLayout.LayoutParams)mSpinnerGPGDAccount.getLayoutParams();
				layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
				mSpinnerGPGDAccount.setLayoutParams(layoutParams);
				mSpinnerGPGDAccount.setId(mSpinnerGPGDAccount.hashCode());
				mSpinnerGPGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg2);
				mSpinnerGPGDAccount.setMinimumHeight(record.Dip2Pix(45));

				mLayoutGPGDAccount.addView(mTextGPGDAccount);
				mLayoutGPGDAccount.addView(mSpinnerGPGDAccount);
			}

			//===================划转方向(普=>信用)=========================
			mLayoutTranfserDirection = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
			mLayoutTranfserDirection.setId(mLayoutTranfserDirection.hashCode());

			mTextTranfserDirection = newTextView("划转方向", -1, record.m_nMainFont, 
					record.Dip2Pix(80), 0);
			mTextTranfserDirection.setId(mTextTranfserDirection.hashCode());
			mTextTranfserDirection.setMinimumHeight(record.Dip2Pix(45));

			mSpinnerTranfserDirection = newSpinner("选择划转方向");
			mSpinnerTranfserDirection.setBackgroundDrawable(Pub.SpinnerDefBg3);
			mSpinnerTranfserDirection.setMinimumHeight(record.Dip2Pix(45));

			// Position 0 is ordinary to credit and position 1 is credit to ordinary;
			// m_selectHuaZhuanListener copies the position into m_nSelectIndex2, which many
			// branches test against 0.
			ArrayList<String> list = new ArrayList<String>();
			list.add("普通 => 信用");
			list.add("信用 => 普通");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),			
					Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), 
					list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerTranfserDirection.setAdapter(adapter);
			mSpinnerTranfserDirection.setSelection(0);

			mSpinnerTranfserDirection.setOnItemSelectedListener(m_selectHuaZhuanListener);
			LinearLayout.LayoutParams directionParams =
					(LinearLayout.LayoutParams) mSpinnerTranfserDirection.getLayoutParams();
			directionParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			mSpinnerTranfserDirection.setLayoutParams(directionParams);
			mSpinnerTranfserDirection.setId(mSpinnerTranfserDirection.hashCode());

			mLayoutTranfserDirection.addView(mTextTranfserDirection);
			mLayoutTranfserDirection.addView(mSpinnerTranfserDirection);
		}

		mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), 
				"tzt_tablegroupcellheader"), 1);
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());

		mTextStockCode=newTextView("证券代码", -1, record.m_nMainFont, 
				record.Dip2Pix(80), 0);
		mTextStockCode.setId(mTextStockCode.hashCode());

		// The code box takes half of the body width left after the 80dip label.
		mStockCodeEditText = newEditText("输入证券代码",
				(GetBodyWidth() - record.Dip2Pix(80)) / 2, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		// Codes are capped at six digits; the text watcher from SetTextChanged starts a query once
		// six characters are present.
		mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		mStockCodeEditText.setInputType( InputType.TYPE_CLASS_NUMBER );
		SetTextChanged(mStockCodeEditText);
		mStockCodeEditText.setCheckFastDoubleClick(true);

		mStockCodeLayout.addView(mTextStockCode);
		mStockCodeLayout.addView(mStockCodeEditText);

		//点击选择证券
		if( Rc.cfg.m_nGuiTaiType ==0 || 
				Rc.cfg.m_nGuiTaiType ==1 || 
				Rc.cfg.m_nGuiTaiType ==2)
		{
			String sTitle = "股票";
			// QuanShangID 1500 and 1501 call the item "证券" in the prompt; all others say "股票".
			if(Rc.cfg.QuanShangID == 1500 || 
					Rc.cfg.QuanShangID == 1501)
			{
				sTitle = "证券";
			}
			switch (pageData.m_nPageType)
			{
			// On phones, page 4025 hides the typed code box and shows a tappable text row that
			// opens a holdings list through pOnClickStockCodeListener.
			case 4025:
				if(Rc.cfg.IsPhone)
				{
					mStockCodeEditText.setVisibility(View.GONE);
					mStockCodetxt = (tztTextView) newTextView("点击选择持仓" + sTitle, -1, 
							record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 0);
					mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4);
					mStockCodetxt.setText("点击选择持仓" + sTitle);
					mStockCodetxt.setTextColor(_nCustomSpinnerColor);
					mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
					mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
					mStockCodeLayout.addView(mStockCodetxt);
				}
				break;
			case 4026:
			{
				// For counter type 1 the code box gets a right-hand image; tapping it runs
				// OnClickRightImage, which opens the list for the current direction.
				if(Rc.cfg.m_nGuiTaiType == 1)
				{
					String imgid;
					if(Rc.cfg.pPageAttrSet.bIsGeneralEdition)
					{
						mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
						imgid = "tzt_blank";
					}
					else
					{
						imgid = "tzt_edittext_dlgbg";
					}

					// The general edition uses the "tzt_blank" image and the spinner background;
					// other editions use "tzt_edittext_dlgbg".
					mStockCodeEditText.SetAddRightImg(getResources().getDrawable(
							Pub.getDrawabelID(getContext(), imgid)), true);

					LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					mStockCodeEditText.setLayoutParams(layoutparam);
					mStockCodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener(){

						@Override
						public void OnClickRightImage() {
							TztTradeRZRQXianQuanToQuan.this.OnClickRightImage();
						}
						@Override
						public void OnClickLeftImage() {
						}
					});
				}
				else if(Rc.cfg.QuanShangID == 3300)
				{
					String imgid;
					if(Rc.cfg.pPageAttrSet.bIsGeneralEdition)
					{
						mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
						imgid = "tzt_blank";
					}
					else
					{
						imgid = "tzt_edittext_dlgbg";
					}

					mStockCodeEditText.SetAddRightImg(getResources().getDrawable(
							Pub.getDrawabelID(getContext(), imgid)), true);

					LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
							nStockCodeEditViewWith, LinearLayout.LayoutParams.WRAP_CONTENT);
					mStockCodeEditText.setLayoutParams(layoutparam);
					mStockCodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener(){

						@Override
						public void OnClickRightImage() {
							// A fast second tap is ignored so the list request is not sent twice.
							if (mStockCodeEditText.isFastDoubleClick()){
								return;
							}
							int nWhichDialog;
							int nAppendParam;
							if( m_nSelectIndex2==0 ){
								nWhichDialog = 117;
							}else{
								nWhichDialog = 403;//持仓证券
							}
							if( m_nSelectIndex2==0 && Rc.cfg.m_nGuiTaiType != 2 ){
								nAppendParam = 0;
							}else{
								nAppendParam = 1;
							}
							// Setting m_bShowDialog makes doDealAfterGetData show the returned
							// rows as a picker instead of filling fields.
							m_bShowDialog = true;
							gotoAction(nWhichDialog, nAppendParam);
						}
						@Override
						public void OnClickLeftImage() {
						}
					});
				}else{

					// In every other 4026 case the typed box is hidden and a tappable "点击选择持仓" row
					// replaces it.
					mStockCodeEditText.setVisibility(View.GONE);
					mStockCodetxt = (tztTextView) newTextView("点击选择持仓" + sTitle, -1, 
							record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 8);
					mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4);
					mStockCodetxt.setTextColor(_nCustomSpinnerColor);
					mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
					mStockCodetxt.setHint("点击选择持仓" + sTitle);
					mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
					mStockCodeLayout.addView(mStockCodetxt);
				}
				break;
			}
			default:break;
			}	

			// When no branch above created mStockCodetxt it can be null; the resulting exception
			// is caught and only printed, so the form still builds.
			try
			{
				mStockCodetxt.setMinimumHeight(record.Dip2Pix(45));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		mStockNameLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		mStockNameLayout.setId(mStockNameLayout.hashCode());

		mStockNameLable = newTextView("证券名称", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
		mStockNameLable.setId(mStockNameLable.hashCode());

		// A plain TextView holds the stock name; setStockValue and doDealAfterGetData write
		// m_sStockName into it.
		mStockNameTextView = new TextView(getContext());
		mStockNameTextView.setId(mStockNameTextView.hashCode());
		mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mStockNameTextView.setTextSize(record.m_nMainFont);
		mStockNameTextView.setTextColor(Pub.fontColor);

		mStockNameLayout.addView(mStockNameLable);
		mStockNameLayout.addView(mStockNameTextView);

		// This contract-quantity row is always created, but it is filled and added to the form
		// only for QuanShangID 1600 or 1602 on page 4025.
		LinearLayout mRZBLLayout1 = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
		{
			TextView mRZBLText1 = newTextView("合约数量", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
			m_tTextZhiJieHuanQuanHeYue = new TextView(getContext());
			m_tTextZhiJieHuanQuanHeYue.setId(m_tTextZhiJieHuanQuanHeYue.hashCode());
			m_tTextZhiJieHuanQuanHeYue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_tTextZhiJieHuanQuanHeYue.setTextSize(record.m_nMainFont);
			mRZBLLayout1.addView(mRZBLText1);
			mRZBLLayout1.addView(m_tTextZhiJieHuanQuanHeYue);
		}
		if (pageData.m_nPageType == 4025)
		{			
			// For these QuanShangID values page 4025 hides the stock-name text, though its row may
			// still be present.
			if ((Rc.cfg.QuanShangID == 1200)
					|| (Rc.cfg.QuanShangID == 2103)
					|| (Rc.cfg.QuanShangID == 2303)
					|| (Rc.cfg.QuanShangID == 2500)
					|| (Rc.cfg.QuanShangID == 3300)
					|| (Rc.cfg.QuanShangID == 3800)
					|| (Rc.cfg.QuanShangID == 4000)
					)
			{
				mStockNameTextView.setVisibility(View.GONE);
			}
		}
		mLayoutYingHuanShuLiang = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
		        0);
		mLayoutYingHuanShuLiang.setId(mLayoutYingHuanShuLiang.hashCode());

		mTextYingHuanShuLiang = newTextView("应还数量", -1,
		        record.m_nMainFont, record.Dip2Pix(80), 0);
		mTextYingHuanShuLiang.setId(mTextYingHuanShuLiang.hashCode());

		//应还数量（数据）
		mTextYingHuanShuLiangValue = newTextView("", -1, record.m_nMainFont,
		        record.Dip2Pix(170), 0);
		mTextYingHuanShuLiangValue.setId(mTextYingHuanShuLiangValue.hashCode());

		mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiang);
		mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiangValue);

		mLayoutMaxCanBack = newMultyLinearLayout(Pub.getDrawabelID(getContext(), 
				"tzt_tablegroupcellcenter"), 0);
		mLayoutMaxCanBack.setId(mLayoutMaxCanBack.hashCode());

		// Picks the label for the maximum row. For example, page 4026 outside the general edition
		// gives "最大可划", and page 1989 gives "最大可转".
		String sTitle;
		if(	(pageData.m_nPageType == 4027) || 
				(pageData.m_nPageType == 4026) )
		{
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			{
				if(Rc.cfg.QuanShangID==4400)
				{
					sTitle = "股票可用";
				}
				else if(Rc.cfg.QuanShangID==4000)
				{
					sTitle = "可用数量";
				}
				else if(Rc.cfg.QuanShangID==4300)
				{
					sTitle = "可用股数";
				}
				else
				{
					sTitle = "可用余额";
				}
			}
			else
			{
				sTitle = "最大可划";
			}
		}
		else if(pageData.m_nPageType == 4025)
		{
			sTitle = "最大可还";
		}
		else if (pageData.m_nPageType == 1989)
		{
			sTitle = "最大可转";
		}
		else
		{
			sTitle = "最大可还";
		}
		mTextMaxCanBack = newTextView(sTitle, -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		mTextMaxCanBack.setId(mTextMaxCanBack.hashCode());

		//最大可转（数据）
		mTextMaxCanBackValue = newTextView("", -1, record.m_nMainFont, 
				record.Dip2Pix(170), 0);
		mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());

		//“股”	
		mTextMaxCanBackDecimal = newTextView("股", -1, record.m_nMainFont, 
				m_nBorderPadding * 3, 0);
		mTextMaxCanBackDecimal.setId(mTextMaxCanBackDecimal.hashCode());

		mLayoutMaxCanBack.addView(mTextMaxCanBack);
		mLayoutMaxCanBack.addView(mTextMaxCanBackValue);
		mLayoutMaxCanBack.addView(mTextMaxCanBackDecimal);
		// The "股" unit text is added but hidden at once; the same is done for the quantity row
		// below.
		mTextMaxCanBackDecimal.setVisibility(View.GONE);

		mLayoutPayBackQuanCount = newMultyLinearLayout(Pub.getDrawabelID(getContext(), 
				"tzt_tablegroupcellcenter"), Rc.cfg.IsPhone ? 2 : 0);
		mLayoutPayBackQuanCount.setId(mLayoutPayBackQuanCount.hashCode());

		// 未匹配的页面沿用上面的标题
		if ((pageData.m_nPageType == 4027) || 
				(pageData.m_nPageType == 4026))
		{
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			{
				if(Rc.cfg.QuanShangID == 4400)
				{
					sTitle = "划转数量";
				}
				else
				{
					sTitle = "过户数量";				
				}
			}
			else
			{
				sTitle = "划转数量";
			}
		}
		else if (pageData.m_nPageType == 4025)
		{
			sTitle = "还券数量";
		}
		else if (pageData.m_nPageType == 1989)
		{
			sTitle = "转入数量";
		}
		else if (pageData.m_nPageType == 4060) 
		{
			sTitle = "委托数量";
		}
		// The hint of the quantity box becomes "输入" plus this label, for example "输入还券数量" on page
		// 4025.
		mTextPayBackQuanCount = newTextView(sTitle, -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
		mTextPayBackQuanCount.setId(mTextPayBackQuanCount.hashCode());

		//还券数量输入框
		mEditPayBackQuanCountValue = newEditText("输入" + sTitle, LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
		mEditPayBackQuanCountValue.setInputType( InputType.TYPE_CLASS_NUMBER );

		//股
		mTextPayBackQuanCountDecimal = newTextView("股", -1, record.m_nMainFont, 
				m_nBorderPadding * 3, 0);
		mTextPayBackQuanCountDecimal.setId(mTextPayBackQuanCountDecimal.hashCode());

		mLayoutPayBackQuanCount.addView(mTextPayBackQuanCount);
		mLayoutPayBackQuanCount.addView(mEditPayBackQuanCountValue);
		mLayoutPayBackQuanCount.addView(mTextPayBackQuanCountDecimal);
		mTextPayBackQuanCountDecimal.setVisibility(View.GONE);

		//担保转信用
		mLayoutDanBaoZhuanXinYong = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), 
						"tzt_tablegroupcellcenter"),
						1);
		mLayoutDanBaoZhuanXinYong.setId(mLayoutDanBaoZhuanXinYong.hashCode());

		mTextDanBaoZhuanXinYongLable = newTextView("股票名称", -1, record.m_nMainFont, 
				record.Dip2Pix(80), 0);
		mTextDanBaoZhuanXinYongLable.setId(mTextDanBaoZhuanXinYongLable.hashCode());

		//股票名称(数据)
		mTextDanBaoZhuanXinYongValue = newTextView("", -1, record.m_nMainFont, 
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mTextDanBaoZhuanXinYongValue.setId(mTextDanBaoZhuanXinYongValue.hashCode());

		mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongLable);
		mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongValue);


		//客户投票

		m_JinELinearLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 1);
		m_JinELinearLayout.setId(m_JinELinearLayout.hashCode());

		m_JinETitleTextView = newTextView("投票金额", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
		m_JinETitleTextView.setId(m_JinETitleTextView.hashCode());

		// The vote amount box accepts digits only; GoToTradeInfo also checks it with IsFloatFormat
		// before confirming.
		m_JinEEditText = newEditText("输入投票金额", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_JinEEditText.setId(m_JinEEditText.hashCode());
		m_JinEEditText.setInputType( InputType.TYPE_CLASS_NUMBER );

		m_JinELinearLayout.addView(m_JinETitleTextView);
		m_JinELinearLayout.addView(m_JinEEditText);


		// The order of addView calls sets the order of rows on screen, so each page and
		// QuanShangID branch below fixes its own layout.
		int QuanShangID = Rc.cfg.QuanShangID;
		switch(pageData.m_nPageType)
		{
		case 4026://担保品划转
			// For QuanShangID 3300 and 3800 the direction row comes first, then code, accounts,
			// maximum and quantity.
			if(QuanShangID == 3300 || QuanShangID == 3800)
			{
				addView(mLayoutTranfserDirection);
				addView(mStockCodeLayout);
				addView(mLayoutGDAccount);
				if(Rc.cfg.m_nGuiTaiType == 0 || 
						Rc.cfg.m_nGuiTaiType==2)
				{
					addView(mLayoutGPGDAccount);
				}
				addView(mLayoutMaxCanBack);
				addView(mLayoutPayBackQuanCount);
			}
			else if(QuanShangID == 4400)
			{
				addView(mLayoutTranfserDirection);
				addView(mStockCodeLayout);
				addView(mLayoutDanBaoZhuanXinYong);
				addView(mLayoutMaxCanBack);
				addView(mLayoutPayBackQuanCount);
			}
			else if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			{
				addView(mLayoutTranfserDirection);
				addView(mStockCodeLayout);
				addView(mLayoutGDAccount);
				if(Rc.cfg.m_nGuiTaiType == 0 || 
						Rc.cfg.m_nGuiTaiType==2)
				{
					addView(mLayoutGPGDAccount);
				}
				if(Rc.cfg.QuanShangID == 4400)
				{
					addView(mLayoutDanBaoZhuanXinYong);
				}
				addView(mStockNameLayout);
				addView(mLayoutMaxCanBack);
				addView(mLayoutPayBackQuanCount);
			}
			else
			{
				addView(mStockCodeLayout);
				addView(mLayoutGDAccount);
				if(Rc.cfg.m_nGuiTaiType == 0 || 
						Rc.cfg.m_nGuiTaiType==2)
				{
					addView(mLayoutGPGDAccount);
				}
				addView(mLayoutTranfserDirection);
				addView(mLayoutMaxCanBack);
				addView(mLayoutPayBackQuanCount);
			}
			break;

		case 4060:
			/*客户投票*/
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutDanBaoZhuanXinYong);
			addView(m_JinELinearLayout);
			addView(mLayoutPayBackQuanCount);
			mTextPayBackQuanCountDecimal.setVisibility(View.GONE);
			break;
		case 4025:
		{
			// Counter type 2 adds the repayment-mode and contract-number rows above the code row.
			// The manual call to onHuanKuanBianHaoItemSelected with position 0 applies the
			// starting visibility before any user choice.
			if(Rc.cfg.m_nGuiTaiType == 2)
			{
				AddHuanKuanFangShiSpinner();
				addView(mHuanKuanFangShiLayout);
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				addView(mLiuShuiHaoLayout);
				onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
				addView(mLayoutYingHuanShuLiang);
			}
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);	
			break;
		}
		case 1989:
		{
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutGPGDAccount);
			addView(mLayoutDanBaoZhuanXinYong);
			// Page 1989 still adds the main account row but hides it, so its spinner keeps feeding
			// m_nSelectIndex1 while only the ordinary account is visible.
			mLayoutGDAccount.setVisibility(View.GONE);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);		
			break;
		}
		default:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
			break;
		}

		// For these QuanShangID values page 4025 always uses the typed code box and hides the tap
		// row. QuanShangID 1600 and 1602 then rebuild the row list to include the
		// contract-quantity row.
		if ( (QuanShangID == 1600 || QuanShangID == 1602 
				|| QuanShangID == 2800 || QuanShangID == 2801) 
				&& pageData.m_nPageType == 4025 ) {
			if ( mStockCodeEditText != null ) {
				mStockCodeEditText.setVisibility(View.VISIBLE);
			}
			if ( mStockCodetxt != null ) {
				mStockCodetxt.setVisibility(View.GONE);
			}			
			if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			{
				removeAllViews();
				addView(mStockCodeLayout);
				addView(mLayoutGDAccount);
				addView(mRZBLLayout1);
				addView(mLayoutMaxCanBack);
				addView(mLayoutPayBackQuanCount);
			}
		}
		setToolBar();
	}

	@Override
	public void setToolBar() 
	{
		String sKey = "";
		switch (pageData.m_nPageType) 
		{
		case 4026://担保划转
			sKey = "traderzrqdanbaotranfserbar";
			break;
		case 4025://现券还券
			sKey = "traderzrqxianquantoquanbar";
			break;
		case 4027://余券划转
			sKey = "traderzrqyuquantoquanbar";
			break;
		case 1989://担保品转信用
			sKey = "traderzrqdanbaotranfserbar";
			break;
		case 4060:
			sKey = "traderzrqtouqiaobar";
			break;

		default:
			break;
		}

		// The buttons come from the config map under a key chosen by page type; a page type not
		// listed leaves sKey empty.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sKey, 6));
		setToolBar(null, m_arrButton);
	}

	@Override
	public byte[] setData(Req req) throws Exception
	{
		// Each builder fills fields on req and returns null; action codes not listed are handled
		// by the base class.
		switch (req.action)
		{
		case 430:
			return setTransfercollateralAction(req);
		case 460:
			return setEntrustStock(req);
		case 422://直接还券
			return setDirectRepaystock(req);
		case 7105://股东代码信息
			return setGuDongAccountQuery(req);
		case 151:
			return setQueryBuyNum(req);

		case 403://持仓证券
		case 408:
			return setInquireStockAction(req);

		case 440:
			return setTouPiaoAction(req);
		case 117:
		case 7112:
			return setQuery(req);
		case 428:
		case 429:
		case 461:
			return setQueryBuyMaxNum(req);
		default:
			break;
		}
		return super.setData(req);
	}

	/**
	 * 股东账号查询
	 * */
	private byte[] setGuDongAccountQuery(Req req) throws Exception
	{
		// Asks for up to 1000 rows starting at position 1; a failure is logged and not rethrown,
		// even though the method declares throws.
		try
		{
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * 客户投票
	 * */
	private byte[] setTouPiaoAction(Req req)
	{
		try
		{
			req.addFunction();			

			// Account and account type come from row m_nSelectIndex1 of m_aAccountList: column 0
			// is the account and column 1 is its type.
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Price", m_sTouPiaoPrice);
			req.SetString("Volume", m_sVolume);
		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		return null;
	}	

	private byte[] setInquireStockAction(Req req)
	{
		try
		{
			req.addFunction();
			// The holdings query uses the current margin account and starts at position 0, unlike
			// the account query, which starts at 1.
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// Order replies (400, 422, 430, 440, 460) all go to getEntrustStock, and list replies go
		// to their own parsers. Every case that breaks out then reaches the shared tail below.
		switch (req.action)
		{
		case 400:
		case 422:
		case 430:
		case 440:
		case 460:
			getEntrustStock(req);
			break;
		case 117:
		case 7112:
			getQueryStock(req);
			// On page 4026 in direction 0, with the 7112 option on, finds the first row whose code
			// equals m_sStockCode and keeps its index in m_nSelectIndex4, so a later 428 or 429
			// reply can read that row's available column.
			if(req.action == 7112 &&
					pageData.m_pDwRect != null && 
					pageData.m_pDwRect[0].length > m_nKYindex && 
					pageData.m_nPageType == 4026 &&
					m_nSelectIndex2 == 0 && 
					Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112())
			{
				for (int i = 0; i < pageData.m_pDwRect.length; i++)
				{
					if (pageData.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
					{
						m_nSelectIndex4 = i;
						break;
					}
				}
			}
			break;
		case 151:
			getQueryBuyNum(req);
			// In direction 1 the account query is followed by a holdings request (403).
			if(m_nSelectIndex2 == 1)
			{
				createDanBaoHuaZhuan(2);
			}
			break;
		case 7105:
			getQueryGuDongAccount(req);
			break;
		case 403:
			getQueryInquireStock(req);
			break;
		case 408:
			/*应还数量接口*/
			getRZRQ_InquireDealEXAction(req);
			break;
		case 461:
			getQuerySurplusSecuritie(req);
			break;
		// For counter types 0 and 2, a 429 reply first chains another request: pages 4026 and 1989
		// ask for 151, and other pages ask for 403, except page 4025 on counter type 0. For
		// example, page 4027 chains 403 and page 4025 on type 2 also chains 403. The case then
		// falls through to the 428 handling.
		case 429:
			if(Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2)
			{
				if(pageData.m_nPageType == 4026 || pageData.m_nPageType == 1989)
				{
					createDanBaoHuaZhuan(0);
				}
				else if(pageData.m_nPageType != 4025 || Rc.cfg.m_nGuiTaiType == 2)
				{
					createDanBaoHuaZhuan(2);
				}
			}
			// 继续按最大可划处理
		case 428://最大可划
			// When IsDuliHqQuanShang() is true, a non-empty AccountList means the reply is a
			// choice list. It is stored in m_aStockList and the method returns before the display
			// refresh; dialog 907 later picks from that list.
			if(!Rc.cfg.IsDuliHqQuanShang()){
				getQueryBuyMaxNum(req);
			}
			else
			{
				String sStockList = req.Ans.GetString("AccountList");
				if(!Pub.IsStringEmpty(sStockList))
				{
					m_aStockList = record.getSelectStock(m_pLayoutBase, req);
					return;
				}

				// Otherwise the account index is reset to the first row before the maximum is
				// parsed.
				m_nSelectIndex1 = 0;
				getQueryBuyMaxNum(req);
			}

			// Under the same conditions as the 7112 match above, the maximum is taken from column
			// m_nKYindex of the matched row and overrides the value just parsed.
			if(pageData.m_pDwRect != null && 
					pageData.m_pDwRect[0].length > m_nKYindex 
					&& m_nSelectIndex4 >= 0 
					&& m_nSelectIndex4 < pageData.m_pDwRect.length 
					&& pageData.m_nPageType == 4026
					&& m_nSelectIndex2 == 0 && 
					Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112())
			{
				n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nKYindex];
			}
			break;
		default:
			super.getData(req);
			return;
		}

		// For QuanShangID 1600 to 1602 the maximum is recomputed from holdings and debt by
		// ChiChangRongQuan, which may itself send 403 or 408.
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601 || Rc.cfg.QuanShangID == 1602)
		{
			ChiChangRongQuan();
		}
		dealAfterGetData(req);

		try
		{
			// A failure in initData is only logged, so repaint still runs.
			initData();
		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		repaint();
	}

	private boolean getQueryStock(Req req) throws Exception
	{
		// The code column is read from "StockIndex", with "StockCodeIndex" as the fallback; -1
		// means not found.
		m_nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);

		if (m_nStockCodeIndex < 0)
		{
			m_nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		}

		// With no rows the maximum is cleared and the earlier m_pDwRect is left as it was.
		if (req.Ans.GetInt("MaxCount") <= 0)
		{
			n_sMaxCount = "";
			return true;
		}

		String sStockString = req.Ans.GetString("Grid");
		if (sStockString == null)
			return true;

		m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
		if(m_nStockNameIndex == -1)
		{
			m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
		}

		// If the reply has no "kyindex", the previous m_nKYindex is kept.
		m_nKYindex = req.Ans.GetInt("kyindex", m_nKYindex);
		// Rows are split on character 13. Here that count is passed to parseDealInfo, while
		// queryParse1 counts character 10.
		int nFlag = Req.CharCount(sStockString, 13);
		String[][] saTemp = Req.parseDealInfo(sStockString, nFlag);

		// 去掉首行标题
		try
		{
			// Drops the header row by copying rows 1 and later. For example, 4 parsed rows become
			// 3 data rows; a reply with no rows makes the size negative, and the catch then keeps
			// saTemp unchanged. The copy shares the row arrays.
			pageData.m_pDwRect = (String[][]) Array.newInstance(String.class,
					new int[]
							{
						saTemp.length - 1, saTemp[0].length
							});
			System.arraycopy(saTemp, 1, pageData.m_pDwRect, 0,
					saTemp.length - 1);
		}
		catch (Exception e)
		{
			pageData.m_pDwRect = saTemp;
		}
		return true;
	}

	/*请求委托价格*/
	@Override
	public byte[] setQueryWeituoPrice33(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StockCode", m_sStockCode);
			req.SetString("BuySell", req.m_PrivateData);// 买卖方向
			req.SetString("NewMarketNo", m_sStockType);
			// Unlike the order builders, this price request always uses the first account row, not
			// the selected one.
			req.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);// 账号类别
			req.SetString("Price", m_sPrice);// 委托价格
		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		return null;
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct pStruct)
	{
		switch (pStruct.m_nAcrion)
		{
		// Action 1104 validates input and shows the confirmation dialog; action 1108 resends the
		// first-phase request.
		case 1104:
			GoToTradeInfo();
			break;
		case 1108: 
			createReq(false);
			break;
		default:
			super.onbtnClicked(pStruct);
			break;
		}
	}

	@Override
	public void GoToTradeInfo()
	{
		// Reads the typed code and quantity fresh, so values typed since the last reply are used.
		m_sStockCode = mStockCodeEditText.getText().toString();
		m_sVolume = mEditPayBackQuanCountValue.getText().toString();

		// The code must equal m_SuccStockCode, which getQueryBuyNum sets from the last 151 reply.
		// A code that was typed but never confirmed by the server gets the generic prompt.
		if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_sStockCode))
		{
			startDialog(901, record.m_sDialogTitle, 
					"您好，请输入代码、价格及数量等信息。", 3);
			return;
		}
		if (Pub.IsStringEmpty(m_sStockCode))
		{
			startDialog(901, record.m_sDialogTitle, 
					"请输入证券代码!", 3);
			return;
		}
		if (!Pub.IsNumLetter(m_sStockCode))
		{
			startDialog(901, record.m_sDialogTitle, 
					"证券代码有误!", 3);
			return;
		}
		//校验数量的正整数
		if(!Pub.IsIntFormat(m_sVolume,true))
		{
			m_sVolume = "";
			startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!", 3);
			return;
		}
		record.CloseSysKeyBoard();
		String sAccount = "";
		// Defaults to the selected main account; empty when no accounts are loaded.
		if (m_aAccountList != null && m_aAccountList.length > 0)
		{
			sAccount = m_aAccountList[m_nSelectIndex1][0];
		}
		// Pages 1989 and 4060 show the account from m_aGPAccountList instead. That list is indexed
		// by m_nSelectIndex3, the ordinary account spinner index.
		if(pageData.m_nPageType == 1989 ||
				pageData.m_nPageType == 4060)
		{
			if (m_aGPAccountList != null && m_aGPAccountList.length > m_nSelectIndex3)
				sAccount = m_aGPAccountList[m_nSelectIndex3][0];
		}
		if(pageData.m_nPageType == 4060)
		{
			// Only page 4060 checks the vote amount, and only when its box exists.
			if(m_JinEEditText != null)
			{
				m_sTouPiaoPrice = m_JinEEditText.getText().toString();
				if(!Pub.IsFloatFormat(m_sTouPiaoPrice,true))
				{
					startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入!", 3);
					return;
				}
			}
		}

		// The dialog id equals the page type. When the user confirms, DealDialogAction receives
		// that id with action 23 and sends the order.
		String InfoString = pageData.m_sTitle + "\r\n股东账号："
				+ sAccount + "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
				+ m_sStockName + "\r\n委托数量：" + m_sVolume + "\r\n是否同意发出该笔委托?";
		switch (pageData.m_nPageType)
		{
		case 1989:
		case 4025:
		case 4026:
		case 4027:
		{
			startDialog(pageData.m_nPageType, "", InfoString, 0);
			break;
		}
		case 4060:
		{
			InfoString = pageData.m_sTitle + "\r\n委托账号："
					+ sAccount + "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
					+ m_sStockName + "\r\n投票价格：" + m_sTouPiaoPrice + "\r\n委托数量：" + m_sVolume + "\r\n是否同意发出该笔委托?";
			startDialog(pageData.m_nPageType, "", InfoString, 0);
			break;
		}

		// For any other page type no dialog is shown and nothing is sent.
		default:
			break;
		}

	}

	@Override
	public void createReq(boolean bFirstAuto) 
	{
		// m_bHaveSending lets SetReqErrorMsg know that a request went out from this page.
		m_bHaveSending = true;
		Req mReq = null;
		switch (pageData.m_nPageType)
		{
		// Page 1989: before confirmation it asks for 151 through createDanBaoHuaZhuan(0); after
		// confirmation it sends the 430 order. An empty code opens the stock list instead.
		case 1989://担保品转信用
			if(mLayoutGDAccount == null)
			{
				onInit();
			}
			if (m_bDataPrepared)
			{
				if(Pub.IsStringEmpty(m_sStockCode))
				{
					createReqWithoutLink();//返回股票列表页面
					return;
				}
				mReq = new Req(430, Req.TRADE, this, 0);				
				break;
			}
			else
			{
				if(Pub.IsStringEmpty(m_sStockCode))
				{
					createReqWithoutLink();//返回股票列表页面
					return;
				}
				createDanBaoHuaZhuan(0);
				break;
			}

		// Page 4060: before confirmation it asks for 429 through createDanBaoHuaZhuan(1); after
		// confirmation it sends the 440 vote.
		case 4060:
			/*客户投票*/
			if(mLayoutGDAccount == null)
			{
				onInit();
			}
			if (m_bDataPrepared)
			{
				if(Pub.IsStringEmpty(m_sStockCode))
				{
					createReqWithoutLink();//返回股票列表页面
					return;
				}
				mReq = new Req(440, Req.TRADE, this, 1);
				break;
			}
			else
			{
				if(Pub.IsStringEmpty(m_sStockCode))
				{
					createReqWithoutLink();//返回股票列表页面
					return;
				}
				createDanBaoHuaZhuan(1);
				break;
			}
		// Page 4027: before confirmation it sends 461 for the surplus amount; after confirmation
		// it sends the 460 order with retry turned off.
		case 4027:
			if (!m_bDataPrepared)
			{
				if(mLayoutGDAccount == null)
				{
					onInit();
				}
				if(Pub.IsStringEmpty(m_sStockCode))
				{
					createReqWithoutLink();//返回股票列表页面
					return;
				}
				mReq = new Req(461, Req.TRADE, this, 1);
				break;
			}
			mReq = new Req(460, Req.TRADE, this, 1);
			mReq.IsRetry = false;
			break;

		// Page 4026: after confirmation it sends the 430 transfer. Before confirmation it fetches
		// the maximum with 429, and counter type 2 with QuanShangID 3500 also sends a 7105 account
		// query.
		case 4026:
		{
			if(mLayoutGDAccount == null)
			{
				onInit();
			}

			if (m_bDataPrepared)
			{
				if(Pub.IsStringEmpty(m_sStockCode))
				{
					createReqWithoutLink();//返回股票列表页面
					return;
				}
				mReq = new Req(430, Req.TRADE, this, 1);
				break;
			}

			if(Pub.IsStringEmpty(m_sStockCode))
			{
				createReqWithoutLink();//返回股票列表页面
				return;
			}

			// In direction 0 with the 7112 option, the list is requested, but m_bShowDialog is
			// cleared right after. The reply is then only searched for the typed code in getData
			// and no picker pops up.
			if( m_nSelectIndex2==0 && Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112()){
				OnClickRightImage();
				m_bShowDialog = false;
			}

			createDanBaoHuaZhuan(1);
			if( Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500){
				Req inquirReq = new Req(7105, Req.TRADE, this, 1);
				inquirReq.IsBg = false;
				inquirReq.sendData();
			}
			return;
		}
		case 4025:
		{
			/*现券还券*/
			if (!m_bDataPrepared)
			{
				if(mLayoutGDAccount==null)
					onInit();

				// Page 4025 asks for the maximum (429) only when the code has the length
				// m_nStockReqLength. On counter type 2 in repayment mode 0 it also sends 418
				// carrying the code.
				if(!Pub.IsStringEmpty(m_sStockCode) && m_sStockCode.length() == m_nStockReqLength)
				{
					Req maxReq = new Req(429, Req.TRADE, this, 1);
					maxReq.IsBg = bFirstAuto;
					maxReq.sendData();
					if(Rc.cfg.m_nGuiTaiType == 2 && m_nSelectIndex6 == 0){
						Req inquirReq = new Req(418, Req.TRADE, this, 1);
						inquirReq.m_PrivateData = m_sStockCode;
						inquirReq.IsBg = false;
						inquirReq.sendData();
					}
					return;
				}
				createReqWithoutLink();//返回股票列表页面
				return;
			}

			//直接还券
			mReq = new Req(422, Req.TRADE, this, 1);
			mReq.IsRetry = false;
			break;
		}

		default:
			break;
		}


		// Only branches that set mReq reach this send; IsBg follows bFirstAuto.
		if (mReq != null)
		{
			mReq.IsBg = bFirstAuto;
			mReq.sendData();
		}
	}

	/**
	 * Does nothing without a code. 0 sends 151, 1 clears the maximum and the quantity box and
	 * sends 429, 2 clears the maximum and sends 403; each is sent in the foreground.
	 */
	public void createDanBaoHuaZhuan(int nRequestNo)
	{
		if (Pub.IsStringEmpty(m_sStockCode))
		{
			return;
		}

		m_bHaveSending = true;

		Req mReq = null;
		switch (nRequestNo)
		{
		case 0:
			mReq = new Req(151, Req.TRADE, this, 0);
			break;
		case 1:
			n_sMaxCount ="";//返回的最大可划,先置空
			if(mEditPayBackQuanCountValue != null)
				mEditPayBackQuanCountValue.setText("");
			mReq = new Req(429, Req.TRADE, this, 1);
			break;
		case 2:
			n_sMaxCount ="";
			mReq = new Req(403, Req.TRADE, this, 1);
			break;
		default:
			break;
		}
		if (mReq != null)
		{
			mReq.IsBg = false;
			mReq.sendData();
		}
	}

	/**
	 * Background holdings request; its reply is parsed in getData case 403.
	 */
	public void createReqChiCang()
	{
		m_bHaveSending = true;
		Req mReq = new Req(403, Req.TRADE, 
				this, 1);
		mReq.IsBg = true;
		mReq.sendData();
	}

	/**
	 * Background request for the debt list (408); getRZRQ_InquireDealEXAction takes
	 * m_sRongQuanString from the reply.
	 */
	public void createReqRongQuanFuZhai()
	{
		m_bHaveSending = true;
		Req mReq = new Req(408, Req.TRADE, 
				this, 1);
		mReq.IsBg = true;
		mReq.sendData();
	}

	/**
	 * Computes the maximum for page 4025 step by step. An empty holdings string triggers 403 and
	 * an empty debt string triggers 408; each reply comes back here through getData. With both
	 * present the maximum is the smaller one, for example holdings 500 and debt 300 give "300".
	 * QuanShangID 2500 copies holdings into the debt string and uses holdings alone. A value that
	 * cannot be parsed gives "0".
	 */
	public void ChiChangRongQuan()
	{
		if (	pageData.m_nPageType == 4025 &&
				!m_bShowDialog )// 没有打开对话框时计算最大可还
		{
			if(Pub.IsStringEmpty(m_sChiChangString))//先请求持仓证券
			{
				createReqChiCang();	
			}
			else
			{
				if(Rc.cfg.QuanShangID == 2500){//使用持仓证券
					m_sRongQuanString = m_sChiChangString;
				}

				if(Pub.IsStringEmpty(m_sRongQuanString))
				{
					createReqRongQuanFuZhai();
				}
				else
				{
					try
					{
						int nChiChang = Integer.parseInt(m_sChiChangString);
						int nRongQuan = Integer.parseInt(m_sRongQuanString);

						if(Rc.cfg.QuanShangID == 2500)
						{
							n_sMaxCount = nChiChang + "";
						}
						else
						{
							if( nChiChang > nRongQuan ){
								n_sMaxCount = nRongQuan + "";
							}else{
								n_sMaxCount = nChiChang + "";
							}
						}
					}
					catch (Exception e)
					{
						n_sMaxCount = "0";
					}
				}
			}
		}
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		// Replies to 418 in contract mode: mode 0 shows the due quantity. In mode 1 an empty
		// private data marks a list request, which opens the contract picker, while a request
		// carrying a contract number only shows its due quantity.
		if( req.action == 418 && m_bShowLiuShuiHao ) {
			if (m_nSelectIndex6==0) {
				mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
			}
			else {
				if ( Pub.IsStringEmpty(req.m_PrivateData) ) {
					if ( lsFuZaiDetail != null ) {
						ShowLiuShuiHaoDialog("选择流水号", req.action);
					}
				}
				else {
					if ( mTextYingHuanShuLiangValue != null ) {
						mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
					}
				}
			}
		}
		else {
			// Every other reply refreshes the account spinners. The ordinary-account spinner is
			// refreshed only if it was created and the counter type is 0 or 2.
			if (m_aAccountList != null)
			{
				SetCurrencySpinner();
			}
			if (m_aGPAccountList != null && mSpinnerGPGDAccount != null )
			{
				if( Rc.cfg.m_nGuiTaiType == 0 || 
						Rc.cfg.m_nGuiTaiType==2)
				{
					SetCurrencyGPSpinner();
				}
			}

			switch(pageData.m_nPageType)
			{
			case 4025:
				// On page 4025 a pending pick shows the debt securities list; otherwise the
				// contract quantity and the maximum are displayed.
				if ( m_bShowDialog == true ) {
					if ( pageData.m_pDwRect != null ) {
						ShowDialog(pageData.m_pDwRect, "请选择负债证券", req.action);
					}
				}else{
					if ( m_tTextZhiJieHuanQuanHeYue != null ) {
						m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
					}
					if ( mTextMaxCanBackValue != null ) {
						mTextMaxCanBackValue.setText(n_sMaxCount);
					}
				}
				break;
			case 4026:
				// Page 4026 shows the pick list once: 117 or 7112 lists collateral to move in, and
				// 403 lists holdings to move out. The flag is cleared first, so later replies only
				// update the maximum.
				if ( (req.action == 117 || req.action == 7112) && m_bShowDialog == true ) {
					m_bShowDialog = false;
					if ( pageData.m_pDwRect != null ) {
						ShowDialog(pageData.m_pDwRect, "请选择划入担保品", req.action);
					}
				}else if ( req.action == 403 && m_bShowDialog == true ) {
					m_bShowDialog = false;
					if ( pageData.m_pDwRect != null ) {
						ShowDialog(pageData.m_pDwRect, "请选择划出担保品", req.action);
					}
				}else{
					mTextMaxCanBackValue.setText(n_sMaxCount);
				}
				break;
			case 4027:
				mTextMaxCanBackValue.setText(m_sMaxCanBackValue);
				break;
			case 1989:
			case 4060:
				mTextMaxCanBackValue.setText(n_sMaxCount);
				mTextDanBaoZhuanXinYongValue.setText(m_sStockName);
				if ( m_JinEEditText != null ) {
					m_JinEEditText.setText(m_sTouPiaoPrice);
				}
				break;
			default:
				break;
			}
			// Only an empty code is written back, so a code the user has typed is never
			// overwritten here.
			if ( mStockCodeEditText != null ) {
				if ( Pub.IsStringEmpty(m_sStockCode) ) {
					mStockCodeEditText.setText(m_sStockCode);
				}
			}
			if ( mEditPayBackQuanCountValue != null ){
				mEditPayBackQuanCountValue.setText(m_sVolume);
			}
			if ( mStockNameTextView != null ) {
				mStockNameTextView.setText(m_sStockName);
			}
			// The contract-number field is emptied whenever no contract list is loaded.
			if ( mLiuShuiHaoValue != null && lsFuZaiDetail == null ) {
				mLiuShuiHaoValue.setText("");
			}
		}
	}



	@Override
	protected void ShowLiuShuiHaoDialog(String sTitle, int nRequestAction)
	{
		// Builds the picker from column m_nLiuShuiHaoIndex of every row, checking that index
		// against the first row's width. Without rows or a valid column it shows "查无可用流水号"
		// instead.
		if ( lsFuZaiDetail != null && lsFuZaiDetail.length > 0 ) {
			if ( m_nLiuShuiHaoIndex >= 0 && m_nLiuShuiHaoIndex < lsFuZaiDetail[0].length ) {
				String[] pInfoValue = new String[lsFuZaiDetail.length];
				for(int i=0;i<lsFuZaiDetail.length;i++) {
					pInfoValue[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
				}
				// The dialog id is the request action, so the user's choice comes back to
				// DealDialogAction as case 418 when 418 was passed.
				new MyDialog(getContext(), m_pLayoutBase, nRequestAction, sTitle, pInfoValue);
				resetDialog();
				return;
			}
		}

		startDialog(901,  "提示", "查无可用流水号",  1);
	}


	@Override
	protected byte[] setEntrustStock(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE",m_aAccountList[m_nSelectIndex1][1]);
			// Direction and price are sent empty; only account, code and quantity are filled.
			req.SetString("Direction", "");
			req.SetString("Price", "");//价格
			req.SetString("Volume", m_sVolume);//数量

		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		return null;
	}

	protected byte[] setQueryBuyNum(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "1");
			// Asks for at most 100 rows, and NeedCheck carries the inherited needCheck value.
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("NeedCheck", needCheck);	
		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		return null;
	}

	protected boolean getQueryGuDongAccount(Req req) throws Exception
	{
		String sArray = req.Ans.GetString("Grid");
		if (sArray == null)
			return true;
		// Replaces the ordinary-account list with the parsed grid; SetCurrencyGPSpinner shows it
		// on the next display refresh.
		m_aGPAccountList = Req.parseDealInfo(sArray, Req.CharCount(sArray, 13));
		return true;
	}

	protected boolean getQueryBuyNum(Req req) throws Exception
	{
		// A missing Title clears the stock name.
		String title = req.Ans.GetString("Title");
		if (title != null)
			m_sStockName = title;
		else
			m_sStockName = "";

		String sStockCode = req.Ans.GetString("StockCode");
		if (sStockCode != null)
			m_sStockCode = sStockCode;
		// m_SuccStockCode is set even when the reply has no StockCode, in which case it takes the
		// code already held; GoToTradeInfo compares against it.
		m_SuccStockCode = m_sStockCode;
		if (req.Ans.GetInt("MaxCount") <= 0)
		{
			n_sMaxCount = "";
			return true;
		}

		String sArray = req.Ans.GetString("Grid");
		if (sArray == null)
			return true;
		m_aGPAccountList = Req.parseDealInfo(sArray, Req.CharCount(sArray, 13));

		// Outside counter type 2, in direction 0, the maximum is column 2 of the first parsed grid
		// row. No header row is skipped here, unlike getQueryStock.
		if (Rc.cfg.m_nGuiTaiType != 2){
			if( m_nSelectIndex2==0 ){
				n_sMaxCount =m_aGPAccountList[0][2];
			}
		}

		return true;
	}

	protected byte[] setDirectRepaystock(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE",m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Volume", m_sVolume);
			// The contract number is attached only on counter type 2 in repayment mode 1, the
			// repay-by-contract choice of the mode spinner.
			if(Rc.cfg.m_nGuiTaiType == 2 && m_nSelectIndex6 == 1 && mLiuShuiHaoValue!=null && mLiuShuiHaoValue.getText()!=null ) {
				//按合约还券时带上合约编号
				req.SetString("contactId", mLiuShuiHaoValue.getText().toString());
			}
		}
		catch (Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	protected void setStockValue(int index)
	{
		// Clears price, maximum and account type before filling from the chosen row, so no value
		// from an earlier row survives.
		m_sPrice = "";
		n_sMaxCount="";
		m_WTACCOUNTTYPE = "";

		// Writes the code only when the row exists and the code column fits its width; the name is
		// checked separately below.
		if (	pageData.m_pDwRect != null && 
				pageData.m_pDwRect.length > index && 
				pageData.m_pDwRect[0].length > m_nStockCodeIndex)
		{
			if ( mStockCodeEditText != null ) {
				mStockCodeEditText.setText(pageData.m_pDwRect[index][m_nStockCodeIndex]);
			}

			// Only QuanShangID 4400 fills the name row here.
			if (Rc.cfg.QuanShangID == 4400)
			{
				if (mTextDanBaoZhuanXinYongValue != null)
				{
					mTextDanBaoZhuanXinYongValue.setText(pageData.m_pDwRect[index][m_nStockNameIndex]);
				}
			}

			if ( mStockCodetxt != null ) {
				// The tap row shows "(code) name", for example "(600000) " followed by the name,
				// in the selected-item colour.
				mStockCodetxt.setText("(" + pageData.m_pDwRect[index][m_nStockCodeIndex] + ") " + pageData.m_pDwRect[index][m_nStockNameIndex]);
				mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
			}			
		}

		if (	pageData.m_pDwRect != null && 
				pageData.m_pDwRect.length > index && 
				pageData.m_pDwRect[0].length > m_nStockNameIndex)
		{
			m_sStockName = pageData.m_pDwRect[index][m_nStockNameIndex];
			mStockNameTextView.setText(m_sStockName);
		}

		repaint();
	}

	@Override
	public void DealDialogAction(int nDialogId, int nActionId, String sInfo)
	{
		// Any dialog result ends the pending pick, so later replies no longer pop a list.
		m_bShowDialog = false;
		switch (nDialogId)
		{
		case 901:
			return;
		case 117:
		case 403:
		case 7112:
		{
			// A pick from a stock list fills the code and name. On counter type 2 the maximum is
			// also read from the row's available column and the display is refreshed at once.
			m_nSelectIndex4 = nActionId;
			setStockValue(m_nSelectIndex4);
			if( Rc.cfg.m_nGuiTaiType == 2 ){
				n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nKYindex];
				doDealAfterGetData(new Req());
			}
			break;
		}
		case 408:
		{
			m_nSelectIndex4 = nActionId;
			setStockValue(m_nSelectIndex4);
			break;
		}
		case 907:
		{
			// Index 0 is never accepted, so the first row of m_aStockList cannot be chosen.
			// Columns come from the m_nAL* indexes when they fit the row, otherwise from columns 0
			// and 2. The list is then dropped and the first-phase request resent.
			if (nActionId >= 1 && m_aStockList != null && m_aStockList.length >= 0)
			{
				if (m_nALStockCodeIndex >= 0
						&& m_nALStockCodeIndex < m_aStockList[nActionId].length
						&& m_nALWTAccountTypeIndex >= 0
						&& m_nALWTAccountTypeIndex < m_aStockList[nActionId].length)
				{
					m_sStockCode = m_aStockList[nActionId][m_nALStockCodeIndex];
					m_sStockType = m_aStockList[nActionId][m_nALWTAccountTypeIndex];
					m_WTACCOUNTTYPE = m_aStockList[nActionId][m_nALWTAccountTypeIndex];
					m_sStockName = m_aStockList[nActionId][m_nALStockNameIndex];
				}
				else
				{
					m_sStockCode = m_aStockList[nActionId][0];
					m_sStockType = m_aStockList[nActionId][2];
					m_WTACCOUNTTYPE = m_aStockList[nActionId][2];
				}
				m_aStockList = (String[][]) null;
				createReq(false);
			}
			break;
		}
		case 909:
		{
			// A pick from the account dialog selects that account through setCurAccount.
			m_nSelectIndex1 = nActionId;
			setCurAccount(m_nSelectIndex1);
			break;
		}
		case 418:
		{
			if (m_bShowLiuShuiHao)
			{
				// Mode 0 only fills the code from the chosen contract row. Mode 1 also fills the
				// contract number and due quantity, then sends 418 with that contract number; its
				// reply takes the non-empty branch of doDealAfterGetData.
				if (m_nSelectIndex6 == 0)
				{
					m_nSelectIndex4 = nActionId;
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
					{
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
				}
				else
				{
					m_nSelectIndex4 = nActionId;
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
					{
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > 0
							&& lsFuZaiDetail[m_nSelectIndex4].length > m_nHKKYindex)
					{
						mTextYingHuanShuLiangValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nHKKYindex]);
					}
					Req lshReq = new Req(418, Req.TRADE, this, 1);
					lshReq.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
					lshReq.IsBg = false;
					lshReq.sendData();
				}
			}
		}
		// 继续处理确认按钮
		default:
			// Action 23 on a confirmation dialog marks the data as prepared, so createReq sends
			// the real order for that page.
			if ( nActionId == 23 ) {
				switch (nDialogId)
				{
				case 1989:
				case 4060:
				case 4025:
				case 4026:
				case 4027:
					m_bDataPrepared = true;
					createReq(false);
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	@Override
	public boolean ClearTradeData(int nIdReason, int nCodeReason, int nActionId)
	{
		// Page state is reset only when the base class reports it cleared its own data.
		boolean bRet = super.ClearTradeData(nIdReason, nCodeReason, nActionId);
		if ( bRet )
		{
			m_sStockCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sTouPiaoPrice = "";
			pageData.m_pDwRect = (String[][]) null;
			InitStockCanvas();
			int[] sMax = new int[2];
			sMax[0] = 0;
			sMax[1] = 0;

			// A 0 by 0 array leaves the ordinary-account list empty but non-null, so
			// SetCurrencyGPSpinner only resets m_nSelectIndex3 and returns.
			m_aGPAccountList = (String[][]) Array.newInstance(String.class, sMax);
			if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
				m_sRongQuanString = "";
			}

			// The spinner and label updates are posted to the UI thread, since this method may be
			// called from a reply thread.
			m_pCallBack.getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					if ( m_aAccountList != null ) {
						SetCurrencySpinner();
					}
					if (m_aGPAccountList != null )
					{
						SetCurrencyGPSpinner();
					}
					if(mTextDanBaoZhuanXinYongValue != null)
					{
						mTextDanBaoZhuanXinYongValue.setText("");
					}
				}
			});
			try
			{
				// Refreshes the remaining fields with a blank HQ request; any failure is ignored.
				dealAfterGetData(new Req(0, Req.HQ, null));
			}
			catch (Exception e)
			{

			}
		}
		return bRet;
	}
	@Override
	public void ClearCodeInfo()
	{
		// Unlike ClearTradeData, this keeps m_sStockCode and m_sStockName, clears the maximum, and
		// unsets the selected row with -1. It updates views directly, so it must run on the UI
		// thread, as it does from the text watcher.
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		pageData.m_pDwRect = (String[][]) null;
		m_nSelectIndex4 = -1;
		InitStockCanvas();
		int[] sMax = new int[2];
		sMax[0] = 0;
		sMax[1] = 0;

		m_aGPAccountList = (String[][]) Array.newInstance(String.class, sMax);

		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
			m_sRongQuanString = "";
		}

		if(m_aAccountList != null) {SetCurrencySpinner();}
		if(m_aGPAccountList != null) {SetCurrencyGPSpinner();}
		if(mStockNameTextView != null){
			mStockNameTextView.setText(m_sStockName);
		}
		if ( m_tTextZhiJieHuanQuanHeYue != null ) {
			m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
		}
		mTextMaxCanBackValue.setText(n_sMaxCount);
		if ( mEditPayBackQuanCountValue != null ) {
			mEditPayBackQuanCountValue.setText(m_sVolume);
		}
	}

	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nErrorLength, Req req)
	{
		// A page that has sent a request calls sendData(false, true, 100) on any error report,
		// even one with an empty message.
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}

		if( Pub.IsStringEmpty(sErrorMsg) )
		{
			return;
		}

		// A negative error number clears the trade data with reason 2 and shows dialog 903; other
		// errors are shown inline.
		if (req.errorNo < 0)
		{
			ClearTradeData(2, 
					req.errorNo, req.action);
			startDialog(903, "", sErrorMsg, 
					3);			

		}
		else
		{
			showErrorMessage(sErrorMsg, nErrorLength);
		}
	}

	//设置股票代码
	@Override
	public void SetReqStockCode() 
	{
		// On page 4026 with counter types 0 or 2, the passed code is ignored unless trade is
		// logged in and the current account, if any, equals the margin fund account.
		if(pageData.m_nPageType == 4026 && 
				(Rc.cfg.m_nGuiTaiType == 0 ||
				Rc.cfg.m_nGuiTaiType == 2))
		{
			if(Rc.isTradeLogined == false || 
					(Rc.isTradeLogined == true
					&& Rc.curAccount != null 
					&& Rc.curAccount.account
					.equals(Rc.curRZRQZJAccount.account) == false))
				return;
		}

		String mStockCode = TztDealPassParam.GetParam(
				"PARAM_STOCKCODE", true);
		// Setting the text fires the watcher from SetTextChanged, which starts a query once six
		// characters are present.
		mStockCodeEditText.setText(mStockCode);
	}

	@Override
	public boolean getRZRQ_InquireDealEXAction(Req req) throws Exception  
	{
		try
		{
			// Each column index has a fallback key, and -1 means missing; a failure while reading
			// the indexes is ignored.
			m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			m_nAmountIndex = req.Ans.GetInt("debitamountindex", -1);

			if(m_nStockNameIndex == -1)
			{
				m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			}

			if(m_nAmountIndex == -1)
			{
				m_nAmountIndex = req.Ans.GetInt("stocknumindex", -1);
			}

			if (m_nStockCodeIndex == -1)
			{
				m_nStockCodeIndex = req.Ans.GetInt("stockindex",-1);
			}

			// The contract column comes from "lshindex" or else "FZLSHIndex"; the amount column
			// comes from "SQAmountIndex" or else "TotalSQJE".
			m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", 
					req.Ans.GetInt("FZLSHIndex")); //流水号
			m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", 
					req.Ans.GetInt("TotalSQJE"));
		}
		catch (Exception e)
		{

		}

		// queryParse1 replaces m_pDwRect before the debt amount is searched below.
		boolean theResult = queryParse1(req);

		// Needs at least one row and a valid amount column. When several rows match the code, the
		// last one wins. With no match m_sRongQuanString keeps its earlier value, and an empty
		// value becomes "0".
		if(pageData.m_pDwRect != null && 
				pageData.m_pDwRect.length > 0 && 
				m_nAmountIndex > -1 && 
				m_nAmountIndex < pageData.m_pDwRect[0].length)
		{
			for (int i = 0; i < pageData.m_pDwRect.length; i++)
			{
				if (pageData.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
				{
					m_sRongQuanString =  pageData.m_pDwRect[i][m_nAmountIndex];
				}
			}
		}

		if(Pub.IsStringEmpty(m_sRongQuanString))
		{
			m_sRongQuanString = "0";
		}

		return theResult;
	}


	/**
	 * pageData.m_pDwRect is cleared first. Every early return therefore leaves it null rather than
	 * holding the previous query's rows.
	 */
	public boolean queryParse1(Req req) throws Exception
	{  
		pageData.m_pDwRect = (String [][])null;

		// Only a negative MaxCount stops early; zero still goes on to read the grid.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount < 0)
		{
			return true;
		}
		pageData.m_nMaxCount =nMaxCount;

		String sStockString = req.Ans.GetString("Grid");
		if (sStockString == null)
		{
			return true;
		}

		// Rows are counted by character 10 here, not 13 as in getQueryStock.
		int nFlag = Req.CharCount(sStockString, 10);  
		String[][] saTemp = Req.parseDealInfo(sStockString, nFlag);
		if (saTemp == null)
		{
			return true;
		}

		// When isDwRectError(saTemp, false) returns false, parsing stops and m_pDwRect stays null.
		if(!isDwRectError(saTemp, false))
		{
			return true;
		}
		try
		{
			// Drops the header row as in getQueryStock. If the size or copy fails, the catch keeps
			// all parsed rows, header included.
			pageData.m_pDwRect = 
					(String[][]) Array.newInstance(String.class, new int[]
							{saTemp.length - 1,	saTemp[0].length});

			System.arraycopy(saTemp, 1, pageData.m_pDwRect, 0, saTemp.length - 1);
		}
		catch (Exception e)
		{
			pageData.m_pDwRect = saTemp;
		}
		return true;
	}

	@Override
	public void SetReqDwRect(String[][] pDwRect, int nDwMaxCount, int ncanbackIndex)
	{
		pageData.m_pDwRect = null;
		// clone copies only the outer array, so the row arrays are shared with the caller. The
		// second argument is stored in m_nSelectIndex4 and the third in m_nAmountIndex.
		pageData.m_pDwRect = pDwRect.clone();
		m_nSelectIndex4 = nDwMaxCount;
		m_nAmountIndex = ncanbackIndex;
	}

	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String sInput = edittext.getText().toString();
				if ( edittext == mStockCodeEditText ) {
					// The tap row mirrors every edit of the code box.
					if ( mStockCodetxt != null ) {
						mStockCodetxt.setText(sInput);
					}

					if( Pub.IsNumLetter(sInput)) {
						// A full six-character code starts a fresh query: stock type and account
						// type are reset, m_bDataPrepared is cleared so createReq sends the
						// first-phase request, the holdings and debt strings are cleared for
						// ChiChangRongQuan, and quote refresh starts.
						if(sInput.length() >= 6) {
							m_sStockCode = sInput;
							m_sStockType = "";
							m_WTACCOUNTTYPE = "";
							m_bDataPrepared = false;
							createReq(false);
							record.CloseSysKeyBoard();
							m_sChiChangString = "";
							m_sRongQuanString = "";
							StartRefreshStock();
						}
						else {
							if(sInput.length() >= 6)
							{
								return;
							}

							// A shorter code, for example "60000", stops the refresh and clears
							// the code-related values.
							CancelRefreshStock();
							ClearCodeInfo();
						}
					}
					RefreshLayout();
				}
			}
		});
	}

	public void SetCurrencySpinner()
	{ 
		// The selection resets to the first account before any check, so m_nSelectIndex1 is 0 even
		// when no list is loaded.
		m_nSelectIndex1 = 0;
		if ( m_aAccountList == null ) {
			return;
		}
		ArrayList<String> list = new ArrayList<String>();

		for (int i = 0; i < m_aAccountList.length; i++ )
		{
			// Rows with a type column show the account followed by a type text from
			// Rc.OnAccountTypeParseChin; rows with one column show the account alone.
			if(m_aAccountList[i].length > 1)
			{
				list.add(m_aAccountList[i][0] + " " +  
						Rc.OnAccountTypeParseChin(
								m_aAccountList[i][0],m_aAccountList[i][1],1));
			}	
			else
			{
				list.add(m_aAccountList[i][0]);
			}				
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),			
				Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), 
				list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerGDAccount.setVisibility(View.GONE);
		mSpinnerGDAccount.setAdapter(adapter);
		mSpinnerGDAccount.setSelection(0);
		mSpinnerGDAccount.setVisibility(View.VISIBLE);
		/*事件处理*/
		mSpinnerGDAccount.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{      
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{       
				mSpinnerGDAccount.getSelectedItem().toString();        	
				m_nSelectIndex1 = position;

			}      
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});
	}

	public void SetCurrencyGPSpinner()
	{ 
		// The selection resets to the first ordinary account; an empty list stops here.
		m_nSelectIndex3 = 0;
		if ( m_aGPAccountList==null || m_aGPAccountList.length < 1) {
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < m_aGPAccountList.length; i++)
		{
			if(m_aGPAccountList[i].length > 1)
			{
				// The third argument to OnAccountTypeParseChin is 0 here and 1 for the main
				// account list.
				list.add(m_aGPAccountList[i][0] + " " +  
						Rc.OnAccountTypeParseChin(
								m_aGPAccountList[i][0],m_aGPAccountList[i][1],0));
			}	
			else
			{
				list.add(m_aGPAccountList[i][0]);
			}			
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),			
				Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerGPGDAccount.setAdapter(adapter);
		mSpinnerGPGDAccount.setSelection(0);
		mSpinnerGPGDAccount.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) 
			{
				mSpinnerGPGDAccount.getSelectedItem().toString();	
				// The chosen position goes to m_nSelectIndex3, which GoToTradeInfo uses on pages
				// 1989 and 4060.
				m_nSelectIndex3 =  position;
			}		
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});
	}	

	/**
	 * Position 1 means repaying by contract number. It shows the contract row and the typed code
	 * box and drops any earlier contract list. Any other position hides them and shows the "click
	 * to choose" row when onInit created it; otherwise the typed code box stays visible.
	 */
	@Override
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent,
			View view, int position, long id) 
	{
		// The mode is kept in m_nSelectIndex6; createReq and setDirectRepaystock read it on page
		// 4025.
		m_nSelectIndex6 = position;
		if(m_nSelectIndex6 == 1)
			mLiuShuiHaoLayout.setVisibility(View.VISIBLE);	
		else
			mLiuShuiHaoLayout.setVisibility(View.GONE);	
		if(m_nSelectIndex6 == 1){
			lsFuZaiDetail = (String[][]) null;
			mStockCodeEditText.setVisibility(View.VISIBLE);
			mStockNameTextView.setVisibility(View.VISIBLE);
			if(mStockCodetxt != null)
				mStockCodetxt.setVisibility(View.GONE);
		}
		else
		{
			mStockNameTextView.setVisibility(View.GONE);
			if(mStockCodetxt != null)
			{
				mStockCodeEditText.setVisibility(View.GONE);
				mStockCodetxt.setVisibility(View.VISIBLE);
			}
		}
		// Any exception here, for example from a view that was not created, is swallowed.
		try
		{
			if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null)
			{
				DealDialogAction(418, 0, "");
			}
			else
			{
				mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
			}
		}
		catch(Exception ee)
		{

		}

	}

	protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// A fast second tap on the text row is ignored.
			if( v instanceof tztTextView ) {
				if( ((tztTextView)v).isFastDoubleClick() ) {
					return;
				}
			}

			// Defaults to the holdings list (403) with extra parameter 1; the switch changes the
			// list for some page types.
			int nWhichDialog = 403;
			int nAppendParam = 1;
			switch( pageData.m_nPageType )
			{
			case 4003:
				nWhichDialog = 415;
				break;
			case 4004:
				nWhichDialog = 416;
				break;
			// Page 4025 on counter type 2 uses 418 only for QuanShangID 3500 and keeps 403
			// otherwise; other counter types use 408. The pick flag makes the reply open a picker.
			case 4025:
				m_bShowDialog = true;
				if( Rc.cfg.m_nGuiTaiType == 2 ) {
					if( Rc.cfg.QuanShangID == 3500 ) {
						nWhichDialog = 418;
					}
				}else{
					nWhichDialog = 408;	
				}
				break;
			// Page 4026 in direction 0 uses 7112 when that option is on and 117 otherwise, and
			// direction 1 keeps 403. For example, counter type 0 in direction 0 with 7112 on sends
			// 7112 with parameter 0.
			case 4026://担保品划转
				if( Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112() ) {
					if( m_nSelectIndex2==0 ){
						nWhichDialog = 7112;
					}
				}
				else {
					if( m_nSelectIndex2==0 ){
						nWhichDialog = 117;
					}
				}
				if(m_nSelectIndex2==0 && Rc.cfg.m_nGuiTaiType != 1) {
					nAppendParam = 0;
				}
				m_bShowDialog = true;
				break;
			default:
				break;
			}
			gotoAction(nWhichDialog, nAppendParam);
		}
	};

	protected AdapterView.OnItemSelectedListener m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			//切换划转方向后清空已选数据
			m_nSelectIndex2 = position;
			ClearTradeData(1, -1, 0);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};

	/**
	 * Chooses the list as page 4026 does, 7112 or 117 in direction 0 and 403 otherwise, but always
	 * passes parameter 1. It also sets the pick flag so the reply can show a picker.
	 */
	public void OnClickRightImage()
	{
		if (mStockCodeEditText.isFastDoubleClick()){
			return;
		}
		int nWhichDialog = 403;
		int nAppendParam;
		if( Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112() ){
			if( m_nSelectIndex2==0 ){
				nWhichDialog = 7112;
			}
		}else{
			if( m_nSelectIndex2==0 ){
				nWhichDialog = 117;
			}
		}
		nAppendParam = 1;
		m_bShowDialog = true;
		gotoAction(nWhichDialog, nAppendParam);
	}
}
