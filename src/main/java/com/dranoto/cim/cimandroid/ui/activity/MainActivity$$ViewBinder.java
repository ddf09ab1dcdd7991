/*
 * Connects MainActivity's layout views to its fields and sends the four bottom-tab clicks to its
 * onClick, returning an InnerUnbinder that can later undo this. bind looks up each view by
 * resource id in source, casts it to the field's type and stores it on the target. The four
 * clickable tab views are also kept on the unbinder so their listeners can be removed later.
 * Unbinding clears the fields and listeners once, and a second call throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class MainActivity$$ViewBinder<T extends com.dranoto.cim.cimandroid.ui.activity.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the layout the activity inflated.
    target.mContainer = finder.castView((View) finder.findRequiredView(source, R.id.content_container, "field 'mContainer'"), R.id.content_container, "field 'mContainer'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_page, "field 'homePage' and method 'onClick'");
    target.homePage = finder.castView(view, R.id.home_page, "field 'homePage'");
    unbinder.homePageView = view;
    // Each tab listener debounces rapid repeat clicks and forwards the clicked view, so
    // MainActivity.onClick can tell the tabs apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.priordicals, "field 'priordicals' and method 'onClick'");
    target.priordicals = finder.castView(view, R.id.priordicals, "field 'priordicals'");
    unbinder.priordicalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.subject, "field 'subject' and method 'onClick'");
    target.subject = finder.castView(view, R.id.subject, "field 'subject'");
    unbinder.subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine, "field 'mine' and method 'onClick'");
    target.mine = finder.castView(view, R.id.mine, "field 'mine'");
    unbinder.mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mController = finder.castView((View) finder.findRequiredView(source, R.id.menu_controller, "field 'mController'"), R.id.menu_controller, "field 'mController'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an unbinder that also clears its own
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** 
   * Simple unbinder which directly performs unbinding.
   */
  protected static class InnerUnbinder<T extends com.dranoto.cim.cimandroid.ui.activity.MainActivity> implements Unbinder {
    private T target;

    View homePageView;

    View priordicalsView;

    View subjectView;

    View mineView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Makes unbinding one-shot: target is nulled after the first pass, so a repeat call throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mContainer = null;
      // Listeners are removed through the views kept on the unbinder, because the target's
      // matching fields are nulled in the same pass.
      homePageView.setOnClickListener(null);
      target.homePage = null;
      priordicalsView.setOnClickListener(null);
      target.priordicals = null;
      subjectView.setOnClickListener(null);
      target.subject = null;
      mineView.setOnClickListener(null);
      target.mine = null;
      target.mController = null;
    }
  }
}
