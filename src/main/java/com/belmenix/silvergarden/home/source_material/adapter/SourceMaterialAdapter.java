/*
 * Binds each ArticleBean to one item_source_material row. Its image URL is loaded with Glide, and
 * a tap hands that same bean to the listener given through setOnItemDetailClickListener.
 */
package com.belmenix.silvergarden.home.source_material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.home.source_material.entity.SourceMaterialData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;
import com.bumptech.glide.Glide;

/**
 * 素材图片网格，点击条目交给 onItemDetailClickListener
 */
public class SourceMaterialAdapter extends RecyclerViewAdapter<SourceMaterialData.ArticleBean> {
    private onItemDetailClickListener listener;

    public SourceMaterialAdapter(Context context) {
        super(R.layout.item_source_material);
    }

    @Override
    protected void setItemData(ViewHolder holder, final SourceMaterialData.ArticleBean data, int position) {
        Glide.with(mContext).load(data.image).into((ImageView) holder.getView(R.id.image));
        // A new listener is set on every bind, so a recycled row always reports the bean it shows
        // now, not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setOnItemDetailClickListener must have been
                // called before any row is tapped.
                listener.detailOnClick(data);
            }
        });
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    public interface onItemDetailClickListener {
        void detailOnClick(SourceMaterialData.ArticleBean data);
    }
}
