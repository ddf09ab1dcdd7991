package com.dranoto.cim.cimandroid.custom;

import android.content.Context;

/**
 * The page's "TextSelection" JavaScript object. The pages call none of its methods, so it has
 * none.
 */
public class TextSelectionJavascriptInterface {

    public TextSelectionJavascriptInterface(Context context) {
    }
}
