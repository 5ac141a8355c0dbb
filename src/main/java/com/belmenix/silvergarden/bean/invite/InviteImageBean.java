/*
 * Holds a status string and a single info string, both read back through getters only.
 */
package com.belmenix.silvergarden.bean.invite;

/**
 * 邀请海报背景（setting/memberyq）与会员权益页（setting/memberqy）：info 为图片地址、网址或 HTML
 */
public class InviteImageBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
