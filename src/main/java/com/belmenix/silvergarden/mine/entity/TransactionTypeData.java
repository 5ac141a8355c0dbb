/*
 * Response model listing transaction types, each a title, type and style string, under info.list
 * next to the fields inherited from BaseData.
 */
package com.belmenix.silvergarden.mine.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class TransactionTypeData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean implements Serializable{
        public List<InfoData> list;
    }

    public class InfoData implements Serializable{
        public String title;
        public String type;
        public String style;
    }
}
