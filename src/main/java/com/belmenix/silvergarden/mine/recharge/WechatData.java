package com.belmenix.silvergarden.mine.recharge;

import java.io.Serializable;

/**
 * Gson target for the Recharge/wechat reply; info holds the prepay fields RechargeActivity copies
 * into the WeChat PayReq.
 */
public class WechatData implements Serializable {
    public String status;
    public String message;
    public InfoBean info;

    public static class InfoBean implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
