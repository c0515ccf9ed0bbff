/*
 * Third sign-up step: when initialised it hides the soft keyboard if the activity's keyboard
 * helper reports it showing. Its two buttons branch the flow, with next going to FillInfo4Fragment
 * and skip to FillInfo5Fragment, and each target fragment is created on first use and reused
 * afterwards.
 */
package com.mitalin.moneysocial.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import butterknife.OnClick;

import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;

/**
 * 第三步，身份认证
 */

public class FillInfo3Fragment extends BaseFragment {

    private LoginActivity activity;

    public static FillInfo3Fragment newInstance() {
        Bundle args = new Bundle();

        FillInfo3Fragment fragment = new FillInfo3Fragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fill_info_3, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        activity = (LoginActivity) getActivity();
        // Checked first so the hide call runs only while the keyboard is up; keyboardHelper must
        // already be set on the activity by this point.
        if (activity.keyboardHelper.isKeyboardShowing()) {
            InputUtils.hideKeyboard(activity);	//隐藏键盘
        }
    }

    private FillInfo4Fragment fillInfo4Fragment;
    private FillInfo5Fragment fillInfo5Fragment;

    @OnClick({R.id.btn_next, R.id.btn_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (fillInfo4Fragment == null) {
                    fillInfo4Fragment = FillInfo4Fragment.newInstance();
                }
                activity.showFragment(fillInfo4Fragment, " 身份认证 ");
                break;
            case R.id.btn_skip:
                if (fillInfo5Fragment == null) {
                    fillInfo5Fragment = FillInfo5Fragment.newInstance();
                }
                activity.showFragment(fillInfo5Fragment, "简介");
                break;
        }
    }
}
