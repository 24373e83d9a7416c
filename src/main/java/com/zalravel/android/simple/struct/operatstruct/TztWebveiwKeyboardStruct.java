package com.zalravel.android.simple.struct.operatstruct;

import cn.zalravel.tool.Keyboard.TztKeyBoardView;
import cn.zalravel.tool.web.TztWebViewEx;

/**
 * Last touch point in a web page (where the app keyboard scrolls its input into view) and the
 * delayed hiding of that keyboard after a tap. A page that opens the keyboard (action 10081)
 * within the delay cancels the hiding with setHideKeyBoardState(false); a scroll never hides it.
 */
public class TztWebveiwKeyboardStruct
{
	private int m_nWebViewTouchX = 0;
	private int m_nWebViewTouchY = 0;
	private boolean m_bActionMove = false;
	private boolean m_bHideKeyBoard = false;

	public void setWebViewTouchX(int nX)
	{
		m_nWebViewTouchX = nX;
	}

	public int getWebViewTouchX()
	{
		return m_nWebViewTouchX;
	}

	public void setWebViewTouchY(int nY)
	{
		m_nWebViewTouchY = nY;
	}

	public int getWebViewTouchY()
	{
		return m_nWebViewTouchY;
	}

	public void setActionMove(boolean bMove)
	{
		m_bActionMove = bMove;
	}

	public void setHideKeyBoardState(boolean bHide)
	{
		m_bHideKeyBoard = bHide;
	}

	public void setPostDelayHideKeyBoard(TztWebViewEx pWebView, int nDelay, final TztKeyBoardView pKeyBoard)
	{
		if (pWebView == null || pKeyBoard == null)
			return;
		m_bHideKeyBoard = true;
		pWebView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_bHideKeyBoard && !m_bActionMove && pKeyBoard.isShowing())
					pKeyBoard.hideKeyboard();
			}
		}, nDelay);
	}
}
