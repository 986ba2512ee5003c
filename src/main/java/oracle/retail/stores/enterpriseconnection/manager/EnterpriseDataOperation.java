package oracle.retail.stores.enterpriseconnection.manager;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.SocketException;
import java.rmi.RemoteException;
import java.sql.Connection;

import javax.ejb.CreateException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.ws.WebServiceException;

import oracle.retail.stores.commerceservices.common.SearchException;
import oracle.retail.stores.commerceservices.common.SearchResultSizeExceededException;
import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.jaxws.wsfault.AbstractWSFaultException;
import oracle.retail.stores.common.jaxws.wsfault.IllegalStateWSFaultException;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Generic operation related to centralized enterprise access.
 * Represents one of the special operations that can be specified
 * for ordering purposes.
 *
 */
public abstract class EnterpriseDataOperation implements EnterpriseDataOperationIfc
{
    private static final Logger logger = Logger.getLogger(EnterpriseDataOperation.class);

    /**
     * Name of JAXB Context from which Retail POS Commerce Service 
     * JAXB Elements can be created
     */
    protected static final String JAXB_CONTEXT = "oracle.retail.stores.commerceservices.util.xml";

    /**
     * this boolean determines if the first
     * operation needs to be the one referenced
     */
    protected Boolean executedFirst = null;

    /**
     * this boolean determines whether the last
     * operation should be the operation referenced
     */
    protected Boolean executedLast = null;

    /**
     * the name of the operation
     */
    protected String name = null;
    
    /**
     * Enterprise Web Service operation
     */
    protected EnterpriseWebServiceOperation enterpriseWebseviceOperation = null;
    
    /**
     * JAXB Context from which Retail POS Commerce Service JAXB Elements can
     * be created
     */
    protected JAXBContext jaxbContext;
    
    /**
     * Default constructor.
     * Looks up the web service client
     */
    public EnterpriseDataOperation()
    {
        // Looked up once per instance at construction; if the bean locator returns null here,
        // getEnterpriseWebService repeats the lookup on first use.
        enterpriseWebseviceOperation = (EnterpriseWebServiceOperation)BeanLocator.getServiceBean("service_EnterpriseWS");
    }
    
    /**
     * Returns the cached JAXB context.  If it has not been created yet,
     * then the JAXB context will be instantiated.
     * @return JAXB context for accessing Commerce Service JAXB Elements
     * @throws DataException if JAXB context cannot be instantiated for the
     *         expected namespace
     */
    public JAXBContext getJAXBContext() throws DataException
    {
        // Built on the first call and kept for this instance. If creation fails the field stays
        // null, so the next call tries again.
        if (jaxbContext == null)
        {
            try
            {
                jaxbContext = JAXBContext.newInstance(JAXB_CONTEXT);
            }
            catch (JAXBException e)
            {
                String message = 
                    "Generated a JAXBException attempting to create the JAXBContext.";
                logger.error(message, e);
                // The JAXBException is kept as the cause; code 0 is also the code used for unknown
                // failures below.
                throw new DataException(0,
                    "Error generating JAXBContext for " + JAXB_CONTEXT + ".", e);
            }
        }
        return jaxbContext;
    }

    /**
     * executedFirst
     *
     * @return the executedFirst flag
     */
    @Override
    public boolean isExecutedFirst()
    {
        // An operation whose flag was never set counts as executed first.
        boolean ret = true;
        if (executedFirst != null)
        {
            ret = executedFirst.booleanValue();
        }
        return ret;
    }

    /**
     * executedFirst
     *
     * @param bool the executedFirst flag
     */
    @Override
    public void setExecutedFirst(String bool)
    {
        if (executedFirst == null)
        {
            // Only the first call takes effect; later calls are ignored. Boolean(String) is true
            // only for "true" in any case, so null or any other text gives false.
            executedFirst = new Boolean(bool);
        }
    }

    /**
     * executedLast
     *
     * @return the Last flag
     */
    @Override
    public boolean isExecutedLast()
    {
        // An operation whose flag was never set does not count as executed last.
        boolean ret = false;
        if (executedLast != null)
        {
            ret = executedLast.booleanValue();
        }
        return ret;
    }

    /**
     * executedLast
     *
     * @param bool the executedLast flag
     */
    @Override
    public void setExecutedLast(String bool)
    {
        if (executedLast == null)
        {
            // Only the first call takes effect, as in setExecutedFirst. Any text other than
            // "true", ignoring case, gives false.
            executedLast = new Boolean(bool);
        }
    }

