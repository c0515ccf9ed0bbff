/*
 * Registration screen that reuses the phone check of AuthenPhoneFragment with its own layout. A
 * passed check records the account type "tel" and the checked phone as the open id on the hosting
 * LoginActivity, then shows a fill-info fragment. A failed check is left to the parent's handling.
 * Tapping the agreement link only shows a toast.
 */
package com.mitalin.moneysocial.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.mitalin.moneysocial.bean.BCheckAccountUseful;
import com.mitalin.moneysocial.fragment.AuthenPhoneFragment;

public class RegisterFragment extends AuthenPhoneFragment {
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    private FillInfo1Fragment fillInfoFragment;

    @Override
    protected boolean handleFinishCheck(boolean checkResult, String happenedEvent, BCheckAccountUseful bCheckAccountUseful) {
        // Returns true after handling a passed check; for a failed check, the parent's return
        // value is passed back unchanged.
        if (checkResult) {
            LoginActivity loginActivity = (LoginActivity) getActivity();
            // phone 从父类传递
            loginActivity.setAccountType("tel");
            loginActivity.setOpenId(phone);
            // Built once and reused, so going back and passing the check again shows the same
            // fill-info instance.
            if (fillInfoFragment == null) {
                fillInfoFragment = FillInfo1Fragment.newInstance();
            }
            loginActivity.showFragment(fillInfoFragment, " ");
        } else {
            return super.handleFinishCheck(false, happenedEvent, bCheckAccountUseful);
        }
        return true;
    }

    /**
     * 点击《用户协议》
     */
    @OnClick(R.id.tv_agreement_btn)
    public void onClick() {
        ToastUtils.show(getActivity(), "");
    }
}
