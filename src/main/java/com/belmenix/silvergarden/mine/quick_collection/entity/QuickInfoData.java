/*
 * Holds a response with one record's details. The fields cover the amount and fee, the outgoing
 * and receiving bank names and numbers, and the holder's phone, id card and real name, all as
 * strings.
 */
package com.belmenix.silvergarden.mine.quick_collection.entity;

import java.io.Serializable;

public class QuickInfoData implements Serializable {

    public String status;
    public String message;
    public InfoBean info;

    public class InfoBean {

        public String money;
        public String out_bank_num;
        public String out_bank_name;
        public String fee_money;
        public String phone;
        public String idcard;
        public String realname;
        public String to_bank_num;
        public String to_bank_name;
    }
}
