/*
 * Shares a web page link to WeChat through the open SDK. getInstance builds a new manager on every
 * call, and each one creates and registers its own IWXAPI against the application context.
 * getShareContentWebpag packs the title, text, link and thumbnail resource, and shareByWebchat
 * turns them into a SendMessageToWX request.
 */
package com.belmenix.silvergarden.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信网页分享：type 0 发给微信好友，1 分享到朋友圈；没有微信客户端时提示用户
 */
public class WechatShareManager {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final Context mContext;
    private final IWXAPI mApi;

    private WechatShareManager(Context context) {
        // The application context is kept, so the manager does not hold a reference to an
        // activity.
        mContext = context.getApplicationContext();
        mApi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    public static WechatShareManager getInstance(Context context) {
        return new WechatShareManager(context);
    }

    public ShareContentWebpage getShareContentWebpag(String title, String content, String url, int pictureResource) {
        return new ShareContentWebpage(title, content, url, pictureResource);
    }

    public void shareByWebchat(ShareContentWebpage share, int type) {
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(share.url));
        msg.title = share.title;
        msg.description = share.content;
        // The drawable resource is decoded and scaled to 120x120 for the thumbnail.
        // createScaledBitmap needs a non-null bitmap, so the resource must decode to an image.
        Bitmap picture = BitmapFactory.decodeResource(mContext.getResources(), share.pictureResource);
        msg.setThumbImage(Bitmap.createScaledBitmap(picture, 120, 120, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in millis makes each transaction id distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only type 1 selects the timeline. Type 0, and every other value, sends to a chat
        // session.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }

    /**
     * 分享的网页：标题、描述、链接与缩略图资源
     */
    public static class ShareContentWebpage {
        final String title;
        final String content;
        final String url;
        final int pictureResource;

        ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }
    }
}
