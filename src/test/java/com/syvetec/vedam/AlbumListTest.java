/*
 * Stores albums directly through TestSupport, starts HomeScreen and checks the list rows. It also
 * checks that a long press deletes only after Yes. A tapped row must lead through CoverPage to
 * CurlActivity with the album's data. Robolectric records started activities instead of launching
 * them, so each next screen is built by hand from the recorded intent.
 */
package com.syvetec.vedam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.syvetec.vedam.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.syvetec.vedam.activity.HomeScreen;
import com.syvetec.vedam.adapter.AlbumListAdapter;
import com.syvetec.vedam.curl.CoverPage;
import com.syvetec.vedam.curl.CurlActivity;
import com.syvetec.vedam.database.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The album list, deleting an album, and its cover page into the viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {

    private static RecyclerView list(HomeScreen home) {
        return (RecyclerView) home.findViewById(R.id.album_recycler_list);
    }

    @Test
    public void listShowsEveryStoredAlbum() throws Exception {
        TestSupport.storeAlbum(TestSupport.context(), "1", "First", "Studio A", TestSupport.pages("1", 2));
        TestSupport.storeAlbum(TestSupport.context(), "2", "Second", "Studio B", TestSupport.pages("2", 2));
        RecyclerView list = list(Robolectric.setupActivity(HomeScreen.class));
        // The two stored albums give two rows.
        assertEquals(2, list.getChildCount());
        // The album stored last comes first, matching the newest-first order that DataHelperTest
        // checks.
        assertEquals("Second", text(list.getChildAt(0), R.id.txt_album_name));
        assertEquals("Studio B", text(list.getChildAt(0), R.id.txt_studio_name));
        assertEquals("First", text(list.getChildAt(1), R.id.txt_album_name));
        // An album with stored pages gets a decoded cover, so the image has a drawable.
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.img_album_cover)).getDrawable());
    }

    @Test
    public void longPressDeletesAnAlbumOnlyOnYes() throws Exception {
        TestSupport.storeAlbum(TestSupport.context(), "1", "First", "Studio A", TestSupport.pages("1", 2));
        TestSupport.storeAlbum(TestSupport.context(), "2", "Second", "Studio B", TestSupport.pages("2", 2));
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        list(home).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything posted to the main looper, such as the fragment replacement, before rows
        // are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list(home).getChildCount());

        list(home).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list(home).getChildCount());
        assertEquals("First", text(list(home).getChildAt(0), R.id.txt_album_name));
        DataHelper dataHelper = new DataHelper(home);
        dataHelper.open();
        // After the delete, id "2" counts as new again and none of its pages remain.
        assertEquals("Ready", dataHelper.checkAlbumID("2"));
        assertEquals(0, dataHelper.getAlbumImgs("2").size());
        dataHelper.close();
    }

    @Test
    public void aRowOpensTheCoverPageAndTheCoverOpensTheViewer() throws Exception {
        ArrayList<String> pages = TestSupport.pages("3", 6);
        // This storeAlbum call also sets a local sound path, which the viewer is expected to pick
        // up.
        TestSupport.storeAlbum(TestSupport.context(), "3", "Wedding", "Studio C", pages, "/sdcard/song.mp3");
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        list(home).getChildAt(0).performClick();
        // The tap replaced the static arrayImages with the album's six paths in stored order.
        assertEquals(pages, AlbumListAdapter.arrayImages);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CoverPage.class.getName(), intent.getComponent().getClassName());

        // CoverPage is built from the intent the row's tap recorded.
        CoverPage cover = Robolectric.buildActivity(CoverPage.class, intent).setup().get();
        assertEquals("Wedding", text(cover.getWindow().getDecorView(), R.id.txt_cover_name));
        assertEquals("By: Studio C", text(cover.getWindow().getDecorView(), R.id.txt_creator_name));
        // The sheet count comes from the album's page count of 6.
        assertEquals("Sheets #6", text(cover.getWindow().getDecorView(), R.id.txt_page_no));
        // The contact number is the one TestSupport.storeAlbum saved for the album.
        assertEquals("Contact No.: 98765", text(cover.getWindow().getDecorView(), R.id.txt_contact_no));
        assertNotNull(((ImageView) cover.findViewById(R.id.img_frame_curl)).getDrawable());

        // Tapping the cover frame starts the viewer, which is again built from its recorded
        // intent.
        cover.findViewById(R.id.img_frame_curl).performClick();
        intent = shadowOf(cover).getNextStartedActivity();
        assertEquals(CurlActivity.class.getName(), intent.getComponent().getClassName());
        CurlActivity viewer = Robolectric.buildActivity(CurlActivity.class, intent).setup().get();
        assertEquals("Wedding", text(viewer.getWindow().getDecorView(), R.id.txt_album_name));
        // The viewer exposes the sound path and the user id in static fields; "user3" is the id
        // stored for album "3".
        assertEquals("/sdcard/song.mp3", CurlActivity.sountpath);
        assertEquals("user3", CurlActivity.user_id);
    }
}
