/*
 * Binds the search screen's views into SearchActivity's fields and routes taps on the search and
 * back views to its onClick. bind looks up each view by id, casts it and assigns it to the target;
 * for the two clickable views it also keeps the view in the returned unbinder. Later the unbinder
 * detaches those listeners and nulls the fields. It works once: a second unbind throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;

@SuppressWarnings("unchecked")
public class SearchActivity$$ViewBinder<T extends com.dranoto.cim.cimandroid.ui.activity.SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Creating the unbinder first lets each clickable view be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.search_journal_et, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.search_journal_et, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.search_journal_refreshListView, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.search_journal_refreshListView, "field 'mRefreshListView'");
    view = finder.findRequiredView(source, R.id.search_journal_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.search_journal_search, "field 'mSearch'");
    // Keeping the view here lets unbind detach its listener even after the target's field has been
    // nulled.
    unbinder.view2131296660 = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so one quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_journal_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.search_journal_back, "field 'mBack'");
    unbinder.view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dranoto.cim.cimandroid.ui.activity.SearchActivity> implements Unbinder {
    private T target;

    View view2131296660;

    View view2131296657;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call fails loudly instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the fields are nulled, so this same check rejects any
      // later call.
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target's fields, so the order
     * of the field nulling does not matter.
     */
    protected void unbind(T target) {
      target.mEditText = null;
      target.mRefreshListView = null;
      view2131296660.setOnClickListener(null);
      target.mSearch = null;
      view2131296657.setOnClickListener(null);
      target.mBack = null;
    }
  }
}
