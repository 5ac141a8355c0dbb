/*
 * Shows the holder and both bank cards for a quick collection, then submits it with the device's
 * city. In onCreate the activity takes a QuickBankBean from the intent data, hides the phone and
 * SMS-code rows, and posts the bean's card ids and amount to fill the name, ID number and two bank
 * rows. Tapping submit opens the progress dialog and asks AmapLocationUils for a location. Only a
 * fix with error code 0 leads to the apply request, which sends the same fields plus the city. The
 * Handler drives a 60-second countdown on the code button.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankBean;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickInfoData;
import com.belmenix.silvergarden.utils.AmapLocationUils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.widget.DialogMessagePromptListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 快捷收款
 */
public class QuickSubmitCjActivity extends BaseActivity {
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_number)
    TextView tvUserNumber;
    @BindView(R.id.tv_bank_name1)
    TextView tvBankName1;
    @BindView(R.id.tv_bank_nnmber1)
    TextView tvBankNnmber1;
    @BindView(R.id.tv_bank_name2)
    TextView tvBankName2;
    @BindView(R.id.tv_bank_nnmber2)
    TextView tvBankNnmber2;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.linearPhone)
    LinearLayout linearPhone;
    @BindView(R.id.linearSmsCode)
    LinearLayout linearSmsCode;
    /**
     * Starts as an empty bean and is replaced only when intent data exists; both requests read its
     * card ids and amount, so it must be set before netDataGetCjInfo runs.
     */
    private QuickBankBean bean=new QuickBankBean();
    private static final String TAG = "QuickSubmitCjActivity";
    /**
     * Seconds left on the code button; the handler lowers it by one per message and puts it back
     * to 60 once it reaches zero.
     */
    private int countSeconds = 60;
    private String merchantNo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_submit);
        ButterKnife.bind(this);
        // The cast assumes the intent data is a QuickBankBean; any other type throws
        // ClassCastException here.
        if (getIntentData()!=null)
            bean= (QuickBankBean) getIntentData();
        linearPhone.setVisibility(View.GONE);
        linearSmsCode.setVisibility(View.GONE);
        // Runs after the bean is assigned, since the request body is built from its fields.
        netDataGetCjInfo();
    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                break;
            case R.id.tv_submit:
                // The dialog stays open while the location is fetched; the failure branch below or
                // the apply request's callbacks close it.
                showDialog();
                AmapLocationUils.initLocation(this, new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // A null location or any non-zero error code stops the submit here, so no
                        // request is sent without a city.
                        if(null != amapLocation&&amapLocation.getErrorCode()==0){
                            String province="";
                            String city="";
                            String district="";
                            String street="";
                            Log.d(TAG, "onLocationChanged: "+amapLocation.getCity());
                            Log.d(TAG, "onLocationChanged: "+amapLocation.getDistrict());
                            province=amapLocation.getProvince();
                            city=amapLocation.getCity();
                            district=amapLocation.getDistrict();
                            street=amapLocation.getStreet();
                            // Of the fields read above, only the city goes into the request.
                            netDataQuickCjSubmit(city);
                        }else {
                            //地址的解析失败，不能给他提交；
                            hindDialog();
                            showToast("定位失败，请开启GPS和定位权限!");
                        }
                    }
                });
                break;
        }
    }


    /**
     * Without a login it returns before showing the dialog, so nothing is posted and the rows keep
     * their layout text.
     */
    private void netDataGetCjInfo() {
        if (AppDiskCache.getLogin()==null){
            return;
        }
        showDialog();
        Map<String,Object> map = new HashMap<>();
        // The bean's savings deposit card id is sent under debitid and its credit card id under
        // crediteid.
        map.put("user_id",AppDiskCache.getLogin().info.id);
        map.put("debitid",bean.SavingsDepositCardId);
        map.put("crediteid",bean.CreditCardId);
        map.put("money",bean.money);
        XUtil.Post("Cj2/pay_info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                // the response carries ID card and bank card numbers, so it is not logged
                Log.d(TAG, "onSuccess");
                // status is compared with equals, so a response without a status field throws
                // NullPointerException here.
                QuickInfoData data=new Gson().fromJson(result,QuickInfoData.class);
                // Only status "9999" fills the six text views from data.info; any other status
                // shows the server's message instead.
                if (data.status.equals("9999")){
                    tvUserName.setText(data.info.realname);
                    tvUserNumber.setText(data.info.idcard);
                    tvBankName1.setText(data.info.to_bank_name);
                    tvBankNnmber1.setText(data.info.to_bank_num);
                    tvBankName2.setText(data.info.out_bank_name);
                    tvBankNnmber2.setText(data.info.out_bank_num);
                }else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                // Network errors show the exception's own message, unlike the apply request, which
                // shows a fixed text.
                showMessage(ex.getMessage());
            }
        });
    }
    /**
     * Unlike the info request, a missing login shows a toast; the posted map is the info request's
     * four fields plus city_name.
     */
    private void netDataQuickCjSubmit(String cityName) {
        if (AppDiskCache.getLogin()==null){
            showToast("登录信息异常");
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",AppDiskCache.getLogin().info.id);
        map.put("debitid",bean.SavingsDepositCardId);
        map.put("crediteid",bean.CreditCardId);
        map.put("money",bean.money);
        map.put("city_name",cityName);
        XUtil.Post("Cj2/apply.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.d(TAG, "onSuccess: "+result);
                BaseData data=new Gson().fromJson(result,BaseData.class);
                // On "9999" the server message is shown in a dialog, and only dismissing it sets
                // RESULT_OK and closes the screen, so the launching activity sees the result after
                // the user acknowledges.
                if (data.status.equals("9999")){
                    showHintDialogKnow(data.message, new DialogMessagePromptListener() {
                        @Override
                        public void backInfo(int event, String info) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage("提交失败，网络异常");
            }
        });
    }
    //开始计时的方法
    private void startCountBack() {
        // Shows the starting value, disables the button and sends the first message; the handler
        // then schedules each following tick itself.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCode.setText(countSeconds + "s");
                handler.sendEmptyMessage(0);
                tvCode.setClickable(false);
            }
        });

    }


    /**
     * Each what==0 message drops the count by one and posts the next a second later. Starting at
     * 60, the label goes 60s, 59s, … 0s over 60 ticks; the next message resets it to 60, shows the
     * retry text and re-enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    tvCode.setText((countSeconds) + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvCode.setText("重新获取");
                    tvCode.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        merchantNo="";
    }
}
