/*
 * Handles sign-in and sign-up on one screen. Phone accounts and third-party accounts (QQ, WeChat,
 * Weibo) are checked against the account API, then the user logs into the chat SDK and moves to
 * the main screen. The activity holds the registration form state in fields, which fragments fill
 * through the getters and setters. finishFillInfo then starts a chain of asynchronous steps:
 * register, recheck the account, fetch a token, upload ID images, the avatar and the intro video,
 * update the profile, and log in again. Each step starts the next from its callback, so the
 * nesting fixes the order. The token field ties these steps together.
 */
package com.mitalin.moneysocial.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BasePagerActivity;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenrovio.blibrary_wos.fragment.VideoPlayerActivity;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.display.SoftKeyboardHelper;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.App;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.AccountApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BBaseInfo;
import com.mitalin.moneysocial.bean.BCheckAccountUseful;
import com.mitalin.moneysocial.bean.BRegisterInfo;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;
import com.mitalin.moneysocial.bean.BUploadFile;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.mitalin.moneysocial.fragment.login.FillInfo2Fragment;
import com.mitalin.moneysocial.fragment.login.LoginFragment;
import com.mitalin.moneysocial.utils.ErrorUtils;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import emchat.ImManager;
import emchat.helper.ImHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 登陆部分分支
 * 1 手机用户: accountType = tel
 * 2 QQ用户: 先checkAccountUseful, accountType = qq
 * 3 微信用户: 同上, accountType = wechat
 * 4 微博用户: 同上, accountType = weibo
 */
public class LoginActivity extends BasePagerActivity {
    /**
     * Chat-server password that login always passes to loginIm. The account's own password goes
     * only to the account API.
     */
    private static final String DEFAULT_PASSWORD = "123";

    /**
     * Request code used by startForResult. onActivityResult matches it to open the returned video.
     */
    private static final int REQUEST_VIDEO = 0;

    /**
     * Public. It is created and enabled in onCreate and is null before that.
     */
    public SoftKeyboardHelper keyboardHelper;

