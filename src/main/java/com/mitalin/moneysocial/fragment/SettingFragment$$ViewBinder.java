/*
 * Wires SettingFragment's views from a layout source. bind looks up the cache-size text view and
 * six clickable views by id. It stores the text view on the fragment and each clickable view in a
 * ViewReferences holder, then routes every click through a DebouncingOnClickListener to the
 * fragment's single onClick. The holder is returned as the Unbinder: the first unbind nulls the
 * fragment field and detaches all six listeners, and any later call throws. Each lookup is
 * required, so the layout must contain every id.
 */
package com.mitalin.moneysocial.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so that it can keep the clickable views for later listener
    // removal.
    ViewReferences<T> viewReferences = createUnbinder(target);
    // castView narrows the View found by id to the TextView type of the fragment field.
    target.mTvCache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'mTvCache'"), R.id.tv_cache, "field 'mTvCache'");
    viewReferences.alterPassBtn = finder.findRequiredView(source, R.id.fl_alterPass_btn, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks before it delegates, so a double tap
    // does not open two screens or two dialogs.
    viewReferences.alterPassBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewReferences.cleanCacheBtn = finder.findRequiredView(source, R.id.fl_cleanCache_btn, "method 'onClick'");
    viewReferences.cleanCacheBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewReferences.chatSettingBtn = finder.findRequiredView(source, R.id.fl_chat_setting_btn, "method 'onClick'");
    viewReferences.chatSettingBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewReferences.feedbackBtn = finder.findRequiredView(source, R.id.fl_feedback_btn, "method 'onClick'");
    viewReferences.feedbackBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewReferences.aboutUsBtn = finder.findRequiredView(source, R.id.fl_aboutUs_btn, "method 'onClick'");
    viewReferences.aboutUsBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewReferences.logoutBtn = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewReferences.logoutBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewReferences;
  }

  /**
   * An overridable factory for the holder; bind relies on it returning a holder tied to target.
   */
  protected ViewReferences<T> createUnbinder(T target) {
    return new ViewReferences<T>(target);
  }

  /**
   * Keeps the target and the clickable views, so unbind can undo exactly what bind set up.
   */
  protected static class ViewReferences<T extends SettingFragment> implements Unbinder {
    private T target;

    View alterPassBtn;

    View cleanCacheBtn;

    View chatSettingBtn;

    View feedbackBtn;

    View aboutUsBtn;

    View logoutBtn;

    protected ViewReferences(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after clearing, so a second unbind throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvCache = null;

      // Removing the listeners drops the anonymous listeners' captured target, so views that
      // outlive the fragment do not keep it reachable.
      alterPassBtn.setOnClickListener(null);
      cleanCacheBtn.setOnClickListener(null);
      chatSettingBtn.setOnClickListener(null);
      feedbackBtn.setOnClickListener(null);
      aboutUsBtn.setOnClickListener(null);
      logoutBtn.setOnClickListener(null);
    }
  }
}
