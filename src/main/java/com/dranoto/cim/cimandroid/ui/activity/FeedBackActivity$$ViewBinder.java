/*
 * Binds the email, name and content fields, the back text and the commit text of a
 * FeedBackActivity, and sends clicks on back and commit to its onClick with the clicked view. bind
 * resolves each view by id, failing with the quoted field description if one is missing. It stores
 * the two clickable views in the InnerUnbinder. unbind may run once: it removes both click
 * listeners and sets all five fields to null, after which a repeat call throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEmail = finder.castView(finder.findRequiredView(source, R.id.activity_feedback_email, "field 'mEmail'"), R.id.activity_feedback_email, "field 'mEmail'");
    target.mName = finder.castView(finder.findRequiredView(source, R.id.activity_feedback_name, "field 'mName'"), R.id.activity_feedback_name, "field 'mName'");
    target.mContent = finder.castView(finder.findRequiredView(source, R.id.activity_feedback_content, "field 'mContent'"), R.id.activity_feedback_content, "field 'mContent'");
    View view;
    // The description names both the field and the method because this single view feeds both.
    view = finder.findRequiredView(source, R.id.activity_feedback_back, "field 'mbackBack' and method 'onClick'");
    target.mbackBack = finder.castView(view, R.id.activity_feedback_back, "field 'mbackBack'");
    unbinder.backView = view;
    // p0 is passed on so that onClick can tell back from commit by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_feedback_commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.activity_feedback_commit, "field 'mCommit'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook that lets a subclass return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FeedBackActivity> implements Unbinder {
    private T target;

    View backView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows that the bindings were already cleared; clearing it afterwards makes
      // unbind one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The three text fields have no listener to detach, so they are only nulled.
     */
    protected void unbind(T target) {
      target.mEmail = null;
      target.mName = null;
      target.mContent = null;
      backView.setOnClickListener(null);
      target.mbackBack = null;
      commitView.setOnClickListener(null);
      target.mCommit = null;
    }
  }
}
