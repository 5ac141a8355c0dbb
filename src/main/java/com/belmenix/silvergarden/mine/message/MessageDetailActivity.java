/*
 * Shows one message in full. onCreate reads a MessageBean from the intent data, then getDetail
 * posts its id, its type and the logged-in user id to Msg/info, and fills the title, time and HTML
 * content from the MessageDetailData reply. Replies for type "1" carry a seconds timestamp that
 * getStringByFormat turns into text, while other types show the time string as sent. Nothing is
 * requested when there is no intent data or no cached login.
 */
package com.belmenix.silvergarden.mine.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.MessageBean;
import com.belmenix.silvergarden.mine.message.entity.MessageDetailData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.time)
    TextView mTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        // The cast assumes the sender put a MessageBean, as both list fragments do.
        if (getIntentData() != null) {
            MessageBean bean = (MessageBean) getIntentData();
            getDetail(bean);
        }
    }

    private void getDetail(final MessageBean bean) {
        // Without a cached login there is no user id to send, so the views keep their layout text.
        if (AppDiskCache.getLogin() == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("id", bean.id);
        map.put("type", bean.type);
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Msg/info", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MessageDetailData data = new Gson().fromJson(result, MessageDetailData.class);
                // "9999" marks success; any other status shows the server's message and leaves the
                // fields untouched.
                if (data.status.equals("9999")) {
                    tvTitle.setText(data.info.title);
                    // Only type "1" time is parsed as seconds. Long.valueOf throws if that text is
                    // not numeric.
                    if(bean.type.equals("1")){
                        tvTime.setText(getStringByFormat(Long.valueOf(data.info.time)));
                        // tvTime and mTime always receive the same text.
                        mTime.setText(getStringByFormat(Long.valueOf(data.info.time)));
                    }else{
                        tvTime.setText(data.info.time);
                        mTime.setText(data.info.time);
                    }
                    // Null or empty content clears the view; anything else is rendered from HTML.
                    if (TextUtils.isEmpty(data.info.content)) {
                        tvContent.setText("");
                    } else {
                        tvContent.setText(Html.fromHtml(data.info.content));
                    }
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The exception's message text is what the user sees.
                showMessage(ex.getMessage());
            }
        });
    }


    /**
     * 将秒级时间戳格式化为 yyyy-MM-dd HH:mm:ss 字符串，失败时返回 null
     */
    public static String getStringByFormat(long timeStamp) {

        // Returned as null when formatting throws.
        String dateTimeString=null;

        //格式化为相应的格式，转换为字符串
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // Seconds times 1000 gives the milliseconds Date expects. For example, 1500000000
            // becomes 1500000000000, shown in the default time zone.
            Date date=new Date(timeStamp*1000);

            dateTimeString=formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateTimeString;

    }
}
