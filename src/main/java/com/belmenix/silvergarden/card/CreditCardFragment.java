/*
 * Lists the logged-in user's credit cards in pages of 10, loaded with a POST to
 * "Repayment/credit_card_plan" and parsed with Gson into CreditCardData. Resume and
 * pull-to-refresh load page 1, which replaces the list; reaching the bottom loads the next page,
 * which appends. The refresh spinner doubles as the in-flight flag that the scroll check reads,
 * and nowPage is rolled back when a later page fails. Item taps with type "1" open
 * PassagewayActivity unless the card's status is "1"; other types open CreditCardDetailActivity.
 */
package com.belmenix.silvergarden.card;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.card.adapter.CreditCardAdapter;
import com.belmenix.silvergarden.card.credit_card_detail.CreditCardDetailActivity;
import com.belmenix.silvergarden.card.entity.CreditCardData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.OpenStartUtil;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @work 信用卡
 */
public class CreditCardFragment extends BaseFragment {
    private static final String TAG = "CreditCardFragment";
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private View view;
    /**
     * 1-based page number. Pull-to-refresh and resume reset it to 1, and page 1 replaces the list while
     * later pages append.
     */
    private int nowPage = 1;


    private CreditCardAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated and bound once. A reused view is detached from its previous parent before being
        // returned.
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
        adapter = new CreditCardAdapter(getActivity());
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
                // The bottom check runs on every scroll event, so the isRefreshing guard below
                // keeps a page from being requested twice while one is loading.
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // Pages hold 10 items, so a count that is a multiple of 10 means another page
                    // may exist. For example, with 20 items loaded the next request is page 3. An
                    // empty adapter (0 items) also passes this check. None is asked for while a
                    // page loads.
                    if (adapter.getItemCount() % 10 == 0 && !refresh.isRefreshing()) {
                        nowPage++;
                        getList();
                    }
                }
            }
        });

        adapter.setOnItemDetailClickListener(new CreditCardAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(CreditCardData.ListData data, String type) {



                // Type "1" leads to plan creation, but only when the card's status is not "1";
                // status "1" shows the message that a plan is already running.
                if (type.equals("1")) {
                    if(!TextUtils.equals("1",data.status)){
                        Bundle bundle = new Bundle();
                        // Both target screens receive the card as a Serializable under the key
                        // "entity".
                        bundle.putSerializable("entity", data);
                        OpenStartUtil.start(getActivity(), PassagewayActivity.class, bundle);
                    }else{
                        showMessage("有计划正在执行");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", data);
                    OpenStartUtil.start(getActivity(), CreditCardDetailActivity.class, bundle);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from the screens opened here refreshes the list.
        nowPage = 1;
        getList();
    }

    private void getList() {
        // Without a login nothing is requested and the spinner is not shown.
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        // Set before the request and cleared in both callbacks; the scroll listener reads it to
        // hold back further page requests.
        refresh.setRefreshing(true);
        Map<String,String> map=new HashMap<>();

        map.put("userid",AppDiskCache.getLogin().info.id);
        map.put("ifPage","1");
        // The limit of 10 matches the % 10 check in the scroll listener.
        map.put("limit","10");
        map.put("page", ""+nowPage);
        XUtil.Post("Repayment/credit_card_plan", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                // Cleared before parsing, so later scrolls can request more even if parsing fails.
                refresh.setRefreshing(false);
                CreditCardData data = new Gson().fromJson(result, CreditCardData.class);
                // Only status "9999" is treated as success. Any other status shows the server's
                // message.
                if (data.status.equals("9999")) {
                    if (nowPage==1) {
                        adapter.setData(data.info.list);
                    } else {
                        // An empty later page is asked for again by the next scroll at the bottom.
                        if (data.info.list == null || data.info.list.isEmpty()) {
                            nowPage--;
                        }
                        adapter.addData(data.info.list);
                    }
                } else {
                    // Rolls back the page so the next bottom scroll asks for it again. For
                    // example, if page 3 fails, nowPage returns to 2 and the next scroll requests
                    // 3 again. Page 1 is never decremented.
                    if (nowPage > 1) {
                        nowPage--;
                    }
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                // Same rollback on a network or callback error, so nowPage always points at the
                // last page that loaded.
                if (nowPage > 1) {
                    nowPage--;
                }
                showMessage(ex.getMessage());

            }
        });




    }
}
