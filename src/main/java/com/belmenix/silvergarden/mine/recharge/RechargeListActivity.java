/*
 * Shows the user's recharge records in a paged list with a filter panel. getList posts the user
 * id, page number and any chosen status and date range. It replaces the list for page 1 and
 * appends for later pages. Pull-to-refresh and the filter confirm and clean buttons restart at
 * page 1, while scrolling to the bottom advances nowPage when more pages remain. Status rows only
 * record a choice; the list changes after tv_ok or tv_clean calls getList.
 */
package com.belmenix.silvergarden.mine.recharge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RechargeListActivity extends BaseActivity {
    private static final String TAG = "RechargeListActivity";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lin_screen)
    LinearLayout linScreen;
    private RechargeListAdapter adapter;
    private Drawable checkedMark;
    /**
     * Starts empty, so the first load sends no status; tv_all and tv_clean set "3", which is then
     * sent.
     */
    private String status = "";
    /**
     * Page to request next. The refresh, scroll and filter handlers set it before calling getList,
     * which reads it.
     */
    private int nowPage = 1;
    /**
     * Page count from the last successful reply. It is 0 until then, so scroll paging stays off
     * until the first page arrives.
     */
    private int allPageNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        ButterKnife.bind(this);
        adapter = new RechargeListAdapter(this);
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes getList clear the adapter before refilling it.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判断是否上拉加载
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // Requests the next page only when the item count is a multiple of 10, pages
                    // remain and none is loading. For example, 20 items on page 2 of 3 requests
                    // page 3, while 25 items requests nothing.
                    if (adapter.getItemCount() % 10 == 0 && nowPage < allPageNo && !refresh.isRefreshing()) {
                        nowPage++;
                        getList();
                    }
                }
            }
        });
        // Mark drawn at the right end of the selected status row.
        checkedMark = getResources().getDrawable(R.mipmap.yixz);
        getList();
    }

    @OnClick({R.id.tv_right, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_ok, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // tv_right shows or hides the filter panel.
                if (linScreen.getVisibility() == View.VISIBLE) {
                    linScreen.setVisibility(View.GONE);
                } else {
                    linScreen.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_all:
                // Each status row stores its code and leaves the mark on at most one of tv1 to
                // tv3; tv_all clears all three marks.
                status = "3";
                tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case R.id.tv_1:
                status = "0";
                tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedMark, null);
                tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case R.id.tv_2:
                status = "2";
                tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedMark, null);
                tv3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case R.id.tv_3:
                status = "1";
                tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv3.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedMark, null);
                break;
            case R.id.tv_start_time:
                initTimePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                initTimePicker(tvEndTime);
                break;
            case R.id.tv_ok:
                // A date range needs both ends or neither. One filled and one empty is rejected
                // with a prompt, and nothing reloads.
                if (!TextUtils.isEmpty(tvStartTime.getText()) && TextUtils.isEmpty(tvEndTime.getText())) {
                    showToast("请输入结束时间");
                    return;
                }
                if (TextUtils.isEmpty(tvStartTime.getText()) && !TextUtils.isEmpty(tvEndTime.getText())) {
                    showToast("请输入开始时间");
                    return;
                }
                // Confirming reloads from page 1 with the current status and dates, then hides the
                // panel.
                nowPage = 1;
                getList();
                linScreen.setVisibility(View.GONE);
                break;
            case R.id.tv_clean:
                nowPage = 1;
                // Clearing makes the next request send status "3" with no start_time or end_time.
                status = "3";
                tvStartTime.setText("");
                tvEndTime.setText("");
                getList();
                linScreen.setVisibility(View.GONE);
                break;
        }
    }

    private void getList() {
        if (AppDiskCache.getLogin()==null) {
            return;
        }
        // The spinner turns on before the request. While it shows, isRefreshing() stops the scroll
        // listener from starting another page.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("page", nowPage);
        // Status and both dates are optional keys, added only when non-empty.
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(tvStartTime.getText())) {
            map.put("start_time", tvStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEndTime.getText())) {
            map.put("end_time", tvEndTime.getText().toString());
        }
        XUtil.Post("Recharge/recharge_log", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                Log.e(TAG, "onSuccess: " + result);
                RechargeListData bean = new Gson().fromJson(result, RechargeListData.class);
                // Page 1 clears the list before the status is checked, so a failed first page
                // leaves the list empty and shows the server message.
                if (nowPage == 1) {
                    adapter.clear();
                }
                if (bean.status.equals("9999")) {
                    if (nowPage == 1) {
                        adapter.setData(bean.info.list);
                    } else {
                        adapter.addData(bean.info.list);
                    }
                    // Every successful reply resets allPageNo, so a filter that shrinks the
                    // results also lowers the paging limit.
                    allPageNo=bean.info.all_page;
                } else {
                    showMessage(bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                // A later page that failed is asked for again on the next scroll.
                if (nowPage > 1) {
                    nowPage--;
                }
                showMessage(ex.getMessage());
            }
        });
    }
    /**
     * Opens a date picker and writes the chosen day into the given label, either the start or the
     * end field.
     */
    private void initTimePicker(final TextView textView) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(getTime(date));
            }
        })
                .build()
                .show();
    }
    /**
     * 格式化时间
     */
    private String getTime(Date date) {
        // Formats as year-month-day with zero-padded month and day; this text is later sent as
        // start_time or end_time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
