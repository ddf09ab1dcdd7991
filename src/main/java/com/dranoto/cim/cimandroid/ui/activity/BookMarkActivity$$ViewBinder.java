/*
 * Binds the back text, the bookmark list and the empty-state text of a BookMarkActivity, and sends
 * back clicks to its no-argument onClick. bind resolves each required view from the source and
 * casts it into the target field. Only the back view gets a listener, so only that view is kept on
 * the InnerUnbinder. unbind detaches the listener and nulls the three fields; a second call
 * throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class BookMarkActivity$$ViewBinder<T extends BookMarkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_bookmark_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.activity_bookmark_back, "field 'mBack'");
    unbinder.backView = view;
    // The clicked view is dropped because the target's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mList = finder.castView(finder.findRequiredView(source, R.id.activity_bookmark_list, "field 'mList'"), R.id.activity_bookmark_list, "field 'mList'");
    target.mBookmarkNo = finder.castView(finder.findRequiredView(source, R.id.activity_bookmark_no, "field 'mBookmarkNo'"), R.id.activity_bookmark_no, "field 'mBookmarkNo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BookMarkActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared. Nulling it after unbind(target)
      // makes this call work only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses may override this to clear more. backView is set by bind before the unbinder is
     * returned.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mList = null;
      target.mBookmarkNo = null;
    }
  }
}
