/*
 * Parses and formats yyyy-MM-dd strings for the date popup: it computes day differences, the
 * previous month's last day, the Sunday that starts a week and the weekday number, and zero-pads
 * unpadded dates. Each method creates its own SimpleDateFormat.
 */
package com.zalmebex.wolo.widget.calendar;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * Returns smdate minus bdate in whole days as a string, or an empty string if either fails to
	 * parse. Both are read in UTC, which has no daylight saving, so every day is exactly 24 hours;
	 * two dates three days apart give 3.
	 */
	public static String daysBetween(String smdate, String bdate){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			Date date1 = sdf.parse(smdate);
			Date date2 = sdf.parse(bdate);
			long a = (date1.getTime() - date2.getTime()) / (24 * 3600 * 1000);
			return  a + "";
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * Returns the last day of the month before date as zero-padded yyyy-MM-dd, or an empty string
	 * if date cannot be parsed.
	 */
	public static String lastDayOfPrevMonth(String date){
		String s = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date1 = sdf.parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(date1);
			c.add(Calendar.MONTH,-1);
			c.set(Calendar.DATE, 1);
			// Rolling DATE back from the 1st wraps to the last day of the same month without
			// changing the month.
			c.roll(Calendar.DATE, -1);
			s = sdf.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return  s;
	}
	/**
	 * 根据时间获取所在周周日的日期
	 */
	public static String getWeekStart(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// num counts days since Sunday, with Sunday itself counted as 7. Stepping back num
			// days therefore reaches the week's Sunday for a weekday (3 for a Wednesday) and the
			// previous Sunday for a Sunday.
			int num = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (num == 0) {
				num = 7;
			}
			cal.add(Calendar.DAY_OF_MONTH, -num + 7-7);  //周日
			return sdf.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 给某一天，求星期几
	 */
	public static int getDayOfWeek(String date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Sunday is 1 and Saturday is 7. If parsing fails, the calendar keeps the current time, so
		// today's weekday is returned.
		return cal.get(Calendar.DAY_OF_WEEK);

	}
	/**
	 * Zero-pads the month and day fields of a dash-separated date, so a month of 5 becomes 05
	 * while a day of 12 stays as it is.
	 */
	public static String normalizeDate(String date) {
		if (TextUtils.isEmpty(date)) {
			new Throwable();
		}
		//年
		StringBuilder sb = new StringBuilder();
		sb.append(date.split("-")[0]).append("-");

		//月
		String datex = date.split("-")[1];

		if (datex.length() < 2) {
			datex = "0" + datex;
		}
		sb.append(datex).append("-");
		//日
		datex = date.split("-")[2];
		if (datex.length() < 2) {
			datex = "0" + datex;
		}
		sb.append(datex);

		return sb.toString();
	}
}
