/*
 * Callback asking the listener to begin dragging the given view holder.
 */
package com.syvetec.vedam.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
