/*
 * Asks the enterprise web service whether one store transaction has been voided. execute builds a
 * QueryTransactionRequest from the transaction's store, workstation, sequence number and business
 * date. It marshals that request to an XML string with the inherited JAXB context and passes the
 * string to the web service's isVoidedTransaction call. The Boolean that comes back is stored as
 * the data transaction's result. Each failure while building the request is logged and raised as a
 * DataException with code 5.
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringWriter;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.retail.stores.commerceservices.common.datetime.DateTimeServiceLocator;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.QueryTransactionRequest;
import oracle.retail.stores.commerceservices.util.xml.TransactionID;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.transaction.TransactionIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

public class EnterpriseIsTransactionVoided extends EnterpriseDataOperation
{
    protected static Logger logger = Logger.getLogger(EnterpriseIsTransactionVoided.class);

    /**
     * Determines whether a transaction has been voided at the Enterprise layer.
     * Accepts a transaction in the data action; its transaction ID or the
     * transaction itself must provide a business date.
     * Returns a Boolean - true if the transaction is voided, false if not.
     */
    @Override
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction)
            throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        QueryTransactionRequest request = factory.createQueryTransactionRequest();
        TransactionID transactionID = factory.createTransactionID();
        // The data object must be a TransactionIfc; its identifier supplies the store, workstation
        // and sequence values copied into the request.
        TransactionIDIfc transID = ((TransactionIfc)dataAction.getDataObject()).getTransactionIdentifier();
        // The formatted sequence number is a string, so it is parsed into the BigInteger the XML
        // type needs; a non-numeric string makes this constructor throw NumberFormatException.
        transactionID.setSequenceNumber(new BigInteger(transID.getFormattedTransactionSequenceNumber()));
        transactionID.setStoreID(transID.getFormattedStoreID());
        transactionID.setWorkstationID(transID.getFormattedWorkstationID());
        // The identifier's business date is preferred; the transaction's own business day is used
        // only when the identifier carries none.
        EYSDate bDate = transID.getBusinessDate();
        if (bDate == null)
        {
            bDate = ((TransactionIfc)dataAction.getDataObject()).getBusinessDay();
        }
        // With neither date present the lookup cannot be made, so the operation stops here with
        // error code 5 rather than sending a request.
        if (bDate == null)
        {
            logger.error("The business day date is not available in the transaction and it is required for looking up the voided transaction.");
            throw new DataException(5, "The business day date is not available in the transaction and it is required for looking up the voided transaction.");
        }
        try
        {
            // The business date is passed in its Calendar form to the date-time service, which
            // yields the XMLGregorianCalendar the JAXB TransactionID requires.
            XMLGregorianCalendar xmlCal = DateTimeServiceLocator.getDateTimeService().toXMLGregorianCalendar(bDate.calendarValue());
            transactionID.setBusinessDate(xmlCal);
        }
        catch (DatatypeConfigurationException e1)
        {
            logger.error("The business day date could not be converted to XMLGregorianCalendar.", e1);
            throw new DataException(5, "The business day date could not be converted to XMLGregorianCalendar.", e1);
        }
        request.setTransactionID(transactionID);
        // One result is enough to answer the yes or no question for a single transaction ID.
        request.setMaxResults(BigInteger.ONE);
        if (logger.isDebugEnabled())
        {
            logger.debug("building enterprise isVoided request: " + transactionID);
        }
        // generate xml
        String xmlRequest = null;
        try
        {
            JAXBContext jaxbContext = getJAXBContext();
            Marshaller marshaller = jaxbContext.createMarshaller();
            StringWriter strWriter = new StringWriter();
            marshaller.marshal(request, strWriter);

            xmlRequest = strWriter.toString();
        }
        catch (JAXBException e)
        {
            logger.error("Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
            throw new DataException(5, "Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
        }
        catch (Exception e)
        {
            // Any other failure while marshalling is caught too, so every error in request
            // building reaches the caller as a DataException with code 5.
            logger.error("Error generating XML request for enterprise transaction lookup.", e);
            throw new DataException(5, "Error generating XML request for enterprise transaction lookup.", e);
        }
        
        if (logger.isDebugEnabled()) { logger.debug("requesting enterprise isVoided" + transactionID); }

        Boolean voided = null;
        try
        {
            EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
            // The web service receives the marshalled XML as a plain string and answers with a
            // Boolean.
            voided = enterpriseWebseviceOperation.isVoidedTransaction(xmlRequest);

            if (logger.isDebugEnabled()) { logger.debug("WEBSERVICE CALL: " + voided); }
            if (logger.isDebugEnabled()) { logger.debug("retrieved enterprise isVoided request: " + voided); }
        }
        catch (Exception e)
        {
            // Remote failures are handed to the inherited logRemoteExceptions with the transaction
            // ID for context; if that call returns instead of throwing, voided keeps its null
            // value.
            logRemoteExceptions(e, "trying to determine if a transaction has been voided.", transID.toString());
        }
        
        // The result is the web service's Boolean as returned, or null when the call failed and
        // logRemoteExceptions returned.
        dataTransaction.setResult(voided);
    }
}
