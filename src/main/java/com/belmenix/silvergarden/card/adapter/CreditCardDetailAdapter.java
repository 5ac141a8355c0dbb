/*
 * Renders CreditCardDetailData.ListData items in item_credit_card_detail_layout rows through the
 * RecyclerViewAdapter base, which receives the layout id in the constructor. setItemData writes
 * the amount and add time and picks a status label and colour. It also makes rl_credit_all report
 * the item's repId to the listener set with setOnItemDetailClickListener.
 */
package com.belmenix.silvergarden.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.CreditCardDetailData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.StringSubUtil;
import com.belmenix.silvergarden.utils.ViewHolder;

public class CreditCardDetailAdapter extends RecyclerViewAdapter<CreditCardDetailData.ListData> {
    private Context mCtx;

    public CreditCardDetailAdapter(Context mCtx) {
        super(R.layout.item_credit_card_detail_layout);
        this.mCtx = mCtx;
    }


    /**
     * 绑定数据至ViewHolder。
     *
     * @param itemViewHolder 列表项ViewHolder(RecyclerView.ViewHolder)
     * @param data        默认数据
     */
    @Override
    protected void setItemData(final ViewHolder itemViewHolder, final CreditCardDetailData.ListData data, int position) {
        itemViewHolder.setTextView(R.id.tv_money, "¥" + StringSubUtil.moneyInteger(data.repayment_money));
        itemViewHolder.setTextView(R.id.tv_time, data.add_time);
        // Statuses 0 to 3 map to cancelled, in progress, completed and failed. Status 0 uses
        // #666666, while the others take colours from resources resolved through ContextCompat
        // with mCtx. Any other status leaves both text and colour as the recycled row had them.
        if (data.status.equals("0")) {
            itemViewHolder.setTextView(R.id.tv_state, "计划已取消");
            ((TextView) itemViewHolder.getView(R.id.tv_state)).setTextColor(Color.parseColor("#666666"));
        } else if (data.status.equals("1")) {
            itemViewHolder.setTextView(R.id.tv_state, "计划进行中");
            ((TextView) itemViewHolder.getView(R.id.tv_state)).setTextColor(ContextCompat.getColor(mCtx, R.color.orange));
        } else if (data.status.equals("2")) {
            itemViewHolder.setTextView(R.id.tv_state, "计划已完成");
            ((TextView) itemViewHolder.getView(R.id.tv_state)).setTextColor(ContextCompat.getColor(mCtx, R.color.blue));
        } else if (data.status.equals("3")) {
            itemViewHolder.setTextView(R.id.tv_state, "计划已失败");
            ((TextView) itemViewHolder.getView(R.id.tv_state)).setTextColor(ContextCompat.getColor(mCtx, R.color.red));
        }
        //点击事件
        itemViewHolder.getView(R.id.rl_credit_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time, so a click before setOnItemDetailClickListener
                // throws because listener is still null.
                listener.detailOnClick(data.repId);
            }
        });
    }

    private onItemDetailClickListener listener;

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    public interface onItemDetailClickListener {
        void detailOnClick(String id);
    }
}
