package oracle.retail.stores.common.jaxws.connector;

import java.io.Serializable;
import java.lang.reflect.Method;

import oracle.retail.stores.common.jaxws.JAXWSWebServiceRequest;
import oracle.retail.stores.common.jaxws.JAXWSWebServiceResponse;

import org.apache.log4j.Logger;

/**
 * Connector to a web service: opens the port of the configured service class
 * and calls its operations by name.
 */
public class JAXWSConnector
{
    private static final Logger logger = Logger.getLogger(JAXWSConnector.class);

    protected Class<?> serviceClass = null;
    protected Object port = null;
    protected boolean initialized = false;

    /** @param serviceClass the port class of the web service */
    public void setServiceClass(Class<?> serviceClass)
    {
        this.serviceClass = serviceClass;
    }

    /** @return the port class of the web service */
    public Class<?> getServiceClass()
    {
        return serviceClass;
    }

    /** @return true once the port has been opened */
    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Creates the port with the service class's no-argument constructor.
     *
     * @throws Exception if the port cannot be created
     */
    public void openConnector() throws Exception
    {
        port = serviceClass.getDeclaredConstructor().newInstance();
        initialized = true;
    }

    /**
     * Calls the operation the request names and wraps its return value.
     *
     * @param request a JAXWSWebServiceRequest
     * @return a JAXWSWebServiceResponse
     * @throws Exception if the operation is missing; an InvocationTargetException carries the operation's own failure
     */
    public Serializable send(Serializable request) throws Exception
    {
        JAXWSWebServiceRequest wsRequest = (JAXWSWebServiceRequest) request;
        Method method = port.getClass().getMethod(wsRequest.getOperationMethodName(),
            wsRequest.getOperationMethodParameterTypes());
        if (logger.isDebugEnabled())
        {
            logger.debug("Calling " + serviceClass.getName() + "." + method.getName());
        }
        JAXWSWebServiceResponse response = new JAXWSWebServiceResponse();
        response.setOutput(method.invoke(port, (Object[]) wsRequest.getOperationMethodArguments()));
        return response;
    }
}
