/*
 * Gives one grid cell per AlbumInfo in the list it was given. It inflates album_grid_item only
 * when no recycled view is offered, and rebinds the name and cover on every getView. It holds the
 * caller's list rather than a copy made here, so reordering that list shows on the next getView.
 */
package com.syvetec.vedam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.models.AlbumInfo;

import java.util.ArrayList;

/**
 * The rearrange grid's cells, one per album with its cover and name, over the list that
 * RearrangeFragment reorders; covers are sized to a cell of a grid of columnCount columns.
 */
public class DynamicAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AlbumInfo> items;
    private int columnCount;

    public DynamicAdapter(Context context, ArrayList<AlbumInfo> items, int columnCount) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AlbumInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the order of the list, not the album.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_grid_item, parent, false);
        }
        AlbumInfo item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_album_name)).setText(item.Album_Name);
        ((ImageView) convertView.findViewById(R.id.img_album_cover)).setImageBitmap(AlbumListAdapter.getCover(
                context, item.Album_ID, context.getResources().getDisplayMetrics().widthPixels / columnCount / 2));
        return convertView;
    }
}
