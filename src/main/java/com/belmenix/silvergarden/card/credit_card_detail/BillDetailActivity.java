/*
 * Shows one repayment plan. The plan id comes in through the intent data and is posted to the
 * plan-info endpoint. The parsed reply fills the header text views and the adapter's list, and its
 * status string picks both the state label and whether the cancel view shows. Tapping the cancel
 * view asks for confirmation, then posts the same id to the cancel endpoint and closes the screen
 * on success. The id field is the only state that loading and cancelling share, so it must be set
 * in onCreate before either request goes out.
 */
package com.belmenix.silvergarden.card.credit_card_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.adapter.BillDetailAdapter;
import com.belmenix.silvergarden.card.entity.BillDetailData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.utils.httputils.util.MessagePrompt;

import java.util.HashMap;
import java.util.Map;

public class BillDetailActivity extends BaseActivity {
    private static final String TAG="BillDetailActivity";

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tvPlanRate)
    TextView tvPlanRate;
    @BindView(R.id.tvPlanFee)
    TextView tvPlanFee;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tvPlanDesc)
    TextView tvPlanDesc;
    @BindView(R.id.tvPlanDescInfo)
    TextView tvPlanDescInfo;
    @BindView(R.id.tv_clean)
    TextView tvCancelPlan;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private BillDetailAdapter adapter;

    /**
     * Plan id read from the intent data. It stays null when getIntentData() returns null and is
     * then sent as-is in both requests.
     */
    private String id ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);

        // The intent payload must be a String; the cast throws for any other type.
        if (getIntentData() !=null)
            id = (String) getIntentData();

        // The adapter is attached before getDetail() runs, so the setData call in the reply always
        // has a list to fill.
        adapter = new BillDetailAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setFocusable(false);
        getDetail();
    }


    /**
     * 获取计划详情
     */
    private void getDetail() {
        // Without a cached login no request is made and the screen stays empty.
        if (AppDiskCache.getLogin()==null)return;
        Map<String, Object> map = new HashMap<>();
        map.put("repId", id);
        XUtil.Post("Repayment/info_repayment", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                BillDetailData entity = new Gson().fromJson(result, BillDetailData.class);
                // Only status "9999" counts as success. Any other status shows the reply's message
                // and leaves every view untouched.
                if (entity.status.equals("9999")) {
                    // All header fields come from info.info. Amounts get a ¥ prefix, so a
                    // repayment_money of "500" shows as ¥500 and a service_fee of "3" shows as
                    // "服务费: ¥3".
                    tvOrderNumber.setText("订单编号："+entity.info.info.orderNo);
                    tvOrderMoney.setText("\u00a5"+entity.info.info.repayment_money);
                    tvPlanFee.setText("服务费: \u00a5"+entity.info.info.service_fee);
                    tvPlanRate.setText("银行费率: \u00a5"+entity.info.info.fee_money);
                    tvPlanDescInfo.setText(entity.info.info.result_info);
                    // Only "0" and "1" set the cancel view's visibility: "0" hides it and "1"
                    // shows it. For "2" or "3" it keeps whatever visibility it already had. Any
                    // other value also leaves the state label unchanged.
                    if (TextUtils.equals(entity.info.info.status,"0")){
                        tvState.setText("取消计划");
                        tvCancelPlan.setVisibility(View.GONE);
                    }else if (TextUtils.equals(entity.info.info.status,"1")) {
                        tvState.setText("计划进行中");
                        tvCancelPlan.setVisibility(View.VISIBLE);
                    }else if (TextUtils.equals(entity.info.info.status,"2")) {
                        tvState.setText("计划已完成");
                    }else if (TextUtils.equals(entity.info.info.status,"3")) {
                        tvState.setText("计划已失败");
                    }
                    // The plan rows come from info.plan, a sibling of the info.info header block.
                    adapter.setData(entity.info.plan);
                } else
                    showMessage(entity.message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request only shows the exception's message; the views keep their
                // previous content.
                showMessage(ex.getMessage());
            }
        });
    }


    /**
     * Bound to the tv_clean view. The cancel request goes out only from sureClick, and cancelClick
     * does nothing, so dismissing the prompt leaves the plan as it is.
     */
    @OnClick(R.id.tv_clean)
    public void onViewClicked() {
        MessagePrompt.getInstance().with(getAty())
                .setTitle("提示").setContent("确认取消计划吗")
                .setClickListener(new MessagePrompt.onClickListener() {
                    @Override
                    public void sureClick() {
                        del();
                    }
                    @Override
                    public void cancelClick() {
                    }
                }).show();
    }

    /**
     * Posts the plan id to the cancel endpoint. On status "9999" it shows the reply's message and
     * finishes, which returns to the screen that opened this one; otherwise it only shows the
     * message. No onError is overridden, so a failed request gets just MyCallBack's own handling.
     */
    private void del() {
        Map<String, Object> map = new HashMap<>();
        map.put("repId", id);
        XUtil.Post("repayment/cancel_repayment", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseData entity = new Gson().fromJson(result, BaseData.class);
                if (entity.status.equals("9999")) {
                    showMessage(entity.message);
                    finish();
                } else
                    showMessage(entity.message);
            }
        });
    }
}
