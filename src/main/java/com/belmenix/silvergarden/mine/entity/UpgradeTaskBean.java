/*
 * Upgrade-task response: info holds the jihuojiangli string and renwu, whose mt_num and
 * mt_repayment share MtNumBean, each giving info, yiwancheng and all as strings.
 */
package com.belmenix.silvergarden.mine.entity;

import java.io.Serializable;

public class UpgradeTaskBean implements Serializable{

    public String status;
    public InfoBean info;
    public String message;

    public static class InfoBean {
        public String jihuojiangli;
        public RenwuBean renwu;
    }

    public static class RenwuBean {
        public MtNumBean mt_num;
        public MtNumBean mt_repayment;
    }

    public static class MtNumBean {
        public String info;
        public String yiwancheng;
        public String all;
    }
}
