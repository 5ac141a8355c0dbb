/*
 * Generic ListView adapter base that keeps a list of items. Each row is an inner LinearLayout that
 * inflates the constructor's layout resource once, and the subclass fills it through setItemData.
 * getView reuses a recycled row when one is passed, so inflation happens per row view while
 * setItemData runs on every bind.
 */
package com.belmenix.silvergarden.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class DyAdapterBase<T> extends BaseAdapter {


    private List<T> mList = new ArrayList<T>();//要显示的数据
    protected int mPosition;//点击的列表位置
    protected int mViewXml;//单个列表项的xml
    protected Context mContext;


    public DyAdapterBase(Context context, int viewXml) {
        mViewXml = viewXml;
        mContext = context;
    }

    /**
     * 获取所有的数据
     *
     * @return
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<T> list) {
        if (null != list) {
            // The caller's list object itself is kept, so later addData and clear change that
            // list; a null argument is ignored and the old data stays.
            mList = list;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void addData(List<T> list) {
        if (null != list) {
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 清除数据
     */
    public void clear() {

        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or beyond size returns null; with 3 items, position 3 gives null, which
        // getView then passes to setItemData.
        if (position > (mList.size() - 1))
            return null;
        return mList.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BCItemView pView;
        if (null == convertView) {
            pView = new BCItemView(mContext);
        } else {
            // A recycled view is one this method returned earlier, so the cast holds.
            pView = (BCItemView) convertView;
        }
        pView.setData((T) getItem(position), position);
        return pView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract void setItemData(View view, T bean, int position);

    public class BCItemView extends LinearLayout {
        public View view;

        public BCItemView(Context context) {
            super(context);
            init();
        }

        private void init() {
            LayoutParams pParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Inflating with a null parent drops the XML root's layout params; the row instead
            // fills this LinearLayout with MATCH_PARENT.
            view = LayoutInflater.from(mContext).inflate(mViewXml, null);
            addView(view, pParams);
        }

        public void setData(T bean, int position) {
            setItemData(view, bean, position);
        }
    }
}
