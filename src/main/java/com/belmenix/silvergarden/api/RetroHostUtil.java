/*
 * Holds the app's Retrofit setup. A lazily created singleton owns a Retrofit instance whose client
 * has a 5 s connect timeout, 10 s read and write timeouts and a body-level logging interceptor.
 * Its create methods hand out service proxies and can record a label used in log lines.
 * Separately, a static download path builds a client from the shared okHttpClient, adding a
 * network interceptor that swaps the response body for a ProgressResponseBody built with the
 * caller's listener. A second static method writes a body to external storage as an APK and can
 * launch the installer. Both Retrofit setups take the base URL from the silvergarden.service
 * system property, with a fixed fallback.
 */
package com.belmenix.silvergarden.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroHostUtil {

    /**
     * In seconds; used only for the singleton client's connect timeout.
     */
    private static final int DEFAULT_TIME_OUT = 5;//5秒钟超时时间
    /**
     * Used in seconds for the singleton's read and write timeouts, and multiplied by 1000 as
     * milliseconds for all three timeouts of the download client.
     */
    private static final int DEFAULT_READ_TIME_OUT = 10;//10秒钟超时时间
    /**
     * 单例对象
     */
    private static RetroHostUtil retrofitUtil;
    /**
     * Retrofit对象
     */
    private Retrofit mRetrofit;

    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("silvergarden.service", "https://app.service.example/"));
    /**
     * Template for downloads: newBuilder copies its settings, so each download adds its own
     * interceptor without changing this instance.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_READ_TIME_OUT * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_READ_TIME_OUT * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_READ_TIME_OUT * 1000, TimeUnit.MILLISECONDS)
            .build();


    private RetroHostUtil() {

        // This client is separate from okHttpClient: it connects with 5 s instead of 10 s, and
        // only it carries the logging interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);//设置请求超时时间为5秒
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);//设置写的超时时间为10秒
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);//设置读的超时时间为10秒
         /*
         *  打印接口，请求情况
         * */
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

              //log拦截器  过滤响应头，打印请求与返回内容
                if (message.contains("Content-Type") || message.contains("Content-Length") || message.contains("END")  || message.contains("<--")
                        || message.contains("Cache-Control") || message.contains("Pragma") || message.contains("Expires") || message.contains("Vary")
                        || message.contains("Server") || message.contains("Set-Cookie") || message.contains("X-Powered-By") || message.contains("Date")
                        || message.isEmpty()
                        ) {
                    // Header lines, the "<--" response line, END markers and empty lines are
                    // printed only if they contain "{", which keeps JSON response bodies. Matching
                    // is by substring, so a request line whose text contains, say, "Date" is
                    // filtered as well.
                    if (message.contains("{")) {
                        Log.e("返回:", message);
                    }
                } else {
                    // urlName is read when the line is logged, so it shows the label set most
                    // recently, not the one active when the service was created.
                    Log.e("请求" + urlName + ":", message);
                }

            }
        });

        //设定日志打印级别

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        builder.addInterceptor(httpLoggingInterceptor);

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("silvergarden.service", "https://app.service.example/"))
                .build();
    }


    /**
     * Built on first call; later calls return the same instance, so all services share one
     * Retrofit and one urlName.
     */
    public static RetroHostUtil getInstance() {
        if (retrofitUtil == null) {
            retrofitUtil = new RetroHostUtil();
        }
        return retrofitUtil;
    }


    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * Label prefixed to request log lines; create(service, name) and setUrlName overwrite it for
     * all services.
     */
    private String urlName = "";

    public <T> T create(Class<T> service, String urlName) {
        this.urlName = urlName;
        return create(service);
    }

    public void setUrlName(String name) {
        this.urlName = name;
    }


    /**
     * 下载
     *
     * @param fileUrl
     * @param progressListener
     * @param callback
     */
    public static void downloadFileProgress(String fileUrl, final ProgressListener progressListener, Callback<ResponseBody> callback) {
        // A network interceptor sees the response from the network. Its body is replaced by a
        // ProgressResponseBody wrapping the original body and progressListener before Retrofit
        // reads it.
        OkHttpClient client = okHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //拦截
                Response originalResponse = chain.proceed(chain.request());
                //包装响应体并返回
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        }).build();
        // Setting the client mutates the shared static retrofitBuilder, so each download leaves
        // its own client on it until the next call.
        Retrofit retrofit = retrofitBuilder.client(client).build();
        LoaderApiDownload service = retrofit.create(LoaderApiDownload.class);
        // downloadFile lacks @Streaming, so Retrofit buffers the whole body before the callback
        // runs; enqueue makes the call asynchronous.
        Call<ResponseBody> call = service.downloadFile(fileUrl);
        call.enqueue(callback);
    }


    /**
     * apk下载
     *
     * @param activity
     * @param body
     * @param installApp
     * @return
     */
    public static boolean writeResponseBodyToDisk(Activity activity, ResponseBody body, boolean installApp) {
        // The file always goes to yyZh/yyZh.apk under the external storage root, replacing any
        // earlier one. If the directory cannot be made, opening the output stream throws and the
        // method returns false.
        String filePath = Environment.getExternalStorageDirectory().toString() + "/yyZh/";
        File apkDir = new File(Environment.getExternalStorageDirectory().toString(), "yyZh");
        if (!apkDir.exists()) {
            apkDir.mkdir();
        }

        try {
            File apkFile = new File(filePath, "yyZh.apk");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                // With a null body the copy is skipped, but the install step still runs and the
                // method returns true.
                if (body != null) {
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(apkFile);

                    // Copies in 4096-byte chunks until read returns -1, writing only the bytes
                    // each read actually filled.
                    while (true) {
                        int read = inputStream.read(buffer);

                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }

                    outputStream.flush();
                }

                if (installApp) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri apkUri = null;
                    //android7.0文件的访问权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //版本在7.0以上是不能直接通过uri访问的
                        apkUri = FileProvider.getUriForFile(activity, "com.belmenix.silvergarden.fileProvider", apkFile);
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        // Below 7.0 a plain file URI is accepted.
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }

                    activity.startActivity(intent);
                }

                return true;
            } catch (IOException e) {
                // Any read, write or open failure yields false, after the finally block closes
                // what was opened.
                return false;
            } finally {
                // Both streams are closed whether copying succeeded or not; an IOException from
                // close reaches the outer catch and turns the result into false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


}
