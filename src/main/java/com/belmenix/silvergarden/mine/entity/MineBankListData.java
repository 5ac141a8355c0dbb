/*
 * Response model whose info wraps a list of bank entries, each a name with paired plain and ls_
 * prefixed daymoney, singlemoney and tradetime strings, all kept as text.
 */
package com.belmenix.silvergarden.mine.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class MineBankListData extends BaseData implements Serializable {

    public InfoBean info;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing MineBankListData.
     */
    public class InfoBean implements Serializable{
        public List<InfoData> list;
    }
    public class InfoData implements Serializable{
        public String name;
        public String daymoney;
        public String ls_daymoney;
        public String singlemoney;
        public String ls_singlemoney;
        public String tradetime;
        public String ls_tradetime;
    }
}
