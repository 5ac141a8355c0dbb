/*
 * Shows a RecyclerView list of bank cards. The base adapter inflates the item layout passed to its
 * constructor and calls setItemData for each row. Each row loads the card logo into a
 * CircularImage through Glide and shows the card name and the card number after
 * StringSubUtil.bankPass. A tap on the row sends the row's ListBean to the listener registered
 * through setOnItemDetailClickListener.
 */
package com.belmenix.silvergarden.mine.quick_collection.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.StringSubUtil;
import com.belmenix.silvergarden.utils.ViewHolder;

public class QuickBankAdapter extends RecyclerViewAdapter<QuickBankData.ListBean> {
    /**
     * Passed to Glide.with on every bind, so image loads are tied to this context.
     */
    private Context mContext;
    private onItemDetailClickListener listener;

    public QuickBankAdapter(Context context){
        super(R.layout.item_quick_bank_layout);
        this.mContext = context;
    }

    @Override
    protected void setItemData(final ViewHolder holder, final QuickBankData.ListBean data, final int position) {
        Glide.with(mContext)
                .load(data.logo)
                .into((CircularImage) holder.getView(R.id.image));
        holder.setTextView(R.id.tv_name,data.name);
        holder.setTextView(R.id.tv_number, StringSubUtil.bankPass(data.bank_num));
        // A fresh click listener is set on every bind, so a recycled view always reports the data
        // of the row it currently shows. The listener field is read only when the tap happens.
        holder.getView(R.id.rl_quick_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data);
            }
        });
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener mListener){
        this.listener = mListener;
    }
    public interface onItemDetailClickListener{
        public void detailOnClick(QuickBankData.ListBean data);
    }
}
