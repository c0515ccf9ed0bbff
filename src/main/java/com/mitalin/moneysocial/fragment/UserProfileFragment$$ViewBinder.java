/*
 * Binds the view fields of a UserProfileFragment to the views found by id in the source, and
 * routes clicks on six FrameLayout rows to the fragment's onClick through debounced listeners.
 * bind fills the target's fields, stores each clickable view in a FragmentUnbinder and returns it.
 * Calling unbind on that object later nulls the fields and removes the listeners. Every lookup
 * uses findRequiredView, so each id must exist in the inflated layout. unbind works once; a second
 * call throws.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so each clickable view can be handed to it as
    // soon as that view is bound.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // Each plain field is found and cast in one step. The string argument is the description
    // Butter Knife puts into its error if the view is missing or has the wrong type.
    target.mTvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'"), R.id.tv_nick, "field 'mTvNick'");
    target.mTvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, ""), R.id.tv_sex, "");
    target.mTvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'"), R.id.tv_birthday, "field 'mTvBirthday'");
    target.mTvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'"), R.id.tv_level, "field 'mTvLevel'");
    target.mTvInviteCode = finder.castView(finder.findRequiredView(source, R.id.tv_invite_code, "field 'mTvInviteCode'"), R.id.tv_invite_code, "field 'mTvInviteCode'");
    target.mTvRegisterDate = finder.castView(finder.findRequiredView(source, R.id.tv_register_date, "field 'mTvRegisterDate'"), R.id.tv_register_date, "field 'mTvRegisterDate'");
    target.mTvAuthen = finder.castView(finder.findRequiredView(source, R.id.tv_authen, "field 'mTvAuthen'"), R.id.tv_authen, "field 'mTvAuthen'");
    target.mIvQq = finder.castView(finder.findRequiredView(source, R.id.iv_qq, ""), R.id.iv_qq, "");
    target.mIvWx = finder.castView(finder.findRequiredView(source, R.id.iv_wx, ""), R.id.iv_wx, "");
    target.mIvWeibo = finder.castView(finder.findRequiredView(source, R.id.iv_weibo, "field 'mIvWeibo'"), R.id.iv_weibo, "field 'mIvWeibo'");
    target.mTvPersonalSign = finder.castView(finder.findRequiredView(source, R.id.tv_personal_sign, "field 'mTvPersonalSign'"), R.id.tv_personal_sign, "field 'mTvPersonalSign'");
    // One local is reused for every clickable row because each row's View is needed three times:
    // cast into the field, kept in the unbinder, and given the listener.
    View view;
    view = finder.findRequiredView(source, R.id.fl_alter_pass, "field 'mFlAlterPass' and method 'onClick'");
    target.mFlAlterPass = finder.castView(view, R.id.fl_alter_pass, "field 'mFlAlterPass'");
    unbinder.alterPassView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows call the same target.onClick, and the fragment tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_nick, "field 'mFlNick' and method 'onClick'");
    target.mFlNick = finder.castView(view, R.id.fl_nick, "field 'mFlNick'");
    unbinder.nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_personal_sign, "field 'mFlPersonalSign' and method 'onClick'");
    target.mFlPersonalSign = finder.castView(view, R.id.fl_personal_sign, "field 'mFlPersonalSign'");
    unbinder.personalSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_birthday, "field 'mFlBirthDay' and method 'onClick'");
    target.mFlBirthDay = finder.castView(view, R.id.fl_birthday, "field 'mFlBirthDay'");
    unbinder.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_authen, "field 'mFlAuthen' and method 'onClick'");
    target.mFlAuthen = finder.castView(view, R.id.fl_authen, "field 'mFlAuthen'");
    unbinder.authenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_link, "field 'mFlLink' and method 'onClick'");
    target.mFlLink = finder.castView(view, R.id.fl_link, "field 'mFlLink'");
    unbinder.linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can return its own FragmentUnbinder subclass, for
   * example one whose clearFields also clears extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Keeps its own references to the six clickable views, so their listeners can still be removed
   * while the target's fields are being nulled.
   */
  protected static class FragmentUnbinder<T extends UserProfileFragment> implements Unbinder {
    /**
     * Set to null by the first unbind; that null is what makes a second unbind throw.
     */
    private T target;

    View alterPassView;

    View nickView;

    View personalSignView;

    View birthdayView;

    View authenView;

    View linkView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearFields must run before target is nulled, because it writes through the target.
      clearFields(target);
      target = null;
    }

    /**
     * Each row's listener is removed through the view stored in this unbinder, and then the
     * matching target field is nulled.
     */
    protected void clearFields(T target) {
      target.mTvNick = null;
      target.mTvSex = null;
      target.mTvBirthday = null;
      target.mTvLevel = null;
      target.mTvInviteCode = null;
      target.mTvRegisterDate = null;
      target.mTvAuthen = null;
      target.mIvQq = null;
      target.mIvWx = null;
      target.mIvWeibo = null;
      target.mTvPersonalSign = null;
      alterPassView.setOnClickListener(null);
      target.mFlAlterPass = null;
      nickView.setOnClickListener(null);
      target.mFlNick = null;
      personalSignView.setOnClickListener(null);
      target.mFlPersonalSign = null;
      birthdayView.setOnClickListener(null);
      target.mFlBirthDay = null;
      authenView.setOnClickListener(null);
      target.mFlAuthen = null;
      linkView.setOnClickListener(null);
      target.mFlLink = null;
    }
  }
}
