/*
 * Reads the screen's width and height in pixels from the context's resource display metrics.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils;

import android.content.Context;

/** Screen size in pixels. */
public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
