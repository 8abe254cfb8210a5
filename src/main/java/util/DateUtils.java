/*
 * Formats and parses with a new SimpleDateFormat on every call and the China locale. Patterns such
 * as the "yyyy年M月d日" day key come from the callers.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Returns seconds since the epoch, or 0 when the text does not match the pattern.
     */
    public static long parse(String pattern, String text) {
        try {
            // Dividing by 1000 cuts the milliseconds off to whole seconds.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }
}
