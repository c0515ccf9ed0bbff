/*
 * Connects a PublishFragment to its layout. bind looks up each required view by id in the source
 * and stores it in the matching fragment field. For each clickable id it also installs a
 * debouncing listener that forwards the click to the fragment's single onClick. The returned
 * ViewUnbinder keeps the clickable views and the target, so unbind can later remove those
 * listeners and null the fields. bind must run before unbind, and unbind can succeed only once.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class PublishFragment$$ViewBinder<T extends PublishFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so that each clickable view can be recorded on it as soon as it is found,
        // before its listener is attached.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string is what ButterKnife reports in its error when this id is missing
        // from the layout, so the bind fails at once instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
        unbinder.sendView = view;
        // A debouncing listener ignores repeat clicks that arrive before it re-enables itself on a
        // later main-thread pass, so a quick double tap on send reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRLRootView' and method 'onClick'");
        target.mRLRootView = finder.castView(view, R.id.rl_root_view, "field 'mRLRootView'");
        unbinder.rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The progress bar, title, list and bottom bar take no clicks, so they are only assigned
        // to fields and are not tracked by the unbinder.
        view = finder.findRequiredView(source, R.id.pb_sending, "field 'mPbSending'");
        target.mPbSending = finder.castView(view, R.id.pb_sending, "field 'mPbSending'");
        view = finder.findRequiredView(source, R.id.et_blog_title, "field 'mEtBlogTitle'");
        target.mEtBlogTitle = finder.castView(view, R.id.et_blog_title, "field 'mEtBlogTitle'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.fl_bottom_bar, "field 'mFlBottomBar'");
        target.mFlBottomBar = finder.castView(view, R.id.fl_bottom_bar, "field 'mFlBottomBar'");
        view = finder.findRequiredView(source, R.id.tv_lock_type, "field 'mTvLockType' and method 'onClick'");
        target.mTvLockType = finder.castView(view, R.id.tv_lock_type, "field 'mTvLockType'");
        unbinder.lockTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Close and both pick buttons have no field on the fragment; the view is kept in the
        // unbinder only so that its listener can be removed later.
        view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        unbinder.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_pick_photo, "method 'onClick'");
        unbinder.pickPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_pick_video, "method 'onClick'");
        unbinder.pickVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can supply its own ViewUnbinder subtype.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends PublishFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind runs; null then marks the bindings as already
         * cleared.
         */
        private T target;

        View sendView;
        View rootView;
        View lockTypeView;
        View closeView;
        View pickPhotoView;
        View pickVideoView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the cleared-state check and the nulling of target always wrap unbindViews; a
         * second call throws.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Detaches each stored listener and nulls each bound field, so the views no longer reach
         * the fragment through their click listeners and the fragment no longer holds the views.
         */
        protected void unbindViews(T target) {
            sendView.setOnClickListener(null);
            target.mTvSend = null;
            rootView.setOnClickListener(null);
            target.mRLRootView = null;
            target.mPbSending = null;
            target.mEtBlogTitle = null;
            target.mRecyclerView = null;
            target.mFlBottomBar = null;
            lockTypeView.setOnClickListener(null);
            target.mTvLockType = null;
            closeView.setOnClickListener(null);
            pickPhotoView.setOnClickListener(null);
            pickVideoView.setOnClickListener(null);
        }
    }
}
