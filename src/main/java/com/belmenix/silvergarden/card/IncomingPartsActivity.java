/*
 * Collects a user's bank card details: it fills the holder's name and ID number from the
 * my/info_my endpoint and posts the form to Tl/Addcus once every field and an SMS code are
 * present. All clicks arrive in onViewClicked, which opens the bank picker for a result, drives
 * the province and city popups through showArea and getAreaList, requests a code through getCode,
 * or validates the form and calls submit. The chosen area ids live in pid, provinceId and cityId,
 * and the number the code went to lives in mSmsPhone, so a code must be requested before
 * submission passes. A Handler counts the code button down after each successful SMS request.
 */
package com.belmenix.silvergarden.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.password.adapter.AreaLvAdapter;
import com.belmenix.silvergarden.password.entity.AreaData;
import com.belmenix.silvergarden.password.entity.AreaInfoBean;
import com.belmenix.silvergarden.password.entity.CodeData;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class IncomingPartsActivity extends BaseActivity {
    private static final String TAG = "IncomingPartsActivity";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.main_all)
    LinearLayout mainAll;
    /**
     * Popup most recently opened by showArea; each call replaces it, and the close, backdrop and
     * item listeners dismiss whichever popup this field holds when they fire.
     */
    private PopupWindow mPop;
    /**
     * Adapter of the latest popup; getAreaList's response is written into whatever adapter this
     * field holds when the response arrives.
     */
    private AreaLvAdapter areaLvAdapter;
    /**
     * Number the last successful code request used; it stays null until then, so the submit
     * comparison with etPhone fails if no code was ever requested.
     */
    private String mSmsPhone;
    /**
     * Seconds left before the code button is re-enabled; handler puts it back to 60 when it
     * reaches zero.
     */
    private int countSeconds = 60;
    /**
     * Parent id sent to register/area; the province list is always requested with "0", and a
     * picked province replaces it so the city popup asks for that province's areas.
     */
    private String pid = "0";
    /**
     * Ids sent by submit as merprovice and areacode; both stay "0" until an item is picked in the
     * matching popup.
     */
    private String provinceId = "0";
    private String cityId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_parts);
        ButterKnife.bind(this);
        // Runs after bind so that tvName and tvNumber exist when the response fills them.
        getInfo();
    }

    private void getInfo() {
        // Without a stored login no request is made, and the name and ID number fields keep their
        // layout text.
        if (AppDiskCache.getLogin() == null) return;
        Map map = new HashMap<String, Object>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("my/info_my", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                MineInfoData mineInfoData = new Gson().fromJson(result, MineInfoData.class);
                // Only status "9999" takes the success branch; any other status shows the server's
                // message instead.
                if (mineInfoData.status.equals("9999")) {
                    tvName.setText(mineInfoData.info.realname);
                    tvNumber.setText(mineInfoData.info.idcard);
                } else {
                    showMessage(mineInfoData.message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                showMessage(throwable.getMessage());
            }
        });
    }

    @OnClick({R.id.tv_bank_name, R.id.iv_photo, R.id.tv_submit, R.id.tv_province, R.id.tv_city, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_name:
                Intent intent = new Intent(this, SelectBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_submit:
                // Checks run in form order and return at the first empty field, so one tap shows
                // at most one message.
                if (TextUtils.isEmpty(tvBankName.getText().toString())) {
                    showMessage("请选择开户银行");
                    return;
                }
                if (TextUtils.isEmpty(etBankNumber.getText().toString())) {
                    showMessage("请输入卡号");
                    return;
                }
                if (TextUtils.isEmpty(etEmail.getText().toString())) {
                    showMessage("请输入邮箱地址");
                    return;
                }
                if (TextUtils.isEmpty(tvProvince.getText().toString())) {
                    showMessage("请选择省份");
                    return;
                }
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    showMessage("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    showMessage("请输入开户地址");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText())) {
                    showMessage("请输入银行预留手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText())) {
                    showMessage("请输入短信验证码");
                    return;
                }
                // The number in the field must equal the one the code was last sent to, so editing
                // the phone after requesting a code stops submission here.
                if (!TextUtils.equals(etPhone.getText().toString(), mSmsPhone)) {
                    showMessage("请输入正确的验证码");
                    return;
                }
                submit();
                break;
            case R.id.tv_province:
                // Choosing a province starts again from the "0" list and clears the shown city, so
                // a city from the earlier province is not left on screen.
                pid = "0";
                tvCity.setText("");
                showArea("1");
                break;
            case R.id.tv_city:
                // The city list is requested with the current pid: the last picked province's id,
                // or "0" if no province has been picked yet.
                showArea("2");
                break;
            case R.id.tv_code:
                // A code can only be requested for a non-empty phone number.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showMessage("请输入银行预留手机号码");
                } else {
                    getCode();
                }
                break;
        }
    }

    private void submit() {
        // Sends the ids picked in the popups rather than the shown names, together with the name
        // and ID number that getInfo filled in.
        Map map = new HashMap<String, Object>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("merprovice", provinceId);
        map.put("areacode", cityId);
        map.put("acctname", tvName.getText().toString());
        map.put("acctid", etBankNumber.getText().toString());
        map.put("idno", tvNumber.getText().toString());
        map.put("phone", etPhone.getText().toString());
        map.put("sms_code", etCode.getText().toString());
        map.put("address", etAddress.getText().toString());

        XUtil.Post("Tl/Addcus", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                BaseData baseData = new Gson().fromJson(result, BaseData.class);
                // On "9999" the message is shown and the activity closes; otherwise it stays open
                // with the entered data kept.
                if (baseData.status.equals("9999")) {
                    showMessage(baseData.message);
                    finish();
                } else {
                    showMessage(baseData.message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
            }
        });
    }

    /**
     * Builds a new popup and adapter on every call; type "1" writes the province text and ids, and
     * any other value writes the city text and cityId.
     */
    private void showArea(final String type) {
        //加载布局
        View views = LayoutInflater.from(this).inflate(R.layout.popup_select_city, null);
        //初始化并写入宽高
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(views, 0, 0
                , this, 0.3f, true, R.style.register_popp_anim)
                .showCenterOfView(mainAll);

        TextView tvClose = views.findViewById(R.id.tvClose);
        // Both the close text and the element with id view dismiss the popup without changing any
        // selection.
        View v = views.findViewById(R.id.view);
        ListView listView = views.findViewById(R.id.list_view);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        areaLvAdapter = new AreaLvAdapter(IncomingPartsActivity.this, R.layout.item_city_list);
        listView.setAdapter(areaLvAdapter);
        // The request goes out after the adapter is installed, because the response is written
        // into areaLvAdapter.
        getAreaList(pid);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //当操作的item被点击的时候
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                AreaInfoBean areaInfoBean = (AreaInfoBean) parent.getItemAtPosition(position);
                if (type.equals("1")) {
                    tvProvince.setText(areaInfoBean.name);
                    // Storing the province id in pid is what makes the next city popup request
                    // that province's areas.
                    pid = String.valueOf(areaInfoBean.id);
                    provinceId = pid;
                } else {
                    tvCity.setText(areaInfoBean.name);
                    cityId = String.valueOf(areaInfoBean.id);
                }
                mPop.dismiss();
            }
        });

        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The popup was opened with an alpha of 0.3f, and this puts the window back to
                // full opacity however the popup is closed.
                BCPopUpWindowsUtils.setBackgroundAlpha(getAty(), 1.0f);
            }
        });
    }

    /**
     * The list stays empty until a "9999" response arrives; on another status only the server
     * message is shown.
     */
    private void getAreaList(String id) {
        Map map = new HashMap<String, Object>();
        map.put("pid", id);

        XUtil.Post("register/area", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                AreaData areaData = new Gson().fromJson(result, AreaData.class);
                if (areaData.status.equals("9999")) {
                    areaLvAdapter.setData(areaData.info);
                } else {
                    showMessage(areaData.message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
            }
        });
    }

    private void getCode() {
        Map map = new HashMap<String, Object>();
        map.put("phone", etPhone.getText().toString());
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("sms_type", "channel");

        XUtil.Post("creditcard/send_sms", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess");
                CodeData codeData = new Gson().fromJson(result, CodeData.class);

                if (codeData.status.equals("9999")) {
                    showMessage(codeData.message);
                    // The number is read again when the response arrives rather than when the
                    // request was sent, so if the field changed in between, mSmsPhone holds the
                    // new text.
                    mSmsPhone = etPhone.getText().toString();
                    // Keeps the button from starting a second request while the countdown runs.
                    tvCode.setClickable(false);
                    startCountBack();
                } else {
                    showMessage(codeData.message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
            }
        });
    }

    //启动倒计时
    private void startCountBack() {
        // 使用Handler发送消息
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //将剩余的秒数设置（显示）到当前的textView上面
                tvCode.setText(countSeconds + "s");
                // The first message is handled at once, so the label goes from 60s to 59s straight
                // away and then drops by one each second; after 0s, one more second passes before
                // the reset, about 60 seconds in all.
                handler.sendEmptyMessage(0);
                tvCode.setClickable(false);
            }
        });
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, which is
     * where handleMessage then runs and updates tvCode.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each message lowers the count by one and schedules the next a second later; for
                // example 3 shows 2s, then 1s, then 0s, and the message after that takes the else
                // branch.
                if (countSeconds > 0) {
                    --countSeconds;
                    tvCode.setText((countSeconds) + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // Resetting to 60 here lets the next successful getCode start a full
                    // countdown.
                    countSeconds = 60;
                    tvCode.setText("重新获取");
                    tvCode.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any returned Intent with extras sets the
        // bank name; a missing bankName key gives null, which the TextView shows as empty text.
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String bankName = bundle.getString("bankName");
        tvBankName.setText(bankName);
    }
}
