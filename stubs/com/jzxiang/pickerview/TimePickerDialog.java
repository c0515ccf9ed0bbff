// Stand-in for com.jzxiang.pickerview.TimePickerDialog (1.0.x), written from the app's callers: a
// support DialogFragment showing a DatePicker (starting at the current milliseconds given to the
// Builder); confirming reports the picked day (local midnight) in milliseconds to the
// OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private static final String KEY_MILLSECONDS = "current_millseconds";

    private OnDateSetListener callBack;

    public static class Builder {
        private long currentMillseconds = System.currentTimeMillis();
        private OnDateSetListener callBack;

        /** Only the year-month-day picker is used, so the type is not kept. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            Bundle args = new Bundle();
            args.putLong(KEY_MILLSECONDS, currentMillseconds);
            dialog.setArguments(args);
            dialog.callBack = callBack;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null) {
            calendar.setTimeInMillis(getArguments().getLong(KEY_MILLSECONDS, System.currentTimeMillis()));
        }
        // A platform DatePicker in an AlertDialog stands in for the library's own wheel-style
        // picker, so the real dialog's look and its choice of fields by Type are not reproduced.
        final DatePicker picker = new DatePicker(getActivity());
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picker.clearFocus();
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (callBack != null) {
                            callBack.onDateSet(TimePickerDialog.this, picked.getTimeInMillis());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
