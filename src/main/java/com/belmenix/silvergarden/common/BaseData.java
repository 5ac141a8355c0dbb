/*
 * Public status and message fields with getters. The class is Serializable, so instances can go
 * through Java object streams.
 */
package com.belmenix.silvergarden.common;

import java.io.Serializable;

/**
 * 接口返回基类：status "9999" 为成功，否则 message 为提示
 */
public class BaseData implements Serializable {
    public String status;
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
