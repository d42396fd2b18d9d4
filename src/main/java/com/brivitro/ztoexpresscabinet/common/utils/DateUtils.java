/*
 * Date and time helpers: fixed-pattern stamps, a serial generator that joins a minute stamp to a
 * rolling six-digit counter, an inclusive range check, and a routine that switches the cabinet
 * light by a daily opening window. Each method builds its own SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //Date 转String
    public static String formatDateTime(Date date) {
        // A null date yields placeholder text instead of an exception.
        if (date == null) {
            return "date is null";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * @return java.lang.String YYYYMMddHHmmss
     * @description 当前日期
     **/
    public static String timestampNow() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * @return YYYYMMDD
     */
    public static String dateStamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * @description 返回YYYYMMDD
     * @return YYYYMMDD
     */
    public static String dateStampCompact() {
        // Uses the same pattern as dateStamp, so both return identical text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * @description 返回带毫秒的时间格式 hhmmssSSS
     */
    public static String timeWithMillis() {
        // hh is the 12-hour field, so 13:05 and 01:05 both start with 01, and no AM/PM marker is
        // added.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hhmmssSSS", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * 流水号
     */
    private static volatile int sequence = 100000;

    /**
     * Advances from 100001 up to 999999 and then wraps to 100000, so every result has exactly six
     * digits; synchronized so concurrent callers get distinct values.
     */
    private synchronized static int nextSequence() {
        if (sequence == 999999) {
            sequence = 100000;
        } else {
            sequence++;
        }
        return sequence;
    }

    /**
     * 生成流水号
     */
    public static synchronized String generateSerial() {
        // Ten yyMMddHHmm digits followed by six counter digits give a 16-character serial; two
        // serials can match only if the 900000-value counter wraps within one minute.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmm", Locale.CHINA);
        String part1 = simpleDateFormat.format(new Date());
        String part2 = String.valueOf(nextSequence());
        return part1 + part2;
    }


    //设备开关灯时间
    public static void applyOpenHours(String openDate) {
        // Expects "HH:mm-HH:mm". It converts open, close and now to seconds since midnight and
        // turns the light on when now lies in [open, close] inclusive, otherwise off. Malformed
        // text throws inside the try and is only printed, leaving the light unchanged.
        try {
            //"07:00-16:00"
            String[] open_close_date = openDate.split("-");
            //开门时间
            int openHour = Integer.parseInt(open_close_date[0].split(":")[0]);
            int openMinute = Integer.parseInt(open_close_date[0].split(":")[1]);

            //关门时间
            int closeHour = Integer.parseInt(open_close_date[1].split(":")[0]);
            int closeMinute = Integer.parseInt(open_close_date[1].split(":")[1]);

            //当前时间
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = mCalendar.get(Calendar.MINUTE);
            int second = mCalendar.get(Calendar.SECOND);

            int open = 0;
            int now = 0;
            int close = 0;

            //"07:00-16:00" 7点开门 16点关门
            if (openHour < closeHour) {
                open = openHour * 3600 + openMinute * 60;
                now = (hour) * 3600 + minute * 60 + second;
                close = closeHour * 3600 + closeMinute * 60;

                //同一小时内，开门分钟早于关门分钟
            } else if (openHour == closeHour && openMinute < closeMinute) {
                open = openHour * 3600 + openMinute * 60;
                now = (hour) * 3600 + minute * 60 + second;
                close = closeHour * 3600 + closeMinute * 60;
            } else {
                //跨天，如"16:00-07:00" 16点开门 次日7点关门
                open = openHour * 3600 + openMinute * 60;
                // An overnight window pushes the close into the next day. For example,
                // "16:00-07:00" gives open 57600 and close 111600, and at 03:00 now becomes 97200,
                // so the light turns on. Equal hours with the open minute not before the close
                // minute also land here, so "07:00-07:00" covers the whole day.
                close = (closeHour + 24) * 3600 + closeMinute * 60;

                // Times before the opening moment belong to the early-morning tail of the window,
                // so they get 24 hours added to compare against the shifted close.
                if (hour < openHour) {
                    now = (hour + 24) * 3600 + minute * 60 + second;
                } else if (hour == openHour) {
                    if (minute < openMinute) {
                        now = (hour + 24) * 3600 + minute * 60 + second;
                    } else {
                        now = (hour) * 3600 + minute * 60 + second;
                    }
                } else {
                    now = (hour) * 3600 + minute * 60 + second;
                }
            }

            System.out.println(
                    "openHour=" + openHour + " openMinute=" + openMinute + " closeHour=" + closeHour + " closeMinute=" + closeMinute + " hour=" + hour + " minute=" + minute + " second=" + second + " open=" + open + " now=" + now + " close=" + close);

            if (now >= open && now <= close) {//开灯
                CabinetController.getInstance().openLight();
                System.out.println("open");
            } else {//关灯
                CabinetController.getInstance().closeLight();
                System.out.println("close");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断时间是否在时间段内
     */
    public static boolean isWithinRange(Date nowTime, Date beginTime, Date endTime) {
        // Both endpoints count as inside, while the after/before checks below are strict. All
        // three dates must be non-null because getTime is called directly.
        if (nowTime.getTime() == beginTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        return date.after(begin) && date.before(end);
    }
}
