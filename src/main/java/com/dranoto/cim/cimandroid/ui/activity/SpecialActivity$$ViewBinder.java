/*
 * Binds SpecialActivity's refresh list, title and back views from the layout into its fields and
 * sends back-button clicks to its onClick. bind returns an InnerUnbinder that holds the target and
 * the back view; its unbind nulls those fields and removes the listener, and it can run only once.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;

public class SpecialActivity$$ViewBinder<T extends SpecialActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.activity_special_refresh, "field 'mRefresh'");
    target.mRefresh = (PullToRefreshListView) finder.castView(view, R.id.activity_special_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.activity_special_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.activity_special_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.activity_special_back, "field 'mBack' and method 'onClick'");
    target.mBack = (TextView) finder.castView(view, R.id.activity_special_back, "field 'mBack'");
    // Kept so that unbind can detach the click listener from this same view.
    unbinder.backView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SpecialActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRefresh = null;
      target.mTitle = null;
      backView.setOnClickListener(null);
      target.mBack = null;
    }
  }
}
