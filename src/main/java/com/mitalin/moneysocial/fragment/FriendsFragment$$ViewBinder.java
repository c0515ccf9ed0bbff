/*
 * Connects a FriendsFragment to its layout. bind looks up four required views by id in the given
 * source through the Finder, casts each one, and stores it in the fragment's matching field. It
 * then returns an unbinder that holds the fragment. Calling unbind on that object nulls the same
 * four fields and drops its reference, so bind must run first and unbind at most once.
 */
package com.mitalin.moneysocial.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class FriendsFragment$$ViewBinder<T extends com.mitalin.moneysocial.fragment.FriendsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, and a subclass can override createUnbinder to
        // supply a FragmentUnbinder that clears more fields.
        com.mitalin.moneysocial.fragment.FriendsFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
        target.mFlRootView = finder.castView(finder.findRequiredView(source, R.id.fl_root_view, "field 'mFlRootView'"), R.id.fl_root_view, "field 'mFlRootView'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.ll_refresh_layout, "field 'mRefreshLayout'"), R.id.ll_refresh_layout, "field 'mRefreshLayout'");
        target.mBtnError = finder.castView(finder.findRequiredView(source, R.id.btn_error, "field 'mBtnError'"), R.id.btn_error, "field 'mBtnError'");
        target.mFlErrorPage = finder.castView(finder.findRequiredView(source, R.id.fl_error_page, "field 'mFlErrorPage'"), R.id.fl_error_page, "field 'mFlErrorPage'");
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends com.mitalin.moneysocial.fragment.FriendsFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second unbind finds target already null and throws, so each bind result may be
            // unbound only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.mFlRootView = null;
            target.mRefreshLayout = null;
            target.mBtnError = null;
            target.mFlErrorPage = null;
        }
    }
}
