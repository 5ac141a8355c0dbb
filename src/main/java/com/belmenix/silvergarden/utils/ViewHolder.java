/*
 * Wraps an inflated item view for a RecyclerView and caches its child views by id, so getView
 * calls findViewById only until a view is found. The setters reuse it. The static get methods
 * either inflate a layout or wrap an existing view.
 */
package com.belmenix.silvergarden.utils;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder{

    private Context mContext;
    private View mItemView;
    private SparseArrayCompat<View> mViews;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        // With a null context, mItemView and mViews stay null and getView then throws, so a
        // context is required.
        if (context != null) {
            mItemView = itemView;
            mContext = context;
            mViews = new SparseArrayCompat<>();
        }
    }

    public static ViewHolder get(View itemView) {
        return new ViewHolder(itemView.getContext(), itemView);
    }

    public static ViewHolder get(Context context, int layoutId) {
        // Inflating with a null parent drops the root layout's size parameters; the ViewGroup
        // overload keeps them without attaching the view.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, null));
    }

    public static ViewHolder get(ViewGroup parent, int layoutId) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a mismatched T fails where the caller assigns the result.
        return (T) view;
    }

    public TextView  setTextView(int viewId ,String text){
        TextView textView = getView(viewId);
        textView.setText(text);
        return textView;
    }

    public View setVisibility(int viewId,int visibility){
        View view = getView(viewId);
        view.setVisibility(visibility);
        return view;
    }
}
