/*
 * Binds each FriendData to a row of item_good_friend_list: nickname, registration time, a
 * verification label whose text and color depend on realnameStatus, a count from r_num, and an
 * avatar loaded by Glide into a CircularImage. The Context passed to the constructor supplies both
 * the colors and the Glide request.
 */
package com.belmenix.silvergarden.manage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.manage.entity.FriendData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class GoodFriendAdapter extends RecyclerViewAdapter<FriendData> {
    private Context mContext;

    public GoodFriendAdapter(Context context) {
        super(R.layout.item_good_friend_list);
        mContext = context;

    }

    @Override
    protected void setItemData(ViewHolder holder, final FriendData data, int position) {
        holder.setTextView(R.id.tv_name,data.nickName);
        holder.setTextView(R.id.tv_time,data.regTime);
        final TextView state = holder.getView(R.id.tv_state);
        // Only the exact string "1" counts as verified. Any other value, such as "0" or "2", takes
        // the else branch and gets the blue color.
        if (data.realnameStatus.equals("1")){
            holder.setTextView(R.id.tv_state,"已认证");
            state.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else {
            holder.setTextView(R.id.tv_state,"未认证");
            state.setTextColor(mContext.getResources().getColor(R.color.blue));
        }
        holder.setTextView(R.id.itemTvCount,data.r_num);
        Glide.with(mContext).load(data.avatar).into((CircularImage) holder.getView(R.id.image));

    }
}
