/*
 * Gives every RecyclerView item the same inset on all four sides, converted from 5 dp to pixels
 * once at construction. At density 3 the inset is 15 px, so neighbouring items end up 30 px apart.
 */
package com.belmenix.silvergarden.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目四周留 5dp 间距
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context) {
        margin = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
