/*
 * Shows the rate tables, a reward text and a web page for the level type most recently received in
 * a THRED event on the EventBus. The view is inflated once and reused. Inflating also binds the
 * views and registers for events, and onDestroy unregisters. Each event stores its string value in
 * mLevelType and, when a user is logged in, sends three POST requests with the user's id and that
 * type. One fills tvContent, one sorts each group's rate list by numeric value before handing the
 * groups to the adapter, and one returns page content for the WebView. A response is applied only
 * when its status is "9999".
 */
package com.belmenix.silvergarden.mine.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.bean.invite.InviteImageBean;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.Flag;
import com.belmenix.silvergarden.mine.activity.MineBankListActivity;
import com.belmenix.silvergarden.mine.entity.RateData;
import com.belmenix.silvergarden.mine.entity.UpgradeTaskBean;
import com.belmenix.silvergarden.mine.upgrade.adapter.UpgradeEquityAdapter;
import com.belmenix.silvergarden.mine.upgrade.entity.UpgradeEquityData;
import com.belmenix.silvergarden.utils.BaseEventData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class UpgradeEquityFragment extends BaseFragment {

    private static final String TAG = "UpgradeEquityFragment";
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Built on the first onCreateView and kept for the fragment's life, so later calls return the
     * same view without rebinding or re-registering.
     */
    private View view;
    private UpgradeEquityAdapter adapter;
    /**
     * Sent as "type" in every request and replaced by the String value of each THRED event.
     */
    private String mLevelType = "third";
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.updateWeb)
    WebView mWebView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call the cached view is first detached from its previous parent, because a
        // View that still has a parent cannot be added to a new container.
        if(view==null){
            initView(inflater);
        }else{
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }

        }
        return view;
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(BaseEventData data){
        if(data.type== Flag.Event.THRED.ordinal()){
            // The event value must be a String; any other type throws ClassCastException at this
            // cast.
            mLevelType = (String) data.value;
            // Nothing is loaded until the first such event arrives (the last one is sticky),
            // whereas UpgradeTaskFragment also fetches when its view is built.
            netDataGetRateInfo();
            netDataMemberQy();
        }
    }
    private void initView(LayoutInflater inflater){
        // Inflated without a parent, so layout_* attributes on the layout's root element are
        // ignored.
        view = inflater.inflate(R.layout.fragment_upgrade_equity, null);
        ButterKnife.bind(this,view);
        // Runs once per view and is matched by the unregister in onDestroy; EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);

        adapter = new UpgradeEquityAdapter(getActivity());
        recycler.setAdapter(adapter);
        // A detail tap opens MineBankListActivity and passes along the item's bidType through
        // startAct.
        adapter.setOnItemDetailClickListener(new UpgradeEquityAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String bidType) {
                startAct(getFragment(), MineBankListActivity.class,bidType);
            }
        });
    }

    //----------------------------------添加获取网络数据的方法----------------------------------------------s
    /***
     * 获取费率信息接口
     */
    private void netDataGetRateInfo() {
        // Without a logged-in user that has info, neither request is sent, so the list and text
        // keep whatever they last showed.
        if(AppDiskCache.getLogin()==null|| AppDiskCache.getLogin().info==null){
            return;
        }
        // The same map goes to both posts below. Their callbacks can arrive in either order, and
        // each one updates only its own view.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);//当前登录用户id
        params.put("type", mLevelType);//当前费率的类型

        XUtil.Post("Spread/up_level_info", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                UpgradeTaskBean data = new Gson().fromJson(result, UpgradeTaskBean.class);
                // Any other status, or a failed request, leaves tvContent unchanged and shows no
                // message.
                if (data.status.equals("9999")) {
                    tvContent.setText(data.info.jihuojiangli);
                }
            }
        });

        XUtil.Post("spread/info_my_rate", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UpgradeEquityData data = new Gson().fromJson(result, UpgradeEquityData.class);
                if (data.status.equals("9999")) {
                    // Each group's inner list is sorted in place, in ascending order of value. The
                    // groups themselves keep the order the server sent.
                    for (int i = 0; i < data.info.list.size(); i++) {
                        Collections.sort(data.info.list.get(i).list, new Comparator<RateData>() {
                            @Override
                            public int compare(RateData o1, RateData o2) {
                                double value1 = 0;
                                double value2 = 0;
                                try {
                                    // A trailing "%" is stripped before parsing, so "12.5%"
                                    // against "8" compares 12.5 with 8 and the first item sorts
                                    // after the second (returns 1).
                                    value1 = o1.value != null && o1.value.endsWith("%") == true ? Double.parseDouble(o1.value.substring(0, o1.value.length() - 1)) : Double.parseDouble(o1.value);
                                    value2 = o2.value.endsWith("%") == true ? Double.parseDouble(o2.value.substring(0, o2.value.length() - 1)) : Double.parseDouble(o2.value);
                                } catch (Exception e) {
                                    // If either value is null or unparsable, both numbers end up 0
                                    // and the pair compares as equal. value1 is reset here, and
                                    // value2 is either never reached or never assigned.
                                    value1 = 0;
                                }
                                // Using the sign of the difference rather than casting it to int
                                // keeps a gap such as 0.25 from collapsing to 0.
                                double diff = value1 - value2;
                                if (diff > 0) {
                                    return 1;
                                } else if (diff < 0) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                    }
                    adapter.setData(data.info.list);
                } else {
                    // A non-"9999" status shows the server's message, while a transport error
                    // below shows the exception's message.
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

    /***
     *H5 活动页
     */
    private void netDataMemberQy() {
        if(AppDiskCache.getLogin()==null|| AppDiskCache.getLogin().info==null){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("type", mLevelType);

        XUtil.Post("setting/memberqy", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                InviteImageBean inviteImageBean = new Gson().fromJson(result, InviteImageBean.class);
                // Only status "9999" loads the page; initWebData treats info as either a URL or an
                // HTML fragment.
                if (TextUtils.equals(inviteImageBean.getStatus(), "9999")){
                    initWebData(inviteImageBean.getInfo());
                }
            }

        });
    }

    //----------------------------------添加获取网络数据的方法----------------------------------------------e

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 加载web页面
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    protected void initWebData(String data) {
        // Null or empty content leaves the WebView as it was.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        WebSettings webSettings = mWebView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches the page from the network each time instead of using cached
        // copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        // 去掉滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        // Links tapped in the page are routed through MyWebViewClient, which loads them in this
        // same WebView.
        mWebView.setWebViewClient(new MyWebViewClient(getActivity()));
        // TEXT_AUTOSIZING exists from API 19 (KitKat), so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

        });
        // Any value starting with "http", including "https", is loaded as an address. Everything
        // else is treated as body HTML.
        if (data.startsWith("http")) {
            mWebView.loadUrl(data);
        }else{
            // Loaded as it is (not URL-decoded as loadData does), so "%" and "#" in the page stay; read as UTF-8.
            mWebView.loadDataWithBaseURL(null, getHtmlData(data), "text/html", "utf-8", null);
        }
    }
    private String getHtmlData(String htmlData) {
        // Wraps the fragment in a full page with a device-width viewport and zoom disabled, images
        // capped at the page width, and 24px of left and right body padding.
        String content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>";
        content = content
                + "<style type=\"text/css\">body{padding-left: 24px;padding-right: 24px;}</style>";
        return content + "</head><body>" + htmlData + "</body></html>";

    }
    class MyWebViewClient extends WebViewClient {
        private Activity activity;
        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }
        /**
         * The URL is loaded here and true is returned, so every navigation stays inside this
         * WebView instead of going to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // 默认处理会取消有证书错误的加载
            super.onReceivedSslError(view, handler, error);
        }

        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }


    }
}
