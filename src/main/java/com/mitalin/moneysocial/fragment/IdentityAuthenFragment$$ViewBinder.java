/*
 * Connects the identity-authentication fragment's layout to its fields and its click handler. bind
 * looks up each required view in the source, casts it into the fragment's fields, and sends clicks
 * on the two photo views and the next-button container to the fragment's onClick through
 * debouncing listeners. The returned unbinder keeps those three clickable views so that unbind can
 * later detach their listeners and null the fragment's view fields. unbind must follow bind and
 * may run only once.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class IdentityAuthenFragment$$ViewBinder<T extends IdentityAuthenFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    IdentityAuthenUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the id is absent from the layout.
    // castView converts the found view to the field's type.
    target.mBtnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
    target.mEtAuthInfo = finder.castView(finder.findRequiredView(source, R.id.et_auth_info, "field 'mEtAuthInfo'"), R.id.et_auth_info, "field 'mEtAuthInfo'");
    // This view is both a field and a click source, so it is looked up once and reused for the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_auth_photo1, "field 'mIvAuthPhoto1' and method 'onClick'");
    target.mIvAuthPhoto1 = finder.castView(view, R.id.iv_auth_photo1, "field 'mIvAuthPhoto1'");
    // Kept on the unbinder so unbindViews can remove this listener later.
    unbinder.photo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auth_photo2, "field 'mIvAuthPhoto2' and method 'onClick'");
    target.mIvAuthPhoto2 = finder.castView(view, R.id.iv_auth_photo2, "field 'mIvAuthPhoto2'");
    unbinder.photo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container has no field on the fragment, so the unbinder is the only holder of this view.
    // Clicks land on the container, not on mBtnNext.
    view = finder.findRequiredView(source, R.id.fl_next_btn, "method 'onClick'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own unbinder type for bind to fill.
   */
  protected IdentityAuthenUnbinder<T> createUnbinder(T target) {
    return new IdentityAuthenUnbinder<T>(target);
  }

  public static class IdentityAuthenUnbinder<T extends IdentityAuthenFragment> implements Unbinder {
    private T fragment;

    View photo1View;

    View photo2View;

    View nextButtonView;

    protected IdentityAuthenUnbinder(T target) { this.fragment = target; }

    @Override
    public final void unbind() {
      T target = this.fragment;
      // unbind clears the fragment reference at its end, so a second call fails here instead of
      // touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.fragment = null;
    }

    /**
     * Assumes bind has set all three view fields. On an unbinder that bind never filled, the first
     * setOnClickListener call throws a NullPointerException.
     */
    protected void unbindViews(T target) {
      target.mBtnNext = null;
      target.mEtAuthInfo = null;

      photo1View.setOnClickListener(null);
      target.mIvAuthPhoto1 = null;

      photo2View.setOnClickListener(null);
      target.mIvAuthPhoto2 = null;

      nextButtonView.setOnClickListener(null);
    }
  }
}
