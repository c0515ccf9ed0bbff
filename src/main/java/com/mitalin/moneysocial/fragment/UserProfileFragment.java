/*
 * Shows one user's profile, and on the signed-in user's own profile it lets them open the
 * nickname, signature and birthday editors, start identity verification, change the password and
 * bind a phone or third-party account. onInitialized reads the user from the arguments, sets
 * isSelf by comparing ids with UserSession, fills the views and, for the own profile, fetches the
 * verification state asynchronously. Row clicks go through onClick. The account menu, the phone
 * binding screen and the verification screen report back through onActivityResult under request
 * codes 0, 1 and 2. Third-party binding gets an open id through the hosting UserProfileActivity.
 * bindAccount then posts it and, on success, saves the returned info and refreshes the bind icons.
 * pendingPlatform and pendingOpenId keep the last attempt, so retrying the same platform skips
 * authorization.
 */
package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.hyphenate.easeui.ui.ChooseMenuFragment;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mitalin.moneysocial.utils.ErrorUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.AlterPassActivity;
import com.mitalin.moneysocial.activity.BindPhoneActivity;
import com.mitalin.moneysocial.activity.IdentityAuthenActivity;
import com.mitalin.moneysocial.activity.UserProfileActivity;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.api2.UploadApi;
import com.mitalin.moneysocial.bean.BUserAuthenState;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.mitalin.moneysocial.bean.UserInfoDetail;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * 用户资料页
 */
public class UserProfileFragment extends BaseFragment {
    /**
     * Clicks on these six rows reach onClick. onInitialized makes every row except mFlAlterPass
     * clickable only for the own profile, and sets mFlAlterPass to VISIBLE only for an own profile
     * that has a phone.
     */
    @BindView(R.id.fl_nick)
    FrameLayout mFlNick;
    @BindView(R.id.fl_personal_sign)
    FrameLayout mFlPersonalSign;
    @BindView(R.id.fl_birthday)
    FrameLayout mFlBirthDay;
    @BindView(R.id.fl_authen)
    FrameLayout mFlAuthen;
    @BindView(R.id.fl_link)
    FrameLayout mFlLink;
    @BindView(R.id.fl_alter_pass)

