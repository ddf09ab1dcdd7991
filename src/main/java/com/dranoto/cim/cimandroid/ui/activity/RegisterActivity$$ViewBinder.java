/*
 * Connects RegisterActivity's fields to views looked up by id in the source, and sends clicks on
 * the nationality text, the register button and the back-to-login text to the activity's single
 * onClick. bind fills every field and gives each of the three clickable views a debouncing
 * listener. It returns an InnerUnbinder that keeps those three views. A later unbind nulls the
 * fields and removes the listeners, and it may run only once for each bind.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEmail = finder.castView(finder.<View>findRequiredView(source, R.id.register_enail, "field 'mEmail'"), R.id.register_enail, "field 'mEmail'");
    target.mNickName = finder.castView(finder.<View>findRequiredView(source, R.id.register_nickName, "field 'mNickName'"), R.id.register_nickName, "field 'mNickName'");
    target.mPassWord = finder.castView(finder.<View>findRequiredView(source, R.id.register_passWord, "field 'mPassWord'"), R.id.register_passWord, "field 'mPassWord'");
    target.mCity = finder.castView(finder.<View>findRequiredView(source, R.id.register_city, "field 'mCity'"), R.id.register_city, "field 'mCity'");
    View view;
    // One lookup serves both the field and the click listener, and the description names both, so
    // a missing view reports which binding failed.
    view = finder.findRequiredView(source, R.id.register_nationality, "field 'mNationality' and method 'onClick'");
    target.mNationality = finder.castView(view, R.id.register_nationality, "field 'mNationality'");
    unbinder.nationalityView = view;
    // The debouncing listener lets one click through and drops quick repeats, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_button, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, R.id.register_button, "field 'mButton'");
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_backToLogin, "field 'mBackToLogin' and method 'onClick'");
    target.mBackToLogin = finder.castView(view, R.id.register_backToLogin, "field 'mBackToLogin'");
    unbinder.backToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerPassWordAgain = finder.castView(finder.<View>findRequiredView(source, R.id.register_passWord_again, "field 'registerPassWordAgain'"), R.id.register_passWord_again, "field 'registerPassWordAgain'");
    return unbinder;
  }

  /**
   * Protected so that a subclass of this binder can return its own InnerUnbinder subclass, which
   * can clear more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    /**
     * Set to null by unbind(), and a null value marks the bindings as already cleared.
     */
    private T target;

    /**
     * Kept only so that unbind can detach the listener that bind set on this view.
     */
    View nationalityView;

    View buttonView;

    View backToLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEmail = null;
      target.mNickName = null;
      target.mPassWord = null;
      target.mCity = null;
      target.mNationality = null;
      target.mButton = null;
      target.mBackToLogin = null;
      target.registerPassWordAgain = null;
      // Removing the listeners drops the references their anonymous classes hold to the target
      // activity.
      nationalityView.setOnClickListener(null);
      buttonView.setOnClickListener(null);
      backToLoginView.setOnClickListener(null);
    }
  }
}
