package com.syvetec.vedam.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.TestSupport;
import com.syvetec.vedam.sharedpref.Preferences;
import com.syvetec.vedam.utils.ContentSharer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The album's sound and the page-flip sound, and sharing at the back cover. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SoundShareTest {

    private final ArrayList<MediaPlayer> players = new ArrayList<>();
    private ArrayList<String> pages;
    private CurlActivity viewer;

    @Before
    public void openAlbumWithItsSound() throws Exception {
        File sound = new File(TestSupport.context().getFilesDir(), "song.mp3");
        new FileOutputStream(sound).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(9000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        new Preferences(TestSupport.context()).setAutoPlay(false);
        pages = TestSupport.pages("9", 6);
        viewer = Robolectric.buildActivity(CurlActivity.class, TestSupport.viewerIntent(pages, sound.getPath())).setup().get();
    }

    private int musicIcon() {
        return shadowOf(((ImageView) viewer.findViewById(R.id.musicOnOff)).getDrawable()).getCreatedFromResId();
    }

    private static boolean playing(MediaPlayer player) {
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private int flipSounds() {
        int count = 0;
        for (MediaPlayer player : players) {
            count += shadowOf(player).getSourceResId() == R.raw.pageflipsound && playing(player) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theAlbumSoundLoopsAndTheButtonTogglesItAndPagesFlipAloud() {
        MediaPlayer music = players.get(players.size() - 1);
        assertTrue(playing(music) && music.isLooping());
        assertEquals(R.drawable.ic_volume_up_white_24dp, musicIcon());
        viewer.findViewById(R.id.musicOnOff).performClick();
        assertFalse(playing(music));
        assertEquals(R.drawable.ic_volume_off_white_24dp, musicIcon());
        viewer.findViewById(R.id.musicOnOff).performClick();
        assertTrue(playing(players.get(players.size() - 1)));
        assertEquals(R.drawable.ic_volume_up_white_24dp, musicIcon());

        assertEquals(0, flipSounds());
        TestSupport.swipe(viewer.findViewById(R.id.zoomview), 400, 100);
        assertEquals(1, flipSounds());
        new Preferences(viewer).setCurlPlay(false);
        TestSupport.swipe(viewer.findViewById(R.id.zoomview), 400, 100);
        assertEquals(2, ((CurlView) viewer.findViewById(R.id.curl)).mCurrentIndex);
        assertEquals(1, flipSounds());
        // a flip's player is released once its sound has played
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (MediaPlayer player : players) {
            if (shadowOf(player).getSourceResId() == R.raw.pageflipsound) {
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            }
        }
    }

    @Test
    public void theBackCoverOffersSharing() {
        for (int i = 0; i < 3; i++) {
            TestSupport.swipe(viewer.findViewById(R.id.zoomview), 400, 100);
        }
        assertTrue(viewer.findViewById(R.id.shareslider).isActivated());
        viewer.findViewById(R.id.whatsappbtn).performClick();
        assertEquals("WhatsAppPhoto Album app not Installed", ShadowToast.getTextOfLatestToast());

        int[] buttons = {R.id.whatsappbtn, R.id.twitterbtn, R.id.msgbtn, R.id.maibtn, R.id.googleplusbtn};
        String[] packages = {"com.whatsapp", "com.twitter.android", "com.android.mms", "com.google.android.gm",
                "com.google.android.apps.plus"};
        for (int i = 0; i < buttons.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(viewer.getPackageManager()).installPackage(info);
            viewer.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(viewer).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            if (buttons[i] == R.id.msgbtn) {
                assertTrue(send.getStringExtra("sms_body").contains("album id=user9"));
            } else {
                assertEquals(Uri.fromFile(new File(pages.get(0))), send.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
        // the package must match exactly
        assertFalse(ContentSharer.doesPackageExist(viewer, "com.whats"));

        viewer.findViewById(R.id.fbbtn).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
