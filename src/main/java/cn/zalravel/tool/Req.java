/*
 * Req is a network request for the trading client. It wraps a Request bound to a link chosen by
 * link type, carries an action number and a SendReqInterface callback, and keeps static session
 * tokens, one field per supported token type, that all instances share. A caller builds it, and
 * addFunction adds the device, version, token and request-number fields; sendData then notifies
 * the callback and sends when the action is positive. Answers come back through the anonymous
 * CallBackInterface, which stores Ans and req and runs dealData; dealData reads the header,
 * updates the shared token on trade links, and then either passes the request to cif.getData or
 * reports the error. The remaining helpers split '|'-delimited text, decode little-endian binary
 * fields and parse account lists.
 */
package cn.zalravel.tool;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.NameValue;
import TztNetWork.Request;

import android.annotation.SuppressLint;

import cn.zalravel.httpServer.TztWebHttpServer;
import ralterex.TztPushHome;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.tztAccount;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

@SuppressLint("SimpleDateFormat")
public class Req extends Request {
	/**
	 * Token-type codes; each one selects which static token field receiveTokenSucc,
	 * receiveTokenFailed and addFunction read or write. Codes with no case of their own, such as 4
	 * to 7, fall to the default and use token.
	 */
	public final static int TOKENTYPE_STOCK = 0;
	public final static int TOKENTYPE_RZRQ = 1;
	public final static int TOKENTYPE_QH = 2;
	public final static int TOKENTYPE_HK = 3;
	public final static int TOKENTYPE_GGQQ = 8;
	public final static int TOKENTYPE_RZRQ_PT = 9;

	/**
	 * Session tokens shared by every Req. They start empty, are refreshed from the Token field of
	 * trade answers, and are cleared to empty on failure codes 100, 101, 104 and 105.
	 */
	public static String token = "";
	public static String rzrqToken = "";
	public static String hktoken = "";
	public static String qhtoken = "";
	public static String rzrqPTToken = "";
	public static String ggqqtoken = "";

	/**
	 * Link-type codes for getLink and m_nLinkeType. TRADE turns on token handling, and HQ leaves
	 * MobileCode out in addFunction.
	 */
	public static final int All = -1;
	public static final int HQ = 0;
	public static final int TRADE = 1;
	public static final int INFO = 2;
	public static final int BALANCE = 3;

	public static String ZLIB = "3";

	public byte[] RecData;
	public String errorMsg;
	public int startPos;
	public int errorNo;
	/**
	 * Starts as the requested action. dealData overwrites it with the answer's Action, and
	 * checkErrorNo may set it to 32. A value of 0 or less makes sendData skip both setData and the
	 * send.
	 */
	public int action;

	public String endDate;

	public SendReqInterface cif = null;

	/**
	 * When true, progress calls are skipped, and errors reach SetReqErrorMsg only with code 0 and
	 * only when m_bUIInterface is false.
	 */
	public boolean IsBg = false;

	public boolean m_bIsinterface = false;

	public boolean m_bFlag = false;
	public String m_PrivateData = "";
	public int m_nTokenType = TOKENTYPE_STOCK;

	/**
	 * Set by the internal callback before dealData runs; dealData reads its header from Ans, so it
	 * needs these set first.
	 */
	public HS2013 Ans = null;

	public HS2013 req = null;

	public int m_nLinkeType = -1;

	/**
	 * Link of a link type (HQ, TRADE, INFO, BALANCE), mapped as for the web pages.
	 */
	public static Link getLink(int nLinkeType) {
		return TztWebHttpServer.getAddressPath(nLinkeType);
	}

	/**
	 * initReq is not called here, so action stays 0 and cif stays null; sendData then sends
	 * nothing.
	 */
	public Req() {

		super((Link) null, -1, (CallBackInterface) null);
	}

	/**
	 * cif is set only when pCif also implements SendReqInterface, otherwise it is null.
	 * m_nTokenType is assigned after initReq, so the reqno adjustment in initReq sees
	 * TOKENTYPE_STOCK rather than nTokenType.
	 */
	public Req(int nAction, int nLinkeType, int nTokenType, CallBackInterface pCif) {
		super(getLink(nLinkeType), nAction, pCif);
		m_nLinkeType = nLinkeType;
		IsRetry = IsRetry;
		initReq(nAction, pCif instanceof SendReqInterface ? (SendReqInterface) pCif : null);
		m_nTokenType = nTokenType;
	}

