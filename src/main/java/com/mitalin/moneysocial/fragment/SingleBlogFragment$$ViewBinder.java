/*
 * Binds SingleBlogFragment's four views by id. bind casts the recycler list, error button, error
 * message text and error page container and assigns them onto the fragment; it attaches no click
 * listeners. The returned ViewReferences Unbinder nulls those four fields on its first unbind and
 * throws on any later call. Each lookup is required, so the source layout must hold all four ids.
 */
package com.mitalin.moneysocial.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class SingleBlogFragment$$ViewBinder<T extends SingleBlogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewReferences<T> viewReferences = createUnbinder(target);
    target.mRvBlog = finder.castView(finder.findRequiredView(source, R.id.rv_blog, "field 'mRvBlog'"), R.id.rv_blog, "field 'mRvBlog'");
    target.mBtnError = finder.castView(finder.findRequiredView(source, R.id.btn_error, "field 'mBtnError'"), R.id.btn_error, "field 'mBtnError'");
    target.mTvErrorMsg = finder.castView(finder.findRequiredView(source, R.id.tv_error_msg, "field 'mTvErrorMsg'"), R.id.tv_error_msg, "field 'mTvErrorMsg'");
    target.mFlErrorPage = finder.castView(finder.findRequiredView(source, R.id.fl_error_page, "field 'mFlErrorPage'"), R.id.fl_error_page, "field 'mFlErrorPage'");
    return viewReferences;
  }

  protected ViewReferences<T> createUnbinder(T target) {
    return new ViewReferences<T>(target);
  }

  protected static class ViewReferences<T extends SingleBlogFragment> implements Unbinder {
    private T target;

    protected ViewReferences(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is the bound marker: nulling it after clearFields makes repeated unbind calls fail
      // fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Only the fields are cleared, since this binder registers no listeners; the fragment sets the
     * error button's listener itself.
     */
    protected void clearFields(T target) {
      target.mRvBlog = null;
      target.mBtnError = null;
      target.mTvErrorMsg = null;
      target.mFlErrorPage = null;
    }
  }
}
