/*
 * Holds the withdrawal screen response: status and message from BaseData, plus an info object with
 * the balance, the bound card and the withdrawal fee and minimum. Every amount is a String, so it
 * must be parsed to a number before any comparison or arithmetic.
 */
package com.belmenix.silvergarden.mine.carry_money.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

/**
 * 提现
 */
public class CashWithdrawalData extends BaseData implements Serializable {


    public InfoBean info;

    public static class InfoBean {
        public String account_money;    //账户余额

        public String bank_id;          //银行卡id

        public String bank_logo;        //银行卡logo
        public String bank_name;        //银行卡名称
        public String bank_number;      //银行卡号

        /**
         * Present alongside bank_number; both card number fields are kept as separate values.
         */
        public String bank_num;          // 银行卡号
        public String is_bind;          //是否已绑定银行卡
        public String bonus_money;      //奖金
        public String can_money;        //可提现金额
        public String member_cash_fee;  //会员提现手续费
        public String member_cash_min;  //会员提现起点最低金额

        public String phone;            //手机

    }
}
