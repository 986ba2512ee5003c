/*
 * Fetches the localized description of the first item of one or more layaway initial transactions
 * from the enterprise web service and stores it on the layaway data. execute reads what an earlier
 * operation left as the data transaction's result. That result is either a single layaway, which
 * is wrapped in a one-element summary array, or an array of layaway summaries.
 * getTransactionFirstItemDescription marshals one TransactionID per summary into a search criteria
 * XML string and sends it to the web service. It then unmarshals the response and assigns the
 * descriptions back to the summaries by position; for a single layaway they are afterwards copied
 * from the temporary summary onto the layaway.
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.stream.StreamSource;

import oracle.retail.stores.commerceservices.common.datetime.DateTimeServiceLocator;
import oracle.retail.stores.commerceservices.util.XSDElementConversionUtil;
import oracle.retail.stores.commerceservices.util.xml.LocaleRequestorElement;
import oracle.retail.stores.commerceservices.util.xml.LocalizedTextElement;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.TransactionFirstItemDescriptionSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.TransactionFirstItemDescriptionSearchResponse;
import oracle.retail.stores.commerceservices.util.xml.TransactionID;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.domain.DomainGateway;
import oracle.retail.stores.domain.discount.DiscountRuleConstantsIfc;
import oracle.retail.stores.domain.financial.LayawayIfc;
import oracle.retail.stores.domain.financial.LayawaySummaryEntryIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

public class EnterpriseReadTransactionFirstItemDescription extends EnterpriseDataOperation implements DiscountRuleConstantsIfc
{
    protected static Logger logger = Logger.getLogger(EnterpriseReadTransactionFirstItemDescription.class);
    protected static final SimpleDateFormat FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    protected static final SimpleDateFormat FORMAT_HHMMSS = new SimpleDateFormat("yyyyMMddHHmmss");
    
    /**
     * Reads the layaway item description information from the enterprise.
     * Acts as a command for getting the first item description for a layaway for display.
     * 
     * @param dataTransaction DataTransaction
     * @param dataConnection DataConnection
     * @param dataAction The action object
     * @exception DataException thrown when any exception happens.
     */
    @Override
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction) throws DataException
    {
        LayawaySummaryEntryIfc[] summaryEntries = null;
        // This operation reads, rather than sets up, the data transaction's result, so it must run
        // after an operation that has already stored a layaway or an array of layaway summaries
        // there.
        if (dataTransaction.getResult() instanceof LayawayIfc)
        {   // Called when a single layaway is retrieved
            LayawayIfc layaway = (LayawayIfc)dataTransaction.getResult();
            // A temporary summary is filled with the layaway's initial transaction ID, business
            // date and locale requestor, the only fields the request builder reads, so the
            // single-layaway case can share the array-based path.
            LayawaySummaryEntryIfc summary = DomainGateway.getFactory().getLayawaySummaryEntryInstance();
            summary.setInitialTransactionID(layaway.getInitialTransactionID());
            summary.setInitialTransactionBusinessDate(layaway.getInitialTransactionBusinessDate());
            summary.setLocaleRequestor(layaway.getLocaleRequestor());
            summaryEntries = new LayawaySummaryEntryIfc[1];
            summaryEntries[0] = summary;
            
            getTransactionFirstItemDescription(summaryEntries);

            // load the descriptions onto the layaway
            layaway.setLocalizedDescriptions(summaryEntries[0].getLocalizedDescriptions());
        }
        else
        {   // the result holds an array of layaway summaries
            // A result that is neither a layaway nor a LayawaySummaryEntryIfc array fails this
            // cast; the summaries in the array are updated in place, so the result is not set
            // again.
            summaryEntries = (LayawaySummaryEntryIfc[])dataTransaction.getResult();
            getTransactionFirstItemDescription(summaryEntries);
        }
    }
    
    /**
     * Get the Transaction first item description.  
     * 
     */
    private void getTransactionFirstItemDescription(LayawaySummaryEntryIfc[] summaryEntries) throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        
        // generate xml
        String xmlRequest = convertSummariesToXML(summaryEntries, factory);

        // retrieve from enterprise
        String xmlResponse = null;
        try
        {
            EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
            // The request and the response both travel as XML strings, and the reply is logged in
            // full at debug level.
            xmlResponse = enterpriseWebseviceOperation.getTransactionFirstItemDescription(xmlRequest);

            if (logger.isDebugEnabled()) { logger.debug("WEBSERVICE CALL: " + xmlResponse); }
          
        }
        catch (Exception e)
        {
            // Remote failures are passed to the inherited logRemoteExceptions without a
            // transaction ID for context.
            logRemoteExceptions(e, "transaction first item description retrieval.", null);
        }
        
        // parse xml response
        TransactionFirstItemDescriptionSearchResponse response = convertXmlToResponse(xmlResponse, factory);
        List<LocalizedTextElement> itemDescriptions = response.getFirstItemDescription();

        // Descriptions are matched to summaries by index, so the response must hold exactly one
        // per requested transaction ID; for example, three summaries answered with two
        // descriptions raise a DataException with code 0 and no summary is updated.
        if (itemDescriptions.size() != summaryEntries.length)
        {
            logger.error("The number of item descriptions does not match the number of transaction summaries.");
            throw new DataException(0, "The number of item descriptions does not match the number of transaction summaries.");
        }
        
        // Entry i of the response goes to summary i, which relies on the request listing
        // transaction IDs in summary order.
        for(int i = 0; i < itemDescriptions.size(); i++)
        {
            LocalizedTextElement localizedDescElement = itemDescriptions.get(i);
            // Each XML element is converted back into a domain LocalizedTextIfc before it is set
            // on the summary.
            LocalizedTextIfc localizedDesc = XSDElementConversionUtil.getLocalizedText(localizedDescElement);
            summaryEntries[i].setLocalizedDescriptions(localizedDesc);
        }
    }

    /**
     * Create the XML request.
     * 
     * @param summaryEntries An array of LayawaySummaryEntry objects
     * @param factory the JAXB object factory
     * @return the XML request
     * @throws DataException
     */
    protected String convertSummariesToXML(LayawaySummaryEntryIfc[] summaryEntries, ObjectFactory factory) throws DataException
    {
        TransactionFirstItemDescriptionSearchCriteria criteria = null;
        try
        {
            criteria = factory.createTransactionFirstItemDescriptionSearchCriteria();
            
            for(int i = 0; i < summaryEntries.length; i++)
            {
                // One TransactionID is built per summary, in array order; an empty array produces
                // criteria with no IDs.
                TransactionID transID = factory.createTransactionID();
                transID.setStoreID(summaryEntries[i].getInitialTransactionID().getStoreID());
                transID.setWorkstationID(summaryEntries[i].getInitialTransactionID().getWorkstationID());
                // The domain sequence number is a long here and is widened into the BigInteger the
                // XML type uses, so 42 becomes BigInteger 42.
                BigInteger seq = BigInteger.valueOf(summaryEntries[i].getInitialTransactionID().getSequenceNumber());
                transID.setSequenceNumber(seq);
                try
                {
                    XMLGregorianCalendar xmlCal;
                    // Each summary needs an initial transaction business date, converted in its
                    // Calendar form into an XMLGregorianCalendar by the date-time service.
                    xmlCal = DateTimeServiceLocator.getDateTimeService().toXMLGregorianCalendar(summaryEntries[i].getInitialTransactionBusinessDate().calendarValue());
                    transID.setBusinessDate(xmlCal);
                }
                catch (DatatypeConfigurationException e1)
                {
                    logger.error("The business day date could not be converted to XMLGregorianCalendar.", e1);
                    throw new DataException(5, "The business day date could not be converted to XMLGregorianCalendar.", e1);
                }
    
                // Appending in loop order keeps the ID list aligned with the summaries array,
                // which the response matching depends on.
                criteria.getTransactionIDs().add(transID);
                
                // The request carries a single locale requestor, taken from the first summary
                // whose requestor converts to a non-null element; the requestors of later
                // summaries are not sent.
                if (criteria.getLocaleRequestor() == null)
                {
                    LocaleRequestorElement localeRequestorElement = XSDElementConversionUtil.getLocaleRequestorElement(summaryEntries[i].getLocaleRequestor());
                    criteria.setLocaleRequestor(localeRequestorElement);
                }
            }
        }
        catch (JAXBException e)
        {
            // A JAXBException here comes from creating the criteria or its elements and is
            // reported with code 5.
            logger.error("Error generating TransactionFirstItemDescriptionSearchCriteria.", e);
            throw new DataException(5, "Error generating TransactionFirstItemDescriptionSearchCriteria.", e);
        }
        
        // generate xml
        String xmlRequest = null;
        try
        {
            JAXBContext jaxbContext = getJAXBContext();
            Marshaller marshaller = jaxbContext.createMarshaller();
            StringWriter strWriter = new StringWriter();
            marshaller.marshal(criteria, strWriter);

            xmlRequest = strWriter.toString();
        }
        catch (JAXBException e)
        {
            logger.error("Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
            throw new DataException(5, "Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
        }
        catch (Exception e)
        {
            // Any other marshalling failure is also wrapped with code 5, so callers see only
            // DataException.
            logger.error("Error generating XML response.", e);
            throw new DataException(5, "Error generating XML request.", e);
        }
        
        return xmlRequest;
    }
    

    /**
     * Builds a TransactionFirstItemDescriptionSearchResponse object from an XML string.
     * @param xmlResponse XML string
     * @param factory the JAXB object factory
     * @return TransactionFirstItemDescriptionSearchResponse
     * @throws DataException
     */
    protected TransactionFirstItemDescriptionSearchResponse convertXmlToResponse(String xmlResponse, ObjectFactory factory) throws DataException
    {
        TransactionFirstItemDescriptionSearchResponse response = null;
        try
        {
            JAXBContext ctx = getJAXBContext();
            Unmarshaller um = ctx.createUnmarshaller();
    
            // The response string is read through a StreamSource, and the JAXB context decides the
            // returned type from the root element of the XML.
            Object resp = um.unmarshal(new StreamSource(new StringReader(xmlResponse)));
            // A well-formed response of another root type is rejected with code 5; this
            // DataException is not a JAXBException, so it passes the catch below unchanged.
            if (!(resp instanceof TransactionFirstItemDescriptionSearchResponse))
            {
                throw new DataException(5, "Invalid TransactionFirstItemDescriptionSearchResponse.");
            }
            response = (TransactionFirstItemDescriptionSearchResponse)resp;
        }
        catch (JAXBException e)
        {
            // Parse errors are reported with code 0, unlike the code 5 used when building the
            // request.
            logger.error("Exception unmarshalling a customer element.", e);
            throw new DataException(0, "Exception unmarshalling a TransactionFirstItemDescriptionSearchResponse.", e);
        }
        return response;
    }
}
