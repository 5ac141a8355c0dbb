/*
 * Sets up RecyclerViews with linear or grid layout managers and a BaseQuickAdapter, and feeds
 * paged results into that adapter. The initLayoutRecycler overloads differ only in how many of
 * orientation, reverse order and scroll locking the caller chooses, and each ends by setting the
 * layout manager and then the adapter. loadMore uses the page flags and the result list to replace
 * the data, append it, or mark the list finished. setLoadData either replaces the data or shows an
 * empty layout. All list state lives in the adapter; the singleton holds none.
 */
package com.belmenix.silvergarden.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecyclerUtils {

    private static final RecyclerUtils ourInstance = new RecyclerUtils();
    public static RecyclerUtils getInstance() {
        return ourInstance;
    }

    /***************************************
     * 设置rcv 的基本数据
     ***************************************/
    //设置基本数据
    public void initLayoutRecycler(Context context, RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseQuickAdapter);
    }

    //设置基本数据
    public void initLayoutRecycler(Context context, RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter, Boolean vertical){
        RecyclerView.LayoutManager layoutManager = null;
        // vertical is a Boolean, so passing null throws on unboxing; true picks VERTICAL and false
        // picks HORIZONTAL.
        if (vertical){
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }else{
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseQuickAdapter);
    }


    //设置基本数据
    public void initLayoutRecycler(Context context, RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter, Boolean vertical, Boolean isReverseLayout){
        RecyclerView.LayoutManager layoutManager = null;
        if (vertical){
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, isReverseLayout);
        }else{
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, isReverseLayout);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseQuickAdapter);
    }


    //设置基本数据 是否可滚动
    public void initLayoutRecycler(Context context, RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter, Boolean vertical, Boolean isReverseLayout, boolean canScroll){
        RecyclerView.LayoutManager layoutManager = null;
        if (vertical){
            // The anonymous subclass returns the captured canScroll for the vertical axis only;
            // with canScroll false the list still lays out but does not scroll by dragging.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, isReverseLayout){
                @Override
                public boolean canScrollVertically() {
                    return canScroll;
                }
            };
        }else{
            // Same for the horizontal axis; vertical scrolling keeps the default, which is false
            // for a horizontal LinearLayoutManager.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, isReverseLayout){
                @Override
                public boolean canScrollHorizontally() {
                    return canScroll;
                }
            };
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseQuickAdapter);
    }

    //设置基本数据
    public void initGridRecycler(Context context, RecyclerView recyclerView, int spanCount, BaseQuickAdapter baseQuickAdapter , boolean vertical, Boolean isReverseLayout){
        RecyclerView.LayoutManager layoutManager = null;
        if (vertical){
            // GridLayoutManager extends LinearLayoutManager, so it takes the same orientation
            // constants; spanCount sets the number of columns when vertical and rows when
            // horizontal.
            layoutManager = new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, isReverseLayout);
        }else {
            layoutManager = new GridLayoutManager(context, spanCount,LinearLayoutManager.HORIZONTAL, isReverseLayout);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseQuickAdapter);
    }

    /***************************************
     * 加载更多 是否是第一页
     ***************************************/

    public void loadMore(BaseQuickAdapter baseQuickAdapter, int pagePosition, int pageTotal, boolean isFirstPage, List mResult,LoadMoreData loadMoreData){
        // isFirstPage takes precedence: pagePosition and pageTotal are read only for later pages.
        if (isFirstPage){
            if ((null != mResult) && (mResult.size() > 0)){
                // firstData runs before the adapter is filled, and only when the first page has
                // items.
                loadMoreData.firstData();
                baseQuickAdapter.setNewData(mResult);
            }else {
                // An empty or null first page clears the list and ends load-more at once, so no
                // further page is requested.
                baseQuickAdapter.setNewData(null);
                baseQuickAdapter.loadMoreEnd();
            }
        }else {
            // Example: with pageTotal 3, pagePosition 3 and 10 items, the items are appended and
            // loadMoreComplete lets another load fire. pagePosition 4 goes straight to loadMoreEnd
            // without reading mResult.
            if ((pagePosition <= pageTotal) ) {
                if ((null != mResult) && (mResult.size() > 0)){
                    baseQuickAdapter.addData(mResult);
                    baseQuickAdapter.loadMoreComplete();
                }else {
                    baseQuickAdapter.loadMoreEnd();
                }
            } else {
                baseQuickAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Same page rules as the loadMore above, except that an empty first page also shows
     * emptyLayoutId inflated into the RecyclerView's parent, which must be a ViewGroup.
     */
    public void loadMore(BaseQuickAdapter baseQuickAdapter, int pagePosition, int pageTotal, boolean isFirstPage, List mResult,RecyclerView recyclerView, int emptyLayoutId,LoadMoreData loadMoreData){
        if (isFirstPage){
            if ((null != mResult) && (mResult.size() > 0)){
                loadMoreData.firstData();
                baseQuickAdapter.setNewData(mResult);
            }else {
                baseQuickAdapter.setNewData(null);
                baseQuickAdapter.setEmptyView(emptyLayoutId,(ViewGroup) recyclerView.getParent());
                baseQuickAdapter.loadMoreEnd();
            }
        }else {
            if ((pagePosition <= pageTotal) ) {
                if (null != mResult && mResult.size() > 0){
                    baseQuickAdapter.addData(mResult);
                    baseQuickAdapter.loadMoreComplete();
                }else {
                    baseQuickAdapter.loadMoreEnd();
                }
            } else {
                baseQuickAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Callback that loadMore calls just before the first non-empty page is set.
     */
    public interface LoadMoreData{
        void firstData();
    }

    //设置数据 添加默认界面
    public void setLoadData(BaseQuickAdapter baseQuickAdapter,RecyclerView recyclerView, List mResult,int emptyLayoutId){
        // Unlike loadMore, this never touches load-more state; a null or empty list clears the
        // adapter and shows emptyLayoutId.
        if (mResult != null && !mResult.isEmpty()){
            baseQuickAdapter.setNewData(mResult);
        }else {
            baseQuickAdapter.setNewData(null);
            baseQuickAdapter.setEmptyView(emptyLayoutId,(ViewGroup) recyclerView.getParent());
        }
    }
}
