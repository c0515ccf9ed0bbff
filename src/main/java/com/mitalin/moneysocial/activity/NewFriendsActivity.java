/*
 * Hosts the list of friend requests. start puts the list type in the "type" extra, and
 * createFragment passes it to FriendsFragment.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.fragment.FriendsFragment;

public class NewFriendsActivity extends SingleActivity {

    /**
     * type 1 lists the watching users (received), 2 the followed ones (sent).
     */
    public static void start(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), NewFriendsActivity.class);
        intent.putExtra("type", type);
        fragment.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // Without the extra, the type defaults to 1, the received list.
        return FriendsFragment.newInstance(getIntent().getIntExtra("type", 1));
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
