package com.zalravel.android.simple.struct;

/**
 * Integer rectangle (left, top, right, bottom) used for layout and hit testing.
 * xPos/yPos are the anchor where a popup for this rect is shown (0 unless given).
 */
public class CRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int xPos;
	public int yPos;

	public CRect() {
	}

	public CRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/** Popup shown at the rect's left edge, at height yPos. */
	public CRect(int left, int top, int right, int bottom, int yPos) {
		this(left, top, right, bottom, left, yPos);
	}

	public CRect(int left, int top, int right, int bottom, int xPos, int yPos) {
		this(left, top, right, bottom);
		this.xPos = xPos;
		this.yPos = yPos;
	}

	/** A copy; null (a page with no body rect, e.g. TztLoadFileBase) gives an empty rect. */
	public CRect(CRect rect) {
		if (rect != null) {
			left = rect.left;
			top = rect.top;
			right = rect.right;
			bottom = rect.bottom;
			xPos = rect.xPos;
			yPos = rect.yPos;
		}
	}

	public int Width() {
		return right - left;
	}

	public int Height() {
		return bottom - top;
	}

	/** True when (x, y) lies inside; the right and bottom edges are outside. */
	public boolean PtInRect(int x, int y) {
		return x >= left && x < right && y >= top && y < bottom;
	}
}
