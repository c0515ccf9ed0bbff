/*
 * Connects a CoterieGreatAdapter.Holder to its item layout. bind looks up each required view by id
 * in source and casts it into the matching holder field. It also routes clicks on the portrait,
 * the follow button and the root view to the holder's single onClick through debouncing listeners.
 * The returned ViewUnbinder keeps those three clickable views so that unbind can detach their
 * listeners and null the holder fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoterieGreatAdapter$Holder$$ViewBinder<T extends CoterieGreatAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so the layout must
    // contain every bound id. The quoted description names the field and method in that error.
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mCivPortrait' and method 'onClick'");
    target.mCivPortrait = finder.castView(view, R.id.civ_portrait, "field 'mCivPortrait'");
    // Kept on the unbinder because releaseViews has to reach this view to remove its listener,
    // even after the holder field is nulled.
    unbinder.portraitView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest to onClick, which
    // tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'"), R.id.tv_nick, "field 'mTvNick'");
    target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mTvPersonalSign = finder.castView(finder.findRequiredView(source, R.id.tv_personal_sign, "field 'mTvPersonalSign'"), R.id.tv_personal_sign, "field 'mTvPersonalSign'");
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    unbinder.followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root view has no holder field, so only the unbinder keeps a reference to it.
    view = finder.findRequiredView(source, R.id.rl_root_view, "method 'onClick'");
    unbinder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends CoterieGreatAdapter.Holder> implements Unbinder {
    private T target;

    View portraitView;

    View followView;

    View rootView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already released, so a second call fails instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Listeners are removed so the views no longer reach the holder through the anonymous
      // listener classes.
      portraitView.setOnClickListener(null);
      target.mCivPortrait = null;
      target.mTvNick = null;
      target.mTvTime = null;
      target.mTvPersonalSign = null;
      followView.setOnClickListener(null);
      target.mBtnFollow = null;
      rootView.setOnClickListener(null);
    }
  }
}
