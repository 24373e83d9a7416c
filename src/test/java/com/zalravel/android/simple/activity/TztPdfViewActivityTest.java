package com.zalravel.android.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.com.xbscPhone3qq.R;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * J32: the agreement link starts the PDF screen with an empty bundle. Pdfium's native code can't
 * load on the JVM, so the load stops at opening the document (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class TztPdfViewActivityTest {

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
}
