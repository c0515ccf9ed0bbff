package com.mitalin.moneysocial.fragment;

import android.content.Intent;
import android.os.Bundle;

/**
 * Phone plus SMS code for binding a phone number. The result carries the base class's "phone" and
 * "authen_code" extras; the area code is always China's.
 */
public class BindPhoneFragment extends AuthenPhoneFragment {
    private static final String AREA_CODE = "86";

    public static BindPhoneFragment newInstance() {
        Bundle args = new Bundle();
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static String getAreaCode(Intent intent) {
        return intent != null ? AREA_CODE : null;
    }

    public static String getPhoneNumber(Intent intent) {
        return getPhoneFromIntent(intent);
    }

    public static String getVerifyCode(Intent intent) {
        return getAuthCodeFromIntent(intent);
    }
}
