/*
 * Draws a tappable text button on a Graphics canvas and tests touches against it. The constructor
 * stores the text, an action code parsed from a string, the rectangle and a text baseline. onDraw
 * paints either a filled or image highlight or plain text, always centring the text on the
 * rectangle. InButton tests a touch's horizontal position against the same rectangle.
 */
package com.zalravel.android.simple.struct;

import android.graphics.Color;
import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.canvas.Graphics;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/** 点击的按钮 *  */
public class tztButtonClickStruct
{
	/** 按钮文本 */
	public String m_sText;
	/** 点击此按钮发送的请求 */
	public int m_nAcrion;
	/** 按钮矩形区域 */
	public CRect m_rRect;
	/** 按钮区域基准线 */
	public int m_nYBaseline;
	
	/**
	 * @param sTxt
	 *            设置的按钮文本
	 * @param action
	 *            点击此按钮发送的请求
	 * @param rect
	 *            按钮矩形区域
	 * @param nYBaseline
	 *            按钮区域基准线
	 * */
	public tztButtonClickStruct(String sTxt, String action, CRect rect, int nYBaseline)
	{
		m_sText = sTxt;
		// If Pub.parseInt throws, the exception is swallowed and m_nAcrion keeps its default 0.
		try
		{
			m_nAcrion = Pub.parseInt(action);
		} catch (Exception e)
		{

		}
		m_rRect = rect;
		m_nYBaseline = nYBaseline;
	}

	/** 按钮是否被选中 */
	public boolean bSelected;
	
	public void onDraw(Graphics g, Image imgDnFocus)
	{
		// Nothing is drawn without a rectangle or non-empty text.
		if ((m_rRect == null) || (Pub.IsStringEmpty(m_sText)))
		{
			return;
		}
		
		int nYBaseLine = m_nYBaseline;
		g.SetTextSize(Rc.GetIns().Dip2Pix(Rc.GetIns().m_nMainFont));
		//下发按钮
		if (bSelected)
		{
			if (imgDnFocus == null)
			{
				g.SetLineWidth(0.0f);
				g.setAntiAlias(false);
				g.setColor(Pub.fontColor);
				// The fill starts at y 0 and uses only the rectangle's height, not its top, so the
				// highlight covers the top band of the canvas.
				g.fillRect(m_rRect.left, 0, m_rRect.Width(), m_rRect.Height());
				g.SetLineWidth(Graphics.nDefaultLineWidth);
				g.setAntiAlias(true);
				//券商ID在1500到1599之间时用白色字体
				int QsId = Rc.cfg.QuanShangID;
				// For QuanShangID 1500 to 1599 the text is white; otherwise it takes the
				// background colour so it stands out against the fontColor fill.
				if (QsId < 1500 || QsId >= 1600)
				{
					g.setColor(Pub.BgColor);	
				}
				else
				{
					g.setColor(Color.WHITE);						
				}
			}
			else
			{
				int w = imgDnFocus.getWidth();
				int h = imgDnFocus.getHeight();
				// Centres the image in the rectangle; with left 100, width 80 and an image 40
				// wide, x is 100 + 20 = 120.
				int x = m_rRect.left + (m_rRect.Width() - w) / 2;
				int y = (m_rRect.Height() - h) / 2;
				g.drawImage(imgDnFocus, x, y, 0);
			}
		}
		else
		{
			int QsId = Rc.cfg.QuanShangID;
			if (QsId < 1500 || QsId >= 1600)
			{
				g.setColor(Pub.fontColor);	
			}
			else
			{
				g.setColor(Color.WHITE);						
			}			
		}
		//文字居中显示
		g.drawString(m_sText, m_rRect.left + m_rRect.Width() / 2, nYBaseLine, Paint.Align.CENTER);
	}

	/** 判断按钮是否被点击 */
	public boolean InButton(int x, int y)
	{
		// Only the horizontal range is tested and y is not used; m_rRect must be non-null here.
		if ((x >= m_rRect.left) && (x <= m_rRect.left + m_rRect.Width()))
		{
			return true;
		} else
			return false;
	}

}
