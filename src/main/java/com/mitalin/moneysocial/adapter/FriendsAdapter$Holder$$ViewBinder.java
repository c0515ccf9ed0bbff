/*
 * Connects a FriendsAdapter.Holder to the views of its item layout. bind looks up each required
 * view by id in source and casts it into the matching holder field. For the portrait, function
 * button and root view it also attaches a click listener that forwards to the holder's onClick. It
 * returns a HolderUnbinder that keeps those three clickable views; one unbind call clears their
 * listeners and nulls every holder field, and a second call throws.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class FriendsAdapter$Holder$$ViewBinder<T extends FriendsAdapter.Holder> implements ViewBinder<T> {

    /**
     * Binds the holder's fields in a fixed order and records each clickable view in the unbinder
     * as it goes. If a required id is missing from source, findRequiredView fails, and the quoted
     * description names the field or method in that error.
     */
    public Unbinder bind(Finder finder, final T target, Object source) {
        HolderUnbinder<T> unbinder = this.createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mCivPortrait' and method 'onClick'");
        target.mCivPortrait = finder.castView(view, R.id.civ_portrait, "field 'mCivPortrait'");
        // The view is kept on the unbinder because unbindViews must detach this listener after the
        // holder field has been nulled.
        unbinder.portraitView = view;
        // DebouncingOnClickListener debounces repeated taps, so a rapid double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'"), R.id.tv_nick, "field 'mTvNick'");
        target.mPbLoading = finder.castView(finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'"), R.id.pb_loading, "field 'mPbLoading'");
        view = finder.findRequiredView(source, R.id.fl_func_btn, "field 'mFlFuncBtn' and method 'onClick'");
        target.mFlFuncBtn = finder.castView(view, R.id.fl_func_btn, "field 'mFlFuncBtn'");
        unbinder.funcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvFuncLabel = finder.castView(finder.findRequiredView(source, R.id.tv_func_label, "field 'mTvFuncLabel'"), R.id.tv_func_label, "field 'mTvFuncLabel'");
        view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRlRootView' and method 'onClick'");
        target.mRlRootView = finder.castView(view, R.id.rl_root_view, "field 'mRlRootView'");
        unbinder.rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Separate protected factory so a subclass can supply its own unbinder with extra cleanup.
     */
    protected FriendsAdapter$Holder$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
        return new FriendsAdapter$Holder$$ViewBinder.HolderUnbinder<>(target);
    }

    protected static class HolderUnbinder<T extends FriendsAdapter.Holder> implements Unbinder {
        /**
         * Non-null until unbind runs; null is the marker that bindings are already cleared.
         */
        private T holder;
        View portraitView;
        View funcView;
        View rootView;

        protected HolderUnbinder(T holder) {
            this.holder = holder;
        }

        /**
         * Final so the cleared-state check cannot be skipped; unbindViews runs at most once per
         * unbinder.
         */
        public final void unbind() {
            if (this.holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.holder);
                this.holder = null;
            }
        }

        /**
         * Each stored view has its listener removed before the fields are nulled, so no detached
         * listener keeps a reference to the target.
         */
        protected void unbindViews(T holder) {
            portraitView.setOnClickListener(null);
            holder.mCivPortrait = null;
            holder.mTvNick = null;
            holder.mPbLoading = null;
            funcView.setOnClickListener(null);
            holder.mFlFuncBtn = null;
            holder.mTvFuncLabel = null;
            rootView.setOnClickListener(null);
            holder.mRlRootView = null;
        }
    }
}
