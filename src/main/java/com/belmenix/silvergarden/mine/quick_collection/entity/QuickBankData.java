/*
 * Holds a response envelope with status and message. Its info holds paging fields, a merchant
 * number and the list of ListBean bank cards that QuickBankAdapter and QuickCollectionBankAdapter
 * display.
 */
package com.belmenix.silvergarden.mine.quick_collection.entity;

import java.io.Serializable;
import java.util.List;

public class QuickBankData implements Serializable {

    public String status;
    public String message;
    public InfoBean info;




    public class InfoBean {

        public String now_page;
        public int all_page;
        public String merchantNo;
        public List<ListBean> list;


    }

   /**
    * The adapters read id (sent when a card is selected), name, logo and bank_num. The other
    * fields are carried but not read in the adapters.
    */
   public class ListBean  {

        public String id;
        public String name;
        public String logo;
        public String bank_num;
        public String color;
        public String is_cj_max;
        public String cjmax_code;
        public String signStatus;
        
    }
}
