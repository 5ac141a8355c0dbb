/*
 * Shows a paged list of articles from the News/article_list endpoint in a RecyclerView with
 * pull-to-refresh. nowPage is shared state: pull-to-refresh resets it to 1, reaching the bottom
 * advances it, and getList posts it. getList then either replaces the adapter's data for page 1 or
 * appends for later pages. The refresh spinner also serves as the in-flight flag: getList turns it
 * on before posting and each callback turns it off. Tapping an article opens ArticleDetailActivity
 * with the article id as its extra.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.home.adapter.HomeListAdapter;
import com.belmenix.silvergarden.home.entity.HomeListData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ArticleListActivity extends BaseActivity {

    private HomeListAdapter adapter;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * 1-based page number sent to the server; the callbacks move it back when a later page fails
     * or comes back empty.
     */
    private int nowPage=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        adapter = new HomeListAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next result replace the list rather than append to it.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // A full page is taken to be 10 items. The next page is requested only while
                    // the item count is a multiple of 10 and no request is in flight (the spinner
                    // shows). For example, 20 items loads page 3, but 23 items stops paging.
                    if (!refresh.isRefreshing() && adapter.getItemCount() % 10 == 0) {
                        nowPage++;
                        getList();
                    }
                }
            }
        });
        // Loads page 1 on start, while nowPage still holds its initial value of 1.
        getList();
        adapter.setOnItemDetailClickListener(new HomeListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(HomeListData.ArticleBean bean) {
            // The numeric article id is turned into a string before being passed to startAct.
            startAct(ArticleListActivity.this,ArticleDetailActivity.class,bean.id+"");
            }
        });
    }

    /**
     * Callers must set nowPage to the wanted page first; it is sent as a string form field named
     * page.
     */
    private void getList() {
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowPage + "");
        XUtil.Post("News/article_list", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The spinner is cleared before parsing, so a later scroll can request again even
                // when the status is not "9999".
                refresh.setRefreshing(false);
                HomeListData homeListBean = new Gson().fromJson(result, HomeListData.class);
                if (homeListBean.status.equals("9999")) {
                    if (nowPage == 1) {
                        adapter.setData(homeListBean.info.article);
                    } else {
                        adapter.addData(homeListBean.info.article);
                        // An empty later page is asked for again by the next scroll.
                        if (homeListBean.info.article.isEmpty()) nowPage--;
                    }
                } else {
                    showMessage(homeListBean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                // Undoes the scroll listener's increment so the same page is asked for again. Page
                // 1 is never lowered, so a failed first load or refresh stays at 1.
                if (nowPage > 1) nowPage--;
                showMessage(ex.getMessage());
            }
        });
    }


}
