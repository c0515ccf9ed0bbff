/*
 * Publishes a post through ChatApi.publishMoment and reports the parsed BPublishBlog. The class
 * does not extend BaseApi, so it calls BaseApi's static reportError and parseResult by class name.
 * The protected modifier allows this because both classes share the package.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BPublishBlog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PublishBlogApi {
	/**
	 * Every argument goes unchanged to ChatApi.publishMoment, which decides what is sent.
	 */
	public static void publishBlog(int msgType, String price, String unlockNum, String title, String des, String videoImg, int ctype, int publicRange, String atIds, final ResultCallback<BPublishBlog> callback) {
		// The session token is read when publishBlog runs, and it is the only value added to the
		// caller's arguments.
		ChatApi.publishMoment(UserSession.getInstance().getToken(), msgType, price, unlockNum, title, des, videoImg, ctype, publicRange, atIds, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                BaseApi.reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                BaseApi.parseResult(response, BPublishBlog.class, callback);
			}

		});
	}

}
