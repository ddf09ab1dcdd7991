/*
 * Binds the reading screen's views to its activity fields. bind looks up each required view by id
 * in source and casts it into the matching field of target. For the back, detail and mark views it
 * also installs a debouncing click listener that forwards to target.onClick. The returned
 * InnerUnbinder keeps those three clicked views so unbind can detach their listeners and clear
 * every bound field; unbind works once, and a second call throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.dranoto.cim.cimandroid.R;

public class PdfReadingActivity$$ViewBinder<T extends PdfReadingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PdfReadingActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method, and is used in the error raised when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.pdf_reading_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.<TextView>castView(view, R.id.pdf_reading_back, "field 'mBack'");
    // Kept so unbind can clear this listener later; the PDF view gets no listener, so it is not
    // stored.
    unbinder.pdfReadingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pdf_reading_detail, "field 'mDetail' and method 'onClick'");
    target.mDetail = finder.<ImageView>castView(view, R.id.pdf_reading_detail, "field 'mDetail'");
    unbinder.pdfReadingDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pdf_reading_mark, "field 'mMark' and method 'onClick'");
    target.mMark = finder.<ImageView>castView(view, R.id.pdf_reading_mark, "field 'mMark'");
    unbinder.pdfReadingMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pdfView, "field 'mPdfView'");
    target.mPdfView = finder.<PDFView>castView(view, R.id.pdfView, "field 'mPdfView'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PdfReadingActivity> implements Unbinder {
    private T target;

    View pdfReadingBackView;

    View pdfReadingDetailView;

    View pdfReadingMarkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: it is nulled after the first unbind, so a
      // repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      pdfReadingBackView.setOnClickListener(null);
      target.mBack = null;
      pdfReadingDetailView.setOnClickListener(null);
      target.mDetail = null;
      pdfReadingMarkView.setOnClickListener(null);
      target.mMark = null;
      target.mPdfView = null;
    }
  }
}
