/*
 * Gson target for the Alipay recharge reply; info carries the order string.
 */
package com.belmenix.silvergarden.mine.recharge;

import java.io.Serializable;

public class AlipayData implements Serializable {
    public String status;
    public String message;
    public String info;
}
