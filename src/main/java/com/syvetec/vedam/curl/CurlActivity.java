/*
 * Shows a downloaded photo album as a page-curl book, with a strip of spread thumbnails, a hidden
 * zoom web view over the pages, timed auto play, background music and an end-of-album share panel.
 * The image path list from AlbumListAdapter.arrayImages feeds three views that must agree on
 * paging: the curl view (two images per sheet), the thumbnail adapter (cover, inner spreads, back
 * cover) and the zoom page (the same spreads as HTML). Page changes reported by CurlView drive the
 * thumbnail focus, the zoom page and the shift of the curl view at the cover or the end. The
 * toolbar's activated flag acts as the shared "bars shown" state for taps, thumbnails and zoom.
 * onCreate must size the first image before the zoom view and adapters are built, because they
 * read the album type it sets.
 */
package com.syvetec.vedam.curl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.syvetec.vedam.R;
import com.syvetec.vedam.adapter.AlbumListAdapter;
import com.syvetec.vedam.adapter.CurlThumbAdapter;
import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.sharedpref.Preferences;
import com.syvetec.vedam.utils.AudioPlayer;
import com.syvetec.vedam.utils.ContentSharer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CurlActivity extends AppCompatActivity
{

    TextView txt_album_name;
    TextView txt_creator_name;
    TextView txt_page_no;
    TextView txt_contact_no;
    int SCREEN_WIDTH = 0;
    int SCREEN_HEIGHT = 0;
    private RelativeLayout linear_cover;
    LinearLayoutManager layoutManager;
    DataHelper dataHelper;
    /**
     * Reset rules put into every template except the single portrait one. They clear margins,
     * padding and borders so the image cells fill the web view edge to edge.
     */
    private static final String CSS = "html, body, div, span, img, table, caption, tbody, tfoot, thead, tr, th, td {\n" +
            "    margin: 0;\n" +
            "    padding: 0;\n" +
            "    border: 0;\n" +
            "    hspace: 0;\n" +
            "    font-size: 0px;\n" +
            "    font: inherit;\n" +
            "    vertical-align: baseline;\n" +
            "}\n" +
            "body {\n" +
            "    line-height: 1;\n" +
            "}\n" +
            "table {\n" +
            "    border-collapse: collapse;\n" +
            "    border-spacing: 0;\n" +
            "}";
    /**
     * Same reset as CSS without the hspace rule. Only SINGLEPAGE_PORTRAIT_HTML uses it.
     */
    private static final String CSSPORT = "html, body, div, span, img, table, caption, tbody, tfoot, thead, tr, th, td {\n" +
            "    margin: 0;\n" +
            "    padding: 0;\n" +
            "    border: 0;\n" +
            "    font-size: 0px;\n" +
            "    font: inherit;\n" +
            "    vertical-align: baseline;\n" +
            "}\n" +
            "body {\n" +
            "    line-height: 1;\n" +
            "}\n" +
            "table {\n" +
            "    border-collapse: collapse;\n" +
            "    border-spacing: 0;\n" +
            "}";
    /**
     * Zoom page for a lone image (the cover or the last image), one centred table cell.
     * loadzoomview swaps the suntecimage1 token for a file URI.
     */
    private static final String SINGLEPAGE_LANDSCAPE_HTML = " <html>\n" +
            " <head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width, maximum-scale=2.0\">      \n" +
            "        <style type=\"text/css\">\n" +
            CSS +
            "html, body, #wrapper {\n" +
            "   height:100%;\n" +
            "   width: 100%;\n" +
            "   margin: 0;\n" +
            "   padding: 0;\n" +
            "   border: 0;\n" +
            "}\n" +
            "#wrapper td {\n" +
            "   vertical-align: middle;\n" +
            "   text-align: center;\n" +
            "width:50%;\n" +
            "}\n" +
            "        </style>\n" +
            " \n" +
            " </head>\n" +
            " <body style=\"text-align:center;background:#191919;\">\n" +
            "   <table id=\"wrapper\">\n" +
            "      <tr>\n" +
            "         <td><img id=\"leftimg\" src=\"suntecimage1\" style=\"width:50%;\" alt=\"\" /></td>\n" +
            "      </tr>\n" +
            "   </table>    \n" +
            " </body>\n" +
            " </html>";
    /**
     * Zoom page for an inner spread: two cells of 50% each, the left image replacing suntecimage1
     * and the right one suntecimage2.
     */
    private static final String DOUBLEPAGE_LANDSCAPE_HTML = " <html>\n" +
            " <head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width,height=device-height, initial-scale=1.0, maximum-scale=2.0\">      \n" +
            "        <style type=\"text/css\">\n" +
            CSS +
            "html, body, #wrapper {\n" +
            "  height:100%;\n" +
            "   width: 100%;\n" +
            "   margin: 0;\n" +
            "   padding: 0;\n" +
            "   border: 0;\n" +
            "}\n" +
            "#wrapper td {\n" +
            "   vertical-align: middle;\n" +
            "   text-align: center;\n" +
            "width:50%;\n" +
            "}\n" +
            "        </style>\n" +
            " \n" +
            " </head>\n" +
            " <body style=\"text-align:center;background:#191919;\">\n" +
            "   <table id=\"wrapper\">\n" +
            "      <tr>\n" +
            "         <td><img id=\"leftimg\" src=\"suntecimage1\" style=\"width:100%;\" alt=\"\" /></td>\n" +
            " <td><img id=\"rightimg\"  src=\"suntecimage2\" style=\"width:100%;\" alt=\"\" /></td>\n" +
            "      </tr>\n" +
            "   </table>    \n" +
            " </body>\n" +
            " </html>";
    /**
     * Portrait variant for a lone image, sized to 95% of the page height instead of by width.
     */
    private static final String SINGLEPAGE_PORTRAIT_HTML = "<html>\n" +
            "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.5\">" +
            "<style type=\"text/css\">" +
            CSSPORT +
            "</style>" +
            "</head>" +
            "<body  style=\"text-align:center;background:#191919;\">\n" +
            "\n" +
            "<img id=\"leftimg\" src=\"suntecimage1\" style=\"height:95%;\">\n" +
            "</body>\n" +
            "<html>";
    /**
     * Portrait variant for a spread, two images side by side, each 95% of the page height.
     */
    private static final String DOUBLEPAGE_PORTRAIT_HTML = "<html>\n" +
            "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.5\">" +
            "        <style type=\"text/css\">\n" +
            CSS +
            "html, body, #wrapper {\n" +
            "   height:100%;\n" +
            "   width: 100%;\n" +
            "   margin: 0;\n" +
            "   padding: 0;\n" +
            "   border: 0;\n" +
            "}\n" +
            "#wrapper td {\n" +
            "   vertical-align: middle;\n" +
            "   text-align: center;\n" +
            "width:50%;\n" +
            "}\n" +
            "        </style> " +
            "</head>" +
            "<body style=\"text-align:center;background:#191919;\">\n" +
            "\n" +
            "   <img id=\"leftimg\" src=\"suntecimage1\" style=\"height:95%;\"><img id=\"rightimg\"   src=\"suntecimage2\" style=\"height:95%;\">" +
            "</body>\n" +
            "<html>";
    private static final String DOUBLEPAGE_PORTRAIT_HTML1 ="<html>\n" +
            "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=4.0, maximum-scale=4.5\">" +
            "        <style type=\"text/css\">\n" +
            CSS +
            "html, body, #wrapper {\n" +
            "   height:100%;\n" +
            "   width: 100%;\n" +
            "   margin: 0;\n" +
            "   padding: 0;\n" +
            "   border: 0;\n" +
            "}\n" +
            "#wrapper td {\n" +
            "   vertical-align: middle;\n" +
            "   text-align: center;\n" +
            "width:50%;\n" +
            "}\n" +
            "        </style> " +
            "</head>" +
            "<body style=\"text-align:center;background:#191919;\">\n" +
            "\n" +
            "   <img id=\"leftimg\" src=\"suntecimage1\" style=\"height:95%;\"><img id=\"rightimg\"   src=\"suntecimage2\" style=\"height:95%;\">" +
            "</body>\n" +
            "<html>";
    /**
     * Renders the sheets. Its public mCurrentIndex is also read and written here directly as the
     * auto play cursor.
     */
    private CurlView mCurlView;
    private ImageView img_left;
    private ImageView img_right;
    private ScrollView scroll_zoom;

    private ImageView img_zoom_in;

    private TextView txt_no_img;
    private TextView txt_no_img_right;
    private TextView txt_no_img_null_right;
    private ImageView img_zoom_out;
    private LinearLayout linear_back_no_img;
    private Toolbar mToolbar;
    private View shareslider;
    private WebView mWebview;
    private DisplayMetrics metrics;
    private View whatsappbtn;
    private View twitterbtn;
    private View msgbtn;
    private View googleplusbtn;
    private View mailbtn;
    private View fbbtn;
    private int mScreenHeight;
    private int mScreenWidth;
    private MyRecyclerAdapter mRecyclerAdapter;
    private String shareUrl;
    private String mAlbumCode;
    private ImageView ivAutoPlay;
    private ImageView ivMusicBackground;
    private Handler actionhandler;

    GestureDetector detector;
    public static String user_id = "";
    public static String pass = "";
    public static String aid = "";
    public static String album_name = "";
    public static String album_pg = "";
    public static String album_creator = "";
    public static String album_contact = "";
    public static String cover_img = "";
    public static String sountpath = "";
    /**
     * Copy of CoverPage.arr_img, refilled on every onResume. getArrayList shows it through
     * CurlThumbAdapter.
     */
    public static ArrayList<Bitmap> arr_img_new = new ArrayList<>();
    public static boolean flag = false;
    public static int fronIndex = 0;
    public static Bitmap bitCoverBack;
    public static boolean onePage = false;
    public static int no = 0;
    public static int ino = 0;
    boolean refreshActivity;
    CurlThumbAdapter adapter;
    Preferences prefer;
    static float zoom = 0;
    /**
     * true while auto play is meant to run. It is static, so the value outlives this activity
     * instance.
     */
    static boolean isAutoPlayClicked = true;

    PowerManager pm;
    /**
     * Whether the screen was on at the last onStart. No music starts while it is false.
     */
    static boolean isMusic = false;
    private AudioPlayer mPlayer;

    public static RecyclerView recyclerView;
    private String TAG = CurlActivity.class.getSimpleName();
    private static int mimgWidth;
    private static int mimgHeight;
    /**
     * Image paths in album order. Sheet i of the curl view uses entries 2i and 2i+1, so a 10-image
     * list gives 5 sheets.
     */
    private ArrayList<String> mAlbumFolder = new ArrayList<String>();
    private float scaleFactore = 1;
    /**
     * true while the share panel is open at the album end. While set, the music button only shows
     * a toast.
     */
    boolean islastIndex = false;
    /**
     * Auto play timer. null whenever auto play is stopped, and each stop path resets it.
     */
    CountDownTimer timer = null;
    private String[] mAlbumImages = null;
    private int mCurrentselection = 0;
    /**
     * true when the zoom web view is scaled above its first reported scale. ZoomGesture reads it
     * to choose between the zoom and the curl.
     */
    private boolean iszooming = false;
    /**
     * Last index seen by onPageChanged, so the flip sound plays only when the index actually
     * changes.
     */
    private int mCurrentpageindex = 0;
    /**
     * First scale reported by the web view, used as the "not zoomed" baseline. 0 means no scale
     * has been reported yet.
     */
    private float initZoomScale = 0;
    /**
     * Rendered width of a page image as reported by CurlView. It sets how far the curl view shifts
     * at the cover or the end in portrait albums.
     */
    private int mActualimgwidth = 0;
    private CurlView.ALBUMTYPE mAlbumtype = CurlView.ALBUMTYPE.LANDSCAPED;
    private Runnable mActionbarhiderunnable = new HideRecycler();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById below, and every view lookup happens
        // inside the try. A failure anywhere there leaves the remaining views unset.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_image_view);
        try {
            //Mediaplayer for audio photalbum

            mPlayer = new AudioPlayer();
            ivMusicBackground = (ImageView) findViewById(R.id.musicOnOff);
            // Toggles the album's background sound preference and starts or stops playback to
            // match. It does nothing but warn while the share panel is open at the end.
            ivMusicBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (islastIndex) {
                        Toast.makeText(CurlActivity.this, "BG Sound not play at Album end!!!", Toast.LENGTH_LONG).show();
                    } else {
                        if (prefer.getAlbumBgSoundCurrentStatus()) {
                            prefer.setAlbumBgSoundCurrentStatus(false);
                            stopBgSound();

                        } else {
                            prefer.setAlbumBgSoundCurrentStatus(true);
                            startBgSound();
                        }
                    }


                }
            });
            ivAutoPlay = (ImageView) findViewById(R.id.autoplayOnOff);
            // Toggles auto play. Any running timer is cancelled first so two timers never tick at
            // once.
            ivAutoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (isAutoPlayClicked) {
                        isAutoPlayClicked = false;

                        ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
                        prefer.setCurentAutoPlayStatus(false);
                    } else {
                        prefer.setCurentAutoPlayStatus(true);
                        isAutoPlayClicked = true;

                        ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_pause));

                        // At the end the cursor can equal the item count. Setting it to -1 makes
                        // the first tick land on the cover, index 0.
                        if (mCurlView.mCurrentIndex == recyclerView.getAdapter().getItemCount()) {
                            mCurlView.mCurrentIndex = -1;
                        }
                        autoPlay();
                    }

                }
            });

            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            prefer = new Preferences(CurlActivity.this);
            linear_cover = (RelativeLayout) findViewById(R.id.linear_cover);
            mCurlView = (CurlView) findViewById(R.id.curl);
            txt_album_name = (TextView) findViewById(R.id.txt_album_name);
            txt_creator_name = (TextView) findViewById(R.id.txt_creator_name);
            txt_page_no = (TextView) findViewById(R.id.txt_page_no);
            txt_contact_no = (TextView) findViewById(R.id.txt_contact_no);


            // The album details arrive as intent extras and are kept in static fields. The page
            // builders later parse album_pg as an integer.
            Intent intent = getIntent();
            user_id = intent.getStringExtra("ID");
            pass = intent.getStringExtra("Pass");
            aid = intent.getStringExtra("AlbumID");
            album_name = intent.getStringExtra("AlbumName");
            txt_album_name.setText(album_name);
            mAlbumCode = album_name;
            album_creator = intent.getStringExtra("StudioName");
            album_pg = intent.getStringExtra("NoOfPage");
            album_contact = intent.getStringExtra("StudioNo");
            cover_img = intent.getStringExtra("CoverImg");
            sountpath = intent.getStringExtra("sountpath");


            metrics = new DisplayMetrics();
            // Two measures of the screen: SCREEN_WIDTH/HEIGHT from the display metrics are used
            // for layout sizes, and mScreenWidth/Height from getSize are used for the share panel
            // position.
            CurlActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            SCREEN_HEIGHT = metrics.heightPixels;
            SCREEN_WIDTH = metrics.widthPixels;
            getWindow().getDecorView();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
            scroll_zoom = (ScrollView) findViewById(R.id.scroll_zoom_in);
            scroll_zoom.setVisibility(View.GONE);
            img_left = (ImageView) findViewById(R.id.img_left);
            img_right = (ImageView) findViewById(R.id.img_right);

            setupactionbar();
            recyclerView = (RecyclerView) findViewById(R.id.pageindicator);

            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            setupshareslider();


            Log.d("position", "position************ " + mAlbumFolder);
            int index = 0;

            // Sets mimgWidth, mimgHeight and mAlbumtype from the first image. It has to run before
            // setupzoomview and the adapter, which both read mAlbumtype.
            calculatedefaultimagesize();
            setupzoomview();
            // A retained index from a configuration change becomes the starting page, otherwise 0.
            if (getLastNonConfigurationInstance() != null) {
                index = (Integer) getLastNonConfigurationInstance();
            }
            mAlbumFolder = AlbumListAdapter.arrayImages;
            detector = new GestureDetector(this, new GestureTap());

            mRecyclerAdapter = new MyRecyclerAdapter(CurlActivity.this, mAlbumFolder);


            recyclerView.setAdapter(mRecyclerAdapter);

            // A change duration of 0 stops the focus rebinds in setFocussedItem from cross-fading.
            recyclerView.getItemAnimator().setChangeDuration(0);

            // The curl view is given the first image's size and told where to send measured
            // widths, page bitmaps and size or page changes.
            mCurlView.setimagedefaultwidthheight(mimgWidth, mimgHeight);
            mCurlView.setImageMeasureListener(new ImageSizeMeasureList());
            mCurlView.setPageProvider(new PageProvider());
            mCurlView.setSizeChangedObserver(new SizeChangedObserver());
            mCurlView.setCurrentIndex(index);
            mCurlView.setBackgroundColor(getResources().getColor(R.color.primaryColor));
            // Touches on the curl view go through the tap detector first, so a single tap toggles
            // the bars while the curl still gets the event.
            mCurlView.setOnTouchListener(new CurlViewTouchListener());

            recyclerView.setOnTouchListener(new ShowThumbnailGesture());
            //show action bar and recyclerview
            showactionbar();
            setLayout();


        } catch (Exception e) {

        }
        if (prefer.getAutoPlay()) {
            // Each tick advances before it shows a page, which is why the saved page is lowered by
            // one here. The first tick then raises it back to the saved page.
            if (prefer.getCurlCurrentIndex() > 0) {

                mCurlView.mCurrentIndex = prefer.getCurlCurrentIndex() - 1;
                autoPlay();

            } else {

                mCurlView.mCurrentIndex = -1;
                autoPlay();
            }

        } else {
            // With auto play off but a saved page, the timer still starts, and its first tick
            // moves to the saved page. If the current auto play status preference is off, the
            // check at the end of that tick stops the timer, so it only restores the position.
            if (prefer.getCurlCurrentIndex() > 0) {

                mCurlView.mCurrentIndex = prefer.getCurlCurrentIndex() - 1;
                ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_pause));
                autoPlay();


            } else {
                ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
            }

        }
    }

    /**
     * Runs for at most 24 hours, ticking every getIntervalTime() seconds (an interval of 5 gives a
     * tick every 5000 ms). Each tick moves the shared cursor forward by one.
     */
    private void autoPlay() {


        try {
            timer = null;
            timer = new CountDownTimer(24 * 60 * 60 * 1000, prefer.getIntervalTime() * 1000) {

                // Trace with 10 images, giving 6 thumbnail items: cursor 2 ticks to 3, and the
                // view scrolls and shows page 3. The ticks to 4 and then 5 show those pages, and 5
                // equals count - 1, so the timer stops, the icon switches to play and the cursor
                // resets to -1.
                public void onTick(long millisUntilFinished) {

                    if (mCurlView.mCurrentIndex < recyclerView.getAdapter().getItemCount()) {
                        mCurlView.mCurrentIndex++;
                        // Reached only if the cursor was already at count - 1. In that case
                        // nothing is shown and the timer just stops.
                        if (mCurlView.mCurrentIndex == recyclerView.getAdapter().getItemCount()) {
                            isAutoPlayClicked = false;
                            ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
                            mCurlView.mCurrentIndex = -1;
                            timer.cancel();
                            stopBgSound();

                        } else {

                            recyclerView.smoothScrollToPosition(mCurlView.mCurrentIndex);
                            mCurlView.setCurrentIndex(mCurlView.mCurrentIndex);
                            if (mCurlView.mCurrentIndex == recyclerView.getAdapter().getItemCount() - 1) {
                                isAutoPlayClicked = false;
                                ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
                                mCurlView.mCurrentIndex = -1;
                                stopBgSound();
                                timer.cancel();
                            }
                        }
                    } else {
                        stopBgSound();
                        isAutoPlayClicked = false;
                        ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
                        mCurlView.mCurrentIndex = 0;
                        timer.cancel();
                        timer = null;
                    }

                    // Checked on every tick, so clearing the current auto play status preference
                    // stops the timer on its next tick.
                    if (!prefer.getCurentAutoPlayStatus()) {
                        isAutoPlayClicked = false;
                        ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
                        cancel();
                        timer = null;
                    }

                }

                // onStop, onPause and onDestroy also call this method directly, to reset the icon
                // and cancel in one step.
                public void onFinish() {
                    ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
                    timer.cancel();

                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Plays the album's sound only when sountpath is non-blank and not the text "null", the album
     * sound status is on, and the screen was on at onStart. Otherwise it stops the player and
     * shows the muted icon.
     */
    void initPlaySound() {
        if ((sountpath.trim().length() > 0)) {
            if (!sountpath.equalsIgnoreCase("null")) {

                if (prefer.getBgPlay() && prefer.getAlbumBgSoundCurrentStatus() && isMusic) {

                    mPlayer.play(this, Uri.parse(sountpath));
                    Log.e("Music :", sountpath);
                    ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_white_24dp));
                }
                //check for single album if screen is off stop at sleep mode
                else if (prefer.getAlbumBgSoundCurrentStatus() && isMusic) {
                    mPlayer.play(this, Uri.parse(sountpath));
                    Log.e("Music :", sountpath);
                    ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_white_24dp));
                }
                //if bg sound  is off
                else {
                    mPlayer.stop();
                    ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_white_24dp));
                }
            }
        }

    }

    /**
     * Same as initPlaySound without the getBgPlay branch. It is used when the user turns sound on
     * and when the share panel closes.
     */
    void startBgSound() {
        if ((sountpath.trim().length() > 0)) {
            if (!sountpath.equalsIgnoreCase("null")) {
                //check for single album if screen is off stop at sleep mode
                if (prefer.getAlbumBgSoundCurrentStatus() && isMusic) {
                    mPlayer.play(this, Uri.parse(sountpath));
                    Log.e("Music :", sountpath);
                    ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_white_24dp));
                }
                //if bg sound  is off
                else {
                    mPlayer.stop();
                    ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_white_24dp));
                }
            }
        }

    }

    /**
     * Always shows the muted icon after stopping, whatever the player was doing.
     */
    void stopBgSound() {

        if (mPlayer != null) {
            mPlayer.stop();
            ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_white_24dp));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // isInteractive exists from API 20 (KITKAT_WATCH). Older devices fall back to isScreenOn,
        // and both results set isMusic before initPlaySound reads it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isMusic = pm.isInteractive();


            // Both branches lead to initPlaySound when the album sound status is on. Only a false
            // status shows the muted icon without trying to play.
            if (prefer.getBgPlay() && prefer.getAlbumBgSoundCurrentStatus()) {
                initPlaySound();

            } else

            if (prefer.getAlbumBgSoundCurrentStatus()) {
                initPlaySound();
            } else {
                ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_white_24dp));
            }
        } else {
            isMusic = pm.isScreenOn();


            if (prefer.getBgPlay() && prefer.getAlbumBgSoundCurrentStatus()) {
                initPlaySound();

            } else

            if (prefer.getAlbumBgSoundCurrentStatus()) {
                initPlaySound();
            } else {
                ivMusicBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_white_24dp));
            }
        }


    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {

        // Stopping the music and timer here keeps them from running while the activity is not
        // visible.
        stopBgSound();
        if (timer != null) {
            timer.onFinish();
            timer = null;
        }

        // Index 0 is never stored, so leaving from the cover keeps the previously saved position.
        if (mCurlView.mCurrentIndex != 0) {
            prefer.setCurlCurentIndex(mCurlView.mCurrentIndex);
        }

        super.onStop();

    }

    @Override
    public void onDestroy() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
            if (timer != null) {
                timer.onFinish();
                timer = null;
            }
            // The cursor is reset after onStop has already saved the position, so the reset does
            // not overwrite the saved page.
            mCurlView.mCurrentIndex = 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopBgSound();
    }

    /**
     * Installs the custom action bar view on the toolbar and hides the toolbar. The toolbar's
     * activated flag starts false, so showactionbar will run its show animation.
     */
    private void setupactionbar() {
        mToolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(mToolbar);
        mToolbar.setActivated(false);

        View view = LayoutInflater.from(CurlActivity.this).inflate(R.layout.action_bar_custom_new, null);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * The zoom web view starts fully transparent over the pages. Pinch zoom works without visible
     * controls, and the wide viewport with overview mode fits the page to the view at first load.
     */
    private void setupzoomview() {
        mWebview = (WebView) findViewById(R.id.zoomview);
        mWebview.setAlpha(0);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setWebViewClient(new ZoomClient());
        mWebview.setOnTouchListener(new ZoomGesture());
        // Position 0 loads the cover image before any page change has been reported.
        loadzoomview(0);
    }

    private void setupscrollzoom() {

    }

    /**
     * Maps a curl page index to zoom HTML. With 10 images, pos 0 gives image 0, pos 5 (size/2)
     * gives image 9, and pos 2 gives images 3 and 4, because a spread pairs 2·pos−1 with 2·pos.
     */
    private void loadzoomview(int pos) {

        switch (mAlbumtype) {
            case LANDSCAPED: {
                if (pos == 0) {
                    mWebview.loadDataWithBaseURL("", SINGLEPAGE_PORTRAIT_HTML.replace("suntecimage1",
                            "file://" + AlbumListAdapter.arrayImages.get(0)), "text/html", "utf-8", "");
                } else if (pos == AlbumListAdapter.arrayImages.size() / 2) {
                    mWebview.loadDataWithBaseURL("", SINGLEPAGE_PORTRAIT_HTML.replace("suntecimage1",
                            "file://" + AlbumListAdapter.arrayImages.get(AlbumListAdapter.arrayImages.size() - 1)), "text/html", "utf-8", "");
                } else {
                    mWebview.loadDataWithBaseURL("", DOUBLEPAGE_PORTRAIT_HTML.replace("suntecimage1",
                            "file://" + AlbumListAdapter.arrayImages.get((pos * 2) - 1)).replace("suntecimage2",
                            "file://" + AlbumListAdapter.arrayImages.get(pos * 2)), "text/html", "utf-8", "");
                }
                break;
            }
            case PORTRAIT:
                break;
            default:
                return;
        }

        // The landscape page is loaded for both album types
        if (pos == 0) {
            mWebview.loadDataWithBaseURL("", SINGLEPAGE_LANDSCAPE_HTML.replace("suntecimage1",
                    "file://" + AlbumListAdapter.arrayImages.get(0)), "text/html", "utf-8", "");
        } else if (pos == AlbumListAdapter.arrayImages.size() / 2) {
            mWebview.loadDataWithBaseURL("", SINGLEPAGE_LANDSCAPE_HTML.replace("suntecimage1",
                    "file://" + AlbumListAdapter.arrayImages.get(AlbumListAdapter.arrayImages.size() - 1)), "text/html", "utf-8", "");
        } else {
            mWebview.loadDataWithBaseURL("", DOUBLEPAGE_LANDSCAPE_HTML.replace("suntecimage1",
                    "file://" + AlbumListAdapter.arrayImages.get((pos * 2) - 1)).replace("suntecimage2",
                    "file://" + AlbumListAdapter.arrayImages.get(pos * 2)), "text/html", "utf-8", "");
        }
    }

    private void setupshareslider() {
        shareslider = findViewById(R.id.shareslider);
        // Parks the share panel just past the right edge of the screen. showshareslider slides it
        // in.
        shareslider.setX(mScreenWidth);

        whatsappbtn = findViewById(R.id.whatsappbtn);
        twitterbtn = findViewById(R.id.twitterbtn);
        msgbtn = findViewById(R.id.msgbtn);
        googleplusbtn = findViewById(R.id.googleplusbtn);
        mailbtn = findViewById(R.id.maibtn);
        fbbtn = findViewById(R.id.fbbtn);
        whatsappbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each share button marks the activity for a restart on return (see onResume),
                // highlights itself and hands the cover, the first image path and the album code
                // to ContentSharer with a target package name and label.
                refreshActivity = true;
                setSelected("WhatsApp");
                ContentSharer.shareit(CurlActivity.this, CurlActivity.this, user_id, pass, cover_img, "com.whatsapp", "WhatsApp", mAlbumFolder.get(0), mAlbumCode, "http://album.example/Album/sample.zip");


            }
        });
        twitterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshActivity = true;
                setSelected("Twitter");
                ContentSharer.shareit(CurlActivity.this, CurlActivity.this, user_id, pass, cover_img, "com.twitter.android", "Twitter", mAlbumFolder.get(0), mAlbumCode, "http://album.example/Album/sample.zip");
            }
        });
        msgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshActivity = true;
                setSelected("Message");
                ContentSharer.shareit(CurlActivity.this, CurlActivity.this, user_id, pass, cover_img, "com.android.mms", "Message", mAlbumFolder.get(0), mAlbumCode, "http://album.example/Album/sample.zip");
            }

        });
        mailbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshActivity = true;
                setSelected("GMail");
                ContentSharer.shareit(CurlActivity.this, CurlActivity.this, user_id, pass, cover_img, "com.google.android.gm", "GMail", mAlbumFolder.get(0), mAlbumCode, "http://album.example/Album/sample.zip");
            }
        });
        googleplusbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshActivity = true;
                setSelected("Google+");
                ContentSharer.shareit(CurlActivity.this, CurlActivity.this, user_id, pass, cover_img, "com.google.android.apps.plus", "Google+", mAlbumFolder.get(0), mAlbumCode, "http://album.example/Album/sample.zip");
            }
        });
        fbbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshActivity = true;
                setSelected("Facebook");
                ContentSharer.shareit(CurlActivity.this, CurlActivity.this, user_id, pass, cover_img, "com.facebook.katana", "Facebook", mAlbumFolder.get(0), mAlbumCode, "share");

            }

        });

    }

    // Highlights the share button that was picked
    void setSelected(String name) {
        // Clears every highlight first, so at most one button stays grey. A name that matches no
        // button leaves them all cleared.
        whatsappbtn.setBackgroundResource(android.R.color.transparent);
        twitterbtn.setBackgroundResource(android.R.color.transparent);
        msgbtn.setBackgroundResource(android.R.color.transparent);
        mailbtn.setBackgroundResource(android.R.color.transparent);
        googleplusbtn.setBackgroundResource(android.R.color.transparent);
        fbbtn.setBackgroundResource(android.R.color.transparent);
        if (name.equalsIgnoreCase("WhatsApp")) {
            whatsappbtn.setBackgroundResource(android.R.color.darker_gray);
        } else if (name.equalsIgnoreCase("Twitter")) {
            twitterbtn.setBackgroundResource(android.R.color.darker_gray);
        } else if (name.equalsIgnoreCase("Message")) {
            msgbtn.setBackgroundResource(android.R.color.darker_gray);
        } else if (name.equalsIgnoreCase("GMail")) {
            mailbtn.setBackgroundResource(android.R.color.darker_gray);
        } else if (name.equalsIgnoreCase("Google+")) {
            googleplusbtn.setBackgroundResource(android.R.color.darker_gray);
        } else if (name.equalsIgnoreCase("Facebook")) {
            fbbtn.setBackgroundResource(android.R.color.darker_gray);
        }
    }

    private void sharePhotoToFacebook() {

        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap image = BitmapFactory.decodeFile(mAlbumFolder.get(0), options);
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(image).build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
        ShareApi.share(sharePhotoContent, null);
    }

    /**
     * Opens the share panel when the last page is reached. The music stops, and the music button's
     * right margin takes the panel width so the button is not covered.
     */
    private void showshareslider() {
        islastIndex = true;
        stopBgSound();
        shareslider.setActivated(true);
        // Slides in until the panel's right edge meets the screen edge. For example, a 1080 px
        // screen and a 200 px panel give x = 880.
        shareslider.animate().x(mScreenWidth - shareslider.getWidth()).setInterpolator(new DecelerateInterpolator()).setDuration(300);

        RelativeLayout.LayoutParams parmsRela = (RelativeLayout.LayoutParams) ivMusicBackground.getLayoutParams();
        parmsRela.rightMargin = shareslider.getWidth();
    }

    private void hideshareslider() {
        // The activated flag records whether the panel is open, so the music restarts only when
        // the panel really closes.
        if (shareslider.isActivated()) {
            islastIndex = false;
            startBgSound();
            shareslider.animate().x(mScreenWidth).setInterpolator(new DecelerateInterpolator()).setDuration(300);
            shareslider.setActivated(false);
            RelativeLayout.LayoutParams parmsRela = (RelativeLayout.LayoutParams) ivMusicBackground.getLayoutParams();
            parmsRela.rightMargin = 0;
        }
    }

    private void showInfo() {
        txt_creator_name.setActivated(true);
        txt_contact_no.setVisibility(View.VISIBLE);
        txt_creator_name.setVisibility(View.VISIBLE);
        txt_page_no.setVisibility(View.VISIBLE);
    }

    private void hideInfo() {
        if (txt_creator_name.isActivated()) {
            txt_contact_no.setVisibility(View.GONE);
            txt_creator_name.setVisibility(View.GONE);
            txt_page_no.setVisibility(View.GONE);
            txt_creator_name.setActivated(false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The curl view gets the pause as well, and any timer is finished so auto play does not
        // run in the background.
        mCurlView.onPause();
        if (timer != null) {
            timer.onFinish();
            timer = null;
        }
    }

    public void finishCurl() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the bitmap copy on every resume and records its count in no.
        arr_img_new.clear();
        for (int i = 0; i < CoverPage.arr_img.size(); i++) {
            arr_img_new.add(CoverPage.arr_img.get(i));
        }
        no = arr_img_new.size();

        // Restart the activity when coming back after sharing
        if (refreshActivity) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }

    }

    /**
     * Swaps the thumbnail strip to CurlThumbAdapter over arr_img_new, where tapping a thumbnail
     * jumps the curl view to that position.
     */
    void getArrayList() {

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CurlThumbAdapter(arr_img_new, CurlActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0));
        recyclerView.getAdapter().notifyDataSetChanged();
        adapter.setOnItemClickListener(new CurlThumbAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                mCurlView.setCurrentIndex(position);

            }
        });
    }

    void setLayout() {

        RelativeLayout.LayoutParams parmsRela = (RelativeLayout.LayoutParams) linear_cover.getLayoutParams();
        // The cover container takes half the screen width, for example 540 px on a 1080 px wide
        // screen.
        parmsRela.width = (SCREEN_WIDTH / 2);

        RelativeLayout.LayoutParams parmsRelaw = (RelativeLayout.LayoutParams) whatsappbtn.getLayoutParams();
        // Share buttons are squares whose side is 10% of the screen height. A height of 1920 px
        // gives 192 by 192 px.
        parmsRelaw.height = (SCREEN_HEIGHT * 10) / 100;
        parmsRelaw.width = (SCREEN_HEIGHT * 10) / 100;

        RelativeLayout.LayoutParams parmsRelatw = (RelativeLayout.LayoutParams) twitterbtn.getLayoutParams();
        parmsRelatw.height = (SCREEN_HEIGHT * 10) / 100;
        parmsRelatw.width = (SCREEN_HEIGHT * 10) / 100;

        RelativeLayout.LayoutParams parmsRelafb = (RelativeLayout.LayoutParams) fbbtn.getLayoutParams();
        parmsRelafb.height = (SCREEN_HEIGHT * 10) / 100;
        parmsRelafb.width = (SCREEN_HEIGHT * 10) / 100;

        RelativeLayout.LayoutParams parmsRelama = (RelativeLayout.LayoutParams) mailbtn.getLayoutParams();
        parmsRelama.height = (SCREEN_HEIGHT * 10) / 100;
        parmsRelama.width = (SCREEN_HEIGHT * 10) / 100;

        RelativeLayout.LayoutParams parmsRelams = (RelativeLayout.LayoutParams) msgbtn.getLayoutParams();
        parmsRelams.height = (SCREEN_HEIGHT * 10) / 100;
        parmsRelams.width = (SCREEN_HEIGHT * 10) / 100;

        RelativeLayout.LayoutParams parmsRelagp = (RelativeLayout.LayoutParams) googleplusbtn.getLayoutParams();
        parmsRelagp.height = (SCREEN_HEIGHT * 10) / 100;
        parmsRelagp.width = (SCREEN_HEIGHT * 10) / 100;


    }

    /**
     * The first image's intrinsic size decides the album type: wider than tall is LANDSCAPED,
     * while taller or square is PORTRAIT. For example, 1200×800 gives LANDSCAPED and 800×800 gives
     * PORTRAIT.
     */
    private void calculatedefaultimagesize() {
        Drawable d = Drawable.createFromPath(AlbumListAdapter.arrayImages.get(0));
        mimgWidth = d.getIntrinsicWidth();
        mimgHeight = d.getIntrinsicHeight();
        mAlbumtype = CurlView.ALBUMTYPE.LANDSCAPED;
        if (mimgHeight >= mimgWidth) {
            d = Drawable.createFromPath(AlbumListAdapter.arrayImages.get(0));
            mimgWidth = d.getIntrinsicWidth();
            mimgHeight = d.getIntrinsicHeight();
            mAlbumtype = CurlView.ALBUMTYPE.PORTRAIT;
        }
    }

    /**
     * Mirrors the bitmap horizontally with a −1 x scale, so the back texture of a sheet reads
     * correctly when the page turns.
     */
    BitmapDrawable flip(BitmapDrawable d) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap src = d.getBitmap();
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return new BitmapDrawable(dst);
    }

    /**
     * Page change callbacks may arrive off the UI thread. These three helpers post the view moves
     * to the UI thread.
     */
    private void onReachCover() {
        runOnUiThread(new CurlFront());
    }

    private void onReachEnd() {
        runOnUiThread(new CurlBack());
    }

    private void onReachDefault() {
        runOnUiThread(new CenterCurl());
    }

    private void onScale(float newScale) {
        if (newScale > initZoomScale)
            iszooming = true;
        else iszooming = false;

    }

    private void showactionbar() {
        // The toolbar's activated flag is the "bars shown" state. The animations slide the toolbar
        // down from above and the thumbnail strip up from below over 300 ms.
        if (!mToolbar.isActivated()) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -mToolbar.getHeight(), 0);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setFillAfter(true);
            mToolbar.setVisibility(View.GONE);

            TranslateAnimation animation2 = new TranslateAnimation(0, 0, recyclerView.getHeight(), 0);
            animation2.setDuration(300);
            animation2.setInterpolator(new DecelerateInterpolator());
            animation2.setFillAfter(true);
            recyclerView.setVisibility(View.VISIBLE);

            mToolbar.startAnimation(animation);
            recyclerView.startAnimation(animation2);
            mToolbar.setActivated(true);
        }
    }

    /**
     * Unlike showactionbar, this runs regardless of the current state. The strip is set GONE only
     * when its slide-out animation ends (ShowActionAnim), so it stays visible while it moves.
     */
    private void hideactionbar() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mToolbar.getHeight());
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);

        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, recyclerView.getHeight());
        animation2.setDuration(300);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.setFillAfter(true);

        mToolbar.startAnimation(animation);
        recyclerView.startAnimation(animation2);
        animation2.setAnimationListener(new ShowActionAnim());
        mToolbar.setActivated(false);
    }

    /**
     * CurlView calls this once it knows the drawn width of a page image.
     */
    interface ImageMeasureListner {
        void onActualWidthCalculated(float imgw);
    }

    class ImageSizeMeasureList implements ImageMeasureListner {

        @Override
        public void onActualWidthCalculated(float imgw) {
            mActualimgwidth = (int) imgw;
        }
    }

    /**
     * Returns the curl view's own result, so the tap detector only observes and never consumes the
     * event.
     */
    class CurlViewTouchListener implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            detector.onTouchEvent(event);
            return mCurlView.onTouch(v, event);

        }
    }

    class ShowActionAnim implements Animation.AnimationListener {


        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Used for inner pages: closes the share panel, blanks the info texts and moves the curl view
     * back to x = 0.
     */
    class CenterCurl implements Runnable {
        @Override
        public void run() {

            hideshareslider();

            txt_creator_name.setText(" ");

            txt_page_no.setText(" ");
            txt_contact_no.setText(" ");

            mCurlView.animate().x(0).setDuration(300);
        }
    }

    /**
     * At the cover, the curl view shifts left: by half the image width in portrait albums, or a
     * quarter of the view width in landscape ones. A 1600 px view moves 400 px left, bringing its
     * right half to the centre.
     */
    class CurlFront implements Runnable {
        @Override
        public void run() {
            hideshareslider();
            txt_creator_name.setText("By: " + album_creator);

            // Sheets excludes the two cover images, so an album_pg of "12" shows "Sheets #10".
            txt_page_no.setText("Sheets #" + (Integer.parseInt(album_pg) - 2));
            txt_contact_no.setText("+91-" + album_contact);

            if (mAlbumtype == CurlView.ALBUMTYPE.PORTRAIT) {
                mCurlView.animate().x(-mActualimgwidth / 2).setDuration(300);
            } else {
                mCurlView.animate().x(-mCurlView.getWidth() / 4).setDuration(300);
            }


        }
    }

    /**
     * Mirror of CurlFront for the last page: the panel opens and the curl view shifts right by the
     * same amounts, bringing the left half to the centre.
     */
    class CurlBack implements Runnable {
        @Override
        public void run() {

            showshareslider();
            txt_creator_name.setText("By: " + album_creator);
            txt_page_no.setText("Sheets #" + (Integer.parseInt(album_pg) - 2));
            txt_contact_no.setText("+91-" + album_contact);
            if (mAlbumtype == CurlView.ALBUMTYPE.PORTRAIT) {
                mCurlView.animate().x(mActualimgwidth / 2).setDuration(300);

            } else {
                mCurlView.animate().x(mCurlView.getWidth() / 4).setDuration(300);
            }
        }
    }

    class GestureTap extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap toggles the toolbar and thumbnail strip. It returns false, so
            // the event is not marked as handled.
            if (mToolbar.isActivated())
                hideactionbar();
            else showactionbar();

            return false;

        }
    }

    /**
     * Puts space pixels to the left and right of every item. getArrayList uses it with 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;

        }
    }

    class GestureTapDouble extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDoubleTap(MotionEvent e) {


            return false;

        }
    }

    private class SizeChangedObserver implements CurlView.SizeChangedObserver {

        @Override
        public void onSizeChanged(int w, int h) {
            // Width at least height means two pages side by side. The margins are passed as view
            // fractions, and onReachCover shifts the view into the cover position.
            if (w >= h) {
                // two pages side by side
                mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);

                mCurlView.setMargins(.1f, .05f, .1f, .05f);

                onReachCover();

            } else {
                // single page
                mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
                mCurlView.setMargins(.1f, .1f, .1f, .1f);

            }

        }


        @Override
        public void onPageChanged(int index) {
            final int pos = index;
            Log.d("onPageChanged", "index*********** " + index);

            // A new MediaPlayer is made for each flip sound and released when it completes, so
            // repeated flips do not pile up players.
            if (mCurrentpageindex != index) {
                if (prefer.getCurlPlay()) {

                    MediaPlayer mediaPlayer = MediaPlayer.create(CurlActivity.this, R.raw.pageflipsound);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.start();

                }
            }

            mCurrentpageindex = index;
            // The zoom page and thumbnail focus both follow the new index, on the UI thread
            // because they touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadzoomview(pos);
                    mRecyclerAdapter.setFocussedItem(pos);

                    if (pos == 1) {
                        setupscrollzoom();
                    }
                }
            });
            // With 10 images, index 0 is the cover, index 5 (size/2) is the end with the share
            // panel, and all others centre the view.
            if (index == 0) {

                onReachCover();
            } else if (index == AlbumListAdapter.arrayImages.size() / 2) {

                onReachEnd();
            } else {
                onReachDefault();

            }
        }

    }

    private class PageProvider implements CurlView.PageProvider {

        /**
         * Shares the activity's list object, so it sees whatever list mAlbumFolder held when the
         * provider was created.
         */
        private ArrayList<String> mBitmapIds = mAlbumFolder;

        @Override
        public int getPageCount() {
            // Two images per sheet, so an odd count drops the last image from the curl. For
            // example, 11 images give 5 sheets.
            return mBitmapIds.size() / 2;
        }

        /**
         * Renders one side of a sheet by inflating a layout (right for even images, left for odd),
         * laying it out at exactly width × height and drawing it into a bitmap.
         */
        private Bitmap loadBitmap(int width, int height, int index, int side) {
            Drawable d = Drawable.createFromPath(mBitmapIds.get(index));
            // back side of a page is mirrored
            if (side == CurlPage.SIDE_BACK) {
                d = flip((BitmapDrawable) d);
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v;
            if (index % 2 == 0) {
                v = inflater.inflate(R.layout.curl_with_text_right, null);
                TextView txt = (TextView) v.findViewById(R.id.txt_right_name);
                ImageView img = (ImageView) v.findViewById(R.id.curl_right_img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                img.setImageDrawable(d);
                // Labels read "#" + (index − 1) + "/" + sheets. With an album_pg of "12", image 4
                // shows "#3/10". The cover has no label, and the second-to-last image is labelled
                // only if its path does not contain "White".
                if (index != 0 && index != mBitmapIds.size() - 2) {
                    txt.setVisibility(View.VISIBLE);
                    txt.setText("#" + (index - 1) + "/" + (Integer.parseInt(album_pg) - 2));
                } else {
                    if (index == 0) {
                        txt.setVisibility(View.GONE);
                    }
                    if (index == mBitmapIds.size() - 2) {
                        if (!mBitmapIds.get(index).contains("White")) {
                            txt.setVisibility(View.VISIBLE);
                            txt.setText("#" + (index - 1) + "/" + (Integer.parseInt(album_pg) - 2));
                        } else {
                            txt.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                v = inflater.inflate(R.layout.curl_with_text_left, null);
                ImageView img = (ImageView) v.findViewById(R.id.curl_left_img);
                TextView txt = (TextView) v.findViewById(R.id.txt_left_name);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                img.setImageDrawable(d);
                // Left-side images hide their label for image 1 (the inside of the cover) and for
                // the last image.
                if (index != 1 && index != mBitmapIds.size() - 1) {
                    txt.setVisibility(View.VISIBLE);
                    txt.setText("#" + (index - 1) + "/" + (Integer.parseInt(album_pg) - 2));
                } else {
                    txt.setVisibility(View.GONE);
                }
            }
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            Bitmap b = null;
            try {
                // If a full ARGB_8888 bitmap cannot be allocated, a half-size RGB_565 one is tried
                // instead.
                b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                b = Bitmap.createBitmap(v.getWidth() / 2, v.getHeight() / 2, Bitmap.Config.RGB_565);
            } catch (Exception e) {
                e.printStackTrace();
            }
            b.eraseColor(getResources().getColor(R.color.primaryColor));
            Canvas c = new Canvas(b);
            // Scales drawing to the bitmap size: 1 normally, or 0.5 for the half-size fallback. A
            // 1000×700 view then fills a 500×350 bitmap.
            c.scale((float) b.getWidth() / v.getWidth(), (float) b.getHeight() / v.getHeight());
            Rect r = new Rect(0, 0, width, height);
            int imageWidth = r.width();
            int imageHeight = d.getIntrinsicHeight() * imageWidth / d.getIntrinsicWidth();
            if (imageHeight >= r.height()) {
                imageHeight = r.height();
                imageWidth = d.getIntrinsicWidth() * imageHeight / d.getIntrinsicHeight();
            }
            Paint p = new Paint();
            p.setColor(0xFFC0C0C0);
            c.drawRect(r, p);
            d.setBounds(r);
            v.draw(c);
            return b;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index) {
            // Sheet index n takes image 2n as the front and image 2n+1 as the mirrored back.
            // Errors are only logged, so a failed sheet keeps its previous textures.
            try {
                Bitmap front = loadBitmap(width, height, index * 2, CurlPage.SIDE_FRONT);
                Bitmap back = loadBitmap(width, height, index * 2 + 1, CurlPage.SIDE_BACK);
                page.setTexture(front, CurlPage.SIDE_FRONT);
                page.setTexture(back, CurlPage.SIDE_BACK);
                Log.d("updatepage", "page***************** " + index);
            } catch (Exception e) {
                Log.d("Error", e.getMessage());
            }
        }
    }

    /**
     * Thumbnail strip with one item per zoom spread: item 0 is the first image, the last item is
     * the last image, and item i is images 2i−1 and 2i.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.CustomViewHolder> {

        private ArrayList<String> feedItemList = null;
        private Context mContext;
        private int mFocusseditem = 0;

        public MyRecyclerAdapter(Context context, ArrayList<String> feedItemList) {
            this.feedItemList = feedItemList;
            mContext = context;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            if (mAlbumtype == CurlView.ALBUMTYPE.LANDSCAPED) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_thumb_portrait, viewGroup, false);
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_thumb_portrait, viewGroup, false);
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
            // Thumbnails are decoded at 140 px tall, with width from the first image's ratio:
            // 1200×800 gives 210×140.
            double dHeight = 140;
            double ratio = mimgWidth / (double) mimgHeight;
            double dWidth = ratio * dHeight;
            final int picassoImageWidth = (int) dWidth;
            final int picassoImageHeight = (int) dHeight;

            if (i == 0) {
                try {
                    Picasso.with(mContext).load("file://" + feedItemList.get(0)).resize(picassoImageWidth,
                            picassoImageHeight).into(customViewHolder.imageView1);
                    customViewHolder.imageView2.setImageDrawable(null);
                } catch (Exception ex) {
                }

            } else if (i + 1 == getItemCount()) {
                Picasso.with(mContext).load("file://" + feedItemList.get(feedItemList.size() - 1)).resize(picassoImageWidth,
                        picassoImageHeight).into(customViewHolder.imageView1);
                customViewHolder.imageView2.setImageDrawable(null);

            } else {
                Picasso.with(mContext).load("file://" + feedItemList.get(i * 2 - 1)).resize(picassoImageWidth,
                        picassoImageHeight).into(customViewHolder.imageView1);
                Picasso.with(mContext).load("file://" + feedItemList.get(i * 2)).resize(picassoImageWidth,
                        picassoImageHeight).into(customViewHolder.imageView2);

            }

            // The selected state marks the spread currently shown in the curl view.
            if (i == mFocusseditem) {
                customViewHolder.container.setSelected(true);
            } else
                customViewHolder.container.setSelected(false);

        }

        @Override
        public int getItemCount() {
            // Ten images give 6 items: the cover, 4 spreads and the back cover. An empty list
            // gives 0.
            return feedItemList.size() != 0 ? feedItemList.size() / 2 + 1 : 0;
        }

        public void setFocussedItem(int index) {
            // Both the old and new positions are rebound, so the old item loses its selected state
            // and the new one gains it.
            notifyItemChanged(mFocusseditem);
            mFocusseditem = index;

            notifyItemChanged(mFocusseditem);
            Log.d("setfocus", "index********* " + index);
            recyclerView.smoothScrollToPosition(index);
        }

        public class CustomViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView1;
            protected ImageView imageView2;
            protected View container;

            public CustomViewHolder(View view) {
                super(view);
                this.imageView1 = (ImageView) view.findViewById(R.id.img1);
                this.imageView2 = (ImageView) view.findViewById(R.id.img2);
                this.container = view.findViewById(R.id.container);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps act only while the bars are shown, jumping the curl view to the
                        // tapped spread and moving the highlight.
                        if (mToolbar.isActivated()) {
                            notifyItemChanged(mFocusseditem);
                            mFocusseditem = getLayoutPosition();
                            notifyItemChanged(mFocusseditem);
                            mCurlView.setCurrentIndex(getLayoutPosition());

                        }
                    }
                });


            }
        }
    }

    /**
     * Decides who gets touches over the zoom web view. While zoomed, the web view becomes opaque
     * and auto play and the overlay controls are turned off. Otherwise it stays transparent and
     * the touches go to the curl view.
     */
    class ZoomGesture implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            detector.onTouchEvent(event);
            if (iszooming) {
                v.setAlpha(1);
                isAutoPlayClicked = false;
                ivAutoPlay.setImageDrawable(getResources().getDrawable(R.drawable.autoplay_play));
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                ivMusicBackground.setVisibility(View.GONE);
                ivAutoPlay.setVisibility(View.GONE);
                txt_album_name.setVisibility(View.GONE);
            } else {
                v.setAlpha(0);
                ivMusicBackground.setVisibility(View.VISIBLE);
                ivAutoPlay.setVisibility(View.VISIBLE);
                txt_album_name.setVisibility(View.VISIBLE);

                // When a second finger lands, the curl gets an ACTION_UP copy so a half-turned
                // page is released instead of following a pinch.
                if (event.getPointerCount() < 2) {
                    mCurlView.onTouch(v, event);
                } else {
                    MotionEvent dummyevent = MotionEvent.obtainNoHistory(event);
                    dummyevent.setAction(MotionEvent.ACTION_UP);
                    mCurlView.onTouch(v, dummyevent);
                }
            }
            // Returning false leaves the web view to handle the touch, which keeps pinch zoom
            // working.
            return false;
        }
    }

    private class ZoomClient extends WebViewClient {

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            Log.e("ZoomClient", oldScale + ":" + newScale);
            scaleFactore = newScale;

            // The first reported scale becomes the baseline. Only later scales above it count as
            // zoomed in, and they also hide the bars.
            if (initZoomScale == 0) {
                initZoomScale = newScale;
            } else {
                if (newScale > initZoomScale) {
                    iszooming = true;
                    if (mToolbar.isActivated())
                        hideactionbar();
                } else
                    iszooming = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Sets the current scale as the initial scale in percent, so a scale of 1.5 becomes
            // 150.
            view.setInitialScale((int) (100 * view.getScale()));
            super.onPageFinished(view, url);
        }
    }

    class ShowThumbnailGesture implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the bars are hidden, the strip consumes all touches so its hidden items cannot
            // be tapped.
            if (!mToolbar.isActivated()) {
                return true;
            } else {
                showactionbar();
                return false;
            }
        }
    }

    class HideRecycler implements Runnable {

        @Override
        public void run() {
            hideactionbar();
        }
    }


}
