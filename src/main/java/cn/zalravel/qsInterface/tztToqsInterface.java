package cn.zalravel.qsInterface;

import android.app.Activity;

/**
 * The host app's side: it receives answers and lends its activity to open pages from.
 */
public interface tztToqsInterface {
	/** Answer to function nReqType; nErrorCode 1 is success. */
	void tztGetData(int nReqType, int nErrorCode, Object pObject);

	Activity tztGetActivity();
}
