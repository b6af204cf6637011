/*
 * Binds movie cards for a RecyclerView and starts the detail screen on a click. getItemCount caps
 * the rows at maxItems when it is zero or more, so only the first maxItems entries of movieList
 * are bound. setData swaps the backing list and setMaxItems changes the cap, and neither one
 * refreshes the view. openDetail is static so SliderAdapter opens the same screen with the same
 * extras.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.MovieItem;
import com.bumptech.glide.Glide;
import com.ixvotec.emovielite.R;
import com.ixvotec.emovielite.movieliteb;

import java.util.ArrayList;

/**
 * One card per movie: poster, name and rating. A click opens the detail screen with the item's
 * id, name, thumbnail, description and detail.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the owner's changes show only after the adapter is notified.
     */
    private ArrayList<MovieItem> movieList;
    // -1 shows the whole list; the home rows set a cap with setMaxItems
    private int maxItems = -1;

    public MovieAdapter(Context context, ArrayList<MovieItem> movieList) {
        this.context = context;
        this.movieList = movieList;
    }

    /**
     * Replaces the list. The caller calls notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<MovieItem> movieList) {
        this.movieList = movieList;
    }

    /**
     * Shows at most max cards.
     */
    public void setMaxItems(int max) {
        // Read on the next getItemCount call, and a negative value removes the cap.
        this.maxItems = max;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position stays below getItemCount, which is never more than the list size, so this get
        // stays in range.
        final MovieItem item = movieList.get(position);
        holder.nameView.setText(item.getName());
        holder.ratingView.setText(item.getRating());
        Glide.with(context).load(item.getThumbnail()).into(holder.imageView);

        // Each bind replaces the listener, so a recycled card opens the movie it now shows.
        holder.itemView.setOnClickListener(v -> openDetail(context, item));
    }

    /**
     * Opens the detail screen with the extras it reads.
     */
    public static void openDetail(Context context, MovieItem item) {
        Intent intent = new Intent(context, movieliteb.class);
        // The extra keys match FavoritesDb's column names; the rating and content are not passed.
        intent.putExtra("unid", item.getId());
        intent.putExtra("unmee", item.getName());
        intent.putExtra("unthum", item.getThumbnail());
        intent.putExtra("descun", item.getDescription());
        intent.putExtra("detum", item.getDetail());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // For example, a cap of 6 with 20 movies gives 6 cards, 6 with 4 movies gives 4, 0 gives
        // none, and -1 gives all 20.
        if (maxItems >= 0) {
            return Math.min(movieList.size(), maxItems);
        }
        return movieList.size();
    }

    /**
     * Caches the poster, name and rating views so each bind skips the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView ratingView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_movie);
            nameView = itemView.findViewById(R.id.txt_movie_name);
            ratingView = itemView.findViewById(R.id.txt_movie_rating);
        }
    }
}
