package com.zalravel.android.simple.layout.tradelayout;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class JYBuyOrSell extends LayoutBase implements TradeInterface {

	@Override
	public void SetReqDwRect(String[][] aStockReqRect, int mkind, int nMarketId)
	{
		
	}
	public void SetVolume(int nValue)
	{
		
	}

	protected void TypesoftransferLayout()
	{
		
	}

	public void addDzjyView()
	{
		
	}

	protected void addSanBanView()
	{
		
	}

	public void addView()
	{
		
	}

	public String[][] m_aUseShiJiaArray;
	
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected LinearLayout m_countLayout;
	protected LinearLayout m_priceLayout;
	protected LinearLayout m_AccountLayout;
	protected LinearLayout m_stockcodeLayout;
	protected LinearLayout m_child5Layout;
	protected LinearLayout m_child6Layout;
	protected LinearLayout m_child7Layout;
	protected LinearLayout m_child8Layout;
	protected LinearLayout m_child9Layout;
	protected LinearLayout m_child10Layout;
	protected LinearLayout m_child11Layout;
	protected LinearLayout m_child12Layout;
	protected LinearLayout m_child13Layout;

	/**
	 * The colors are resolved once, when the object is built.
	 */
	protected int nEditLayoutColor = Pub.getColor(getContext(),
			"tzt_traderzrq_tophalflayout_bgcolor");// 上布局背景色
	protected int nPriceLayoutColor = Pub.getColor(getContext(),
			"tzt_traderzrq_bottomhalflayout_bgcolor");// 下布局背景色

	protected int mSplitLineDrawable = Pub.getDrawabelID(
			getContext(), "tzt_listviewdivider");

	// 添加分隔线
	protected View AddSplitLineVerView(boolean bShowLine, int nHeight) {
		// The width stays 0 except in the style checks below, where it takes the border padding.
		int nWidth = 0;
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()
				|| Rc.cfg.QuanShangID == 2103) {
			nWidth = m_nBorderPadding ;
		}
		// A height of 0 means fill the parent, and the line image then uses that same height.
		if (nHeight == 0) {
			nHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				nWidth, nHeight);
		layout.setLayoutParams(params);

		if (bShowLine) {
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					record.Dip2Pix(1), // 线的宽度
					nHeight // 线的高度
			);
			imageParams.gravity = Gravity.CENTER; // 设置图片居中
			imageView.setLayoutParams(imageParams);

			imageView.setBackgroundResource(mSplitLineDrawable); // 设置图片
			layout.addView(imageView);
		}
		return layout;
	}

	
	/**
	 * Only in this trade style, the top rows get the edit color and the lower rows the price
	 * color.
	 */
	protected void onInitChildLayoutBg()
	{
		// Every layout here must already exist except m_ShiJiaWeiTuoLayout and m_child13Layout,
		// which may be null.
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
		{
			m_stockcodeLayout.setBackgroundColor(nEditLayoutColor);
			m_AccountLayout.setBackgroundColor(nEditLayoutColor);
			if(m_ShiJiaWeiTuoLayout != null)
			{
				m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
			}
			m_priceLayout.setBackgroundColor(nEditLayoutColor);
			m_countLayout.setBackgroundColor(nEditLayoutColor);

			m_child5Layout.setBackgroundColor(nPriceLayoutColor);
			m_child6Layout.setBackgroundColor(nPriceLayoutColor);
			m_child7Layout.setBackgroundColor(nPriceLayoutColor);
			m_child8Layout.setBackgroundColor(nPriceLayoutColor);
			m_child9Layout.setBackgroundColor(nPriceLayoutColor);
			m_child10Layout.setBackgroundColor(nPriceLayoutColor);
			m_child11Layout.setBackgroundColor(nPriceLayoutColor);
			m_child12Layout.setBackgroundColor(nPriceLayoutColor);
			if(m_child13Layout != null)
			{
				m_child13Layout.setBackgroundColor(nPriceLayoutColor);
			}
			
		}
	}
	
	// 当前选中项是否为市价委托
	protected boolean isShiJiaWeiTuo()
	{
		// A missing array or an out-of-range selection counts as not a market-price order instead
		// of throwing.
		if(m_aUseShiJiaArray == null
			|| m_nSelectIndex2 < 0
			|| m_nSelectIndex2 >= m_aUseShiJiaArray.length)
		{
			return false;
		}
		
		// Column 1 of the selected row is the flag: any value other than "0" marks a market-price
		// order. Each row needs at least two entries, and a null flag throws.
		return !m_aUseShiJiaArray[m_nSelectIndex2][1].equals("0");
	}
}
