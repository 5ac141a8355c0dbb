/*
 * Wraps xUtils HTTP calls for the app's API by prefixing a relative path with a shared host,
 * turning a parameter map into query, form, body or multipart parameters, and starting the request
 * asynchronously. Each method returns the Cancelable so callers can abort, and the supplied
 * callback receives the result. Each request method except DownLoadFile logs only the parameter
 * keys, never their values. A separate helper splits long strings into chunks for logging.
 */
package com.belmenix.silvergarden.utils;

import android.util.Log;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtil {
    private static final String TAG = "XUtil";
    /**
     * Read once when the class loads, so setting the system property later has no effect; every
     * url argument is appended directly to this prefix.
     */
    private static final String HOST = System.getProperty("silvergarden.api", "https://app.example/api/");

    /**
     * A null map sends the bare URL; for {a=1,b=2} the log line ends in "?a&b&".
     */
    public static <T> Callback.Cancelable Get(String url, Map<String, String> params, Callback.CommonCallback<T> callback) {
        String param = "接口地址:" + url + "?";
        RequestParams requestParams = new RequestParams(HOST + url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
                param += (entry.getKey() + "&");
            }
        }
        Callback.Cancelable cancelable = x.http().get(requestParams, callback);
        Log.e("", param);
        return cancelable;
    }

    /**
     * Values are typed as Object, so non-string values reach addParameter as they are.
     */
    public static <T> Callback.Cancelable Post(String url, Map<String, ?> params, Callback.CommonCallback<T> callback) {
        Log.e(TAG, "Post: " + (params != null ? params.keySet() : null));
        String param = "接口地址:" + url + "?";
        RequestParams requestParams = new RequestParams(HOST + url);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                requestParams.addParameter(entry.getKey(), entry.getValue());
                param += (entry.getKey() + "&");
            }
        }
        Callback.Cancelable cancelable = x.http().post(requestParams, callback);
        Log.e("", param);
        return cancelable;
    }
    /**
     * Uses addBodyParameter, which sends every entry in the request body rather than leaving the
     * placement to addParameter.
     */
    public static <T> Callback.Cancelable PostBody(String url, Map<String, String> params, Callback.CommonCallback<T> callback) {
        Log.e(TAG, "Post: " + (params != null ? params.keySet() : null));
        String param = "接口地址:" + url + "?";
        RequestParams requestParams = new RequestParams(HOST + url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                param += (entry.getKey() + "&");
            }
        }
        Callback.Cancelable cancelable = x.http().post(requestParams, callback);
        Log.e("", param);
        return cancelable;
    }


    /**
     * sign is the plain concatenation of the values in the map's iteration order, so {a=1,b=2} in
     * a LinkedHashMap gives "12"; with a null map no sign is added.
     */
    public static <T> Callback.Cancelable PostWithSign(String url, Map<String, String> params, Callback.CommonCallback<T> callback) {
        String param = "接口地址:" + url + "?";
        RequestParams requestParams = new RequestParams(HOST + url);
        String sign = "";
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addParameter(entry.getKey(), entry.getValue());
                sign += entry.getValue();
                param += (entry.getKey() + "&");
            }
            requestParams.addParameter("sign", sign);
        }
        Callback.Cancelable cancelable = x.http().post(requestParams, callback);
        Log.e("", param);
        return cancelable;
    }

    public static <T> Callback.Cancelable UpLoadFile(String url, Map<String, Object> params, Callback.CommonCallback callback) {
        String param = "接口地址:" + url + "?";
        RequestParams requestParams = new RequestParams(HOST + url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                requestParams.addParameter(entry.getKey(), entry.getValue());
                param += (entry.getKey() + "&");
            }
        }
        // Multipart encoding lets entries such as file values go as separate form parts.
        requestParams.setMultipart(true);
        Callback.Cancelable cancelable = x.http().post(requestParams, callback);
        Log.e("", param);
        return cancelable;
    }

    private static int LOG_MAXLENGTH = 2000;

    /**
     * For a 4500-character string, this logs 0–2000 under belmenix0, 2000–4000 under belmenix1,
     * then 4000–4500 under belmenix; the loop runs at most 100 times.
     */
    public static void e(String str) {
        // 获取内容长度
        int strLength = str.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        for (int i = 0; i < 100; i++) {
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > end) {
                Log.e("belmenix"+i, str.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            } else {
                Log.e("belmenix", str.substring(start, strLength));
                break;

            }
        }
        // The full string is logged again after the chunks.
        Log.e("belmenix", str);
    }

    public static <T> Callback.Cancelable DownLoadFile(String url, String path, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(HOST + url);
        // With auto-resume, a partly downloaded file at path can be continued instead of being
        // fetched again.
        requestParams.setAutoResume(true);
        requestParams.setSaveFilePath(path);
        return x.http().get(requestParams, callback);
    }
}
