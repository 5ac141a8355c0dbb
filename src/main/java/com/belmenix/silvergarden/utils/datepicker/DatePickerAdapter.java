/*
 * Binds each DatePickerBean to one day cell of an eight-column grid: it shows the day, shows the
 * month label only on the first cell or on day "01", sets edge margins by column, and styles the
 * cell by its checked flag. Every item except the last registers a child click on item_option,
 * which the owning view turns into a toggle; the last item, and a lone item, get a fixed gray
 * style and no click.
 */
package com.belmenix.silvergarden.utils.datepicker;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.silvergarden.R;

import java.util.List;

/**
 * 日期的选择器适配器
 */
public class DatePickerAdapter extends BaseQuickAdapter<DatePickerBean,BaseViewHolder> {

    public DatePickerAdapter(int layoutResId, @Nullable List<DatePickerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DatePickerBean item) {
        // Holders are recycled, so the month label is first hidden (setGone with false) and only
        // shown again where needed; without this reset a reused cell could keep a stale month
        // label.
        helper.setGone(R.id.item_month,false);

        if (helper.getAdapterPosition()==0){
            helper.setGone(R.id.item_month,true);
        }
        if (item.getDay().equals("01")){
            helper.setGone(R.id.item_month,true);
        }

        helper.setText(R.id.item_month,item.getMonth()+"月")
                .setText(R.id.item_day, item.getDay() + "");

        TextView tvMonth = helper.getView(R.id.item_month);

        TextView tvDay = helper.getView(R.id.item_day);

        LinearLayout llLayout = helper.getView(R.id.item_option);

        GridLayoutManager.LayoutParams llLayoutParams = (GridLayoutManager.LayoutParams) llLayout.getLayoutParams();

        // The column is the position modulo 8, matching the grid's eight spans: column 0 drops its
        // left margin and column 7 its right, e.g. position 15 gives column 7.
        switch (helper.getAdapterPosition()%8){
            case 0:
                llLayoutParams.setMargins(0,5,3,5);
                break;
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
                llLayoutParams.setMargins(3,5,3,5);
                break;
            case 7:
                llLayoutParams.setMargins(3,5,0,5);
                break;
        }
        llLayout.setLayoutParams(llLayoutParams);

        List<DatePickerBean> datas = getData();
        // With one item, or for the last of several, the cell gets no click listener and the fixed
        // gray style, so it cannot be toggled whatever its checked flag says.
        if (datas.size()>1){
            if (helper.getAdapterPosition()<datas.size()-1){
                // Only cells registered here reach the view's OnItemChildClickListener.
                helper.addOnClickListener(R.id.item_option);
                if (item.isCheck()) {
                    llLayout.setBackgroundResource(R.drawable.shape_blue_round);
                    tvMonth.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    llLayout.setBackgroundResource(R.drawable.shape_stroke_gray_3dp);
                    tvMonth.setTextColor(mContext.getResources().getColor(R.color._333333));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color._333333));
                }
            }else {
                llLayout.setBackgroundResource(R.drawable.shape_round_gray_3dp);
                tvMonth.setTextColor(mContext.getResources().getColor(R.color._333333));
                tvDay.setTextColor(mContext.getResources().getColor(R.color._333333));
            }
        }else{
            llLayout.setBackgroundResource(R.drawable.shape_round_gray_3dp);
            tvMonth.setTextColor(mContext.getResources().getColor(R.color._333333));
            tvDay.setTextColor(mContext.getResources().getColor(R.color._333333));
        }
    }
}
