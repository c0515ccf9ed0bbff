package com.zenrovio.blibrary_wos.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrovio.blibrary_wos.utils.display.DensityUtils;

public class DialogUtils {

    /**
     * A list dialog. An AlertDialog shows either a message or a list, so the title and the message
     * go together into the dialog's title area above the items.
     */
    public static AlertDialog createItemsDialog(Context context, String title, String message, String[] items,
                                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(context, 20);
        header.setPadding(padding, padding, padding, 0);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setTextAppearance(context, android.R.style.TextAppearance_Large);
            titleView.setText(title);
            header.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            messageView.setText(message);
            header.addView(messageView);
        }
        return builder.setCustomTitle(header).create();
    }

    /**
     * Greys the negative button so the two choices are told apart. The buttons exist only once the
     * dialog is shown, so this may be called before show().
     */
    public static void applyStyle(final AlertDialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negative != null) {
                    negative.setTextColor(Color.GRAY);
                }
            }
        });
    }
}
