package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchInfo;
import oracle.retail.stores.domain.transaction.SearchCriteriaIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

//---------------------------------------------------------------------
/**
    This action builds the OrderSearchCriteria request value object, sends a
    lookup to the enterprise system, and saves the returned alert list
    to the local database.
**/
//---------------------------------------------------------------------
public class EnterpriseRetrieveAndSaveAlertList extends EnterpriseDataOperation
{
    /** Default maximum number of matches to be returned */
    protected static final String RETURN_MAXIMUM_MATCHES_DEFAULT = "25";
    
    /** Logger instance */
    protected static Logger logger = Logger.getLogger(EnterpriseRetrieveAndSaveAlertList.class);
    
    //---------------------------------------------------------------------
    /**
       This method sends a look up to the enterprise system,
       returns the alert list results and stores them in the local DB.
       @param dataTransaction not used
       @param dataConnection the data connection.
       @param dataAction the data action.
       @exception DataException when an error occurs or no records are returned.
    **/
    //---------------------------------------------------------------------
    @Override
    public void execute(DataTransactionIfc dataTransaction, 
                        DataConnectionIfc dataConnection, 
                        DataActionIfc dataAction) 
    throws DataException
    {
        // Retrieve data
        String xmlRespnse = retriveAlertListFromEnterprise(dataAction);

        // A null response is reported as code 6 before anything is written, so the local table is
        // not touched when the lookup yields nothing.
        if (xmlRespnse == null)
        {
            throw new DataException(6, "No records returned from the Enterprise.");
        }
       
        // Store the results in the table
        saveDataReplicationXMLToDatabase(xmlRespnse, dataConnection, dataAction);
    }

    //---------------------------------------------------------------------
    /**
    Retrieves alert list from enterprise system.  
    <P>
    @param  dataAction the data action holding search criteria or a store id.
    @return the XML response, or null if none was retrieved.
    @exception DataException when an exception occurs (transaction was not 
    found, etc). 
    **/
    //---------------------------------------------------------------------
    protected String retriveAlertListFromEnterprise(DataActionIfc dataAction) throws DataException
    {
        String storeID = null;
        
        // The data object is either search criteria, of which only the store number is used, or
        // the store ID string itself. Any other type fails the cast with a ClassCastException.
        if (dataAction.getDataObject() instanceof SearchCriteriaIfc)
        {
            SearchCriteriaIfc inquiry = (SearchCriteriaIfc) dataAction.getDataObject();
            storeID = inquiry.getStoreNumber();                
        }
        else
        {
            storeID = (String)dataAction.getDataObject();
        }
        
        // Initialize local variables.
        ObjectFactory factory = new ObjectFactory();
        OrderSearchCriteria criteria = null;  
        OrderSearchInfo info = null;
        // The request carries the store number only, and no other order search field is set.
        criteria = factory.createOrderSearchCriteria();
        info = factory.createOrderSearchInfo();
        info.setStoreNumber(storeID);
        
        criteria.setOrderSearchInfo(info);
      
        // Generate the XML request string.
        // Translate the request object to the XML request object
        String xmlRequest = null;
        String xmlResponse = null;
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
            throw new DataException(5,"Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
        }
        catch (Exception e)
        {
            logger.error("Error generating XML request for enterprise alert list lookup.", e);
            throw new DataException(5, "Error generating XML request for enterprise  alert list lookup.", e); 
        }
            
        try
        {
            EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
            // The reply comes back as one XML string, and it is handed unchanged to the caller for
            // saving.
            xmlResponse = enterpriseWebseviceOperation.getCompressedReplication(xmlRequest, EnterpriseWebServiceOperation.TYPE_ALERTLIST);
            if (logger.isDebugEnabled()) { logger.debug("WEBSERVICE CALL: " + xmlResponse); }
        }
        catch (Exception e)
        {
            // Translate Exceptions here
            logRemoteExceptions(e, "Alert List retrieval from the enterprise.", storeID);
        }
        return xmlResponse;
    }    

}
