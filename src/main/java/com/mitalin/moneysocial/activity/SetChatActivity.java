/*
 * Hosts SetChatFragment as its only content. It is started for a result by a fragment.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.SetChatFragment;

public class SetChatActivity extends SingleActivity {

    /**
     * Started through the fragment so that fragment's onActivityResult gets the result under
     * requestCode.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SetChatActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment createFragment() {
        return SetChatFragment.newInstance();
    }

    @Override
    protected String getTitleText() {
        // The green back arrow replaces the toolbar's navigation icon while the title is asked
        // for; null is returned as the title text.
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        return null;
    }
}