	/**
	 * Wraps cs in an internal callback. On an answer it logs each field, stops progress for
	 * foreground requests, stores req and ans on the Req passed back as cmdstr, and runs dealData.
	 * On an error it reports errMsg with code 1, for foreground requests only. Exceptions are
	 * logged or swallowed inside the callback.
	 */
	public Req(int nAction, int nLinkeType, final SendReqInterface cs) {
		super(getLink(nLinkeType), nAction, new CallBackInterface() {

			@Override
			public void OnAns(Object cmdstr, HS2013 req, HS2013 ans) {

				try {
					for (Map.Entry<String, NameValue> entry : ans.mHS2013.entrySet()) {
						NameValue entryobj = entry.getValue();
						// 不在日志中输出Token
						String entryValue = "Token".equalsIgnoreCase(String.valueOf(entryobj.Name)) ? "***" : new String(entryobj.Value);
						TztLog.e("DealData", "DealData:" + entryobj.Name + "=" + entryValue);
					}

					// cmdstr must be the Req that was sent; if it is not, the cast throws and the
					// exception is logged.
					if (!((Req) cmdstr).IsBg)
						cs.sendData(true, true, 100);
					((Req) cmdstr).Ans = ans;
					((Req) cmdstr).req = req;
					((Req) cmdstr).dealData(req);
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			}

			@Override
			public void OnError(Object cmdstr, HS2013 req, String errMsg) {

				try {

					if (!((Req) cmdstr).IsBg) {
						cs.sendData(true, true, 100);
						cs.SetReqErrorMsg(errMsg, 1, (Req) cmdstr);
					}
				} catch (Exception e) {

				}
			}
		});
		m_nLinkeType = nLinkeType;
		initReq(nAction, cs);
	}

	public Req(int nAction, int nLinkeType, SendReqInterface pCif, boolean bisfg) {

		this(nAction, nLinkeType, pCif);
		m_bIsinterface = bisfg;
	}

	/**
	 * The token type is set after this(...), so initReq in the chained constructor still uses
	 * TOKENTYPE_STOCK.
	 */
	public Req(int nAction, int nLinkeType, SendReqInterface pCif, int nTokenType) {

		this(nAction, nLinkeType, pCif);
		m_nTokenType = nTokenType;
	}

	/**
	 * When QuanShangID is 1600 or 1602, reqno and allreqno are kept in separate ranges. For RZRQ
	 * both are raised by 10000 (25 becomes 10025); for any other type, a reqno of 10000 or more
	 * resets both to 1.
	 */
	public void initReq(int nAction, SendReqInterface pCif) {
		cif = pCif;
		action = nAction;

		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			if (m_nTokenType == Req.TOKENTYPE_RZRQ) {
				if (reqno < 10000) {
					reqno += 10000;
					allreqno += 10000;
				}
			} else {
				if (reqno >= 10000) {
					reqno = 1;
					allreqno = 1;
				}
			}
		}
	}

	public void sendData() {

		// Exceptions from the callback, including a null cif, are swallowed so they cannot stop
		// the send below.
		try {
			TztLog.e("Link", "1====action=" + action);
			if (!IsBg) {
				cif.sendData(true, true, 0);
			}

			if (action > 0)
				cif.setData(this);

		} catch (Exception e) {

		}

		if (action > 0)
			SendThisReq();
	}

	/**
	 * The current token is passed to GetString as its fallback value.
	 */
	public void receiveTokenSucc(HS2013 pAns, int nTokenType) {
		switch (nTokenType) {
			case Req.TOKENTYPE_HK: {
				hktoken = pAns.GetString("Token", hktoken);
				break;
			}
			case Req.TOKENTYPE_QH: {
				qhtoken = pAns.GetString("Token", qhtoken);
				break;
			}
			case Req.TOKENTYPE_RZRQ: {
				rzrqToken = pAns.GetString("Token", rzrqToken);
				break;
			}
			case Req.TOKENTYPE_STOCK:
				token = pAns.GetString("Token", token);
				break;
			case Req.TOKENTYPE_GGQQ: {
				ggqqtoken = pAns.GetString("Token", ggqqtoken);
				break;
			}
			case Req.TOKENTYPE_RZRQ_PT: {
				rzrqPTToken = pAns.GetString("Token", rzrqPTToken);
				break;
			}
			default:
				token = pAns.GetString("Token", token);
		}
	}

