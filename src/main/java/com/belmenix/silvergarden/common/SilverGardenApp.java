/*
 * Initializes xUtils and the disk cache's context once at process start, before any activity runs.
 */
package com.belmenix.silvergarden.common;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口：所有接口请求都经 xUtils，需先初始化；登录缓存存在应用私有目录
 */
public class SilverGardenApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        AppDiskCache.init(this);
    }
}
