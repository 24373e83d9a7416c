/*
 * Callback that adds a back-key handler to the enter-key callback.
 */
package com.zalravel.android.simple.protocol.tools;

public interface tztZZIDialogKeyCodeEnterBackCallBack extends tztZZIDialogKeyCodeEnterCallBack
{
	void onKeyCodeBack(String resultCode);
}
