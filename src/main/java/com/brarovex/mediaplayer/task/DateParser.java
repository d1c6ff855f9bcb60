/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into a Date in the default time zone, with a new formatter
 * per call. On a parse failure it returns null instead of throwing.
 */
package com.brarovex.mediaplayer.task;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateParser {

    public static Date parseDate( String date ) {
        ParsePosition pp = new ParsePosition(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.parse(date, pp);
    }

}
