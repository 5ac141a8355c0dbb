/*
 * Shared response and error codes. Some are ints and some are strings, for comparison with string
 * fields. WX_URL reads a system property and falls back to a built-in default.
 */
package com.utils.httputils.http;

public class ConstantCode {

    public static final int EXCEPTION_NODATA = 1008;
    public static final String REQUEST_SUCCESS = "9999";
    public static final String REQUEST_FAILURE = "0";
    public static final String EXCEPTION_BING_PHONE = "10008";
    /**
     * 微信  Url
     */
    public static final String WX_URL = System.getProperty("silvergarden.wx", "https://app.example/wechat/");
    public static final int EXCEPTION_NULL = 66;
    public static final int EXCEPTION_TOKEN = 0;
    public static final int EXCEPTION_SEARCH = 8888;
}
