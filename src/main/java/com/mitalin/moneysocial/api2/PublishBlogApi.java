package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BPublishBlog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Does not extend BaseApi, so the shared helpers are called through the class name.
 */
public class PublishBlogApi {
	/**
	 * longitude and latitude are ints and go to the request unchanged; no scaling happens here.
	 */
	public static void publishBlog(int type, String content, String images, String video, String videoThumb, String address, int longitude, int latitude, String location, final ResultCallback<BPublishBlog> callback) {
		ChatApi.publishMoment(UserSession.getInstance().getToken(), type, content, images, video, videoThumb, address, longitude, latitude, location, new StringCallback() {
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
