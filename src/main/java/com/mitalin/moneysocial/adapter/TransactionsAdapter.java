/*
 * Lists account transactions; each row shows a type label, a description, an optional status note,
 * the signed change in balance and a date. createViewHolder reads three colours from resources
 * into adapter fields that all holders share. bindData picks one of those colours from the sign of
 * the balance change. The change is computed from each transaction's before and after amounts.
 */
package com.mitalin.moneysocial.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.bean.BTransaction;
import com.mitalin.moneysocial.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class TransactionsAdapter extends HeaderFooterAdapter<BTransaction.InfoBean.Transaction> {

    /**
     * These hold 0 until createViewHolder first runs; bindData only runs on holders that method
     * has created, so they are set by then.
     */
    private int redColor;
    private int greenColor;
    private int grayColor;

    @Override
    protected BaseViewHolder<BTransaction.InfoBean.Transaction> createViewHolder(ViewGroup parent) {
        redColor = parent.getContext().getResources().getColor(R.color.red_key_word);
        greenColor=parent.getContext().getResources().getColor(R.color.greenGrass);
        grayColor=parent.getContext().getResources().getColor(R.color.gray_text);
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transacation, parent, false));
    }

    class Holder extends BaseViewHolder<BTransaction.InfoBean.Transaction> {
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_describe)
        TextView mTvDescribe;
        @BindView(R.id.tv_event)
        TextView mTvEvent;
        @BindView(R.id.tv_income)
        TextView mTvIncome;
        @BindView(R.id.tv_date)
        TextView mTvDate;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(BTransaction.InfoBean.Transaction item, int position) {
            // Only the type-4 case writes a note, so the note is cleared first to keep a recycled
            // row from showing a stale one.
            mTvEvent.setText("");
            // Types outside 1 to 7 keep this default label.
            String type = "未知";
            switch (item.getType()) {
                case 1:
                    type = "聊天来往";
                    break;
                case 2:
                    type = "好友圈来往";
                    break;
                case 3:
                    type = "充值";
                    break;
                case 4:
                    type = "提现";
                    mTvEvent.setText("正在处理中...");
                    break;
                case 5:
                    type = "提现已完成";
                    break;
                case 6:
                    type = "奖励";
                    break;
                case 7:
                    type = "退款";
                    break;
            }
            mTvType.setText(type);
            mTvDescribe.setText(item.getDes());
            //计算收入，
            String beforeCash = item.getBeforeMoney();
            String afterCash = item.getAfterMoney();

            // A missing amount counts as zero, so a transaction with no before amount and an after
            // amount of 20 shows a change of 20. A non-numeric string still makes new BigDecimal
            // throw NumberFormatException.
            if (TextUtils.isEmpty(beforeCash)) {
                beforeCash = "0";
            }
            if (TextUtils.isEmpty(afterCash)) {
                afterCash = "0";
            }
            BigDecimal beforBd = new BigDecimal(beforeCash);
            BigDecimal afterBd = new BigDecimal(afterCash);
            // For example, before "10.50" and after "12.00" give 1.50, so the row shows + with the
            // formatted 1.50 in green; swapping them gives -1.50, shown in red.
            BigDecimal decimal = afterBd.subtract(beforBd);
            mTvIncome.setText(FormatUtils.formatPrice(decimal.toString()));

            // compareTo ignores scale, so a change of 0.00 counts as zero and is shown in gray
            // with no sign.
            int compareTo = decimal.compareTo(BigDecimal.ZERO);
            if (compareTo > 0) {//大于0收入
                // The plus sign is prepended to the already formatted text read back from the
                // view; this branch adds no prefix to negative values.
                mTvIncome.setText("+" + mTvIncome.getText());
                mTvIncome.setTextColor(greenColor);
            } else if (compareTo < 0) {//小于0支出
                mTvIncome.setTextColor(redColor);
            } else {
                mTvIncome.setTextColor(grayColor);
            }
            // created is passed with TimeUnit.SECONDS, so it is treated as seconds.
            mTvDate.setText(FormatUtils.formatDate(item.getCreated(), TimeUnit.SECONDS));
        }


    }
}
