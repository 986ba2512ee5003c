package oracle.retail.stores.commerceservices.common.datetime;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The date and time service, backed by the JAXP datatype factory.
 */
public class DateTimeService implements DateTimeServiceIfc
{
    /**
     * Converts a calendar to an XML calendar holding the same instant and time zone. A calendar
     * of another system is first copied into a Gregorian one.
     * @param calendar the calendar to convert
     * @return the XML calendar
     * @throws DatatypeConfigurationException when no XML datatype factory is available
     */
    @Override
    public XMLGregorianCalendar toXMLGregorianCalendar(Calendar calendar) throws DatatypeConfigurationException
    {
        GregorianCalendar gregorian;
        if (calendar instanceof GregorianCalendar)
        {
            gregorian = (GregorianCalendar) calendar;
        }
        else
        {
            gregorian = new GregorianCalendar(calendar.getTimeZone());
            gregorian.setTimeInMillis(calendar.getTimeInMillis());
        }
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorian);
    }
}
