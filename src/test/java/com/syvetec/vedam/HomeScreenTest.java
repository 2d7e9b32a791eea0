/*
 * Robolectric tests of how HomeScreen starts and navigates. With no stored album it opens the add
 * dialog and shows no fragment, and with one it shows AlbumList. The toolbar's navigation button
 * opens the drawer. Back closes the drawer, leaves help or rearrange for the list, and on the list
 * asks before finishing. Each step is followed by driving the looper, because slides and fragment
 * changes run from posted work.
 */
package com.syvetec.vedam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvetec.vedam.activity.HomeScreen;
import com.syvetec.vedam.fragments.AlbumList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Launch, the drawer and the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launchWithoutAlbumsOpensTheAddDialog() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        assertEquals("Photo Album", ((TextView) home.findViewById(R.id.txt_app_name)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.edit_add_id));
        assertEquals(null, TestSupport.fragment(home));
    }

    @Test
    public void launchWithAnAlbumShowsTheList() throws Exception {
        TestSupport.storeAlbum(TestSupport.context(), "11", "Wedding", "Studio One", TestSupport.pages("11", 4));
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        assertTrue(TestSupport.fragment(home) instanceof AlbumList);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
    /**
     * Both halves of the key are sent because an activity acts on back at the up of a key it saw
     * go down.
     */
    private static void pressBack(HomeScreen home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the drawer's slide, which is driven from its draw pass, to its end. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 20 ms give the slide 1.2 seconds of clock. computeScroll is called by
        // hand because nothing draws the drawer here.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void toolbarHomeOpensTheDrawerAndBackClosesIt() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.homescreen_drawer_layout);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The navigation button is found by type, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        pressBack(home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // A back press spent on the drawer must not also finish the activity.
        assertFalse(home.isFinishing());
    }

    @Test
    public void backFromHelpOrRearrangeReturnsToTheListThenAsksToExit() throws Exception {
        TestSupport.storeAlbum(TestSupport.context(), "11", "Wedding", "Studio One", TestSupport.pages("11", 4));
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        NavigationView navigation = (NavigationView) home.findViewById(R.id.home_screen_navigation_view);
        // Each screen is opened and the list is checked as gone. After back, the list must return
        // with the first drawer item checked again.
        for (int item : new int[] {R.id.nav_help, R.id.nav_rearrange}) {
            navigation.getMenu().performIdentifierAction(item, 0);
            ShadowLooper.idleMainLooper();
            assertFalse(TestSupport.fragment(home) instanceof AlbumList);
            pressBack(home);
            assertTrue(TestSupport.fragment(home) instanceof AlbumList);
            assertTrue(navigation.getMenu().getItem(0).isChecked());
        }
        // Back on the list shows the exit question instead of finishing. Only its positive button
        // finishes the activity.
        pressBack(home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want Exit ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }
}
