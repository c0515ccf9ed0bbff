/*
 * Connects a CoterieRecommendAdapter.Holder to its layout. bind fetches the album image, price,
 * title and root views by id and casts them into the holder's fields. It then routes root view
 * clicks to the holder's onClick through a debouncing listener. The returned ViewUnbinder keeps
 * the root view so that unbind can remove that listener and clear the fields. A second unbind
 * throws IllegalStateException.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mitalin.moneysocial.R;

public class CoterieRecommendAdapter$Holder$$ViewBinder<T extends CoterieRecommendAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Each view must exist in the layout with a type castable to its field; otherwise bind fails
    // with the quoted field description.
    target.mRivAlbum = finder.castView(finder.findRequiredView(source, R.id.riv_album, "field 'mRivAlbum'"), R.id.riv_album, "field 'mRivAlbum'");
    target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRlRootView' and method 'onClick'");
    target.mRlRootView = finder.castView(view, R.id.rl_root_view, "field 'mRlRootView'");
    // Stored so that releaseViews can still remove the listener after mRlRootView is nulled.
    unbinder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends CoterieRecommendAdapter.Holder> implements Unbinder {
    private T target;

    View rootView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mRivAlbum = null;
      target.mTvPrice = null;
      target.mTvTitle = null;
      // Dropping the listener ends the anonymous class's hold on the target.
      rootView.setOnClickListener(null);
      target.mRlRootView = null;
    }
  }
}
