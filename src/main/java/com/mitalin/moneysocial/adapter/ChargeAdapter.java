/*
 * Shows a list of ChargeLevel entries, one row per level, each with a ticket icon, a ticket count
 * and a buy button labelled with the cash amount. Rows are inflated from item_charge_level and
 * their views injected in initViews; bindData then fills them and routes buy clicks to the
 * adapter's item click listener.
 */
package com.mitalin.moneysocial.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.bean.ChargeLevel;

public class ChargeAdapter extends HeaderFooterAdapter<ChargeLevel> {
    @Override
    protected BaseViewHolder<ChargeLevel> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_level, parent, false));
    }

    class Holder extends BaseViewHolder<ChargeLevel>{
        @BindView(R.id.iv_ticketIcon)
        ImageView mIvTicketIcon;
        @BindView(R.id.tv_ticketCount)
        TextView mTvTicketCount;
        @BindView(R.id.btn_buy)
        Button mBtnBuy;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            // Fills the three annotated fields through ChargeAdapter$Holder$$ViewBinder; bindData
            // reads them.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final ChargeLevel data, final int position) {
            // ticketsIcon is used as a drawable resource id.
            mIvTicketIcon.setImageResource(data.ticketsIcon);
            mTvTicketCount.setText(String.valueOf(data.ticketsCount));
            mBtnBuy.setText(String.valueOf(data.cash));
            // A new listener is set on each bind, so a recycled row reports the level and position
            // of its latest bind; clicks are dropped while no listener is set.
            mBtnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != itemClickListener){
                        itemClickListener.onItemClick(data,v,position);
                    }
                }
            });
        }
    }
}
