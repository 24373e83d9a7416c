/*
 * Callback that receives the enter-key event with a result code.
 */
package com.zalravel.android.simple.protocol.tools;

public interface tztZZIDialogKeyCodeEnterCallBack
{
	void onKeyCodeEnter(String resultCode);
}
