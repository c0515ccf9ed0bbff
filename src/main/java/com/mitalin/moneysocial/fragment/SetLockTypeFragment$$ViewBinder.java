/*
 * Binds SetLockTypeFragment's seven view fields to its layout and wires its three option rows to
 * target.onClick through debouncing listeners. bind looks up each id in source, storing views in
 * the fragment's fields and the three clickable rows on a LockUnbinder. It returns that unbinder,
 * whose single unbind call nulls the fields and removes the row listeners.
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

public class SetLockTypeFragment$$ViewBinder<T extends SetLockTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so each clickable row found below can be recorded on
    // it for later listener removal.
    SetLockTypeFragment$$ViewBinder.LockUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a view of the wrong type makes findRequiredView or castView fail with the
    // field named in the message, so layout and field must stay in step.
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mLlRootView'");
    target.mLlRootView = finder.castView(view, R.id.ll_root_view, "field 'mLlRootView'");
    view = finder.findRequiredView(source, R.id.iv_free, "field 'mIvFree'");
    target.mIvFree = finder.castView(view, R.id.iv_free, "field 'mIvFree'");
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'mIvLock'");
    target.mIvLock = finder.castView(view, R.id.iv_lock, "field 'mIvLock'");
    view = finder.findRequiredView(source, R.id.et_blog_price, "field 'mEtBlogPrice'");
    target.mEtBlogPrice = finder.castView(view, R.id.et_blog_price, "field 'mEtBlogPrice'");
    view = finder.findRequiredView(source, R.id.iv_rich, "field 'mIvRich'");
    target.mIvRich = finder.castView(view, R.id.iv_rich, "field 'mIvRich'");
    view = finder.findRequiredView(source, R.id.et_lock_count, "field 'mEtLockCount'");
    target.mEtLockCount = finder.castView(view, R.id.et_lock_count, "field 'mEtLockCount'");
    view = finder.findRequiredView(source, R.id.et_lock_price, "field 'mEtLockPrice'");
    target.mEtLockPrice = finder.castView(view, R.id.et_lock_price, "field 'mEtLockPrice'");
    view = finder.findRequiredView(source, R.id.fl_free, "method 'onClick'");
    unbinder.freeView = view;
    // The debouncing listener ignores a click that comes right after another, so one quick double
    // tap produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each row uses the onClick method name as its description, so a missing row id is reported as
    // a problem with method 'onClick'.
    view = finder.findRequiredView(source, R.id.rl_lock, "method 'onClick'");
    unbinder.lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flow_rich, "method 'onClick'");
    unbinder.richView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected LockUnbinder<T> createUnbinder(T target) {
    return new LockUnbinder<T>(target);
  }

  /**
   * Holds the fragment until unbind, along with the free, lock and rich rows, which are kept only
   * so their listeners can be cleared.
   */
  protected static class LockUnbinder<T extends SetLockTypeFragment> implements Unbinder {
    private T target;

    View freeView;

    View lockView;

    View richView;

    protected LockUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so any further call throws rather than running
      // releaseViews again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mLlRootView = null;
      target.mIvFree = null;
      target.mIvLock = null;
      target.mEtBlogPrice = null;
      target.mIvRich = null;
      target.mEtLockCount = null;
      target.mEtLockPrice = null;
      freeView.setOnClickListener(null);
      lockView.setOnClickListener(null);
      richView.setOnClickListener(null);
    }
  }
}
