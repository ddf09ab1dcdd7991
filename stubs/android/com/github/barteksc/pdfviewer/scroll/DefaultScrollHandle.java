/*
 * Stand-in for the AndroidPdfViewer library's scroll handle: a plain stand-in; PDFView accepts it
 * and turns pages by swipes itself.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
