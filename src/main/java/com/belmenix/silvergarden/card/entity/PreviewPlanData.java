/*
 * Data holder with no logic nesting four levels: info, then plan grouped by day, then list, then
 * list_s of item records.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class PreviewPlanData extends BaseData implements Serializable {
    public InfoBean info;

    public class InfoBean implements Serializable {
        public String fee_money, repayment_money,service_fee,min_money,preid;
        public List<PlanData> plan;
    }

    public class PlanData implements Serializable{
        public String day;
        public List<ListData> list;

    }

    /**
     * ListData adds only a wrapping level, so each item is reached as a plan element, a list
     * element, then a list_s element.
     */
    public class ListData implements Serializable{
        public List<ListsData> list_s;

    }

    public class ListsData implements Serializable{
        public String run_time,fee_money,money,repayment_item_type,mcc_class_id,frequency_money;

    }
}
