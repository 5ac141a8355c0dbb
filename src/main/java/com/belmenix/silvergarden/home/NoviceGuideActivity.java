/*
 * Shows six tutorial entries and, when one is tapped, posts its number to the "Xinshou/index"
 * endpoint and opens the returned content in BaseWebViewActivity. ButterKnife.bind in onCreate
 * wires the six clickable views to onViewClicked, which turns each view id into a type string from
 * "1" to "6" and passes it to getDetail. getDetail parses the reply with Gson into AgreementData
 * and branches on its status. A "9999" status with non-empty info opens the web view, titled by
 * type. An empty info shows a hint dialog, and any other status shows the server's message.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.password.entity.AgreementData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 新手指引
 */
public class NoviceGuideActivity extends BaseActivity {
    private static final String TAG = "NoviceGuideActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novice_guide);
        ButterKnife.bind(this);
    }

    /**
     * Each of the six ids maps to exactly one type string. The binding class attaches this method
     * only to these ids, so the switch needs no default branch.
     */
    @OnClick({R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin4, R.id.lin5, R.id.lin6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin1:
                getDetail("1");
                break;
            case R.id.lin2:
                getDetail("2");
                break;
            case R.id.lin3:
                getDetail("3");
                break;
            case R.id.lin4:
                getDetail("4");
                break;
            case R.id.lin5:
                getDetail("5");
                break;
            case R.id.lin6:
                getDetail("6");
                break;
        }
    }

    /**
     * @param type 教程编号
     */
    private void getDetail(final String type) {
        // The request body holds one "type" entry, the tutorial number as a string. For example,
        // tapping R.id.lin3 sends type "3".
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        XUtil.Post("Xinshou/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: "+result);
                AgreementData agreement = new Gson().fromJson(result, AgreementData.class);
                // Only status "9999" counts as success. TextUtils.equals returns false for a null
                // status, so a reply without one falls through to showMessage.
                if (TextUtils.equals(agreement.status, "9999")) {
                    if (TextUtils.isEmpty(agreement.info)){
                        showHintDialog("温馨提示","尚未添加教程信息");
                    }else{
                        WebViewData webViewData = new WebViewData();
                        // type is the final parameter captured from getDetail, so the title
                        // follows the tapped entry even though the reply arrives later.
                        if (type.equals("1")){
                            webViewData.title = "登录注册";
                        }else if (type.equals("2")){
                            webViewData.title = "智能还款";
                        }else if (type.equals("3")){
                            webViewData.title = "实名认证";
                        }else if (type.equals("4")){
                            webViewData.title = "快捷收款";
                        }else if (type.equals("5")){
                            webViewData.title = "邀请好友";
                        }else if (type.equals("6")){
                            webViewData.title = "会员升级";
                        }
                        webViewData.content = agreement.info;
                        // title and content travel together in webViewData; startAct hands them to
                        // BaseWebViewActivity.
                        startAct(NoviceGuideActivity.this, BaseWebViewActivity.class, webViewData);
                    }
                }else {
                    showMessage(agreement.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A request or callback failure reaches the user only as the throwable's message
                // text.
                showMessage(ex.getMessage());
            }
        });
    }
}
