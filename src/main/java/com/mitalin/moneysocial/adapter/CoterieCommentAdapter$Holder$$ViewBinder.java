/*
 * Binds a comment row's views to a CoterieCommentAdapter.Holder and wires taps on the portrait and
 * on the row root to the holder's onClick. bind finds each view by id, casts and stores the field
 * views, keeps the two clickable views in the unbinder and gives each a debouncing listener. The
 * unbinder later nulls the fields and removes both listeners, once only.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoterieCommentAdapter$Holder$$ViewBinder<T extends CoterieCommentAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CoterieCommentHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The portrait is both a field and a click source, so its description names both, and the view
    // is kept for unbind.
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'mCivPortrait' and method 'onClick'");
    target.mCivPortrait = finder.castView(view, R.id.civ_portrait, "field 'mCivPortrait'");
    unbinder.portraitView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then passes the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'"), R.id.tv_nick, "field 'mTvNick'");
    target.mTvPublishTime = finder.castView(finder.findRequiredView(source, R.id.tv_publish_time, "field 'mTvPublishTime'"), R.id.tv_publish_time, "field 'mTvPublishTime'");
    target.mTvCommentContent = finder.castView(finder.findRequiredView(source, R.id.tv_comment_content, "field 'mTvCommentContent'"), R.id.tv_comment_content, "field 'mTvCommentContent'");
    target.mIvGreatState = finder.castView(finder.findRequiredView(source, R.id.iv_great_state, "field 'mIvGreatState'"), R.id.iv_great_state, "field 'mIvGreatState'");
    target.mTvGreatCount = finder.castView(finder.findRequiredView(source, R.id.tv_great_count, "field 'mTvGreatCount'"), R.id.tv_great_count, "field 'mTvGreatCount'");
    target.mFlGreatBtn = finder.castView(finder.findRequiredView(source, R.id.fl_great_btn, "field 'mFlGreatBtn'"), R.id.fl_great_btn, "field 'mFlGreatBtn'");
    // The root view has no field, so only the unbinder keeps it, to detach its listener later.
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

  protected CoterieCommentHolderUnbinder<T> createUnbinder(T target) {
    return new CoterieCommentHolderUnbinder<>(target);
  }

  /**
   * Simple unbinder that has all views reset in the target.
   */
  protected static class CoterieCommentHolderUnbinder<T extends CoterieCommentAdapter.Holder> implements Unbinder {
    private T target;

    /**
     * Clickable views kept only so releaseViews can remove their listeners.
     */
    View portraitView;

    View rootView;

    protected CoterieCommentHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks this unbinder as used; a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Clearing the listeners also drops the anonymous listeners' hold on target, along with the
      // field references below.
      portraitView.setOnClickListener(null);
      target.mCivPortrait = null;
      target.mTvNick = null;
      target.mTvPublishTime = null;
      target.mTvCommentContent = null;
      target.mIvGreatState = null;
      target.mTvGreatCount = null;
      target.mFlGreatBtn = null;
      rootView.setOnClickListener(null);
    }
  }
}
