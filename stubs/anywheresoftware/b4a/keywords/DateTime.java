// Stand-in for B4A's DateTime keyword: ticks are milliseconds since the epoch, in the default time zone.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    private String timeFormat = "HH:mm:ss";
    private String dateFormat = "MM/dd/yyyy";

    public long getNow() {
        return System.currentTimeMillis();
    }

    public void setTimeFormat(String format) {
        timeFormat = format;
    }

    public String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new Date(ticks));
    }

    public String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new Date(ticks));
    }

    private static int field(long ticks, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ticks);
        return calendar.get(field);
    }

    public int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }

    public int GetMonth(long ticks) {
        return field(ticks, Calendar.MONTH) + 1;
    }

    public int GetDayOfMonth(long ticks) {
        return field(ticks, Calendar.DAY_OF_MONTH);
    }

    public int GetHour(long ticks) {
        return field(ticks, Calendar.HOUR_OF_DAY);
    }
}
