package cnhj.basehqtrade.hkstocktong;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqHKTimeOutLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;

/**
 * Buy/sell panel for 港股通 trading. It adds price-level rows seven to ten on both sides and a timed
 * 时光机 notice.
 */
public class HKJYBuyOrSell extends JYBuyOrSell
{

	/**
	 * 时光机提示标签
	 */
	private TextView					m_pTimeMachineMarketTextView;

	/**
	 * 时光机提示Layout
	 */
	private LinearLayout				m_pTimeMachineMarketLayout;

	/**
	 * 时光机提示计时
	 */
	private long						m_lLastimeMachineMarketTime;

	/**
	 * 一行(买卖档)高度
	 */
	protected int						m_nLineHeight	= record.m_nTitleHeight;

	protected LinearLayout				m_child17Layout;
	protected LinearLayout				m_child18Layout;
	protected LinearLayout				m_child19Layout;
	protected LinearLayout				m_child20Layout;

	protected TextView					m_textSell17TextView;
	protected TextView					m_sell17TextView;
	protected TextView					m_sell17CountTextView;
	protected TextView					m_textBuy17TextView;
	protected TextView					m_buy17TextView;
	protected TextView					m_buy17CountTextView;

	protected TextView					m_textSell18TextView;
	protected TextView					m_sell18TextView;
	protected TextView					m_sell18CountTextView;
	protected TextView					m_textBuy18TextView;
	protected TextView					m_buy18TextView;
	protected TextView					m_buy18CountTextView;

	protected TextView					m_textSell19TextView;
	protected TextView					m_sell19TextView;
	protected TextView					m_sell19CountTextView;
	protected TextView					m_textBuy19TextView;
	protected TextView					m_buy19TextView;
	protected TextView					m_buy19CountTextView;

	protected TextView					m_textSell20TextView;
	protected TextView					m_sell20TextView;
	protected TextView					m_sell20CountTextView;
	protected TextView					m_textBuy20TextView;
	protected TextView					m_buy20TextView;
	protected TextView					m_buy20CountTextView;

	/** 买卖档标签背景色 */
	int									lmmLableBgColor;
	/** 买卖档行背景色 */
	int									lmmLineBgColor;

	LonNow2013Data						m_pTztLonNow2013Data;

