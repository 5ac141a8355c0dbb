/*
 * Shows a single-choice list of bank names. Each row shows a checked or unchecked mark at its
 * right end, depending on whether it matches selectedPosition. A tap stores that row's adapter
 * position, rebinds every row so the old mark clears, and then sends the bank's id to the
 * listener. clean returns the list to having nothing selected.
 */
package com.belmenix.silvergarden.mine.quick_collection.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class QuickCollectionBankAdapter extends RecyclerViewAdapter<QuickBankData.ListBean> {
    private Context mContext;
    private onItemDetailClickListener listener;
    /**
     * -1 means no row is selected. It never equals a real position, so every row shows the
     * unchecked mark.
     */
    private int selectedPosition=-1;
    private Drawable checkedMark;
    private Drawable uncheckedMark;
    public QuickCollectionBankAdapter(Context context){
        super(R.layout.item_city_list);
        this.mContext = context;
        // Both drawables are loaded once in the constructor and shared by all rows, instead of
        // being loaded on every bind.
        checkedMark =  mContext.getResources().getDrawable(R.mipmap.yixz);
        uncheckedMark =  mContext.getResources().getDrawable(R.mipmap.weixz);

    }

    @Override
    protected void setItemData(final ViewHolder holder, final QuickBankData.ListBean data, int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(data.name);
        if(position==selectedPosition){
            // The mark sits in the end slot. Passing null for the other three slots clears
            // anything left over from the recycled view.
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,checkedMark, null);
        }else {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,uncheckedMark, null);
        }
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than taken from the bind
                // argument, which can be out of date if rows have moved since binding.
                selectedPosition = holder.getAdapterPosition();
                // A full rebind is needed because two rows change: the one that loses the mark and
                // the one that gains it.
                notifyDataSetChanged();
                listener.detailOnClick(data.id);
            }
        });
    }
    /**
     * Resets the selection to -1 and rebinds, so every row shows the unchecked mark. The listener
     * is not called.
     */
    public void clean(int position){
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener mListener){
        this.listener = mListener;
    }
    public interface onItemDetailClickListener{
        public void detailOnClick(String id);
    }
}
