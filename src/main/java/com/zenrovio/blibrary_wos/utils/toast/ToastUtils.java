/*
 * Shows a toast with the given text. Every method except showLong goes through show, so showShort,
 * showToast, showError and showSuccess all produce the same short toast.
 */
package com.zenrovio.blibrary_wos.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        // Builds and shows a new Toast on every call and keeps no reference to it, so a toast
        // cannot be cancelled from here.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }
}
