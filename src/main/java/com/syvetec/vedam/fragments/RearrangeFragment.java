/*
 * Shows the stored albums in a draggable grid and writes their new order to the database while
 * items are dragged. A long press starts edit mode, each reported position change exchanges the
 * stored position values of the two albums involved and swaps them in the shared list, and a drop
 * ends edit mode. The adapter and listeners are attached only when at least one album is loaded.
 */
package com.syvetec.vedam.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvetec.vedam.R;
import com.syvetec.vedam.adapter.DynamicAdapter;
import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.models.AlbumInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.askerov.dynamicgrid.DynamicGridView;

public class RearrangeFragment extends Fragment {


    private static final String TAG = RearrangeFragment.class.getName();
    private DynamicGridView gridView;
    /**
     * Static and replaced on each view creation; the drag listener indexes it by grid position, so
     * it must stay in the same order as the grid's items.
     */
    public static ArrayList<AlbumInfo> arr_albumList = new ArrayList<>();
    DataHelper dataHelper;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity_grid,container,false);

        gridView = (DynamicGridView) rootView.findViewById(R.id.dynamic_grid);

        dataHelper = new DataHelper(getActivity());
        dataHelper.open();
        arr_albumList.clear();
        arr_albumList = dataHelper.getAlbumInfo();

        // With no albums the grid gets no adapter or listeners, so nothing can be dragged.
        if (arr_albumList.size() > 0) {
            gridView.setAdapter(new DynamicAdapter(getActivity(), arr_albumList,2));
            gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
                @Override
                public void onDragStarted(int position) {
                    Log.d(TAG, "drag started at position " + position);
                }

                @Override
                public void onDragPositionsChanged(int oldPosition, int newPosition) {
                    Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
                    // A new helper is opened for each move because the one from view creation has
                    // already been closed once the view was built.
                    dataHelper = new DataHelper(getContext());
                    dataHelper.open();
                    // Stored positions are read before the swap, while each album still sits at
                    // its original index.
                    String old = dataHelper.getAlbumPos(arr_albumList.get(oldPosition).Album_ID);
                    String neo = dataHelper.getAlbumPos(arr_albumList.get(newPosition).Album_ID);
                    Log.e("db o b Pos: old", old+" new: "+neo);
                    Log.e("db o a Pos: old", old+" new: "+neo);
                    // After the swap the album from newPosition sits at oldPosition and gets the
                    // old stored value, and the moved album gets the other; e.g. A at 0 with pos 5
                    // dragged onto B at 1 with pos 7 leaves B with 5 and A with 7.
                    Collections.swap(arr_albumList, oldPosition, newPosition);
                    Log.e("Arr Pos: fr", oldPosition+" to: "+newPosition);
                    dataHelper.setAlbumPos(arr_albumList.get(oldPosition).Album_ID,old);
                    dataHelper.setAlbumPos(arr_albumList.get(newPosition).Album_ID,neo);
                    Log.e("db n Pos: old", dataHelper.getAlbumPos(arr_albumList.get(oldPosition).Album_ID)+" new: "+dataHelper.getAlbumPos(arr_albumList.get(newPosition).Album_ID));
                    dataHelper.close();
                }
            });
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Starts edit mode at the pressed item so it can be dragged; returning true
                    // consumes the long press.
                    gridView.startEditMode(position);
                    return true;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
                @Override
                public void onActionDrop() {
                    if (gridView.isEditMode()) {
                        gridView.stopEditMode();
                    }
                }
            });
        }

        dataHelper.close();

        return rootView;
    }


}
