/*
 * Holds one selectable day, with year, month and day stored as strings plus a checked flag. Only
 * check has a setter, and year has no getter.
 */
package com.belmenix.silvergarden.utils.datepicker;

/**
 * 日期选择器中的一天：年、两位数的月和日（如 "05"、"01"），以及是否选中
 */
public class DatePickerBean {

    private String year;
    private String month;
    private String day;
    private boolean check;

    public DatePickerBean(String year, String month, String day, boolean check) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.check = check;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
