/*
 * Data holder layered on BaseData whose info carries three profit totals as strings: all, active
 * and repayment.
 */
package com.belmenix.silvergarden.manage.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class ProfitData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean implements Serializable{

        public String profit_all,active_profit,repayment_profit;
    }



}
