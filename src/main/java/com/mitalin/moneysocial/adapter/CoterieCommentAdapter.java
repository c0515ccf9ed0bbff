/*
 * Lists blog comments, one row per BBlogComment.InfoBean.Data, showing the commenter's nickname,
 * portrait, time since posting and text. Rows are inflated from item_blog_comment and their views
 * injected in initViews; bindData fills them and records the comment, which onClick uses: a tap on
 * the row goes to the item click listener and a tap on the portrait opens the commenter's homepage
 * from the fragment given to the constructor.
 */
package com.mitalin.moneysocial.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.bean.BBlogComment;
import com.mitalin.moneysocial.utils.FormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class CoterieCommentAdapter extends HeaderFooterAdapter<BBlogComment.InfoBean.Data> {
    /**
     * Used only to start UserHomepageActivity from a portrait tap.
     */
    Fragment fragment;

    public CoterieCommentAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder<BBlogComment.InfoBean.Data> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_comment,parent,false));
    }

    class Holder extends BaseViewHolder<BBlogComment.InfoBean.Data>{
        /**
         * The comment of the latest bind; onClick is given only the view, so it reads the comment
         * from here.
         */
        private BBlogComment.InfoBean.Data comment;

        @BindView(R.id.civ_portrait)
        CircleImageView mCivPortrait;
        @BindView(R.id.tv_nick)
        TextView mTvNick;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_comment_content)
        TextView mTvCommentContent;
        @BindView(R.id.iv_great_state)
        ImageView mIvGreatState;
        @BindView(R.id.tv_great_count)
        TextView mTvGreatCount;
        @BindView(R.id.fl_great_btn)
        FrameLayout mFlGreatBtn;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final BBlogComment.InfoBean.Data comment, int position) {
            this.comment = comment;
            mTvNick.setText(comment.getUnike());
            try {
                // The portrait URL is built from the head image name; anything thrown here is
                // logged and binding goes on with time and text.
                Glide.with(getContext())
                        .load(ChatApi.toDownloadUrl(comment.getHeadimage(),"head"))
                        .dontAnimate()
                        .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                mCivPortrait.setImageResource(R.drawable.ease_default_avatar);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(mCivPortrait);

            }catch (Throwable th){
                com.orhanobut.logger.Logger.e(th, "Glide错误");
            }
            // The created value is passed as a count of seconds for the relative-time text.
            mTvPublishTime.setText(FormatUtils.formatTimeAgo(comment.getCreated(), TimeUnit.SECONDS));
            mTvCommentContent.setText(comment.getDes());
        }

        /**
         * Both ids are wired through the holder's binder with debouncing listeners; the switch
         * picks the action by the tapped view's id.
         */
        @OnClick({R.id.rl_root_view, R.id.civ_portrait})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_root_view:
                    // Position is always reported as 0 here, so the listener must identify the
                    // comment from the item, not the index.
                    itemClickListener.onItemClick(comment,view,0);
                    break;
                case R.id.civ_portrait:
                    UserHomepageActivity.startFromFragment(fragment,comment.getUserid());
                    break;
            }
        }
    }
}
