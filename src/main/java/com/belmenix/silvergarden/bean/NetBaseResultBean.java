/*
 * Result holder that pairs a status code string with version info and exposes both only through
 * getters.
 */
package com.belmenix.silvergarden.bean;

import com.belmenix.silvergarden.bean.index.IndexVersionInfoBean;

/**
 * Retrofit 接口（LoaderApiIndex）的返回：status 为 "9999" 时成功，info 为版本信息
 */
public class NetBaseResultBean {
    private String status;
    private IndexVersionInfoBean info;

    public String getStatus() {
        return status;
    }

    public IndexVersionInfoBean getInfo() {
        return info;
    }
}
