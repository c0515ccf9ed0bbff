package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.fragment.UserHomepageFragment;

public class UserHomepageActivity extends SingleActivity {

    public static void startFromFragment(Fragment fragment, String userId) {
        Intent intent = new Intent(fragment.getActivity(), UserHomepageActivity.class);
        intent.putExtra("user_id", userId);
        fragment.startActivity(intent);
    }

    @Override
    protected void onInitialized() {
        // The fragment brings its own bar and back button, so the base bar is hidden and the
        // content fills the screen.
        hideActionBar();
        setContentPlacement(PLACEMENT_STANDALONE);
        super.onInitialized();
    }

    @Override
    protected Fragment createFragment() {
        return UserHomepageFragment.newInstance(getIntent().getStringExtra("user_id"));
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
