/*
 * Formats server values for the air-quality screens. Pollutant codes get a smaller subscript tail,
 * and date strings become month-day plus weekday, a short weekday, or chart axis labels. Each date
 * method builds fresh SimpleDateFormat objects per call and parses in the device's default time
 * zone. On ParseException it returns the input unchanged.
 */
package coms.aqi.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 空气质量页面的显示格式。服务器的时间为 "yyyy-MM-dd HH:mm:ss"（只用日期的地方也可为 "yyyy-MM-dd"），
 * 解析不了时原样显示。
 */
public class Util {

	/**
	 * Indexed by DAY_OF_WEEK - 1, because Calendar.SUNDAY is 1. Sunday therefore maps to index 0,
	 * which is why both arrays start with Sunday.
	 */
	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	private static final String[] WEEK_SMALL = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/**
	 * 污染物代码的显示形式：数字部分下标，如 PM2.5、SO2、O3。
	 */
	public static CharSequence handleChiefPollutant(String code) {
		SpannableString text = new SpannableString(code);
		int start = 0;
		// Finds the first digit. For "PM2.5" the scan stops at index 2, for "O3" at 1, and for
		// "CO" it runs to the end.
		while (start < code.length() && !Character.isDigit(code.charAt(start))) {
			start++;
		}
		// A code with no digit (start equals the length) or one that starts with a digit (start 0)
		// is returned without spans. "PM2.5" gets "2.5" shown lowered at 70% size.
		if (start > 0 && start < code.length()) {
			text.setSpan(new SubscriptSpan(), start, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new RelativeSizeSpan(0.7f), start, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	/**
	 * "2019-03-05 14:00:00" -> "03月05日 星期二"
	 */
	public static String convertDateToMonthDateAndWeek(String time) {
		try {
			// parse(String) reads from the start and ignores the rest, so "2019-03-05 14:00:00"
			// parses as the date alone.
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			// The Calendar uses the same default zone as the parser, so the weekday matches the
			// parsed day. "2019-03-05" gives DAY_OF_WEEK 3, WEEK[2], "星期二".
			return new SimpleDateFormat("MM月dd日").format(date) + " " + WEEK[ca.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 发布时间的时刻，如 "14:00"
	 */
	public static String HourDateFormat(Date date) {
		// Uses the device's default time zone.
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * "2019-03-08" -> "周五"
	 */
	public static String convertDateToWeekSmall(String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			return WEEK_SMALL[ca.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 历史曲线的横轴标签：type "day" -> "03-05"，"hour" -> "14:00"。
	 */
	public static String convertDateToTime(String time, String type) {
		try {
			// Only "day" uses the date pattern. Any other type, including null, expects a full
			// timestamp, so a date-only string falls into the catch and comes back as is.
			if ("day".equals(type)) {
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
				return new SimpleDateFormat("MM-dd").format(date);
			}
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			return new SimpleDateFormat("HH:mm").format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
