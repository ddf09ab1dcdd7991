/*
 * Binds and releases the one view field of SectionFragment: bind looks up the pull-to-refresh list
 * by its id in source, casts it and stores it in mRefresh, and the unbinder it returns later sets
 * that field back to null.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;

public class SectionFragment$$ViewBinder<T extends SectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRefresh = finder.castView((View) finder.findRequiredView(source, R.id.fragment_section_listView, "field 'mRefresh'"), R.id.fragment_section_listView, "field 'mRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SectionFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its field only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRefresh = null;
    }
  }
}
