/*
 * Opens the message screen from a fragment. Each open helper puts a type number in the "type"
 * extra, and createFragment reads it back to choose between the message centre fragment and a list
 * fragment for that type.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.fragment.MsgFragment;
import com.mitalin.moneysocial.fragment.MsgListFragment;

/**
 * The message centre (type 0) or one of its lists, by MsgEntity showtype: 1 mentions, 2 comments,
 * 3 likes, 4 system messages.
 */
public class MsgActivity extends SingleActivity {

    public static void openMessages(Fragment fragment) {
        open(fragment, 0);
    }

    public static void openMentions(Fragment fragment) {
        open(fragment, 1);
    }

    public static void openComments(Fragment fragment) {
        open(fragment, 2);
    }

    public static void openLikes(Fragment fragment) {
        open(fragment, 3);
    }

    public static void openSystemMessages(Fragment fragment) {
        open(fragment, 4);
    }

    private static void open(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), MsgActivity.class);
        intent.putExtra("type", type);
        fragment.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        int type = getIntent().getIntExtra("type", 0);
        // A missing extra reads as 0, which shows the centre. Every other number is handed to
        // MsgListFragment unchanged.
        return type == 0 ? MsgFragment.newInstance() : MsgListFragment.newInstance(type);
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
