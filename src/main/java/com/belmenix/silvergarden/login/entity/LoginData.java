/*
 * Holds a login reply as public fields: status, message and password, plus an inner info object
 * with the user's id, token, phone, names and avatar address.
 */
package com.belmenix.silvergarden.login.entity;

import java.io.Serializable;

public class LoginData implements Serializable {
    public InfoBean info;
    public String password;
    public String status;
    public String message;

    public class InfoBean implements Serializable {

        public String mOpenId;
        public String mOpenName;
        public String token;
        public String id;
        public String phone;
        public String headimgurl;
        public String nick_name;
    }
}
