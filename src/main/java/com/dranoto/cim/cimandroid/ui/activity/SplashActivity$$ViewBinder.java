/*
 * Binds SplashActivity's journal title TextView from the layout into mCollageJournal. The returned
 * InnerUnbinder holds the activity, and its single allowed unbind sets that field back to null.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id, and the error uses the quoted field name.
    view = finder.findRequiredView(source, R.id.splash_collageJournal, "field 'mCollageJournal'");
    target.mCollageJournal = (TextView) finder.castView(view, R.id.splash_collageJournal, "field 'mCollageJournal'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCollageJournal = null;
    }
  }
}
