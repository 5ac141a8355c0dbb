/*
 * Builds a card repayment plan. It loads the card's statement and repayment days, locates the
 * device to turn its province and city into a server area code, lets the user pick days and plan
 * dates, and posts everything to a preview endpoint. onCreate reads cardId and passagewayId from
 * the launching Intent, then starts initData, initView and initLocation. Their network replies
 * arrive asynchronously and fill shared fields (mBill_date, mRepayment_date, mProvince, mCity,
 * tlAreaCode) that submit later sends. Choosing dates once an amount and an area code are present
 * sends a silent preview, while the submit button also opens a confirmation leading to
 * PreviewPlanActivity, whose RESULT_OK closes this screen with RESULT_OK.
 */
package com.belmenix.silvergarden.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.entity.CreditCardDetailData;
import com.belmenix.silvergarden.card.entity.SavingsDepositCardData;
import com.belmenix.silvergarden.card.entity.TlAreaData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.password.adapter.AreaLvAdapter;
import com.belmenix.silvergarden.password.entity.AgreementData;
import com.belmenix.silvergarden.password.entity.AreaData;
import com.belmenix.silvergarden.password.entity.AreaInfoBean;
import com.belmenix.silvergarden.utils.AmapLocationUils;
import com.belmenix.silvergarden.utils.BCAppManager;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.EditCashierInputFilter;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.StringSubUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.utils.datepicker.DatePickerBean;
import com.belmenix.silvergarden.utils.datepicker.DatePickerView;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.belmenix.silvergarden.widget.DialogMessagePromptListener;
import com.google.gson.Gson;
import com.utils.httputils.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatedPlanActivity extends BaseActivity {

    private static final String TAG = "CreatedPlanActivity";

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_money2)
    TextView etMoney2;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    private PopupWindow mPop;
    private AreaLvAdapter areaLvAdapter;
    /**
     * Selects which field the shared day picker writes: "1" for the statement day, "2" for the
     * repayment day. The row clicks set it just before showTime opens the picker.
     */
    private String type = "1";
    /**
     * Day of month as a string, filled by initData or by the day picker. Both day fields must be
     * non-empty before chooseData runs, because it parses them with Integer.parseInt.
     */
    private String mBill_date;
    private String mRepayment_date;
    /**
     * Stay empty until a location fix arrives, and are sent as province_name and city_name on
     * every preview.
     */
    private String mProvince = "";
    private String mCity = "";
    private boolean isOnclick = true;
    /**
     * True only after the submit button is pressed. The preview reply then opens the confirmation
     * dialog, while automatic previews set it false and only refresh the reserved amount.
     */
    private boolean isShow = false;
    /**
     * Rebuilt on each date choice as comma-separated "month-day" pairs and shown in tvCreateTime,
     * whose text is what submit sends as day_str.
     */
    private String mDates = "";
    private String passagewayId;//通道ID
    /**
     * Stays "2" in this class and is sent unchanged with every preview request.
     */
    private String is_set_money = "2";
    /**
     * Mirrors the text of etMoney2 through its watcher, so each preview sends the amount returned
     * by the previous preview, or "" after a day change clears that field.
     */
    private String reset_money = "0";
    /**
     * Set by the province step of netDataTlAreaCode. The id is required by the following city
     * step.
     */
    private String tlProvinceCode;
    private String tlProvinceId;
    private boolean isTrigger = false;
    private String cardId;
    /**
     * "0" means no city code has been resolved yet. The automatic submits and the amount watcher
     * all check against "0", and onDestroy puts it back to "0".
     */
    private String tlAreaCode = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_plan);
        ButterKnife.bind(this);
        // Read before initData runs, because initData posts cardId to fetch the card's days.
        cardId = getIntent().getStringExtra("cardId");
        passagewayId = getIntent().getStringExtra("passagewayId");
        // The three calls only start requests; their results arrive later in any order and update
        // the fields independently.
        initData();
        initView();
        initLocation();

    }

    private void initLocation() {
        // The progress dialog is hidden in the location callback on every outcome, including a
        // null location.
        showDialog();
        // 初始化地图定位
        AmapLocationUils.initLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                hindDialog();
                // A null location only hides the dialog, leaving mProvince, mCity and tlAreaCode
                // untouched.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        Log.d(TAG, "onLocationChanged: " + aMapLocation.getCity());
                        Log.d(TAG, "onLocationChanged: " + aMapLocation.getDistrict());
                        //可在其中解析amapLocation获取相应内容。
                        String province = aMapLocation.getProvince();//省份信息
                        String city = aMapLocation.getCity();//城市信息
                        String district = aMapLocation.getDistrict();//城区信息
                        String street = aMapLocation.getStreet();//街道信息
                        // Displays province and city joined with no separator, e.g. province "Ab"
                        // and city "Cd" show as "AbCd".
                        tvCity.setText(province + city);
                        mProvince = province;
                        mCity = city;
                        // Starts the two-step area lookup with type "2", the province list. A
                        // match there calls this method again with type "3" for the city.
                        netDataTlAreaCode(province, city, "2");

                    } else {
                        //定位失败:
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        showToast("定位失败，请开启GPS和定位权限");
                    }
                }
            }
        });

    }

    /**
     * 地区
     */
    private void netDataTlAreaCode(String province, String city, String rType) {
        // Without a stored login no request is made, so tlAreaCode stays "0" and none of the
        // automatic previews will fire.
        if (AppDiskCache.getLogin() == null) {
            return;
        }

        // An empty province or city stops here with a hint dialog before any request is sent.
        if (TextUtils.isEmpty(province)) {
            showHintDialog("提示", "储蓄卡地区信息错误请重新编辑地区");
            return;
        }

        if (TextUtils.isEmpty(city)) {
            showHintDialog("提示", "储蓄卡地区信息错误请重新编辑地区");
            return;
        }

        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("type", rType);
        // The city step needs the province id saved by the province step. Without it a hint dialog
        // is shown and no request is sent.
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
                TlAreaData tlAreaData = new Gson().fromJson(result, TlAreaData.class);
                // Any status other than "9999" shows the server's message as a toast and changes
                // no state.
                if (tlAreaData.getStatus().equals("9999")) {
                    List<TlAreaData.AreaBean> area = tlAreaData.getInfo().getArea();
                    if (area.size() > 0) {
                        if (TextUtils.equals("3", rType)) {
                            //获取城市编码
                            for (TlAreaData.AreaBean areaBean : area) {
                                // A server entry matches when its name equals the located city or
                                // is contained in it, e.g. server "Ab" matches located "Abc". The
                                // loop does not stop, so the last matching entry's code is kept.
                                if (TextUtils.equals(areaBean.getName(), city) ||
                                        city.contains(areaBean.getName())) {
                                    tlAreaCode = areaBean.getArea_code();
                                    Log.d(TAG, "onSuccess: " + tlAreaCode);
                                }
                            }

                            if (TextUtils.isEmpty(tlAreaCode)) {
                                showHintDialog("提示", "tl储蓄卡城市信息匹配失败,不支持该地区");
                            }
                        } else if (TextUtils.equals("2", rType)) {
                            // For provinces the first matching entry wins. Its code and id are
                            // stored, then the city step is requested, and the return skips the
                            // failure hint below.
                            for (TlAreaData.AreaBean areaBean : area) {
                                if (TextUtils.equals(areaBean.getName(), province) ||
                                        province.contains(areaBean.getName())) {
                                    tlProvinceCode = areaBean.getArea_code();
                                    tlProvinceId = areaBean.getId();
                                    netDataTlAreaCode(province, city, "3");
                                    return;
                                }
                            }

                            // Reached when no entry matched. The hint appears only if no earlier
                            // lookup had stored a province code.
                            if (TextUtils.isEmpty(tlProvinceCode)) {
                                showHintDialog("提示", "tl储蓄卡地区信息匹配失败,不支持该地区");
                            }
                        }
                    } else {
                        showHintDialog("提示", "tl未获取城市信息");
                    }
                } else {
                    showToast(tlAreaData.getMessage());
                }
            }
        });
    }

    private void initView() {
        //输入框接口
        etMoney.setFilters(new InputFilter[]{new EditCashierInputFilter()});
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the amount once dates and an area code exist clears isShow. A preview
                // reply that arrives afterwards then only updates the reserved amount and does not
                // open the confirmation.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(tvCreateTime.getText().toString()) && !tlAreaCode.equals("0")) {
                    isShow = false;
                }

            }
        });
        etMoney2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // etMoney2 is filled by preview replies and cleared after a day change, so
                // reset_money follows those writes as well as any typing.
                reset_money = s.toString();
            }
        });
    }

    private void initData() {
        // Without a login the day fields stay unset, and the user must pick both days before
        // choosing dates.
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardid", cardId);
        XUtil.Post("repayment/card_plan", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                CreditCardDetailData cardDetailData = new Gson().fromJson(result, CreditCardDetailData.class);
                if (cardDetailData.status.equals("9999")) {
                    // Only the first cardinfo entry is read. The placeholder text leaves
                    // mBill_date and mRepayment_date null, so the date row prompts for them.
                    if (cardDetailData.info.cardinfo.get(0).repayment_date.equals("未填写")) {
                        tvTime1.setText("未填写");
                        tvTime2.setText("未填写");
                    } else {
                        // Keeps the text after the first "-", e.g. "A-15" gives "15". With no "-",
                        // indexOf returns -1 and the whole string is kept.
                        mRepayment_date = cardDetailData.info.cardinfo.get(0).repayment_date.substring(cardDetailData.info.cardinfo.get(0).repayment_date.indexOf("-") + 1);
                        mBill_date = cardDetailData.info.cardinfo.get(0).statement_date.substring(cardDetailData.info.cardinfo.get(0).statement_date.indexOf("-") + 1);
                        tvTime1.setText("每月" + mBill_date + "日");
                        tvTime2.setText("每月" + mRepayment_date + "日");
                    }
                }
            }
        });
    }

    @OnClick({R.id.rl_time1, R.id.rl_time2, R.id.tv_right, R.id.tv_create_time, R.id.btn_submit, R.id.tv_city})
    public void onViewClicked(View view) {
        // Single click dispatcher for the six bound views. The tv_city case does nothing.
        switch (view.getId()) {
            case R.id.rl_time1:
                type = "1";
                showTime();
                break;
            case R.id.rl_time2:
                type = "2";
                showTime();
                break;
            case R.id.tv_city:
                break;
            case R.id.tv_create_time:
                // Both days are required before the date dialog, since chooseData parses them to
                // integers for the picker.
                if (TextUtils.isEmpty(mBill_date)) {
                    showMessage("请选择账单日");
                    return;
                }
                if (TextUtils.isEmpty(mRepayment_date)) {
                    showMessage("请选择还款日");
                    return;
                }
                chooseData();
                break;
            case R.id.tv_right:
                // Fetches the guide content with type "2" and opens it in BaseWebViewActivity.
                // Failures hide the progress dialog and show the error message.
                showDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("type", "2");
                XUtil.Post("Xinshou/index", map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        hindDialog();
                        Log.e(TAG, "onSuccess: " + result);
                        AgreementData data = new Gson().fromJson(result, AgreementData.class);
                        if (data.status.equals("9999")) {
                            WebViewData webData = new WebViewData();
                            webData.title = "操作指南";
                            webData.content = data.info;
                            startAct(getAty(), BaseWebViewActivity.class, webData);
                        } else {
                            showMessage(data.message);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnError) {
                        super.onError(ex, isOnError);
                        hindDialog();
                        showMessage(ex.getMessage());
                    }
                });
                break;
            case R.id.btn_submit:
                // The only path that sets isShow true, so only this submit can lead to the
                // confirmation and PreviewPlanActivity.
                isShow = true;
                submit();
                break;
        }
    }

    private void submit() {
        if (AppDiskCache.getLogin() == null) {
            return;
        }

        // An empty amount or empty plan dates make submit return silently, with no message shown.
        if (TextUtils.isEmpty(etMoney.getText())) {
            return;
        }

        if (TextUtils.isEmpty(tvCreateTime.getText())) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("token", AppDiskCache.getLogin().info.token);
        map.put("cardid", cardId);
        map.put("money", etMoney.getText().toString());
        map.put("day_str", tvCreateTime.getText().toString());
        map.put("province_name", mProvince);
        map.put("city_name", mCity);
        // Maps passagewayId to the channel field: "tl" to "fifth", "cj" to "changpaymin", "cjmax"
        // to "changpaymax". Anything else, null included, sends "kubao", since TextUtils.equals
        // compares null without throwing.
        if (TextUtils.equals("tl", passagewayId)) {
            map.put("channel", "fifth");
        } else if (TextUtils.equals("cj", passagewayId)) {
            map.put("channel", "changpaymin");
        } else if (TextUtils.equals("cjmax", passagewayId)) {
            map.put("channel", "changpaymax");
        } else {
            map.put("channel", "kubao");
        }
        map.put("is_set_money", is_set_money);
        map.put("reset_money", reset_money);
        // Sent even when still "0", which happens when the button is pressed before the area
        // lookup finished.
        map.put("city_code", tlAreaCode);

        showDialog();
        XUtil.Post("repayment/preview_money", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "onSuccess: " + result);
                SavingsDepositCardData data = new Gson().fromJson(result, SavingsDepositCardData.class);
                if (data.status.equals("9999")) {
                    // Writing etMoney2 also updates reset_money through its watcher, so the next
                    // request carries this value.
                    etMoney2.setText(StringSubUtil.moneyInteger(data.info.yuliubenjin));
                    // The message quotes the amount just written to etMoney2. Acknowledging it
                    // opens PreviewPlanActivity with cardId and request code 3001.
                    if (isShow) {
                        String message = "亲，为保还款计划的执行，请保证可用额度高于" + StringSubUtil.moneyInteger(etMoney2.getText().toString()) + "元！期间不要使用此额度！如需使用请手动终止计划！ ";
                        showHintDialog("提示", message, new DialogMessagePromptListener() {
                            @Override
                            public void backInfo(int position, String info) {
                                startAct(CreatedPlanActivity.this, PreviewPlanActivity.class, cardId, 3001);
                            }
                        });
                    }

                } else if (data.status.equals("9090")) {
                    // Status "9090" shows a dialog whose acknowledgement clears the stored user,
                    // opens LoginActivity and finishes this and every other activity.
                    showHintDialogKnow(data.message, new DialogMessagePromptListener() {
                        @Override
                        public void backInfo(int position, String info) {
                            AppDiskCache.clearUser();
                            startAct(mActivity, LoginActivity.class);
                            finish();
                            BCAppManager.finishAllActivity();
                        }
                    });
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnError) {
                super.onError(ex, isOnError);
                hindDialog();
                // Any network error hides the progress dialog and shows a fixed failure message;
                // fields keep their previous values.
                showMessage("计划生成失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the 3001 request started from the preview confirmation. Only RESULT_OK closes
        // this screen and passes RESULT_OK back to its caller.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showTime() {
        // Reuses the city-list popup layout and AreaLvAdapter to present day numbers. The popup is
        // stored in mPop so the close views, item clicks and dismiss listener all act on it.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_select_city, null);
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(view, 0, 0, this,
                0.3f, true, R.style.register_popp_anim).showCenterOfView(findViewById(R.id.rl_all));


        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText("选择日期");
        TextView tvClose = view.findViewById(R.id.tvClose);
        View view_ = view.findViewById(R.id.view);
        ListView listView = view.findViewById(R.id.list_view);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        areaLvAdapter = new AreaLvAdapter(this, R.layout.item_city_list);
        listView.setAdapter(areaLvAdapter);
        List<AreaInfoBean> list = new ArrayList<>();
        // Produces the 31 entries "1" through "31" whatever the month, so every day of a month can
        // be chosen.
        for (int i = 1; i < 32; i++) {
            list.add(new AreaInfoBean(i + ""));
        }
        areaLvAdapter.setData(list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaInfoBean infoBean = (AreaInfoBean) parent.getItemAtPosition(position);
                // type decides the target. Each choice updates the label and field at once, then
                // posts the new day to the server.
                if (type.equals("1")) {//账单日
                    tvTime1.setText("每月" + infoBean.name + "日");
                    mBill_date = infoBean.name;
                    setStatementDate(infoBean.name);
                } else if (type.equals("2")) {//还款日
                    tvTime2.setText("每月" + infoBean.name + "日");
                    mRepayment_date = infoBean.name;
                    setRepaymentDate(infoBean.name);
                } else {
                    // Any other type value writes the day as a count into tvCreateTime.
                    tvCreateTime.setText(infoBean.name + "天");
                }
                mPop.dismiss();
            }
        });
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full background opacity on every dismissal, whether by close button,
                // outside view or item choice.
                BCPopUpWindowsUtils.setBackgroundAlpha(getAty(), 1f);

            }
        });
    }

    /**
     * Posts the chosen statement day. On "9999" it clears the chosen plan dates and reserved
     * amount, so dates picked for the old day are not sent with the new one. Other statuses only
     * show the server message.
     */
    private void setStatementDate(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardid", cardId);
        map.put("statement_date", name);
        XUtil.Post("repayment/setstatement_date", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                AreaData areaData = new Gson().fromJson(result, AreaData.class);
                if (areaData.status.equals("9999")) {
                    tvCreateTime.setText("");
                    etMoney2.setText("");
                    showMessage(areaData.message);
                } else {
                    showMessage(areaData.message);

                }
            }

            // Errors only reach the base callback, so the label and mBill_date keep the new day
            // even if the server never stored it.
            @Override
            public void onError(Throwable ex, boolean isOnError) {
                super.onError(ex, isOnError);

            }
        });
    }

    /**
     * Posts the chosen day as repayment_date, with the same clearing on success as
     * setStatementDate.
     */
    private void setRepaymentDate(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardid", cardId);
        map.put("repayment_date", name);
        XUtil.Post("repayment/setrepayment_date", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                AreaData areaData = new Gson().fromJson(result, AreaData.class);
                if (areaData.status.equals("9999")) {
                    showMessage(areaData.message);
                    tvCreateTime.setText("");
                    etMoney2.setText("");
                } else {
                    showMessage(areaData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnError) {
                super.onError(ex, isOnError);

            }
        });
    }

    /**
     * Shows the area list for tlAreaCode in the shared popup. Dismissing it triggers a silent
     * preview when amount, dates and an area code are all present.
     */
    private void showArea() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_select_city, null);
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(view, 0, 0, this,
                0.3f, true, R.style.register_popp_anim).showCenterOfView(findViewById(R.id.rl_all));


        TextView tvClose = view.findViewById(R.id.tvClose);
        View view_ = view.findViewById(R.id.view);
        ListView listView = view.findViewById(R.id.list_view);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        areaLvAdapter = new AreaLvAdapter(this, R.layout.item_city_list);
        listView.setAdapter(areaLvAdapter);
        // Rows arrive asynchronously and fill the adapter created just above, so it must be set
        // before this call.
        getAreaList(tlAreaCode);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaInfoBean infoBean = (AreaInfoBean) parent.getItemAtPosition(position);
            }
        });
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                BCPopUpWindowsUtils.setBackgroundAlpha(getAty(), 1f);
                // Same conditions as the automatic submit after choosing dates; isShow is cleared
                // so no confirmation appears.
                if (!TextUtils.isEmpty(etMoney.getText().toString()) && !TextUtils.isEmpty(tvCreateTime.getText().toString()) && !tlAreaCode.equals("0")) {
                    isShow = false;
                    submit();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void getAreaList(String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        XUtil.Post("register/area", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                AreaData areaData = new Gson().fromJson(result, AreaData.class);
                if (areaData.status.equals("9999")) {
                    areaLvAdapter.setData(areaData.info);
                } else if (areaData.status.equals("1048")) {
                    mPop.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnError) {
                super.onError(ex, isOnError);
            }
        });
    }

    /**
     * Opens a bottom dialog whose DatePickerView is seeded with the bill and repayment days.
     * parseInt throws for text that is not a number, so callers must have set both fields to
     * digits.
     */
    private void chooseData() {

        DialogUtils.getInstance().with(getAty())
                .setlayoutId(R.layout.dialog_choose_date)//设置布局
                .setlayoutAnimaType(0)
                .setlayoutPosition(Gravity.BOTTOM)//设置布局显示的位置
                .setlayoutPading(0, 0, 0, 0)//设置范围
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {

                    @Override
                    public void getChildView(View view, int layoutResId) {
                        DatePickerView datePicker = view.findViewById(R.id.dialog_choose_data);
                        datePicker.setData(Integer.parseInt(mBill_date), Integer.parseInt(mRepayment_date));
                        datePicker.setOnCheckDateListener(new DatePickerView.OnCheckDateListener() {

                            @Override
                            public void onCheckDate(List<DatePickerBean> data) {
                                // Joins the picked dates with commas, e.g. month 3 day 5 and month
                                // 3 day 12 give "3-5,3-12". An empty selection gives "", which
                                // makes submit return early.
                                mDates = "";
                                for (int i = 0; i < data.size(); i++) {
                                    DatePickerBean bean = data.get(i);
                                    if (i == data.size() - 1) {
                                        mDates += bean.getMonth() + "-" + bean.getDay();
                                    } else {
                                        mDates += bean.getMonth() + "-" + bean.getDay() + ",";
                                    }
                                }
                                tvCreateTime.setText(mDates);
                                Log.e("", "选中的日期 " + mDates);
                                DialogUtils.dismiss();
                                // Sends a silent preview once an amount and an area code exist, so
                                // the reserved amount appears without pressing submit.
                                if (!TextUtils.isEmpty(etMoney.getText()) && !TextUtils.isEmpty(tvCreateTime.getText()) && !tlAreaCode.equals("0")) {
                                    isShow = false;
                                    submit();
                                }
                            }

                            @Override
                            public void onCancel() {
                                DialogUtils.dismiss();
                            }
                        });

                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the area code and stops and releases the location client started in initLocation.
        tlAreaCode = "0";
        AmapLocationUils.stopLocation();
        AmapLocationUils.destroyLocation();
    }
}
