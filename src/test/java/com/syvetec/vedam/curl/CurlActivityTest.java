/*
 * Robolectric tests of the page-curl viewer in landscape, started with the intent produced by the
 * app's own path through the list and the cover page. Each test stores a six-page album, which the
 * viewer shows as four sheets. Helpers read back the current index, the texts, the autoplay icon's
 * resource, pixel colours of a drawn frame and thumbnail selection. Looper time drives autoplay,
 * and preferences stored before launch set the interval, autoplay state and saved page.
 */
package com.syvetec.vedam.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.TestSupport;
import com.syvetec.vedam.sharedpref.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The album as a book, autoplay and zoom, in the viewer as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CurlActivityTest {

    private ArrayList<String> pages;
    private Intent intent;

    @Before
    public void openAlbum() throws Exception {
        // The static autoplay flag would otherwise carry over from an earlier test in the same
        // JVM.
        isFreshProcess();
        pages = TestSupport.pages("9", 6);
        intent = TestSupport.viewerIntent(pages, "");
    }

    /** The viewer keeps its autoplay button's state in a static field, as a new process has it. */
    private static void isFreshProcess() {
        CurlActivity.isAutoPlayClicked = true;
    }

    private static int page(CurlActivity viewer) {
        // The index counts sheets, 0 to 3 for this album, not pages.
        return ((CurlView) viewer.findViewById(R.id.curl)).mCurrentIndex;
    }

    private static String text(CurlActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private static int icon(CurlActivity viewer) {
        return shadowOf(((ImageView) viewer.findViewById(R.id.autoplayOnOff)).getDrawable()).getCreatedFromResId();
    }

    /** The colour the book shows dx pixels right of its middle, where its two pages meet. */
    private static void assertDrawn(int color, CurlActivity viewer, int dx) {
        View curl = viewer.findViewById(R.id.curl);
        Bitmap bitmap = Bitmap.createBitmap(curl.getWidth(), curl.getHeight(), Bitmap.Config.ARGB_8888);
        curl.draw(new Canvas(bitmap));
        int drawn = bitmap.getPixel(curl.getWidth() / 2 + dx, curl.getHeight() / 2);
        // Blue, green and red are compared with alpha left out, and the tolerance of 6 absorbs
        // JPEG rounding. pageColor(1) is 0xFF4070D0, so its channels must read about D0, 70 and
        // 40.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(color >> shift & 0xFF, drawn >> shift & 0xFF, 6);
        }
    }

    private static void seconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static boolean focussed(CurlActivity viewer, int position) {
        // The extra 100 ms lets the strip's selection update. The holder must be laid out, or
        // findViewHolderForAdapterPosition returns null.
        seconds(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView strip = (RecyclerView) viewer.findViewById(R.id.pageindicator);
        return strip.findViewHolderForAdapterPosition(position).itemView.isSelected();
    }

    @Test
    public void swipesAndThumbnailsTurnThePages() {
        new Preferences(TestSupport.context()).setAutoPlay(false);
        CurlActivity viewer = Robolectric.buildActivity(CurlActivity.class, intent).setup().get();
        RecyclerView strip = (RecyclerView) viewer.findViewById(R.id.pageindicator);
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals(0, page(viewer));
        assertEquals("By: Studio Nine", text(viewer, R.id.txt_creator_name));
        assertEquals("Sheets #4", text(viewer, R.id.txt_page_no));

        View zoom = viewer.findViewById(R.id.zoomview);
        // A right-to-left swipe turns forward. Sheet 1 shows page 1 left of the middle and page 2
        // right of it, and the sheet count shows only on the first and last sheets.
        TestSupport.swipe(zoom, 400, 100);
        assertEquals(1, page(viewer));
        assertDrawn(TestSupport.pageColor(1), viewer, -10);
        assertDrawn(TestSupport.pageColor(2), viewer, 10);
        assertTrue(focussed(viewer, 1));
        assertFalse(focussed(viewer, 0));
        assertEquals(" ", text(viewer, R.id.txt_page_no));
        TestSupport.swipe(zoom, 100, 400);
        assertEquals(0, page(viewer));

        // Scrolling and a second of layout bind the holder for sheet 3 before it is tapped.
        strip.scrollToPosition(3);
        seconds(1);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, page(viewer));
        assertTrue(focussed(viewer, 3));
        assertEquals("Sheets #4", text(viewer, R.id.txt_page_no));
        assertEquals("+91-98765", text(viewer, R.id.txt_contact_no));
    }

    @Test
    public void autoplayTurnsPagesStopsAtTheEndAndResumesWhereItStopped() {
        new Preferences(TestSupport.context()).setIntervalTime(7);
        ActivityController<CurlActivity> controller = Robolectric.buildActivity(CurlActivity.class, intent).setup();
        CurlActivity viewer = controller.get();
        assertEquals(0, page(viewer));
        // With a 7-second interval the first turn comes at 7 seconds. Pausing holds sheet 1
        // through two intervals, and resuming turns at once.
        seconds(7);
        assertEquals(1, page(viewer));

        viewer.findViewById(R.id.autoplayOnOff).performClick();
        assertEquals(R.drawable.autoplay_play, icon(viewer));
        seconds(14);
        assertEquals(1, page(viewer));
        viewer.findViewById(R.id.autoplayOnOff).performClick();
        assertEquals(R.drawable.autoplay_pause, icon(viewer));
        seconds(0);
        assertEquals(2, page(viewer));

        // Destroying the viewer stores sheet 2, and a new viewer starts there. One interval later
        // it reaches the last sheet, where autoplay stops and stays stopped.
        controller.pause().stop().destroy();
        assertEquals(2, new Preferences(TestSupport.context()).getCurlCurrentIndex());
        viewer = Robolectric.buildActivity(CurlActivity.class, intent).setup().get();
        assertEquals(2, page(viewer));
        seconds(7);
        assertTrue(focussed(viewer, 3));
        assertEquals(R.drawable.autoplay_play, icon(viewer));
        seconds(21);
        assertTrue(focussed(viewer, 3));
    }

    @Test
    public void aSavedPagePastTheEndStopsAutoplayWhenItIsOff() {
        Preferences prefer = new Preferences(TestSupport.context());
        prefer.setAutoPlay(false);
        prefer.setCurentAutoPlayStatus(false);
        // Index 6 is past the last sheet, 3, so the viewer starts at sheet 0 and, with autoplay
        // off, stays there.
        prefer.setCurlCurentIndex(6);
        CurlActivity viewer = Robolectric.buildActivity(CurlActivity.class, intent).setup().get();
        seconds(5);
        assertEquals(0, page(viewer));
        assertEquals(R.drawable.autoplay_play, icon(viewer));
    }

    @Test
    public void eachPageLoadsItsSpreadIntoTheZoomViewAndZoomingStopsAutoplay() {
        CurlActivity viewer = Robolectric.buildActivity(CurlActivity.class, intent).setup().get();
        WebView zoom = (WebView) viewer.findViewById(R.id.zoomview);
        ShadowWebView web = shadowOf(zoom);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("file://" + pages.get(0)));
        seconds(5);
        assertEquals(1, page(viewer));
        String spread = web.getLastLoadDataWithBaseURL().data;
        assertTrue(spread.contains("file://" + pages.get(1)) && spread.contains("file://" + pages.get(2)));

        // A scale change from 1 to 2 zooms in. A 10-pixel drag afterwards hides the autoplay
        // button, and the sheet no longer turns.
        web.getWebViewClient().onScaleChanged(zoom, 1f, 1f);
        web.getWebViewClient().onScaleChanged(zoom, 1f, 2f);
        TestSupport.swipe(zoom, 300, 310);
        assertEquals(View.GONE, viewer.findViewById(R.id.autoplayOnOff).getVisibility());
        assertEquals(1f, zoom.getAlpha(), 0);
        seconds(10);
        assertEquals(1, page(viewer));
    }
}
