package com.belmenix.silvergarden.home.entity;

import com.belmenix.silvergarden.common.BaseData;

/**
 * services/sys_query_fee: the fees of the two credit checks, as text ("Failth" is the backend's key).
 */
public class CostInfoBean extends BaseData {
    public InfoBean info;

    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        public String serviceDueFee;
        public String serviceFailthFee;

        public String getServiceDueFee() { return serviceDueFee; }
        public String getServiceFailthFee() { return serviceFailthFee; }
    }
}
