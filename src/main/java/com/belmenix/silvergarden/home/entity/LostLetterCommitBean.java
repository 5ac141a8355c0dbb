package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

/**
 * services/faith1: code "0010" means the faith query was accepted, with the token of its result.
 */
public class LostLetterCommitBean extends BaseData {
    public InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        public String code;
        public String token;

        public String getCode() { return code; }
        public String getToken() { return token; }
    }
}
