package oracle.retail.stores.enterpriseconnection.manager;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.domain.manager.datareplication.DataReplicationWriter;
import oracle.retail.stores.domain.manager.datareplication.DataReplicationWriterIfc;

/**
 * This class writes replication data using the enterprise web service.
 */
public class WebServiceDataReplicationWriter extends DataReplicationWriter implements DataReplicationWriterIfc
{
    private static final long serialVersionUID = 1L;
    /** An enterprise web service */
    protected EnterpriseWebServiceOperation enterpriseWebseviceOperation = null;

    /**
     * Constructor; looks up the enterprise web service.
     */
    public WebServiceDataReplicationWriter()
    {
        // Eager lookup; if it yields null, each write retries it through the getter.
        getEnterpriseWebService();
    }

    /**
     * Sends the current document as XML to the enterprise web service
     * for transaction import.
     * 
     * @param batchID
     */
    public void writePOSLogFile(String batchID) throws Exception
    {
        String xmlString = getXMLStringFromDocument();

        getEnterpriseWebService().importTransactions(xmlString);

    }

    /**
     * Returns the enterprise web service, looking it up if needed.
     * 
     * @return the enterpriseWebservice for this class
     */
    public EnterpriseWebServiceOperation getEnterpriseWebService()
    {
        if (enterpriseWebseviceOperation == null)
        {
            // The result is cached only when non-null, so a failed lookup is repeated on the next
            // call.
            enterpriseWebseviceOperation = (EnterpriseWebServiceOperation)BeanLocator
                    .getServiceBean("service_EnterpriseWS");
        }
        return enterpriseWebseviceOperation;
    }

}
