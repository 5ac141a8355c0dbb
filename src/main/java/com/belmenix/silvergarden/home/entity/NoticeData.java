/*
 * Holds a parsed notice response: BaseData's shared fields plus info.article, a list of entries
 * with title, time and id.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class NoticeData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {
        public List<ArticleBean> article;
    }

    public class ArticleBean {
        public String title;
        public String time;
        public int id;
    }

}
