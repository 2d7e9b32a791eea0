/*
 * Launches the app as a device would and captures its first screen. The launcher activity comes
 * from the package manager, is run with setup and two seconds of looper time, and its window is
 * drawn into a bitmap. A showing dialog has its own window, so it is drawn on top by hand. The
 * texts of both are printed, then the PNG is written and the service stopped.
 */
package com.syvetec.vedam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import photobook.PhotoBookServer;

/**
 * The start: runs the app in its host, Robolectric, against the photobook service stand-in over
 * its sample albums. It launches the launcher activity, runs the main looper a while, writes the
 * window to target/screen.png and prints the texts that show. It asserts nothing.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PhotoBookServer server = TestSupport.startService(new File("stubs/photobook/albums"));
        Intent launch = TestSupport.context().getPackageManager().getLaunchIntentForPackage("com.syvetec.vedam");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Two seconds of looper time let posted and delayed start-up work run before the capture.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        window.draw(canvas);
        print(window);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The screen is dimmed with 60% black and the canvas is moved to centre the dialog.
            // For example, a 480-wide window and a 400-wide dialog give an x offset of 40.
            canvas.drawColor(0x99000000);
            canvas.translate((window.getWidth() - dialog.getWidth()) / 2f, (window.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            print(dialog);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window written to target/screen.png; photobook service on port " + server.getPort());
        server.stop();
    }

    private static void print(View view) {
        // Hidden views are skipped with all their children. A TextView prints its text, or its
        // hint in brackets when the text is empty, and one with neither prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
