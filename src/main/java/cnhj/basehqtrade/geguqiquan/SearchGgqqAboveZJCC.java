/*
 * A full-page variant of the option fund popup. It replaces the parent's bordered popup with a
 * plain full-body layout and binds all eight value fields, including total assets and market
 * value. The values come from the same 5409 fund query that the parent sends and parses. It reuses
 * the parent's request building, response parsing and column indexes, and overrides only view
 * setup and display.
 */
package cnhj.basehqtrade.geguqiquan;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;

public class SearchGgqqAboveZJCC extends SetGgqqPopMoneyInfo {

	public SearchGgqqAboveZJCC(Context context, tztRelativeLayout.RootContainerCallBack _Callback, int nControlID,
			CRect rcFrame)
	{
		// The argument order differs from the parent's own super call, which passes rcFrame before
		// nControlID.
		super(context, _Callback,nControlID, rcFrame);

	}

	@Override
	public void onInit()
	{
		// Unlike the parent, this sets no border, padding or gravity and adds no confirm button,
		// so nothing here closes a popup.
		this.removeAllViews();
		this.setBackgroundColor(Pub.BgColor);
		// The body size is applied to the inflated layout itself rather than to this container.
		pLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.
				getLayoutID(getContext(), "tzt_ggqq_abovezjcc_layout"), null);	
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		pLinearLayout.setLayoutParams(params);
		mTxt_zjye = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_zjye"));
		
		mTxt_kyzj = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_kyzj"));
		
		mTxt_zczz = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_zczz"));
		
		// Total assets and market value are bound only in this layout; the parent leaves these two
		// views null.
		mTxt_zjzc = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_zjzc"));
		
		mTxt_zybzj = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_zybzj"));
		
		mTxt_pcyk = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_pcyk"));
		
		mTxt_sz = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_sz"));
		
		mTxt_fdyk = (TextView) pLinearLayout.findViewById(Pub.
				getViewID(getContext(), "tzt_ggqq_abovezjcc_fdyk"));
		
		this.addView(pLinearLayout);
	}
	@Override
	public void doDealAfterGetData(Req req)
	{
		int action = req.action;
		if (!isCanDealItem())
		{
			startDialog(901, "", "查无数据!", 3);
			return;
		}
		if(zjyeindex >= 0)
		{
			// Values come from row 1 of the grid, which isCanDealItem has required to exist; an
			// index of -1 leaves its view's text as it was.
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
		
		if(zzcindex >= 0)
		{
			mTxt_zjzc.setText(pageData.m_pDwRect[1][zzcindex]);
		}
		
		if(zybzjindex >= 0)
		{
			mTxt_zybzj.setText(pageData.m_pDwRect[1][zybzjindex]);
		}
		
		// The two profit strings are set unconditionally; before any answer they are empty
		// strings.
		mTxt_pcyk.setText(ClsProfit);
		
		if(szindex >= 0)
		{
			mTxt_sz.setText(pageData.m_pDwRect[1][szindex]);
		}
		
		mTxt_fdyk.setText(FloatProfit);
		
		repaint();
	}

}
