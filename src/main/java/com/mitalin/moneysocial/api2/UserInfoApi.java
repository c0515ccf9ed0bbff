/*
 * Wraps the ChatApi calls about the signed-in user: reading own details, base info for a list of
 * ids, follow, fan and friend id lists and identity-check status, and changing profile fields,
 * password or identity. Each method reads the token from UserSession when called, sends the
 * request with a StringCallback and turns its reply into one ResultCallback call. Transport errors
 * go to reportError and bodies to parseResult with the expected bean class, both from BaseApi. All
 * calls that change profile, password or identity share UserInfoCallback, so they all report a
 * BUpdateUserInfo; uploadFile is the one method that parses its reply by hand.
 */
package com.mitalin.moneysocial.api2;

import android.text.TextUtils;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;
import com.mitalin.moneysocial.bean.BUploadFile;
import com.mitalin.moneysocial.bean.BUserAuthenState;
import com.mitalin.moneysocial.bean.BUserIds;
import com.mitalin.moneysocial.bean.BUserInfo;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 用户信息相关
 */

public class UserInfoApi extends BaseApi {

    /**
     * ids go as the last argument of getUserBaseFiles, after the callback, and the reply is parsed
     * as a single BUserInfo for the whole list.
     */
    public void getUserInfoList(List<String> ids, final ResultCallback<BUserInfo> callback) {
        ChatApi.getUserBaseFiles(UserSession.getInstance().getToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResult(response, BUserInfo.class, callback);
            }
        }, ids);
    }

    /**
     * Same upload flow as UploadApi.uploadFile: the reply must carry result "success" and a save
     * name under info.msg, or else the caller gets false with a message and a null value.
     */
    public void uploadFile(final String kind, String path, final ResultCallback<String> callback) {
        ChatApi.uploadFile(kind, path, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                if (callback != null) {
                    BUploadFile bf = FormatUtils.fromJson(response, BUploadFile.class);
                    if (bf != null) {
                        if (TextUtils.equals(bf.getResult(), "success")) {
                            String savename;
                            try {
                                // A success reply without info or msg makes these getters throw.
                                // The error is logged and reported as an invalid server result
                                // instead.
                                savename = bf.getInfo().getMsg().getSavename();
                            } catch (Throwable e) {
                                com.orhanobut.logger.Logger.e(e, "转换异常");
                                callback.onResult(false, "服务器返回结果无效", null);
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
     * 更新昵称
     *
     * @param nickName 昵称
     * @param callback 回调
     */
    public void updateNickname(String nickName, ResultCallback<BUpdateUserInfo> callback) {
        // alterUserInfo takes its fields by position (avatar, nike, des, tags, sex, birthday,
        // bgimage, introvideo); the nickname is the 2nd.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, nickName, null, null, null,
                null, null, null, new UserInfoCallback(callback));
    }

    /**
     * 更新介绍视频
     *
     * @param introVideo 介绍视频
     * @param callback 回调
     */
    public void updateIntroVideo(String introVideo, ResultCallback<BUpdateUserInfo> callback) {
        // introVideo is the eighth field, the last one before the callback.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, null, null, null, null,
                null, null, introVideo, new UserInfoCallback(callback));
    }

    /**
     * 更新背景图
     *
     * @param bgImage  背景图
     * @param callback 回调
     */
    public void updateBackground(String bgImage, ResultCallback<BUpdateUserInfo> callback) {
        // bgImage is the seventh field.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, null, null, null, null,
                null, bgImage, null, new UserInfoCallback(callback));
    }

    /**
     * 更新生日
     *
     * @param birthday 生日
     * @param callback 回调
     */
    public void updateBirthday(String birthday, ResultCallback<BUpdateUserInfo> callback) {
        // birthday is the sixth field.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, null, null, null, null,
                birthday, null, null, new UserInfoCallback(callback));
    }

    /**
     * 更新签名
     *
     * @param signature 签名
     * @param callback  回调
     */
    public void updateSignature(String signature, ResultCallback<BUpdateUserInfo> callback) {
        // signature goes in the third field, the des slot in the order listed at updateNickname.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, null, signature, null, null,
                null, null, null, new UserInfoCallback(callback));
    }

    /**
     * 更新月收入
     *
     * @param income   月收入
     * @param callback 回调
     */
    public void updateIncome(String income, ResultCallback<BUpdateUserInfo> callback) {
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                null, null, null, null, null,
                income, null, null, new UserInfoCallback(callback));
    }

    /**
     * 修改密码
     *
     * @param callback 回调
     */
    public void changePassword(String type, String oldCode,
                              String newCode, String vCode,
                              ResultCallback<BUpdateUserInfo> callback) {
        // The four values are passed in this order and the reply is parsed as
        // BUpdateUserInfo.
        ChatApi.changePassword(UserSession.getInstance().getToken(),
                type, oldCode, newCode, vCode, new UserInfoCallback(callback));
    }

    /**
     * 实名认证
     *
     * @param info     认证信息
     * @param callback 回调
     */
    public void confirmUserId(String info, String imgs, ResultCallback<BUpdateUserInfo> callback) {
        // The identity text and the image names go in one request and share the common
        // BUpdateUserInfo parsing.
        ChatApi.confirmUserId(UserSession.getInstance().getToken(), info, imgs, new UserInfoCallback(callback));
    }

    /**
     * 更新头像
     *
     * @param headUrl  头像地址
     * @param callback 回调
     */
    public void updateAvatar(String headUrl, ResultCallback<BUpdateUserInfo> callback) {
        // headUrl is the first field, the avatar slot.
        ChatApi.alterUserInfo(UserSession.getInstance().getToken(),
                headUrl, null, null, null, null,
                null, null, null, new UserInfoCallback(callback));
    }

    /**
     * Sets a new password, proved by the SMS code sent to the account's phone
     * (register/changepasswd).
     */
    public void changePassword(String newPassword, String authCode, ResultCallback<BUpdateUserInfo> callback) {
        // Calls the same ChatApi.changePassword as the four-value overload, with
        // ChatApi.TEL_LOGIN_TYPE as the type and no old password. newPassword and authCode take
        // the places of newCode and vCode.
        ChatApi.changePassword(UserSession.getInstance().getToken(), ChatApi.TEL_LOGIN_TYPE, null,
                newPassword, authCode, new UserInfoCallback(callback));
    }

    /**
     * Shared StringCallback for every call that answers with BUpdateUserInfo. It holds the
     * caller's ResultCallback and forwards errors to reportError and bodies to parseResult. As an
     * inner class, each instance keeps a reference to this UserInfoApi, whose BaseApi helpers it
     * calls.
     */
    private class UserInfoCallback extends StringCallback {

        ResultCallback<BUpdateUserInfo> callback;

        UserInfoCallback(ResultCallback<BUpdateUserInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            reportError(e, callback);
        }

        @Override
        public void onResponse(String response, int id) {
            parseResult(response, BUpdateUserInfo.class, callback);
        }
    }

    /**
     * Reads the signed-in user's own details with a token-only ChatApi.updateOwnInfo request and
     * parses the reply as BUserInfoDetail.
     */
    public void getUserInfoDetail(final ResultCallback<BUserInfoDetail> callback) {
        ChatApi.updateOwnInfo(UserSession.getInstance().getToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResult(response, BUserInfoDetail.class, callback);
            }
        });
    }

    /**
     * The reply is parsed as BUserIds, the same type used by getFansIds and getFriendIds.
     */
    public void getFollowIds(String userId, final ResultCallback<BUserIds> callback) {
        // userId is sent alongside the token to getAttentionIds.
        ChatApi.getAttentionIds(UserSession.getInstance().getToken(), userId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResult(response, BUserIds.class, callback);
            }
        });
    }

    /**
     * Same shape as getFollowIds, going through ChatApi.getFanIds.
     */
    public void getFansIds(String userId, final ResultCallback<BUserIds> callback) {
        ChatApi.getFanIds(UserSession.getInstance().getToken(), userId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResult(response, BUserIds.class, callback);
            }
        });
    }

    /**
     * No user id is sent here, so the request carries only the token.
     */
    public void getFriendIds(final ResultCallback<BUserIds> callback) {
        ChatApi.getFriends(UserSession.getInstance().getToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResult(response, BUserIds.class, callback);
            }
        });
    }

    public void getAuthenState(ResultCallback<BUserAuthenState> callback) {
        // The reply of getConfirmStatus is parsed as BUserAuthenState.
        ChatApi.getConfirmStatus(UserSession.getInstance().getToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResult(response, BUserAuthenState.class, callback);
            }
        });
    }

}
