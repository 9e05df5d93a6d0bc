package MITI.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers.
 */
public class DateUtil
{
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	public static TimeZone getUtcTimeZone()
	{
		return UTC;
	}

	/**
	 * @return the time as "yyyy-MM-dd HH:mm:ss", in UTC or in the local time zone
	 */
	public static String formatSimpleDate(long time, boolean utc)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(utc)
			format.setTimeZone(UTC);
		return format.format(new Date(time));
	}

	/**
	 * @return the date the text holds in that format, or null when it holds none
	 */
	public static Date parseDate(String text, DateFormat format)
	{
		if(text == null)
			return null;
		try
		{
			synchronized(format)
			{
				return format.parse(text);
			}
		}
		catch(ParseException e)
		{
			return null;
		}
	}
}
