/*
 * Retrofit declarations that return a raw ResponseBody, either from a URL the caller passes in or
 * from one fixed path on the base URL; the @Streaming variant hands the body over unbuffered.
 */
package com.belmenix.silvergarden.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface LoaderApiDownload {

    /**
     * 通过动态 @Url 注解作为参数传递给 API 接口
     * @param fileUrl
     * @return
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @GET("/resource/example.zip")
    Call<ResponseBody> downloadFileWithFixedUrl();
}
