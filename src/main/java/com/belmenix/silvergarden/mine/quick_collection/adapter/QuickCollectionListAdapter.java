/*
 * Lists past collection orders. Each row shows the order amount, the time and a status label whose
 * text and colour depend on the order's status code. A tap on the row passes the whole ListBean to
 * the listener set through setOnItemDetailClickListener.
 */
package com.belmenix.silvergarden.mine.quick_collection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickCollectionListData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class QuickCollectionListAdapter extends RecyclerViewAdapter<QuickCollectionListData.ListBean> {
    private onItemDetailClickListener listener;
    public QuickCollectionListAdapter(Context context){
        super(R.layout.item_quick_collection_list);

    }

    @Override
    protected void setItemData(final ViewHolder holder, final QuickCollectionListData.ListBean data, int position) {
        // The labels read "collection amount" and "collection time", each followed by the raw
        // string value.
        holder.setTextView(R.id.tv_money ,"收款金额：￥" + data.order_money);
        holder.setTextView(R.id.tv_time,"收款时间："+data.time);
        TextView tvState = holder.getView(R.id.tv_state);

        // The codes map as follows: "0" is unpaid (orange), "1" is payment succeeded and "2" is
        // payment failed (dark grey). Any other code sets nothing, so the text and colour stay as
        // the layout or a previously bound row left them.
        if(data.statusX.equals("0")){
            tvState.setTextColor(Color.parseColor("#FF8617"));
            holder.setTextView(R.id.tv_state,"未支付");
        }else if(data.statusX.equals("1")){
            tvState.setTextColor(Color.parseColor("#FF5917"));
            holder.setTextView(R.id.tv_state,"支付成功");
        }else if(data.statusX.equals("2")){
            tvState.setTextColor(Color.parseColor("#333333"));
            holder.setTextView(R.id.tv_state,"支付失败");
        }

        // A new listener is set on every bind, so a recycled row reports its current order.
        holder.getView(R.id.item_all).setOnClickListener(new View.OnClickListener() {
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
        public void detailOnClick(QuickCollectionListData.ListBean data);
    }
}
