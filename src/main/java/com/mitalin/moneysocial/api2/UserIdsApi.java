/*
 * Fetches the friend id list with the current session token. The callback gets it as BUserIds
 * through BaseApi.parseResult, or gets the HTTP error message through reportError with null data.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BUserIds;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UserIdsApi extends BaseApi {
	public void loadUserIds(final ResultCallback<BUserIds> callback) {
		ChatApi.getFriends(UserSession.getInstance().getToken(), new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BUserIds.class, callback);
			}

		});
	}
}
