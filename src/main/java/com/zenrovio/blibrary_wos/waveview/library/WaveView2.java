/*
 * Adds wave and water-level control to WaveView through a WaveAnimator bound to this view. It
 * records whether the last level request was a fill to full.
 */
package com.zenrovio.blibrary_wos.waveview.library;

import android.content.Context;
import android.util.AttributeSet;

public class WaveView2 extends WaveView {
    /**
     * The field initializer runs after WaveView's constructor returns, so this animator is null
     * while the superclass is being constructed.
     */
    private WaveAnimator waveAnimator = new WaveAnimator(this);
    private boolean full;

    public WaveView2(Context context) {
        super(context);
    }

    public WaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startWave() {
        waveAnimator.startWave();
    }

    public void stopWave(){
        waveAnimator.stopWave();
    }

    public void fillToFull(){
        waveAnimator.fillWater();
        // Set as soon as the fill starts, before the animation reaches 1.
        full = true;
    }

    public void setWaterLevel(float waterLevel) {
        waveAnimator.setWaterLevel(waterLevel);
        // Any explicit level clears the flag, even a value of 1.
        full = false;
    }

    public boolean isFull(){
        return full;
    }
}
