/*
 * Second sign-up step: it takes a per-message fee and enables mBtnNext only while the text parses
 * as a float. The next button records the fee on LoginActivity, the free button skips it, and both
 * then show FillInfo3Fragment. onInitialized sets up the field so each edit re-runs
 * updateNextButton, and onClick reads the field again when the button is used.
 */
package com.mitalin.moneysocial.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;

/**
 * 设置聊天价格
 */

public class FillInfo2Fragment extends BaseFragment {
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.et_msg_fee)
    EditText mEtMsgFee;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    private LoginActivity activity;

    public static FillInfo2Fragment newInstance() {
        Bundle args = new Bundle();

        FillInfo2Fragment fragment = new FillInfo2Fragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fill_info_2, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        activity = (LoginActivity) getActivity();
        // Both are switched off each time this view initialises, and nothing here switches them
        // back on.
        activity.setBackButtonEnabled(false);
        activity.setPagingEnabled(false);

        InputWatcher.setAmountInput(mEtMsgFee);
        mEtMsgFee.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
    }

    private void updateNextButton() {	//设定按钮的状态
        String str = mEtMsgFee.getText().toString().trim();
        // A trailing dot gets a zero appended, so "12." is tested as "12.0". Empty text disables
        // the button, and text that fails to parse, such as "abc", disables it through the catch.
        if (str.endsWith(".")) {
            str += "0";
        }

        if (!TextUtils.isEmpty(str)) {
            try {
                Float.parseFloat(str);
                mBtnNext.setEnabled(true);
            } catch (Throwable e) {
                mBtnNext.setEnabled(false);
            }
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    private FillInfo3Fragment fillInfo3Fragment;

    @OnClick({R.id.btn_next, R.id.btn_free})
    public void onClick(View view) {
        //进入下一步
        if (fillInfo3Fragment == null) {
            fillInfo3Fragment = FillInfo3Fragment.newInstance();
        }

        switch (view.getId()) {
            case R.id.btn_next:
                String str = mEtMsgFee.getText().toString().trim();
                // Drops a trailing dot, so "12." is stored as "12"; the fee is kept as text, not
                // as the parsed float.
                if (str.endsWith(".")) {
                    str = str.substring(0, str.length() - 1);
                }

                activity.setMessageFee(str);
                activity.showFragment(fillInfo3Fragment, "身份认证");
                break;
            case R.id.btn_free:
                // Skipping leaves any fee set earlier on the activity unchanged.
                activity.showFragment(fillInfo3Fragment, "身份认证");
                break;
        }
    }
}
