/*
 * Shows question-and-answer rows, where tapping a row toggles whether its answer is visible.
 */
package com.belmenix.silvergarden.home.adapter;

import android.content.Context;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.home.entity.HelpCenterData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

/**
 * 常见问题：点问题展开答案，再点收起（isShow 记录每条的状态）
 */
public class HelpCenterAdapter extends RecyclerViewAdapter<HelpCenterData.Alist> {

    public HelpCenterAdapter(Context context) {
        super(R.layout.item_help_center);
    }

    @Override
    protected void setItemData(ViewHolder holder, final HelpCenterData.Alist data, final int position) {
        holder.setTextView(R.id.tv_title, data.title);
        holder.setTextView(R.id.tv_info, data.info);
        // Visibility is set on every bind, because recycled holders keep the previous row's state.
        holder.setVisibility(R.id.tv_info, data.isShow ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the data item, so the state survives scrolling and rebinding
                // until the list data is replaced.
                data.isShow = !data.isShow;
                // position is captured at bind time, so it stays correct only while items are not
                // inserted or removed without a rebind.
                notifyItemChanged(position);
            }
        });
    }
}
