// Stands in for EaseUI (3.x): com.hyphenate.easeui.model.EaseAtMessageHelper (only the members the
// app calls).
package com.hyphenate.easeui.model;

/**
 * Would keep the groups that hold an unread message mentioning the signed-in account. The IM
 * stand-in has no group chats, so no group is ever marked and there is nothing to clear.
 */
public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance;

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public void removeAtMeGroup(String groupId) {
    }
}
