/*
 * Holds a parsed company response: BaseData's shared fields plus one info object with company
 * name, area, content and a field named companyry.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class CompanyData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean {
        public String company_name;
        public String company_area;
        public String companyry;
        public String content;
    }
}
