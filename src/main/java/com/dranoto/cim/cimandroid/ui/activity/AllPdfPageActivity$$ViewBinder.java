/*
 * Binds AllPdfPageActivity's grid, back, all-pages and bookmark views by id into the target's
 * fields. The three buttons have their clicks sent to target.onClick through debouncing listeners.
 * The returned InnerUnbinder keeps those three views so unbind can remove their listeners and null
 * every bound field. A second unbind throws IllegalStateException. createUnbinder is protected so
 * a subclass binder can return its own unbinder.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class AllPdfPageActivity$$ViewBinder<T extends com.dranoto.cim.cimandroid.ui.activity.AllPdfPageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The grid has no click binding here, so only its field is set and the unbinder keeps no
    // reference to it.
    target.mGridView = finder.castView(finder.findRequiredView(source, R.id.allPdfPage_gridView, "field 'mGridView'"), R.id.allPdfPage_gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.allPdfPage_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.allPdfPage_back, "field 'mBack'");
    // Each clickable view is stored on the unbinder right after it is found, so unbind can later
    // detach its listener.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.allPdfPage_all, "field 'mPageAll' and method 'onClick'");
    target.mPageAll = finder.castView(view, R.id.allPdfPage_all, "field 'mPageAll'");
    // All three buttons share the one target.onClick, which tells them apart by view id.
    unbinder.allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.allPdfPage_mark, "field 'mPageMark' and method 'onClick'");
    target.mPageMark = finder.castView(view, R.id.allPdfPage_mark, "field 'mPageMark'");
    unbinder.markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dranoto.cim.cimandroid.ui.activity.AllPdfPageActivity> implements Unbinder {
    private T target;

    View backView;

    View allView;

    View markView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each kept view has its listener removed next to the nulling of its field; mGridView only
     * needs the field cleared.
     */
    protected void unbind(T target) {
      target.mGridView = null;
      backView.setOnClickListener(null);
      target.mBack = null;
      allView.setOnClickListener(null);
      target.mPageAll = null;
      markView.setOnClickListener(null);
      target.mPageMark = null;
    }
  }
}
