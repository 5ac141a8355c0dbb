/*
 * Feeds a RecyclerView with article rows: setData replaces the list, addData appends a page, and
 * both redraw the whole list. Each row is inflated from item_home_list and gets its title and
 * time. Its image is loaded through Glide. A click on the row layout hands that row's ArticleBean
 * to the listener set with setOnItemDetailClickListener. Set the listener before rows can be
 * clicked, because the click handler calls it directly.
 */
package com.belmenix.silvergarden.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.home.entity.HomeListData;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<HomeListData.ArticleBean> mList = new ArrayList<>();

    public HomeListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Clears before adding, so an empty list empties the view. The items are copied into the
     * adapter's own list, so later changes to the caller's list do not show. Unlike addData, there
     * is no null check here.
     */
    public void setData(List<HomeListData.ArticleBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current rows; a null list is ignored and the view is left as it
     * was.
     */
    public void addData(List<HomeListData.ArticleBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = mInflater.inflate(R.layout.item_home_list, viewGroup, false);
        return new HomeListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a HomeListViewHolder.
        HomeListViewHolder vh = (HomeListViewHolder) viewHolder;
        final HomeListData.ArticleBean data = mList.get(position);
        vh.tvTitle.setText(data.title);
        vh.tvTime.setText(data.time);
        Glide.with(mContext).load(data.image).into(vh.image);
        // A new listener replaces the old one each time a recycled holder is bound, so a click
        // always reports the item now shown in that row.
        vh.rlHomeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.detailOnClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class HomeListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.rl_home_list)
        RelativeLayout rlHomeList;

        public HomeListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Null until setOnItemDetailClickListener is called.
     */
    private onItemDetailClickListener listener;

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    public interface onItemDetailClickListener {
        void detailOnClick(HomeListData.ArticleBean data);
    }
}
