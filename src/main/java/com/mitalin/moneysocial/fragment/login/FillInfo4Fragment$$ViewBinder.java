/*
 * Extends the identity-authentication binder so that, after the parent's views are bound, the skip
 * button is also found in the fragment's layout and its clicks go to the fragment's no-argument
 * onClick. The matching ViewHolder removes that listener when the bindings are cleared.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.IdentityAuthenFragment$$ViewBinder;

public class FillInfo4Fragment$$ViewBinder<T extends FillInfo4Fragment> extends IdentityAuthenFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast succeeds only if the parent bind builds its unbinder through createUnbinder, which
    // is overridden here to return this ViewHolder.
    ViewHolder viewHolder = (ViewHolder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_skip, "method 'onClick'");
    viewHolder.skipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return viewHolder;
  }

  @Override
  protected ViewHolder<T> createUnbinder(T target) {
    return new ViewHolder(target);
  }

  protected static class ViewHolder<T extends FillInfo4Fragment> extends IdentityAuthenFragment$$ViewBinder.IdentityAuthenUnbinder<T> {
    View skipButton;

    protected ViewHolder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      skipButton.setOnClickListener(null);
    }
  }
}
