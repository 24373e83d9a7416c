/*
 * A popup panel that queries an option account's fund details with request action 5409 and shows
 * them in text views. createReq builds the view tree if needed and sends the request, and setData
 * fills that request from the current option account. getData parses the grid answer into pageData
 * and the column indexes, then updates the display and repaints. The display reads row 1 of the
 * grid at each index that is zero or more, and shows the two profit strings directly.
 */
package cnhj.basehqtrade.geguqiquan;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

//弹出窗口显示资金信息

public class SetGgqqPopMoneyInfo extends LayoutBase
{
	
	/**
	 * The root of the inflated layout; null means onInit has not run yet, which createReq checks.
	 */
	protected LinearLayout pLinearLayout;
		
	protected TextView mTxt_zjye;//资金金额
	protected TextView mTxt_kyzj;//可用资金
	protected TextView mTxt_zczz;//持仓总值
	protected TextView mTxt_zjzc;//总资产
	protected TextView mTxt_zybzj;//占用保证金
	protected TextView mTxt_pcyk;//平仓盈亏
	protected TextView mTxt_sz;//市值
	protected TextView mTxt_fdyk;//浮动盈亏	
	
	/**
	 * These are column positions into row 1 of the grid. A value of -1 leaves the matching view
	 * unchanged, and each value is overwritten by the next answer that carries a grid.
	 */
	protected int zzcindex = -1;
	protected int szindex = -1;
	protected int zjkyindex = -1;
	protected int zczzindex = -1;
	protected int zybzjindex = -1;
	protected int zjyeindex = -1;

	protected String FloatProfit = "";//浮动盈亏

	protected String ClsProfit = "";//平仓盈亏	

	
	public SetGgqqPopMoneyInfo(Context context, tztRelativeLayout.RootContainerCallBack _Callback, int nControlID,
			CRect rcFrame)
	{
		super(context,_Callback, rcFrame, nControlID,false);
	}
	
	@Override
	public void onInit()
	{
		this.removeAllViews();
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		this.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_ggqq_moneyinfo_bg_border"));
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		this.setLayoutParams(params);
		// The padding is four border paddings on every side; a border padding of 3 gives 12.
		int nPadding = m_nBorderPadding  * 4;
		this.setPadding(nPadding, nPadding, nPadding, nPadding);
		
		pLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.
				getLayoutID(getContext(), "tzt_ggqq_moneyinfo_layout"), null);
		mTxt_zjye = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_zjye"));
		
		mTxt_kyzj = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_kyzj"));
		
		mTxt_zczz = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_zczz"));
		
		// Only six views are bound here: mTxt_zjzc and mTxt_sz stay null, so the display step in
		// this class never uses zzcindex or szindex.
		mTxt_zybzj = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_zybzj"));
		
		mTxt_pcyk = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_pcyk"));
		
		mTxt_fdyk = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_fdyk"));
		
		addView(pLinearLayout);
		Button mBtnConfirm = (Button) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_confirm"));	
		
