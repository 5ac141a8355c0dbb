/*
 * Callback with bytes read so far, expected total, and a done flag.
 */
package com.belmenix.silvergarden.api;

/***
 * 用来监听下载进度的回调
 */
public interface ProgressListener {
    public void onProgress(long progress, long total, boolean done);
}
