/*
 * Runs one of two paid record queries for an entered real name and ID number: the default path or,
 * when the intent payload is "2", a path that also asks for a phone number. On start, costInfo
 * fetches the fees and shows the matching one. On submit, a self-check request goes first; its
 * reply either opens a result screen, resumes an earlier order through a commit call, or opens the
 * pay dialog. A balance payment returns an order number that goes straight to the commit call,
 * which then opens a result or failure screen; a WeChat payment only hands its parameters to
 * PayUtils. The type field, set in onCreate, picks the branch at each step, and mIsWechat holds
 * the dialog's payment choice.
 */
package com.belmenix.silvergarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.home.entity.BalancePayBean;
import com.belmenix.silvergarden.home.entity.CostInfoBean;
import com.belmenix.silvergarden.home.entity.LostLetterCommitBean;
import com.belmenix.silvergarden.home.entity.LostLetterResultBean;
import com.belmenix.silvergarden.home.entity.LostLetterSelfCheckBean;
import com.belmenix.silvergarden.home.entity.OverdueSelfCheckBean;
import com.belmenix.silvergarden.home.entity.WechatPayBean;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.PayUtils;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.utils.httputils.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BreakFaithActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_phone)
    LinearLayout linPhone;
    @BindView(R.id.view_phone)
    View viewPhone;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Name, ID number and phone are EditText inputs, read when the submit button is clicked.
     */
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    /**
     * Tag used for every response body logged with Log.e below.
     */
    private final String TAG = "TAG";

    /**
     * Query kind taken from the intent payload in onCreate. "2" selects the overdue path with a
     * phone number; any other value selects the other path.
     */
    private String type;
    /**
     * Payment choice from the pay dialog; true means WeChat, false means balance.
     */
    private boolean mIsWechat = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_faith);
        ButterKnife.bind(this);
        // Only a "2" payload changes the title and reveals the phone row; any other value keeps
        // the default layout.
        if (getIntentData() != null) {
            type = (String) getIntentData();
            if (type.equals("2")) {
                tvTitle.setText("查网贷逾期");
                linPhone.setVisibility(View.VISIBLE);
                viewPhone.setVisibility(View.VISIBLE);
            }
        }

        // Runs after type is set, because its callback uses type to choose which fee to show.
        costInfo();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Checks the inputs in screen order and stops at the first empty one with a prompt. The
        // phone is required only on the "2" path. The fee text, including its unit suffix, is only
        // passed on for display in the pay dialog.
        String realName = tvName.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            showMessage("请输入真实姓名");
            return;
        }
        String idCard = tvNumber.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            showMessage("请输入身份证号码");
            return;
        }
        String money = tvMoney.getText().toString();
        // The phone is read on both paths and passed along, so both pay calls receive the same set
        // of arguments.
        String phone = tvPhone.getText().toString();

        if (type.equals("2")) {
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号码");
                return;
            }
            overdueSelfCheck(money, realName, idCard, phone);
        } else {
            lostLetterSelfCheck(money, realName, idCard, phone);
        }
    }

    /**
     * 微信支付
     *
     * @param realName
     * @param idCard
     * @param phone
     */
    private void wechatPay(String realName, String idCard, String phone, String type) {
        // Posts the query details, the logged-in user's id and the payment kind ("due" or "faith",
        // chosen in the pay dialog) to services/wechat. On a "9999" status, the returned
        // parameters go to PayUtils to start WeChat payment; unlike balancePay, this method makes
        // no commit call afterwards.
        Map<String, Object> map = new HashMap<>();
        map.put("real_name", realName);
        map.put("idcard", idCard);
        map.put("phone", phone);
        // AppDiskCache.getLogin() must hold a logged-in user; its id is sent as userid.
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("type", type);
        // The loading dialog shown here is hidden first thing in both callbacks.
        showDialog();
        XUtil.Post("services/wechat", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "微信支付 :  " + result);

                WechatPayBean payBean = JSON.parseObject(result, WechatPayBean.class);
                if (payBean.getStatus().equals("9999")) {
                    WechatPayBean.InfoBean.WechatParamBean wechatParamBean = payBean.getInfo().getWechat_param();
                    // Passes the returned app id, partner id, prepay id, package, nonce, timestamp
                    // and signature in the order goToWxPay takes them.
                    PayUtils.getInstance().
                            initWxPay(BreakFaithActivity.this).
                            goToWxPay(wechatParamBean.getAppid(), wechatParamBean.getPartnerid(), wechatParamBean.getPrepayid(), wechatParamBean.getPackageX(), wechatParamBean.getNoncestr(), wechatParamBean.getTimestamp(), wechatParamBean.getSign());
                } else {
                    showToast(payBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
                showToast(ex.getMessage());
            }
        });
    }


    /**
     * 余额支付
     *
     * @param realName
     * @param idCard
     * @param phone
     */
    private void balancePay(String realName, String idCard, String phone, String type) {
        // Sends the same form as wechatPay, but to services/blance. A "9999" reply carries an
        // order number, which goes straight to the matching commit call, so a balance payment runs
        // the query at once.
        Map<String, Object> map = new HashMap<>();
        map.put("real_name", realName);
        map.put("idcard", idCard);
        map.put("phone", phone);
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("type", type);
        showDialog();
        XUtil.Post("services/blance", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "余额支付 :  " + result);

                BalancePayBean payBean = JSONObject.parseObject(result, BalancePayBean.class);
                if (payBean.getStatus().equals("9999")) {
                    // Reads the activity's type field, not this method's type parameter (which
                    // holds "due" or "faith"), to choose between overdueCommit and
                    // lostLetterCommit.
                    if (BreakFaithActivity.this.type.equals("2")) {
                        overdueCommit(payBean.getInfo().getOut_trade_no());
                    } else {
                        lostLetterCommit(payBean.getInfo().getOut_trade_no());
                    }
                } else {
                    showToast(payBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
                showToast(ex.getMessage());
            }
        });
    }

    /**
     * 获取费用
     */
    private void costInfo() {
        // Sends an empty form to services/sys_query_fee; the reply carries both fees, and type
        // decides which one is shown.
        HashMap<String, Object> map = new HashMap<>();
        showDialog();
        XUtil.Post("services/sys_query_fee", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "获取费用 :  " + result);

                CostInfoBean costInfoBean = new Gson().fromJson(result, CostInfoBean.class);
                if (costInfoBean.getStatus().equals("9999")) {
                    // With no type, nothing is shown even on success. "2" shows the due fee and
                    // any other type shows the faith fee, each with 元 appended.
                    if (!StringUtils.isEmpty(type)) {
                        if (type.equals("2")) {
                            tvMoney.setText(costInfoBean.getInfo().getServiceDueFee() + "元");
                        } else {
                            tvMoney.setText(costInfoBean.getInfo().getServiceFailthFee() + "元");
                        }

                    }

                } else {
                    showToast(costInfoBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
                showToast(ex.getMessage());
            }
        });
    }

    /**
     * 失信系统内自查
     *
     * @param realName
     * @param idCard
     * @param phone
     */
    private void lostLetterSelfCheck(String money, String realName, String idCard, String phone) {
        // Asks services/faith_query, with only the name and ID number, whether the system already
        // holds this query. The status is read with org.json first, so only a "9999" reply is
        // mapped to LostLetterSelfCheckBean. Any other status opens the pay dialog with an empty
        // type, which later maps to the "faith" payment.
        Map<String, Object> map = new HashMap<>();
        map.put("real_name", realName);
        map.put("idcard", idCard);
        showDialog();
        XUtil.Post("services/faith_query", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "失信系统内自查 :  " + result);

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("9999")) {
                        LostLetterSelfCheckBean checkBean = JSONObject.parseObject(result, LostLetterSelfCheckBean.class);

                        // info.type chooses the next step: "result" shows the stored data at once,
                        // "step1" resumes with the order number through lostLetterCommit, and
                        // "step3" fetches the result by token. Any other value starts nothing.
                        if (checkBean.getInfo().getType().equals("result")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", checkBean.getInfo().getQinfo().getData());
                            Intent intent = new Intent(BreakFaithActivity.this, LostLetterInfoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (checkBean.getInfo().getType().equals("step1")) {
                            lostLetterCommit(checkBean.getInfo().getOut_trade_no());
                        } else if (checkBean.getInfo().getType().equals("step3")) {
                            lostLetterResult(checkBean.getInfo().getQinfo().getToken());
                        }
                    } else {
                        showPayType(money, realName, idCard, phone, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
                showToast(ex.getMessage());
            }
        });
    }

    /**
     * 逾期系统内自查
     *
     * @param realName
     * @param idCard
     * @param phone
     */
    private void overdueSelfCheck(String money, String realName, String idCard, String phone) {
        // Same pattern as lostLetterSelfCheck, but against services/due_query, and the phone
        // number is sent as well.
        Map<String, Object> map = new HashMap<>();
        map.put("real_name", realName);
        map.put("idcard", idCard);
        map.put("phone", phone);
        showDialog();
        XUtil.Post("services/due_query", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "逾期系统内自查 :  " + result);

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    String status = jsonObject.getString("status");
                    // "9999" opens OverdueRecrodActivity with the stored result, "8888" resumes an
                    // earlier order through overdueCommit, and any other status opens the pay
                    // dialog with type "2", so payment is made as "due".
                    if (status.equals("9999")) {
                        OverdueSelfCheckBean checkBean = JSONObject.parseObject(result, OverdueSelfCheckBean.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", checkBean.getInfo().getResult());
                        Intent intent = new Intent(BreakFaithActivity.this, OverdueRecrodActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if (status.equals("8888")) {
                        // On this status, info is read as a plain string holding the order number,
                        // whereas "9999" has it parsed as an object; that is why the status is
                        // checked before any typed parse.
                        String out_trade_no = jsonObject.getString("info");
                        overdueCommit(out_trade_no);
                    } else {
                        showPayType(money, realName, idCard, phone, "2");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
                showToast(ex.getMessage());
            }
        });
    }

    /**
     * 查网贷逾期重提交查询
     *
     * @param out_trade_no
     */
    private void overdueCommit(String out_trade_no) {
        // Submits the order number to services/overdue. On "9999" the info code chooses the
        // screen: "0" opens OverdueRecrodActivity with the result, and any other code opens
        // QueryFailActivity with the info message. Other statuses only show a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        showDialog();
        XUtil.Post("services/overdue", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "逾期提交查询接口 :  " + result);

                OverdueSelfCheckBean checkBean = JSONObject.parseObject(result, OverdueSelfCheckBean.class);
                if (checkBean.getStatus().equals("9999")) {
                    OverdueSelfCheckBean.InfoBean info = checkBean.getInfo();
                    if (info.getCode().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", checkBean.getInfo().getResult());
                        Intent intent = new Intent(BreakFaithActivity.this, OverdueRecrodActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", info.getMessage());
                        Intent intent = new Intent(BreakFaithActivity.this, QueryFailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    showToast(checkBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
                showToast(ex.getMessage());
            }
        });
    }


    /**
     * 失信页重提交查询
     *
     * @param out_trade_no
     */
    private void lostLetterCommit(String out_trade_no) {
        // Submits the order number to services/faith1. The flow continues only when the status is
        // "9999" and the info code is "0010"; it then goes to lostLetterResult with the returned
        // token.
        Map<String, Object> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        showDialog();
        XUtil.Post("services/faith1", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "失信提交查询接口 :  " + result);

                LostLetterCommitBean commitBean = JSONObject.parseObject(result, LostLetterCommitBean.class);
                if (commitBean.getStatus().equals("9999")) {
                    if (commitBean.getInfo().getCode().equals("0010")) {
                        lostLetterResult(commitBean.getInfo().getToken());
                    }
                } else {
                    showToast(commitBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
                showToast(ex.getMessage());
            }
        });
    }


    /**
     * 失信页结果
     *
     * @param token
     */
    private void lostLetterResult(String token) {
        // Fetches the result by token from services/faith3. Any reply that parses opens a screen:
        // "9999" opens LostLetterInfoActivity with the data, and any other status opens
        // QueryFailActivity with the server message.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        showDialog();
        XUtil.Post("services/faith3", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "失信结果获取接口 :  " + result);

                LostLetterResultBean resultBean = JSONObject.parseObject(result, LostLetterResultBean.class);
                if (resultBean.getStatus().equals("9999")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", resultBean.getInfo().getData());
                    Intent intent = new Intent(BreakFaithActivity.this, LostLetterInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("message", resultBean.getMessage());
                    Intent intent = new Intent(BreakFaithActivity.this, QueryFailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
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
     * Builds the centred payment dialog from dialog_pay_select and shows payMoney as given. The
     * type parameter, not the activity field, sets the payment kind: "2" maps to "due", and
     * anything else, including the empty string from lostLetterSelfCheck, maps to "faith".
     */
    public void showPayType(String payMoney, String realName, String idcard, String phone, String type) {
        DialogUtils.getInstance().with(this).setlayoutId(R.layout.dialog_pay_select)
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(1)
                .setlayoutPading(60, 0, 60, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {

                    @Override
                    public void getChildView(View v, int layoutResId) {
                        TextView dialog_pay_money = v.findViewById(R.id.dialog_pay_money);
                        ImageView dialog_pay_wechat = v.findViewById(R.id.dialog_pay_wechat);
                        ImageView dialog_pay_balance = v.findViewById(R.id.dialog_pay_balance);
                        ImageView dialog_pay_close = v.findViewById(R.id.dialog_pay_close);
                        TextView dialog_pay_amount = v.findViewById(R.id.dialog_pay_amount);
                        TextView btn_submit = v.findViewById(R.id.btn_submit);

                        // Each time the dialog's views are set up, the choice resets to WeChat and
                        // the selection images are set to match, so an earlier balance choice does
                        // not carry over.
                        mIsWechat = true;
                        dialog_pay_wechat.setBackgroundResource(R.mipmap.yixz);
                        dialog_pay_balance.setBackgroundResource(R.mipmap.weixz);
                        dialog_pay_money.setText("¥" + payMoney);
                        String value = "";
                        // Shows the cached account balance, or 0 when it is null or empty. The
                        // balance is only displayed here; it is not compared with the fee.
                        if (AppDiskCache.getInfo().info.use_money != null) {
                            value = AppDiskCache.getInfo().info.use_money;
                        }
                        dialog_pay_amount.setText("¥" + (StringUtils.isEmpty(value) ? "0" : value));


                        dialog_pay_balance.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // mIsWechat is an activity field; each dialog starts it as true.
                                mIsWechat = false;
                                dialog_pay_wechat.setBackgroundResource(R.mipmap.weixz);
                                dialog_pay_balance.setBackgroundResource(R.mipmap.yixz);
                            }
                        });
                        dialog_pay_wechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mIsWechat = true;
                                dialog_pay_wechat.setBackgroundResource(R.mipmap.yixz);
                                dialog_pay_balance.setBackgroundResource(R.mipmap.weixz);
                            }
                        });
                        dialog_pay_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing only dismisses the dialog; no request is made.
                                DialogUtils.dismiss();
                            }
                        });
                        btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed first; the chosen pay call then shows
                                // its own loading dialog.
                                DialogUtils.dismiss();
                                // Example: from overdueSelfCheck (type "2") with balance chosen,
                                // this calls balancePay with "due", and its reply leads into
                                // overdueCommit.
                                if (type.equals("2")) {
                                    if (mIsWechat) {
                                        wechatPay(realName, idcard, phone, "due");
                                    } else {
                                        balancePay(realName, idcard, phone, "due");
                                    }

                                } else {
                                    if (mIsWechat) {
                                        wechatPay(realName, idcard, phone, "faith");
                                    } else {
                                        balancePay(realName, idcard, phone, "faith");
                                    }
                                }

                            }
                        });
                    }
                })
                .show();
    }

}
