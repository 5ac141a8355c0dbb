/* Stand-in for the SenseTime OCR engine (stubs/, see id/IdCardApi): init always refuses the licence. */
package com.sensetime.senseid.sdk.ocr.bank;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public class BankCardApi {
    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret, OnBankCardScanListener listener) {
        ResultCode code = ResultCode.checkLicense(licensePath);
        ResultCode.report(() -> listener.onError(null, code));
    }

    /** Not initialised (the licence was refused), so frames are dropped. */
    public static void inputScanImage(Context context, byte[] nv21, int width, Rect cardRect, int height) {
    }

    public static void cancel() {
    }
}
