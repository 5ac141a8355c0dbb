/*
 * Builds each transaction row: the numeric type becomes a status label, the time string is split
 * into a date line and a clock line, and info and money are shown as received. Rows are compared
 * with the previous item in getList() only to decide whether tv_year is visible.
 */
package com.belmenix.silvergarden.mine.adapter;

import android.content.Context;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.entity.MineTransactionData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class MineTransactionAdapter extends RecyclerViewAdapter<MineTransactionData.ListBean>{


    public MineTransactionAdapter(Context mContext) {
        super(R.layout.item_transaction_list_layout);
    }



    @Override
    protected void setItemData(ViewHolder holder, MineTransactionData.ListBean itemData, int position) {

        // time is expected in the form yyyy-MM-dd HH:mm:ss; the first four characters are the
        // year, and a shorter string throws.
        holder.setTextView(R.id.tv_year, itemData.time.substring(0,4));
        if (position==0){
            holder.setVisibility(R.id.tv_year, View.GONE);
        }else{
            if (itemData.time.equals(getList().get(position-1).time)){
                holder.setVisibility(R.id.tv_year, View.GONE);
            }else{
                holder.setVisibility(R.id.tv_year, View.GONE);
            }
        }

        // Types other than 1 to 5 and 20 to 23 set no text, so tv_state keeps whatever this holder
        // showed before.
        if(itemData.type ==1){
            holder.setTextView(R.id.tv_state, "收益入账");
        }else if(itemData.type ==2){
            holder.setTextView(R.id.tv_state, "提现申请");
        }else if(itemData.type ==3){
            holder.setTextView(R.id.tv_state, "提现成功");
        }else if(itemData.type ==4){
            holder.setTextView(R.id.tv_state, "提现失败");
        }else if(itemData.type ==5){
            holder.setTextView(R.id.tv_state, "账户充值");
        }else if(itemData.type ==20){
            holder.setTextView(R.id.tv_state, "激活奖励");
        }else if(itemData.type ==21){
            holder.setTextView(R.id.tv_state, "代还分润");
        }else if(itemData.type ==22){
            holder.setTextView(R.id.tv_state, "微信支付服务费");
        }else if(itemData.type ==23){
            holder.setTextView(R.id.tv_state, "余额支付服务费");
        }
        // Characters 0 to 9 give the date and 11 to 18 the clock time, and the separator at index
        // 10 is dropped, so "yyyy-MM-dd HH:mm:ss" becomes two lines; this needs at least 19
        // characters.
        holder.setTextView(R.id.tv_time, itemData.time.substring(0,10)+"\n"+itemData.time.substring(11,19));
        holder.setTextView(R.id.tv_content, itemData.info);
        holder.setTextView(R.id.tv_money, itemData.money);

    }
}
