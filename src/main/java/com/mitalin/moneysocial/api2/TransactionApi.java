/*
 * Loads the money log and requests cash-outs. Each reply handler is built with
 * BaseApi.createCallback rather than an inline StringCallback.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BTransaction;
import com.mitalin.moneysocial.bean.BWithdrawCash;

public class TransactionApi extends BaseApi {
	public void loadTransaction(final ResultCallback<BTransaction> callback) {
		ChatApi.getMoneyLog(UserSession.getInstance().getToken(), createCallback(BTransaction.class, callback));
	}

	/**
	 * Asks to pay money out to the named account (pay/cashoutlet).
	 */
	public void cashOut(String name, String account, String money, ResultCallback<BWithdrawCash> callback) {
		// name, account and money are passed on as strings unchanged; no amount check is made
		// here.
		ChatApi.cashOut(UserSession.getInstance().getToken(), name, account, money, createCallback(BWithdrawCash.class, callback));
	}

}
