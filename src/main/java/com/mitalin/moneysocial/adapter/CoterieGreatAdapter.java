/*
 * Feeds the list of users who liked a circle post. Each row shows the user's avatar, nickname and
 * how long ago the like happened, taken from a BBlogGreat.InfoBean.Data item. createViewHolder
 * inflates item_blog_great, and the holder fills its fields with ButterKnife in initViews.
 * bindData stores the row's data, which onClick later reads to open that user's homepage from the
 * fragment passed to the constructor.
 */
package com.mitalin.moneysocial.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.bean.BBlogGreat;
import com.mitalin.moneysocial.utils.FormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

/**
 * 圈子点赞列表
 */

public class CoterieGreatAdapter extends HeaderFooterAdapter<BBlogGreat.InfoBean.Data> {

    /**
     * Host fragment from which a row click starts the user homepage; it is set only in the
     * constructor.
     */
    Fragment fragment;

    public CoterieGreatAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder<BBlogGreat.InfoBean.Data> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_great, parent, false));
    }

    class Holder extends BaseViewHolder<BBlogGreat.InfoBean.Data> {

        /**
         * Item last bound to this recycled holder. onClick reads it, so a click refers to
         * whichever row the holder currently shows.
         */
        private BBlogGreat.InfoBean.Data data;
        @BindView(R.id.civ_portrait)
        CircleImageView mCivPortrait;
        @BindView(R.id.tv_nick)
        TextView mTvNick;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_personal_sign)
        TextView mTvPersonalSign;
        @BindView(R.id.btn_follow)
        Button mBtnFollow;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            // Fills the @BindView fields; bindData dereferences them, so they are null until this
            // bind has run.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(BBlogGreat.InfoBean.Data data, int position) {
            this.data = data;
            mTvNick.setText(data.getUnike());
            // The created value is taken as a count of seconds, which is why TimeUnit.SECONDS is
            // passed to the relative-time formatter.
            mTvTime.setText(FormatUtils.formatTimeAgo(data.getCreated(),TimeUnit.SECONDS));

            try {
                // The avatar id is turned into a download URL of type "head"; dontAnimate makes
                // Glide set the image without a transition.
                Glide.with(getContext()).load(ChatApi.toDownloadUrl(data.getUserhead(), "head")).dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                // On failure the default avatar is shown, and returning true tells
                                // Glide the failure is handled, so it applies no error handling of
                                // its own to the target.
                                mCivPortrait.setImageResource(R.drawable.ease_default_avatar);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into
                                // mCivPortrait itself.
                                return false;
                            }
                        })
                        .into(mCivPortrait);
            } catch (Throwable throwable) {
                // Any error while starting the load is logged and swallowed, so the row keeps
                // whatever image the view already had.
                com.orhanobut.logger.Logger.e(throwable, "Glide错误");
            }
        }

        @OnClick({R.id.rl_root_view, R.id.btn_follow, R.id.civ_portrait})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_root_view:
                    // Uses the user id from the item stored by the last bindData call.
                    UserHomepageActivity.startFromFragment(fragment, data.getUserid());
                    break;
            }
        }
    }
}
