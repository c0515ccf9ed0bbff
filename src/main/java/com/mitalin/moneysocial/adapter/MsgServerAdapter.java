/*
 * Lists message entities as plain rows, each with a speaker icon, a description and a publish
 * time. createViewHolder inflates one row per holder. The Holder binds its views with ButterKnife
 * in initViews, and bindData fills them from each MsgEntity.
 */
package com.mitalin.moneysocial.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.utils.FormatUtils;

import db.systemmessage.MsgEntity;

import java.util.concurrent.TimeUnit;

public class MsgServerAdapter extends HeaderFooterAdapter<MsgEntity> {

    @Override
    protected BaseViewHolder<MsgEntity> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_server, parent, false));
    }

    class Holder extends BaseViewHolder<MsgEntity> {
        @BindView(R.id.iv_play_ic)
        ImageView mIvPlayIc;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(MsgEntity item, int position) {

            // A readed value of exactly 2 picks the gray speaker icon; every other value gets the
            // green one.
            if (item.getReaded() == 2) {
                mIvPlayIc.setImageResource(R.drawable.ic_speaker_gray);
            } else {
                mIvPlayIc.setImageResource(R.drawable.ic_speaker_green);
            }
            mTvDes.setText(item.getDes());
            // created is concatenated into a string and passed to formatDateSafe as seconds,
            // whereas MsgCommonAdapter passes the raw value to formatDate.
            mTvPublishTime.setText(FormatUtils.formatDateSafe(item.getCreated() + "", TimeUnit.SECONDS));
        }
    }
}
