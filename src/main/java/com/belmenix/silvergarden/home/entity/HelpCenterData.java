/*
 * Holds a parsed help-center response: BaseData's shared fields plus one info object. That object
 * carries the work time, the service phone and an image, along with lists of wecaht contacts, qq
 * contacts and title/info entries.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class HelpCenterData extends BaseData implements Serializable {


    public InfoBean info;

    public class InfoBean {
        public String worktime;
        public String servicetel;
        public String image;
        public List<Wecaht> wecaht;
        public List<QQ> qq;
        public List<Alist> a_list;
    }

    public class Wecaht implements Serializable {
        public String name;
        public String wechat;
    }

    public class QQ   implements Serializable{
        public String name;
        public String qq;
    }

    public class Alist   implements Serializable{
        public String title;
        public String info;
        /**
         * Starts false for each new Alist.
         */
        public boolean isShow = false;
    }
}
