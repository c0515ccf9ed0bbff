/*
 * Binds FillInfo5Fragment's views: the next button and the intro video image are stored in the
 * fragment's fields and, together with the skip button, forward clicks to the fragment's
 * onClick(View), which dispatches by view id. The signature EditText is only stored. The
 * ViewHolder keeps the clickable views so that unbind can detach their listeners later.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class FillInfo5Fragment$$ViewBinder<T extends FillInfo5Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent from the layout, so all four views must exist in
    // fragment_fill_info_5.
    ViewHolder<T> viewHolder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    viewHolder.nextButton = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_intro_video, "field 'mIvIntroVideo' and method 'onClick'");
    target.mIvIntroVideo = finder.castView(view, R.id.iv_intro_video, "field 'mIvIntroVideo'");
    viewHolder.introVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPersonalSign = finder.castView(finder.findRequiredView(source, R.id.et_personal_sign, "field 'mEtPersonalSign'"), R.id.et_personal_sign, "field 'mEtPersonalSign'");
    view = finder.findRequiredView(source, R.id.btn_skip, "method 'onClick'");
    viewHolder.skipButton = view;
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

  protected static class ViewHolder<T extends FillInfo5Fragment> implements Unbinder {
    View nextButton;

    View introVideoView;

    View skipButton;

    private T target;

    protected ViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Detaches each listener set in bind and nulls the fragment's bound fields; the EditText had
     * no listener attached here, so only its field is cleared.
     */
    protected void unbindViews(T target) {
      nextButton.setOnClickListener(null);
      target.mBtnNext = null;
      introVideoView.setOnClickListener(null);
      target.mIvIntroVideo = null;
      target.mEtPersonalSign = null;
      skipButton.setOnClickListener(null);
    }
  }
}
