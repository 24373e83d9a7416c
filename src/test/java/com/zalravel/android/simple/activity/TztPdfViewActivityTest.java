package com.zalravel.android.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TztTestPages.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.protocol.tztZZUserProtocolSignShared;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import testsupport.TztTestLogin;

/**
 * The agreement link of the first start's consent dialog starts the PDF screen with an empty
 * bundle. Pdfium's native code can't load on the JVM, so the load stops at opening the document
 * (see README).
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

    /** Opens the PDF screen that intent names; the load stops at pdfium's native open of the document. */
    static tztPdfViewActivity opensDocument(Intent intent) {
        PausedExecutorService decoder = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(decoder);
        tztPdfViewActivity activity = Robolectric.buildActivity(tztPdfViewActivity.class, intent).setup().get();
        decoder.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PDFView");
        assertEquals(1, logs.size());
        assertTrue(String.valueOf(logs.get(0).throwable), logs.get(0).throwable.getMessage().contains("nativeOpenDocument"));
        return activity;
    }

    @Test
    public void agreementLinkLoadsTheBundledPdf() throws Exception {
        tztZZUserProtocolSignShared.getIns().setSingedType("");
        Activity head = Robolectric.buildActivity(tztCommHeadPageActivity.class).setup().get();
        TextView text = waitForValue("agreement", () -> (TextView) ShadowDialog.getLatestDialog()
                .findViewById(Pub.getViewID(head, "tzt_dialog_content_textview")));
        Spanned link = (Spanned) text.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(text);
        Intent next = shadowOf(head).getNextStartedActivity();
        assertEquals(tztPdfViewActivity.class.getName(), next.getComponent().getClassName());
        tztPdfViewActivity pdf = opensDocument(next);
        // its title bar's 返回 goes back
        textView(root(pdf), "返回").performClick();
        assertTrue(pdf.isFinishing());
    }
}
