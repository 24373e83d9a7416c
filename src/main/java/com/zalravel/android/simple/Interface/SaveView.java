/*
 * Keeps one View in a static field: each Save replaces it, and Get returns it, or null before any
 * Save.
 */
package com.zalravel.android.simple.Interface;

import android.view.View;

public class SaveView {
	public static View viewgroup;

	public static void Save(View Save) {
		viewgroup = Save;
	}

	public static View Get() {
		return viewgroup;
	}
}
