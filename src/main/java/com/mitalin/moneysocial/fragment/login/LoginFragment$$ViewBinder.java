/*
 * Wires the login fragment's views, looked up by resource id in the given source, into its fields
 * and sends taps on six of them to its single onClick(View) method through debouncing listeners.
 * bind fills the fields and returns a holder that keeps each clickable view, so a later unbind can
 * detach every listener and null every field it set. The holder clears its target after the first
 * unbind, so a second unbind call throws IllegalStateException.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class LoginFragment$$ViewBinder<T extends com.mitalin.moneysocial.fragment.login.LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is made before any lookup, through the overridable createUnbinder, so a subclass
    // can supply a holder with extra view slots.
    LoginBindingHolder<T> unbinder = createUnbinder(target);
    // findRequiredView needs the id in the inflated layout; the quoted text names the field in the
    // error raised when it is missing, so binding stops at the first absent view.
    target.mEtAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'"), R.id.et_account, "field 'mEtAccount'");
    target.mEtPass = finder.castView(finder.findRequiredView(source, R.id.et_pass, "field 'mEtPass'"), R.id.et_pass, "field 'mEtPass'");
    target.mIvShowPassBtn = finder.castView(finder.findRequiredView(source, R.id.iv_show_pass_btn, "field 'mIvShowPassBtn'"), R.id.iv_show_pass_btn, "field 'mIvShowPassBtn'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // The view is kept in the holder as well as in the fragment field, so the holder owns its own
    // reference for clearing the listener at unbind.
    unbinder.loginButton = view;
    // The debouncing listener drops further taps that arrive before the current one is handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_other_qq_btn, "field 'mIvOtherQqBtn' and method 'onClick'");
    target.mIvOtherQqBtn = finder.castView(view, R.id.iv_other_qq_btn, "field 'mIvOtherQqBtn'");
    unbinder.qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_other_wx_btn, "field 'mIvOtherWxBtn' and method 'onClick'");
    target.mIvOtherWxBtn = finder.castView(view, R.id.iv_other_wx_btn, "field 'mIvOtherWxBtn'");
    unbinder.wxButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_other_weibo_btn, "field 'mIvOtherWeiboBtn' and method 'onClick'");
    target.mIvOtherWeiboBtn = finder.castView(view, R.id.iv_other_weibo_btn, "field 'mIvOtherWeiboBtn'");
    unbinder.weiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register and forgot-password views have no fragment field, so the holder's slots are
    // their only references.
    view = finder.findRequiredView(source, R.id.tv_to_register, "method 'onClick'");
    unbinder.registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_forget_pass, "method 'onClick'");
    unbinder.forgetPassButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected LoginBindingHolder<T> createUnbinder(T target) {
    return new LoginBindingHolder<T>(target);
  }

  protected static class LoginBindingHolder<T extends com.mitalin.moneysocial.fragment.login.LoginFragment> implements Unbinder {
    private T target;

    View loginButton;

    View qqButton;

    View wxButton;

    View weiboButton;

    View registerButton;

    View forgetPassButton;

    protected LoginBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each listener is removed from its kept view so the views stop calling into the fragment, and
     * the fields are nulled so the fragment stops holding views after unbind; subclasses may
     * override this to release more.
     */
    protected void unbindViews(T target) {
      target.mEtAccount = null;
      target.mEtPass = null;
      target.mIvShowPassBtn = null;
      loginButton.setOnClickListener(null);
      target.mBtnLogin = null;
      qqButton.setOnClickListener(null);
      target.mIvOtherQqBtn = null;
      wxButton.setOnClickListener(null);
      target.mIvOtherWxBtn = null;
      weiboButton.setOnClickListener(null);
      target.mIvOtherWeiboBtn = null;
      registerButton.setOnClickListener(null);
      forgetPassButton.setOnClickListener(null);
    }
  }
}
