package com.syvetec.vedam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syvetec.vedam.activity.HomeScreen;
import com.syvetec.vedam.curl.CoverPage;
import com.syvetec.vedam.database.DataHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import photobook.PhotoBookServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Data the tests make: page images and stored albums. */
public class TestSupport {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A solid JPEG page of the given size and colour. */
    public static File jpeg(File dir, String name, int width, int height, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** count landscape pages of distinct colours, as paths under the app's files. */
    public static ArrayList<String> pages(String aid, int count) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(context().getFilesDir(), "pages" + aid);
        for (int i = 0; i < count; i++) {
            paths.add(jpeg(dir, "p" + i + ".jpg", 120, 80, pageColor(i)).getPath());
        }
        return paths;
    }

    public static int pageColor(int page) {
        return 0xFF000000 | (page * 0x3050A0 + 0x102030) & 0xFFFFFF;
    }

    /** Stores an album as the download leaves it: its row in TbMain, its pages in TbSub. */
    public static void storeAlbum(Context context, String aid, String name, String studio, ArrayList<String> paths) {
        storeAlbum(context, aid, name, studio, paths, "");
    }

    public static void storeAlbum(Context context, String aid, String name, String studio, ArrayList<String> paths,
                                  String sound) {
        DataHelper dataHelper = new DataHelper(context);
        dataHelper.open();
        dataHelper.saveAlbumInfo("user" + aid, "", aid, "Lab", "111", studio, "98765", "" + paths.size(), name,
                paths.get(0), "" + paths.size(), "" + dataHelper.getAlbumInfo().size(), sound, "01/01/2026", "Y", "Y",
                "Printed By:", "Photography By:");
        for (String path : paths) {
            dataHelper.saveAlbumImg(aid, path);
        }
        dataHelper.close();
    }

    /**
     * Starts the photobook service stand-in over the albums folder and points the JVM's HTTP at it,
     * with the manifest's permissions granted as an install would.
     */
    public static PhotoBookServer startService(File albums) throws IOException {
        PhotoBookServer server = new PhotoBookServer(0, albums);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        grantPermissions();
        return server;
    }

    /** The manifest's permissions, granted as an install would. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
    }

    /** An album folder as the service reads it: album.properties, pages p1.jpg .. and a sound. */
    public static File serviceAlbum(File albums, String id, String numericId, int pages) throws IOException {
        File dir = new File(albums, id);
        for (int i = 1; i <= pages; i++) {
            jpeg(dir, "p" + i + ".jpg", 60, 40, 0xFF000000 | i * 0x402010);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "song.mp3"))) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "album.properties"))) {
            out.write(("Albumid=" + numericId + "\nAlbum_Name=Album " + id + "\nStudio_Name=Studio " + id
                    + "\nStudio_Contact_No=98765\nStudio_City=Pune\nLab_Name=Lab\nLab_City=Pune\nLab_Con_No=111"
                    + "\nShow_Comp_Det=Y\nShow_Party_Det=Y\nComp_Header_Text=Printed By:"
                    + "\nParty_Header_Text=Photography By:\nCreatedOn_DateTime=01/01/2026\n").getBytes("UTF-8"));
        }
        return dir;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Stores an album and opens it as the app does: its row in the list, its cover page, a tap on
     * the cover. Returns the intent that starts the viewer. The page-flip sound is known to the
     * media stack, as on a device.
     */
    public static Intent viewerIntent(ArrayList<String> pages, String sound) {
        grantPermissions();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.syvetec.vedam/"
                + R.raw.pageflipsound), new ShadowMediaPlayer.MediaInfo(150, 0));
        storeAlbum(context(), "9", "Holiday", "Studio Nine", pages, sound);
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        ((RecyclerView) home.findViewById(R.id.album_recycler_list)).getChildAt(0).performClick();
        CoverPage cover = Robolectric.buildActivity(CoverPage.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        cover.findViewById(R.id.img_frame_curl).performClick();
        return shadowOf(cover).getNextStartedActivity();
    }

    /** A horizontal swipe across the view, at mid height. */
    public static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** The text of the TextView with this id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static Fragment fragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_screen_framelayout);
    }
}
