/*
 * Shows a platform date dialog preset to a stored year, month and day (today by default) and, on
 * confirm, passes the picker's current date to a listener as strings. setSelectedItem has to come
 * before show() to take effect, because show() reads the fields when it builds the dialog. The
 * dialog is kept so that dismiss() can close it.
 */
package cn.cyvarex.sdp.view.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog. The confirm button only reports the date; the listener closes the picker
 * with dismiss() when it accepts it.
 */
public class DatePicker {
    private final Activity activity;
    private int year, month, day;
    private OnYearMonthDayPickListener onDatePickListener;
    private DatePickerDialog dialog;

    /**
     * Month and day come with two digits.
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so one is added to keep the stored month in the 1 to 12
        // range.
        setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The month runs from 1 to 12.
     */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public void show() {
        // Months go back to 0-based here. With a null date-set callback nothing is reported
        // through the dialog's own path, and each call builds a fresh dialog that replaces the
        // stored one.
        dialog = new DatePickerDialog(activity, null, year, month - 1, day);
        dialog.show();
        // The positive button exists only after show(), and replacing its click listener keeps the
        // dialog open on confirm. Example: picker month 2 and day 5 give "03" and "05".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.widget.DatePicker p = dialog.getDatePicker();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(p.getYear()),
                            String.format(Locale.US, "%02d", p.getMonth() + 1),
                            String.format(Locale.US, "%02d", p.getDayOfMonth()));
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
