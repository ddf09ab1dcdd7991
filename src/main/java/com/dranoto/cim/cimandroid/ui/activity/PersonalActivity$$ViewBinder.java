/*
 * Connects PersonalActivity's twenty-two view fields to views found in the given source, and
 * routes clicks on twelve of them to the activity's single onClick method. bind looks up each id
 * through the ButterKnife Finder and casts it to the field's type. For each clickable row it also
 * remembers the view in an InnerUnbinder and attaches a debouncing listener. The InnerUnbinder
 * returned from bind undoes the work: its unbind removes those twelve listeners and sets all
 * twenty-two fields back to null, and it may run only once.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ViewBinder<T> {
  /**
   * Binds in layout order. Each required lookup throws if its id is absent, so a layout missing
   * any of these ids fails here, before the activity can reach its fields.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error message, naming which field and method needed
    // this view.
    view = finder.findRequiredView(source, R.id.pdf_detail_back, "field 'pdfDetailBack' and method 'onClick'");
    // castView checks the view against the field's declared type, so an element of another type
    // fails with this field's name in the message.
    target.pdfDetailBack = finder.castView(view, R.id.pdf_detail_back, "field 'pdfDetailBack'");
    // Kept because a listener is attached below; unbind clears that listener through this
    // reference rather than through the target's field.
    unbinder.pdfDetailBackView = view;
    // Each clickable row gets its own listener, but all of them call the same target.onClick,
    // which tells them apart by view id. The debouncing base class drops repeat clicks that arrive
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views such as this title get no listener, so they are not stored in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.pdf_detail_title, "field 'pdfDetailTitle'");
    target.pdfDetailTitle = finder.castView(view, R.id.pdf_detail_title, "field 'pdfDetailTitle'");
    view = finder.findRequiredView(source, R.id.personal_icon_image, "field 'mIconImage'");
    target.mIconImage = finder.castView(view, R.id.personal_icon_image, "field 'mIconImage'");
    view = finder.findRequiredView(source, R.id.personal_icon, "field 'mIcon' and method 'onClick'");
    target.mIcon = finder.castView(view, R.id.personal_icon, "field 'mIcon'");
    unbinder.mIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_nickName_text, "field 'mNickNameText'");
    target.mNickNameText = finder.castView(view, R.id.personal_nickName_text, "field 'mNickNameText'");
    view = finder.findRequiredView(source, R.id.personal_nickName, "field 'mNickName' and method 'onClick'");
    target.mNickName = finder.castView(view, R.id.personal_nickName, "field 'mNickName'");
    unbinder.mNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_introduction_text, "field 'mIntroductionText'");
    target.mIntroductionText = finder.castView(view, R.id.personal_introduction_text, "field 'mIntroductionText'");
    view = finder.findRequiredView(source, R.id.personal_introduction, "field 'mIntroduction' and method 'onClick'");
    target.mIntroduction = finder.castView(view, R.id.personal_introduction, "field 'mIntroduction'");
    unbinder.mIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_nationality_text, "field 'mNationalityText'");
    target.mNationalityText = finder.castView(view, R.id.personal_nationality_text, "field 'mNationalityText'");
    view = finder.findRequiredView(source, R.id.personal_nationality, "field 'mNationality' and method 'onClick'");
    target.mNationality = finder.castView(view, R.id.personal_nationality, "field 'mNationality'");
    unbinder.mNationalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_city_text, "field 'mCityText'");
    target.mCityText = finder.castView(view, R.id.personal_city_text, "field 'mCityText'");
    view = finder.findRequiredView(source, R.id.personal_city, "field 'mCity' and method 'onClick'");
    target.mCity = finder.castView(view, R.id.personal_city, "field 'mCity'");
    unbinder.mCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_HSK_text, "field 'mHSKText'");
    target.mHSKText = finder.castView(view, R.id.personal_HSK_text, "field 'mHSKText'");
    view = finder.findRequiredView(source, R.id.personal_HSK, "field 'mHSK' and method 'onClick'");
    target.mHSK = finder.castView(view, R.id.personal_HSK, "field 'mHSK'");
    unbinder.mHSKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_interesting_text, "field 'mInterestingText'");
    target.mInterestingText = finder.castView(view, R.id.personal_interesting_text, "field 'mInterestingText'");
    view = finder.findRequiredView(source, R.id.personal_interesting, "field 'mInteresting' and method 'onClick'");
    target.mInteresting = finder.castView(view, R.id.personal_interesting, "field 'mInteresting'");
    unbinder.mInterestingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.personal_name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.personal_name, "field 'mName' and method 'onClick'");
    target.mName = finder.castView(view, R.id.personal_name, "field 'mName'");
    unbinder.mNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_text_login, "field 'fragmentMineTextLogin'");
    target.fragmentMineTextLogin = finder.castView(view, R.id.fragment_mine_text_login, "field 'fragmentMineTextLogin'");
    view = finder.findRequiredView(source, R.id.setting_email, "field 'settingEmail' and method 'onClick'");
    target.settingEmail = finder.castView(view, R.id.setting_email, "field 'settingEmail'");
    unbinder.settingEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_changgePwd, "field 'settingChanggePwd' and method 'onClick'");
    target.settingChanggePwd = finder.castView(view, R.id.setting_changgePwd, "field 'settingChanggePwd'");
    unbinder.settingChanggePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = finder.castView(view, R.id.personal_logout, "field 'mLogout'");
    unbinder.mLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object to call unbind later; without that call the listeners and
    // fields stay in place.
    return unbinder;
  }

  /**
   * Protected factory, so a binder for a subclass of PersonalActivity can supply an InnerUnbinder
   * subclass that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PersonalActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that marks the bindings as cleared.
     */
    private T target;

    /**
     * One reference for each view that got a click listener in bind, twelve in all, so unbind can
     * detach each one.
     */
    View pdfDetailBackView;

    View mIconView;

    View mNickNameView;

    View mIntroductionView;

    View mNationalityView;

    View mCityView;

    View mHSKView;

    View mInterestingView;

    View mNameView;

    View settingEmailView;

    View settingChanggePwdView;

    View mLogoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws instead of doing nothing, because target is already null after the
     * first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The clearing step runs before target is nulled, because it needs the target to reset its
      // fields.
      unbind(target);
      target = null;
    }

    /**
     * Removes each listener before nulling the matching field. Assumes bind completed, since every
     * stored view is used here without a null check.
     */
    protected void unbind(T target) {
      pdfDetailBackView.setOnClickListener(null);
      target.pdfDetailBack = null;
      target.pdfDetailTitle = null;
      target.mIconImage = null;
      mIconView.setOnClickListener(null);
      target.mIcon = null;
      target.mNickNameText = null;
      mNickNameView.setOnClickListener(null);
      target.mNickName = null;
      target.mIntroductionText = null;
      mIntroductionView.setOnClickListener(null);
      target.mIntroduction = null;
      target.mNationalityText = null;
      mNationalityView.setOnClickListener(null);
      target.mNationality = null;
      target.mCityText = null;
      mCityView.setOnClickListener(null);
      target.mCity = null;
      target.mHSKText = null;
      mHSKView.setOnClickListener(null);
      target.mHSK = null;
      target.mInterestingText = null;
      mInterestingView.setOnClickListener(null);
      target.mInteresting = null;
      target.mNameText = null;
      mNameView.setOnClickListener(null);
      target.mName = null;
      target.fragmentMineTextLogin = null;
      settingEmailView.setOnClickListener(null);
      target.settingEmail = null;
      settingChanggePwdView.setOnClickListener(null);
      target.settingChanggePwd = null;
      mLogoutView.setOnClickListener(null);
      target.mLogout = null;
    }
  }
}
