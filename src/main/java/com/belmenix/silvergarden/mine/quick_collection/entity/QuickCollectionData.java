/*
 * Holds a response envelope whose info is a flat list of collection channels.
 * QuickCollectionAdapter parses rate and fee_money as numbers, dividing rate by 100 for display
 * and by 10000 for the deduction.
 */
package com.belmenix.silvergarden.mine.quick_collection.entity;

import java.io.Serializable;
import java.util.List;

public class QuickCollectionData implements Serializable {

    public String status;
    public String message;
    public List<InfoBean> info;

    public class InfoBean {

        public String type_name;
        public String type_info;
        public String rate;
        public String fee_money;
        public String time;
        public String is_show;
        public String type;
        public String min_money;
        public String max_money;
    }
}
