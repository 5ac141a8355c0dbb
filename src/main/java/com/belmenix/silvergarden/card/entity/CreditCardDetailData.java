/*
 * Data holder with no logic for one card view: info pairs a cardinfo list of card records with a
 * list of repayment entries.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class CreditCardDetailData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {
        /**
         * cardinfo is typed as a List, so card fields are reached through an element of it, not
         * directly from info.
         */
        public List<CardinfoData> cardinfo;
        public List<ListData> list;
    }

    public class ListData {
        public String repayment_money;
        public String add_time;
        public String status;
        public String repId;

    }

    /**
     * Carries the same card fields as CreditCardData.ListData except phone, is_cj, is_cj_max,
     * signStatus and repId.
     */
    public class CardinfoData {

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
        public String agreeid;
        public String status;
        public String repayment_status;
        public String dead_day;
        public String channel_type;
    }
}
