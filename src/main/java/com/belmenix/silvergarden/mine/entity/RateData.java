/*
 * One rate row, all text: name, value, bid type, type and service fee.
 */
package com.belmenix.silvergarden.mine.entity;

import java.io.Serializable;

public class RateData implements Serializable {
    public String name;
    public String value;
    public String bid_type;
    public String type;
    public String service_fee;
}
