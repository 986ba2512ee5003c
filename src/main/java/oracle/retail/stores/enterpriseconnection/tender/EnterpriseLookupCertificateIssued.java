/*
 * Runs the same certificate lookup as its parent but sends the search with useTrainingMode set to
 * false, so the service is not asked to match on training mode. The certificate ID and training
 * flag are still filled in.
 */
package oracle.retail.stores.enterpriseconnection.tender;

import oracle.retail.stores.commerceservices.util.xml.CertificateSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.domain.tender.TenderCertificateIfc;

import org.apache.log4j.Logger;

public class EnterpriseLookupCertificateIssued extends EnterpriseLookupCertificate
{
    /**
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(EnterpriseLookupCertificateIssued.class);
    
    
    @Override
    protected CertificateSearchInfo getCertificateSearchInfo(TenderCertificateIfc certificate)
    {
      	ObjectFactory factory = new ObjectFactory();
      	CertificateSearchInfo info = factory.createCertificateSearchInfo();
    	info.setCertificateID(certificate.getBaseDocument().getDocumentID());
    	info.setTrainingMode(certificate.isTrainingMode());
   		info.setUseTrainingMode(false);
    	
    	return info;
    }

}
