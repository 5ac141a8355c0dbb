/*
 * Lists the user's credit cards page by page from "Collect/credite" and lets the user pick one as
 * the card that receives the money. Picking a card opens QuickBank2Activity directly, unless the
 * QuickBankBean passed in has type "cj". In that case the activity first runs a chain of server
 * calls: reload the profile, register, register the product, bind the card and confirm by SMS
 * code. Several of these steps, when they succeed, loop back to the profile check, which picks the
 * next step. The fields mCard, mPassWayCode, mCjOrderNo and dataPhone carry state between these
 * asynchronous callbacks, so mCard must be set by initNetDataGetUserCheckCjMax before any later
 * step runs. When QuickBank2Activity returns RESULT_OK, this screen closes as well.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.belmenix.silvergarden.card.BindCardSmsCjDialog;
import com.belmenix.silvergarden.card.entity.CjBindCardBean;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.mine.quick_collection.adapter.QuickBankAdapter;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankBean;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankData;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.widget.DialogMessagePromptListener;
import com.google.gson.Gson;
import com.utils.httputils.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择收款信用卡
 */

public class QuickBankActivity extends BaseActivity {

    /**
     * Log tag for the raw responses of the cj calls.
     */
    private static final String TAG = "QuickBankActivity";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private QuickBankAdapter adapter;
    /**
     * One-based page number sent as "page". It is reset to 1 by pull-to-refresh and onResume,
     * raised by scrolling to the bottom, and lowered again when a later page comes back empty or
     * fails.
     */
    private int nowPage = 1;
    /**
     * Starts as an empty instance, so the type check and the CreditCardId assignment still work
     * when no intent data arrived. Its type picks the click branch, and the same object is passed
     * on to QuickBank2Activity.
     */
    private QuickBankBean dataQuick = new QuickBankBean();//上个页面传递过来的数据
    /**
     * Created on first use and then reused. Its listener reads mCard and mCjOrderNo when the user
     * confirms, so it always sends the values of the latest card.
     */
    private BindCardSmsCjDialog dialogSmsCj;
    /**
     * Order number from a "8888" bind response, sent back together with the SMS code.
     */
    private String mCjOrderNo;
    /**
     * The chosen card's cjmax_code. It selects which is_cjmax_ flag of the profile is read and is
     * sent as "code" to every Cj call.
     */
    private String mPassWayCode;
    /**
     * Phone number from the last profile response, shown in the SMS dialog.
     */
    private String dataPhone;
    /**
     * Card being taken through the cj steps, shared by every callback that follows.
     */
    private QuickBankData.ListBean mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSystemBarColor(R.color.main_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_bank);
        ButterKnife.bind(this);
        tvTitle.setText("选择收款信用卡");
        // Keeps the empty default when the page was opened without data.
        if (getIntentData() != null) {
            dataQuick = (QuickBankBean) getIntentData();
        }
        adapter = new QuickBankAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Going back to page 1 makes getList replace the list instead of appending to it.
                nowPage = 1;
                getList();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecyclerViewUtil.isScrollBottom(recyclerView)) {
                    // A full page is assumed to hold 10 items. With 20 items, 20 % 10 == 0 loads
                    // the next page; with 23 it stops. An empty adapter (0 items) also passes this
                    // test. Nothing is asked while a page is still loading.
                    if (adapter.getItemCount() % 10 == 0 && !refresh.isRefreshing()) {//适配器数据条数是否够十条，够十条就加载下一页
                        nowPage++;
                        getList();
                    }
                }
            }
        });
        adapter.setOnItemDetailClickListener(new QuickBankAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(QuickBankData.ListBean bean) {
                // Only type "cj" goes through the profile and binding checks; any other type opens
                // the next page at once.
                if (TextUtils.equals("cj", dataQuick.type)) {
                    initNetDataGetUserCheckCjMax(bean);
                } else {
                    openPageNext3BankDebit(bean.id, "other");
                }
            }
        });
    }

    /**
     * Stores the card id on the shared dataQuick and starts QuickBank2Activity for a result with
     * request code 3002; the source argument is not read here.
     */
    private void openPageNext3BankDebit(String id, String source) {
        dataQuick.CreditCardId = id;
        startAct(mActivity, QuickBank2Activity.class, dataQuick, 3002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3002 matches openPageNext3BankDebit, so a successful QuickBank2Activity closes this list
        // too.
        if (requestCode == 3002 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void getList() {
        // The spinner also stops the scroll listener from asking for another page while this
        // request is running.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id + "");
        map.put("page", nowPage);
        XUtil.Post("Collect/credite", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                QuickBankData data = new Gson().fromJson(result, QuickBankData.class);
                // "9999" marks success; any other status shows the server's message. Page 1
                // replaces the adapter data and later pages are appended.
                if ((data.status).equals("9999")) {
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

    /**
     * Handles the title-bar right button. It does nothing without a cached profile. With real-name
     * status "1" it opens AddCardActivity with "1"; otherwise it shows the authentication dialog.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        if (AppDiskCache.getInfo() == null) {
            return;
        }
        if (AppDiskCache.getInfo().info.realnameStatus.equals("1")) {//已认证
            startAct(mActivity, AddCardActivity.class, "1");//绑定信用卡
        } else {
            show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the page is shown, so cards added on
        // AddCardActivity appear when the user comes back.
        nowPage = 1;
        getList();
    }

    /**
     * Centered dialog with two buttons: tv_clean only dismisses, and tv_ok opens
     * AuthenticationActivity, then dismisses.
     */
    private void show() {
        DialogUtils
                .getInstance()
                .with(getAty())
                .setlayoutId(R.layout.dialog_authentication)
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(1)
                .setlayoutPading(160, 0, 160, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View v, int layoutResID) {
                        TextView tv_clean = v.findViewById(R.id.tv_clean);
                        TextView tv_ok = v.findViewById(R.id.tv_ok);
                        tv_clean.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Card and code are stored before the login check, so the register callbacks can call this
     * method again with mCard. The fresh profile is cached, then checked in order: a debit card
     * must be present, then is_cj_1500, then the product flag that matches the card's code.
     */
    private void initNetDataGetUserCheckCjMax(QuickBankData.ListBean mCard) {
        this.mCard = mCard;
        mPassWayCode = mCard.cjmax_code;
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("my/info_my", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e("个人信息", "onSuccess: " + result);
                final MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
                if (TextUtils.equals(data.status, "9999")) {
                    AppDiskCache.setInfo(data);
                    // A debit card counts only when is_debit_card is not "0" and debit_card_info
                    // is present.
                    if (!TextUtils.equals(data.info.is_debit_card, "0") && data.info.debit_card_info != null) {
                        dataPhone = data.info.phone;
                        // While is_cj_1500 is "0", confirming the prompt registers with the debit
                        // card's id. The return keeps the product check from running in the same
                        // pass.
                        if (TextUtils.equals(data.info.is_cj_1500, "0")) {
                            //绑储蓄卡认证通过
                            showHintDialog("提示", "首次制定计划需要授权，是否前去授权？", new DialogMessagePromptListener() {
                                @Override
                                public void backInfo(int position, String name) {
                                    netDataCjRegister(data.info.debit_card_info.id);
                                }
                            });
                            return;
                        }
                        String key;
                        // Builds the flag name from the code; for example, cjmax_code "110001"
                        // gives "is_cjmax_110001" and reads data.info.is_cjmax_110001. Only these
                        // five codes are known, and any other code shows a hint instead.
                        key = "is_cjmax_" + mPassWayCode;
                        if (key.equals("is_cjmax_101001")) {
                            getCjBiggerProduct(data.info.is_cjmax_101001);
                        } else if (key.equals("is_cjmax_110001")) {
                            getCjBiggerProduct(data.info.is_cjmax_110001);
                        } else if (key.equals("is_cjmax_101002")) {
                            getCjBiggerProduct(data.info.is_cjmax_101002);
                        } else if (key.equals("is_cjmax_110003")) {
                            getCjBiggerProduct(data.info.is_cjmax_110003);
                        } else if (key.equals("is_cjmax_110002")) {
                            getCjBiggerProduct(data.info.is_cjmax_110002);
                        } else {
                            showHintDialog("温馨提示", "未找到对应银行卡产品");
                        }
                    } else {
                        // Without a debit card, a real-name-verified user is asked to bind one;
                        // anyone else gets the authentication dialog.
                        if (data.info.realnameStatus.equals("1")) {
                            //认证了未绑定储蓄卡
                            showHintBindDebitCard();
                        } else {
                            //未认证
                            show();
                        }
                        return;
                    }
                } else {
                    showMessage(data.message);
                    return;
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

    /**
     * Registers the user with the debit card id and the card's code. On "9999" it runs the profile
     * check again for mCard, so the new profile decides the next step.
     */
    private void netDataCjRegister(String cardId) {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardId", cardId);
        map.put("code", mPassWayCode);
        XUtil.Post("Cj/register.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                hindDialog();
                BaseData data = new Gson().fromJson(result, BaseData.class);
                if ((data.status).equals("9999")) {
                    showToast(data.message);
                    initNetDataGetUserCheckCjMax(mCard);
                } else {
                    showToast(data.message);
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

    /**
     * Marks the card's signStatus "2" before deciding. Product status "1" means the product is
     * open: a card whose is_cj_max is already "1" goes straight to the next page, and any other
     * card is bound first. Any other status registers the product.
     */
    private void getCjBiggerProduct(String productStatus) {
        mCard.signStatus = "2";
        if (TextUtils.equals(productStatus, "1")) {
            //开通--已开通（首次开通）
            if (TextUtils.equals(mCard.is_cj_max, "1")) {
                //已绑卡，去下一个页面
                openPageNext3BankDebit(mCard.id, "cjMax1");
            } else {
                //绑卡
                netDataCjBindCard(mCard.id);
            }
        } else {
            //未开通--注册
            netDataCjRegisterProduct(mCard.id);
        }
    }

    /**
     * Sends only the user id and code, not the card id. On success it repeats the profile check,
     * which reads the product flag again.
     */
    private void netDataCjRegisterProduct(String cardId) {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("code", mPassWayCode);
        XUtil.Post("Cj/registproduct.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                hindDialog();
                BaseData data = new Gson().fromJson(result, BaseData.class);
                if ((data.status).equals("9999")) {
                    showToast(data.message);
                    initNetDataGetUserCheckCjMax(mCard);
                } else {
                    showToast(data.message);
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

    /**
     * Three outcomes: "9999" means bound right away, so the card is marked and the next page
     * opens. "8888" means an SMS code is needed, so the order number is kept and the code dialog
     * opens. Any other status shows the message.
     */
    private void netDataCjBindCard(String cardId) {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardId", cardId);
        map.put("code", mPassWayCode);

        XUtil.Post("Cj/bindcard.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                hindDialog();
                CjBindCardBean bean = new Gson().fromJson(result, CjBindCardBean.class);
                if (bean.status.equals("9999")) {//绑定成功
                    mCard.is_cj_max = "1";
                    mCard.signStatus = "2";
                    openPageNext3BankDebit(mCard.id, "cjMax绑卡");
                } else if (bean.status.equals("8888")) {
                    mCjOrderNo = bean.info.orderno;
                    netDataCjBindSms();
                } else {
                    showToast(bean.message);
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

    /**
     * When the user enters a code, it is posted to "Cj/confirmbindcard" with the stored order
     * number. A returned signStatus of "2" marks the card as bound and opens the next page; "1"
     * only reports that signing is pending.
     */
    private void netDataCjBindSms() {
        if (dialogSmsCj == null) {
            dialogSmsCj = new BindCardSmsCjDialog(this, new BindCardSmsCjDialog.BindCardSmsListener() {
                @Override
                public void backInfo(int position, String smsCod) {
                    if (AppDiskCache.getLogin() == null) {
                        return;
                    }
                    showMessage("数据加载中...");
                    Map<String, Object> map = new HashMap<>();
                    map.put("userid", AppDiskCache.getLogin().info.id);
                    map.put("cardId", mCard.id);
                    map.put("orderno", mCjOrderNo);
                    map.put("sms_code", smsCod);
                    map.put("code", mPassWayCode);
                    XUtil.Post("Cj/confirmbindcard", map, new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            Log.e(TAG, "onSuccess: " + result);
                            CjBindCardBean bean = new Gson().fromJson(result, CjBindCardBean.class);
                            if (TextUtils.equals("9999", bean.status)) {
                                if (TextUtils.equals("2", bean.info.signStatus)) {
                                    //绑卡成功
                                    showMessage("绑卡成功");
                                    mCard.is_cj_max = "1";
                                    mCard.signStatus = "2";
                                    openPageNext3BankDebit(mCard.id, "cjMax绑卡2");
                                } else if (TextUtils.equals("1", bean.info.signStatus)) {
                                    showMessage("等待签约中");
                                } else {
                                    showToast(bean.message);
                                }
                            } else {
                                showMessage(bean.message);
                            }
                        }
                    });
                }
            });
        }
        // Refreshed on every call, because the dialog is reused across cards.
        dialogSmsCj.setInfo(dataPhone, "", mCard.id);
        dialogSmsCj.show();
    }

    /**
     * Confirming opens AddCardActivity with "2" to add a debit card.
     */
    private void showHintBindDebitCard() {
        showHintDialog("提示", "进件需要绑定一张储蓄卡，是否前去绑定？", new DialogMessagePromptListener() {
            @Override
            public void backInfo(int position, String name) {
                startAct(mActivity, AddCardActivity.class, "2");//绑定储蓄卡
            }
        });
    }
}
