/*
 * Feeds a RecyclerView with rows built from a list of PassagewayData.InfoBean. setData replaces
 * the list and addData appends to it; both redraw every row. onBindViewHolder fills the row at a
 * position from mList. Only items whose status is "1" are displayed; the others keep their
 * position but collapse to no height. Taps on a visible row or on its bank-list text go to the
 * listener set through setOnItemDetailClickListener, which has to be set before the first tap.
 */
package com.belmenix.silvergarden.card.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.PassagewayData;

import java.util.ArrayList;
import java.util.List;

public class PassagewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setData and addData copy elements in, so later changes to the caller's
     * list are not seen here.
     */
    private List<PassagewayData.InfoBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private onItemDetailClickListener listener;

    public PassagewayAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * 设置数据
     *
     * @param list list
     */
    public void setData(List<PassagewayData.InfoBean> list) {
        // list must be non-null because addAll is called on it directly; addData, by contrast,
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
    public void addData(List<PassagewayData.InfoBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new PassagewayViewHolder(mInflater.inflate(R.layout.item_passageway_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PassagewayViewHolder holder = (PassagewayViewHolder) viewHolder;
        final PassagewayData.InfoBean data = mList.get(i);
        // TextUtils.equals also returns false for a null status, so such an item is hidden as
        // well.
        if (TextUtils.equals(data.status, "1")) {
            holder.rl_passageway_all.setVisibility(View.VISIBLE);
            holder.tvName.setText(data.name);
            // rate is a numeric string divided by 100 before display. For example, "50" gives 0.5
            // and shows "0.5%", and "100" gives 1.0 and shows "1.0%". A non-numeric rate makes
            // parseDouble throw NumberFormatException.
            holder.tvMoney.setText((Double.parseDouble(data.rate) / 100) + "%");
            String infoString = "";
            // Joins the info lines with newlines and adds no trailing break, so ["A", "B"] becomes
            // "A\nB". A null or empty list leaves the text empty.
            if (data.info != null) {
                for (int a = 0; a < data.info.size(); a++) {
                    if (a == 0) {
                        infoString = infoString + data.info.get(a);
                    } else {
                        infoString = infoString + "\n" + data.info.get(a);
                    }
                }
            }
            holder.tvTime.setText(infoString);
            // Each bind installs new listeners that capture this item, replacing any left from an
            // earlier item that the recycled holder showed.
            holder.rl_passageway_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.detailOnClick(data);
                }
            });
            holder.tv_bank_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.bankListOnClick(data);
                }
            });
        } else {
            // Holders are recycled, so the handlers from a previously shown item are removed here;
            // otherwise they would stay attached to this row.
            holder.rl_passageway_all.setOnClickListener(null);
            holder.tv_bank_list.setOnClickListener(null);
            holder.rl_passageway_all.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class PassagewayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_bank_list)
        TextView tv_bank_list;
        @BindView(R.id.rl_passageway_all)
        LinearLayout rl_passageway_all;

        public PassagewayViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through
            // PassagewayAdapter$PassagewayViewHolder_ViewBinding, which looks up each view by its
            // id.
            ButterKnife.bind(this, itemView);
        }
    }

    //item点击回调
    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * detailOnClick fires when the whole row is tapped. bankListOnClick fires when only
     * tv_bank_list is tapped. Both receive the bound item.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(PassagewayData.InfoBean data);

        void bankListOnClick(PassagewayData.InfoBean data);
    }

}
