/*
 * Binds LinkActivity's back view and link list to their layout ids, and forwards debounced back
 * clicks to the activity's onClick. The returned Unbinder keeps the back view, removes its
 * listener on unbind and clears both fields. It throws if asked to unbind twice.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class LinkActivity$$ViewBinder<T extends LinkActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.link_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.link_back, "field 'mBack'");
    unbinder.backView = view;
    // DebouncingOnClickListener ignores clicks that arrive close together, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.link_list, "field 'mLinkList'");
    target.mLinkList = finder.castView(view, R.id.link_list, "field 'mLinkList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LinkActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target afterwards is what makes the state check above fail on a repeat call.
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mLinkList = null;
    }
  }
}
