package com.utils.httputils.http;

public class ApiException extends RuntimeException {

    private int mErrorCode;

    public ApiException(int errCode, String msg) {
        super(msg);
        this.mErrorCode = errCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Code 0 is the same value as ConstantCode.EXCEPTION_TOKEN.
     */
    public boolean isTokenExpried() {
        return mErrorCode == 0;
    }

}
