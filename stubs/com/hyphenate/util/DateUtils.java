// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.util.DateUtils (only the member the app
// calls).
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A message time for a list row: the time of day for today, else month and day, with the year
     * when it is not this year.
     */
    public static String getTimestampString(Date messageDate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(messageDate);
        String format;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            format = "MM-dd HH:mm";
        } else {
            format = "HH:mm";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(messageDate);
    }
}
