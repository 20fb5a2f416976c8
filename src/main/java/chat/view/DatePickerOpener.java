/*
 * Opens a date dialog when the target field is clicked, starting from the date already in the
 * field and capping selection at the end of an upper year. With futureYear, the upper year is next
 * year, and the picker shows that year as a blank placeholder so a date can be picked without a
 * year. DatePickerListener then writes the choice back into the field.
 */
package chat.view;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerOpener implements View.OnClickListener {
    public final boolean futureYear;
    public final EditText target;

    public DatePickerOpener(boolean futureYear, EditText target) {
        this.futureYear = futureYear;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // futureYear true gives an offset of 1, so year becomes next year; otherwise year is the
        // current year.
        int yearOffset = this.futureYear ? 1 : 0;
        EditText target = this.target;
        Intrinsics.checkNotNullParameter(target, "$this_asDatePicker");
        boolean withBlankYear = yearOffset != 0;
        Calendar calendar = Calendar.getInstance();
        // With a blank year option, the year after the current one stands for "no year"
        int year = calendar.get(1) + yearOffset;
        CharSequence text = target.getText();
        Intrinsics.checkNotNullExpressionValue(text, "this.text");
        // An empty field keeps today's date. A full date is tried first; if that throws, the text
        // is read as day and month and given the placeholder year, so a yearless entry reopens on
        // it. If the second parse also throws, the exception leaves onClick and no dialog opens.
        if (text.length() > 0) {
            try {
                calendar.setTime(DateFormats.fullDate.parse(target.getText().toString()).toDate());
            } catch (Exception e) {
                calendar.setTime(DateFormats.dayMonth.parse(target.getText().toString()).toDate());
                calendar.set(1, year);
            }
        }

        // The listener shares this calendar and receives the upper year as its placeholder. The
        // dialog opens at the calendar's year, month and day.
        DatePickerDialog dialog = new DatePickerDialog(target.getContext(), new DatePickerListener(calendar, withBlankYear, year, target), calendar.get(1), calendar.get(2), calendar.get(5));
        DatePicker datePicker = dialog.getDatePicker();
        Calendar maxCal = Calendar.getInstance();
        maxCal.set(1, year);
        maxCal.set(2, Calendar.DECEMBER);
        maxCal.set(5, 31);
        // The latest selectable date is 31 December of year, so the upper year is the highest one
        // offered.
        datePicker.setMaxDate(maxCal.getTime().getTime());
        dialog.show();
        // The year spinner is looked up by its platform id after show(). The null check covers a
        // picker layout that has no such view.
        NumberPicker yearPicker = (NumberPicker) dialog.findViewById(Resources.getSystem().getIdentifier("android:id/year", (String) null, (String) null));
        if (null != yearPicker) {
            // Without wrapping, scrolling past the upper year does not loop back to the lowest
            // year.
            yearPicker.setWrapSelectorWheel(false);
            if (yearOffset != 0) {
                yearPicker.setFormatter(new BlankYearFormatter(year));
            }
        }

    }
}
