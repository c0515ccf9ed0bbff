/*
 * Lists users, with each row showing a nickname, a personal description, a following marker and a
 * round avatar loaded through Glide. ButterKnife fills the Holder fields when the holder's views
 * are initialized. Taps on the portrait and the follow button are routed to Holder.onClick, which
 * dispatches on the clicked view's id.
 */
package com.mitalin.moneysocial.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api.ChatApi;

import db.user.UserEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserListAdapter extends HeaderFooterAdapter<UserEntity> {
    Fragment fragment;

    public UserListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder<UserEntity> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false));
    }

    class Holder extends BaseViewHolder<UserEntity> {

        @BindView(R.id.civ_portrait)
        CircleImageView mCivPortrait;

        @BindView(R.id.tv_nick)
        TextView mTvNick;

        @BindView(R.id.tv_personal_sign)
        TextView mTvPersonalSign;

        @BindView(R.id.iv_following)
        ImageView mIvFollowing;


        @BindView(R.id.rl_root_view)
        RelativeLayout mRlRootView;

        @BindView(R.id.pb_follow_loading)
        ProgressBar mPbFollowLoading;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final UserEntity data, int position) {
            mTvNick.setText(data.getNike());
            mTvPersonalSign.setText(data.getDes());
            // INVISIBLE rather than GONE keeps the marker's space, so a row keeps the same layout
            // whether or not the user is followed.
            mIvFollowing.setVisibility(data.isAttention() ? View.VISIBLE : View.INVISIBLE);

            try {
                // The head image value is turned into a download URL with the "head" type before
                // loading. Any Throwable thrown while setting up the request is logged instead of
                // failing the bind.
                Glide.with(getContext()).load(ChatApi.toDownloadUrl(data.getHeadImage(), "head")).listener(new RequestListener<String, GlideDrawable>() {
                    // Returning true tells Glide the listener has handled the outcome, so Glide
                    // leaves the view alone, and this branch puts the default avatar there
                    // instead.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mCivPortrait.setImageResource(R.drawable.ease_default_avatar);
                        return true;
                    }

                    // Also returns true, so the loaded drawable is set here directly and Glide
                    // skips setting the view itself.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mCivPortrait.setImageDrawable(resource);
                        return true;
                    }
                }).into(mCivPortrait);
            } catch (Throwable t) {
                Logger.e(t, "Glide错误");
            }
        }

        /**
         * One handler serves both the follow button and the portrait, told apart by the clicked
         * view's getId.
         */
        @OnClick({R.id.fl_follow_btn, R.id.civ_portrait})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.civ_portrait:
                    break;
            }
        }
    }
}
