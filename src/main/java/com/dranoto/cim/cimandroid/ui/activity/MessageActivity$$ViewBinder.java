/*
 * Connects MessageActivity's back button, notice list and empty-state text to its fields and wires
 * the back button to onClick. Each id is looked up in source and cast to its field type, and a
 * missing id fails with the quoted field name. The returned unbinder clears these fields, removes
 * the back listener and throws if it is used twice.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class MessageActivity$$ViewBinder<T extends com.dranoto.cim.cimandroid.ui.activity.MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back view is kept on the unbinder so that its listener can be removed after the target's
    // field is nulled.
    view = (View) finder.findRequiredView(source, R.id.activity_collection_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.activity_collection_back, "field 'mBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced forwarding to the no-argument onClick, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.mMessageList = finder.castView((View) finder.findRequiredView(source, R.id.activity_message_list, "field 'mMessageList'"), R.id.activity_message_list, "field 'mMessageList'");
    target.activityMessageNo = finder.castView((View) finder.findRequiredView(source, R.id.activity_message_no, "field 'activityMessageNo'"), R.id.activity_message_no, "field 'activityMessageNo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** 
   * Simple unbinder which directly performs unbinding.
   */
  protected static class InnerUnbinder<T extends com.dranoto.cim.cimandroid.ui.activity.MessageActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // One-shot guard: target is nulled after the first unbind, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mMessageList = null;
      target.activityMessageNo = null;
    }
  }
}
