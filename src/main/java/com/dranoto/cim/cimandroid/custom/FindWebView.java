/*
 * A WebView subclass with nothing added; its two-argument constructor lets layout XML inflate it.
 */
package com.dranoto.cim.cimandroid.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 文章页面的 WebView
 */
public class FindWebView extends WebView {

    public FindWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
