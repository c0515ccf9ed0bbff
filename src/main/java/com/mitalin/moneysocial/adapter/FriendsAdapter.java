/*
 * Shows a list of UserEntity rows inside a fragment in one of three modes, chosen by listType.
 * createViewHolder uses item_friend for mode 0 and item_new_friend otherwise. Each Holder shows
 * the nick and portrait and sets up the function button for its mode in bindData. Clicks go
 * through onClick: the row and portrait open a chat or a homepage, and the function button follows
 * (mode 1) or removes a contact (mode 2). The mode-0 delete button unfollows. All three network
 * actions share the holder's loading flag, so while one request is pending the others do nothing;
 * on success each updates local follow state.
 */
package com.mitalin.moneysocial.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.ConversationMoneyManager;
import com.mitalin.moneysocial.api.UserListManager;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.FollowUploadApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BFollowUser;

import db.cache.DbManager;
import db.user.UserEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import emchat.activity.ChatActivity;

public class FriendsAdapter extends HeaderFooterAdapter<UserEntity> {
    /**
     * Used as the launch origin for every activity the rows start.
     */
    Fragment fragment;
    int listType;//0, 1 or 2: selects the item layout, the function button and the click behaviour
    public FriendsAdapter(Fragment fragment, int type) {
        this.fragment = fragment;
        listType = type;
    }

    @Override
    protected BaseViewHolder<UserEntity> createViewHolder(ViewGroup viewGroup) {
        // Modes 1 and 2 share the same layout; only mode 0 gets item_friend.
        return listType == 0 ? new Holder(LayoutInflater.
                from(viewGroup.getContext()).inflate(R.layout.item_friend, viewGroup, false)) :
                new Holder(LayoutInflater.
                        from(viewGroup.getContext()).inflate(R.layout.item_new_friend, viewGroup, false));
    }

    /**
     * Inner (non-static) class so it can read the adapter's listType and fragment.
     */
    class Holder extends BaseViewHolder<UserEntity>
            implements View.OnClickListener {
        @BindView(R.id.civ_portrait)
        CircleImageView mCivPortrait;
        @BindView(R.id.tv_nick)
        TextView mTvNick;
        @BindView(R.id.pb_loading)
        ProgressBar mPbLoading;
        @BindView(R.id.fl_func_btn)
        FrameLayout mFlFuncBtn;
        @BindView(R.id.tv_func_label)
        TextView mTvFuncLabel;
        @BindView(R.id.rl_root_view)
        RelativeLayout mRlRootView;

        /**
         * Replaced on every bindData; click handlers act on whichever user is bound at the moment
         * of the click.
         */
        private UserEntity user;
        /**
         * True while a follow or unfollow request from this holder is pending; it guards all three
         * network actions together.
         */
        boolean loading;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            // Fills the @BindView fields and attaches the @OnClick listeners, so every view field
            // used below is set from here on.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void initListeners(View itemView) {
            super.initListeners(itemView);
            // btn_delete is not in the @OnClick id list, so this is its only listener. It is wired
            // only in mode 0, where onClick's btn_delete case unfollows.
            if (listType == 0) {
                itemView.findViewById(R.id.btn_delete).setOnClickListener(this);
            }
        }

