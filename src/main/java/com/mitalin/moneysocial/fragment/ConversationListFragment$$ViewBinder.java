/*
 * Binds the conversation list screen's error banner, refresh layout and list fields from the
 * inflated view, and returns an unbinder that clears them. bind looks up each required view by id,
 * casts it to the field's type and assigns it. unbind sets the same five fields to null, and it
 * can run only once.
 */
package com.mitalin.moneysocial.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class ConversationListFragment$$ViewBinder<T extends ConversationListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ConversationListUnbinder<T> unbinder = createUnbinder(target);
    target.mIvErrorIcon = finder.castView(finder.findRequiredView(source, R.id.iv_error_icon, "field 'mIvErrorIcon'"), R.id.iv_error_icon, "field 'mIvErrorIcon'");
    target.mTvErrorMsg = finder.castView(finder.findRequiredView(source, R.id.tv_error_msg, "field 'mTvErrorMsg'"), R.id.tv_error_msg, "field 'mTvErrorMsg'");
    target.mErrorNotice = finder.castView(finder.findRequiredView(source, R.id.error_notice, "field 'mErrorNotice'"), R.id.error_notice, "field 'mErrorNotice'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own unbinder, for instance one whose
   * releaseViews also clears extra fields.
   */
  protected ConversationListUnbinder<T> createUnbinder(T target) {
    return new ConversationListUnbinder<T>(target);
  }

  protected static class ConversationListUnbinder<T extends ConversationListFragment> implements Unbinder {
    private T target;

    protected ConversationListUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind sets target to null, so a repeat call throws rather than touching the
      // fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mIvErrorIcon = null;
      target.mTvErrorMsg = null;
      target.mErrorNotice = null;
      target.mRefreshLayout = null;
      target.mRecyclerView = null;
    }
  }
}
