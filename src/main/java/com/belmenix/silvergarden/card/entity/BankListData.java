/*
 * Data holder with no logic: a BankListData reaches its entries through info.list, and each entry
 * carries a name and six string values.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class BankListData extends BaseData implements Serializable {
    public InfoBean info;

    public class InfoBean {
        public List<ListData> list;
    }

    public class ListData {
        public String name,daymoney,tradetime,singlemoney,ls_daymoney,ls_tradetime,ls_singlemoney;
    }
}