    /**
     * @return The name of this operation
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * @param name The name of this action
     */
    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Tries to translate the exceptional case into a simpler data exception
     * The general rule is that all remote exceptions are unwrapped
     * and evaluated.
     * Database exceptions and a few others are translated into
     * Data exceptions that are perhaps more familiar to developers.
     * If, the exceptional case does not match the list above, a data exception
     * with error code UNKNOWN is thrown.
     * In most cases, a detailed error message is logged.
     *
     * @param e The exception if one occurred
     * @param type the description of the data operation that caused the exception
     * @param ID the id of the type involved in the failure (can be null)
     * @throws DataException Always throws one depending on exception match
     */
    public void logRemoteExceptions(Exception e, String type, String ID)
    throws DataException
    {
        // Every branch throws, so this method never returns normally. Order matters here.
        // Result-size failures are tested before SearchException so they keep code 14 even if they
        // are also a SearchException. DataException is rethrown before the connection test so its
        // own code is never replaced.
        if (e instanceof SearchResultSizeExceededException)
        {
            logger.error("The size of the result set was not within expected limits while attempting " +
                                type, e);

            throw new DataException(14,
                "The size of the result set was not within expected limits",
                e);
        }
        //-----------------------------------------------------------------------
        // If the actual exception is a SearchException let's think of this as an
        // empty result set and return.
        //-----------------------------------------------------------------------
        else if (e instanceof SearchException)
        {
            // Logged at info rather than error because no match is an expected outcome. The ID is
            // added to the message only when one is given.
            if (ID != null)
            {
                logger.info("No data found while attempting " +
                                   type + " with ID: " + ID + ".");
            }
            else
            {
                logger.info("No data found while attempting " +
                                   type + ".");
            }

            throw new DataException(6,
                                    "The query did not find a record or records that matches your search criteria.", e);
        }
        //-----------------------------------------------------------------------
        // If the actual exception is a TransactionRetrievalException for which
        // the cause can be a RuntimeException let's think of this as an
        // empty result set and return.
        //-----------------------------------------------------------------------
        else if (e instanceof IllegalStateWSFaultException)
        {
            logger.error("TransactionRetrievalException while attempting " +
                    type, e);
            // The fault info may be absent, in which case an empty line is logged.
            logger.error(((AbstractWSFaultException) e).getFaultInfo() != null ?
                    ((AbstractWSFaultException) e).getFaultInfo().getErrorDescription() : "");
            if (e.getCause() != null) {
                logger.error("TransactionRetrievalException caused by: ", e.getCause());
            }

            // only catch RuntimeExceptions
            if (e.getCause() != null && e.getCause() instanceof RuntimeException)
            {
                // Only a RuntimeException cause becomes the not-found code 6, and the fault is not
                // attached to it. Any other cause, or no cause, gives code 0 with the fault
                // attached.
                throw new DataException(6,
                        "The query did not find a record or records that matches your search criteria.");
            }

            throw new DataException(0,
                        "An unknown exception occurred.", e);
        }
        else if (e instanceof RemoteException)
        {
            // The cause is classified by its own type. For example, a RemoteException wrapping a
            // SearchException ends as code 6.
            if (e.getCause() instanceof Exception)
            {
                logRemoteExceptions((Exception)e.getCause(), type, ID);
            }

            // Reached only when the cause is null or not an Exception, because the recursive call
            // above always throws.
            logger.error("A RemoteException occured while attempting " + type, e);
            throw new DataException(0,
                "A RemoteException occured while attempting " + type, e);
        }
        else if (e instanceof CreateException)
        {
            logger.error("An EJB entity creation exception occured while attempting " + type, e);
            throw new DataException(5,
                "Could not create the remote service for " + type, e);
        }
        //-------------------------------------------------------------------
        // if we've already got a DataException throw it, no need to wrap it.
        //-------------------------------------------------------------------
        else if (e instanceof DataException)
        {
            throw (DataException) e;
        }
        //-------------------------------------------------------------------
        // Connection failures to the enterprise server
        //-------------------------------------------------------------------
        else if (
                e.getCause() instanceof ConnectException
                || ( e instanceof InvocationTargetException
                        && e.getCause() != null && String.valueOf(e.getCause().getLocalizedMessage()).contains("Connection refused") )
                || e.getCause() instanceof WebServiceException
                || e instanceof SocketException)
        {
            logger.error("A SocketException occured while attempting " + type, e);
            // Tests the cause as well as the exception itself, so a wrapped ConnectException or
            // WebServiceException is also reported with connection code 3.
            throw new DataException(3,
                                    "A connection error occurred during enterprise access for " + type, e);
        }
        else
        {
            logger.error("An exception occured while attempting " + type, e);

            // passes on only the message and stack trace, not the original
            // exception class or its causes
            Throwable wrappedProxy = new Throwable(e.getMessage());
            wrappedProxy.setStackTrace(e.getStackTrace());

            throw new DataException(0,
                "An unknown exception occurred.", wrappedProxy);
        }

    }
    
    /**
     * Saves to the database the XML received as a response from Data
     * Replication invoked by the enterprise.
     * @param xmlRespnse the XML string to be saved
     * @param dataConnection datbase connection
     * @param dataAction Data Action
     * @throws DataException
     */
    protected void saveDataReplicationXMLToDatabase( String xmlRespnse,
            DataConnectionIfc dataConnection, DataActionIfc dataAction)
            throws DataException
    {
        try
        {
            // The connection must be both a replication import container and a JdbcDataConnection.
            // A ClassCastException from either cast is caught below and reported as code 1.
            ReplicationImportHandlerContainerIfc container =
                (ReplicationImportHandlerContainerIfc) dataConnection;
            Connection conn =
                ((JdbcDataConnection) dataConnection).getConnection();
            // The handler gets the JDBC connection before parsing, so rows written while parsing
            // go through it and are covered by the commit below.
            container.getReplicationImporterHandler().setConnection(conn);

            InputSource input = new InputSource(new StringReader(xmlRespnse));
            container.getReplicationParser().parse(input);  
            // Reached only when the whole document parsed without an exception.
            conn.commit();
           
        }
        catch(SAXException se)
        {
            // Parse errors get code 5 and, unlike the other failures below, are not logged here.
            throw new DataException(5,"Error parsing XML Data Replication import XML document." , se);
        }
        catch (Exception e)
        {
            logger.error("Error parsing XML Data Replication import XML document.", e);
            throw new DataException(1,"Error saving XML Data Replication import XML document.", e);
        }
    }
    
    /**
     * @return the enterpriseWebseviceOperation
     */
    public EnterpriseWebServiceOperation getEnterpriseWebService()
    {
        // Repeats the constructor's lookup when that lookup gave null. A non-null result is kept
        // for later calls.
        if (enterpriseWebseviceOperation == null)
        {
            enterpriseWebseviceOperation = (EnterpriseWebServiceOperation)BeanLocator.getServiceBean("service_EnterpriseWS");
        }
        return enterpriseWebseviceOperation;
    }
    
}
