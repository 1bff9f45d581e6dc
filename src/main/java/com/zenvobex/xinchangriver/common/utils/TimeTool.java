/*
 * Date parsing and formatting helpers built on SimpleDateFormat. parseDate picks a pattern from
 * the shape of the input: epoch milliseconds, Chinese date and time markers, and the number of
 * colons. The display helpers parse with it and then render a short date, or a relative phrase
 * such as minutes, hours or days ago. Several methods reuse the shared static formatters.
 */
package com.zenvobex.xinchangriver.common.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 项目事件、日期相关操作
 */
@SuppressLint("SimpleDateFormat")
public class TimeTool {
	/**
	 * These shared formatters are used by several static methods, and SimpleDateFormat keeps
	 * mutable state, so each one must not be used by two threads at once.
	 */
	public static final SimpleDateFormat DateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public static final SimpleDateFormat DateTimeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	public static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	public static final SimpleDateFormat DateFormat3 = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
	public static final SimpleDateFormat DateTimeShortFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
	public static final SimpleDateFormat DateFormat4 = new SimpleDateFormat("HH:mm", Locale.getDefault());

	/**
	 * Takes seconds since the epoch, not milliseconds, and multiplies by 1000 for Date, e.g. 60
	 * becomes one minute after the epoch; a new formatter is built on each call.
	 */
	public static String getDateString(long unixDate) {
		SimpleDateFormat Formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return Formatter1.format(new Date(unixDate *1000));
	}
	/**
	 * 识别年月日时分秒
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date parseDate(String dateStr) {
		// An all-digit string is taken as epoch milliseconds; anything else, including null or
		// empty text, goes to pattern detection.
		if(StringUtil.isNumeric(dateStr)){
			return new Date(Long.valueOf(dateStr));
		}
		return parseDate(dateStr, null);
	}

	/**
	 * 识别年月日时分秒
	 * 
	 * @param dateStr
	 */
	public static Date parseDate(String dateStr, String format) {
		SimpleDateFormat dtFormat;
		if (dateStr != null && dateStr.length() > 0) {

			if (format == null || format.length() == 0) {
				// Chinese markers are mapped to dashes and colons before the colons are counted,
				// e.g. 2020年3月5日 14时30分15秒 becomes 2020-3-5 14:30:15; a marker at position 0 is
				// not matched.
				if (dateStr.indexOf('年') > 0) {
					dateStr = dateStr.replace('年', '-').replace('月', '-').replace('日', ' ').replaceAll("  ", " ").trim();
				}
				if (dateStr.indexOf('时') > 0) {
					dateStr = dateStr.replace('时', ':').replace('分', ':').replace('秒', ' ').trim();
				}

				// No colon selects yyyy-MM-dd, one colon yyyy-MM-dd HH:mm, and two or more
				// yyyy-MM-dd HH:mm:ss, e.g. 2021-06-01 08:15 has one colon.
				int pos = dateStr.indexOf(":");
				if (pos == -1) {
					dtFormat = DateFormat;
				} else {
					int pos2 = dateStr.indexOf(":", pos + 1);
					if (pos2 == -1) {
						dtFormat = DateTimeFormat2;
					} else {
						dtFormat = DateTimeFormat;
					}
				}
			} else {
				dtFormat = new SimpleDateFormat(format, Locale.getDefault());
			}

			// A parse failure is logged and gives null, the same result as null or empty input.
			try {
				return dtFormat.parse(dateStr);
			} catch (Exception ex) {
				Log.e("parseDate()", dateStr, ex);
			}
		}
		return null;
	}

	public static Date strToDate(String strDate) {
        Date date = parseDate(strDate, null);
        // Falls back to the current time when parsing fails, so the result is never null.
        return date == null ? new Date() : date;
    }

    public static String getYearAndMonth(Date date) {
        return DateFormat3.format(date);
    }

    public static String getDateString(Date date) {
        return DateFormat.format(date);
    }

