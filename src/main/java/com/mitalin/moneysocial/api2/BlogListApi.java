/*
 * Sends per-post actions (paying to unlock, liking, downvoting) and the recommendation list
 * requests, each tagged with the session token read when the method runs. Each reply goes through
 * BaseApi.parseResult into its own bean type, and each HTTP error goes through reportError, using
 * an anonymous StringCallback that captures the caller's callback. loadRaw is the exception: it
 * hands its ResultCallback<String> straight to ChatApi.fetchResolvedUrl and does no parsing here.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BGreatBlog;
import com.mitalin.moneysocial.bean.BLockBlog;
import com.mitalin.moneysocial.bean.BRecommend;
import com.mitalin.moneysocial.bean.BRecommendUser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BlogListApi extends BaseApi {

	/**
	 * setting is forwarded unchanged to ChatApi.payToCheckMoment. Its accepted values are not
	 * checked in this layer.
	 */
	public void lockBlog(final String blogId, String setting, final ResultCallback<BLockBlog> callback) {
		ChatApi.payToCheckMoment(UserSession.getInstance().getToken(), blogId, setting, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BLockBlog.class, callback);
			}
		});
	}

	/**
	 * greatBlog and disagreeBlog parse into the same BGreatBlog type, but they go to the
	 * like request and the down request respectively.
	 */
	public void greatBlog(String blogId, final ResultCallback<BGreatBlog> callback) {
		ChatApi.likeMoment(UserSession.getInstance().getToken(), blogId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BGreatBlog.class, callback);
			}
		});
	}

	public void disagreeBlog(String blogId, final ResultCallback<BGreatBlog> callback) {
		ChatApi.downMoment(UserSession.getInstance().getToken(), blogId, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BGreatBlog.class, callback);
			}
		});
	}

	/**
	 * No token is added and no bean parsing happens here, so what success and data mean depends
	 * entirely on ChatApi.fetchResolvedUrl.
	 */
	public void loadRaw(String url, ResultCallback<String> callback) {
		ChatApi.fetchResolvedUrl(url, callback);
	}

	/**
	 * 加载推荐用户列表
	 */
	@Deprecated
	public void loadRecommendUsers(final ResultCallback<BRecommendUser> callback) {
		// Sends the request to ChatApi.getSpecialUsers and parses the reply into BRecommendUser.
		ChatApi.getSpecialUsers(UserSession.getInstance().getToken(), new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BRecommendUser.class, callback);
			}
		});
	}

	/**
	 * 加载推荐用户列表
	 */
	public void loadRecommendBlogs(final ResultCallback<BRecommend> callback) {
		// Same flow as loadRecommendUsers, but the request goes to ChatApi.getSpecialUsers2 and
		// the reply is parsed into BRecommend.
		ChatApi.getSpecialUsers2(UserSession.getInstance().getToken(), new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BRecommend.class, callback);
			}
		});
	}
}
