package oracle.retail.stores.common.jaxws.wsfault;

import java.io.Serializable;

/**
 * Fault information of a web service failure.
 */
public class WSFault implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String errorDescription;

    /** @return the error description */
    public String getErrorDescription()
    {
        return errorDescription;
    }

    /** @param errorDescription the error description */
    public void setErrorDescription(String errorDescription)
    {
        this.errorDescription = errorDescription;
    }
}
