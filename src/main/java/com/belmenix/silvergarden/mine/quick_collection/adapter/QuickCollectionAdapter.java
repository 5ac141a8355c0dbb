/*
 * Lists collection channels and previews, for each one, the net amount left from the sum the user
 * typed. The screen pushes that sum in through setEtMoney, and every bind reads it. Each channel's
 * rate is shown as a percentage and also deducted together with its fixed fee. Taps are sent to
 * one listener interface: the whole row calls detailOnClick, and the tv_bank view calls
 * OnClickBankList. setEtMoney does not trigger a rebind, so rows show a new sum only after they
 * are bound again.
 */
package com.belmenix.silvergarden.mine.quick_collection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickCollectionData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

import java.text.DecimalFormat;

public class QuickCollectionAdapter extends RecyclerViewAdapter<QuickCollectionData.InfoBean> {
    private static final String TAG = "QuickCollectionAdapter";
    private onItemDetailClickListener listener;
    /**
     * Holds the typed sum as a string. It starts at "0.00", so every row shows "¥ 0" until
     * setEtMoney supplies a positive number.
     */
    private String etMoney = "0.00";
    public QuickCollectionAdapter(Context context){
        super(R.layout.item_quick_collection);

    }

    @Override
    protected void setItemData(final ViewHolder holder, final QuickCollectionData.InfoBean data, int position) {
      holder.getView(R.id.item_all).setVisibility(View.VISIBLE);
        // For the label the rate is divided by 100, so a rate of "60" is shown as "0.6%".
        holder.setTextView(R.id.tv_money ,String.valueOf(Double.valueOf(data.rate)/100) + "%");
        holder.setTextView(R.id.tv_name,data.type_name);
        holder.setTextView(R.id.tv_state,data.type_info);
        holder.setTextView(R.id.tv_time,data.time);


        // When the sum is empty or not positive, the row shows a flat "¥ 0" and skips the
        // deduction.
        if (TextUtils.isEmpty(etMoney) || Double.valueOf(etMoney) <= 0)
            holder.setTextView(R.id.tv_money2,"¥ 0");
        else {
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 992.0 prints
            // as "992", and 991.456 prints as "991.46".
            DecimalFormat format = new DecimalFormat("#.##");

            // The net is the sum minus sum × rate / 10000, minus fee_money. For example, a sum of
            // "1000", a rate of "60" and a fee of "2" give 1000 − 6 − 2 = 992.
            double sub = Double.valueOf(etMoney) - Double.valueOf(etMoney) * (Double.valueOf(data.rate) / 10000) - Double.valueOf(data.fee_money);
            Log.d(TAG, "setItemData: " + sub);
            holder.setTextView(R.id.tv_money2, "¥" + format.format(sub));
        }
        // min_money and max_money are inserted as received, giving a line stating the allowed
        // range for a single payment.
        holder.setTextView(R.id.tv_one,"单笔消费限制范围￥"+data.min_money+"-￥"+data.max_money);

        holder.getView(R.id.item_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data);
            }
        });
        holder.getView(R.id.tv_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClickBankList(data);
            }
        });

    }

    public void setOnItemDetailClickListener(onItemDetailClickListener mListener){
        this.listener = mListener;
    }

    public void setEtMoney(String etMoney){
        this.etMoney = etMoney;
    }
    public interface onItemDetailClickListener{
        public void detailOnClick(QuickCollectionData.InfoBean data);
        public void OnClickBankList(QuickCollectionData.InfoBean data);
    }
}
