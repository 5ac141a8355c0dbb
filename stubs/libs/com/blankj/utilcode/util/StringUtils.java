/*
 * Stand-in for blankj utilcode's StringUtils (stubs/): the only served utilcode (1.30.7) is built on
 * androidx (appcompat 1.0, its FileProvider and activities), which this support-library app can't
 * take. Only the member the app calls.
 */
package com.blankj.utilcode.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
