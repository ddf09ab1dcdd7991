/*
 * Connects MessageDetailActivity's back button and its four text views to fields and wires the
 * back button to onClick. bind looks up each id in source and fails with the quoted field name if
 * one is missing. The returned unbinder clears the fields, removes the back listener and throws on
 * a second call.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class MessageDetailActivity$$ViewBinder<T extends com.dranoto.cim.cimandroid.ui.activity.MessageDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back button is bound through the allJournal_back id, so the detail layout must define a
    // view with that id.
    view = (View) finder.findRequiredView(source, R.id.allJournal_back, "field 'allJournalBack' and method 'onClick'");
    target.allJournalBack = finder.castView(view, R.id.allJournal_back, "field 'allJournalBack'");
    // Kept so that unbind can remove the listener after the target's field is nulled.
    unbinder.allJournalBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.messageDetailFrom = finder.castView((View) finder.findRequiredView(source, R.id.message_detail_from, "field 'messageDetailFrom'"), R.id.message_detail_from, "field 'messageDetailFrom'");
    target.messageDetailTitle = finder.castView((View) finder.findRequiredView(source, R.id.message_detail_title, "field 'messageDetailTitle'"), R.id.message_detail_title, "field 'messageDetailTitle'");
    target.messageDetailContent = finder.castView((View) finder.findRequiredView(source, R.id.message_detail_content, "field 'messageDetailContent'"), R.id.message_detail_content, "field 'messageDetailContent'");
    target.messageDetailTime = finder.castView((View) finder.findRequiredView(source, R.id.message_detail_time, "field 'messageDetailTime'"), R.id.message_detail_time, "field 'messageDetailTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** 
   * Simple unbinder which directly performs unbinding.
   */
  protected static class InnerUnbinder<T extends com.dranoto.cim.cimandroid.ui.activity.MessageDetailActivity> implements Unbinder {
    private T target;

    View allJournalBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only the back view had a listener; the four text views just have their fields cleared.
     */
    protected void unbind(T target) {
      allJournalBackView.setOnClickListener(null);
      target.allJournalBack = null;
      target.messageDetailFrom = null;
      target.messageDetailTitle = null;
      target.messageDetailContent = null;
      target.messageDetailTime = null;
    }
  }
}
