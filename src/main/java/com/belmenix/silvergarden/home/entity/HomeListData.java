/*
 * Holds a parsed home-list response: BaseData's shared fields plus info.article, the list of
 * ArticleBean entries that HomeListAdapter shows, each with id, title, image and time.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class HomeListData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {
        public List<ArticleBean> article;
    }

    public class ArticleBean {
        public int id;
        public String title;
        public String image;
        public String time;
    }
}
