package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.stream.StreamSource;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.commerceservices.common.datetime.DateTimeServiceLocator;
import oracle.retail.stores.commerceservices.util.XSDElementConversionUtil;
import oracle.retail.stores.commerceservices.util.xml.AddressInfo;
import oracle.retail.stores.commerceservices.util.xml.CustomerSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.ItemIdentifier;
import oracle.retail.stores.commerceservices.util.xml.LocaleRequestorElement;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.PhoneNumber;
import oracle.retail.stores.commerceservices.util.xml.QueryTransactionRequest;
import oracle.retail.stores.commerceservices.util.xml.TenderSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.TransactionID;
import oracle.retail.stores.commerceservices.util.xml.TransactionInformation;
import oracle.retail.stores.commerceservices.util.xml.TransactionSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.TransactionsHeader;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.domain.DomainGateway;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.store.StoreIfc;
import oracle.retail.stores.domain.tender.TenderTypeMapIfc;
import oracle.retail.stores.domain.transaction.ItemSummaryIfc;
import oracle.retail.stores.domain.transaction.SearchCriteriaIfc;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.transaction.TransactionSummaryIfc;
import oracle.retail.stores.domain.transaction.TransactionTypeMapIfc;
import oracle.retail.stores.domain.utility.AddressIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.domain.utility.PhoneConstantsIfc;
import oracle.retail.stores.domain.utility.PhoneIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

//-------------------------------------------------------------------------
/**
    This class is responsible for looking up previously
    completed transactions at the enterprise by search criteria.
**/ //-------------------------------------------------------------------------
public class EnterpriseReadTransactionHistory extends EnterpriseDataOperation
{        
    /** Logger instance */
    protected static Logger logger = Logger.getLogger(EnterpriseReadTransactionHistory.class);
    
    /** Default number of matches to be returned if none is set in the search criteria */
    protected static final String RETURN_MAXIMUM_MATCHES_DEFAULT = "25";
    
