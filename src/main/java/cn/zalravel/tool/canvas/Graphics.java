package cn.zalravel.tool.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.zalravel.android.simple.struct.CRect;

import cn.zalravel.tool.Image;

/**
 * Drawing context of the chart and table canvases: a Canvas plus the current paint (colour,
 * text size, line width). Rectangles given as (x, y, w, h) in the lower-case methods, as
 * (left, top, right, bottom) in the upper-case ones. Text is drawn at its baseline.
 */
public class Graphics {
	/** Line width the canvases reset to before drawing. */
	public static int nDefaultLineWidth = 1;
	/** Measures the text size last set on any Graphics (see GetHeight). */
	private static final Paint s_pFontPaint = new MyPaint();

	public Paint m_paint = new MyPaint();
	private Canvas m_canvas;
	/** Save count before the current clip, -1 when no clip is set. */
	private int m_nClipSave = -1;

	public void SetCanvas(Canvas canvas) {
		m_canvas = canvas;
		m_nClipSave = -1;
	}

	public Canvas getCanvas() {
		return m_canvas;
	}

	/** The font used for measuring is this Graphics' paint. */
	public Graphics getFont() {
		return this;
	}

	public void setColor(int nColor) {
		m_paint.setColor(nColor);
	}

	public void SetLineWidth(float fWidth) {
		m_paint.setStrokeWidth(fWidth);
	}

	public void setAntiAlias(boolean bAntiAlias) {
		m_paint.setAntiAlias(bAntiAlias);
	}

	public void SetTextSize(int nSize) {
		m_paint.setTextSize(nSize);
		s_pFontPaint.setTextSize(nSize);
	}

	public int GetTextSize() {
		return (int) m_paint.getTextSize();
	}

