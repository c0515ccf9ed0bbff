/*
 * Drives a WaveView's properties with property animators. It keeps two looping animations,
 * horizontal wave shift and amplitude, in one set that startWave and stopWave control. Water-level
 * changes run as a separate one-second animation that replaces any level animation still running.
 * ObjectAnimator sets each named property by calling the matching setter on WaveView.
 */
package com.zenrovio.blibrary_wos.waveview.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {
    private WaveView waveView;
    private ObjectAnimator levelAnimator;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        initAnimations();
    }

    public void startWave() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void fillWater() {
        animateWaterLevel(1f);
    }

    public void setWaterLevel(float progress) {
        animateWaterLevel(progress);
    }

    /**
     * Cancels the previous level animation first so two animators never write waterLevelRatio at
     * once. The new one starts from the current ratio. For example, going from 0.3 to 0.8
     * decelerates across 1000 ms.
     */
    private void animateWaterLevel(float progress) {
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        levelAnimator = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", waveView.getWaterLevelRatio(), progress);
        levelAnimator.setDuration(1000);
        levelAnimator.setInterpolator(new DecelerateInterpolator());
        levelAnimator.start();
    }

    private void initAnimations() {
        List<Animator> animators = new ArrayList<>();
        // Moves the wave phase from 0 to 1 once a second at constant speed, forever.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);
        // REVERSE makes the amplitude swing between 0.0001 and 0.05, taking 5 seconds each way, so
        // one full swing lasts 10 seconds.
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    /**
     * end() stops the looping set. Calling startWave again restarts it.
     */
    public void stopWave() {
        if (animatorSet != null)
            animatorSet.end();
    }
}
