/*
 * Sends requests to a central web service through one shared JAX-WS connector, and turns the
 * replies into strings, flags or order summaries. Each public service operation first calls
 * initialize, which opens the connector through init when it is missing or not ready. It then
 * builds a JAXWSWebServiceRequest that names the remote operation, its parameter types and its
 * arguments through a formatConnectorMessage overload, and sends it. Transaction and EJournal
 * imports compress the XML when the compressed flag is set, and pause for the retry interval when
 * the server cannot be reached. Failures in the service calls surface as
 * IllegalStateWSFaultException.
 */
package oracle.retail.stores.enterpriseconnection.manager;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.WebServiceException;

import oracle.retail.stores.bo.integration.order.OrderSearchCriteriaVo;
import oracle.retail.stores.bo.integration.order.OrderSummarySearchResult;
import oracle.retail.stores.bo.integration.order.OrderSummarySearchResults;
import oracle.retail.stores.commext.message.MessageException;
import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.jaxws.JAXWSWebServiceRequest;
import oracle.retail.stores.common.jaxws.JAXWSWebServiceResponse;
import oracle.retail.stores.common.jaxws.connector.JAXWSConnector;
import oracle.retail.stores.common.jaxws.wsfault.AbstractWSFaultException;
import oracle.retail.stores.common.jaxws.wsfault.IllegalStateWSFaultException;
import oracle.retail.stores.common.jaxws.wsfault.WSFault;
import oracle.retail.stores.compression.CompressionUtility;
import oracle.retail.stores.domain.order.OrderSearchCriteriaIfc;
import oracle.retail.stores.domain.order.OrderSummaryEntryIfc;
import oracle.retail.stores.domain.transform.entity.order.OrderSummaryTransformer;
import oracle.retail.stores.storeservices.entities.order.OrderSummary;
import oracle.retail.stores.transform.xchannel.order.OrderCriteriaExtViewTransformer;
import oracle.retail.stores.transform.xchannel.order.OrderSummaryExtTransformer;

import org.apache.log4j.Logger;

/**
 * Wrapper class that uses the connector to retrieve the
 * XML from the server.
 */
public class EnterpriseWebServiceOperation
{
    private static Logger logger = Logger.getLogger(EnterpriseWebServiceOperation.class);
    // type of information to replicate
    public static final int TYPE_TRANSACTION = 0;
    /**
     * The codes 0 through 6 are distinct ints, one per kind of replicated data.
     * getCompressedReplication accepts an int type, which formatConnectorMessage forwards
     * unchanged as the second remote argument.
     */
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_LAYAWAY = 2;
    public static final int TYPE_ALERTLIST = 3;
    public static final int TYPE_EMESSAGE = 4;
    public static final int TYPE_FIRSTITEMDESCRIPTION = 5;
    public static final int TYPE_TRANSACTIONHEADER = 6;

    /**
     * When true, importTransactions and importEjournal compress the XML and call the compressed
     * remote operations. It stays false until setCompressed changes it, since a boolean field
     * defaults to false.
     */
    protected boolean compressed;
    /**
     * This is the pause, in milliseconds as Thread.sleep reads it, before the import methods throw
     * after a refused connection; 180000 ms is 3 minutes. It must not be negative, because
     * Thread.sleep rejects negative values with IllegalArgumentException.
     */
    protected int serverConnectRetryInterval = 180000;
    
    /**
     * The connector shared by every operation. It is null until the first initialize call runs
     * init, and it is fetched again whenever initialize finds it unusable.
     */
    private JAXWSConnector txConn = null;

    /**
     * Cached transformer beans. Each getter looks its bean up by name on first use and reuses it
     * afterwards.
     */
    protected OrderCriteriaExtViewTransformer orderSearchCriteriaTransformer = null;
    protected OrderSummaryExtTransformer entityTransformer = null;
    protected OrderSummaryTransformer    domainTransformer = null;


