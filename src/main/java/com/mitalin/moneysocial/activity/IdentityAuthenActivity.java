/*
 * Identity-verification screen that hosts IdentityAuthenFragment. Fragments open it with
 * launchForResult so that onActivityResult receives the outcome under their request code.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.IdentityAuthenFragment;

public class IdentityAuthenActivity extends SingleActivity {

    public static void launchForResult(Fragment fragment, int requestCode){
        // The fragment must be attached, since getActivity supplies the context.
        Intent intent = new Intent(fragment.getActivity(), IdentityAuthenActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment createFragment() {
        return IdentityAuthenFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        // Sets the back icon while returning the title.
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        return "身份认证";
    }
}
