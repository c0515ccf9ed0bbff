/*
 * Limits a ViewPager's swipe interception to touches near its side edges once an edge width is
 * set, and otherwise behaves as a plain ViewPager. onSizeChanged and setEdge both keep the right
 * boundary equal to the width minus the edge width. The touch handler stores the down point and
 * compares each later move's raw x with the two edge bounds.
 */
package com.zenrovio.blibrary_wos;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zenrovio.blibrary_wos.utils.display.DensityUtils;

/**
 * ViewPager that, once an edge width is set, only intercepts moves starting near its left or right edge.
 */
public class EdgeViewPager extends ViewPager {

    private static final String TAG = "EdgeViewPager";
    /**
     * Edge width in pixels after dpToPx; 0 until setEdge is called, which disables edge filtering.
     */
    private int edgeWidth;
    private float rightBound;
    private float downX;
    private float downY;

    public EdgeViewPager(Context context) {
        super(context);
    }

    public EdgeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Called before setEdge is used, this gives w - 0, and setEdge recomputes it.
        rightBound = w - edgeWidth;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = false;
        boolean superIntercept;
        if (edgeWidth <= 0) {
            intercept = super.onInterceptTouchEvent(e);
        } else {
            float ax = e.getRawX();
            float x = e.getX();
            float y = e.getY();
            // Down events always reach super so its drag tracking starts; moves outside the edges
            // skip super entirely and return false, leaving them to the children.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    intercept = super.onInterceptTouchEvent(e);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.w(TAG, "onInterceptTouchEvent: e x = " + ax);
                    // Raw screen x is tested against bounds taken from the view's own width; e.g.
                    // edge 60px and width 1080 give rightBound 1020, so moves at x 30 or 1050
                    // qualify.
                    if (ax < edgeWidth || ax > rightBound) {
                        superIntercept = super.onInterceptTouchEvent(e);
                        // Intercepts when the move from the down point is at least as horizontal
                        // as vertical, or when super already wants it.
                        if (Math.abs(y - downY) <=  Math.abs(x - downX) || superIntercept) {
                            return true;
                        }
                    }
                    break;
                default:
                    intercept = super.onInterceptTouchEvent(e);
                    break;
            }
        }

        return intercept;
    }

    public void setEdge(int edge) {
        this.edgeWidth = DensityUtils.dpToPx(getContext(), edge);
        // Before the first layout getWidth() is 0, so this bound is negative until onSizeChanged
        // corrects it.
        rightBound = getWidth() - edgeWidth;
    }
}
