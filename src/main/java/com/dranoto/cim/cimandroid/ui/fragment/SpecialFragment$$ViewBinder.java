/*
 * Binds SpecialFragment's title text, search field and pull-to-refresh list from source by id, and
 * routes debounced clicks on the list view to target.onClick(). The unbinder keeps the list view,
 * so unbind can detach the click listener before nulling the three fields; each unbinder unbinds
 * only once.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;

public class SpecialFragment$$ViewBinder<T extends SpecialFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.fragmentSubjectTitle = finder.castView((View) finder.findRequiredView(source, R.id.fragment_subject_title, "field 'fragmentSubjectTitle'"), R.id.fragment_subject_title, "field 'fragmentSubjectTitle'");
    target.fragmentSubjectSearchEd = finder.castView((View) finder.findRequiredView(source, R.id.fragment_subject_search_ed, "field 'fragmentSubjectSearchEd'"), R.id.fragment_subject_search_ed, "field 'fragmentSubjectSearchEd'");
    View view;
    // The description names both the field and the click method, because this one required view
    // serves both bindings.
    view = (View) finder.findRequiredView(source, R.id.fragment_subject_listView, "field 'mRefreash' and method 'onClick'");
    target.mRefreash = finder.castView(view, R.id.fragment_subject_listView, "field 'mRefreash'");
    // Kept on the unbinder because the listener set below must be removed from this exact view
    // during unbind.
    unbinder.refreashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SpecialFragment> implements Unbinder {
    private T target;

    View refreashView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, since target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Order matters only in that refreashView is read here, after the first call's null check has
     * passed.
     */
    protected void unbind(T target) {
      target.fragmentSubjectTitle = null;
      target.fragmentSubjectSearchEd = null;
      refreashView.setOnClickListener(null);
      target.mRefreash = null;
    }
  }
}
