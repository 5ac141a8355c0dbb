/*
 * Lists cards for the user from Collect/debit, page by page, and lets the user pick one for the
 * QuickBankBean passed in. onResume and pull-to-refresh reload page 1, and scrolling to the bottom
 * appends the next page. Picking a card stores its id in the bean, then opens a submit screen for
 * request 3002 (types xf and cj) or posts Yb/trade directly (yb and yb2). The trade reply opens
 * its returned url in BaseWebViewActivity on status 9999, or sends the bean, marked yb2, to
 * AppraisalActivity on status 1068.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.AddCardActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.quick_collection.adapter.QuickBankAdapter;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankBean;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankData;
import com.belmenix.silvergarden.mine.quick_collection.entity.YBsubmitBean;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.google.gson.Gson;
import com.utils.httputils.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class QuickBank2Activity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private QuickBankAdapter adapter;
    /**
     * The 1-based page that the next getList call asks for; scrolling raises it, a reload resets
     * it to 1, and an empty or failed later page lowers it again.
     */
    private int nowPage = 1;

    private QuickBankBean bean = new QuickBankBean();
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSystemBarColor(R.color.main_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_bank);
        ButterKnife.bind(this);
        if (getIntentData() != null) {
            bean = (QuickBankBean) getIntentData();
        }

        adapter = new QuickBankAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1, which makes getList replace the adapter's data
                // instead of appending to it.
                nowPage = 1;
                getList();
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // The next page is requested only when the item count is a multiple of 10 and
                    // none is loading. For example, 20 items requests more, but 23 does not. An
                    // empty list also counts as a multiple.
                    if (adapter.getItemCount() % 10 == 0 && !refresh.isRefreshing()) {
                        nowPage++;
                        getList();
                    }
                }
            }
        });

        adapter.setOnItemDetailClickListener(new QuickBankAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(QuickBankData.ListBean card) {

                // The chosen card id is written into the shared bean, so every branch below sends
                // it on.
                bean.SavingsDepositCardId = card.id;
                if (bean.type.equals("xf")) {
                    // Both submit screens are opened with request code 3002; a RESULT_OK from
                    // either one also closes this list.
                    startAct(mActivity, QuickSubmitActivity.class, bean, 3002);

                } else if (bean.type.equals("cj")) {
                    startAct(mActivity, QuickSubmitCjActivity.class, bean, 3002);

                } else if (bean.type.equals("yb") || bean.type.equals("yb2")) {
                    // Any type other than xf, cj or yb (yb2 once the photos were asked for) makes a
                    // tap do nothing.
                    YBsubmit();
                }


            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3002 && resultCode == RESULT_OK) {
            // RESULT_OK is set before finishing, so a result from the submit screen also reaches
            // the screen that opened this one.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void YBsubmit() {
        // The dialog stays up until the reply or the error arrives; both callbacks hide it.
        showDialog();
        Map<String, Object> map = new HashMap<>();
        // Each value is prefixed with "" so it goes as a string; a null id or amount becomes the
        // text "null".
        map.put("userid", "" + AppDiskCache.getLogin().info.id);
        map.put("debitid", "" + bean.SavingsDepositCardId);
        map.put("crediteid", "" + bean.CreditCardId);
        map.put("amount", "" + bean.money);
        XUtil.Post("Yb/trade", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                YBsubmitBean ybsubmitBean = new Gson().fromJson(result, YBsubmitBean.class);
                // Status 9999 shows the returned url in the web view and closes this list. Status
                // 1068 shows the message and sends the bean on with type yb2, so AppraisalActivity
                // takes its ybsubmit path. Any other status shows nothing.
                if (ybsubmitBean.status.equals("9999")) {
                    WebViewData data = new WebViewData();
                    data.title="收银台";
                    data.content = ybsubmitBean.info.url;
                    startAct(getAty(), BaseWebViewActivity.class, data);
                    finish();
                }else if(ybsubmitBean.status.equals("1068")){
                    showMessage(ybsubmitBean.message);
                    bean.type="yb2";
                    startAct(getAty(),AppraisalActivity.class,bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // Without cached user info, the button does nothing.
        if (AppDiskCache.getInfo() == null) {
            return;
        }
        if (AppDiskCache.getInfo().info.realnameStatus.equals("1")) {
            // realnameStatus 1 opens AddCardActivity with the extra "2"; any other value shows the
            // dialog that leads to AuthenticationActivity.
            startAct(this, AddCardActivity.class, "2");
        } else {
            show();
        }


    }

    private void getList() {
        // The spinner also works as the load lock: the scroll listener skips loading while it is
        // on, and both callbacks turn it off.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", "" + AppDiskCache.getLogin().info.id);
        // page is sent as an int, while userid is sent as a string.
        map.put("page", nowPage);
        XUtil.Post("Collect/debit", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                QuickBankData data = new Gson().fromJson(result, QuickBankData.class);
                if (data.status.equals("9999")) {
                    // Page 1 replaces the list and later pages append to it.
                    if (nowPage == 1) {
                        adapter.setData(data.info.list);
                    } else {
                        adapter.addData(data.info.list);
                        // An empty later page is asked for again on the next scroll.
                        if (data.info.list.isEmpty()) {
                            nowPage--;
                        }
                    }
                } else {
                    // A status other than 9999 only shows the message; nowPage keeps its raised
                    // value.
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

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to this screen reloads page 1, for example after coming back from
        // AppraisalActivity, AddCardActivity or AuthenticationActivity.
        nowPage = 1;
        getList();
    }

    private void show() {
        // Cancel only closes the dialog; OK opens AuthenticationActivity and then closes it, both
        // through the static DialogUtils.dismiss.
        DialogUtils.getInstance()
                .with(getAty())
                .setlayoutId(R.layout.dialog_authentication)
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(1)
                .setlayoutPading(160, 0, 160, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tvClean = view.findViewById(R.id.tv_clean);
                        TextView tvOk = view.findViewById(R.id.tv_ok);
                        tvClean.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });
                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startAct(getAty(), AuthenticationActivity.class);
                                DialogUtils.dismiss();
                            }
                        });
                    }
                })
                .show();
    }
}