    /**
     * Resource Adapter connection
     */
    protected void init() throws Exception
    {
        // txConn is assigned before openConnector runs. If the open throws, txConn still holds the
        // bean, and initialize decides from getServiceClass and isInitialized whether to call init
        // again.
        try
        {
            txConn = (JAXWSConnector) BeanLocator.getServiceBean("service_TransactionIntegrationWS");
            txConn.openConnector();
        }
        catch (Exception e)
        {
            // Check for a refused connection
            if (e.getCause() instanceof ConnectException || 
                 (e instanceof InvocationTargetException && e.getCause() != null && String.valueOf(e.getCause().getLocalizedMessage()).contains("Connection refused")) ||
                 e.getCause() instanceof WebServiceException)
            {
                // Any of three signs counts as a refused connection: a ConnectException cause, an
                // InvocationTargetException whose cause message contains "Connection refused", or
                // a WebServiceException cause. String.valueOf turns a null message into "null", so
                // contains cannot throw.
                logger.fatal("Unable to communicate to the server.  " + "\nService Name: TransactionIntegrationWS");
            }

            // Every failure is rethrown as is, whether or not it was logged. The service methods
            // catch it and wrap it in a fault.
            throw e;
        }
    }

    /**
     * Sends the XML plus an int type to the remote getCompressedReplication operation and
     * decompresses the byte[] reply into XML. If decompression fails, the result is null rather
     * than a fault, because convertWebServiceOutputToString logs the error and swallows it.
     */
    public String getCompressedReplication(String xmlRequest, int type)
    throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            // Opens or reuses the connector before sending, so callers need no setup call.
            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getCompressedReplication",xmlRequest, type));

            // A null response becomes a NullPointerException, which the catch below wraps. Its
            // cause is null, so the fault carries only the message.
            if(resp == null)
            {
                throw new NullPointerException(
                    "WebService Response was null from getCompressedReplication.");
            }

            // The cast needs the reply to be a byte array. Any other output type raises
            // ClassCastException, which is also wrapped below.
            String xmlresponse = convertWebServiceOutputToString((byte[])resp.getOutput());

            if(logger.isDebugEnabled())
            {
                logger.debug(xmlresponse);
            }