    FrameLayout mFlAlterPass;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_register_date)
    TextView mTvRegisterDate;
    @BindView(R.id.tv_authen)
    TextView mTvAuthen;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.iv_wx)
    ImageView mIvWx;
    @BindView(R.id.iv_weibo)
    ImageView mIvWeibo;
    @BindView(R.id.tv_personal_sign)
    TextView mTvPersonalSign;

    private UploadApi uploadApi;
    /**
     * Comes from the arguments and is replaced by the session copy on the own profile. The
     * birthday picker and bindAccount write into it, and refreshBindIcons and showAuthenState read
     * it.
     */
    private UserInfoDetail userInfo;
    // 认证状态
    private static final int STATE_NONE = 0;
    /**
     * The values are compared with the first element of the list returned by getAuthenState.
     * onClick also handles a value of 3.
     */
    private static final int STATE_SUBMITTED = 1;
    private static final int STATE_REJECTED = 2;
    /**
     * Stays -1 until the server answers. A click on the verification row before then falls to the
     * default case and does nothing.
     */
    private int authenState = -1;
    /**
     * Decided once in onInitialized. showAuthenState, refreshBindIcons and onClick all branch on
     * it.
     */
    private boolean isSelf;

    /**
     * 创建一个用来显示用户资料的Fragment
     *
     * @param userInfo 要显示哪个用户的资料
     */
    public static UserProfileFragment newInstance(UserInfoDetail userInfo) {
        // The user travels as a Parcelable under "user_info", the same key onInitialized reads
        // back.
        Bundle args = new Bundle();
        args.putParcelable("user_info", userInfo);
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        userInfo = getArguments().getParcelable("user_info");
        // A missing user or an empty id shows a toast and finishes the host activity, returning
        // before any view is filled.
        if (userInfo == null) {
            ToastUtils.show(getActivity(), "");
            getActivity().finish();
            return;
        }
        String userId = userInfo.getUserId();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(getActivity(), "");
            getActivity().finish();
            return;
        }
        uploadApi = new UploadApi();
        // TextUtils.equals treats two nulls as equal, but when only one side is null the result is
        // false and the profile is shown read-only.
        isSelf = TextUtils.equals(userId, UserSession.getInstance().getUid());
        if (isSelf) {
            // 如果是打开本人资料页, 要用本地获取到的详细信息
            userInfo = UserSession.getInstance().getUserInfo();
            // The password row is changed only for an own profile with a non-empty phone;
            // otherwise it keeps the layout's visibility.
            if(!TextUtils.isEmpty(userInfo.getPhone())){
                mFlAlterPass.setVisibility(View.VISIBLE);
            }
        }
        // On another user's profile the rows are not clickable, and onClick also returns early, so
        // editing is guarded twice.
        mFlNick.setClickable(isSelf);
        mFlLink.setClickable(isSelf);
        mFlAuthen.setClickable(isSelf);
        mFlBirthDay.setClickable(isSelf);
        mFlPersonalSign.setClickable(isSelf);
        mTvNick.setText(userInfo.getNike());
        mTvPersonalSign.setText(userInfo.getDes());
        mTvBirthday.setText(userInfo.getBirthday());
        // Concatenating with an empty string turns the level into a String, whatever type getLevel
        // returns.
        mTvLevel.setText("" + userInfo.getLevel());
        // Only the exact value "1" picks the first label; any other value, null included, picks
        // the second.
        mTvSex.setText(TextUtils.equals(userInfo.getSex(), "1") ? "" : "");
        mTvInviteCode.setText(userInfo.getInviteCode());
        // The created value is read as a count of seconds before it is formatted.
        mTvRegisterDate.setText(FormatUtils.formatDateSafe(userInfo.getCreated(), TimeUnit.SECONDS));
        // -1 hits no state case, so the fallback text getConfirm is shown on both kinds of profile
        // until the server state arrives.
        showAuthenState(-1);
        refreshBindIcons();

        if (isSelf) {
            // Only the own profile asks for its verification state. The answer arrives later and
            // may replace the fallback text.
            UserSession.getInstance().getUserApi().getAuthenState(new ResultCallback<BUserAuthenState>() {
                @Override
                public void onResult(boolean success, String msg, BUserAuthenState response) {
                    // On failure, a missing info or an empty list, authenState stays -1 and the
                    // fallback text remains.
                    if (success && response.getInfo() != null) {
                        List<Integer> data = response.getInfo().getData();
                        if (data != null && data.size() > 0) {
                            // Only the first element of the list is used, both for the label and
                            // for the later click handling.
                            authenState = data.get(0);
                            showAuthenState(authenState);
                        }
                    }
                }
            });
        }
    }

    /**
     * On the own profile, states 0, 1 and 2 each show a fixed label, and any other value (-1, 3 or
     * unknown) falls back to getConfirm. For example, 1 shows the submitted-and-waiting text.
     * Other users always see getConfirm.
     */
    private void showAuthenState(int state) {
        // 只在查看本人信息的时候按认证状态显示
        if (isSelf) {
            switch (state) {
                case STATE_NONE:
                    mTvAuthen.setText("");
                    break;
                case STATE_SUBMITTED:
                    mTvAuthen.setText("信息已提交,请耐心等候");
                    break;
                case STATE_REJECTED:
                    mTvAuthen.setText("");
                    break;
                default:
                    mTvAuthen.setText(userInfo.getConfirm());
                    break;
            }
        } else {
            mTvAuthen.setText(userInfo.getConfirm());
        }
    }

    /**
     * The own profile checks the stored account ids; another user's profile checks the yes flags.
     * The method only ever switches an icon to its colorful image, so unbound accounts keep
     * whatever image the layout gives them.
     */
    private void refreshBindIcons() {
        if (isSelf) {
            if (!TextUtils.isEmpty(userInfo.getQq())) {
                mIvQq.setImageResource(R.drawable.ic_qq_colorful);
            }
            if (!TextUtils.isEmpty(userInfo.getWechat())) {
                mIvWx.setImageResource(R.drawable.ic_wx_colorful);
            }
            if (!TextUtils.isEmpty(userInfo.getWeibo())) {
                mIvWeibo.setImageResource(R.drawable.ic_weibo_colorful);
            }
        } else {
            if (TextUtils.equals(userInfo.getIfqq(), "yes")) {
                mIvQq.setImageResource(R.drawable.ic_qq_colorful);
            }
            if (TextUtils.equals(userInfo.getIfwechat(), "yes")) {
                mIvWx.setImageResource(R.drawable.ic_wx_colorful);
            }
            if (TextUtils.equals(userInfo.getIfweibo(), "yes")) {
                mIvWeibo.setImageResource(R.drawable.ic_weibo_colorful);
            }
        }
    }

    @OnClick({R.id.fl_nick, R.id.fl_personal_sign, R.id.fl_birthday, R.id.fl_authen, R.id.fl_link, R.id.fl_alter_pass})
    public void onClick(View view) {
        // This second guard covers rows that were clicked even though onInitialized made them not
        // clickable.
        if (!isSelf) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_nick:
                UserSession.getInstance().showNikeEditDialog(getActivity(), mTvNick, null);
                break;
            case R.id.fl_personal_sign:
                UserSession.getInstance().showDesEditDialog(getActivity(), mTvPersonalSign, null);
                break;
            case R.id.fl_birthday:
                // The picker starts from the current birthday. The callback formats the chosen
                // time as a four-digit year, two-digit month and two-digit day joined by dots. It
                // then writes that text only into userInfo and the label.
                UserSession.getInstance().showBirthdayPicker(userInfo.getBirthday(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePicker, long millSeconds) {
                        CharSequence dateString = DateFormat.format("yyyy.MM.dd", millSeconds);
                        userInfo.setBirthday(dateString.toString());
                        mTvBirthday.setText(dateString);
                    }
                }).show(getChildFragmentManager(), "pick birthday");
                break;
            case R.id.fl_authen:
                // 0 and 2 open verification with request code 2, 1 does nothing, 3 asks first, and
                // -1 or any other value does nothing.
                switch (authenState) {
                    case STATE_NONE:
                        IdentityAuthenActivity.launchForResult(this, 2);
                        break;
                    case STATE_SUBMITTED:
                        break;
                    case STATE_REJECTED:
                        IdentityAuthenActivity.launchForResult(this, 2);
                        break;
                    case 3: // 已认证过
                        // In this dialog the positive button only dismisses, while the negative
                        // button opens verification again with request code 2.
                        new AlertDialog.Builder(getActivity()).setTitle(null)
                                .setMessage("您已经认证过了, 是否重新认证?")
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        di.dismiss();
                                    }
                                }).setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                IdentityAuthenActivity.launchForResult(UserProfileFragment.this, 2);
                            }
                        }).create().show();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fl_link:
                // The menu lists only what is still unbound. A phone counts as unbound when it is
                // empty or shorter than 11 characters, so a 7-character value is offered again.
                ArrayList<String> items = new ArrayList<>();
                if (TextUtils.isEmpty(userInfo.getPhone()) || userInfo.getPhone().length() < 11) {
                    items.add("");
                }
                if (TextUtils.isEmpty(userInfo.getQq())) {
                    items.add("");
                }
                if (TextUtils.isEmpty(userInfo.getWechat())) {
                    items.add("");
                }
                if (TextUtils.isEmpty(userInfo.getWeibo())) {
                    items.add("");
                }
                // When everything is already bound, a toast is shown instead of an empty menu.
                if (items.size() == 0) {
                    ToastUtils.show(getActivity(), "");
                    return;
                }
                ChooseMenuFragment fragment = ChooseMenuFragment.newInstance(items);
                // Request code 0 makes the menu's choice come back to onActivityResult under case
                // 0.
                fragment.setTargetFragment(this, 0);
                fragment.show(getFragmentManager(), "choose");
                break;
            case R.id.fl_alter_pass:
                AlterPassActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled screens are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        return;
                    }
                    // The chosen item text is toasted and then matched against the labels below;
                    // any other text leads to no further action.
                    String result = ChooseMenuFragment.parseResult(data);
                    if (result != null) {
                        ToastUtils.show(getActivity(), result);
                        switch (result) {
                            case "绑定手机号":
                                // Request code 1 sends the phone screen's result back to case 1.
                                startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), 1);
                                break;
                            case "绑定QQ":
                                startThirdPartyLogin(SHARE_MEDIA.QQ);
                                break;
                            case "绑定微信":
                                startThirdPartyLogin(SHARE_MEDIA.WEIXIN);
                                break;
                            case "绑定微博":
                                startThirdPartyLogin(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                    break;
                case 1:
                    // The area code, number and verification code are read from the result intent
                    // through BindPhoneFragment's static helpers.
                    String areaCode = BindPhoneFragment.getAreaCode(data);
                    String phoneNumber = BindPhoneFragment.getPhoneNumber(data);
                    String verifyCode = BindPhoneFragment.getVerifyCode(data);
                    if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(phoneNumber)) {
                        ToastUtils.show(getActivity(), "");
                        return;
                    }
                    // The phone is sent in place of an open id as area code, hyphen and number,
                    // with the verification code as extra. For example, area 86 and number 123
                    // give "86-123".
                    bindAccount("", areaCode + "-" + phoneNumber, verifyCode);
                    break;
                case 2://认证信息提交成功
                    // Request code 2 returns only after a successful submission, so the submitted
                    // label is shown at once.
                    showAuthenState(STATE_SUBMITTED);
                    break;
            }
        }
    }

    /**
     * Written by bindAccount at the start of each attempt, and read by startThirdPartyLogin to
     * detect a retry.
     */
    String pendingPlatform, pendingOpenId;

    /**
     * Maps the platform to a bind type. Any platform other than the three handled hides the
     * loading dialog and throws.
     */
    private void startThirdPartyLogin(SHARE_MEDIA platform) {
        final String bindType;
        if (platform == SHARE_MEDIA.QQ) {
            bindType = "";
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            bindType = "";
        } else if (platform == SHARE_MEDIA.SINA) {
            bindType = "";
        } else {
            bindType = null;
        }
        if (bindType == null) {
            hideLoadingDialog();
            throw new IllegalStateException("SHARE_MEDIA 类型为null");
        }
        // 如果是重试操作, 则不重新启动第三方登录过程
        if (TextUtils.equals(pendingPlatform, bindType) && !TextUtils.isEmpty(pendingOpenId)) {
            // A retry on the same bind type with a known open id goes straight to the server
            // without asking the platform again.
            bindAccount(pendingPlatform, pendingOpenId, null);
        } else {
            // The loading dialog shown here is hidden by each listener path that stops, or later
            // by bindAccount's callbacks.
            showLoadingDialog("正在等待授权...");
            ((UserProfileActivity) getActivity()).fetchPlatformInfo(platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                    String openId;
                    // SINA reports the account id under "uid"; the other platforms use "openid".
                    if (platform == SHARE_MEDIA.SINA) {
                        openId = map.get("uid");
                    } else {
                        openId = map.get("openid");
                    }
                    if (TextUtils.isEmpty(openId)) {
                        Logger.e("ERROR: 获取资料返回成功但没有openId");
                        ToastUtils.show(getActivity(), "");
                        hideLoadingDialog();
                    } else {
                        // bindAccount shows its own loading text and keeps the dialog up until the
                        // server answers.
                        bindAccount(bindType, openId, null);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                    Logger.e(throwable, "");
                    ToastUtils.show(getActivity(), "");
                    hideLoadingDialog();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int i) {
                    Logger.d("获取资料已取消");
                    ToastUtils.show(getActivity(), "");
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * type and openId are recorded as pending before the request, so a failed attempt can be
     * retried. extra is null for third-party accounts, the verification code for a phone, and
     * "old" or "new" after an account conflict.
     */
    private void bindAccount(final String type, final String openId, String extra) {
        showLoadingDialog("正在绑定,请稍候...");
        pendingPlatform = type;
        pendingOpenId = openId;
        ChatApi.bindOtherAccount(UserSession.getInstance().getToken(), type, openId, extra, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                // When the response cannot be parsed, the only thing left to do is hide the
                // loading dialog.
                BUserInfoDetail result = FormatUtils.fromJson(response, BUserInfoDetail.class);
                if (result != null) {

                    if (TextUtils.equals(result.getResult(), "success")) {
                        //绑定成功
                        BUserInfoDetail.InfoBean info = result.getInfo();
                        if (info != null && info.getData() != null) {
                            UserInfoDetail newInfo = info.getData();
                            //保存成功就刷新一下资料
                            UserSession.getInstance().saveUserInfo(newInfo);
                            // Only the three third-party ids are copied into userInfo, which is
                            // what refreshBindIcons reads on the own profile.
                            userInfo.setQq(newInfo.getQq());
                            userInfo.setWechat(newInfo.getWechat());
                            userInfo.setWeibo(newInfo.getWeibo());
                            refreshBindIcons();
                        }
                        ToastUtils.show(getActivity(), "");
                        hideLoadingDialog();
                    } else {
                        // When the reason equals the literal checked here, the user is asked which
                        // account to keep. Any other reason is toasted.
                        String reason = result.getInfo().getMsg();
                        if (TextUtils.equals("", reason)) {
                            showChooseAccountDialog(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the button index from showChooseAccountDialog. 0
                                    // and 1 resend the same binding with "old" or "new", which
                                    // keeps the loading dialog up. 2 stops and hides it.
                                    switch (which) {
                                        case 0://保留当前账号
                                            ToastUtils.show(getActivity(), "");
                                            bindAccount(type, openId, "old");
                                            break;
                                        case 1://保留要绑定的账号
                                            ToastUtils.show(getActivity(), "");
                                            bindAccount(type, openId, "new");
                                            break;
                                        case 2:
                                            ToastUtils.show(getActivity(), "");
                                            ToastUtils.show(getActivity(), "");
                                            hideLoadingDialog();
                                            break;
                                    }
                                }
                            });
                        } else {
                            // An empty reason falls back to a fixed message.
                            ToastUtils.show(getActivity(), TextUtils.isEmpty(reason) ? "" : reason);
                            hideLoadingDialog();
                        }
                    }
                } else {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // ErrorUtils's message is preferred; when it is empty, a message built from the
                // exception text is shown.
                String message = ErrorUtils.getErrorMessage(e);
                ToastUtils.show(getActivity(), TextUtils.isEmpty(message) ? ("" + e.getMessage() + "") : message);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog, so the user must press one of its three buttons. Each button
     * passes its index to the listener and then dismisses the dialog.
     */
    private void showChooseAccountDialog(DialogInterface.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("请选择要保留的账号").setMessage("").setCancelable(false).create();
        LinearLayout innerLayout = new LinearLayout(getActivity());
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        TextView contentLabel = new TextView(getActivity());
        contentLabel.setTextSize(16f);
        contentLabel.setTextColor(getResources().getColor(R.color.black_blue_text));
        int padding = DensityUtils.dp2px(getActivity(), 12);
        contentLabel.setPadding(padding, padding, padding, padding);
        innerLayout.addView(contentLabel);
        // The order fixes the indexes 0, 1 and 2 that bindAccount's switch relies on.
        String[] items = new String[]{"保留当前账号", "保留要绑定的账号", ""};
        for (int i = 0; i < items.length; i++) {
            final String item = items[i];
            // The loop index is copied into a final local so the click listener can capture it.
            final int index = i;
            Button itemButton = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_menu_item, null);
            itemButton.setGravity(Gravity.END);
            itemButton.setText(item);
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, index);
                    }
                    dialog.dismiss();
                }
            });
            innerLayout.addView(itemButton);
        }
        // The custom view replaces the dialog's content and must be set before show.
        dialog.setView(innerLayout);
        dialog.show();
    }
}
