package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
    private static Calendar calendar = Calendar.getInstance();

    static {
        TimeZone.getDefault().getRawOffset();
    }

    /**
     * The time is truncated to whole UTC days and then read in the default zone, so 0 ms gives
     * "1970-01-01" in UTC. Months are 0-based in Calendar, hence the +1.
     */
    public static String formatDate(long millis) {
        int days = (int) (millis / 86400000L);
        calendar.setTime(new Date(days * 86400000L));
        return new StringBuffer(String.valueOf(calendar.get(1))).append("-").append(calendar.get(2) + 1 > 9 ? "" : "0")
                .append(calendar.get(2) + 1).append("-").append(calendar.get(5) > 9 ? "" : "0").append(calendar.get(5)).toString();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int toDays(long millis) {
        return (int) (millis / 86400000L);
    }

    /**
     * These return the parts left after whole days. For example, 90061000 ms is 1 day, 1 hour, 1
     * minute and 1 second.
     */
    public static int toHours(long millis) {
        return (int) (millis % 86400000L / 3600000L);
    }

    public static int toMinutes(long millis) {
        return (int) (millis % 86400000L % 3600000L / 60000L);
    }

    public static int toSeconds(long millis) {
        return (int) (millis % 86400000L % 3600000L % 60000L / 1000L);
    }
}
