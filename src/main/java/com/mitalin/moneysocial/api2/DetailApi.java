/*
 * Loads another user's profile and posts. Both methods tag the request with the current session
 * token and route replies through BaseApi.parseResult. They reuse the BUserInfoDetail and BBlog
 * beans that login and blog loading also parse into.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BBlog;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DetailApi extends BaseApi {

	/**
	 * Calls the his-moments request with userId and lastId passed unchanged. The reply
	 * is parsed as BBlog, like in BlogApi.loadBlog.
	 */
	public void loadUserBlogs(String userId, String lastId, final ResultCallback<BBlog> callback) {
		// lastId is forwarded without any check, so paging depends entirely on what the caller
		// passes and what the server accepts.
		ChatApi.getHisMoments(UserSession.getInstance().getToken(), userId, lastId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BBlog.class, callback);
			}
		});
	}

	/**
	 * username goes to ChatApi.getHisInfo unchanged. The reply is parsed with the same
	 * BUserInfoDetail class as the login reply in AccountApi.
	 */
	public void loadUserDetail(String username, final ResultCallback<BUserInfoDetail> callback) {
		ChatApi.getHisInfo(UserSession.getInstance().getToken(), username, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BUserInfoDetail.class, callback);
			}

		});
	}
}
