package com.mitalin.moneysocial.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.fragment.PublishFragment;

public class PublishActivity extends SingleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishActivity.class));
    }

    @Override
    protected void onInitialized() {
        // The fragment brings its own bar with close and send, so the base bar is hidden and the
        // content fills the screen.
        hideActionBar();
        setContentPlacement(PLACEMENT_STANDALONE);
        super.onInitialized();
    }

    @Override
    protected Fragment createFragment() {
        return PublishFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
