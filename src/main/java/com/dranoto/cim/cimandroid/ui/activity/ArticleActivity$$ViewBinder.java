/*
 * Wires the article screen's views into an ArticleActivity. bind looks up each required view by
 * its resource id, casts it and stores it in the matching field of the target. For the back, share
 * and two font buttons it also attaches a debouncing click listener that forwards to
 * target.onClick. The returned InnerUnbinder keeps those four clickable views so that unbind can
 * later detach their listeners and null the target's fields. unbind works once only: a second call
 * finds the target already cleared and throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.custom.FindWebView;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the layout and castView checks the view's
    // type; the quoted text names the field, so a failure says which binding broke.
    target.mWebView = (FindWebView) finder.castView((View) finder.findRequiredView(source, R.id.article_webView, "field 'mWebView'"), R.id.article_webView, "field 'mWebView'");
    target.mLanguageContainer = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.article_language_container, "field 'mLanguageContainer'"), R.id.article_language_container, "field 'mLanguageContainer'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.article_back, "field 'mBack' and method 'onClick'");
    target.mBack = (TextView) finder.castView(view, R.id.article_back, "field 'mBack'");
    // The view is kept on the unbinder because unbind must reach the view itself to clear its
    // click listener, not just null the field.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.article_share, "field 'mShare' and method 'onClick'");
    target.mShare = (ImageView) finder.castView(view, R.id.article_share, "field 'mShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlay = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.article_play, "field 'mPlay'"), R.id.article_play, "field 'mPlay'");
    target.mThumb_up = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.article_zan, "field 'mThumb_up'"), R.id.article_zan, "field 'mThumb_up'");
    target.mCollection = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.article_save, "field 'mCollection'"), R.id.article_save, "field 'mCollection'");
    // The font buttons are bound for their click only and no target field holds them, so the
    // unbinder's reference is the only way to reach them when unbinding.
    view = (View) finder.findRequiredView(source, R.id.article_font_up, "method 'onClick'");
    unbinder.fontUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.article_font_down, "method 'onClick'");
    unbinder.fontDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleActivity> implements Unbinder {
    private T target;

    View backView;

    View shareView;

    View fontUpView;

    View fontDownView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks this unbinder as spent, so a repeated unbind throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the four listeners and nulls every field that bind set. mPlay, mThumb_up and
     * mCollection got no listener here, so they are only nulled.
     */
    protected void unbind(T target) {
      target.mWebView = null;
      target.mLanguageContainer = null;
      backView.setOnClickListener(null);
      target.mBack = null;
      shareView.setOnClickListener(null);
      target.mShare = null;
      target.mPlay = null;
      target.mThumb_up = null;
      target.mCollection = null;
      fontUpView.setOnClickListener(null);
      fontDownView.setOnClickListener(null);
    }
  }
}
