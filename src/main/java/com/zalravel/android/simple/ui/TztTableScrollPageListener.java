package com.zalravel.android.simple.ui;

/**
 * Told by a table when its scrolling reaches the first or the last page, or moves between pages.
 */
public interface TztTableScrollPageListener {
	void OnPageToFirstPage();

	void OnPageToLastPage();

	void OnPageMoving();
}
