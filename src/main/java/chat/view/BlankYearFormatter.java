/*
 * Labels the picker entry equal to blankYear with a dashed placeholder, and every other year with
 * its plain number.
 */
package chat.view;

import android.widget.NumberPicker;

public final class BlankYearFormatter implements NumberPicker.Formatter {
    public final int blankYear;

    public BlankYearFormatter(int blankYear) {
        this.blankYear = blankYear;
    }

    @Override
    public final String format(int value) {
        return value == this.blankYear ? "- - -" : String.valueOf(value);
    }
}
