/*
 * Stand-in for the AndroidPdfViewer library's view: a plain renderer that reads the real PDF file
 * through the vudroid codec stand-in (Apache PDFBox). It shows one page at a time, fitted to its
 * width; a swipe across it (horizontal or vertical, as configured) turns to the next or previous
 * page, and jumpTo goes to a page. Loading is synchronous.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfDocument;
import org.vudroid.pdfdroid.codec.PdfPage;

import java.io.File;

public class PDFView extends View {

    public static final int SWIPE_DISTANCE_DP = 48;

    private PdfDocument document;
    private int currentPage;
    private Bitmap pageBitmap;
    private boolean swipe;
    private boolean swipeHorizontal;
    private OnPageChangeListener onPageChange;
    private OnPageScrollListener onPageScroll;
    private float downX;
    private float downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows the page (clamped to the document); does nothing before a document is loaded. */
    public void jumpTo(int page) {
        if (document == null) {
            return;
        }
        int pageCount = document.getPageCount();
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        pageBitmap = null;
        invalidate();
        if (onPageChange != null) {
            onPageChange.onPageChanged(currentPage, pageCount);
        }
        if (onPageScroll != null) {
            onPageScroll.onPageScrolled(currentPage, pageCount > 1 ? currentPage / (float) (pageCount - 1) : 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (document == null || getWidth() == 0) {
            return;
        }
        if (pageBitmap == null) {
            PdfPage page = document.getPage(currentPage);
            pageBitmap = page.renderBitmap(getWidth(), getWidth() * page.getHeight() / page.getWidth(), new RectF(0, 0, 1, 1));
        }
        canvas.drawBitmap(pageBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipe || document == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = swipeHorizontal ? event.getX() - downX : event.getY() - downY;
            if (Math.abs(distance) > SWIPE_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                jumpTo(currentPage + (distance < 0 ? 1 : -1));
            }
        }
        return true;
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnPageScrollListener onPageScroll;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Accepted; this stand-in does not zoom. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScroll) {
            this.onPageScroll = onPageScroll;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        /**
         * Reads the file (an unreadable one throws), reports the page count to the load listener,
         * then shows the default page, which reports a page change.
         */
        public void load() {
            document = new PdfContext().openDocument(file.getPath());
            PDFView.this.swipe = enableSwipe;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            PDFView.this.onPageChange = onPageChange;
            PDFView.this.onPageScroll = onPageScroll;
            if (onLoad != null) {
                onLoad.loadComplete(document.getPageCount());
            }
            jumpTo(defaultPage);
        }
    }
}
