/*
 * Binds HomeMsgFragment's tab strip and page container from a view source and clears them again.
 * bind looks up each required id through the Finder, casts it and assigns the field, then returns
 * an unbinder holding the same target.
 */
package com.mitalin.moneysocial.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class HomeMsgFragment$$ViewBinder<T extends com.mitalin.moneysocial.fragment.HomeMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mVpViewContainer = finder.castView(finder.findRequiredView(source, R.id.vp_view_container, "field 'mVpViewContainer'"), R.id.vp_view_container, "field 'mVpViewContainer'");
    return unbinder;
  }

  protected HomeMsgUnbinder<T> createUnbinder(T target) {
    return new HomeMsgUnbinder<T>(target);
  }

  protected static class HomeMsgUnbinder<T extends com.mitalin.moneysocial.fragment.HomeMsgFragment> implements Unbinder {
    private T target;

    protected HomeMsgUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls both fields and then its own target, so it works once; a second call finds
      // the target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mTabLayout = null;
      target.mVpViewContainer = null;
    }
  }
}
