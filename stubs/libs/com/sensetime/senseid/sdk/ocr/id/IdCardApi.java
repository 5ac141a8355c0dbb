/*
 * Stand-in for the SenseTime on-device OCR engine (stubs/; not served): an engine bound to a camera
 * is not rebuilt. Its licence check stays in force: init always refuses the licence (no licence
 * file ships and no key is made) and reports it to the listener on the UI thread, so the engine
 * never scans a frame.
 */
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public class IdCardApi {
    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret, OnIdCardScanListener listener) {
        ResultCode code = ResultCode.checkLicense(licensePath);
        ResultCode.report(() -> listener.onError(null, code));
    }

    public static void setScanOptions(int mode, int side, int keyRequire) {
    }

    /** Not initialised (the licence was refused), so frames are dropped. */
    public static void inputScanImage(Context context, byte[] nv21, int width, Rect cardRect, int height) {
    }

    public static void cancel() {
    }
}
