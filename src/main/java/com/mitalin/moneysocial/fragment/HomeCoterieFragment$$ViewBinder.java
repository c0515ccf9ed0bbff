/*
 * Binds HomeCoterieFragment's refresh list, error page and error button from a view source, and
 * clears them again. bind finds each required id through the Finder, casts it to the field's type
 * and stores it on the target, then returns an unbinder made for that same target. unbind nulls
 * those fields and drops the target, so each unbinder works once.
 */
package com.mitalin.moneysocial.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class HomeCoterieFragment$$ViewBinder<T extends com.mitalin.moneysocial.fragment.HomeCoterieFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.ll_refresh_layout, "field 'mRefreshLayout'"), R.id.ll_refresh_layout, "field 'mRefreshLayout'");
    target.mFlErrorPage = finder.castView(finder.findRequiredView(source, R.id.fl_error_page, "field 'mFlErrorPage'"), R.id.fl_error_page, "field 'mFlErrorPage'");
    target.mBtnError = finder.castView(finder.findRequiredView(source, R.id.btn_error, "field 'mBtnError'"), R.id.btn_error, "field 'mBtnError'");
    return unbinder;
  }

  protected HomeCoterieUnbinder<T> createUnbinder(T target) {
    return new HomeCoterieUnbinder<T>(target);
  }

  protected static class HomeCoterieUnbinder<T extends com.mitalin.moneysocial.fragment.HomeCoterieFragment> implements Unbinder {
    private T target;

    protected HomeCoterieUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mRefreshLayout = null;
      target.mFlErrorPage = null;
      target.mBtnError = null;
    }
  }
}