		mBtnConfirm.setOnClickListener(new View.OnClickListener()
		{
		
			@Override
			public void onClick(View v)
			{
				// The confirm button only closes the popup; it sends no request.
				record.ClosePopupWindow();
			}
		});
		
	
	}
	
	@Override
	public void doDealAfterGetData(Req req)
	{
		int action = req.action;
		// With fewer than two grid rows, or a first row of only one column, a no-data dialog is
		// shown and the views keep their old text.
		if (!isCanDealItem())
		{
			startDialog(901, "", "查无数据!", 3);
			return;
		}
		if(zjyeindex >= 0)
		{
			mTxt_zjye.setText(pageData.m_pDwRect[1][zjyeindex]);
		}
		if(zjkyindex >= 0)
		{
			mTxt_kyzj.setText(pageData.m_pDwRect[1][zjkyindex]);
		}
		
		if(zczzindex >= 0)
		{
			mTxt_zczz.setText(pageData.m_pDwRect[1][zczzindex]);
		}
		
		if(zybzjindex >= 0)
		{
			mTxt_zybzj.setText(pageData.m_pDwRect[1][zybzjindex]);
		}
		
		mTxt_pcyk.setText(ClsProfit);
		
		mTxt_fdyk.setText(FloatProfit);
		
		repaint();
	}
	
	@Override
	public void createReq(boolean isBg)
	{
		// Views are built on demand, so the answer always has text views to fill.
		if (pLinearLayout == null)
		{
			onInit();
		}
		m_bHaveSending = true;
		// Action 5409 is the value that setData and getData switch on to pick the query builder
		// and the parser.
		Req req = new Req(5409,
				Req.TRADE, this, 8);
		req.IsBg = isBg;
		req.sendData();
	}
	
	@Override
	public byte[] setData(Req req) throws Exception
	{
		int action = req.action;
		switch (action)
		{
		case 5409:// 查询资金查询详细
			return setQueryMoneyDetail(req);
		default:
			break;
		}
		return null;
	}
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		
		int action = req.action;
		switch (action)
		{
		case 5409:// 查询资金查询详细
			getQueryMoneyDetail(req);
			break;
		default:
			break;
		}
		// Parsing runs before this so the display step sees the new grid and indexes. An initData
		// failure is only logged, so repaint still runs.
		dealAfterGetData(req);
		
		try
		{
			initData();
		}
		catch (Exception e2)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e2));
		}
		
		repaint();
	}
	
	
	protected byte[] setQueryMoneyDetail(Req req) throws Exception
	{	
		try
		{	
			// Any exception while filling the fields is logged and swallowed rather than passed to
			// the caller.
			req.addFunction();
			req.SetString("Account", Rc.curGgqqAccount.account);
			req.SetString("KHBranch",
					Rc.curGgqqAccount.m_khbranch);
			req.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);
	
			String sWTAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq
					.GetWtAccount(
							Rc.curGgqqAccount.m_WTAccountType);
			// WTAccount is sent only when the configuration maps the account type to a non-empty
			// value; wtaccounttype is always sent.
			if (!Pub
					.IsStringEmpty(sWTAccount))
			{
				req.SetString("WTAccount", sWTAccount);
			}
			req.SetString("wtaccounttype",
					Rc.curGgqqAccount.m_WTAccountType);	
			req.SetString("Value_Falg", "15");
			req.SetString("fundcode", Rc.curGgqqAccount.m_FundAccount);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		// This returns null on every path; the query fields are written into req itself.
		return null;
	}
	
	protected boolean getQueryMoneyDetail(Req req) throws Exception
	{
		
		String sGrid = req.Ans.GetString("Grid");
		if(sGrid == null)
		{
			// Without a Grid, the previous grid, indexes and profit strings are all kept.
			return true;
		}
		// The parsed grid replaces pageData.m_pDwRect; the count of character 13 in sGrid is
		// passed along with it.
		pageData.m_pDwRect = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
		zzcindex = req.Ans.GetInt("zzcindex");
		szindex = req.Ans.GetInt("szindex");
		
		zjkyindex = req.Ans.GetInt("zjkyindex");
		zczzindex = req.Ans.GetInt("zczzindex");
		zybzjindex = req.Ans.GetInt("zybzjindex");
		zjyeindex = req.Ans.GetInt("zjyeindex");
		FloatProfit = req.Ans.GetString("FloatProfit");		
		ClsProfit = req.Ans.GetString("ClsProfit");
		// This always returns true, and getData ignores the result.
		return true;

	}
	
	public boolean isCanDealItem()
	{
		// The grid needs at least two rows and a first row of at least two columns. For example, a
		// one-row grid fails, and so does a grid whose row 0 has a single cell.
		if (pageData.m_pDwRect == null
				|| (pageData.m_pDwRect.length <= 2 && (pageData.m_pDwRect.length == 0 || pageData.m_pDwRect[0].length <= 1))
				|| pageData.m_pDwRect.length <= 1
				|| pageData.m_pDwRect[0].length <= 1)
		{
			return false;
		}
		
		return true;
	}
}
