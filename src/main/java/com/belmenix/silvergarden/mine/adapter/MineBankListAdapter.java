/*
 * Fills one row of item_mine_bank_list_layout for each MineBankListData.InfoData item, writing its
 * name, singlemoney, daymoney and tradetime strings into four text views.
 */
package com.belmenix.silvergarden.mine.adapter;

import android.content.Context;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.entity.MineBankListData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class MineBankListAdapter extends RecyclerViewAdapter<MineBankListData.InfoData>{



    public MineBankListAdapter(Context mContext) {
        super(R.layout.item_mine_bank_list_layout);

    }



    /**
     * The values are shown exactly as received, with no formatting or null handling here.
     */
    @Override
    protected void setItemData(ViewHolder holder, MineBankListData.InfoData itemData, int position) {

        holder.setTextView(R.id.tv_name, itemData.name);
        holder.setTextView(R.id.tv_money1, itemData.singlemoney);
        holder.setTextView(R.id.tv_money2, itemData.daymoney);
        holder.setTextView(R.id.tv_time, itemData.tradetime);

    }
}
