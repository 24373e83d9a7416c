/*
 * Callback through which a finished request is reported by name together with its error number.
 */
package cn.zalravel.qsInterface.app;

public interface CommHtscNotify {
	public void OnNotifyData(String requestName,int errorNo);
}
