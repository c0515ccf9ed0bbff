/*
 * Loads the square's user list and its banners, both tagged with the current session token. The
 * parsed BSquareUser or BSquareBanner is delivered through BaseApi.parseResult, and HTTP errors go
 * to reportError.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BSquareBanner;
import com.mitalin.moneysocial.bean.BSquareUser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SquareApi extends BaseApi {
	/**
	 * query is passed through unchanged with the session token. The reply is parsed as
	 * BSquareUser.
	 */
	public void loadSquareUsers(String query, final ResultCallback<BSquareUser> callback) {
		ChatApi.getPublicPlace(UserSession.getInstance().getToken(), query, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BSquareUser.class, callback);
			}

		});
	}

	/**
	 * Takes no query; only the token is sent to ChatApi.getBanner, so repeated calls send the same
	 * request while the session stays the same.
	 */
	public void loadSquareBanners(final ResultCallback<BSquareBanner> callback) {
		ChatApi.getBanner(UserSession.getInstance().getToken(), new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BSquareBanner.class, callback);
			}

		});
	}
}
