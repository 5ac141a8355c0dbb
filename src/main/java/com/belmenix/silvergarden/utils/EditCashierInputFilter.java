/*
 * Checks each edit against the full text it would produce, and either rejects it by returning an
 * empty string or rewrites it with a leading zero.
 */
package com.belmenix.silvergarden.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只允许数字和一个小数点，最多两位小数；开头输入 "." 时补成 "0."
 */
public class EditCashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            // 删除总是允许
            return null;
        }
        // Builds the text as it would look after the edit. For example, dest "12.3" with "45"
        // appended gives "12.345", which fails the pattern below.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.startsWith(".") && dstart == 0) {
            input = "0" + input;
            result = "0" + result;
        }
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        // Returning null keeps the typed text. The rewritten input is returned only when a leading
        // zero was added.
        return input.equals(source.subSequence(start, end).toString()) ? null : input;
    }
}
