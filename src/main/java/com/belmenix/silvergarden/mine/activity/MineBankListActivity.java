/*
 * Lists bank entries from Bank/bank_list in a pull-to-refresh RecyclerView, paging on the
 * assumption of ten items per page. The optional intent data becomes the type sent with every
 * request. nowPage is shared by the refresh listener, the scroll listener and the response
 * handler, which replaces the adapter data for page 1 and appends it for later pages.
 */
package com.belmenix.silvergarden.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.mine.adapter.MineBankListAdapter;
import com.belmenix.silvergarden.mine.entity.MineBankListData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

//银行列表
public class MineBankListActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Page numbers start at 1; the page is reset to 1 on refresh and incremented when the list is
     * scrolled to the bottom.
     */
    private int nowPage = 1;
    private MineBankListAdapter adapter;
    private String dataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bank_list);
        ButterKnife.bind(this);
        // Without intent data, dataType stays null and is still put into the request map.
        if (getIntentData() != null) {
            dataType = (String) getIntentData();
        }
        adapter = new MineBankListAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response handler replace the data rather than append to
                // it.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // Assumes full pages of 10. With 20 items, page 3 is requested next; 15 items
                    // means the last page was short, so nothing more is requested. Zero items also
                    // passes this test.
                    if (adapter.getItemCount() % 10 == 0) {
                        nowPage++;
                        getList();
                    }
                }
            }
        });
        getList();
    }

    private void getList() {
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", dataType);
        // Sent as a string; page 2 becomes "2".
        map.put("page", "" + nowPage);
        XUtil.Post("Bank/bank_list", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                MineBankListData data = new Gson().fromJson(result, MineBankListData.class);
                if (data.status.equals("9999")) {
                    // nowPage is read when the response arrives, not when the request was sent.
                    if (nowPage == 1) {
                        adapter.setData(data.info.list);
                    } else {
                        adapter.addData(data.info.list);
                    }
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The spinner also stops on failure, so pull-to-refresh can be tried again.
                refresh.setRefreshing(false);
                showMessage(ex.getMessage());
            }
        });
    }
}
