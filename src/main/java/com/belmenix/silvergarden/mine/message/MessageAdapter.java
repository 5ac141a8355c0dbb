/*
 * Binds MessageData.MessageBean rows into item_message_layout for both message lists, with mType
 * choosing how a row looks. For "2" the time is shown as sent, rl_look is visible and no marker
 * appears. For any other type, rows whose status is not "1" get a red dot, and the time is treated
 * as a seconds timestamp and formatted. A tap on rl_all passes the row id to the listener set
 * through setOnItemDetailClickListener, which must be set before any row is tapped.
 */
package com.belmenix.silvergarden.mine.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.message.entity.MessageData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageAdapter extends RecyclerViewAdapter<MessageData.MessageBean> {
    private Drawable mDrawableLeft;
    private String mType;

    /**
     * The red circular drawable is resolved once here so every bind reuses it instead of loading
     * the resource per row.
     */
    public MessageAdapter(Context context, String type) {
        super(R.layout.item_message_layout);
        mType = type;
        mDrawableLeft = context.getResources().getDrawable(R.drawable.shape_red_circular);
    }

    @Override
    protected void setItemData(ViewHolder holder, final MessageData.MessageBean data, int position) {
        // tv_state is the view that shows the title and carries the left marker.
        holder.setTextView(R.id.tv_state, data.title);
        final TextView tvTitle = holder.getView(R.id.tv_state);
        final TextView tvContent = holder.getView(R.id.tv_content);
        // Null or empty content clears the view, because rows are recycled and would otherwise
        // keep the previous item's text. Non-empty content is parsed as HTML.
        if (TextUtils.isEmpty(data.content)) {
            tvContent.setText("");
        } else {
            tvContent.setText(Html.fromHtml(data.content));
        }
        // mType is the receiver of equals, so it must not be null.
        if (mType.equals("2")) {
            holder.setTextView(R.id.tv_time,data.time);
            holder.getView(R.id.rl_look).setVisibility(View.VISIBLE);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            // Both branches set the left drawable, so a recycled row never keeps a stale dot.
            // Status "1" clears it, and any other value shows mDrawableLeft.
            if (data.status.equals("1")) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, null, null);
            }
            // Long.valueOf throws NumberFormatException on non-numeric text. For example,
            // "1500000000" parses to 1500000000 seconds before formatting.
            holder.setTextView(R.id.tv_time, getStringByFormat(Long.valueOf(data.time)));
            holder.getView(R.id.rl_look).setVisibility(View.GONE);
        }
        // The listener is set again on every bind and captures this row's data, so a recycled view
        // always reports the id it currently shows.
        holder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailOnClick(data.id);
            }
        });
    }



    /**
     * 将秒级时间戳格式化为 yyyy-MM-dd HH:mm:ss 字符串，失败时返回 null
     */
    public static String getStringByFormat(long timeStamp) {

        // Stays null if formatting throws, and null is then what the caller receives.
        String dateTimeString=null;

        //格式化为相应的格式，转换为字符串
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // Date expects milliseconds, so seconds are multiplied by 1000. For example,
            // 1500000000 becomes 1500000000000. Formatting uses the default locale and time zone.
            Date date=new Date(timeStamp*1000);

            dateTimeString=formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateTimeString;

    }
    /**
     * Null until setOnItemDetailClickListener is called.
     */
    private onItemDetailClickListener listener;

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }
    /**
     * Callback receiving the tapped row's id as text.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(String id);
    }
}
