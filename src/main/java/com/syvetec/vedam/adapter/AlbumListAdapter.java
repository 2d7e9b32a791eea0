/*
 * Shows each AlbumInfo in the given list as a row whose cover is a downsampled bitmap of the
 * album's first stored image path, read through DataHelper. A tap reads the album's image paths
 * into the static arrayImages and starts CoverPage, passing the album's fields as extras. A long
 * press shows a Yes/No dialog. Yes deletes the album through DataHelper and replaces the home
 * frame with a new AlbumList, which rebuilds the list from the database. The adapter never removes
 * the deleted item from its own list.
 */
package com.syvetec.vedam.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.curl.CoverPage;
import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.fragments.AlbumList;
import com.syvetec.vedam.models.AlbumInfo;

import java.util.ArrayList;

/**
 * One row per stored album: its cover, name and studio. A tap opens the album on its cover page; a
 * long press asks to delete it.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {

    /**
     * The image paths of the album that was opened last; CoverPage and CurlActivity read them.
     */
    public static ArrayList<String> arrayImages = new ArrayList<>();

    private Context context;
    private Activity activity;
    /**
     * The list behind the rows: adapter positions index into it, and both click listeners read
     * from it at click time.
     */
    private ArrayList<AlbumInfo> data;
    /**
     * Only widthPixels is used, to size covers to a third of the screen width.
     */
    private DisplayMetrics metrics;
    /**
     * Used after a delete to swap a fresh AlbumList into the home frame.
     */
    private FragmentManager fragmentManager;

    public AlbumListAdapter(Context context, Activity activity, ArrayList<AlbumInfo> data,
                            DisplayMetrics metrics, FragmentManager fragmentManager) {
        this.context = context;
        this.activity = activity;
        this.data = data;
        this.metrics = metrics;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlbumInfo item = data.get(position);
        holder.txt_album_name.setText(item.Album_Name);
        holder.txt_studio_name.setText(item.Studio_Name);
        // The cover is decoded again on each bind at a third of the screen width; a
        // 1080-pixel-wide screen asks for 360 pixels. getCover returns null for an album with no
        // stored images, which leaves the row's image empty.
        holder.img_album_cover.setImageBitmap(getCover(context, item.Album_ID, metrics.widthPixels / 3));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Opens its own DataHelper, reads the album's image paths in stored order and closes it again,
     * so callers never hold a connection.
     */
    private static ArrayList<String> getAlbumImgs(Context context, String aid) {
        DataHelper dataHelper = new DataHelper(context);
        dataHelper.open();
        ArrayList<String> images = dataHelper.getAlbumImgs(aid);
        dataHelper.close();
        return images;
    }

    /**
     * The album's first stored page, sampled down to about the given width; null when it has none.
     */
    public static Bitmap getCover(Context context, String aid, int width) {
        ArrayList<String> images = getAlbumImgs(context, aid);
        // No stored pages means no cover; the decode below needs at least one path at index 0.
        if (images.size() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(images.get(0), options);
        // The integer ratio of image width to target width, raised to at least 1. A 1200-pixel
        // page for a 360-pixel target gives 3. A page narrower than the target gives 0, which
        // becomes 1, so it is never upscaled.
        options.inSampleSize = Math.max(1, options.outWidth / width);
        options.inJustDecodeBounds = false;
        // The second decode reads the same file with the sample size set and inJustDecodeBounds
        // cleared, so real pixels come back.
        return BitmapFactory.decodeFile(images.get(0), options);
    }

    private void openAlbum(AlbumInfo item) {
        // The static list is replaced before the activity starts and is also sent as the ImgArray
        // extra, so both carry the same paths.
        arrayImages = getAlbumImgs(context, item.Album_ID);
        Intent intent = new Intent(activity, CoverPage.class);
        // AlbumListTest expects CoverPage to show the name, studio, sheet count and contact number
        // sent in these extras.
        intent.putExtra("ID", item.ID);
        intent.putExtra("Pass", item.Pass);
        intent.putExtra("AlbumID", item.Album_ID);
        intent.putExtra("AlbumName", item.Album_Name);
        intent.putExtra("StudioName", item.Studio_Name);
        intent.putExtra("NoOfPage", item.img_count);
        intent.putExtra("StudioNo", item.Studio_Contact_No);
        intent.putExtra("CoverImg", item.cover_img);
        intent.putExtra("sountpath", item.sountpath);
        intent.putStringArrayListExtra("ImgArray", arrayImages);
        activity.startActivity(intent);
    }

    /**
     * Nothing is changed until Yes is pressed; No has a null listener and only dismisses the
     * dialog.
     */
    private void deleteAlbum(final AlbumInfo item) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to delete " + item.Album_Name + " ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataHelper dataHelper = new DataHelper(context);
                        dataHelper.open();
                        // Deletes by Album_ID. AlbumListTest shows that afterwards the id checks
                        // as "Ready" again and no pages remain for it.
                        dataHelper.deleteFromTable(item.Album_ID);
                        dataHelper.close();
                        // Instead of editing data and notifying, the frame gets a new AlbumList
                        // that reloads from the database. The list this adapter holds still
                        // contains the deleted album.
                        fragmentManager.beginTransaction()
                                .replace(R.id.home_screen_framelayout, new AlbumList())
                                .commit();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * An inner class, so its listeners reach the adapter's data, openAlbum and deleteAlbum.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView img_album_cover;
        protected TextView txt_album_name;
        protected TextView txt_studio_name;

        public ViewHolder(View v) {
            super(v);
            img_album_cover = (ImageView) v.findViewById(R.id.img_album_cover);
            txt_album_name = (TextView) v.findViewById(R.id.txt_album_name);
            txt_studio_name = (TextView) v.findViewById(R.id.txt_studio_name);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, because a reused holder may now
                    // show a different position than when it was created.
                    openAlbum(data.get(getAdapterPosition()));
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteAlbum(data.get(getAdapterPosition()));
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }
}
