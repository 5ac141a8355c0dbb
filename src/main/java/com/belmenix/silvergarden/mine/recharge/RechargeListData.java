package com.belmenix.silvergarden.mine.recharge;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the Recharge/recharge_log reply: one page of recharge orders and the page count.
 */
public class RechargeListData extends BaseData implements Serializable {
    public InfoBean info;

    public static class InfoBean {
        public int all_page;
        public List<ListBean> list;
    }

    /**
     * One recharge order. status: "0" unpaid, "1" paid, "2" failed; type: "1" Alipay, "2" WeChat.
     */
    public static class ListBean {
        public String status;
        public String money;
        public String time;
        public String type;
    }
}
