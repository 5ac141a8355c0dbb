/*
 * Holds one message's detail: besides what BaseData carries, info gives its title, content and
 * time, all as strings.
 */
package com.belmenix.silvergarden.mine.message.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class MessageDetailData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean implements Serializable{

        public String title;
        public String content;
        public String time;

    }
}
