/*
 * Shows one card per category in a RecyclerView. onCreateViewHolder inflates item_category and the
 * holder finds the image and name views once; onBindViewHolder fills them from the item at the
 * position and sets a click listener that starts movielitea. The list is held by reference, so the
 * card count follows that list's current size at each call.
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

import com.app.model.CategoryItem;
import com.bumptech.glide.Glide;
import com.ixvotec.emovielite.R;
import com.ixvotec.emovielite.movielitea;

import java.util.ArrayList;

/**
 * One card per category: image and name. A click opens the category grid with the category's
 * id ("which"), name ("title") and image ("image").
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CategoryItem> categoryList;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card its layout params from the parent
        // and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind sets a new listener, so a recycled holder opens the category it shows now and
        // not the one it showed before.
        final CategoryItem item = categoryList.get(position);
        holder.nameView.setText(item.getName());
        // Glide loads the thumbnail into the reused ImageView, replacing whatever image the holder
        // showed before.
        Glide.with(context).load(item.getThumbnail()).into(holder.imageView);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, movielitea.class);
            intent.putExtra("which", item.getId());
            intent.putExtra("title", item.getName());
            intent.putExtra("image", item.getThumbnail());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Every entry gets a card, and an empty list shows none.
        return categoryList.size();
    }

    /**
     * Caches the two child views so each bind skips the findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_category);
            nameView = itemView.findViewById(R.id.txt_category_name);
        }
    }
}
