/*
 * Shows a repayment plan preview for one card and lets the user confirm it. onCreate reads the
 * card id from the intent data and requests the preview. On success it stores preid and fills the
 * amount labels and the plan list. Confirm sends the same user and card ids plus that preid.
 */
package com.belmenix.silvergarden.card;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.adapter.PreviewPlanAdapter;
import com.belmenix.silvergarden.card.entity.PreviewPlanData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 预览计划：显示卡片最近一次预览的每日消费、还款步骤和费用，确认后创建计划并以 RESULT_OK 返回
 */
public class PreviewPlanActivity extends BaseActivity {

    private PreviewPlanAdapter adapter;
    private String cardId;
    /**
     * Server id of the loaded preview. It stays null until getPreview succeeds, and confirm() does
     * nothing while it is null.
     */
    private String preid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_plan);
        // The intent data must be the card id as a String; any other type throws
        // ClassCastException here.
        cardId = (String) getIntentData();
        adapter = new PreviewPlanAdapter(this);
        ((RecyclerView) findViewById(R.id.recycler)).setAdapter(adapter);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        getPreview();
    }

    /**
     * Builds the userid/cardid body shared by both requests. Callers check the login first,
     * because a null getLogin() would throw here.
     */
    private Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardid", cardId);
        return map;
    }

    private void getPreview() {
        // Without a cached login nothing loads, no dialog shows, and preid stays null.
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        XUtil.Post("repayment/preview_plan", params(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                PreviewPlanData data = new Gson().fromJson(result, PreviewPlanData.class);
                // Any status other than 9999 shows the server's message and leaves the labels and
                // the list unchanged.
                if (data.status.equals("9999")) {
                    preid = data.info.preid;
                    ((TextView) findViewById(R.id.tv_repayment_money)).setText("还款金额：¥" + data.info.repayment_money);
                    ((TextView) findViewById(R.id.tv_fee_money)).setText("手续费：¥" + data.info.fee_money);
                    ((TextView) findViewById(R.id.tv_service_fee)).setText("服务费：¥" + data.info.service_fee);
                    ((TextView) findViewById(R.id.tv_min_money)).setText("最低可用额度：¥" + data.info.min_money);
                    adapter.setData(data.info.plan);
                } else {
                    showMessage(data.message);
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

    private void confirm() {
        if (AppDiskCache.getLogin() == null || preid == null) {
            return;
        }
        // params() returns a fresh map each time, so adding preid never alters the preview
        // request.
        Map<String, Object> map = params();
        map.put("preid", preid);
        showDialog();
        XUtil.Post("repayment/add_repayment", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                BaseData data = new Gson().fromJson(result, BaseData.class);
                // The server message is shown whether the plan was created or not.
                showMessage(data.message);
                if (data.status.equals("9999")) {
                    setResult(RESULT_OK);
                    finish();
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
}
