/*
 * Reads system messages and marks them through ChatApi, tagging both requests with the current
 * session token. Replies go through BaseApi.parseResult into BMsg or BMarkMsg, and HTTP errors go
 * through reportError with null data.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BMarkMsg;
import com.mitalin.moneysocial.bean.BMsg;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MessageApi extends BaseApi {
	/**
	 * Fetches system messages after lastId with the session token and parses them as BMsg.
	 */
	public void loadMsg(String lastId, final ResultCallback<BMsg> callback) {
		// lastId is forwarded unchanged; this layer keeps no paging state of its own.
		ChatApi.getSysMessages(UserSession.getInstance().getToken(), lastId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BMsg.class, callback);
			}

		});
	}

	/**
	 * Sends the flag-messages request for ids. The reply is parsed
	 * as BMarkMsg.
	 */
	public void markMsg(String ids, final ResultCallback<BMarkMsg> callback) {
		// ids is a single string sent unchanged, so if several messages are marked, the caller has
		// already joined their ids into it.
		ChatApi.flagMessages(UserSession.getInstance().getToken(), ids, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BMarkMsg.class, callback);
			}

		});
	}
}
