/*
 * Lists CreditCardData.ListData cards in a RecyclerView, each row built from item_credit_card. A
 * row shows the bank logo loaded by Glide, the bank name, two amounts, dates, the card's last four
 * digits with the holder's name, and a status badge. setData replaces mList and addData appends to
 * it, and both refresh everything. onBindViewHolder also wires two click targets that pass the
 * row's data to the listener from setOnItemDetailClickListener: "1" for tvOneOnclick and "2" for
 * linCreditCardAll.
 */
package com.belmenix.silvergarden.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.CreditCardData;
import com.belmenix.silvergarden.utils.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class CreditCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CreditCardData.ListData> mList = new ArrayList<>();

    public CreditCardAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * A null list throws here; only addData tolerates null.
     */
    public void setData(List<CreditCardData.ListData> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<CreditCardData.ListData> list) {
        // Null input is skipped and the view is not refreshed.
        if (null != list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CreditCardViewHolder(mInflater.inflate(R.layout.item_credit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CreditCardViewHolder mHolder = (CreditCardViewHolder) holder;
        final CreditCardData.ListData data = mList.get(position);
        // Glide loads data.logo into the CircularImage in the background and sets it when ready.
        Glide.with(mContext).load(data.logo).into(mHolder.image);
        mHolder.tvName.setText(data.bank_name);
        // Concatenating with "" shows a missing amount as the text "null" rather than blank.
        mHolder.tvMoney1.setText(""+data.repayment_money);
        mHolder.tvMoney2.setText(""+data.shengyu_repayment_money);
        mHolder.tvTime.setText(data.dead_day);
        // For statement_date "5" and repayment_date "20", the text becomes "账单5     20到期": bill on
        // the 5th, five spaces, then due on the 20th.
        mHolder.tvTime2.setText("账单" + data.statement_date+"     "+data.repayment_date + "到期");
        // Keeps the last four characters: for bank_num "1234567890" (length 10), substring(6)
        // gives "7890". bank_num must have at least four characters, or substring throws.
        String lastFour = data.bank_num.substring(data.bank_num.length() - 4);
        mHolder.tvBankNumber.setText("尾号"+lastFour+"  "+data.realname);
        // For statuses 0 to 4, each branch sets the badge's text, text colour and background
        // together. Statuses 2 and 4 both read 可制订计划 (plan can be made), but 4 uses
        // shape_btn_bg_color, the background of 0 and 3. Other values leave the badge as the
        // recycled row had it.
        if (data.status.equals("0")){
            mHolder.tvState.setText("计划已取消");
            mHolder.tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_bg_color));
            mHolder.tvState.setTextColor(Color.parseColor("#666666"));
        }else if (data.status.equals("1")){
            mHolder.tvState.setText("计划执行中");
            mHolder.tvState.setTextColor(Color.parseColor("#FF5917"));
            mHolder.tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_powder_color));
        }else if (data.status.equals("2")){
            mHolder.tvState.setText("可制订计划");
            mHolder.tvState.setTextColor(Color.parseColor("#FF5917"));
            mHolder.tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_powder_color));
        }else if (data.status.equals("3")){
            mHolder.tvState.setText("计划已失败");
            mHolder.tvState.setTextColor(Color.parseColor("#666666"));
            mHolder.tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_bg_color));
        }else if (data.status.equals("4")){
            mHolder.tvState.setText("可制订计划");
            mHolder.tvState.setTextColor(Color.parseColor("#FF5917"));
            mHolder.tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_bg_color));
        }
        // data is captured per bind, so a click reports the card this holder currently shows.
        // listener is read at click time, so setting it later still works, but a click while it is
        // null throws.
        mHolder.tvOneOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data,"1");
            }
        });
        // Clicks on linCreditCardAll report the same card with type "2".
        mHolder.linCreditCardAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data,"2");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CreditCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_bank_number)
        TextView tvBankNumber;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_time2)
        TextView tvTime2;
        @BindView(R.id.image)
        CircularImage image;
        @BindView(R.id.tv_money1)
        TextView tvMoney1;
        @BindView(R.id.tv_money2)
        TextView tvMoney2;
        @BindView(R.id.tv_one_onclick)
        TextView tvOneOnclick;
        @BindView(R.id.lin_credit_card_all)
        LinearLayout linCreditCardAll;

        public CreditCardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A single listener is shared by every row; it stays null until setOnItemDetailClickListener
     * is called.
     */
    private onItemDetailClickListener listener;

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bound card and a type string; the adapter only passes "1" or "2".
     */
    public interface onItemDetailClickListener {
        void detailOnClick(CreditCardData.ListData data,String type);
    }
}
