/*
 * Connects ResetPwdActivity's back text, email field, reset button and back-to-login text to views
 * found by id. Clicks on the three clickable views go to the activity's onClick through debouncing
 * listeners. The returned InnerUnbinder keeps those three views so that its one-time unbind can
 * null the fields and remove the listeners.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back view is both a field and a click target, so the one view found is cast, stored on
    // the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.reset_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.reset_back, "field 'mBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The email field gets no listener, so the unbinder does not keep it.
    target.mEmail = finder.castView(finder.<View>findRequiredView(source, R.id.reset_email, "field 'mEmail'"), R.id.reset_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.reset_button, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, R.id.reset_button, "field 'mButton'");
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_backToLogin, "field 'mBackToLogin' and method 'onClick'");
    target.mBackToLogin = finder.castView(view, R.id.reset_backToLogin, "field 'mBackToLogin'");
    unbinder.backToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ResetPwdActivity> implements Unbinder {
    private T target;

    View backView;

    View buttonView;

    View backToLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBack = null;
      target.mEmail = null;
      target.mButton = null;
      target.mBackToLogin = null;
      // Detaching the listeners releases the references they hold to the target activity.
      backView.setOnClickListener(null);
      buttonView.setOnClickListener(null);
      backToLoginView.setOnClickListener(null);
    }
  }
}
