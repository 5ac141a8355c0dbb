/*
 * Drives account sign-up. On creation it requests a device location through the AMap helper; when
 * a district is found, it walks the server's area tree (province, then city, then district) to
 * preselect the area id in mCityid. Clicks arrive in onViewClicked, which can request an SMS code,
 * open a popup area picker that walks the same tree by parent id, toggle agreement acceptance,
 * load the agreement into a web view, or validate the form and post it. mPid, mCityid and city are
 * shared by the location chain, the picker and the register request. A Handler counts the code
 * button down once per second after a code is sent.
 */
package com.belmenix.silvergarden.password;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belmenix.silvergarden.password.adapter.AreaLvAdapter;
import com.belmenix.silvergarden.password.entity.AgreementData;
import com.belmenix.silvergarden.password.entity.AreaData;
import com.belmenix.silvergarden.password.entity.AreaInfoBean;
import com.belmenix.silvergarden.password.entity.CodeData;
import com.belmenix.silvergarden.utils.AmapLocationUils;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/***
 * 账户注册
 */

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText EtCode;
    @BindView(R.id.lin_register)
    LinearLayout linRegister;

    /**
     * Parent id for the next area request; "0" asks for the top level. Both the location chain and
     * the picker overwrite it, so the picker's dismiss listener and onDestroy put it back to "0".
     */
    private String mPid = "0";
    /**
     * Names tapped in the picker, joined in tap order with no separator; copied into tvCity when
     * the walk reaches its end.
     */
    private String city = "";
    /**
     * Phone number to which the last code was successfully requested; it stays empty until getCode
     * succeeds, and while empty the register check cannot pass.
     */
    private String mSmsPhone = "";
    private String mLocProvince, mLocCity, mLocDistrict;
    /**
     * Area id sent as "area" on register. It holds the deepest id reached by the location chain or
     * the last picker tap, whichever wrote it last, and is null if neither has run.
     */
    private String mCityid;
    private AreaLvAdapter areaLvAdapter;
    /**
     * Current picker popup; reassigned on each showArea and dismissed from getAreaList when the
     * walk ends.
     */
    private PopupWindow mPop;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);


        //初始化地图定位
        initLocation();

    }


    /***
     * 初始化高德定位
     */
    private void initLocation(){
        // The dialog is hidden at the start of the location callback, before the null and error
        // checks, so every callback closes it.
        showDialog();
        AmapLocationUils.initLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged (AMapLocation aMapLocation){
                hindDialog();
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析aMapLocation获取相应内容
                        Log.d(TAG, "onLocationChanged: "+aMapLocation.getCity());
                        Log.d(TAG, "onLocationChanged: "+aMapLocation.getDistrict());

                        mLocProvince = aMapLocation.getProvince();//省信息
                        mLocCity = aMapLocation.getCity();//城市信息
                        mLocDistrict = aMapLocation.getDistrict();//城区信息
                        aMapLocation.getStreet();//街道信息

                        // Shown before the area ids are resolved; if a name fails to match later,
                        // getAreaList clears this text.
                        tvCity.setText(mLocProvince+mLocCity+mLocDistrict);

                        // Only a non-empty district starts the lookup. It starts at the top level
                        // with type 101, which getAreaList matches against the province and then
                        // chains to 102 and 103.
                        if (!TextUtils.isEmpty(mLocDistrict)) {
                            mPid = "0";
                            getAreaList(mPid, 101);
                        }
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        showToast("定位失败，请开启GPS和定位权限");
                    }
                }
            }
        });
    }


    /***
     * 点击事件监听
     */
    @OnClick({R.id.tv_code, R.id.tv_city, R.id.iv_select, R.id.tv_agreement, R.id.register})
    public void onViewClicked(View view) {
        // Each case handles one bound view id; the view binding sends clicks from all five views
        // here.
        switch (view.getId()) {
            case R.id.tv_code:
                getCode();
                break;
            case R.id.tv_city:
                showArea();
                break;
            case R.id.iv_select:
                // The selected state is the only record that the agreement was accepted; the
                // register branch checks it.
                ivSelect.setSelected(!ivSelect.isSelected());
                break;
            case R.id.tv_agreement:
                XUtil.Post("Register/agreement", new HashMap<String, Object>(), new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e(TAG, "onSuccess: " + result);
                        AgreementData data = new Gson().fromJson(result, AgreementData.class);
                        // Only status "9999" opens the agreement page, using the info string as
                        // the web view content; any other status shows the message.
                        if (data.status.equals("9999")) {

                            WebViewData webViewData = new WebViewData();
                            webViewData.content = data.info;
                            webViewData.title = "协议详情";

                            startAct(mActivity, BaseWebViewActivity.class, webViewData);
                        } else {
                            showMessage(data.message);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }
                });
                break;
            case R.id.register:
                String pwd1 = etPwd1.getText().toString();
                String pwd2 = etPwd2.getText().toString();
                String areaStr = tvCity.getText().toString();
                String smsStr = EtCode.getText().toString();
                // Checks run in this order and stop at the first failure, so each tap shows at
                // most one message.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    showMessage("请输入手机号");
                } else if (TextUtils.isEmpty(pwd1)) {
                    showMessage("请输入密码");
                } else if (TextUtils.isEmpty(pwd2)) {
                    showMessage("请再次输入密码");
                } else if (!pwd1.equals(pwd2)) {
                    showMessage("两次输入的密码不一致");
                } else if (TextUtils.isEmpty(areaStr)) {
                    showMessage("请选择所在城市");
                } else if(TextUtils.isEmpty(smsStr)){
                    showMessage("请输入验证码");
                } else {
                    // The entered code is not compared here. This only requires the current phone
                    // to equal the number a code was last sent to, so changing the number after
                    // requesting a code blocks registration until a new code is requested.
                    if (!TextUtils.equals(etPhone.getText().toString(),mSmsPhone)) {
                        showMessage("请输入正确的验证码");
                    } else if (!ivSelect.isSelected()) {
                        showMessage("请先阅读并同意蓝山注册协议");
                    } else {
                        register(etPhone.getText().toString(), pwd1);
                    }
                }
                break;
        }
    }

    /***
     * 注册
     */
    private void register(String phone, String pass) {
        // The area comes from mCityid, which either the location chain or the picker may have
        // written.
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("pass", pass);
        param.put("area", mCityid);
        param.put("sms_code", EtCode.getText().toString());
        XUtil.Post("register/doreg", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                CodeData data = new Gson().fromJson(result, CodeData.class);
                if (data.status.equals("9999")) {
                    showMessage(data.message);
                    // Status "9999" shows the message and closes the screen; any other status
                    // keeps the form open.
                    finish();
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }


    /***
     * 获取验证码
     */
    private void getCode() {
        // An empty phone stops here without sending a request.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showMessage("请输入手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        XUtil.Post("register/sms", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                CodeData data = new Gson().fromJson(result, CodeData.class);
                if (data.status.equals("9999")) {
                    showMessage(data.message);
                    // The button is disabled only after a successful send; the countdown enables
                    // it again at zero.
                    tvCode.setClickable(false);
                    // The field is read when the response arrives, and this value is what the
                    // register check compares against.
                    mSmsPhone = etPhone.getText().toString();
                    startCountBack();
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /***
     * 城市选择
     */
    private void showArea() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_select_city, null);
        // The popup dims the background to 0.3 and is centred over the form; the dismiss listener
        // below restores alpha 1.
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(contentView,
                0, 0, this, 0.3f, true, R.style.register_popp_anim).showCenterOfView(linRegister);

        TextView tvClose = contentView.findViewById(R.id.tvClose);
        View view = contentView.findViewById(R.id.view);
        ListView listView = contentView.findViewById(R.id.list_view);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // Tapping this outer view closes the popup in the same way as the close text.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        areaLvAdapter = new AreaLvAdapter(this, R.layout.item_city_list);
        listView.setAdapter(areaLvAdapter);
        // Type 0 sends the result to getAreaList's picker branch. mPid is "0" on first open. After
        // the location chain finishes, it holds the matched city id, so the first list shown is
        // that city's children.
        getAreaList(mPid, 0);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaInfoBean infoBean = (AreaInfoBean) parent.getItemAtPosition(position);
                // Each tap appends a name and descends one level. For example, tapping a province
                // and then a city leaves both names joined in city and the city id in mCityid.
                city += infoBean.name;
                Log.d(TAG, "onItemClick: " + city);
                mPid = String.valueOf(infoBean.id);
                mCityid = mPid;
                // When the tapped level has no further children, getAreaList's status "1048"
                // branch writes city into tvCity and closes the popup.
                getAreaList(mPid, 0);
            }
        });

        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resetting mPid and city makes a reopened picker start from the top with no
                // leftover names, while mCityid keeps the last tapped id.
                BCPopUpWindowsUtils.setBackgroundAlpha(getAty(), 1f);
                mPid = "0";
                city = "";
            }
        });

    }


    /***
     * 获取地区列表
     */
    private void getAreaList(String pid, final int type) {
        // type picks the branch. Types 101, 102 and 103 match the located province, city and
        // district names in the returned list and chain to the next level. Any other type fills
        // the picker adapter.
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        XUtil.Post("register/area", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                AreaData data = new Gson().fromJson(result, AreaData.class);
                // cid stays 0 when no name matches, and any id above 0 counts as a match; with
                // duplicate names the loop keeps the last matching entry.
                int cid = 0;
                if (type == 101) {
                    for (int i = 0; i < data.info.size(); i++) {
                        if (TextUtils.equals(mLocProvince, data.info.get(i).name)) {
                            cid = data.info.get(i).id;
                        }
                    }
                    // A match moves mPid and mCityid to that id and requests its children; for
                    // example, province id 5 leads to a request with pid 5 and type 102.
                    if (cid > 0) {
                        mPid = "" + cid;
                        mCityid = "" + cid;
                        getAreaList(mPid, 102);
                    } else {
                        // A failed match clears the text and shows a hint, and the chain stops
                        // here.
                        tvCity.setText("");
                        tvCity.setHint("获取位置失败");
                    }
                } else if (type == 102) {
                    for (int i = 0; i < data.info.size(); i++) {
                        if (TextUtils.equals(mLocCity, data.info.get(i).name)) {
                            cid = data.info.get(i).id;
                        }
                    }
                    if (cid > 0) {
                        mPid = "" + cid;
                        mCityid = "" + cid;
                        getAreaList(mPid, 103);
                    } else {
                        tvCity.setText("");
                        tvCity.setHint("获取位置失败");
                    }
                } else if (type == 103) {
                    for (int i = 0; i < data.info.size(); i++) {
                        if (TextUtils.equals(mLocDistrict, data.info.get(i).name)) {
                            cid = data.info.get(i).id;
                        }
                    }
                    // The last level sets only mCityid; mPid stays at the matched city id.
                    if (cid > 0) {
                        mCityid = "" + cid;
                    } else {
                        tvCity.setText("");
                    }
                } else {
                    // Picker branch: status "9999" replaces the list with the next level, and
                    // status "1048" ends the walk. Other statuses leave the list unchanged.
                    if (data.status.equals("9999")) {
                        areaLvAdapter.setData(data.info);
                    } else if (data.status.equals("1048")) {
                        tvCity.setText(city);
                        mPop.dismiss();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }




    //验证码倒计时
    private int countSeconds = 60;
    /**
     * Message 0 drives the countdown. Each message lowers countSeconds, which starts at 60, shows
     * it and reposts itself after 1000 ms. At 0 the handler resets the count to 60, shows the
     * retry text and enables the button. The handler is created with the activity on the main
     * thread, so these steps run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                // Starting from 60, the first message shows 59s at once, 0s appears about 59
                // seconds later, and the reset runs one second after that.
                if (countSeconds > 0) {
                    --countSeconds;
                    tvCode.setText("" + countSeconds + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvCode.setText("重新获取");
                    tvCode.setClickable(true);
                }
            }
        }
    };

    private void startCountBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The full count appears first; the message sent without delay then lowers it to
                // 59.
                tvCode.setText("" + countSeconds + "s");
                handler.sendEmptyMessage(0);
                tvCode.setClickable(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared area state, then stops and destroys the location client in that order.
        mPid = "0";
        mCityid = "0";
        city = "";
        AmapLocationUils.stopLocation();
        AmapLocationUils.destroyLocation();
    }


}