	/**
	 * Builds the row for the seventh level (卖七 / 买七). The row is created but not attached here, so
	 * the caller must add m_child17Layout. textlp sizes the labels, inputlp the prices and btnlp
	 * the counts.
	 */
	protected void AddChild17View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		m_child17Layout = new LinearLayout(getContext());
		m_child17Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child17Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child17Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child17Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell17TextView = new TextView(getContext());
		m_textSell17TextView.setLayoutParams(textlp);
		// All cells in these rows use a font two units smaller than m_nHqFont.
		m_textSell17TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell17TextView.setText("卖七");
		m_textSell17TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell17TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell17TextView = new TextView(getContext());
		m_sell17TextView.setLayoutParams(inputlp);
		m_sell17TextView.setSingleLine();
		m_sell17TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell17TextView);
		m_sell17TextView.setGravity(Gravity.CENTER);

		m_sell17CountTextView = new TextView(getContext());
		m_sell17CountTextView.setLayoutParams(btnlp);
		m_sell17CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell17CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy17TextView = new TextView(getContext());
		m_textBuy17TextView.setLayoutParams(textlp);
		m_textBuy17TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy17TextView.setText("买七");
		m_textBuy17TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy17TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy17TextView = new TextView(getContext());
		m_buy17TextView.setLayoutParams(inputlp);
		m_buy17TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_buy17TextView);
		m_buy17TextView.setGravity(Gravity.CENTER);

		m_buy17CountTextView = new TextView(getContext());
		m_buy17CountTextView.setLayoutParams(btnlp);
		m_buy17CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy17CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		// The child order is fixed: sell label, price and count, then buy label, price and count.
		m_child17Layout.addView(m_textSell17TextView);
		m_child17Layout.addView(m_sell17TextView);
		m_child17Layout.addView(m_sell17CountTextView);

		m_child17Layout.addView(m_textBuy17TextView);
		m_child17Layout.addView(m_buy17TextView);
		m_child17Layout.addView(m_buy17CountTextView);
	}

	/**
	 * Builds the row for the eighth level (卖八 / 买八). It uses the same parameters and child order
	 * as AddChild17View and must be attached by the caller.
	 */
	protected void AddChild18View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		m_child18Layout = new LinearLayout(getContext());
		m_child18Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child18Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child18Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child18Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell18TextView = new TextView(getContext());
		m_textSell18TextView.setLayoutParams(textlp);
		m_textSell18TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell18TextView.setText("卖八");
		m_textSell18TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell18TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell18TextView = new TextView(getContext());
		m_sell18TextView.setLayoutParams(inputlp);
		m_sell18TextView.setSingleLine();
		m_sell18TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell18TextView);
		m_sell18TextView.setGravity(Gravity.CENTER);

		m_sell18CountTextView = new TextView(getContext());
		m_sell18CountTextView.setLayoutParams(btnlp);
		m_sell18CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell18CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy18TextView = new TextView(getContext());
		m_textBuy18TextView.setLayoutParams(textlp);
		m_textBuy18TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy18TextView.setText("买八");
		m_textBuy18TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy18TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy18TextView = new TextView(getContext());
		m_buy18TextView.setLayoutParams(inputlp);
		m_buy18TextView.setTextSize(record.m_nHqFont - 2);
		m_buy18TextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_buy18TextView);

		m_buy18CountTextView = new TextView(getContext());
		m_buy18CountTextView.setLayoutParams(btnlp);
		m_buy18CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy18CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_child18Layout.addView(m_textSell18TextView);
		m_child18Layout.addView(m_sell18TextView);
		m_child18Layout.addView(m_sell18CountTextView);

		m_child18Layout.addView(m_textBuy18TextView);
		m_child18Layout.addView(m_buy18TextView);
		m_child18Layout.addView(m_buy18CountTextView);

	}

	/**
	 * Builds the row for the ninth level (卖九 / 买九). It uses the same parameters and child order as
	 * AddChild17View and must be attached by the caller.
	 */
	protected void AddChild19View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		m_child19Layout = new LinearLayout(getContext());
		m_child19Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child19Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child19Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child19Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell19TextView = new TextView(getContext());
		m_textSell19TextView.setLayoutParams(textlp);
		m_textSell19TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell19TextView.setText("卖九");
		m_textSell19TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell19TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell19TextView = new TextView(getContext());
		m_sell19TextView.setLayoutParams(inputlp);
		m_sell19TextView.setSingleLine();
		m_sell19TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell19TextView);
		m_sell19TextView.setGravity(Gravity.CENTER);

		m_sell19CountTextView = new TextView(getContext());
		m_sell19CountTextView.setLayoutParams(btnlp);
		m_sell19CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell19CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy19TextView = new TextView(getContext());
		m_textBuy19TextView.setLayoutParams(textlp);
		m_textBuy19TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy19TextView.setText("买九");
		m_textBuy19TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy19TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy19TextView = new TextView(getContext());
		m_buy19TextView.setLayoutParams(inputlp);
		m_buy19TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_buy19TextView);
		m_buy19TextView.setGravity(Gravity.CENTER);

		m_buy19CountTextView = new TextView(getContext());
		m_buy19CountTextView.setLayoutParams(btnlp);
		m_buy19CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy19CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_child19Layout.addView(m_textSell19TextView);
		m_child19Layout.addView(m_sell19TextView);
		m_child19Layout.addView(m_sell19CountTextView);

		m_child19Layout.addView(m_textBuy19TextView);
		m_child19Layout.addView(m_buy19TextView);
		m_child19Layout.addView(m_buy19CountTextView);

	}

	/**
	 * Builds the row for the tenth level (卖十 / 买十). It uses the same parameters and child order as
	 * AddChild17View and must be attached by the caller.
	 */
	protected void AddChild20View(LinearLayout.LayoutParams textlp, LinearLayout.LayoutParams inputlp,
			LinearLayout.LayoutParams btnlp, int tmp_height)
	{

		m_child20Layout = new LinearLayout(getContext());
		m_child20Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmp_height));
		m_child20Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child20Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child20Layout.setBackgroundColor(lmmLineBgColor);

		m_textSell20TextView = new TextView(getContext());
		m_textSell20TextView.setLayoutParams(textlp);
		m_textSell20TextView.setTextSize(record.m_nHqFont - 2);
		m_textSell20TextView.setText("卖十");
		m_textSell20TextView.setBackgroundColor(lmmLableBgColor);
		m_textSell20TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell20TextView = new TextView(getContext());
		m_sell20TextView.setLayoutParams(inputlp);
		m_sell20TextView.setSingleLine();
		m_sell20TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_sell20TextView);
		m_sell20TextView.setGravity(Gravity.CENTER);

		m_sell20CountTextView = new TextView(getContext());
		m_sell20CountTextView.setLayoutParams(btnlp);
		m_sell20CountTextView.setTextSize(record.m_nHqFont - 2);
		m_sell20CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_textBuy20TextView = new TextView(getContext());
		m_textBuy20TextView.setLayoutParams(textlp);
		m_textBuy20TextView.setTextSize(record.m_nHqFont - 2);
		m_textBuy20TextView.setText("买十");
		m_textBuy20TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy20TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy20TextView = new TextView(getContext());
		m_buy20TextView.setLayoutParams(inputlp);
		m_buy20TextView.setTextSize(record.m_nHqFont - 2);
		SetPriceByTextViewClick(m_buy20TextView);
		m_buy20TextView.setGravity(Gravity.CENTER);

		m_buy20CountTextView = new TextView(getContext());
		m_buy20CountTextView.setLayoutParams(btnlp);
		m_buy20CountTextView.setTextSize(record.m_nHqFont - 2);
		m_buy20CountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_child20Layout.addView(m_textSell20TextView);
		m_child20Layout.addView(m_sell20TextView);
		m_child20Layout.addView(m_sell20CountTextView);

		m_child20Layout.addView(m_textBuy20TextView);
		m_child20Layout.addView(m_buy20TextView);
		m_child20Layout.addView(m_buy20CountTextView);

	}

	@Override
	protected View AddSplitLineHorView(boolean bShow)
	{
		int nHeight = 0;

		// Only QuanShangID 1602 gets a visible height: 1 dp for a shown line, 7 dp for a gap.
		// Every other value gives a zero-height view that takes no space.
		if (Rc.cfg.QuanShangID == 1602)
		{
			nHeight = bShow ? record.Dip2Pix(1) : record.Dip2Pix(7);
		}
		else
		{
			nHeight = 0;
		}

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nHeight));
		layout.setBackgroundColor(0xFF3A3A3A);
		// The side padding is three border paddings on each side. It insets the inner 1 dp line
		// when one is added.
		layout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);

		if (bShow)
		{
			// The inner view is body-wide and 1 dp high, centred in the outer layout.
			TextView txt = new TextView(layout.getContext());
			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(GetBodyWidth(),
					record.Dip2Pix(1));
			textLayoutParams.gravity = Gravity.CENTER;
			txt.setLayoutParams(textLayoutParams);
			txt.setBackgroundColor(0xFF3A3A3A);
			layout.addView(txt);
		}

		return layout;
	}

	/**
	 * 添加时光机行情提示
	 */
	private void AddTimeMachineMarket()
	{
		// 用于显示提示是否为时光机行情
		m_pTimeMachineMarketLayout = new LinearLayout(getContext());
		// The notice row is half a level-row high, with the full body width.
		LinearLayout.LayoutParams pRow = new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight / 2);
		m_pTimeMachineMarketLayout.setBackgroundResource(
				Pub.getDrawabelID(getContext(), "tzt_popcoastmoney_bg"));
		// An alpha of 200 out of 255 leaves the background about 78% opaque.
		m_pTimeMachineMarketLayout.getBackground().setAlpha(200);
		m_pTimeMachineMarketLayout.setLayoutParams(pRow);
		// Starts hidden and is shown only once a non-empty title arrives.
		m_pTimeMachineMarketLayout.setVisibility(View.GONE);

		m_pTimeMachineMarketTextView = new TextView(getContext());
		LinearLayout.LayoutParams pText = new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight / 2);
		pText.gravity = Gravity.CENTER;
		m_pTimeMachineMarketTextView.setLayoutParams(pText);
		m_pTimeMachineMarketTextView.setPadding(record.Dip2Pix(3), 0, record.Dip2Pix(3), 0);
		m_pTimeMachineMarketTextView.setTextColor(
				Pub.getColor(getContext(), "tzt_white"));
		m_pTimeMachineMarketTextView.setTextSize(record.m_nHqFont);

		m_pTimeMachineMarketLayout.addView(m_pTimeMachineMarketTextView);
	}

	/**
	 * 更新时光机行情显示
	 * 
	 * @param req
	 */
	private void doDealAfterGetDataShowTimeOut(Req req)
	{
		// Any exception is dropped here, leaving the notice in whatever state it had reached.
		try
		{
			// Does nothing until AddTimeMachineMarket has built both views.
			if (m_pTimeMachineMarketLayout == null || m_pTimeMachineMarketTextView == null)
			{
				return;
			}
			// With no stock data the notice is hidden rather than left showing an old title.
			if (m_pTztLonNow2013Data == null || m_pTztLonNow2013Data.getStockData() == null)
			{
				m_pTimeMachineMarketLayout.setVisibility(View.GONE);
				return;
			}
			String sTitle = GjscHqHKTimeOutLayout.GetTimeMachineMarket(m_pTztLonNow2013Data.getStockData());
			// An empty title means this is not 时光机 data, so the notice stays hidden.
			if (Pub.IsStringEmpty(sTitle))
			{
				m_pTimeMachineMarketLayout.setVisibility(View.GONE);
				return;
			}
			m_pTimeMachineMarketLayout.setVisibility(View.VISIBLE);
			m_pTimeMachineMarketTextView.setText(sTitle);
			// The runnable reads the timestamp only when it fires a second later, so setting the
			// time on the next line still counts for that first check.
			setTimeMachineMarketPostDelayed();
			m_lLastimeMachineMarketTime = System.currentTimeMillis();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 根据2013协议的返回设置港股通用户类型
	 * 
	 * @param req
	 * @return 设置结果，无行情数据时为true
	 */
	private boolean doDealAfterGetDataSetCurAccountType(Req req)
	{
		// With no stock data this reports success, and the account type is left unchanged.
		if (m_pTztLonNow2013Data == null || m_pTztLonNow2013Data.getStockData() == null)
		{
			return true;
		}

		// The result is whatever SetCurrentAccountType returns for the stock's can-trade flag.
		return TztGetHKAccount.GetIns().SetCurrentAccountType(
				m_pTztLonNow2013Data.getStockData().getStock_hk_canTradeFlag());
	}

	/**
	 * Checks once per second on the view's handler. Each call adds one more chain, and a chain
	 * ends only when the layout is null or the notice has gone stale.
	 */
	public void setTimeMachineMarketPostDelayed()
	{
		postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				// A null layout ends the chain without re-posting.
				if (m_pTimeMachineMarketLayout == null)
				{
					return;
				}
				// 超过5秒未更新则隐藏，否则继续检查
				if (System.currentTimeMillis() - m_lLastimeMachineMarketTime > 5 * 1000)
				{
					m_pTimeMachineMarketLayout.setVisibility(View.GONE);
				}
				else
				{
					setTimeMachineMarketPostDelayed();
				}

			}
		}, 1000);
	}

	/**
	 * 账户列表为空时从港股通账户取得
	 */
	@Override
	public void ShowAccountListPopWindows()
	{
		// The list is filled only when it is null. An empty but non-null list is passed on
		// unchanged.
		if (m_aAccountList == null)
		{
			m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
		}
		super.ShowAccountListPopWindows();
	}

	/**
	 * Left empty, so this panel performs none of the base class's count step.
	 */
	@Override
	public void setCanCount()
	{
	}

}
