package com.mitalin.moneysocial.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.api2.AccountApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.api2.UserInfoApi;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;
import com.mitalin.moneysocial.bean.BUserInfo;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.mitalin.moneysocial.bean.UserInfoDetail;
import com.mitalin.moneysocial.utils.FormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user: token, uid, account/phone and the UserInfoDetail, kept across starts in
 * SharedPreferences (the user as JSON). init must run before any other call.
 */
public class UserSession {
    private static final String PREFS_NAME = "user_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_USER_INFO = "user_info";
    /**
     * The format the profile page writes birthdays in.
     */
    private static final String BIRTHDAY_FORMAT = "yyyy.MM.dd";

    private static final UserSession instance = new UserSession();

    private SharedPreferences preferences;
    private String token;
    private String uid;
    private String account;
    private String phone;
    private UserInfoDetail userInfo;
    private final UserInfoApi userApi = new UserInfoApi();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        token = preferences.getString(KEY_TOKEN, null);
        uid = preferences.getString(KEY_UID, null);
        account = preferences.getString(KEY_ACCOUNT, null);
        phone = preferences.getString(KEY_PHONE, null);
        userInfo = FormatUtils.fromJson(preferences.getString(KEY_USER_INFO, null), UserInfoDetail.class);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImage() {
        return userInfo == null ? null : userInfo.getHeadImage();
    }

    public String getNike() {
        return userInfo == null ? null : userInfo.getNike();
    }

    /**
     * Null when nobody is signed in.
     */
    public UserInfoDetail getUserInfo() {
        return userInfo;
    }

    public UserInfoApi getUserApi() {
        return userApi;
    }

    /**
     * Keeps info as the signed-in user. Its token replaces the session token only when it has one,
     * since not every reply carries it.
     */
    public void saveUserInfo(UserInfoDetail info) {
        userInfo = info;
        if (!TextUtils.isEmpty(info.getToken())) {
            token = info.getToken();
        }
        uid = info.getUserId();
        preferences.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_UID, uid)
                .putString(KEY_USER_INFO, new Gson().toJson(info))
                .apply();
    }

    public void saveAccount(String account) {
        this.account = account;
        preferences.edit().putString(KEY_ACCOUNT, account).apply();
    }

    public void savePhone(String phone) {
        this.phone = phone;
        preferences.edit().putString(KEY_PHONE, phone).apply();
    }

    /**
     * Signs out: forgets the token and the user. Account and phone stay to fill in the next login.
     */
    public void clear() {
        token = null;
        uid = null;
        userInfo = null;
        preferences.edit().remove(KEY_TOKEN).remove(KEY_UID).remove(KEY_USER_INFO).apply();
    }

    /**
     * Loads the signed-in user from the server (moments/updateowninfo) and keeps it on success.
     */
    public void refreshCurrentUser(final ResultCallback<BUserInfoDetail> callback) {
        userApi.getUserInfoDetail(new ResultCallback<BUserInfoDetail>() {
            @Override
            public void onResult(boolean success, String message, BUserInfoDetail data) {
                if (success && data.getInfo() != null && data.getInfo().getData() != null) {
                    saveUserInfo(data.getInfo().getData());
                }
                callback.onResult(success, message, data);
            }
        });
    }

    /**
     * Base profiles of the given users (dialogues/userbasefile).
     */
    public void fetchUserInfos(List<String> ids, ResultCallback<BUserInfo> callback) {
        userApi.getUserInfoList(ids, callback);
    }

    /**
     * Changes the signed-in user's chat price (dialogues/chgMsgPrice).
     */
    public void updateMsgPrice(final String price, final ResultCallback<BUpdateUserInfo> callback) {
        new AccountApi().updateMsgPrice(token, price, new ResultCallback<BUpdateUserInfo>() {
            @Override
            public void onResult(boolean success, String message, BUpdateUserInfo data) {
                if (success && userInfo != null) {
                    userInfo.setMsgPrice(price);
                    saveUserInfo(userInfo);
                }
                callback.onResult(success, message, data);
            }
        });
    }

    /**
     * Sends the identity text and the uploaded image names for confirmation (useratt/useridconfirm).
     */
    public void confirmUserId(String info, String imgs, ResultCallback<BUpdateUserInfo> callback) {
        userApi.confirmUserId(info, imgs, callback);
    }

    public void showNikeEditDialog(Activity activity, TextView textView, ResultCallback<BUpdateUserInfo> callback) {
        showEditDialog(activity, textView, true, callback);
    }

    public void showDesEditDialog(Activity activity, TextView textView, ResultCallback<BUpdateUserInfo> callback) {
        showEditDialog(activity, textView, false, callback);
    }

    /**
     * An edit box holding the text of textView. On OK the value is sent as the nickname (nike) or
     * the signature; on success it goes into textView and the kept user. callback may be null.
     */
    private void showEditDialog(final Activity activity, final TextView textView, final boolean nike,
                                final ResultCallback<BUpdateUserInfo> callback) {
        final EditText editText = new EditText(activity);
        editText.setText(textView.getText());
        editText.setSelection(editText.length());
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String value = editText.getText().toString().trim();
                        // alterinfo leaves out empty fields, so an empty value would change nothing.
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        ResultCallback<BUpdateUserInfo> resultCallback = new ResultCallback<BUpdateUserInfo>() {
                            @Override
                            public void onResult(boolean success, String message, BUpdateUserInfo data) {
                                if (success) {
                                    textView.setText(value);
                                    if (userInfo != null) {
                                        if (nike) {
                                            userInfo.setNike(value);
                                        } else {
                                            userInfo.setDes(value);
                                        }
                                        saveUserInfo(userInfo);
                                    }
                                } else if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(activity, message);
                                }
                                if (callback != null) {
                                    callback.onResult(success, message, data);
                                }
                            }
                        };
                        if (nike) {
                            userApi.updateNickname(value, resultCallback);
                        } else {
                            userApi.updateSignature(value, resultCallback);
                        }
                    }
                })
                .show();
    }

    /**
     * A year-month-day picker starting at birthday (yyyy.MM.dd), or at today when it is empty or
     * not in that form. The picked day goes to listener, and is sent as the birthday and kept.
     */
    public TimePickerDialog showBirthdayPicker(String birthday, final OnDateSetListener listener) {
        long millis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(birthday)) {
            try {
                millis = new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).parse(birthday).getTime();
            } catch (ParseException e) {
                // keeps today
            }
        }
        return new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCurrentMillseconds(millis)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePicker, long millSeconds) {
                        listener.onDateSet(timePicker, millSeconds);
                        final String value = new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).format(new Date(millSeconds));
                        userApi.updateBirthday(value, new ResultCallback<BUpdateUserInfo>() {
                            @Override
                            public void onResult(boolean success, String message, BUpdateUserInfo data) {
                                if (success && userInfo != null) {
                                    userInfo.setBirthday(value);
                                    saveUserInfo(userInfo);
                                }
                            }
                        });
                    }
                })
                .build();
    }
}