        @Override
        public void bindData(UserEntity data, final int position) {
            user = data;
            mTvNick.setText(user.getNike());
            try {
                // Both listener methods return true, so the listener sets the image itself: a
                // failed load falls back to the default avatar instead of leaving the previous
                // row's picture.
                Glide.with(getContext())
                        .load(ChatApi.toDownloadUrl(user.getHeadImage(), ""))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                mCivPortrait.setImageResource(R.drawable.ease_default_avatar);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                mCivPortrait.setImageDrawable(resource);
                                return true;
                            }
                        })
                        .into(mCivPortrait);
            } catch (Throwable throwable) {
                com.orhanobut.logger.Logger.e(throwable, "");
            }
            // Any listType other than 0, 1 or 2 leaves the function button as it was in the
            // recycled view.
            switch (listType) {
                case 0:
                    mFlFuncBtn.setVisibility(View.GONE);
                    break;
                case 1:
                    mFlFuncBtn.setVisibility(View.VISIBLE);
                    if (!user.isAttention()) {
                        //unfollowed
                        mTvFuncLabel.setText("");
                        mTvFuncLabel.setEnabled(true);
                        mFlFuncBtn.setEnabled(true);
                    } else {
                        //followed
                        mTvFuncLabel.setText("");
                        mTvFuncLabel.setEnabled(false);
                        mFlFuncBtn.setEnabled(false);
                    }
                    break;
                case 2:
                    mFlFuncBtn.setVisibility(View.VISIBLE);
                    // Looks for a watching record from the session user to this row's user. With
                    // none there is nothing to remove, so the button is disabled.
                    if (DbManager.getUserWatchingManager().findByUserAndWatchingId(UserSession.getInstance().getUid(), user.getUserId()) == null) {
                        mTvFuncLabel.setText("");
                        mTvFuncLabel.setEnabled(false);
                        mFlFuncBtn.setEnabled(false);
                    } else {
                        mTvFuncLabel.setText("");
                        mTvFuncLabel.setEnabled(true);
                        mFlFuncBtn.setEnabled(true);
                    }
                    break;
            }
        }

        @OnClick({R.id.rl_root_view, R.id.civ_portrait, R.id.fl_func_btn})
        @Override
        public void onClick(View v) {
            // The row and the portrait open the same homepage in modes 1 and 2; only mode 0 opens
            // a chat from the row.
            switch (v.getId()) {
                case R.id.rl_root_view:
                    switch (listType) {
                        case 0:
                            ChatActivity.start(fragment,user.getUserId());//Start chat
                            break;
                        case 1:
                            UserHomepageActivity.startFromFragment(fragment, user.getUserId());
                            break;
                        case 2:
                            UserHomepageActivity.startFromFragment(fragment, user.getUserId());
                            break;
                    }
                    break;
                case R.id.civ_portrait:
                    UserHomepageActivity.startFromFragment(fragment, user.getUserId());
                    break;
                case R.id.fl_func_btn:
                    // Mode 0 has no case here; its function button is hidden by bindData.
                    switch (listType) {
                        case 1:
                            followUser();
                            break;
                        case 2:
                            removeContact();
                            break;
                    }
                    break;
                case R.id.btn_delete:
                    unfollowUser();
                    break;
            }
        }

        /**
         * Sends an unfollow request and, on success, takes the row out of the list.
         */
        private void unfollowUser() {
            if (!loading) {
                loading = true;
                mPbLoading.setVisibility(View.VISIBLE);
                // The holder may be bound to another user by the time the answer comes.
                final UserEntity unfollowed = user;
                FollowUploadApi.followUser(false, user.getID(), new ResultCallback<BFollowUser>() {
                    @Override
                    public void onResult(boolean success, String msg, BFollowUser obj) {
                        // Runs for success and failure alike, so the spinner never stays visible
                        // after an answer.
                        mPbLoading.setVisibility(View.GONE);
                        if (success) {
                            unfollowed.setIsattention("");
                            // Removes the captured user, not the current one, so a recycled holder
                            // cannot delete the wrong row.
                            removeItem(unfollowed);
                            //also update local follow list
                            ConversationMoneyManager.getInstance().setAttention(unfollowed.getID(), false);
                            UserListManager.getInstance().removeFriend(unfollowed.getUserId());
                        } else {
                            ToastUtils.show(getContext(), msg == null ? "" : msg);
                        }
                        // Cleared in both branches so the next tap can start a new request.
                        loading = false;
                    }
                });
            }
        }

        /**
         * On success the button ends up disabled, which matches how bindData shows an already
         * followed user in mode 1.
         */
        private void followUser() {
            if (!loading) {
                loading = true;
                mPbLoading.setVisibility(View.VISIBLE);
                final UserEntity followed = user;
                FollowUploadApi.followUser(true, user.getID(), new ResultCallback<BFollowUser>() {
                    @Override
                    public void onResult(boolean success, String msg, BFollowUser obj) {
                        mPbLoading.setVisibility(View.GONE);
                        if (success) {
                            mTvFuncLabel.setText("");
                            mTvFuncLabel.setEnabled(false);
                            mFlFuncBtn.setEnabled(false);
                            followed.setIsattention("yes");
                            //also update local follow list
                            ConversationMoneyManager.getInstance().setAttention(followed.getID(), true);
                        } else {
                            // On failure the button is re-enabled so the user can try again, and
                            // the server message is shown if there is one.
                            mTvFuncLabel.setText("");
                            mTvFuncLabel.setEnabled(true);
                            mFlFuncBtn.setEnabled(true);
                            ToastUtils.show(getContext(), msg == null ? "" : msg);
                        }
                        loading = false;
                    }
                });
            }
        }

        /**
         * Sends the same unfollow request as unfollowUser, but keeps the row. Only the local
         * watching record is deleted, so a later bindData finds no record and shows the button
         * disabled.
         */
        private void removeContact() {
            if (!loading) {
                loading = true;
                mPbLoading.setVisibility(View.VISIBLE);
                final UserEntity removed = user;
                FollowUploadApi.followUser(false, user.getID(), new ResultCallback<BFollowUser>() {
                    @Override
                    public void onResult(boolean success, String msg, BFollowUser obj) {
                        mPbLoading.setVisibility(View.GONE);
                        if (success) {
                            mTvFuncLabel.setText("");
                            mFlFuncBtn.setEnabled(false);
                            mTvFuncLabel.setEnabled(false);
                            // Uses the captured user's id, so the record deleted belongs to the
                            // user who was tapped even if the holder has been rebound.
                            DbManager.getUserWatchingManager().deleteByUserAndWatchingId(UserSession.getInstance().getUid(), removed.getUserId());
                        } else {
                            mTvFuncLabel.setText("");
                            mFlFuncBtn.setEnabled(true);
                            mTvFuncLabel.setEnabled(true);
                            ToastUtils.show(getContext(), msg == null ? "" : msg);
                        }
                        loading = false;
                    }
                });
            }
        }
    }
}
