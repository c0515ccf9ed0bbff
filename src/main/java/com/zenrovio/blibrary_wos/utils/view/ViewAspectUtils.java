/*
 * Sets a view's height from its measured width times a ratio, either right away or once, just
 * before the next draw if the view has not been measured yet.
 */
package com.zenrovio.blibrary_wos.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * view比例适配
 */
public class ViewAspectUtils {

    /**
     * 使得该view比例为：width*height为 1 : aspectRatio
     *
     * @param view        任意view
     * @param aspectRatio 高的比例 高 = 宽 * aspectRatio
     */
    public static void setAspectRatioHeight(final View view, final float aspectRatio) {
        // A width of 0 means no measure pass has run yet, so the work is put off until the
        // pre-draw callback.
        if (view.getMeasuredWidth() > 0) {
            applyAspectRatio(view, aspectRatio);
        } else {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //绘制前监听，在这里Measure获得控件的宽高
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    applyAspectRatio(view, aspectRatio);
                    // Returning true lets the current frame draw; the new layout params cause
                    // another layout.
                    return true;
                }
            });
        }
    }

    private static void applyAspectRatio(View view, float aspectRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is truncated toward zero, so a width of 1080 with a ratio of 0.5625 gives
        // 607.
        params.height = (int) (view.getMeasuredWidth() * aspectRatio);
        view.setLayoutParams(params);
    }
}
