/*
 * Shows the payment channels available for one credit card, which arrives as the "entity" extra,
 * and walks the user through whatever a chosen channel still needs before a plan can be created.
 * Channels are paged from repayment/list_channel into a PassagewayAdapter, with pull-to-refresh
 * and scroll-to-bottom loading. Tapping a channel stores its type and code in fields, then
 * initNetDataMyInfo re-reads the profile and picks the next request by channel type ("tl", "cj",
 * "kb", "cjmax"). Most of those requests, on status 9999, call initNetDataMyInfo again with the
 * stored type, so the flow loops until configJumpActivityCreate opens CreatedPlanActivity. When
 * that screen returns RESULT_OK, this one passes RESULT_OK up and closes.
 */
package com.belmenix.silvergarden.card;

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
import com.belmenix.silvergarden.card.adapter.PassagewayAdapter;
import com.belmenix.silvergarden.card.entity.CjBindCardBean;
import com.belmenix.silvergarden.card.entity.CreditCardData;
import com.belmenix.silvergarden.card.entity.PassagewayData;
import com.belmenix.silvergarden.card.entity.TlAreaData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.password.entity.AgreementData;
import com.belmenix.silvergarden.utils.BCAppManager;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.OpenStartUtil;
import com.belmenix.silvergarden.utils.RecyclerViewUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.belmenix.silvergarden.widget.DialogMessagePromptListener;
import com.google.gson.Gson;
import com.utils.httputils.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通道
 */
