/*
 * Shows a list of BankListData.ListData rows in a RecyclerView, each inflated from item_bank_list,
 * with name, singlemoney, daymoney and tradetime in four TextViews. setData replaces the whole
 * list and addData appends to it, and both refresh every row through notifyDataSetChanged.
 * getItemCount reads the same mList that onBindViewHolder indexes by position, so the two always
 * agree on size.
 */
package com.belmenix.silvergarden.card.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.BankListData;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<BankListData.ListData> mList = new ArrayList<>();

    public BankListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(List<BankListData.ListData> list) {
        // list must not be null here, because addAll on null throws; only addData checks for null.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<BankListData.ListData> list) {
        // A null list is ignored and no refresh happens.
        if (null != list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it yet.
        return new BankListViewHolder(mInflater.inflate(R.layout.item_bank_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BankListViewHolder.
        final BankListViewHolder mHolder = (BankListViewHolder) holder;
        final BankListData.ListData data = mList.get(position);
        mHolder.tvName.setText(data.name);
        mHolder.itemTv2.setText(data.singlemoney);
        mHolder.itemTv3.setText(data.daymoney);
        mHolder.itemTv4.setText(data.tradetime);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BankListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemTv1)
        TextView tvName;
        @BindView(R.id.itemTv2)
        TextView itemTv2;
        @BindView(R.id.itemTv3)
        TextView itemTv3;
        @BindView(R.id.itemTv4)
        TextView itemTv4;

        public BankListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
