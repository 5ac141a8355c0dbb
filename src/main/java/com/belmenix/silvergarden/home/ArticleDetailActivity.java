/*
 * Binds the title, time and web views, then fetches an article by the id passed as intent data and
 * fills them. The fetch sits in the static load so that other screens can reuse it with their own
 * views, as NoticeDetailActivity does.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.home.entity.ArticleDetailData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情：Data 为文章 id，显示标题、时间和 HTML 内容
 */
public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.web)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, so the three fields are non-null when load captures
        // them.
        load(this, (String) getIntentData(), tvName, tvTime, webView);
    }

    /**
     * News/info 按 id 取文章或公告，标题、时间、内容分别显示到三个控件
     */
    static void load(final BaseActivity activity, String id, final TextView title, final TextView time, final WebView web) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        XUtil.Post("News/info", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ArticleDetailData data = new Gson().fromJson(result, ArticleDetailData.class);
                if (data.status.equals("9999")) {
                    title.setText(data.info.title);
                    time.setText(data.info.time);
                    // With a null base URL the page loads as about:blank, so relative links in the
                    // content have no site to resolve against.
                    web.loadDataWithBaseURL(null, data.info.content, "text/html", "utf-8", null);
                } else {
                    // Messages go through the passed activity, because the callback has no screen
                    // of its own.
                    activity.showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.showMessage(ex.getMessage());
            }
        });
    }
}
