/*
 * Looks up a gift certificate or store credit through the enterprise web service and turns the XML
 * reply into a domain tender document. execute picks the kind from the certificate's type.
 * getXMLResonse marshals a search request with getRequestXml and sends it to the matching service
 * call. The convert methods then unmarshal the reply and copy its fields into a new domain object.
 * getCertificateSearchInfo is the hook subclasses override to change the search request, and a
 * failure anywhere on this path ends with a null result, not an exception.
 */
package oracle.retail.stores.enterpriseconnection.tender;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.commerceservices.util.xml.CertificateSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.CertificateSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.GiftCertificateDocument;
import oracle.retail.stores.commerceservices.util.xml.GiftCertificateElement;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.StoreCreditDocument;
import oracle.retail.stores.commerceservices.util.xml.StoreCreditElement;
import oracle.retail.stores.domain.DomainGateway;
import oracle.retail.stores.domain.tender.TenderCertificateIfc;
import oracle.retail.stores.domain.tender.TenderGiftCertificateIfc;
import oracle.retail.stores.domain.utility.AbstractTenderDocumentIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.domain.utility.GiftCertificateDocumentIfc;
import oracle.retail.stores.domain.utility.StoreCreditIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

public class EnterpriseLookupCertificate
extends EnterpriseDataOperation
{
    /**
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(EnterpriseLookupCertificate.class);

    /**
     * Looks up the gift certificate or store credit document for the certificate
     * held by the data action and sets it as the transaction result.
     */
    @Override
    public void execute(DataTransactionIfc dataTransaction,
            DataConnectionIfc dataConnection,
            DataActionIfc dataAction)
    throws DataException
    {
        // The data object must be a TenderCertificateIfc or the cast throws. Only a
        // TenderGiftCertificateIfc selects the gift certificate service; every other certificate
        // is looked up as store credit.
        TenderCertificateIfc certificate = (TenderCertificateIfc) dataAction.getDataObject();
        boolean isGiftCertificateRetrieval = false;
        if (certificate instanceof TenderGiftCertificateIfc)
        {
            isGiftCertificateRetrieval = true;
        }
        AbstractTenderDocumentIfc document = null;

        // Any exception from the request, the service call or the conversion is caught below,
        // including the no-record DataException from getXMLResonse. It is logged with the base
        // document ID and document stays null.
        try
        {
        	String xmlResponse = getXMLResonse(certificate,isGiftCertificateRetrieval);
        	if(isGiftCertificateRetrieval)
            {
    		document = convertGiftCertificateXML(xmlResponse);
            }
        	else
        	{
        		document = convertStoreCreditXML(xmlResponse);
        	}
        }
        catch (Exception e)
        {
            logRemoteExceptions(e, "Gift Certificate lookup.", certificate.getBaseDocument().getDocumentID());
        }

        // The result is null whenever the lookup failed, so callers must test for null; no
        // DataException reaches them from this method.
        dataTransaction.setResult(document);
    }
    
    
    /**
     * Builds the request, calls the gift certificate or store credit operation of the enterprise
     * web service, and returns the raw XML reply. A null reply becomes DataException code 6 (no
     * matching record), so a returned string is never null.
     */
    protected String getXMLResonse(TenderCertificateIfc certificate, boolean isGiftCertificateRetrieval)
    throws Exception
    {
    	String xmlRequest = getRequestXml(certificate);
    	String xmlResponse = null;
    	
    	EnterpriseWebServiceOperation  enterpriseWebseviceOperation = getEnterpriseWebService();
    	if(isGiftCertificateRetrieval)
    	{
    		xmlResponse = enterpriseWebseviceOperation.getGiftCertificateDocument(xmlRequest);
    	}
    	else
    	{
    		xmlResponse = enterpriseWebseviceOperation.getStoreCreditDocument(xmlRequest);
    	}
        

        if (xmlResponse == null)
        {
            logger.debug("No data found while looking up gift certificate id "
                    + certificate.getNumber() + ".");

            throw new DataException(6,
            "The query did not find a record or records that matches your search criteria.");
        }
        
        return xmlResponse;
    }

    /**
     * Retrieves XML Request
     * @param certificate
     * @return String containing XML Request
     * @throws DataException
     */
    protected String getRequestXml(TenderCertificateIfc certificate)
    throws DataException
    {
    	String xmlRequest = null;
    	ObjectFactory factory = new ObjectFactory();
    	CertificateSearchCriteria criteria = factory.createCertificateSearchCriteria();
    	CertificateSearchInfo info = getCertificateSearchInfo(certificate);
    	factory.createCertificateSearchInfo();

        // These two setters overwrite the ID and training flag that getCertificateSearchInfo
        // already set. The training flag here comes from the base document, not from the
        // certificate itself, while the useTrainingMode flag chosen by the hook is kept.
        info.setCertificateID(certificate.getBaseDocument().getDocumentID());
        info.setTrainingMode(certificate.getBaseDocument().isTrainingMode());
    	criteria.setCertificateSearchInfo(info);

        try
        {
           // The criteria are marshalled to a string with the context from getJAXBContext; a
           // JAXBException is logged and rethrown as DataException code 5.
           JAXBContext jaxbContext = getJAXBContext();
           Marshaller marshaller = jaxbContext.createMarshaller();
           StringWriter strWriter  = new StringWriter();
           marshaller.marshal(criteria, strWriter);
           xmlRequest = strWriter.toString();
        }
        catch (JAXBException e)
        {
            logger.error("Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml." , e);
            throw new DataException(5, "Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml." , e);
        }
        
        return xmlRequest;
    }
    
    /**
     * Builds the search info sent to the service. This version sets useTrainingMode to true so the
     * service is asked to match on the training flag; subclasses override it to change that
     * choice.
     */
    protected CertificateSearchInfo getCertificateSearchInfo(TenderCertificateIfc certificate)
    {
      	ObjectFactory factory = new ObjectFactory();
      	CertificateSearchInfo info = factory.createCertificateSearchInfo();
    	info.setCertificateID(certificate.getBaseDocument().getDocumentID());
    	info.setTrainingMode(certificate.isTrainingMode());
   		info.setUseTrainingMode(true);
    	
    	return info;
    }

    /**
     * Unmarshals an XML response with DTDs and external entities disabled.
     * @param um
     * @param xmlResponse
     * @return the unmarshalled object
     * @throws JAXBException
     */
    protected Object unmarshalResponse(Unmarshaller um, String xmlResponse)
    throws JAXBException
    {
        // Turning off DTD support and external entities stops the parser from processing DOCTYPE
        // declarations or loading outside resources named in the reply. A new factory is built on
        // each call.
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        try
        {
            // A StAX reader over the string is handed to JAXB; a reader error is rethrown as
            // JAXBException, so callers handle only one exception type.
            return um.unmarshal(inputFactory.createXMLStreamReader(new StringReader(xmlResponse)));
        }
        catch (XMLStreamException e)
        {
            throw new JAXBException(e);
        }
    }

    /**
     * Converts the XML response into a gift certificate document.
     * @param xmlResponse
     * @return the gift certificate document
     * @throws DataException
     */
    protected AbstractTenderDocumentIfc convertGiftCertificateXML(String xmlResponse)
    throws DataException
    {
        GiftCertificateDocument document = null;

        try
        {
            JAXBContext ctx = getJAXBContext();
            Unmarshaller um = ctx.createUnmarshaller();
            Object resp = unmarshalResponse(um, xmlResponse);
            // The reply's root must unmarshal to a GiftCertificateDocument. Any other type, such
            // as a store credit document, is rejected with DataException code 5, which is not
            // caught below because the catch takes only JAXBException.
            if (resp instanceof GiftCertificateDocument)
            {
                document = (GiftCertificateDocument)resp;
            }
            else
            {
                throw new DataException(5, "Invalid gift Certificate.");
            }
        }
        catch (JAXBException e)
        {
            logger.error("Exception unmarshalling a gift certificate element.", e);
            throw new DataException(0, "Exception unmarshalling a gift certificate element.", e);
        }

        // The domain object is built from the element nested inside the document wrapper, not from
        // the wrapper itself.
        return ( convertToDomainGiftCertificate(document.getGiftCertificateElement()));
    }

    /**
     * Converts a gift certificate element into a domain gift certificate document.
     * @param element
     * @return the gift certificate document
     */
    protected AbstractTenderDocumentIfc convertToDomainGiftCertificate(GiftCertificateElement element)
    {
        GiftCertificateDocumentIfc document = DomainGateway.getFactory()
                                    .getGiftCertificateDocumentInstance();

        // The currency is built from the element's ISO code and the string form of its amount; a
        // null amount would throw a NullPointerException here.
        CurrencyIfc amount = DomainGateway.getCurrencyInstance(element.getIsoCode(), element.getAmount().toString());            

        document.setDocumentID(element.getCertificateID());
        // Store, workstation and sequence number come from the issuing transaction ID, which must
        // be present; the sequence numbers are narrowed to int with intValue.
        document.setIssuingStoreID(element.getIssuingTransactionID().getStoreID());
        document.setIssuingWorkstationID(element.getIssuingTransactionID().getWorkstationID());
        document.setIssuingTransactionSeqNumber(element.getIssuingTransactionID().getSequenceNumber().intValue());
        document.setIssuingLineItemNumber(element.getItemSequenceNumber().intValue());
        document.setAmount(amount);
        document.setStatus(element.getStatus());
        document.setPreviousStatus(element.getPreviousStatus());
        document.setTrainingMode(element.isTrainingMode());
        
        EYSDate date = null;
        // The issuing business date is rebuilt from its year, month and day parts and set only
        // when present. The dates below are likewise optional and left unset on the document when
        // absent.
        if(element.getIssuingTransactionID().getBusinessDate() != null)
        {
        	int year = element.getIssuingTransactionID().getBusinessDate().getYear();
        	int month = element.getIssuingTransactionID().getBusinessDate().getMonth();
        	int day = element.getIssuingTransactionID().getBusinessDate().getDay();
            date = new EYSDate(year, month, day);
            document.setIssuingBusinessDate(date);
        }
        
        if(element.getIssueDate() != null)
        {
        	// Each optional timestamp goes through a GregorianCalendar to a Date before being
        	// wrapped in an EYSDate. The one date variable can be reused because each value is set
        	// on the document right after it is made.
        	date = new EYSDate(element.getIssueDate().toGregorianCalendar().getTime());
        	document.setIssueDate(date);
        }
        
        if(element.getRedeemDate() != null)
        {
        	date = new EYSDate(element.getRedeemDate().toGregorianCalendar().getTime());
        	document.setRedeemDate(date);
        }
        
        if(element.getVoidDate() != null)
        {
        	date = new EYSDate(element.getVoidDate().toGregorianCalendar().getTime());
        	document.setVoidDate(date);
        }
      
        return document;
    }

    
    /**
     * Mirrors convertGiftCertificateXML for store credit: the reply root must be a
     * StoreCreditDocument or DataException code 5 is thrown, and an unmarshalling error becomes
     * DataException code 0.
     */
    protected AbstractTenderDocumentIfc convertStoreCreditXML(String xmlResponse)
    throws DataException
    {
        StoreCreditDocument document = null;

        try
        {
            JAXBContext ctx = getJAXBContext();
            Unmarshaller um = ctx.createUnmarshaller();
            Object resp = unmarshalResponse(um, xmlResponse);
            if (resp instanceof StoreCreditDocument)
            {
                document = (StoreCreditDocument)resp;
            }
            else
            {
                throw new DataException(5, "Invalid gift Certificate.");
            }
        }
        catch (JAXBException e)
        {
            logger.error("Exception unmarshalling a gift certificate element.", e);
            throw new DataException(0, "Exception unmarshalling a gift certificate element.", e);
        }

        return ( convertToDomainStoreCredit(document.getStoreCreditElement()));
    }

    /**
     * Converts a store credit element into a domain store credit.
     * @param element
     * @return the store credit document
     */
    protected AbstractTenderDocumentIfc convertToDomainStoreCredit(StoreCreditElement element)
    {
        StoreCreditIfc document = DomainGateway.getFactory()
                                    .getStoreCreditInstance();

        CurrencyIfc amount = DomainGateway.getCurrencyInstance(element.getIsoCode(), element.getAmount().toString());            
        
        // Store credit carries no issuing transaction data. Besides amount, status, previous
        // status and training mode, it takes the holder's first and last names, and each of the
        // four dates is set only when the reply has it.
        document.setDocumentID(element.getCertificateID());
        document.setAmount(amount);
        document.setStatus(element.getStatus());
        document.setPreviousStatus(element.getPreviousStatus());
        document.setTrainingMode(element.isTrainingMode());
        document.setFirstName(element.getFName());
        document.setLastName(element.getLName());
        
        
        EYSDate date = null;

        
        if(element.getExpirationDate() != null)
        {
        	date = new EYSDate(element.getExpirationDate().toGregorianCalendar().getTime());
        	document.setExpirationDate(date);
        }
        
        if(element.getIssueDate() != null)
        {
        	date = new EYSDate(element.getIssueDate().toGregorianCalendar().getTime());
        	document.setIssueDate(date);
        }
        
        if(element.getRedeemDate() != null)
        {
        	date = new EYSDate(element.getRedeemDate().toGregorianCalendar().getTime());
        	document.setRedeemDate(date);
        }
        
        if(element.getVoidDate() != null)
        {
        	date = new EYSDate(element.getVoidDate().toGregorianCalendar().getTime());
        	document.setVoidDate(date);
        }
      
        return document;
    }
}
