package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import java.util.ArrayList;
import java.util.LinkedList;
import cn.zalravel.tool.dlg.MyDialog;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.text.SimpleDateFormat;
import java.util.Date;
import cn.zalravel.tool.TztDealSysView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import android.text.InputFilter;
import android.text.InputType;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztSpinner;
// Fund trade page: fills the page fields for each page type, sets the page title
// and watches the fund code input.

/**
 * 基金交易类
 *
 * Fund trade screen that shares one handler across subscription, purchase, redemption, conversion
 * and dividend pages, choosing view tags by page type.
 *
 * Trade fund page that builds its form from the page type, optionally adds an agreement panel, and
 * fills fields from passed parameters.
 *
 * Fund trading layout (subscription, purchase, redemption, account opening, dividend and
 * conversion pages) that drives every field through its view tag in DoThingWithViewTag, sharing
 * one set of context fields across all pages.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	
	//收费方式
	private static final String mKeyBack = "2";
	/**
	 * These key and label pairs are the same codes and labels that getCanFundPayList builds: 1 for
	 * front-end, 2 for back-end and 4 for class C charging.
	 */
	private static final String mKeyC = "4";
	private static final String mKeyFront = "1";
	private static final String mValueBack = "后端收费";
	private static final String mValueC = "C类收费";
	private static final String mValueFront = "前端收费";
	
	/**
	 * Created only by addTrade_JhjhAndTty_FengXianCePingView. While it is null, GoToFundTrade
	 * skips the agreement check. Once it exists, an unchecked box stops every submission with a
	 * prompt to sign the account agreement.
	 */
	private CheckBox isFengXianCePingChecked;
	//账户列表
	// 股东账号列表
    //账号列表
	private String[][] m_AyAccountList;
	//委托
    /*请求成功返回的数据*/
	public String[][] m_AyDealInfo;
	/**
	 * Created in onInit only when Rc.cfg.IsPhone is false. On phone builds it stays null and no
	 * title label is added to the page.
	 */
	private TextView m_TopLabelTextView;
	
	//应答数据中各列的索引
    /**
     * Column indices into m_AyDealInfo rows are -1 when absent. Every read checks the range and
     * falls back to a default instead of throwing.
     *
     * Stays -1 until set; the conversion spinner adds nothing while it is outside a row's bounds.
     */
    //m_AyDealInfo 中要显示的列
	public int m_nStockIndex = -1;
	/**
	 * getQueryFunds reads m_nAccountIndex, m_nContractIndex and m_nCancelIndex from the 145
	 * answer. It also sets m_nStockIndex from StockIndex, but the DealIndex call that follows
	 * overwrites it from jjdmindex, so the jjdmindex column wins.
	 */
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	/**
	 * A value of -1 means nothing is selected yet; using it as an array index throws, and the
	 * request builders catch that.
	 */
	// 当前基金公司Index
	public int m_nCompanyIndex = -1;
	/**
	 * m_nCompanyIndex is written both by getQueryEntrust (key JJGSDM) and by DealIndex (key
	 * jjgsdm). Whichever answer arrived last decides the column that setYiKaiHuFundQuery,
	 * setFundTrade and setFundFengXianTiShi2 read from row 1 of m_AyDealInfo.
	 */
	public int m_nCompanyNameIndex = -1;
	// 当前基金账户Index
	public int m_nFundZHIndex = -1;
	public int m_nFundPayIndex = -1;
	
	// 转换目标基金代码
	// 基金转换的转入代码
	public String m_sCurFundCodeZhuanHuan = "";
	// 当前公司名称
	// 当前选中基金的基金公司代码
	/*基金公司*/
    //当前上下文基金公司名称
	public String m_sCurCompany = "";
	/**
	 * Company name of the current fund. doDealAfterGetData takes it from the jjgsmc column of the
	 * matched 145/666 row, or sets it to an empty string when that column is missing.
	 */
	public String m_sCurComnpanName = "";
    /**
     * -1 means no fund has been picked from m_AyCanDoFundCodeList.
     */
	// 当前选中的可做基金索引
	/**
	 * -1 means no entry is selected. It is set only when a typed code is found in
	 * m_AyCanDoFundCodeList.
	 *
     * Index of the chosen entry in m_AyCanDoFundCodeList; it also indexes m_AyKaiHuComPanyCode,
     * m_AyZhuanChuCodeGSDM and m_AyAccountList, so those lists must be kept in the same order.
     */
	public int m_nSelCanDoFundCodeIndex = -1;
	//基金列表
	//维护可做基金代码列表
    /*可购基金数据*/
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<>();
	//维护转入基金列表
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<>();
	//维护可做基金对应的基金公司代码
    /* 转换支持 */
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<>();
    /**
     * Column of m_AyDealInfo's last row that holds the fee method data.
     */
    //收费方式
	public int m_nJJSFFSIndex = 0;
	// 基金收费方式Index
	public int m_nJJSFFS = 0;
	// 分红方式选中序号
	public int m_nSelFenHongTypeIndex = 0;
	/**
	 * Filled only on page 2516, by splitting the mapped value tzttradefund_fenhong_type on '|'.
	 * The chosen position lives in m_nSelFenHongTypeIndex, is sent as FHTYPE (142) or Continue
	 * (140), and is shown in the dividend confirmation text.
	 */
	public ArrayList<String> m_AyFenHongType = new ArrayList<>();
	// 可做基金的当前分红设置列表
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<>();
    //开户公司代码
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<>();
	
	// 目前基金代码的风险级别
	protected int m_nCurFundCodeWithFxjb = -1;						//当前基金风险级别值
	// 目前基金代码风险级别的名称
	protected String m_sCurFundCodeWithFxjbName = "";				//当前基金风险级别名称
	/**
	 * Flag and FmFlag from the 561 answer. A missing or empty value is stored as an empty string,
	 * never as null.
	 */
	protected String m_sCurFundCodeWithFlag = "";
	protected String m_sCurFundCodeWithFmFlag = "";
	/**
	 * Reset to false each time SetTextChange accepts a new fund code of six or more characters.
	 */
	protected boolean m_bTanChuFongXian = false;

	// 交易数量
	private String m_sCurPrice = "";				//现价
	/**
	 * m_sUsablePrice feeds the usable-amount views; several parsers store '--' when the answer has
	 * no value. m_sCurPrice holds the 150/151 answer's price until doDealAfterGetData shows and
	 * clears it, then the amount typed on submit; the order builders send it as Price, MONEY,
	 * VOLUME or Volume.
	 */
	private String m_sUsablePrice = "";

	// 交易基金代码
	// 基金代码
	/*基金代码*/
    //当前上下文的基金代码
	public String m_sCurFundCode = "";
	/**
	 * Set from the Title field of 150/151 answers and shown in the exchange and money-fund name
	 * views; a missing Title makes it empty.
	 */
	public String m_sCurFundName = "";
	// 当前公司代码
	/*基金公司编号*/
    //当前上下文基金公司代码
	public String m_sCurCompanyNum = "";
	// 当前选中基金的分红设置
	public String m_sCurDangQianSet = "";
	// 当前账号
	// 基金开户中的新增基金账户
	public String m_sCurNewAddAccount = "";							//最新账号
	
    //可选的收费方式
	public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<>();
	public ArrayList<String> m_AyShouFeiType = new ArrayList<>();
	
	/**
	 * Shared click handler for the company name and the available-dividend fields. It forwards the
	 * clicked view with mode 1 and an empty string, and ignores a null view.
	 *
     * Every click goes through DoThingWithViewTag with nType 1, so the click behaviour of each
     * view is chosen by its tag alone.
     */
	public View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == null) {
				return;
			}
			TztTradeFundLayout.this.DoThingWithViewTag(view, 1, "");
		}
	};
	
	/**
	 * Keeps m_nSelFenHongTypeIndex inside m_AyFenHongType, falling back to 0, then routes the
	 * spinner through DoThingWithViewTag with mode 1. setDoSomeThingWithPageType installs an
	 * anonymous listener of the same shape on the dividend spinner.
	 */
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent == null) {
				return;
			}
			//选中的分红方式，越界时取第一项
			if (position >= 0 && TztTradeFundLayout.this.m_AyFenHongType != null
					&& position < TztTradeFundLayout.this.m_AyFenHongType.size()) {
				TztTradeFundLayout.this.m_nSelFenHongTypeIndex = position;
			} else {
				TztTradeFundLayout.this.m_nSelFenHongTypeIndex = 0;
			}
			TztTradeFundLayout.this.DoThingWithViewTag(parent, 1, "");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
    //特殊标示
	public String   m_sReqTypeWithViewTag = "";
	/**
	 * Maps the tag saved in m_sReqTypeWithViewTag to one request action and sends it.
	 * m_bHaveSending is set even when no request is built. An empty or unknown tag leaves t null,
	 * so nothing is sent. Each off-exchange code lookup returns early without a request while
	 * m_sCurFundCode is empty.
	 */
	@Override
	public void createReq(boolean isBg) {
		m_bHaveSending = true;
		Req t = null;
		if (m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou")) {
			//可认购
			if (pageData.m_nPageType == 4252) {
				// Page 4252 asks with 353 and the other subscription pages with 664. getData sends
				// both answers to getQueryCanDoFund.
				t = new Req(353, Req.TRADE, this);
			} else {
				t = new Req(664, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_rengou_jjcode")) {
			//认购基金信息
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				// Clearing it means a 145 request built under Rc.m_bProtocol2013 carries an empty
				// JJDJGSDM. doDealAfterGetData refills it from the answer row.
				m_sCurCompanyNum = "";
				t = new Req(145, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou")) {
			//可申购
			if (pageData.m_nPageType == 4253) {
				// Page 4253 asks with 354 and the other purchase pages with 665. Both answers,
				// like the subscription lists, are parsed by getQueryCanDoFund.
				t = new Req(354, Req.TRADE, this);
			} else {
				t = new Req(665, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shengou_jjcode")) {
			//申购基金信息
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				m_sCurCompanyNum = "";
				t = new Req(145, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou")) {
			//可赎回
			t = new Req(137, Req.TRADE, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shuhui_jjcode")) {
			//赎回基金信息
			if (!Pub.IsStringEmpty(m_sCurFundCode)) { 
				m_sCurCompanyNum = "";
				t = new Req(666, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname")) {
			//获取基金开户信息
			t = new Req(154, Req.TRADE, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong")) {
			//可分红
			t = new Req(137, Req.TRADE, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan")) {
			//可转换
			t = new Req(137, Req.TRADE, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_rengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_rengou_jjcode")) {	
			//认购：获取当前基金的数量
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				// Exchange and money-fund subscription and purchase share action 150, and
				// redemption below uses 151. setStockAccount builds both and getStockAccount
				// parses both.
				t = new Req(150, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_shengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shengou_jjcode")) {
			//申购：获取当前基金的数量
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				t = new Req(150, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_shuhui_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shuhui_jjcode")) {
			//赎回：获取当前基金的数量
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				t = new Req(151, Req.TRADE, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode")) {
			//转换：转入代码
			t = new Req(145, Req.TRADE, this);
		} 		
		// IsBg comes from the caller: view clicks pass false, and createBackReq passes its
		// bPrePage flag.
		if (t != null) {
			t.IsBg = isBg;
			t.sendData();
		}
	}

	/**
	 * The page type is stored before setTitle and onInit, because both branch on
	 * pageData.m_nPageType. When Rc.cfg.QuanShangID is 1602, the body rectangle is first
	 * recomputed without a toolbar.
	 */
	public TztTradeFundLayout(Activity context, tztRelativeLayout.RootContainerCallBack pRootCallBack, int nPageType, CRect pRect) {
		super(context, pRootCallBack, pRect, nPageType, true);

		setGravity(Gravity.LEFT);
		
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		pageData.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	/**
	 * Routes each answer to its parser by action. Most cases fall through to dealAfterGetData,
	 * initData and repaint; 189, 5310, 6030, unknown actions and some 149 cases return without
	 * redrawing. On counter type 2 (Rc.cfg.m_nGuiTaiType), a 145 answer chains a background 149
	 * query, plus 189 when QuanShangID is 3500. A 149 answer on pages 2501/2502 chains 116, so one
	 * code lookup can run 145, then 149, then 116.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 116:
			getQueryfunds(req);
			break;
		case 132:
			getQuery(req);
			break;
		case 137:
			getQueryEntrust(req);
			break;
		case 189:		//检查风险等级
			getCheckFengXian(req);
			return;
		case 561:
			getJJFlagWithJJCode(req);
			break;
		case 5310:
			// The 5310 answer carries its verdict in ErrorMessage. The text 允许 (allowed) sends the
			// order at once; any other text is shown in dialog 5310, and DealDialogAction calls
			// FundTrade when that dialog returns item index 23.
			if ("允许".equals(req.Ans.GetString("ErrorMessage"))) {
				FundTrade();
			} else {
				startDialog(5310, "", req.Ans.GetString("ErrorMessage"), 0);
			}
			return;
		case 6030:		//风险匹配
			getFengXianPiPei(req);
			return;
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		case 153:
		case 6033:
		case 6034:
			//交易操作结果
			getFundTrade(req);
			break;
		case 154:		//基金开户信息获取
			getFundKaiHuSearch(req);
			break;
		case 353:
		case 354:
		case 664:
		case 665:
			getQueryCanDoFund(req);
			break;
		case 145:
			getQueryFunds(req);					//获取基金公司信息
			// The account query 149 runs in the background, so its answer comes back through
			// getData after this 145 answer has already been drawn.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				Req tmp = new Req(149, Req.TRADE, this);
				tmp.IsBg = true;
				tmp.sendData();
				
				if (Rc.cfg.QuanShangID == 3500) {
					Req tmp1 = new Req(189, Req.TRADE, this);
					tmp1.IsBg = true;
					tmp1.sendData();
				}
			}
			break;
		case 149:
			getYiKaiHuFundQuery(req);
			// On counter type 2, pages 2501/2502 chain 116 and skip the redraw; other pages fall
			// through and redraw. Other counter types return without redrawing.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				if (pageData.m_nPageType == 2502 || pageData.m_nPageType == 2501) {
					Req tmp = new Req(116, Req.TRADE, this);
					tmp.IsBg = true;
					tmp.sendData();
					return;
				}
				break;
			}
			return;
		case 150:
		case 151:
			getStockAccount(req);
			break;
		case 666:
			getQueryFundShuHui(req);
			if (Rc.cfg.m_nGuiTaiType == 2) {
				Req tmp = new Req(149, Req.TRADE, this);
				tmp.IsBg = true;
				tmp.sendData();
			}
			break;
		default:
			return ;
		}

		dealAfterGetData(req);
		// A failure in initData is logged and swallowed, so repaint still runs for this answer.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	/**
	 * Reads the 561 answer and takes the risk-level name and number from the first row after row 0
	 * whose trimmed code equals m_sCurFundCode. If no row matches, the previous risk values stay.
	 * An empty grid, or one with no rows after row 0, returns before Flag and FmFlag are read.
	 */
	protected boolean getJJFlagWithJJCode(Req req) throws Exception {
		int nCount = req.Ans.GetInt("MaxCount");
		String sTempStr = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(sTempStr)) {
			return true;
		}
		
		// A positive MaxCount supplies the column count; otherwise Req.CharCount(sTempStr, 10)
		// does. One more than that count is passed to parseDealInfo, e.g. MaxCount 5 passes 6.
		int nColCount = nCount <= 0 ? Req.CharCount(sTempStr, 10) : nCount;
		String[][] sTempInfo = Req.parseDealInfo(sTempStr, nColCount + 1);
		if (sTempInfo == null || sTempInfo.length <= 1) {
			return true;
		}
		
		for (int i = 1; i < sTempInfo.length; ++i) {
			String[] ayTemp = sTempInfo[i];
			if (ayTemp == null || ayTemp.length <= 0) continue;
			
			int nFundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
			int nFundFxjbNameIndex = req.Ans.GetInt("fxjbnameindex", -1);
			int nFundFxJbIndex = req.Ans.GetInt("jjfxjbindex", -1);
			
			if (nFundFxjbNameIndex < 0) {
				nFundFxjbNameIndex = req.Ans.GetInt("RiskLevelNameIndex", -1);	//风险级别名称
			}
			
			if (nFundFxJbIndex < 0) {
				nFundFxJbIndex = req.Ans.GetInt("RiskLevelIndex", -1);			//风险级别
			}
			
			// The name and level keys fall back to RiskLevelNameIndex and RiskLevelIndex. A row is
			// skipped, not treated as an error, when any index is missing or lies past the row's
			// end, so one short row does not stop the scan.
			if (nFundCodeIndex < 0 || nFundFxjbNameIndex < 0 || nFundFxJbIndex < 0) {
				continue;
			}
			
			if (nFundCodeIndex >= ayTemp.length || nFundFxjbNameIndex >= ayTemp.length || nFundFxJbIndex >= ayTemp.length) {
				continue;
			}
			
			String sfundCode = ayTemp[nFundCodeIndex];
			// Only the grid code is trimmed, so a typed code with surrounding spaces never
			// matches.
			if (m_sCurFundCode.equals(sfundCode.trim())) {			
				m_sCurFundCodeWithFxjbName = ayTemp[nFundFxjbNameIndex];
				m_nCurFundCodeWithFxjb = Pub.parseInt(ayTemp[nFundFxJbIndex]);
				break;
			}
		}
		
		// Copied whether or not a row matched the current code.
		String sTemp = req.Ans.GetString("Flag","");
		if (Pub.IsStringEmpty(sTemp)) {
			m_sCurFundCodeWithFlag = "";
		} else {
			m_sCurFundCodeWithFlag = sTemp;	
		}
		
		sTemp = req.Ans.GetString("FmFlag","");
		if (Pub.IsStringEmpty(sTemp)) {
			m_sCurFundCodeWithFmFlag = "";
		} else {
			m_sCurFundCodeWithFmFlag = sTemp;	
		}
		
		return true;
	}

	/**
	 * 解析可开户的基金公司列表
	 * */
	private boolean getFundKaiHuSearch(Req req) throws Exception {
		// A zero MaxCount or an empty grid returns before the lists are touched, so the earlier
		// company list stays on screen.
		int nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0) return true;

		String sGridData = req.Ans.GetString("Grid");
		
		if (Pub.IsStringEmpty(sGridData)) return true;

		String[][] ayGrid = Req.parseDealInfo(sGridData, Req.CharCount(sGridData, 13));
		if (ayGrid == null || ayGrid.length <= 0) {
			return true;	
		}

		// The lists are cleared only after the grid has parsed. Below, both lists grow together,
		// so entry i of m_AyCanDoFundCodeList is the name whose code is entry i of
		// m_AyKaiHuComPanyCode; the tradefund_kaihu_jjgscode view relies on this.
		m_AyCanDoFundCodeList.clear();	
		m_AyKaiHuComPanyCode.clear();
		m_nSelCanDoFundCodeIndex = 0;
		
		// When the answer has no jjgsdm or jjgsmc key, the code is read from column 0 and the name
		// from column 1.
		int ncodeIndex = req.Ans.GetInt("jjgsdm", 0);
		int nnameIndex = req.Ans.GetInt("jjgsmc", 1);

		String sContent = "";
		String sCode = "";
		for (int i = 1; i < ayGrid.length; ++ i) {
			String[] ayTemp = ayGrid[i];
			if (ayTemp == null || ayTemp.length <= 0) {
				continue;	
			}

			if (ncodeIndex < 0 || ncodeIndex >= ayTemp.length) {
				continue;
			}
			if (nnameIndex < 0 || nnameIndex >= ayTemp.length) {
				continue;
			}

			sCode = ayTemp[ncodeIndex];
			sContent = ayTemp[nnameIndex];

			// An empty code or name blanks the code. On pages that need no filtering, the row is
			// still added with an empty code.
			if (Pub.IsStringEmpty(sCode) || Pub.IsStringEmpty(sContent)) {
				sCode = "";
			}
			
			if (Pub.IsNeedFilterQuest(pageData.m_nPageType) && !Rc.IsFundCode(sCode,false)) {
				//需要筛选
				continue;
			}
			
			// Rows whose code or name contains 处理成功 (processed) or 查无记录 (no records) are skipped,
			// so such a message never appears as a company choice.
			if (sCode.indexOf("处理成功") >= 0 || sCode.indexOf("查无记录") >= 0) {
				continue;
			}
			
			if (sContent.indexOf("处理成功") >= 0 || sContent.indexOf("查无记录") >= 0) {
				continue;
			}

			if (Pub.IsNeedFilterQuest(pageData.m_nPageType) == false) {
				m_AyCanDoFundCodeList.add(sContent);
				m_AyKaiHuComPanyCode.add(sCode);
			} else {
				if (Rc.IsFundCode(sCode,false)) {
					m_AyCanDoFundCodeList.add(sContent);
					m_AyKaiHuComPanyCode.add(sCode);
				}
			}
		}
		
		// An empty result shows the "no fund company to open an account with" dialog and keeps the
		// cleared lists.
		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) {
			//弹出提示框，没有获取到基金的信息
			startDialog(901, record.m_sDialogTitle, "查无可开户基金记录!", 3);
			return true;
		}
		return true;
	}

	/**
	 * 获取交易操作情况的结果
	 * */
	private void   getFundTrade(Req req) throws Exception {
		// An empty error text is replaced by 操作成功 (operation succeeded), so a successful order
		// always shows a message in dialog 901, which DealDialogAction ignores.
		if (Pub.IsStringEmpty(req.errorMsg)) {
			req.errorMsg = "操作成功！";
		}
		
		// The action is passed as nUserChoose. When the base class agrees to clear,
		// doDealAfterGetData replays that action on the UI thread and its last switch empties the
		// form.
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(901, record.m_sDialogTitle, req.errorMsg, 1);
	}

	/**
	 * 获取基金赎回信息 
	 * */
	protected boolean   getQueryFundShuHui(Req req) throws Exception {
		// Reads the 666 answer. StockNum gives the first usable amount, or '--' when it is
		// missing. The grid then replaces m_AyDealInfo and refreshes the column, fee-method and
		// risk fields for m_sCurFundCode.
		m_sUsablePrice = req.Ans.GetString("StockNum");
		if (Pub.IsStringEmpty(m_sUsablePrice)) {
			m_sUsablePrice = "--";
		}
		
		int nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0) return true;

		String sGridData = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(sGridData)) return true;

		// The grid is parsed with MaxCount plus one, e.g. MaxCount 3 passes 4. When isDwRectError
		// reports false, the method stops before DealIndex, so the column indices keep their
		// values from an earlier answer.
		m_AyDealInfo = Req.parseDealInfo(sGridData, nCount + 1);
		if (m_AyDealInfo == null) return true;
		if (isDwRectError(m_AyDealInfo, false) == false) return true;

		DealIndex(req);
		
		// Both fee keys default to -1, which leaves the fee view with an empty list when it reads
		// them.
		m_nJJSFFSIndex = req.Ans.GetInt("JJSFFSIndex", -1);
		m_nJJSFFS = req.Ans.GetInt("JJSFFS", -1);
		
		for (int i = 1; i < m_AyDealInfo.length; ++i) {
			String[] ayTemp = m_AyDealInfo[i];
			if (ayTemp == null || ayTemp.length <= 0) continue;
			
			// The usable amount is overwritten on every row reached that has the StockNumIndex
			// column, before the index checks. It ends with the matching row's value or the last
			// row scanned.
			if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID != 3400) {
				int nTemp = req.Ans.GetInt("StockNumIndex", -1);
				if (nTemp >= 0 && nTemp < ayTemp.length) m_sUsablePrice = ayTemp[nTemp];
			}
			
			int nFundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
			int nFundFxjbNameIndex = req.Ans.GetInt("fxjbnameindex", -1);
			int nFundFxJbIndex = req.Ans.GetInt("jjfxjbindex", -1);
			
			if (nFundFxjbNameIndex < 0) {
				nFundFxjbNameIndex = req.Ans.GetInt("RiskLevelNameIndex", -1);	//风险级别名称
			}
			
			if (nFundFxJbIndex < 0) {
				nFundFxJbIndex = req.Ans.GetInt("RiskLevelIndex", -1);			//风险级别
			}
			
			if (nFundCodeIndex < 0 || nFundFxjbNameIndex < 0 || nFundFxJbIndex < 0) {
				continue;
			}
			
			if (nFundCodeIndex >= ayTemp.length || nFundFxjbNameIndex >= ayTemp.length || nFundFxJbIndex >= ayTemp.length) {
				continue;
			}
			
			String sfundCode = ayTemp[nFundCodeIndex];
			if (m_sCurFundCode.equals(sfundCode.trim())) {			
				m_sCurFundCodeWithFxjbName = ayTemp[nFundFxjbNameIndex];
				m_nCurFundCodeWithFxjb = Pub.parseInt(ayTemp[nFundFxJbIndex]);
				break;
			}
		}
		
		return true;
	}
	
	/**
	 * 解析已开户基金账号列表
	 * */
	private boolean getYiKaiHuFundQuery(Req req) throws Exception {
		// Stores the 149 grid as m_AyAccountList. getStockAccount also writes this field from
		// 150/151 answers with a different layout, so the builders index whichever of the two
		// answers came last.
		int nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0) return true;

		String sGridData = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(sGridData)) return true;

		m_AyAccountList = Req.parseDealInfo(sGridData, nCount);
		if (m_AyAccountList == null) return true;
		if (isDwRectError(m_AyAccountList, false) == false) return true;
		
		// The order and 5310 builders read the fund account from row 1 of this grid at this
		// column.
		m_nFundZHIndex = req.Ans.GetInt("JJzhIndex", -1);

		return true;
	}

	private boolean   getQueryCanDoFund(Req req) throws Exception {
		// Reads the 353/354/664/665 answer into entries of the form "(code)name", e.g. code 123456
		// named Alpha gives "(123456)Alpha". setCanDoFundData, SetTextChange and
		// doDealAfterGetData parse the parentheses back out of that form.
		int nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0) return true;

		String sGridData = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(sGridData)) return true;

		String[][] ayGrid = Req.parseDealInfo(sGridData, nCount);
		if (ayGrid == null || ayGrid.length <= 0) {
			return true;	
		}

		m_AyCanDoFundCodeList.clear();	
		
		m_nSelCanDoFundCodeIndex = 0;
		
		int ncodeIndex = req.Ans.GetInt("jjdmindex", -1);
		int nnameIndex = req.Ans.GetInt("jjmcindex", -1);

		String sContent = "";
		String sCode = "";
		// Unlike the other grid parsers, this loop starts at row 0.
		for (int i = 0; i < ayGrid.length; ++ i) {
			String[] ayTemp = ayGrid[i];
			if (ayTemp == null || ayTemp.length <= 0) {
				continue;	
			}

			if (ncodeIndex < 0 || ncodeIndex >= ayTemp.length) {
				continue;
			}
			if (nnameIndex < 0 || nnameIndex >= ayTemp.length) {
				continue;
			}

			sCode = ayTemp[ncodeIndex];
			
			if (Pub.IsNeedFilterQuest(pageData.m_nPageType) && !Rc.IsFundCode(sCode,true)) {
				//需要筛选
				continue;
			}
			
			// An empty code gives an empty entry. It passes the status-text check below and is
			// still added to the list.
			if (Pub.IsStringEmpty(sCode)) {
				sContent = "";
			} else {
				sContent = "(" + sCode +")"+ ayTemp[nnameIndex];
			}

			if (sContent.indexOf("处理成功") >= 0 || sContent.indexOf("查无记录") >= 0) {
				continue;
			}
 
			m_AyCanDoFundCodeList.add(sContent);
		}
		
		// The no-result text depends on the page: 查无可认购基金 (no fund to subscribe) on 2501, 查无可申购基金
		// (no fund to purchase) on 2502, and a generic "no fund records" otherwise.
		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) {
			//弹出提示框，没有获取到基金的信息
			String sInfo = "查无基金记录!";
			if (pageData.m_nPageType == 2501) {
				sInfo = "查无可认购基金";
			} else if (pageData.m_nPageType == 2502) {
				sInfo = "查无可申购基金";
			}
			
			startDialog(901, record.m_sDialogTitle, sInfo, 3);
			return true;
		}
		
		return true;
	}

	/**
	 * Expands a server fee-method code into (code, label) pairs. The codes combine front-end 1,
	 * back-end 2 and class C 4, e.g. "6" yields back-end then class C, and "7" yields all three.
	 * Any other value, including null, leaves the list empty. The list is cleared and refilled in
	 * place, so showDialogShouFeiFangShi and DealDialogAction see the same object.
	 */
	public LinkedList<String[]> getCanFundPayList(String sfffs){
		m_AyCanFundPayList.clear();
		if("1".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费"  });
		}else if("2".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
		}else if("3".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
		}else if("4".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}else if("5".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}else if("6".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}else if("7".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}
		return m_AyCanFundPayList;
	}
	/**
	 * Shows field 1, the label, of each fee pair in dialog 907; DealDialogAction writes the chosen
	 * label into tradefund_shengou_shoufei. An empty fee list opens no dialog, and a null title
	 * becomes empty.
	 */
	public void showDialogShouFeiFangShi(String title){
		if(title==null)title="";
		if(m_AyCanFundPayList!=null&&m_AyCanFundPayList.size()>0){
			String []sList = new String[m_AyCanFundPayList.size()];
			for(int i=0;i<m_AyCanFundPayList.size();i++){
				sList[i] = m_AyCanFundPayList.get(i)[1];
			}
			new MyDialog(getContext(),this, 907, "选择"+title, sList);//选择收费方式
			resetDialog();
		}		
	}
	/**
	 * Reads the 116 answer. An UsableIndex of 0 or less sets '--'; otherwise row 0 at that column
	 * becomes the usable amount. An empty grid keeps the previous value.
	 */
	protected boolean getQueryfunds(Req req) throws Exception {
		int nRet = req.Ans.GetInt("MaxCount");
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid || sGrid.equals(""))
			return true;
		String[][] infos = Req.parseDealInfo(sGrid,nRet);
		int usableIndex = req.Ans.GetInt("UsableIndex");
		if(usableIndex<=0){
			m_sUsablePrice = "--";
		}else if(infos.length>=1){
			m_sUsablePrice = infos[0][usableIndex];
		}
		return true;
	}
	/**
	 * Reads the 137 answer, used by the redemption, dividend and conversion lists. It refills
	 * m_AyCanDoFundCodeList with "(code)name" entries. At the same positions it fills
	 * m_AyFenHongCurSet on dividend pages 2516/4260 and m_AyZhuanChuCodeGSDM on pages 2516/2517.
	 * Unlike getQueryCanDoFund, entries that come out empty are dropped.
	 */
	private boolean getQueryEntrust(Req req) throws Exception{
		req.Ans.GetInt("MaxCount");
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;
		String[][] infos = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 13));
		if(infos==null||infos.length<=0)return true;
		int jjdmindex = req.Ans.GetInt("jjdmindex",-1);
		// The current-setting column comes from currentset, or from MarketIndex when that key is
		// missing.
		int currentset = req.Ans.GetInt("currentset",req.Ans.GetInt("MarketIndex",-1));
		int jjmcindex = req.Ans.GetInt("jjmcindex",-1);
		m_nCompanyIndex =  req.Ans.GetInt("JJGSDM",-1);
		m_AyCanDoFundCodeList.clear();
		m_AyFenHongCurSet.clear();
		m_AyZhuanChuCodeGSDM.clear();
		for(int i=0;i<infos.length;i++){
			String[] info = infos[i];
			// Rows start at 0. A row is skipped when either the code or the name column is missing
			// or out of range.
			if(info==null||jjdmindex<0||jjdmindex>=infos[i].length||jjmcindex<0||jjmcindex>=infos[i].length)continue;
			String sCode = info[jjdmindex];
			if(Pub.IsNeedFilterQuest(pageData.m_nPageType)&&!Rc.IsFundCode(sCode,true))continue;
			String sCodeName = Pub.IsStringEmpty(sCode)?"":("("+sCode+")"+info[jjmcindex]);
			if(Pub.IsStringEmpty(sCodeName)||sCodeName.indexOf("处理成功")>=0||sCodeName.indexOf("查无记录")>=0)continue;
			m_AyCanDoFundCodeList.add(sCodeName);
			// A side list is appended only when its column fits the row. It stays index-aligned
			// with m_AyCanDoFundCodeList only while every kept row has that column.
			if((pageData.m_nPageType==2516||pageData.m_nPageType==4260)&&currentset>=0&&currentset<infos[i].length){
				m_AyFenHongCurSet.add(infos[i][currentset]);
			}
			if((pageData.m_nPageType==2517||pageData.m_nPageType==2516)&&m_nCompanyIndex>=0&&m_nCompanyIndex<infos[i].length){
				m_AyZhuanChuCodeGSDM.add(infos[i][m_nCompanyIndex]);
			}
		}
		// The no-result title follows the page: dividend 2516, redemption 2503, conversion 2517,
		// otherwise a generic fund-information title.
		if(m_AyCanDoFundCodeList==null||m_AyCanDoFundCodeList.size()<=0){
			String sTypeTitle = "基金信息";
			if(pageData.m_nPageType==2516){
				sTypeTitle = "可分红基金";
			}else if(pageData.m_nPageType==2503){
				sTypeTitle = "可赎回基金";
			}else if(pageData.m_nPageType==2517){
				sTypeTitle = "可转换基金";
			}
			startDialog(901,record.m_sDialogTitle, "查无"+sTypeTitle,3);
		}
		return true; 
	}
	/**
	 * Reads the 132 answer. Every row is scanned, and the usable value of the last row whose
	 * currency column reads 人民币 (renminbi) is kept. With no such row, m_sUsablePrice is left
	 * unchanged.
	 */
	private boolean getQuery(Req req) throws Exception{
		int nRet = req.Ans.GetInt("MaxCount");
		if (nRet <= 0)
			return true;
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;
		String[][] infos = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 10));
		int usableIndex = req.Ans.GetInt("usableindex",-1);
		int currencyIndex = req.Ans.GetInt("currencyindex",-1);
		for(int i=0;i<infos.length;i++){
			if(currencyIndex>=0&&currencyIndex<infos[i].length&&infos[i][currencyIndex].equals("人民币")){
				if(usableIndex>=0&&usableIndex<infos[i].length)m_sUsablePrice = infos[i][usableIndex];
			}
		}
		return true;
	}
	/**
	 * Reads the 6030 answer. The last grid row holds a result code in column 0 and a message in
	 * column 1. An empty grid, a column count below 2, or code 0 goes straight to GoToFundTrade.
	 * Any other code shows the message in dialog 6030.
	 */
	private boolean getFengXianPiPei(Req req) throws Exception{		
		String sGrid = req.Ans.GetString("Grid");
		if(Pub.IsStringEmpty(sGrid)){
			GoToFundTrade();
			return true;
		}	
		int maxCol = Req.CharCount(sGrid, (byte) 10);
		if(maxCol<2){
			GoToFundTrade();
			return true;
		}	
		String[][] infos = Req.parseDealInfo(sGrid,maxCol);
		int nRet = Pub.parseInt(infos[infos.length-1][0]);
		String sMsg = infos[infos.length-1][1];
		if(nRet==0){
			GoToFundTrade();
		}else{
			int nPageType =  pageData.m_nPageType;
			// Dialog buttons are passed through PARAM_DialogBUTTONS as "1=label" and "0=取消"
			// (cancel). The label is 强制申购 (force purchase) on 2502, 强制认购 (force subscribe) on
			// 2501, and 确定 (confirm) otherwise.
			String bt = (nPageType==2502)?"强制申购":"确定";
			if(nPageType==2501)bt = "强制认购";
			TztDealPassParam.SetParam("PARAM_DialogBUTTONS",""+1+"="+bt+"\r\n"+0+"=取消");
			startDialog(req.action, record.m_sDialogTitle, sMsg,0);
		}
		return true;
	}
	/**
	 * Today's local date as yyyyMMdd, so it compares as an integer with valid_date: a later day
	 * always gives a larger number.
	 */
	public String GetNowDate(){
    	Date now = new Date();
    	SimpleDateFormat dfTime = new SimpleDateFormat("yyyyMMdd");
    	return dfTime.format(now);
    }
	/**
	 * Reads the 189 client risk-assessment answer and stores the level and name in Rc.curAccount,
	 * then normally continues the order through a simulated 1104 click. On counter type 2 that
	 * click is not made, so the stored level is used only by the next submission.
	 */
	private boolean getCheckFengXian(Req req) throws Exception{
		req.Ans.GetInt("MaxCount");
		String valid_date = req.Ans.GetString("valid_date");
		String now_date = GetNowDate();
		// An assessment dated before today counts as expired. Except on configurations 2100, 2000
		// and 3500, the cached level becomes -1 with an empty name, and dialog 189 asks whether to
		// reassess. DealDialogAction answers that dialog with ChangePage(2150).
		if(Pub.parseInt(valid_date)<Pub.parseInt(now_date)){
			if (Rc.cfg.QuanShangID != 2100
					&& Rc.cfg.QuanShangID != 2000 && Rc.cfg.QuanShangID != 3500) {
				Rc.curAccount.m_nFundLevelID = -1;
				Rc.curAccount.m_sFundLevelName = "";
				startDialog(req.action,  record.m_sDialogTitle,"您的风险测评已过期，是否重新测评?",0);
				return true;
			}
		}
		String sGrid = req.Ans.GetString("Grid");
		// With no grid, the answer's error number and text are stored as the level and name, and
		// the 1104 click is simulated to continue to GoToFundTrade.
		if(Pub.IsStringEmpty(sGrid)){
			Rc.curAccount.m_nFundLevelID = req.errorNo;
			Rc.curAccount.m_sFundLevelName = req.errorMsg;
			tztButtonClickStruct cs = new tztButtonClickStruct("", "1104", new CRect(0,0,0,0),0);
			onbtnClicked(cs);
			return true;
		}	
		// Req.CharCount(sGrid, 10) of 0 or less shows the error text in dialog 901 instead of
		// reading levels.
		int maxCol = Req.CharCount(sGrid, (byte) 10);
		if(maxCol<=0){
			if(req.errorMsg!=null&&!req.errorMsg.equals("")){
				startDialog(901,"",req.errorMsg,1);
			}else{
				startDialog(901,"",req.errorMsg,1);
			}
			return true;
		}	
		String[][] infos = Req.parseDealInfo(sGrid,maxCol);
		int nfxjb = req.Ans.GetInt("KHFXJBIndex",-1);
		int nfxmc =  req.Ans.GetInt("KHFXJBNameIndex",-1);
		if(nfxjb<0)nfxjb = req.Ans.GetInt("risklevelIndex",-1);
		if(nfxmc<0)nfxmc = req.Ans.GetInt("risklevelnameIndex",nfxjb);
		// The level column comes from KHFXJBIndex with risklevelIndex as fallback. The name column
		// comes from KHFXJBNameIndex, then risklevelnameIndex, then the level column itself. Both
		// are read from the last row.
		Rc.curAccount.m_nFundLevelID = Pub.parseInt(infos[infos.length-1][nfxjb]);
		Rc.curAccount.m_sFundLevelName = infos[infos.length-1][nfxmc];
		if(Rc.cfg.m_nGuiTaiType != 2){
			tztButtonClickStruct cs = new tztButtonClickStruct("", "1104", new CRect(0,0,0,0),0);
			onbtnClicked(cs);
		}
		return true;
	}
	/**
	 * Reads the 150/151 answer. The fund name, code and price come from Title, StockCode and
	 * Price. A missing name becomes empty, while a missing code or price keeps its old value.
	 */
	private boolean getStockAccount(Req req) throws Exception{
		int nCount = 0;
		String tmpStr = req.Ans.GetString("Title");
		if(tmpStr != null){
			m_sCurFundName = tmpStr;
		}else{
			m_sCurFundName = "";
		}
		tmpStr = req.Ans.GetString("StockCode");
		if(tmpStr != null){
			m_sCurFundCode = tmpStr;
		}
		tmpStr = req.Ans.GetString("Price");
		if(tmpStr != null){
			m_sCurPrice = tmpStr;
		}
		nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0)
			return true;
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;

		// Replaces m_AyAccountList. Because parsing starts at row 0, the account at picker
		// position i is row i of this grid.
		m_AyAccountList = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 13));
		if(m_AyAccountList!=null&&m_AyAccountList.length>0){
			m_AyCanDoFundCodeList.clear();
			m_nSelCanDoFundCodeIndex = 0;
			// Column 0 of every non-empty row becomes a picker entry, and the selection resets to
			// 0. This is why the 150/151 pages pick accounts through the same list and index as
			// the fund lists.
			for(int i=0;i<m_AyAccountList.length;i++){
				if(m_AyAccountList[i]!=null){
					if(m_AyAccountList[i].length>0)m_AyCanDoFundCodeList.add(m_AyAccountList[i][0]==null?"":m_AyAccountList[i][0]);
				}
			}
		}
		req.Ans.GetString("CommBatchEntrustInfo");
		req.Ans.GetString("BankMoney");
		req.Ans.GetString("StockKind");
		// The usable amount is BankVolume, then Usable when that is empty, then '--'.
		m_sUsablePrice = req.Ans.GetString("BankVolume");
		if(Pub.IsStringEmpty(m_sUsablePrice))m_sUsablePrice = req.Ans.GetString("Usable");
		if(Pub.IsStringEmpty(m_sUsablePrice)){
			m_sUsablePrice = "--";
		}
		return true;	
	}
	/**
	 * Reads the 145 answer. It loads the index fields, parses the grid into m_AyDealInfo and
	 * refreshes the usable amount and the current fund's risk name and level from the last row.
	 */
	private boolean getQueryFunds(Req req) throws Exception{
		m_nStockIndex = req.Ans.GetInt("StockIndex",-1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex",-1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex",-1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex",-1);
		m_nJJSFFSIndex = req.Ans.GetInt("JJSFFSIndex",-1);
		m_nJJSFFS = req.Ans.GetInt("JJSFFS",-1);
		int nRet = req.Ans.GetInt("MaxCount");
		// A zero MaxCount shows the answer's error text, if any, and stops before m_AyDealInfo is
		// replaced.
		if (nRet <= 0){
			if(!Pub.IsStringEmpty(req.errorMsg))showErrorMessage(req.errorMsg,0);
			return true;
		}
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;
		m_AyDealInfo = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 13));
		int ncols = 0;
		if(m_AyDealInfo!=null&&m_AyDealInfo.length>=2){
			ncols = m_AyDealInfo[0].length;
		}
		DealIndex(req);
		// On conversion page 2517, every row whose code column equals m_sCurFundCode is dropped.
		// The target codes that the incode spinner later lists from this grid therefore never
		// include the fund being converted out.
		if(pageData.m_nPageType==2517&&m_nStockIndex>=0&&m_nStockIndex<m_AyDealInfo[0].length){
			LinkedList<String[]>ayTmps = new LinkedList<String[]>();
			for(int i=0;i<m_AyDealInfo.length;i++){
				if(m_AyDealInfo[i]!=null&&m_AyDealInfo[i].length>0&&!m_AyDealInfo[i][m_nStockIndex].equals(m_sCurFundCode)&&m_AyDealInfo[i]!=null)ayTmps.add(m_AyDealInfo[i]);
			}
			m_AyDealInfo = new String[ayTmps.size()][];
			for(int i=0;i<ayTmps.size();i++){
				String[] info = ayTmps.get(i);
				if(info!=null&&info.length>0)m_AyDealInfo[i] = info;
			}
		}
		// An empty Usable field shows as '--'.
		String usable = req.Ans.GetString("Usable");
		m_sUsablePrice = Pub.IsStringEmpty(usable)?"--":usable;
		// The risk-name column is tried as RiskLevelNameIndex, then FXJBNameIndex, then
		// RiskLevelIndex. A negative result clears the name; an index past the last row's end
		// keeps the previous name.
		int nPFXJBIndex = req.Ans.GetInt("RiskLevelNameIndex",-1);
		if(nPFXJBIndex<0)nPFXJBIndex  = req.Ans.GetInt("FXJBNameIndex",-1);
		if(nPFXJBIndex<0)nPFXJBIndex  = req.Ans.GetInt("RiskLevelIndex",-1);
		if(nPFXJBIndex<0){
			m_sCurFundCodeWithFxjbName = "";
		}else if(nPFXJBIndex<m_AyDealInfo[m_AyDealInfo.length-1].length){
			m_sCurFundCodeWithFxjbName = m_AyDealInfo[m_AyDealInfo.length-1][nPFXJBIndex];
		}
		// The level column is tried as RiskLevelIndex, then JJFXJBIndex. A negative result sets
		// the level to -1; an out-of-range index keeps the previous level.
		nPFXJBIndex = req.Ans.GetInt("RiskLevelIndex",-1);
		if(nPFXJBIndex<0)nPFXJBIndex  = req.Ans.GetInt("JJFXJBIndex",-1);
		if(nPFXJBIndex<0){
			m_nCurFundCodeWithFxjb = -1;
		}else if(nPFXJBIndex<m_AyDealInfo[m_AyDealInfo.length-1].length){
			m_nCurFundCodeWithFxjb = Pub.parseInt(m_AyDealInfo[m_AyDealInfo.length-1][nPFXJBIndex]);
		}
		return true;
	}
	/**
	 * Shared by the 145 and 666 parsers, so both answers address m_AyDealInfo through the same
	 * keys. A key missing from the answer resets its index to -1.
	 */
	private void DealIndex(Req req) throws Exception{
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex",-1);
		m_nPriceIndex = req.Ans.GetInt("priceindex",-1);
		m_nCompanyIndex =  req.Ans.GetInt("jjgsdm",-1);
		m_nStockIndex = req.Ans.GetInt("jjdmindex",-1);
		m_nFundPayIndex = req.Ans.GetInt("sffs",-1);
		m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc",-1);
	}
	/**
	 * Fills the outgoing fields of a request by action through SetString. Each builder here
	 * returns null for the byte result, as does an unlisted action.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch(req.action){
		case 116:
		case 137:
			return setDataQuery(req);
		case 132:
		case 154:
			return setQuery(req);
		case 189:
			return setFengXianQuery(req);
		case 561:
			return setDataJJFlagWithJJCode(req);
		case 5310:
			return setFundFengXianTiShi2(req);
		case 6030:
			return setFengXianPiPeiQuery(req);
		// All order actions except 142, 143 and 153 are built by setFundTrade; those three go to
		// setJJFHTypeChange.
		case 139:
		case 140:
		case 144:
		case 146:
		case 147:
		case 148:
		case 6033:
		case 6034:
			return setFundTrade(req);
		case 142:
		case 143:
		case 153:
			return setJJFHTypeChange(req);
		case 145:
		case 666:
			return setQueryFunds(req);
		case 149:
			return setYiKaiHuFundQuery(req);
		case 150:
		case 151:
			return setStockAccount(req);
		case 353:
		case 354:
		case 664:
		case 665:
			return setQueryCanDoFund(req);
		}
		return null;
	}
	/**
	 * The 189 request carries nothing beyond req.addFunction(); getCheckFengXian reads the answer.
	 */
	public byte[] setFengXianQuery(Req req) throws Exception {
		try{
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * On dividend and conversion pages, the company code is the m_AyZhuanChuCodeGSDM entry at the
	 * selected fund. On other pages, it is row 1 of m_AyDealInfo at m_nCompanyIndex. Any failed
	 * lookup is logged and leaves JJDJGSDM unset.
	 */
	public byte[] setYiKaiHuFundQuery(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			if(pageData.m_nPageType==2517||pageData.m_nPageType==2516){
				req.SetString("JJDJGSDM", m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex));
			}else{
				req.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * The fee method, fund account and company code are read from row 1 of the 666/145 grid and
	 * the 149 grid, so those answers must have arrived first. The first failed read skips every
	 * later field, including MONEY, FUNDCODE and Account.
	 */
	public byte[] setFundFengXianTiShi2(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);//收费方式
			req.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);//基金账户
			req.SetString("JJDJGSDM",m_AyDealInfo[1][m_nCompanyIndex]);//基金管理公司代码
			req.SetString("MONEY", m_sCurPrice);
			req.SetString("FUNDCODE", m_sCurFundCode);
			req.SetString("Account", Rc.curAccount.account);
			int nServerID = Rc.cfg.QuanShangID;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Fills order requests. The exchange and money-fund actions add their account fields and a
	 * direction, then return before the counter-type block. Off-exchange actions 139, 144 and 140
	 * add code, company and amount under Rc.m_bProtocol2013, then reach that block. Any other
	 * action returns after Price.
	 */
	private byte[] setFundTrade(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			send.SetString("Price", m_sCurPrice);
			switch (send.action) {
				case 6033:
				case 6034:
				case 146:
				case 147:
				case 148:

					if (Rc.m_bProtocol2013)
					{
						send.SetString("FUNDCODE", m_sCurFundCode);
						// The account type is column 1 and the account column 0 of the selected
						// row. On pages 2504 to 2506, GoToFundTrade has already checked that this
						// row has at least two columns. A failure here ends the builder without a
						// direction.
						send.SetString("WTACCOUNTTYPE", this.m_AyAccountList[m_nSelCanDoFundCodeIndex][1]);
						send.SetString("WTACCOUNT", this.m_AyAccountList[m_nSelCanDoFundCodeIndex][0]);
						send.SetString("VOLUME", m_sCurPrice);
					}
					if (Rc.cfg.m_nGuiTaiType == 2)
						send.SetString("StockCode", m_sCurFundCode);
					// Each action sends a fixed direction and price type: 6033 B/7X, 6034 S/7Y,
					// 147 B/3, 146 B/5 and 148 S/4.
					switch (send.action) {
						case 6033:
							send.SetString("direction", "B");
							send.SetString("PriceType", "7X");
							break;
						case 6034:
							send.SetString("direction", "S");
							send.SetString("PriceType", "7Y");
							break;
						case 147:
							send.SetString("direction", "B");
							send.SetString("PriceType", "3");
							break;
						case 146:
							send.SetString("direction", "B");
							send.SetString("PriceType", "5");
							break;
						case 148:
							send.SetString("direction", "S");
							send.SetString("PriceType", "4");
							break;
						default:
							break;
					}
					return reqByte;
				case 139:
				case 144:
					if (Rc.m_bProtocol2013) {
						send.SetString("FUNDCODE", m_sCurFundCode);
						// The company code comes from row 1 of m_AyDealInfo at m_nCompanyIndex, so
						// a 145 or 666 answer must already be loaded.
						send.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
						send.SetString("MONEY", m_sCurPrice);
					}
					break;
				case 140:
					if (Rc.m_bProtocol2013) {
						send.SetString("FUNDCODE", m_sCurFundCode);
						send.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
						send.SetString("Price", m_sCurPrice);
						// 140 also sends the selected dividend position as Continue, e.g. the
						// first spinner entry sends 0.
						send.SetString("Continue", m_nSelFenHongTypeIndex + "");
					}
					break;
				default:
					return reqByte;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return reqByte;
		}
		// 定点柜台附加收费方式、账号和方向
		try {
			// Only 139, 140 and 144 reach this block. On counter type 2 it adds the fee method and
			// fund account from row 1 of the 666/145 and 149 grids. Any failure is ignored, and
			// the request still goes out without these fields.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				send.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);
				send.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
				// setDingDianDirection returns an empty string in this class, so Direction is
				// added only when an override returns text.
				if (!Pub.IsStringEmpty(setDingDianDirection()))
					send.SetString("Direction", setDingDianDirection());
			}
		} catch (Exception ex) {
		}

		return reqByte;
	}

	/**
	 * The 150/151 request asks for up to 100 rows for m_sCurFundCode, starting at 1, on the
	 * current account.
	 */
	private byte[] setStockAccount(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			send.SetString("startpos", "1");
			send.SetString("maxcount", "100");
			send.SetString("StockCode", m_sCurFundCode);
			send.SetString("NeedCheck", "0");
			send.SetString("Account", Rc.curAccount.account);
			send.SetString("CommBatchEntrustInfo", "1");

			// On counter type 2, exchange pages 2504/2505/2506 send Direction 41/42/43. Money-fund
			// pages send PriceType instead: 12725 sends 05, 12726 sends 01 and 12727 sends 02. Any
			// other page sends Direction 1 only for action 150 on configuration 3800.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				String sDirection = "";
				switch (pageData.m_nPageType) {
					case 2504:
						sDirection = "41";
						break;
					case 2505:
						sDirection = "42";
						break;
					case 2506:
						sDirection = "43";
						break;

					case 12726:
						send.SetString("PriceType", "01");
						break;
					case 12727:
						send.SetString("PriceType", "02");
						break;
					case 12725:
						send.SetString("PriceType", "05");
						break;
					default:
						if ((Rc.cfg.m_nGuiTaiType == 2) && send.action == 150
								&& (Rc.cfg.QuanShangID == 3800)) {
							sDirection = "1";
						}
						break;
				}
				if (!Pub.IsStringEmpty(sDirection))
					send.SetString("Direction", sDirection);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return reqByte;
	}

	/**
	 * Builds the 145 and 666 fund-information requests.
	 */
	protected byte[] setQueryFunds(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			// 666 asks for a single row of m_sCurFundCode with an empty company code.
			if (send.action == 666) {
				send.SetString("JJDJGSDM", "");
				send.SetString("FUNDCODE", m_sCurFundCode);
				send.SetString("StartPos", "0");
				send.SetString("MaxCount", "1");
			} else {
				send.SetString("StartPos", "0");
				send.SetString("MaxCount", "100");
				send.SetString("CommBatchEntrustInfo", "1");
				send.SetString("Account", Rc.curAccount.account);

				if (Rc.m_bProtocol2013) {
					send.SetString("FUNDCODE", m_sCurFundCode);
					send.SetString("JJDJGSDM", m_sCurCompanyNum);// 所选的基金公司
				} else {
					// Without Rc.m_bProtocol2013, the code goes inside a Hsstring block framed by
					// CRLF, e.g. code 123456 sends "\r\nFUNDCODE=123456\r\n", and no company is
					// sent.
					send.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reqByte;
	}

	//获取当前能申请认购,赎回基金
	public byte[] setQueryCanDoFund(Req send) throws Exception
	{
		byte[] reqByte = null;
		try {
			send.addFunction();
			// Company and code are sent empty, with up to 1000 rows from position 1.
			send.SetString("JJDJGSDM", "");
			send.SetString("FUNDCODE", "");
			send.SetString("StartPos", "1");
			send.SetString("MaxCount", "1000");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reqByte;
	}

	/**
	 * Builds 142 (dividend change), 143 (conversion) and 153 (account opening). Each case writes
	 * named fields under Rc.m_bProtocol2013, or one Hsstring of KEY=value lines otherwise. 143 and
	 * 153 return at once, so only 142 reaches the account fields after the switch.
	 */
	private byte[] setJJFHTypeChange(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			switch (send.action) {
				case 142:
					if (Rc.m_bProtocol2013) {
						send.SetString("JJDJGSDM", m_sCurCompanyNum);
						send.SetString("FUNDCODE", m_sCurFundCode);
						// The dividend type goes as its spinner position, e.g. the second entry of
						// m_AyFenHongType sends FHTYPE=1.
						send.SetString("FHTYPE", m_nSelFenHongTypeIndex + "");// 将修改的分红方式
					} else {
						send.SetString("Hsstring", "\r\nJJDJGSDM=" + m_sCurCompany + "\r\n" + "FUNDCODE="
								+ m_sCurFundCode +
								"\r\n" + "FHTYPE=" + m_nSelFenHongTypeIndex + "\r\n");
					}
					break;
				case 143:
					if (Rc.m_bProtocol2013) {
						send.SetString("OFUNDCODE", m_sCurFundCode);
						// The out code is m_sCurFundCode and the in code is
						// m_sCurFundCodeZhuanHuan, both copied from the form by GoToFundTrade. The
						// share count comes from m_sCurPrice.
						send.SetString("IFUNDCODE", m_sCurFundCodeZhuanHuan);
						send.SetString("JJDJGSDM", m_sCurCompanyNum);// 当前的基金公司
						send.SetString("Volume", "" + m_sCurPrice);
					} else {
						send.SetString("Hsstring",
								"\r\nOFUNDCODE=" + m_sCurFundCode + "\r\nIFUNDCODE=" + m_sCurFundCodeZhuanHuan
										+ "\r\nVolume=" + m_sCurPrice + "\r\n");
					}
					return reqByte;
				case 153:
					if (Rc.m_bProtocol2013) {
						send.SetString("JJDJGSDM", m_sCurCompanyNum);
						// The account-opening request sends the company code and the optional new
						// account typed in tradefund_kaihu_addkaihuaccount; an empty field sends
						// an empty JJTADM.
						send.SetString("JJTADM", m_sCurNewAddAccount);
					} else {
						send.SetString("Hsstring", "\r\nJJGDXM=\r\nJJGDLB=\r\nJJSEX="
								+ "\r\nJJYZBM=\r\nJJADDRESS=\r\nJJTELPHONE=" + "\r\nJJDJGSDM="
								+ m_sCurCompanyNum +
								"\r\nJJTADM=" + m_sCurNewAddAccount + "\r\n");
					}
					return reqByte;
				default:
					return reqByte;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return reqByte;
		}
		// 其他现在也不会走到这里
		try {
			// Reached only by 142, whose case breaks instead of returning. The account is row 1 of
			// m_AyAccountList at m_nFundZHIndex. A failed read just skips the field.
			send.SetString("WTACCOUNT", this.m_AyAccountList[1][m_nFundZHIndex]);
		} catch (Exception ex) {
		}
		try {
			if (Rc.cfg.m_nGuiTaiType == 2) {
				send.SetString("JJACCOUNTDD", this.m_AyAccountList[1][m_nFundZHIndex]);
				send.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);
			}
		} catch (Exception e) {
		}

		return reqByte;
	}

	/**
	 * Used for 132 and 154: up to 1000 rows from position 0.
	 */
	public byte[] setQuery(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			send.SetString("StartPos", "0");
			send.SetString("MaxCount", "1000");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reqByte;
	}

	/**
	 * Used for 116 and 137: up to 1000 rows from position 1.
	 */
	public byte[] setDataQuery(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			send.SetString("StartPos", "1");
			send.SetString("MaxCount", "1000");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return reqByte;
	}

	//取基金风险匹配状况
	public byte[] setFengXianPiPeiQuery(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			send.SetString("JJGSDM", m_sCurCompanyNum);
			send.SetString("stockcode", this.m_sCurFundCode);

			// Only subscription page 2501 and purchase page 2502 add a Trdid. Other pages send
			// company and code alone.
			switch (pageData.m_nPageType) {
				case 2501:
					send.SetString("Trdid", "240020");

					break;

				case 2502:
					send.SetString("Trdid", "240022");

					break;

			}
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return reqByte;
	}

	/**
	 * The 561 request asks for up to 100 rows for the current company and code;
	 * getJJFlagWithJJCode matches the answer rows against the same m_sCurFundCode.
	 */
	public byte[] setDataJJFlagWithJJCode(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			send.SetString("StartPos", "0");
			send.SetString("MaxCount", "100");
			send.SetString("JJDJGSDM", m_sCurCompanyNum);
			send.SetString("FUNDCODE", m_sCurFundCode);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return reqByte;
	}
    /**
     * Writes parsed answers into the views. ClearTradeData also calls this on the UI thread with a
     * new Req that carries only an action. Fund-information answers fill name, state, net value
     * and usable amount, and 150/151 fill the account fields. Any other action opens the picker
     * the stored tag asked for, clears the shares after 143, or clears the tag. Order actions
     * finally empty the form.
     */
    @Override
    public void doDealAfterGetData(Req req) {
        final int nType = req.action;

        // 145 and 666 always count as fund information; 116 counts only on counter type 2. All
        // three need at least one row after row 0.
        if (nType == 145 || nType == 666
                || ((Rc.cfg.m_nGuiTaiType == 2) && nType == 116)) {
            if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
                String sUsable = m_sUsablePrice;
                String sJJMC = "";
                String sJJZT = "";
                String sJJJZ = "";
                if (pageData.m_nPageType == 2503 || pageData.m_nPageType == 4254) //基金-赎回
                {
                    // usable amount is only shown when the current fund code is found in the deal data
                    sUsable = "";
                    // Redemption pages search every row after row 0 for m_sCurFundCode. Without a
                    // match, name, state and net value stay empty and the selection does not move.
                    for (int i = 1; i < m_AyDealInfo.length; i++) {
                        if (m_nStockIndex >= 0
                                && m_nStockIndex < m_AyDealInfo[i].length
                                && m_AyDealInfo[i][m_nStockIndex].equals(m_sCurFundCode)) {
                            sJJMC = (m_nStockNameIndex >= 0
                                    && m_nStockNameIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nStockNameIndex] : "");
                            // Only on redemption pages does a missing state column show 正常
                            // (normal); other pages show an empty state.
                            sJJZT = (m_nFundStateIndex >= 0 && m_nFundStateIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nFundStateIndex] : "正常");
                            sJJJZ = (m_nPriceIndex >= 0
                                    && m_nPriceIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nPriceIndex] : "");
                            m_sCurComnpanName = (m_nCompanyNameIndex >= 0
                                    && m_nCompanyNameIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nCompanyNameIndex] : "");
                            m_sCurCompanyNum = (m_nCompanyIndex >= 0
                                    && m_nCompanyIndex < m_AyDealInfo[i].length ? m_AyDealInfo[i][m_nCompanyIndex] : "");
                            if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                                // Rebuilds the "(code)name" form from the current code and the
                                // row's name, e.g. 123456 and Alpha look for "(123456)Alpha". A
                                // name that differs from the list text leaves the selection
                                // unchanged.
                                int nSel = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + sJJMC);
                                if (nSel >= 0) {
                                    m_nSelCanDoFundCodeIndex = nSel;
                                    setCanDoFundData(0);
                                }
                            }
                            sUsable = m_sUsablePrice;
                            break;
                        }
                    }
                } else {
                    // Non-redemption pages always take row 1, the first row after row 0, whatever
                    // code it holds.
                    sJJMC = (m_nStockNameIndex >= 0
                            && m_nStockNameIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nStockNameIndex] : "");
                    sJJZT = (m_nFundStateIndex >= 0
                            && m_nFundStateIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nFundStateIndex] : "");
                    sJJJZ = (m_nPriceIndex >= 0
                            && m_nPriceIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nPriceIndex] : "");
                    m_sCurComnpanName = (m_nCompanyNameIndex >= 0
                            && m_nCompanyNameIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nCompanyNameIndex] : "");
                    m_sCurCompanyNum = (m_nCompanyIndex >= 0
                            && m_nCompanyIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nCompanyIndex] : "");
                    if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                        int nSel = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + sJJMC);
                        if (nSel >= 0) {
                            m_nSelCanDoFundCodeIndex = nSel;
                            setCanDoFundData(0);
                        }
                    }
                }
                // Pages 4252, 4253 and 4254 fill the same views as 2501, 2502 and 2503. Only 2502
                // also resets the fee view, and conversion 2517 refreshes its target spinner.
                switch (pageData.m_nPageType) {
                    case 2501:
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 4252:
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 2502:
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, sJJZT);
                        // An empty text makes the fee view rebuild m_AyCanFundPayList from the
                        // last deal row and show its first option.
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, "");
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 4253:
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, sJJJZ);
                        break;

                    case 2503:
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_keyongfene"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 4254:
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjname"), 2, sJJMC);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjstate"), 2, sJJZT);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_keyongfene"), 2, sUsable);
                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, sJJJZ);
                        break;
                    case 2517:
                        // Mode 2 on the incode spinner lists the target codes from the freshly
                        // loaded m_AyDealInfo.
                        DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 2, "");
                        break;
                    default:
                        break;
                }
            }
        } else if (nType == 150 || nType == 151) {

            String sZHDM = "";
            String sZJKY = "";
            // The account row must have at least two columns. Column 0 is the account and column 2
            // the available funds (150) or shares (151). With exactly two columns the funds stay empty.
            if (m_AyAccountList != null && m_AyAccountList.length > 0 && m_AyAccountList[0].length >= 2) {
                sZHDM = m_AyAccountList[0][0];
                sZJKY = m_AyAccountList[0].length > 2 ? m_AyAccountList[0][2] : "";
            }
            // Subscription and purchase pages show m_sUsablePrice as the usable amount. Redemption
            // pages and the extra money-fund useable views show column 2 of the first account row.
            switch (pageData.m_nPageType) {
                case 2504:
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjjingzhi"), 2, m_sCurPrice);
                    break;
                case 2505:
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjjingzhi"), 2, m_sCurPrice);
                    break;
                case 2506:

                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjname"), 2, m_sCurFundName);
                    // Redemption pages show the shares that can be redeemed (151's column 2) here
                    // instead of m_sUsablePrice.
                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_keyongjine"), 2, sZJKY);
                    DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjjingzhi"), 2, m_sCurPrice);
                    break;
                case 12725:
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjjingzhi"), 2, m_sCurPrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), 2, sZJKY);
                    break;
                case 12726:
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_keyongjine"), 2, m_sUsablePrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjjingzhi"), 2, m_sCurPrice);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_useable"), 2, sZJKY);
                    break;
                case 12727:
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), 2, sZHDM);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjname"), 2, m_sCurFundName);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine"), 2, sZJKY);
                    DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjjingzhi"), 2, m_sCurPrice);
                    break;
                default:
                    break;
            }
            // After the views show it, m_sCurPrice is emptied. GoToFundTrade fills it again only
            // from a typed amount, and the order builders send whatever it holds then.
            m_sCurPrice = "";
        } else {
            // Each branch fires when the stored tag equals its list tag, and opens the picker over
            // m_AyCanDoFundCodeList with the matching title. The tag stays set, so a later answer
            // of another action can open the same picker again.
            if ((m_sReqTypeWithViewTag.length() > "tradefund_rengou_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou")) {
                showDialogWithCanDoFund("可认购基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_shengou_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou")) {
                showDialogWithCanDoFund("可申购基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_shuhui_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou")) {
                showDialogWithCanDoFund("可赎回基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_kaihu_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname")) {
                showDialogWithCanDoFund("可开户基金");
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_fenhong_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong")) {
                // A 149 answer is skipped here. On page 2516, setCanDoFundData sends 149 after
                // each pick while this tag is still set.
                if (nType != 149) {
                    showDialogWithCanDoFund("可分红基金");
                }
            } else if ((m_sReqTypeWithViewTag.length() > "tradefund_zhuanhuan_".length() + 1) && m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan")) {
                showDialogWithCanDoFund("可转换基金");
            } else if (nType == 143) {
                DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), 2, "");
            } else {
                // Answers that match no list tag clear the stored tag, so later answers open no
                // picker until a view sets it again.
                m_sReqTypeWithViewTag = "";
            }
        }
        //
        switch (nType) {
            // Order actions, including their replay from ClearTradeData, clear the form through
            // TztDealSysView.ClearDataWithView. 6033 and 6034 are not in this list.
            case 139:
            case 140:
            case 142:
            case 143:
            case 144:
            case 146:
            case 147:
            case 148:
            case 153:
                TztDealSysView.ClearDataWithView(this);
                break;
            default:
                break;
        }
    }

    /**
     * Dialog 901 is ignored. 909 is the list picker: the row becomes m_nSelCanDoFundCodeIndex and
     * setCanDoFundData(1) writes it. 907 is the fee picker. With item index 23, id 189 opens page
     * 2150, 5310 sends the order, 6030 runs GoToFundTrade again, and the listed page types send
     * the order.
     */
    @Override
    public void DealDialogAction(int itemID, int itemIdx, String itemCaption) {

        if (itemID == 901) {
            return;
        }
        if (itemID == 909) {
            m_nSelCanDoFundCodeIndex = itemIdx;
            setCanDoFundData(1);
        } else if (itemID == 907) {
            // A fee index beyond m_AyCanFundPayList is ignored; otherwise it is kept in
            // m_nSelectIndex2 and its label is shown.
            if (m_AyCanFundPayList != null && m_AyCanFundPayList.size() > itemIdx) {
                m_nSelectIndex2 = itemIdx;
                DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, m_AyCanFundPayList.get(m_nSelectIndex2)[1]);
            }
        } else if (itemIdx == 23) {
            if (itemID != 189) {
                if (itemID == 5310) {
                    FundTrade();
                } else if (itemID == 6030) {
                    GoToFundTrade();
                } else if (itemID == 2501 || itemID == 2502) {
                    // Outside configuration 3800, counter type 2 sends a background 5310 check
                    // first, and getData sends the order only when that answer allows it. Other
                    // setups send the order at once.
                    if (Rc.cfg.QuanShangID != 3800 && Rc.cfg.m_nGuiTaiType == 2) {
                        Req req = new Req(5310, Req.TRADE, this);
                        req.IsBg = true;
                        req.sendData();
                    } else {
                        FundTrade();
                    }
                } else if (itemID == 2527
                        || itemID == 2537
                        || itemID == 2516
                        || itemID == 2517
                        || itemID == 4260
                        || itemID == 4261
                        || itemID == 2503
                        || itemID == 2504
                        || itemID == 2505
                        || itemID == 2506
                        || itemID == 4252
                        || itemID == 4253
                        || itemID == 4254
                        || itemID == 12725
                        || itemID == 12726
                        || itemID == 12727) {
                    FundTrade();
                }
            } else {
                ChangePage(2150, true);
            }
        }
    }

    //基金交易行为
    public void FundTrade() {

        // Clearing the tag first keeps the order answer from opening a picker in
        // doDealAfterGetData. The page type then picks the action, e.g. 2503 and 4254 send 140. An
        // unlisted page sends nothing.
        m_sReqTypeWithViewTag = "";
        m_bHaveSending = true;
        //
        Req req = null;
        //
        switch (pageData.m_nPageType) {
            case 2516:
            case 4260: {
                req = new Req(142, Req.TRADE, this);
            }
            break;

            case 2517: {
                req = new Req(143, Req.TRADE, this);
            }
            break;

            case 2527:
            case 2537:
            case 4261: {
                req = new Req(153, Req.TRADE, this);
            }
            break;

            case 2501:
            case 4252: {
                req = new Req(144, Req.TRADE, this);
            }
            break;
            case 2502:
            case 4253: {
                req = new Req(139, Req.TRADE, this);
            }
            break;
            case 2503:
            case 4254: {
                req = new Req(140, Req.TRADE, this);
            }
            break;
            case 2504:
            case 12725: {
                req = new Req(146, Req.TRADE, this);
            }
            break;
            case 2505: {
                req = new Req(147, Req.TRADE, this);
            }
            break;
            case 2506: {
                req = new Req(148, Req.TRADE, this);
            }
            break;
            case 12726: {
                req = new Req(6033, Req.TRADE, this);
            }
            break;
            case 12727: {
                req = new Req(6034, Req.TRADE, this);
            }
            break;
        }
        if (req != null) {
            // Orders go out with IsBg false, while the chained lookups in getData set it true.
            req.IsBg = false;
            req.sendData();
        }
    }
	
	//设置基金当前可做基金代码列表
	public void setCanDoFundData(int nType) {
		// Writes the pick at m_nSelCanDoFundCodeIndex into the page's list view and, depending on
		// nType, into a second view. Some pages force nType: -1 on 2504, 2505 and 12725, and 1 on
		// 2506, 12726 and 12727. Dividend pages are handled in their own branch and return.
		View view = null,viewJJMC = null;
		switch (pageData.m_nPageType) {
        case 2501:
        case 4252:// 认购
			view = findViewWithTag("tradefund_rengou_kerengou");
			viewJJMC = findViewWithTag("tradefund_rengou_jjcode");
			break;
        case 2502:
        case 4253:// 申购
			view = findViewWithTag("tradefund_shengou_kerengou");
			viewJJMC = findViewWithTag("tradefund_shengou_jjcode");
			break;
        case 2503:
        case 4254:// 赎回
			view = findViewWithTag("tradefund_shuhui_kerengou");
			viewJJMC = findViewWithTag("tradefund_shuhui_jjcode");
			break;
        case 2504:// 认购账户
        	view = findViewWithTag("tradefundin_rengou_account");
        	viewJJMC = null;
        	// With nType -1 and no second view, an exchange subscription pick only changes the
        	// account view.
        	nType = -1;
			break;
        // The money-fund page shows the pick in its own account view, with 2505's null name view
        // and nType -1.
        case 12725:// 货币认购，之后按申购账户处理
            view = findViewWithTag("tradefundhuobi_ss_rengou_account");
            viewJJMC = null;
            nType = -1;
            break;
        case 2505:// 申购账户
        	view = findViewWithTag("tradefundin_shengou_account");
        	viewJJMC = null;
        	nType = -1;
			break;
        // Same here with its own account view and 2506's nType 1; the pick is written to no
        // second view.
        case 12726:// 货币 申购，之后按赎回账户处理
            view = findViewWithTag("tradefundhuobi_ss_shengou_account");
            viewJJMC = null;
            nType = 1;
            break;
        case 2506:// 赎回账户
        	view = findViewWithTag("tradefundin_shuhui_account");
			nType = 1;
			viewJJMC = findViewWithTag("tradefundin_shuhui_keyongjine");
			break;
        case 2516:
        case 4260:// 分红
        	view = findViewWithTag("tradefund_fenhong_kefenhong");
        	viewJJMC = findViewWithTag("tradefund_fenhong_jjname");
        	// The current setting at the selected index comes from m_AyFenHongCurSet. The list
        	// view gets the code inside the parentheses, and its mode 2 sets m_sCurFundCode. The
        	// name view gets the text after ')', and its mode 2 sets m_sCurCompany. On 2516,
        	// m_sCurCompany is then replaced by the code in m_AyZhuanChuCodeGSDM, followed by a
        	// background 149 on counter type 2.
        	if (m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
        		m_sCurDangQianSet = m_AyFenHongCurSet.get(m_nSelCanDoFundCodeIndex);
        		if (m_sCurDangQianSet == null)
                    m_sCurDangQianSet = "";
                DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
			}
        	if (view != null && view instanceof TextView) {
        		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
        			String strCurJJCode = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
        			if (strCurJJCode == null)
        				strCurJJCode = "";
        			if (strCurJJCode.indexOf("(") == 0 && strCurJJCode.indexOf(")") > 0)
        				DoThingWithViewTag(view, 2, strCurJJCode.substring(strCurJJCode.indexOf("(") + 1, strCurJJCode.indexOf(")")));
        			else
        				DoThingWithViewTag(view, 2, strCurJJCode);
        			// When the entry has no ')', indexOf gives -1 and substring(0) passes the
        			// whole entry as the name.
        			DoThingWithViewTag(viewJJMC, 2, strCurJJCode.substring(strCurJJCode.indexOf(")") + 1));
        			
        			if (pageData.m_nPageType == 2516) {
        				if (m_AyZhuanChuCodeGSDM != null) {
        					m_sCurCompany = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
        				}
        				
        				if (Rc.cfg.m_nGuiTaiType == 2) {
        					Req fundreq = new Req(149, Req.TRADE, this);
        					fundreq.IsBg = true;
        					fundreq.sendData();
        				}
        			}
        		}
        		else {
        			// 重置操作
        			DoThingWithViewTag(view, 2, "");
        		}
        	}
        	return;
        case 2517:// 转换
        	view = findViewWithTag("tradefund_zhuanhuan_kezhuanhuan");
        	viewJJMC = findViewWithTag("tradefund_zhuanhuan_outcode");
        	// Picking an out fund fires the incode view's mode 1. On a spinner, this takes the
        	// fund's company code and sends the 145 lookup for target funds.
        	DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 1, "");
        	break;
        case 2527:// 开户账户
        case 2537:
        case 4261:// 基金公司开户
            // Entries here are plain company names. The name view's mode 2 sets m_sCurCompany.
            // With nType 1 the name also goes to the code view, whose handler ignores it and shows
            // m_AyKaiHuComPanyCode at the same index, storing it in m_sCurCompanyNum.
            view = findViewWithTag("tradefund_kaihu_jjgsname");
            viewJJMC = findViewWithTag("tradefund_kaihu_jjgscode");
            break;
        case 12727:// 货币 赎回
            view = findViewWithTag("tradefundhuobi_ss_shuhui_account");
            viewJJMC = findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine");
            nType = 1;
            break;        
        default:
        	viewJJMC = null;
			break;
		}
		
		// The full entry goes into the list view. For "(123456)Alpha", the second view gets
		// 123456, and the nType 1 step finds no ')' in that code and writes 123456 again. A plain
		// entry, such as an account, reaches the second view only with nType 1. On 2506 and 12727
		// that view's handler shows column 2 of the selected account row instead.
		if (view != null && view instanceof TextView) {
			if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
				String strCurJJCode = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if (strCurJJCode == null)
					strCurJJCode = "";
				DoThingWithViewTag(view, 2, strCurJJCode);
				if (strCurJJCode.indexOf("(") == 0 && strCurJJCode.indexOf(")") > 0) {
					strCurJJCode = strCurJJCode.substring(strCurJJCode.indexOf("(") + 1, strCurJJCode.indexOf(")"));
					DoThingWithViewTag(viewJJMC, 2, strCurJJCode);
				}
				if (nType == 1) {
					int nBegin = strCurJJCode.indexOf(")");
					if (nBegin >= 0) {
						DoThingWithViewTag(viewJJMC, 2, strCurJJCode.substring(nBegin + 1));
					} else {
						DoThingWithViewTag(viewJJMC, 2, strCurJJCode);
					}
				}
			}
			else {
				// 重置操作
				DoThingWithViewTag(view, 2, "");
			}
		}
	}

	//展示可做基金列表
	public void showDialogWithCanDoFund(String strTitle){
		// Opens picker 909 over a copy of m_AyCanDoFundCodeList, titled 选择 (choose) plus the
		// title. DealDialogAction receives the choice as m_nSelCanDoFundCodeIndex. An entry
		// exactly equal to 处理成功 suppresses the dialog, and an empty list shows nothing.
		if (strTitle == null)
			strTitle = "";
				
		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
			// 已处理成功 不需要选择
			if (m_AyCanDoFundCodeList.indexOf("处理成功") >= 0)
				return;
			String [] strItems = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
				strItems[i] = m_AyCanDoFundCodeList.get(i);
			}
			 new MyDialog(getContext(), this, 909,
			 "选择" + strTitle, strItems);
			resetDialog();
		}
	}
	// 展示转入基金列表
	public void showDialogWithCanDoFundName(String strTitle) {
		// Shows m_AyZhuanRuCodeList with the same dialog id 909, so the choice comes back through
		// the same DealDialogAction branch as the fund picker.
		if (strTitle == null)
			strTitle = "";
		if (m_AyZhuanRuCodeList != null && m_AyZhuanRuCodeList.size() > 0) {
			String[] strItems = new String[m_AyZhuanRuCodeList.size()];
			for (int i = 0; i < m_AyZhuanRuCodeList.size(); i++) {
				strItems[i] = m_AyZhuanRuCodeList.get(i);
			}
			new MyDialog(getContext(), this, 909, "选择" + strTitle, strItems);
			resetDialog();
		}
	}
	/**
	 * Repeats the last tagged request after the base back handling, with bPrePage as its
	 * background flag.
	 */
	@Override
	public void createBackReq(boolean bPrePage) {
		super.createBackReq(bPrePage);
		createReq(bPrePage);
	}
	
	/**
	 * Action 1104 continues to GoToFundTrade; getCheckFengXian also simulates it. On 2501/2502
	 * with configuration 2000, a foreground 6030 risk-match query is sent instead, and its answer
	 * decides. Other actions go to the base class.
	 */
	@Override
    public void onbtnClicked(tztButtonClickStruct obj) {
		switch (obj.m_nAcrion) {
		case 1104:
			//跳转至基金交易界面
			switch (pageData.m_nPageType) {
			case 2501:// 认购
			case 2502:// 申购
				if (Rc.cfg.QuanShangID == 2000) {
					Req BackData = new Req(6030, Req.TRADE, this);
					BackData.IsBg = false;
					BackData.sendData();
					return;
				}
			default:
				break;
			}
			
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(obj);
			break;
		}
	}
	/**
	 * Validates the current page's form, builds the confirmation text and shows it in a dialog
	 * whose id is the page type. The order itself is sent later from DealDialogAction. The checks
	 * run in order: agreement box, fund code, entered amount, code format on filtered pages,
	 * selected account row, then the risk step on 2501/2502.
	 */
	public void GoToFundTrade() {
		// The box exists only when onInit added the agreement panel.
		CheckBox isFengXianCePingChecked = this.isFengXianCePingChecked;
		if (isFengXianCePingChecked != null && !isFengXianCePingChecked.isChecked()) {
			startDialog(901, record.m_sDialogTitle, "请签署基金开户协议", 3);
			return;
		}

		// Every page except account opening (2527, 2537, 4261) and conversion (2517) needs a
		// current code of at least six characters, e.g. "12345" stops here with 基金代码错误 (wrong fund
		// code).
		if (pageData.m_nPageType != 2527
				&& pageData.m_nPageType != 4261
				&& pageData.m_nPageType != 2517
				&& pageData.m_nPageType != 2537
				&& pageData.m_nPageType != 2527
				&& pageData.m_nPageType != 4261
				&& pageData.m_nPageType != 2517) {
			if (Pub.IsStringEmpty(m_sCurFundCode) || m_sCurFundCode.length() < 6) {
				startDialog(901, record.m_sDialogTitle, "基金代码错误!", 3);
				return;
			}
		}

		String sPrice = "";
		String sFundCode = "";
		String sGoodName = "";
		String sAlert = "";

		// Amount, code and name are read by tag from the page's own views, and each trade page
		// refuses an empty amount with "please enter" plus its label.
		switch (pageData.m_nPageType) {
		case 2501:// 认购
		case 4252:
			sPrice = TztDealSysView.getText(this, "tradefund_rengou_jine");
			sFundCode = TztDealSysView.getText(this, "tradefund_rengou_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefund_rengou_jjname");
			sAlert = "认购金额";
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入" + sAlert, 3);
				return;
			}
			break;
		case 2502:// 申购
		case 4253:
			sPrice = TztDealSysView.getText(this, "tradefund_shengou_jine");
			sFundCode = TztDealSysView.getText(this, "tradefund_shengou_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefund_shengou_jjname");
			sAlert = "申购金额";
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入" + sAlert, 3);
				return;
			}
			break;
		case 2503:// 赎回
		case 4254:
			sPrice = TztDealSysView.getText(this, "tradefund_shuhui_jine");
			sFundCode = TztDealSysView.getText(this, "tradefund_shuhui_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefund_shuhui_jjname");
			sAlert = "赎回份额";
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入" + sAlert, 3);
				return;
			}
			break;
		case 2504:
			sPrice = TztDealSysView.getText(this, "tradefundin_rengou_jine");
			sFundCode = TztDealSysView.getText(this, "tradefundin_rengou_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefundin_rengou_jjname");
			sAlert = "认购金额";
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入" + sAlert, 3);
				return;
			}
			break;
		case 2505:
			sPrice = TztDealSysView.getText(this, "tradefundin_shengou_jine");
			sFundCode = TztDealSysView.getText(this, "tradefundin_shengou_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefundin_shengou_jjname");
			sAlert = "申购金额";
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入" + sAlert, 3);
				return;
			}
			break;
		case 2506:
			sPrice = TztDealSysView.getText(this, "tradefundin_shuhui_jine");
			sFundCode = TztDealSysView.getText(this, "tradefundin_shuhui_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefundin_shuhui_jjname");
			sAlert = "赎回份额";
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入" + sAlert, 3);
				return;
			}
			break;
		case 12725:
			sPrice = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jine");
			sFundCode = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jjname");
			sAlert = "认购金额";
			if (sPrice.equals("")) {
				startDialog(901, "提示信息", "请输入" + sAlert, 3);
				return;
			}
			break;
		case 12726:
			sPrice = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jine");
			sFundCode = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jjname");
			sAlert = "申购金额";
			if (sPrice.equals("")) {
				startDialog(901, "提示信息", "请输入" + sAlert, 3);
				return;
			}
			break;
		case 12727:
			sPrice = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jine");
			sFundCode = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jjcode");
			sGoodName = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jjname");
			sAlert = "赎回份额";
			if (sPrice.equals("")) {
				startDialog(901, "提示信息", "请输入" + sAlert, 3);
				return;
			}
			break;
		// Page 2527 needs the company code view filled; the optional new account is copied into
		// m_sCurNewAddAccount for the 153 request.
		case 2527:// 基金开户
			sFundCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgscode");
			if (Pub.IsStringEmpty(sFundCode)) {
				startDialog(901, record.m_sDialogTitle, "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if (Pub.IsStringEmpty(m_sCurNewAddAccount)) {
				m_sCurNewAddAccount = "";
			}
			break;
		// Page 4261 checks the company name view instead of the code view.
		case 4261:
			sFundCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgsname");
			if (Pub.IsStringEmpty(sFundCode)) {
				startDialog(901, record.m_sDialogTitle, "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if (Pub.IsStringEmpty(m_sCurNewAddAccount)) {
				m_sCurNewAddAccount = "";
			}
			break;
		case 2517: {// 基金转换
			sFundCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
			String sInCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");
			sPrice = TztDealSysView.getText(this, "tradefund_zhuanhuan_fene");
			// Conversion takes its out code from the view into m_sCurFundCode and its in code into
			// m_sCurFundCodeZhuanHuan. Out code, in code and shares must all be non-empty.
			m_sCurFundCode = sFundCode;
			if (Pub.IsStringEmpty(m_sCurFundCode)) {
				startDialog(901, record.m_sDialogTitle, "请输入转出基金代码!", 3);
				return;
			}
			m_sCurFundCodeZhuanHuan = sInCode;
			if (Pub.IsStringEmpty(m_sCurFundCodeZhuanHuan)) {
				startDialog(901, record.m_sDialogTitle, "请输入转入基金代码!", 3);
				return;
			}
			if (Pub.IsStringEmpty(sPrice)) {
				startDialog(901, record.m_sDialogTitle, "请输入转换份额!", 3);
				return;
			}
			break;
		}
		default:
			break;

		}

		// Default confirmation: code, name, amount and a question asking whether to send the
		// order.
		String sQueryPageCondition = "基金代码：" + sFundCode + "\r\n基金名称：" + sGoodName + "\r\n" + sAlert + "："
				+ sPrice + "\r\n是否同意发出该笔委托?";

		// Dividend, conversion and account-opening pages replace the text with their own fields.
		// Dividend pages show the type at m_nSelFenHongTypeIndex, and 4261 refuses an empty
		// company.
		switch (pageData.m_nPageType) {
		case 2516:
			sQueryPageCondition = "基金代码: " + m_sCurFundCode + "\r\n基金名称: " + m_sCurCompany + "\r\n分红方式: "
					+ m_AyFenHongType.get(m_nSelFenHongTypeIndex) + "\r\n";
			break;
		case 2517:
			sQueryPageCondition = "转出代码: " + sFundCode + "\r\n转入代码: " + m_sCurFundCodeZhuanHuan + "\r\n转换份额: "
					+ sPrice + "\r\n";
			break;
		case 2527:
		case 2537:
			sQueryPageCondition = "基金公司代码: " + m_sCurCompanyNum + "\r\n基金公司名称: " + m_sCurCompany + "\r\n";
			if (!Pub.IsStringEmpty(m_sCurNewAddAccount)) {
				sQueryPageCondition += "新增基金账号：" + m_sCurNewAddAccount + "\r\n";
			}
			break;
		case 4260:
			sFundCode = m_sCurFundCode;
			sQueryPageCondition = "基金代码: " + m_sCurFundCode + "\r\n基金名称: " + m_sCurCompany + "\r\n分红方式: "
					+ m_AyFenHongType.get(m_nSelFenHongTypeIndex) + "\r\n";
			break;
		case 4261:
			sQueryPageCondition = "基金公司代码: " + m_sCurCompanyNum + "\r\n基金公司名称: " + m_sCurCompany + "\r\n";
			if (!Pub.IsStringEmpty(m_sCurNewAddAccount)) {
				sQueryPageCondition += "新增基金账号：" + m_sCurNewAddAccount + "\r\n";
			}
			if (m_sCurCompany.equals("")) {
				startDialog(901, record.m_sDialogTitle, "基金公司不能为空", 3);
				return;
			}
			break;
		case 2501:
		case 2502:
		case 2503:
		case 2504:
		case 2505:
		case 2506:
		case 4252:
		case 4253:
		case 4254:
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入" + sAlert, 3);
				return;
			}
			break;
		default:
			break;
		}

		// On filtered pages other than 4261, the code read from the form must pass Rc.IsFundCode.
		if (Pub.IsNeedFilterQuest(pageData.m_nPageType) && pageData.m_nPageType != 4261 && !Rc.IsFundCode(sFundCode, false)) {
			startDialog(901, record.m_sDialogTitle, "请输入正确的星河理财产品代码!", 3);
			return;
		}

		final String sPrc_Trade_FundMAgent = "请选择股东代码!";
		switch (pageData.m_nPageType) {
		case 2504:
		case 2505:
		case 2506: {
			// Exchange pages need a selected account row with at least two columns, the type and
			// account that setFundTrade sends.
			int nIndex = m_nSelCanDoFundCodeIndex;
			if (nIndex < 0 || m_AyAccountList == null || nIndex >= m_AyAccountList.length
					|| m_AyAccountList[nIndex].length < 2) {
				startDialog(901, record.m_sDialogTitle, sPrc_Trade_FundMAgent, 3);
				return;
			}
			break;
		}
		default:
			break;

		}

		// An empty amount, as on account-opening pages, keeps the previous m_sCurPrice.
		if (!Pub.IsStringEmpty(sPrice)) {
			m_sCurPrice = sPrice;
		}
		// On counter type 2 outside configurations 3400 and 3800, the risk names are only added to
		// the text. Otherwise, when Rc.cfg.getCheckFundLevel() is on, an unknown client level of
		// -1 sends a foreground 189 query and stops. That answer's simulated 1104 click comes back
		// here.
		if (pageData.m_nPageType == 2501 || pageData.m_nPageType == 2502) {
			if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID != 3400 && Rc.cfg.QuanShangID != 3800) {
				String sGuestFundRisk = "基金风险等级：" + m_sCurFundCodeWithFxjbName + "\r\n客户基金风险承受能力："
						+ Rc.curAccount.m_sFundLevelName + "\r\n";
				sQueryPageCondition = "基金代码：" + sFundCode + "\r\n基金名称：" + sGoodName + "\r\n" + sGuestFundRisk
						+ sAlert + "：" + sPrice + "\r\n是否同意发出该笔委托?";
			} else if (Rc.cfg.getCheckFundLevel()) {
				if (Rc.curAccount.m_nFundLevelID < 0) {
					// 风险能力等级未定义，则重新查询
					Req req = new Req(189, Req.TRADE, this);
					req.IsBg = false;
					req.sendData();
					return;
				}

				// The general rule warns when the client level is below the fund level, e.g.
				// client 2 with fund 3 shows the tzt_fund_fengxitishi text filled with both names.
				// The warning's id is the page type, so confirming it still sends the order.
				if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
					if (Rc.curAccount.m_nFundLevelID < m_nCurFundCodeWithFxjb) {
						startDialog(pageData.m_nPageType, record.m_sDialogTitle,
								String.format(getContext().getResources().getString(Pub
										.getStringID(getContext(), "tzt_fund_fengxitishi")),
										m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName),
								0);
						return;
					}
				} else {
					// 客户风险级别为4
					if (Rc.curAccount.m_nFundLevelID == 4) {
						// 不提示：基金风险等级为0、1、2、3、4、5的
						if (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 2
								|| m_nCurFundCodeWithFxjb == 3 || m_nCurFundCodeWithFxjb == 4
								|| m_nCurFundCodeWithFxjb == 5) {
							startDialog(pageData.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}

					}
					// 客户风险级别为3
					if (Rc.curAccount.m_nFundLevelID == 3) {
						// 不提示：基金风险等级为0、1、2、3、5的
						if (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 2
								|| m_nCurFundCodeWithFxjb == 3 || m_nCurFundCodeWithFxjb == 5) {
							startDialog(pageData.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}
					}
					// 客户风险级别为2
					if (Rc.curAccount.m_nFundLevelID == 2) {
						// 不提示：基金风险等级为0、1、2、5的
						if (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 2
								|| m_nCurFundCodeWithFxjb == 5) {
							startDialog(pageData.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}
					}
					// 客户风险级别为1
					if (Rc.curAccount.m_nFundLevelID == 1) {
						// 不提示：基金风险等级为0、1、5的
						if (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 5) {
							startDialog(pageData.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}
					}
					// 客户风险级别为0时只有风险等级为0的基金不提示
					if (Rc.curAccount.m_nFundLevelID != 0 || m_nCurFundCodeWithFxjb != 0) {
						// Configurations 2100/2101 use the tables above, where fund level 5 passes
						// for clients 1 to 4. Client 3 with fund 4 matches no table and reaches
						// this warning. Client 0 with fund 0 falls through to the plain
						// confirmation.
						startDialog(pageData.m_nPageType, record.m_sDialogTitle,
								String.format(getContext().getResources().getString(Pub
										.getStringID(getContext(), "tzt_fund_fengxitishi")),
										m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName),
								0);
						return;
					}
				}
			}
		}

		// Reached when no check stopped the flow; confirming with item index 23 sends the order.
		startDialog(pageData.m_nPageType, "", sQueryPageCondition, 0);
	}
	
	/**
	 * Rebuilds the page from scratch. It removes every child and adds the title label on non-phone
	 * builds. TztDealSysView.OnInitView then sets up the page's views, setDoSomeThingWithPageType
	 * wires and fills them, the agreement panel is added on page 2527 for configurations 1300 and
	 * 3300, and the toolbar comes last.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();
		if(!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		
		if(m_TopLabelTextView != null)
		{
			addView(m_TopLabelTextView);
		}
		
		
		TztDealSysView.OnInitView(this,"",pageData.m_nPageType,record);
		setDoSomeThingWithPageType();
		
		// Adding the panel creates isFengXianCePingChecked, which turns on the agreement check in
		// GoToFundTrade.
		if (Rc.cfg.QuanShangID == 1300) {
        	switch (pageData.m_nPageType) {
			case 2527:
				addTrade_JhjhAndTty_FengXianCePingView();
				break;
				
			default:
				break;
			}
		}else if ((Rc.cfg.QuanShangID == 3300)) {
			if(pageData.m_nPageType == 2527)
			{
				addTrade_JhjhAndTty_FengXianCePingView();
				setTitle();
			}
		}
		TztDealSysView.OnInitToolBar(this,"commonyes",3);
	}
	
	/**
	 * Adds a vertical scroll panel. It holds an unchecked agreement checkbox with its label and a
	 * web page created by the page manager with id 4480, as wide as the body.
	 */
	private void addTrade_JhjhAndTty_FengXianCePingView() {
		LinearLayout fenxianCePingView = new LinearLayout(
				TztTradeFundLayout.this.getContext());
		fenxianCePingView.setOrientation(LinearLayout.HORIZONTAL);
		fenxianCePingView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		fenxianCePingView.setGravity(Gravity.CENTER_VERTICAL);
		fenxianCePingView.setPadding(record.Dip2Pix(10), record.Dip2Pix(4), 0, 0);
		
		isFengXianCePingChecked = new CheckBox(TztTradeFundLayout.this.getContext());
		isFengXianCePingChecked.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(45), record.Dip2Pix(45)));
		isFengXianCePingChecked.setChecked(false);
		isFengXianCePingChecked.setBackgroundDrawable(null);
		isFengXianCePingChecked.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_hxsc_loginremaccbox"));
		TextView faxianCePingTextView = newTextView("我已仔细阅读并同意签署", -1, Gravity.CENTER_VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		faxianCePingTextView.setTextColor(Pub.fontColor);
		
		fenxianCePingView.addView(isFengXianCePingChecked);
		fenxianCePingView.addView(faxianCePingTextView);
		TztLog.e("abc",pageData.m_sTitle);
		// The page manager's result is cast to WebLayout, so the page created for that id must be
		// one.
		WebLayout fenxianCePingWebView = (WebLayout) m_pCallBack.getPageManager().createPage(
				m_pCallBack.getActivity(),m_pCallBack,4480, new CRect(0, 0, m_pBodyRect.right, -2),
				false, false);
		fenxianCePingWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		fenxianCePingWebView.setBackgroundColor(Pub.BgColor);
		
		ScrollView fenxianCePingScrollView = new ScrollView(TztTradeFundLayout.this.getContext());
		fenxianCePingScrollView.setVerticalScrollBarEnabled(false);
		fenxianCePingScrollView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"));
		
		// The panel is four line-heights tall, converted from dip to pixels.
		fenxianCePingScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(record.Dip2Pix(record.m_nLineHeight) * 4) ));
		LinearLayout fenxianCePingLinearLayout2 = new LinearLayout(TztTradeFundLayout.this.getContext());
		fenxianCePingLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		fenxianCePingLinearLayout2.setOrientation(LinearLayout.VERTICAL);
		fenxianCePingLinearLayout2.addView(fenxianCePingView);
		fenxianCePingLinearLayout2.addView(fenxianCePingWebView);
		fenxianCePingScrollView.addView(fenxianCePingLinearLayout2);
		addView(fenxianCePingScrollView);
		TztLog.e("abc", pageData.m_sTitle);
	}
	/**
	 * Copies passed parameters into the current page's views. Code-entry pages only receive
	 * PARAM_STOCKCODE in their code field. Dividend, account-opening and conversion pages set
	 * their own fields and state.
	 */
	@Override
	public void SetReqStockCode()
	{
		EditText editCodeText = null;
		int nPageType = pageData.m_nPageType;
	    switch(nPageType)
	    {
	    // Dividend page 2516 also stores the code, company and current setting in the shared
	    // fields, and casts the found views to TextView, so those tags must exist on the page.
	    case 2516:
	        m_sCurFundCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
	        m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
            m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
            TextView KeFengHongEditText = (TextView)findViewWithTag("tradefund_fenhong_kefenhong");
	        TextView JJNameEditText = (TextView)findViewWithTag("tradefund_fenhong_jjname");
	        KeFengHongEditText.setText(m_sCurFundCode);
	        JJNameEditText.setText(m_sCurCompany);
	        if(findViewWithTag("tradefund_fenhong_jjcurrendset")!=null)
            {
                TextView nowset = (TextView)findViewWithTag("tradefund_fenhong_jjcurrendset");
                nowset.setText(m_sCurDangQianSet);
            }
	        break;
	    case 2501:
	        editCodeText = (EditText)findViewWithTag("tradefund_rengou_jjcode");
	        break;
	    case 2502:
	        editCodeText = (EditText)findViewWithTag("tradefund_shengou_jjcode");
	        break;
	    case 2503:
	        editCodeText = (EditText)findViewWithTag("tradefund_shuhui_jjcode");
	        break;
	    case 2504:
	        editCodeText = (EditText)findViewWithTag("tradefundin_rengou_jjcode");
	        break;
	    case 2505:
	        editCodeText = (EditText)findViewWithTag("tradefundin_shengou_jjcode");
	        break;
	    case 2506:
	        editCodeText = (EditText)findViewWithTag("tradefundin_shuhui_jjcode");
	        break;
	    case 12725:
	        editCodeText = (EditText)findViewWithTag("tradefundhuobi_ss_rengou_jjcode");
	        break;
	    case 12726:
	        editCodeText = (EditText)findViewWithTag("tradefundhuobi_ss_shengou_jjcode");
	        break;
	    case 12727:
	        editCodeText = (EditText)findViewWithTag("tradefundhuobi_ss_shuhui_jjcode");
	        break;
	    // Opening pages 2527/2537 store company name and code, which GoToFundTrade's confirmation
	    // and the 153 request use.
	    case 2527:
	    case 2537:
	        m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
	        m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
	        TextView textView2 = (TextView)findViewWithTag("tradefund_kaihu_jjgsname");
            TextView textView3 = (TextView)findViewWithTag("tradefund_kaihu_jjgscode");
            textView2.setText(m_sCurCompany);
            textView3.setText(m_sCurCompanyNum);

	        break;
        // Conversion fills the out code and the passed share count (PARAM_JIJIN_COUNT) into the
        // shares field.
        case 2517:
        {
            View v = findViewWithTag("tradefund_zhuanhuan_outcode");
            if(v instanceof TextView)
                ((TextView)v).setText(TztDealPassParam.GetParam("PARAM_STOCKCODE",true));
            else if(v instanceof EditText)
                ((EditText)v).setText(TztDealPassParam.GetParam("PARAM_STOCKCODE",true));
            EditText txt = (EditText)findViewWithTag("tradefund_zhuanhuan_fene");
            txt.setText(TztDealPassParam.GetParam("PARAM_JIJIN_COUNT",true));
        }
            break;
	    }
	    
	    // Only code-entry pages leave editCodeText set; the dividend, opening and conversion cases
	    // have already written their views.
	    if(editCodeText != null)
	        editCodeText.setText(TztDealPassParam.GetParam("PARAM_STOCKCODE",true));
	}

	/**
	 * When a request was marked as sending, sendData(false, true, 100) runs first. A negative
	 * error number clears the trade data for that action and shows dialog 903. Other errors go to
	 * showErrorMessage, and an empty error text does nothing more.
	 */
	@Override
	public void SetReqErrorMsg( String sErr, int nBodyFlag, Req req  )
	{
		if( m_bHaveSending )
			sendData(false,true,100);
		if( !Pub.IsStringEmpty(sErr)  )
		{
			//重要错误，弹出提示
			if( req.errorNo < 0 )
			{
				// The action is passed as nUserChoose, so a cleared order action also empties the
				// form through doDealAfterGetData.
				ClearTradeData(2,req.errorNo,req.action);
				startDialog( 903,"",sErr,3);
			}
			else
				showErrorMessage(sErr,nBodyFlag);
		}
	}
	
   /**
    * Fills and wires the views for the current page from passed parameters. Each page first runs
    * mode -1 on its views, which attaches click handlers and code watchers, then mode 2 to show
    * the passed code.
    */
   public void setDoSomeThingWithPageType()
    {
    	String sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		// When TztQuanShangIDCheck.IsGjscStyleHq() holds, the passed code is dropped on every
		// configuration except 3800, so these pages open with an empty code.
		if ( TztQuanShangIDCheck.IsGjscStyleHq() )
		{
			if ( Rc.cfg.QuanShangID != 3800 )
			{
				sStockCode = "";
			}
		}
		
    	switch(pageData.m_nPageType)
    	{
    	// Page 4260 only stores the passed fields; it adds no listeners here.
    	case 4260://分红设置
    		m_sCurFundCode = sStockCode;
	    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
	    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
	    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
    		break;
    	case 2527://基金开户
    		{
	    		m_sCurFundCode = sStockCode;
		    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
		    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
		    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
	    		// Page 2527 makes the company name clickable to open the company picker. Except on
	    		// configurations 2800 and 3500, it adds a note about entering an already
	    		// registered account.
	    		View pJjName = findViewWithTag("tradefund_kaihu_jjgsname");
				if ( pJjName instanceof TextView)
				{
					((TextView)pJjName).setOnClickListener(pViewClkLis);
				}
				if ( Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 3500 )
				{
					LinearLayout layout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),2);
					TextView pTextView = new TextView(getContext());
					pTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					pTextView.setTextSize(record.m_nMainFont);
					pTextView.setTextColor(Pub.getColor(getContext(), "tzt_trade_fund_leble_color"));
					pTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；若未在该机构登记，则请忽略此项。");
					layout.addView(pTextView);
					addView(layout);
				}
				((TextView)pJjName).setText(m_sCurCompany);
				((TextView)findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
    		}
    		break;
    	case 2537://基金开户(已有账户开户)
    		{
	    		m_sCurFundCode = sStockCode;
		    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
		    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
		    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
	    		View pJjName = findViewWithTag("tradefund_kaihu_jjgsname");
				if ( pJjName instanceof TextView)
				{
					((TextView)pJjName).setOnClickListener(pViewClkLis);
				}
				((TextView)pJjName).setText(m_sCurCompany);
				((TextView)findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
    		}
    		break;
    	case 2516://分红方式设置
    		{
	    		m_sCurFundCode = sStockCode;
		    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
		    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
		    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
		    	
		    	// The dividend types come from the mapped value split on '|', e.g. "A|B" gives two
		    	// spinner entries.
		    	Pub.split(TztDealSysView.getMapValue("tzttradefund_fenhong_type"), "|", m_AyFenHongType);
		    	
		    	{
		    		View pInfoTextView = findViewWithTag("tradefund_fenhong_jjfenhongtype");
					if ( pInfoTextView instanceof Spinner)
					{
						ArrayAdapter<String> pAdp = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyFenHongType);
						pAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						// The index is reset before the listener and adapter are set. The listener
						// keeps it within m_AyFenHongType.
						m_nSelFenHongTypeIndex = 0;
						((Spinner)pInfoTextView).setSelection(m_nSelFenHongTypeIndex);
						((Spinner)pInfoTextView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
						{  
							if ( parent == null )
								return;
							
							if ( position >= 0 && m_AyFenHongType != null && position < m_AyFenHongType.size() )
							{
								m_nSelFenHongTypeIndex = position;
							}
							else
								m_nSelFenHongTypeIndex = 0;
							
							DoThingWithViewTag(parent, 1, "");                      
						} 
						public void onNothingSelected(AdapterView<?> parent) {} 
						}); 
						((Spinner)pInfoTextView).setAdapter(pAdp);
					}
		    	}
		    	
		    	{
		    		// The list view becomes clickable and shows the passed code. Its mode 2 also
		    		// stores that code in m_sCurFundCode.
		    		View pKeFenHongText = findViewWithTag("tradefund_fenhong_kefenhong");
					if ( pKeFenHongText instanceof TextView)
					{
						pKeFenHongText.setOnClickListener(pViewClkLis);
						DoThingWithViewTag(findViewWithTag("tradefund_fenhong_kefenhong"), 2, m_sCurFundCode);
					}
		    	}
		    	
		    	if ( !Pub.IsStringEmpty(m_sCurCompany) )
				{
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjname"),2,m_sCurCompany);
				}
				
				if ( !Pub.IsStringEmpty(m_sCurDangQianSet) )
				{
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"),2,m_sCurDangQianSet);
				}
				
				// Configuration 2103 swaps the background of the dividend spinner; the trade pages
				// below do the same for their code and amount fields.
				if ( Rc.cfg.QuanShangID == 2103 )
				{
					if ( findViewWithTag("tradefund_fenhong_jjfenhongtype") != null )
						findViewWithTag("tradefund_fenhong_jjfenhongtype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
    		}
    		break;
    	case 2501://基金认购
    		{
    			// The code field's mode -1 attaches the watcher and shows m_sCurFundCode, ignoring
    			// its argument. The mode 2 call that follows puts the passed code in the field.
    			DoThingWithViewTag(findViewWithTag("tradefund_rengou_kerengou"), -1, "");
    			DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), -1, sStockCode);
    			DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), 2, sStockCode);
	    		if ( Rc.cfg.QuanShangID == 2103 )
				{
	    			if ( findViewWithTag("tradefund_rengou_jjcode") != null )
	    				findViewWithTag("tradefund_rengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
	    			
	    			if ( findViewWithTag("tradefund_rengou_jine") != null )
	    				findViewWithTag("tradefund_rengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2502://基金申购
    		{
		    	// Page 2502 also makes the fee view clickable to open the fee picker.
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_kerengou"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), 2, sStockCode);
		    	if ( Rc.cfg.QuanShangID == 2103 )
				{
		    		if ( findViewWithTag("tradefund_shengou_jjcode") != null )
		    			findViewWithTag("tradefund_shengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
		    		
		    		if ( findViewWithTag("tradefund_shengou_jine") != null )
		    			findViewWithTag("tradefund_shengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		
    		break;
    	case 2503://基金赎回
    		{
    			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_kerengou"), -1, "");
    			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), -1, "");
    			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), 2, sStockCode);
    			if ( Rc.cfg.QuanShangID == 2103 )
				{
    				if ( findViewWithTag("tradefund_shuhui_jjcode") != null )
    					findViewWithTag("tradefund_shuhui_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
    				
    				if ( findViewWithTag("tradefund_shuhui_jine") != null )
    					findViewWithTag("tradefund_shuhui_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2504://场内基金认购
    		{
	    		// Exchange pages make the account view clickable, so the account picker opens over
	    		// m_AyCanDoFundCodeList.
	    		DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), -1, "");
	    		DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), -1, "");
	    		if ( Rc.cfg.QuanShangID == 2103 )
				{
	    			if ( findViewWithTag("tradefundin_rengou_jjcode") != null )
	    				findViewWithTag("tradefundin_rengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
	    			
	    			if ( findViewWithTag("tradefundin_rengou_jine") != null )
	    				findViewWithTag("tradefundin_rengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2505://场内基金申购
    		{
		    	DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), 2, sStockCode);
		    	DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), -1, "");
		    	if ( Rc.cfg.QuanShangID == 2103 )
				{
		    		if ( findViewWithTag("tradefundin_shengou_jjcode") != null )
		    			findViewWithTag("tradefundin_shengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
		    		
		    		if ( findViewWithTag("tradefundin_shengou_jine") != null )
		    			findViewWithTag("tradefundin_shengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2506://场内基金赎回
    		{
	    		DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), -1, "");
	    		DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), -1, "");
	    		if ( Rc.cfg.QuanShangID == 2103 )
				{
	    			if ( findViewWithTag("tradefundin_shuhui_jjcode") != null )
	    				findViewWithTag("tradefundin_shuhui_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
	    			
	    			if ( findViewWithTag("tradefundin_shuhui_jine") != null )
	    				findViewWithTag("tradefundin_shuhui_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2517://基金转换
    		{
    			// Conversion uses the passed code as the out fund and the passed count as the
    			// maximum shares, and sets the shares field to decimal input.
    			m_sCurFundCode = sStockCode;
    	    	String sAccountCount = TztDealPassParam.GetParam("PARAM_JIJIN_COUNT",true);
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_kezhuanhuan"),-1,"");
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"),2,m_sCurFundCode);
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"),-1,"");
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_maxcount"),2,sAccountCount);
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"),-1,"");
    		}
    		break;
    	case 12725://货币基金认购
    		{
    			// Money-fund pages wire code and account like the exchange pages; the subscription
    			// page also prepares its extra useable view.
    			DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), -1, "");
    			DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), -1, "");
	    		
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), -1, "");
    		}
    		break;
    	case 12726://货币基金申购
    		{
		    	DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), 2, sStockCode);
		    	DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), -1, "");
    		}
    		break;
    	case 12727://货币基金赎回
    		{
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), -1, "");
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), -1, "");
    		}
    		break;
    	default:
    		break;
    	}
    }
	
	@Override
	public void setTitle()
	{
		// A non-empty PARAM_TITLE wins. Otherwise the title follows the page type, e.g. 2504 gives
		// 场内认购 (exchange subscription), and unlisted pages keep the empty value.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);
		if ( Pub.IsStringEmpty(pageData.m_sTitle) )
    	{
	    	switch(pageData.m_nPageType)
	    	{
	    	case 4260://分红设置
	    		pageData.m_sTitle = "分红设置";
	    		break;
	    	case 2527://基金开户
	    		pageData.m_sTitle = "基金开户";
	    		break;
	    	case 2537://基金开户(已有账户开户)
	    		pageData.m_sTitle = "基金开户(已有账户开户)";
	    		break;
	    	case 2516://分红方式设置
	    		pageData.m_sTitle = "分红设置";
	    		break;
	    	case 2501://基金认购
	    		pageData.m_sTitle = "基金认购";
	    		break;
	    	case 2502://基金申购
	    		pageData.m_sTitle = "基金申购";
	    		break;
	    	case 2503://基金赎回
	    		pageData.m_sTitle = "基金赎回";
	    		break;
	    	case 2504://场内基金认购
	    		pageData.m_sTitle = "场内认购";
	    		break;
	    	case 2505://场内基金申购
	    		pageData.m_sTitle = "场内申购";
	    		break;
	    	case 2506://场内基金赎回
	    		pageData.m_sTitle = "场内赎回";
	    		break;
	    	case 4252:
	    		pageData.m_sTitle = "产品认购";
	    		break;
			case 4253:
				pageData.m_sTitle = "产品申购";
	    		break;
			case 4254:
				pageData.m_sTitle = "产品赎回";
	    		break;
	    	case 2517:
	    		pageData.m_sTitle = "基金转换";
	    		break;
	    	case 4261:
	    		pageData.m_sTitle = "紫金开户";
	    		break;
	    	case 12725://货币基金认购
	    		pageData.m_sTitle = "实时货币基金认购";
	    		break;
	    	case 12726://货币基金申购
	    		pageData.m_sTitle = "实时货币基金申购";
	    		break;
	    	case 12727://货币基金赎回
	    		pageData.m_sTitle = "实时货币基金赎回";
	    		break;
	    	default:
	    		break;
	    	}
    	}
		
		setSelfTitle();
	}
	
	/**
	 * Passes the stored title with empty second and third arguments to the base setTitle.
	 */
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle,"","");
	}
	
	/**
	 * Watches a code field. Accepted text becomes m_sCurFundCode, is checked by Rc.IsFundCode on
	 * filtered pages, and is matched in m_AyCanDoFundCodeList. The keyboard then closes, and mode
	 * 1 on the same field sends the lookup for its tag. Every change ends with RefreshLayout,
	 * except a failed format check, which shows a dialog and returns.
	 */
	public void SetTextChange(final EditText pText)
	{
		pText.addTextChangedListener(new TextWatcher()
        {
			@Override
			public void afterTextChanged(Editable editable) {}
			@Override
			public void beforeTextChanged(CharSequence sequence, int start,int count, int after) {}
			@Override
			public void onTextChanged(CharSequence sequence, int start,int before, int count) 
			{
				String oldCode = (String)pText.getTag();
				String newCode = pText.getText().toString();
				
				// Text is accepted when it has at least six characters and differs from
				// m_sCurFundCode, or that field is empty. Anything else goes to ClearCodeInfo,
				// e.g. "12345", or "123456" when the current code is already "123456".
				if ( newCode != null && newCode.length() >= 6
						&& ( !newCode.equals(m_sCurFundCode) || Pub.IsStringEmpty(m_sCurFundCode) ) )
                {
					m_bTanChuFongXian = false;
                	m_sCurFundCode = newCode;
                	
        			if (  Pub.IsNeedFilterQuest(pageData.m_nPageType) && !Rc.IsFundCode(pText.getText().toString(), false) )
                	{
                		
                		startDialog(901, record.m_sDialogTitle, "请输入正确的紫金理财产品代码!", 1);
                		return;
                	}
                	
                	if ( m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0 )
                	{
                		// First an exact entry is tried, then a "(code)" prefix, e.g. 123456 finds
                		// "(123456)Alpha". A match selects it through setCanDoFundData(0).
                		int nIndex = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
                		for (int i = 0; nIndex < 0 && i < m_AyCanDoFundCodeList.size(); i++)
                		{
                			String sItem = m_AyCanDoFundCodeList.get(i);
                			if (sItem != null && sItem.startsWith("(" + m_sCurFundCode + ")"))
                				nIndex = i;
                		}
                		if ( nIndex >= 0 )
                        {
                			m_nSelCanDoFundCodeIndex = nIndex;
                			setCanDoFundData(0);
                        }
                	}
                    record.CloseSysKeyBoard();
                    DoThingWithViewTag(pText,1,m_sCurFundCode);
				} 
				else 
                {
                    ClearCodeInfo();
                }
				RefreshLayout();
			}
		}); 
	}

	@Override
	public boolean ClearTradeData(int nTrendType, int nNeedTip, int nUserChoose)
	{
		// The views are cleared only when the base class reports that it cleared the trade data.
		boolean bFlag = super.ClearTradeData(nTrendType, nNeedTip, nUserChoose);
		
		if ( bFlag )
		{
			// The user's choice is passed as the first Req argument, with 0 as the second. Answers
			// call this on the link thread, so the views are cleared on the UI thread.
			final Req pReq = new Req(nUserChoose,Req.HQ,this);
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doDealAfterGetData(pReq);
				}
			});
		}
		
		return bFlag;
	}	
    /**
     * Left empty: nothing is sent when a trade refresh is asked for.
     */
    @Override
    public void createJyRefreshReq(boolean bloop) {

    }

    /* nType: -1 初始化控件, 1 点击处理, 2 设置显示内容 sRet */
    public void DoThingWithViewTag(View pView , int nType , String sRet){
        // Dispatches on the view's string tag; a null view or an empty tag is ignored, and an
        // unknown tag does nothing. For list views, mode 1 opens the picker when
        // m_AyCanDoFundCodeList has entries. Otherwise it stores the tag and calls createReq, and
        // the answer opens the picker through doDealAfterGetData.
        if(pView == null){
            return ;
        }
        String viewTag = (String) pView.getTag();
        
        if(Pub.IsStringEmpty(viewTag)){
            return ;
        }
        /*认购页面 可认购基金*/
        if (viewTag.equals("tradefund_rengou_kerengou")){
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
                // With TztQuanShangIDCheck.IsGjscStyleHq(), a tztEditText also gets a right-side
                // image whose click behaves like mode 1.
                if(TztQuanShangIDCheck.IsGjscStyleHq() && pView instanceof tztEditText){
                    ((tztEditText)pView).SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_edittext_dlgbg")),true);
                    ((tztEditText)pView).setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
                        
                        @Override
                        public void OnClickRightImage() {
                            if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                                showDialogWithCanDoFund("可认购基金");
                            }else{
                                m_sReqTypeWithViewTag = viewTag;
                                createReq(false);
                            }
                        }
                        
                        @Override
                        public void OnClickLeftImage() {
                        }
                    });
                }
            }
            else if(nType == 1){
                // A list already loaded is reused. The query runs only while the list is empty, so
                // changing pages of the same type shows cached entries.
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可认购基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }
            else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
            
        }/*基金代码*/
        else if (viewTag.equals("tradefund_rengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    // The watcher is attached only when the view is an EditText; a plain TextView
                    // shows nothing in init mode.
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                // Mode 1 on a code field sends the lookup for its tag; SetTextChange calls it
                // after accepting a code.
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*认购金额*/
        else if (viewTag.equals("tradefund_rengou_jine")){
            
        }/*基金名称*/
        else if (viewTag.equals("tradefund_rengou_jjname")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*基金状态*/
        else if (viewTag.equals("tradefund_rengou_jjstate")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*可用余额*/
        else if (viewTag.equals("tradefund_rengou_keyongjine")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*基金净值*/
        else if (viewTag.equals("tradefund_rengou_jjjingzhi")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        /*申购页面处理*/
        else if(viewTag.equals("tradefund_shengou_kerengou")){
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
            }
            else if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可申购基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jine")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjname")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjstate")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_keyongjine")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjjingzhi")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_shoufei")){
            // The fee view is wired only when it is a TextView.
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
            }
            else if(nType == 1){
                // The fee picker opens only while m_AyCanDoFundCodeList has entries, and
                // showDialogShouFeiFangShi shows nothing while the fee list is empty.
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogShouFeiFangShi("收费方式");
                }
            }
            else if(nType == 2){
                
                
                // The fee code is read from the last row of m_AyDealInfo at m_nJJSFFSIndex. An
                // index out of range passes null and empties the list. For example, code "3"
                // offers front-end then back-end, and an empty sRet shows 前端收费 (front-end charge).
                getCanFundPayList(m_nJJSFFSIndex >= 0 && m_nJJSFFSIndex < m_AyDealInfo[m_AyDealInfo.length - 1].length
                        ? m_AyDealInfo[m_AyDealInfo.length - 1][m_nJJSFFSIndex] : null);
                // An empty sRet falls back to the first fee method, if any, whose field 1 is shown; a
                // non-empty sRet is shown as given.
                if (Pub.IsStringEmpty(sRet) && m_AyCanFundPayList.size() > 0){
                    m_nSelectIndex2 = 0;
                    sRet = m_AyCanFundPayList.get(m_nSelectIndex2)[1];
                }
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        /*赎回页面*/
        else if (viewTag.equals("tradefund_shuhui_kerengou")){
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
            }
            if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可赎回基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jine")){
            if (nType == 2)
            {
                
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjname")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjstate")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_keyongfene")){
            if (nType == 2)
            {
                
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjjingzhi")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        /*基金开户*/
        else if (viewTag.equals("tradefund_kaihu_jjgsname")){
            // The company picker follows the same rule: cached names open the dialog, and an empty
            // list sends 154 first.
            if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可开户基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if (nType == 2)
            {
                
                // The shown name is also stored as m_sCurCompany for the confirmation text and the
                // empty-company check on 4261.
                m_sCurCompany = sRet;
                TztDealSysView.setText(this,viewTag,m_sCurCompany);
            }
        }else if (viewTag.equals("tradefund_kaihu_jjgscode"))
        {
            if (nType == 2)
            {
                // The code is read only while the name and code lists have equal sizes, as
                // getFundKaiHuSearch keeps them. sRet is ignored, and the code at the selected
                // index is stored in m_sCurCompanyNum. Otherwise the view is left unchanged.
                if (m_AyCanDoFundCodeList.size() == m_AyKaiHuComPanyCode.size())
                {
                    String sCode = m_AyKaiHuComPanyCode.get(m_nSelCanDoFundCodeIndex);
                    if (sCode == null)
                    {
                        sCode = "";
                    }
                    m_sCurCompanyNum = sCode;
                    TztDealSysView.setText(this,viewTag,m_sCurCompanyNum);
                }
            }    
        }
        else if (viewTag.equals("tradefund_kaihu_addkaihuaccount")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        
        
        /*基金分红*/
        else if (viewTag.equals("tradefund_fenhong_kefenhong")){
            // Mode 1 and mode 2 are tested separately here, and mode 2 also stores the code.
            if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可分红基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }
            if (nType == 2)
            {
                // The shown text becomes m_sCurFundCode, which the dividend request and
                // confirmation send.
                m_sCurFundCode = sRet;
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        else if (viewTag.equals("tradefund_fenhong_jjname"))
        {   
            if (nType == 2)
            {
                // The shown text becomes m_sCurCompany; on 2516, setCanDoFundData later replaces
                // it with the company code.
                m_sCurCompany = sRet;
                TztDealSysView.setText(this,viewTag,m_sCurCompany);
            } 
        } 
        else if (viewTag.equals("tradefund_fenhong_jjcurrendset")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
            
        }else if (viewTag.equals("tradefund_fenhong_jjfenhongtype")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        
        //转换处理
        else if (viewTag.equals("tradefund_zhuanhuan_kezhuanhuan")){
            // The conversion list view gets the shared click handler in init mode without a type
            // check.
            if (nType == -1)
            {
                pView.setOnClickListener(pViewClkLis);
            }
            else if (nType == 1)
            {
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可转换基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }
            else if(nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }   
        }
        else if (viewTag.equals("tradefund_zhuanhuan_outcode")){
            if(nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        else if (viewTag.equals("tradefund_zhuanhuan_incode")){
            // As an EditText, the in code takes the default key mode, a six-character limit and
            // the code watcher.
            if(nType == -1){
                if(pView instanceof EditText){
                    EditText pEdit = (EditText)pView;
                    SetDefalutKeyMode(true,pEdit);
                    pEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    SetTextChange(pEdit);
                    
                }
            }
            else if (nType == 1)
            {
                // On a spinner, the company code of the selected out fund is taken from
                // m_AyZhuanChuCodeGSDM. The 145 target lookup is sent only when that code is
                // non-empty.
                if (pView instanceof tztSpinner)
                {
                    if ((m_nSelCanDoFundCodeIndex >= 0)
                            && (m_AyZhuanChuCodeGSDM != null && m_AyZhuanChuCodeGSDM.size() > 0 && m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeGSDM.size()))
                    {
                        m_sCurCompanyNum = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
                        if (!Pub.IsStringEmpty(m_sCurCompanyNum))
                        {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    }
                }
            }
            else if(nType == 2){
                // Every row after row 0 adds its code, so the spinner mirrors the 145 grid, from
                // which getQueryFunds has already dropped the out fund; the first entry is then
                // selected. A non-spinner view just shows sRet.
                if(pView instanceof tztSpinner){
                    if(m_AyDealInfo != null && m_AyDealInfo.length > 1){
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        for (int i = 1;  i < m_AyDealInfo.length; i++){
                            if ( m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length){
                                adapter.add(m_AyDealInfo[i][m_nStockIndex]);
                            }
                        }
                        ((tztSpinner)pView).setAdapter(adapter);
                        ((tztSpinner)pView).setSelection(0);
                    }
                }else{
                    TztDealSysView.setText(this, viewTag, sRet);
                }
            }
        }
        else if (viewTag.equals("tradefund_zhuanhuan_maxcount")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        else if (viewTag.equals("tradefund_zhuanhuan_fene")){
            // The shares field is assumed to be an EditText and switches to decimal number input.
            if(nType == -1){
                EditText pEdit = (EditText) pView;
                pEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); 
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_account")){
            // Exchange and money-fund account views open the same picker, titled 股东账号 (shareholder
            // account), over the account column copied from 150/151.
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_keyongjine")){
            if (nType == 2){
                //通过选中的index 从账号列表中取值显示
                if (m_nSelCanDoFundCodeIndex >= 0 && m_AyAccountList != null && m_nSelCanDoFundCodeIndex < m_AyAccountList.length && m_AyAccountList[m_nSelCanDoFundCodeIndex].length > 2){
                    sRet = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
                }
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }

        }else if (viewTag.equals("tradefundhuobi_ss_shengou_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_keyongjine")){
            if (nType == 2){
                //通过选中的index 从账号列表中取值显示
                if (m_nSelCanDoFundCodeIndex >= 0 && m_AyAccountList != null && m_nSelCanDoFundCodeIndex < m_AyAccountList.length && m_AyAccountList[m_nSelCanDoFundCodeIndex].length > 2){
                    sRet = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
                }
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_useable")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
    }

    /**
     * Returns empty here, so setFundTrade adds no Direction; an override can supply one.
     */
    protected String setDingDianDirection() {
        return "";
    }

    @Override
    public void SetReqDwRect(String[][] sRet, int nPos, int nOffSet) {
    }
}
