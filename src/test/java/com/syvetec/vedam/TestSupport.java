package com.syvetec.vedam;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.syvetec.vedam.database.DataHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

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
            paths.add(jpeg(dir, "p" + i + ".jpg", 120, 80, 0xFF000000 | (i * 0x3050A0 + 0x102030) & 0xFFFFFF).getPath());
        }
        return paths;
    }

    /** Stores an album as the download leaves it: its row in TbMain, its pages in TbSub. */
    public static void storeAlbum(Context context, String aid, String name, String studio, ArrayList<String> paths) {
        DataHelper dataHelper = new DataHelper(context);
        dataHelper.open();
        dataHelper.saveAlbumInfo("user" + aid, "", aid, "Lab", "111", studio, "98765", "" + paths.size(), name,
                paths.get(0), "" + paths.size(), "" + dataHelper.getAlbumInfo().size(), "", "01/01/2026", "Y", "Y",
                "Printed By:", "Photography By:");
        for (String path : paths) {
            dataHelper.saveAlbumImg(aid, path);
        }
        dataHelper.close();
    }

    public static Fragment fragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_screen_framelayout);
    }
}
