/*
 * WebView that renders an HTML string directly, as UTF-8 text/html with no base URL.
 */
package com.garrotec.lyjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HtmlView extends WebView {

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
