/*
 * Holds the response to a submit call: envelope status and message, plus an InfoBean with customer
 * numbers, a request id, a code, its own message and a url.
 */
package com.belmenix.silvergarden.mine.quick_collection.entity;

import java.io.Serializable;

public class QuickSubmitData implements Serializable{
    public String status;
    public String message;
    public InfoBean info;

    public static class InfoBean {
        public String customerNumber;
        public String mainCustomerNumber;
        public String requestId;
        public String code;
        public String message;
        public String url;
    }
}
