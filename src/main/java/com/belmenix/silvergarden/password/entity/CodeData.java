/*
 * Response that extends BaseData with an info object carrying an integer code and a phone string.
 */
package com.belmenix.silvergarden.password.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class CodeData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {
        public int code;
        public String phone;
    }
}
