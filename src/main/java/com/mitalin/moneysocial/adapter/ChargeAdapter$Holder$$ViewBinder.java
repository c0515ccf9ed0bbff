/*
 * Binds the three views of a charge-level row to a ChargeAdapter.Holder and hands back an Unbinder
 * that clears them again. bind looks up each view by id in the source, casts it to the field's
 * type and stores it in the holder; the returned unbinder later sets the same three fields to null
 * and can be used only once.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class ChargeAdapter$Holder$$ViewBinder<T extends ChargeAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ChargeHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent, so the row
    // layout must contain all three ids.
    target.mIvTicketIcon = finder.castView(finder.findRequiredView(source, R.id.iv_ticketIcon, "field 'mIvTicketIcon'"), R.id.iv_ticketIcon, "field 'mIvTicketIcon'");
    target.mTvTicketCount = finder.castView(finder.findRequiredView(source, R.id.tv_ticketCount, "field 'mTvTicketCount'"), R.id.tv_ticketCount, "field 'mTvTicketCount'");
    target.mBtnBuy = finder.castView(finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy'"), R.id.btn_buy, "field 'mBtnBuy'");
    return unbinder;
  }

  protected ChargeHolderUnbinder<T> createUnbinder(T target) {
    return new ChargeHolderUnbinder<>(target);
  }

  /**
   * Simple unbinder that has all views reset in the target.
   */
  protected static class ChargeHolderUnbinder<T extends ChargeAdapter.Holder> implements Unbinder {
    private T target;

    protected ChargeHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mIvTicketIcon = null;
      target.mTvTicketCount = null;
      target.mBtnBuy = null;
    }
  }
}
