/*
 * Hosts the square and passes the optional search text from the "text_key" extra to
 * SquareFragment.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.fragment.SquareFragment;

public class SquareActivity extends SingleActivity {

    /**
     * A null text opens the square without a search.
     */
    public static void startWithText(Fragment fragment, String text) {
        Intent intent = new Intent(fragment.getActivity(), SquareActivity.class);
        intent.putExtra("text_key", text);
        fragment.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // getStringExtra gives null when the extra is absent; in that case startWithText's rule
        // applies and the square opens without a search.
        return SquareFragment.newInstance(getIntent().getStringExtra("text_key"));
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
