/*
 * Shows the user's collection history as a paged list with a filter panel. getList posts to
 * "Collect/index" with the page in nowPage, the bank id in crediteid and the date range taken from
 * the two time TextViews. Pull-to-refresh, tv_ok and tv_clean reset to page 1, which replaces the
 * list, and scrolling to the bottom asks for the next page, which is appended. Tapping a bank row
 * in recycler2 only records its id, and tv_ok applies the filters. getBankList fills recycler2
 * once at start.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.belmenix.silvergarden.mine.quick_collection.adapter.QuickCollectionBankAdapter;
import com.belmenix.silvergarden.mine.quick_collection.adapter.QuickCollectionListAdapter;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankData;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickCollectionListData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QuickCollectionListActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_time_start)
    TextView tvStartTime;
    @BindView(R.id.tv_time_end)
    TextView tvEndTime;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.lin_screen)
    LinearLayout linScreen;

    private QuickCollectionListAdapter adapter;
    private QuickCollectionBankAdapter bankAdapter;

    /**
     * A 1-based page number sent with every request. Error paths roll it back so the same page is
     * asked for again.
     */
    private int nowPage = 1;
    /**
     * An empty value means no bank filter. It is set by bank row taps and reset by tv_clean.
     */
    private String crediteid = "";

    private static final String TAG = "QuickCollectionListActi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_collection_list);
        ButterKnife.bind(this);

        adapter = new QuickCollectionListAdapter(this);
        recycler.setAdapter(adapter);

        bankAdapter = new QuickCollectionBankAdapter(this);
        recycler2.setAdapter(bankAdapter);


        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list instead of appending to it.
                nowPage = 1;
                getList();

            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // Pages are assumed to hold 10 rows. A count that is not a multiple of 10
                    // means the last page came back short, so nothing more is requested. For
                    // example, 20 rows loads page 3, but 23 rows stops. Nothing is asked while a
                    // page is still loading.
                    if (adapter.getItemCount() % 10 != 0 || refresh.isRefreshing()) return;
                    nowPage++;
                    getList();
                }
            }
        });
        // Only stores the choice. The list is not reloaded until tv_ok.
        bankAdapter.setOnItemDetailClickListener(new QuickCollectionBankAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String id) {
                crediteid = id;
            }
        });


        adapter.setOnItemDetailClickListener(new QuickCollectionListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(QuickCollectionListData.ListBean data) {
                startAct(getAty(), QuickDetailActivity.class, data);
            }
        });

        // Both requests start together, and both callbacks call setRefreshing(false), so the
        // spinner stops on whichever reply arrives first.
        getBankList();
        getList();

    }

    /**
     * Runs only when a login with info is cached. It sends the user id as a string. A "9999"
     * status fills the bank adapter with info.list, and any other status shows the server's
     * message.
     */
    private void getBankList() {
        if (AppDiskCache.getLogin() != null && AppDiskCache.getLogin().info != null) {
            Map map = new HashMap();
            map.put("userid", "" + AppDiskCache.getLogin().info.id);
            XUtil.Post("Collect/credite", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    refresh.setRefreshing(false);
                    QuickBankData data = new Gson().fromJson(result, QuickBankData.class);
                    if (data.status.equals("9999")) {
                        bankAdapter.setData(data.info.list);
                    } else {
                        showMessage(data.message);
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

    @OnClick({R.id.tv_time_start, R.id.tv_time_end, R.id.tv_clean, R.id.tv_right, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_start:
                initTimePicker(tvStartTime);
                break;
            case R.id.tv_time_end:
                initTimePicker(tvEndTime);
                break;
            case R.id.tv_clean:

                // Resets every filter (bank selection, both dates, crediteid), hides the panel and
                // reloads from page 1.
                bankAdapter.clean(0);
                tvStartTime.setText("");
                tvEndTime.setText("");
                linScreen.setVisibility(View.GONE);
                crediteid = "";
                nowPage = 1;
                getList();

                break;
            case R.id.tv_ok:

                // Both dates or neither are required. A start date alone, or an end date alone,
                // stops here with a prompt and the panel stays open.
                if (TextUtils.isEmpty(tvStartTime.getText()) && !TextUtils.isEmpty(tvEndTime.getText())) {
                    showMessage("请选择开始时间");
                    return;
                }
                if (!TextUtils.isEmpty(tvStartTime.getText()) && TextUtils.isEmpty(tvEndTime.getText())) {
                    showMessage("请选择结束时间");
                    return;
                }
                linScreen.setVisibility(View.GONE);
                nowPage = 1;
                getList();


                break;
            case R.id.tv_right:
                // tv_right only toggles the panel and loads nothing.
                if (linScreen.getVisibility() == View.VISIBLE) {
                    linScreen.setVisibility(View.GONE);
                } else {
                    linScreen.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Does nothing when no login is cached. setRefreshing(true) also makes the scroll listener
     * skip further page requests until a reply turns the spinner off.
     */
    private void getList() {
        if (AppDiskCache.getLogin() != null && AppDiskCache.getLogin().info != null) {
            refresh.setRefreshing(true);
            Map<String, Object> map = new HashMap<>();
            map.put("userid", AppDiskCache.getLogin().info.id);
            map.put("page", nowPage);
            if (TextUtils.isEmpty(crediteid)) {
                map.put("crediteid", "");
            } else {
                map.put("crediteid", crediteid);
            }
            // Only the start field decides whether a range is sent. With a start date set,
            // end_time is sent as it stands, even if empty, and with no start date both are sent
            // as "".
            if (TextUtils.isEmpty(tvStartTime.getText())) {
                map.put("start_time", "");
                map.put("end_time", "");
            } else {
                map.put("start_time", tvStartTime.getText().toString());
                map.put("end_time", tvEndTime.getText().toString());
            }
            XUtil.Post("Collect/index", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    refresh.setRefreshing(false);
                    Log.e(TAG, "onSuccess: " + result);
                    QuickCollectionListData data = new Gson().fromJson(result, QuickCollectionListData.class);

                    if (data.status.equals("9999")) {
                        try {
                            // Page 1 replaces the list and later pages append to it. A failure on
                            // page 1 clears the list; a failure on a later page keeps the rows
                            // already shown. An empty later page is asked for again on the next
                            // scroll.
                            if (nowPage == 1) {
                                adapter.setData(data.info.list);
                            } else {
                                adapter.addData(data.info.list);
                                if (data.info.list.isEmpty()) {
                                    nowPage--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Unlike onError, this branch leaves nowPage at the page that failed.
                        if (nowPage == 1) {
                            adapter.clear();
                        }
                        showMessage(data.message);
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
    }

    /**
     * The chosen date is written as text into the given field. No request is made until tv_ok.
     */
    private void initTimePicker(TextView textView) {
        //时间选择器
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(getTime(date));
            }
        }).build().show();
    }


    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Dates are kept to the day and the time of day is dropped. This string is sent as
        // start_time or end_time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
}
