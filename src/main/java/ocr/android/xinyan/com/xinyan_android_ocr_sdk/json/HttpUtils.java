package ocr.android.xinyan.com.xinyan_android_ocr_sdk.json;

import java.util.Map;

/** The same form post as HttpClient. */
public class HttpUtils {
    public static String post(String url, Map<String, String> params, String charset) {
        return HttpClient.post(url, params, charset);
    }
}
