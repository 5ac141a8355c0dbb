/*
 * Callback for a dialog action, carrying an operation id, an action name and a URL.
 */
package com.belmenix.silvergarden.widget;

public interface OnOperateListener {

    void operate(int optID, String action, String url);

}
