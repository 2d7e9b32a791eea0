/*
 * Supplies a RecyclerView with one ImageView row per bitmap in the list it was given, inflating
 * the item layout for each new holder. Taps go to a listener kept in a static field, so the
 * listener set last on any instance serves the holders of every instance. Binding pads each image
 * by 5 pixels, on the right edge at even positions and on the left edge at odd ones.
 */
package com.syvetec.vedam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.utils.ScreenSize;

import java.util.ArrayList;

public class CurlThumbAdapter extends RecyclerView.Adapter<CurlThumbAdapter.ViewHolder> {

    private ArrayList<Bitmap> data;
    /**
     * Static, so each new adapter replaces the value for all instances.
     */
    static ScreenSize screenSize;
    Context context;
    Activity activity;
    /**
     * Keeps a reference to the caller's list rather than a copy, so item count and bound bitmaps
     * follow that list.
     */
    public CurlThumbAdapter(ArrayList<Bitmap> data, Activity activity) {
        this.data = data;
        this.activity = activity;
        screenSize = new ScreenSize(activity);
    }

    @Override
    public CurlThumbAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyler_itemdetails, parent, false);
        return new CurlThumbAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurlThumbAdapter.ViewHolder holder, final int position) {
        // The position indexes the list directly, which matches because getItemCount reports the
        // same list's size.
        holder.imageView.setImageBitmap(data.get(position));
        if (position % 2 == 0)
            holder.imageView.setPadding(0, 0, 5, 0);
        else
            holder.imageView.setPadding(5, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //RecyclierView item click
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.item_image);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Sends the holder's current position and the tapped view to the shared static
            // listener, so setOnItemClickListener must be called before any tap arrives.
            clickListener.onItemClick(getPosition(), v);
        }

    }

    public void setOnItemClickListener(CurlThumbAdapter.ClickListener clickListener) {
        // Assigns the static field, so the listener is replaced for every CurlThumbAdapter at
        // once.
        CurlThumbAdapter.clickListener = clickListener;
    }

    private static CurlThumbAdapter.ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

}
