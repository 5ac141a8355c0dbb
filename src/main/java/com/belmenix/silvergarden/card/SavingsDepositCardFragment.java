/*
 * Lists the user's debit cards ten per page in a swipe-refresh list and lets each card be unbound
 * after confirmation. The root view is inflated once and reused when the fragment's view is
 * recreated. nowPage drives getList. Pull-to-refresh, onResume and a successful unbind reset it to
 * 1, so the list is replaced. Scrolling to the bottom while the item count is a multiple of ten
 * increments it, and the next page is appended.
 */
package com.belmenix.silvergarden.card;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.card.adapter.SavingsDepositCardAdapter;
import com.belmenix.silvergarden.card.entity.SavingsDepositCardData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.utils.httputils.util.MessagePrompt;

import java.util.HashMap;
import java.util.Map;

/**
 * 储蓄卡：用户的储蓄卡列表（分页，下拉刷新，每次回到页面重载第 1 页），确认后解绑
 */
public class SavingsDepositCardFragment extends BaseFragment {
    private SwipeRefreshLayout refresh;
    private View view;
    /**
     * Page that the next getList call requests, counted from 1. Page 1 replaces the adapter data;
     * later pages append to it.
     */
    private int nowPage = 1;
    private SavingsDepositCardAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field. On recreation it is first detached from its old parent,
        // because adding a view that still has a parent throws.
        if (view == null) {
            initView(inflater);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {
        // With a null root, the layout params declared on the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.include_refresh_recycleview, null);
        refresh = view.findViewById(R.id.refresh);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        adapter = new SavingsDepositCardAdapter(getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 每页 10 张：已有张数是 10 的倍数时可能还有下一页
                if (RecyclerViewUtil.isScrollBottom(recyclerView) && adapter.getItemCount() % 10 == 0) {
                    // Example: with 20 cards shown after pages 1 and 2, reaching the bottom
                    // requests page 3; with 15 cards, no request is made.
                    nowPage++;
                    getList();
                }
            }
        });
        adapter.setOnItemDetailClickListener(new SavingsDepositCardAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(final SavingsDepositCardData.ListData data, String flag) {
                // Only the del flag is handled; other flags from the adapter do nothing.
                if (flag.equals("del")) {
                    MessagePrompt.getInstance().with(getActivity())
                            .setTitle("联系客服").setContent("确认解绑吗")
                            .setClickListener(new MessagePrompt.onClickListener() {
                                @Override
                                public void sureClick() {
                                    // Unbinding runs only from the dialog's confirm button; cancel
                                    // does nothing.
                                    del(data.id);
                                }

                                @Override
                                public void cancelClick() {
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, which replaces anything appended from later pages.
        nowPage = 1;
        getList();
    }

    private void getList() {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        // The spinner shows for page loads triggered by scrolling too, and is hidden on both
        // success and error.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        // ifPage, limit and page ask the server for one page. limit must match the 10 used by the
        // scroll check.
        map.put("ifPage", "1");
        map.put("limit", "10");
        map.put("page", "" + nowPage);
        XUtil.Post("card/list_debitcard", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                SavingsDepositCardData data = new Gson().fromJson(result, SavingsDepositCardData.class);
                if (data.status.equals("9999")) {
                    // nowPage is read when the response arrives, so a reset between request and
                    // reply decides whether this page replaces the list or appends to it.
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
                refresh.setRefreshing(false);
                showMessage(ex.getMessage());
            }
        });
    }

    /**
     * 解绑储蓄卡，成功后重载第 1 页
     */
    private void del(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardid", id);
        // Precondition: a login is cached. The list this item came from only loads when a login
        // exists.
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("card/del_debit_card", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseData data = new Gson().fromJson(result, BaseData.class);
                showMessage(data.message);
                if (data.status.equals("9999")) {
                    nowPage = 1;
                    getList();
                }
            }
        });
    }
}
