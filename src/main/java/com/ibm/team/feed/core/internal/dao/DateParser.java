package com.ibm.team.feed.core.internal.dao;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the dates found in feeds: RFC 822 dates of RSS (with or without the weekday, two or four
 * digit years, zone names or numeric offsets) and the ISO 8601 / RFC 3339 dates of Atom and
 * dc:date (with or without fractions of a second, Z or an offset, or a plain day).
 */
public class DateParser {

	private static final String[] RFC822_PATTERNS = { "EEE, d MMM yy HH:mm:ss z", "EEE, d MMM yy HH:mm z", //$NON-NLS-1$ //$NON-NLS-2$
			"d MMM yy HH:mm:ss z", "d MMM yy HH:mm z" }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * @return the date, or null when the text is null or not a date in one of those forms
	 */
	public static Date parseDate(String text) {
		if (text == null) {
			return null;
		}
		String date = text.trim();
		try {
			return Date.from(OffsetDateTime.parse(date).toInstant());
		} catch (DateTimeParseException e) {
			// not ISO 8601 with an offset
		}
		try {
			return Date.from(LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant());
		} catch (DateTimeParseException e) {
			// not a plain ISO 8601 day
		}
		// SimpleDateFormat knows GMT but not the single zone letters of RFC 822
		if (date.endsWith(" UT") || date.endsWith(" Z")) { //$NON-NLS-1$ //$NON-NLS-2$
			date = date.substring(0, date.lastIndexOf(' ')) + " GMT"; //$NON-NLS-1$
		}
		for (String pattern : RFC822_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date result = format.parse(date, position);
			if (result != null && position.getIndex() == date.length()) {
				return result;
			}
		}
		return null;
	}
}
