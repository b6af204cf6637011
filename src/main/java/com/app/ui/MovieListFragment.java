/*
 * Shows a grid of movie cards for a list given at creation. newInstance puts the list into the
 * arguments Bundle. onCreateView reads it back and gives it to a MovieAdapter with no item cap, in
 * a GridLayoutManager whose column count comes from the number_col resource. onCreateView expects
 * the arguments that newInstance sets.
 */
package com.app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.adapter.MovieAdapter;
import com.app.model.MovieItem;
import com.app.util.OffsetDecoration;
import com.ixvotec.emovielite.R;

import java.util.ArrayList;

/**
 * A grid of movie cards for the list it was created with.
 */
public class MovieListFragment extends Fragment {

    private static final String ARG_MOVIES = "movies";

    public static MovieListFragment newInstance(ArrayList<MovieItem> movies) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        // Arguments are kept when the system re-creates the fragment, so the list is still there
        // after a re-creation.
        args.putSerializable(ARG_MOVIES, movies);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
        // The cast matches the ArrayList type that newInstance stored.
        ArrayList<MovieItem> movies = (ArrayList<MovieItem>) getArguments().getSerializable(ARG_MOVIES);

        int columnCount = getResources().getInteger(R.integer.number_col);
        RecyclerView recyclerView = view.findViewById(R.id.rv_movie_list);
        // With nested scrolling off, the grid does not take nested scroll events, so an enclosing
        // scroll view moves it as a whole.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        // Each card gets the offsets dimension on every side.
        recyclerView.addItemDecoration(new OffsetDecoration(getContext(), R.dimen.offsets));
        recyclerView.setAdapter(new MovieAdapter(getContext(), movies));
        return view;
    }
}
