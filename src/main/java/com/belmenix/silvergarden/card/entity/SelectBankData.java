/*
 * Data holder with no logic whose info is a list of entries, each carrying six string fields; the
 * list is null until assigned.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class SelectBankData extends BaseData implements Serializable {

    public List<InfoBean> info;

    public class InfoBean {

        public String code;
        public String color;
        public String id;
        public String logo;
        public String name;
        public String number;
    }
}
