/*
 * Screen step that collects a phone number and an SMS code, checks them with the server and hands
 * the verified pair back to the calling activity. A request-code tap checks that the account is
 * usable, starts a 60-second countdown on the button and asks for a code. A next tap validates the
 * input lengths, verifies number and code together, then checks the account again before finishing
 * with phone and code in the result intent. Text watchers keep both buttons' enabled state in step
 * with the input, and four protected hooks let subclasses skip or take over these steps.
 */
package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import base.BaseFragment;
import butterknife.BindView;
import butterknife.OnClick;

import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api2.AccountApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BAuthTelAndCode;
import com.mitalin.moneysocial.bean.BCheckAccountUseful;
import com.mitalin.moneysocial.bean.BRequestAuthCode;

public class AuthenPhoneFragment extends BaseFragment {
    @BindView(R.id.et_account)
    protected EditText mEtAccount;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.btn_request_auth_code)
    Button mBtnRequestAuthCode;
    @BindView(R.id.btn_next)
    protected Button mBtnNext;
    @BindView(R.id.pb_loading)
    protected ProgressBar mPbLoading;

    protected AccountApi accountApi;

    protected String phone;
    protected String authCode;

    /**
     * nextLocked keeps updateButtonStates from touching mBtnNext. requestingCode is true from the
     * start of a countdown until it ends or is cancelled.
     */
    boolean nextLocked;
    boolean requestingCode;
    /**
     * Non-null exactly while a countdown runs; handleBackPressed and cancelCountDown both test it.
     */
    protected CountDownTimer countDownTimer;

    /**
     * Any edit to either field re-evaluates both buttons.
     */
    InputWatcher.TextChangedListener textWatcher = new InputWatcher.TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonStates();
        }
    };

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authen_phone, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        accountApi = new AccountApi();
        mEtAccount.addTextChangedListener(textWatcher);
        mEtAuthCode.addTextChangedListener(textWatcher);
        InputUtils.setSoftInputAlwaysVisible(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks no longer write to the button after the fragment is
        // destroyed.
        cancelCountDown();
    }

    @Override
    protected boolean handleBackPressed() {
        // While a countdown runs this returns true without asking the base class, so the back
        // press is reported as handled until the countdown ends or is cancelled.
        return countDownTimer != null || super.handleBackPressed();
    }

    private void updateButtonStates() {
        // Only lengths are checked. Exactly 11 trimmed characters enable the request button, and
        // next also needs exactly 6 code characters; for example, a 10-digit number leaves both
        // buttons off.
        boolean account = mEtAccount.getText().toString().trim().length() == 11;
        // During a countdown the request button stays disabled whatever is typed.
        if (!requestingCode) {
            mBtnRequestAuthCode.setEnabled(account);
        }
        if (!nextLocked) {
            mBtnNext.setEnabled(account && mEtAuthCode.getText().toString().trim().length() == 6);
        }
    }

    private void startCountDown() {
        // The requestingCode guard means the second call, made by requestAuthCode after
        // checkAccountAndRequestCode, does not start another timer.
        if (!requestingCode) {
            requestingCode = true;
            mBtnRequestAuthCode.setEnabled(false);
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long l) {
                    // l is the remaining milliseconds, and integer division shows whole seconds;
                    // for example, 59400 becomes "59秒".
                    mBtnRequestAuthCode.setText((l / 1000L) + "秒");
                }

                @Override
                public void onFinish() {
                    // On expiry the same reset as a manual cancel runs, restoring the label and
                    // re-enabling the button.
                    cancelCountDown();
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        // Does nothing when no countdown runs, so callers may invoke it more than once.
        if (countDownTimer != null) {
            mBtnRequestAuthCode.setText("获取验证码");
            mBtnRequestAuthCode.setEnabled(true);
            requestingCode = false;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.btn_request_auth_code, R.id.fl_next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request_auth_code:
                // When shouldSkipAccountCheck returns true, this method ignores the tap.
                if (!shouldSkipAccountCheck()) {
                    checkAccountAndRequestCode();
                }
                break;
            case R.id.fl_next_btn:
                // The click arrives from fl_next_btn, so the length rules of updateButtonStates
                // are checked here one field at a time.
                if (mEtAccount.getText().toString().trim().length() != 11) {
                    ToastUtils.showError(getActivity(), "请输入正确的手机号");
                    return;
                }
                // Unlike the button rule, only a too-short code is refused here; a longer one is
                // sent as typed.
                if (mEtAuthCode.getText().toString().trim().length() < 6) {
                    ToastUtils.showError(getActivity(), "请输入手机验证码");
                    return;
                }
                verifyPhoneAndCode();
                break;
        }
    }

    /**
     * 检查手机账号是否可用并请求验证码
     */
    protected void checkAccountAndRequestCode() {
        // The countdown starts before the server answers, so repeat taps are blocked at once. The
        // failure branch below cancels it.
        startCountDown();
        final String account = mEtAccount.getText().toString().trim();
        accountApi.checkAccountUseful(account, new ResultCallback<BCheckAccountUseful>() {
            @Override
            public void onResult(boolean success, String errorMessage, BCheckAccountUseful result) {
                // A subclass returning true takes over the reply entirely, and neither the code
                // request nor the countdown reset below runs.
                if (handleAccountCheck(success, errorMessage, result)) {
                    return;
                }
                if (success) {
                    requestAuthCode(account);
                } else {
                    ToastUtils.showError(getActivity(), TextUtils.isEmpty(errorMessage) ? "手机号验证失败" : errorMessage);
                    cancelCountDown();
                }
            }
        });
    }

    /**
     * 完成手机号输入，检查手机号可用性
     */
    protected void finishWithPhone() {
        // Uses the phone saved by verifyPhoneAndCode, not the field, so edits after verification
        // do not change what is checked or returned.
        accountApi.checkAccountUseful(phone, new ResultCallback<BCheckAccountUseful>() {
            @Override
            public void onResult(boolean success, String errorMessage, BCheckAccountUseful result) {
                // The countdown that held back ended when the code matched, so the screen may be
                // gone by now; its answer is then dropped.
                if (getActivity() == null) {
                    return;
                }
                if (handleFinishCheck(success, errorMessage, result)) {
                    return;
                }
                if (success) {
                    // The extra keys match those read by getPhoneFromIntent and
                    // getAuthCodeFromIntent.
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    intent.putExtra("authen_code", authCode);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ToastUtils.showError(getActivity(), TextUtils.isEmpty(errorMessage) ? "手机号验证失败" : errorMessage);
                    cancelCountDown();
                }
            }
        });
    }

    protected void requestAuthCode(String account) {
        // A no-op after checkAccountAndRequestCode has already started it, but it starts the
        // countdown when a subclass calls this directly.
        startCountDown();
        accountApi.requestAuthCode(account, new ResultCallback<BRequestAuthCode>() {
            @Override
            public void onResult(boolean success, String errorMessage, BRequestAuthCode result) {
                // A failed send leaves the countdown running, so another request has to wait for
                // it to end.
                if (success) {
                    ToastUtils.showSuccess(getActivity(), "验证码已发送,十分钟内有效.");
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showError(getActivity(), "验证码发送失败(" + errorMessage + ")");
                    } else {
                        ToastUtils.showError(getActivity(), "验证码发送失败");
                    }
                }
            }
        });
    }

    /**
     * 验证手机号和验证码
     */
    protected void verifyPhoneAndCode() {
        showLoadingDialog("正在验证手机号...");
        // Both values are stored before the request, so finishWithPhone and the result intent use
        // exactly what was verified.
        phone = mEtAccount.getText().toString().trim();
        authCode = mEtAuthCode.getText().toString().trim();
        accountApi.authTelAndCode(phone, authCode, new ResultCallback<BAuthTelAndCode>() {
            @Override
            public void onResult(boolean success, String errorMessage, BAuthTelAndCode result) {
                if (success) {
                    // Verification succeeded, so the countdown and its back-press block end before
                    // the account check.
                    cancelCountDown();
                    if (!shouldSkipFinish()) {
                        finishWithPhone();
                    }
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showError(getActivity(), "手机号验证失败(" + errorMessage + ")");
                    } else {
                        ToastUtils.showError(getActivity(), "手机号验证失败");
                    }
                }
                // Runs for both outcomes. In the success case finishWithPhone has only sent its
                // request, so the dialog closes before that check answers.
                hideLoadingDialog();
            }
        });
    }

    /**
     * 是否跳过默认的请求验证码流程
     */
    protected boolean shouldSkipAccountCheck() {
        // Default false keeps the account check on a request-code tap.
        return false;
    }

    /**
     * 是否验证完数据后不检查账号状态
     */
    protected boolean shouldSkipFinish() {
        // Default false lets a successful verification go on to finishWithPhone.
        return false;
    }

    /**
     * 请求验证码之前检查账号状态
     */
    protected boolean handleAccountCheck(boolean success, String errorMessage, BCheckAccountUseful result) {
        // Default false lets checkAccountAndRequestCode continue. An override returning true
        // handles the reply itself, including any countdown reset.
        return false;
    }

    /**
     * 完成验证手机号和验证码时检查账号状态
     */
    protected boolean handleFinishCheck(boolean success, String errorMessage, BCheckAccountUseful result) {
        // Default false lets finishWithPhone set the result or show the error. An override
        // returning true replaces both.
        return false;
    }

    /**
     * Reads the phone from the result intent built in finishWithPhone; a null intent gives null.
     */
    public static String getPhoneFromIntent(Intent intent) {
        return intent != null ? intent.getStringExtra("phone") : null;
    }

    public static String getAuthCodeFromIntent(Intent intent) {
        return intent != null ? intent.getStringExtra("authen_code") : null;
    }
}
