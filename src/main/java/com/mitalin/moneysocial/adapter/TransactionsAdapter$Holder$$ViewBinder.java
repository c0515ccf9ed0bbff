/*
 * Connects a TransactionsAdapter.Holder to the five text views of its row and clears them on
 * unbind. bind finds each view by id and casts it into the matching holder field. The returned
 * unbinder keeps the holder until unbind, which nulls every field and then drops the holder. None
 * of these views gets a listener, so there is nothing else to release.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class TransactionsAdapter$Holder$$ViewBinder<T extends TransactionsAdapter.Holder> implements ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if tv_type is not in the row, naming the field in its message; each
    // later lookup fails the same way, and the order of lookups does not matter.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mTvDescribe'");
    target.mTvDescribe = finder.castView(view, R.id.tv_describe, "field 'mTvDescribe'");
    view = finder.findRequiredView(source, R.id.tv_event, "field 'mTvEvent'");
    target.mTvEvent = finder.castView(view, R.id.tv_event, "field 'mTvEvent'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    return unbinder;
  }

  protected TransactionHolderUnbinder<T> createUnbinder(T target) {
    return new TransactionHolderUnbinder<T>(target);
  }

  protected static class TransactionHolderUnbinder<T extends TransactionsAdapter.Holder> implements Unbinder {
    private T target;

    protected TransactionHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first release, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTvType = null;
      target.mTvDescribe = null;
      target.mTvEvent = null;
      target.mTvIncome = null;
      target.mTvDate = null;
    }
  }
}
