/*
 * Response model for rate tables: info.level lists name-and-type level entries, and info.list
 * holds named groups, each carrying its own list of RateData rows.
 */
package com.belmenix.silvergarden.mine.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class MineRateData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean implements Serializable{
        public List<LevelData> level;
        public List<InfoData> list;
    }

    public class LevelData implements Serializable{
        public String name;
        public String type;
    }

    public class InfoData implements Serializable{
        public String name;
        public List<RateData> list;
    }
}
