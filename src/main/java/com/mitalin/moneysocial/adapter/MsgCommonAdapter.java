/*
 * Shows message entities as cards in a list and turns taps on them into navigation.
 * createViewHolder inflates one row per holder, and the Holder binds its views with ButterKnife.
 * bindData fills those views from a MsgEntity, picking the event text and the visible parts from
 * its show type and from whether it carries a blog. It also keeps the entity in the holder, so
 * onClick can open the blog or the sender's homepage from the card, reply button, blog preview or
 * portrait. Those screens are started from the fragment passed to the constructor.
 */
package com.mitalin.moneysocial.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.SingleBlogActivity;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.utils.FormatUtils;

import db.blog.BlogEntity;
import db.systemmessage.MsgEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class MsgCommonAdapter extends HeaderFooterAdapter<MsgEntity> {

    @Override
    protected BaseViewHolder<MsgEntity> createViewHolder(ViewGroup parent) {
        // The row takes its layout params from parent but is not attached (attachToRoot is false);
        // the list attaches it itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_common, parent, false));
    }

    /**
     * Every navigation call in Holder.onClick uses this fragment; only the constructor sets it.
     */
    Fragment fragment;

    public MsgCommonAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public class Holder extends BaseViewHolder<MsgEntity> {

        /**
         * bindData stores the entity here for onClick, which reads the blog id and the sender from
         * it, so a click relies on a prior bind.
         */
        private MsgEntity entity;

        public Holder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.civ_portrait)
        CircleImageView mCivPortrait;
        @BindView(R.id.tv_nick)
        TextView mTvNick;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_event)
        TextView mTvEvent;
        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.tv_blog_title)
        TextView mTvBlogTitle;
        @BindView(R.id.tv_blog_master)
        TextView mTvBlogMaster;
        @BindView(R.id.fl_blog_container)
        FrameLayout mFlBlogContainer;
        @BindView(R.id.fl_reply_btn)
        FrameLayout mFlReplyBtn;
        @BindView(R.id.cv_root_view)
        CardView mCvRootView;
        private BlogEntity blog;

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            // This fills the @BindView fields, so every view reference in this holder is usable
            // only after this call.
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void bindData(MsgEntity entity, int position) {
            this.entity = entity;
            // This may be null; in that case the blog preview further down is hidden.
            blog = entity.getBlogEntity();

            int showType = entity.getShowtype();
            // Visibility is set before any text: show type 0 hides the whole card, although its
            // fields are still filled below.
            updateVisibility(showType);

            mTvNick.setText(entity.getFromusernick());
            // Show types 1 to 4 each set the event line; for any other value, this switch leaves
            // mTvEvent unchanged.
            switch (showType) {
                case 1:
                    mTvEvent.setText(entity.getFromusernick() + " @了我");
                    break;
                case 2:
                    mTvEvent.setText(entity.getDes());
                    break;
                case 4:
                    mTvEvent.setText(entity.getDes());
                    break;
                case 3:
                    // The text ends in one placeholder character, so the image span below has a
                    // character to cover.
                    String dianzan = entity.getFromusernick() + " 赞了我-";
                    SpannableString spannableString = new SpannableString(dianzan);
                    Drawable icDraw = getContext().getResources().getDrawable(R.drawable.ic_start_orange);
                    // The bounds fix the icon at 15 by 13.5 dp, converted to pixels, because an
                    // ImageSpan draws its drawable at the drawable's bounds.
                    icDraw.setBounds(0, 0,
                            DensityUtils.dp2px(getContext(), 15),
                            DensityUtils.dp2px(getContext(), 13.5f));

                    // the trailing "-" is replaced by the icon
                    ImageSpan imageSpan = new ImageSpan(icDraw, ImageSpan.ALIGN_BASELINE);
                    // The span runs from length-1 to length, which is exactly the last character;
                    // for example, a 6-character nick gives an 11-character string, and the span
                    // covers index 10.
                    spannableString.setSpan(imageSpan, dianzan.length() - 1, dianzan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mTvEvent.setText(spannableString);
                    break;
            }
            // created is passed with TimeUnit.SECONDS, so it is treated as a count of seconds.
            mTvPublishTime.setText(FormatUtils.formatDate(entity.getCreated(), TimeUnit.SECONDS));

            try {
                // The catch keeps a failed image request from aborting the rest of the bind; the
                // error is only logged.
                Glide.with(getContext())
                        .load(ChatApi.toDownloadUrl(entity.getFromuseravater(), "head"))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Both callbacks return true, which tells Glide the listener has
                                // handled the result; the listener therefore sets the default
                                // avatar itself on failure and the loaded drawable itself on
                                // success.
                                mCivPortrait.setImageResource(R.drawable.ease_default_avatar);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                mCivPortrait.setImageDrawable(resource);
                                return true;
                            }
                        }).into(mCivPortrait);
            } catch (Throwable tr) {
                Logger.e(tr, "glide错误");
            }


            if (blog == null) {
                mFlBlogContainer.setVisibility(View.GONE);
            } else {
                mFlBlogContainer.setVisibility(View.VISIBLE);
                // The blog owner's nick comes from the message, not from the blog entity.
                mTvBlogMaster.setText(entity.getBmnick());
                // A locked blog with msgType 4 or above shows a fixed hidden-content label instead
                // of its real title.
                if (blog.getMsgType() >= 4 && !blog.isUnlock()) {
                    mTvBlogTitle.setText("隐藏内容");
                } else {
                    mTvBlogTitle.setText(blog.getTitle());
                }
                try {
                    // The gray placeholder fills the album view until the thumbnail arrives, and
                    // fitCenter scales the thumbnail to fit inside the view.
                    Glide.with(getContext())
                            .load(ChatApi.toDownloadUrl(blog.getThumImage(), "publishimg"))
                            .fitCenter()
                            .placeholder(R.color.gray_light)
                            .into(mIvAlbum);
                } catch (Throwable tr) {
                    Logger.e(tr, "glide错误");
                }
            }
        }

        private void updateVisibility(int showType) {
            // Both visibilities are set on every call: only show type 0 hides the card, and only
            // type 2 shows the reply button.
            if (showType == 0) {
                mCvRootView.setVisibility(View.GONE);
            } else {
                mCvRootView.setVisibility(View.VISIBLE);
            }
            if (showType == 2) {
                mFlReplyBtn.setVisibility(View.VISIBLE);
            } else {
                mFlReplyBtn.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.cv_root_view, R.id.fl_reply_btn, R.id.fl_blog_container, R.id.civ_portrait})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_root_view:
                    // The card opens the blog only for messages of type 2, a field separate from
                    // the show type; for other types, a tap on the card does nothing.
                    if (entity.getType() == 2) {
                        SingleBlogActivity.start(fragment, entity.getBlogid(), false, null, null);
                    }
                    break;
                case R.id.fl_reply_btn:
                    // The reply button opens the same blog with the reply flag set and passes the
                    // sender's id and nick; the read-only opens pass false and nulls instead.
                    SingleBlogActivity.start(fragment, entity.getBlogid(), true, entity.getFromuserid(), entity.getFromusernick());
                    break;
                case R.id.fl_blog_container:
                    SingleBlogActivity.start(fragment, entity.getBlogid(), false, null, null);
                    break;
                case R.id.civ_portrait:
                    UserHomepageActivity.startFromFragment(fragment, entity.getFromuserid());
                    break;
            }
        }
    }
}
