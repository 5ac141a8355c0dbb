/*
 * Holds a paged message list: besides what BaseData carries, info gives the current page and the
 * page count as strings, plus a list of MessageBean entries, each with id, title, content, time
 * and status as strings.
 */
package com.belmenix.silvergarden.mine.message.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class MessageData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean implements Serializable{

        public String now_page;
        public String all_page;
        public List<MessageBean> message;

    }

    public class MessageBean implements Serializable{

        public String id;
        public String title;
        public String content;
        public String time;
        public String status;

    }
}
