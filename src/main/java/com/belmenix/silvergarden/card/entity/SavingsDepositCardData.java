/*
 * Data holder with no logic for a paged card list: info carries yuliubenjin, an int page and the
 * ListData records.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class SavingsDepositCardData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {
        public String yuliubenjin;
        /**
         * As a primitive, page defaults to 0 rather than null when unset.
         */
        public int page;
        public List<ListData> list;
    }

    /**
     * All card values here, including validity and cvn, are kept as Strings.
     */
    public class ListData {

        public String id;
        public String bank_name;
        public String bank_num;
        public String repayment_date;
        public String money;
        public String color;
        public String logo;
        public String phone;
        public String agreeid;
        public String cj_type;
        public String validity;
        public String cvn;
        public String is_luodi;


    }
}
