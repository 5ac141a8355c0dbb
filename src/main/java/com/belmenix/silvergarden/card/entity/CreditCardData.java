/*
 * Data holder with no logic for a paged list of card records: info carries an int page and a list
 * of ListData entries.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class CreditCardData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {

        /**
         * page is a primitive int, so it reads 0 when never assigned, while every other field in
         * this file stays null.
         */
        public int page;
        public List<ListData> list;
    }

    /**
     * Every card field here, including dates and amounts, is a String.
     */
    public class ListData implements Serializable {

        public String id;
        public String realname;
        public String bank_name;
        public String bank_num;
        public String statement_date;
        public String repayment_date;
        public String repayment_money;
        public String shengyu_repayment_money;
        public String color;
        public String logo;
        public String phone;
        public String agreeid;
        public String status;
        public String repayment_status;
        public String is_cj;
        public String is_cj_max;
        public String signStatus;
        public String dead_day;
        public String channel_type;
        public String repId;

    }
}
