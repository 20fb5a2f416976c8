package chat.view;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/** The forms a birthday field shows: the full date, and day and month alone (a birthday without its year). */
public final class DateFormats {
    public static final Format fullDate = new Format(DateTimeFormat.mediumDate());
    public static final Format dayMonth = new Format(DateTimeFormat.forPattern("dd.MM."));

    private DateFormats() {
    }

    /** One date form: reads a shown value and writes a time in it. */
    public static final class Format {
        private final DateTimeFormatter formatter;

        Format(DateTimeFormatter formatter) {
            this.formatter = formatter;
        }

        /** The date [text] shows; throws IllegalArgumentException when it is not in this form. */
        public DateTime parse(String text) {
            return formatter.parseDateTime(text);
        }

        public String format(long millis) {
            return formatter.print(millis);
        }
    }
}
