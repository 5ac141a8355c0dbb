/*
 * Holds a parsed article-detail response: BaseData's shared fields plus an info object with the
 * article's title, content and time.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class ArticleDetailData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {
        public String title;
        public String content;
        public String time;
    }
}
