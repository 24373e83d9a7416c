package com.zalravel.android.simple.layout.tradelayout;

import android.widget.CheckBox;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import java.util.ArrayList;

public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	public int m_nSelCanDoFundCodeIndex = -1;

	private CheckBox isFengXianCePingChecked;
	public String m_sCurFundCode = "";// 基金代码
	public String m_sCurFundCodeZhuanHuan = "";// 基金转换的转入代码
	private String m_sCurPrice = "";
	public String m_sCurCompany = "";
	public String m_sCurCompanyNum = "";
	public String m_sCurNewAddAccount = "";// 基金开户中的新增基金账户

	public int m_nSelFenHongTypeIndex = 0;
	public ArrayList<String> m_AyFenHongType = new ArrayList<String>();
	protected int m_nCurFundCodeWithFxjb = -1; // 目前基金代码的风险级别
	protected String m_sCurFundCodeWithFxjbName = "";// 目前基金代码风险级别的名称
	private String[][] m_AyAccountList; // 股东账号列表
	/**
	 * Checks the input for the current page type and then opens a dialog. Failed checks use dialog
	 * id 901 and return. Success opens the confirmation with the page type as its id.
	 */
	public void GoToFundTrade() {
		// A null checkbox skips the agreement check, so only pages that have the box are blocked
		// by it.
		CheckBox isFengXianCePingChecked = this.isFengXianCePingChecked;
		if (isFengXianCePingChecked != null && !isFengXianCePingChecked.isChecked()) {
			startDialog(901, record.m_sDialogTitle, "请签署基金开户协议", 3);
			return;
		}

		// These pages read their own code fields below, so the six-character check on
		// m_sCurFundCode does not apply to them.
		if (d.m_nPageType != 2527
				&& d.m_nPageType != 4261
				&& d.m_nPageType != 2517
				&& d.m_nPageType != 2537
				&& d.m_nPageType != 2527
				&& d.m_nPageType != 4261
				&& d.m_nPageType != 2517) {
			// Only the length is tested here, so "12345" is rejected and any six characters pass.
			// The code format is checked later.
			if (Pub.IsStringEmpty(m_sCurFundCode) || m_sCurFundCode.length() < 6) {
				startDialog(901, record.m_sDialogTitle, "基金代码错误!", 3);
				return;
			}
		}

		String sPrice = "";
		String sFundCode = "";
		String sGoodName = "";
		String sAlert = "";

		// Page types not listed here leave all four strings empty, so the default confirmation
		// text shows blank values.
		switch (d.m_nPageType) {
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
		case 2527:// 基金开户
			sFundCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgscode");
			if (Pub.IsStringEmpty(sFundCode)) {
				startDialog(901, record.m_sDialogTitle, "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			// A blank value is stored as "", so the new-account line is left out of the
			// confirmation text.
			if (Pub.IsStringEmpty(m_sCurNewAddAccount)) {
				m_sCurNewAddAccount = "";
			}
			break;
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
			// m_sCurFundCode and m_sCurFundCodeZhuanHuan are overwritten before validation, so
			// they change even when this returns early.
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

		// This is the default confirmation text. The next switch replaces it for conversion,
		// dividend and account-opening pages.
		String sQueryPageCondition = "基金代码：" + sFundCode + "\r\n基金名称：" + sGoodName + "\r\n" + sAlert + "："
				+ sPrice + "\r\n是否同意发出该笔委托?";

		switch (d.m_nPageType) {
		case 2516:
			// m_nSelFenHongTypeIndex must index into m_AyFenHongType. With an empty list, the
			// default 0 throws IndexOutOfBoundsException.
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
			// The held code is copied here so that the format check below validates it.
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

		// Page 4261 is excluded because its sFundCode holds the company name, not a fund code.
		if (Pub.IsNeedFilterQuest(d.m_nPageType) && d.m_nPageType != 4261 && !Rc.IsFundCode(sFundCode, false)) {
			startDialog(901, record.m_sDialogTitle, "请输入正确的星河理财产品代码!", 3);
			return;
		}

		final String sPrc_Trade_FundMAgent = "请选择股东代码!";
		switch (d.m_nPageType) {
		case 2504:
		case 2505:
		case 2506: {
			// -1 means no account row is selected. The row needs at least two columns.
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

		// An empty input keeps the previous m_sCurPrice.
		if (!Pub.IsStringEmpty(sPrice)) {
			m_sCurPrice = sPrice;
		}
		// The risk rules apply only to 2501 and 2502, not to 4252 or 4253.
		if (d.m_nPageType == 2501 || d.m_nPageType == 2502) {
			// In this branch the risk levels are added to the confirmation text and the order is
			// never blocked.
			if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID != 3400 && Rc.cfg.QuanShangID != 3800) {
				String sGuestFundRisk = "基金风险等级：" + m_sCurFundCodeWithFxjbName + "\r\n客户基金风险承受能力："
						+ Rc.curAccount.m_sFundLevelName + "\r\n";
				sQueryPageCondition = "基金代码：" + sFundCode + "\r\n基金名称：" + sGoodName + "\r\n" + sGuestFundRisk
						+ sAlert + "：" + sPrice + "\r\n是否同意发出该笔委托?";
			} else if (Rc.cfg.getCheckFundLevel()) {
				// An unknown client level (below 0) sends request 189 and returns without any
				// dialog.
				if (Rc.curAccount.m_nFundLevelID < 0) {
					// 风险能力等级未定义，则重新查询
					Req req = new Req(189, 1, this);
					req.IsBg = false;
					req.sendData();
					return;
				}

				// For broker IDs 2100 and 2101 a client at level L (1 to 4) passes fund levels 0
				// to L, plus 5. A client at level 0 passes only fund level 0. For example, client
				// 3 with fund 4 gets the warning, and client 2 with fund 5 gets the confirmation.
				if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
					// A client level below the fund level shows the risk warning instead of the
					// confirmation.
					if (Rc.curAccount.m_nFundLevelID < m_nCurFundCodeWithFxjb) {
						startDialog(d.m_nPageType, record.m_sDialogTitle,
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
							startDialog(d.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}

					}
					// 客户风险级别为3
					if (Rc.curAccount.m_nFundLevelID == 3) {
						// 不提示：基金风险等级为0、1、2、3、5的
						if (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 2
								|| m_nCurFundCodeWithFxjb == 3 || m_nCurFundCodeWithFxjb == 5) {
							startDialog(d.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}
					}
					// 客户风险级别为2
					if (Rc.curAccount.m_nFundLevelID == 2) {
						// 不提示：基金风险等级为0、1、2、5的
						if (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 2
								|| m_nCurFundCodeWithFxjb == 5) {
							startDialog(d.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}
					}
					// 客户风险级别为1
					if (Rc.curAccount.m_nFundLevelID == 1) {
						// 不提示：基金风险等级为0、1、5的
						if (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 5) {
							startDialog(d.m_nPageType, "", sQueryPageCondition, 0);
							return;
						}
					}
					// 客户风险级别为0时只有风险等级为0的基金不提示
					if (Rc.curAccount.m_nFundLevelID != 0 || m_nCurFundCodeWithFxjb != 0) {
						// This is reached when no rule above matched, including client levels
						// above 4 and fund level -1. Only client 0 with fund 0 falls through to
						// the plain confirmation.
						startDialog(d.m_nPageType, record.m_sDialogTitle,
								String.format(getContext().getResources().getString(Pub
										.getStringID(getContext(), "tzt_fund_fengxitishi")),
										m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName),
								0);
						return;
					}
				}
			}
		}

		startDialog(d.m_nPageType, "", sQueryPageCondition, 0);
	}


}
