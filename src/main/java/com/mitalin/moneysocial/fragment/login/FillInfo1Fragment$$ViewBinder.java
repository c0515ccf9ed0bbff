/*
 * Wires FillInfo1Fragment to its inflated layout. bind looks up each view by id in source, stores
 * the typed views in the fragment's fields, and routes taps on the portrait, both gender frames,
 * the agreement text and fl_next_btn to the fragment's single onClick. Each view that gets a
 * listener is also kept on the FillInfo1Unbinder that bind returns, so unbind can later detach
 * those listeners and null the fragment's fields. bind must come before unbind, and unbind may run
 * only once per bind.
 */
package com.mitalin.moneysocial.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

public class FillInfo1Fragment$$ViewBinder<T extends FillInfo1Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so each listener view can be recorded on it as the listener is
    // attached. createUnbinder is protected and not final, so a subclass can return its own
    // unbinder.
    FillInfo1Unbinder<T> unbinder = createUnbinder(target);

    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    View view;
    // findRequiredView fails the whole bind when the id is missing from source, so every id listed
    // here must exist in the layout; the description string only feeds that failure message.
    view = finder.findRequiredView(source, R.id.civ_portrait_btn, "field 'mCivPortraitBtn' and method 'onClick'");
    target.mCivPortraitBtn = finder.castView(view, R.id.civ_portrait_btn, "field 'mCivPortraitBtn'");
    unbinder.portraitView = view;
    // DebouncingOnClickListener drops further taps that arrive right after one has been delivered,
    // so a quick double tap reaches onClick once. All five listeners forward to the same onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtNike = finder.castView(finder.findRequiredView(source, R.id.et_nike, "field 'mEtNike'"), R.id.et_nike, "field 'mEtNike'");
    view = finder.findRequiredView(source, R.id.fl_sex_male_btn, "field 'mFlSexMaleBtn' and method 'onClick'");
    target.mFlSexMaleBtn = finder.castView(view, R.id.fl_sex_male_btn, "field 'mFlSexMaleBtn'");
    unbinder.maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_sex_female_btn, "field 'mFlSexFemaleBtn' and method 'onClick'");
    target.mFlSexFemaleBtn = finder.castView(view, R.id.fl_sex_female_btn, "field 'mFlSexFemaleBtn'");
    unbinder.femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPass = finder.castView(finder.findRequiredView(source, R.id.et_pass, "field 'mEtPass'"), R.id.et_pass, "field 'mEtPass'");
    target.mEtPassConfirm = finder.castView(finder.findRequiredView(source, R.id.et_pass_confirm, "field 'mEtPassConfirm'"), R.id.et_pass_confirm, "field 'mEtPassConfirm'");
    target.mBtnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.tv_agreement_btn, "field 'mTvAgreementBtn' and method 'onClick'");
    target.mTvAgreementBtn = finder.castView(view, R.id.tv_agreement_btn, "field 'mTvAgreementBtn'");
    unbinder.agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvShowPassBtn = finder.castView(finder.findRequiredView(source, R.id.iv_show_pass_btn, "field 'mIvShowPassBtn'"), R.id.iv_show_pass_btn, "field 'mIvShowPassBtn'");
    target.mIvShowConfirmPassBtn = finder.castView(finder.findRequiredView(source, R.id.iv_show_confirm_pass_btn, "field 'mIvShowConfirmPassBtn'"), R.id.iv_show_confirm_pass_btn, "field 'mIvShowConfirmPassBtn'");
    // fl_next_btn is bound only for its click, not to a field. mBtnNext above gets no listener
    // here, so the step advances through taps on this frame.
    view = finder.findRequiredView(source, R.id.fl_next_btn, "method 'onClick'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected FillInfo1Unbinder<T> createUnbinder(T target) {
    return new FillInfo1Unbinder<T>(target);
  }

  /**
   * Holds the target plus every view that received a listener; a non-null target also marks the
   * bindings as still live.
   */
  protected static class FillInfo1Unbinder<T extends FillInfo1Fragment> implements Unbinder {
    private T target;

    View portraitView;

    View maleView;

    View femaleView;

    View agreementView;

    View nextView;

    protected FillInfo1Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching fields that were already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Nulls every field that bind set and removes each listener it attached, so the views no
     * longer reach the fragment through a listener's captured target.
     */
    protected void unbindViews(T target) {
      target.mScrollView = null;

      portraitView.setOnClickListener(null);
      target.mCivPortraitBtn = null;
      target.mEtNike = null;
      maleView.setOnClickListener(null);
      target.mFlSexMaleBtn = null;
      femaleView.setOnClickListener(null);
      target.mFlSexFemaleBtn = null;
      target.mEtPass = null;
      target.mEtPassConfirm = null;
      target.mBtnNext = null;
      agreementView.setOnClickListener(null);
      target.mTvAgreementBtn = null;
      target.mIvShowPassBtn = null;
      target.mIvShowConfirmPassBtn = null;
      nextView.setOnClickListener(null);
    }
  }
}
