/*
 * Holds one page of withdrawal records from the server. info carries the current page, the page
 * count and the rows that CashWithdrawalListAdapter shows.
 */
package com.belmenix.silvergarden.mine.carry_money.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class CashWithdrawalListData extends BaseData implements Serializable {

    public InfoBean info;
    public class ListBean {
        /**
         * The adapter displays the last four characters, so this value needs at least four
         * characters.
         */
        public String bank_num;              //卡号

        public String bank_name;            //银行名称

        /**
         * Kept as an int so that the adapter compares it directly against 0, 1 and 2.
         */
        public int status;                  //审核状态（ 0未审核 1通过 2不通过）
        public String deal_info;            //不通过原因

        public String money;                //提现金额

        public String order_no;             //订单号

        public String time;                 //创建时间


    }
    public static class InfoBean {
        public int all_page;

        public List<ListBean> list;

        public int now_page;

    }
}
