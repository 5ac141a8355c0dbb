/*
 * Starts external apps by intent. The chat intent is first checked with resolveActivity, while the
 * dial intent is started without any check.
 */
package com.belmenix.silvergarden.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开 QQ 客服会话、拨打电话
 */
public class CallPhoneUtils {

    /**
     * 打开与 qq 的 QQ 会话；没有能打开它的 QQ 时返回 false
     */
    public static boolean openIsQQClientAvailable(Activity activity, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * 打开拨号界面并填好号码
     */
    public void callTell(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission. Unlike the chat method, this is an instance method.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
