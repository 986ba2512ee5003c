package oracle.retail.stores.domain.utility;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date (and time of day) of the domain, such as a business date or a timestamp.
 */
public class EYSDate implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** the moment this date stands for */
    protected GregorianCalendar calendar = new GregorianCalendar();

    /**
     * Makes the date at midnight of the given day.
     *
     * @param year the year, e.g. 2024
     * @param month the month, 1 to 12
     * @param day the day of the month
     */
    public EYSDate(int year, int month, int day)
    {
        calendar.clear();
        calendar.set(year, month - 1, day);
    }

    /**
     * Makes the date of the given moment.
     *
     * @param date the moment
     */
    public EYSDate(Date date)
    {
        calendar.setTime(date);
    }

    /**
     * Makes the date of the given calendar's moment, in its time zone.
     *
     * @param cal the calendar
     */
    public EYSDate(Calendar cal)
    {
        calendar.setTimeZone(cal.getTimeZone());
        calendar.setTimeInMillis(cal.getTimeInMillis());
    }

    /**
     * @return the moment as a java.util.Date
     */
    public Date dateValue()
    {
        return calendar.getTime();
    }

    /**
     * @return a copy of the moment as a calendar
     */
    public GregorianCalendar calendarValue()
    {
        return (GregorianCalendar) calendar.clone();
    }

    /**
     * @return the moment as text
     */
    @Override
    public String toString()
    {
        return dateValue().toString();
    }
}
