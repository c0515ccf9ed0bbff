/*
 * Shows the user's balance and a fixed list of ticket charge levels, and starts a payment for the
 * chosen level. onInitialized fills in the balance from the user session, builds the list and
 * attaches a click listener. A click opens a two-choice dialog, and its first choice calls
 * startPay with the level's cash value. startPay shows a loading dialog and gives PayHelper a
 * main-looper Handler, which reports the outcome as a dialog or toast and then hides the loading
 * dialog.
 */
package com.mitalin.moneysocial.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.utils.dialog.DialogUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.adapter.ChargeAdapter;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.ChargeLevel;
import com.mitalin.moneysocial.pay.PayHelper;
import com.mitalin.moneysocial.pay.PayInfo;
import com.mitalin.moneysocial.pay.PayResult;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.mitalin.moneysocial.utils.ListDividerDecoration;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargeFragment extends BaseFragment {

  @BindView(R.id.tv_balance)
  TextView mTvBalance;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private ChargeAdapter adapter;

  /**
   * The arguments are an empty Bundle, and the fragment reads nothing from them.
   */
  public static ChargeFragment newInstance() {
    Bundle args = new Bundle();
    ChargeFragment fragment = new ChargeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_charge, container, false);
  }

  @Override
  protected void onInitialized() {
    super.onInitialized();
    // Money is read from the session's user info here at setup; nothing in this file refreshes the
    // text afterwards.
    mTvBalance.setText(FormatUtils.formatPriceWithComma(UserSession.getInstance().getUserInfo().getMoney()));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new ChargeAdapter();
    adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener<ChargeLevel>() {
      @Override
      public void onItemClick(final ChargeLevel level, View view, int position) {
        final String message = "" + level.ticketsCount + "" + level.cash + ""
            + "";
        String[] array = {"", ""};
        DialogUtils.createItemsDialog(getActivity(), "",
            message, array, new DialogInterface.OnClickListener() {
              public void onClick(final DialogInterface dialog, final int which) {
                // Choice 0 starts the payment with the level's cash as a string, and choice 1 does
                // nothing. The dialog is dismissed after either choice.
                switch (which) {
                  case 0:
                    startPay(String.valueOf(level.cash));
                    break;
                  case 1:
                    break;
                }
                dialog.dismiss();
              }
            }).show();
      }
    });
    mRecyclerView.setAdapter(adapter);
    // The divider is 1dp tall, converted to pixels for the current display.
    mRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 1), 0));
    adapter.setData(buildChargeLevels());
  }

  /**
   * Builds six fixed levels in ascending order, each passing the same number for both numeric
   * arguments (for example 98 and 98). The adapter shows them in this order.
   */
  private List<ChargeLevel> buildChargeLevels() {
    List<ChargeLevel> levels = new ArrayList<>();
    ChargeLevel level = new ChargeLevel(R.drawable.ic_ticket_large, 6, 6);
    levels.add(level);
    level = new ChargeLevel(R.drawable.ic_ticket_large, 30, 30);
    levels.add(level);
    level = new ChargeLevel(R.drawable.ic_ticket_large, 98, 98);
    levels.add(level);
    level = new ChargeLevel(R.drawable.ic_ticket_large, 298, 298);
    levels.add(level);
    level = new ChargeLevel(R.drawable.ic_ticket_large, 588, 588);
    levels.add(level);
    level = new ChargeLevel(R.drawable.ic_ticket_large, 1598, 1598);
    levels.add(level);
    return levels;
  }

  /**
   * 发起充值
   */
  private void startPay(String price) {
    showLoadingDialog("");
    // The handler is bound to the main looper, so its dialogs and toasts run on the UI thread
    // whatever thread the message comes from. The PayInfo passed last carries an order number
    // generated from the current user's uid, along with the price string.
    PayHelper.startPay(getActivity(), new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 1:
            // 支付结果
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // The status is checked against each branch in turn, and a status that matches none of
            // them falls through to the final short toast.
            if (TextUtils.equals(resultStatus, "")) {
              new AlertDialog.Builder(getActivity()).setTitle("").setMessage("").setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              }).create().show();
            } else {
              if (TextUtils.equals(resultStatus, "")) {
                ToastUtils.showLong(getActivity(), "");
              } else if (TextUtils.equals(resultStatus, "")) {
                ToastUtils.showShort(getActivity(), "");
              } else if (TextUtils.equals(resultStatus, "")) {
                ToastUtils.showShort(getActivity(), "");
              } else if (TextUtils.equals(resultStatus, "")) {
                ToastUtils.showShort(getActivity(), "");
              } else if (TextUtils.equals(resultStatus, "")) {
                new AlertDialog.Builder(getActivity()).setTitle("").setMessage("").setPositiveButton("", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                }).create().show();
              } else {
                ToastUtils.showShort(getActivity(), "");
              }
            }
            break;
          case 2: {
            // Message code 2 shows msg.obj in a long toast through string concatenation, so a null
            // obj appears as the text "null".
            ToastUtils.showLong(getActivity(), "" + msg.obj + "");
            break;
          }
          default:
            break;
        }
        // This runs after every message, including unknown codes, so the first message the handler
        // receives closes the loading dialog opened at the start of startPay.
        hideLoadingDialog();
      }
    }, new PayInfo("", PayHelper.generateOrderNo(UserSession.getInstance().getUid()), price));
  }

}
