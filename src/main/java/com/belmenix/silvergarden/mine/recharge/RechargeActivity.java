/*
 * Lets a logged-in user top up their wallet through Alipay or WeChat Pay. On creation it shows the
 * cached phone number, fetches the balance with getInfo and registers the WeChat API. Tapping a
 * payment row sets type. After btn_submit validates the amount, it reads type to choose
 * submitAlipay or submitWechat. Each submit posts the user id and the typed amount to the server,
 * then hands the returned order data to the matching payment SDK. Alipay's result comes back
 * through mHandler on the main thread, while submitWechat only sends the request and does not wait
 * for an outcome.
 */
package com.belmenix.silvergarden.mine.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.WalletData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.PayResult;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    private static final String TAG = "RechargeActivity";
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.iv_we_chat)
    ImageView ivWeChat;
    /**
     * Payment channel: "1" is Alipay and "2" is WeChat. It starts as "2", so a submit made without
     * tapping a row goes through WeChat.
     */
    private String type="2";
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Created in onCreate and used by submitWechat, so it exists before any submit can run.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        // The phone label is filled only when a login is cached; otherwise it is left unchanged.
        if (AppDiskCache.getLogin() != null) {
            tvPhone.setText(AppDiskCache.getLogin().info.phone);
        }
        getInfo();
        // The app must be registered before submitWechat calls sendReq, and the same id string is
        // passed to both calls here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The Handler is built with no Looper while the activity is constructed, so it is tied to the
     * main thread and handleMessage runs there. The Alipay pay thread posts its result here
     * because views and toasts must be touched on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 carries the Map returned by PayTask.payV2, which PayResult wraps
                    // to read the status.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        showMessage("支付失败");
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @OnClick({R.id.rl_ali_pay, R.id.rl_we_chat, R.id.btn_submit, R.id.tv_right, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_ali_pay:
                // Selecting a row swaps the two marks: yixz goes on the chosen row and weixz on
                // the other.
                type="1";
                ivAliPay.setBackground(getResources().getDrawable(R.mipmap.yixz));
                ivWeChat.setBackground(getResources().getDrawable(R.mipmap.weixz));
                break;
            case R.id.rl_we_chat:
                type="2";
                ivAliPay.setBackground(getResources().getDrawable(R.mipmap.weixz));
                ivWeChat.setBackground(getResources().getDrawable(R.mipmap.yixz));
                break;
            case R.id.btn_submit:
                // Without a login, the tap does nothing.
                if (AppDiskCache.getLogin() == null) {
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    showMessage("请输入充值金额");
                    return;
                }
                // Limits are inclusive: 10 and 10000 are accepted, while 9.99 and 10000.01 are
                // rejected. Text that is no number, such as a lone ".", counts as no amount.
                Double money;
                try {
                    money = Double.parseDouble(etMoney.getText().toString());
                } catch (NumberFormatException e) {
                    showMessage("请输入充值金额");
                    return;
                }
                if (money > 10000||money<10) {
                    showMessage("充值金额须大于10元，小于10000元");
                    return;
                }
                // Both submit methods send the raw typed text, not the parsed money, so an entry
                // such as "010" or "10.50" reaches the server exactly as typed.
                if (type.equals("1")) {//支付宝
                    submitAlipay();
                } else {//微信
                    submitWechat();
                }
                break;
            case R.id.tv_right:
                startAct(this,RechargeListActivity.class);
                break;
        }
    }

    /**
     * Loads the wallet balance into tvMoney and does nothing without a cached login. Only a reply
     * whose status is "9999" updates the label; any other status changes nothing.
     */
    private void getInfo() {
        if (AppDiskCache.getLogin()==null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Mywalt/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                WalletData bean = new Gson().fromJson(result, WalletData.class);

                if (bean.status.equals("9999")) {
                    tvMoney.setText(bean.info.accountMoney);
                }
            }
        });
    }

    //微信
    private void submitWechat() {
        // Called only from btn_submit after its login check, so getLogin() is non-null here. Posts
        // userid and money to Recharge/wechat.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("money", etMoney.getText().toString());
        XUtil.Post("Recharge/wechat", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                WechatData bean = new Gson().fromJson(result, WechatData.class);

                // On "9999", builds a PayReq from the returned fields and hands it to the WeChat
                // app through api. The server message is shown whether or not the status is
                // "9999".
                if (bean.status.equals("9999")) {
                    showMessage(bean.message);
                    PayReq req = new PayReq();
                    req.appId = bean.info.appid;
                    req.partnerId = bean.info.partnerid;
                    req.prepayId = bean.info.prepayid;
                    req.nonceStr = bean.info.noncestr;
                    req.timeStamp = bean.info.timestamp;
                    req.sign = bean.info.sign;
                    // packageValue is the fixed string "Sign=WXPay", not a field from the reply.
                    req.packageValue = "Sign=WXPay";
                    api.sendReq(req);
                } else {
                    showMessage(bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request shows the throwable's message.
                showMessage(ex.getMessage());
            }
        });
    }

    //支付宝
    private void submitAlipay() {
        // Sends the same request shape as submitWechat, but to Recharge/alipay. On "9999", info
        // holds the order string that PayTask consumes.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("money", etMoney.getText().toString());
        XUtil.Post("Recharge/alipay", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                AlipayData bean = new Gson().fromJson(result, AlipayData.class);

                if (bean.status.equals("9999")) {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                    // passes its result map back to mHandler as message 1 instead of touching
                    // views itself.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            // The true argument makes the SDK show its own loading indicator while
                            // it works.
                            Map<String, String> result = alipay.payV2(bean.info, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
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
}
