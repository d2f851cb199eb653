/*
 * Converts between timestamps, date strings and display text for durations given in seconds. Each
 * parser and formatter builds its own SimpleDateFormat in the default time zone, so calls share no
 * formatter state, and a failed parse prints the error and leaves the result at 0. The date-list
 * helpers walk a Calendar one day at a time and return yyyy-MM-dd strings, oldest first.
 * formatDaysClock builds on formatClock.
 */
package com.zalmebex.wolo.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeUtils {

    /**
     * @param duration 秒
     */
    public static String formatDuration(long duration) {
        String text;
        DecimalFormat decimalFormat = new DecimalFormat("0");
        // Splits the seconds into units; for example, 90061 gives day 1, hour 1, min 1 and s 1.
        long day = duration / (60 * 60 * 24);
        long hour = duration % (60 * 60 * 24) / (60 * 60);
        long min = duration % (60 * 60) / 60;
        long s = duration % 60;

        // Only the largest non-zero unit is shown, so 90061 becomes "1 天 " and 3599 becomes "59 分钟
        // ".
        if (day > 0) {
            float days = day;
            if (days >= 10000) {
                // From 10000 days upward the value is a float in units of 万 (ten thousand), so
                // 15000 days gives "1.5万天 ".
                text = days / 10000 + "万天 ";
            } else {
                text = decimalFormat.format(days) + " 天 ";
            }
        } else {
            if (hour > 0) {
                text = hour + " 小时 ";
            } else {
                if (min > 0) {
                    text = min + " 分钟 ";
                } else {
                    // Values under a minute, including 0, end here; for example, 0 gives "0 秒 ".
                    text = s + " 秒 ";
                }
            }
        }

        return text;
    }

    public static long parseDateTime(String dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            // Text that does not match the pattern throws ParseException, which is caught below,
            // so the method returns 0.
            t = dateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String formatDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // format(Object) takes the long as epoch milliseconds.
        return dateFormat.format(time);
    }

    public static String formatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(time);
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(time);
    }


    public static String formatClock(long duration) {
        String text;
        // Each field below 10 gets a leading zero; for example, 75 gives "00:01:15" and 3725 gives
        // "01:02:05".
        if (duration < 10) {
            text = "00:00:0" + duration;
        } else if (duration < 60) {
            text = "00:00:" + duration;
        } else if (duration < 3600) {
            long minute = duration / 60;
            long second = duration - 60 * minute;

            if (minute < 10) {
                if (second < 10) {
                    text = "00:0" + minute + ":0" + second;
                } else {
                    text = "00:0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    text = "00:" + minute + ":0" + second;
                } else {
                    text = "00:" + minute + ":" + second;
                }
            }

        } else {
            // Hours are not wrapped at 24, so 360000 seconds gives "100:00:00".
            long hour = duration / 3600;
            long minute = (duration - 3600 * hour) / 60;
            long second = duration - 3600 * hour - 60 * minute;
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        text = "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        text = "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        text = "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        text = "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        text = hour + ":0" + minute + ":0" + second;
                    } else {
                        text = hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        text = hour + ":" + minute + ":0" + second;
                    } else {
                        text = hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
        return text;
    }

    public static String formatDaysClock(long duration) {
        String text;
        if (duration >= 60 * 60 * 24) {
            // Whole days go in front and the remainder goes to formatClock; for example, 90061
            // gives "1天01:01:01".
            text = duration / (60 * 60 * 24) + "天" + formatClock(duration % (60 * 60 * 24));
        } else {
            text = formatClock(duration);
        }
        return text;
    }

    public static String formatElapsedShort(long duration) {
        String text;
        // Works like formatClock but drops the hour field under one hour: 75 gives "01:15", while
        // 3725 still gives "01:02:05".
        if (duration < 10) {
            text = "00:0" + duration;
        } else if (duration < 60) {
            text = "00:" + duration;
        } else if (duration < 3600) {
            long minute = duration / 60;
            long second = duration - 60 * minute;

            if (minute < 10) {
                if (second < 10) {
                    text = "0" + minute + ":0" + second;
                } else {
                    text = "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    text = minute + ":0" + second;
                } else {
                    text = minute + ":" + second;
                }
            }

        } else {
            long hour = duration / 3600;
            long minute = (duration - 3600 * hour) / 60;
            long second = duration - 3600 * hour - 60 * minute;
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        text = "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        text = "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        text = "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        text = "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        text = hour + ":0" + minute + ":0" + second;
                    } else {
                        text = hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        text = hour + ":" + minute + ":0" + second;
                    } else {
                        text = hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
        return text;
    }


    public static long parseDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long t = 0;
        try {
            t = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static Integer getDayPeriod(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The hour is read in the default time zone. Hours 0–3 and 18–23 both map to 6, so the
        // result is always 2 to 6.
        int value = calendar.get(Calendar.HOUR_OF_DAY);
        int period;
        if (value >= 4 && value < 8) {//凌晨
            period = 2;
        } else if (value >= 8 && value < 12) {//早上
            period = 3;
        } else if (value >= 12 && value < 14) {//中午
            period = 4;
        } else if (value >= 14 && value < 18) {//下午
            period = 5;
        } else {//晚上
            period = 6;
        }
        return period;
    }

    /**
     * 获取days前天的日期值
     */
    public static List<String> getRecentDates(int days) {
        List<String> dateLs = new ArrayList<>();
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The calendar steps back first, then forward one day per entry, so the list runs from
        // days−1 days ago through today. For example, days 3 gives the day before yesterday,
        // yesterday and today; 0 or a negative value gives an empty list.
        calendar.add(Calendar.DATE, 0 - days);
        for (int i = 0; i < days; i++) {
            calendar.add(Calendar.DATE, 1);
            String dateStr = d.format(calendar.getTime());
            dateLs.add(dateStr);
        }
        return dateLs;
    }

    /**
     * 获取本周内到目前为止的日期值
     */
    public static List<String> getWeekDates() {
        List<String> dateLs = new ArrayList<>();
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Sunday is mapped to 8 so weeks run Monday to Sunday: on Monday (2) the list holds only
        // today, and on Sunday it holds the seven days from Monday through today.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 8 : calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < dayOfWeek - 1; i++) {
            calendar.add(Calendar.DATE, -1);
        }
        for (int i = 0; i < dayOfWeek - 1; i++) {
            calendar.add(Calendar.DATE, 1);
            String dateStr = d.format(calendar.getTime());
            dateLs.add(dateStr);
        }
        return dateLs;
    }

    public static Integer getAgeFromBirthYear(String birth) {
        int age = 1;
        try {
            String year = birth.substring(0, 4);
            int showYear = Calendar.getInstance().get(Calendar.YEAR);
            // Only the first four characters are read as the year, and month and day are ignored.
            // Any exception, such as from a null, short or non-numeric string, leaves the default
            // of 1.
            age = showYear - Integer.valueOf(year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return age;
    }

    public static int daysBetween(long day1, long day2) {
        final long DAY_IN_MILLISECOND = 1000 * 60 * 60 * 24;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day2);
        // Both times are set back to local midnight so that only calendar days are counted.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(day1);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        // The result is day1 minus day2 in days, positive when day1 is later. Rounding absorbs 23-
        // or 25-hour days at daylight-saving changes, e.g. 23/24 ≈ 0.96 rounds to 1.
        return (int) Math.round((cal2.getTime().getTime() - cal.getTime().getTime()) / (double) DAY_IN_MILLISECOND);
    }


    /**
     * 获取今天之前或者之后的日期
     */
    public static String getDateByOffset(int compare) {
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // compare 1 gives today, 7 gives six days ago, and 0 gives tomorrow.
        calendar.add(Calendar.DATE, 1 - compare);//减1是因为今天加进去了
        return simp.format(calendar.getTime());
    }

    /**
     * 获取某一段时间的日期集合
     */
    public static List<String> getDateRange(String startDate, String endDate) {

        List<String> result = new ArrayList<>();
        long start = 0, end = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A string that fails to parse leaves its bound at 0, the epoch.
            start = simpleDateFormat.parse(startDate).getTime();
            end = simpleDateFormat.parse(endDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        // Both ends are included and the list holds at most 365 entries; the first pass uses start
        // itself, and a start later than end yields an empty list.
        for (int i = 0; i < 365; i++) {// 最多365天
            if (i > 0) {
                calendar.add(Calendar.DATE, 1);// 把日期往后增加一天
            }
            if (calendar.getTimeInMillis() > end) {// 如果大于结束时间就退出
                break;
            }
            result.add(simpleDateFormat.format(calendar.getTime()));
        }
        return result;
    }

}
