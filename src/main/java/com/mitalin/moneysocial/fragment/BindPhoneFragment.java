package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitalin.moneysocial.bean.BCheckAccountUseful;

/**
 * Phone plus SMS code for binding a phone number. The result carries the base class's "phone" and
 * "authen_code" extras and the area code.
 */
public class BindPhoneFragment extends AuthenPhoneFragment {
    private static final String AREA_CODE = "86";

    public static BindPhoneFragment newInstance() {
        Bundle args = new Bundle();
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean handleFinishCheck(boolean success, String errorMessage, BCheckAccountUseful result) {
        if (!success) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("authen_code", authCode);
        intent.putExtra("area_code", AREA_CODE);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }

    public static String getAreaCode(Intent intent) {
        return intent != null ? intent.getStringExtra("area_code") : null;
    }

    public static String getPhoneNumber(Intent intent) {
        return getPhoneFromIntent(intent);
    }

    public static String getVerifyCode(Intent intent) {
        return getAuthCodeFromIntent(intent);
    }
}
