package com.zenrovio.blibrary_wos.popwindow;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed beside an anchor that opens with a circular reveal growing from the point
 * nearest the anchor's centre (API 21+; older systems just show it).
 */
public class CircularRevealPopupWindow extends PopupWindow {

    public CircularRevealPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a tap outside to dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * @param horizontal 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges aligned,
     *                   4 right edges aligned
     * @param vertical   0 centred on the anchor, 1 above it, 2 below it, 3 top edges aligned,
     *                   4 bottom edges aligned
     */
    public void showAt(View anchor, int horizontal, int vertical) {
        final View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int width = content.getMeasuredWidth();
        final int height = content.getMeasuredHeight();
        int x;
        switch (horizontal) {
            case 1: x = -width; break;
            case 2: x = anchor.getWidth(); break;
            case 3: x = 0; break;
            case 4: x = anchor.getWidth() - width; break;
            default: x = (anchor.getWidth() - width) / 2; break;
        }
        int y;
        switch (vertical) {
            case 1: y = -height; break;
            case 2: y = anchor.getHeight(); break;
            case 3: y = 0; break;
            case 4: y = anchor.getHeight() - height; break;
            default: y = (anchor.getHeight() - height) / 2; break;
        }
        // showAsDropDown offsets count from the anchor's bottom-left corner.
        showAsDropDown(anchor, x, y - anchor.getHeight());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The reveal grows from the anchor's centre, taken relative to the popup.
            final int cx = Math.max(0, Math.min(width, anchor.getWidth() / 2 - x));
            final int cy = Math.max(0, Math.min(height, anchor.getHeight() / 2 - y));
            content.post(new Runnable() {
                @Override
                public void run() {
                    if (content.isAttachedToWindow()) {
                        Animator reveal = ViewAnimationUtils.createCircularReveal(content, cx, cy, 0,
                                (float) Math.hypot(width, height));
                        reveal.start();
                    }
                }
            });
        }
    }
}
