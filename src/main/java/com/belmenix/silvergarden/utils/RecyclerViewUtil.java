/*
 * Reports whether a RecyclerView is scrolled to its end, e.g. extent 400 plus offset 600 reaching
 * range 1000.
 */
package com.belmenix.silvergarden.utils;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * 判断是否滑动到底部
     */
    public static boolean isScrollBottom(RecyclerView mRecyclerView) {
        return mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset() >=mRecyclerView.computeVerticalScrollRange();
    }
}
