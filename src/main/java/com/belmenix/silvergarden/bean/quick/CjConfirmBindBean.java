/*
 * Holds the status and message returned for a bind-card confirmation, with no behavior of its own.
 */
package com.belmenix.silvergarden.bean.quick;

/**
 * <p>
 * 快捷支付-基础交易-确认绑卡
 */
public class CjConfirmBindBean {

    public String status;
    public String message;
}
