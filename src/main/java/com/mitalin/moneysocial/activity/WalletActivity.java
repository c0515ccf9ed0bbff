/*
 * Hosts WalletFragment as its only content, opened from any context through start.
 */
package com.mitalin.moneysocial.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.WalletFragment;

public class WalletActivity extends SingleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return WalletFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        // The toolbar gets the green back arrow as its navigation icon here; the title text is
        // null.
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        return null;
    }
}
