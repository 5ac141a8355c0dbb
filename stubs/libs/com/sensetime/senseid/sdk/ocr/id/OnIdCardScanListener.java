/* Stand-in for the SenseTime OCR engine (stubs/, see IdCardApi): what it reports for an ID card. */
package com.sensetime.senseid.sdk.ocr.id;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnIdCardScanListener {
    void onError(String requestId, ResultCode resultCode);

    void onSuccess(String requestId, IdCardInfo info);

    void onOnlineCheckBegin();

    void onOneSideSuccess(IdCardInfo info);
}
