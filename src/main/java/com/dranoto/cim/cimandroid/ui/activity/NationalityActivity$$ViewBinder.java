/*
 * Binds the nationality screen's views to the activity's fields and wires up its back button, then
 * returns an unbinder that undoes this. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. The back view is also kept in the unbinder so unbind
 * can detach its click listener. Calling unbind a second time throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class NationalityActivity$$ViewBinder<T extends NationalityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView makes a layout without this id fail here instead of leaving the field null,
    // and its message names both the field and the click method that need the view.
    view = (View) finder.findRequiredView(source, R.id.nationality_back, "field 'nationalityBack' and method 'onClick'");
    target.nationalityBack = (TextView) finder.castView(view, R.id.nationality_back, "field 'nationalityBack'");
    // The unbinder keeps its own reference so unbind can reach this view and remove its listener
    // separately from the fields it clears on the target.
    unbinder.nationalityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.nationalityLsview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.nationality_lsview, "field 'nationalityLsview'"), R.id.nationality_lsview, "field 'nationalityLsview'");
    target.acNationalitySearchEd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ac_nationality_search_ed, "field 'acNationalitySearchEd'"), R.id.ac_nationality_search_ed, "field 'acNationalitySearchEd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NationalityActivity> implements Unbinder {
    private T target;

    View nationalityBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, this check rejects any repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      nationalityBackView.setOnClickListener(null);
      target.nationalityBack = null;
      target.title = null;
      target.nationalityLsview = null;
      target.acNationalitySearchEd = null;
    }
  }
}
