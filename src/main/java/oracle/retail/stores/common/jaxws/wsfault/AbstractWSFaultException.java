package oracle.retail.stores.common.jaxws.wsfault;

/**
 * Base of web service failures that carry fault information.
 */
public abstract class AbstractWSFaultException extends Exception
{
    private static final long serialVersionUID = 1L;

    protected WSFault faultInfo;

    /**
     * @param message what went wrong
     * @param faultInfo the fault information, may be null
     */
    public AbstractWSFaultException(String message, WSFault faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * @param message what went wrong
     * @param faultInfo the fault information, may be null
     * @param cause the cause
     */
    public AbstractWSFaultException(String message, WSFault faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /** @return the fault information, may be null */
    public WSFault getFaultInfo()
    {
        return faultInfo;
    }
}
