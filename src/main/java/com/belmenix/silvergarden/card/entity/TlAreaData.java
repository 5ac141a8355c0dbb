/*
 * Holds a status, a message and a list of areas, each with a name, an area code and an id, all
 * read through getters.
 */
package com.belmenix.silvergarden.card.entity;

import java.util.List;

/**
 * Tl/area_code 的返回：通联的省份（type 2）或某省的城市（type 3），每项有名称、地区编码和 id
 */
public class TlAreaData {

    private String status;
    private String message;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Stays null unless the parsed response sets it, so callers should check it before
         * iterating.
         */
        private List<AreaBean> area;

        public List<AreaBean> getArea() {
            return area;
        }
    }

    /**
     * Area entries are plain value holders with no setters.
     */
    public static class AreaBean {
        private String name;
        private String area_code;
        private String id;

        public String getName() {
            return name;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getId() {
            return id;
        }
    }
}
