/*
 * Maps the services/wechat reply down to WechatParamBean. Its seven string fields hold the app-pay
 * parameters and are read back through the getters. The timestamp is kept as text like the rest.
 */
package com.belmenix.silvergarden.home.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.belmenix.silvergarden.common.BaseData;

/**
 * services/wechat: the WeChat app-pay order the client hands to the WeChat SDK.
 */
public class WechatPayBean extends BaseData {
    public InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        public WechatParamBean wechat_param;

        public WechatParamBean getWechat_param() { return wechat_param; }

        public static class WechatParamBean {
            public String appid;
            public String partnerid;
            public String prepayid;
            @JSONField(name = "package")
            public String packageX;
            public String noncestr;
            public String timestamp;
            public String sign;

            public String getAppid() { return appid; }
            public String getPartnerid() { return partnerid; }
            public String getPrepayid() { return prepayid; }
            public String getPackageX() { return packageX; }
            public String getNoncestr() { return noncestr; }
            public String getTimestamp() { return timestamp; }
            public String getSign() { return sign; }
        }
    }
}
