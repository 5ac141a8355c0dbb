/*
 * Runtime exception that carries a numeric error code beside its message; code 0 (EXCEPTION_TOKEN)
 * counts as an expired token.
 */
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

    public boolean isTokenExpried() {
        return mErrorCode == ConstantCode.EXCEPTION_TOKEN;
    }

}
