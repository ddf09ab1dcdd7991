/*
 * Binds the four view fields of a HomepageFragment to views looked up by id in a source, and
 * returns an unbinder that later nulls the same four fields. bind finds each required view, casts
 * it to the field's type and assigns it, in the same order the unbinder clears them.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;

public class HomepageFragment$$ViewBinder<T extends HomepageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply an unbinder that clears further
    // fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field, so a lookup or cast error points at the field it was meant
    // for.
    view = finder.findRequiredView(source, R.id.fragment_homepage_refreshListView, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.fragment_homepage_refreshListView, "field 'mRefreshListView'");
    view = finder.findRequiredView(source, R.id.fragment_homepage_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.fragment_homepage_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.fragment_homepage_language, "field 'mLanguage'");
    target.mLanguage = finder.castView(view, R.id.fragment_homepage_language, "field 'mLanguage'");
    view = finder.findRequiredView(source, R.id.fragment_homepage_login, "field 'fragmentHomepageLogin'");
    target.fragmentHomepageLogin = finder.castView(view, R.id.fragment_homepage_login, "field 'fragmentHomepageLogin'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomepageFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes any later unbind call hit the null check and throw.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mRefreshListView = null;
      target.mIcon = null;
      target.mLanguage = null;
      target.fragmentHomepageLogin = null;
    }
  }
}
