/*
 * Plays a single video full-screen. The start helpers put a title and URL into an intent. onCreate
 * takes the URL extra, falling back to the intent's data Uri when the extra is absent, sets up the
 * player and starts playback at once. Back presses go to the player library first. Pausing
 * releases all videos, so nothing keeps playing in the background.
 */
package com.zenrovio.blibrary_wos.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.mitalin.moneysocial.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays one video: the URL given to start(...), or else the intent's data Uri.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * @param extra not used; every caller passes ""
     */
    public static void start(Context context, String title, String url, String extra) {
        // The extra argument is dropped; only the title and URL reach the intent.
        context.startActivity(createIntent(context, title, url));
    }

    /**
     * @param extra not used; every caller passes ""
     */
    public static void start(Fragment fragment, String title, String url, String extra) {
        fragment.startActivity(createIntent(fragment.getActivity(), title, url));
    }

    private static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, VideoPlayerActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The data Uri is used only when there is no URL extra, so an explicit URL wins when both
        // are present.
        if (url == null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) findViewById(R.id.jc_video_player);
        // A null title becomes "".
        player.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title == null ? "" : title);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Leaves the player's fullscreen first, if it is in it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // startVideo runs only in onCreate, so playback does not restart by itself when the screen
        // resumes.
        JCVideoPlayer.releaseAllVideos();
    }
}
