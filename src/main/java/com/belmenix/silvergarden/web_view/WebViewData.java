/*
 * Serializable holder for a page title and its content, set directly or through the two-argument
 * constructor.
 */
package com.belmenix.silvergarden.web_view;

import java.io.Serializable;

public class WebViewData implements Serializable {
    public String title ;
    public String content ;

    public WebViewData(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public WebViewData() {
    }
}
