/*
 * Runs the home screen. A navigation drawer swaps an album list, a rearrange view and a help page
 * into one frame layout, a settings dialog writes playback options to Preferences, and an
 * add-album flow imports albums from a web service. Adding an album runs startDialog, then
 * doLogin, whose success calls getArrayItem. getArrayItem stores the album's details through
 * DataHelper and starts GetUrlBitmap, which downloads the images and the album sound into app
 * storage, inserts blank padding pages and records each saved path. Progress shows both in a
 * dialog and in one notification, driven by the shared mBuilder and mNotifyManager. The static
 * fields img_url, active and currentFragment are shared state: the background task reads img_url
 * and active, while currentFragment tells the back key and the settings dialog which drawer entry
 * is on screen.
 */
package com.syvetec.vedam.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.syvetec.vedam.R;
import com.syvetec.vedam.app.AppController;
import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.fragments.AlbumList;
import com.syvetec.vedam.fragments.FAQ;
import com.syvetec.vedam.fragments.RearrangeFragment;
import com.syvetec.vedam.models.AlbumInfo;
import com.syvetec.vedam.sharedpref.Preferences;
import com.syvetec.vedam.utils.FontUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends AppCompatActivity {

    /**
     * Drawer widgets and fragment plumbing. Every screen change begins a fresh transaction on
     * fragmentManager and stores it in fragmentTransaction before committing, so the field holds
     * only the most recent one.
     */
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Title views in the navigation header and the toolbar, both given the custom typeface through
     * FontUtils.
     */
    TextView nav_app_name, txt_app_name;
    String TAG = HomeScreen.class.getSimpleName();
    /**
     * progressBar is the indeterminate spinner for the two album requests, and getArrayItem
     * replaces it with a new instance. progressDialog is the horizontal bar that GetUrlBitmap
     * creates and counts up for each saved image.
     */
    ProgressDialog progressBar, progressDialog;
    /**
     * Image URLs of the album being imported. getArrayItem points this static field at the parsed
     * album's list and GetUrlBitmap walks it by index, so it must be set before the task starts.
     */
    public static ArrayList<String> img_url = new ArrayList<String>();
    /**
     * Cleared at the start of each download task; nothing shown here adds to it.
     */
    public static ArrayList<Bitmap> img_bitmap = new ArrayList<Bitmap>();
    /**
     * Opened and closed around each use rather than held open; onStart and the two response
     * handlers each create a fresh helper.
     */
    DataHelper dataHelper;
    private DisplayMetrics metrics;
    /**
     * SCREEN_WIDTH and SCREEN_HEIGHT come from the display in onCreate. WHITE_WIDTH and
     * WHITE_HEIGHT start at 0 and are overwritten by the download task from the first saved image
     * of the album, so blank pages take that image's size.
     */
    int SCREEN_WIDTH = 0, SCREEN_HEIGHT = 0, WHITE_WIDTH = 0, WHITE_HEIGHT = 0;
    /**
     * Notification parts shared with the download task: one builder whose text and progress are
     * rewritten, and a pending intent that reopens this activity when the finished or failed
     * notification is tapped.
     */
    NotificationManager mNotifyManager;
    NotificationCompat.Builder mBuilder;
    PendingIntent contentIntent;
    Preferences prefer;
    /**
     * True while the activity is started. The download task checks it before swapping in the album
     * list, so fragment changes are skipped once the screen has stopped.
     */
    public static boolean active = false;
    /**
     * Records which drawer fragment is shown: 1 album list, 2 rearrange, 3 help. It starts at 1
     * and, being static, outlives a single activity instance.
     */
    public static int currentFragment = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_home_screen);

        // The Facebook SDK is initialized with the application context rather than the activity.
        FacebookSdk.sdkInitialize(getApplicationContext());
        metrics = new DisplayMetrics();
        // Display size in pixels is captured once per onCreate.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SCREEN_HEIGHT = metrics.heightPixels;
        SCREEN_WIDTH = metrics.widthPixels;
        active = true;

        // Created here so showProgressDialog has a dialog to show for the first login request;
        // getArrayItem later swaps in a new one.
        progressBar = new ProgressDialog(this);
        prefer = new Preferences(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.homescreen_drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.home_screen_navigation_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_app_name = (TextView) findViewById(R.id.txt_app_name);
        FontUtils.applyTempsitc(txt_app_name);
        setSupportActionBar(toolbar);
        // The built-in title is hidden in favour of the txt_app_name view. The home button shows a
        // list icon, and pressing it reaches onOptionsItemSelected, which opens the drawer.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_list_white_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        fragmentManager = getSupportFragmentManager();

        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications left from earlier imports when the screen is created.
        mNotifyManager.cancelAll();

        View view = navigationView.inflateHeaderView(R.layout.home_drawer_layout);
        // Each fragment entry closes the drawer, records its number in currentFragment and
        // replaces the frame's content with a new fragment instance. The settings entry opens a
        // dialog and leaves currentFragment unchanged.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // The tapped item is checked even for settings. This is why the settings dialog's
                // OK button re-checks the entry of the fragment still on screen.
                item.setChecked(true);
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        drawerLayout.closeDrawers();
                        currentFragment = 1;
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                .commit();
                        break;
                    case R.id.nav_rearrange:
                        drawerLayout.closeDrawers();
                        currentFragment = 2;
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.home_screen_framelayout, new RearrangeFragment())
                                .commit();
                        break;
                    case R.id.nav_help:
                        drawerLayout.closeDrawers();
                        currentFragment = 3;
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.home_screen_framelayout, new FAQ())
                                .commit();
                        break;
                    case R.id.nav_setting:
                        selectSetting();
                        drawerLayout.closeDrawers();
                        break;
                }
                return false;
            }
        });
        nav_app_name = (TextView) view.findViewById(R.id.nav_app_name);
        FontUtils.applyTempsitc(nav_app_name);

        // Tapping the download notification opens this activity. FLAG_UPDATE_CURRENT keeps a
        // single pending intent for request code 0 and refreshes its extras.
        contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeScreen.class), PendingIntent.FLAG_UPDATE_CURRENT);
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManager.cancelAll();
        // One builder serves every notification of every download; GetUrlBitmap later changes its
        // text, progress and content intent. Auto-cancel removes the notification once it is
        // tapped.
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("Album Download")
                .setContentText("Downloading Album, Please wait...")
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);

    }

    /**
     * Shows the settings dialog. The three switches write their preference the moment they change,
     * while the auto-play interval is saved only when OK is pressed. The auto-play switch also
     * shows or hides the interval row.
     */
    private void selectSetting() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.setting_alert_dialog, null);
        // Not cancelable, so the dialog closes only through OK, the step that saves the interval
        // and restores the drawer highlight.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogView);

        final ToggleButton tbBgSound = (ToggleButton) dialogView.findViewById(R.id.tbBgSound);
        final ToggleButton tbCurlSound = (ToggleButton) dialogView.findViewById(R.id.tbCurlSound);
        final ToggleButton tbAutoPlay = (ToggleButton) dialogView.findViewById(R.id.tbAutoPlay);
        final TableRow trSeekbarTab = (TableRow) dialogView.findViewById(R.id.trSeekbarTab);

        final Switch switchBgSound = (Switch) dialogView.findViewById(R.id.switchBgSound);
        final Switch switchCurlSound = (Switch) dialogView.findViewById(R.id.switchCurlSound);
        final Switch switchAutoPlay = (Switch) dialogView.findViewById(R.id.switchAutoPlay);
        SeekBar sbAutoPlayTimeInterval = (SeekBar) dialogView.findViewById(R.id.sbAutoPlayTimeInterval);
        final TextView tvTimeInterval = (TextView) dialogView.findViewById(R.id.tvTimeInterval);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);

        // Switch states are loaded before any listener is attached, so setting them here writes
        // nothing back to preferences.
        if (prefer.getBgPlay())
            switchBgSound.setChecked(true);
        else
            switchBgSound.setChecked(false);

        if (prefer.getCurlPlay())
            switchCurlSound.setChecked(true);
        else
            switchCurlSound.setChecked(false);

        // The interval row is visible only while auto-play is on, matching the switch listener
        // below.
        if (prefer.getAutoPlay()) {
            switchAutoPlay.setChecked(true);
            trSeekbarTab.setVisibility(View.VISIBLE);
        } else {
            switchAutoPlay.setChecked(false);
            trSeekbarTab.setVisibility(View.GONE);
        }

        switchBgSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    prefer.setBgPlay(true);
                else
                    prefer.setBgPlay(false);
            }
        });
        switchCurlSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    prefer.setCurlPlay(true);
                else
                    prefer.setCurlPlay(false);
            }
        });

        switchAutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefer.setAutoPlay(true);
                    trSeekbarTab.setVisibility(View.VISIBLE);
                } else {
                    prefer.setAutoPlay(false);
                    trSeekbarTab.setVisibility(View.GONE);
                }
            }
        });

        // Progress runs from 0 to 60 and maps to interval values from 5 to 65.
        sbAutoPlayTimeInterval.setMax(60);
        sbAutoPlayTimeInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Multiplying before dividing keeps the integer arithmetic exact. Progress 25
                // gives 5 + 25 * 60 / 60 = 30, and the extremes 0 and 60 give 5 and 65.
                int value = 5 + (progress * (65 - 5) / 60);
                tvTimeInterval.setText(String.valueOf(value));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Inverse of the mapping above: a stored interval of 30 sets progress 25, which fires
        // onProgressChanged and writes 30 to the label.
        sbAutoPlayTimeInterval.setProgress(prefer.getIntervalTime() - 5);

        // Setting the label directly covers the case where setProgress leaves the bar at its
        // current value and no change callback fires. A stored interval of 5 giving progress 0 is
        // one such case.
        tvTimeInterval.setText(String.valueOf(prefer.getIntervalTime()));
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value is read from the label rather than the bar. The label only ever
                // receives integers formatted by String.valueOf, so the parse sees a number.
                prefer.setIntervalTime(Integer.parseInt(tvTimeInterval.getText().toString()));
                // Re-checks the drawer entry of the fragment on screen, undoing the check the
                // settings item got when tapped. Fragment 3 maps to menu position 3, not 2.
                if (currentFragment == 1) {
                    navigationView.getMenu().getItem(0).setChecked(true);
                } else if (currentFragment == 2) {
                    navigationView.getMenu().getItem(1).setChecked(true);
                } else if (currentFragment == 3) {
                    navigationView.getMenu().getItem(3).setChecked(true);
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Runs each time the screen becomes visible: it re-checks the first drawer item, marks the
     * activity active and chooses what to show from the local database.
     */
    @Override
    protected void onStart() {
        super.onStart();
        navigationView.getMenu().getItem(0).setChecked(true);
        active = true;
        dataHelper = new DataHelper(HomeScreen.this);
        dataHelper.open();

        // With no album stored, the add-album dialog opens straight away. Otherwise the album list
        // is rebuilt, so returning to this screen also refreshes the list.
        if (dataHelper.getAlbumInfo().size() <= 0)
            startDialog();
        else {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                    .commit();
        }
        // The helper is closed right after the check; later database work opens its own.
        dataHelper.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared so a running download task skips its fragment swaps while the screen is stopped.
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the first drawer item on every resume, as onStart and onRestart also do.
        navigationView.getMenu().getItem(0).setChecked(true);
        active = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Asks for an album ID and PIN in a cancelable dialog with no title. It starts the login
     * request only when an ID is given and a network is up.
     */
    public void startDialog() {

        final Dialog dialog = new Dialog(HomeScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.start_add_dialog);
        dialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        final EditText edit_id = (EditText) dialog.findViewById(R.id.edit_add_id);
        final EditText edit_pin = (EditText) dialog.findViewById(R.id.edit_add_pin);

        ProgressDialog progressBar = new ProgressDialog(this);
        progressBar.setMessage("Loading...");
        progressBar.setCancelable(false);

        Button btnDismiss = (Button) dialog.findViewById(R.id.btn_submit);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_id = edit_id.getText().toString();
                String str_pin = edit_pin.getText().toString();

                // An ID made only of spaces trims to length 0 and is rejected in the same way as
                // an empty one.
                if (str_id.equalsIgnoreCase("") || str_id.trim().length() <= 0)
                    edit_id.setError("Enter Album ID");
                else {
                    // The network check looks only at local connectivity; a reachable server is
                    // not confirmed until the request answers.
                    if (isNetworkAvailable()) {
                        try {
                            // doLogin only queues the request and returns, so the dialog closes at
                            // once. Server failures surface later through toasts or dialogs from
                            // its callbacks, and this catch sees only errors raised while building
                            // or queuing the request.
                            doLogin(str_id, str_pin);
                            dialog.dismiss();
                        } catch (Exception e) {
                            toast("Server Error. Please check your internet or try again after some time");
                        }
                    } else
                        toast("Please check your net connection");
                }
            }
        });
    }

    /**
     * Sends the album login request through the app's shared Volley queue and handles the JSON
     * reply on the main thread. The reply needs a numeric "status" and a "message". Status 0 shows
     * the message unless it is "sus". Status 1 with "sus" either reopens the album list for an
     * album already stored or fetches the album's content. Any other status reports an invalid ID.
     */
    void doLogin(final String id, final String pass) {
        showProgressDialog();
        // Tag passed with the request to AppController's queue.
        String tag_json_obj = "login_req";

        // The ID is trimmed before it goes into the query. The PIN is not sent here and only
        // travels on to getArrayItem.
        String url = "http://photobook-service.example/".trim() + "PhotoBookService.asmx/AlbumLogin?Albumid=" + id.trim()
                + "&AppLinkID=" + getString(R.string.App_Link_ID);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Log.e(TAG, response);
                    JSONObject jsonObj = new JSONObject(response);
                    String login_status = jsonObj.getString("status");
                    String msg = jsonObj.getString("message");

                    // The status arrives as a string, so it is parsed to an int before the switch.
                    switch (Integer.parseInt(login_status)) {
                        case 0:
                            if (!msg.equalsIgnoreCase("sus")) {
                                showDialogBox(msg);
                            }
                            hideProgressDialog();
                            break;
                        case 1:
                            if (msg.equalsIgnoreCase("sus")) {
                                // The server's own Albumid from the "info" object becomes index,
                                // the key for the image request and the local records. The typed
                                // ID and PIN are kept separately.
                                String index = jsonObj.getJSONObject("info").getString("Albumid");
                                dataHelper = new DataHelper(HomeScreen.this);
                                dataHelper.open();
                                // checkAlbumID answers "Already" when this album is stored, which
                                // keeps the same album from being imported twice.
                                if (dataHelper.checkAlbumID(index).equals("Already")) {
                                    toast("All ready login !");
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                            .commit();
                                    hideProgressDialog();
                                } else {
                                    // The spinner is hidden first because getArrayItem shows a
                                    // fresh one for the next request.
                                    hideProgressDialog();
                                    try {
                                        getArrayItem(index, id, pass);
                                    } catch (Exception e) {
                                        toast("Server Error. Please check your internet or try again after some time");
                                    }
                                }
                                // Closed after the branch; getArrayItem opens its own helper in
                                // its response handler.
                                dataHelper.close();
                            }
                            break;
                        default:
                            // Statuses other than 0 and 1 end up here.
                            toast("Please enter valid app album ID...");
                            hideProgressDialog();
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON or lacks status or message is only logged,
                    // after the spinner is hidden.
                    e.printStackTrace();
                    hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and HTTP error codes both end here, so the user sees the same
                // unknown-ID toast for each.
                hideProgressDialog();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e("LoginErr: ", " " + error.getMessage());
                toast("Entered ID does not exist.");
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Requests the image list for album index. On success it parses the reply with
     * AlbumInfo.getArray_Info, saves the album row and hands the image URLs to GetUrlBitmap.
     * Nothing is sent when there is no network.
     */
    void getArrayItem(final String index, final String id, final String pass) {
        if (isNetworkAvailable()) {
            // A new spinner replaces the field, so this request has its own dialog.
            progressBar = new ProgressDialog(this);
            showProgressDialog();

            String tag_json_obj = "album_home_req";

            StringRequest str_req_album_home = new StringRequest(Request.Method.GET,
                    "http://photobook-service.example/PhotoBookService.asmx/GetAllImages?AlbumNumericID=" + index, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    Log.e(TAG, response);
                    try {

                        JSONObject jsonObj = new JSONObject(response);
                        String login_status = jsonObj.getString("status");
                        String msg = jsonObj.getString("message");

                        switch (Integer.parseInt(login_status)) {
                            case 0:
                                if (!msg.equalsIgnoreCase("sus")) {
                                    showDialogBox(msg);
                                }
                                hideProgressDialog();
                                break;
                            case 1:
                                if (msg.equalsIgnoreCase("sus")) {

                                    dataHelper = new DataHelper(HomeScreen.this);
                                    dataHelper.open();

                                    // The number of albums stored before the insert is passed as
                                    // this album's position. With 2 albums stored, the new album
                                    // is given 2.
                                    AlbumInfo item = AlbumInfo.getArray_Info(response, index, id, pass, dataHelper.getAlbumInfo().size());
                                    // The image count column is filled from the size of the parsed
                                    // URL list, written as a string.
                                    dataHelper.saveAlbumInfo(item.ID, item.Pass, item.Album_ID, item.Lab_Name, item.Lab_Con_No, item.Studio_Name,
                                            item.Studio_Contact_No, item.array_img.size() + "", item.Album_Name, item.cover_img
                                            , item.img_count, item.pos, item.sountpath, item.created_date,
                                            item.Show_Lab, item.Show_Studio, item.Lab_Header, item.Studio_Header);
                                    dataHelper.close();
                                    if (item.array_img.size() > 0) {
                                        // The previous list is emptied in place before the static
                                        // field is pointed at the new album's list, which the task
                                        // then reads.
                                        img_url.clear();
                                        img_url = item.array_img;
                                        // The spinner is hidden before the task opens its
                                        // horizontal progress dialog.
                                        hideProgressDialog();
                                        // params[0] is the album index used for database keys, and
                                        // params[1] is the album's ID, which names its storage
                                        // folder.
                                        new GetUrlBitmap().execute(index, item.ID);
                                    } else
                                        hideProgressDialog();

                                    // Shown for every successful reply, including an album with no
                                    // images, where no download starts.
                                    toast("Authentication Successful....");
                                }
                                break;
                            default:
                                toast("Wrong ID/PIN !");
                                hideProgressDialog();
                                break;
                        }

                    } catch (Exception e) {
                        Log.e("Album Err :", e.getMessage());
                        hideProgressDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only logged; the user gets no message for this request's network errors.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    HomeScreen.this.hideProgressDialog();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(str_req_album_home, tag_json_obj);
        } else
            toast("Check Your Internet Connection");
    }

    /**
     * Downloads imgUrl into the album's folder and returns the saved path, or "" for an empty URL
     * or any I/O failure. The file takes the name ext when ext is non-empty, and otherwise the
     * URL's last path segment.
     */
    private String StoreData(String imgUrl, String ext, String album_name) {
        int count;
        String path = "";
        try {
            if (!imgUrl.equalsIgnoreCase("")) {
                URL url = new URL(imgUrl);
                URLConnection connection = url.openConnection();
                // A 30-second connect timeout makes an unreachable host fail with an IOException,
                // which the catch below turns into "".
                connection.setConnectTimeout(30000);
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());

                String uri;
                if (ext.equalsIgnoreCase(""))
                    uri = imgUrl.split(File.separator)[imgUrl.split("/").length - 1];
                else
                    uri = ext;

                File file;
                // External app storage is used when it is mounted, and otherwise the internal
                // files directory; both branches build the same sub-path.
                Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (isSDPresent) {
                    String dlRoot = getExternalFilesDir(null).toString() + "/" + getString(R.string.Dl_Dir_Name);
                    // The album folder name gets a leading dot, and its spaces become underscores:
                    // "My Album" becomes ".My_Album".
                    String root = dlRoot + "/." + album_name.replace(" ", "_");
                    File myDir = new File(root);
                    // Removing "%20" drops encoded spaces from the file name. The caller encodes
                    // spaces as "%20", so "page 1.jpg" is stored as "page1.jpg".
                    String target = root + "/" + uri.replace("%20", "");
                    // A name whose canonical path leaves the download root, for example one
                    // containing "..", makes this throw. Nothing is written and "" is returned.
                    if (!isInsideDir(new File(dlRoot), new File(target)))
                        throw new IOException("Invalid file path: " + target);
                    if (!myDir.exists())
                        myDir.mkdirs();
                    path = target;
                    file = new File(path);
                    Log.e("Path :", path);
                } else {
                    String dlRoot = getFilesDir().getAbsolutePath() + "/" + getString(R.string.Dl_Dir_Name);
                    String root = dlRoot + File.separator + "." + album_name.replace(" ", "_");
                    File myDir = new File(root);
                    String target = root + "/" + uri.replace("%20", "");
                    if (!isInsideDir(new File(dlRoot), new File(target)))
                        throw new IOException("Invalid file path: " + target);
                    if (!myDir.exists())
                        myDir.mkdirs();
                    path = target;
                    Log.e("Path :", path);
                    file = new File(path);
                }

                // An existing file is deleted and recreated, so a repeated import rewrites it from
                // scratch.
                if (file.exists())
                    file.delete();
                file.createNewFile();
                OutputStream output = new FileOutputStream(path);

                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // Requests a garbage collection between image downloads.
                System.gc();
                Log.i("LoadThumb", "image saved .." + file.toString());

            }

        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        Log.i("image saved", " .." + path);
        return path;
    }

    /**
     * Uses the same download and path rules as StoreData, but the file is always named after the
     * URL's last segment. It returns the saved path, or "" when the URL is empty or the download
     * fails.
     */
    private String storeMusic(String musicUrl, String album_name) {
        int count;
        String path = "";
        try {
            if (!musicUrl.equalsIgnoreCase("")) {
                URL url = new URL(musicUrl);
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(30000);
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());

                // Takes the last path segment: a URL ending in "/audio/song%201.mp3" gives
                // "song%201.mp3", which is saved as "song1.mp3".
                String uri = musicUrl.split(File.separator)[musicUrl.split("/").length - 1];
                Log.e("Uri :", uri);

                File file;
                Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

                if (isSDPresent) {

                    String dlRoot = getExternalFilesDir(null).toString() + "/" + getString(R.string.Dl_Dir_Name);
                    String root = dlRoot + "/." + album_name.replace(" ", "_");

                    File myDir = new File(root);
                    String target = root + "/" + uri.replace("%20", "");
                    if (!isInsideDir(new File(dlRoot), new File(target)))
                        throw new IOException("Invalid file path: " + target);
                    if (!myDir.exists())
                        myDir.mkdirs();
                    path = target;
                    file = new File(path);
                    Log.e("Path :", path);

                } else {

                    String dlRoot = getFilesDir().getAbsolutePath() + "/" + getString(R.string.Dl_Dir_Name);
                    String root = dlRoot + File.separator + "." + album_name.replace(" ", "_");
                    File myDir = new File(root);
                    String target = root + "/" + uri.replace("%20", "");
                    if (!isInsideDir(new File(dlRoot), new File(target)))
                        throw new IOException("Invalid file path: " + target);
                    if (!myDir.exists())
                        myDir.mkdirs();
                    path = target;

                    Log.e("Path :", path);
                    file = new File(path);

                }

                if (file.exists()) {
                    file.delete();
                }

                file.createNewFile();
                OutputStream output = new FileOutputStream(path);
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                Log.i("LoadThumb", "music saved .." + file.toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        Log.i("music saved", " .." + path);

        return path;
    }

    /**
     * Shows a server message in a dialog that only the OK button closes.
     */
    public void showDialogBox(String msg) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setMessage(msg);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Reports whether the device has an active, connected network; it does not test whether the
     * server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager login_cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = login_cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows the shared spinner unless it is already showing, so overlapping calls don't stack
     * dialogs. The message and cancelability are reset on each call.
     */
    public void showProgressDialog() {

        progressBar.setMessage("Loading...");
        progressBar.setCancelable(false);
        if (!progressBar.isShowing()) {
            progressBar.show();
            Log.e("Progress : ", "Showing....");
        }

    }

    /**
     * Checks for null and for visibility, so any handler path may call it, even when nothing is
     * shown.
     */
    public void hideProgressDialog() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_screen, menu);
        return true;
    }

    /**
     * The toolbar's home button opens the drawer, and the add-album action reopens the ID dialog.
     * Other items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            case R.id.action_add_album:
                startDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key first closes an open drawer, then returns from the rearrange or help screen to
     * the album list. Only on the album list does it ask before finishing the activity. Other keys
     * keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawers();
                    return false;
                } else {
                    // Leaving fragment 2 or 3 re-checks the first drawer item and resets
                    // currentFragment to 1, so the next back press asks to exit.
                    if (currentFragment == 2 || currentFragment == 3) {
                        navigationView.getMenu().getItem(0).setChecked(true);
                        drawerLayout.closeDrawers();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                .commit();
                        currentFragment = 1;
                        return false;
                    } else {
                        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(HomeScreen.this);
                        dialog.setMessage("Do you want Exit ?");
                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                HomeScreen.this.finish();
                            }
                        });
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the album on a background thread in URL order, saving each file through StoreData,
     * storeMusic or StoreDataBitmap and recording its path with saveAlbumImg. Blank "White" pages,
     * sized like the first image, are added before image 1 and before the last image. Every
     * failure path marks the notification as failed, dismisses the progress dialog, swaps in the
     * album list when the activity is active, and ends the loop.
     */
    public class GetUrlBitmap extends AsyncTask<String, String, String> {

        /**
         * cnt counts the real images saved so far and drives both progress displays. id is a
         * random notification ID from 0 to 999, reused for every update of this task so that each
         * notify replaces the same notification.
         */
        int cnt = 0, id = new Random().nextInt(1000);
        /**
         * Filled from the execute arguments: index keys the database rows and album names the
         * storage folder.
         */
        String index = "", album = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            img_bitmap.clear();
            progressDialog = new ProgressDialog(HomeScreen.this);
            progressDialog.setMessage("Downloading Album, Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(cnt);
            // The maximum is the number of URLs, so the bar is full only when every real image is
            // saved; blank pages are not counted.
            progressDialog.setMax(img_url.size());
            progressDialog.show();
            mBuilder.setProgress(img_url.size(), 0, false);
            mNotifyManager.cancelAll();

            // cancelAll removes other notifications before this task's first one appears.
            mNotifyManager.notify(id, mBuilder.build());
        }

        @Override
        protected String doInBackground(String... params) {
            index = params[0];
            album = params[1];
            // The task's own helper: onStart and the album requests reopen and close the field's.
            DataHelper dataHelper = new DataHelper(HomeScreen.this);
            dataHelper.open();
            download:
            for (int i = 0; i < img_url.size(); i++) {

                Log.e("Loading", img_url.get(i));
                try {
                    // From the second URL on, the size of the first stored image, saved at i = 0,
                    // is re-read. It is stored as height then width, the order
                    // getBitmapWidthHeight returns.
                    if (i >= 1) {
                        ArrayList<String> str_arr = getBitmapWidthHeight(Uri.parse(dataHelper.getAlbumImgs(index).get(0)));
                        if (str_arr != null) {
                            if (!str_arr.get(0).equalsIgnoreCase("")) {
                                WHITE_HEIGHT = Integer.parseInt(str_arr.get(0));
                            }

                            Log.e("WHITE_HEIGHT :", WHITE_HEIGHT + "");

                            if (!str_arr.get(1).equalsIgnoreCase("")) {
                                WHITE_WIDTH = Integer.parseInt(str_arr.get(1));
                            }

                            Log.e("WHITE_WIDTH :", WHITE_WIDTH + "");

                        }

                    }

                    // The album sound URL saved with the album row is downloaded on the second
                    // pass, so an album with a single image gets no sound download. On success the
                    // row's sound value becomes the local path; otherwise the URL stays.
                    if (i == 1) {
                        String sound = storeMusic(dataHelper.getAlbumSound(index), album);
                        if (!sound.equalsIgnoreCase(""))
                            dataHelper.setAlbumSound(index, sound);
                        Log.e("Sus Music", "");
                    }

                    // Page order this produces: 4 URLs save img0, White1, img1, img2, White3,
                    // img3, and 5 URLs save img0, White1, img1, img2, img3, White4, White5, img4.
                    // With 2 URLs only this branch runs, giving img0, White1, img1, and a single
                    // URL saves just img0.
                    if (i == 1) {
                        Bitmap bitmap = geBitmapFromUrl("http://photobook-service.example/image/white.jpg".replaceAll(" ", "%20"), WHITE_WIDTH, WHITE_HEIGHT);
                        // The blank image is scaled to the first image's size; the arguments go
                        // height first, then width.
                        bitmap = getResizedBitmap(bitmap, WHITE_HEIGHT, WHITE_WIDTH);
                        if (bitmap != null) {
                            try {
                                // Blank files are named by loop position: White1.jpg here, and
                                // White<i>.jpg before the last image.
                                String path = StoreDataBitmap(bitmap, "White" + i + ".jpg", album);
                                dataHelper.saveAlbumImg(index, path);
                                bitmap.recycle();
                                System.gc();
                            } catch (Exception e) {
                                Log.e("BitmapGetErr :", e.getMessage());

                                mBuilder.setContentText("Sorry ! Download failed..").setProgress(0, 0, false);
                                mBuilder.setContentIntent(contentIntent);
                                mNotifyManager.cancelAll();
                                // Issues the notification
                                mNotifyManager.notify(id, mBuilder.build());

                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();

                                if (active) {
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                            .commit();
                                }
                                // This break leaves the outer download loop, since it sits inside
                                // no inner loop.
                                break;
                            }
                        }
                    } else if (i == img_url.size() - 1) {
                        // An even URL count gets one blank page before the last image, and an odd
                        // count gets two.
                        if (img_url.size() % 2 == 0) {
                            Bitmap bitmap = geBitmapFromUrl("http://photobook-service.example/image/white.jpg".replaceAll(" ", "%20"), WHITE_WIDTH, WHITE_HEIGHT);
                            bitmap = getResizedBitmap(bitmap, WHITE_HEIGHT, WHITE_WIDTH);

                            if (bitmap != null) {
                                try {
                                    String path = StoreDataBitmap(bitmap, "White" + i + ".jpg", album);
                                    dataHelper.saveAlbumImg(index, path);
                                    bitmap.recycle();
                                    System.gc();
                                } catch (Exception e) {
                                    Log.e("BitmapGetErr :", e.getMessage());

                                    mBuilder.setContentText("Sorry ! Download failed..").setProgress(0, 0, false);
                                    mBuilder.setContentIntent(contentIntent);
                                    mNotifyManager.cancelAll();
                                    // Issues the notification
                                    mNotifyManager.notify(id, mBuilder.build());

                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();

                                    if (active) {
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                                .commit();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Two blanks are named White<i> and White<i+1>, e.g. White4.jpg and
                            // White5.jpg when there are 5 URLs.
                            for (int k = 0; k <= 1; k++) {
                                Bitmap bitmap = geBitmapFromUrl("http://photobook-service.example/image/white.jpg".replaceAll(" ", "%20"), WHITE_WIDTH, WHITE_HEIGHT);
                                bitmap = getResizedBitmap(bitmap, WHITE_HEIGHT, WHITE_WIDTH);
                                if (bitmap != null) {
                                    try {
                                        String path = StoreDataBitmap(bitmap, "White" + (i + k) + ".jpg", album);
                                        dataHelper.saveAlbumImg(index, path);
                                        bitmap.recycle();
                                        System.gc();
                                    } catch (Exception e) {
                                        Log.e("BitmapGetErr :", e.getMessage());

                                        mBuilder.setContentText("Sorry ! Download failed..").setProgress(0, 0, false);
                                        mBuilder.setContentIntent(contentIntent);
                                        mNotifyManager.cancelAll();
                                        // Issues the notification
                                        mNotifyManager.notify(id, mBuilder.build());

                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();

                                        if (active) {
                                            fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                                    .commit();
                                        }
                                        // The label is needed here because a plain break would
                                        // only leave the k loop, and the download would go on.
                                        break download;
                                    }
                                }
                            }
                        }
                    }

                    if (i < img_url.size()) {
                        // Spaces are encoded so the URL can be opened; StoreData later strips
                        // "%20" from the file name.
                        String urlimage = img_url.get(i).replaceAll(" ", "%20");
                        try {
                            String path = StoreData(urlimage, "", album);
                            // StoreData signals failure with an empty path, so "" is treated as a
                            // failed download.
                            if (!path.equalsIgnoreCase("")) {
                                dataHelper.saveAlbumImg(index, path);
                                cnt++;
                                // Progress is published as a string and parsed back in
                                // onProgressUpdate on the main thread.
                                publishProgress("" + cnt);
                            } else {
                                mBuilder.setContentText("Sorry ! Download failed..").setProgress(0, 0, false);
                                mBuilder.setContentIntent(contentIntent);
                                mNotifyManager.cancelAll();
                                // Issues the notification
                                mNotifyManager.notify(id, mBuilder.build());

                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();

                                if (active) {
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                            .commit();
                                }
                                break;
                            }
                        } catch (Exception e) {
                            Log.e("BitmapGetErr :", e.getMessage());

                            mBuilder.setContentText("Sorry ! Download failed..").setProgress(0, 0, false);
                            mBuilder.setContentIntent(contentIntent);
                            mNotifyManager.cancelAll();
                            // Issues the notification
                            mNotifyManager.notify(id, mBuilder.build());

                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                            if (active) {
                                fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                        .commit();
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Anything thrown outside the inner handlers ends the import the same way, for
                    // example reading and parsing the first image's size or resizing a blank page.
                    Log.e("Error", e.toString() + "\n" + img_url.get(i));

                    mBuilder.setContentText("Sorry ! Download failed..").setProgress(0, 0, false);
                    mBuilder.setContentIntent(contentIntent);
                    mNotifyManager.cancelAll();
                    // Issues the notification
                    mNotifyManager.notify(id, mBuilder.build());

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (active) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                                .commit();
                    }
                    break;
                }
            }
            // The task's helper is closed after the loop, whether the loop finished or broke
            // early.
            dataHelper.close();
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Sets the dialog and the notification to the same count out of the URL total, e.g. 3
            // of 10.
            progressDialog.setProgress(Integer.parseInt(values[0]));
            mBuilder.setProgress(img_url.size(), Integer.parseInt(values[0]), false);
            mNotifyManager.notify(id, mBuilder.build());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The completion notice shows only when the count equals the URL total and the dialog
            // is still up. After a failure the dialog has already been dismissed, and the failed
            // notice stays.
            if (progressDialog != null) {
                if (progressDialog.getProgress() == progressDialog.getMax()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();

                        // When the loop is finished, updates the notification
                        mBuilder.setContentText("Download complete")
                                .setProgress(0, 0, false);
                        mBuilder.setContentIntent(contentIntent);
                        mNotifyManager.cancelAll();
                        mNotifyManager.notify(id, mBuilder.build());

                    }
                }
            }

            // The album list is rebuilt after every run, success or failure, as long as the
            // activity is active.
            if (active) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.home_screen_framelayout, new AlbumList())
                        .commit();
            }
        }
    }

    /**
     * Reads only the image file's bounds, so no pixel memory is allocated, and returns height and
     * width as strings in that order. If the file can't be decoded, BitmapFactory leaves both at
     * -1.
     */
    private static ArrayList<String> getBitmapWidthHeight(Uri imageUrl) {
        ArrayList<String> str_arr = new ArrayList<>();

        // Obtain bitmap dimensions without having to allocate
        // memory for the bitmap itself.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(imageUrl.getPath())
                .getAbsolutePath(), options);

        // The resulting width and height of the bitmap
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        str_arr.add(String.valueOf(imageHeight));
        str_arr.add(String.valueOf(imageWidth));

        return str_arr;
    }

    /**
     * Opens imageUrl twice. The first pass reads only the bounds into options and computes
     * inSampleSize. The second decodes the full bitmap from a fresh stream, because the first
     * stream has been consumed. Returns null when the final decode fails.
     */
    private static Bitmap geBitmapFromUrl(String imageUrl, int requiredWidth, int requiredHeight) {
        URL url = null;
        try {
            url = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeStream(url.openConnection().getInputStream(), null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);

        options.inJustDecodeBounds = false;
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeStream(url.openConnection().getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Scales bm by separate width and height factors into a new bitmap. A 400 wide by 600 high
     * source with newHeight 800 and newWidth 600 gets factors 1.5 and about 1.33, giving 600 by
     * 800. Filtering is off, so pixels are sampled without smoothing.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = (((float) newWidth) / width);
        float scaleHeight = ((float) newHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        return Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, false);
    }

    /**
     * Encodes bitmap as a JPEG in memory, then writes it under the same album folder and path
     * check as StoreData. imgUrl is a plain file name such as "White1.jpg", which the split
     * returns unchanged. Returns "" when bitmap is null. A target outside the download root throws
     * before path is set, so "" comes back.
     */
    private String StoreDataBitmap(Bitmap bitmap, String imgUrl, String album_name) {

        String path = "";
        if (bitmap != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                String uri = imgUrl.split(File.separator)[imgUrl.split("/").length - 1];
                // JPEG quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File file;
                Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (isSDPresent) {
                    String dlRoot = getExternalFilesDir(null).toString() + "/" + getString(R.string.Dl_Dir_Name);
                    String root = dlRoot + "/." + album_name.replace(" ", "_");
                    File myDir = new File(root);
                    String target = root + "/" + uri.replace("%20", "");
                    if (!isInsideDir(new File(dlRoot), new File(target)))
                        throw new IOException("Invalid file path: " + target);
                    if (!myDir.exists())
                        myDir.mkdirs();
                    path = target;
                    file = new File(path);
                    Log.e("Path :", path);
                } else {
                    String dlRoot = getFilesDir().getAbsolutePath() + "/" + getString(R.string.Dl_Dir_Name);
                    String root = dlRoot + File.separator + "." + album_name.replace(" ", "_");
                    File myDir = new File(root);
                    String target = root + "/" + uri.replace("%20", "");
                    if (!isInsideDir(new File(dlRoot), new File(target)))
                        throw new IOException("Invalid file path: " + target);
                    if (!myDir.exists())
                        myDir.mkdirs();
                    path = target;
                    Log.e("Path :", path);
                    file = new File(path);

                }

                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());
                fo.close();
                Log.i("LoadThumb", "image saved .." + file.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("image saved", " .." + path);
        return path;
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links. The separator is
     * appended so that a sibling such as ".../dl2" doesn't count as inside ".../dl", and the root
     * itself isn't inside either.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Returns 1 unless the image exceeds the request on some side; otherwise it divides the
     * smaller side by its requested size and rounds. A 2000 by 1000 image with a request of 500 by
     * 250 gives round(1000 / 250) = 4, and an 800 by 1200 image with a request of 400 by 600 gives
     * round(800 / 400) = 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            if (width > height)
                inSampleSize = Math.round((float) height / reqHeight);
            else
                inSampleSize = Math.round((float) width / reqWidth);

        }
        return inSampleSize;
    }

}
