// Stand-in for Realm (kept in memory), written for this project: reads the dates of the proxies' JSON imports.
package io.realm.internal.android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class JsonUtils {

    /**
     * Reads a number of milliseconds, else an ISO 8601 date in UTC ("2015-06-30T12:00:00Z").
     */
    public static Date stringToDate(String date) {
        if (date == null || date.length() == 0) {
            return null;
        }
        try {
            return new Date(Long.parseLong(date));
        } catch (NumberFormatException notANumber) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(date);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Not a date: " + date, e);
            }
        }
    }
}
