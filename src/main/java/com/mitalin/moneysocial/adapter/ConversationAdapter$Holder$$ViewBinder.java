/*
 * Binds the ten views of a conversation row to a ConversationAdapter.Holder and returns an
 * Unbinder that clears them. bind finds each view by id in the source, casts it to the declared
 * field type (the avatar to CircleImageView, the two containers to RelativeLayout) and writes it
 * into the holder. The unbinder keeps the holder until unbind, which nulls all ten fields once and
 * then drops its reference.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mitalin.moneysocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationAdapter$Holder$$ViewBinder<T extends ConversationAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder only stores the target; if a lookup below throws, bind throws too and this
    // unbinder is never returned.
    ConversationHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails with its quoted field description if the id is absent or the view has a
    // different type, so the row layout must contain all ten ids with matching view types.
    target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar, "field 'mAvatar'");
    target.mUnreadMsgNumber = finder.castView(finder.findRequiredView(source, R.id.unread_msg_number, "field 'mUnreadMsgNumber'"), R.id.unread_msg_number, "field 'mUnreadMsgNumber'");
    target.mAvatarContainer = finder.castView(finder.findRequiredView(source, R.id.avatar_container, "field 'mAvatarContainer'"), R.id.avatar_container, "field 'mAvatarContainer'");
    target.mName = finder.castView(finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mTime = finder.castView(finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
    target.mMsgState = finder.castView(finder.findRequiredView(source, R.id.msg_state, "field 'mMsgState'"), R.id.msg_state, "field 'mMsgState'");
    target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mIvHasMoney = finder.castView(finder.findRequiredView(source, R.id.iv_has_money, "field 'mIvHasMoney'"), R.id.iv_has_money, "field 'mIvHasMoney'");
    target.mMessage = finder.castView(finder.findRequiredView(source, R.id.message, "field 'mMessage'"), R.id.message, "field 'mMessage'");
    target.mListIteaseLayout = finder.castView(finder.findRequiredView(source, R.id.list_itease_layout, "field 'mListIteaseLayout'"), R.id.list_itease_layout, "field 'mListIteaseLayout'");
    return unbinder;
  }

  /**
   * Overridable factory; a subclass can return an unbinder whose releaseViews clears more.
   */
  protected ConversationHolderUnbinder<T> createUnbinder(T target) {
    return new ConversationHolderUnbinder<>(target);
  }

  /**
   * Simple unbinder that has all views reset in the target.
   */
  protected static class ConversationHolderUnbinder<T extends ConversationAdapter.Holder> implements Unbinder {
    private T target;

    protected ConversationHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means already unbound, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mAvatar = null;
      target.mUnreadMsgNumber = null;
      target.mAvatarContainer = null;
      target.mName = null;
      target.mTime = null;
      target.mMsgState = null;
      target.mTvPrice = null;
      target.mIvHasMoney = null;
      target.mMessage = null;
      target.mListIteaseLayout = null;
    }
  }
}
