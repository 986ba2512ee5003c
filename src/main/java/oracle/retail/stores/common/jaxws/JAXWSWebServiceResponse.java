package oracle.retail.stores.common.jaxws;

import java.io.Serializable;

/**
 * The return value of a web service operation.
 */
public class JAXWSWebServiceResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected Object output;

    /** @return the operation's return value, may be null */
    public Object getOutput()
    {
        return output;
    }

    /** @param output the operation's return value */
    public void setOutput(Object output)
    {
        this.output = output;
    }
}
