package com.belmenix.silvergarden.common;

import com.belmenix.silvergarden.web_view.BaseWebViewActivity;

/**
 * 外部网页：Data 为 WebViewData（标题、网址），由 BaseWebViewActivity 显示标题并打开网址
 */
public class WebAgentActivity extends BaseWebViewActivity {
}
