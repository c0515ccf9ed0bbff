/*
 * Hosts SettingFragment as its only content, opened from any context through start.
 */
package com.mitalin.moneysocial.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.SettingFragment;

public class SettingActivity extends SingleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return SettingFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        // The green back arrow replaces the toolbar's navigation icon here; null is returned as
        // the title text.
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        return null;
    }
}