	public void receiveTokenFailed(HS2013 pAns, int nTokenType, int nErrorCode) {
		// Only these four codes clear the token of the given type. Any other code goes to
		// receiveTokenSucc, which refreshes the token from the answer.
		if (nErrorCode == 100 || nErrorCode == 104 || nErrorCode == 101
				|| nErrorCode == 105) {
			switch (nTokenType) {
				case Req.TOKENTYPE_HK: {
					hktoken = "";
					break;
				}
				case Req.TOKENTYPE_QH: {
					qhtoken = "";
					break;
				}
				case Req.TOKENTYPE_RZRQ: {
					rzrqToken = "";
					break;
				}
				case Req.TOKENTYPE_STOCK:
					token = "";
					break;
				case Req.TOKENTYPE_GGQQ: {
					ggqqtoken = "";
					break;
				}
				case Req.TOKENTYPE_RZRQ_PT: {
					rzrqPTToken = "";
					break;
				}
				default:
					token = "";
			}
		} else {
			receiveTokenSucc(pAns, nTokenType);
		}
	}

	/**
	 * Header fields come from the stored Ans. The argument, which the internal callback fills with
	 * the request, is only read for NewMarketNo.
	 */
	public void dealData(HS2013 ans) {
		// 获取数据包HS2013头部的操作码、错误码、错误信息
		action = Ans.GetInt("Action");
		errorNo = Ans.GetInt("ErrorNo");
		errorMsg = Ans.GetString("ErrorMessage");

		TztLog.e("Link", action + "====in LinkOnAns()");

		boolean bRes = checkErrorNo(errorNo);
		// Tokens are updated before getData, so the callback already sees the new token.
		dealDataReceiveToken(bRes);
		if (bRes) {
			try {
				cif.getData(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// With error -206008 and a positive NewMarketNo in the request, the stock type is reset
			// and the request is rebuilt instead of showing an error.
			if (errorNo == -206008 && !IsBg && ans != null && ans.GetInt("NewMarketNo") > 0) {
				FormBase.m_byteStockType = 0;
				cif.createReq(true);
			} else if (!IsBg) {
				try {
					cif.initData();
				} catch (Exception e) {
				}
				cif.SetReqErrorMsg(errorMsg, 2, this);
			} else if (IsBg && Rc.cfg.m_bUIInterface == false) {
				cif.SetReqErrorMsg(errorMsg, 0, this);
			}
		}
	}

	public void dealDataReceiveToken(boolean bRes) {
		if (m_nLinkeType == Req.TRADE) {

			if (bRes) {
				receiveTokenSucc(Ans, m_nTokenType);
			} else {
				// action now holds the answer's Action, and it is passed as the error code.
				receiveTokenFailed(Ans, m_nTokenType, action);
			}
		}
	}

	/**
	 * Codes of zero or more succeed. For a negative code the result stays true for the 206010 case
	 * (action becomes 32), for the 206008 case, and for the early returns of 202008, 203009 and
	 * 206016, and of one further code when QuanShangID is 2800. Every other negative code fails.
	 * For action 55 the code is replaced with 0 and every path returns true.
	 */
	public boolean checkErrorNo(int nErrorNo) {
		boolean bRes = true;
		if (nErrorNo < 0) {

			boolean bNoDataRes = false;
			if (action == 55) {
				bNoDataRes = true;
				nErrorNo = 0;
			}

			if (TztErrorNo.isTradeMultiStockErrorNo206010(nErrorNo)) {
				action = 32;
			} else if (!TztErrorNo.isNoFoundStockErrorNo206008(nErrorNo)) {
				// Code 80 skips the exit and password handling unless Rc.isPWChecked is set, but
				// it still ends as a failure below.
				if (!TztErrorNo.isInfoWithoutRightErrorNo80(nErrorNo) || Rc.isPWChecked) {
					if (TztErrorNo.IsExitTradeErrorNo(nErrorNo)) {
						// 回到交易登录界面
						Rc.GetIns().setTradeLogin(this);
					} else {
						if (TztErrorNo.isHqUniqueLoginErrorNo202008(nErrorNo) || TztErrorNo.isForceUpVersionErrorNo203009(nErrorNo)
								|| TztErrorNo.isFinanceDataEmptyErrorNo206016(nErrorNo)) {
							return bRes;
						}
						// A password-check failure also turns off auto login; the result stays
						// false.
						if (TztErrorNo.isPwdCheckFailedErrorNo(nErrorNo)) { // 密码检查不正确
							Rc.GetIns().m_bAutoLogin = false;
						} else if (TztErrorNo.isGtjaLingPaiCheckFailedErrorNo(nErrorNo) && Rc.cfg.QuanShangID == 2800) {
							return bRes;
						}
					}
				}
				bRes = bNoDataRes;
			}
		}
		return bRes;
	}

	public void setRecData(byte[] Data) {
		RecData = Data;
	}

	public byte[] getRecData() {
		return RecData;
	}

	public void SendThisReq() {
		super.SendReq();

		// After sending from a LayoutBase, a positive action other than 32 hides the keyboard
		// unless IsKeyBoardEmpty reports the layout as empty.
		if (cif != null && !IsBg)
			if (action > 0 && (cif instanceof LayoutBase) && action != 32 && !((LayoutBase) cif).record.IsKeyBoardEmpty(((LayoutBase) cif).m_pCallBack.getTztRelativeLayout())) {
				((LayoutBase) cif).m_pCallBack.getKeyBoard().hideKeyboard();
			}
	}

	/**
	 * Account comes from curAccount when PARAM_ACTIONPAGETYPE_PARAM is "2050", and from
	 * curRZRQAccount otherwise. For 1600 or 1602 trade requests other than actions 100 and 11,
	 * curAccount overrides it. An exception stops the method and keeps the fields set so far.
	 */
	public void addDbLoginFunction() {
		try {

			SetString("mobile_tel", TztDealPassParam.GetParam("PARAM_INFOSTRING", false));
			SetString("MobileType", "3");

			// The listed IDs send CFrom and TFrom; all others send From and blank CFrom and TFrom.
			if (Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100
					|| Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2600 ||
					Rc.cfg.QuanShangID == 2701 || Rc.cfg.QuanShangID == 2700 ||
					Rc.cfg.QuanShangID == 2702 || Rc.cfg.QuanShangID == 1004 || Rc.cfg.QuanShangID == 2900
					|| Rc.cfg.QuanShangID == 4400 || Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201
					|| Rc.cfg.QuanShangID == 2102 || Rc.cfg.QuanShangID == 3001 || Rc.cfg.QuanShangID == 3000) {
				SetString("CFrom", Rc.GetIns().m_sCFrom);
				SetString("TFrom", Rc.cfg.getTfrom());
			} else {
				SetString("From", Rc.GetIns().m_sCFrom);
				SetString("CFrom", "");
				SetString("TFrom", "");
			}

			if (TztDealPassParam.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals("2050")) {
				SetString("Account", Rc.curAccount.account);
			} else {
				SetString("Account", Rc.curRZRQAccount.account);
			}

			if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) && m_nLinkeType == Req.TRADE) {
				if (Rc.curAccount != null && action != 100 && action != 11) {
					SetString("Account", Rc.curAccount.account);
				}
			}
		} catch (Exception e) {
		}
	}

