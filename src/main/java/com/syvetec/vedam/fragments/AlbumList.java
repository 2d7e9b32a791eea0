/*
 * Shows the stored albums as a vertical RecyclerView list. On each view creation it opens the
 * database helper, loads the album records into the shared static list, attaches an adapter only
 * when at least one album exists, and closes the helper before returning the view. Screen metrics
 * and the activity's fragment manager are captured first because the adapter receives both.
 */
package com.syvetec.vedam.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.vedam.R;
import com.syvetec.vedam.adapter.AlbumListAdapter;
import com.syvetec.vedam.database.DataHelper;
import com.syvetec.vedam.models.AlbumInfo;

import java.util.ArrayList;

public class AlbumList extends Fragment {

    RecyclerView recyclerView;
    /**
     * Static, so the loaded list is shared by every instance of this fragment; each onCreateView
     * replaces it with a freshly loaded list from the database.
     */
    public static ArrayList<AlbumInfo> arr_albumList = new ArrayList<>();
    AlbumListAdapter adapter;
    private DisplayMetrics metrics;
    RecyclerView.LayoutManager layoutManager;

    DataHelper dataHelper;

    private ItemTouchHelper mItemTouchHelper;
    FragmentManager fragmentManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.album_list,container,false);
        dataHelper = new DataHelper(getActivity());
        dataHelper.open();

        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        fragmentManager = getActivity().getSupportFragmentManager();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.album_recycler_list);
        // Empties the list object held so far before the field is pointed at the newly loaded one.
        arr_albumList.clear();
        arr_albumList = dataHelper.getAlbumInfo();
        // With no albums no layout manager or adapter is attached, so the list stays blank.
        if (arr_albumList.size() > 0) {
            getArrayList();
        }
        dataHelper.close();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Attaches a linear layout manager and a new adapter built from the current shared list,
     * metrics and fragment manager; called only after the list has been loaded.
     */
    void getArrayList(){


        layoutManager = new LinearLayoutManager(recyclerView.getContext());

        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumListAdapter(getContext(), getActivity(), arr_albumList, metrics,fragmentManager);
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
