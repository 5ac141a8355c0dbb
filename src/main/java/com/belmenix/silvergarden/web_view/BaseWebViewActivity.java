/*
 * Binds the title and WebView with ButterKnife, then fills them from the WebViewData passed as
 * intent data. The content is either loaded as a URL or rendered as inline HTML, depending on how
 * it starts.
 */
package com.belmenix.silvergarden.web_view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;

/**
 * 网页详情：Data 为 WebViewData，content 是网址时打开网址，否则按 HTML 显示
 */
public class BaseWebViewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        ButterKnife.bind(this);
        WebViewData data = (WebViewData) getIntentData();
        // Without data, the page keeps the layout's title text and a blank WebView.
        if (data == null) {
            return;
        }
        tvTitle.setText(txtNull(data.title));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        String content = txtNull(data.content);
        if (content.startsWith("http://") || content.startsWith("https://")) {
            mWebView.loadUrl(content);
        } else {
            // With a null base URL and utf-8 encoding, the string is rendered directly as an HTML
            // document.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
