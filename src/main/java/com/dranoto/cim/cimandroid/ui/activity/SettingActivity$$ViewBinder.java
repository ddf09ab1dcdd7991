/*
 * Binds the settings screen's views into SettingActivity's fields and routes taps on six of them
 * to its onClick. bind looks up and casts each view by id. For the six clickable ones it also
 * stores the view on the unbinder and sets a debouncing click listener. The other two, the title
 * and the cache-size text, are only assigned. The returned unbinder clears the listeners and all
 * eight fields, and a second unbind throws.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

@SuppressWarnings("unchecked")
public class SettingActivity$$ViewBinder<T extends com.dranoto.cim.cimandroid.ui.activity.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView throw, naming the field and method in the message;
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.setting_back, "field 'settingBack' and method 'onClick'");
    target.settingBack = finder.castView(view, R.id.setting_back, "field 'settingBack'");
    // Stored so unbind can remove this listener through the view itself, independent of the target
    // field.
    unbinder.view2131296671 = view;
    // Every clickable view forwards to the same target.onClick, which tells the views apart by id;
    // debouncing ignores repeat clicks that arrive before the current one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only: no listener is attached, so nothing for it is kept on the unbinder.
    view = finder.findRequiredView(source, R.id.pdf_detail_title, "field 'pdfDetailTitle'");
    target.pdfDetailTitle = finder.castView(view, R.id.pdf_detail_title, "field 'pdfDetailTitle'");
    view = finder.findRequiredView(source, R.id.setting_feedback, "field 'settingFeedback' and method 'onClick'");
    target.settingFeedback = finder.castView(view, R.id.setting_feedback, "field 'settingFeedback'");
    unbinder.view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only as well; SettingActivity writes the cache size into it.
    view = finder.findRequiredView(source, R.id.setting_chache_size, "field 'settingChacheSize'");
    target.settingChacheSize = finder.castView(view, R.id.setting_chache_size, "field 'settingChacheSize'");
    view = finder.findRequiredView(source, R.id.setting_clear, "field 'settingClear' and method 'onClick'");
    target.settingClear = finder.castView(view, R.id.setting_clear, "field 'settingClear'");
    unbinder.view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_share, "field 'settingShare' and method 'onClick'");
    target.settingShare = finder.castView(view, R.id.setting_share, "field 'settingShare'");
    unbinder.view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seeting_about, "field 'seetingAbout' and method 'onClick'");
    target.seetingAbout = finder.castView(view, R.id.seeting_about, "field 'seetingAbout'");
    unbinder.view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_link, "field 'settingLink' and method 'onClick'");
    target.settingLink = finder.castView(view, R.id.setting_link, "field 'settingLink'");
    unbinder.view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder to release the views; bind itself holds no state.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the six clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends com.dranoto.cim.cimandroid.ui.activity.SettingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes, after which it marks the bindings as
     * cleared.
     */
    private T target;

    View view2131296671;

    View view2131296676;

    View view2131296674;

    View view2131296678;

    View view2131296669;

    View view2131296677;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Rejects a second call, since the views and fields have already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are nulled, so the check above catches any later call.
      this.target = null;
    }

    /**
     * Each listener is detached before its field is nulled, and the two display-only fields are
     * just nulled.
     */
    protected void unbind(T target) {
      view2131296671.setOnClickListener(null);
      target.settingBack = null;
      target.pdfDetailTitle = null;
      view2131296676.setOnClickListener(null);
      target.settingFeedback = null;
      target.settingChacheSize = null;
      view2131296674.setOnClickListener(null);
      target.settingClear = null;
      view2131296678.setOnClickListener(null);
      target.settingShare = null;
      view2131296669.setOnClickListener(null);
      target.seetingAbout = null;
      view2131296677.setOnClickListener(null);
      target.settingLink = null;
    }
  }
}
