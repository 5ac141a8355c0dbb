/*
 * Response model for the signed-in user's account: info carries login times, identity,
 * verification and merchant fields, and debit_card_info nests the bound card's bank, number,
 * colour, logo and location. Every value, flags and money included, is a String, so callers
 * compare or parse text rather than reading numbers or booleans.
 */
package com.belmenix.silvergarden.mine.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class MineInfoData extends BaseData implements Serializable {

    public InfoBean info;

    /**
     * Non-static inner class, so each instance is tied to an enclosing MineInfoData object.
     */
    public class InfoBean implements Serializable{
        public String id;
        public String loginTime;
        public String logStringime;
        public String customerNumber;
        public String phone;
        public String regTime;
        public String dy_userno;
        public String payPass;
        public String merchantNo;
        public String merchantCode;
        public String is_cj_1500;
        public String is_cj_2_1500;
        public String cusid;
        public String realnameStatus;
        public String realname;
        public String idcard;
        public String is_debit_card;
        public String status;
        public String is_cjmax_101001;
        public String is_cjmax_101002;
        public String is_cjmax_110001;
        public String is_cjmax_110002;
        public String is_cjmax_110003;
        public String level_name;
        public String isPay;
        /**
         * is_paypass and is_payPass differ only in letter case, so they are two separate fields,
         * and a name-based mapping fills each from its own key.
         */
        public String is_paypass;
        public String serviceTel;
        public String is_payPass;
        public String level;
        public String merchantNo_2;
        public String avatar;
        public String wechat_openid;
        /**
         * A nested object rather than text, so it is a reference that callers must check before
         * reading its fields.
         */
        public Debit_card_info debit_card_info;
        public String nickName;
        public String workTime;
        public String is_kubao;
        public String msg;
        public String is_xdmsg;
        public String use_money;
        public String is_tl;
        public String bind_wechat;
    }

    /**
     * Also non-static, so it too needs an enclosing MineInfoData instance.
     */
    public class Debit_card_info implements Serializable{
        public String id;
        public String bank_name;
        public String bank_num;
        public String color;
        public String logo;
        public String phone;
        public String address;
        public String province;
        public String city;
    }
}
