/*
 * Draws a filled region whose top edge is a sine curve, rebuilding it on every onDraw from the
 * three ratio fields and the current view size. Each setter stores its value and calls invalidate,
 * so an animator can drive the properties frame by frame. Nothing is drawn until setShowWave(true)
 * is called. The single Path and Paint are reused from frame to frame instead of being allocated
 * per draw.
 */
package com.zenrovio.blibrary_wos.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filling the view up to a level, its surface a sine wave. The ratios are the properties
 * WaveAnimator animates: water level 0..1 of the height, wave shift 0..1 of one wavelength (the
 * view's width), amplitude as a fraction of the height.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean showWave;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An alpha of 0x99 leaves the fill partly transparent, so whatever lies behind the view
        // shows through the water.
        paint.setColor(Color.argb(0x99, 0x3D, 0xB2, 0x6B));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A view that has not been laid out yet has a size of 0, and returning here also avoids
        // dividing by a width of 0 below.
        if (!showWave || width == 0 || height == 0) {
            return;
        }
        // Canvas y grows downward, so the mean surface sits at height*(1-ratio). At height 200
        // with a ratio of 0.5 that is y=100, and an amplitude ratio of 0.05 makes the curve swing
        // by 10 above and below it.
        float level = height * (1 - waterLevelRatio);
        float amplitude = height * amplitudeRatio;
        path.reset();
        // The path starts at the bottom-left and ends at the bottom-right before close(), so it
        // encloses the whole area under the curve.
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            // The float cast keeps x/width from being integer division, so one full period spans
            // the width. The shift slides the curve: a shift of 0.25 at x=0 gives an angle of π/2
            // and a sin of 1, which puts the left edge one amplitude below the level.
            double angle = 2 * Math.PI * ((float) x / width + waveShiftRatio);
            path.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
