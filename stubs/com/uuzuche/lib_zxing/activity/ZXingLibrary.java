// Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary (android-zxingLibrary). The real one
// records the screen size for its camera preview; the stand-in scanner (CaptureActivity) has no
// preview of its own, so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
        // nothing to size: see CaptureActivity
    }
}