            return xmlresponse;
        }
        catch (Throwable e)
        {
            // Only an IllegalStateWSFaultException keeps its fault info here. Any other
            // AbstractWSFaultException subtype is rewrapped with null fault info, unlike the
            // methods below that test for AbstractWSFaultException.
            if(e instanceof IllegalStateWSFaultException)
            {
                // Both branches pass e.getCause() rather than e. A throwable with no cause
                // therefore yields a fault with no chained cause.
                throw new IllegalStateWSFaultException(
                    e.getMessage(), ((AbstractWSFaultException)e).getFaultInfo(), e.getCause());
            }
            else
            {
                throw new IllegalStateWSFaultException(
                    e.getMessage(), null, e.getCause());
            }
        }
    }

    /**
     * Returns the transaction replication from the server
     */
    public String getTransactionReplication(String xmlRequest)
    throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getTransactionReplication",xmlRequest));

            // The reply is read as a plain String, without decompression. A null response fails at
            // resp.getOutput(), and that NullPointerException is wrapped like any other failure.
            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            // Fault info is kept for any AbstractWSFaultException and is null otherwise. The same
            // wrapping ends each single-string lookup below.
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Builds one request for the connector. parameterTypes and args must match by position and
     * count, because together they describe a single call of the named remote operation.
     */
    protected JAXWSWebServiceRequest getWebserviceRequest(String operation,
            Class<?>[] parameterTypes, Serializable[] args)
    {
        JAXWSWebServiceRequest request = new JAXWSWebServiceRequest();
        request.setOperationMethodName(operation);
        request.setOperationMethodParameterTypes(parameterTypes);
        request.setOperationMethodArguments(args);
        return request;
    }

    /**
     * Example: type 1 gives the parameter types {String, int} and the arguments {a copy of the
     * XML, Integer 1}. The int is boxed to fit the Serializable array, while the declared type
     * stays the primitive int.
     */
    public Serializable formatConnectorMessage(String operation,
            String reqxml, int type) throws MessageException
    {
        Class<?>[] parameterTypes = new Class<?>[] {String.class,int.class};
        // new String copies the text. A null reqxml throws NullPointerException here, before any
        // request exists.
        String reqxm = new String(reqxml);
        Serializable[] args = new Serializable[] {reqxm,type};

        JAXWSWebServiceRequest request = getWebserviceRequest(operation, parameterTypes, args);
        // The source is the same copy that was placed in the arguments.
        request.setSource(reqxm);

        return request;
    }

    /**
     * Works like the form above without the type. Here the argument is the caller's own string,
     * and only the source is a copy.
     */
    public Serializable formatConnectorMessage(String operation,
            String reqxml) throws MessageException
    {
        Class<?>[] parameterTypes = new Class<?>[] {String.class};
        Serializable[] args = new Serializable[] {reqxml};
        String reqxm = new String(reqxml);

        JAXWSWebServiceRequest request = getWebserviceRequest(operation, parameterTypes, args);
        request.setSource(reqxm);

        return request;
    }

    /**
     * Byte arrays are Serializable, so the compressed payload goes in as is. The source and the
     * argument are the same array object.
     */
    public Serializable formatConnectorMessage(String operation,
            byte[] data) throws MessageException
    {
        Class<?>[] parameterTypes = new Class<?>[] {byte[].class};
        Serializable[] args = new Serializable[] {data};

        JAXWSWebServiceRequest request = getWebserviceRequest(operation, parameterTypes, args);
        request.setSource(data);

        return request;
    }

    /**
     * Returns a flag indicating if a transaction has been voided
     */
    public Boolean isVoidedTransaction(String xmlRequest) throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("isVoidedTransaction",xmlRequest));

            // The output is cast to Boolean, so a null output returns null, not false.
            return (Boolean)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Uses the same log, initialize, send and wrap steps as getTransactionReplication. Only the
     * remote operation name differs.
     */
    public String getOrderReplication(String xmlRequest)
        throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getOrderReplication",xmlRequest));

            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Sends to getLayawayReplication. The output is read twice, once for the debug log and once
     * for the return, and both times it is cast to String.
     */
    public String getLayawayReplication(String xmlRequest)
    throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getLayawayReplication", xmlRequest));
            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Sends to getAlertListReplication. A non-String output raises ClassCastException, which is
     * wrapped in the fault.
     */
    public String getAlertListReplication(String xmlRequest)
        throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getAlertListReplication", xmlRequest));

            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Sends to getEMessageReplication and returns its String output unchanged.
     */
    public String getEMessageReplication(String xmlRequest)
        throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getEMessageReplication",xmlRequest));

            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Sends to getTransactionFirstItemDescription. The reply is returned as the server's String,
     * with no parsing here.
     */
    public String getTransactionFirstItemDescription(String xmlRequest)
        throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getTransactionFirstItemDescription",xmlRequest));

            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Sends to getTransactionHeader. The fault handling is identical to the replication methods
     * above.
     */
    public String getTransactionHeader(String xmlRequest)
        throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }
            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getTransactionHeader",xmlRequest));
            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Sends to getGiftCertificateDocument and returns the String output, or null if the output is
     * null.
     */
    public String getGiftCertificateDocument(String xmlRequest)
        throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }

            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getGiftCertificateDocument",xmlRequest));
            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Sends to getStoreCreditDocument. The steps are the same as getGiftCertificateDocument; only
     * the operation name differs.
     */
    public String getStoreCreditDocument(String xmlRequest)
        throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlRequest);
            }
            initialize();

            // Invoke the WebService
            JAXWSWebServiceResponse resp =
                (JAXWSWebServiceResponse)txConn.send(
                    formatConnectorMessage("getStoreCreditDocument",xmlRequest));
            if(logger.isDebugEnabled())
            {
                logger.debug((String)resp.getOutput());
            }

            return (String)resp.getOutput();
        }
        catch (Throwable e)
        {
            throw new IllegalStateWSFaultException(
                e.getMessage(), e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null, e.getCause());
        }
    }

    /**
     * Decompresses the web service output into an XML string.
     *
     * @param respOutput response from WebService
     * @return xmlResponse, or null if decompression failed
     *
     */
    protected String convertWebServiceOutputToString(byte[] respOutput)
    {
        String xmlResponse = null;
        try
        {
           // Any exception is logged and leaves xmlResponse null.
           xmlResponse = CompressionUtility.decompressFromTransport(respOutput);
        }
        catch (Exception e)
        {
           // The error is only logged, so callers of this method receive null and must handle it.
           logger.error("Unable to decompress respOutput to xmlResponse.", e);
        }
        return xmlResponse;
    }

    /**
     * Imports a set/batch of transactions stored in the xml string to central office.
     *
     * @param xmlTransactions an xml representation of one or more transactions
     */
    public void importTransactions(String xmlTransactions)
    throws IllegalStateWSFaultException
    {
        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(xmlTransactions);
            }

            initialize();
            // The flag picks both the payload and the remote name. Compressed bytes go to
            // importCompressedTransactions, and plain XML goes to importTransactions.
            if(isCompressed())
            {
                byte[] bTransactions = CompressionUtility.compressForTransport(xmlTransactions);
                // The send result is ignored; only an exception signals failure.
                txConn.send(formatConnectorMessage("importCompressedTransactions", bTransactions));
            }
            else
            {
                  txConn.send(formatConnectorMessage("importTransactions", xmlTransactions));
            }
        }
        catch (Throwable e)
        {
            // Check for a refused connection
            if (e.getCause() instanceof ConnectException || 
                    (e instanceof InvocationTargetException && e.getCause() != null && String.valueOf(e.getCause().getLocalizedMessage()).contains("Connection refused")) ||
                    e.getCause() instanceof WebServiceException) 
            {
                // The same three refused-connection tests as in init choose this branch. With the
                // default interval, the calling thread blocks for 180000 ms (3 minutes) before the
                // fault is thrown.
                try
                {
                    logger.error("Unable to send transactions to the CentralOffice due to the server is not communicating.", e);
                    Thread.sleep(getServerConnectRetryInterval());
                }
                catch (InterruptedException ex)
                {
                    logger.error(ex);
                    // Restores the interrupt flag that Thread.sleep cleared, so code further up
                    // the stack can still see the interruption.
                    Thread.currentThread().interrupt();
                }
                // The cause becomes both the message source and the chained cause. Under this
                // test the cause is non-null. An interrupted wait still ends in the fault.
                throw new IllegalStateWSFaultException(e.getCause().getMessage(), null, e.getCause());
            }
            else
            {
                // Any other failure is logged at fatal level with recovery steps and thrown at
                // once, with no pause.
                logger.fatal("DTM Message is invalid and CentralOffice is unable to process at this time. " +
                        "The transactions are marked as unavailable for processing. " +
                        "Please look into the tables TR_TRN for the column ID_TLOG_BTCH with the value -2 and in table PA_CT for the column ID_CT_BTCH with the value -2. " +
                        "Fix the message and change the value to -1 in these columns to retry sending to CentralOffice server ", e); 
                // This fault has a fixed message and no chained cause, so the original exception
                // appears only in the log above.
                throw new IllegalStateWSFaultException(
                        "WebService DTM message is invalid", e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null);
            }
        }
    }


    /**
     * Imports a set/batch of EJournals stored in the xml string to central office.
     *
     * @param xmlEjournal an xml representation of one or more EJournal records
     */
    public void importEjournal(String xmlEjournal) throws IllegalStateWSFaultException
    {
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug(xmlEjournal);
            }

            initialize();
            // Chooses importCompressedEJournal with compressed bytes or importEJournal with plain
            // XML, in the same way as importTransactions.
            if (isCompressed())
            {
                byte[] bEjournal = CompressionUtility.compressForTransport(xmlEjournal);
                txConn.send(formatConnectorMessage("importCompressedEJournal", bEjournal));
            }
            else
            {
                txConn.send(formatConnectorMessage("importEJournal", xmlEjournal));
            }
        }
        catch (Throwable e)
        {
            // Check for a refused connection
            if (e.getCause() instanceof ConnectException || 
                    (e instanceof InvocationTargetException && e.getCause() != null && String.valueOf(e.getCause().getLocalizedMessage()).contains("Connection refused")) ||
                    e.getCause() instanceof WebServiceException) 
            {
                try
                {
                    // Unlike importTransactions, a refused connection is logged at fatal level
                    // here. The pause and the fault are the same.
                    logger.fatal("Unable to send EJournals to the CentralOffice due to the server is not communicating.", e);
                    Thread.sleep(getServerConnectRetryInterval());
                }
                catch (InterruptedException ex)
                {
                    logger.error(ex);
                    Thread.currentThread().interrupt();
                }
                throw new IllegalStateWSFaultException(e.getCause().getMessage(), null, e.getCause());
            }
            else
            {
                // Other failures are not logged here. The caller gets only the fixed message and
                // the fault info, when there is any.
                throw new IllegalStateWSFaultException(
                        "Unable to process EJournal", e instanceof AbstractWSFaultException ? ((AbstractWSFaultException)e).getFaultInfo() : null);
            }
        }
    }

    /**
     * Returns a result set of pending and completed customer orders.
     */
    @SuppressWarnings("deprecation")
    public OrderSummaryEntryIfc[] getOrderSummaries(OrderSearchCriteriaIfc searchCriteria) throws IllegalStateWSFaultException
    {
        try
        {
            initialize();

            // Transform OrderSearchCriteriaDOM to OrderSearchCriteriaVo
            OrderCriteriaExtViewTransformer requestTransformer = (OrderCriteriaExtViewTransformer)
            BeanLocator.getTransformerBean("transformer_OrderCriteriaExtViewTransformer");
            // Converts the domain criteria into the OrderSearchCriteriaVo that becomes the single
            // remote argument.
            OrderSearchCriteriaVo customerOrderCriteriaVo = requestTransformer.toExtView(searchCriteria, 0);

            // Invoke the WebService
            JAXWSWebServiceRequest request = (JAXWSWebServiceRequest)formatConnectorMessage("getOrderSummaries", customerOrderCriteriaVo);
            // The overload taking OrderSearchCriteriaVo is chosen by the static type of the
            // argument.
            JAXWSWebServiceResponse response = (JAXWSWebServiceResponse)txConn.send(request);

            // translate response
            OrderSummaryEntryIfc[] resultArray = translateOrderSummaries(response);

            return resultArray;
        }
        // catch EJB/WebService thrown fault
        catch (Throwable e)
        {
            // Every failure is logged with its stack trace before it is wrapped.
            logger.error(e.getMessage(), e);
            // If the incoming throwable already has a WSFault,
            // propogate it on
            if(e instanceof AbstractWSFaultException)
            {
                throw new IllegalStateWSFaultException(
                    e.getMessage(),
                    ((AbstractWSFaultException)e).getFaultInfo(),
                    e.getCause());
            }
            else
            {
                // Errors that are not faults get a new WSFault whose description is the class
                // name; a ClassCastException, for example, gives java.lang.ClassCastException.
                // This fault has no chained cause.
                WSFault wsfault = new WSFault();
                wsfault.setErrorDescription(e.getClass().getName());
                throw new IllegalStateWSFaultException(e.getMessage(), wsfault);
            }
        }
    }

    /**
     * Builds the same request shape as getWebserviceRequest, with one OrderSearchCriteriaVo
     * argument that is also the source. The object is passed by reference, not copied.
     */
    public Serializable formatConnectorMessage(String operation, OrderSearchCriteriaVo customerOrderCriteriaVo) throws MessageException
    {
        JAXWSWebServiceRequest request = new JAXWSWebServiceRequest();
        request.setOperationMethodName(operation);
        Class<?>[] parameterTypes = new Class<?>[] {OrderSearchCriteriaVo.class};
        request.setOperationMethodParameterTypes(parameterTypes);
        Serializable[] args = new Serializable[] {customerOrderCriteriaVo};
        request.setOperationMethodArguments(args);
        request.setSource(customerOrderCriteriaVo);
    
        return request;
    }

    protected OrderSummaryEntryIfc[] translateOrderSummaries(JAXWSWebServiceResponse response)
    throws MessageException
    {
        // Instantiate result object
        OrderSummarySearchResults results = (OrderSummarySearchResults)response.getOutput();

        List<OrderSummaryEntryIfc> summaryList = new ArrayList<>();
        // A null output yields an empty array, never null.
        if (results != null)
        {
            // translate the customerOrders in the response
            for (OrderSummarySearchResult customerOrderSearchResult : results.getOrderSummaries())
            {
                // Each result goes through two steps in order: the entity transformer builds an
                // OrderSummary, then the domain transformer makes the entry. For example, three
                // results give an array of length 3 in the order the server sent them.
                OrderSummary orderSummary = getEntityTransformer().toEntity(customerOrderSearchResult);

                OrderSummaryEntryIfc orderSummaryEntry = getDomainTransformer().toDomain(orderSummary);
                summaryList.add(orderSummaryEntry);
            }
        }

        // Because the array is sized to the list, toArray fills it in place.
        OrderSummaryEntryIfc resultArray[] = summaryList.toArray(new OrderSummaryEntryIfc[summaryList.size()]);

        return resultArray;
    }

    /**
     * Fetched lazily and cached in the field: the first call does the lookup, and later calls
     * reuse the result.
     */
    protected OrderCriteriaExtViewTransformer getOrderSearchCriteriaTransformer()
    {
        if (orderSearchCriteriaTransformer == null)
        {
            orderSearchCriteriaTransformer = (OrderCriteriaExtViewTransformer)
            BeanLocator.getTransformerBean("transformer_OrderCriteriaExtViewTransformer");
        }
        return orderSearchCriteriaTransformer;
    }

    /**
     * Looked up once by bean name and kept for every later translation.
     */
    protected OrderSummaryExtTransformer getEntityTransformer()
    {
        if (entityTransformer == null)
        {
            entityTransformer = (OrderSummaryExtTransformer)
            BeanLocator.getTransformerBean("transformer_OrderSummaryEntityTransformer");
        }
        return entityTransformer;
    }

    /**
     * Looked up lazily in the same way as the entity transformer, and used as the second step of
     * each translation.
     */
    protected OrderSummaryTransformer getDomainTransformer()
    {
        if (domainTransformer == null)
        {
            domainTransformer = (OrderSummaryTransformer)
            BeanLocator.getTransformerBean("transformer_OrderSummaryDomainTransformer");
        }
        return domainTransformer;
    }

    public boolean isCompressed()
    {
        return compressed;
    }

    /**
     * Takes effect on the next import call, because the flag is read at each send.
     */
    public void setCompressed(boolean compressed)
    {
        this.compressed = compressed;
    }

    /**
     * Gets the serverConnectRetryInterval.
     * @return the serverConnectRetryInterval.
     */
    public int getServerConnectRetryInterval()
    {
        return serverConnectRetryInterval;
    }

    /**
     * Sets the serverConnectRetryInterval.
     * @param serverConnectRetryInterval the serverConnectRetryInterval to set.
     */
    public void setServerConnectRetryInterval(int serverConnectRetryInterval)
    {
        // Read at each refused-connection pause, so a change applies from the next failure.
        this.serverConnectRetryInterval = serverConnectRetryInterval;
    }
    
    /**
     * Initializes the connector if it is not yet initialized.
     * 
     * @throws Exception
     */
    private void initialize() throws Exception
    {
        // txConn is tested for null first, so the other checks never run on a missing connector. A
        // connector with no service class, or one that is not initialized, is replaced through
        // init, which fetches the bean again.
        if (txConn == null || txConn.getServiceClass() == null || !txConn.isInitialized())
        {
            init();
        }
    }
}
