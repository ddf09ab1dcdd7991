/*
 * Stand-in for the AndroidPdfViewer library's load listener.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
