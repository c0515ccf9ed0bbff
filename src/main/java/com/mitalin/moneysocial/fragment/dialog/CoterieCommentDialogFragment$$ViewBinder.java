/*
 * Binds the dialog fragment's close button, tab layout and view pager from a source view through a
 * ButterKnife Finder, and routes close-button clicks to the fragment's onClick through a
 * debouncing listener. bind returns an unbinder that keeps the close button, so unbind can later
 * remove its listener and null the three fields; unbind may run only once.
 */
package com.mitalin.moneysocial.fragment.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class CoterieCommentDialogFragment$$ViewBinder<T extends CoterieCommentDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it can hold the close view before any listener is attached;
    // createUnbinder lets a subclass supply its own unbinder.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_close_btn, "field 'mIvCloseBtn' and method 'onClick'");
    target.mIvCloseBtn = finder.castView(view, R.id.iv_close_btn, "field 'mIvCloseBtn'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_content_container, "field 'mVpContainer'");
    target.mVpContainer = finder.castView(view, R.id.vp_content_container, "field 'mVpContainer'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends CoterieCommentDialogFragment> implements Unbinder {
    private T target;

    View closeView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      closeView.setOnClickListener(null);
      target.mIvCloseBtn = null;
      target.mTabLayout = null;
      target.mVpContainer = null;
    }
  }
}
