/*
 * Binds WebActivity's WebView, back button and title from the layout into its fields and forwards
 * back-button taps to onClick. The returned InnerUnbinder keeps the back view, so its single
 * allowed unbind can remove that listener while it nulls the three fields.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cim_webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.cim_webView, "field 'mWebView'");
    // The back view is looked up once and serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.web_back, "field 'mBack' and method 'onClick'");
    target.mBack = (TextView) finder.castView(view, R.id.web_back, "field 'mBack'");
    unbinder.backView = view;
    // Debouncing drops repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.web_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.web_title, "field 'mTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WebActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mWebView = null;
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mTitle = null;
    }
  }
}
