/*
 * Draws the theme's list divider below each visible RecyclerView child except the last, indented
 * on the left by leftInset and dividerHeight pixels tall. getItemOffsets is not overridden, so no
 * space is reserved and the divider is drawn over neighbouring content.
 */
package com.mitalin.moneysocial.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    int dividerHeight;
    int leftInset;

    public ListDividerDecoration(Context context, int dividerHeight, int leftInset) {
        // Reads android:listDivider from the context's theme; the TypedArray is recycled once the
        // drawable is taken.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

        this.dividerHeight = dividerHeight;
        this.leftInset = leftInset;
    }


    /**
     * Left empty so that all drawing happens in onDrawOver, above the children.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + leftInset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // no divider below the last child
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the divider attached to a child while the child is
            // animated.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerHeight;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
