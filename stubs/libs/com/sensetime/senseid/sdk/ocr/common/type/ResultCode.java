/* Stand-in for the SenseTime OCR engine (stubs/, see IdCardApi): the result codes the app tells apart. */
package com.sensetime.senseid.sdk.ocr.common.type;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public enum ResultCode {
    STID_E_CALL_API_IN_WRONG_STATE,
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_MODEL_FILE_NOT_FOUND,
    STID_E_LICENSE_INVALID,
    STID_E_LICENSE_BUNDLE_ID_INVALID,
    STID_E_LICENSE_EXPIRE,
    STID_E_LICENSE_VERSION_MISMATCH,
    STID_E_LICENSE_PLATFORM_NOT_SUPPORTED,
    STID_E_MODEL_EXPIRE,
    STID_E_SERVER_ACCESS,
    STID_E_MODEL_INVALID,
    STID_E_INVALID_ARGUMENTS;

    /** The engine's licence check: the app ships no licence file and no key is made, so it always refuses. */
    public static ResultCode checkLicense(String licensePath) {
        return new File(licensePath).exists() ? STID_E_LICENSE_INVALID : STID_E_LICENSE_FILE_NOT_FOUND;
    }

    /** Reports on the UI thread, as the engine's listeners expect. */
    public static void report(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
