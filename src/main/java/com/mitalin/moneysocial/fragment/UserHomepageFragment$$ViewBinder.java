/*
 * Connects UserHomepageFragment's annotated header fields to views in a layout and sends clicks on
 * five of those views to the fragment's onClick. bind looks up each id through the Finder, casts
 * the view to the field's type and assigns it. For the clickable views it also installs a
 * DebouncingOnClickListener and keeps the view in the returned ViewUnbinder. A later unbind
 * removes those listeners and nulls the fields, and it may run only once per bind.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Type T is bounded by UserHomepageFragment, so the package-level fields and onClick written below
 * can be reached directly on the target.
 */
public class UserHomepageFragment$$ViewBinder<T extends UserHomepageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as it is
    // found below.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error; castView does the same when the type does not match.
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRlRootView'");
    target.mRlRootView = finder.castView(view, R.id.rl_root_view, "field 'mRlRootView'");
    view = finder.findRequiredView(source, R.id.iv_user_bg, "field 'mIvUserBg' and method 'onClick'");
    target.mIvUserBg = finder.castView(view, R.id.iv_user_bg, "field 'mIvUserBg'");
    // Only views that get a click listener are kept here, because unbindViews must reach them
    // again to clear the listener.
    unbinder.userBgView = view;
    // The debouncing listener drops a click that arrives while an earlier posted click is still
    // pending, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'mLlTitleBar'");
    target.mLlTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'mLlTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_authen_info, "field 'mTvAuthenInfo'");
    target.mTvAuthenInfo = finder.castView(view, R.id.tv_authen_info, "field 'mTvAuthenInfo'");
    view = finder.findRequiredView(source, R.id.fl_authen_container, "field 'mFlAuthenContainer'");
    target.mFlAuthenContainer = finder.castView(view, R.id.fl_authen_container, "field 'mFlAuthenContainer'");
    view = finder.findRequiredView(source, R.id.tv_followed_title, "field 'mTvFollowedTitle'");
    target.mTvFollowedTitle = finder.castView(view, R.id.tv_followed_title, "field 'mTvFollowedTitle'");
    view = finder.findRequiredView(source, R.id.tv_followed_count, "field 'mTvFollowedCount'");
    target.mTvFollowedCount = finder.castView(view, R.id.tv_followed_count, "field 'mTvFollowedCount'");
    view = finder.findRequiredView(source, R.id.tv_follower_title, "field 'mTvFollowerTitle'");
    target.mTvFollowerTitle = finder.castView(view, R.id.tv_follower_title, "field 'mTvFollowerTitle'");
    view = finder.findRequiredView(source, R.id.tv_follower_count, "field 'mTvFollowerCount'");
    target.mTvFollowerCount = finder.castView(view, R.id.tv_follower_count, "field 'mTvFollowerCount'");
    view = finder.findRequiredView(source, R.id.civ_portrait_left, "field 'mCivPortraitLeft'");
    target.mCivPortraitLeft = finder.castView(view, R.id.civ_portrait_left, "field 'mCivPortraitLeft'");
    view = finder.findRequiredView(source, R.id.civ_portrait_right, "field 'mCivPortraitRight'");
    target.mCivPortraitRight = finder.castView(view, R.id.civ_portrait_right, "field 'mCivPortraitRight'");
    view = finder.findRequiredView(source, R.id.iv_play_ic, "field 'mIvPlayIc'");
    target.mIvPlayIc = finder.castView(view, R.id.iv_play_ic, "field 'mIvPlayIc'");
    // As with the background image, this view is both assigned to a field and wired to onClick,
    // which is why its description names both.
    view = finder.findRequiredView(source, R.id.fl_intro_video_btn, "field 'mFlIntroVideoBtn' and method 'onClick'");
    target.mFlIntroVideoBtn = finder.castView(view, R.id.fl_intro_video_btn, "field 'mFlIntroVideoBtn'");
    unbinder.introVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_huge, "field 'mTvNickHuge'");
    target.mTvNickHuge = finder.castView(view, R.id.tv_nick_huge, "field 'mTvNickHuge'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.iv_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.tv_personal_sign, "field 'mTvPersonalSign'");
    target.mTvPersonalSign = finder.castView(view, R.id.tv_personal_sign, "field 'mTvPersonalSign'");
    // The followed, follower and portrait containers have no field; they are bound only for
    // clicks, so the unbinder is their sole reference here.
    view = finder.findRequiredView(source, R.id.fl_followed, "method 'onClick'");
    unbinder.followedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_follower, "method 'onClick'");
    unbinder.followerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_portrait_btn, "method 'onClick'");
    unbinder.portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder and call unbind when the views go away; without that, the
    // listeners hold the fragment through the views.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own ViewUnbinder that clears extra bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the five clickable views captured during bind so the bindings can be
   * reversed.
   */
  protected static class ViewUnbinder<T extends UserHomepageFragment> implements Unbinder {
    /**
     * Set to null after the first unbind and used as the marker that bindings are already cleared.
     */
    private T target;

    View userBgView;

    View introVideoView;

    View followedView;

    View followerView;

    View portraitView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than running unbindViews on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared only after unbindViews succeeds, so a failure part-way leaves the target set.
      target = null;
    }

    /**
     * Nulls every field bind assigned and removes each of the five click listeners, walking the
     * views in bind order.
     */
    protected void unbindViews(T target) {
      target.mRlRootView = null;

      userBgView.setOnClickListener(null);
      target.mIvUserBg = null;
      target.mTvNick = null;
      target.mTvLevel = null;
      target.mLlTitleBar = null;
      target.mTvAuthenInfo = null;
      target.mFlAuthenContainer = null;
      target.mTvFollowedTitle = null;
      target.mTvFollowedCount = null;
      target.mTvFollowerTitle = null;
      target.mTvFollowerCount = null;
      target.mCivPortraitLeft = null;
      target.mCivPortraitRight = null;
      target.mIvPlayIc = null;

      introVideoView.setOnClickListener(null);
      target.mFlIntroVideoBtn = null;

      target.mTvNickHuge = null;
      target.mIvSex = null;
      target.mTvPersonalSign = null;

      followedView.setOnClickListener(null);

      followerView.setOnClickListener(null);

      portraitView.setOnClickListener(null);
    }
  }
}
