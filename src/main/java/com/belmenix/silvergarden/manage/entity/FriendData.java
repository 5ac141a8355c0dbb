/*
 * A Serializable record of one friend, read by both friend adapters. Every field is a String,
 * including flag-like values such as bind_wechat and realnameStatus.
 */
package com.belmenix.silvergarden.manage.entity;

import java.io.Serializable;

public class FriendData implements Serializable {
    public String id;
    public String bind_wechat;
    public String realname;
    public String nickName;
    public String yiyaoqing;
    public String avatar;

    public String regTime;
    public String realnameStatus;
    public String r_num;
    public String phone;


}
