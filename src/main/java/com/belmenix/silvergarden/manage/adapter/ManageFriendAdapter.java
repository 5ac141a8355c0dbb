/*
 * Binds each FriendData of one group to a row and reports two kinds of tap through
 * onItemDetailClickListener. A tap on the row sends tag "详情" with the friend's id, and a tap on
 * the name sends tag "复制" with the nickname and avatar. Both handlers call the listener stored by
 * setOnItemDetailClickListener.
 */
package com.belmenix.silvergarden.manage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.manage.entity.FriendData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class ManageFriendAdapter extends RecyclerViewAdapter<FriendData> {
    private onItemDetailClickListener listener;
    private Context mContext;

    public ManageFriendAdapter(Context context) {
        super(R.layout.item_manage_friend_layout);
        mContext = context;

    }

    @Override
    protected void setItemData(ViewHolder holder, final FriendData data, int position) {
        // A real name is shown only when id is non-empty and bind_wechat is exactly "1". In that
        // case realname is used unless it is empty, and then nickName is used. Every other case
        // shows the fixed placeholder label.
        holder.setTextView(R.id.tv_name, !TextUtils.isEmpty(data.id) && TextUtils.equals(data.bind_wechat,"1") ?
                (TextUtils.isEmpty(data.realname) ? data.nickName : data.realname) : "未认证用户");
        holder.setTextView(R.id.tv_number, data.yiyaoqing);

        // If the avatar fails to load, small_txmr is shown in its place.
        Glide.with(mContext).load(data.avatar).
                apply(new RequestOptions().centerCrop().error(R.mipmap.small_txmr)).
                into((CircularImage) holder.getView(R.id.image));

        holder.getView(R.id.rl_manage_friend_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick("详情", data.id, "");
            }
        });

        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick("复制", data.nickName, data.avatar);
            }
        });

    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }


    public interface onItemDetailClickListener {
        void detailOnClick(String tag, String txt, String image);
    }
}
