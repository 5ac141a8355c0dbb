/*
 * Shows transaction type titles as single-choice buttons. Tapping one stores its adapter position
 * in mSelectedPosition, redraws every row so only that row gets the main-color background and
 * white text, and passes the item's type string to the listener. setData replaces the list,
 * addData appends to it, and clean removes the selection without changing the data.
 */
package com.belmenix.silvergarden.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.entity.TransactionTypeData;

import java.util.ArrayList;
import java.util.List;

public class TransactionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TransactionTypeData.InfoData> mList = new ArrayList<>();
    /**
     * -1 means nothing is selected; no position equals it, so every row is drawn unselected.
     */
    private int mSelectedPosition = -1;
    private onItemDetailClickListener listener;

    public TransactionTypeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Unlike addData, this does not check for null, so a null list throws in addAll.
     */
    public void setData(List<TransactionTypeData.InfoData> datas) {
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<TransactionTypeData.InfoData> datas) {
        if (datas != null) {
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TransactionTypeViewHolder(mInflater.inflate(R.layout.itel_transaction_type_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final TransactionTypeData.InfoData data = mList.get(position);
        final TransactionTypeViewHolder holder = (TransactionTypeViewHolder) viewHolder;
        holder.tvTypeName.setText(data.title);
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the look of a row it showed before.
        if (position == mSelectedPosition) {
            holder.tvTypeName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_main_color));
            holder.tvTypeName.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.tvTypeName.setTextColor(Color.parseColor("#000000"));
            holder.tvTypeName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_gray_color_empty));
        }
        holder.tvTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at tap time, not the bound
                // position, because rows can move after binding; the full refresh then clears the
                // old highlight.
                mSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                // The listener must be set before the first tap; if it is null, this call throws
                // after the selection has already changed.
                listener.detailOnClick(data.type);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Resets the selection to -1 and redraws, so every row looks unselected.
     */
    public void clean(int position) {
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * tvTypeName is filled by the generated
     * TransactionTypeAdapter$TransactionTypeViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    class TransactionTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_name)
        TextView tvTypeName;

        public TransactionTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //用于自定义控件的回调
    public void setOnItemDetailClickListener(onItemDetailClickListener onDetailClickListener) {
        this.listener = onDetailClickListener;
    }


    //自定义的内部回调接口
    public interface onItemDetailClickListener {
        void detailOnClick(String type);
    }
}
