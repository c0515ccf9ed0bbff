/*
 * Binds the fragment's four view fields and its scan button by resource id, then returns an
 * unbinder that undoes those bindings. The scan button's clicks are forwarded to target.onClick.
 * The unbinder keeps the target and the scan button. On unbind it nulls the fields, detaches the
 * click listener and drops the target, so it can be used once.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        SquareFragment$$ViewBinder.FragmentUnbinder<T> unbinder = this.createUnbinder(target);
        // The quoted text names the field in the error reported when the id is absent from the
        // layout. castView then converts the found view to the field's declared type.
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.ll_refresh_layout, "field 'mRefreshLayout'"), R.id.ll_refresh_layout, "field 'mRefreshLayout'");
        target.mSearchLayout = finder.castView(finder.findRequiredView(source, R.id.search_bar, "field 'mSearchLayout'"), R.id.search_bar, "field 'mSearchLayout'");
        target.mFlErrorPage = finder.castView(finder.findRequiredView(source, R.id.fl_error_page, "field 'mFlErrorPage'"), R.id.fl_error_page, "field 'mFlErrorPage'");
        target.mBtnError = finder.castView(finder.findRequiredView(source, R.id.btn_error, "field 'mBtnError'"), R.id.btn_error, "field 'mBtnError'");
        View view = finder.findRequiredView(source, R.id.iv_scan_btn, "method 'onClick'");
        // The unbinder keeps the button because unbindFields needs it to detach the listener, and
        // the target holds no field for it.
        unbinder.scanButton = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap opens the
        // scanner once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * The unbinder is built in an overridable method, so a subclass binder can return one that
     * clears more fields.
     */
    protected SquareFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        return new SquareFragment$$ViewBinder.FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends SquareFragment> implements Unbinder {
        private T target;
        View scanButton;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings that are already cleared. A second unbind throws
            // instead of touching views that may be gone.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindFields(this.target);
                this.target = null;
            }
        }

        /**
         * Runs while target is still set; unbind nulls it only afterwards.
         */
        protected void unbindFields(T target) {
            target.mRefreshLayout = null;
            target.mSearchLayout = null;
            target.mFlErrorPage = null;
            target.mBtnError = null;
            this.scanButton.setOnClickListener(null);
        }
    }
}
