/*
 * Binds the introduction screen. bind stores the found EditText in target.personalIntroductionEd
 * and attaches debouncing click listeners to the back and save views that forward to
 * target.onClick. The InnerUnbinder keeps only the two clicked views, since the text field has no
 * listener. Its unbind clears the field and both listeners once; a later call throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class PersonalIntroductionActivity$$ViewBinder<T extends PersonalIntroductionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PersonalIntroductionActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.personal_introduction_ed, "field 'personalIntroductionEd'");
    target.personalIntroductionEd = finder.<EditText>castView(view, R.id.personal_introduction_ed, "field 'personalIntroductionEd'");
    // The back view is bound only for its click, so no field on target receives it.
    view = finder.findRequiredView(source, R.id.personal_introduction_back, "method 'onClick'");
    unbinder.personalIntroductionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_introduction_save, "method 'onClick'");
    unbinder.personalIntroductionSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory that lets a subclass binder supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalIntroductionActivity> implements Unbinder {
    private T target;

    View personalIntroductionBackView;

    View personalIntroductionSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already released, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.personalIntroductionEd = null;
      personalIntroductionBackView.setOnClickListener(null);
      personalIntroductionSaveView.setOnClickListener(null);
    }
  }
}
