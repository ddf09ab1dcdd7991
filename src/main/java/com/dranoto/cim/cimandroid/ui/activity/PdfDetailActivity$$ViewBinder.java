/*
 * Wires the activity's layout views into its fields and sends clicks on the back and start-reading
 * views to the activity's onClick, then returns an unbinder that undoes all of it. bind looks up
 * each required view through the Finder and casts it into the matching field on the target. It
 * also records the two clickable views on the unbinder, so unbind can detach their listeners and
 * then null every bound field.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.dranoto.cim.cimandroid.R;

public class PdfDetailActivity$$ViewBinder<T extends PdfDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.pdf_detail_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.pdf_detail_back, "field 'mBack'");
    // Kept on the unbinder so unbind can remove the listener from this same view.
    unbinder.backView = view;
    // The debouncing listener drops clicks that arrive too close together before forwarding the
    // click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.pdf_detail_listView, "field 'mListView'"), R.id.pdf_detail_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pdf_detail_startReading, "field 'mStartReading' and method 'onClick'");
    target.mStartReading = finder.castView(view, R.id.pdf_detail_startReading, "field 'mStartReading'");
    unbinder.startReadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pdfViewNum = finder.castView(finder.findRequiredView(source, R.id.pdfView_num, "field 'pdfViewNum'"), R.id.pdfView_num, "field 'pdfViewNum'");
    target.pdfDetailNo = finder.castView(finder.findRequiredView(source, R.id.pdf_detail_no, "field 'pdfDetailNo'"), R.id.pdf_detail_no, "field 'pdfDetailNo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs, along with the views whose listeners must be cleared.
   */
  protected static class InnerUnbinder<T extends PdfDetailActivity> implements Unbinder {
    private T target;

    View backView;

    View startReadingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled. Any field or listener added in bind must
     * also be cleared here.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mListView = null;
      startReadingView.setOnClickListener(null);
      target.mStartReading = null;
      target.pdfViewNum = null;
      target.pdfDetailNo = null;
    }
  }
}
