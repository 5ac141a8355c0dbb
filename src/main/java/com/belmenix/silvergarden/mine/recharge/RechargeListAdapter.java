/*
 * Fills each item_recharge_list_layout row from one ListBean. The status code becomes a state
 * label, money and time are shown as sent, and the type picks the payment channel name.
 */
package com.belmenix.silvergarden.mine.recharge;

import android.content.Context;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

/**
 * 充值记录
 */
public class RechargeListAdapter extends RecyclerViewAdapter<RechargeListData.ListBean> {

    public RechargeListAdapter(Context c) {
        super(R.layout.item_recharge_list_layout);
    }

    @Override
    protected void setItemData(ViewHolder holder, RechargeListData.ListBean item, int position) {
        // Statuses "0", "1" and "2" show unpaid, success and failed; any other status sets no
        // state text.
        if ("0".equals(item.status)) {
            holder.setTextView(R.id.tv_state, "待支付");
        } else if ("1".equals(item.status)) {
            holder.setTextView(R.id.tv_state, "成功");
        } else if ("2".equals(item.status)) {
            holder.setTextView(R.id.tv_state, "失败");
        }
        holder.setTextView(R.id.tv_money, item.money);
        holder.setTextView(R.id.tv_time, item.time);
        // Only type "1" shows Alipay; every other value, null included, shows WeChat.
        holder.setTextView(R.id.tv_number, "1".equals(item.type) ? "支付宝" : "微信");
    }
}
