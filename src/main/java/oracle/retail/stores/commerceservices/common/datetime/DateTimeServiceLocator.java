package oracle.retail.stores.commerceservices.common.datetime;

/**
 * Gives access to the one date and time service.
 */
public class DateTimeServiceLocator
{
    /** The shared service; it holds no state. */
    private static final DateTimeServiceIfc DATE_TIME_SERVICE = new DateTimeService();

    /**
     * Returns the date and time service.
     * @return the service
     */
    public static DateTimeServiceIfc getDateTimeService()
    {
        return DATE_TIME_SERVICE;
    }
}
