/*
 * Wallet response model: info carries profit, account and other totals as strings plus a list of
 * jiangliguize text lines, next to the fields inherited from BaseData.
 */
package com.belmenix.silvergarden.mine.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class WalletData extends BaseData implements Serializable{

    public InfoBean info;

    public class InfoBean implements Serializable{
        public String profit_all;
        public String leijijihuo;
        public String accountMoney;
        public String leijifenrun;
        public String zhijietuijian;
        public String jianjietuijian;
        public List<String> jiangliguize;
    }

}
