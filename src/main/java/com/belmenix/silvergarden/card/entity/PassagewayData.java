/*
 * Data holder: info is a list of entries, each with six strings and an inner string list that is
 * also named info.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class PassagewayData extends BaseData implements Serializable {
    public List<InfoBean> info;

    public class InfoBean implements Serializable {
       public String name,code,cost,rate,channel_type,status;
        public List<String> info;

    }

}
