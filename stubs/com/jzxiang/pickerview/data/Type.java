// Stand-in for com.jzxiang.pickerview.data.Type (TimePickerDialog 1.0.x): which fields the picker
// offers. The app only picks dates (year, month, day).
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
