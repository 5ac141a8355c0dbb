/*
 * Maps a BaseData reply whose info object carries one order number. Read it through
 * getInfo().getOut_trade_no(); info stays null if the reply lacks it.
 */
package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

/**
 * services/blance: the paid query order.
 */
public class BalancePayBean extends BaseData {
    public InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        public String out_trade_no;

        public String getOut_trade_no() { return out_trade_no; }
    }
}
