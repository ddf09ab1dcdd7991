/*
 * Connects HSKActivity's three view fields to the views with matching ids in a layout, and sends
 * clicks on the back view to the activity's onClick through ButterKnife's debouncing listener.
 * bind returns an Unbinder that remembers the clickable view, so that its listener can later be
 * removed and the fields cleared. Each binding can be unbound once.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class HSKActivity$$ViewBinder<T extends HSKActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every view here is looked up with findRequiredView, so a layout without one of these ids
    // fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.nationality_back, "field 'nationalityBack' and method 'onClick'");
    target.nationalityBack = finder.castView(view, R.id.nationality_back, "field 'nationalityBack'");
    unbinder.nationalityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.hsk_lsview, "field 'hskLsview'");
    target.hskLsview = finder.castView(view, R.id.hsk_lsview, "field 'hskLsview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends HSKActivity> implements Unbinder {
    private T target;

    View nationalityBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a second call on the same binding throws here
      // instead of clearing views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      nationalityBackView.setOnClickListener(null);
      target.nationalityBack = null;
      target.title = null;
      target.hskLsview = null;
    }
  }
}
