/*
 * Adds to the certificate lookup a store credit conversion that expects the reply's root to be a
 * bare StoreCreditElement, not a StoreCreditDocument wrapper. execute and the request methods are
 * inherited unchanged. convertCertificateXML unmarshals with the parent's restricted parser and
 * passes the element to convertToDocument, which fills a domain store credit.
 */
package oracle.retail.stores.enterpriseconnection.tender;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.commerceservices.util.xml.StoreCreditElement;
import oracle.retail.stores.domain.DomainGateway;
import oracle.retail.stores.domain.utility.AbstractTenderDocumentIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.domain.utility.StoreCreditIfc;
import oracle.retail.stores.foundation.manager.data.DataException;

import org.apache.log4j.Logger;

public class EnterpriseLookupStoreCredit
extends EnterpriseLookupCertificate
{
    /**
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(EnterpriseLookupStoreCredit.class);

    /**
     * Converts the XML response into a store credit document.
     * @param xmlResponse
     * @return the store credit document
     * @throws DataException
     */
    protected AbstractTenderDocumentIfc convertCertificateXML(String xmlResponse)
    throws DataException
    {
        StoreCreditElement element  = null;

        try
        {
            JAXBContext ctx = getJAXBContext();
            Unmarshaller um = ctx.createUnmarshaller();
            Object resp = unmarshalResponse(um, xmlResponse);
            // Only a StoreCreditElement root is accepted; any other type gives DataException code
            // 5, which passes out because the catch handles only JAXBException.
            if (resp instanceof StoreCreditElement)
            {
            	element = (StoreCreditElement)resp;
            }
            else
            {
                throw new DataException(5, "Invalid gift Certificate.");
            }
        }
        catch (JAXBException e)
        {
            // This logger hides the parent's static field, so only methods declared in this class
            // write to it; inherited methods keep logging under the parent class.
            logger.error("Exception unmarshalling a customer element.", e);
            throw new DataException(0, "Exception unmarshalling a customer element.", e);
        }

        return ( convertToDocument(element));

    }

    /**
     * Converts a store credit element into a domain store credit.
     * @param element
     * @return the store credit document
     */
    protected AbstractTenderDocumentIfc convertToDocument(StoreCreditElement element)
    {
        // Follows the same mapping as the parent's convertToDomainStoreCredit. The ISO code and
        // amount string become the currency, and status, previous status, training mode and holder
        // names are copied.
        StoreCreditIfc document = DomainGateway.getFactory().getStoreCreditInstance();
        
        CurrencyIfc amount = DomainGateway.getCurrencyInstance(element.getIsoCode(), element.getAmount().toString());

        document.setDocumentID(element.getCertificateID());
        document.setAmount(amount);
        document.setStatus(element.getStatus());
        document.setPreviousStatus(element.getPreviousStatus());
        document.setTrainingMode(element.isTrainingMode());
        document.setFirstName(element.getFName());
        document.setLastName(element.getLName());

        EYSDate date = null;
        
        // Issue, redeem, void and expiration dates are each optional and set only when the element
        // carries them, converted through a GregorianCalendar to an EYSDate.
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
        
        if(element.getExpirationDate() != null)
        {
        	date = new EYSDate(element.getExpirationDate().toGregorianCalendar().getTime());
        	document.setExpirationDate(date);
        }
        
        return document;
    }
}
