/*
 * Connects LanguageActivity's title, list and back views to the views with the matching ids, and
 * sends debounced clicks on the back view to the activity's onClick. The returned Unbinder keeps
 * the back view so that unbind can remove its listener and null all three fields. It throws if
 * unbind is called a second time.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method only for the error raised when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.language_back, "field 'languageBack' and method 'onClick'");
    target.languageBack = finder.castView(view, R.id.language_back, "field 'languageBack'");
    unbinder.languageBackView = view;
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
    view = finder.findRequiredView(source, R.id.language_lsview, "field 'languageLsview'");
    target.languageLsview = finder.castView(view, R.id.language_lsview, "field 'languageLsview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LanguageActivity> implements Unbinder {
    private T target;

    View languageBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are cleared, so the detached view no longer
      // calls into the activity.
      languageBackView.setOnClickListener(null);
      target.languageBack = null;
      target.title = null;
      target.languageLsview = null;
    }
  }
}