public class PassagewayActivity extends BaseActivity {
    /**
     * Tag used by every Log call in this class.
     */
    private static final String TAG = "PassagewayActivity";
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private PassagewayAdapter adapter;
    /**
     * One-based page number sent as "page". The scroll listener raises it, pull-to-refresh resets
     * it to 1, and getList lowers it again when a later page fails or comes back empty.
     */
    private int nowPage = 1;
    /**
     * Card read from the "entity" extra. Its id feeds getList, and its is_cj and is_cj_max flags
     * choose between binding the card and going straight to plan creation. The cj bind callbacks
     * update is_cj and signStatus on this same object, so later profile passes see the new values.
     */
    private CreditCardData.ListData mCard;
    /**
     * Phone number shown by both SMS dialogs; it stays empty when no card was passed in.
     */
    private String phone = "";
    /**
     * Channel type of the last tapped item. Each follow-up request reruns initNetDataMyInfo with
     * this field, so the loop keeps following the same channel.
     */
    private String mChannel_type = "";
    /**
     * Order number returned by Cj/bindcard with status 8888; Cj/confirmbindcard sends it back with
     * the SMS code.
     */
    private String mCjOrderNo;
    /**
     * Code of the last tapped channel. It is sent as "code" in the cj requests, and the cjmax
     * branch appends it to "is_cjmax_" to choose which profile flag to read.
     */
    private String mPassWayCode;
    /**
     * Created on first use and then reused, so its listener is attached only once.
     */
    private BindCardSmsDialog dialogSms;
    /**
     * Created on first use and then reused. Its callback reads cardId, mCjOrderNo and mPassWayCode
     * when the user submits, not when the dialog was built.
     */
    private BindCardSmsCjDialog dialogSmsCj;
    private String cardId = "";
    /**
     * On the tl path, "0" sends the user through Tl/bindcard first; any other value goes to plan
     * creation. getTlSms sets it to "1" after status 9999.
     */
    private String agreeid = "";
    /**
     * Filled by the type "2" area lookup. The id is required by the type "3" lookup, and the code
     * is sent to Tl/Addcus as "merprovice".
     */
    private String tlProvinceCode, tlProvinceId;
    /**
     * Filled by the type "3" area lookup. While it is empty, netDataTlRegister starts the lookup
     * chain instead of registering. Nothing resets it, so later registrations on this screen reuse
     * it.
     */
    private String tlAreaCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passageway);
        ButterKnife.bind(this);
        // With no extras, mCard stays null and phone, cardId and agreeid keep their empty
        // defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCard = (CreditCardData.ListData) getIntent().getExtras().getSerializable("entity");
            if (mCard != null) {
                phone = mCard.phone;
                cardId = mCard.id;
                agreeid = mCard.agreeid;
            }
        }
        adapter = new PassagewayAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getList replace the adapter data instead of appending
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
                    // Loads the next page only when the item count is a whole multiple of 10, read
                    // as "the last page was full". For example, 20 items requests page 3 and 15
                    // items does not. None is asked for while a page loads.
                    if (adapter.getItemCount() % 10 == 0 && !refresh.isRefreshing()) {
                        nowPage++;
                        getList();
                    }
                }
            }
        });
        // Loads the first page as soon as the screen opens; pull-to-refresh and scrolling reuse
        // the same method.
        getList();
        // The detail handler stores the type and code before the profile request, because every
        // later step reads them from the fields rather than from the bean.
        adapter.setOnItemDetailClickListener(new PassagewayAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(PassagewayData.InfoBean bean) {
                mChannel_type = bean.channel_type;
                mPassWayCode = bean.code;
                initNetDataMyInfo(bean.channel_type);
            }

            @Override
            public void bankListOnClick(PassagewayData.InfoBean bean) {
                // Opens the bank list for this channel, passing only its channel type.
                startAct(mActivity, BankListActivity.class, bean.channel_type);
            }
        });
    }

    /**
     * Requests the profile from my/info_my, caches it with AppDiskCache.setInfo, then routes on
     * channel_type. The debit-card check comes first for every channel. Without a debit card,
     * users whose realnameStatus is "1" are asked to add one, and the rest get the authentication
     * dialog. Nothing happens when no login is cached.
     */
    private void initNetDataMyInfo(String channel_type) {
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
                Log.e(TAG, "onSuccess: " + result);
                MineInfoData bean = new Gson().fromJson(result, MineInfoData.class);
                // Only status 9999 caches and routes; any other status just shows the server
                // message.
                if (TextUtils.equals(bean.status, "9999")) {
                    AppDiskCache.setInfo(bean);
                    // Routing stops here if either is_debit_card is "0" or no debit card info came
                    // back.
                    if (TextUtils.equals(bean.info.is_debit_card, "0") || bean.info.debit_card_info == null) {
                        if (bean.info.realnameStatus.equals("1")) {
                            showHintBindDebitCard();
                        } else {
                            showAuthenticationDialog();
                        }
                        return;
                    }
                    // tl needs is_tl "1"; agreeid then picks Tl/bindcard or plan creation. If the
                    // user is not registered yet, confirming the prompt calls netDataTlRegister,
                    // which first resolves area codes from the debit card's province and city.
                    if (TextUtils.equals(channel_type, "tl")) {
                        if (TextUtils.equals(bean.info.is_tl, "1")) {
                            if (agreeid.equals("0")) {
                                getTlSms();
                            } else {
                                configJumpActivityCreate();
                            }
                        } else {
                            showHintDialog("提示", "首次制定计划需要进件，是否前去进件？", new DialogMessagePromptListener() {
                                @Override
                                public void backInfo(int type, String info) {
                                    netDataTlRegister(bean.info.realname, bean.info.idcard, bean.info.debit_card_info);
                                }
                            });
                        }
                    } else if (TextUtils.equals(channel_type, "cj")) {
                        // cj needs both is_cj_1500 "1" and a merchantCode. Then is_cj_2_1500 "1"
                        // plus card is_cj "1" leads to the plan screen, a card not yet bound goes
                        // to Cj/bindcard, and otherwise the product is registered. Without those,
                        // a debit card id is needed for Cj/register.
                        if (TextUtils.equals(bean.info.is_cj_1500, "1") && !TextUtils.isEmpty(bean.info.merchantCode)) {
                            if (TextUtils.equals(bean.info.is_cj_2_1500, "1")) {//已授权
                                if (TextUtils.equals(mCard.is_cj, "1")) {//已经绑过卡了,去执行任务视图
                                    configJumpActivityCreate();
                                } else {//未绑定过卡，去绑定后执行任务视图
                                    netDataCjBindCard(cardId, false);
                                }
                            } else {//未授权
                                netDataCjRegisterProduct(cardId);
                            }
                        } else {//未授权
                            if (bean.info.debit_card_info != null && !TextUtils.isEmpty(bean.info.debit_card_info.id)) {
                                showHintDialog("提示", "首次制定计划需要授权，是否前去授权？", new DialogMessagePromptListener() {
                                    @Override
                                    public void backInfo(int type, String info) {
                                        netDataCjRegister(bean.info.debit_card_info.id);
                                    }
                                });
                            } else {
                                showHintBindDebitCard();
                            }
                        }
                    } else if (TextUtils.equals(channel_type, "kb")) {
                        // kb: is_kubao "1" goes straight to plan creation. Otherwise
                        // kubao/register runs and, on status 9999, comes back through this method.
                        if (TextUtils.equals(bean.info.is_kubao, "1")) {
                            configJumpActivityCreate();
                        } else {
                            kubaoRegister();
                        }
                    } else if (TextUtils.equals(channel_type, "cjmax")) {
                        // cjmax: is_cj_1500 "0" asks to authorize through Cj/register. Any other
                        // value picks a product flag by channel code. For example, code 110001
                        // builds "is_cjmax_110001", so bean.info.is_cjmax_110001 goes to
                        // getCjBiggerProduct. An unlisted code shows the no-matching-product hint.
                        if (TextUtils.equals(bean.info.is_cj_1500, "0")) {//未授权
                            showHintDialog("提示", "首次制定计划需要授权，是否前去授权？", new DialogMessagePromptListener() {
                                @Override
                                public void backInfo(int type, String info) {
                                    netDataCjRegister(bean.info.debit_card_info.id);
                                }
                            });
                        } else {
                            String channel = "is_cjmax_" + mPassWayCode;
                            if (channel.equals("is_cjmax_101001")) {
                                getCjBiggerProduct(bean.info.is_cjmax_101001);
                            } else if (channel.equals("is_cjmax_110001")) {
                                getCjBiggerProduct(bean.info.is_cjmax_110001);
                            } else if (channel.equals("is_cjmax_101002")) {
                                getCjBiggerProduct(bean.info.is_cjmax_101002);
                            } else if (channel.equals("is_cjmax_110003")) {
                                getCjBiggerProduct(bean.info.is_cjmax_110003);
                            } else if (channel.equals("is_cjmax_110002")) {
                                getCjBiggerProduct(bean.info.is_cjmax_110002);
                            } else {
                                showHintDialog("温馨提示", "未找到对应银行卡产品");
                            }
                        }
                    }
                } else {
                    // Covers every status other than 9999 from my/info_my.
                    showMessage(bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error only shows the exception message.
                showMessage(ex.getMessage());
            }
        });
    }

    /**
     * Confirming opens AddCardActivity with the extra "2"; declining leaves the user on this
     * screen.
     */
    private void showHintBindDebitCard() {
        showHintDialog("提示", "进件需要绑定一张储蓄卡，是否前去绑定？", new DialogMessagePromptListener() {
            @Override
            public void backInfo(int type, String info) {
                startAct(mActivity, AddCardActivity.class, "2");
            }
        });
    }

    /**
     * Passes the card id, plus the channel type as "passagewayId", under request code 3001, which
     * onActivityResult checks.
     */
    private void configJumpActivityCreate() {
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putString("passagewayId", mChannel_type);
        OpenStartUtil.forResult(this, bundle, CreatedPlanActivity.class, 3001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the plan screen is passed up; any other result leaves this list
        // open.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //cj授权
    private void netDataCjRegister(String cardId) {
        // The parameter here is the debit card id and hides the cardId field. It is sent with the
        // channel code to Cj/register. On status 9999 the profile check runs again and sees the
        // new authorization flags.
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
                BaseData bean = new Gson().fromJson(result, BaseData.class);
                if (bean.status.equals("9999")) {
                    showToast(bean.message);
                    initNetDataMyInfo(mChannel_type);
                } else {
                    showToast(bean.message);
                }
            }
        });
    }

    /**
     * is_cjmax is the chosen product's profile flag. "1" with card is_cj_max "1" opens plan
     * creation, and "1" without it binds with isCjMax true. Any other value, null included,
     * registers the product.
     */
    private void getCjBiggerProduct(String is_cjmax) {
        if (TextUtils.equals(is_cjmax, "1")) {//已授权
            if (TextUtils.equals(mCard.is_cj_max, "1")) {//已经绑过卡了,去执行任务视图
                configJumpActivityCreate();
            } else {//未绑定过卡，去绑定后执行任务视图
                netDataCjBindCard(cardId, true);
            }
        } else {//未授权
            netDataCjRegisterProduct(cardId);
        }
    }

    //cj产品注册
    private void netDataCjRegisterProduct(String cardId) {
        // Sends only userid and the channel code. On status 9999 it shows a toast and reruns the
        // profile check for the stored channel type.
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
                BaseData bean = new Gson().fromJson(result, BaseData.class);
                if (bean.status.equals("9999")) {
                    showToast(bean.message);
                    initNetDataMyInfo(mChannel_type);
                } else {
                    showToast(bean.message);
                }
            }
        });
    }

    //cj绑卡
    private void netDataCjBindCard(final String cardId, final boolean isCjMax) {
        // Status 9999 marks the card locally as is_cj "1" and signStatus "2", then opens plan
        // creation. Status 8888 stores the order number and opens the SMS dialog, and any other
        // status shows a hint with the message.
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
                if (bean.status.equals("9999")) {
                    mCard.is_cj = "1";
                    mCard.signStatus = "2";
                    configJumpActivityCreate();
                } else if (bean.status.equals("8888")) {
                    mCjOrderNo = bean.info.orderno;
                    netDataCjBindSms();
                } else {
                    showHintDialog("温馨提示", bean.message);
                }
            }
        });
    }

    //cj绑卡验证码验证
    private void netDataCjBindSms() {
        // The submit handler shows a loading message instead of the progress dialog, so there is
        // no dialog to hide in its callback.
        if (dialogSmsCj == null) {
            dialogSmsCj = new BindCardSmsCjDialog(this, new BindCardSmsCjDialog.BindCardSmsListener() {
                @Override
                public void backInfo(int type, String info) {
                    if (AppDiskCache.getLogin() == null) {
                        return;
                    }
                    showMessage("数据加载中...");
                    Map<String, Object> map = new HashMap<>();
                    map.put("userid", AppDiskCache.getLogin().info.id);
                    map.put("cardId", cardId);
                    map.put("orderno", mCjOrderNo);
                    map.put("sms_code", info);
                    map.put("code", mPassWayCode);
                    XUtil.Post("Cj/confirmbindcard", map, new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            Log.e(TAG, "onSuccess: " + result);
                            CjBindCardBean bean = new Gson().fromJson(result, CjBindCardBean.class);
                            if (TextUtils.equals("9999", bean.status)) {
                                // signStatus "2" marks the card and opens plan creation. "1" only
                                // reports that signing is pending and leaves the user here. Any
                                // other value shows the server message.
                                if (TextUtils.equals("2", bean.info.signStatus)) {//已签约
                                    showMessage("绑卡成功");
                                    mCard.is_cj = "1";
                                    mCard.signStatus = "2";
                                    configJumpActivityCreate();
                                } else if (TextUtils.equals("1", bean.info.signStatus)) {//等待签约中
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
        // The text is refreshed before every show, because the dialog instance is reused.
        dialogSmsCj.setInfo(phone, "", cardId);
        dialogSmsCj.show();
    }

    /**
     * Registers the user with kubao/register. On status 9999 the profile check runs again, which
     * now sees is_kubao and can open plan creation.
     */
    private void kubaoRegister() {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("kubao/register", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                hindDialog();
                BaseData bean = new Gson().fromJson(result, BaseData.class);
                if (bean.status.equals("9999")) {
                    initNetDataMyInfo(mChannel_type);
                } else {
                    showToast(bean.message);
                }
            }
        });
    }

    /**
     * Runs a two-step lookup. rType "2" lists provinces, and a match fills tlProvinceCode and
     * tlProvinceId, then calls this method with "3". rType "3" lists that province's cities, and a
     * match fills tlAreaCode and calls netDataTlRegister. A name matches if it equals the card's
     * text or is contained in it, so "Hebei" matches "Hebei Province".
     */
    private void netDataTlAreaCode(final String province, final String city, final String rType) {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        // Both province and city must be present on the debit card. Otherwise the user is asked to
        // edit the region, by hand in the registration form, and no request is sent.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            showHintDialog("提示", "储蓄卡地区信息错误请重新编辑地区", (type, info) -> startAct(mActivity, IncomingPartsActivity.class));
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("type", rType);
        // The city step sends the province id found by the earlier type "2" call and stops with a
        // hint if it is missing.
        if (TextUtils.equals("3", rType)) {
            if (TextUtils.isEmpty(tlProvinceId)) {
                showHintDialog("提示", "tl获取城市信息错误");
                return;
            }
            map.put("id", tlProvinceId);
        }
        XUtil.PostBody("Tl/area_code", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                TlAreaData bean = new Gson().fromJson(result, TlAreaData.class);
                if (bean.getStatus().equals("9999")) {
                    // An empty area list shows a hint, and nothing more is requested.
                    if (bean.getInfo().getArea().size() > 0) {
                        if (TextUtils.equals("3", rType)) {
                            // Each city whose name matches sets tlAreaCode and calls
                            // netDataTlRegister with the cached profile. Now that a code is set,
                            // that call sends Tl/Addcus.
                            for (TlAreaData.AreaBean data : bean.getInfo().getArea()) {
                                if (TextUtils.equals(data.getName(), city) || (city.contains(data.getName()))) {
                                    tlAreaCode = data.getArea_code();
                                    netDataTlRegister(AppDiskCache.getInfo().info.realname, AppDiskCache.getInfo().info.idcard, AppDiskCache.getInfo().info.debit_card_info);
                                }
                            }
                            // An area code still empty after the loop means no city matched the
                            // card.
                            if (TextUtils.isEmpty(tlAreaCode)) {
                                showHintDialog("提示", "tl储蓄卡城市信息匹配失败,不支持该地区");
                            }
                        } else if (TextUtils.equals("2", rType)) {
                            // The province step stops at the first match and chains into the city
                            // step, so the hint below only appears when nothing matched.
                            for (TlAreaData.AreaBean data : bean.getInfo().getArea()) {
                                if (TextUtils.equals(data.getName(), province) || (province.contains(data.getName()))) {
                                    tlProvinceCode = data.getArea_code();
                                    tlProvinceId = data.getId();
                                    netDataTlAreaCode(province, city, "3");
                                    return;
                                }
                            }
                            if (TextUtils.isEmpty(tlProvinceCode)) {
                                showHintDialog("提示", "tl储蓄卡地区信息匹配失败,不支持该地区");
                            }
                        }
                    } else {
                        showHintDialog("提示", "tl未获取城市信息");
                    }
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
    }

    /**
     * Without an area code, this starts the province lookup from the debit card and returns; the
     * lookup chain calls back here once tlAreaCode is set. The request then carries the province
     * and area codes, the account name, the card number, ID number and phone. On status 9999 it
     * reruns the profile check, which can now see is_tl.
     */
    private void netDataTlRegister(String name, String idNo, MineInfoData.Debit_card_info debitCardInfo) {
        if (TextUtils.isEmpty(tlAreaCode)) {
            netDataTlAreaCode(debitCardInfo.province, debitCardInfo.city, "2");
            return;
        }
        if (AppDiskCache.getLogin() == null) {
            showHintDialog("提示", "授权未获取登录信息");
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("merprovice", tlProvinceCode);
        map.put("areacode", tlAreaCode);
        map.put("acctname", name);
        map.put("acctid", debitCardInfo.bank_num);
        map.put("idno", idNo);
        map.put("phone", debitCardInfo.phone);
        // The address joins province and city with no separator; "A" and "B" give "AB".
        map.put("address", debitCardInfo.province + debitCardInfo.city);
        XUtil.Post("Tl/Addcus", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                hindDialog();
                BaseData bean = new Gson().fromJson(result, BaseData.class);
                if (bean.status.equals("9999")) {
                    initNetDataMyInfo(mChannel_type);
                } else {
                    showToast(bean.message);
                }
            }
        });
    }

    /**
     * Sends the credit card id to Tl/bindcard. Status 9999 sets agreeid to "1" and reruns the
     * profile check, which then opens plan creation. Status 1999 opens the SMS dialog, and other
     * statuses show the message.
     */
    private void getTlSms() {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("credit_id", cardId);
        XUtil.Post("Tl/bindcard", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                hindDialog();
                BaseData bean = new Gson().fromJson(result, BaseData.class);
                if (bean.status.equals("9999")) {
                    agreeid = "1";
                    initNetDataMyInfo(mChannel_type);
                } else if (bean.status.equals("1999")) {
                    showSmsDialog("1");
                } else {
                    showMessage(bean.message);
                }
            }
        });
    }

    /**
     * The dialog is built once; each submitted code goes to bindcardconfirm.
     */
    private void showSmsDialog(String smsType) {
        if (dialogSms == null) {
            dialogSms = new BindCardSmsDialog(this, new BindCardSmsDialog.BindCardSmsListener() {
                @Override
                public void backInfo(int type, String info) {
                    bindcardconfirm(info);
                }
            });
        }
        dialogSms.setInfo(phone, "", cardId);
        dialogSms.show();
    }

    /**
     * Sends the SMS code for the credit card. Status 9999 reports success and reruns the profile
     * check; any other status shows the message and reopens the SMS dialog for another try.
     */
    private void bindcardconfirm(String smsCode) {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showMessage("数据加载中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("credit_id", cardId);
        map.put("smscode", smsCode);
        XUtil.Post("Tl/bindcardconfirm", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                BaseData bean = new Gson().fromJson(result, BaseData.class);
                if (bean.status.equals("9999")) {
                    showMessage("绑卡成功");
                    initNetDataMyInfo(mChannel_type);
                } else {
                    showMessage(bean.message);
                    showSmsDialog("1");
                }
            }
        });
    }

    /**
     * Sends userid, token, card id and page, and shows the refresh spinner while waiting. The
     * spinner also stops the scroll listener from requesting more pages. Page 1 replaces the list;
     * later pages are appended.
     */
    private void getList() {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        refresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("token", AppDiskCache.getLogin().info.token);
        map.put("cardid", mCard.id);
        map.put("page", "" + nowPage);
        XUtil.Post("repayment/list_channel", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                refresh.setRefreshing(false);
                PassagewayData bean = new Gson().fromJson(result, PassagewayData.class);
                if (bean.status.equals("9999")) {
                    List<PassagewayData.InfoBean> list = new ArrayList<>();
                    for (int i = 0; i < bean.info.size(); i++) {
                        // Items are filtered after paging, so a full page can add fewer than 10
                        // rows. For example, 10 items with 2 not "1" leave 18 rows, and 18 % 10
                        // stops any further paging.
                        if (TextUtils.equals(bean.info.get(i).status, "1")) {
                            list.add(bean.info.get(i));
                        }
                    }
                    if (nowPage == 1) {
                        adapter.setData(list);
                    } else {
                        // An empty later page is asked for again by the next scroll at the bottom.
                        if (bean.info.isEmpty()) {
                            nowPage--;
                        }
                        adapter.addData(list);
                    }
                } else if (bean.status.equals("9090")) {
                    showHintDialogKnow(bean.message, new DialogMessagePromptListener() {
                        @Override
                        public void backInfo(int type, String info) {
                            AppDiskCache.clearUser();
                            startAct(mActivity, LoginActivity.class);
                            finish();
                            BCAppManager.finishAllActivity();
                        }
                    });
                } else {
                    // Failed later pages roll the counter back, so the next scroll to the bottom
                    // asks for the same page again.
                    if (nowPage > 1) {
                        nowPage--;
                    }
                    showMessage(bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                if (nowPage > 1) {
                    nowPage--;
                }
                showMessage(ex.getMessage());
            }
        });
    }

    @OnClick(R.id.register_info)
    public void onViewClicked() {
        getDetail();
    }

    /**
     * Asks Xinshou/index for type "2". It opens the returned info as the content of a web view
     * titled "操作指南", or shows the message for any other status.
     */
    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        XUtil.Post("Xinshou/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                AgreementData bean = new Gson().fromJson(result, AgreementData.class);
                if (bean.status.equals("9999")) {
                    WebViewData data = new WebViewData();
                    data.title = "操作指南";
                    data.content = bean.info;
                    startAct(getAty(), BaseWebViewActivity.class, data);
                } else {
                    showMessage(bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }

    /**
     * Shows a centered dialog with 160 padding on the left and right. Cancel only dismisses it; OK
     * opens AuthenticationActivity and then dismisses it.
     */
    private void showAuthenticationDialog() {
        DialogUtils.getInstance().with(getAty()).setlayoutId(R.layout.dialog_authentication)
                .setlayoutPosition(Gravity.CENTER).setlayoutAnimaType(1)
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
                }).show();
    }
}
