/*
 * Formats a past moment as Chinese relative text, from seconds up to a few days ago, and as a
 * yyyy-MM-dd date beyond that, measured against the current clock.
 */
package com.rensatra.ics.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * 将时间转换成多长时间之前， 如“5分钟前”，“2小时前”。
 * </p>
 * 
 */
public class TimeFormatUtils
{

	/**
	 * 将输入时，格式化成几分钟之前等形式
	 * 
	 * @param milliseconds
	 *            the specified time
	 * @return time ago, for example 2 minutes ago
	 */
	public static String formatTimeAgo(final long milliseconds)
	{
		return formatTimeAgo(new Date(milliseconds));
	}

	/**
	 * 将输入时，格式化成几分钟之前等形式
	 * 
	 * @param date
	 *            the specified time
	 * @return time ago, for example 2 minutes ago
	 */
	public static String formatTimeAgo(final Date date)
	{
		final String suffix = "前";

		// A future date gives a negative delta, which lands in the first branch and is clamped to
		// 1秒前.
		long timeDelta = new Date().getTime() - date.getTime();

		if (timeDelta < 1L * 60 * 1000)
		{
			final long seconds = toSeconds(timeDelta);
			return (seconds <= 0 ? 1 : seconds) + "秒" + suffix;
		}
		else if (timeDelta < 45L * 60 * 1000)
		{
			final long minutes = toMinutes(timeDelta);
			return (minutes <= 0 ? 1 : minutes) + "分钟" + suffix;
		}
		else if (timeDelta < 24L * 60 * 60 * 1000)
		{
			// Hours are truncated, so between 45 and 60 minutes the count is 0 and is clamped to
			// 1; 90 minutes, 5,400,000 ms, also gives 1小时前.
			final long hours = toHours(timeDelta);
			return (hours <= 0 ? 1 : hours) + "小时" + suffix;
		}
		else if (timeDelta < 48L * 60 * 60 * 1000)
		{
			return "昨天";
		}
		else if (timeDelta < 96L * 60 * 60 * 1000)
		{
			// Whole days are truncated, so 48 up to 72 hours gives 2天前 and 72 up to 96 hours gives
			// 3天前.
			final long days = toDays(timeDelta);
			return (days <= 0 ? 1 : days) + "天" + suffix;
		}
		else
		{
			return formatDate(date);
		}
	}

	private static long toSeconds(final long date)
	{
		return date / 1000L;
	}

	private static long toMinutes(final long date)
	{
		return toSeconds(date) / 60L;
	}

	private static long toHours(final long date)
	{
		return toMinutes(date) / 60L;
	}

	private static long toDays(final long date)
	{
		return toHours(date) / 24L;
	}

	private static String formatDate(final Date date)
	{
		// A new SimpleDateFormat is built per call, using the default locale and time zone.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return sdf.format(date);
	}

}
