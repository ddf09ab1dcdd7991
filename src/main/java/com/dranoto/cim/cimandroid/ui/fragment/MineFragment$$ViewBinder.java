/*
 * Binds MineFragment's annotated fields and its click handler to views found in an inflated
 * layout, and later undoes that binding. bind looks up each id in the source, casts the view and
 * stores it in the matching target field. For the eleven clickable views it also attaches a
 * debouncing listener that forwards to target.onClick, and records the view in an InnerUnbinder.
 * The returned Unbinder's unbind nulls the target fields and detaches those listeners; it may be
 * called once per bind.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoto.cim.cimandroid.R;

/**
 * T is bounded by MineFragment so bind can assign the fragment's package-private fields directly
 * from this same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as it
    // is bound; going through createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted description when the id
    // is absent from source, and castView throws when the view is not of the field's declared
    // type, so a layout mismatch fails here rather than later.
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_title, "field 'mTitle'"), R.id.fragment_mine_title, "field 'mTitle'");
    // One local `view` serves field, unbinder and listener, so all three refer to the same
    // instance; the description mentions both the field and the method because both depend on this
    // id.
    view = finder.findRequiredView(source, R.id.fragment_mine_setting, "field 'mSetting' and method 'onClick'");
    target.mSetting = finder.castView(view, R.id.fragment_mine_setting, "field 'mSetting'");
    unbinder.settingView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until its
    // re-enable has been posted back on the main thread, so a fast double tap yields one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the single target.onClick, which tells the views apart by id;
        // p0 is the view that was clicked.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_user, "field 'mUser' and method 'onClick'");
    target.mUser = finder.castView(view, R.id.fragment_mine_user, "field 'mUser'");
    unbinder.userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = finder.castView(view, R.id.fragment_mine_login, "field 'mLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_bookmark, "field 'mBookmark' and method 'onClick'");
    target.mBookmark = finder.castView(view, R.id.fragment_mine_bookmark, "field 'mBookmark'");
    unbinder.bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_collection, "field 'mCollection' and method 'onClick'");
    target.mCollection = finder.castView(view, R.id.fragment_mine_collection, "field 'mCollection'");
    unbinder.collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_message, "field 'mMessage' and method 'onClick'");
    target.mMessage = finder.castView(view, R.id.fragment_mine_message, "field 'mMessage'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_language, "field 'mLanguage' and method 'onClick'");
    target.mLanguage = finder.castView(view, R.id.fragment_mine_language, "field 'mLanguage'");
    unbinder.languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener, so nothing for them is kept on the unbinder.
    target.fragmentMineUserPic = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_userPic, "field 'fragmentMineUserPic'"), R.id.fragment_mine_userPic, "field 'fragmentMineUserPic'");
    target.fragmentMineUserName = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_userName, "field 'fragmentMineUserName'"), R.id.fragment_mine_userName, "field 'fragmentMineUserName'");
    target.fragmentMineUserSign = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_userSign, "field 'fragmentMineUserSign'"), R.id.fragment_mine_userSign, "field 'fragmentMineUserSign'");
    target.fragmentMineTextLogin = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_text_login, "field 'fragmentMineTextLogin'"), R.id.fragment_mine_text_login, "field 'fragmentMineTextLogin'");
    target.mLangText = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_langText, "field 'mLangText'"), R.id.fragment_mine_langText, "field 'mLangText'");
    target.mBookmarkNum = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_bookmarkNum, "field 'mBookmarkNum'"), R.id.fragment_mine_bookmarkNum, "field 'mBookmarkNum'");
    target.mCollectionNum = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_collectionNum, "field 'mCollectionNum'"), R.id.fragment_mine_collectionNum, "field 'mCollectionNum'");
    target.fragmentMineFontSize = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_fontSize, "field 'fragmentMineFontSize'"), R.id.fragment_mine_fontSize, "field 'fragmentMineFontSize'");
    view = finder.findRequiredView(source, R.id.fragment_mine_font, "field 'fragmentMineFont' and method 'onClick'");
    target.fragmentMineFont = finder.castView(view, R.id.fragment_mine_font, "field 'fragmentMineFont'");
    unbinder.fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_contribute, "field 'fragmentMineContribute' and method 'onClick'");
    target.fragmentMineContribute = finder.castView(view, R.id.fragment_mine_contribute, "field 'fragmentMineContribute'");
    unbinder.contributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentMineVersioncode = finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_versioncode, "field 'fragmentMineVersioncode'"), R.id.fragment_mine_versioncode, "field 'fragmentMineVersioncode'");
    view = finder.findRequiredView(source, R.id.fragment_mine_update, "field 'fragmentMineUpdate' and method 'onClick'");
    target.fragmentMineUpdate = finder.castView(view, R.id.fragment_mine_update, "field 'fragmentMineUpdate'");
    unbinder.updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id has a click handler but no target field, so only the listener is attached and the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.fragment_mine_icon, "method 'onClick'");
    unbinder.iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory hook used by bind; the default returns a plain InnerUnbinder for the given
   * target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target plus each view that received a listener, because the target's own
   * fields are nulled during unbinding and the listeners must still be removable.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Null here marks the bindings as already cleared.
     */
    private T target;

    View settingView;

    View userView;

    View loginView;

    View bookmarkView;

    View collectionView;

    View messageView;

    View languageView;

    View fontView;

    View contributeView;

    View updateView;

    View iconView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared through the saved reference first; target is nulled only afterwards so
      // the guard above fires on any later call.
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view the listener is removed before the field is nulled, using the view
     * saved at bind time.
     */
    protected void unbind(T target) {
      target.mTitle = null;
      settingView.setOnClickListener(null);
      target.mSetting = null;
      userView.setOnClickListener(null);
      target.mUser = null;
      loginView.setOnClickListener(null);
      target.mLogin = null;
      bookmarkView.setOnClickListener(null);
      target.mBookmark = null;
      collectionView.setOnClickListener(null);
      target.mCollection = null;
      messageView.setOnClickListener(null);
      target.mMessage = null;
      languageView.setOnClickListener(null);
      target.mLanguage = null;
      target.fragmentMineUserPic = null;
      target.fragmentMineUserName = null;
      target.fragmentMineUserSign = null;
      target.fragmentMineTextLogin = null;
      target.mLangText = null;
      target.mBookmarkNum = null;
      target.mCollectionNum = null;
      target.fragmentMineFontSize = null;
      fontView.setOnClickListener(null);
      target.fragmentMineFont = null;
      contributeView.setOnClickListener(null);
      target.fragmentMineContribute = null;
      target.fragmentMineVersioncode = null;
      updateView.setOnClickListener(null);
      target.fragmentMineUpdate = null;
      // The icon view has no target field, so removing its listener is all that is needed.
      iconView.setOnClickListener(null);
    }
  }
}
