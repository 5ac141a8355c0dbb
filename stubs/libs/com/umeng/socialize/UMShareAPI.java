/*
 * Stand-in for the unserved UMeng share SDK (stubs/): the WeChat sign-in service is not rebuilt.
 * It answers with the WeChat identity set through setWeChatIdentity, or with an error when none
 * is set. Callbacks come on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> sIdentity;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sets the signed-in WeChat user (keys such as "unionid", "name", "iconurl"); null signs out. */
    public static synchronized void setWeChatIdentity(Map<String, String> identity) {
        sIdentity = identity == null ? null : new HashMap<>(identity);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized Map<String, String> identity() {
        return sIdentity == null ? null : new HashMap<>(sIdentity);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> identity = identity();
                if (identity != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, identity);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("no WeChat"));
                }
            }
        });
    }
}