    /** The format used for business dates in the request */
    protected static final SimpleDateFormat FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    
    //---------------------------------------------------------------------
    /**
        Reads transaction summaries from the enterprise. <P>

        @param  dataTransaction        the dataTransaction used by this
                command.
        @param  dataConnection         the data connection.
        @param  dataAction             the data action holding the search criteria.
        @exception DataException                if a data exception occurs.
    **/
    //---------------------------------------------------------------------
    @Override
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction) throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        QueryTransactionRequest request = null;
        String xmlRequest = null;
        String xmlResponse = null;
        SearchCriteriaIfc criteria = null;
        
        // Build our request object.
        try
        {
            request = factory.createQueryTransactionRequest();
            TransactionSearchCriteria tsc = factory.createTransactionSearchCriteria();
    
            // First make sure we got passed the correct object type.
            Object object = dataAction.getDataObject();
            // The type check runs before any request field is filled, so a wrong data object fails
            // with code 5 and nothing is sent.
            if (!(object instanceof SearchCriteriaIfc))
            {
                logger.error("Data object is an unexpected type: " + object.getClass().getName());
                throw new DataException(5, "Data object is an unexpected type.");
            }
            criteria = (SearchCriteriaIfc) object;
    
            // Translate the request object to the XML request object
            populateTransactionSearchCriteria(factory, tsc, criteria);
            
            // Use default number of maximum matches returned if none is set by service request
            if(criteria.getMaximumMatches()== -1)
            {
                // A maximum of -1 means the criteria set no limit, so the default of 25 is sent.
                // Any other value passes through unchanged, including 0 or other negatives; for
                // example, 50 becomes BigInteger 50.
                request.setMaxResults(new BigInteger(RETURN_MAXIMUM_MATCHES_DEFAULT));
            }
            else
            {
                request.setMaxResults(new BigInteger(Integer.toString(criteria.getMaximumMatches())));
            }

            LocaleRequestorElement localeRequestorElement = XSDElementConversionUtil.getLocaleRequestorElement(criteria.getLocaleRequestor());            
            request.setLocaleRequestor(localeRequestorElement);
            request.setTransactionSearchCriteria(tsc);
        }
        catch (JAXBException e)
        {
            logger.error("Encounterd a JAXBException building the transaction summary request objects.", e);
            throw new DataException(5,"Encounterd a JAXBException building the transaction summary request.", e); 
        }
        catch (DatatypeConfigurationException e)
        {
            logger.error("Encounterd a DatatypeConfigurationException building the transaction summary request objects.", e);
            throw new DataException(5,"Encounterd a DatatypeConfigurationException building the transaction summary request.", e);
        }
            
        // Generate the XML request string.
        try
        {
            // convertToTransactionSummaries uses the context from getJAXBContext again to read the
            // response, so both directions share one set of bound classes.
            JAXBContext jaxbContext = getJAXBContext();
            Marshaller marshaller = jaxbContext.createMarshaller();
            StringWriter strWriter = new StringWriter();            
            marshaller.marshal(request, strWriter);
            xmlRequest = strWriter.toString();
        }
        catch (JAXBException e)
        {
            logger.error("Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
            throw new DataException(5,"Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
        }
        catch (Exception e)
        {
            logger.error("Error generating XML request for enterprise transaction summary lookup.", e);
            throw new DataException(0, "Error generating XML request for enterprise transaction summary lookup.", e);
        }

        // Perform the lookup.
        try
        {
            EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
            xmlResponse = enterpriseWebseviceOperation.getTransactionHeader(xmlRequest);
            if (logger.isDebugEnabled()) { logger.debug("WEBSERVICE CALL: " + xmlResponse); }
            // This is a plain substring search on the raw response, done before any parsing.
            if (xmlResponse.indexOf("searchResultsExceedElement") != -1)
            {
                // This exception is thrown inside the try, so it goes through the catch below and
                // logRemoteExceptions like any remote failure, not straight to the caller.
                throw new DataException(14, "Too many matches");
            }
        }
        catch (Exception e)
        {
            // Translate Exceptions here
            logRemoteExceptions(e, "transaction header retrieval.", null);
        }
        // This picks the same identifier applyItemData sent, so each returned summary carries the
        // value that was searched for.
        String itemId = criteria.getItemID();
        if(criteria.isSearchItemByItemNumber())
    	{
    		itemId = criteria.getItemNumber();
    	}
        //Convert the string results into transaction summaries.
        TransactionSummaryIfc[] summaries = convertToTransactionSummaries(xmlResponse, itemId);
        // This line is reached only with a non-empty array, because an empty result throws in
        // convertToTransactionSummaries.
        dataTransaction.setResult(summaries);
    }

    //---------------------------------------------------------------------
    /**
        Populates request structure fields from search criteria
        object fields. <P>
        @param objFactory the XML object factory.
        @param tsc the search XML criteria object contained within the request.
        @param criteria the search criteria object fields are drawn from.
        @exception JAXBException if a JAXB exception occurs.
        @exception DatatypeConfigurationException if a xml data exception occurs.
    **/
    //---------------------------------------------------------------------
    protected void populateTransactionSearchCriteria(
         ObjectFactory objFactory, 
         TransactionSearchCriteria tsc, 
         SearchCriteriaIfc criteria) 
         throws JAXBException, DatatypeConfigurationException
     {
        // Each apply method sets its own part of tsc. applyDateData always overwrites both
        // business dates and both timestamps.
        applyCustomerData(objFactory, tsc, criteria);
        applyTenderData(objFactory, tsc, criteria);
        applyItemData(objFactory, tsc, criteria);
        applyDateData(objFactory, tsc, criteria);
        
        // The store ID is sent only for a non-empty store number. Otherwise the element stays
        // unset.
        if (criteria.getStoreNumber() != null && criteria.getStoreNumber().length() > 0)
        {
            tsc.setStoreID(criteria.getStoreNumber()); 
        }
        
        applyTransactionTypes(objFactory, tsc, criteria);
        applyTransactionStatus(tsc);
        
	    tsc.setItemSerialNumber(criteria.getItemSerialNumber());
	    // Training mode is true only when the criteria value is exactly "1". Null or any other
	    // string gives false.
	    tsc.setTrainingMode("1".equals(criteria.getTrainingMode()));
	    
     }

    //---------------------------------------------------------------------
    /**
        Populates customer criteria fields from search criteria object 
        fields. <P>
        @param objFactory the XML object factory.
        @param tsc the search XML criteria object contained within the request.
        @param criteria the search criteria object fields are drawn from.
        @exception JAXBException if a JAXB exception occurs.
    **/
    //---------------------------------------------------------------------
    protected void applyCustomerData(ObjectFactory objFactory, 
                                     TransactionSearchCriteria tsc, 
                                     SearchCriteriaIfc criteria) throws JAXBException
    {
         //If we have customer information set it
        CustomerIfc cust = criteria.getCustomer();        
        if (cust != null) 
        {              
            CustomerSearchInfo csi = objFactory.createCustomerSearchInfo();
            
            // A non-empty customer ID takes precedence, and names, phone and address are then not
            // sent.
            if (cust.getCustomerID() != null && cust.getCustomerID().length() > 0)
            {  
                csi.setCustomerID(cust.getCustomerID());
            }
            else
            {
                // Set the first name
                csi.setFirstName(cust.getFirstName());
                
                // Set the last name
                csi.setLastName(cust.getLastName());
                
                // Set the middle name
                csi.setMiddleName(cust.getMiddleName());        
                
    			// Now set the phone number
    			PhoneIfc phone = cust.getPhoneList().get(0);
        		// Only the first phone in the customer's list is used.
        		if(phone != null)
            	{
                    PhoneNumber pNum = objFactory.createPhoneNumber();
                    pNum.setExtension(phone.getExtension());
                    pNum.setNumber(phone.getPhoneNumber());
                    // The numeric phone type indexes the descriptor array, so it must be a valid
                    // index into PHONE_TYPE_DESCRIPTOR.
                    pNum.setType(PhoneConstantsIfc.PHONE_TYPE_DESCRIPTOR[phone.getPhoneType()]);
                    csi.setPhoneNumber(pNum);
                }
        
        		// Now set the address
        		AddressIfc address = cust.getAddressList().get(0);
        		if(address != null)
            	{
                    AddressInfo aInfo = objFactory.createAddressInfo();
        			// Only the first two address lines are sent, and further lines are dropped.
        			if (address.getLines().size() > 0)
                        aInfo.setAddress1(address.getLines().get(0));
                    if (address.getLines().size() > 1)
                        aInfo.setAddress2(address.getLines().get(1));
                    aInfo.setCity(address.getCity());
                    aInfo.setCountry(address.getCountry());
                    
                    if (address.getPostalCode() != null)
                    {
                        String code = address.getPostalCode();
                        // Code and extension are joined with no separator; for example, "12345"
                        // and "6789" give "123456789". An extension without a base postal code is
                        // not sent.
                        if (address.getPostalCodeExtension() != null)
                        {
                           code = code + address.getPostalCodeExtension();
                        }
                        aInfo.setRoutingNumber(code);
                    }
                    csi.setAddressInfo(aInfo);
                }
            }
        	tsc.setCustomerSearchInfo(csi);
        }
        else if (criteria.getCustomerID() != null)
        {
            CustomerSearchInfo csi = objFactory.createCustomerSearchInfo();
        	csi.setCustomerID(criteria.getCustomerID());        	
        	tsc.setCustomerSearchInfo(csi);
        }         
    }
            
    //---------------------------------------------------------------------
    /**
        Populates tender search criteria from search criteria object 
        fields. <P>
        @param objFactory the XML object factory.
        @param tsc the search XML criteria object contained within the request.
        @param criteria the search criteria object fields are drawn from.
        @exception JAXBException if a JAXB exception occurs.
    **/
    //---------------------------------------------------------------------
     protected void applyTenderData(ObjectFactory objFactory,
                                    TransactionSearchCriteria tsc, 
                                    SearchCriteriaIfc criteria) throws JAXBException
    {
        boolean tenderFound = false;
        // This is created up front but attached to tsc only if at least one tender value was set.
        TenderSearchInfo tsi = objFactory.createTenderSearchInfo();
             
        String accountNumberToken = criteria.getAccountNumberToken();
        
        String maskedAccountNumber  = criteria.getMaskedAccountNumber();
        String maskedGiftCardNumber = criteria.getMaskedGiftCardNumber();
        String maskedMicrNumber = criteria.getMaskedMICRNumber();
            
        
        TenderTypeMapIfc map = DomainGateway.getFactory().getTenderTypeMapInstance();

        // The token is checked on its own, so it can be sent together with any one of the masked
        // numbers below.
        if (!Util.isEmpty(accountNumberToken))
        {
            tenderFound = true; 
            tsi.setAccountNumberToken(accountNumberToken);
            tsi.getTenderTypes().add(map.getCode(1));
            tsi.getTenderTypes().add(map.getCode(6));
        }
        
        // Only one masked number is sent: MICR wins over account number, and account number wins
        // over gift card. A token plus a masked account number adds codes 1 and 6 to the tender
        // type list twice.
        if(!Util.isEmpty(maskedMicrNumber))
        {
            tenderFound = true; 
            tsi.setMaskedMicrNumber(maskedMicrNumber);
            tsi.getTenderTypes().add(map.getCode(2));
            tsi.getTenderTypes().add(map.getCode(13));
        }
        else if (!Util.isEmpty(maskedAccountNumber))
        {
            tenderFound = true; 
            tsi.setMaskedAccountNumber(maskedAccountNumber);
            tsi.getTenderTypes().add(map.getCode(1));
            tsi.getTenderTypes().add(map.getCode(6));
        }
        else if (!Util.isEmpty(maskedGiftCardNumber))
        {
            tenderFound = true; 
            tsi.setMaskedGiftCardNumber(maskedGiftCardNumber);
            tsi.getTenderTypes().add(map.getCode(8));
        }

        if (tenderFound)
            {
                tsc.setTenderSearchInfo(tsi);
            }
    }
     
    //---------------------------------------------------------------------
    /**
        Populates itemID from search information criteria item fields. <P>
        @param objFactory the XML object factory.
        @param tsc the search XML criteria object contained within the request.
        @param criteria the search criteria object fields are drawn from.
        @exception JAXBException if a JAXB exception occurs.
    **/
    //---------------------------------------------------------------------
    protected void applyItemData(ObjectFactory objFactory,
            TransactionSearchCriteria tsc, 
            SearchCriteriaIfc criteria) throws JAXBException
    {
    	String criteriaID = criteria.getItemID();
    	// When searching by item number, the item number replaces the item ID even if it is empty.
    	// In that case no item element is sent.
    	if (criteria.isSearchItemByItemNumber())
    	{
    		criteriaID = criteria.getItemNumber();
   		}
        if(criteriaID != null && criteriaID.length() > 0)
        {
            ItemIdentifier itemIdentifier = objFactory.createItemIdentifier();
            List<JAXBElement<String>> items = itemIdentifier.getItemIDOrItemDescription();
            JAXBElement<String> itemID =  objFactory.createItemIdentifierItemID(criteriaID);
            items.add(itemID);
            tsc.setItemID(itemIdentifier);
        }        
    }
    //---------------------------------------------------------------------
    /**
        Populates search criteria with correct date format elements. <P>
        @param objFactory the XML object factory.
        @param tsc the search XML criteria object contained within the request.
        @param criteria the search criteria object fields are drawn from.
        @exception DatatypeConfigurationException if a DatatypeConfiguration
        exception occurs during date processing.
    **/
    //---------------------------------------------------------------------
    protected synchronized void applyDateData(ObjectFactory objFactory,
            TransactionSearchCriteria tsc, 
            SearchCriteriaIfc criteria) throws DatatypeConfigurationException
    {
        // Handle the beginning and ending dates separately
        EYSDate[] dates = criteria.getDateRange();
        // Both bounds start as empty strings, so a null range, or a null entry in it, leaves that
        // bound empty rather than unset.
        tsc.setBusinessDateStart("");
        tsc.setBusinessDateEnd("");
        if(dates != null)
        {
            // The range is read as the start at index 0 and the end at index 1.
            if (dates[0] != null)
	        {
		        // The pattern zero-pads month and day, so the third day of the fourth month is
		        // written as "-04-03" after the four-digit year.
		        tsc.setBusinessDateStart(FORMAT_YYYY_MM_DD.format(dates[0].dateValue()));
	        }
            if (dates[1] != null)
	        {
		        tsc.setBusinessDateEnd(FORMAT_YYYY_MM_DD.format(dates[1].dateValue()));
	        }
        }
        
        // The start and end timestamps span all time, so only the business date range limits the search.
        
        // Start date is always going to be the epoch
        Calendar cal = Calendar.getInstance();
        // Zero milliseconds is the epoch instant, and the calendar then shows it in the default
        // time zone.
        cal.setTimeInMillis(0);
        XMLGregorianCalendar xmlCal = DateTimeServiceLocator.getDateTimeService().toXMLGregorianCalendar(cal);
        tsc.setStartDate(xmlCal);
        
        // End date is always going to be something in the far future.
        cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        // Only the year changes, so the end keeps the epoch's month, day and time of day in the
        // default zone.
        cal.set(Calendar.YEAR, 3000);
        xmlCal = DateTimeServiceLocator.getDateTimeService().toXMLGregorianCalendar(cal);
        tsc.setEndDate(xmlCal);
    }

    //---------------------------------------------------------------------
    /**
        Sets supported transaction types to search through data
        warehouse.<P>
        @param objFactory the XML object factory.
        @param tsc the search XML criteria object contained within the request.
        @param criteria the search criteria object fields are drawn from.
    **/
    //---------------------------------------------------------------------
    protected void applyTransactionTypes(ObjectFactory objFactory,
            TransactionSearchCriteria tsc, 
            SearchCriteriaIfc criteria)
    {
        // These entries are added to the live list held by tsc. They are the same seven type
        // numbers that getTransactionType maps response codes back to.
        List<String> transactionTypes = tsc.getTransactionType();
        TransactionTypeMapIfc map = DomainGateway.getFactory().getTransactionTypeMapInstance();
        transactionTypes.add(map.getDescriptor(1));
        transactionTypes.add(map.getDescriptor(2));
        transactionTypes.add(map.getDescriptor(5));
        transactionTypes.add(map.getDescriptor(20));
        transactionTypes.add(map.getDescriptor(23));
        transactionTypes.add(map.getDescriptor(24));
        transactionTypes.add(map.getDescriptor(26));
    }
    //---------------------------------------------------------------------
    /**
        Sets transaction status for datawarehouse search. <P>
        @param tsc the search XML criteria object contained within the request.
    **/
    //---------------------------------------------------------------------
    protected void applyTransactionStatus(TransactionSearchCriteria tsc)
    {
        // Every search asks for the same fixed status, sent as the string "2".
        tsc.setTransactionStatus(String.valueOf(2));
    }
    
    //---------------------------------------------------------------------
    /**
    Converts the XML list of transaction summary elements to an array of
    TransactionSummaryIfc objects.
    <P>
    @param xmlResponse transaction summary response xml.    
    @param itemID the item ID searched for, or null.
    @return     TransactionSummaryIfc[] transaction summaries returned by
                the enterprise system.
    **/
    //---------------------------------------------------------------------
    protected TransactionSummaryIfc[] convertToTransactionSummaries(String xmlResponse, String itemID) throws DataException
    {
        ArrayList<TransactionSummaryIfc> summaries = new ArrayList<TransactionSummaryIfc>();
        TransactionsHeader transactionsHeader = null;
        
        // Build the transaction summary objects from the results returned.    
        try
        {
            JAXBContext ctx = getJAXBContext();
            Unmarshaller um = ctx.createUnmarshaller();
            // Unmarshalling from a StreamSource accepts any bound root element, so the type is
            // checked next.
            Object resp = um.unmarshal(new StreamSource(new StringReader(xmlResponse)));
            if (resp instanceof TransactionsHeader)
            {
                transactionsHeader = (TransactionsHeader)resp;
            }
            else
            {
                // A well-formed response of another element type is rejected with code 5, rather
                // than read as an empty list.
                throw new DataException(5, "Invalid Search Criteria: Wrong message type");
            }
        }
        catch (JAXBException e)
        {
            logger.error("Exception unmarshalling transaction summaries: ", e);
            // Parse failures are reported with code 0, with the original exception kept as the
            // cause.
            throw new DataException(0, "Uknown exception.", e);
        }
        
        // Loop through the transaction summary responses and make domain objects from them
        Iterator<TransactionInformation> iter = transactionsHeader.getTransactionInfo().iterator();
        while(iter.hasNext()) 
        {
            TransactionSummaryIfc summary = convertToSummary(iter.next(), itemID);
            summaries.add(summary);
        }
        
        // An empty result is reported as an exception.
        if(summaries.size() == 0)
        {
            // No match is reported as DataException code 6, so callers never get an empty array.
            logger.debug("No transaction summaries found for criteria.");
            throw new DataException(6, "No transaction summaries found for criteria.");
        }
        
        // The presized array is filled by toArray and keeps the response order.
        TransactionSummaryIfc[] array = new TransactionSummaryIfc[summaries.size()];
        array = summaries.toArray(array);
        return array;
    }    

    //--------------------------------------------------------------------------
    /**
    Converts an XML transaction information element to a
    TransactionSummaryIfc object.
    <P>
    @param  transInfo the transaction information element.
    @param  itemID the item ID searched for, or null.
    @return TransactionSummaryIfc the transaction summary record.
    **/
    //--------------------------------------------------------------------------
    protected TransactionSummaryIfc convertToSummary(TransactionInformation transInfo, String itemID) 
    {
     
        TransactionSummaryIfc summary = DomainGateway.getFactory().getTransactionSummaryInstance();
        
        // Get the transaction ID information
        TransactionID xmlTranID = transInfo.getTransactionID();
        TransactionIDIfc eysTransID = DomainGateway.getFactory().getTransactionIDInstance();
        // The sequence number is narrowed from BigInteger with longValue, which keeps only the low
        // 64 bits.
        eysTransID.setTransactionID(xmlTranID.getStoreID(), 
                                    xmlTranID.getWorkstationID(), 
                                    xmlTranID.getSequenceNumber().longValue());
        // A separate EYSDate is built for the ID and for the summary, so the two never share one
        // date object.
        eysTransID.setBusinessDate(new EYSDate(xmlTranID.getBusinessDate().toGregorianCalendar()));
        
        summary.setTransactionID(eysTransID);
        // The register ID is the workstation ID from the response.
        summary.setRegisterID(xmlTranID.getWorkstationID());     
        summary.setBusinessDate(new EYSDate(xmlTranID.getBusinessDate().toGregorianCalendar()));
    
        // Build the store information from what we got back.
        StoreIfc store = DomainGateway.getFactory().getStoreInstance();
        store.setStoreID(xmlTranID.getStoreID());
        LocalizedTextIfc locationNames = XSDElementConversionUtil.getLocalizedText(transInfo.getStoreName());
        store.setLocalizedLocationNames(locationNames);    
        summary.setStore(store);
        
        // Convert the transaction type from a string to an integer.
        summary.setTransactionType(getTransactionType(transInfo));
    
        // Set the transaction total.
        CurrencyIfc total = null;
        // A missing total yields a base-currency instance created without an amount string.
        if (transInfo.getTransactionTotal() == null)
        {
            total =  DomainGateway.getCurrencyInstance(DomainGateway.getBaseCurrencyType().getCountryCode());                     
        }
        else
        {
            // The total is always read as base currency, whatever the response held, and is taken
            // from the string form of the value.
            total =  DomainGateway.getCurrencyInstance(DomainGateway.getBaseCurrencyType().getCountryCode(), 
                                                       transInfo.getTransactionTotal().toString());
        }
        
        // Populate the item summary, if there is one.
        if(itemID != null || transInfo.getUnitsSold() != null || transInfo.getFirstItemDescr() != null)
        {
            ItemSummaryIfc isum = DomainGateway.getFactory().getItemSummaryInstance();
            if(itemID != null)
            {
                isum.setItemID(itemID);
                isum.setPosItemID(itemID);
            }
            if(transInfo.getUnitsSold() != null)
            {
                isum.setUnitsSold(transInfo.getUnitsSold());
            }
            if(transInfo.getFirstItemDescr() != null)
            {
                LocalizedTextIfc descriptions = XSDElementConversionUtil.getLocalizedText(transInfo.getFirstItemDescr());
                isum.setLocalizedDescription(descriptions);
            }
            summary.addItemSummary(isum);
        }
        
        // Set the grand total and date.
        summary.setTransactionGrandTotal(total);
        // The timestamp goes through java.util.Date, which keeps the instant but not the XML time
        // zone.
        summary.setTransactionTimestamp(new EYSDate(transInfo.getTransactionTimeStamp().toGregorianCalendar().getTime()));
        
        // Set the first item description, if there is one
        LocalizedTextIfc descriptions = XSDElementConversionUtil.getLocalizedText(transInfo.getFirstItemDescr());
        summary.setLocalizedDescriptions(descriptions);
            
        return summary;
    }
  
    //--------------------------------------------------------------------------
    /**
    Retrieves the domain object's transaction type int representation of the
    JAXB string representation.
    @param  transInfo the transaction information returned by the server.
    @return int representation of the transaction type.
    **/
    //--------------------------------------------------------------------------
    protected int getTransactionType(TransactionInformation transInfo) 
    {
        // Codes are matched case-sensitively, and any unlisted code leaves the type at 0.
        int tranType = 0;
        String transType = transInfo.getTransactionTypeCode();
        if(transType.equals("Sale"))
        {
            tranType = 1;
        }
        else if(transType.equals("Return"))
        {
            tranType = 2;
        }
        else if(transType.equals("Exchange"))
        {
            tranType = 5;
        }
        else if(transType.equals("LayawayComplete"))
        {
            tranType = 20;
        }
        else if(transType.equals("SpecialOrder"))
        {
            tranType = 23;
        }
        else if(transType.equals("OrderComplete"))
        {
            tranType = 24;
        }
        else if(transType.equals("OrderPartial"))
        {
            tranType = 26;
        }
        return tranType;
    }
}
