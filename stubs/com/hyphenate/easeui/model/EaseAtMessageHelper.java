// Stands in for EaseUI (3.x): com.hyphenate.easeui.model.EaseAtMessageHelper (only the members the
// app calls).
package com.hyphenate.easeui.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the groups that hold an unread message mentioning the signed-in account. The IM stand-in
 * has no group chats, so no group is marked here; removeAtMeGroup clears a mark.
 */
public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance;

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    private final Set<String> atMeGroupList = new HashSet<>();

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }
}
