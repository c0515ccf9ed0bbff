/*
 * Wallet screen for the signed-in user: it shows the balance of the user kept by UserSession and
 * the money log, with buttons to charge and to cash out. refresh sends two independent requests,
 * and either may finish first. One reloads the user through UserSession.refreshCurrentUser so that
 * showBalance reads the new money. The other loads the log into TransactionsAdapter. refresh runs
 * on init, when the charge screen returns, and after a successful cash-out. Failures show the
 * server message as a toast.
 */
package com.mitalin.moneysocial.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseFragment;

import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.ChargeActivity;
import com.mitalin.moneysocial.adapter.TransactionsAdapter;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.api2.TransactionApi;
import com.mitalin.moneysocial.bean.BTransaction;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.mitalin.moneysocial.bean.BWithdrawCash;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.mitalin.moneysocial.utils.ListDividerDecoration;


/**
 * Wallet: the balance of the signed-in user, charge and cash-out, and the money log. Balance and
 * log are reloaded on opening, after a charge and after a cash-out.
 */
public class WalletFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to tell the charge screen's return from any
     * other.
     */
    private static final int REQUEST_CHARGE = 1;

    private TextView mTvBalance;
    private TransactionsAdapter adapter;
    /**
     * One instance serves both the log load and the cash-out request.
     */
    private final TransactionApi transactionApi = new TransactionApi();

    public static WalletFragment newInstance() {
        Bundle args = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        View view = getView();
        mTvBalance = (TextView) view.findViewById(R.id.tv_balance);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A 1 dp divider between log rows; on a 3x density screen, for example, dp2px turns it
        // into 3 px.
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 1), 0));
        adapter = new TransactionsAdapter();
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.btn_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.launchForResult(WalletFragment.this, REQUEST_CHARGE);
            }
        });
        view.findViewById(R.id.btn_cash_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCashOutDialog();
            }
        });
        // Shows the kept balance right away, so the screen has a value while refresh waits for the
        // server.
        showBalance();
        refresh();
    }

    private void showBalance() {
        // Needs a signed-in user, because getUserInfo returns null when nobody is signed in.
        // FormatUtils.formatPriceWithComma shapes the amount.
        mTvBalance.setText(FormatUtils.formatPriceWithComma(UserSession.getInstance().getUserInfo().getMoney()));
    }

    private void refresh() {
        // refreshCurrentUser saves the new user before this callback runs, so showBalance reads
        // the updated money.
        UserSession.getInstance().refreshCurrentUser(new ResultCallback<BUserInfoDetail>() {
            @Override
            public void onResult(boolean success, String errMsg, BUserInfoDetail data) {
                if (success) {
                    showBalance();
                } else if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.show(getActivity(), errMsg);
                }
            }
        });
        transactionApi.loadTransaction(new ResultCallback<BTransaction>() {
            @Override
            public void onResult(boolean success, String errMsg, BTransaction data) {
                // A success reply without info leaves the list as it was.
                if (success && data.getInfo() != null) {
                    adapter.setData(data.getInfo().getData());
                } else if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.show(getActivity(), errMsg);
                }
            }
        });
    }

    /**
     * ChargeActivity sets no result, so the wallet reloads whatever way the charge screen ends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHARGE) {
            refresh();
        }
    }

    private void showCashOutDialog() {
        // Inflated with no parent, because the dialog supplies its own container.
        final View form = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cash_out, null);
        new AlertDialog.Builder(getActivity())
                .setView(form)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are trimmed but not checked here. Whatever the fields hold goes
                        // to the server, and a failure's message comes back as a toast.
                        cashOut(textOf(form, R.id.et_name), textOf(form, R.id.et_account), textOf(form, R.id.et_money));
                    }
                })
                .show();
    }

    private static String textOf(View form, int id) {
        // The id must name an EditText in the form. Surrounding spaces are trimmed, so " 100 "
        // becomes "100".
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }

    private void cashOut(String name, String account, String money) {
        // The loading dialog covers the screen until the reply arrives; the callback hides it
        // first on both outcomes.
        showLoadingDialog("");
        transactionApi.cashOut(name, account, money, new ResultCallback<BWithdrawCash>() {
            @Override
            public void onResult(boolean success, String message, BWithdrawCash data) {
                hideLoadingDialog();
                if (success) {
                    // Reloads both balance and log so that the reduced amount and the new entry
                    // appear.
                    refresh();
                } else {
                    ToastUtils.show(getActivity(), message);
                }
            }
        });
    }
}