	public void addFunction() {
		addFunction(Rc.MOBILECODE);
	}

	public void addFunction(String MOBILECODE) {
		try {
			if (m_nLinkeType != Req.HQ) {
				SetString("MobileCode", MOBILECODE);
			}
			SetString("MobileType", "3");
			SetString("CFrom", Rc.GetIns().m_sCFrom);
			SetString("TFrom", Rc.cfg.getTfrom());
			SetString("From", Rc.GetIns().m_sCFrom);

			// The token is chosen by type only on trade links. Action 104 at QuanShangID 1600 or
			// 1602 sends an empty RZRQ token.
			if (m_nLinkeType == Req.TRADE) {
				switch (m_nTokenType) {
					case Req.TOKENTYPE_HK: {
						SetString("Token", hktoken);
						break;
					}
					case Req.TOKENTYPE_QH: {
						SetString("Token", qhtoken);
						break;
					}
					case Req.TOKENTYPE_RZRQ: {
						if (action == 104
								&& (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
							SetString("Token", "");
						} else {
							SetString("Token", rzrqToken);
						}

						break;
					}
					case Req.TOKENTYPE_STOCK:
						SetString("Token", token);
						break;
					case Req.TOKENTYPE_GGQQ: {
						SetString("Token", ggqqtoken);
						break;
					}
					case Req.TOKENTYPE_RZRQ_PT: {
						SetString("Token", rzrqPTToken);
						break;
					}
					default:
						SetString("Token", token);
				}
			}

			try {
				final SimpleDateFormat sdf = new SimpleDateFormat("HHmmss.ms");//设置日期格式
				// Fields are joined with '=': device id, allreqno + 1, token type, link type, a
				// literal 0, and the time. For example, allreqno 41 with STOCK on TRADE gives
				// "<imei>=42=0=1=0=<time>". A failure here skips only this field.
				SetString("ReqNum", TztHardNo.getInstance().getM_imei() + "=" + (allreqno + 1) + "=" + m_nTokenType + "=" + m_nLinkeType + "=" + "0=" + sdf.format(new Date()));
			} catch (Exception e) {

			}

			// Account and rights fields for HQ actions are added only when the rights singleton
			// holds an account and m_bCheckUniqueOut is false.
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
				if (m_nLinkeType == Req.TRADE) {
					if (Rc.curAccount != null && action != 100 && action != 11) {
						SetString("Account", Rc.curAccount.account);
					}
				} else if (Rc.GetIns().m_bCheckUniqueOut == false && m_nLinkeType == Req.HQ
						&& (action == 20109 || action == 43 || action == 20184)
						&& Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getAccount()) == false) {
					SetString("Account", TztAction41094_GetHKRights.getIns().getAccount());
					SetString("Ggt_Rights", TztAction41094_GetHKRights.getIns().getRightsType());
					SetString("Ggt_RightsEndDate", TztAction41094_GetHKRights.getIns().getEndTime());
				}
			} else if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
				if (m_nLinkeType == Req.TRADE) {
					SetString("newindex", "1");
				}
				// 港股查询权限
				else if (m_nLinkeType == Req.HQ && (action != 32) && Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getAccount()) == false
						&& Rc.GetIns().m_bCheckUniqueOut == false) {
					{
						SetString("Account", TztAction41094_GetHKRights.getIns().getAccount());
						SetString("Ggt_Rights", TztAction41094_GetHKRights.getIns().getRightsType());
						SetString("Ggt_RightsEndDate", TztAction41094_GetHKRights.getIns().getEndTime());
					}

				}
			}
			// 客户端版本号
			SetString("clientversion", Rc.GetIns().m_sUpVersion);
			// 将服务端推送需要的标识加上
			if (Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag) == false) {
				SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag);
			}

			// Config and hardware fields are added only for trade links or action 44802, and never
			// for action 5489 with an empty Token.
			if ((m_nLinkeType == Req.TRADE || action == 44802) && !(action == 5489
					&& Pub.IsStringEmpty(GetString("Token")))
			) {
				Rc.cfg.AddReqFunction(this);
				TztHardNo.getInstance(null).SetHardNoString(this);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Counts occurrences of StrChar; a null string gives 0. For example, "a|b|" with '|' gives 2.
	 */
	public static int CharCount(String szStr, int StrChar) {
		int i = 0;
		if (szStr == null)
			return 0;
		int tmpChar = StrChar;
		int nPos = szStr.indexOf(tmpChar);
		while (nPos >= 0) {
			i++;
			nPos = szStr.indexOf(tmpChar, nPos + 1);
		}
		return i;
	}

	/**
	 * Returns the index of the first '|' at or after pos, or pos itself when none is found.
	 */
	public static int byteSplit(byte[] src, int pos) {
		int posSplit = pos;
		for (int i = pos; i < src.length; i++) {
			if (src[i] == '|') {
				posSplit = i;
				break;
			}
		}

		return posSplit;
	}

	/**
	 * Produces one piece per '|', each holding the bytes before it. Bytes after the last '|' are
	 * dropped, so "ab|c|d" gives ["ab","c"] and input with no '|' gives an empty array.
	 */
	public static byte[][] bytesSplit(byte[] src) {
		int sum = 0;
		for (int i = 0; i < src.length; i++) {
			if (src[i] == '|') {
				sum++;
			}
		}

		byte[][] result = new byte[sum][];

		int index = 0;
		int pos = 0;
		for (int i = 0; i < src.length; i++) {
			if (src[i] == '|') {
				int iSplit = i - pos;
				result[index] = new byte[iSplit];
				System.arraycopy(src, pos, result[index], 0, iSplit);
				pos = i + 1;
				index++;
			}
		}

		return result;
	}

	/**
	 * Reads len bytes little-endian. Each byte is rebuilt from its two nibbles, which keeps it
	 * unsigned. For example, {0x34,0x12} with len 2 gives 0x34 + 0x1200 = 0x1234, and 0xFF gives
	 * 255, not -1.
	 */
	public int getInt(byte[] p, int pos, int len) throws Exception {
		int ret = 0;
		for (int i = 0; i < len; i++) {
			int temp = ((int) p[i + pos]) << (i * 8);
			int nval1 = 0x0f & (temp >> (4 + i * 8));
			int nval2 = 0x0f & (temp >> (i * 8));
			int toval = (nval1 << (i * 8 + 4)) + (nval2 << (i * 8));
			ret += toval;
		}

		return ret;
	}

	/**
	 * Returns -1 when the bytes are out of range.
	 */
	public int GetLen(byte[] src, int nPos, int nLen) {
		try {
			return getInt(src, nPos, nLen);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * In Unicode mode, len counts bytes and is halved, and each char is built low byte first, so
	 * {0x41,0,0x42,0} gives "AB". Otherwise each byte is cast to a char directly. Reading stops at
	 * the first zero char.
	 */
	public String getString(byte[] data, int pos, int len, boolean Unicode) throws Exception {
		StringBuffer str = new StringBuffer();
		char ch;
		int is = 0;

		if (Unicode)
			len = len / 2;

		for (int i = 0; i < len; i++) {
			if (Unicode) {
				byte b0 = data[is + pos];
				is++;
				byte b1 = data[is + pos];
				is++;
				int ch0 = b0 & 0x00ff;
				int ch1 = (b1 << 8) & 0xff00;
				ch = (char) ((ch0 | ch1));
				//数据里有汉字但是又不是unicode,所以ch0出按无符号处理
			} else {
				ch = (char) data[i + pos];
			}

			if (ch == 0)
				break;
			str.append(ch);
		}

		return str.toString();
	}

	/**
	 * Decodes 4 little-endian bytes as an IEEE-754 single and returns the integer part. For 1.0f,
	 * bytes 00 00 80 3F: s=0, m=(0x3F<<1)+1-127=0, t=0x80, f=0x80>>7=1. Exponents below zero give
	 * 0.
	 */
	public long getFloat(byte[] data, int pos) throws Exception {
		long b[] = new long[4];
		for (int i = 0; i < 4; i++) {
			int bValue = data[i + pos];
			b[i] = bValue;
		}

		long s = b[3] >> 7;
		for (int i = 0; i < 3; i++)
			if (b[i] < 0)
				b[i] += 256;
		if (b[3] < 0)
			b[3] += 256;

		long m = ((s < 0 ? b[3] ^ 0x80 : b[3]) << 1) + (b[2] >> 7) - 127;  // 实际指数， 移码为127
		long t = (b[2] | 0x80);  // 尾数，由于总是1xxxxxxx设定为1
		long f = 0;
		if (m <= 7) {
			f = m < 0 ? 0 : t >> (7 - m);
		} else if (m > 7 && m <= 15) {
			f = (t << (m - 7)) + (b[1] >> (15 - m));
		} else if (m > 15 && m <= 23) {
			f = (t << (m - 7)) + (b[1] << (m - 15)) + (b[0] >> (23 - m));
		} else if (m > 23) {
			f = (t << (m - 7)) + (b[1] << (m - 15)) + (b[0] << (m - 23));
		}
		// s is -1 for a set sign bit, so multiplying by it negates f.
		return s < 0 ? f * s : f;
	}

	/**
	 * Writes the low byte first, so 0x1234 with len 2 gives {0x34,0x12}.
	 */
	public static byte[] initInt(int x, int len) {
		byte[] b = new byte[len];

		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) ((x >> (i * 8)) & 0xff);
		}

		return b;
	}

	/**
	 * Uses the default charset and truncates or zero-pads to len, so "abc" with len 5 gives
	 * a,b,c,0,0. A null string gives null.
	 */
	public static byte[] initString(String s, int len) {
		if (s == null)
			return null;

		byte[] b = new byte[len];
		byte[] ch = s.getBytes();
		int size = ch.length;

		if (len < ch.length)
			size = len;

		System.arraycopy(ch, 0, b, 0, size);
		for (int i = size; i < len; i++) {
			b[i] = 0;
		}

		return b;
	}

	/**
	 * Stores the text before each '|', up to ColVector columns. Text after the last '|' is not
	 * stored, and unfilled slots stay null, so ("a|b|",5) gives [a,b,null,null,null].
	 */
	public static String[] Row2Str(String ReadRowText, int ColVector) {
		int nBeginPos = 0;
		int nEndPos = 0;
		int i = 0;
		String[] aStrRow = new String[ColVector];

		// 分列处理：在"|"之间有多少数，就进行多少次列处理
		nEndPos = ReadRowText.indexOf('|', nBeginPos);

		while (nEndPos >= 0) {
			if (i == ColVector)
				break;

			aStrRow[i] = ReadRowText.substring(nBeginPos, nEndPos);
			i++;
			nBeginPos = nEndPos + 1;
			nEndPos = ReadRowText.indexOf('|', nBeginPos);
		}

		return aStrRow;
	}

	/**
	 * Returns the text up to and including the first '\n'; with no newline, indexOf gives -1 and
	 * the result is "".
	 */
	public String getLable(String str) {
		return str.substring(0, str.indexOf('\n') + 1);
	}

	/**
	 * Each element is followed by '|', so {"a","b"} gives "a|b|".
	 */
	public String getLable(String[] lable) {
		String str = "";
		int len = lable.length;
		for (int i = 0; i < len; i++) {
			str += (lable[i] + "|");
		}

		return str;
	}

	public static String[][] parseDealInfo(String resPonse, int Tag) {
		if (resPonse == null)
			return null;

		// Appending CRLF makes split yield at least one line. Blank lines leave null rows at their
		// index.
		if (resPonse.indexOf("\r\n") < 0)
			resPonse = resPonse + "\r\n";

		String[] strLine = resPonse.split("\r\n");
		String[][] strColumns = new String[strLine.length][];
		for (int i = 0; i < strLine.length; i++) {
			String wClm = strLine[i];
			if (Pub.IsStringEmpty(wClm))
				continue;
			String[] aStrDealRow = Pub.split(wClm, "|");
			if (aStrDealRow != null && aStrDealRow.length > 0) {
				strColumns[i] = aStrDealRow;
			} else {
				continue;
			}
		}
		return strColumns;
	}

	/**
	 * While the text before the first '|' gives -1 from Pub.parseInt, the first character is
	 * dropped and the check runs again. With no '|', substring throws and the method returns null.
	 */
	public static String checkMenuStr(String str) {
		try {
			String ss = str.substring(0, str.indexOf("|"));
			int iRet = Pub.parseInt(ss);
			if (iRet == -1) {
				return checkMenuStr(str.substring(1, str.length()));
			}
		} catch (Exception e) {
			return null;
		}

		return str;
	}

	/**
	 * Gives hour*100 + minute, so {9,30} gives 930.
	 */
	public int getTimeNum(byte[] data, int pos) throws Exception {
		return data[pos] * 100 + data[pos + 1];
	}

	/**
	 * Formats two bytes as "HH:MM", so {9,5} gives "09:05".
	 */
	public String getTime(byte[] data, int pos) throws Exception {
		StringBuffer tm = new StringBuffer();
		byte h = data[pos];
		byte m = data[pos + 1];

		tm.append((char) ('0' + h / 10));
		tm.append((char) ('0' + h % 10));
		tm.append(':');

		tm.append((char) ('0' + m / 10));
		tm.append((char) ('0' + m % 10));

		return tm.toString();
	}

	public byte[] initChineseString(String ss) {
		if (ss == null)
			return null;

		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bao);

			// writeUTF puts a 2-byte length in front of the text; the copy below strips it.
			dos.writeUTF(ss);
			byte[] b = bao.toByteArray();
			byte[] ret = new byte[b.length - 2];
			System.arraycopy(b, 2, ret, 0, ret.length);
			dos.close();
			bao.close();

			return ret;
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Each '\n'-terminated line becomes one account, and text after the last newline is ignored.
	 * Column 4 equal to "1" sets NeedCompw. The DongTai flag comes from column m_nDongTaiIndex
	 * when that index is in range, and from m_iDongTai otherwise.
	 */
	public Vector<tztAccount> parseAccount(String szText) {
		Vector<tztAccount> vecCollAcc = new Vector<tztAccount>();

		if (szText == null)
			return null;

		int nPos = szText.indexOf("\n", 0);
		int nPrevPos = 0;
		String strLine = "";
		while (nPos >= 0) {
			// 取当前这行数据
			tztAccount accInfo = new tztAccount();
			strLine = szText.substring(nPrevPos, nPos);
			// 分列
			int nColNumber = CharCount(strLine, '|');
			// At least 5 slots, so indexes 0 to 4 always exist; missing columns are null.
			if (nColNumber < 5) nColNumber = 5;
			String ayColumns[] = Row2Str(strLine, nColNumber);
			// 添加到容器中
			accInfo.account = ayColumns[0];                    // 保存帐号
			accInfo.Type = ayColumns[1];                    // 保存帐号的类型
			accInfo.departIndex = ayColumns[2];            //	营业部index
			accInfo.departName = ayColumns[3];                //	营业部名称
			accInfo.NeedCompw = ayColumns[4] != null && ayColumns[4].compareTo("1") == 0;
			accInfo.IsCheck = true;

			if (Rc.GetIns().m_nDongTaiIndex >= 0 && (ayColumns.length > Rc.GetIns().m_nDongTaiIndex)) {
				if (ayColumns[Rc.GetIns().m_nDongTaiIndex] != null && ayColumns[Rc.GetIns().m_nDongTaiIndex].compareTo("1") == 0) {
					accInfo.IsShowDongTai = true;
				} else {
					accInfo.IsShowDongTai = false;
				}
			} else {

				if (Rc.GetIns().m_iDongTai == 1) {
					accInfo.IsShowDongTai = true;
				} else {
					accInfo.IsShowDongTai = false;
				}
			}
			vecCollAcc.addElement(accInfo);
			// 看看还有没有
			nPrevPos = nPos + 1;
			nPos = szText.indexOf("\n", nPrevPos);
		}
		return vecCollAcc;
	}

	public Vector<tztAccount> parseAccount1(String szText) {
		Vector<tztAccount> vecCollAcc = new Vector<tztAccount>();

		if (szText == null)
			return null;

		// Records end with char code 3 instead of '\n', and no DongTai flag is read.
		int nPos = szText.indexOf(3, 0);
		int nPrevPos = 0;
		String strLine = "";
		while (nPos >= 0) {
			// 取当前这行数据
			tztAccount accInfo = new tztAccount();
			strLine = szText.substring(nPrevPos, nPos);
			// 分列
			int nColNumber = CharCount(strLine, '|');
			if (nColNumber < 5) nColNumber = 5;
			String ayColumns[] = Row2Str(strLine, nColNumber);
			// 添加到容器中
			accInfo.account = ayColumns[0];                    // 保存帐号
			accInfo.Type = ayColumns[1];                    // 保存帐号的类型
			accInfo.departIndex = ayColumns[2];            //	营业部index
			accInfo.departName = ayColumns[3];                //	营业部名称
			accInfo.NeedCompw = ayColumns[4] != null && ayColumns[4].compareTo("1") == 0;
			accInfo.IsCheck = true;
			vecCollAcc.addElement(accInfo);
			// 看看还有没有
			nPrevPos = nPos + 1;
			nPos = szText.indexOf(3, nPrevPos);
		}
		return vecCollAcc;
	}

	public long getLong(byte[] data, int pos, int len) {
		long ret = 0;
		try {
			// Combines 4 bytes low-first as unsigned, so {1,0,0,0x80} gives 0x80000001.
			// Out-of-range input is caught and returns 0.
			ret = (long) (0xff & data[pos + 3]) << 24 |
					(long) (0xff & data[pos + 2]) << 16 |
					(long) (0xff & data[pos + 1]) << 8 |
					(long) (0xff & data[pos]) << 0;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Keeps only the low 32 bits as unsigned, so -1L gives 4294967295.
	 */
	public long getUnSignedLong(long data) {
		byte[] lData = longToDword(data);
		return getLong(lData, 0);
	}

	private byte[] longToDword(long n) {
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (n >> (8 * i));
		}
		return b;
	}

	private long getLong(byte[] data, int pos) {
		// The final mask clears the sign that the int OR can carry after widening.
		return (((data[pos] & 0x00FF)) |
				((data[pos + 1] & 0x00FF) << 8) |
				((data[pos + 2] & 0x00FF) << 16) |
				((data[pos + 3] & 0x00FF) << 24)) & 0x00FFFFFFFFL;
	}

	public long getUnsignedInt(int data) //unsigned int to long
	{
		// For example, -1 gives 4294967295.
		return data & 0x0FFFFFFFFL;
	}

	/**
	 * Has no body, so calling it on a Req does nothing.
	 */
	public void startProsessBar(boolean isRound) {

	}
}
