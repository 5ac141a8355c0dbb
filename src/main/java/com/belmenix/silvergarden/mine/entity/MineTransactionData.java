/*
 * Paged transaction history response: status and message sit beside info, which gives now_page,
 * all_page and that page's rows of time, info text, money and an int type.
 */
package com.belmenix.silvergarden.mine.entity;

import java.io.Serializable;
import java.util.List;

public class MineTransactionData implements Serializable {

    public String status;
    public InfoBean info;
    public String message;

    /**
     * Static nested, so it needs no enclosing instance.
     */
    public static class InfoBean {
        public int now_page;
        public int all_page;
        public List<ListBean> list;
    }

    public static class ListBean {
        public String time;
        public String info;
        public String money;
        public int type;
    }
}
