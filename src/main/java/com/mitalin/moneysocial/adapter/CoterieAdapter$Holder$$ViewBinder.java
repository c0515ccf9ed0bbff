/*
 * Binds a CoterieAdapter.Holder to the views of its row layout and later undoes that binding. bind
 * finds each required view by id in source through the Finder and casts it into the matching
 * holder field. The six clickable views also get a debouncing listener that forwards to the
 * holder's onClick, and each of them is recorded in the returned unbinder. That unbinder is the
 * only handle for teardown: unbind removes those listeners, nulls every bound field, and may run
 * only once.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The type parameter lets a binder for a subclass of Holder reuse the same binding code and
 * unbinder.
 */
public class CoterieAdapter$Holder$$ViewBinder<T extends CoterieAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method; the Finder uses it in the error it
    // raises when no view with this id exists.
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView' and method 'onClick'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    // Kept apart from the holder field so releaseViews can still reach the view to remove its
    // listener.
    unbinder.rootView = view;
    // The debouncing wrapper drops a rapid repeat tap instead of delivering both, so the holder's
    // onClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view that only needs a field is looked up, cast and assigned in one step and is not
    // recorded in the unbinder.
    target.mTvCalculateHeight = finder.castView(finder.findRequiredView(source, R.id.tv_calculate_height, "field 'mTvCalculateHeight'"), R.id.tv_calculate_height, "field 'mTvCalculateHeight'");
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mCivPortrait' and method 'onClick'");
    target.mCivPortrait = finder.castView(view, R.id.civ_portrait, "field 'mCivPortrait'");
    unbinder.portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'"), R.id.tv_nick, "field 'mTvNick'");
    target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mTvAvailableCount = finder.castView(finder.findRequiredView(source, R.id.tv_available_count, "field 'mTvAvailableCount'"), R.id.tv_available_count, "field 'mTvAvailableCount'");
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'mIvLock' and method 'onClick'");
    target.mIvLock = finder.castView(view, R.id.iv_lock, "field 'mIvLock'");
    unbinder.lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlLockContainer = finder.castView(finder.findRequiredView(source, R.id.fl_lock_container, "field 'mFlLockContainer'"), R.id.fl_lock_container, "field 'mFlLockContainer'");
    target.mFlTitleContainer = finder.castView(finder.findRequiredView(source, R.id.fl_title_container, "field 'mFlTitleContainer'"), R.id.fl_title_container, "field 'mFlTitleContainer'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mIvLockedTitle = finder.castView(finder.findRequiredView(source, R.id.iv_locked_title, "field 'mIvLockedTitle'"), R.id.iv_locked_title, "field 'mIvLockedTitle'");
    target.mIvTitleLock = finder.castView(finder.findRequiredView(source, R.id.iv_title_lock, "field 'mIvTitleLock'"), R.id.iv_title_lock, "field 'mIvTitleLock'");
    target.mFlDesContainer = finder.castView(finder.findRequiredView(source, R.id.fl_des_container, "field 'mFlDesContainer'"), R.id.fl_des_container, "field 'mFlDesContainer'");
    target.mFlowDesContainer = finder.castView(finder.findRequiredView(source, R.id.flow_des_container, "field 'mFlowDesContainer'"), R.id.flow_des_container, "field 'mFlowDesContainer'");
    target.mJcPlayerDes = finder.castView(finder.findRequiredView(source, R.id.jc_player_des, "field 'mJcPlayerDes'"), R.id.jc_player_des, "field 'mJcPlayerDes'");
    target.mIvPlayerLock = finder.castView(finder.findRequiredView(source, R.id.iv_player_lock, "field 'mIvPlayerLock'"), R.id.iv_player_lock, "field 'mIvPlayerLock'");
    view = finder.findRequiredView(source, R.id.iv_more_btn, "field 'mIvMoreBtn' and method 'onClick'");
    target.mIvMoreBtn = finder.castView(view, R.id.iv_more_btn, "field 'mIvMoreBtn'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_disagree_btn, "field 'mIvDisagreeBtn' and method 'onClick'");
    target.mIvDisagreeBtn = finder.castView(view, R.id.iv_disagree_btn, "field 'mIvDisagreeBtn'");
    unbinder.disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDisagreeCount = finder.castView(finder.findRequiredView(source, R.id.tv_disagree_count, "field 'mTvDisagreeCount'"), R.id.tv_disagree_count, "field 'mTvDisagreeCount'");
    view = finder.findRequiredView(source, R.id.iv_great_btn, "field 'mIvGreatBtn' and method 'onClick'");
    target.mIvGreatBtn = finder.castView(view, R.id.iv_great_btn, "field 'mIvGreatBtn'");
    unbinder.greatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGreatCount = finder.castView(finder.findRequiredView(source, R.id.tv_great_count, "field 'mTvGreatCount'"), R.id.tv_great_count, "field 'mTvGreatCount'");
    return unbinder;
  }

  /**
   * An overridable hook, so a subclass binder can return its own unbinder subtype that releases
   * additional views.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  /**
   * Holds the target and the six clickable views that bind recorded, so their listeners can be
   * removed later.
   */
  protected static class HolderUnbinder<T extends CoterieAdapter.Holder> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View rootView;

    View portraitView;

    View lockView;

    View moreView;

    View disagreeView;

    View greatView;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder fails here instead of touching views that were
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Cleared only after releaseViews has finished, so a failure inside it leaves the unbinder
      // still able to retry.
      target = null;
    }

    /**
     * Follows the order used by bind: for each recorded view the click listener is removed first,
     * then the holder field is nulled, so no click can reach a holder whose fields are gone.
     */
    protected void releaseViews(T target) {
      rootView.setOnClickListener(null);
      target.mRootView = null;
      target.mTvCalculateHeight = null;
      portraitView.setOnClickListener(null);
      target.mCivPortrait = null;
      target.mTvNick = null;
      target.mTvPrice = null;
      target.mTvAvailableCount = null;
      lockView.setOnClickListener(null);
      target.mIvLock = null;
      target.mFlLockContainer = null;
      target.mFlTitleContainer = null;
      target.mTvTitle = null;
      target.mIvLockedTitle = null;
      target.mIvTitleLock = null;
      target.mFlDesContainer = null;
      target.mFlowDesContainer = null;
      target.mJcPlayerDes = null;
      target.mIvPlayerLock = null;
      moreView.setOnClickListener(null);
      target.mIvMoreBtn = null;
      disagreeView.setOnClickListener(null);
      target.mIvDisagreeBtn = null;
      target.mTvDisagreeCount = null;
      greatView.setOnClickListener(null);
      target.mIvGreatBtn = null;
      target.mTvGreatCount = null;
    }
  }
}
