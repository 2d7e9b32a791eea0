/*
 * Runs HomeScreen against a local PhotoBookServer that serves album "A100" (album id "501", three
 * pages) from a temporary folder. Ids are typed into the add dialog and the stored result is
 * checked. The cases covered are a full download (database row, sound file, page files padded with
 * white pages, notification, list row), a connection cut before the last files, a download that
 * continues while the activity is stopped and restarted, and refusal of blank, unknown and already
 * stored ids. ServiceGate is given the server's port and the names of files to hold back or cut.
 */
package com.syvetec.vedam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetec.vedam.activity.HomeScreen;
import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.fragments.AlbumList;
import com.syvetec.vedam.models.AlbumInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import photobook.PhotoBookServer;

/** Add an album by its id through the service, and download it. */
@RunWith(RobolectricTestRunner.class)
public class AddAlbumTest {

    /**
     * A fresh folder for each test, removed after it, so albums served by one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder albums = new TemporaryFolder();
    private PhotoBookServer server;

    @Before
    public void startService() throws Exception {
        // Serves id "A100" as album "501" with 3 pages; the assertions below expect exactly these
        // values.
        TestSupport.serviceAlbum(albums.getRoot(), "A100", "501", 3);
        // Kept in a field so the After method can stop the server even when a test fails.
        server = TestSupport.startService(albums.getRoot());
    }

    @After
    public void stopService() {
        server.stop();
    }

    /**
     * Types into and submits whichever dialog was shown last. Callers must make sure that is the
     * add dialog, which is why tests reopen it from the menu once another dialog has appeared.
     */
    private static Dialog submit(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_add_id)).setText(id);
        dialog.findViewById(R.id.btn_submit).performClick();
        return dialog;
    }

    /**
     * Reads through a new DataHelper, as the app does, so the test sees what was committed.
     */
    private static ArrayList<AlbumInfo> storedAlbums() {
        DataHelper dataHelper = new DataHelper(TestSupport.context());
        dataHelper.open();
        ArrayList<AlbumInfo> albums = dataHelper.getAlbumInfo();
        dataHelper.close();
        return albums;
    }

    /**
     * The paths of album "501" in stored order, white pages included.
     */
    private static ArrayList<String> storedPages() {
        DataHelper dataHelper = new DataHelper(TestSupport.context());
        dataHelper.open();
        ArrayList<String> pages = dataHelper.getAlbumImgs("501");
        dataHelper.close();
        return pages;
    }

    @Test
    public void addAndDownloadAnAlbum() throws Exception {
        final HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        submit("A100");
        // The add and the download finish asynchronously, so the test polls until the list
        // fragment is back with one row before checking anything.
        TestSupport.waitFor(() -> TestSupport.fragment(home) instanceof AlbumList
                && ((RecyclerView) home.findViewById(R.id.album_recycler_list)).getChildCount() == 1);

        ArrayList<AlbumInfo> stored = storedAlbums();
        assertEquals(1, stored.size());
        AlbumInfo album = stored.get(0);
        // The stored row holds album id, entered id, name, studio and page count, all as strings.
        assertArrayEquals(new String[] {"501", "A100", "Album A100", "Studio A100", "3"},
                new String[] {album.Album_ID, album.ID, album.Album_Name, album.Studio_Name, album.img_count});
        File dir = new File(album.sountpath).getParentFile();
        assertEquals(new File(dir, "song.mp3").getPath(), album.sountpath);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(album.sountpath).toPath()));
        // The album's folder is a dot followed by the entered id, under the app's data directory,
        // which is the parent of filesDir.
        assertEquals(".A100", dir.getName());
        // The sound file is saved in that folder under its served name, with the served bytes 1 to
        // 4.
        assertTrue(dir.getPath().startsWith(home.getFilesDir().getParent()));

        // an odd page count: a white page after the cover, two before the back cover
        String[] names = {"p1.jpg", "White1.jpg", "p2.jpg", "White2.jpg", "White3.jpg", "p3.jpg"};
        List<String> paths = storedPages();
        assertEquals(names.length, paths.size());
        // Every page, white ones included, must be a 60 by 40 image, so the padding pages take the
        // album's page size.
        for (int i = 0; i < names.length; i++) {
            assertEquals(new File(dir, names[i]).getPath(), paths.get(i));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(i), options);
            assertEquals(60, options.outWidth);
            assertEquals(40, options.outHeight);
        }

        assertEquals("Download complete", lastNotification(home));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.album_recycler_list);
        assertEquals("Album A100", ((TextView) list.getChildAt(0).findViewById(R.id.txt_album_name)).getText().toString());
    }

    /**
     * The text of the newest notification, or an empty string when none was posted, so a failed
     * assertEquals shows a readable value.
     */
    private static String lastNotification(HomeScreen home) {
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        return notifications.isEmpty() ? "" : String.valueOf(
                notifications.get(notifications.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Counts attached AlbumList fragments; the tests expect exactly one, so returning to the list
     * must not stack a second copy.
     */
    private static int albumLists(HomeScreen home) {
        int count = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            count += fragment instanceof AlbumList ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aDroppedConnectionFailsTheDownloadAndKeepsNoCutFile() throws Exception {
        // Song and last page are the files whose transfer the gate cuts, and the rest are served
        // normally.
        ServiceGate gate = new ServiceGate(server.getPort(), null, "song.mp3", "p3.jpg");
        // A one-thread pool replaces the AsyncTask executor, so the test can count finished tasks.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        try {
            final HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
            submit("A100");
            // the download has ended, and what it left for the screen has run
            TestSupport.waitFor(() -> tasks.getCompletedTaskCount() == 1);
            assertEquals("Sorry ! Download failed..", lastNotification(home));
            AlbumInfo album = storedAlbums().get(0);
            // With the sound not saved, the row keeps the remote sound URL rather than a local
            // path.
            assertEquals("http://photobook-service.example/albums/A100/song.mp3", album.sountpath);
            ArrayList<String> names = new ArrayList<>();
            for (String path : storedPages()) {
                names.add(new File(path).getName());
            }
            // The five pages before the cut are stored in order, and p3.jpg, whose transfer was
            // cut, is absent.
            assertEquals("[p1.jpg, White1.jpg, p2.jpg, White2.jpg, White3.jpg]", names.toString());
            // A failed download still returns to a single list screen.
            assertEquals(1, albumLists(home));
        } finally {
            gate.stop();
            tasks.shutdown();
        }
    }

    @Test
    public void theDownloadGoesOnWhileTheScreenLeavesAndReturns() throws Exception {
        // The gate stalls the request for p2.jpg: reached drops to zero when that request arrives,
        // and counting down release lets it go on.
        ServiceGate gate = new ServiceGate(server.getPort(), "p2.jpg");
        try {
            // An album stored beforehand makes the list show two rows at the end, and means the
            // add dialog must be opened from the menu.
            TestSupport.storeAlbum(TestSupport.context(), "7", "Stored", "Studio", TestSupport.pages("7", 2));
            ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
            final HomeScreen home = controller.get();
            shadowOf(home).clickMenuItem(R.id.action_add_album);
            submit("A100");
            TestSupport.waitFor(() -> gate.reached.getCount() == 0);
            // The activity goes through pause, stop, restart, start and resume while the download
            // is stalled.
            controller.pause().stop().restart().start().resume();
            // Released only after the activity is back, so the download finishes against the
            // restarted screen.
            gate.release.countDown();
            TestSupport.waitFor(() -> "Download complete".equals(lastNotification(home)));
            assertEquals(6, storedPages().size());
            assertEquals(1, albumLists(home));
            // Both the stored album and the downloaded one show, in a single list.
            assertEquals(2, ((RecyclerView) home.findViewById(R.id.album_recycler_list)).getChildCount());
        } finally {
            gate.stop();
        }
    }

    @Test
    public void emptyUnknownAndStoredIdsAreRefused() throws Exception {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // Spaces alone are refused in place: the field shows an error and the dialog stays open
        // for the next submit.
        Dialog dialog = submit("  ");
        assertEquals("Enter Album ID", ((EditText) dialog.findViewById(R.id.edit_add_id)).getError().toString());
        assertTrue(dialog.isShowing());

        // The same dialog is reused for an id the service does not know, and the app answers with
        // an alert.
        submit("B200");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid Album ID", ((TextView) message.findViewById(android.R.id.message)).getText().toString());

        // Storing album "501" directly makes "A100", which maps to it, a duplicate.
        TestSupport.storeAlbum(home, "501", "Stored", "Studio", TestSupport.pages("501", 2));
        shadowOf(home).clickMenuItem(R.id.action_add_album);
        submit("A100");
        // The duplicate is refused with a toast, and the database still holds one album.
        TestSupport.waitFor(() -> "All ready login !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, storedAlbums().size());
    }
}
