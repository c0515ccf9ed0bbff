/*
 * Wires FillInfo2Fragment to its layout. bind fills mScrollView, mEtMsgFee and mBtnNext from
 * source and routes taps on btn_next and btn_free through debouncing listeners to the fragment's
 * onClick. The FillInfo2Unbinder it returns keeps those two views so unbind can detach their
 * listeners and null the fields; a second unbind throws.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class FillInfo2Fragment$$ViewBinder<T extends FillInfo2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FillInfo2Unbinder<T> unbinder = createUnbinder(target);

    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    target.mEtMsgFee = finder.castView(finder.findRequiredView(source, R.id.et_msg_fee, "field 'mEtMsgFee'"), R.id.et_msg_fee, "field 'mEtMsgFee'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_free is bound only for clicks, so the fragment has no field for it.
    view = finder.findRequiredView(source, R.id.btn_free, "method 'onClick'");
    unbinder.freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected FillInfo2Unbinder<T> createUnbinder(T target) {
    return new FillInfo2Unbinder<T>(target);
  }

  protected static class FillInfo2Unbinder<T extends FillInfo2Fragment> implements Unbinder {
    private T target;

    View nextView;

    View freeView;

    protected FillInfo2Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Each listener is removed as well as the fields nulled, because every listener captures the
     * fragment as its target.
     */
    protected void unbindViews(T target) {
      target.mScrollView = null;
      target.mEtMsgFee = null;
      nextView.setOnClickListener(null);
      target.mBtnNext = null;
      freeView.setOnClickListener(null);
    }
  }
}
