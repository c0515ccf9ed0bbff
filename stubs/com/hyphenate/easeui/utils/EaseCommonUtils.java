// Stands in for EaseUI (3.x): com.hyphenate.easeui.utils.EaseCommonUtils (only the members the app
// calls).
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.NetUtils;

public class EaseCommonUtils {

    public static boolean isNetWorkConnected(Context context) {
        return context != null && NetUtils.hasNetwork(context);
    }

    /**
     * The text a conversation row shows for a message: a text message's content (the IM stand-in
     * has only text messages).
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }
}
