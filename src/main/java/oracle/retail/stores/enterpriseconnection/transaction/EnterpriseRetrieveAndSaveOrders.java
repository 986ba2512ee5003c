package oracle.retail.stores.enterpriseconnection.transaction;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchInfo;
import oracle.retail.stores.domain.arts.OrderSearchKey;
import oracle.retail.stores.domain.order.OrderConstantsIfc;
import oracle.retail.stores.domain.order.OrderIfc;
import oracle.retail.stores.domain.order.OrderSearchCriteriaIfc;
import oracle.retail.stores.domain.order.OrderStatusIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

/**
 * The class retrieves records from the enterprise and updates the order replication table with the retrieved records.
 *
 */
public class EnterpriseRetrieveAndSaveOrders
    extends EnterpriseDataOperation
{
    /**
     * Maximum number of items that should be returned from an enterprise webservice search.
     */
    protected static final String RETURN_MAXIMUM_MATCHES_DEFAULT = "25";

    /**
     * Class logger.
     */
    protected static Logger logger = Logger.getLogger(EnterpriseRetrieveAndSaveOrders.class);

    /**
     * Indicates whether to do a detailed or summary search (default summary = true).
     */
    protected boolean summary = true;

    /**
     * @param dataTransaction
     * @param dataConnection
     * @param dataAction
     * @throws DataException
     * @see oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation#execute(oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc,
     *      oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc,
     *      oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc)
     */
    @Override
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction) throws DataException
    {
        // validate the type of search
        if (dataAction.getDataObject() instanceof OrderSearchCriteriaIfc)
        {
            OrderSearchCriteriaIfc orderSearchCriteria = (OrderSearchCriteriaIfc)dataAction.getDataObject();
            // Only order-ID searches go to the enterprise. Any other search type, and any data
            // object that is neither criteria nor order status, returns without fetching or saving
            // anything.
            if (orderSearchCriteria.getSearchType() == OrderSearchCriteriaIfc.SearchType.SEARCH_BY_ORDER_ID)
            {
                searchByOrderID(dataConnection, dataAction);
            }
        }
        else if (dataAction.getDataObject() instanceof OrderStatusIfc)
        {
            // only search when the order status carries an order ID
            OrderStatusIfc orderStatus = (OrderStatusIfc)dataAction.getDataObject();
            String orderID = orderStatus.getOrderID();
            // An empty order ID is treated like a missing one, so nothing is fetched or saved.
            if (orderID != null && !orderID.isEmpty())
            {
                searchByOrderID(dataConnection, dataAction);
            }
        }
    }

    /**
     * Fetches orders for the action's data object and saves the response to the replication table.
     * A null response stops with error code 6 before anything is saved.
     */
    protected void searchByOrderID(DataConnectionIfc dataConnection, DataActionIfc dataAction) throws DataException
    {
        // retrieves order data from the Enterprise
        String xmlResponse = retriveOrdersFromEnterprise(dataAction);

        if (xmlResponse == null)
        {
            throw new DataException(6, "No records returned from the Enterprise.");
        }

        // save the orders to the replication table
        saveDataReplicationXMLToDatabase(xmlResponse, dataConnection, dataAction);

        // The response is already logged at debug level inside getOrders, so with debug on it is
        // logged twice.
        if (logger.isDebugEnabled())
        {
            logger.debug("WEBSERVICE CALL: " + xmlResponse);
        }
    }

    /**
     * Get a list of orders from the Enterprise.
     *
     * @param action
     */
    protected String retriveOrdersFromEnterprise(DataActionIfc action) throws DataException
    {
        ObjectFactory factory = new ObjectFactory();
        OrderSearchCriteria criteria = null;
        OrderSearchInfo info = null;

        criteria = factory.createOrderSearchCriteria();
        info = factory.createOrderSearchInfo();
        // The summary flag is sent with every request; it stays true unless setSummary changes it.
        info.setSummary(summary);

        // check for an OrderSearchKey as the data object
        if (action.getDataObject() instanceof OrderSearchKey)
        {
            convertOrderSearchKey((OrderSearchKey)action.getDataObject(), info);
        }

        else if (action.getDataObject() instanceof OrderStatusIfc)
        {
            // The OrderStatusIfc overload sends only training mode, order ID and channel, with no
            // customer, status or store.
            convertOrderSearchKey((OrderStatusIfc)action.getDataObject(), info);
        }
        // check for an OrderIfc as the data object
        else if (action.getDataObject() instanceof OrderIfc)
        {
            OrderIfc order = (OrderIfc)action.getDataObject();
            // The order's ID is sent in the eMessage ID field; the order ID field stays unset on
            // this path.
            info.setEmessageID(order.getOrderID());
        }


        // If the data object matches none of the types above, the only field this class sets on
        // the request is the summary flag.
        criteria.setOrderSearchInfo(info);

        return getOrders(criteria);
    }

    /**
     * Gets a list of orders from the Enterprise for single or multiple orders.
     *
     * @param criteria
     * @return
     * @throws DataException
     */
    protected String getOrders(OrderSearchCriteria criteria) throws DataException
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
            // Gives xmlResponse a definite value so the return compiles, since the web service
            // call may throw before assigning it.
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
            throw new DataException(5, "Error generating XML request for enterprise orders.", e);
        }

        try
        {
            EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
            xmlResponse = enterpriseWebseviceOperation.getCompressedReplication(xmlRequest, EnterpriseWebServiceOperation.TYPE_ORDER);
            if (logger.isDebugEnabled())
            {
                logger.debug("WEBSERVICE CALL: " + xmlResponse);
            }
        }
        catch (Exception e)
        {
            // The exception is not rethrown. Unless logRemoteExceptions throws, null is returned
            // and searchByOrderID reports error code 6.
            logRemoteExceptions(e, "order retrieval from the enterprise.", null);
        }

        return xmlResponse;
    }

    /**
     * Convert between the POS OrderSearchKey and WebService OrderQueryInfo.
     *
     * @param key
     * @param info
     */
    protected void convertOrderSearchKey(OrderSearchKey key, OrderSearchInfo info)
    {
        // Training mode is always sent as the text "true" or "false".
        info.setTrainingMode(Boolean.toString(key.isTrainingMode()));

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

        info.setIntiatingChannel(Integer.toString(key.getInitiatingChannel()));

        // get the order status - only if there is one status
        int[] ind = key.getStatuses();
        // A status is sent only for exactly one status whose index is above 0 and inside the
        // descriptor table, so the lookup cannot go out of bounds. Multiple statuses, index 0 or
        // an empty array send no status.
        if (ind != null && ind.length == 1 && ind[0] > 0 && ind[0] < OrderConstantsIfc.ORDER_STATUS_DESCRIPTORS.length)
        {
            info.setStatus(OrderConstantsIfc.ORDER_STATUS_DESCRIPTORS[ind[0]]);
        }
        
        // add the store number to the search
        info.setStoreNumber(key.getStoreID());
    }

    /**
     * Convert between the POS OrderStatusIfc and WebService OrderSearchInfo.
     * 
     * @param key
     * @param info
     */
    protected void convertOrderSearchKey(OrderStatusIfc key, OrderSearchInfo info)
    {
        info.setTrainingMode(Boolean.toString(key.isTrainingMode()));

        // check for order information
        if (key.getOrderID() != null)
        {
            info.setOrderID(key.getOrderID());
        }

        // The channel is always sent as decimal text, even when the order ID is null.
        info.setIntiatingChannel(Integer.toString(key.getInitiatingChannel()));

    }


    /**
     * Sets the summary.
     *
     * @param summary The summary to set.
     */
    public void setSummary(String summary)
    {
        // Boolean.valueOf gives true only for "true" in any letter case. Null or other text such
        // as "yes" gives false, which selects a detailed search.
        this.summary = Boolean.valueOf(summary);
    }
}
