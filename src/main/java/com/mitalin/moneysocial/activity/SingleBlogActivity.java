/*
 * Shows one blog post. start packs into extras the post id, whether to open commenting, and the
 * user to reply to. createFragment unpacks the same keys into SingleBlogFragment.
 */
package com.mitalin.moneysocial.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import base.SingleActivity;

import com.mitalin.moneysocial.fragment.SingleBlogFragment;

public class SingleBlogActivity extends SingleActivity {

    public static void start(Fragment fragment, String blogId, boolean openComment, String replyUid, String replyNick) {
        Intent intent = new Intent(fragment.getActivity(), SingleBlogActivity.class);
        intent.putExtra("blog_id", blogId);
        intent.putExtra("open_comment", openComment);
        intent.putExtra("replyUid", replyUid);
        // The nick travels under "replayNick", and createFragment reads that same spelling, so
        // both sides must change together.
        intent.putExtra("replayNick", replyNick);
        fragment.startActivity(intent);
    }

    public static void startDefault(Fragment fragment, String blogId) {
        // Opens the post without commenting and with no reply target.
        start(fragment, blogId, false, null, null);
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        return SingleBlogFragment.newInstance(intent.getStringExtra("blog_id"), intent.getBooleanExtra("open_comment", false),
                intent.getStringExtra("replyUid"), intent.getStringExtra("replayNick"));
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
