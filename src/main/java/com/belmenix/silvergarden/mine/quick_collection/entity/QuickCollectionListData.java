/*
 * Holds a paged response of collection order history. info carries now_page, all_page and the list
 * of ListBean orders that QuickCollectionListAdapter shows. ListBean is a static nested
 * Serializable class, so a single order can exist and be passed on without an outer instance.
 */
package com.belmenix.silvergarden.mine.quick_collection.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuickCollectionListData implements Serializable {
    public String status;
    public String message;
    public InfoBean info;

    public static class  ListBean implements Serializable{
        public String order_no;
        public String id;
        public String money;
        public String order_money;
        public String fee_money;
        public String cash_money;
        /**
         * The JSON key "status" maps to this field, which keeps it apart from the outer envelope's
         * status. The adapter compares it against "0", "1" and "2".
         */
        @SerializedName("status")
        public String statusX;
        public String time;
        public String deal_info;
        public String type;
        public String debit_name;
        public String debit_num;
        public String credite_name;
        public String credite_num;
    }

    public class InfoBean {
        public int now_page;
        public int all_page;
        public List<ListBean> list;
    }

}
