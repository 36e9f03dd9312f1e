/*
 * Converts between millisecond times and display text: whole-day dates, the day, hour, minute and
 * second parts of a duration, and the feed's UTC timestamps into Dates with local day and month
 * labels. formatDate shares one static Calendar between calls, while the other date methods create
 * their own.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
    private static Calendar calendar = Calendar.getInstance();

    static {
        TimeZone.getDefault().getRawOffset();
    }

    public static String formatDate(long millis) {
        // Integer division drops the time of day; e.g. 90000000 ms is day 1, which becomes UTC
        // midnight of 1970-01-02 before the Calendar reads it in its own zone.
        int days = (int) (millis / 86400000L);
        calendar.setTime(new Date(days * 86400000L));
        // Months and days below 10 get a leading zero, so the fifth of June prints as year-06-05.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 > 9 ? "" : "0")
                + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) > 9 ? "" : "0") + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Each part takes the remainder of the larger unit first; e.g. 90061000 ms gives 1 day, 1
     * hour, 1 minute and 1 second.
     */
    public static int toDays(long millis) {
        return (int) (millis / 86400000L);
    }

    public static int toHours(long millis) {
        return (int) (millis % 86400000L / 3600000L);
    }

    public static int toMinutes(long millis) {
        return (int) (millis % 86400000L % 3600000L / 60000L);
    }

    public static int toSeconds(long millis) {
        return (int) (millis % 86400000L % 3600000L % 60000L / 1000L);
    }

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
            "Nov", "Dec"};

    /**
     * Reads the feed's ISO-8601 UTC time, e.g. "2010-06-11T14:00:00Z", field by field.
     */
    public static Date parseIsoDate(String text) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Offsets are fixed: year 0-4, month 5-7 (stored 0-based, so 06 becomes 5), day 8-10, hour
        // 11-13, minute 14-16, second 17-19. A shorter string throws
        // StringIndexOutOfBoundsException, and anything after index 19 is ignored.
        utc.set(Calendar.YEAR, Integer.parseInt(text.substring(0, 4)));
        utc.set(Calendar.MONTH, Integer.parseInt(text.substring(5, 7)) - 1);
        utc.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text.substring(8, 10)));
        utc.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text.substring(11, 13)));
        utc.set(Calendar.MINUTE, Integer.parseInt(text.substring(14, 16)));
        utc.set(Calendar.SECOND, Integer.parseInt(text.substring(17, 19)));
        utc.set(Calendar.MILLISECOND, 0);
        return utc.getTime();
    }

    /**
     * Day of the month in the device's default time zone, e.g. "11".
     */
    public static String formatDayOfMonth(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        return String.valueOf(local.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Short English month name in the device's default time zone, e.g. "Jun".
     */
    public static String formatMonth(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        // Calendar.MONTH is 0-based, so it indexes the array directly.
        return MONTHS[local.get(Calendar.MONTH)];
    }
}
