/*
 * Shows an album cover screen: it copies album name, studio, sheet count and contact from the
 * launching Intent into static fields and labels, sizes the cover frame from the screen metrics,
 * and shows the first path in AlbumListAdapter.arrayImages downscaled. Tapping the cover opens
 * CurlActivity with those values plus all incoming extras. GetUrlBitmap decodes every listed path
 * into the static arr_img list off the main thread behind a progress dialog, then opens
 * CurlActivity and finishes. The static fields outlive any one instance, so values from one cover
 * remain visible to the next.
 */
package com.syvetec.vedam.curl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.vedam.R;
import com.syvetec.vedam.adapter.AlbumListAdapter;

import java.util.ArrayList;

public class CoverPage extends AppCompatActivity {

    /**
     * Static album values shared across instances; aid is sent as AlbumID but is not assigned in
     * this class.
     */
    public static String aid = "";
    public static String album_name = "";
    public static String album_pg = "";
    public static String album_creator = "";
    public static String album_contact = "";
    /**
     * Static list of decoded pages, filled in path order by GetUrlBitmap; an entry can be null
     * when a file fails to decode.
     */
    public static ArrayList<Bitmap> arr_img = new ArrayList<>();
    public ArrayList<String> arr_str = new ArrayList<String>();
    static int Count = 0;
    TextView txt_cover_name, txt_creator_name, txt_page_no, txt_contact_no;
    ImageView img_frame_curl;
    ProgressDialog progressDialog;
    DisplayMetrics displayMetrics;
    /**
     * Once set true in onResume, nothing in this class sets it back to false.
     */
    public static boolean showProgress = false;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_page);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        Count = 0;
        displayMetrics = new DisplayMetrics();
        // The metrics must be filled before setLayout and the cover decode, which both read them.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        frameLayout = (FrameLayout) findViewById(R.id.frame_curl);
        img_frame_curl = (ImageView) findViewById(R.id.img_frame_curl);
        img_frame_curl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), CurlActivity.class);
                intent.putExtra("AlbumID", aid);
                intent.putExtra("AlbumName", album_name);
                intent.putExtra("StudioName", album_creator);
                intent.putExtra("NoOfPage", album_pg);
                intent.putExtra("StudioNo", album_contact);
                // Added after the five puts, so an incoming extra with the same key overwrites the
                // value put above.
                intent.putExtras(getIntent());
                startActivity(intent);
                overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
            }
        });

        txt_cover_name = (TextView) findViewById(R.id.txt_cover_name);
        txt_creator_name = (TextView) findViewById(R.id.txt_creator_name);
        txt_page_no = (TextView) findViewById(R.id.txt_page_no);
        txt_contact_no = (TextView) findViewById(R.id.txt_contact_no);

        setLayout();

        Intent intent = getIntent();
        // getStringExtra returns null for an absent key, so a missing StudioName shows as "By:
        // null" after concatenation.
        album_name = intent.getStringExtra("AlbumName");
        txt_cover_name.setText(album_name);
        album_creator = intent.getStringExtra("StudioName");
        txt_creator_name.setText("By: " + album_creator);
        album_pg = intent.getStringExtra("NoOfPage");
        txt_page_no.setText("Sheets #" + album_pg);
        album_contact = intent.getStringExtra("StudioNo");
        txt_contact_no.setText("Contact No.: " + album_contact);

        // Null when the launching Intent has no ImgArray extra.
        arr_str = intent.getStringArrayListExtra("ImgArray");

        // Decodes the first path to fit 80% of each screen side; on a 1080 by 1920 screen the
        // bounds are 864 by 1536.
        if (AlbumListAdapter.arrayImages.size() != 0) {
            Drawable d = new BitmapDrawable(Resources.getSystem(), shrinkmethod(AlbumListAdapter.arrayImages.get(0),
                    displayMetrics.widthPixels * 80 / 100, displayMetrics.heightPixels * 80 / 100));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                img_frame_curl.setImageDrawable(d);
            } else {
                img_frame_curl.setImageDrawable(d);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        if (AlbumListAdapter.arrayImages.size() != 0) {
            if (!showProgress) {
                // Set before any work, so later resumes skip this block.
                showProgress = true;
                arr_img.clear();
                if (arr_img.size() > 0) {
                    Intent intent1 = new Intent(getBaseContext(), CurlActivity.class);
                    intent1.putExtra("AlbumID", aid);
                    intent1.putExtra("AlbumName", album_name);
                    intent1.putExtra("StudioName", album_creator);
                    intent1.putExtra("NoOfPage", album_pg);
                    intent1.putExtra("StudioNo", album_contact);
                    startActivity(intent1);
                }
            }
        } else {
            // Shown on every resume while the image list is empty.
            Toast.makeText(this, "Sorry! No Images available.", Toast.LENGTH_SHORT).show();
        }
    }

    void setLayout() {
        RelativeLayout.LayoutParams paramsFrame = (RelativeLayout.LayoutParams) findViewById(R.id.frame_curl).getLayoutParams();
        // Half the screen width with a 3:2 aspect; a 1080-pixel-wide screen gives 540 by 360.
        paramsFrame.width = displayMetrics.widthPixels / 2;
        paramsFrame.height = (int) (paramsFrame.width / 1.5);
        Log.e("CoverHeightWidth :", paramsFrame.height + ": " + paramsFrame.width);
        // Edits the existing params in place; since this runs in onCreate, the sizes apply at the
        // first layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.relative_cover).getLayoutParams();
        params.width = paramsFrame.width;
        params.height = displayMetrics.heightPixels;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cover_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class GetUrlBitmap extends AsyncTask<String, String, String> {
        /**
         * Counts files handled, whatever the outcome, and feeds the dialog's progress.
         */
        int count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(CoverPage.this);
                progressDialog.setMessage("Loading images to album...");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgress(count);
                // Max equals the number of paths, and each loop pass adds one to count, so
                // progress reaches max when the loop ends.
                progressDialog.setMax(AlbumListAdapter.arrayImages.size());
                progressDialog.show();
            } catch (Exception e) {
                onResume();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            for (int i = 0; i < AlbumListAdapter.arrayImages.size(); i++) {
                Log.e("Loading", AlbumListAdapter.arrayImages.get(i));
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // No density scaling and four bytes per pixel, so a 4000 by 3000 photo needs
                    // about 48,000,000 bytes; this is why the OutOfMemoryError path exists.
                    options.inScaled = false;
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // decodeFile returns null rather than throwing when a file cannot be decoded,
                    // so a null can be added here too.
                    Bitmap mBitmap = BitmapFactory.decodeFile(AlbumListAdapter.arrayImages.get(i), options);
                    arr_img.add(mBitmap);
                    Log.e("Sus", String.valueOf(mBitmap));
                    count += 1;
                    // Progress travels as a string and is parsed back in onProgressUpdate.
                    publishProgress("" + count);
                } catch (OutOfMemoryError err) {
                    Log.e("Error", err.toString() + "\n" + AlbumListAdapter.arrayImages.get(i));
                    // Retries within a quarter of each screen side; a 1080 by 1920 screen gives
                    // bounds of 270 by 480.
                    Bitmap mBitmap = shrinkmethod(AlbumListAdapter.arrayImages.get(i),
                            displayMetrics.widthPixels * 50 / 100 / 2, displayMetrics.heightPixels * 50 / 100 / 2);
                    arr_img.add(mBitmap);
                    Log.e("Sus", mBitmap.toString());
                    count += 1;
                    publishProgress("" + count);
                } catch (Exception e) {
                    Log.e("Error", e.toString() + "\n" + AlbumListAdapter.arrayImages.get(i));
                    // A null placeholder keeps arr_img indexes aligned with the path list.
                    arr_img.add(null);
                    count += 1;
                    publishProgress("" + count);
                }
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try {
                progressDialog.setProgress(Integer.parseInt(values[0]));
            } catch (Exception e) {
                onResume();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Dismisses only when every file was counted; CurlActivity is launched below
                // whether or not the dialog closed.
                if (progressDialog != null && progressDialog.getProgress() == progressDialog.getMax()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                onResume();
            }
            Intent intent = new Intent(getBaseContext(), CurlActivity.class);
            intent.putExtra("AlbumID", aid);
            intent.putExtra("AlbumName", album_name);
            intent.putExtra("StudioName", album_creator);
            intent.putExtra("NoOfPage", album_pg);
            intent.putExtra("StudioNo", album_contact);
            startActivity(intent);
            // Finishing removes the cover from the back stack, so returning from CurlActivity
            // skips it.
            finish();
        }
    }

    /**
     * Decodes a file subsampled by the larger of its two size ratios, so the result fits within
     * width by height. A first pass with inJustDecodeBounds reads only the dimensions (decodeFile
     * returns null then) to pick the factor. A 4000 by 3000 image with bounds 800 by 600 gives w =
     * 5 and h = 5, so inSampleSize is 5. When both ratios are at most 1 the default sample size is
     * kept and the image decodes at full size.
     */
    Bitmap shrinkmethod(String file, int width, int height) {
        BitmapFactory.Options bitopt = new BitmapFactory.Options();
        bitopt.inJustDecodeBounds = true;
        Bitmap bit = BitmapFactory.decodeFile(file, bitopt);

        int h = (int) Math.ceil(bitopt.outHeight / (float) height);
        int w = (int) Math.ceil(bitopt.outWidth / (float) width);

        if (h > 1 || w > 1) {
            if (h > w) {
                bitopt.inSampleSize = h;

            } else {
                bitopt.inSampleSize = w;
            }
        }
        // Must be cleared, or the second decode would again return only bounds.
        bitopt.inJustDecodeBounds = false;
        bit = BitmapFactory.decodeFile(file, bitopt);

        return bit;
    }
}