    /**
     * Holds "tel", "qq", "wechat" or "weibo". finishFillInfo uses it to choose phone or
     * third-party registration, and it is sent with the account API calls here.
     */
    private String accountType;
    /**
     * For third-party accounts this is the platform id set in fetchPlatformInfo. For phone
     * registration it is the account identifier passed to phoneRegister.
     */
    private String openId;
    private String password;
    private String nickname;
    private String gender;
    /**
     * Starts as a local file path from the avatar download. uploadAvatar replaces it with the
     * server file name, or with an empty string if the upload fails.
     */
    private String avatarPath;
    private String signature;
    private String messageFee;
    /**
     * A non-empty value sends continueUpload down the ID-image branch. It is also the first
     * argument of confirmUserId.
     */
    private String idCardFront;
    private String idCardBack;
    private String region;
    /**
     * Local path of the intro video. After upload it holds the server file name, or null if the
     * upload failed.
     */
    private String introVideoPath;
    private List<String> tags;
    /**
     * Local file of the front ID image. When it is null, uploadIdCardImages uploads only the back
     * image.
     */
    private String idCardFrontPath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        keyboardHelper = new SoftKeyboardHelper(this);
        keyboardHelper.setEnabled(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created only in onInitialized when no chat session exists. In the already-logged-in branch
     * it stays null.
     */
    private AccountApi userService;

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // A chat session kept from an earlier run skips the login UI and goes straight to the main
        // screen, with immediately set to true.
        if (EMClient.getInstance().isLoggedInBefore()) {
            navigateToMain(true);
        } else {
            userService = new AccountApi();

            // Puts the login background behind the pager and makes the app bar transparent and
            // flat. setElevation exists only from Lollipop, hence the version check.
            pager.setBackgroundResource(R.drawable.bg_login);
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            appBarLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(0);
            }
            applyStatusBarPadding();
            setContentPlacement(PLACEMENT_STANDALONE);

            showFragment(LoginFragment.newInstance(), "登录");
        }
    }

    public String getAccountType(){
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public AccountApi getUserService() {
        return userService;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setMessageFee(String messageFee) {
        this.messageFee = messageFee;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }


    public String getIdCardFrontPath() {
        return idCardFrontPath;
    }

    public void setIdCardFrontPath(String idCardFrontPath) {
        this.idCardFrontPath = idCardFrontPath;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIntroVideoPath() {
        return introVideoPath;
    }

    public void setIntroVideoPath(String introVideoPath) {
        this.introVideoPath = introVideoPath;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }



    /**
     * Loads the user detail with the given credentials. On success it stores the user info and the
     * account, stores the phone only for "tel", then logs into chat with the returned user id. The
     * loading dialog stays up until loginIm ends. On failure an empty message becomes "未知", so the
     * dialog reads "登录失败(未知)". The accountType parameter hides the field of the same name.
     */
    public void login(final String accountType, final String account, String password) {
        showLoadingDialog("正在登录中...");
        userService.loadUserInfoDetail(accountType, account, password, new ResultCallback<BUserInfoDetail>() {
            @Override
            public void onResult(boolean success, String message, BUserInfoDetail info) {
                if (success) {
                    // On success the response is expected to carry info and data, because both are
                    // read without checks.
                    UserSession.getInstance().saveUserInfo(info.getInfo().getData());
                    UserSession.getInstance().saveAccount(account);
                    if(accountType.equals("tel")){
                        UserSession.getInstance().savePhone(account);
                    }
                    loginIm(info.getInfo().getData().getUserId(),DEFAULT_PASSWORD);
                } else {
                    hideLoadingDialog();
                    message = TextUtils.isEmpty(message) ? "未知" : message;
                    showMessage("登录失败(" + message + ")");
                }
            }
        });
    }

    /**
     * Same dialog as showDialog, with no extra action on confirm.
     */
    public void showMessage(String message) {
        showDialog(message,null);
    }

    /**
     * Builds a title-less dialog by hand. It holds a vertical layout with a 16sp message (16dp
     * side margins, 26dp top, 35dp bottom) and one 100x36dp confirm button. The button runs the
     * optional listener first, then dismisses.
     */
    public void showDialog(String message,View.OnClickListener listener){


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The dialog is created before the views are added. This works because the same layout
        // instance was passed to setView.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(null).setView(linearLayout).create();
        TextView tv = new TextView(this);
        tv.setText(message);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.black_blue_text));
        LinearLayout.LayoutParams tvLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dp16 = DensityUtils.dp2px(this, 16);
        tvLlp.setMargins(dp16,DensityUtils.dp2px(this, 26),dp16,DensityUtils.dp2px(this, 35));
        tv.setLayoutParams(tvLlp);

        Button btn = new Button(this);
        LinearLayout.LayoutParams btnLlp = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 100), DensityUtils.dp2px(this, 36));
        btnLlp.gravity = Gravity.CENTER_HORIZONTAL;
        btnLlp.bottomMargin = DensityUtils.dp2px(this, 30);
        btn.setLayoutParams(btnLlp);
        btn.setText("确定");
        btn.setTextColor(getResources().getColor(android.R.color.white));
        btn.setBackgroundResource(R.drawable.shape_rect_green_r4);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener may be null; showMessage passes null.
                if(listener != null){
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        linearLayout.addView(tv);
        linearLayout.addView(btn);

        dialog.show();
    }

    /**
     * Clears the IM helper state and records the current user before the SDK login starts. On
     * success it loads conversations, sets the nickname, refreshes the chat manager, hides the
     * dialog and opens the main screen.
     */
    private void loginIm(String account, String password) {
        ImHelper.getInstance().reset();
        ImManager.getInstance().setCurrentUser(account);
        Logger.d("EMClient.getInstance().login");
        EMClient.getInstance().login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.d("login: onSuccess");
                EMClient.getInstance().chatManager().loadAllConversations();

                // A failed nickname update is only logged; the login carries on.
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(App.currentUserNick.trim());
                if (!updatenick) {
                    Logger.w("update current user nick fail");
                }

                ImManager.getInstance().getChatManager().refresh();

                hideLoadingDialog();
                navigateToMain(false);

            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.d("login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                // Dialog work on error is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoadingDialog();
                        showMessage("登录失败(" + message + ")");
                    }
                });
            }
        });
    }

    /**
     * Maps the platform to its account type string, then fetches the profile. Any other platform
     * does nothing.
     */
    public void thirdPartyLogin(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            setAccountType("qq");
            this.fetchPlatformInfo(SHARE_MEDIA.QQ);
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            setAccountType("wechat");
            this.fetchPlatformInfo(SHARE_MEDIA.WEIXIN);
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            setAccountType("weibo");
            this.fetchPlatformInfo(SHARE_MEDIA.SINA);
        }
    }

    /**
     * Reads the profile through the social SDK. The id key is "uid" for SINA and "openid" for the
     * others, and the nickname comes from "screen_name". The avatar download runs on its own:
     * avatarPath is filled when it completes, and checkAccount does not wait for it.
     */
    private void fetchPlatformInfo(SHARE_MEDIA platform) {
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (platform == SHARE_MEDIA.SINA) {
                    openId = data.get("uid");
                } else {
                    openId = data.get("openid");
                }
                nickname = data.get("screen_name");
                // "男" maps to "1"; any other value, such as "女", maps to "0".
                gender = data.get("gender").equals("男") ? "1" : "0";

                Glide.with(LoginActivity.this)
                        .load(data.get("profile_image_url"))
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                avatarPath = resource.getAbsolutePath();
                            }
                        });

                checkAccount();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.e(t,"获取资料失败");
                ToastUtils.show(LoginActivity.this, "获取资料失败,请重试");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.w("获取资料已取消");
                ToastUtils.show(LoginActivity.this, "登录已取消");
            }
        });
    }


    //检查第三方账号是否可用
    private void checkAccount() {
        showLoadingDialog("正在登录中...");
        // A null body means the request failed: show a toast, hide the dialog and stop.
        userService.checkAccountUsefulPair(accountType, openId, new ResultCallback<BCheckAccountUseful>() {
            @Override
            public void onResult(boolean success, String message, BCheckAccountUseful info) {
                if (info == null) {
                    ToastUtils.show(LoginActivity.this, "登录失败(" + message + "),请重试");
                    hideLoadingDialog();
                    return;
                }

                // A false result with a body is treated as an existing account. It goes straight
                // to login with no password and leaves the loading dialog for login to manage.
                if (!success) {
                    login(accountType, openId, null);
                    return;
                }

                //若账号未注册则赶往注册第一步
                hideLoadingDialog();
                ToastUtils.showLong(LoginActivity.this, "请先完善资料");
                showFragment(FillInfo2Fragment.newInstance(), "聊天价格");
            }
        });
    }





    /**
     * Entry point once the fill-in forms are done. An empty account type shows an error and stops.
     * "tel" registers by phone, and any other type registers through the third-party API.
     */
    public void finishFillInfo() {
        String accountType = getAccountType();
        if (TextUtils.isEmpty(accountType)) {
            Logger.e("异常! 注册时没有账号类型");
            ToastUtils.show(this, "发生异常(没有注册类型)");
        } else if (accountType.equals("tel")) {
            registerByPhone();
        } else {
            registerThirdParty(accountType);
        }
    }



    /**
     * Registers with openId and password. A response, even one that does not parse, goes to
     * handleRegisterResult, which handles a null registerInfo. A network error only logs and hides
     * the dialog.
     */
    private void registerByPhone() {
        showLoadingDialog("正在注册...");
        ChatApi.phoneRegister(getOpenId(), getPassword(), new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleRegisterResult(FormatUtils.fromJson(response, BRegisterInfo.class));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e, "手机号注册遇到错误");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Empty until verifyLogin reads it from the login response. Once set, handleRegisterResult
     * skips straight to uploads. updateMsgPrice and updateUserInfo send it.
     */
    private String token;

    /**
     * Same flow as registerByPhone, but sends only the account type and openId.
     */
    private void registerThirdParty(String accountType) {
        showLoadingDialog("正在注册...");
        ChatApi.thirdPartyRegister(accountType, openId, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleRegisterResult(FormatUtils.fromJson(response, BRegisterInfo.class));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e, "第三方平台注册遇到错误");
                hideLoadingDialog();
            }
        });
    }


    /**
     * Rechecks the account instead of trusting the register response alone. A false result with a
     * body means the account exists: continue uploads if a token is already held, otherwise fetch
     * one through verifyLogin. Otherwise the register result must be "success" to reach
     * verifyLogin. For example, result "fail" with sysmsg "registered" and a token set resumes
     * uploads, shows any msg, then hides the dialog and returns.
     */
    private void handleRegisterResult(final BRegisterInfo registerInfo) {
        getUserService().checkAccountUseful(getOpenId(), new ResultCallback<BCheckAccountUseful>() {
            @Override
            public void onResult(boolean success, String message, BCheckAccountUseful useful) {

                // checkAccountUseful is called here without an account type, unlike
                // checkAccountUsefulPair in checkAccount.
                if(!success && useful != null){
                    if (!TextUtils.isEmpty(token)) {
                        continueUpload();
                    } else {//继续走登陆流程
                        verifyLogin();
                    }
                }else {
                    if (!(registerInfo != null && TextUtils.equals(registerInfo.getResult(), "success"))) {
                        if (registerInfo != null) {
                            BBaseInfo baseInfo = registerInfo.getInfo();
                            if (baseInfo != null) {
                                String sysmsg = baseInfo.getSysmsg();
                                if (TextUtils.equals("registered", sysmsg) && !TextUtils.isEmpty(token)) {
                                    continueUpload();
                                }

                                String msg = baseInfo.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(LoginActivity.this, "注册失败(" + msg + ")");
                                }
                            }
                        } else {
                            ToastUtils.show(LoginActivity.this, "注册失败,请重试");
                        }

                        hideLoadingDialog();
                        return;
                    }

                    verifyLogin();
                }

            }
        });
    }

    /**
     * Logs in with the stored accountType, openId and password to get the token, and saves the
     * user info to the session. For third-party accounts, password may be null. A missing token
     * shows a toast and stops; otherwise uploads begin.
     */
    private void verifyLogin() {
        userService.loadUserInfoDetail(accountType, openId, password, new ResultCallback<BUserInfoDetail>() {
            @Override
            public void onResult(boolean success, String message, BUserInfoDetail info) {
                if (success) {
                    // If any getter in the chain throws, the error is logged and token keeps its
                    // earlier, normally empty, value. The check below then stops the flow.
                    try {
                        token = info.getInfo().getData().getToken();
                        // uploadIdCardImages submits through UserSession, which reads the token there
                        UserSession.getInstance().saveUserInfo(info.getInfo().getData());
                    } catch (Throwable e) {
                        Logger.e(e, "异常, 登陆后获得token时报错, 可能是对象为null");
                    }

                    if (TextUtils.isEmpty(token)) {
                        ToastUtils.show(LoginActivity.this, "异常! 未获取到账号信息");
                        hideLoadingDialog();
                    } else {
                        continueUpload();
                    }
                } else {
                    hideLoadingDialog();
                    message = TextUtils.isEmpty(message) ? "未知" : message;
                    showMessage("登录失败(" + message + ")");
                }
            }
        });
    }

    /**
     * ID images go first when idCardFront is set. Otherwise the flow starts directly at the
     * avatar.
     */
    private void continueUpload() {
        if (!TextUtils.isEmpty(idCardFront)) {
            uploadIdCardImages();
        } else {
            uploadAvatar();
        }
    }

    /**
     * With a front path, the front image uploads, then the back image uploads whatever the front
     * result. confirmUserId then receives both names joined when the back succeeded, for example
     * "a.jpg" + "b.jpg" gives "a.jpgb.jpg", or the front value alone when it did not. Without a
     * front path, only the back image uploads. The confirmUserId result is ignored and
     * uploadAvatar follows either way.
     */
    private void uploadIdCardImages() {
        if (TextUtils.isEmpty(idCardFront)) {
            return;
        }

        showLoadingDialog("正在上传认证信息");
        if (idCardFrontPath != null) {
            uploadFile("confirmimg", idCardFrontPath, new UploadCallback() {
                @Override
                public void onResult(boolean success, final String frontValue) {
                    uploadFile("confirmimg", idCardBack, new UploadCallback() {
                        @Override
                        public void onResult(boolean success, String backValue) {
                            UserSession.getInstance().confirmUserId(idCardFront, success ? frontValue + backValue : frontValue, new ResultCallback<BUpdateUserInfo>() {
                                @Override
                                public void onResult(boolean success, String message, BUpdateUserInfo info) {
                                    uploadAvatar();
                                }
                            });
                        }
                    });
                }
            });
        } else if (idCardBack != null) {
            uploadFile("confirmimg", idCardBack, new UploadCallback() {
                @Override
                public void onResult(boolean success, String value) {
                    UserSession.getInstance().confirmUserId(idCardFront, value, new ResultCallback<BUpdateUserInfo>() {
                        @Override
                        public void onResult(boolean success, String message, BUpdateUserInfo info) {
                            uploadAvatar();
                        }
                    });
                }
            });
        }
    }

    /**
     * Uploads the avatar, then the intro video if a path is set, then updates the profile. A video
     * upload failure still replaces the path, with null, before updateUserInfo runs.
     */
    private void uploadAvatar() {
        showLoadingDialog("正在上传头像");
        uploadFile("head", getAvatarPath(), new UploadCallback() {
            @Override
            public void onResult(boolean success, String value) {
                if (success) {
                    setAvatarPath(value);
                } else {
                    avatarPath = "";
                }

                if (!TextUtils.isEmpty(introVideoPath)) {
                    showLoadingDialog("正在上传介绍视频");
                    uploadFile("userintrovideo", introVideoPath, new UploadCallback() {
                        @Override
                        public void onResult(boolean success, String value) {
                            setIntroVideoPath(value);
                            updateUserInfo();
                        }
                    });
                } else {
                    updateUserInfo();
                }
            }
        });
    }

    /**
     * Wraps the file upload. The callback gets true only when the parsed result is "success" and a
     * non-empty savename comes back. Every other response path shows a toast and reports false
     * with a null value.
     */
    private void uploadFile(String fileType, String filePath, final UploadCallback callback) {
        ChatApi.uploadFile(fileType, filePath, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                BUploadFile uploadFile = FormatUtils.fromJson(response, BUploadFile.class);
                // fromJson returns null here for a body it cannot parse.
                if (uploadFile == null || !uploadFile.getResult().equals("success")) {
                    ToastUtils.show(LoginActivity.this, "上传文件失败!");
                    callback.onResult(false, null);
                    return;
                }

                String fileUrl = uploadFile.getInfo().getMsg().getSavename();
                if (TextUtils.isEmpty(fileUrl)) {
                    Logger.e("异常! 文件上传成功但是没有获得文件地址");
                    ToastUtils.show(LoginActivity.this, "上传文件失败!");
                    callback.onResult(false, null);
                } else {
                    callback.onResult(true, fileUrl);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback runs before the toast, so the next step starts even on a network
                // error.
                callback.onResult(false, null);
                ToastUtils.show(LoginActivity.this, "登录失败(" + ErrorUtils.getErrorMessage(e) + ")");
            }
        });
    }

    // 文件上传结果, 成功时 value 为服务器保存的文件名
    interface UploadCallback {
        void onResult(boolean success, String value);
    }

    /**
     * Fires the message-price update on its own and does not wait for it; only a failure message
     * from it is shown. The profile update then sends the token and the uploaded file names. On
     * success it logs in again with the stored credentials, which leads to the chat login and the
     * main screen.
     */
    private void updateUserInfo() {
        showLoadingDialog("正在设置其它资料...");

        if (!TextUtils.isEmpty(messageFee)) {
            userService.updateMsgPrice(token, messageFee, new ResultCallback<BUpdateUserInfo>() {
                @Override
                public void onResult(boolean success, String message, BUpdateUserInfo info) {
                    if (!success && !TextUtils.isEmpty(message)) {
                        ToastUtils.show(LoginActivity.this, message);
                    }
                }
            });
        }

        userService.updateUserInfo(token, avatarPath, nickname, signature, tags, gender, introVideoPath, new ResultCallback<BUpdateUserInfo>() {
            @Override
            public void onResult(boolean success, String message, BUpdateUserInfo info) {
                if (success) {
                    ToastUtils.show(LoginActivity.this, "上传资料成功");
                    login(accountType, openId, password);
                } else {
                    ToastUtils.show(LoginActivity.this, TextUtils.isEmpty(message) ? "上传资料失败" : message);
                }
                hideLoadingDialog();
            }
        });
    }

    /**
     * Must run on the main thread, because it shows a toast directly.
     */
    @MainThread
    public void showTip(String message) {
        ToastUtils.show(this,message);
    }

    /**
     * Initializes the app modules before the main screen starts, then finishes so that Back does
     * not return to login.
     */
    private void navigateToMain(boolean immediately) {
        App.getInstance().initModules();
        MainActivity.startWithSplash(this,immediately);
        finish();
    }

    /**
     * Last video URI returned through REQUEST_VIDEO.
     */
    Uri videoUri;

    /**
     * Lets callers start an activity whose OK result is handled below as a video.
     */
    public void startForResult(Intent intent) {
        startActivityForResult(intent, REQUEST_VIDEO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the social SDK first, so the third-party authorization
        // started by fetchPlatformInfo gets its reply.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO:
                    videoUri = data.getData();
                    // The read permission flag lets the viewer app open the returned URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, videoUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no app can view the video, setClass sends the same intent, with its
                        // URI and flags, to the library player instead.
                        intent.setClass(this, VideoPlayerActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
