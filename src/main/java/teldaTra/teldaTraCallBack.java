package teldaTra;

import TztNetWork.Link;

import android.app.Application;

import teldaTra.requeststruct.tztReadConfigAction41090;

/**
 * Gives request actions the shared link, application and config action. The config action's
 * doAfterGetData is where TeldaTraMain starts the upload.
 */
public interface teldaTraCallBack {
    public Link getLink();
    public Application getApplication();
    public tztReadConfigAction41090 getReadConfig41090();
    public TeldaTraMain getTeldaTraMain();
    public void doAfterGetData();
}
