// Stands in for EaseUI (3.x): com.hyphenate.easeui.utils.EaseUserUtils (only the members the app
// calls). The app calls these when it has no profile record (or no avatar / nickname) for the user,
// so they show EaseUI's fallbacks: the default avatar and the user name.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseUserUtils {

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        imageView.setImageResource(R.drawable.ease_default_avatar);
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            textView.setText(username);
        }
    }
}
