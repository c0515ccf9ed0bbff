/*
 * Connects SetChatFragment's view fields and row clicks to the views of its inflated layout, and
 * later undoes that link. bind looks up each required id in source and casts it into the matching
 * target field. It gives the three option rows a debouncing listener that forwards to
 * target.onClick, and returns a ChatUnbinder holding those rows. Calling unbind on that object
 * nulls the fields and detaches the listeners, and it works once per bind.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class SetChatFragment$$ViewBinder<T extends SetChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each clickable row can be stored on it as it is
    // found; releaseViews needs those rows later to detach their listeners.
    SetChatFragment$$ViewBinder.ChatUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from source,
    // and castView fails when the view is not of the field's type, so a layout mismatch surfaces
    // at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.iv_free, "field 'mIvFree'");
    target.mIvFree = finder.castView(view, R.id.iv_free, "field 'mIvFree'");
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'mIvLock'");
    target.mIvLock = finder.castView(view, R.id.iv_lock, "field 'mIvLock'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.iv_rich, "field 'mIvRich'");
    target.mIvRich = finder.castView(view, R.id.iv_rich, "field 'mIvRich'");
    view = finder.findRequiredView(source, R.id.et_rich, "field 'mEtRich'");
    target.mEtRich = finder.castView(view, R.id.et_rich, "field 'mEtRich'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mLlRootView'");
    target.mLlRootView = finder.castView(view, R.id.ll_root_view, "field 'mLlRootView'");
    view = finder.findRequiredView(source, R.id.fl_free, "method 'onClick'");
    unbinder.freeView = view;
    // A debouncing listener drops a click that arrives right after another, so a quick double tap
    // on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_price, "method 'onClick'");
    unbinder.priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_rich, "method 'onClick'");
    unbinder.richView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ChatUnbinder<T> createUnbinder(T target) {
    return new ChatUnbinder<T>(target);
  }

  /**
   * Keeps the fragment until unbind, plus the three rows wired to onClick, since those views must
   * still be reachable after binding to remove their listeners.
   */
  protected static class ChatUnbinder<T extends SetChatFragment> implements Unbinder {
    private T target;

    View freeView;

    View priceView;

    View richView;

    protected ChatUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // touching fields that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mIvFree = null;
      target.mIvLock = null;
      target.mEtPrice = null;
      target.mIvRich = null;
      target.mEtRich = null;
      target.mLlRootView = null;
      freeView.setOnClickListener(null);
      priceView.setOnClickListener(null);
      richView.setOnClickListener(null);
    }
  }
}
