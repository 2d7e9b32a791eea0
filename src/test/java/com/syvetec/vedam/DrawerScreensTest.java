/*
 * Robolectric tests of the screens reached from the home screen's drawer: the drag-to-rearrange
 * grid, the help list and the settings dialog. Before each test, three albums with two pages each
 * are stored and HomeScreen is launched. Each test opens its screen through open(), which drains
 * the main looper so the fragment change or dialog exists before views are looked up. The
 * rearrange test checks the new order both in storage and in the home list.
 */
package com.syvetec.vedam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syvetec.vedam.TestSupport.text;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.syvetec.vedam.activity.HomeScreen;
import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.models.FAQItem;
import com.syvetec.vedam.sharedpref.Preferences;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Rearrange, help and settings, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    private HomeScreen home;
    private NavigationView navigation;

    @Before
    public void launchWithThreeAlbums() throws Exception {
        // storeAlbum uses the number of albums already stored as the position, so albums 1, 2 and
        // 3 get positions 0, 1 and 2.
        for (String aid : new String[] {"1", "2", "3"}) {
            TestSupport.storeAlbum(TestSupport.context(), aid, "Album " + aid, "Studio", TestSupport.pages(aid, 2));
        }
        home = Robolectric.setupActivity(HomeScreen.class);
        navigation = (NavigationView) home.findViewById(R.id.home_screen_navigation_view);
    }

    private void open(int item) {
        // The item is run as a drawer tap would run it. Idling the looper afterwards runs posted
        // work such as a fragment commit.
        navigation.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, View cell) {
        // getLeft and getTop are relative to the cell's parent, the grid, so the centre point is
        // already in the grid's own coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void draggingACellOntoAnotherSwapsTheirPositions() {
        open(R.id.nav_rearrange);
        DynamicGridView grid = (DynamicGridView) home.findViewById(R.id.dynamic_grid);
        assertEquals(3, grid.getChildCount());
        assertEquals(2, grid.getNumColumns());
        // Album 3, stored last with the highest position, comes first.
        assertEquals("Album 3", text(grid.getChildAt(0), R.id.txt_album_name));

        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        // Holding the press for a second of looper time lets the long-press fire, which puts the
        // grid into edit mode.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(grid.isEditMode());
        // Moving over the second cell in edit mode swaps the two cells before the finger lifts.
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        ShadowLooper.idleMainLooper();
        assertEquals("Album 2", text(grid.getChildAt(0), R.id.txt_album_name));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        assertFalse(grid.isEditMode());

        // Albums 2 and 3 have traded positions 1 and 2 in storage, and the home list, which also
        // puts the higher position first, now leads with Album 2.
        DataHelper dataHelper = new DataHelper(home);
        dataHelper.open();
        assertEquals("2", dataHelper.getAlbumPos("2"));
        assertEquals("1", dataHelper.getAlbumPos("3"));
        dataHelper.close();
        open(R.id.nav_home);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.album_recycler_list);
        assertEquals("Album 2", text(list.getChildAt(0), R.id.txt_album_name));
        assertEquals("Album 3", text(list.getChildAt(1), R.id.txt_album_name));
    }

    @Test
    public void helpListsTheQuestionsAndHighlightsTheTappedOne() {
        open(R.id.nav_help);
        ListView faq = (ListView) home.findViewById(R.id.faq_list);
        assertEquals(10, faq.getAdapter().getCount());
        assertEquals("Answer-5: The Photo Album Application is free.", ((FAQItem) faq.getAdapter().getItem(4)).getAns());
        assertEquals("Question-1: How to add an Album?", text(faq.getChildAt(0), R.id.txt_que));
        // Row 1 is tapped before row 0 to check that only the last tapped row stays grey.
        faq.performItemClick(faq.getChildAt(1), 1, 1);
        faq.performItemClick(faq.getChildAt(0), 0, 0);
        assertEquals(Color.LTGRAY, ((ColorDrawable) faq.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) faq.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void settingsAreSavedAtOnceAndOkSavesTheInterval() {
        Preferences prefer = new Preferences(home);
        prefer.setCurlPlay(false);
        prefer.setIntervalTime(30);
        // Help is opened first so the end of the test can check that the settings dialog leaves
        // help as the checked drawer item.
        open(R.id.nav_help);
        open(R.id.nav_setting);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Switch bgSound = (Switch) dialog.findViewById(R.id.switchBgSound);
        Switch curlSound = (Switch) dialog.findViewById(R.id.switchCurlSound);
        Switch autoPlay = (Switch) dialog.findViewById(R.id.switchAutoPlay);
        assertTrue(bgSound.isChecked() && autoPlay.isChecked());
        assertFalse(curlSound.isChecked());

        // Each switch writes its preference on the click itself, without OK.
        bgSound.performClick();
        curlSound.performClick();
        assertFalse(prefer.getBgPlay());
        assertTrue(prefer.getCurlPlay());
        autoPlay.performClick();
        assertFalse(prefer.getAutoPlay());
        assertEquals(View.GONE, dialog.findViewById(R.id.trSeekbarTab).getVisibility());
        autoPlay.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.trSeekbarTab).getVisibility());

        SeekBar interval = (SeekBar) dialog.findViewById(R.id.sbAutoPlayTimeInterval);
        // The seek bar runs five below the interval it shows: 30 gives progress 25, and progress
        // 20 displays 25, which OK then stores.
        assertEquals(25, interval.getProgress());
        assertEquals("30", text(dialog.getWindow().getDecorView(), R.id.tvTimeInterval));
        interval.setProgress(20);
        assertEquals("25", text(dialog.getWindow().getDecorView(), R.id.tvTimeInterval));
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals(25, prefer.getIntervalTime());
        assertFalse(dialog.isShowing());
        assertTrue(navigation.getMenu().findItem(R.id.nav_help).isChecked());
    }
}
