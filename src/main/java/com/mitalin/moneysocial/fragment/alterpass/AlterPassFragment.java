package com.mitalin.moneysocial.fragment.alterpass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.AlterPassActivity;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.api2.UserInfoApi;
import com.mitalin.moneysocial.bean.BCheckAccountUseful;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;
import com.mitalin.moneysocial.fragment.AuthenPhoneFragment;


/**
 * Changes the password of the signed-in account: the account's phone is verified by SMS code, and
 * the code goes with the new password. On success AlterPassActivity shows its notice and logs out.
 */
public class AlterPassFragment extends AuthenPhoneFragment {

    private EditText mEtNewPass;

    public static AlterPassFragment newInstance() {
        Bundle args = new Bundle();
        AlterPassFragment fragment = new AlterPassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alter_pass, container, false);
        mEtNewPass = (EditText) view.findViewById(R.id.et_new_pass);
        return view;
    }

    /**
     * The phone must belong to an account here, so the "already registered" answer is the one
     * that sends the code. Other answers take the base class's path.
     */
    @Override
    protected boolean handleAccountCheck(boolean success, String errorMessage, BCheckAccountUseful result) {
        if (!success && result != null) {
            requestAuthCode(mEtAccount.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    protected void verifyPhoneAndCode() {
        // Same rule as at sign-up: at least six characters.
        if (mEtNewPass.getText().toString().trim().length() < 6) {
            ToastUtils.showError(getActivity(), "请填写密码");
            return;
        }
        super.verifyPhoneAndCode();
    }

    /**
     * Runs once the code matched; the server checks the code against the account's own phone.
     */
    @Override
    protected boolean handleFinishCheck(boolean success, String errorMessage, BCheckAccountUseful result) {
        showLoadingDialog("");
        new UserInfoApi().changePassword(mEtNewPass.getText().toString().trim(), authCode,
                new ResultCallback<BUpdateUserInfo>() {
                    @Override
                    public void onResult(boolean success, String message, BUpdateUserInfo data) {
                        hideLoadingDialog();
                        if (success) {
                            AlterPassActivity activity = (AlterPassActivity) getActivity();
                            if (activity.getKeyboardHelper().isKeyboardShowing()) {
                                InputUtils.hideKeyboard(activity);
                            }
                            activity.showPasswordChangedDialog();
                        } else {
                            ToastUtils.showError(getActivity(), message);
                        }
                    }
                });
        return true;
    }
}
