/*
 * Shows one of two views in the same place after hiding a placeholder. Hidden views are set to
 * INVISIBLE, so they keep their layout space.
 */
package com.mitalin.moneysocial.utils;

import android.view.View;

public class ViewToggler {
    View selectedView;
    View alternateView;
    View placeholderView;

    public ViewToggler(View selectedView, View alternateView, View placeholderView) {
        this.selectedView = selectedView;
        this.alternateView = alternateView;
        this.placeholderView = placeholderView;
    }

    /**
     * The placeholder is hidden on every call, so after the first call isPlaceholderVisible
     * returns false until something else shows it.
     */
    public void showSelected(boolean selected) {
        placeholderView.setVisibility(View.INVISIBLE);
        if (selected) {
            alternateView.setVisibility(View.INVISIBLE);
            selectedView.setVisibility(View.VISIBLE);
        } else {
            alternateView.setVisibility(View.VISIBLE);
            selectedView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isPlaceholderVisible() {
        return placeholderView.getVisibility() == View.VISIBLE;
    }
}
