/*
 * Fills each row of the withdrawal record list from one record. The row shows a status label, the
 * amount, the time and the last four digits of the card number. The @BindView fields are assigned
 * by CashWithdrawalListAdapter_ViewBinding, but setItemData does not read them and writes every
 * value through the holder by view id.
 */
package com.belmenix.silvergarden.mine.carry_money;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.carry_money.entity.CashWithdrawalListData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

/**
 * 提现记录
 */
public class CashWithdrawalListAdapter extends RecyclerViewAdapter<CashWithdrawalListData.ListBean> {
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    /**
     * The Context argument is not used; only the row layout id is passed to the base adapter.
     */
    public CashWithdrawalListAdapter(Context c) {
        super(R.layout.item_recharge_list_layout);
    }

    @Override
    protected void setItemData(ViewHolder holder, CashWithdrawalListData.ListBean item, int position) {
        // The status codes map to pending, succeeded and rejected. For any other code tv_state is
        // not written in this call.
        if (item.status==0){
            holder.setTextView(R.id.tv_state, "待审核");
        }else if (item.status==1){
            holder.setTextView(R.id.tv_state, "成功");
        }else if (item.status==2){
            holder.setTextView(R.id.tv_state, "驳回");
        }
        holder.setTextView(R.id.tv_money, item.money);
        holder.setTextView(R.id.tv_time, item.time);
        // Shows the last four characters of bank_num, so "6222021234" becomes "尾号1234". A bank_num
        // shorter than four characters makes substring throw, and a null bank_num throws before
        // that.
        holder.setTextView(R.id.tv_number, "尾号"+item.bank_num.substring(item.bank_num.length()-4));
    }
}
