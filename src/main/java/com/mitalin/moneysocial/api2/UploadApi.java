/*
 * Wraps ChatApi calls that upload a file and set the signed-in user's avatar, intro video or
 * background, turning each asynchronous StringCallback reply into one ResultCallback<String> call.
 * Transport errors go to reportError from BaseApi. The upload reply is parsed from JSON into
 * BUploadFile and reduced to the server's save name, while the three profile updates hand back the
 * raw response body. Each profile call reads the token from the UserSession singleton at the
 * moment it is made.
 */
package com.mitalin.moneysocial.api2;

import android.text.TextUtils;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BUploadFile;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 用户信息相关
 */

public class UploadApi extends BaseApi {

    /**
     * Uploads the file at path under the given kind and reports the stored name. The caller gets
     * onResult(true, "", savename) on success or onResult(false, message, null) on a failed reply,
     * and nothing at all from onResponse if callback is null.
     */
    public void uploadFile( String kind, String path, final ResultCallback<String> callback) {
        ChatApi.uploadFile(kind, path, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                // With no callback the reply is not even parsed.
                if (callback != null) {
                    // fromJson giving null for a body it cannot map lands in the outer else
                    // branch.
                    BUploadFile bf = FormatUtils.fromJson(response, BUploadFile.class);
                    if (bf != null) {
                        // Only the exact result string "success" counts, and TextUtils.equals also
                        // accepts a null result without throwing.
                        if (TextUtils.equals(bf.getResult(), "success")) {
                            String savename;
                            // info or msg may be missing from a success reply, and the chained
                            // getters would then throw. Any Throwable here is turned into a
                            // failure with an invalid-result message instead of escaping the
                            // network callback.
                            try {
                                savename = bf.getInfo().getMsg().getSavename();
                            } catch (Throwable e) {
                                com.orhanobut.logger.Logger.e(e, "转换异常");
                                callback.onResult(false, "服务器返回结果无效", null);
                                // Return so the success call below is not also made.
                                return;
                            }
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

    /**
     * 更新头像
     *
     * @param headUrl  头像地址
     * @param callback 回调
     */
    public void updateAvatar(String headUrl, ResultCallback<String> callback) {
        // headUrl goes in the first alterUserInfo slot, the avatar.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                headUrl, null, null, null, null,
                null, null, null, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportError(e, callback);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any reply that arrives counts as success and its body is passed on
                        // unparsed, so the server's own status, if any, is left for the caller to
                        // read.
                        if (callback != null) {
                            callback.onResult(true, "", response);
                        }
                    }
                });
    }

    /**
     * 更新介绍视频
     *
     * @param videoUrl 介绍视频地址
     * @param callback 回调
     */
    public void updateIntroVideo(String videoUrl, ResultCallback<String> callback) {
        // videoUrl goes in the eighth alterUserInfo slot, as in UserInfoApi.updateIntroVideo.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, null, null, null, null,
                null, null, videoUrl, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportError(e, callback);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same unparsed success reporting as updateAvatar.
                        if (callback != null) {
                            callback.onResult(true, "", response);
                        }
                    }
                });
    }

    /**
     * 更新背景图
     *
     * @param imgUrl  背景图地址
     * @param callback 回调
     */
    public void updateBackground(String imgUrl, ResultCallback<String> callback) {
        // imgUrl goes in the seventh alterUserInfo slot, as in UserInfoApi.updateBackground.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, null, null, null, null,
                null, imgUrl, null, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportError(e, callback);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same unparsed success reporting as updateAvatar.
                        if (callback != null) {
                            callback.onResult(true, "", response);
                        }
                    }
                });
    }
}
