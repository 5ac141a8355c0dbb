/*
 * Fetches the company profile once on creation and fills three text views plus an HTML page from
 * the result. Only a 9999 status fills the views; any other status, or a network error, shows a
 * message instead.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.home.entity.CompanyData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 公司简介：公司名称、所在地区、荣誉和介绍（HTML）
 */
public class CompanyProfileActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.web)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_profile);
        ButterKnife.bind(this);
        // An empty map is posted, so the request is the same for every user and needs no login.
        XUtil.Post("Company/index", new HashMap<>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CompanyData data = new Gson().fromJson(result, CompanyData.class);
                if (data.status.equals("9999")) {
                    tvName.setText(data.info.company_name);
                    tvAddress.setText(data.info.company_area);
                    tvContent.setText(data.info.companyry);
                    // The content is HTML rendered in the WebView with no base URL.
                    webView.loadDataWithBaseURL(null, data.info.content, "text/html", "utf-8", null);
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
}
