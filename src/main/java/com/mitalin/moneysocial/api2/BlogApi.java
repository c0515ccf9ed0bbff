/*
 * Loads the moments for one blogId with the current session token. It delivers them as BBlog
 * through BaseApi.parseResult, and transport errors go through reportError.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BBlog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BlogApi extends BaseApi {
	public void loadBlog(final String blogId, final ResultCallback<BBlog> callback) {
		// The token is read from UserSession at call time, so each request uses whichever session
		// is current when loadBlog runs.
		ChatApi.getMomentList(UserSession.getInstance().getToken(), blogId, new StringCallback() {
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

}
