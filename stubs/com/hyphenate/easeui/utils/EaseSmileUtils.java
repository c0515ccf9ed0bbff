// Stands in for EaseUI (3.x): com.hyphenate.easeui.utils.EaseSmileUtils (only the members the app
// calls).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

public class EaseSmileUtils {

    /**
     * The text with every expression code of EaseDefaultEmojiconDatas shown as its icon.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

    /**
     * Puts an ImageSpan of the icon over each expression code not yet covered by one. Returns
     * whether a span was added.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        String text = spannable.toString();
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            String code = emojicon.getEmojiText();
            int start = text.indexOf(code);
            while (start >= 0) {
                int end = start + code.length();
                if (spannable.getSpans(start, end, ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(context, emojicon.getIcon()), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hasChanges = true;
                }
                start = text.indexOf(code, end);
            }
        }
        return hasChanges;
    }
}
