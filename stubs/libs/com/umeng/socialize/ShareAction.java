/*
 * Stand-in for the unserved UMeng share SDK (stubs/): sharing to WeChat is not rebuilt. A share
 * succeeds while a WeChat identity is set (UMShareAPI.setWeChatIdentity) and fails otherwise;
 * callbacks come on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        UMShareAPI.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (UMShareAPI.identity() != null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("no WeChat"));
                }
            }
        });
    }
}
