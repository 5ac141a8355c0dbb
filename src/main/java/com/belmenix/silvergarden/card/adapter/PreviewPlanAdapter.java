/*
 * Feeds a RecyclerView with one row per PreviewPlanData.PlanData. Each row shows the item's day
 * and up to three pairs of time and amount. setData replaces the list and addData appends to it;
 * both redraw everything. onBindViewHolder reads only the first element of each item's list. It
 * picks a three-slot or a two-slot layout from the size of that element's list_s.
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
import com.belmenix.silvergarden.card.entity.PreviewPlanData;
import com.belmenix.silvergarden.utils.StringSubUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviewPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PreviewPlanData.PlanData> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public PreviewPlanAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * 设置数据
     *
     * @param list list
     */
    public void setData(List<PreviewPlanData.PlanData> list) {
        // list must be non-null, since addAll is called on it without a check; addData skips null
        // instead.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list list
     */
    public void addData(List<PreviewPlanData.PlanData> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new PreviewPlanViewHolder(mInflater.inflate(R.layout.item_preview_plan, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PreviewPlanData.PlanData data = mList.get(i);
        PreviewPlanViewHolder holder = (PreviewPlanViewHolder) viewHolder;
        // Only the first element of data.list is read below, so data.list must be non-empty.
        holder.tvTime.setText(data.day);
        // With three or more entries, entries 0, 1 and 2 fill slots 1, 2 and 3, and any further
        // entries are not shown. Slot 2 is made visible again because a recycled holder may have
        // hidden it.
        if (data.list.get(0).list_s.size() > 2) {
            holder.tvMoney2.setVisibility(View.VISIBLE);
            holder.tvTime2.setVisibility(View.VISIBLE);
            // Each amount is passed through StringSubUtil.moneyInteger and then prefixed with "¥".
            String money1 = "¥" + StringSubUtil.moneyInteger(data.list.get(0).list_s.get(0).money);
            String money2 = "¥" + StringSubUtil.moneyInteger(data.list.get(0).list_s.get(1).money);
            String money3 = "¥" + StringSubUtil.moneyInteger(data.list.get(0).list_s.get(2).money);
            holder.tvTime1.setText(data.list.get(0).list_s.get(0).run_time);
            holder.tvMoney1.setText(money1);
            holder.tvTime2.setText(data.list.get(0).list_s.get(1).run_time);
            holder.tvMoney2.setText(money2);
            holder.tvTime3.setText(data.list.get(0).list_s.get(2).run_time);
            holder.tvMoney3.setText(money3);
        } else {
            // With two or fewer entries, the middle slot is hidden and entry 1 goes into slot 3,
            // so slots 1 and 3 show entries 0 and 1. Both entries are read here, so list_s needs
            // at least two.
            String money1 = "¥" + StringSubUtil.moneyInteger(data.list.get(0).list_s.get(0).money);
            String money2 = "¥" + StringSubUtil.moneyInteger(data.list.get(0).list_s.get(1).money);
            holder.tvMoney2.setVisibility(View.GONE);
            holder.tvTime2.setVisibility(View.GONE);
            holder.tvTime1.setText(data.list.get(0).list_s.get(0).run_time);
            holder.tvMoney1.setText(money1);
            holder.tvTime3.setText(data.list.get(0).list_s.get(1).run_time);
            holder.tvMoney3.setText(money2);
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class PreviewPlanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money_1)
        TextView tvMoney1;
        @BindView(R.id.tv_time_1)
        TextView tvTime1;
        @BindView(R.id.tv_money_2)
        TextView tvMoney2;
        @BindView(R.id.tv_time_2)
        TextView tvTime2;
        @BindView(R.id.tv_money_3)
        TextView tvMoney3;
        @BindView(R.id.tv_time_3)
        TextView tvTime3;

        public PreviewPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
