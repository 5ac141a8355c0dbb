/*
 * Shows one user's profile header and friend list. The user id arrives as the intent extra, and
 * getDetail posts it to Manage/yq_info, parses the JSON reply with Gson and fills the name, title,
 * registration time, avatar, count and adapter. getDetail runs once from onCreate and again on
 * every swipe-to-refresh. The spinner is switched on just before the request and off in both the
 * success and error callbacks. Without an id no request is made.
 */
package com.belmenix.silvergarden.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.manage.adapter.GoodFriendAdapter;
import com.belmenix.silvergarden.manage.entity.GoodFriendData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GoodFriendActivity extends BaseActivity {

    @BindView(R.id.image)
    CircularImage image;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private GoodFriendAdapter adapter ;
    private static final String TAG = "GoodFriendActivity";
    /**
     * Friend's user id from the intent extra; it stays null when no extra was passed, and then
     * getDetail does nothing.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_friend);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and recycler and refresh are used right after.
        ButterKnife.bind(this);

        if (getIntentData()!=null){
            id = (String) getIntentData();
        }
        adapter = new GoodFriendAdapter(this);
        recycler.setAdapter(adapter);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetail();
            }
        });
        getDetail();

    }

    private void getDetail() {

        // With no id there is nothing to look up, so the request and the spinner are both skipped.
        if (TextUtils.isEmpty(id)){
            return;
        }
        refresh.setRefreshing(true);

        Map<String,Object> map = new HashMap<>();
        map.put("userid",id);

        XUtil.Post("Manage/yq_info", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Stopped before the status check, so the spinner ends whichever branch runs.
                refresh.setRefreshing(false);
                Log.e(TAG, "onSuccess: " + result);
                GoodFriendData data = new Gson().fromJson(result, GoodFriendData.class);

                // Only status "9999" fills the views; any other status shows the server's message
                // and leaves the screen as it was.
                if (data.getStatus().equals("9999")){
                    Log.d(TAG, "onSuccess: "+data.getInfo().getMinfo().getNickName());

                    tvName.setText(data.getInfo().getMinfo().getNickName());
                    tvTitle.setText(data.getInfo().getMinfo().getNickName()+"的好友列表");
                    tvTime.setText("注册时间："+data.getInfo().getMinfo().getRegTime());
                    Glide.with(GoodFriendActivity.this).load(data.getInfo().getMinfo().getAvatar())
                            .apply(new RequestOptions().centerCrop().error(R.mipmap.moren_tx)).into(image);
                    // Concatenating with an empty string turns the count into text; a bare int
                    // passed to setText would be read as a string resource id.
                    tvNum.setText(""+data.getInfo().getMnum());

                    adapter.setData(data.getInfo().getMlist());
                }else {

                    showMessage(data.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                showMessage(ex.getMessage());
            }
        });



    }
}
