/*
 * Binds LoginActivity's views from layout ids into its fields and routes clicks on six of them to
 * the activity's single onClick. bind looks up each required view through Finder, casts it into
 * the target field, and records each clickable view in an InnerUnbinder. The returned unbinder
 * uses those recorded views to detach the listeners and null the fields. It keeps the target only
 * until the first unbind, and a second call throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored in it as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted description names the field in the error raised when the id is not found in the
    // layout.
    target.mUsername = finder.castView(finder.findRequiredView(source, R.id.login_username, "field 'mUsername'"), R.id.login_username, "field 'mUsername'");
    target.mPassword = finder.castView(finder.findRequiredView(source, R.id.login_password, "field 'mPassword'"), R.id.login_password, "field 'mPassword'");
    View view;
    // One lookup serves both the field and the click listener, so the description names both.
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLogin' and method 'onClick'");
    target.mLogin = finder.castView(view, R.id.login_button, "field 'mLogin'");
    unbinder.loginButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two logins
    // or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six listeners call the same target method, which tells the views apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forgetPassWord, "field 'mForgetPwd' and method 'onClick'");
    target.mForgetPwd = finder.castView(view, R.id.login_forgetPassWord, "field 'mForgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.login_register, "field 'mRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'mWechat' and method 'onClick'");
    target.mWechat = finder.castView(view, R.id.login_wechat, "field 'mWechat'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "field 'mQq' and method 'onClick'");
    target.mQq = finder.castView(view, R.id.login_qq, "field 'mQq'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weibo, "field 'mWeibo' and method 'onClick'");
    target.mWeibo = finder.castView(view, R.id.login_weibo, "field 'mWeibo'");
    unbinder.weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    /**
     * Held only so its click listener can be removed, because the target's field is nulled in the
     * same pass.
     */
    View loginButtonView;

    View forgetPwdView;

    View registerView;

    View wechatView;

    View qqView;

    View weiboView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * The listeners must be removed because each one captures the target, which would keep the
     * activity reachable through its views.
     */
    protected void unbind(T target) {
      target.mUsername = null;
      target.mPassword = null;
      loginButtonView.setOnClickListener(null);
      target.mLogin = null;
      forgetPwdView.setOnClickListener(null);
      target.mForgetPwd = null;
      registerView.setOnClickListener(null);
      target.mRegister = null;
      wechatView.setOnClickListener(null);
      target.mWechat = null;
      qqView.setOnClickListener(null);
      target.mQq = null;
      weiboView.setOnClickListener(null);
      target.mWeibo = null;
    }
  }
}
