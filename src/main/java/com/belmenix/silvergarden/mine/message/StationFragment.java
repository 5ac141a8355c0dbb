/*
 * Lists the user's type "1" messages with pull-to-refresh and paging. onResume and a swipe reload
 * page 1, and scrolling to the bottom asks for the next page. getList posts page, type and user id
 * to Msg/index; on "9999" it stores all_page, then replaces the adapter's data for page 1 or
 * appends it otherwise. nowPage and mAllPage are the shared paging state, and the refresh spinner
 * also serves as the flag that stops scrolling from starting a second request. Tapping a row opens
 * MessageDetailActivity with the row's id and type "1".
 */
package com.belmenix.silvergarden.mine.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.MessageBean;
import com.belmenix.silvergarden.mine.message.entity.MessageData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 站内消息
 */

public class StationFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private View view;
    /**
     * Page to request next; the value 1 makes the reply replace the list rather than extend it.
     */
    private int nowPage = 1;
    /**
     * The server's all_page kept as text and parsed again on each getList check.
     */
    String mAllPage = "1";
    private MessageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is first detached, since a
        // view can have only one parent and adding an attached view throws.
        if (view == null) {
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.include_refresh_recycleview, null);
        ButterKnife.bind(this, view);

        // "1" makes the adapter show red dots by status and format seconds timestamps.
        adapter = new MessageAdapter(getActivity(), "1");
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the reply replaces the list instead of appending to it.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // A full load is taken to be a multiple of 10 items. Example: 20 items
                    // requests page 3; 17 items requests nothing more. Nothing more is asked
                    // while a page is on its way (spinner on).
                    if (adapter.getItemCount() % 10 == 0 && !refresh.isRefreshing()) {
                        // nowPage advances before getList compares it with mAllPage, so a page
                        // beyond all_page is skipped there without a request.
                        nowPage += 1;
                        getList();
                    }
                }
            }
        });

        // Type "1" is passed with the id so the detail screen formats the time as seconds.
        adapter.setOnItemDetailClickListener(new MessageAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String id) {
                MessageBean bean = new MessageBean(id, "1");
                startAct(getFragment(), MessageDetailActivity.class, bean);
            }
        });
    }

    private void getList() {
        // With no cached login nothing is sent and the spinner state is left unchanged.
        if (AppDiskCache.getLogin() == null) return;
        // mAllPage holds the server's all_page and starts at "1", so the first request passes.
        // Integer.valueOf throws if all_page is not numeric.
        if (nowPage > Integer.valueOf(mAllPage)) {
            return;
        }
        // Turned on before posting, so the scroll listener skips further page requests until the
        // reply or error turns it off.
        refresh.setRefreshing(true);
        Map map = new HashMap();
        // Sent as text; for example, nowPage 3 becomes "3".
        map.put("page", "" + nowPage);
        map.put("type", "1");
        map.put("userid", AppDiskCache.getLogin().info.id);

        XUtil.Post("Msg/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Stopped before the status check, so the spinner clears on both success and
                // failure replies.
                refresh.setRefreshing(false);
                MessageData data = new Gson().fromJson(result, MessageData.class);
                if (data.status.equals("9999")) {
                    // Refreshed on every successful reply, so the page bound follows the server's
                    // latest count.
                    mAllPage = data.info.all_page;
                    // nowPage is read when the reply arrives, not when the request went out.
                    if (nowPage == 1) {
                        adapter.setData(data.info.message);
                    } else {
                        adapter.addData(data.info.message);
                    }
                } else {
                    // On a non-success status the list is left as it was.
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Clearing the spinner here lets a later bottom-scroll request a page again.
                refresh.setRefreshing(false);
                showMessage(ex.getMessage());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        nowPage = 1; // from page 1 again, so a page already shown is not appended twice
        // Runs on every resume, including the first display, so the list is always fetched fresh.
        getList();
    }

}