	/** Line height of the text size last set. */
	public static int GetHeight() {
		Paint.FontMetricsInt fm = s_pFontPaint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int stringWidth(String str) {
		return str == null ? 0 : (int) Math.ceil(m_paint.measureText(str));
	}

	public static int stringWidth(String str, int nTextSize) {
		return (int) Math.ceil(measure(str, nTextSize));
	}

	public float stringWidth_pjl(String str, int nTextSize) {
		return measure(str, nTextSize);
	}

	private static float measure(String str, int nTextSize) {
		if (str == null)
			return 0;
		Paint p = new MyPaint();
		p.setTextSize(nTextSize);
		return p.measureText(str);
	}

	/** Replaces the clip (not an intersection with the previous one). */
	public void setClip(int x, int y, int w, int h) {
		if (m_nClipSave >= 0)
			m_canvas.restoreToCount(m_nClipSave);
		m_nClipSave = m_canvas.save();
		m_canvas.clipRect(x, y, x + w, y + h);
	}

	public void drawString(String str, float x, float y) {
		drawString(str, x, y, Align.LEFT);
	}

	public void drawString(String str, float x, float y, Align align) {
		if (str == null)
			return;
		Paint.Style old = setStyle(Paint.Style.FILL);
		m_paint.setTextAlign(align);
		m_canvas.drawText(str, x, y, m_paint);
		m_paint.setStyle(old);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		m_canvas.drawLine(x1, y1, x2, y2, m_paint);
	}

	public void drawdotLine(int x1, int y1, int x2, int y2) {
		PathEffect old = m_paint.getPathEffect();
		m_paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));
		m_canvas.drawLine(x1, y1, x2, y2, m_paint);
		m_paint.setPathEffect(old);
	}

	public void fillRect(int x, int y, int w, int h) {
		rect(x, y, x + w, y + h, Paint.Style.FILL);
	}

	public void drawRect(int x, int y, int w, int h) {
		rect(x, y, x + w, y + h, Paint.Style.STROKE);
	}

	public void FillRect(int left, int top, int right, int bottom, int nColor) {
		setColor(nColor);
		rect(left, top, right, bottom, Paint.Style.FILL);
	}

	public void FillRect(CRect r, int nColor) {
		FillRect(r.left, r.top, r.right, r.bottom, nColor);
	}

	public void DrawRect(int left, int top, int right, int bottom, int nColor) {
		setColor(nColor);
		rect(left, top, right, bottom, Paint.Style.STROKE);
	}

	/** Fills with the current colour at the given alpha (0-255). */
	public void FillAlphaRect(int left, int top, int right, int bottom, int nAlpha) {
		int old = m_paint.getAlpha();
		m_paint.setAlpha(nAlpha);
		rect(left, top, right, bottom, Paint.Style.FILL);
		m_paint.setAlpha(old);
	}

	public void FillRoundAlphaRect(CRect r, int nAlpha) {
		int old = m_paint.getAlpha();
		m_paint.setAlpha(nAlpha);
		roundRect(r.left, r.top, r.right, r.bottom, radius(r), Paint.Style.FILL);
		m_paint.setAlpha(old);
	}

	public void FillRoundAlphaRect(int left, int top, int right, int bottom, int nColor) {
		setColor(nColor);
		roundRect(left, top, right, bottom, radius(new CRect(left, top, right, bottom)), Paint.Style.FILL);
	}

	public void DrawRoundRect(CRect r) {
		DrawRoundRect(r, radius(r));
	}

	public void DrawRoundRect(CRect r, int nRadius) {
		roundRect(r.left, r.top, r.right, r.bottom, nRadius, Paint.Style.STROKE);
	}

	/** Circle in the paint's current style, with the current colour at alpha nAlpha. */
	public void drawCircle(int x, int y, int nRadius, int nAlpha) {
		int old = m_paint.getAlpha();
		m_paint.setAlpha(nAlpha);
		m_canvas.drawCircle(x, y, nRadius, m_paint);
		m_paint.setAlpha(old);
	}

	/** Arc inside r from nStartAngle over nSweepAngle degrees (clockwise from 3 o'clock). */
	public void drawArc(CRect r, int nStartAngle, int nSweepAngle, boolean bUseCenter) {
		m_canvas.drawArc(new RectF(r.left, r.top, r.right, r.bottom), nStartAngle, nSweepAngle, bUseCenter, m_paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		Paint.Style old = setStyle(Paint.Style.FILL);
		m_canvas.drawPath(path, m_paint);
		m_paint.setStyle(old);
	}

	/** Images are drawn with their top-left corner at (x, y); nAnchor is not used. */
	public void drawImage(Image img, int x, int y, int nAnchor) {
		drawImage(img, x, y, 255, nAnchor);
	}

	public void drawImage(Image img, int x, int y, Align align) {
		drawImage(img, x, y, 255, 0);
	}

	public void drawImage(Image img, int x, int y, int nAlpha, int nAnchor) {
		if (img != null)
			drawBitmap(img.bitmap, x, y, nAlpha);
	}

	public void drawBitmap(Bitmap bitmap, int x, int y, int nAlpha) {
		if (bitmap == null)
			return;
		int old = m_paint.getAlpha();
		m_paint.setAlpha(nAlpha);
		m_canvas.drawBitmap(bitmap, x, y, m_paint);
		m_paint.setAlpha(old);
	}

	private void rect(int left, int top, int right, int bottom, Paint.Style style) {
		Paint.Style old = setStyle(style);
		m_canvas.drawRect(left, top, right, bottom, m_paint);
		m_paint.setStyle(old);
	}

	private void roundRect(int left, int top, int right, int bottom, int nRadius, Paint.Style style) {
		Paint.Style old = setStyle(style);
		m_canvas.drawRoundRect(new RectF(left, top, right, bottom), nRadius, nRadius, m_paint);
		m_paint.setStyle(old);
	}

	private static int radius(CRect r) {
		return Math.min(Math.abs(r.Width()), Math.abs(r.Height())) / 4;
	}

	private Paint.Style setStyle(Paint.Style style) {
		Paint.Style old = m_paint.getStyle();
		m_paint.setStyle(style);
		return old;
	}
}
