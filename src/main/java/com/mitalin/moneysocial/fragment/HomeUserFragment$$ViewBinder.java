package com.mitalin.moneysocial.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife binder for HomeUserFragment. It finds each annotated view in the inflated layout,
 * stores it in the matching field, and wires onClick and onLongClick to the listed view ids.
 */
public class HomeUserFragment$$ViewBinder<T extends HomeUserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Made first so each view given a listener can be recorded in it and cleared later.
    final FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nested_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.nested_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_user_bg, "field 'mIvUserBg', method 'onClick', and method 'onLongClick'");
    target.mIvUserBg = finder.castView(view, R.id.iv_user_bg, "field 'mIvUserBg'");
    // Views with listeners are also kept in the unbinder, because the fragment fields are set to
    // null before the listeners are removed.
    unbinder.userBgView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a quick
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Long clicks are not debounced. The fragment's return value decides whether the long press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'mLlTitleBar'");
    target.mLlTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'mLlTitleBar'");
    view = finder.findRequiredView(source, R.id.fl_authen_container, "field 'mFlAuthenContainer'");
    target.mFlAuthenContainer = finder.castView(view, R.id.fl_authen_container, "field 'mFlAuthenContainer'");
    view = finder.findRequiredView(source, R.id.tv_authen_info, "field 'mTvAuthenInfo'");
    target.mTvAuthenInfo = finder.castView(view, R.id.tv_authen_info, "field 'mTvAuthenInfo'");
    view = finder.findRequiredView(source, R.id.civ_portrait_left, "field 'mCivPortraitLeft'");
    target.mCivPortraitLeft = finder.castView(view, R.id.civ_portrait_left, "field 'mCivPortraitLeft'");
    view = finder.findRequiredView(source, R.id.civ_portrait_right, "field 'mCivPortraitRight'");
    target.mCivPortraitRight = finder.castView(view, R.id.civ_portrait_right, "field 'mCivPortraitRight'");
    view = finder.findRequiredView(source, R.id.fl_intro_video_btn, "field 'mFlIntroVideoBtn', method 'onClick', and method 'onLongClick'");
    target.mFlIntroVideoBtn = finder.castView(view, R.id.fl_intro_video_btn, "field 'mFlIntroVideoBtn'");
    unbinder.introVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_ic, "field 'mIvPlayIc'");
    target.mIvPlayIc = finder.castView(view, R.id.iv_play_ic, "field 'mIvPlayIc'");
    view = finder.findRequiredView(source, R.id.tv_nick_huge, "field 'mTvNickHuge', method 'onClick', and method 'onLongClick'");
    target.mTvNickHuge = finder.castView(view, R.id.tv_nick_huge, "field 'mTvNickHuge'");
    unbinder.nickHugeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.iv_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.tv_personal_sign, "field 'mTvSign', method 'onClick', and method 'onLongClick'");
    target.mTvSign = finder.castView(view, R.id.tv_personal_sign, "field 'mTvSign'");
    unbinder.signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_followed_title, "field 'mTvFollowedTitle'");
    target.mTvFollowedTitle = finder.castView(view, R.id.tv_followed_title, "field 'mTvFollowedTitle'");
    view = finder.findRequiredView(source, R.id.tv_followed_count, "field 'mTvFollowedCount'");
    target.mTvFollowedCount = finder.castView(view, R.id.tv_followed_count, "field 'mTvFollowedCount'");
    view = finder.findRequiredView(source, R.id.tv_follower_title, "field 'mTvFollowerTitle'");
    target.mTvFollowerTitle = finder.castView(view, R.id.tv_follower_title, "field 'mTvFollowerTitle'");
    view = finder.findRequiredView(source, R.id.tv_follower_count, "field 'mTvFollowerCount'");
    target.mTvFollowerCount = finder.castView(view, R.id.tv_follower_count, "field 'mTvFollowerCount'");
    // This view has no field, so the unbinder holds the only reference used to clear its
    // listeners.
    view = finder.findRequiredView(source, R.id.fl_portrait_btn, "method 'onClick' and method 'onLongClick'");
    unbinder.portraitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // Click only; these views have no long click handling.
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
    view = finder.findRequiredView(source, R.id.fl_my_info, "method 'onClick'");
    unbinder.myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_chat_setting, "method 'onClick'");
    unbinder.chatSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_my_wallet, "method 'onClick'");
    unbinder.myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_contacts, "method 'onClick'");
    unbinder.contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_setting, "method 'onClick'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the fragment and every view given a listener, so unbind can undo all of bind.
   */
  protected static class FragmentUnbinder<T extends HomeUserFragment> implements Unbinder {
    private T target;

    View userBgView;

    View introVideoBtn;

    View nickHugeView;

    View signView;

    View portraitBtn;

    View followedView;

    View followerView;

    View myInfoView;

    View chatSettingView;

    View myWalletView;

    View contactsView;

    View settingView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Removes the listeners from every recorded view and sets every bound field to null. After
     * this, fragment code that touches a bound field gets null.
     */
    protected void clearFields(T target) {
      target.mSwipeRefreshLayout = null;
      target.mScrollView = null;
      userBgView.setOnClickListener(null);
      userBgView.setOnLongClickListener(null);
      target.mIvUserBg = null;
      target.mTvNick = null;
      target.mTvLevel = null;
      target.mLlTitleBar = null;
      target.mFlAuthenContainer = null;
      target.mTvAuthenInfo = null;
      target.mCivPortraitLeft = null;
      target.mCivPortraitRight = null;
      introVideoBtn.setOnClickListener(null);
      introVideoBtn.setOnLongClickListener(null);
      target.mFlIntroVideoBtn = null;
      target.mIvPlayIc = null;
      nickHugeView.setOnClickListener(null);
      nickHugeView.setOnLongClickListener(null);
      target.mTvNickHuge = null;
      target.mIvSex = null;
      signView.setOnClickListener(null);
      signView.setOnLongClickListener(null);
      target.mTvSign = null;
      target.mTvFollowedTitle = null;
      target.mTvFollowedCount = null;
      target.mTvFollowerTitle = null;
      target.mTvFollowerCount = null;
      portraitBtn.setOnClickListener(null);
      portraitBtn.setOnLongClickListener(null);
      followedView.setOnClickListener(null);
      followerView.setOnClickListener(null);
      myInfoView.setOnClickListener(null);
      chatSettingView.setOnClickListener(null);
      myWalletView.setOnClickListener(null);
      contactsView.setOnClickListener(null);
      settingView.setOnClickListener(null);
    }
  }
}
