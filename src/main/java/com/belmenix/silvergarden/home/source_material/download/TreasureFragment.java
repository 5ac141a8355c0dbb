/*
 * Lists the second kind of material (request type "2") in a two-column grid with the same paging
 * as the poster tab. Pull-to-refresh reloads from page 1, and reaching the bottom asks for the
 * next page. Tapping an item opens its image full size. The inflated root is cached in a field, so
 * later onCreateView calls reuse the view and its loaded items. The refresh handler, the scroll
 * listener and the network callbacks share nowPage and the spinner state.
 */
package com.belmenix.silvergarden.home.source_material.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.home.source_material.adapter.SourceMaterialAdapter;
import com.belmenix.silvergarden.home.source_material.entity.SourceMaterialData;
import com.belmenix.silvergarden.utils.MarginDecoration;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.utils.largerMap.PhotoGalleryActivity;
import com.belmenix.silvergarden.utils.largerMap.PhotoGalleryData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 素材下载
 */
public class TreasureFragment extends BaseFragment {
    private static final String TAG = "TreasureFragment";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private SourceMaterialAdapter adapter;
    /**
     * Current one-based page. Load-more raises it before the request; an error or an empty later
     * page lowers it back.
     */
    private int nowPage=1;
    /**
     * Root view inflated once and handed out again on every later onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, listener setup and the first request happen only on the first call.
        if (view == null) {
            initView(inflater);
        } else {
            //缓存的view需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }


    private void initView(LayoutInflater inflater) {

        // No parent is given at inflation because this cached view may later be attached to a
        // different container.
        view = inflater.inflate(R.layout.include_refresh_recycleview, null);
        ButterKnife.bind(this,view);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        recycler.addItemDecoration(new MarginDecoration(getActivity()));
        recycler.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter = new SourceMaterialAdapter(getActivity());
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With nowPage back at 1, the success handler swaps in fresh data instead of
                // appending.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // 满10条且没有请求在进行时加载下一页
                    if (!refresh.isRefreshing() && adapter.getItemCount() % 10 == 0) {
                        // The next page is requested only when the count is a multiple of 10. For
                        // example, 30 items give 30 % 10 = 0, so page 4 is loaded, while 25 items
                        // mean the last page was short and loading stops. Zero items also pass the
                        // test.
                        nowPage++;
                        getList();
                    }

                }
            }
        });
        // Loads page 1 as soon as the view is built.
        getList();
        adapter.setOnItemDetailClickListener(new SourceMaterialAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(SourceMaterialData.ArticleBean bean) {
                //点击查看大图
                PhotoGalleryData data =new PhotoGalleryData(false,0,bean.image);
                Intent intent=new Intent(getActivity(),PhotoGalleryActivity.class);
                intent.putExtra("Data",data);
                startActivity(intent);
            }
        });

    }
    private void getList() {
        // The scroll listener reads this flag to avoid starting a second request while one is
        // running.
        refresh.setRefreshing(true);
        Map<String, String> map =new HashMap<>();
        // Type "2" picks this tab's list on the same endpoint the poster tab uses.
        map.put("type","2");
        map.put("page",""+nowPage);
        XUtil.Post("Share/downimg",map, new MyCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                // Cleared first, so the spinner stops even if the JSON below fails to parse.
                refresh.setRefreshing(false);
                SourceMaterialData data = new Gson().fromJson(result, SourceMaterialData.class);
                // Any status other than "9999" shows the returned message and keeps the current
                // items.
                if (data.status.equals("9999")) {
                    // Page 1 replaces the adapter contents; any later page is appended.
                    if (nowPage == 1) {
                        adapter.setData(data.info);
                    } else {
                        adapter.addData(data.info);
                        // An empty later page is asked for again by the next scroll.
                        if (data.info.isEmpty()) nowPage--;
                    }

                }else {
                    showMessage(data.message);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                // Rolls the page back so the next scroll re-requests it. For example, if page 2
                // fails, nowPage returns to 1 and the next scroll asks for page 2 again. The guard
                // keeps the value from dropping below 1.
                if (nowPage > 1) nowPage--;
                showMessage(ex.getMessage());
            }
        });


    }
}
