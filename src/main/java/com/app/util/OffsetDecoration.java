/*
 * Spaces RecyclerView items evenly. The constructor turns a dimension resource into whole pixels
 * once, and getItemOffsets writes that value to all four sides of each item's outRect.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same offset, read from a dimension resource, on every side of each item.
 */
public class OffsetDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public OffsetDecoration(@NonNull Context context, @DimenRes int offsetId) {
        offset = context.getResources().getDimensionPixelSize(offsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items each add their own offset, so an offset of 4 px gives 8 px between
        // cards and 4 px at the outer edges.
        outRect.set(offset, offset, offset, offset);
    }
}
