/*
 * Binds the four login-choice image views into the fragment and routes clicks on each of them to
 * the fragment's onClick. Each view is also kept in the unbinder, so its click listener can be
 * detached when the bindings are cleared.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class WelcomeLoginFragment$$ViewBinder<T extends WelcomeLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.welcome_login_wechat, "field 'welcomeLoginWechat' and method 'onClick'");
    target.welcomeLoginWechat = (ImageView) finder.castView(view, R.id.welcome_login_wechat, "field 'welcomeLoginWechat'");
    // The view is kept in the unbinder and not read back from the target, because unbind nulls the
    // target's field during the same pass.
    unbinder.wechatView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released, which keeps fast taps from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_login_qq, "field 'welcomeLoginQq' and method 'onClick'");
    target.welcomeLoginQq = (ImageView) finder.castView(view, R.id.welcome_login_qq, "field 'welcomeLoginQq'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_login_email, "field 'welcomeLoginEmail' and method 'onClick'");
    target.welcomeLoginEmail = (ImageView) finder.castView(view, R.id.welcome_login_email, "field 'welcomeLoginEmail'");
    unbinder.emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_login_weibo, "field 'welcomeLoginWeibo' and method 'onClick'");
    target.welcomeLoginWeibo = (ImageView) finder.castView(view, R.id.welcome_login_weibo, "field 'welcomeLoginWeibo'");
    unbinder.weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WelcomeLoginFragment> implements Unbinder {
    private T target;

    View wechatView;

    View qqView;

    View emailView;

    View weiboView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here because the target reference is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * For each view the listener is removed before the field is cleared, so no click reaches a
     * fragment whose views are gone.
     */
    protected void unbind(T target) {
      wechatView.setOnClickListener(null);
      target.welcomeLoginWechat = null;

      qqView.setOnClickListener(null);
      target.welcomeLoginQq = null;

      emailView.setOnClickListener(null);
      target.welcomeLoginEmail = null;

      weiboView.setOnClickListener(null);
      target.welcomeLoginWeibo = null;
    }
  }
}
