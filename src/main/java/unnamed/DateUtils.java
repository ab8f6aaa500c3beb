/*
 * Dates are shown and typed as 24.12.2026, times as 18:30, or 18:30:15 when they have seconds.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.TemporalAccessor;

public final class DateUtils {
    public static final LocalTime DEFAULT_TIME = LocalTime.MIDNIGHT;
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("H:mm[:ss]").withResolverStyle(ResolverStyle.STRICT);

    /** The date in the text, or null when it is empty or not a date. */
    public static LocalDate parseDate(CharSequence text) {
        try {
            return text == null || text.length() == 0 ? null : LocalDate.parse(text.toString().trim(), DATE_FORMATTER);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The time in the text, or null when it is empty or not a time. */
    public static LocalTime parseTime(CharSequence text) {
        try {
            return text == null || text.length() == 0 ? null : LocalTime.parse(text.toString().trim(), TIME_FORMATTER);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static String formatTime(TemporalAccessor dateTime) {
        LocalTime time = LocalTime.from(dateTime);
        return DateTimeFormatter.ofPattern(time.getSecond() == 0 ? "HH:mm" : "HH:mm:ss").format(time);
    }
}
