/*
 * Binds the charge screen's balance text and list fields from the inflated view, and returns an
 * unbinder that clears them again. bind looks up each required view by id, casts it to the field's
 * type and assigns it. unbind sets those same fields to null, and it may run only once.
 */
package com.mitalin.moneysocial.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class ChargeFragment$$ViewBinder<T extends ChargeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ChargeUnbinder<T> unbinder = createUnbinder(target);
    target.mTvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'"), R.id.tv_balance, "field 'mTvBalance'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    return unbinder;
  }

  protected ChargeUnbinder<T> createUnbinder(T target) {
    return new ChargeUnbinder<T>(target);
  }

  protected static class ChargeUnbinder<T extends ChargeFragment> implements Unbinder {
    private T target;

    protected ChargeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTvBalance = null;
      target.mRecyclerView = null;
    }
  }
}
