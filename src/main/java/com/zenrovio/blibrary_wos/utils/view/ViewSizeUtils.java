/*
 * Sizes a view to the full screen width and scales its height by the same factor that maps the
 * design width onto the screen width.
 */
package com.zenrovio.blibrary_wos.utils.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 根据手机屏幕真实宽度调整控件大小
 */

public class ViewSizeUtils {

    /**
     * @param screenWidth      屏幕宽度
     * @param designSizeWith   UI设计稿宽
     * @param designSizeHeight UI设计稿高
     */
    public static void setAspectSize(View view, final int screenWidth, int designSizeWith, int designSizeHeight) {
        // The factor is screen width over design width; 1080 over a 750x300 design gives 1.44 and
        // a height of 432.
        float resize = (screenWidth + 0f) / designSizeWith;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params gets plain ViewGroup.LayoutParams with the computed size.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(screenWidth, (int) (resize * designSizeHeight));
        } else {
            lp.width = screenWidth;
            lp.height = (int) (resize * designSizeHeight);
        }
        view.setLayoutParams(lp);
    }

}
