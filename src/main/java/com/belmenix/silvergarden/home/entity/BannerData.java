/*
 * Holds a parsed banner response: BaseData's shared fields plus a list of entries, each with an
 * image, a url and a title.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class BannerData extends BaseData implements Serializable {

    public List<InfoBean> info;

    public class InfoBean {
        public String image;
        public String url;
        public String title;
    }
}
