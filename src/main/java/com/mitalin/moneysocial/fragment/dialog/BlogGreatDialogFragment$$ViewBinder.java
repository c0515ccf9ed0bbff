/*
 * Connects BlogGreatDialogFragment's annotated fields and its close-button click to views in an
 * inflated layout, and returns an unbinder that undoes this. bind looks up each required view by
 * id through the Finder and casts it to the field's type. It also records the close view inside
 * the FragmentUnbinder, so that unbind can later detach that view's listener and null the fields.
 * unbind may run once per bind, and a second call throws.
 */
package com.mitalin.moneysocial.fragment.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class BlogGreatDialogFragment$$ViewBinder<T extends BlogGreatDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_close_btn, "field 'mIvCloseBtn' and method 'onClick'");
    target.mIvCloseBtn = finder.castView(view, R.id.iv_close_btn, "field 'mIvCloseBtn'");
    // Kept here because clearFields must reach this exact view to remove the listener that is set
    // below.
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mVpContainer = finder.castView(finder.findRequiredView(source, R.id.vp_content_container, "field 'mVpContainer'"), R.id.vp_content_container, "field 'mVpContainer'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends BlogGreatDialogFragment> implements Unbinder {
    private T target;

    View closeView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means clearFields has already run, so a repeated unbind fails fast instead
      // of touching fields that were already cleared.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      this.closeView.setOnClickListener(null);
      target.mIvCloseBtn = null;
      target.mTabLayout = null;
      target.mVpContainer = null;
    }
  }
}
