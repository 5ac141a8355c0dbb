/*
 * Shows shared materials in a two-column grid, with pull-to-refresh and paging by scroll. Each
 * page comes from a POST to Share/index with the page number. Page 1 replaces the adapter's rows,
 * later pages are appended, and nowPage tracks the page last asked for. The refresh spinner
 * doubles as the in-flight flag: getList turns it on, both callbacks turn it off, and the scroll
 * listener checks it before loading more. Tapping an item opens ShareSourceMaterialDetailActivity
 * with the item's id as a string.
 */
package com.belmenix.silvergarden.home.source_material;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.home.source_material.adapter.SourceMaterialAdapter;
import com.belmenix.silvergarden.home.source_material.entity.SourceMaterialData;
import com.belmenix.silvergarden.utils.MarginDecoration;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 开放分享素材
 */

public class ShareSourceMaterialActivity extends BaseActivity {

    private static final String TAG = "ShareSourceMaterialActi";
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Page last requested, counted from 1; pull-to-refresh resets it to 1.
     */
    private int nowPage = 1;
    private SourceMaterialAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_source_material);
        ButterKnife.bind(this);

        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        recycler.addItemDecoration(new MarginDecoration(this));
        // Two items per grid row.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SourceMaterialAdapter(this);
        recycler.setAdapter(adapter);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to 1 makes the response replace the current rows instead of appending
                // to them.
                nowPage = 1;
                getList();
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // Asks for the next page only when no request is in flight (the spinner shows)
                    // and the item count is a multiple of 10, meaning every page so far was full.
                    // For example, 20 items request page 3. With 17 items, the last page was
                    // short, so loading stops.
                    if (!refresh.isRefreshing() && adapter.getItemCount() % 10 == 0) {
                        // Raised before the request so onSuccess knows whether to replace or
                        // append; the callbacks lower it again on an error or an empty page.
                        nowPage++;
                        getList();
                    }
                }
            }
        });

        // Loads the first page when the screen opens.
        getList();

        adapter.setOnItemDetailClickListener(new SourceMaterialAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(SourceMaterialData.ArticleBean data) {
                // The id is passed as a String, matching the (String) cast that the detail screen
                // applies to getIntentData().
                startAct(mActivity, ShareSourceMaterialDetailActivity.class, "" + data.id);
            }
        });
    }

    private void getList() {
        // Turned on first, so the scroll listener sees a request in flight and does not start
        // another.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        // Sent as a string, for example "3" for the third page.
        map.put("page", "" + nowPage);
        XUtil.Post("Share/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                refresh.setRefreshing(false);
                SourceMaterialData bean = new Gson().fromJson(result, SourceMaterialData.class);
                // Only status "9999" takes the data branch; any other status shows the server's
                // message and leaves the rows unchanged.
                if (bean.status.equals("9999")) {
                    // Page 1 replaces the rows, as after pull-to-refresh; any higher page is
                    // appended.
                    if (nowPage == 1) {
                        adapter.setData(bean.info);
                    } else {
                        adapter.addData(bean.info);
                        // An empty later page is asked for again by the next scroll.
                        if (bean.info.isEmpty()) nowPage--;
                    }
                } else {
                    showMessage(bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                // A failed later page gives its number back, so the next scroll asks for it again:
                // if page 3 fails, nowPage goes back to 2 and the next bottom scroll requests 3.
                // Page 1 is never lowered.
                if (nowPage > 1) nowPage--;
                showMessage(ex.getMessage());
            }
        });
    }
}
