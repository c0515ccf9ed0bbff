/*
 * Fills a list of recommended items from BlogEntity rows, where a row without a blog id stands for
 * a user rather than a post. bindData picks the title text, its gravity and a coloured price label
 * from the entity. loadAlbum then shows either the user's avatar or the post's thumbnail over a
 * green placeholder. Row clicks go to the adapter's itemClickListener together with the bound
 * entity and position. setOffset only stores two numbers for callers to read back.
 */
package com.mitalin.moneysocial.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.utils.FormatUtils;

import db.blog.BlogEntity;

/**
 * 推荐的项目
 */

public class CoterieRecommendAdapter extends HeaderFooterAdapter<BlogEntity> {
    /**
     * Two values that callers store with setOffset and read back through the getters; they are
     * kept per adapter, not per row.
     */
    int offsetX, offsetY;

    @Override
    protected BaseViewHolder<BlogEntity> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recommend_user, parent, false));
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    class Holder extends BaseViewHolder<BlogEntity> {

        @BindView(R.id.rl_root_view)
        RelativeLayout mRlRootView;
        @BindView(R.id.riv_album)
        RoundedImageView mRivAlbum;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        /**
         * Position and entity from the last bind; onClick passes both to the item click listener.
         */
        private int position;
        private BlogEntity blog;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(BlogEntity blog, int position) {
            this.blog = blog;
            this.position = position;

            // An empty or null blog id marks a user entry: the nickname is centered and the price
            // label is hidden.
            if (TextUtils.isEmpty(this.blog.getBlogID())) {
                mTvTitle.setText(blog.getNike());
                mTvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                mTvPrice.setVisibility(View.GONE);
            } else {
                mTvTitle.setText(blog.getTitle());
                // Gravity is set in both branches because the same holder is reused for user rows
                // and post rows.
                mTvTitle.setGravity(Gravity.START);

                // 格式化价格
                float price = FormatUtils.roundPrice(this.blog.getBlogPrice());
                // Visibility is reset because a recycled holder may have hidden the label for an
                // earlier row.
                mTvPrice.setVisibility(View.VISIBLE);
                // The rounded price decides only the sign and colour, while the text comes from
                // formatPrice on the raw string. For example, "12.5" gives a green label starting
                // with "¥", and "-3" gives a red label reading "¥+" followed by formatPrice of
                // "3". A price that rounds to 0 hides the label.
                if (price > 0) {
                    mTvPrice.setText("¥" + FormatUtils.formatPrice(this.blog.getBlogPrice()));
                    mTvPrice.setBackgroundResource(R.drawable.bg_label_lefttop_green);
                } else if (price < 0) {
                    mTvPrice.setText("¥+" + FormatUtils.formatPrice(this.blog.getBlogPrice().replace("-", "")));
                    mTvPrice.setBackgroundResource(R.drawable.bg_label_lefttop_red);
                } else {
                    mTvPrice.setVisibility(View.GONE);
                }
            }

            // 收费消息，标题替换为提示文字
            if (blog.getMsgType() == 4) {
                // Type 4 overrides any title set above, for user and post rows alike; loadAlbum
                // then skips the image for this row.
                mTvTitle.setText("这是一段收费文字");
            }

            loadAlbum();
        }

        private void loadAlbum() {
            // The placeholder is set first so a recycled holder does not keep the previous row's
            // picture. It also stays as the final image for type 4 rows.
            mRivAlbum.setImageResource(R.drawable.shape_rect_green_r4);

            if (blog.getMsgType() == 4) return;

            String url;
            // User rows load the avatar with the "head" type; post rows load the thumbnail with
            // the "publishimg" type.
            if (TextUtils.isEmpty(blog.getBlogID())) {
                // 如果blogID为空，说明一个方块显示一个头像
                url = ChatApi.toDownloadUrl(blog.getHeadImage(), "head");
            } else {
                url = ChatApi.toDownloadUrl(blog.getThumImage(), "publishimg");
            }
            try {
                Glide.with(getContext()).load(url)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                // On failure the placeholder is restored, and returning true marks
                                // the failure as handled.
                                mRivAlbum.setImageResource(R.drawable.shape_rect_green_r4);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The drawable is set here by hand, and returning true stops Glide
                                // from setting it on the target itself.
                                mRivAlbum.setImageDrawable(resource);
                                return true;
                            }
                        }).into(mRivAlbum);
            } catch (Throwable throwable) {
                // Errors thrown while starting the load are logged and swallowed, so the
                // placeholder remains.
                com.orhanobut.logger.Logger.e(throwable, "Glide 错误");
            }
        }

        @OnClick(R.id.rl_root_view)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_root_view:
                    // Clicks are ignored while no listener is registered on the adapter; otherwise
                    // the listener gets the last bound entity, the clicked view and that position.
                    if (CoterieRecommendAdapter.this.itemClickListener != null) {
                        CoterieRecommendAdapter.this.itemClickListener.onItemClick(blog, view, position);
                    }
                    break;
            }
        }
    }
}
