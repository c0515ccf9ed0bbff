/*
 * Connects a MsgServerAdapter.Holder to the three views of its row and clears them again. bind
 * finds each required view by id, casts it into the holder field and returns an unbinder. None of
 * these views gets a click handler, so the unbinder keeps only the holder, and releaseViews just
 * nulls the three fields.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class MsgServerAdapter$Holder$$ViewBinder<T extends MsgServerAdapter.Holder> implements ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // This fails with the quoted field description if the id is missing from the row or the view's
    // class does not match the field.
    view = finder.findRequiredView(source, R.id.iv_play_ic, "field 'mIvPlayIc'");
    target.mIvPlayIc = finder.castView(view, R.id.iv_play_ic, "field 'mIvPlayIc'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'mTvPublishTime'");
    target.mTvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'mTvPublishTime'");
    return unbinder;
  }

  protected MsgServerHolderUnbinder<T> createUnbinder(T target) {
    return new MsgServerHolderUnbinder<T>(target);
  }

  protected static class MsgServerHolderUnbinder<T extends MsgServerAdapter.Holder> implements Unbinder {
    private T target;

    protected MsgServerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of releasing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mIvPlayIc = null;
      target.mTvDes = null;
      target.mTvPublishTime = null;
    }
  }
}
