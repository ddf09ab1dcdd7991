/*
 * Wires the views of an AllSectionActivity to its fields and sends clicks on the back and search
 * views to its onClick method. bind looks up each required view in the source and casts it into
 * the target's field. It keeps the two clickable views in an InnerUnbinder so that their listeners
 * can be removed later. unbind detaches both listeners and nulls every bound field; a second call
 * throws because the target reference has already been cleared.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class AllSectionActivity$$ViewBinder<T extends AllSectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted description names the field in the error that is raised when the layout lacks
    // this id; castView then converts the found view to the field's declared type.
    target.mTab = finder.castView(finder.findRequiredView(source, R.id.section_tab, "field 'mTab'"), R.id.section_tab, "field 'mTab'");
    target.mViewpager = finder.castView(finder.findRequiredView(source, R.id.section_viewpager, "field 'mViewpager'"), R.id.section_viewpager, "field 'mViewpager'");
    View view;
    view = finder.findRequiredView(source, R.id.section_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.section_back, "field 'mBack'");
    unbinder.sectionBackView = view;
    // The listener passes the clicked view on, so the shared onClick can switch on its id. The
    // view is kept on the unbinder so that unbind can clear this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_homepage_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.fragment_homepage_search, "field 'mSearch'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook, so that a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AllSectionActivity> implements Unbinder {
    private T target;

    View sectionBackView;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag: it is null only after a completed unbind,
      // which makes unbinding one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that clears each listener before its field. It reads sectionBackView and
     * searchView, which bind always sets before it returns the unbinder.
     */
    protected void unbind(T target) {
      target.mTab = null;
      target.mViewpager = null;
      sectionBackView.setOnClickListener(null);
      target.mBack = null;
      searchView.setOnClickListener(null);
      target.mSearch = null;
    }
  }
}
