/*
 * Connects an AuthenPhoneFragment to its layout. bind finds each required view by id, casts it
 * into the fragment's matching field and routes clicks on the request-code button and the
 * next-button frame to the fragment's onClick. The returned ViewUnbinder keeps those two clickable
 * views so that unbind can clear their listeners and null every bound field. bind must come first,
 * and unbind may run only once.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class AuthenPhoneFragment$$ViewBinder<T extends AuthenPhoneFragment> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.mEtAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'"), R.id.et_account, "field 'mEtAccount'");
        target.mEtAuthCode = finder.castView(finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'"), R.id.et_auth_code, "field 'mEtAuthCode'");
        // This view is both a field and a click target, so it is also kept in the unbinder for
        // later listener removal.
        View view = finder.findRequiredView(source, R.id.btn_request_auth_code, "field 'mBtnRequestAuthCode' and method 'onClick'");
        target.mBtnRequestAuthCode = finder.castView(view, R.id.btn_request_auth_code, "field 'mBtnRequestAuthCode'");
        unbinder.requestAuthCodeView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click's handling
        // has finished, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBtnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
        target.mPbLoading = finder.castView(finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'"), R.id.pb_loading, "field 'mPbLoading'");
        // Clicks come from the fl_next_btn frame, not from mBtnNext, which is bound only as a
        // field.
        view = finder.findRequiredView(source, R.id.fl_next_btn, "method 'onClick'");
        unbinder.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    public static class ViewUnbinder<T extends AuthenPhoneFragment> implements Unbinder {
        private T target;

        android.view.View requestAuthCodeView;

        android.view.View nextButtonView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second unbind fails at once rather than touching a fragment whose bindings were
            // already released.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        /**
         * Removing the two listeners stops the views from holding the fragment through the click
         * closures. The fields are nulled so no views from a torn-down layout are reached
         * afterwards.
         */
        protected void releaseViews(T target) {
            target.mEtAccount = null;
            target.mEtAuthCode = null;
            requestAuthCodeView.setOnClickListener(null);
            target.mBtnRequestAuthCode = null;
            target.mBtnNext = null;
            target.mPbLoading = null;
            nextButtonView.setOnClickListener(null);
        }
    }
}
