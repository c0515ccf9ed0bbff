package com.mitalin.moneysocial.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The blog list's video player: exposes the play state and lets the owner take over a tap on the
 * start button of a player that has not started yet (to resolve or unlock the video first).
 */
public class BlogVideoPlayer extends JCVideoPlayerStandard {

    public interface OnStartBtnListener {
        /**
         * Returns true when the tap was handled, so the player does not start by itself.
         */
        boolean onStartClick();
    }

    private OnStartBtnListener onStartBtnListener;

    public BlogVideoPlayer(Context context) {
        super(context);
    }

    public BlogVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return currentState;
    }

    public void setOnStartBtnListener(OnStartBtnListener onStartBtnListener) {
        this.onStartBtnListener = onStartBtnListener;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton && currentState == CURRENT_STATE_NORMAL
                && onStartBtnListener != null && onStartBtnListener.onStartClick()) {
            return;
        }
        super.onClick(v);
    }
}
