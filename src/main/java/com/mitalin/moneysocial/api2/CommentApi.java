/*
 * Reads a post's comments, likes and downs, and posts new comments, each request tagged with the
 * current session token. Every method gives ChatApi an anonymous StringCallback. It sends the
 * reply through BaseApi.parseResult into the bean for that request, and HTTP errors through
 * reportError with null data.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BBlogComment;
import com.mitalin.moneysocial.bean.BBlogGreat;
import com.mitalin.moneysocial.bean.BComment;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommentApi extends BaseApi {

	public void loadBlogComments(String blogId, final ResultCallback<BBlogComment> callback) {
		// The token is read at call time and sent as getToken returns it. No logged-in check is
		// made here.
		ChatApi.getMomentComments(UserSession.getInstance().getToken(), blogId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BBlogComment.class, callback);
			}

		});
	}

	/**
	 * loadBlogGreat and loadBlogDisagrees both parse into BBlogGreat, but they hit different
	 * requests: likes here and downs below.
	 */
	public void loadBlogGreat(String blogId, final ResultCallback<BBlogGreat> callback) {
		ChatApi.getMomentLikes(UserSession.getInstance().getToken(), blogId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BBlogGreat.class, callback);
			}

		});
	}

	/**
	 * Both this method and loadBlogGreat deliver BBlogGreat, so a caller can tell the two lists
	 * apart only by which method it called.
	 */
	public void loadBlogDisagrees(String blogId, final ResultCallback<BBlogGreat> callback) {
		ChatApi.getMomentDowns(UserSession.getInstance().getToken(), blogId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BBlogGreat.class, callback);
			}

		});
	}

	/**
	 * pcId is forwarded unchanged together with blogId and contents. None of them is checked here,
	 * so empty contents still produce a request.
	 */
	public void addComment(String blogId, String contents, String pcId, final ResultCallback<BComment> callback) {
		ChatApi.postComment(UserSession.getInstance().getToken(), blogId, contents, pcId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BComment.class, callback);
			}

		});
	}
}
