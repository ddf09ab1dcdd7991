/*
 * Binds the tag cloud view from the inflated fragment layout into the fragment's mTagCloud field.
 * It returns an unbinder that later clears that field again.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;
import com.moxun.tagcloudlib.view.TagCloudView;

public class WelcomeInterestFragment$$ViewBinder<T extends WelcomeInterestFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id, so the layout must contain R.id.tag_cloud.
    view = finder.findRequiredView(source, R.id.tag_cloud, "field 'mTagCloud'");
    target.mTagCloud = (TagCloudView) finder.castView(view, R.id.tag_cloud, "field 'mTagCloud'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WelcomeInterestFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call lands here and throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTagCloud = null;
    }
  }
}
