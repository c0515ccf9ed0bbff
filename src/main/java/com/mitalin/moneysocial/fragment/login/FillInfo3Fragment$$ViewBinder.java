/*
 * Connects FillInfo3Fragment's btn_next and btn_skip to its onClick through debouncing listeners;
 * no views are stored in fragment fields. The FillInfo3Unbinder returned by bind keeps both views
 * so unbind can remove the listeners once, and a second unbind throws.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class FillInfo3Fragment$$ViewBinder<T extends FillInfo3Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FillInfo3Unbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails the bind if either id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip, "method 'onClick'");
    unbinder.skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected FillInfo3Unbinder<T> createUnbinder(T target) {
    return new FillInfo3Unbinder<T>(target);
  }

  protected static class FillInfo3Unbinder<T extends FillInfo3Fragment> implements Unbinder {
    private T target;

    View nextView;

    View skipView;

    protected FillInfo3Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Only listeners need removing, since bind set no fragment fields.
     */
    protected void unbindViews(T target) {
      nextView.setOnClickListener(null);
      skipView.setOnClickListener(null);
    }
  }
}
