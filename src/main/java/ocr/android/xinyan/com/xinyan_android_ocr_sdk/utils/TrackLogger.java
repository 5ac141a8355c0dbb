/*
 * Writes the SDK's log lines under the class's tag or a given one; info-level output passes
 * through logInfoTrace and shows only while the static debug flag is on, which
 * XinyanOCRSDK.isDebug sets.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils;

import android.util.Log;

/** The SDK's log: debug and info lines only when the host turned debugging on; errors always. */
public class TrackLogger {
    private static final String TAG = "xinyan_ocr";
    public static boolean debug = false;

    public static void trackDebug(String msg) {
        logInfoTrace(TAG, msg);
    }

    public static void trackInfo(String msg) {
        logInfoTrace(TAG, msg);
    }

    public static void trackError(String msg) {
        // Errors and warnings ignore the debug flag; String.valueOf prints a null message as
        // "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logInfoCaller(String tag, String msg) {
        logInfoTrace(tag, msg);
    }

    public static void logInfoTrace(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
