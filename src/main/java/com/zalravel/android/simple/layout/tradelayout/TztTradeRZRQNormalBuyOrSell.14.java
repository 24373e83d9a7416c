package com.zalravel.android.simple.layout.tradelayout;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

/**
 * Builds the level-4 and level-5 quote rows, the splitter views and the background colours for
 * this trade screen.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{
	protected TextView mBuySell4Sell4TextValue;
	protected TextView mBuySell4Sell4TextCount;
	protected TextView mBuySell4Buy4TextView;
	protected TextView mBuySell4Buy4TextValue;
	protected TextView mBuySell4Buy4TextCount;
	protected TextView mBuySell4Sell4TextView;
	protected TextView mBuySell5Sell5TextValue;
	protected TextView mBuySell5Sell5TextCount;
	protected TextView mBuySell5Buy5TextView;
	protected TextView mBuySell5Buy5TextValue;
	protected TextView mBuySell5Buy5TextCount;
	protected TextView mBuySell5Sell5TextView;
	protected LinearLayout mAccountLayout;
	
	protected LinearLayout mStockCodeLayout;
	protected LinearLayout mBuySell1Layout;
	protected LinearLayout mBuySell2Layout;
	protected LinearLayout mBuySell3Layout;
	protected LinearLayout mBuySell4Layout;
	protected LinearLayout mBuySell5Layout;
	
	
	/**
	 * This holds a colour value passed to setBackgroundColor, not a drawable resource id.
	 */
	protected int mSplitLineDrawable;
	
	/**
	 * Only its parity is read here, to pick the image suffix.
	 */
	protected int m_nDirection;

	/**
	 * Builds the level-4 quote row in this order: sell title, sell price, sell count, an optional
	 * divider, then buy title, buy price and buy count. The same LayoutParams objects are shared
	 * by every row, so changing one changes all the rows that use it.
	 */
	protected void AddChild11View(LinearLayout.LayoutParams titleParam, LinearLayout.LayoutParams  editParam,
			LinearLayout.LayoutParams  textParam, int nHeight)
	{
		mBuySell4Layout = new LinearLayout(getContext());		
		mBuySell4Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight));
		mBuySell4Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell4Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		// The left inset of three border paddings lines the row up with the horizontal splitters,
		// which use the same inset.
		mBuySell4Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		
		mBuySell4Sell4TextView = newTextView(getContext());
		mBuySell4Sell4TextView.setLayoutParams(titleParam);
		mBuySell4Sell4TextView.setTextSize(record.m_nHqFont);		
		mBuySell4Sell4TextView.setText("卖四");	
		mBuySell4Sell4TextValue = new TextView(getContext());
		mBuySell4Sell4TextValue.setLayoutParams(editParam);

		mBuySell4Sell4TextValue.setSingleLine();
		mBuySell4Sell4TextValue.setTextSize(record.m_nHqFont );
		SetPriceByTextViewClick(mBuySell4Sell4TextValue);

		mBuySell4Sell4TextCount = newTextView(getContext());
		mBuySell4Sell4TextCount.setLayoutParams(textParam);
		mBuySell4Sell4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Sell4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell4Buy4TextView = newTextView(getContext());
		mBuySell4Buy4TextView.setLayoutParams(titleParam);
		mBuySell4Buy4TextView.setTextSize(record.m_nHqFont);		
		mBuySell4Buy4TextView.setText("买四");	
		mBuySell4Buy4TextValue = new TextView(getContext());
		mBuySell4Buy4TextValue.setLayoutParams(editParam);
		mBuySell4Buy4TextValue.setSingleLine();
		mBuySell4Buy4TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell4Buy4TextValue);
		
		mBuySell4Buy4TextCount = newTextView(getContext());
		mBuySell4Buy4TextCount.setLayoutParams( textParam);
		mBuySell4Buy4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Buy4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell4Layout.addView(mBuySell4Sell4TextView);
		mBuySell4Layout.addView(mBuySell4Sell4TextValue);
		mBuySell4Layout.addView(mBuySell4Sell4TextCount);
		//2103券商买卖价之间不加竖分割线
		if ( Rc.cfg.QuanShangID != 2103 )	
			mBuySell4Layout.addView(AddSplitLineVerView(true, nHeight));
		mBuySell4Layout.addView(mBuySell4Buy4TextView);
		mBuySell4Layout.addView(mBuySell4Buy4TextValue);
		mBuySell4Layout.addView(mBuySell4Buy4TextCount);
	}
	
	/**
	 * Builds the level-5 row with the same layout and divider rule as the level-4 row. Keep the
	 * two rows in step.
	 */
	protected void AddChild12View(LinearLayout.LayoutParams titleParam, LinearLayout.LayoutParams editParam,
			LinearLayout.LayoutParams textParam, int nHeight)
	{
		mBuySell5Layout = new LinearLayout(getContext());		
		mBuySell5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight));
		mBuySell5Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mBuySell5Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		
		mBuySell5Sell5TextView = newTextView(getContext());
		mBuySell5Sell5TextView.setLayoutParams(titleParam);
		mBuySell5Sell5TextView.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextView.setText("卖五");
		mBuySell5Sell5TextValue  = new TextView(getContext());
		mBuySell5Sell5TextValue.setLayoutParams(editParam);
		mBuySell5Sell5TextValue.setSingleLine();
		mBuySell5Sell5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Sell5TextValue);

		mBuySell5Sell5TextCount = newTextView(getContext());
		mBuySell5Sell5TextCount.setLayoutParams(textParam);
		mBuySell5Sell5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell5Buy5TextView = newTextView(getContext());
		mBuySell5Buy5TextView.setLayoutParams(titleParam);
		mBuySell5Buy5TextView.setTextSize(record.m_nHqFont);		
		mBuySell5Buy5TextView.setText("买五");
		mBuySell5Buy5TextValue = new TextView(getContext());
		mBuySell5Buy5TextValue.setLayoutParams(editParam);
		mBuySell5Buy5TextValue.setSingleLine();
		mBuySell5Buy5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Buy5TextValue);
		
		mBuySell5Buy5TextCount = newTextView(getContext());
		mBuySell5Buy5TextCount.setLayoutParams(textParam);
		mBuySell5Buy5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Buy5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell5Layout.addView(mBuySell5Sell5TextView);
		mBuySell5Layout.addView(mBuySell5Sell5TextValue);
		mBuySell5Layout.addView(mBuySell5Sell5TextCount);
		//2103券商买卖价之间不加竖分割线
		if ( Rc.cfg.QuanShangID != 2103 )	
			mBuySell5Layout.addView(AddSplitLineVerView(true, nHeight));
		mBuySell5Layout.addView(mBuySell5Buy5TextView);
		mBuySell5Layout.addView(mBuySell5Buy5TextValue);
		mBuySell5Layout.addView(mBuySell5Buy5TextCount);
	}
	
	protected boolean m_bShowLiuShuiHao;
	/**
	 * Edit-row colour, used by onInitChildLayoutBg for the input rows.
	 */
	protected int nEditLayoutColor;
	/**
	 * Quote-row colour, also used by the horizontal splitters.
	 */
	protected int nPriceLayoutColor;
	protected LinearLayout mLiuShuiHaoLayout;
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected LinearLayout mHuanKuanFangShiLayout;
	protected LinearLayout mPriceLayout;
	protected LinearLayout mCountLayout;
	
	/**
	 * All the layouts touched here must already exist. The repayment and serial-number rows are
	 * both gated by m_bShowLiuShuiHao, so both must be non-null when it is true. The market-order
	 * row may be null.
	 */
	protected void onInitChildLayoutBg()
	{
			mStockCodeLayout.setBackgroundColor(nEditLayoutColor);
			mAccountLayout.setBackgroundColor(nEditLayoutColor);
			mPriceLayout.setBackgroundColor(nEditLayoutColor);
			if ( m_bShowLiuShuiHao )			
				mHuanKuanFangShiLayout.setBackgroundColor(nEditLayoutColor);
						
			if ( m_bShowLiuShuiHao )
				mLiuShuiHaoLayout.setBackgroundColor(nEditLayoutColor);
			if ( m_ShiJiaWeiTuoLayout != null )
				m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
			mCountLayout.setBackgroundColor(nEditLayoutColor);			
		
		mBuySell1Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell2Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell3Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell4Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell5Layout.setBackgroundColor(nPriceLayoutColor);
	}
	
	protected View AddSplitLayout(int backGroundColor)
	{		
		// The style check wins over QuanShangID in both the height and the colour, so the 2103
		// rules apply only when the style is off.
		final boolean bHuaTaiStyle = TztQuanShangIDCheck.IsHuaTaiStyleTrade();
		final int nUseSplitHeight = bHuaTaiStyle ? record
				.Dip2Pix(5) : 
					//2103券商分割线高度取边距
					Rc.cfg.QuanShangID == 2103 ? m_nBorderPadding : 1 ;
		LinearLayout splitLayout = new LinearLayout(getContext());
		// The width comes from GetBodyWidth() instead of FILL_PARENT, so the splitter does not
		// follow a parent that is narrower or wider.
		splitLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), nUseSplitHeight));
		//2103券商分割线使用背景色
		splitLayout.setBackgroundColor(!bHuaTaiStyle && Rc.cfg.QuanShangID == 2103 ? Pub.BgColor : backGroundColor);
		return splitLayout;
	}
	
	protected View AddSplitLineVerView(boolean bSetBackGroud , int nHeight)
	{
		// Outside the two styles the container is 0 px wide, so the 1 dp line inside it is clipped
		// and the row gets no gap.
		final int nUseLineWidth = (TztQuanShangIDCheck.IsHuaTaiStyleTrade()
				|| Rc.cfg.QuanShangID == 2103) ? record.Dip2Pix(5)
				: 0;

		// Zero means the caller passes no height, and the divider then fills the row's height.
		if (nHeight == 0)
			nHeight = LinearLayout.LayoutParams.FILL_PARENT;

		LinearLayout spliteverLayout = new LinearLayout(getContext());
		spliteverLayout.setGravity(Gravity.CENTER);
		spliteverLayout.setLayoutParams(new LinearLayout.LayoutParams(
				nUseLineWidth, nHeight));
		if (bSetBackGroud)
		{
			ImageView spliteverView = new ImageView(getContext());
			LinearLayout.LayoutParams paramsimg = new LinearLayout.LayoutParams(
					record.Dip2Pix(1), nHeight);
			paramsimg.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL;
			spliteverView.setLayoutParams(paramsimg);
			spliteverView.setBackgroundColor(mSplitLineDrawable);
			spliteverLayout.addView(spliteverView);
		}
		return spliteverLayout;
	}
	

	protected View AddSplitLineHorView(boolean bSetBackGroud)
	{
		// This line only has height when IsHuaTaiStyleTrade() is true: 1 dp with the inner line,
		// or a 7 dp blank band without it. Otherwise it is 0 px.
		final int nUseHeight = TztQuanShangIDCheck.IsHuaTaiStyleTrade() ? (bSetBackGroud ? record
				.Dip2Pix(1)
				: record.Dip2Pix(7))
				: 0;

		LinearLayout splitlineLayout = new LinearLayout(getContext());
		splitlineLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), nUseHeight));
		splitlineLayout.setBackgroundColor(nPriceLayoutColor);
		splitlineLayout.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding*3, 0);

		if (bSetBackGroud)
		{
			View spliteverView = new TextView(splitlineLayout.getContext());
			LinearLayout.LayoutParams paramsimg = new LinearLayout.LayoutParams(
					GetBodyWidth(), record.Dip2Pix(1));
			paramsimg.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL;
			spliteverView.setLayoutParams(paramsimg);
			spliteverView.setBackgroundColor(nPriceLayoutColor);
			splitlineLayout.addView(spliteverView);
		}
		return splitlineLayout;
	}

	public int getJiaJianImageId(String strName)
	{
		// 按方向追加后缀"1"或"0"，找不到时退回不带后缀的名称
		int nImageID = Pub.getDrawabelID(getContext(), strName + (m_nDirection % 2 == 1 ? "1" : "0"));
		// Any id of zero or below counts as not found, and the name without a suffix is tried
		// instead.
		if (nImageID <= 0)
		{
			nImageID = Pub.getDrawabelID(getContext(), strName);
		}
		return nImageID;

	}

	protected boolean getRZRQ_InquireFinanceSituationAction(Req peq)throws Exception
	{	
		return true;
	}
	public void setPrice2EditText(String szValue){}
}
