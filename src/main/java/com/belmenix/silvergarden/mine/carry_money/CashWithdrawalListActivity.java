/*
 * Lists the user's withdrawal records page by page, with pull-to-refresh, load-more on scroll, and
 * a filter panel for a status and a date range. nowPage, allPageNo, status and the two date labels
 * are shared state that getList reads each time it posts "Cash/log". A page-1 reply replaces the
 * adapter's rows, and later pages are appended. Picking a status or a date only changes this state
 * and the labels. Nothing reloads until tv_ok or tv_clean calls getList, and pull-to-refresh
 * reloads page 1 with the current filters.
 */
package com.belmenix.silvergarden.mine.carry_money;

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
import com.belmenix.silvergarden.mine.carry_money.entity.CashWithdrawalListData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CashWithdrawalListActivity extends BaseActivity {
    private static final String TAG = "CashWithdrawalListActiv";

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lin_screen) //筛选区
            LinearLayout linScreen;
    @BindView(R.id.tv_1)
            TextView tv1;
    @BindView(R.id.tv_2)
            TextView tv2;
    @BindView(R.id.tv_3)
            TextView tv3;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * The status filter sent with every request. Every value assigned in this class is non-empty,
     * so the empty check in getList always passes.
     */
    private String status = "0";
    private int nowPage = 1; //默认当前页加载数据
    /**
     * Starts at 1, so scroll paging is off until the first successful reply sets it from all_page.
     */
    private int allPageNo = 1; //总页数
    private CashWithdrawalListAdapter adapter;
    /**
     * One drawable shared by the three status labels. Each status choice gives the mark to at most
     * one label and clears the other two.
     */
    private Drawable checkedMark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal_list);
        ButterKnife.bind(this);
        adapter = new CashWithdrawalListAdapter(CashWithdrawalListActivity.this);
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and keeps the current status and dates.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page loads only at the bottom of the list, when the item count is a
                // multiple of 10, pages remain and none is loading. E.g. 20 items on page 2 of 3
                // loads page 3; 25 items loads nothing.
                if (RecyclerViewUtil.isScrollBottom(recyclerView) && adapter.getItemCount() % 10 == 0 && nowPage < allPageNo
                        && !refresh.isRefreshing()) {
                    nowPage++;
                    getList();
                }
            }
        });
        checkedMark = getResources().getDrawable(R.mipmap.yixz);
        // Initial load with status "0" and no dates.
        getList();
    }

    @OnClick({R.id.tv_right, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_clean, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // The right-hand title button shows or hides the filter panel.
                if (linScreen.getVisibility() == View.VISIBLE) {
                    linScreen.setVisibility(View.GONE);
                } else {
                    linScreen.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_start_time:
                initTimePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                initTimePicker(tvEndTime);
                break;
            // tv_all sets status "3" and removes the mark from all three labels.
            case R.id.tv_all:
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
            // Resets the page and status and reloads. The date labels are left as they are, so any
            // chosen dates are still sent.
            case R.id.tv_clean: //清空
                nowPage = 1;
                status = "3";
                getList();
                linScreen.setVisibility(View.GONE);
                break;
            case R.id.tv_ok: //确定
                // The two dates must both be set or both be empty. Only that rule is checked
                // before reloading from page 1.
                if (!TextUtils.isEmpty(tvStartTime.getText()) && TextUtils.isEmpty(tvEndTime.getText())) {
                    showToast("请输入结束时间");
                    return;
                }
                if (TextUtils.isEmpty(tvStartTime.getText()) && !TextUtils.isEmpty(tvEndTime.getText())) {
                    showToast("请输入开始时间");
                    return;
                }
                nowPage = 1;
                getList();
                linScreen.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取提现列表
     */
    private void getList() {
        // Without a login, nothing is requested and the spinner never starts.
        if (null == AppDiskCache.getLogin()) {
            return;
        }
        // The spinner stays on until the reply arrives. While it is on, the scroll listener's
        // isRefreshing guard stops a second page load.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        // Only non-empty filters are added, so an unset date sends no key at all.
        map.put("page", nowPage);
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(tvStartTime.getText())) {
            map.put("start_time", tvStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEndTime.getText())) {
            map.put("end_time", tvEndTime.getText().toString());
        }

        XUtil.Post("Cash/log", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                Log.e(TAG, "onSuccess: " + result);
                CashWithdrawalListData cashWithdrawalListData = new Gson().fromJson(result, CashWithdrawalListData.class);
                // The clear happens before the status check, so a failed page-1 reply leaves the
                // list empty and shows only the message.
                if (nowPage == 1) { //当前为第一页，清空
                    adapter.clear();
                }
                if (cashWithdrawalListData.status.equals("9999")) {
                    if (nowPage == 1) {
                        adapter.setData(cashWithdrawalListData.info.list);
                    } else {
                        adapter.addData(cashWithdrawalListData.info.list);
                    }
                    // allPageNo changes only on success, so a failed reply keeps the previous page
                    // limit.
                    allPageNo = cashWithdrawalListData.info.all_page;
                } else {
                    showMessage(cashWithdrawalListData.message);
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
     * Each call builds and shows a new picker, and the chosen date is written into the label that
     * was tapped.
     */
    private void initTimePicker(final TextView textView) {
        new TimePickerBuilder(CashWithdrawalListActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(getTime(date));
            }
        }).build().show();
    }

    private String getTime(Date date) {
        // Only the date is kept, as a four-digit year with a zero-padded month and day joined by
        // hyphens. Any time of day from the picker is dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
