/*
 * InfoBean is a non-static inner class, so serializing one also writes its enclosing WhatBean.
 * Both are Serializable, so that works.
 */
package com.belmenix.silvergarden.login.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

/**
 * 微信账号是否需要注册：info.type 为 "1" 时须先注册，from_member_id 为推荐人
 */
public class WhatBean extends BaseData implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public class InfoBean implements Serializable {
        public String type;
        public String from_member_id;
    }
}
