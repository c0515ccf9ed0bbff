/*
 * Builds text coloured from start to end with a single colour resource.
 */
package com.zenrovio.blibrary_wos.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class ColoredText {

    /**
     * color is a colour resource id resolved through the context. SPAN_INCLUSIVE_EXCLUSIVE colours
     * text inserted at the start but not text appended at the end. An empty string gets a 0–0
     * span.
     */
    public static SpannableString createColoredText(Context context, String str, int color) {
        SpannableString coloredText = new SpannableString(str);
        coloredText.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return coloredText;
    }
}
