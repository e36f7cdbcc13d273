/*
 * Formats message timestamps as a 12-hour clock with an AM/PM marker. Today's times get no prefix,
 * the previous day gets the pattern's yesterday label, and other days get month and day. Also
 * tells whether two timestamps lie within a minute of each other.
 */
package app.call;

import com.galnovo.im.bean.TimeInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    /**
     * Shared SimpleDateFormat instances in the default locale, so the AM/PM marker follows the
     * device language.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("aa hh:mm");
    public static final SimpleDateFormat yesterdayFormat = new SimpleDateFormat("昨天aa hh:mm");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日aa hh:mm");

    public static String formatTime(long timestamp) {
        String formattedTime;
        if (isToday(timestamp)) {
            formattedTime = timeFormat.format(new Date(timestamp));
        } else {
            // Yesterday's window runs from now minus one day at 00:00:00.000 to the same day at
            // 23:59:59.999. A timestamp strictly inside it takes the yesterday pattern; anything
            // else not today, including future days, takes the dated pattern.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTime = calendar.getTime().getTime();

            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            long endTime = calendar.getTime().getTime();
            TimeInfo yesterdayInfo = new TimeInfo();
            yesterdayInfo.setStartTime(startTime);
            yesterdayInfo.setEndTime(endTime);

            if(timestamp>yesterdayInfo.getStartTime() && timestamp<yesterdayInfo.getEndTime()){
                formattedTime = yesterdayFormat.format(new Date(timestamp));
            }else {
                formattedTime = dateFormat.format(new Date(timestamp));
            }
        }
        return formattedTime;
    }

    public static boolean isWithinMinute(long originTimestamp, long compareTimestamp) {
        // Uses the absolute difference, so argument order doesn't matter: 59,999 ms apart gives
        // true, 60,000 gives false.
        return Math.abs(compareTimestamp - originTimestamp) < 60000;
    }

    public static boolean isToday(long timestamp) {
        // Compares against today's 00:00:00.000 and 23:59:59.999 in the default time zone, with
        // strict bounds at both ends.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long startTime = todayStart.getTime().getTime();

        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long endTime = todayEnd.getTime().getTime();
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);
        return timestamp > timeInfo.getStartTime() && timestamp < timeInfo.getEndTime();
    }
}
