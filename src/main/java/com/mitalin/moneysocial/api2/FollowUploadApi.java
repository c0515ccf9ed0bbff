/*
 * Follows or unfollows a user and uploads a file, both as static methods so no instance is needed.
 * followUser uses BaseApi's shared parsing. uploadFile parses BUploadFile itself, hands the
 * callback only the saved file name, and forwards upload progress to an optional ProgressListener.
 */
package com.mitalin.moneysocial.api2;

import android.text.TextUtils;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BFollowUser;
import com.mitalin.moneysocial.bean.BUploadFile;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FollowUploadApi extends BaseApi {
	public static void followUser(boolean attention, String userId, final ResultCallback<BFollowUser> callback) {
		// The boolean becomes the action string: true sends "attention" and false sends "cancel".
		ChatApi.updateAttention(UserSession.getInstance().getToken(), userId, attention ? "attention" : "cancel", new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, BFollowUser.class, callback);
			}

		});
	}

	public static void uploadFile(
			String kind,
			final String path,
			final ResultCallback<String> callback,
			final ProgressListener listener
	) {
		ChatApi.uploadFile(kind, path, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
			public void inProgress(float progress, long total, int id) {
				super.inProgress(progress, total, id);
				if (listener != null) {
					listener.onProgress(progress, total, id);
				}
			}

            public void handleResponse(String response, int id) {
                // With a null callback the reply is not even parsed, so nothing happens on success
                // or failure.
                if (callback != null) {
                    BUploadFile info = FormatUtils.fromJson(response, BUploadFile.class);
                    if (info != null) {
                        if (TextUtils.equals(info.getResult(), "success")) {
                            String savename;
                            // The getter chain fails with an exception when info or msg is
                            // missing. Catching Throwable logs it and turns it into a failed
                            // result with a fixed message instead of letting it propagate.
                            try {
                                savename = info.getInfo().getMsg().getSavename();
                            } catch (Throwable e) {
                                com.orhanobut.logger.Logger.e(e, "转换异常");
                                callback.onResult(false, "服务器返回结果无效", null);
                                return;
                            }
                            // Success carries an empty message rather than null, and data is the
                            // savename string alone.
                            callback.onResult(true, "", savename);
                        } else {
                            callback.onResult(false, "上传失败", null);
                        }

                    } else {
                        callback.onResult(false, "上传失败", null);
                    }

                }
			}

		});
	}

	public interface ProgressListener {
		void onProgress(float progress, long total, int id);
	}
}
