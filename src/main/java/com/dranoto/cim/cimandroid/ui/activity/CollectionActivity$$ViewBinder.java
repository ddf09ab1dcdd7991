/*
 * Binds the back text, the favourites list and the empty-state text of a CollectionActivity, and
 * forwards back clicks to its no-argument onClick. bind resolves each required view by id and
 * casts it into the target field. Only the back view carries a listener, so it is the one view the
 * InnerUnbinder keeps. unbind removes that listener and nulls all three fields, and a repeated
 * call throws.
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

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_collection_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.activity_collection_back, "field 'mBack'");
    unbinder.backView = view;
    // The clicked view is not forwarded because the target's onClick takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mCollectionList = finder.castView(finder.findRequiredView(source, R.id.activity_collection_list, "field 'mCollectionList'"), R.id.activity_collection_list, "field 'mCollectionList'");
    target.mCollectionNo = finder.castView(finder.findRequiredView(source, R.id.activity_collection_no, "field 'mCollectionNo'"), R.id.activity_collection_no, "field 'mCollectionNo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is cleared after the first unbind, so its being null marks the
      // bindings as already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclass hook; it relies on bind having stored backView before the unbinder was returned.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mCollectionList = null;
      target.mCollectionNo = null;
    }
  }
}
