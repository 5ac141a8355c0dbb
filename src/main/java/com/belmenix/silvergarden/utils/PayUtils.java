/*
 * Drives two payment flows from one shared singleton. For WeChat, initWxPay creates and registers
 * the API object that goToWxPay then sends a signed request through. For Alipay, initAlipay builds
 * a PayTask once and goToAliPay runs it on a new thread, posting the result map to an instance
 * Handler that reads the status and calls the listener set by aliayListener. Each init call must
 * come before its pay call, and the listener must be set before an Alipay result arrives. WeChat
 * results are not routed to that listener here, and every method returns the singleton so calls
 * can be chained.
 */
package com.belmenix.silvergarden.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {

    public static final String WX_PAY_KEY = "YOUR_WX_PAY_KEY";
    /**
     * Marks messages that carry an Alipay result; the Handler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final PayUtils ourInstance = new PayUtils();
    private PayResultListener mPayResultListener;
    private IWXAPI msgApi;
    private PayTask alipay;

    private PayUtils() {

    }

    public static PayUtils getInstance() {
        return ourInstance;
    }

    /***************************************
     * 微信支付
     * 初始化
     ***************************************/
    public final PayUtils initWxPay(Context context){
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        return ourInstance;
    }

    public final PayUtils goToWxPay(String appId, String partnerId,String prepayId,String packageValue,String nonceStr,String timeStamp,String sign){
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId= prepayId;
        request.packageValue = packageValue;
        request.nonceStr= nonceStr;
        request.timeStamp= timeStamp;
        request.sign= sign;
        // msgApi is null until initWxPay has run.
        msgApi.sendReq(request);
        return ourInstance;
    }


    /***************************************
     * 支付宝支付
     * 初始化
     ***************************************/
    public final PayUtils initAlipay(Activity activity){
        // The PayTask is built only on the first call, so later calls keep the Activity passed
        // first.
        if (alipay == null){
            alipay = new PayTask(activity);
        }
        return ourInstance;
    }

    public final PayUtils goToAliPay(String orderInfo){
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment finishes, which is why it runs on payThread and
                // not on the caller's thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back through mHandler to the looper it is bound to, where
                // handleMessage runs.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        return ourInstance;
    }

    /**
     * Created with no explicit Looper, so it binds to the thread that initializes the singleton
     * during class loading; that thread needs a Looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // mPayResultListener must already have been set through aliayListener when
                        // this runs.
                        mPayResultListener.paySuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        mPayResultListener.payError();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //支付结果
    public interface PayResultListener{
        void paySuccess();
        void payError();
    }

    public final PayUtils aliayListener(PayResultListener mPayResultListener){
        // Only the first listener is kept; later calls leave it unchanged and still return the
        // singleton.
        if (this.mPayResultListener == null){
            this.mPayResultListener = mPayResultListener;
        }
        return ourInstance;
    }
}
