package com.zalravel.android.simple.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import cn.com.xbscPhone3qq.R;
import cn.zalravel.httpServer.TztWebHttpServer;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.zalravel.android.simple.base.Rc;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TztTestLogin;

/**
 * J32: the agreement link starts the PDF screen with an empty bundle; a file a page downloads
 * (action 10054) comes as the "uri" extra. Pdfium's native code can't load on the JVM, so the load
 * stops at opening the document (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class TztPdfViewActivityTest {

    @Before
    public void setUp() throws Exception {
        // server, settings, and a page stack without an earlier test's pages
        TztTestLogin.init();
    }

    @After
    public void tearDown() {
        // the page stack is static: close this test's pages while their application is current
        tztActivityManager.popAllActivity();
    }

    @Test
    public void agreementLinkLoadsTheBundledPdfWithTheScreensListeners() {
        PausedExecutorService decoder = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(decoder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tztPdfViewActivity.class);
        intent.putExtras(new Bundle());
        tztPdfViewActivity activity = Robolectric.buildActivity(tztPdfViewActivity.class, intent).setup().get();

        PDFView pdfView = (PDFView) activity.findViewById(R.id.pdfView);
        Object callbacks = ReflectionHelpers.getField(pdfView, "callbacks");
        assertSame(activity, ReflectionHelpers.getField(callbacks, "onLoadCompleteListener"));
        assertSame(activity, ReflectionHelpers.getField(callbacks, "onPageChangeListener"));
        assertTrue(ReflectionHelpers.getField(pdfView, "scrollHandle") instanceof DefaultScrollHandle);

        // The asset is found and opened; pdfium's native open is where it stops.
        decoder.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PDFView");
        assertEquals(1, logs.size());
        assertTrue(String.valueOf(logs.get(0).throwable), logs.get(0).throwable instanceof UnsatisfiedLinkError);
        assertTrue(logs.get(0).throwable.getMessage().contains("nativeOpenDocument"));
    }

    @Test
    public void fileDownloadedByAPageOpensInThePdfScreen() throws Exception {
        Activity page = open(1037);
        waitFor("web server", () -> Rc.GetIns().m_pHttpServer != null); // started off the main thread
        // a document on the page's web server
        byte[] pdf = "%PDF-1.4 h15".getBytes("ISO-8859-1");
        Files.write(new File(Rc.GetIns().m_pHttpServer.getRootDir(), "h15.pdf").toPath(), pdf);
        WebView web = view(page, WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://action:10054/?tztfiletype=P&&url=" + TztWebHttpServer.getServerAddrPort() + "/h15.pdf");

        Intent next = waitForValue("pdf screen", () -> shadowOf(page).getNextStartedActivity());
        assertEquals(tztPdfViewActivity.class.getName(), next.getComponent().getClassName());
        Uri uri = Uri.parse(next.getStringExtra("uri"));
        assertArrayEquals(pdf, Files.readAllBytes(new File(uri.getPath()).toPath()));

        // the screen opens the saved file (pdfium's native open is where it stops)
        PausedExecutorService decoder = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(decoder);
        tztPdfViewActivity activity = Robolectric.buildActivity(tztPdfViewActivity.class, next).setup().get();
        assertEquals(uri, ReflectionHelpers.getField(activity, "uri"));
        decoder.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PDFView");
        assertEquals(1, logs.size());
        assertTrue(String.valueOf(logs.get(0).throwable), logs.get(0).throwable.getMessage().contains("nativeOpenDocument"));
    }
}