    /**
     * Input must be in yyyy-MM-dd form and the output pattern comes from the caller; empty input
     * or a parse failure gives an empty string.
     */
    public static String formatDateString(String time, String format) {
        String formatted = "";
        if (time != null && time.length() > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateFormat1 = new SimpleDateFormat(format);
            Date date;
            try {
                date = dateFormat.parse(time);
                formatted = dateFormat1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formatted;
    }


	/**
	 * Works like formatDateString but expects yyyy-MM input, e.g. 2021-06 with the pattern MM月
	 * gives 06月.
	 */
	public static String formatDateString2(String time, String format) {
		String formatted = "";
		if (time != null && time.length() > 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
			SimpleDateFormat dateFormat1 = new SimpleDateFormat(format);
			Date date;
			try {
				date = dateFormat.parse(time);
				formatted = dateFormat1.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return formatted;
	}

	public static String getShortDateTimeString(Date date) {
		return DateTimeShortFormat.format(date);
	}

	/**
	 * Text that cannot be parsed is returned unchanged, and null or empty text becomes an empty
	 * string.
	 */
	public static String getShortDateTimeString(String dateStr) {

		if (dateStr != null && dateStr.length() != 0) {
			Date d = parseDate(dateStr);
			if (d != null) {
				dateStr = getShortDateTimeString(d);
			}
		} else {
			dateStr = "";
		}
		return dateStr;
	}

	/**
	 * With a null or empty format, parseDate detects the pattern itself; if parsing fails, the
	 * original text is returned unchanged.
	 */
	public static String formatDisplayTime(String dateTime, String format) {

		if (dateTime != null && dateTime.length() != 0) {
			try {
				Date date = parseDate(dateTime, format);
				if (date != null) {
					dateTime = formatDisplayTimeAddNull(date);
				}
			} catch (Exception ex) {
				Log.e("formatDisplayTime()", dateTime, ex);
			}
		} else {
			dateTime = "";
		}
		return dateTime;
	}

	public static String formatDisplayTimeAddNull(Date ts) {
		if (ts == null) {
			return "";
		}
		String buffer = null;
		int Minute = 60 * 1000;
		int Hour = 60 * Minute;
		int Day = 24 * Hour;

		SimpleDateFormat testDF = new SimpleDateFormat("yyyy", Locale.getDefault());
		SimpleDateFormat testDF2 = DateFormat;

		try {
			Date now_dt = new Date();
			// Formatting and then parsing the year and the day gives midnight on 1 January of this
			// year and midnight today in the default time zone.
			Date now_year = new Date(testDF.parse(testDF.format(now_dt)).getTime());
			Date now_date = new Date(testDF2.parse(testDF2.format(now_dt)).getTime());

			Date yestoday = new Date(now_date.getTime() - Day);

			SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
			long timediff = (now_dt.getTime() - ts.getTime());

			// Dates before this year show the full date; after that the gap from now decides,
			// under a minute giving 刚刚 (a future time too, since its gap is negative) and under an
			// hour rounded-up minutes, e.g. 90 seconds gives 2分钟前.
			if (ts.before(now_year)) {
				buffer = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(ts);
			} else if (timediff < Minute) {
				buffer = "刚刚";
			} else if (timediff < Hour) {
				buffer = (int) Math.ceil((double) timediff / Minute) + "分钟前";
			} else {
				// Under a day, a time after today's midnight shows rounded-up hours, e.g. 2.5
				// hours gives 3小时前, and a time between yesterday's and today's midnight shows 昨天
				// with its clock time.
				if (timediff < Day) {
					if (ts.after(now_date)) {
						buffer = (int) Math.ceil((double) timediff / Hour) + "小时前";
						return buffer;
					}
					if (ts.after(yestoday) && ts.before(now_date)) {
						SimpleDateFormat df1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
						return "昨天" + "  " + df1.format(ts);
					}
				}

				// Otherwise the day count is whole 24-hour periods from midnight of ts's day to
				// now, truncated, e.g. any time two calendar days ago yields 2.
				long testDayTime = testDF2.parse(testDF2.format(ts)).getTime();
				int temp = (int) ((now_dt.getTime() - testDayTime) / 3600 / 24 / 1000);
				switch (temp) {
				case 1:
					SimpleDateFormat df1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
					buffer = "昨天 " + df1.format(ts);
					break;
				case 2:
					SimpleDateFormat df2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
					buffer = "前天 " + df2.format(ts);
					break;
				case 3:
					buffer = "三天前";
					break;
				case 4:
					buffer = "四天前";
					break;
				case 5:
					buffer = "五天前";
					break;
				case 6:
					buffer = "六天前";
					break;
				// A count from 7 to 30 is shown in whole weeks, e.g. 20 days gives 2周前; a count
				// above 30 shows the month and day.
				default:
					if (temp <= 30) {
						buffer = temp / 7 + "周前 ";
					} else {
						buffer = bartDateFormat.format(ts);
					}
					break;

				}
			}
		} catch (Exception ex) {
			// Any exception is logged and an empty string returned.
			Log.e("formatDisplayTime()", DateTimeFormat.format(ts), ex);
			buffer = "";
		}
		return buffer;
	}

	public static boolean isSameDay(Date date1, Date date2) {
		// Compares the yyyy-MM-dd text of both dates, so any two times on the same calendar day in
		// the default time zone match.
		String ds1 = TimeTool.getDateString(date1);
		String ds2 = TimeTool.getDateString(date2);
		return ds1.equals(ds2);
	}

	/**
	 * Renders day/month/two-digit year, then hours and minutes padded to two digits, e.g.
	 * 2021-06-05 08:07 becomes 5/6/21  08:07; text that cannot be parsed falls back to the current
	 * time through strToDate.
	 */
	public static String getFormat(String time) {
		String strTime = "";
		if (time != null && !"".equals(time)) {
			Calendar cal = Calendar.getInstance();
			Date date = strToDate(time);
			if (date != null) {
				cal.setTime(date);
			}
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hours = cal.get(Calendar.HOUR_OF_DAY);
			int minutes = cal.get(Calendar.MINUTE);
			// Takes the year's characters at indexes 2 and 3, e.g. 2021 gives 21.
			String yy = String.valueOf(year).substring(2, 4);
			String hh = String.valueOf(hours);
			String mm = String.valueOf(minutes);

			if (hours == 0) {
				hh = "00";
			} else if (hh.length() == 1) {
				hh = "0" + hh;
			}
			if (minutes == 0) {
				mm = "00";
			} else if (mm.length() == 1) {
				mm = "0" + mm;
			}
			strTime = day + "/" + (month + 1) + "/" + yy + "  " + hh + ":" + mm;

		}
		return strTime;

	}
}
