/*
 * Screen for binding a credit card or a debit card to the logged-in user, chosen by the string
 * passed in the intent. It shows the user's real name and ID number fetched from the server, and
 * fills the card number from the OCR scanner or typed input. The bank comes from
 * SelectBankActivity, the expiry from a month/year wheel popup, and for debit cards the province
 * and city from a two-step area list. Submitting requires an SMS code sent first to the same phone
 * number, after which the card fields go to the credit or debit bind endpoint.
 */
package com.belmenix.silvergarden.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.APIConstants;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.password.adapter.AreaLvAdapter;
import com.belmenix.silvergarden.password.entity.AreaData;
import com.belmenix.silvergarden.password.entity.AreaInfoBean;
import com.belmenix.silvergarden.password.entity.CodeData;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.Interface.OnOcrResultListener;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrBankCardCallBackData;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrIdCardCallBackData;

/**
 * 添加银行卡
 */
public class AddCardActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_time)
    TextView etTime;
    @BindView(R.id.et_three)
    EditText etThree;
    @BindView(R.id.lin_time)
    LinearLayout linTime;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_stats)
    TextView mTvStats;
    @BindView(R.id.debitLinearArea)
    LinearLayout debitLinearArea;
    @BindView(R.id.tvAreaProvince)
    TextView tvAreaProvince;
    @BindView(R.id.tvAreaCity)
    TextView tvAreaCity;


    /**
     * Shared by the tip popup and the area list; whichever opened last is the one their close
     * handlers dismiss.
     */
    private PopupWindow mPop;
    /**
     * Countdown for the SMS button, decremented once a second by handler and reset to 60 when it
     * reaches zero.
     */
    private int countSeconds = 60;
    private String code = "";
    /**
     * Both are set from the SelectBankActivity result; bankId is sent as "banksid" and bank_number
     * as "bank_number".
     */
    private String bankId = "";
    private String bank_number = "";

    /**
     * Built once on first use and reused, except after a failed confirm, which sets it to null so
     * the next tap rebuilds it.
     */
    private PopupWindow validityPopupWindow;
    private List<String> validityListMonth = new ArrayList<>();
    private List<String> validityListYear = new ArrayList<>();
    /**
     * mSmsPhone is the phone number whose SMS request last succeeded; submit compares the current
     * phone field against it.
     */
    private String mSmsPhone, mMouth, mDateStr, mYear;
    private static final String TAG = "AddCardActivity";
    /**
     * 1 信用卡  2 储蓄卡
     */
    private String dataBindType;
    private AreaLvAdapter areaLvAdapter;
    /**
     * Parent id for the area list: "0" loads provinces, a province id loads its cities, and "0"
     * also means no province is chosen yet.
     */
    private String pid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        // A missing intent value leaves dataBindType null, which takes the debit-card branch
        // below.
        if (getIntentData() != null) {
            dataBindType = (String) getIntentData();
        }
        // Only "1" shows the expiry row and hides the area row; any other value, including null,
        // gives the debit layout.
        if (TextUtils.equals(dataBindType, "1")) {
            linTime.setVisibility(View.VISIBLE);
            debitLinearArea.setVisibility(View.GONE);
            tvTitle.setText("添加信用卡");
            mTvStats.setText("添加的信用卡必须属于以下已实名认证用户");
        } else {
            linTime.setVisibility(View.GONE);
            debitLinearArea.setVisibility(View.VISIBLE);
            tvTitle.setText("添加储蓄卡");
            mTvStats.setText("添加的储蓄卡必须属于以下已实名认证用户");
        }
        getInfo();
        // The listener registered here is what puts a scanned card number into the card number
        // field.
        XinyanOCRSDK.getInstents().init(this, APIConstants.xyOCRLicense, "YOUR_MEMBER_ID", "YOUR_TERMINAL_ID",
                false);
        XinyanOCRSDK.getInstents().isDebug(true);
        XinyanOCRSDK.getInstents().setOnOcrResultListener(onOcrResultListener);
        // Computed once, so every scan started from this screen instance passes the same
        // yyyyMMddHHmmss timestamp.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mDateStr = sDateFormat.format(new Date());
    }

    /**
     * Fills the name and ID number labels from "my/info_my"; without a cached login it returns and
     * the labels keep their layout text.
     */
    private void getInfo() {
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        Map<String, Object> parser = new HashMap<>();
        parser.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("my/info_my", parser, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                Gson gson = new Gson();
                MineInfoData data = gson.fromJson(result, MineInfoData.class);
                // Only status "9999" takes the success branch; any other status shows the server
                // message instead.
                if (data.status.equals("9999")) {
                    tvName.setText("姓名：" + data.info.realname);
                    tvNumber.setText("身份证号：" + data.info.idcard);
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

    @OnClick({R.id.et_time, R.id.iv_photo, R.id.tv_bank_name, R.id.tv_code, R.id.tv_submit, R.id.tvAreaProvince
            , R.id.tvAreaCity, R.id.iv_three, R.id.iv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The chosen bank comes back through onActivityResult, which ignores the request code
            // 1 used here.
            case R.id.tv_bank_name:
                //选择银行
                startActivityForResult(new Intent(this, SelectBankActivity.class), 1);
                break;
            case R.id.et_time:
                //选择有效期
                initPopupDate();
                break;
            // The result arrives asynchronously through onOcrResultListener, not as a return value
            // here.
            case R.id.iv_photo:
                //拍照识别
                XinyanOCRSDK.getInstents().startScan(getAty(), "03303", mDateStr, "https://test.xinyan.com/entry/test/sdk" +
                        "/responseNotify");
                break;

            case R.id.iv_three:
                showPop("cvv2");
                break;

            case R.id.iv_time:
                showPop("有效期");
                break;

            case R.id.tvAreaProvince:
                // Picking a province again resets pid and clears the city, so a city can be chosen
                // only after a province is picked from this new list.
                pid = "0";
                tvAreaCity.setText("");
                showArea("1");
                break;
            case R.id.tvAreaCity:
                // pid stays "0" until a province item is tapped, so this blocks loading cities
                // before that.
                if (TextUtils.equals("0", pid)) {
                    showMessage("请选择省份");
                    return;
                }
                showArea("2");
                break;
            // The SMS request only needs a non-empty phone; the reply handler records which number
            // it was sent to.
            case R.id.tv_code:
                //获取短信验证码
                if (TextUtils.isEmpty(etPhone.getText())) {
                    showMessage("请输入银行预留手机号码");
                    return;
                }
                netDataGetSmsCode();
                break;

            case R.id.tv_submit:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    showMessage("请输入银行预留手机号码");
                    return;
                }
                // mSmsPhone is null until an SMS request succeeds, so submit fails here until
                // then, and also if the phone was edited after the code was sent.
                if (TextUtils.isEmpty(etCode.getText()) || !TextUtils.equals(etPhone.getText().toString(), mSmsPhone)) {
                    showMessage("请输入正确的验证码");
                    return;
                }
                initNetDataBindCard();

                break;
        }
    }

    private void initPopupDate() {
        // Month and year lists are filled only when empty, so rebuilding the popup does not
        // duplicate entries.
        if (validityPopupWindow == null) {
            View view = View.inflate(this, R.layout.popup_select_date, null);
            //设置弹窗主区域的宽高
            validityPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            final WheelView wheelView1 = view.findViewById(R.id.wheelView1);
            final WheelView wheelView2 = view.findViewById(R.id.wheelView2);
            TextView tvClose = view.findViewById(R.id.tvClose);
            TextView tvConfirm = view.findViewById(R.id.tvConfirm);
            //wheelView1
            if (validityListMonth.isEmpty()) {
                validityListMonth.add("01月");
                validityListMonth.add("02月");
                validityListMonth.add("03月");
                validityListMonth.add("04月");
                validityListMonth.add("05月");
                validityListMonth.add("06月");
                validityListMonth.add("07月");
                validityListMonth.add("08月");
                validityListMonth.add("09月");
                validityListMonth.add("10月");
                validityListMonth.add("11月");
                validityListMonth.add("12月");
            }
            wheelView1.setCyclic(false);// 不循环滚动
            wheelView1.setAdapter(new ArrayWheelAdapter(validityListMonth));// 设置显示数据
            //wheelView2
            if (validityListYear.isEmpty()) {
                // Gives 41 year entries, from 2019 through 2059.
                for (int i = 2019; i < 2060; i++) {
                    validityListYear.add(i + "年");
                }
            }
            wheelView2.setCyclic(false);// 不循环滚动
            wheelView2.setAdapter(new ArrayWheelAdapter(validityListYear));// 设置显示数据
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validityPopupWindow.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while reading the wheels drops the popup so that it is rebuilt
                    // on the next tap.
                    try {
                        //获取到点击的选项条目的文本内容
                        mMouth = validityListMonth.get(wheelView1.getCurrentItem());
                        mYear = validityListYear.get(wheelView2.getCurrentItem());
                        if (TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMouth)) {
                            showMessage("请选择日期");
                            etTime.setText("");
                            return;
                        }

                        // Keeps the two-digit month and the last two year digits, so "05月" and
                        // "2025年" give "05" and "25", and the field shows "2505", year first.
                        mMouth = mMouth.substring(0, 2);
                        mYear = mYear.substring(2, 4);
                        validityPopupWindow.dismiss();
                        etTime.setText(mYear + mMouth);
                    } catch (Exception e) {
                        showMessage("日期选择错误，请重新选择");
                        validityPopupWindow.dismiss();
                        validityPopupWindow = null;
                    }
                }
            });
            //设置点击外部可消失
            validityPopupWindow.setFocusable(true);
            validityPopupWindow.setContentView(view);
            //进入退出的动画
            validityPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        }
        //设置弹出的位置
        validityPopupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
    }


    /**
     * "有效期" swaps in the expiry image and title; any other type, such as "cvv2", keeps the
     * layout's own image and title.
     */
    private void showPop(String type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pup_tip_image, null);
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(contentView, 0, 0,
                this, 0.3f, true, 0)
                .showCenterOfView(findViewById(R.id.main_all));
        ImageView mImageView = contentView.findViewById(R.id.image);
        TextView mTvTile = contentView.findViewById(R.id.tv_title);
        if (type.equals("有效期")) {
            mImageView.setBackground(getAty().getResources().getDrawable(R.mipmap.youxq_tc));
            mTvTile.setText("银行卡的有效日期");
        }
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });


    }

    /**
     * Checks the login and, for debit cards, the area fields, then posts the card details to the
     * endpoint for the card type; only a "9999" reply closes the screen.
     */
    private void initNetDataBindCard() {
        if (AppDiskCache.getLogin() == null || AppDiskCache.getLogin().info == null) {
            showMessage("用户信息系丢失");
            return;
        }
        // The province and city checks apply only when the type is exactly "2", not to the null
        // type that also shows the debit layout.
        if (TextUtils.equals(dataBindType, "2")) {
            if (TextUtils.isEmpty(tvAreaProvince.getText())) {
                showMessage("请选择省份");
                return;
            }
            if (TextUtils.isEmpty(tvAreaCity.getText())) {
                showMessage("请选择城市");
                return;
            }
        }
        showDialog();
        // This local callback hides the field of the same name, so a bind reply finishes the
        // screen instead of starting the SMS countdown.
        MyCallBack<String> callBackSms = new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "onSuccess: " + result);
                Gson gson = new Gson();
                CodeData data = gson.fromJson(result, CodeData.class);
                if (data.status.equals("9999")) {
                    showMessage(data.message);
                    finish();
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage("网络故障,绑定异常");
            }
        };
        // "bank_num" carries the typed or scanned card number, while "bank_number" carries the
        // value returned by the bank picker.
        Map<String, Object> parser = new HashMap<>();
        parser.put("userid", AppDiskCache.getLogin().info.id);
        parser.put("bank_num", etBankNumber.getText().toString());
        parser.put("bank_number", bank_number);
        parser.put("bank_name", tvBankName.getText().toString());
        parser.put("phone", etPhone.getText().toString());
        parser.put("sms_code", etCode.getText().toString());
        parser.put("banksid", bankId);
        // Credit cards add the expiry as YYMM and the CVN; debit cards add the province and city
        // names shown on screen.
        if (TextUtils.equals(dataBindType, "1")) {
            //1 信用卡
            parser.put("validity", etTime.getText().toString());
            parser.put("cvn", etThree.getText().toString());
            XUtil.Post("creditcard/add_credit_card", parser, callBackSms);
        } else {
            //2 储蓄卡
            parser.put("province", tvAreaProvince.getText().toString());
            parser.put("city", tvAreaCity.getText().toString());
            XUtil.Post("Collect/debit_bind", parser, callBackSms);
        }
    }

    /**
     * Sends the SMS code request to the endpoint for the card type; the credit request also
     * carries the user id and an SMS type, the debit request only the phone.
     */
    private void netDataGetSmsCode() {
        if (AppDiskCache.getLogin() == null || AppDiskCache.getLogin().info == null) {
            showMessage("用户信息系丢失");
            return;
        }
        showDialog();
        if (TextUtils.equals(dataBindType, "1")) {
            //1 信用卡
            Map<String, Object> parser = new HashMap<>();
            parser.put("phone", etPhone.getText().toString());
            parser.put("userid", AppDiskCache.getLogin().info.id);
            parser.put("sms_type", "bindBank");
            XUtil.Post("creditcard/send_sms", parser, callBackSms);
        } else {
            //2 储蓄卡
            Map<String, Object> parser = new HashMap<>();
            parser.put("phone", etPhone.getText().toString());
            XUtil.Post("Collect/sms_bind", parser, callBackSms);
        }
    }

    /**
     * Shared reply handler for both SMS endpoints; it hides the dialog that netDataGetSmsCode
     * showed.
     */
    private MyCallBack<String> callBackSms = new MyCallBack<String>() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hindDialog();
            Log.e(TAG, "onSuccess: " + result);
            Gson gson = new Gson();
            CodeData data = gson.fromJson(result, CodeData.class);
            if (data.status.equals("9999")) {
                showMessage(data.message);
                // Records the number the code went to, so submit can reject a phone field edited
                // after the code was sent.
                mSmsPhone = etPhone.getText().toString();
                tvCode.setClickable(false);
                startCountBack();
            } else {
                showMessage(data.message);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hindDialog();
            showMessage("网络故障,短信获取异常");
        }
    };

    /**
     * Only the bank card number from a successful scan is used; ID card data and order details are
     * ignored.
     */
    private OnOcrResultListener onOcrResultListener = new OnOcrResultListener() {
        @Override
        public void onSuccessCallBack(XinyanOcrIdCardCallBackData.IdCardInfo idCardInfo,
                                      XinyanOcrBankCardCallBackData.BankCardInfo bankCardInfo, String orderId, String status) {
            etBankNumber.setText(bankCardInfo.getBank_card_no());
        }

        // A failed scan leaves the card number field unchanged and shows nothing.
        @Override
        public void onFailedCallBack(String errorCode, String message) {
        }
    };


    /**
     * Created as a field of the activity, so its messages run on the main thread and may update
     * tvCode directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each tick lowers the count and schedules the next one a second later, so from 60
                // the button reads 59s at once and re-enables about 60 seconds later.
                if (countSeconds > 0) {
                    countSeconds--;
                    tvCode.setText(countSeconds + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // Resetting to 60 here lets the next successful request start a full countdown
                    // again.
                    countSeconds = 60;
                    tvCode.setText("重新获取");
                    tvCode.setClickable(true);
                }
            }
        }
    };

    /**
     * Shows the starting count, then sends the first tick with no delay to begin the handler loop.
     */
    private void startCountBack() {
        AddCardActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCode.setText(countSeconds + "s");
                handler.sendEmptyMessage(0);
                tvCode.setClickable(false);
            }
        });
    }

    /**
     * Any non-null result is treated as a bank choice, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            bankId = data.getExtras().getString("bankId");
            Log.d(TAG, "onActivityResult: " + bankId);
            String bankName = data.getExtras().getString("bankName");
            tvBankName.setText(bankName);
            bank_number = data.getExtras().getString("bank_number");
        }
    }

    /**
     * Opens the area list for the current pid; type "1" means the tapped item becomes the province
     * and its id the new pid, any other type sets the city.
     */
    private void showArea(final String type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_select_city, null);
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(contentView, 0, 0, this, 0.3f,
                true, R.style.register_popp_anim).showCenterOfView(debitLinearArea);
        TextView tvClose = contentView.findViewById(R.id.tvClose);
        View view = contentView.findViewById(R.id.view);
        ListView listView = contentView.findViewById(R.id.list_view);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        // A new adapter is made on each open, and getAreaList fills it when its reply arrives, so
        // the list starts empty.
        areaLvAdapter = new AreaLvAdapter(AddCardActivity.this, R.layout.item_city_list);
        listView.setAdapter(areaLvAdapter);
        getAreaList(pid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaInfoBean item = (AreaInfoBean) parent.getItemAtPosition(position);
                if (type.equals("1")) {
                    tvAreaProvince.setText(item.name);
                    pid = String.valueOf(item.id);
                    provinceId = pid;
                } else {
                    tvAreaCity.setText(item.name);
                    cityId = String.valueOf(item.id);
                }
                mPop.dismiss();
            }
        });
        // Resets the background alpha to 1.0 whenever the list closes, whether by a pick, the
        // close button or the outer view.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BCPopUpWindowsUtils.setBackgroundAlpha(getAty(), 1.0f);
            }
        });

    }

    /**
     * Record the ids of the last picked province and city; the bind request sends the names from
     * the text views.
     */
    private String provinceId = "0", cityId = "0";

    /**
     * Loads the areas under parentId into the areaLvAdapter field; a non-"9999" status shows the
     * server message.
     */
    private void getAreaList(String parentId) {
        Map<String, Object> parser = new HashMap<>();
        parser.put("pid", parentId);
        XUtil.Post("register/area", parser, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                Gson gson = new Gson();
                AreaData data = gson.fromJson(result, AreaData.class);
                if (data.status.equals("9999")) {
                    areaLvAdapter.setData(data.info);
                } else {
                    showMessage(data.message);
                }
            }

            // Network failures here show nothing to the user and leave the list as it is.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

}
