/*
 * Keeps a list of items and inflates every row from the single layout given to the constructor,
 * through ViewHolder.get. Each bound row is passed to setItemData with its item and position.
 * setData, addData and clear each change the list and then call notifyDataSetChanged, so the whole
 * list is rebound every time.
 */
package com.belmenix.silvergarden.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器基类，子类只需实现 setItemData
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    private int mLayoutRes;
    private List<T> mList = new ArrayList<>();

    public RecyclerViewAdapter(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    protected abstract void setItemData(ViewHolder holder, T data, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is set only when a view holder is created, so it is null before the first row
        // is built.
        mContext = parent.getContext();
        return ViewHolder.get(parent, mLayoutRes);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setItemData(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 替换数据，null 视为空列表
     */
    public void setData(List<T> list) {
        // A new list replaces the old one, so a list obtained earlier from getList no longer
        // reflects the adapter.
        mList = new ArrayList<>();
        addData(list);
    }

    /**
     * 追加数据
     */
    public void addData(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns the live list, not a copy. Changing it directly skips notifyDataSetChanged.
        return mList;
    }
}
