/*
 * Has the same shape as QuickSubmitData, except that InfoBean here is a non-static inner class
 * that implements Serializable.
 */
package com.belmenix.silvergarden.mine.quick_collection.entity;

import java.io.Serializable;

public class YBsubmitBean implements Serializable {
    public String status;
    public String message;
    public InfoBean info;

    public class InfoBean implements Serializable{
        public String customerNumber;
        public String mainCustomerNumber;
        public String requestId;
        public String code;
        public String message;
        public String url;

    }
}
