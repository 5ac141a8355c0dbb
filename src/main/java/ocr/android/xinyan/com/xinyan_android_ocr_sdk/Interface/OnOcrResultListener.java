package ocr.android.xinyan.com.xinyan_android_ocr_sdk.Interface;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrBankCardCallBackData;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrIdCardCallBackData;

/** What a scan ends with: the card read (code "S0000") or an error code and message. */
public interface OnOcrResultListener {
    void onSuccessCallBack(XinyanOcrIdCardCallBackData.IdCardInfo idCardInfo,
                           XinyanOcrBankCardCallBackData.BankCardInfo bankCardInfo, String code, String message);

    void onFailedCallBack(String errorCode, String message);
}
