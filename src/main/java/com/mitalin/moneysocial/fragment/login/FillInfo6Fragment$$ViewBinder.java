/*
 * Binds FillInfo6Fragment's views: the tag flow layout and the next button go into the fragment's
 * fields, while next, skip and the root layout all forward clicks to the fragment's onClick(View),
 * which tells them apart by id. The ViewHolder keeps those three clickable views so that unbinding
 * can remove their listeners.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FillInfo6Fragment$$ViewBinder<T extends FillInfo6Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewHolder<T> viewHolder = createUnbinder(target);
    View view;
    // The flow layout is only stored here; its tag clicks are wired by the fragment itself.
    target.mFlowLayout = finder.castView(finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'"), R.id.flow_layout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    viewHolder.nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip, "method 'onClick'");
    viewHolder.skipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binding the root layout lets a tap on empty space reach onClick, where it ends custom label
    // editing.
    view = finder.findRequiredView(source, R.id.ll_root_view, "method 'onClick'");
    viewHolder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewHolder;
  }

  protected ViewHolder<T> createUnbinder(T target) {
    return new ViewHolder(target);
  }

  protected static class ViewHolder<T extends FillInfo6Fragment> implements Unbinder {
    View nextButton;

    View skipButton;

    View rootView;

    private T target;

    protected ViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Bindings can be cleared once; a second unbind throws because target has been set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears the same views and fields that bind set up, removing each click listener so the views
     * no longer call into the fragment.
     */
    protected void unbindViews(T target) {
      target.mFlowLayout = null;
      nextButton.setOnClickListener(null);
      target.mBtnNext = null;
      skipButton.setOnClickListener(null);
      rootView.setOnClickListener(null);
    }
  }
}
