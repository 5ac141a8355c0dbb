/*
 * Shows expandable groups of friends. Each FirendBean row has a header with its name and count,
 * and a nested RecyclerView filled by a fresh ManageFriendAdapter holding that group's list.
 * Tapping the header flips the bean's isShow flag and redraws the whole list, which swaps the
 * arrow icon and shows or hides the nested list. Detail clicks from nested rows are passed up to
 * the one listener set on this adapter.
 */
package com.belmenix.silvergarden.manage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.manage.entity.FirendBean;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class ManageAdapter extends RecyclerViewAdapter<FirendBean> {

    private Context mContext;
    private Drawable mDrawableDown;
    private Drawable mDrawableUp;
    /**
     * Refers only to the nested adapter made in the most recent setItemData call, because each
     * bind replaces it.
     */
    private ManageFriendAdapter adapter;

    private ManageFriendAdapter.onItemDetailClickListener listener;

    public ManageAdapter(Context context) {
        super(R.layout.item_manage_layout);
        mContext = context;

        mDrawableDown = mContext.getResources().getDrawable(R.mipmap.sanj_down);
        mDrawableUp = mContext.getResources().getDrawable(R.mipmap.sanj_up);
    }

    @Override
    protected void setItemData(ViewHolder holder, final FirendBean data, int position) {

        final TextView name = holder.getView(R.id.tv_name);
        holder.setTextView(R.id.tv_name, data.name);

        holder.setTextView(R.id.tv_num, data.num);
        RecyclerView mRecyclerView = holder.getView(R.id.recycler);

        if (data.isShow) {
            name.setCompoundDrawablesWithIntrinsicBounds(mDrawableUp, null, null, null);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(mDrawableDown, null, null, null);
            mRecyclerView.setVisibility(View.GONE);
        }

        adapter = new ManageFriendAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(data.list);

        holder.getView(R.id.rl_manage_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The expanded state is kept in the bean rather than the view, so it survives view
                // recycling. notifyDataSetChanged rebinds every row so the new state is applied.
                data.isShow = !data.isShow;
                notifyDataSetChanged();
            }
        });
        adapter.setOnItemDetailClickListener(new ManageFriendAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String tag, String txt, String image) {
                listener.detailOnClick(tag,txt,image);
            }
        });
    }

    public void setOnItemDetailClickListener(ManageFriendAdapter.onItemDetailClickListener listener) {
        this.listener = listener;
    }
}
