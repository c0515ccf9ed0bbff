/*
 * Fourth sign-up step: reuses the parent's identity-authentication screen with its own layout, and
 * on submit hands the ID card data to the hosting LoginActivity before moving to the intro step. A
 * skip button jumps straight to the tags step instead. The LoginActivity reference is taken in
 * onInitialized, so submit and onClick assume that has already run.
 */
package com.mitalin.moneysocial.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.mitalin.moneysocial.fragment.IdentityAuthenFragment;

public class FillInfo4Fragment extends IdentityAuthenFragment {
    private LoginActivity loginActivity;

    private FillInfo5Fragment fillInfo5Fragment;
    private FillInfo6Fragment fillInfo6Fragment;

    public static FillInfo4Fragment newInstance() {
        Bundle args = new Bundle();
        FillInfo4Fragment fragment = new FillInfo4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fill_info_4, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        loginActivity = (LoginActivity) getActivity();
    }

    @OnClick(R.id.btn_skip)
    public void onClick() {
        // Created lazily and kept, so repeated skips show the same FillInfo6Fragment instance.
        if (fillInfo6Fragment == null) {
            fillInfo6Fragment = FillInfo6Fragment.newInstance();
        }
        loginActivity.showFragment(fillInfo6Fragment, "标签");
    }

    @Override
    protected void submit() {
        // identityInfo, photo1Path and photo2Path are inherited from the parent; the second photo
        // path is stored as the card back.
        loginActivity.setIdCardFront(identityInfo);
        loginActivity.setIdCardFrontPath(photo1Path);
        loginActivity.setIdCardBack(photo2Path);

        if (fillInfo5Fragment == null) {
            fillInfo5Fragment = FillInfo5Fragment.newInstance();
        }
        loginActivity.showFragment(fillInfo5Fragment, "简介");
    }
}
