/*
 * Data holder with no logic that nests two levels: info holds one summary record and a list of
 * plan entries.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class BillDetailData extends BaseData implements Serializable {


    public InfoBean info;


    public class InfoBean {


        /**
         * This inner field reuses the name info, so the summary is reached as info.info from the
         * outer object.
         */
        public InfoBeans info;
        public List<ListData> plan;

    }

    public class InfoBeans {

        public String fee_money;

        public String orderNo;
        public String service_fee;
        public String repayment_money;
        public String repId;
        public String status;
        public String result_info;
        public String frequency_money;
    }

    /**
     * Each plan entry keeps amounts, times and identifiers as strings, so no numeric or date
     * parsing happens in this class.
     */
    public class ListData {

        public String status;
        public String id;
        public String type;
        public String sort;
        public String money;
        public String run_time;
        public String fee_money;
        public String is_query;
        public String deal_info;
        public String loanNo;
        public String deal_time;
        public String repaymentId;
        public String orderNo;
    }
}
