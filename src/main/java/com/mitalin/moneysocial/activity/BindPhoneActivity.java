/*
 * Single-fragment screen for binding a phone number, supplying BindPhoneFragment and a toolbar
 * title to SingleActivity.
 */
package com.mitalin.moneysocial.activity;

import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.BindPhoneFragment;

public class BindPhoneActivity extends SingleActivity {

    @Override
    protected Fragment createFragment() {
        return BindPhoneFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        // The icon is set as a side effect of the title request, so toolbar must already exist
        // here.
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        return "绑定手机号";
    }
}
