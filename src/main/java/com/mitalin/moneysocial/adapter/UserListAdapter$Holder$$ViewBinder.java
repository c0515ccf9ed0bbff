/*
 * Connects a UserListAdapter.Holder to its row views. bind looks up each required view by id,
 * casts it into the holder's field, and attaches debounced click listeners to the portrait and the
 * follow button, both of which call Holder.onClick. The returned HolderUnbinder keeps those two
 * clickable views so that unbind can detach their listeners and null the holder's fields, and it
 * refuses a second unbind.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class UserListAdapter$Holder$$ViewBinder<T extends UserListAdapter.Holder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        HolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string is used in the error findRequiredView raises when the id is
        // missing from the layout, so a missing view fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mCivPortrait' and method 'onClick'");
        target.mCivPortrait = finder.castView(view, R.id.civ_portrait, "field 'mCivPortrait'");
        unbinder.civPortraitView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'"), R.id.tv_nick, "field 'mTvNick'");
        target.mTvPersonalSign = finder.castView(finder.findRequiredView(source, R.id.tv_personal_sign, "field 'mTvPersonalSign'"), R.id.tv_personal_sign, "field 'mTvPersonalSign'");
        target.mIvFollowing = finder.castView(finder.findRequiredView(source, R.id.iv_following, "field 'mIvFollowing'"), R.id.iv_following, "field 'mIvFollowing'");
        target.mPbFollowLoading = finder.castView(finder.findRequiredView(source, R.id.pb_follow_loading, "field 'mPbFollowLoading'"), R.id.pb_follow_loading, "field 'mPbFollowLoading'");
        target.mRlRootView = finder.castView(finder.findRequiredView(source, R.id.rl_root_view, "field 'mRlRootView'"), R.id.rl_root_view, "field 'mRlRootView'");
        // The follow button has no field on the holder, so its view is stored only in the
        // unbinder, where it is kept for later listener removal.
        view = finder.findRequiredView(source, R.id.fl_follow_btn, "method 'onClick'");
        unbinder.followButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    /**
     * Overridable hook that lets a subclass binder supply an unbinder that also clears extra
     * views.
     */
    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<>(target);
    }

    protected static class HolderUnbinder<T extends UserListAdapter.Holder> implements Unbinder {
        private T target;

        View civPortraitView;
        View followButtonView;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is set to null after clearing, so a second call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Clears listeners on the same two views that bind gave listeners to, and nulls every
         * field that bind set.
         */
        protected void clearViews(T target) {
            civPortraitView.setOnClickListener(null);
            target.mCivPortrait = null;
            target.mTvNick = null;
            target.mTvPersonalSign = null;
            target.mIvFollowing = null;
            target.mPbFollowLoading = null;
            target.mRlRootView = null;
            followButtonView.setOnClickListener(null);
        }
    }
}
