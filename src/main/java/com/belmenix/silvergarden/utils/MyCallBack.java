/*
 * Implements every xUtils callback as a no-op, so subclasses override only what they need. Any
 * callback left unoverridden, such as onError, is silently ignored.
 */
package com.belmenix.silvergarden.utils;

import org.xutils.common.Callback;

/**
 * xUtils 请求回调基类，各方法为空，提示由调用方自己处理
 */
public class MyCallBack<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
