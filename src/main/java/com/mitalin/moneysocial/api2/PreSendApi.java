/*
 * Sends the two chat-start requests for a member and parses both replies as BPreSend, so a caller
 * handles them with one callback type. preSend forwards a grant tag to ChatApi.startChat, and
 * preSendByFlag forwards a boolean to ChatApi.setChatFree. Both read the session token when
 * called.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BPreSend;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PreSendApi extends BaseApi {
	public void preSend(String toMember, String grantTag, final ResultCallback<BPreSend> callback) {
		ChatApi.startChat(UserSession.getInstance().getToken(), toMember, grantTag, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BPreSend.class, callback);
			}

		});
	}

	public void preSendByFlag(String toMember, boolean flag, final ResultCallback<BPreSend> callback) {
		// flag is passed on as a boolean. It is not turned into a string here, as followUser does
		// with its own flag.
		ChatApi.setChatFree(UserSession.getInstance().getToken(), toMember, flag, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BPreSend.class, callback);
			}

		});
	}

}
