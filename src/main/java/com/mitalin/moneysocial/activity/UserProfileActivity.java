/*
 * Shows a user's profile from the UserInfoDetail parcelled into the intent. It also lets the
 * fragment fetch a platform account's profile through the Umeng share API, whose result returns
 * through this activity.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.bean.UserInfoDetail;
import com.mitalin.moneysocial.fragment.UserProfileFragment;

public class UserProfileActivity extends SingleActivity {

    public static void start(Fragment fragment, UserInfoDetail userInfo) {
        Intent intent = new Intent(fragment.getActivity(), UserProfileActivity.class);
        intent.putExtra("user_info", userInfo);
        fragment.startActivity(intent);
    }

    /**
     * Asks the platform for the signed-in account's profile; the fragment binds the returned id.
     */
    public void fetchPlatformInfo(SHARE_MEDIA platform, UMAuthListener listener) {
        // The activity is passed so that the SDK can open the platform's screens from it; the
        // platform's reply comes back in onActivityResult below.
        UMShareAPI.get(this).getPlatformInfo(this, platform, listener);
    }

    @Override
    protected Fragment createFragment() {
        return UserProfileFragment.newInstance((UserInfoDetail) getIntent().getParcelableExtra("user_info"));
    }

    @Override
    protected String getTitleText() {
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handing the result to the SDK lets it finish the request and call the listener given to
        // fetchPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
