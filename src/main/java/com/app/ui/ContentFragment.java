package com.app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.adapter.MovieAdapter;
import com.app.data.FavoritesDb;
import com.app.model.MovieItem;
import com.app.util.OffsetDecoration;
import com.ixvotec.emovielite.R;

import java.util.ArrayList;

/**
 * The favourites: a grid of the saved movies, or the not-found view when there are none.
 */
public class ContentFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout notFoundLayout;

    public ContentFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        recyclerView = view.findViewById(R.id.rv_favorites);
        notFoundLayout = view.findViewById(R.id.lyt_not_found);

        int columnCount = getResources().getInteger(R.integer.number_col);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        recyclerView.addItemDecoration(new OffsetDecoration(getContext(), R.dimen.offsets));
        return view;
    }

    /**
     * The list is read again on every resume, so a favourite added or removed on the detail
     * screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<MovieItem> favorites = new FavoritesDb(getContext()).getFavorites();
        MovieAdapter adapter = new MovieAdapter(getContext(), favorites);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
    }
}
