/*
 * Connects a MsgCommonAdapter.Holder to the views of its inflated row, and later disconnects them.
 * bind looks up each required view by id and casts it into the matching Holder field. For the four
 * clickable views (portrait, reply button, blog container and root card), it also stores the view
 * on a MsgCommonHolderUnbinder and sends clicks to the holder's onClick. The returned unbinder
 * undoes this once: it clears those listeners and nulls every field, and a second unbind throws.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class MsgCommonAdapter$Holder$$ViewBinder<T extends MsgCommonAdapter.Holder> implements ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found; releaseViews later needs those references to remove the listeners.
    MsgCommonHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the row, and the quoted description names
    // the field and method in that error; castView fails the same way when the view's class does
    // not match the field's type.
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mCivPortrait' and method 'onClick'");
    target.mCivPortrait = finder.castView(view, R.id.civ_portrait, "field 'mCivPortrait'");
    unbinder.portraitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to the holder's
    // single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method are only assigned, so the unbinder keeps nothing for them.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.fl_reply_btn, "field 'mFlReplyBtn' and method 'onClick'");
    target.mFlReplyBtn = finder.castView(view, R.id.fl_reply_btn, "field 'mFlReplyBtn'");
    unbinder.replyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'mTvPublishTime'");
    target.mTvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'mTvPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_event, "field 'mTvEvent'");
    target.mTvEvent = finder.castView(view, R.id.tv_event, "field 'mTvEvent'");
    view = finder.findRequiredView(source, R.id.iv_album, "field 'mIvAlbum'");
    target.mIvAlbum = finder.castView(view, R.id.iv_album, "field 'mIvAlbum'");
    view = finder.findRequiredView(source, R.id.tv_blog_master, "field 'mTvBlogMaster'");
    target.mTvBlogMaster = finder.castView(view, R.id.tv_blog_master, "field 'mTvBlogMaster'");
    view = finder.findRequiredView(source, R.id.tv_blog_title, "field 'mTvBlogTitle'");
    target.mTvBlogTitle = finder.castView(view, R.id.tv_blog_title, "field 'mTvBlogTitle'");
    view = finder.findRequiredView(source, R.id.fl_blog_container, "field 'mFlBlogContainer' and method 'onClick'");
    target.mFlBlogContainer = finder.castView(view, R.id.fl_blog_container, "field 'mFlBlogContainer'");
    unbinder.blogContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_root_view, "field 'mCvRootView' and method 'onClick'");
    target.mCvRootView = finder.castView(view, R.id.cv_root_view, "field 'mCvRootView'");
    unbinder.rootCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * An override must return a MsgCommonHolderUnbinder or a subclass of it, because bind records
   * the clickable views on it.
   */
  protected MsgCommonHolderUnbinder<T> createUnbinder(T target) {
    return new MsgCommonHolderUnbinder<T>(target);
  }

  protected static class MsgCommonHolderUnbinder<T extends MsgCommonAdapter.Holder> implements Unbinder {
    private T target;

    /**
     * These views are kept only so releaseViews can detach the click listeners, which capture the
     * holder as target.
     */
    View portraitView;

    View replyButtonView;

    View blogContainerView;

    View rootCardView;

    protected MsgCommonHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run, so a second call
      // fails here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Each listener is removed through its stored view before the field is nulled, so no view
     * keeps a reference back to the holder through its click listener.
     */
    protected void releaseViews(T target) {
      portraitView.setOnClickListener(null);
      target.mCivPortrait = null;
      target.mTvNick = null;
      replyButtonView.setOnClickListener(null);
      target.mFlReplyBtn = null;
      target.mTvPublishTime = null;
      target.mTvEvent = null;
      target.mIvAlbum = null;
      target.mTvBlogMaster = null;
      target.mTvBlogTitle = null;
      blogContainerView.setOnClickListener(null);
      target.mFlBlogContainer = null;
      rootCardView.setOnClickListener(null);
      target.mCvRootView = null;
    }
  }
}
