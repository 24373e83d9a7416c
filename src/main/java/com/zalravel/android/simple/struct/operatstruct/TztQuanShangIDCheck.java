package com.zalravel.android.simple.struct.operatstruct;

import android.graphics.Color;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/**
 * Broker (Rc.cfg.QuanShangID) dependent styles. 2103 builds the htsc (华泰) trade pages and, with
 * 3800, takes the Gjsc quote style (PageManager page 2116, JYBuyOrSell button size).
 */
public class TztQuanShangIDCheck
{
	public static boolean IsGjscStyleHq()
	{
		return Rc.cfg.QuanShangID == 2103 || Rc.cfg.QuanShangID == 3800;
	}

	public static boolean IsHuaTaiStyleTrade()
	{
		return Rc.cfg.QuanShangID == 2103;
	}

	/** The Gjsc phone login works with the SMS check key, without a password. */
	public static boolean IsLoginWithoutPWD()
	{
		return IsGjscStyleHq();
	}

	/** The htsc trade pages have no tool bar (JYBuyOrSell), so no page keeps room for one. */
	public static boolean haveNoToolBar()
	{
		return IsHuaTaiStyleTrade();
	}

	/** Stock code fields open the number keyboard in the Gjsc style. */
	public static boolean IsDefaultNumKeyboard()
	{
		return IsGjscStyleHq();
	}

	/**
	 * Text colour of edit fields. Type 0 is the input field: black on the htsc white field
	 * background ("tztedittextbg"), else the skin's font colour.
	 */
	public static int getEditTextColor(int nType)
	{
		if (nType == 0 && IsHuaTaiStyleTrade())
			return Color.BLACK;
		return Pub.fontColor;
	}

	/** The history trend (1587) draws its own quote panel outside the Gjsc style. */
	public static boolean isHistoryTrendDrawPanKou(int nPageType)
	{
		return nPageType == 1587 && !IsGjscStyleHq();
	}
}
