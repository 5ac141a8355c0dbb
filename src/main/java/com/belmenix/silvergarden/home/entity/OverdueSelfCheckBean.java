/*
 * Maps the overdue-check reply. InfoBean holds the code and message that say how the check went
 * and, on success, a ResultBean with the person's details and a per-platform list of overdue
 * entries. Only ResultBean and its list entries are Serializable, so the result, not the whole
 * reply, is what travels between screens as an extra.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * services/due_query (9999) and services/overdue: the online-loan overdue result; code "0" carries
 * it, another code a message.
 */
public class OverdueSelfCheckBean extends BaseData {
    public InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        public String code;
        public String message;
        /**
         * Check for null before use: nothing in this class ties the presence of result to the
         * value of code.
         */
        public ResultBean result;

        public String getCode() { return code; }
        public String getMessage() { return message; }
        public ResultBean getResult() { return result; }

        /** Passed to OverdueRecrodActivity as the extra "info"; res "1" means records were found. */
        public static class ResultBean implements Serializable {
            public String res;
            public String name;
            public String mobile;
            public String idcard;
            /**
             * Holds one entry per platform. The list stays null if the reply omits it.
             */
            public List<OverdueInfoListBean> overdue_info_list;

            public String getRes() { return res; }
            public String getName() { return name; }
            public String getMobile() { return mobile; }
            public String getIdcard() { return idcard; }
            public List<OverdueInfoListBean> getOverdue_info_list() { return overdue_info_list; }

            /** p_type "1" is a bank. */
            public static class OverdueInfoListBean implements Serializable {
                public String platform;
                public String p_type;
                /**
                 * Both counts and money arrive as text, so they must be converted before they are
                 * summed across platforms.
                 */
                public String counts;
                public String money;
                public String province;
                public String city;

                public String getPlatform() { return platform; }
                public String getP_type() { return p_type; }
                public String getCounts() { return counts; }
                public String getMoney() { return money; }
                public String getProvince() { return province; }
                public String getCity() { return city; }
            }
        }
    }
}
