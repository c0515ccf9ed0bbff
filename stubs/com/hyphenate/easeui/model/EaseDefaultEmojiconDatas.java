// Stands in for EaseUI (3.x): com.hyphenate.easeui.model.EaseDefaultEmojiconDatas (only the member
// the app calls).
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * The default expressions: EaseUI's code "[):]" with its icon ee_1, the one expression image the
 * app carries.
 */
public class EaseDefaultEmojiconDatas {

    private static final String[] emojis = {"[):]"};

    private static final int[] icons = {R.drawable.ee_1};

    public static EaseEmojicon[] getData() {
        EaseEmojicon[] data = new EaseEmojicon[icons.length];
        for (int i = 0; i < icons.length; i++) {
            data[i] = new EaseEmojicon(icons[i], emojis[i], EaseEmojicon.Type.NORMAL);
        }
        return data;
    }
}
