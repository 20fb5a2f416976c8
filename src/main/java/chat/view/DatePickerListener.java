/*
 * Receives the date chosen in a date dialog, stores it in the shared calendar and writes it into
 * the target field. The year is left out when the chosen year is the placeholder one.
 */
package chat.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final boolean useYearOnly;
    /**
     * The placeholder year. With useYearOnly true, picking it means the user chose no year.
     */
    public final int year;
    public final EditText target;

    public DatePickerListener(Calendar calendar, boolean useYearOnly, int year, EditText target) {
        this.calendar = calendar;
        this.useYearOnly = useYearOnly;
        this.year = year;
        this.target = target;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.calendar;
        boolean useYearOnly = this.useYearOnly;
        int blankYear = this.year;
        EditText target = this.target;
        Intrinsics.checkNotNullParameter(target, "$this_asDatePicker");
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (zero-based) and DAY_OF_MONTH, so the
        // calendar now holds the picked date.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        // With placeholder Y, picking any day in Y writes only day and month. Picking any other
        // year writes the full date.
        if (useYearOnly && year == blankYear) {
            target.setText(DateFormats.dayMonth.format(calendar.getTime().getTime()));
        } else {
            target.setText(DateFormats.fullDate.format(calendar.getTime().getTime()));
        }
    }
}
