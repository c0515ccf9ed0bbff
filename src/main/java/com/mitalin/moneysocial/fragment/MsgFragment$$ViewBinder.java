/*
 * Binds the message fragment's swipe-refresh layout field and makes four card views call the
 * fragment's onClick, each through a debouncing listener. The cards have no fields on the
 * fragment, so the unbinder alone keeps them, which lets unbind remove their listeners and clear
 * the refresh-layout field. unbind must follow bind and may run only once.
 */
package com.mitalin.moneysocial.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MsgFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Only the refresh layout becomes a field; the cards below are bound for clicks only.
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    // A card missing from the layout makes this call throw, naming the onClick method in the
    // error.
    view = finder.findRequiredView(source, R.id.cv_at_me, "method 'onClick'");
    unbinder.cvAtMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_comment, "method 'onClick'");
    unbinder.cvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_start, "method 'onClick'");
    unbinder.cvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_server, "method 'onClick'");
    unbinder.cvServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own unbinder for bind to fill.
   */
  protected MsgFragmentUnbinder<T> createUnbinder(T target) {
    return new MsgFragmentUnbinder<T>(target);
  }

  /**
   * Unlike the other fragment's unbinder this type is protected, so it is reachable only within
   * this package and by subclasses.
   */
  protected static class MsgFragmentUnbinder<T extends MsgFragment> implements Unbinder {
    private T fragment;

    View cvAtMeView;

    View cvCommentView;

    View cvStartView;

    View cvServerView;

    protected MsgFragmentUnbinder(T target) { this.fragment = target; }

    @Override
    public final void unbind() {
      T target = this.fragment;
      // unbind nulls the fragment reference at its end, so a repeated call fails here instead of
      // reaching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.fragment = null;
    }

    /**
     * Assumes bind filled all four card fields; otherwise the first setOnClickListener call throws
     * a NullPointerException.
     */
    protected void unbindViews(T target) {
      target.mSwipeRefreshLayout = null;

      cvAtMeView.setOnClickListener(null);
      cvCommentView.setOnClickListener(null);
      cvStartView.setOnClickListener(null);
      cvServerView.setOnClickListener(null);
    }
  }
}
