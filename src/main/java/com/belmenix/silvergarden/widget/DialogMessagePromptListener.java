/*
 * Callback for a dialog button result: a numeric code plus a string value.
 */
package com.belmenix.silvergarden.widget;

public interface DialogMessagePromptListener {
    void backInfo(int code ,String url);
}
