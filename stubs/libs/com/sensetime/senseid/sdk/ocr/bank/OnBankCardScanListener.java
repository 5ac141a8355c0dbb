/* Stand-in for the SenseTime OCR engine (stubs/, see id/IdCardApi): what it reports for a bank card. */
package com.sensetime.senseid.sdk.ocr.bank;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnBankCardScanListener {
    void onError(String requestId, ResultCode resultCode);

    void onSuccess(String requestId, BankCardInfo info);

    void onOnlineCheckBegin();
}
