/*
 * Feeds a RecyclerView with one row per SavingsDepositCardData.ListData. Each row shows a bank
 * logo, the bank name and a masked card number. setData replaces the list and addData appends to
 * it; both redraw all rows. Taps on the delete button and on the whole row both go to the single
 * listener method, with a flag string that tells them apart. The listener has to be set before any
 * tap.
 */
package com.belmenix.silvergarden.card.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.SavingsDepositCardData;
import com.belmenix.silvergarden.utils.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class SavingsDepositCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SavingsDepositCardData.ListData> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private onItemDetailClickListener listener;

    public SavingsDepositCardAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * 设置数据
     *
     * @param list list
     */
    public void setData(List<SavingsDepositCardData.ListData> list) {
        // list must be non-null here, because addAll is called on it directly; addData ignores
        // null.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list list
     */
    public void addData(List<SavingsDepositCardData.ListData> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new SavingsDepositCardViewHolder(mInflater.inflate(R.layout.item_savings_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SavingsDepositCardViewHolder holder = (SavingsDepositCardViewHolder) viewHolder;
        final SavingsDepositCardData.ListData data = mList.get(i);
        // Glide loads logo into the image view asynchronously. Starting a new load on a recycled
        // view replaces the earlier request for that view.
        Glide.with(mContext).load(data.logo).into(holder.image);
        holder.tvName.setText(data.bank_name);
        // Shows only the last four characters of bank_num after a fixed mask, with no space before
        // them. For example, "1234567890123456" shows as "**** **** ****3456". bank_num needs at
        // least four characters, or substring throws.
        holder.tvNumber.setText("**** **** ****" + data.bank_num.substring(data.bank_num.length() - 4));
        // Both click targets call the same method. The flag "del" or "all" tells the listener
        // whether the delete button or the row was tapped.
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data, "del");
            }
        });
        holder.rl_save_card_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data, "all");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class SavingsDepositCardViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.image)
        CircularImage image;//银行LOGO
        @BindView(R.id.tv_name)
        TextView tvName;//银行名称
        @BindView(R.id.tv_number)
        TextView tvNumber;//银行卡号
        @BindView(R.id.btn_del)
        Button btnDel;//删除按钮
        @BindView(R.id.rl_save_card_all)
        RelativeLayout rl_save_card_all;

        public SavingsDepositCardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //item点击回调
    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    public interface onItemDetailClickListener {
        /**
         * flag is "del" for the delete button and "all" for the row container. These are the only
         * two values this adapter passes.
         */
        void detailOnClick(SavingsDepositCardData.ListData data, String flag);
    }

}
