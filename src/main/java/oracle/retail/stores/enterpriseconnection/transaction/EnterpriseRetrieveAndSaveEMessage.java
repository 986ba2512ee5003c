package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchInfo;
import oracle.retail.stores.domain.alert.AlertEntryIfc;
import oracle.retail.stores.domain.arts.OrderSearchKey;
import oracle.retail.stores.domain.order.OrderConstantsIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

/**
 * The class retrieves records from the enterprise and updates the eMessage replication table with the retrieved records.
 *
 */
public class EnterpriseRetrieveAndSaveEMessage
    extends EnterpriseDataOperation
{
    /**
     * Maximum number of items that should be returned from an enterprise webservice search.
     */
    protected static final String RETURN_MAXIMUM_MATCHES_DEFAULT = "25";

    /**
     * Class logger.
     */
    protected static Logger logger = Logger.getLogger(EnterpriseRetrieveAndSaveEMessage.class);

    /**
     * Encapsulates the Enterprise webservice to POS eMessage search
     * and stores it into the POS eMessage replication table.
     *
     */
    @Override
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction) throws DataException
    {
        // retrieve the list of eMessages from the Enterprise
        String xmlRespnse = retriveEMessagesFromEnterprise(dataAction);

        // A failed web service call is caught in getEMessages and comes back as null, so this is
        // where a failed lookup stops the save with error code 6.
        if (xmlRespnse == null)
        {
            throw new DataException(6, "No records returned from the Enterprise.");
        }

        // save the eMessages to the replication table.
        saveDataReplicationXMLToDatabase(xmlRespnse, dataConnection, dataAction);
    }

    /**
     * Get a list of eMessages from the Enterprise.
     *
     * @param action
     */
    protected String retriveEMessagesFromEnterprise(DataActionIfc action) throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        OrderSearchCriteria criteria = null;
        OrderSearchInfo info = null;

        criteria = factory.createOrderSearchCriteria();
        info = factory.createOrderSearchInfo();

        // check for an OrderSearchKey as the data object
        if (action.getDataObject() instanceof OrderSearchKey)
        {
            // The key supplies the customer, order, channel, single status and store fields; any
            // it lacks stay unset on the search info.
            convertOrderSearchKey((OrderSearchKey)action.getDataObject(), info);
        }
        // check for an AlertEntryIfc as the data object; its item ID is the eMessage ID
        else if (action.getDataObject() instanceof AlertEntryIfc)
        {
            AlertEntryIfc alert = (AlertEntryIfc)action.getDataObject();
            info.setEmessageID(alert.getItemID());
        }
        // check for a String as the data object
        else
        {
            // Any other data object must be a String eMessage ID. Another type fails this cast
            // with ClassCastException, and null leaves the eMessage ID null.
            info.setEmessageID((String)action.getDataObject());
        }

        criteria.setOrderSearchInfo(info);

        return getEMessages(criteria);
    }

    /**
     * Convert between the POS OrderSearchKey and WebService OrderQueryInfo.
     *
     * @param key
     * @param info
     */
    protected void convertOrderSearchKey(OrderSearchKey key, OrderSearchInfo info)
    {
        // set the customer information
        if (key.getCustomer() != null)
        {
            info.setCustomerID(key.getCustomer().getCustomerID());
        }

        // check for order information
        if (key.getOrder() != null)
        {
            info.setOrderID(key.getOrder().getOrderID());
        }

        // The initiating channel is always sent, as decimal text; for example, channel 3 becomes
        // "3".
        info.setIntiatingChannel(Integer.toString(key.getInitiatingChannel()));

        // get the order status - only if there is one status
        int[] ind = key.getStatuses();
        // A status is sent only for exactly one status whose index is above 0 and inside the
        // descriptor table, so the lookup cannot go out of bounds. For example, {3} sends
        // ORDER_STATUS_DESCRIPTORS[3] when the table has more than 3 entries, while {2, 3}, {0} or
        // an empty array send no status.
        if (ind != null && ind.length == 1 && ind[0] > 0 && ind[0] < OrderConstantsIfc.ORDER_STATUS_DESCRIPTORS.length)
        {
            info.setStatus(OrderConstantsIfc.ORDER_STATUS_DESCRIPTORS[ind[0]]);
        }
        
        info.setStoreNumber(key.getStoreID());
    }

    /**
     * Gets a list of eMessages from the Enterprise for single or multiple eMessages.
     *
     * @param criteria
     * @return
     * @throws DataException
     */
    protected String getEMessages(OrderSearchCriteria criteria) throws DataException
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
            // Gives xmlResponse a definite value so the return below compiles, since the web
            // service call may throw before assigning it.
            xmlResponse = null;
        }
        catch (JAXBException e)
        {
            // A JAXBException from the context or the marshal call is reported as error code 5,
            // and no web service call is made.
            logger.error("Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
            throw new DataException(5, "Error generating JAXBContext for oracle.retail.stores.commerceservices.util.xml.", e);
        }
        catch (Exception e)
        {
            logger.error("Error generating XML request for eMessage lookup.", e);
            throw new DataException(5, "Error generating XML request for enterprise  alert list lookup.", e);
        }

        try
        {
            EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
            xmlResponse = enterpriseWebseviceOperation.getEMessageReplication(xmlRequest);

            if (logger.isDebugEnabled())
            {
                logger.debug("WEBSERVICE CALL: " + xmlResponse);
            }
        }
        catch (Exception e)
        {
            // The exception is not rethrown here. Unless logRemoteExceptions throws, null is
            // returned and execute turns that into error code 6.
            logRemoteExceptions(e, "EMessage retrieval from the enterprise.", null);
        }

        return xmlResponse;
    }
}
