/*
 * Fetches layaway records from the enterprise web service and writes the returned XML into the
 * layaway replication table. The action's data object supplies the search key.
 * retriveLayawaysFromEnterprise wraps the info from getLayawaySearchInfo in a criteria object, and
 * getLayaway marshals that criteria to XML and sends it as a compressed replication request of the
 * layaway type. execute then hands the response to saveDataReplicationXMLToDatabase. A null
 * response, including one left by a failed remote call, makes execute throw instead of saving.
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.retail.stores.commerceservices.util.xml.LayawaySearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.LayawaySearchInfo;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.domain.financial.LayawayIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

public class EnterpriseRetrieveAndSaveLayaways 
    extends EnterpriseDataOperation
{
    /**
     * Class logger.
     */
    protected static Logger logger = Logger.getLogger(EnterpriseRetrieveAndSaveLayaways.class);

    /**
     * Encapsulates the Enterprise webservice to POS layaway search
     * 
     */
	@Override
	public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction)
			throws DataException
	{
	    // Retrieves layaway data from the Enterprise.
	    String xmlRespnse = retriveLayawaysFromEnterprise(dataAction);
	
	    // getLayaway leaves the response null when the web service call throws and
	    // logRemoteExceptions returns, so a failed or empty lookup becomes a DataException here
	    // before anything is written.
	    if (xmlRespnse == null)
	    {
	        throw new DataException(6, "No records returned from the Enterprise.");
	    }
	
	    // Save the layaways to the replication table.
	    saveDataReplicationXMLToDatabase(xmlRespnse, dataConnection, dataAction);
	}

    /**
     * Get a list of layaways from the Enterprise.
     *
     * @param action
     */
    protected String retriveLayawaysFromEnterprise(DataActionIfc action) throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        LayawaySearchCriteria criteria = null;
        
        criteria = factory.createLayawaySearchCriteria();
        // The search info comes from an overridable method so the search key can change; the
        // by-customer subclass searches on the layaway's customer ID instead of its layaway ID.
        criteria.setLayawaySearchInfo(getLayawaySearchInfo(action, factory));
        
        return getLayaway(criteria);
    }

    /**
     * Build the WebService LayawaySearchInfo from the POS layaway.
     *
     * @param action holds the POS layaway
     * @param factory creates the WebService objects
     * @return WebService layaway search info
     */
    protected LayawaySearchInfo getLayawaySearchInfo(DataActionIfc action, ObjectFactory factory) throws DataException
    {
    	LayawaySearchInfo info = null;
    	
        info = factory.createLayawaySearchInfo();

        // The data object must be a LayawayIfc; any other type fails here with a
        // ClassCastException before any request is built or sent.
        LayawayIfc layaway = (LayawayIfc) action.getDataObject();
        info.setLayawayID(layaway.getLayawayID());

        return info;
    }

    /**
     * Gets layaways from the Enterprise.
     *
     * @param criteria
     * @return
     * @throws DataException
     */
    protected String getLayaway(LayawaySearchCriteria criteria) throws DataException
    {        
        StringWriter strWriter;
        String xmlRequest = null;
        String xmlResponse;

        try
        {
            //  create the marshaller
            JAXBContext jaxbContext = getJAXBContext();
            Marshaller marshaller = jaxbContext.createMarshaller();

            strWriter = new StringWriter();
            marshaller.marshal(criteria,  strWriter);
            xmlRequest = strWriter.toString();
            // Setting the response to null keeps it definitely assigned for the return below, and
            // it is the value returned if the web service call throws.
            xmlResponse = null;
        }
        catch (JAXBException e)
        {
            logger.error("Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
            throw new DataException(5, "Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
        }
        catch (Exception e)
        {
            logger.error("Error generating XML request for eMessage lookup.", e);
            throw new DataException(5, "Error generating XML request for enterprise Layaways.", e);
        }

        try
        {
            EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
            // The layaway type selects the layaway variant of the shared compressed replication
            // call; the orders operation passes its own order type to the same method.
            xmlResponse = enterpriseWebseviceOperation.getCompressedReplication(xmlRequest, EnterpriseWebServiceOperation.TYPE_LAYAWAY);
            
            if (logger.isDebugEnabled())
            {
                logger.debug("WEBSERVICE CALL: " + xmlResponse);
            }
        }
        catch (Exception e)
        {
            logRemoteExceptions(e, "Layaway retrieval from the enterprise.", null);
        }

        return xmlResponse;
    }
}
