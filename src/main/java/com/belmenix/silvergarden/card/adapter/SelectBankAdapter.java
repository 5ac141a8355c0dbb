/*
 * Feeds a RecyclerView with one row per SelectBankData.InfoBean, showing the bank name and a logo
 * loaded by Glide. setData replaces the list and addData appends to it; both redraw every row.
 * Tapping a row passes its item to the listener set through setOnItemDetailClickListener, which
 * has to be set before the first tap.
 */
package com.belmenix.silvergarden.card.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.SelectBankData;
import com.belmenix.silvergarden.utils.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class SelectBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectBankData.InfoBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private onItemDetailClickListener listener;

    public SelectBankAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * 设置数据
     *
     * @param list list
     */
    public void setData(List<SelectBankData.InfoBean> list) {
        // list must be non-null because addAll is called on it without a check; addData instead
        // ignores null.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list list
     */
    public void addData(List<SelectBankData.InfoBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new SelectBankViewHolder(mInflater.inflate(R.layout.item_select_bank, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final SelectBankData.InfoBean data = mList.get(i);
        SelectBankViewHolder holder = (SelectBankViewHolder) viewHolder;
        holder.tvBankName.setText(data.name);
        // The asynchronous Glide load replaces any earlier load into this recycled image view, so
        // a slow earlier logo does not overwrite this one.
        Glide.with(mContext).load(data.logo).into(holder.image);
        // A new listener capturing this item is installed on every bind, so a recycled row always
        // reports the item it currently shows.
        holder.rlSelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class SelectBankViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.image)
        CircularImage image;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.rl_select_bank)
        RelativeLayout rlSelectBank;

        public SelectBankViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //item点击回调
    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * The only callback; it receives the item whose row container was tapped.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(SelectBankData.InfoBean data);
    }

}
