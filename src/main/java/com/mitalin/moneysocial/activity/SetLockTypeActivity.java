/*
 * Hosts SetLockTypeFragment as its only content, with a null title. Callers reach it through
 * startForResult.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.fragment.SetLockTypeFragment;

public class SetLockTypeActivity extends SingleActivity {

    /**
     * Started through the fragment so that fragment's onActivityResult gets the result under
     * requestCode.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SetLockTypeActivity.class);
        // The intent is built from the fragment's activity, so the fragment must be attached when
        // this is called.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment createFragment() {
        return SetLockTypeFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
