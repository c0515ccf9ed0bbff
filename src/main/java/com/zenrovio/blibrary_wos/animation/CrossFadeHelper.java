/*
 * Builds a two-layer TransitionDrawable that cross-fades from one drawable to the other, and
 * starts the fade at once for the given duration.
 */
package com.zenrovio.blibrary_wos.animation;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeHelper {

    private static TransitionDrawable crossFade(Drawable from, Drawable to, int duration) {

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{from, to});
        transitionDrawable.setCrossFadeEnabled(true);
        transitionDrawable.startTransition(duration);
        return transitionDrawable;
    }
}
