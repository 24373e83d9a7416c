/*
 * Runs a margin-trading repayment page (page type 4024): it queries the account's balance and open
 * contracts, takes a cash amount from the user, and sends the repayment. onInit inflates the form
 * and binds its widgets. createReq picks which request to send from the flags m_bReqData and
 * m_bDataPrepared. setData fills each outgoing request by action code; getData parses each answer
 * and then refreshes the widgets through doDealAfterGetData. The balance answer (406) feeds
 * pageData.m_pDwRect and the column-index fields, the 417 answer feeds lsLiuShuiHao, and the 445
 * answer feeds lsFuZaiDetail. A repayment (421) is built only while m_bDataPrepared is true, which
 * in this class only GoToTradeInfo sets after checking the amount.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TztTradeNewRZRQZhijieToMoney extends LayoutBase {
	protected LinearLayout pLinearLayout, mLayoutCurrency, mHuanKuanFangShiLayout, mLiuShuiHaoLayout;
	private LinearLayout mLayoutCanUseMoney, mLayoutPayBackToMoney, mLayoutSurePayBackMoney;
	private String[][] aDwRect194;
	protected tztSpinner mHuanKuanFangShiSpinner;
	protected Spinner mSpinnerCurrency;
	protected TextView mLiuShuiHaoLable, mLiuShuiHaoValue, mHuanKuanFangShiLable;
	private TextView mTextPayBackToMoney, mTextPayBackToMoneyDecimal, mTextCanUseMoney, mTextSurePayBackMoney, mTextSurePayBackMoneyDecimal;
	protected TextView mTextCanUseMoneyValue, mTextPayBackToMoneyValue;
	protected tztEditText mEditSurePayBackMoneyValue;
	private Button mButtonPayBackToMoney;
	public String strlable = "";
	/**
	 * Pairs of contract number and amount owed, one per data row of the latest 417 answer; cleared
	 * at the start of each parse.
	 */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();
	/**
	 * Column indexes into the balance grid, each -1 until the balance answer names that column.
	 */
	public int DBBLIndex = -1;
	public int FZJEIndex = -1; 
	public int FZLXIndex = -1; 
	public int ZJHKIndex = -1; //可还款金额
	public int RZRQIndex = -1;
	public int MoneyTypeIndex = -1;
	public int MoneyNameIndex = -1;
	/**
	 * Set by GoToTradeInfo once the amount passes its checks and cleared by DealDialogAction after
	 * the confirmation is sent or cancelled; createReq sends the repayment only while this is true
	 * and m_bReqData is false.
	 */
	public boolean m_bDataPrepared = false;
	/**
	 * True means the next createReq sends the query requests instead of a repayment; createReq
	 * clears it, and a 421 answer or button action 1108 sets it again.
	 */
	protected boolean m_bReqData = true;
	/**
	 * m_nShangQianIndex and m_nLiuShuiHaoIndex are columns of lsFuZaiDetail, set from the 445
	 * answer.
	 */
	protected int m_nShangQianIndex;
	protected int m_nHKKYindex;
	protected int m_nLiuShuiHaoIndex;
	/**
	 * Rows of the 445 answer with its label row removed and possibly filtered; null until that
	 * answer is parsed.
	 */
	protected String[][] lsFuZaiDetail;

	public TztTradeNewRZRQZhijieToMoney(Activity context, tztRelativeLayout.RootContainerCallBack tztAndroidPageCallBack, int nPageType,
			CRect mrc) {
		super(context, tztAndroidPageCallBack, mrc, nPageType, true);
		m_nSelectIndex1 = 0; // 币种
		m_nSelectIndex2 = 0;
		pageData.m_nPageType = nPageType;
		setTitle();
	}

	/**
	 * The label prefix depends on page type: 4006 and 4024 share one wording, 4005 and 4025
	 * another, and other types get an empty prefix. Position 1 of the two options is the
	 * chosen-contract mode, which m_nSelectIndex6 then holds.
	 */
	public void AddHuanKuanFangShiSpinner() {
		String sLabel = "";
		switch (pageData.m_nPageType) {
		case 4006:
		case 4024:
			sLabel = "还款";
			break;
		case 4005:
		case 4025:
			sLabel = "还券";
			break;
		default:
			sLabel = "";
			break;
		}
		mHuanKuanFangShiLayout = (LinearLayout) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_linear_huankuanfangshi"));
		mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
		mHuanKuanFangShiLayout.setVisibility(View.VISIBLE);
		mHuanKuanFangShiLable = (TextView) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_lable_huankuanfangshi"));
		mHuanKuanFangShiLable.setText(sLabel + "方式");
		mHuanKuanFangShiSpinner = (tztSpinner) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_spinner_huankuanfangshi"));

		mHuanKuanFangShiSpinner.setPrompt("选择" + sLabel + "方式");
		mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
		mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(50));

		ArrayList<String> allOption = new ArrayList<String>();
		allOption.add("系统自动顺序" + sLabel);
		allOption.add("指定合约" + sLabel);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(),
				"tzt_simple_spinner_item"), allOption);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		mHuanKuanFangShiSpinner.setAdapter(adapter);
		mHuanKuanFangShiSpinner.setSelection(0);
		// Each selection goes to onHuanKuanBianHaoItemSelected, which stores the position and
		// updates the contract row after a delay.
		mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);

	}

	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			onHuanKuanBianHaoItemSelected(parent, view, position, id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Binds the contract-number row, whose value view acts as a tappable picker; the placeholder
	 * text set here is what setRZRQ_DirectRepayMoney compares against to tell that no contract was
	 * chosen.
	 */
	public void AddLiuShuiHaoSpinnerView() {
		mLiuShuiHaoLayout = (LinearLayout) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_linear_liushuihao"));
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = (TextView) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_lable_liushuihao"));
		mLiuShuiHaoValue = (TextView) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_widgetspinner_liushuihao"));
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mLiuShuiHaoValue.setOnClickListener(m_LiuShuiHaoListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
		mLiuShuiHaoValue.setText("请选择合约编号");
	}

	protected View.OnClickListener m_LiuShuiHaoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no 417 contracts loaded, sends a foreground 445 query whose answer opens the
			// picker from doDealAfterGetData; otherwise shows the loaded contract numbers in
			// dialog 920, whose choice returns through DealDialogAction.
			if(lsLiuShuiHao == null || lsLiuShuiHao.size() <= 0)
			{
				Req dealreq = new Req(445, Req.TRADE,
						TztTradeNewRZRQZhijieToMoney.this, 1);
				dealreq.IsBg = false;
				dealreq.sendData();		
			}
			else
			{
				String[] sitems = new String[lsLiuShuiHao.size()];
				for (int i = 0; i < lsLiuShuiHao.size(); i++) {
					sitems[i] = lsLiuShuiHao.get(i)[0];
				}
				new MyDialog(getContext(), m_pLayoutBase, 920, "选择流水号", sitems);
				resetDialog();				
			}
		}
	};

	/**
	 * Stock code and name columns for the contract rows; the 445 parse overwrites them, with -1
	 * when the answer lacks them.
	 */
	protected int m_nLshStockNameIndex = 1;
	protected int m_nLshStockCodeIndex = 0;
	protected String m_nYingHuanShuLiang = "";

	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.m_nSelectIndex6 = position;
		// Runs after 100 ms. Position 1 means "specified contract": it shows the contract row and
		// fills it from the 445 list if that is loaded, otherwise from the 417 list. Any other
		// position redraws from the balance data. Exceptions are logged.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mLiuShuiHaoLayout == null) {
					return;
				}
				mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? VISIBLE : GONE);
				try {
					// With 445 rows loaded, the first row is selected as if option 0 had been
					// picked from the dialog.
					if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
						DealDialogAction(445, 0, "");
					} else if (m_nSelectIndex6 == 1) {
						mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex4)[0]);
						mLiuShuiHaoValue.setTextColor(Pub.fontColor);

						if (lsLiuShuiHao != null && lsLiuShuiHao.size() > m_nSelectIndex4) {
							mTextPayBackToMoneyValue.setText(lsLiuShuiHao.get(m_nSelectIndex4)[1]);
						}
					} else {
						// A blank request with action 406 reuses doDealAfterGetData to redraw the
						// balance fields from the current pageData.m_pDwRect without sending a
						// query.
						Req dealreq = new Req();
						dealreq.action = 406;
						doDealAfterGetData(dealreq);
					}

				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			}
		}, 100);
	}

	/**
	 * The currency spinner gets its options later in SetCurrencySpinner, once the balance answer
	 * is parsed.
	 */
	protected void AddCurrencyLayout() {
		mLayoutCurrency = (LinearLayout) this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_bizhong"));
		mSpinnerCurrency = (tztSpinner) this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_bizhong"));
		mSpinnerCurrency.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerCurrency.setMinimumHeight(record.Dip2Pix(45));
		mSpinnerCurrency.setId(mSpinnerCurrency.hashCode());
		mSpinnerCurrency.setPrompt("选择币种");
	}

	protected void AddKeYongYuELayout() {
		mLayoutCanUseMoney = (LinearLayout) this.pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_keyongjine"));
		mTextCanUseMoneyValue = (TextView) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_textview_keyongjine"));
		mTextCanUseMoneyValue.setId(mTextCanUseMoneyValue.hashCode());
	}

	/**
	 * The button copies the amount owed into the repayment field at click time, so it relies on
	 * AddHuanKuanJinELayout having bound that field, which onInit does right after this.
	 */
	protected void AddKeXuHuanKuanELayout() {
		mLayoutPayBackToMoney = (LinearLayout) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_linear_xuhuanjine"));
		mTextPayBackToMoneyValue = (TextView) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_textview_xuhuanjine"));
		mTextPayBackToMoneyValue.setId(mTextPayBackToMoneyValue.hashCode());

		mButtonPayBackToMoney = (Button) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_button_quanbu"));
		mButtonPayBackToMoney.setId(mButtonPayBackToMoney.hashCode());
		mButtonPayBackToMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sValue = mTextPayBackToMoneyValue.getText().toString();
				mEditSurePayBackMoneyValue.setText(sValue);
			}
		});
	}

	protected void AddHuanKuanJinELayout() {
		mLayoutSurePayBackMoney = (LinearLayout) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_linear_huankuanjine"));
		mEditSurePayBackMoneyValue = (tztEditText) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_edit_huankuanjine"));
		mEditSurePayBackMoneyValue.setId(mEditSurePayBackMoneyValue.hashCode());
		mEditSurePayBackMoneyValue
				.setLayoutBase(this.m_pCallBack.getTztRelativeLayout(), mEditSurePayBackMoneyValue);
		mTextSurePayBackMoneyDecimal = (TextView) this.pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_text_huankuanjine_danwei"));
	}

	@Override
	public void onInit() {
		// Rebuilds the page from scratch, so a second onInit drops the old views and replaces
		// every widget field.
		removeAllViews();
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_buyorsell_rzrq_zhijiehuankuan"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

		AddCurrencyLayout();

		AddKeYongYuELayout();

		AddKeXuHuanKuanELayout();

		AddHuanKuanJinELayout();

		// The repayment-mode and contract rows exist only when Rc.cfg.m_nGuiTaiType is 2; calling
		// the handler with position 0 sets the contract row to its initial hidden state.
		if (Rc.cfg.m_nGuiTaiType == 2) {
			AddHuanKuanFangShiSpinner();

			AddLiuShuiHaoSpinnerView();
			
			onHuanKuanBianHaoItemSelected(null,null,0,0);
		}
		addView(pLinearLayout);
		setToolBar();
	}

	@Override
	public void createReq(boolean bBg) {
		m_bHaveSending = true;
		Req dealreq = null;
		switch (pageData.m_nPageType) {
		case 4024:
			// The views are built first if the page was never initialized, so the answers have
			// widgets to fill.
			if (mLayoutCurrency == null) {
				onInit();
			}
			// Query phase: mode 0 asks for the balance (406) and mode 1 for the contract list
			// (417), and with m_nGuiTaiType 2 a second 417 tagged "nodialog" also goes out.
			// Clearing m_bReqData first sends the next call to the repayment branch, so after the
			// first load a confirmed amount leads to 421.
			if (m_bReqData) {
				m_bReqData = false;
				if (m_nSelectIndex6 == 0) {
					dealreq = new Req(406, Req.TRADE, this,
							1);
					dealreq.IsBg = bBg;
					dealreq.sendData();
				} else {
					dealreq = new Req(417, Req.TRADE, this,
							1);
					dealreq.IsBg = bBg;
					dealreq.sendData();
				}
				if (Rc.cfg.m_nGuiTaiType == 2) {
					dealreq = new Req(417, Req.TRADE, this,
							1);
					dealreq.m_PrivateData = "nodialog";
					dealreq.IsBg = bBg;
					dealreq.sendData();
				}
				// Returns early because each query has already been sent; the shared send at the
				// end serves only the 421 request.
				return;
			} else {
				// Without a prepared amount, nothing is sent.
				if (m_bDataPrepared) {
					dealreq = new Req(421, Req.TRADE,
							this, 1);
				}
			}
			break;
		default:
			break;
		}
		if (dealreq != null) {
			dealreq.IsBg = bBg;
			dealreq.sendData();
		}
	}

	@Override
	public void setTitle() {
		// Title precedence: a title already on pageData, then the passed PARAM_TITLE parameter,
		// then a per-QuanShangID default for page 4024; other page types can keep an empty or null
		// title.
		if ((pageData.m_sTitle == null) || (pageData.m_sTitle.equals(""))) {
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
			if ((pageData.m_sTitle == null) || (pageData.m_sTitle.equals(""))) {
				switch (pageData.m_nPageType) {
				case 4024:
					if (Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201 || Rc.cfg.QuanShangID == 2000
							|| Rc.cfg.QuanShangID == 1400 || Rc.cfg.QuanShangID == 2001 || Rc.cfg.QuanShangID == 3300) {
						pageData.m_sTitle = "现金还款";
					} else {
						pageData.m_sTitle = "直接还款";
					}
					break;
				default:
					break;
				}
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	@Override
	public void setToolBar() {
		String sTlsName = "";
		switch (pageData.m_nPageType) {
		case 4024:
			sTlsName = "traderzrqzhijietomoneybar";
			break;
		default:
			break;
		}
		// The toolbar button list comes from the resource map under the page's key; page types
		// other than 4024 look up an empty key.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sTlsName, 6));
		setToolBar(null, m_arrButton);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Builds the outgoing body for each action by adding fields onto req; every builder here
		// returns null, and an unknown action also gets null.
		switch (req.action) {
		case 421:
			return setRZRQ_DirectRepayMoney(req);
		case 194:
			return setSearchAvailableMoney(req);
		case 406:
			return setRZRQ_InquireBalance(req);
		case 417:
			return setRZRQ_InquireEntrust(req);
		case 445:
			return setQuery445(req);
		default:
			return null;
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// A 406 answer with no rows returns before the widget refresh below, as does any unknown
		// action; 417 and 445 answers always refresh.
		switch (req.action) {
		case 421:
			getRZRQ_DirectRepayMoney(req);
			// After a repayment answer, the page re-queries in the background so the amounts shown
			// match the account.
			m_bReqData = true;
			createReq(true);
			break;
		case 417:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 406:
			if (!getRZRQ_InquireBalance(req)) {
				return;
			}
			break;
		case 445:
			getRZRQ_InquireDealEXAction418(req);
			break;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * Asks for up to 1000 contract rows from position 0, with querytype fixed to 1.
	 */
	protected byte[] setQuery445(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			req.SetString("querytype", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * This query starts at position 1, while the other queries here start at 0.
	 */
	private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setRZRQ_DirectRepayMoney(Req req) throws Exception {
		try {
			req.addFunction();

			// Row 1 is the first data row of the balance answer. Currency code 0 is sent when the
			// answer had no currency column or no usable data row.
			String sValue = ("\r\nMONEYTYPE=" + getMoneyType()
					+ "\r\n");
			// paytype carries the repayment-mode position (0 or 1), and only for QuanShangID 1900.
			if (Rc.cfg.QuanShangID == 1900) {
				req.SetString("paytype", "" + this.m_nSelectIndex6);
			}
			req.SetString("account", Rc.curRZRQAccount.account);
			// Volume is the typed amount as it stands; GoToTradeInfo checked its format before the
			// confirmation.
			req.SetString("Volume", this.mEditSurePayBackMoneyValue.getText().toString());
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("ZJZH", Rc.curRZRQAccount.m_FundAccount);

				// A contract number is attached only in mode 1 and only when the picker no longer
				// shows its placeholder; QuanShangID 1900 names the field CONTRACTNUMBER, others
				// contactId.
				if (this.m_nSelectIndex6 == 1) {
					if (this.mLiuShuiHaoValue != null && this.mLiuShuiHaoValue.getText() != null
							&& !"请选择合约编号".equals(this.mLiuShuiHaoValue.getText().toString())) {
						if (Rc.cfg.QuanShangID == 1900) {
							req.SetString("CONTRACTNUMBER", this.mLiuShuiHaoValue.getText().toString());
						} else {
							req.SetString("contactId", this.mLiuShuiHaoValue.getText().toString());
						}
					}
				}
			}
			// With Rc.m_bProtocol2013 the currency goes as its own field; otherwise it goes inside
			// the HsString block built above, for example "\r\nMONEYTYPE=0\r\n" when no currency
			// column is known.
			if (Rc.m_bProtocol2013)
				req.SetString("MONEYTYPE", "" + getMoneyType());
			else
				req.SetString("HsString", sValue);


		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private String getMoneyType() {
		if (MoneyTypeIndex == -1 || pageData.m_pDwRect == null || pageData.m_pDwRect.length < 2
				|| MoneyTypeIndex >= pageData.m_pDwRect[1].length) {
			return "0";
		}
		return pageData.m_pDwRect[1][MoneyTypeIndex];
	}

	/**
	 * Clears the trade data and shows the server's message for the 421 answer; it always reports
	 * success.
	 */
	private boolean getRZRQ_DirectRepayMoney(Req req) throws Exception {
		ClearTradeData(2, req.errorNo, req.action); // 清楚交易数据
		startDialog(req.action, "", req.errorMsg, 1);

		return true;
	}

	/**
	 * Asks for one row only (MaxCount 1), matching queryParse, which parses one data row on a
	 * first load.
	 */
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Parses the 445 answer into lsFuZaiDetail and reads its column indexes; a missing Grid leaves
	 * lsFuZaiDetail at its earlier value.
	 */
	protected boolean getRZRQ_InquireDealEXAction418(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		String gridData = req.Ans.GetString("Grid");
		if (gridData == null) {
			return true;
		}
		String[][] TotalInfo = Req.parseDealInfo(gridData, nMaxCount);

		lsFuZaiDetail = null;
		int[] cashGroup = new int[TotalInfo.length];
		int Count = 0;

		// Rows whose DRKRCountIndex column parses to 0 or less are marked for removal, only for
		// page type 4004 with m_nGuiTaiType 2; the mark is the row index itself, which is never 0
		// because the loop starts after the label row.
		if (Rc.cfg.m_nGuiTaiType == 2) {
			if (pageData.m_nPageType == 4004) {
				int DRKRIndex = req.Ans.GetInt("DRKRCountIndex", -1);
				if (DRKRIndex >= 0) {
					for (int i = 1; i < TotalInfo.length; i++) {
						int value = Pub.parseInt(TotalInfo[i][DRKRIndex]);
						if (value <= 0) {
							cashGroup[i] = i;
							Count++;
						}
					}
				}
			}
		}
		// Example: a label row plus 4 rows, with rows 2 and 4 marked, gives Count 2 and a 2-row
		// result; row 1 lands at 0 and row 3 at 3-1-1=1, since Index counts the rows skipped so
		// far.
		if (Count > 0) {
			lsFuZaiDetail = new String[TotalInfo.length - Count - 1][];
			int Index = 0;
			for (int i = 1; i < TotalInfo.length; i++) {
				if (cashGroup[i] != 0) {
					Index++;
					continue;
				}
				lsFuZaiDetail[i - Index - 1] = TotalInfo[i];
			}
		} else {
			// Without marks, all rows after the label row are copied, and arraycopy replaces the
			// preallocated rows with references to the parsed ones. If setting up the copy throws,
			// for example on an answer with no rows, the full parsed array is kept, label row
			// included.
			try {
				int[] iDim = { TotalInfo.length - 1, TotalInfo[0].length };
				lsFuZaiDetail = (String[][]) Array.newInstance(String.class, iDim);
				System.arraycopy(TotalInfo, 1, lsFuZaiDetail, 0, TotalInfo.length - 1);
			} catch (Exception ex) {
				lsFuZaiDetail = TotalInfo;
			}
		}
		// Each two-key GetInt uses the second key's value as the default for the first; an
		// exception is ignored and leaves the indexes after it at their earlier values.
		try {
			m_nHKKYindex = req.Ans.GetInt("HKKYIndex", req.Ans.GetInt("kyindex", -1));
			m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			m_nLshStockNameIndex = req.Ans.GetInt("stockname", -1);
			if (m_nLshStockNameIndex == -1) {
				m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			}
			if (m_nLshStockCodeIndex == -1) {
				m_nLshStockCodeIndex = req.Ans.GetInt("stockindex", -1);
			}
			m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", req.Ans.GetInt("FZLSHIndex"));
			m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("XHJEIndex"));
			m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * The index variables here are locals, so the fields of the same name used for lsFuZaiDetail
	 * stay untouched. The amount column is looked up by SQJEIndex, then XHJEIndex, YHSLINDEX and
	 * YHJEINDEX, in that order.
	 */
	private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception {
		lsLiuShuiHao.clear();
		int m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", -1);
		if (m_nLiuShuiHaoIndex < 0) {
			m_nLiuShuiHaoIndex = req.Ans.GetInt("CONTRACTNUMBERINDEX", -1);
		}
		int m_nShangQianIndex = req.Ans.GetInt("SQJEIndex", -1);
		if (m_nShangQianIndex < 0) {
			m_nShangQianIndex = req.Ans.GetInt("XHJEIndex", -1);
		}

		if (m_nShangQianIndex < 0) {
			m_nShangQianIndex = req.Ans.GetInt("YHSLINDEX", -1);
		}

		if (m_nShangQianIndex < 0) {
			m_nShangQianIndex = req.Ans.GetInt("YHJEINDEX", -1);
		}

		int nMaxCount = req.Ans.GetInt("MaxCount");
		// With no rows, shows the server message, or a no-record notice when that message is
		// empty, and returns false; getData still refreshes after a 417 answer.
		if (nMaxCount <= 0) {
			if ((req.errorMsg == null) || (req.errorMsg.equals("")) == true) {
				SetReqErrorMsg("处理成功，查无记录!", 3, req);
			} else {
				SetReqErrorMsg(req.errorMsg, 3, req);
			}
			return false;
		}

		String gridData = req.Ans.GetString("Grid");
		if (gridData == null) {
			return true;
		}
		// The row count passed to the parser comes from Req.CharCount on the grid text with 13,
		// not from MaxCount as in the other parses.
		int nCharCount = Req.CharCount(gridData, 13);
		String[][] TotalInfo = Req.parseDealInfo(gridData, nCharCount);

		// Row 0 holds the column labels. Each parsed row from index 1 on becomes a pair of contract
		// number and amount owed. If either index is still -1 here, this throws.
		for (int i = 1; i < TotalInfo.length; i++) {
			lsLiuShuiHao.add(new String[] { TotalInfo[i][m_nLiuShuiHaoIndex], TotalInfo[i][m_nShangQianIndex] });
		}

		return true;
	}

	/**
	 * All indexes except ZJHKIndex are taken from the first answer that names them and kept;
	 * ZJHKIndex is reread on each answer, trying AssureEnbuyBalance, then zjhkindex, then
	 * ZJHKIndex.
	 */
	protected boolean getRZRQ_InquireBalance(Req req) throws Exception {
		if (this.DBBLIndex == -1) {
			DBBLIndex = req.Ans.GetInt("dbblindex", -1);
		}

		if (this.FZJEIndex == -1) {
			FZJEIndex = req.Ans.GetInt("fzjeindex", -1);
		}

		if (this.FZLXIndex == -1) {
			FZLXIndex = req.Ans.GetInt("fzlxindex", -1);
		}
		ZJHKIndex = req.Ans.GetInt("AssureEnbuyBalance", -1);

		if (ZJHKIndex == -1) {
			ZJHKIndex = req.Ans.GetInt("zjhkindex", req.Ans.GetInt("ZJHKIndex", -1));
		}

		if (this.RZRQIndex == -1) {
			RZRQIndex = req.Ans.GetInt("rzrqindex", -1);
		}

		if (this.MoneyTypeIndex == -1) {
			MoneyTypeIndex = req.Ans.GetInt("moneytypeindex", -1);
		}

		if (MoneyNameIndex == -1) {
			MoneyNameIndex = req.Ans.GetInt("moneynameindex", -1);
		}

		return queryParse(req);
	}

	public boolean queryParse(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			if ((req.errorMsg == null) || (req.errorMsg.equals("")) == true) {
				SetReqErrorMsg("处理成功，查无记录!", 3, req);
			} else {
				SetReqErrorMsg(req.errorMsg, 3, req);
			}
			return false;
		}
		pageData.m_nMaxCount = nMaxCount;
		// On a first load m_nSortStartPos is 0, so sortstart is 1 and m_nAnsCount is 1 whether
		// MaxCount is 1 or more (for MaxCount 1, 1-1+1 = 1); iLineCount then adds the label row,
		// giving 2.
		int sortstart = 0;
		if (pageData.m_nSortStartPos == 0) {
			sortstart = pageData.m_nSortStartPos + 1;
		} else {
			sortstart = pageData.m_nSortStartPos;
		}
		if (sortstart >= nMaxCount) {
			pageData.m_nAnsCount = nMaxCount - sortstart + 1;
		} else {
			pageData.m_nAnsCount = 1;
		}
		int iLineCount = pageData.m_nAnsCount;
		if (pageData.m_nSortStartPos == 0) {
			iLineCount += 1;
		}

		String gridData = req.Ans.GetString("Grid");
		if (gridData == null) {
			return true;
		}

		// Later loads prefix the label row saved in strlable to the grid so that row 0 stays the
		// labels; the first load saves that row and sets m_nSortStartPos to 1.
		if (pageData.m_nSortStartPos > 0) {
			pageData.m_pDwRect = Req.parseDealInfo(strlable + gridData, iLineCount + 1);
		} else {
			strlable = req.getLable(gridData);
			pageData.m_nSortStartPos = 1;
			pageData.m_pDwRect = Req.parseDealInfo(gridData, iLineCount);
		}

		if ((pageData.m_pDwRect != null) && (pageData.m_pDwRect.length == 2) && (pageData.m_pDwRect[0].length == 1)) {
			// 只解析出一行一列数据时，视为返回的提示信息
			SetReqErrorMsg(pageData.m_pDwRect[0][0] + "," + pageData.m_pDwRect[1][0], 3, req);
		} else {
			// Otherwise m_nSelIndex is kept within the data rows: with a label row and 3 data
			// rows, the largest index is 2.
			if (pageData.m_nSelIndex > pageData.m_pDwRect.length - 2) {
				pageData.m_nSelIndex = pageData.m_pDwRect.length - 2;
			}
		}

		return true;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		switch (req.action) {

		// Fills the available and owed amounts from row 1 when their indexes fall within the label
		// row, then rebuilds the currency options.
		case 406:
			if ((ZJHKIndex >= 0) && (ZJHKIndex < pageData.m_pDwRect[0].length)) {
				mTextCanUseMoneyValue.setText(pageData.m_pDwRect[1][ZJHKIndex]);
			}
			if ((FZJEIndex >= 0) && (FZJEIndex < pageData.m_pDwRect[0].length)) {
				mTextPayBackToMoneyValue.setText(pageData.m_pDwRect[1][FZJEIndex]);
			}
			SetCurrencySpinner();
			break;
		case 421:
			mEditSurePayBackMoneyValue.setText("");
			break;
		// With m_nGuiTaiType 2, the 445 answer opens the contract picker only in mode 1 and not
		// for a request tagged "nodialog", and in that case it returns before RefreshLayout.
		case 445: {
			if (Rc.cfg.m_nGuiTaiType == 2) {
				if (this.m_nSelectIndex6 == 0) {
					return;
				}
				if ("nodialog".equals(req.m_PrivateData)) {
					return;
				}
				if (lsFuZaiDetail != null) {
					ShowLiuShuiHaoDialog("选择流水号", req.action);
				}
				return;
			}
		}
			break;
		default:
			break;

		}
		this.RefreshLayout();
	}
	
	/**
	 * Lists the contract-number column of every lsFuZaiDetail row in a dialog tagged with the
	 * given action, so the choice comes back to DealDialogAction under that action; a missing list
	 * or an out-of-range column shows a notice instead.
	 */
	protected void ShowLiuShuiHaoDialog(String sTitle, int action) {
		if (lsFuZaiDetail == null || lsFuZaiDetail.length <= 0 || m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex >= lsFuZaiDetail[0].length) {
			startDialog(901, "提示", "查无可用流水号", 1);
			return;
		}
		String[] sArray = new String[lsFuZaiDetail.length];
		for (int i = 0; i < lsFuZaiDetail.length; i++) {
			sArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
		}
		new MyDialog(getContext(), m_pLayoutBase, action, sTitle, sArray);
		resetDialog();
	}

	protected void SetCurrencySpinner() {
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length < 2) {
			return;
		}

		ArrayList<String> allOption = new ArrayList<String>();
		// Each data row adds one currency option. Without the column, the spinner offers a single
		// default entry.
		if (MoneyNameIndex >= 0) {
			for (int i = 1; i < pageData.m_pDwRect.length; i++) {
				allOption.add(pageData.m_pDwRect[i][MoneyNameIndex]);
			}
		} else {
			allOption.add("人民币");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(),
				"tzt_simple_spinner_item"), allOption);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerCurrency.setAdapter(adapter);
		// Reselects m_nSelectIndex1, which the constructor sets to 0.
		mSpinnerCurrency.setSelection(m_nSelectIndex1);
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct struct) {

		// Action 1108 forces a fresh query, 1104 starts the repayment checks, and other actions go
		// to the base class.
		switch (struct.m_nAcrion) {
		case 1108:
			m_bReqData = true;
			createReq(false);
			break;
		case 1104:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(struct);
			break;
		}
	}

	/**
	 * Rejects an empty or non-numeric amount with dialog 901; otherwise closes the keyboard and,
	 * for page 4024 only, marks the data prepared and opens confirmation dialog 4024 showing the
	 * amount.
	 */
	public void GoToTradeInfo() {
		String sValue = mEditSurePayBackMoneyValue.getText().toString();
		if (sValue.equals("")) {
			startDialog(901, record.m_sDialogTitle, "还款金额错误，请重新输入", 3);
			return;
		}
		if (!Pub.IsFloatFormat(sValue, true)) {
			startDialog(901, record.m_sDialogTitle, "还款金额错误，请重新输入", 3);
			return;
		}

		record.CloseSysKeyBoard();
		String sPrompt = "操作类型:  现金还款";
		sPrompt += "\r\n还款金额:  " + sValue + " 元";
		sPrompt += "\r\n是否同意发出该笔委托?";
		switch (pageData.m_nPageType) {
		case 4024:
			this.m_bDataPrepared = true;
			startDialog(4024, "", sPrompt, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void DealDialogAction(int iAction, int iOption, String sValue) {
		// Actions 920 and 417 take the chosen row from lsLiuShuiHao, and 445 takes it from
		// lsFuZaiDetail; each puts the row's contract number in the picker and its amount owed in
		// the owed field, then returns without the option handling below.
		switch (iAction) {
		case 920:
		case 417:
			m_nSelectIndex4 = iOption;
			mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex4)[0]);
			mLiuShuiHaoValue.setTextColor(Pub.fontColor);

			if (lsLiuShuiHao != null && lsLiuShuiHao.size() > m_nSelectIndex4) {
				mTextPayBackToMoneyValue.setText(lsLiuShuiHao.get(m_nSelectIndex4)[1]);
			}
			return;
		case 445:
			m_nSelectIndex4 = iOption;
			mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
			mLiuShuiHaoValue.setTextColor(Pub.fontColor);

			if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4 && lsFuZaiDetail[0].length > m_nShangQianIndex) {
				mTextPayBackToMoneyValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nShangQianIndex]);
			}
			return;
		}

		// Option 23 on the 421 result re-queries. On other dialogs, such as confirmation 4024,
		// createReq sends the repayment because m_bDataPrepared is still set, and only afterwards
		// is the flag cleared. Option 4 clears it, and on dialog 903 also empties the amount.
		if (iOption == 23) {
			if (iAction == 421) {
				m_bReqData = true;
				createReq(false);
			} else {
				createReq(false);
				m_bDataPrepared = false;
			}
		} else if (iOption == 4) {
			m_bDataPrepared = false;

			if (iAction == 903 && mEditSurePayBackMoneyValue != null) {
				mEditSurePayBackMoneyValue.setText("");
			}
		}
	}

	@Override
	public boolean ClearTradeData(int iFlag, int errNo, int fctionNo) {
		// On success, passes an empty action-0 request to dealAfterGetData, ignoring any exception
		// it throws.
		boolean bSuc = super.ClearTradeData(iFlag, errNo, fctionNo);
		if (bSuc) {
			try {
				Req aReq = new Req(0, Req.HQ, null);
				dealAfterGetData(aReq);
			} catch (Exception e) {
			}
		}
		return bSuc;
	}

	@Override
	public void SetReqErrorMsg(String sMsg, int dialogType, Req aReq) {
		// A negative error number clears the trade data and opens dialog 903, whose option 4 in
		// DealDialogAction also empties the amount; other errors go to showErrorMessage, and an
		// empty message shows nothing.
		if (this.m_bHaveSending) {
			this.sendData(false, true, 100);
		}
		if (!Pub.IsStringEmpty(sMsg)) {
			if (aReq.errorNo < 0) {
				this.ClearTradeData(2, aReq.errorNo, aReq.action); // 清楚交易数据
				this.startDialog(903, "", sMsg, dialogType);
			} else {
				showErrorMessage(sMsg, dialogType);
			}
		}
	}
}
