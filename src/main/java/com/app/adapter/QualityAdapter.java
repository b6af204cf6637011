/*
 * Shows each QualityItem's label as one text row. onCreateViewHolder inflates item_quality, the
 * holder caches its one TextView, and onBindViewHolder writes the label at the position. No click
 * listener is set and the item's link is not read here.
 */
package com.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.QualityItem;
import com.ixvotec.emovielite.R;

import java.util.List;

/**
 * One row per quality, showing its label.
 */
public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.ViewHolder> {

    /**
     * Held by reference, so the row count follows this list's current size.
     */
    private List<QualityItem> qualityList;
    private Context context;

    public QualityAdapter(List<QualityItem> qualityList, Context context) {
        this.qualityList = qualityList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quality, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the label is shown.
        holder.qualityView.setText(qualityList.get(position).getQuality());
    }

    @Override
    public int getItemCount() {
        // One row per entry, and an empty list shows none.
        return qualityList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView qualityView;

        ViewHolder(View itemView) {
            super(itemView);
            qualityView = itemView.findViewById(R.id.txt_quality);
        }
    }
}
