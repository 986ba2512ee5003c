package oracle.retail.stores.commerceservices.common.datetime;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts dates and times between the forms the POS and the XML messages use.
 */
public interface DateTimeServiceIfc
{
    /**
     * Converts a calendar to an XML calendar holding the same instant and time zone.
     * @param calendar the calendar to convert
     * @return the XML calendar
     * @throws DatatypeConfigurationException when no XML datatype factory is available
     */
    XMLGregorianCalendar toXMLGregorianCalendar(Calendar calendar) throws DatatypeConfigurationException;
}
