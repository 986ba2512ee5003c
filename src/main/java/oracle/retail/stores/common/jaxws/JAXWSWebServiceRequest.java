package oracle.retail.stores.common.jaxws;

import java.io.Serializable;

/**
 * A call of a web service operation: the operation name, its parameter types,
 * the arguments and the source payload.
 */
public class JAXWSWebServiceRequest implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String operationMethodName;
    protected Class<?>[] operationMethodParameterTypes;
    protected Serializable[] operationMethodArguments;
    protected Serializable source;

    /** @return the operation name */
    public String getOperationMethodName()
    {
        return operationMethodName;
    }

    /** @param name the operation name */
    public void setOperationMethodName(String name)
    {
        operationMethodName = name;
    }

    /** @return the parameter types of the operation */
    public Class<?>[] getOperationMethodParameterTypes()
    {
        return operationMethodParameterTypes;
    }

    /** @param types the parameter types of the operation */
    public void setOperationMethodParameterTypes(Class<?>[] types)
    {
        operationMethodParameterTypes = types;
    }

    /** @return the arguments, in parameter order */
    public Serializable[] getOperationMethodArguments()
    {
        return operationMethodArguments;
    }

    /** @param arguments the arguments, in parameter order */
    public void setOperationMethodArguments(Serializable[] arguments)
    {
        operationMethodArguments = arguments;
    }

    /** @return the source payload */
    public Serializable getSource()
    {
        return source;
    }

    /** @param source the source payload */
    public void setSource(Serializable source)
    {
        this.source = source;
    }
}
