/*
 * Lists the user's debit cards in pages of 10, with pull-to-refresh and loading of more cards at
 * the bottom. Tapping a card either returns it to the calling screen or asks to unbind it. The add
 * button opens card entry only when realnameStatus is "1" and otherwise opens a real-name prompt.
 * Refresh, scroll, onResume, del and both getList callbacks share nowPage. getList turns on the
 * refresh spinner, and the scroll listener reads that spinner as a busy flag.
 */
package com.belmenix.silvergarden.mine.carry_money;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.AddCardActivity;
import com.belmenix.silvergarden.card.adapter.SavingsDepositCardAdapter;
import com.belmenix.silvergarden.card.entity.SavingsDepositCardData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.utils.httputils.util.DialogUtils;
import com.utils.httputils.util.MessagePrompt;

import java.util.HashMap;
import java.util.Map;

/**
 * 存入银行卡列表
 */
public class SaveBankListActivity extends BaseActivity {
    private static final String TAG = "SaveBankListActivity";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Created in initView. The scroll listener reads its item count to decide whether another page
     * may exist.
     */
    private SavingsDepositCardAdapter adapter;

    /**
     * One-based page number sent as "page". It is reset to 1 on pull-to-refresh, on every resume
     * and after an unbinding.
     */
    private int nowPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_bank_list);
        // Binding must follow setContentView so that recycler and refresh exist when initView uses
        // them.
        ButterKnife.bind(this);

        // initView loads no data. The first page is requested by onResume, which runs after
        // onCreate.
        initView();
    }

    private void initView() {
        adapter = new SavingsDepositCardAdapter(getAty());
        recycler.setLayoutManager(new LinearLayoutManager(getAty()));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list instead of being added
                // to it.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // Pages hold 10 items, so a count that is a multiple of 10 means the last page
                    // was full and more may follow. For example, 20 items requests page 3, while
                    // 17 items requests nothing. Nothing is asked while a page is still loading.
                    if (adapter.getItemCount() % 10 == 0 && !refresh.isRefreshing()) {
                        nowPage++;
                        getList();
                    }

                }
            }
        });

        adapter.setOnItemDetailClickListener(new SavingsDepositCardAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(SavingsDepositCardData.ListData data, String title) {
                // The title comes from the adapter. "all" sends the card's id, bank name and
                // number back with RESULT_OK and closes the screen. Any other title asks for
                // confirmation before unbinding the card.
                if (title.equals("all")) {//选择支付
                    Intent intent = new Intent();
                    intent.putExtra("bankId", data.id);
                    intent.putExtra("bankName", data.bank_name);
                    intent.putExtra("bank_number", data.bank_num);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {//确认解绑
                    MessagePrompt.getInstance()
                            .with(getAty())
                            .setTitle("联系客服")
                            .setContent("确认解绑吗")
                            .setClickListener(new MessagePrompt.onClickListener() {
                                @Override
                                public void sureClick() {
                                    // The unbind request is sent only on confirm. Cancel does
                                    // nothing.
                                    del(data.id);
                                }

                                @Override
                                public void cancelClick() {

                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * 删除银行卡
     */
    private void del(String id) {
        // Deletes the card on the server and reloads the list from page 1 only when the request
        // succeeds.
        Map<String, Object> params = new HashMap<>();
        params.put("cardid", id);
        params.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("card/del_debit_card", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseData baseData = new Gson().fromJson(result, BaseData.class);
                // "9999" is the status that getList also treats as success. The server message is
                // shown on both paths, but the list reloads only on success.
                if (baseData.status.equals("9999")) {
                    showMessage(baseData.message);
                    nowPage = 1;
                    getList();
                } else {
                    showMessage(baseData.message);
                }
            }
        });
    }

    /**
     * 储蓄卡列表
     */
    private void getList() {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        // The spinner also blocks the scroll listener from sending another page request until this
        // one answers.
        refresh.setRefreshing(true);
        Map params = new HashMap();
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("ifPage", "1");
        // The limit of 10 must match the "% 10" check in the scroll listener, or the check for
        // more pages stops matching the page size.
        params.put("limit", "10");
        params.put("page", nowPage + "");
        XUtil.Post("card/list_debitcard", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                // The spinner stops before parsing, so it also stops when the status is not a
                // success.
                refresh.setRefreshing(false);
                SavingsDepositCardData savingsDepositCardData = new Gson().fromJson(result, SavingsDepositCardData.class);
                if (savingsDepositCardData.status.equals("9999")) {
                    // Page 1 replaces the list; later pages are appended to it. An empty later
                    // page is asked for again on the next scroll.
                    if (nowPage == 1) {
                        adapter.setData(savingsDepositCardData.info.list);
                    } else {
                        adapter.addData(savingsDepositCardData.info.list);
                        if (savingsDepositCardData.info.list.isEmpty()) {
                            // For example, with 20 cards shown an empty page 3 adds nothing and
                            // sets nowPage back to 2. The next bottom scroll then asks for page 3
                            // again.
                            nowPage--;
                        }
                    }
                } else {
                    // On a non-success status the list and nowPage are left unchanged.
                    showMessage(savingsDepositCardData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                // A later page that failed is asked for again on the next scroll.
                if (nowPage > 1) {
                    // For example, a failed page 3 sets nowPage back to 2. Page 1 stays at 1
                    // because nothing was appended.
                    nowPage--;
                }
                showMessage(ex.getMessage());
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Only realnameStatus "1" opens AddCardActivity, with the extra "2". Any other value shows
        // the real-name dialog.
        if (AppDiskCache.getInfo().info.realnameStatus.equals("1")) {
            startAct(getAty(), AddCardActivity.class, "2");
        } else {
            show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again after returning from AddCardActivity or
        // AuthenticationActivity, so the list is reloaded from page 1 each time.
        nowPage = 1;
        getList();
    }

    /**
     * 未实名认证
     */
    private void show() {
        // Shows a centered dialog with 160 padding on the left and right. tv_clean only dismisses
        // it; tv_ok opens AuthenticationActivity and then dismisses it.
        DialogUtils.getInstance()
                .with(getAty())
                .setlayoutId(R.layout.dialog_authentication)
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(1)
                .setlayoutPading(160, 0, 160, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tv_clean = view.findViewById(R.id.tv_clean);
                        TextView tv_ok = view.findViewById(R.id.tv_ok);
                        tv_clean.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.dismiss();
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startAct(getAty(), AuthenticationActivity.class);
                                DialogUtils.dismiss();
                            }
                        });
                    }
                }).show();

    }
}
