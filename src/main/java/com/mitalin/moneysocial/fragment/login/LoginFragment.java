/*
 * Drives the phone-and-password login screen: it keeps the login button enabled only while the
 * input looks complete, and dispatches taps to login, registration or third-party authorization
 * through the hosting LoginActivity. onInitialized caches that activity and installs the input
 * listeners, so it must run before any click reaches onClick or attemptLogin. Text changes in
 * either box recompute the button state, and Enter in the password box goes through the same
 * button click as a tap.
 */
package com.mitalin.moneysocial.fragment.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.mitalin.moneysocial.api.UserSession;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.iv_show_pass_btn)
    ImageView mIvShowPassBtn;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_other_qq_btn)
    ImageView mIvOtherQqBtn;
    @BindView(R.id.iv_other_wx_btn)
    ImageView mIvOtherWxBtn;
    @BindView(R.id.iv_other_weibo_btn)
    ImageView mIvOtherWeiboBtn;

    /**
     * Set in onInitialized and null before that, so the click paths assume initialization has
     * already happened.
     */
    private LoginActivity loginActivity;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        loginActivity = (LoginActivity) getActivity();
        // 用户名输入框
        mEtAccount.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textStr = s.toString();
                // Spaces are stripped as they are typed: "138 0013" becomes "1380013" with the
                // caret moved to the end. The setText call fires this listener again with the
                // clean text, which then reaches the else branch and updates the button.
                if (textStr.contains(" ")) {
                    String resultStr = textStr.replaceAll(" ", "");
                    mEtAccount.setText(resultStr);
                    mEtAccount.setSelection(resultStr.length());
                } else {
                    updateLoginButtonState();
                }
            }
        });
        // 密码输入框
        mEtPass.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }
        });
        // 处理键盘中的回车
        mEtPass.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and the up events of Enter are consumed, so the key has no other
                // effect in the box. The click fires only on the up event, once per press, and
                // only if the button is enabled.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP && mBtnLogin.isEnabled()) {
                        mBtnLogin.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        // 设置密码是否可见一键切换
        Drawable hiddenIcon =
                getResources().getDrawable(R.drawable.ic_eye_open_white);
        Drawable visibleIcon =
                getResources().getDrawable(R.drawable.ic_eye_open_green);
        // 点击切换事件
        InputWatcher.passwordToggle(mEtPass, mIvShowPassBtn, visibleIcon, hiddenIcon)
                .enable().maxLength(32).attach();
        // A known phone is prefilled, and setText triggers the account watcher, which updates the
        // button state. Focus then moves to the password box with the keyboard shown.
        String phone = UserSession.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            mEtAccount.setText(phone);
            mEtPass.requestFocus();
            InputUtils.setSoftInputAlwaysVisible(getActivity());
        }
    }

    private void updateLoginButtonState() {
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPass.getText().toString().trim();
        // Both values are trimmed before counting: "13800138000" (11 chars) with "abc123" (6)
        // enables the button, while a password of "abc12" (5) or a 10-character account disables
        // it.
        mBtnLogin.setEnabled(11 == account.length() && password.length() > 5);
    }

    @MainThread
    private void showToast(String toast) {
        ToastUtils.show(getActivity(), toast);
    }

    public void attemptLogin() {
        // The network check comes first, so a tap while offline shows a toast and reads no input.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            showToast("");
            return;
        }

        String username = mEtAccount.getText().toString().trim();
        String pwd = mEtPass.getText().toString().trim();

        // Because of trimming, a whitespace-only entry counts as empty.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }

        loginActivity.showTip("");
        loginActivity.login("", username, pwd);
    }

    /**
     * Created on first use and then reused, so repeated trips to registration show the same
     * instance.
     */
    private RegisterFragment registerFragment;

    @OnClick({R.id.btn_login, R.id.tv_to_register, R.id.tv_to_forget_pass,
            R.id.iv_other_qq_btn, R.id.iv_other_wx_btn, R.id.iv_other_weibo_btn})
    public void onClick(View view) {
        // Branches on the tapped view's id, and the handled cases pass the work to attemptLogin or
        // loginActivity.
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_to_register:
                loginActivity.showTip("");
                if (registerFragment == null) {
                    // 去注册
                    registerFragment = RegisterFragment.newInstance();
                }
                loginActivity.showFragment(registerFragment, "");
                break;
            // Each social icon maps to its Umeng SHARE_MEDIA platform constant, and the activity
            // runs the authorization.
            case R.id.iv_other_qq_btn:
                // 调用QQ授权
                loginActivity.thirdPartyLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_other_wx_btn:
                // 调用微信授权
                loginActivity.thirdPartyLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_other_weibo_btn:
                // 调用微博授权
                loginActivity.thirdPartyLogin(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }
}
