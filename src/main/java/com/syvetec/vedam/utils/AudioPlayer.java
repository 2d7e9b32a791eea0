package com.syvetec.vedam.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound in a loop, in place of any it was playing.
 */
public class AudioPlayer {

    private MediaPlayer mPlayer;

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void play(Context c, Uri uri) {
        stop();
        mPlayer = MediaPlayer.create(c, uri);
        if (mPlayer != null) {
            mPlayer.setLooping(true);
            mPlayer.start();
        }
    }
}
