package com.zalravel.android.simple.layout.tradelayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class TztTradeFundLayout extends LayoutBase implements TradeInterface{
	public String[][] m_AyDealInfo;
	/**
	 * A value of -1 means nothing is selected yet; using it as an array index throws, and the
	 * request builders catch that.
	 */
	public int m_nCompanyIndex = -1;// 当前基金公司Index
	public int m_nFundZHIndex = -1;// 当前基金账户Index
	public String m_sCurFundCode = "";// 交易基金代码
	public String m_sCurFundCodeZhuanHuan = "";// 转换目标基金代码
	private String m_sCurPrice = "";// 交易数量
	public String m_sCurCompany = "";// 当前公司名称
	public String m_sCurCompanyNum = "";// 当前公司代码
	public String m_sCurNewAddAccount = "";// 当前账号
	public int m_nSelCanDoFundCodeIndex = -1;

	public int m_nJJSFFS = 0;// 基金收费方式Index
	public int m_nSelFenHongTypeIndex = 0;// 分红方式选中序号

	/**
	 * Always returns null; the request is built up inside send. Any exception thrown while filling
	 * the fields is caught, so the caller never sees a failure.
	 */
	private byte[] setFundTrade(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			send.SetString("Price", m_sCurPrice);
			// Cases 6033, 6034, 146, 147 and 148 return inside this branch, so they never get the
			// counter fields added after the switch.
			switch (send.action) {
				case 6033:
				case 6034:
				case 146:
				case 147:
				case 148:

					if (Rc.m_bProtocol2013)
					{
						send.SetString("FUNDCODE", m_sCurFundCode);
						// This is indexed by row, [index][column], while the later counter code
						// indexes [1][index].
						send.SetString("WTACCOUNTTYPE", this.m_AyAccountList[m_nSelCanDoFundCodeIndex][1]);
						send.SetString("WTACCOUNT", this.m_AyAccountList[m_nSelCanDoFundCodeIndex][0]);
						send.SetString("VOLUME", m_sCurPrice);
					}
					if (Rc.cfg.m_nGuiTaiType == 2)
						send.SetString("StockCode", m_sCurFundCode);
					// The direction is B for 6033, 147 and 146 and S for 6034 and 148; each action
					// has its own PriceType code.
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
						send.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
						send.SetString("MONEY", m_sCurPrice);
					}
					break;
				case 140:
					if (Rc.m_bProtocol2013) {
						send.SetString("FUNDCODE", m_sCurFundCode);
						send.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
						send.SetString("Price", m_sCurPrice);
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
			if (Rc.cfg.m_nGuiTaiType == 2) {
				send.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);
				send.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
				if (!Pub.IsStringEmpty(setDingDianDirection()))
					send.SetString("Direction", setDingDianDirection());
			}
		} catch (Exception ex) {
		}

		return reqByte;
	}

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

					// These page types set a PriceType but leave sDirection empty, so no Direction
					// is sent.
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
						// The GuiTaiType check repeats the outer one. Direction "1" is set only
						// when the action is 150 and QuanShangID is 3800.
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

	protected byte[] setQueryFunds(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			// Action 666 looks up one fund by code and sends an empty company code. Every other
			// action lists up to 100 funds for the current account.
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
					// Without the 2013 protocol, fields travel as CRLF-separated key=value pairs
					// in one Hsstring value. For example, code 000001 gives
					// "\r\nFUNDCODE=000001\r\n".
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
			send.SetString("JJDJGSDM", "");
			send.SetString("FUNDCODE", "");
			send.SetString("StartPos", "1");
			send.SetString("MaxCount", "1000");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reqByte;
	}

	private byte[] setJJFHTypeChange(Req send) throws Exception {
		byte[] reqByte = null;
		try {
			send.addFunction();
			switch (send.action) {
				case 142:
					if (Rc.m_bProtocol2013) {
						send.SetString("JJDJGSDM", m_sCurCompanyNum);
						send.SetString("FUNDCODE", m_sCurFundCode);
						send.SetString("FHTYPE", m_nSelFenHongTypeIndex + "");// 将修改的分红方式
					} else {
						// Unlike the 2013 branch, this one sends the company name, m_sCurCompany,
						// rather than m_sCurCompanyNum.
						send.SetString("Hsstring", "\r\nJJDJGSDM=" + m_sCurCompany + "\r\n" + "FUNDCODE="
								+ m_sCurFundCode +
								"\r\n" + "FHTYPE=" + m_nSelFenHongTypeIndex + "\r\n");
					}
					break;
				case 143:
					if (Rc.m_bProtocol2013) {
						send.SetString("OFUNDCODE", m_sCurFundCode);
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

	private String[][] m_AyAccountList;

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

			// Any page type other than 2501 and 2502 sends no Trdid.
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

}
