// Stand-in for the team repository library's date helpers.
package com.ibm.team.repository.common.utils;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateUtils {

    private static final DateTimeFormatter ISO8601 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC); //$NON-NLS-1$

    /** For example 2024-05-01T12:30:00.000Z (UTC). */
    public static String formatTimeISO8601(Date date) {
        return ISO8601.format(date.toInstant());
    }
}
