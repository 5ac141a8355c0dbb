/*
 * Lists the signed-in user's money log page by page, with a filter panel for a type and a date
 * range. onCreate loads the type grid from Money/index and the first log page from Money/log.
 * Pull-to-refresh resets to page 1, and scrolling to the bottom asks for the next page. nowPage,
 * type and the two date TextViews hold the filter state that getList reads on each request, so
 * they must be set before it is called. Page 1 replaces the adapter's rows and later pages are
 * appended, while the refresh spinner also acts as an in-flight flag that stops further paging.
 */
package com.belmenix.silvergarden.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.belmenix.silvergarden.mine.adapter.MineTransactionAdapter;
import com.belmenix.silvergarden.mine.adapter.TransactionTypeAdapter;
import com.belmenix.silvergarden.mine.entity.MineTransactionData;
import com.belmenix.silvergarden.mine.entity.TransactionTypeData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MineTransactionActivity extends BaseActivity {

    private static final String TAG = "MineTransactionActivity";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.lin_screen)
    LinearLayout linScreen;
    /**
     * 1-based page sent as "page"; every new query resets it to 1 so the reply replaces the rows
     * rather than appending to them.
     */
    private int nowPage = 1;
    private MineTransactionAdapter adapter;
    /**
     * Selected type key; when empty, getList leaves the "type" parameter out entirely.
     */
    private String type = "";
    private TransactionTypeAdapter typeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_transaction);
        ButterKnife.bind(this);

        // Type choices are laid out four to a row.
        recycler2.setLayoutManager(new GridLayoutManager(MineTransactionActivity.this, 4));
        typeAdapter = new TransactionTypeAdapter(this);
        recycler2.setAdapter(typeAdapter);
        adapter = new MineTransactionAdapter(this);
        recycler.setAdapter(adapter);

        // Both requests start together; the first log page does not wait for the type list to
        // arrive.
        getType();
        getList();
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so the reply replaces the shown rows instead of adding to
                // them.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // Loads more only when the item count is a multiple of 10, which assumes full
                    // pages of 10. For example 30 items asks for another page, while 27 stops
                    // loading more. Nothing more is asked while a page is on its way (spinner on).
                    if (adapter.getItemCount() % 10 == 0 && !refresh.isRefreshing()) {
                        nowPage++;
                        getList();
                    }
                }
            }
        });
        typeAdapter.setOnItemDetailClickListener(new TransactionTypeAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String selectedType) {
                // Only records the choice; the list is not reloaded until OK is tapped.
                type = selectedType;
            }
        });
    }
    //分类
    private void getType() {
        // With no cached login the method returns and the type grid stays empty.
        if (AppDiskCache.getLogin() == null)
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Money/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                TransactionTypeData data = new Gson().fromJson(result, TransactionTypeData.class);
                if (data.status.equals("9999")) {
                    typeAdapter.setData(data.info.list);
                } else
                    showMessage(data.message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });

    }

    @OnClick({R.id.iv_right, R.id.tv_time_start, R.id.tv_time_end, R.id.tv_clean, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // The icon toggles the filter panel between shown and gone.
                if (linScreen.getVisibility() == View.VISIBLE) {
                    linScreen.setVisibility(View.GONE);
                } else {
                    linScreen.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_time_start:
                initTimePicker(tvTimeStart);
                break;
            case R.id.tv_time_end:
                initTimePicker(tvTimeEnd);
                break;
            // Clears both dates, the grid selection and the stored type, then reloads page 1 with
            // no filters.
            case R.id.tv_clean:
                tvTimeStart.setText("");
                tvTimeEnd.setText("");
                typeAdapter.clean(0);
                linScreen.setVisibility(View.GONE);
                type = "";
                nowPage = 1;
                getList();
                break;
            case R.id.tv_ok:
                // A date range needs both ends: one filled and one empty stops here with a prompt,
                // while both empty or both filled go on to reload.
                if (TextUtils.isEmpty(tvTimeStart.getText()) && !TextUtils.isEmpty(tvTimeEnd.getText())) {
                    showMessage("请选择开始时间");
                    return;
                } else if (!TextUtils.isEmpty(tvTimeStart.getText()) && TextUtils.isEmpty(tvTimeEnd.getText())) {
                    showMessage("请选择结束时间");
                    return;
                }
                nowPage = 1;
                getList();
                linScreen.setVisibility(View.GONE);
                break;
        }
    }
    //获取列表
    private void getList() {
        // Turned on before sending; the scroll listener reads it as a request in flight and skips
        // paging until either callback turns it off.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("page", "" + nowPage);
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        // The dates are sent only when the start field has text, and end_time is then sent exactly
        // as its field reads.
        if (!TextUtils.isEmpty(tvTimeStart.getText())) {
            map.put("start_time", tvTimeStart.getText().toString());
            map.put("end_time", tvTimeEnd.getText().toString());
        }
        XUtil.Post("Money/log", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                Log.e(TAG, "onSuccess: " + result);
                MineTransactionData data = new Gson().fromJson(result, MineTransactionData.class);
                if (data.status.equals("9999")) {
                    // nowPage decides replace versus append: page 1 replaces the rows, any later
                    // page is added to the end.
                    if (nowPage == 1) {
                        adapter.setData(data.info.list);
                    } else {
                        adapter.addData(data.info.list);
                    }

                } else
                    showMessage(data.message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                showMessage(ex.getMessage());
            }
        });
    }

    //时间选择器
    private void initTimePicker(final TextView textView) {
        // Each tap builds and shows a new picker; the chosen date is written as yyyy-MM-dd into
        // the tapped field, which getList later reads.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(getTime(date));
            }
        }).build().show();
    }
    //格式化日期
    private String getTime(Date date) {
        // Formats in the device's default time zone, so the chosen day is written as local time
        // shows it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * @param timestamp  long型毫秒数
     * @return 格式化的日期 yyyy-MM-dd
     */
    public static String getDateToString(long timestamp) {
        // Turns epoch milliseconds into yyyy-MM-dd in the default time zone; for example, 0 gives
        // 1970-01-01 when that zone is UTC.
        Date d = new Date(timestamp);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
}
