/*
 * Asks ChatApi.flushChat for the chat money data using the current session token. The callback
 * gets either the parsed BConversationMoney or the HTTP error message, through BaseApi's
 * parseResult and reportError.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BConversationMoney;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ConversationApi extends BaseApi {
	public void loadConversationMoney(final ResultCallback<BConversationMoney> callback) {
		ChatApi.flushChat(UserSession.getInstance().getToken(), new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BConversationMoney.class, callback);
			}
		});
	}

}
