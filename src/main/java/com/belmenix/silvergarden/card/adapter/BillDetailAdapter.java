/*
 * Fills item_bill_layout rows with BillDetailData.ListData through the RecyclerViewAdapter base,
 * which receives the layout id in the constructor. setItemData first chooses an icon and type
 * label from type, then a status label from status, and finally writes the amount and run time.
 * All writes go through the holder's getView and setTextView.
 */
package com.belmenix.silvergarden.card.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.BillDetailData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.StringSubUtil;
import com.belmenix.silvergarden.utils.ViewHolder;

public class BillDetailAdapter extends RecyclerViewAdapter<BillDetailData.ListData> {
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.image)
    ImageView image;
    private Context mContext;

    public BillDetailAdapter(Context context) {
        super(R.layout.item_bill_layout);
        mContext = context;
    }

    /**
     * 绑定数据至ViewHolder。
     *
     * @param data        默认数据
     */
    @Override
    protected void setItemData(final ViewHolder itemViewHolder, final BillDetailData.ListData data, int position) {
        ImageView imageView = (ImageView) itemViewHolder.getView(R.id.image);
        // Only type "1" is shown as 消费 (spending) with the xiaofleix icon. Every other value,
        // including empty, falls to 还款 (repayment) with huanklx. A null type throws on equals.
        if (data.type.equals("1")) {
            itemViewHolder.setTextView(R.id.tv_state2, "类型：消费");
            imageView.setBackground(mContext.getResources().getDrawable(R.mipmap.xiaofleix));
        } else {
            imageView.setBackground(mContext.getResources().getDrawable(R.mipmap.huanklx));
            itemViewHolder.setTextView(R.id.tv_state2, "类型：还款");
        }
        // Statuses 0 to 3 map to not run, running, succeeded and failed. Any other value leaves
        // tv_state with whatever text the recycled row already had.
        if (data.status.equals("0")) {
            itemViewHolder.setTextView(R.id.tv_state, "未执行");
        }
        else if (data.status.equals("1")) {
            itemViewHolder.setTextView(R.id.tv_state, "执行中");
        }
        else if (data.status.equals("2")) {
            itemViewHolder.setTextView(R.id.tv_state, "成功");
        }
        else if (data.status.equals("3")) {
            itemViewHolder.setTextView(R.id.tv_state, "失败");
        }
        itemViewHolder.setTextView(R.id.tv_money, "金额：¥" + StringSubUtil.moneyInteger(data.money));
        itemViewHolder.setTextView(R.id.tv_time, "执行时间：" + data.run_time);
    }
}
