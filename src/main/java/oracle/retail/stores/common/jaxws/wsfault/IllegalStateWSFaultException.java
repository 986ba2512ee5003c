package oracle.retail.stores.common.jaxws.wsfault;

/**
 * A web service call failed or could not be made.
 */
public class IllegalStateWSFaultException extends AbstractWSFaultException
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     * @param faultInfo the fault information, may be null
     */
    public IllegalStateWSFaultException(String message, WSFault faultInfo)
    {
        super(message, faultInfo);
    }

    /**
     * @param message what went wrong
     * @param faultInfo the fault information, may be null
     * @param cause the cause
     */
    public IllegalStateWSFaultException(String message, WSFault faultInfo, Throwable cause)
    {
        super(message, faultInfo, cause);
    }
}
