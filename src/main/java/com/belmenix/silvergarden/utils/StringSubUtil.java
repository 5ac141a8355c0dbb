/*
 * Formats strings for display: groups money digits with commas, rounds money up to a whole number,
 * masks bank card, phone and ID numbers, and counts the days left until a given day of the month.
 * The day count reads today's date through the getCurrent helpers. When the target day falls in
 * the next month, it adds the current month's length from generateMonthSize. All methods are
 * static and keep no state.
 */
package com.belmenix.silvergarden.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class StringSubUtil {


    /***************************************
     * 截取字符串 钱
     * 整数部分每三位加逗号
     ***************************************/
    public static String subString(String string) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            String result;
            int index = string.indexOf(".");
            if (index == -1) {//没有小数点，直接按照每隔三个字符加个逗号
                StringBuffer sb = new StringBuffer(string);
                // Inserting from right to left keeps the lower indices valid, since an insert only
                // shifts the characters after it. For example, 1234567 gets a comma at 4 and then
                // at 1, giving 1,234,567, and i > 0 stops a comma from leading.
                for (int i = string.length() - 3; i > 0; i = i - 3) {
                    sb.insert(i, ",");
                }
                result = sb.toString();
            } else {//有小数点，从小数点开始每隔三个字符加个逗号
                // Only the part before the first dot is grouped; postfix keeps the dot and the
                // decimals, so 1234.5 becomes 1,234.5.
                String prefix = string.substring(0, index);
                String postfix = string.substring(index, string.length());
                StringBuffer sb = new StringBuffer(prefix);
                for (int i = prefix.length() - 3; i > 0; i = i - 3) {
                    sb.insert(i, ",");
                }
                result = sb.toString() + postfix;
            }
            return result;
        }
    }

    /***************************************
     * 截取字符串 钱
     * 收益共计 向上取整 不保留小数点
     ***************************************/
    public static String moneyInteger(String money){
        try {
            // Math.ceil rounds up, so 12.01 becomes 13 and -1.5 becomes -1; the int cast caps
            // values beyond the int range.
            int result = (int) Math.ceil(Double.parseDouble(money));
            return result + "";
        } catch (Exception e) {
            // Input that cannot be parsed, including null, is returned unchanged.
            return money;
        }
    }

    /***************************************
     * 显示银行卡帐号
     * 显示***+银行卡后三位
     ***************************************/
    public static String getBankEnding(String bankNum) {
        // The literal text null is treated like an empty value and gives four stars.
        if (TextUtils.isEmpty(bankNum) || TextUtils.equals("null", bankNum)) {
            return "****";
        } else {
            if (bankNum.length() > 3) {
                StringBuilder stringBuilder = new StringBuilder();
                // Writes one star per hidden character, with a carriage return and a space before
                // every fourth. A 10-character input hides 7 characters as two groups of 4 and 3
                // stars, then shows its last three.
                for (int i = 0; i < bankNum.length() - 3; i++) {
                    if (i % 4 == 0){
                        stringBuilder.append("\r ");
                    }
                    stringBuilder.append("*");
                }
                return stringBuilder.toString() + bankNum.substring(bankNum.length() - 3, bankNum.length());
            } else {
                // Three characters or fewer are shown unmasked.
                return bankNum;
            }
        }
    }

    /***************************************
     * 显示银行卡帐号
     * 显示三组****+银行卡后四位
     ***************************************/
    public static String bankPass(String bankNum) {
        if (TextUtils.isEmpty(bankNum) || TextUtils.equals("null", bankNum)) {
            return "**** \r\r" + "**** \r\r" + "**** \r\r" + "****";
        } else {
            // The output always has three fixed masked groups; only the last group comes from the
            // input: its last four characters, or the whole input when it has four or fewer.
            if (bankNum.length() > 4) {
                return "**** \r\r" + "**** \r\r" + "**** \r\r" + bankNum.substring(bankNum.length() - 4, bankNum.length());
            } else {
                return "**** \r\r" + "**** \r\r" + "**** \r\r" + bankNum;
            }
        }
    }

    /*****************
     * 将手机号、证件号等中间部分替换为*
     ******************/
    public static String changStrPass(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        } else {
            // Masking depends on length. 11 keeps the first 3 and last 4 characters (12345678901
            // gives 123****8901), and above 11 keeps the first 2 and last 3 around eleven stars. 7
            // to 10 keeps the first and last with five stars, 3 keeps the first plus two stars,
            // and any other length keeps the first plus one star.
            if (phoneNum.length() == 11) {
                return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
            }else if (phoneNum.length() > 11){
                int len = phoneNum.length();
                return phoneNum.substring(0, 2) + "***********" + phoneNum.substring(len - 3, len);
            } else if (phoneNum.length() > 6) {
                int len = phoneNum.length();
                return phoneNum.substring(0, 1) + "*****" + phoneNum.substring(len - 1, len);
            } else if (phoneNum.length() == 3) {
                return phoneNum.substring(0, 1) + "**";
            } else {
                return phoneNum.substring(0, 1) + "*";
            }

        }
    }

    public static String idEncode(String id){
        if(TextUtils.isEmpty(id)){
            return "";
        } else {
            int len = id.length();
            // len - 6 stars sit between the first 2 and last 4 characters, so the output is as
            // long as the input; e.g. 18 characters give 2 + 12 stars + 4.
            if (len > 6){
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < len - 6; i++) {
                    sb.append("*");
                }
                return id.substring(0, 2) + sb + id.substring(len - 4, len);
            } else {
                // Six characters or fewer are returned unmasked.
                return id;
            }
        }
    }

    /***************************************
     * 当前年份 月份 日
     ***************************************/
    public static int getCurrentYear() {
        // Each call reads a fresh Calendar in the default time zone.
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.MONTH) + 1;//月份从0开始，所以要加1
    }

    public static int getCurrentDay() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.DAY_OF_MONTH);
    }

    /***************************************
     * 当前时间 到整数时间经过的天数
     * 参数为两个字符串数字 无法解析为整数时按0处理
     ***************************************/
    public static String getDayNum(String timeStart, String timeEnd) {
        int startInteger = 0, endInteger = 0;

        // If either string fails to parse, both reset to 0. Today, at least 1, then exceeds start,
        // and today < 0 and 0 < 0 are both false, so the method returns 0.
        try {
            startInteger = Integer.parseInt(timeStart);
            endInteger = Integer.parseInt(timeEnd);
        } catch (Exception e) {
            startInteger = 0;
            endInteger = 0;
        }
        if (getCurrentDay() > startInteger) {//当前天数 大于 start  如 当前时间=26 start = 5 end=29 day = 3
            if (getCurrentDay() < endInteger) {
                return String.valueOf(endInteger - getCurrentDay());
            }
            // 如 当前时间=26 start = 5 end=21 day = 25
            else if (startInteger < endInteger) {
                // Here end is on or before today, so the count runs to the end of this month and
                // on into the next; in a 28-day month, today 20 and end 3 give 28 - 20 + 3 = 11.
                return String.valueOf(generateMonthSize(getCurrentYear(), getCurrentMonth()) - getCurrentDay() + endInteger);
            }
            // 如 当前时间=26 start = 5 end=4 day = 0
            else {
                return "0";
            }
        } else if (getCurrentDay() < startInteger) {//当前天数 小于 start  如 当前时间=18 start = 26 end=29 day = 11
            // 如 当前时间=18 start = 26 end=11 day = 0
            if (getCurrentDay() < endInteger) {
                return String.valueOf(endInteger - getCurrentDay());
            } else {
                return "0";
            }
        } else {//当前天数 等于 start  如 当前时间=18 start = 18 end=29 day = 11
            // 如 当前时间=18 start = 18 end=1 day = 13
            if (startInteger < endInteger) {
                return String.valueOf(endInteger - getCurrentDay());
            } else if (startInteger > endInteger) {
                return String.valueOf(generateMonthSize(getCurrentYear(), getCurrentMonth()) - getCurrentDay() + endInteger);
            }
            // 如 当前时间=18 start = 18 end=18 day = 0
            else {
                return "0";
            }
        }
    }

    //月有多少天
    public static int generateMonthSize(int year, int month) {
        /**
         * 在Calendar中，一年中的月份是从0-11，通过get()方法获取到的结果范围是一样的，要想按照自然方式表示，必须就行加一操作。 例如：
         * Calendar nowTime=Calendar.getInstance(); int monthNum= nowTime.get(Calendar.MONTH);
         * // monthNum表示自然的月份，例如1月份，11月份
         */
        int days = 0;
        // month is 1 to 12, as getCurrentMonth returns it; any other value falls to the default of
        // 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // && binds tighter than ||, so this is the Gregorian rule: 2024 and 2000 give 29
                // days, 1900 gives 28.
                if (year % 4 == 0 && (year % 100 != 0) || (year % 400 == 0)) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }


}
