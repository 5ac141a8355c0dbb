/*
 * Shows a list where each row has a name and a nested RecyclerView driven by its own
 * UpgradeEquityAdapter3. Detail taps inside a nested list are passed up through this adapter's
 * listener with the bidType unchanged.
 */
package com.belmenix.silvergarden.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.entity.MineRateData;
import com.belmenix.silvergarden.mine.upgrade.adapter.UpgradeEquityAdapter3;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class MineRateAdapter extends RecyclerViewAdapter<MineRateData.InfoData>{


    private onItemDetailClickListener listener;


    public MineRateAdapter(Context mContext) {
        super(R.layout.item_mine_rate_layout);

    }



    @Override
    protected void setItemData(ViewHolder holder, MineRateData.InfoData itemData, int position) {

        holder.setTextView(R.id.tv_name, itemData.name);
        // A new nested adapter is made on every bind, so a recycled row gets a fresh adapter and
        // listener instead of keeping the previous item's.
        UpgradeEquityAdapter3 adapter3 = new UpgradeEquityAdapter3(mContext);

        ((RecyclerView)holder.getView(R.id.recycler)).setAdapter(adapter3);

        adapter3.setData(itemData.list);
        adapter3.setOnItemDetailClickListener(new UpgradeEquityAdapter3.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String bidType) {

                // The outer listener must be set before any nested detail tap; if it is still
                // null, this call throws.
                listener.detailOnClick(bidType);
            }
        });

    }


    //用于自定义控件的回调
    public void setOnItemDetailClickListener(onItemDetailClickListener onDetailClickListener){
        this.listener = onDetailClickListener;
    }


    //自定义的内部回调接口
    public interface onItemDetailClickListener{
        void detailOnClick(String bidType);
    }


}
