/*
 * Shows a notice by reusing ArticleDetailActivity.load, passing the intent-data id together with
 * this screen's title, time and web views.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;

/**
 * 公告详情：Data 为公告 id，内容（HTML）显示在网页里
 */
public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.web)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        // The id must be a String, and the views must be bound before this call captures them.
        ArticleDetailActivity.load(this, (String) getIntentData(), mTvTitle, mTvTime, webView);
    }
}
