/*
 * Formats and parses dates for display, using shared formatter instances in the device's default
 * locale. It also turns a past date into a relative phrase in English, Italian or German. The
 * parsers for plain dates and for date-time-zone strings fall back to the current time on any
 * error, while the Facebook parser returns null instead.
 */
package com.evdavia.calcio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils
{
	static final String FACEBOOK_LONG_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	
	
	/**
	 * These formatters are shared by all callers; patterns built without a locale argument use the
	 * default locale for month and weekday names.
	 */
	static SimpleDateFormat PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat DATETIME_PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-ddHH:mmZ");
	static SimpleDateFormat LONG_FORMAT = new SimpleDateFormat("EEEE dd MMMM yyyy");
	static SimpleDateFormat SHORT_WEEKDAY_FORMAT = new SimpleDateFormat("EE");
	static SimpleDateFormat SHORT_FORMAT = new SimpleDateFormat("dd MMM");
	static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
	static SimpleDateFormat SHORT_FULL_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
	
	
	public static String formatLong(Date date)
	{
		return LONG_FORMAT.format(date);
	}
	
	public static String formatShort(Date date)
	{
		// Joins the abbreviated weekday to the day and short month, separated by a space.
		return SHORT_WEEKDAY_FORMAT.format(date) + " " + SHORT_FORMAT.format(date);
	}
	
	public static String formatShortFull(Date date)
	{
		return SHORT_FULL_FORMAT.format(date);
	}
	
	public static String formatTime(Date date)
	{
		return TIME_FORMAT.format(date);
	}
	
	/**
	 * Reads only "yyyy-MM-dd"; any parse error, including one from a null string, yields the
	 * current time rather than null.
	 */
	public static Date parse(String date)
	{
		Date d;
		try {
			d = PARSE_FORMAT.parse(date);
		} catch (Exception e) {
			d = new Date();
		}
		
		return d;
	}
	
	// falls back to +02:00 when the timezone is missing or malformed
	static public Date parseDatetime(String date, String time, String timezone)
	{
		Date d;
		try {
			// Only a six-character zone such as "+01:00" is kept; "+0100" or an empty string is
			// replaced by the default.
			if (timezone == null || timezone.length() != 6)
				timezone = "+02:00";
			// Date, time and zone are joined with no separator, e.g. "yyyy-MM-dd" + "HH:mm" +
			// "+hhmm" (the zone's colon dropped, as Z reads RFC 822 zones), to match
			// DATETIME_PARSE_FORMAT. Any failure returns the current time.
			d = DATETIME_PARSE_FORMAT.parse(date + time + timezone.replace(":", ""));
		} catch (Exception e) {
			d = new Date();
		}

		return d;
	}
	
	static public Date parseFacebookDate(String date)
	{
		Date d = null;
		
		try {
			// Builds a new formatter on each call. A failure leaves d null, so callers must handle
			// null.
			d = new SimpleDateFormat(FACEBOOK_LONG_DATE_FORMAT).parse(date);
		} catch (Exception e) {
		}
		return d;
	}
	
	/**
	 * Picks the largest unit whose count is at least 1, checking from decades down to seconds. For
	 * a date 7200 seconds ago, the hour step gives 7200 / 3600 = 2, so the English result is "2
	 * hours ago".
	 */
	public static String prettyDate(Date date)
	{
		String[] words = { "second", "minute", "hour", "day", "week", "month", "year", "decade" };
		String[] germanSingular = { "Sekunde", "Minute", "Stunde", "Tag", "Woche", "Monat", "Jahr", "Dekade" };
		String[] germanPlural = { "Sekunden", "Minuten", "Stunden", "Tage", "Wochen", "Monate", "Jahre", "Jahrzehnten" };
		String[] italianSingular = {"secondo", "minuto", "ora", "giorno", "settimana", "mese", "anno", "decade"};
		String[] italianPlural = {"secondi", "minuti", "ore", "giorni", "settimane", "mesi", "anni", "decadi"};
		boolean isItalian = LocaleUtils.isItalian();
		// Italian wins when both checks could hold; German is tested only when Italian is false.
		boolean isGerman = !isItalian && LocaleUtils.isGerman();
		
		// Seconds per unit, aligned by index with the word arrays.
		long divisors[] = {1, 60, 3600, 86400, 604800, 2630880, 31570560, 315705600};
		long diff = (new Date().getTime() - date.getTime()) / 1000;
		long n = 0;
		int i;

		for (i = divisors.length - 1; i >= 0; i--) {
			n = diff / divisors[i];
			if (n >= 1) break;
		}
		// When no unit reaches 1, for a date under a second ago or in the future, the loop leaves
		// i at -1; this resets it to seconds. A future date makes n negative, and the clamp below
		// turns that into "0 seconds ago".
		if (i < 0) i = 0;
		
		if (n < 0) n = 0;
		
		String result = n + " ";
		if (isGerman)
			result += (n == 1 ? germanSingular[i] : germanPlural[i]);
		else
			result += (isItalian ? (n == 1 ? italianSingular[i] : italianPlural[i]) : ((n == 1) ? words[i] : (words[i] + "s")));
		
		// German puts "vor" in front; the other languages append "fa" or "ago".
		if (isGerman)
			return "vor " + result;
		else
			result += (" " + (isItalian? "fa" : "ago"));
		return result;
	}
}
