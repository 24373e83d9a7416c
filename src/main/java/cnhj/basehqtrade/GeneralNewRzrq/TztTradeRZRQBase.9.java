package cnhj.basehqtrade.GeneralNewRzrq;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

	protected String[][] PriceVol;
	protected TextView mAccountTextView;
	protected tztEditText mCountEditText;
	protected tztEditText mPriceEditText;
	protected tztEditText mStockCodeEditText;
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected String m_SuccStockCode;
	protected String[][] m_aAccountList;
	protected String[][] m_aContractList;
	public String[][] m_aUseShiJiaArray;
	protected int m_nKYindex;
	protected String m_sVolume;
	protected String n_sMaxCount;
	public TztEntrustRzrqStruct pEntrustStruct;
	protected String m_sStockCode;
	protected String m_sPrice;
	protected String m_sStockName;
	protected String m_WTACCOUNTTYPE;
	protected int m_nDirection;
	protected int m_sLeadStr;
	protected String m_sContactID;
	protected String m_sChiCangL;
	protected int _nCustomSpinnerColor;
	protected int _nCustomSpinnerSelColor;
	protected String m_sPriceType;
	public boolean m_bCanTrade;
	protected String m_CurrAccount;
	protected int m_nRepayTypeSelectIndex;
	protected int m_nContractSelectIndex;

	public void GoToTradeInfo() {
		if (!m_bHaveSending && m_bCanTrade) {
			setPriceValue(mPriceEditText.getText().toString(), "GoToTradeInfo");
			m_sVolume = mCountEditText.getText().toString();
			if (mStockCodeEditText != null) {
				String m_sEditGpdm = mStockCodeEditText.getText().toString();
				if (Pub.IsStringEmpty(m_sEditGpdm)) {
					startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
					return;
				}

				// Only the first 6 characters are kept as the code.
				if (m_sEditGpdm.length() > 6) {
					m_sEditGpdm = m_sEditGpdm.substring(0, 6);
				}

				m_sStockCode = m_sEditGpdm;
			}
			// For market-price orders the price format check below is skipped.
			boolean bIsPrice = !isShiJiaWeiTuo();

			if (Pub.IsStringEmpty(m_SuccStockCode) == false && m_SuccStockCode.equals(m_sStockCode)) {
				if (m_aAccountList == null || m_aAccountList.length < 1) {
					startDialog(901, "温馨提示", "请选择股东账号", 3);
					return;
				}
				if (m_sStockCode.equals("")) {
					startDialog(901, record.m_sDialogTitle, "请输入证券代码!", 3);
					return;
				}
				if (m_sPrice.equals("")) {
					startDialog(901, record.m_sDialogTitle, "请输入股票价格!", 3);
					return;
				} else {
					if (!Pub.IsNumLetter(m_sStockCode)) {
						// 不合法的股票代码
						startDialog(901, record.m_sDialogTitle, "证券代码有误!", 3);
						return;
					}
					// 判断价格是否合法，下单价格必须为浮点型
					if ((!Pub.IsFloatFormat(m_sPrice, true)) && (bIsPrice)) {
						startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入", 3);
						return;
					}

					// Only m_sVolume is cleared. The edit box keeps its text.
					if (!Pub.IsIntFormat(m_sVolume, true)) {
						// 委托数量
						m_sVolume = "";
						startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!", 3);
						return;
					}

					// 如果没输入偿还合约
					if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1) {
						if (m_aContractList == null || m_aContractList.length < 1) {
							startDialog(901, record.m_sDialogTitle, "请选择合约编号!", 3);
							return;
						}
						if (m_nContractSelectIndex < 0 || m_nContractSelectIndex >= m_aContractList.length) {
							startDialog(901, record.m_sDialogTitle, "请选择合约编号!", 3);
							return;
						}
					}
					// 确认之前，将系统软键盘关掉
					record.CloseSysKeyBoard();
					String sDlg = "";
					// The dialog shows the raw edit text, not m_sPrice.
					String sPrice = mPriceEditText.getText().toString();
					String sWtjg = "委托价格：" + sPrice + "\r\n";

					if (isShiJiaWeiTuo()) {
						sWtjg = "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex7][0]
								+ "\r\n";
					}

					String sLsData = "";
					if (Rc.cfg.QuanShangID == 2800) {
						sLsData = Rc.curRZRQAccount.m_UserName + "\r\n";
					}
					sDlg = sLsData + "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
							+ "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
							+ m_sStockName + "\r\n" + sWtjg + "委托数量："
							+ m_sVolume + "\r\n\r\n";

					// This is the same text as above, with the contract line inserted before the
					// blank line.
					if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1) {
						String sContractNumber = "合约编号：" + m_aContractList[m_nContractSelectIndex][0] + "\r\n";

						sDlg = sLsData + "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
								+ m_sStockName + "\r\n" + sWtjg + "委托数量：" + m_sVolume + "\r\n" + sContractNumber +"\r\n";
					}

					// 系统来判断价格合理性
					if (bIsPrice) {
						String sMsg = "";
						// 将委托价格转换换为整型数据
						int nBuyPrice1 = 0;
						int nSellPrice1 = 0;
						for (;;) {
							// Any exception here ends the check and keeps whatever warnings sMsg
							// already holds. For example, an unparsable volume leaves the limit
							// warnings without the closing sentence.
							try {
								String sBuyPrice1 = PriceVol[1][1];
								String sSellPrice1 = PriceVol[1][3];
								if (Pub.IsStringEmpty(sBuyPrice1) || Pub.IsStringEmpty(sSellPrice1) ||
									sBuyPrice1.equals("--") || sSellPrice1.equals("--")) {
									// 无买一卖一，不判断
									break;
								}
								// Prices are compared in thousandths, truncated to int, so 10.0049
								// becomes 10004. PriceVol[1][1] serves as the upper bound and
								// PriceVol[1][3] as the lower bound for the warnings below.
								nBuyPrice1 = (int)(Pub.parseFloat(sBuyPrice1) * 1000);
								nSellPrice1 = (int)(Pub.parseFloat(sSellPrice1) * 1000);
								
								int nPrice;
								try {
									nPrice = (int) (Pub.parseFloat(m_sPrice) * 1000);
								} catch (Exception e) {
									startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
									// This return leaves GoToTradeInfo entirely, so no
									// confirmation dialog is started.
									return;
								}
								
								if (nPrice > nBuyPrice1) {
									sMsg = sMsg + "委托价格超过涨停价，";
								}
								
								if (nPrice < nSellPrice1) {
									sMsg = sMsg + "委托价格低于跌停价，";
								}
								
								if (!Pub.IsStringEmpty(n_sMaxCount)) {
									float fVolume = Pub.parseFloat(m_sVolume);
									float fMaxCount = Pub.parseFloat(n_sMaxCount);
									if (fVolume > fMaxCount) {
										switch (d.m_nPageType) {
										case 4022:
										case 4001:
										case 4003:
										case 4005:
											sMsg = sMsg + "买入数量大于最大可买，";
											break;
										case 4023:
										case 4002:
										case 4004:
										case 4006:
											sMsg = sMsg + "卖出数量大于最大可卖，";
											break;
										default:
											break;
										}
									}
								} 
								
								if (!Pub.IsStringEmpty(sMsg)) {
									sMsg = sMsg + "交易可能不会成功。";
								}
							} catch (Exception ex) { /* Abort block */ }

							break; // Not a loop, break after we're done
						}
						// The marked block is appended even when sMsg is empty.
						sDlg = sDlg + "\r\n($" + sMsg + "$)\r\n";
					}

					// The struct is rebuilt on every attempt before any dialog, including the
					// refusal at m_sLeadStr == -1.
					setTradeEntrustStruct();

					// ***********处理弹出确认框逻辑*********************
					if ((m_nDirection == 1) /* sbuy */|| (m_nDirection == 3 /* marginBuy */)
							|| (m_nDirection == 5 /* assurityBuy */)) {
						// 在这加入风险提示，根据配置取提示内容
						TztDealPassParam.SetParam(
								"PARAM_DialogBUTTONS",
								"1="
										+ "买入"
										+ "\r\n"
										+ "0="
										+ "取消");
						// Only -1, 0, 1 and -2 are handled. Any other value shows no dialog.
						if (m_sLeadStr == -1) // 不允许买卖
						{
							// 取出默认参数
							TztDealPassParam.GetParam(
									"PARAM_DialogBUTTONS", true);
							TztDealPassParam.SetParam(
									"PARAM_DialogBUTTONS",
									"0="
											+ "确定");
							// 不允许该用户买入
							startDialog(901, "", m_sChiCangL, 3);
							return;
						} else if (m_sLeadStr == 0) // 提示风险信息
						{
							sDlg = formatMsg(sDlg);
							sDlg = sDlg + "\r\n" + m_sChiCangL;
							startDialog(d.m_nPageType, "风险提示", sDlg, 0);
							return;
						} else if (m_sLeadStr == 1 || m_sLeadStr == -2)
						{
							if ((d.m_nPageType == 4022)) {
								TztDealPassParam
										.SetParam(
												"PARAM_DialogBUTTONS",
												"1="
														+ "买入"
														+ "\r\n"
														+ "0="
														+ "取消");
								startDialog(4022, d.m_sTitle,
										formatMsg(sDlg), 0);
							}

							if (m_nDirection == 1)
	                        {
	                            TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" +
	                                            "买入" + "\r\n" +
	                                            "0=" +
	                                            "取消");
	                            startDialog(4001, d.m_sTitle,
	                                    formatMsg(sDlg), 0); // 买入
	                        }
	                        else if (m_nDirection == 3)
	                        {
	                            TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" +
	                                            "买入" + "\r\n" + "0=" +
	                                            "取消");
	                            startDialog(4003, d.m_sTitle,
	                                    formatMsg(sDlg), 0); // 信用买入
	                        }
	                        else if (m_nDirection == 5)
	                        {
	                            TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" +
	                                            "买入" + "\r\n" +
	                                            "0=" +
	                                            "取消");
	                            startDialog(4005, d.m_sTitle,
	                                    formatMsg(sDlg), 0); // 保证金开仓买入
	                        }
						}
					} else {
						// On page 4023, that dialog is used for every sell direction.
						if (d.m_nPageType == 4023) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4023,
									d.m_sTitle, formatMsg(sDlg), 0);
						} else if (m_nDirection == 2/* ssell */) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4002, d.m_sTitle,
									formatMsg(sDlg), 0);// 卖出
						} else if (m_nDirection == 4) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4004,
									d.m_sTitle, formatMsg(sDlg), 0);// 信用卖出
						} else if (m_nDirection == 6) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4006,
									d.m_sTitle, formatMsg(sDlg), 0
							);// 保证金平仓卖出
						}

					}
				}
			} else {
				startDialog(901, record.m_sDialogTitle,		"您好，请输入代码、价格及数量等信息。", 3);
			}
		}
	}

	/*******
	 * 设置全局的委托结构
	 */
	public void setTradeEntrustStruct() {

		// A fresh struct is built on every call. On any exception it is replaced by an empty one,
		// so no partial fields survive.
		pEntrustStruct = new TztEntrustRzrqStruct();

		try {
			// 设置资金帐户
			pEntrustStruct
					.setAccount(Rc.curRZRQAccount.account);
			// 设置证券代码
			pEntrustStruct.setStockCode(m_sStockCode);
			// 设置委托股东
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			// 设置委托股东类型
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			String method = "B";
			if ((m_nDirection != 1) /* sbuy */&& (m_nDirection != 3/* marginBuy */)
					&& (m_nDirection != 5/* assurityBuy */)) // 卖出
			{
				method = "S";
			}
			pEntrustStruct.setDirection(method);
			pEntrustStruct.setVolume(m_sVolume);

			if (m_ShiJiaWeiTuoLayout != null) {
				if (isShiJiaWeiTuo()) {
					// Market-price orders send the price "1" together with m_sPriceType.
					pEntrustStruct.setPrice("1");
				} else {
					pEntrustStruct.setPrice(m_sPrice);
				}
				pEntrustStruct.setPriceType(m_sPriceType);
			} else {
				pEntrustStruct.setPrice(m_sPrice);
				// Without the market-price layout, the price type is always "0".
				pEntrustStruct.setPriceType("0");
			}
			// The credit type is the direction number as text. For example, 3 becomes "3".
			pEntrustStruct.setCREDITTYPE("" + m_nDirection);
			
			// 选择按合约偿还时，设置合约编号
			if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1) {
				// Broker 1900 takes the contract in the CONTRACTNUMBER field. All others take it
				// in ContactId.
				if (Rc.cfg.QuanShangID == 1900) {
					pEntrustStruct.setCONTRACTNUMBER(m_aContractList[m_nContractSelectIndex][0]);
					pEntrustStruct.setShowCONTRACTNUMBER(true);
				}
				else {
					pEntrustStruct.setContactId(m_aContractList[m_nContractSelectIndex][0]);
					pEntrustStruct.setShowContactId(true);
				}
			}
			
			// 设置自动处理参数
			m_sContactID = "1";
			pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
		} catch (Exception ex) {
			pEntrustStruct = new TztEntrustRzrqStruct();
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
	}

	/******
	 * 风险提示中 增加是否买卖提示
	 */
	public String formatMsg(String sDlg) {
		// SetParam must be called before formatMsg. The label under key "1" (for example 买入)
		// produces "...是否买入该证券?". Without it the generic question is used.
		String sButtons = TztDealPassParam.GetParam("PARAM_DialogBUTTONS",
				false);
		if (Pub.IsStringEmpty(sButtons) == false) {
			String sMsg = record.GetStringByName(sButtons, "1");
			if (Pub.IsStringEmpty(sMsg) == false) {
				return String.format("" + sDlg + "是否%s该证券?", sMsg);
			}
		}
		return sDlg + "是否同意发出该笔委托?\r\n";
	}

	public void setCurAccount(int ndex) {

		if (mAccountTextView == null)
			return;

		// An index past the list shows the placeholder and clears the maximum count.
		if (m_aAccountList == null || m_aAccountList.length <= ndex) {
			String sMsg = "选择股东账号";
			mAccountTextView.setText(sMsg);
			mAccountTextView.setTextColor(_nCustomSpinnerColor);
			n_sMaxCount = "";
		} else {
			if (mAccountTextView != null) {

				m_CurrAccount = m_aAccountList[ndex][0];
				String sMsg = m_CurrAccount + " 股东账号";
				SpannableString msp = new SpannableString(sMsg);
				// The account part (0..nLen) and the label after the space (nLen+1..end) get
				// separate sizes. For "A123 股东账号", nLen is 4 and the second span starts at 5.
				int nLen = m_aAccountList[ndex][0].length();
				msp.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor),
						0, nLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor),
						nLen + 1, sMsg.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nMainFont)),0,nLen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nHqFont)),nLen+1,sMsg.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mAccountTextView.setText(msp);
				// Account rows are laid out as [0] account, [1] type, [2] maximum count.
				n_sMaxCount = m_aAccountList[ndex][2];
			}
			// 设置字体颜色
			mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
			m_CurrAccount = m_aAccountList[ndex][0];
			m_WTACCOUNTTYPE = m_aAccountList[ndex][1];
			
			// 部分券商的卖出页面，最大可卖取自当前选中行的可用数量
			if (((d.m_nPageType == 4002) || (d.m_nPageType == 4006))
				&& ((Rc.cfg.QuanShangID == 1500) || (Rc.cfg.QuanShangID == 1502))) {
				if (m_nKYindex >= 0) {
					if (isCanDealItem() && d.m_pDwRect[0].length > m_nKYindex) {
						n_sMaxCount = d.m_pDwRect[m_nSelectIndex4][m_nKYindex];
					} else {
						n_sMaxCount = "";
					}
				} else {
					n_sMaxCount = "";
				}
			} else if (m_aAccountList != null) {
				n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
			}
			
			// For these brokers, this overrides every value set above.
			if ( (Rc.cfg.QuanShangID == 1602) || (Rc.cfg.QuanShangID == 1600) )
			{
				n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
			}
			
			m_nSelectIndex7 = 0;//委托方式是否使用股东的默认。
			setShiJiaWeiTuo(m_aAccountList[ndex][1]);
		}
		// Fractional parts are dropped, so "1200.00" becomes "1200". A leading "." (indexOf == 0)
		// is kept.
		if (!Pub.IsStringEmpty(n_sMaxCount)&& n_sMaxCount.indexOf(".")>0) {
			n_sMaxCount = n_sMaxCount.substring(0, n_sMaxCount.indexOf("."));
		}
	}

	@Override
	public void onFocusChange(tztEditText view, boolean hasFocus) {
		setStockEditText("onFocusChange");
		if (view == mPriceEditText) {
			if (Pub.IsStringEmpty(mPriceEditText.getText().toString()) == false) {
				setPriceValue(mPriceEditText.getText().toString(),
						"onFocusChange");
			}

			// A count request is sent only when the price field loses focus with a price and the
			// page allows it.
			if (!m_sPrice.equals("")
					&& mPriceEditText.isEnabled()
					&& mPriceEditText.isClickable()
					&& hasFocus == false
					&& IsCanReqForCanUseCount(d.m_nPageType)) {
				// The flag is set before createReq so it is in place when the request is built.
				setIsPriceToChangeCount(true,
						"doDealAfterGetData");				
				createReq(false);			
			}
		}
	}
}
