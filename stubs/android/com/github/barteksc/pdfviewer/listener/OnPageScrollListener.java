/*
 * Stand-in for the AndroidPdfViewer library's scroll listener; positionOffset runs from 0 at the
 * first page to 1 at the last.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
