/*
 * Assigns the five view fields of a BlogGreatDialogFragment pager-page Holder from its inflated
 * page layout, and supplies an unbinder that nulls them again. bind resolves each id through the
 * Finder's required lookup and casts the view to the field's type. A missing id or a wrong type
 * therefore fails at bind time rather than later. No listeners are attached, so the unbinder only
 * has fields to clear, and it accepts a single unbind.
 */
package com.mitalin.moneysocial.fragment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.mitalin.moneysocial.R;

public class BlogGreatDialogFragment$Adapter$Holder$$ViewBinder<T extends BlogGreatDialogFragment.Adapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(target);
    // Each field is set in one chained call that finds the required view by id and then casts it;
    // the quoted text names the field in any failure message.
    target.mGreatRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.ll_refresh_layout, "field 'mGreatRefreshLayout'"), R.id.ll_refresh_layout, "field 'mGreatRefreshLayout'");
    target.mTvErrorMsg = finder.castView(finder.findRequiredView(source, R.id.tv_error_msg, "field 'mTvErrorMsg'"), R.id.tv_error_msg, "field 'mTvErrorMsg'");
    target.mBtnError = finder.castView(finder.findRequiredView(source, R.id.btn_error, "field 'mBtnError'"), R.id.btn_error, "field 'mBtnError'");
    target.mFlErrorPage = finder.castView(finder.findRequiredView(source, R.id.fl_error_page, "field 'mFlErrorPage'"), R.id.fl_error_page, "field 'mFlErrorPage'");
    target.mFlRootView = finder.castView(finder.findRequiredView(source, R.id.fl_root_view, "field 'mFlRootView'"), R.id.fl_root_view, "field 'mFlRootView'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends BlogGreatDialogFragment.Adapter.Holder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      // Dropping the target lets the Holder be collected and makes a second unbind throw.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mGreatRefreshLayout = null;
      target.mTvErrorMsg = null;
      target.mBtnError = null;
      target.mFlErrorPage = null;
      target.mFlRootView = null;
    }
  }
}
