/*
 * Binds AllJournalActivity's views by finding each required view by id and casting it into the
 * target's field. It also wires the back view's click to target.onClick through a debouncing
 * listener. bind returns an InnerUnbinder that keeps the back view, so unbind can clear its
 * listener and null all four fields. A second unbind throws IllegalStateException.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class AllJournalActivity$$ViewBinder<T extends com.dranoto.cim.cimandroid.ui.activity.AllJournalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.allJournal_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.allJournal_back, "field 'mBack'");
    // The back view is kept on the unbinder because unbind must remove its click listener, not
    // just null the field.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no click binding, so only their fields are set and the unbinder keeps
    // no reference to them.
    target.mYear = finder.castView(finder.findRequiredView(source, R.id.allJournal_year, "field 'mYear'"), R.id.allJournal_year, "field 'mYear'");
    target.mCountry = finder.castView(finder.findRequiredView(source, R.id.allJournal_country, "field 'mCountry'"), R.id.allJournal_country, "field 'mCountry'");
    target.mGridview = finder.castView(finder.findRequiredView(source, R.id.allJournal_gridview, "field 'mGridview'"), R.id.allJournal_gridview, "field 'mGridview'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dranoto.cim.cimandroid.ui.activity.AllJournalActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mYear = null;
      target.mCountry = null;
      target.mGridview = null;
    }
  }
}
