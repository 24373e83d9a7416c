package com.zalravel.android.simple.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zalravel.httpServer.TztWebHttpServer;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.operatstruct.TztCastAjaxPage;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztDealRootInit;

import java.util.HashMap;

public class tztWebOpenSchemeActivity extends Activity {
    String scheme = "";
    /**
     * Full link text; ShareUrl rewrites it in place as it strips the scheme prefix and any "url="
     * marker.
     */
    String dataString = "";
    TztDealRootInit pTztDealRootInit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        //获取scheme
        scheme = intent.getScheme();
        //获取数据
        dataString = intent.getDataString();
        // A link without a scheme or data is not parsed and no page is started.
        if(scheme == null || dataString == null)
        {
            return;
        }

        dealPreReq();
        ShareUrl();
    }

    public void dealPreReq(){
        // The callback gives the initializer this activity, no view and zero sizes, since no
        // screen is shown here.
        pTztDealRootInit = new TztDealRootInit(new tztCommHeadPageActivity.HeadPageCallBack() {
            @Override
            public View getView() {
                return null;
            }

            @Override
            public Activity getActivity() {
                return tztWebOpenSchemeActivity.this;
            }

            @Override
            public int getWidth() {
                return 0;
            }

            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public int getUpVersionChangePageType() {
                return 0;
            }

            @Override
            public TztDealRootInit getTztDealRootInit() {
                return pTztDealRootInit;
            }
        });

        // Runs the whole root initialization before ShareUrl picks a page.
        pTztDealRootInit.onInitAll();
    }
    public void ShareUrl() {
        try {
            // Page type used when no rule below replaces it; any path that ends at 0 or below
            // starts nothing.
            int nPageType = 1608;
            if (dataString.startsWith(scheme + "://")) {
                dataString = dataString.substring((scheme + "://").length(), dataString.length());
            }
            if (!Pub.IsStringEmpty(dataString)) {
                // A remainder that Pub.parseInt reads as a positive number is mapped through
                // TztCastAjaxPage to the page type.
                if(Pub.parseInt(dataString) >0)
                {
                    nPageType =  TztCastAjaxPage.getAjaxPage(Pub.parseInt(dataString));
                }else if(dataString.contains("url=") || true == dataString.matches("^\\d{3,5}/?.*")){

                    if(dataString.startsWith("url="))
                    {
                        // Drops the 4-character "url=" prefix; the remaining address is passed on
                        // only if IsAppUrl accepts it, otherwise nothing opens.
                        dataString = dataString.substring(4, dataString.length());
                        if(IsAppUrl(dataString))
                            TztDealPassParam.SetParam("PARAM_HTTPServer", dataString);
                        else
                            nPageType = 0;
                    }else if(dataString.matches("^\\d{3,5}/?.*"))
                    {
                        // For "10061/?x=1" the separator is at index 5, the 3-5 leading digits
                        // select the page, and "x=1" becomes the parameter; without "/?" the
                        // parameter is empty.
                        int nSep = dataString.indexOf("/?");
                        int nAjaxPage = TztCastAjaxPage.getAjaxPage(Pub.parseInt(dataString.replaceFirst("(?s)^(\\d{3,5}).*$", "$1")));
                        // An unmapped number keeps the default 1608 rather than cancelling.
                        if(nAjaxPage > 0 )
                        {
                            nPageType = nAjaxPage;
                        }

                        if(nPageType >0)
                        {
                            String sParam = nSep >= 0 ? dataString.substring(nSep+2, dataString.length()) : "";
                            // Page 10061 takes the raw query as its parameter; every other page
                            // takes it as an address, blanked when IsAppUrl rejects it.
                            if(nPageType == 10061)
                            {
                                TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", sParam);
                            }
                            else
                            {
                                TztDealPassParam.SetParam("PARAM_HTTPServer", IsAppUrl(sParam) ? sParam : "");
                            }
                        }
                    }else{
                        // Reached when "url=" appears but not at the start and the text does not
                        // begin with 3-5 digits.
                        nPageType = 0;
                    }
                }else{
                    if(!dataString.startsWith("http://") && !dataString.startsWith("https://"))
                    {
                        dataString = "http://" + dataString;
                    }
                    if(IsAppUrl(dataString))
                        TztDealPassParam.SetParam("PARAM_HTTPServer", dataString);
                    else
                        nPageType = 0;
                }

                if (nPageType > 0) {

                    HashMap map = new HashMap();
                    map.put("pagetype", nPageType + "");

                    // The page type travels to the activity manager as a string under "pagetype".
                    tztActivityManager.startNextActivity(this, null, map,false);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            finish();
        }
    }

    // the app's own pages come from its local web server (the settings name it http://127.0.0.1:8888); a link opens no other host
    private static boolean IsAppUrl(String sUrl) {
        // Text with no "://" counts as local, e.g. "index.htm"; full addresses must start with the
        // fixed local address or the running server's address followed by "/".
        return !sUrl.contains("://") || sUrl.startsWith("http://127.0.0.1:8888/") || sUrl.startsWith(TztWebHttpServer.getServerAddrPort() + "/");
    }
}
