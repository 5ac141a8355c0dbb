/*
 * Status part shared by the response beans in this package: an error code, an error message and a
 * success flag, with plain accessors.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        // Null is stored as an empty string, here and in setErrorMsg, so a getter returns null
        // only if its setter never ran.
        this.errorCode = errorCode == null? "" : errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg == null? "" : errorMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
