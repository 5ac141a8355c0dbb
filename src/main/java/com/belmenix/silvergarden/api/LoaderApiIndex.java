/*
 * Loader for the version-check request. A lazily created singleton builds a Retrofit proxy of the
 * nested interface once, in its constructor. Each public method wraps the proxy's Observable with
 * observe, so the request runs on io threads and results arrive on the main thread.
 */
package com.belmenix.silvergarden.api;

import com.belmenix.silvergarden.bean.NetBaseResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class LoaderApiIndex extends ObjectLoader {
    /***
     * 单例
     */
    private static LoaderApiIndex loader;
    public static LoaderApiIndex getInstance() {
        if (loader == null) {
            loader = new LoaderApiIndex();
        }
        return loader;
    }

    private ApiPersonage rApi;
    public LoaderApiIndex() {
        // The label sets the shared urlName on the RetroHostUtil singleton, which prefixes request
        // log lines for every service until another label is set.
        rApi = RetroHostUtil.getInstance().create(ApiPersonage.class, "请求");
    }

    /***
     *检查版本
     *
     */
    public Observable<NetBaseResultBean> indexVersion() {
        // The type form field is always sent as "1".
        return observe(rApi.version("1"));
    }

    interface ApiPersonage {

        /***
         *检查版本
         */
        @FormUrlEncoded
        @POST("api/setting/version")
        Observable<NetBaseResultBean> version(@Field("type") String type);

        /**
         * 实名验证
         */
        @FormUrlEncoded
        @POST("index.php/Api/Realname/verify.html")
        Observable<NetBaseResultBean> verify(@Field("userid") String userId);
    }
}
