/*
 * Drives the request and reply cycle for page types 4001 to 4004. createReq picks one request from
 * the page state, setData fills in its parameters by action, and getData parses the reply into
 * pageData and member fields, then refreshes the view. The m_bDataPrepared flag makes createReq
 * send action 400, and every setData call clears it. Query replies arrive as a grid string whose
 * first row is a header. The balance query yields a formatted amount, and the other queries fill
 * pageData.m_pDwRect. Any other action is handled by the base class.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.lang.reflect.Array;

public class TztTradeNewRZRQRongZiNormalBuyOrSell extends TztTradeRZRQBase
{
	public TztTradeNewRZRQRongZiNormalBuyOrSell(Activity context,
			tztRelativeLayout.RootContainerCallBack objCallBack, int layoutID, CRect pageDisplayRect) {
		super(context, objCallBack, layoutID, pageDisplayRect);
	}
	
	@Override
	public void createReq(boolean isBg) {
		// For page types outside 4001 to 4004, req stays null and nothing is sent.
		Req req = null;
		setIsCreateReqJyRefresh(false, "createReq");
		m_bHaveSending = true;
		switch(pageData.m_nPageType){
		case 4001:
		case 4002:
		case 4003:
		case 4004:
			if (!m_bDataPrepared) {
				createReqOnInitOrRefreshWebLayout(isBg);

				// 4004 只要求代码非空，其余页面还要求代码长度符合
				if (Pub.IsStringEmpty(m_sStockCode) || (pageData.m_nPageType != 4004 && m_sStockCode.length() != m_nStockReqLength)) {
					createReqWithoutLink();
					if ((Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502) && pageData.m_nPageType == 4003) {
						req = new Req(7108 , Req.TRADE , this , 1);
						req.IsBg = isBg;
						req.sendData();
					}
					if ((Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502) && pageData.m_nPageType == 4004) {
						req = new Req(7108 , Req.TRADE , this , 1);
						req.IsBg = isBg;
						req.sendData();
					}
					return;
				}
				// The price-driven count request is 429 on pages 4002 and 4004 and 428 on the
				// others, and needs the price editor to exist.
				if (m_bIsPriceToChangeCount && mPriceEditText != null) {
					if (pageData.m_nPageType == 4002 || pageData.m_nPageType == 4004) {
						req = new Req(429, Req.TRADE, this, 1);
					}
					else
					{
						req = new Req(428, Req.TRADE, this, 1);
					}
				}
				else if (!m_bIsQueryMore && !m_bHaveWtAccountParam) {
					req = new Req(5061 , Req.TRADE , this , 1);
				}
				else {
					m_bIsQueryMore = false;
					m_bHaveWtAccountParam = false;
					req = new Req(33 , Req.HQ , this);
				}
			}
			else{
				// Once data is prepared, action 400 is sent without retry.
				req = new Req(400 , Req.TRADE , this , 1);
				req.IsRetry = false;
			}
			break;
		default:
			break;
		}
		if (req != null) {
			req.IsBg = isBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Cleared on every setData so that the next createReq goes through the preparation path
		// again.
		m_bDataPrepared = false;
		byte[] ret = null;
		switch (req.action) {
		case 402:
		case 406://各类查询
			ret = setRZRQ_InquireBalance(req);
			break;
		case 415:
		case 416://委托查询
		case 7114:
			ret = setRZRQ_InquireEntrust(req);
			break;
		case 7108://风险等级
			// Risk-level queries reuse the entrust-query parameters.
			ret = setRZRQ_InquireEntrust(req);
			break;
		default:
			ret = super.setData(req);
			break;
		}
		return ret;
	}

	@Override
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			// Asks for one fixed first page of at most 1000 rows. Failures are logged and
			// swallowed, and null is returned either way.
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			// Counter type 2 adds two more fields.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("rqtype", "2");
				req.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action) {
		case 402:
		case 406://各类查询
			getRzrq_InquireDealBalance(req);
			break;
		case 7108://风险等级
			getRzrq_FundFengXian(req);
			break;
		case 415:
		case 416://委托查询
		case 7114:
			getRZRQ_InquireDealEXAction(req);
			break;
		// Actions not handled here return early and skip the post-processing and repaint below.
		default:
			super.getData(req);
			return ;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	//风险等级
	@Override
	protected boolean getRzrq_FundFengXian(Req req) throws Exception {
		pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
		String spdw = req.Ans.GetString("Grid");
		if (spdw == null)
			return true;

		// The header row is dropped. For example, 4 parsed rows leave 3 in m_pDwRect. Any
		// exception, such as an empty or null parse, falls back to the unsliced table.
		String[][] pTmpRect = Req.parseDealInfo(spdw, pageData.m_nMaxCount);
		try {
			pageData.m_pDwRect = (String[][]) Array.newInstance(String.class,	new int[] { pTmpRect.length - 1, pTmpRect[0].length });
			System.arraycopy(pTmpRect, 1, pageData.m_pDwRect, 0,	pTmpRect.length - 1);
		} catch (Exception e) {
			pageData.m_pDwRect = pTmpRect;
		}

		try {
			// A missing index gives -1, which doDealAfterGetData treats as no check.
			m_niFengXianDenJi = req.Ans.GetInt("KHFXJBIndex", -1);
		} catch (Exception e) {
		}
		return true;
		
	}
	@Override
	protected boolean getRZRQ_InquireDealEXAction(Req req) throws Exception {
		pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
		String spdw = req.Ans.GetString("Grid");
		if (spdw == null)
			return true;

		String[][] pTmpRect = Req.parseDealInfo(spdw, pageData.m_nMaxCount);
		pageData.m_pDwRect = null;
		int num = 0;
		// 删除当日可还数量不大于0的记录
		int DRKHCountIndex = -1;
		int[] arrIfAdd = new int[pTmpRect.length];
		// Rows are filtered only for counter type 2 on page 4004. Each dropped row is marked by
		// storing its own index, and since i starts at 1, a nonzero value always means drop. Row
		// 0, the header, is never marked.
		if (Rc.cfg.m_nGuiTaiType == 2 && pageData.m_nPageType == 4004) {
			DRKHCountIndex = req.Ans.GetInt("DRKRCountIndex", -1);
			if (DRKHCountIndex >= 0) {
				for (int i = 1; i < pTmpRect.length; i++) {
					if (Pub.parseInt(pTmpRect[i][DRKHCountIndex]) <= 0) {
						arrIfAdd[i] = i;
						num++;
					}
				}
			}
		}
		if (num > 0) {
			// For example, 5 parsed rows with 2 dropped give an array of 5-2-1=2 rows. k counts
			// the rows skipped so far, so a kept row i lands at i-k-1.
			pageData.m_pDwRect = new String[pTmpRect.length - num - 1][];
			for (int i = 1, k = 0; i < pTmpRect.length; i++) {
				if (arrIfAdd[i] != 0) {
					k++;
					continue;
				}
				pageData.m_pDwRect[i - k - 1] = pTmpRect[i];
			}
		}
		else
		{
			try {
				pageData.m_pDwRect = (String[][]) Array.newInstance(String.class, new int[] { pTmpRect.length - 1, pTmpRect[0].length });
				System.arraycopy(pTmpRect, 1, pageData.m_pDwRect, 0, pTmpRect.length - 1);
			} catch (Exception e) {
				pageData.m_pDwRect = pTmpRect;
			}
			
		}
		try {
			m_nKYindex = req.Ans.GetInt("kyindex", -1);
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			// The name column falls back from "stockname" to "stocknameindex", and the code column
			// from "stockcodeindex" to "stockindex".
			m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
			if (m_nStockNameIndex == -1)
				m_nStockNameIndex = req.Ans.GetInt("stocknameindex",
						-1);
			if (m_nStockCodeIndex == -1)
				m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	protected boolean getRzrq_InquireDealBalance(Req req) throws Exception {
		
		int MaxCount = req.Ans.GetInt("MaxCount");
		if (MaxCount <= 0)
		{
			return true;
		}
		String spdw = req.Ans.GetString("Grid");
		if (spdw == null)
		{
			return true;
		}
		int two = 0;		
		// Counts carriage returns (char 13). MaxCount+1 of them means the grid carries a header
		// row, so scanning starts at row 1. For example, MaxCount 3 with 4 returns gives two=1.
		if (Req.CharCount(spdw,13) == MaxCount + 1)
		{
			two = 1;
		}
		String[][] pTmpRect = Req.parseDealInfo(spdw,
				MaxCount + 1);
		// && binds tighter than ||, so a header-only table is rejected only when a header exists.
		if ( (pTmpRect == null ) || ( two == 1 ) && ( pTmpRect.length <= 1 ) )
		{			
			return true;
		}
		int KYIndex = req.Ans.GetInt("fzzjeindex", -1);
		boolean isDalibroker = false;
		if (Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101
				|| Rc.cfg.QuanShangID == 3300
				|| Rc.cfg.QuanShangID == 2000 ||
				Rc.cfg.QuanShangID == 4400
				|| Rc.cfg.QuanShangID == 2700)
			isDalibroker = true;
		// The direction picks the column key. The broker-specific keys then override it, even with
		// -1.
		if (m_nDirection == 4) {
			// 融券可用
			if (req.Ans.GetInt("FinCompactBalanceIndex", -1) >= 0)
				KYIndex = req.Ans.GetInt("FinCompactBalanceIndex", -1);
			if (isDalibroker) {
				KYIndex = req.Ans.GetInt("CreditBalanceIndex", -1);
			} else if (Rc.cfg.QuanShangID == 4000) {
				KYIndex = req.Ans.GetInt("slo_enable_quota", -1);
			}
		} else if (m_nDirection == 3) {
			// 融资
			if (req.Ans.GetInt("FinEnableQuota", -1) >= 0)
				KYIndex = req.Ans.GetInt("FinEnableQuota", -1);
			if (isDalibroker) {
				KYIndex = req.Ans.GetInt("CreditBalanceIndex", -1);
			} else if (Rc.cfg.QuanShangID == 4000) {
				KYIndex = req.Ans.GetInt("fin_enable_quota", -1);
			}
		}
		int StockCodeIndex = req.Ans.GetInt("StockIndex", -1);
		if (StockCodeIndex < 0) {
			StockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		}
		// An out-of-range column returns before the money text is reset, so the earlier value
		// stays on screen.
		if ((m_nDirection == 4 || m_nDirection == 3)
				&& (KYIndex < 0 || KYIndex >= pTmpRect[two].length)) {
			return true;
		}
		m_sStrMoneyTextValue = "--";
		// Rows whose code differs are skipped. With several matches, or with no code column, the
		// last row scanned wins. For directions other than 3 and 4, the text ends as the formatted
		// "--".
		for (int ii = two; ii < pTmpRect.length; ii++) {
			String[] strarr = pTmpRect[ii];
			try {
				if (StockCodeIndex >= 0
						&& !m_sStockCode.equals(strarr[StockCodeIndex])) {
					continue;
				}
			} catch (Exception ex) {
				continue;
			}
			if ((m_nDirection == 4 || m_nDirection == 3)
					&& (KYIndex >= 0 && KYIndex < strarr.length)) {
				m_sStrMoneyTextValue = strarr[KYIndex];
			}
			m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);

		}
		return true;
	}

	@Override
	public void DealDialogAction(int eventType, int extra, String msg)
	{
		// Event 901 is swallowed here. Every other event goes to the base class.
		if (eventType == 901)
		{
			return;
		}
		super.DealDialogAction(eventType, extra , msg);
	}

	/**
	 * Left empty so that this page sets no labels through this hook.
	 */
	@Override
	protected void setLableValue(boolean bHaveJYId , boolean bComeInFS) {
	}
	
	@Override
	public void doDealAfterGetData(Req req) {
		if(req.action != 7108) {
			super.doDealAfterGetData(req);
			return;
		}
		
		// Only the first data row is checked. A level below 3 opens dialog 947 and then resets it,
		// and a non-numeric value is ignored.
		if ( (m_niFengXianDenJi > -1) && 
			 ((pageData.m_pDwRect!=null) && (pageData.m_pDwRect.length > 0) && (pageData.m_pDwRect[0].length > m_niFengXianDenJi)) ) {
			try {
				 int nDenJi = Integer.parseInt(pageData.m_pDwRect[0][m_niFengXianDenJi]);
				 if (nDenJi < 3) {
					 startDialog( 947, "提示信息", "您的风险等级承受能力不是高风险等级，不能进行此项业务。", 3);
					 resetDialog();
				 }
			 } catch (Exception e) {
				 
			 }
		}

	}
	
	@Override
	public void OnClickRightImage2()
	{
		// The default is 416. Page 4003 uses 415. Page 4004 switches to 7114 only for counter type
		// 2, and page 4002 clears m_tmpStockCode and uses 403.
		int nActionID = 416;
		if (pageData.m_nPageType == 4003)
		{
			nActionID = 415;
		}
		else if (pageData.m_nPageType == 4004)
		{
			if (Rc.cfg.m_nGuiTaiType == 2)
			{
				nActionID = 7114;
			}
		}
		else if (pageData.m_nPageType == 4002)
		{
			m_tmpStockCode = "";
			nActionID = 403;
		}
		gotoAction(nActionID, 1);
	}
}
