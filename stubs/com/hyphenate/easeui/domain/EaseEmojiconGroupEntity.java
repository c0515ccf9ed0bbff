// Stands in for EaseUI (3.x): com.hyphenate.easeui.domain.EaseEmojiconGroupEntity (only the members
// the app calls, and the list EaseEmojiconMenu shows).
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {

    private final List<EaseEmojicon> emojiconList;

    /** icon is the group's tab image, which nothing shows. */
    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
