/*
 * Wraps a java.util.Date that may be absent, with null meaning no date, and converts it to and
 * from a fixed millisecond-precision text form. Every path in and out copies the Date, so callers
 * never share the held instance, and the shared NONE constant ignores set calls. The String
 * constructor tries the text form first and then three ISO 8601 shapes, and leaves no date when
 * all of them fail. compareTo, equals and hashCode all treat the absent date as a value equal only
 * to itself.
 */
package MITI.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * A date attribute value. {@link #NONE} holds no date. The text form written by
 * {@link #toString()} is read back by {@link #MIRDate(String)}; the empty text is NONE.
 */
public class MIRDate implements Comparable<MIRDate> {

    /**
     * Formats and parses in the JVM's default time zone, so text written and read back under the
     * same zone gives the same millisecond. A new SimpleDateFormat is built for each call because
     * instances of that class keep mutable state while parsing and formatting.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /** The date that holds no value; the default of every date attribute. */
    public static final MIRDate NONE = new MIRDate((Date) null);

    private Date date;

    /** The current date and time. */
    public MIRDate() {
        this(new Date());
    }

    /** @param date a date, or null for no date */
    public MIRDate(Date date) {
        // Copies the argument so that later changes to the caller's Date can't alter this value.
        this.date = (date == null) ? null : new Date(date.getTime());
    }

    /** @param time milliseconds since 1970-01-01 UTC */
    public MIRDate(long time) {
        this(new Date(time));
    }

    /** @param calendar a calendar, or null for no date */
    public MIRDate(Calendar calendar) {
        this(calendar == null ? null : calendar.getTime());
    }

    /**
     * @param text a date in the form written by {@link #toString()}, or in ISO 8601 as REST APIs
     *        and file times give it ("2024-05-01T10:15:30Z", "2024-05-01T10:15:30.5+02:00",
     *        "2024-05-01T10:15:30" in the local zone, "2024-05-01"); null, empty or any other text
     *        gives no date, which the callers test with {@link #isNull()}
     */
    public MIRDate(String text) {
        date = null;
        if (text == null || text.trim().length() == 0) {
            return;
        }
        String value = text.trim();
        try {
            // Text with a T separator, or a date alone, fails here because the pattern needs a
            // space and a time after the day, so control falls through to the ISO 8601 parsers.
            date = new SimpleDateFormat(FORMAT).parse(value);
            return;
        } catch (ParseException e) {
            // not the model file's form: an ISO 8601 date follows
        }
        try {
            // Accepts text that carries an offset or Z, which fixes the instant whatever the local
            // zone is.
            date = Date.from(OffsetDateTime.parse(value).toInstant());
        } catch (DateTimeParseException e) {
            try {
                // The text has no offset, so it is read as wall-clock time in the JVM's default
                // zone.
                date = Date.from(LocalDateTime.parse(value).atZone(ZoneId.systemDefault()).toInstant());
            } catch (DateTimeParseException e2) {
                try {
                    // A bare date becomes the start of that day in the default zone.
                    date = Date.from(LocalDate.parse(value).atStartOfDay(ZoneId.systemDefault()).toInstant());
                } catch (DateTimeParseException e3) {
                    // Every parser rejected the text, so the value holds no date, the same result
                    // as empty input.
                    date = null;
                }
            }
        }
    }

    /** @return the current date and time */
    public static MIRDate getCurrentDate() {
        return new MIRDate();
    }

    /** @return the date, or null for no date */
    public Date get() {
        return (date == null) ? null : new Date(date.getTime());
    }

    /** @param date the new date, or null for no date */
    public void set(Date date) {
        // NONE is shared, so it is never changed.
        if (this != NONE) {
            this.date = (date == null) ? null : new Date(date.getTime());
        }
    }

    /** @param calendar the new date, or null for no date */
    public void set(Calendar calendar) {
        set(calendar == null ? null : calendar.getTime());
    }

    /** @return true when no date is held */
    public boolean isNull() {
        return date == null;
    }

    /** No date sorts before every date. */
    public int compareTo(MIRDate other) {
        if (date == null) {
            // Two absent dates compare equal. An absent date sorts before any present one, and a
            // present date sorts after an absent one.
            return (other.date == null) ? 0 : -1;
        }
        return (other.date == null) ? 1 : date.compareTo(other.date);
    }

    public boolean equals(Object other) {
        return (other instanceof MIRDate) && compareTo((MIRDate) other) == 0;
    }

    public int hashCode() {
        // Returns 0 for no date, which keeps hashCode consistent with equals, under which all
        // dateless values are equal.
        return (date == null) ? 0 : date.hashCode();
    }

    public String toString() {
        // No date gives the empty text, which the String constructor reads back as no date, so
        // toString and that constructor round-trip.
        return (date == null) ? "" : new SimpleDateFormat(FORMAT).format(date);
    }
}
