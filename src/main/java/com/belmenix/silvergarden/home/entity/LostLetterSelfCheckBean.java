package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

/**
 * services/faith_query: where the person's paid faith query stands ("result", "step1" or "step3").
 */
public class LostLetterSelfCheckBean extends BaseData {
    public InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        public String type;
        public String out_trade_no;
        public QinfoBean qinfo;

        public String getType() { return type; }
        public String getOut_trade_no() { return out_trade_no; }
        public QinfoBean getQinfo() { return qinfo; }
    }

    public static class QinfoBean {
        public String token;
        /** The same type as services/faith3's data: LostLetterInfoActivity reads either. */
        public LostLetterResultBean.InfoBean.DataBean data;

        public String getToken() { return token; }
        public LostLetterResultBean.InfoBean.DataBean getData() { return data; }
    }
}
