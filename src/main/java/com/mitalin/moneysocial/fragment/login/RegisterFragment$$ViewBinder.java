/*
 * Extends the phone-authentication binder with one more click target: the agreement view calls
 * RegisterFragment's no-argument onClick through a debouncing listener. The holder clears that
 * listener on release, after the parent's cleanup.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.AuthenPhoneFragment$$ViewBinder;

public class RegisterFragment$$ViewBinder<T extends com.mitalin.moneysocial.fragment.login.RegisterFragment> extends AuthenPhoneFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast requires super.bind to return a RegisterBindingHolder, such as the one built by the
    // createUnbinder override below.
    RegisterBindingHolder<T> unbinder = (RegisterBindingHolder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_agreement_btn, "method 'onClick'");
    unbinder.agreementButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  @Override
  protected RegisterBindingHolder<T> createUnbinder(T target) {
    return new RegisterBindingHolder<T>(target);
  }

  protected static class RegisterBindingHolder<T extends com.mitalin.moneysocial.fragment.login.RegisterFragment> extends AuthenPhoneFragment$$ViewBinder.ViewUnbinder<T> {
    View agreementButton;

    protected RegisterBindingHolder(T target) {
      super(target);
    }

    @Override
    protected void releaseViews(T target) {
      // The parent's views are released first, then the agreement listener that this subclass
      // added.
      super.releaseViews(target);
      agreementButton.setOnClickListener(null);
    }
  }
}
