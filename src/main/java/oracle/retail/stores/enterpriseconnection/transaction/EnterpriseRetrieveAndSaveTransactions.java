/*
 * Retrieves transactions from the enterprise web service and saves each response as replication
 * XML through the connection passed to execute. The steps run in a fixed order. getXmlRequest
 * builds one marshalled request per ID from getTransactionID, then
 * retrieveTransactionsFromEnterprise sends each request, and execute saves each response. An ID
 * with an empty business date string becomes a QueryTransactionRequest that carries a calendar
 * from getTransactionBusinessDate. Any other ID becomes a TransactionKeyElement. Both the ID array
 * and the calendar array are indexed by the same position i, so overrides must return them in
 * matching order and length.
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringWriter;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.retail.stores.commerceservices.common.datetime.DateTimeServiceLocator;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.QueryTransactionRequest;
import oracle.retail.stores.commerceservices.util.xml.TransactionID;
import oracle.retail.stores.commerceservices.util.xml.TransactionKeyElement;
import oracle.retail.stores.common.data.JdbcUtilities;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.transaction.TransactionIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

/**
 * This enterprise data operation takes an enterprise object at one end, retrieves
 * it from the enterprise and saves an XML copy off at the other end.
 */
public class EnterpriseRetrieveAndSaveTransactions extends EnterpriseDataOperation
{
    /**
     * Parsed into a BigInteger and set as the request's maximum result count. A response
     * containing the searchResultsExceedElement marker raises error code 14 in
     * retrieveTransactionsFromEnterprise.
     */
    protected static final String RETURN_MAXIMUM_MATCHES_DEFAULT = "25";
    /**
     * The logger
     */
    protected static final Logger logger = Logger.getLogger(EnterpriseRetrieveAndSaveTransactions.class);

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.data.DataOperation#execute(oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc, oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc, oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc)
     */
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction)
            throws DataException
    {
        // The response array has one slot per request, and a slot stays null when its web service
        // call threw, because that exception is logged rather than rethrown.
        String [] xmlResponses = retrieveTransactionsFromEnterprise(dataAction, dataTransaction);
        for (String xmlResponse : xmlResponses)
        {
            // Responses before the first null one have already been saved by the time this throws,
            // so a failure part way leaves earlier saves in place.
            if (null == xmlResponse)
            {
                throw new DataException(6, "No records returned from the Enterprise.");
            }
            // Every response is written through the same connection and data action that execute
            // received.
            saveDataReplicationXMLToDatabase(xmlResponse, dataConnection, dataAction);
        }
    }
    
    /**
     * Retrieves the transaction from the enterprise
     * 
     * @param dataAction
     * @param dataTransaction
     * @return
     * @throws DataException
     */
    protected String[] retrieveTransactionsFromEnterprise(DataActionIfc dataAction, DataTransactionIfc dataTransaction)
        throws DataException
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("building enterprise transaction request");
        }
        String[] xmlRequests = getXmlRequest(dataAction, dataTransaction);
        String[] xmlResponses = new String[xmlRequests.length];
        if (logger.isDebugEnabled())
        {
            logger.debug("requesting enterprise transaction");
        }
        for (int i=0; i<xmlRequests.length; i++)
        {
            try
            {
                // A web service operation is fetched anew for each request rather than once
                // outside the loop.
                EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
                xmlResponses[i] = enterpriseWebseviceOperation.getCompressedReplication(xmlRequests[i], EnterpriseWebServiceOperation.TYPE_TRANSACTION);
                if (logger.isDebugEnabled())
                {
                    logger.debug("WEBSERVICE CALL: "+ xmlResponses[i]);
                }
                // Only a non-null response is scanned for the marker, so a null reply passes here
                // and is rejected later in execute.
                if (null != xmlResponses[i] && xmlResponses[i].indexOf("searchResultsExceedElement") != -1)
                {
                    throw new DataException(14, "Too many matches");
                }
            }
            catch (Exception e)
            {
                // The IDs are fetched again only to label the log entry, and index i relies on
                // getTransactionID returning the same array as in getXmlRequest.
                TransactionIDIfc[] transIDs = getTransactionID(dataAction, dataTransaction);
                logRemoteExceptions(e, "transaction retrieval from the enterprise.", transIDs[i].toString());
            }
        }
        return xmlResponses;
    }

    /**
     * Generates the XML request
     * 
     * @param dataAction
     * @param dataTransaction
     * @return
     */
    protected String[] getXmlRequest(DataActionIfc dataAction, DataTransactionIfc dataTransaction)
        throws DataException
    {
        // The calendars are loaded only while handling the first ID. If that ID has a date string,
        // xmlCals stays null, and a later ID without one leaves jaxbObj null. Marshalling that
        // null fails with the generic error code 5 below.
        TransactionIDIfc[] transIDs = getTransactionID(dataAction, dataTransaction);
        XMLGregorianCalendar[] xmlCals = null;
        String[] xmlRequests = new String[transIDs.length];
        for (int i=0; i<transIDs.length; i++)
        {
            Object jaxbObj = null;
            // An empty date string selects the query-by-date request, and a present one selects
            // the direct transaction key.
            if (Util.isEmpty(transIDs[i].getBusinessDateString()))
            {
                if (i == 0)
                {
                    xmlCals = getTransactionBusinessDate(dataAction, dataTransaction);
                }
                if (xmlCals != null)
                {
                    jaxbObj = getTransactionRequest(transIDs[i], xmlCals[i]);
                }
            }
            else
            {
                jaxbObj = getTransactionKey(transIDs[i]);
            }
            try
            {
                // A new context and marshaller are created for each ID. JAXBException gets its own
                // message, and any other failure gets the generic one, both under code 5.
                JAXBContext jaxbContext = getJAXBContext();
                Marshaller marshaller = jaxbContext.createMarshaller();
                StringWriter strWriter = new StringWriter();
                marshaller.marshal(jaxbObj, strWriter);
                xmlRequests[i] = strWriter.toString();
            }
            catch (JAXBException e)
            {
                logger.error("Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
                throw new DataException(5, "Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.",
                                        e);
            }
            catch (Exception e)
            {
                logger.error("Error generating XML request for enterprise transaction lookup.", e);
                throw new DataException(5,
                                        "Error generating XML request for enterprise transaction lookup.", e);
            }
        }
        return xmlRequests;
    }

    /**
     * Create a search tansation request for a business date and Transation ID
     * 
     * @param transID
     * @param xmlCal
     * @return
     */
    protected QueryTransactionRequest getTransactionRequest(TransactionIDIfc transID, XMLGregorianCalendar xmlCal)
        throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        QueryTransactionRequest request = null;
        TransactionID transactionID = null;
        request = factory.createQueryTransactionRequest();
        transactionID = factory.createTransactionID();
        // The formatted sequence string is parsed as a BigInteger, so leading zeros vanish; for
        // example, "0042" becomes 42.
        transactionID.setSequenceNumber(new BigInteger(transID.getFormattedTransactionSequenceNumber()));
        transactionID.setStoreID(transID.getFormattedStoreID());
        transactionID.setWorkstationID(transID.getFormattedWorkstationID());
        transactionID.setBusinessDate(xmlCal);
        request.setTransactionID(transactionID);
        // Caps how many matching transactions the enterprise may return for this query.
        request.setMaxResults(new BigInteger(RETURN_MAXIMUM_MATCHES_DEFAULT));
        return request;
    }

    /**
     * Create a transation request for transation key
     * 
     * @param transID
     * @return
     */
    protected synchronized TransactionKeyElement getTransactionKey(TransactionIDIfc transID)
        throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        TransactionKeyElement transactionID = factory.createTransactionKeyElement();
        // The key uses the raw long sequence number, not the formatted one. Its date comes from
        // the ID's business date rendered through the shared yyyyMMdd format.
        transactionID.setSequenceNumber(Long.toString(transID.getSequenceNumber()));
        transactionID.setStoreID(transID.getFormattedStoreID());
        transactionID.setWorkstationID(transID.getFormattedWorkstationID());
        transactionID.setTransactionDate(JdbcUtilities.YYYYMMDD_DATE_FORMAT.format(transID.getBusinessDate().dateValue()));
        return transactionID;
    }
    
    /**
     * Returns the transactionID from the dataAction
     * @param dataAction
     * @param dataTransaction
     * @return
     */
    protected TransactionIDIfc[] getTransactionID(DataActionIfc dataAction, DataTransactionIfc dataTransaction)
        throws DataException
    {
        // Exactly one ID is returned, taken from the action's data object. That object must be a
        // TransactionIfc, or the cast throws ClassCastException.
        TransactionIDIfc[] transIDs = new TransactionIDIfc[1];
        transIDs[0] = ((TransactionIfc)dataAction.getDataObject()).getTransactionIdentifier();
        return transIDs;
    }

    /**
     * Returns the business for the dataAction
     * @param dataAction
     * @param dataTransaction
     * @return
     */
    protected XMLGregorianCalendar[] getTransactionBusinessDate(DataActionIfc dataAction,DataTransactionIfc dataTransaction)  
        throws DataException
    {
        try
        {
            XMLGregorianCalendar[] xmlCals = new XMLGregorianCalendar[1];
            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, so month 1 gives February 1, 1970. The time of day
            // is kept from getInstance.
            cal.set(1970, 1, 1);
            xmlCals[0] = DateTimeServiceLocator.getDateTimeService().toXMLGregorianCalendar(cal);
            return xmlCals;
        }
        catch (DatatypeConfigurationException e)
        {
            // Conversion failure is wrapped as code 5, the same code used for request-generation
            // errors.
            logger.error("Could not convert business date to XMLGregorianCalendar.", e);
            throw new DataException(5, "Could not convert business date to XMLGregorianCalendar.", e);
        }
    }
}
