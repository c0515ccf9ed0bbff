/*
 * Connects an inflated square-list row to a SquareAdapter.Holder. bind looks up each view id in
 * the source, casts it to the type of the holder field and stores it there. For the eight
 * clickable views, bind also attaches a debouncing listener that forwards to the holder's onClick.
 * Those same views are recorded in the ViewBinderUnbinder that bind returns, so unbind can later
 * detach their listeners and null the holder's fields. unbind needs a prior bind and may run only
 * once for each unbinder.
 */
package com.mitalin.moneysocial.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * {@link SquareAdapter.Holder}的ViewBinder实现
 */

public class SquareAdapter$Holder$$ViewBinder<T extends SquareAdapter.Holder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded as soon
        // as it is found. createUnbinder is the overridable hook for supplying a different
        // unbinder subclass.
        SquareAdapter$Holder$$ViewBinder.ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        // Reused for every view that needs both a holder field and a click listener, because that
        // one View has to be cast into the holder and also remembered in the unbinder.
        View view;
        // The description names both the field and the method, so a failure message reports both
        // uses of this id.
        view = finder.findRequiredView(source, R.id.iv_user_bg, "field 'mIvUserBg' and method 'onClick'");
        target.mIvUserBg = finder.castView(view, R.id.iv_user_bg, "field 'mIvUserBg'");
        // Kept here, and not read back from the holder, because clearFields nulls the holder field
        // and would lose the reference needed to remove the listener.
        unbinder.userBgView = view;
        // Each of the eight listeners forwards to the same target.onClick, which tells the sources
        // apart by view id. A debouncing listener is used so a rapid second tap is not delivered
        // as a second click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No cast is needed here because mViewScrim is declared as a plain View.
        target.mViewScrim = finder.findRequiredView(source, R.id.view_scrim, "field 'mViewScrim'");
        target.mTvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'"), R.id.tv_nick, "field 'mTvNick'");
        target.mTvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'"), R.id.tv_level, "field 'mTvLevel'");
        target.mLlTitleBar = finder.castView(finder.findRequiredView(source, R.id.ll_title_bar, "field 'mLlTitleBar'"), R.id.ll_title_bar, "field 'mLlTitleBar'");
        target.mTvAuthenInfo = finder.castView(finder.findRequiredView(source, R.id.tv_authen_info, "field 'mTvAuthenInfo'"), R.id.tv_authen_info, "field 'mTvAuthenInfo'");
        target.mFlAuthenContainer = finder.castView(finder.findRequiredView(source, R.id.fl_authen_container, "field 'mFlAuthenContainer'"), R.id.fl_authen_container, "field 'mFlAuthenContainer'");
        target.mTvFollowedTitle = finder.castView(finder.findRequiredView(source, R.id.tv_followed_title, "field 'mTvFollowedTitle'"), R.id.tv_followed_title, "field 'mTvFollowedTitle'");
        target.mTvFollowedCount = finder.castView(finder.findRequiredView(source, R.id.tv_followed_count, "field 'mTvFollowedCount'"), R.id.tv_followed_count, "field 'mTvFollowedCount'");
        // The id fl_followed fills mFlFollowCount. Field and id names do not match, so a rename on
        // one side must keep them paired.
        view = finder.findRequiredView(source, R.id.fl_followed, "field 'mFlFollowCount' and method 'onClick'");
        target.mFlFollowCount = finder.castView(view, R.id.fl_followed, "field 'mFlFollowCount'");
        unbinder.followedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvFollowerTitle = finder.castView(finder.findRequiredView(source, R.id.tv_follower_title, "field 'mTvFollowerTitle'"), R.id.tv_follower_title, "field 'mTvFollowerTitle'");
        target.mTvFollowerCount = finder.castView(finder.findRequiredView(source, R.id.tv_follower_count, "field 'mTvFollowerCount'"), R.id.tv_follower_count, "field 'mTvFollowerCount'");
        view = finder.findRequiredView(source, R.id.fl_follower, "field 'mFlFollowerCount' and method 'onClick'");
        target.mFlFollowerCount = finder.castView(view, R.id.fl_follower, "field 'mFlFollowerCount'");
        unbinder.followerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCivPortraitLeft = finder.castView(finder.findRequiredView(source, R.id.civ_portrait_left, "field 'mCivPortraitLeft'"), R.id.civ_portrait_left, "field 'mCivPortraitLeft'");
        view = finder.findRequiredView(source, R.id.fl_portrait_btn, "field 'mFlPortraitBtn' and method 'onClick'");
        target.mFlPortraitBtn = finder.castView(view, R.id.fl_portrait_btn, "field 'mFlPortraitBtn'");
        unbinder.portraitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCivPortraitRight = finder.castView(finder.findRequiredView(source, R.id.civ_portrait_right, "field 'mCivPortraitRight'"), R.id.civ_portrait_right, "field 'mCivPortraitRight'");
        target.mIvPlayIc = finder.castView(finder.findRequiredView(source, R.id.iv_play_ic, "field 'mIvPlayIc'"), R.id.iv_play_ic, "field 'mIvPlayIc'");
        view = finder.findRequiredView(source, R.id.fl_intro_video_btn, "field 'mFlIntroVideoBtn' and method 'onClick'");
        target.mFlIntroVideoBtn = finder.castView(view, R.id.fl_intro_video_btn, "field 'mFlIntroVideoBtn'");
        unbinder.introVideoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id carries a trailing underscore, and the layout must use exactly that spelling.
        target.mFlPortraitContainer = finder.castView(finder.findRequiredView(source, R.id.fl_portrait_container_, "field 'mFlPortraitContainer'"), R.id.fl_portrait_container_, "field 'mFlPortraitContainer'");
        target.mTvNickHuge = finder.castView(finder.findRequiredView(source, R.id.tv_nick_huge, "field 'mTvNickHuge'"), R.id.tv_nick_huge, "field 'mTvNickHuge'");
        target.mIvSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'"), R.id.iv_sex, "field 'mIvSex'");
        target.mTvPersonalSign = finder.castView(finder.findRequiredView(source, R.id.tv_personal_sign, "field 'mTvPersonalSign'"), R.id.tv_personal_sign, "field 'mTvPersonalSign'");
        target.mIvFollowing = finder.castView(finder.findRequiredView(source, R.id.iv_following, "field 'mIvFollowing'"), R.id.iv_following, "field 'mIvFollowing'");
        view = finder.findRequiredView(source, R.id.fl_follow_btn, "field 'mFlFollowBtn' and method 'onClick'");
        target.mFlFollowBtn = finder.castView(view, R.id.fl_follow_btn, "field 'mFlFollowBtn'");
        unbinder.followBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPbFollowLoading = finder.castView(finder.findRequiredView(source, R.id.pb_follow_loading, "field 'mPbFollowLoading'"), R.id.pb_follow_loading, "field 'mPbFollowLoading'");
        // The generic id recycler_view is bound to mRvRecentBlog, so the row layout may contain
        // only one view with that id.
        target.mRvRecentBlog = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRvRecentBlog'"), R.id.recycler_view, "field 'mRvRecentBlog'");
        target.mTvChatPrice = finder.castView(finder.findRequiredView(source, R.id.tv_chat_price, "field 'mTvChatPrice'"), R.id.tv_chat_price, "field 'mTvChatPrice'");
        view = finder.findRequiredView(source, R.id.fl_to_chat_btn, "field 'mFlToChatBtn' and method 'onClick'");
        target.mFlToChatBtn = finder.castView(view, R.id.fl_to_chat_btn, "field 'mFlToChatBtn'");
        unbinder.toChatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_root_view has no holder field. It is found only to attach its click listener, and the
        // unbinder holds the only reference to it.
        view = finder.findRequiredView(source, R.id.rl_root_view, "method 'onClick'");
        unbinder.rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller keeps this unbinder and calls unbind when the row's views are no longer
        // needed.
        return unbinder;
    }

    /**
     * Each bind gets a fresh unbinder tied to that target.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<T>(target);
    }

    /**
     * Holds the bound holder plus every view that received a listener, so clearing can reach those
     * views even after the holder's own fields are nulled.
     */
    protected static class ViewBinderUnbinder<T extends SquareAdapter.Holder> implements Unbinder {
        /**
         * Becomes null after unbind. That null is how a repeated unbind is detected.
         */
        private T boundHolder;

        View userBgView;

        View followedView;

        View followerView;

        View portraitBtnView;

        View introVideoBtnView;

        View followBtnView;

        View toChatBtnView;

        View rootView;

        protected ViewBinderUnbinder(T holder) {
            this.boundHolder = holder;
        }

        /**
         * Throws IllegalStateException on a second call instead of clearing twice. The holder
         * reference is dropped only after clearFields returns, so an exception inside it leaves
         * the holder set.
         */
        @Override
        public final void unbind() {
            if (boundHolder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(boundHolder);
            boundHolder = null;
        }

        /**
         * For each clickable view, the listener is removed before its field is nulled. rootView
         * has no field, so only its listener is cleared. A subclass that overrides this should
         * call it so both the listeners and the fields are still released.
         */
        protected void clearFields(T target) {
            userBgView.setOnClickListener(null);
            target.mIvUserBg = null;
            target.mViewScrim = null;
            target.mTvNick = null;
            target.mTvLevel = null;
            target.mLlTitleBar = null;
            target.mTvAuthenInfo = null;
            target.mFlAuthenContainer = null;
            target.mTvFollowedTitle = null;
            target.mTvFollowedCount = null;
            followedView.setOnClickListener(null);
            target.mFlFollowCount = null;
            target.mTvFollowerTitle = null;
            target.mTvFollowerCount = null;
            followerView.setOnClickListener(null);
            target.mFlFollowerCount = null;
            target.mCivPortraitLeft = null;
            portraitBtnView.setOnClickListener(null);
            target.mFlPortraitBtn = null;
            target.mCivPortraitRight = null;
            target.mIvPlayIc = null;
            introVideoBtnView.setOnClickListener(null);
            target.mFlIntroVideoBtn = null;
            target.mFlPortraitContainer = null;
            target.mTvNickHuge = null;
            target.mIvSex = null;
            target.mTvPersonalSign = null;
            target.mIvFollowing = null;
            followBtnView.setOnClickListener(null);
            target.mFlFollowBtn = null;
            target.mPbFollowLoading = null;
            target.mRvRecentBlog = null;
            target.mTvChatPrice = null;
            toChatBtnView.setOnClickListener(null);
            target.mFlToChatBtn = null;
            rootView.setOnClickListener(null);
        }
    }
}
