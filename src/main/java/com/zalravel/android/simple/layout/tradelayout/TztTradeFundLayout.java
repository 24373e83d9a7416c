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

/**
 * 基金交易类
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	
	//收费方式
	private static final String mKeyBack = "2";
	/**
	 * Each fee key pairs with the label of the same suffix: "1" front-end, "2" back-end, "4" class
	 * C.
	 */
	private static final String mKeyC = "4";
	private static final String mKeyFront = "1";
	private static final String mValueBack = "后端收费";
	private static final String mValueC = "C类收费";
	private static final String mValueFront = "前端收费";
	
	private CheckBox isFengXianCePingChecked;
	private String[][] m_AyAccountList;
	public String[][] m_AyDealInfo;
	private TextView m_TopLabelTextView;
	
	//应答数据中各列的索引
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	public int m_nCompanyNameIndex = -1;
	public int m_nFundZHIndex = -1;
	public int m_nFundPayIndex = -1;
	
	public String m_sCurFundCodeZhuanHuan = "";
	public String m_sCurCompany = "";
	public String m_sCurComnpanName = "";
	public int m_nSelCanDoFundCodeIndex = -1;
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<>();
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<>();
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<>();
	public int m_nJJSFFSIndex = 0;
	public int m_nJJSFFS = 0;
	public int m_nSelFenHongTypeIndex = 0;
	public ArrayList<String> m_AyFenHongType = new ArrayList<>();
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<>();
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<>();
	
	protected int m_nCurFundCodeWithFxjb = -1;						//当前基金风险级别值
	protected String m_sCurFundCodeWithFxjbName = "";				//当前基金风险级别名称
	protected String m_sCurFundCodeWithFlag = "";
	protected String m_sCurFundCodeWithFmFlag = "";
	protected boolean m_bTanChuFongXian = false;

	private String m_sCurPrice = "";				//现价
	private String m_sUsablePrice = "";

	public String m_sCurFundCode = "";
	public String m_sCurFundName = "";
	public String m_sCurCompanyNum = "";
	public String m_sCurDangQianSet = "";
	public String m_sCurNewAddAccount = "";							//最新账号
	
	public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<>();
	public ArrayList<String> m_AyShouFeiType = new ArrayList<>();
	
	public View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == null) {
				return;
			}
			TztTradeFundLayout.this.DoThingWithViewTag(view, 1, "");
		}
	};
	
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent == null) {
				return;
			}
			//选中的分红方式，越界时取第一项
			if (position >= 0 && TztTradeFundLayout.this.m_AyFenHongType != null
					&& position < TztTradeFundLayout.this.m_AyFenHongType.size()) {
				// Kept in range so it can index m_AyFenHongType directly.
				TztTradeFundLayout.this.m_nSelFenHongTypeIndex = position;
			} else {
				TztTradeFundLayout.this.m_nSelFenHongTypeIndex = 0;
			}
			TztTradeFundLayout.this.DoThingWithViewTag(parent, 1, "");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	public String   m_sReqTypeWithViewTag = "";
	@Override
	public void createReq(boolean isBg) {
		// Set even when no tag matches, or the fund code is empty and nothing is sent.
		m_bHaveSending = true;
		Req t = null;
		if (m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou")) {
			//可认购
			if (pageData.m_nPageType == 4252) {
				t = new Req(353, 1, this);
			} else {
				t = new Req(664, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_rengou_jjcode")) {
			//认购基金信息
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				m_sCurCompanyNum = "";
				t = new Req(145, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou")) {
			//可申购
			if (pageData.m_nPageType == 4253) {
				t = new Req(354, 1, this);
			} else {
				t = new Req(665, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shengou_jjcode")) {
			//申购基金信息
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				m_sCurCompanyNum = "";
				t = new Req(145, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou")) {
			//可赎回
			t = new Req(137, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shuhui_jjcode")) {
			//赎回基金信息
			if (!Pub.IsStringEmpty(m_sCurFundCode)) { 
				m_sCurCompanyNum = "";
				t = new Req(666, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname")) {
			//获取基金开户信息
			t = new Req(154, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong")) {
			//可分红
			t = new Req(137, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan")) {
			//可转换
			t = new Req(137, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_rengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_rengou_jjcode")) {	
			//认购：获取当前基金的数量
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				t = new Req(150, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_shengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shengou_jjcode")) {
			//申购：获取当前基金的数量
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				t = new Req(150, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_shuhui_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shuhui_jjcode")) {
			//赎回：获取当前基金的数量
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				t = new Req(151, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode")) {
			//转换：转入代码
			t = new Req(145, 1, this);
		} 		
		if (t != null) {
			t.IsBg = isBg;
			t.sendData();
		}
	}

	public TztTradeFundLayout(Activity context, tztRelativeLayout.RootContainerCallBack pRootCallBack, int nPageType, CRect pRect) {
		super(context, pRootCallBack, pRect, nPageType, true);

		setGravity(3);
		
		// QuanShangID 1602 drops the toolbar and takes the body rect that setHaveNotToolBar
		// returns.
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		pageData.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Only replies that fall through to the end refresh the page via dealAfterGetData,
		// initData and repaint. Cases that return leave the screen as it was.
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
		// Under counter type 2, a fund info reply chains a background 149 account query. For
		// QuanShangID 3500 it also chains a 189 risk check.
		case 145:
			getQueryFunds(req);					//获取基金公司信息
			if (Rc.cfg.m_nGuiTaiType == 2) {
				Req tmp = new Req(149, 1, this);
				tmp.IsBg = true;
				tmp.sendData();
				
				if (Rc.cfg.QuanShangID == 3500) {
					Req tmp1 = new Req(189, 1, this);
					tmp1.IsBg = true;
					tmp1.sendData();
				}
			}
			break;
		// Under counter type 2, pages 2501 and 2502 chain a 116 query and return, so their refresh
		// waits for that reply; other pages refresh now. Under any other counter type this reply
		// never refreshes the page.
		case 149:
			getYiKaiHuFundQuery(req);
			if (Rc.cfg.m_nGuiTaiType == 2) {
				if (pageData.m_nPageType == 2502 || pageData.m_nPageType == 2501) {
					Req tmp = new Req(116, 1, this);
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
		// Chains the same 149 query as the 145 reply does under counter type 2.
		case 666:
			getQueryFundShuHui(req);
			if (Rc.cfg.m_nGuiTaiType == 2) {
				Req tmp = new Req(149, 1, this);
				tmp.IsBg = true;
				tmp.sendData();
			}
			break;
		default:
			return ;
		}

		dealAfterGetData(req);
		// A failing initData is only logged, so repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	protected boolean getJJFlagWithJJCode(Req req) throws Exception {
		int nCount = req.Ans.GetInt("MaxCount");
		String sTempStr = req.Ans.GetString("Grid");
		// An empty grid returns before Flag and FmFlag are read, leaving them unchanged.
		if (Pub.IsStringEmpty(sTempStr)) {
			return true;
		}
		
		// With no MaxCount, the column count falls back to the count of char 10 in the grid. One
		// column is added, as in getQueryFundShuHui.
		int nColCount = nCount <= 0 ? Req.CharCount(sTempStr, 10) : nCount;
		String[][] sTempInfo = Req.parseDealInfo(sTempStr, nColCount + 1);
		if (sTempInfo == null || sTempInfo.length <= 1) {
			return true;
		}
		
		// Row 0 is skipped. The first row whose trimmed code equals the current fund code sets the
		// risk level and its name.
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
			
			// Indexes are read under the jj keys first, then under the RiskLevel keys. A row is
			// skipped unless all three indexes exist and fall inside it.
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
		
		// Flag and FmFlag are updated even when no row matched; the risk values then keep their
		// old ones.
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
		int nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0) return true;

		String sGridData = req.Ans.GetString("Grid");
		
		if (Pub.IsStringEmpty(sGridData)) return true;

		// The column count comes from the count of char 13 in the grid, not from MaxCount.
		String[][] ayGrid = Req.parseDealInfo(sGridData, Req.CharCount(sGridData, 13));
		if (ayGrid == null || ayGrid.length <= 0) {
			return true;	
		}

		// Lists are cleared only after a usable grid arrives, so an empty reply keeps the previous
		// lists.
		m_AyCanDoFundCodeList.clear();	
		m_AyKaiHuComPanyCode.clear();
		m_nSelCanDoFundCodeIndex = 0;
		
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

			// An empty code or name blanks the code. The row is still listed unless the page's
			// filter rejects it.
			if (Pub.IsStringEmpty(sCode) || Pub.IsStringEmpty(sContent)) {
				sCode = "";
			}
			
			if (Pub.IsNeedFilterQuest(pageData.m_nPageType) && !Rc.IsFundCode(sCode,false)) {
				//需要筛选
				continue;
			}
			
			// Rows carrying these status texts are messages, not companies.
			if (sCode.indexOf("处理成功") >= 0 || sCode.indexOf("查无记录") >= 0) {
				continue;
			}
			
			if (sContent.indexOf("处理成功") >= 0 || sContent.indexOf("查无记录") >= 0) {
				continue;
			}

			if (Pub.IsNeedFilterQuest(pageData.m_nPageType) == false) {
				// The two lists stay parallel: the same index gives a company's name and its code.
				m_AyCanDoFundCodeList.add(sContent);
				m_AyKaiHuComPanyCode.add(sCode);
			} else {
				if (Rc.IsFundCode(sCode,false)) {
					m_AyCanDoFundCodeList.add(sContent);
					m_AyKaiHuComPanyCode.add(sCode);
				}
			}
		}
		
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
		// An empty error text is read as success.
		if (Pub.IsStringEmpty(req.errorMsg)) {
			req.errorMsg = "操作成功！";
		}
		
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(901, record.m_sDialogTitle, req.errorMsg, 1);
	}

	/**
	 * 获取基金赎回信息 
	 * */
	protected boolean   getQueryFundShuHui(Req req) throws Exception {
		// "--" shows when the reply gives no amount.
		m_sUsablePrice = req.Ans.GetString("StockNum");
		if (Pub.IsStringEmpty(m_sUsablePrice)) {
			m_sUsablePrice = "--";
		}
		
		int nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0) return true;

		String sGridData = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(sGridData)) return true;

		// Parsed with one column more than MaxCount.
		m_AyDealInfo = Req.parseDealInfo(sGridData, nCount + 1);
		if (m_AyDealInfo == null) return true;
		if (isDwRectError(m_AyDealInfo, false) == false) return true;

		DealIndex(req);
		
		m_nJJSFFSIndex = req.Ans.GetInt("JJSFFSIndex", -1);
		m_nJJSFFS = req.Ans.GetInt("JJSFFS", -1);
		
		for (int i = 1; i < m_AyDealInfo.length; ++i) {
			String[] ayTemp = m_AyDealInfo[i];
			if (ayTemp == null || ayTemp.length <= 0) continue;
			
			// The usable amount is overwritten on every row reached, before the index checks. It
			// ends with the matching row's value or the last row scanned.
			if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID != 3400) {
				int nTemp = req.Ans.GetInt("StockNumIndex", -1);
				m_sUsablePrice = ayTemp[nTemp];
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
		int nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0) return true;

		String sGridData = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(sGridData)) return true;

		// Parsed with MaxCount as is, unlike the +1 used for the fund info grids.
		m_AyAccountList = Req.parseDealInfo(sGridData, nCount);
		if (m_AyAccountList == null) return true;
		if (isDwRectError(m_AyAccountList, false) == false) return true;
		
		m_nFundZHIndex = req.Ans.GetInt("JJzhIndex", -1);

		return true;
	}

	private boolean   getQueryCanDoFund(Req req) throws Exception {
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
		// Starts at row 0, unlike the other parsers here, which skip row 0.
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
			
			if (Pub.IsStringEmpty(sCode)) {
				sContent = "";
			} else {
				// Entry reads "(code)name": code 000001 with name ABC gives "(000001)ABC". An
				// empty code yields an empty entry, which is still added.
				sContent = "(" + sCode +")"+ ayTemp[nnameIndex];
			}

			if (sContent.indexOf("处理成功") >= 0 || sContent.indexOf("查无记录") >= 0) {
				continue;
			}
 
			m_AyCanDoFundCodeList.add(sContent);
		}
		
		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) {
			//弹出提示框，没有获取到基金的信息
			String sInfo = "查无基金记录!";
			// Pages 2501 and 2502 get wording for subscription and purchase; other pages get a
			// general message.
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
}
