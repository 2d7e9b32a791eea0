package com.syvetec.vedam.curl;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syvetec.vedam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** CurlView's own rules: index bounds, the pictures each view mode shows, the swipe threshold. */
@RunWith(RobolectricTestRunner.class)
public class CurlViewTest {

    private static final int[] FRONTS = {Color.RED, Color.GREEN, Color.BLUE};
    private CurlView view;
    private final ArrayList<Integer> changes = new ArrayList<>();

    /** Three pages; each back is yellow on its left half and black on the right, handed in mirrored. */
    @Before
    public void makeBook() {
        view = new CurlView(TestSupport.context(), null);
        view.setPageProvider(new CurlView.PageProvider() {
            @Override
            public int getPageCount() {
                return FRONTS.length;
            }

            @Override
            public void updatePage(CurlPage page, int width, int height, int index) {
                Bitmap front = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                front.eraseColor(FRONTS[index]);
                Bitmap back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                back.eraseColor(Color.BLACK);
                Canvas canvas = new Canvas(back);
                canvas.clipRect(0, 0, width / 2, height);
                canvas.drawColor(Color.YELLOW);
                Matrix mirror = new Matrix();
                mirror.preScale(-1, 1);
                page.setTexture(front, 1);
                page.setTexture(Bitmap.createBitmap(back, 0, 0, width, height, mirror, false), 2);
            }
        });
        view.setSizeChangedObserver(new CurlView.SizeChangedObserver() {
            @Override
            public void onSizeChanged(int width, int height) {
            }

            @Override
            public void onPageChanged(int index) {
                changes.add(index);
            }
        });
        view.setimagedefaultwidthheight(100, 100);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
    }

    /** The colours at a quarter, at the middle and at three quarters of the view's width. */
    private String drawn() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return Integer.toHexString(bitmap.getPixel(50, 100)) + " " + Integer.toHexString(bitmap.getPixel(150, 100))
                + " " + Integer.toHexString(bitmap.getPixel(250, 100)) + " " + Integer.toHexString(bitmap.getPixel(350, 100));
    }

    @Test
    public void indexIsBoundedAndEveryChangeIsTold() {
        view.setCurrentIndex(7);
        assertEquals(3, view.mCurrentIndex);
        view.setCurrentIndex(-1);
        assertEquals(0, view.mCurrentIndex);
        assertEquals("[3, 0]", changes.toString());
    }

    @Test
    public void twoPagesShowThePreviousBackBesideTheFront() {
        view.setViewMode(2);
        view.setCurrentIndex(0);
        assertEquals("0 0 ffff0000 ffff0000", drawn());
        view.setCurrentIndex(1);
        assertEquals("ffffff00 ff000000 ff00ff00 ff00ff00", drawn());
        view.setCurrentIndex(3);
        assertEquals("ffffff00 ff000000 0 0", drawn());
    }

    @Test
    public void onePageShowsTheFrontAndTheLastBackAtTheEnd() {
        view.setViewMode(1);
        view.setCurrentIndex(2);
        assertEquals("0 ff0000ff ff0000ff 0", drawn());
        view.setCurrentIndex(3);
        assertEquals("0 ffffff00 ff000000 0", drawn());
    }

    private void drag(float fromX, float toX, int action) {
        long time = SystemClock.uptimeMillis();
        view.onTouch(view, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.onTouch(view, MotionEvent.obtain(time, time + 40, action, toX, 100, 0));
    }

    @Test
    public void aSwipeOverATenthOfTheWidthTurnsAPage() {
        view.setCurrentIndex(1);
        drag(300, 250, MotionEvent.ACTION_UP);
        assertEquals(2, view.mCurrentIndex);
        drag(100, 150, MotionEvent.ACTION_UP);
        assertEquals(1, view.mCurrentIndex);
        drag(200, 165, MotionEvent.ACTION_UP);
        assertEquals(1, view.mCurrentIndex);
        // a second up, as CurlActivity sends during a pinch, turns nothing
        view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        assertEquals(1, view.mCurrentIndex);
    }
}
