/*
 * Recharge screen that hosts ChargeFragment. launchForResult opens it so the calling fragment gets
 * the outcome in onActivityResult under its request code.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.ChargeFragment;

public class ChargeActivity extends SingleActivity {

    public static void launchForResult(Fragment fragment, int requestCode){
        // Takes its context from the fragment's activity, so the fragment must be attached.
        Intent intent = new Intent(fragment.getActivity(), ChargeActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment createFragment() {
        return ChargeFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        // Background and navigation icon are styled as side effects of the title request.
        rootView.setBackgroundColor(getResources().getColor(R.color.greenGrass));
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        return "充值";
    }
}
