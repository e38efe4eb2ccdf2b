/*
 * Tests the PDF screen. The pdf3 button on the main screen must start it with extra pdfNum 3, and
 * that asset must load as one page. A start with no extra must log a load error caused by
 * FileNotFoundException and show no pages. waitFor drives both loads by idling the main looper and
 * sleeping until its condition holds.
 */
package com.garvavia.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.FileNotFoundException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class pdfTest {

    /** PDFView decodes on its own thread and posts the result to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds; on timeout it returns quietly and the
        // asserts that follow report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pdf3ButtonOpensThePdfScreenOnAsset3() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pdf3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(pdf.class.getName(), intent.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is absent, so this also checks that the
        // extra was set.
        assertEquals(3, intent.getIntExtra("pdfNum", 0));

        PDFView view = Robolectric.buildActivity(pdf.class, intent).setup().get().findViewById(R.id.pdfView);
        waitFor(() -> view.getPageCount() > 0);
        assertEquals(1, view.getPageCount());
        assertFalse(view.isRecycled());
    }

    @Test
    public void missingExtraReportsALoadErrorWithoutCrashing() throws InterruptedException {
        PDFView view = Robolectric.buildActivity(pdf.class).setup().get().findViewById(R.id.pdfView);
        waitFor(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("PDFView").get(0);
        assertEquals("load pdf error", log.msg);
        assertTrue(log.throwable instanceof FileNotFoundException);
        assertEquals(0, view.getPageCount());
    }
}
