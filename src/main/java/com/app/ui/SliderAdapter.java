/*
 * Builds one ViewPager page per movie. instantiateItem inflates item_slider, fills the image and
 * name, adds the view to the container and returns that view as the page key. isViewFromObject
 * then matches pages by identity, and destroyItem removes the same view. The page count follows
 * the list given at construction.
 */
package com.app.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.adapter.MovieAdapter;
import com.app.model.MovieItem;
import com.bumptech.glide.Glide;
import com.ixvotec.emovielite.R;

import java.util.ArrayList;

/**
 * One slider page per movie: image and name. A click opens the detail screen the same way a
 * movie card does.
 */
public class SliderAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<MovieItem> sliderItems;

    public SliderAdapter(Context context, ArrayList<MovieItem> sliderItems) {
        this.context = context;
        this.sliderItems = sliderItems;
    }

    @Override
    public int getCount() {
        return sliderItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, because the page is added to the container explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, container, false);
        ImageView imageView = view.findViewById(R.id.img_slider);
        TextView nameView = view.findViewById(R.id.txt_slider_name);

        final MovieItem item = sliderItems.get(position);
        nameView.setText(item.getName());
        Glide.with(context).load(item.getThumbnail()).into(imageView);

        // Uses MovieAdapter.openDetail, so a slide and a card send the same extras.
        view.setOnClickListener(v -> MovieAdapter.openDetail(context, item));

        // The page shows only once it has been added to the container.
        container.addView(view);
        // Returning the view itself is what makes the == check in isViewFromObject match.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns only views.
        container.removeView((View) object);
    }
}
