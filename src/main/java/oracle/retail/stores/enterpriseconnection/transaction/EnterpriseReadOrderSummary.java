package oracle.retail.stores.enterpriseconnection.transaction;

import oracle.retail.stores.common.jaxws.wsfault.IllegalStateWSFaultException;
import oracle.retail.stores.domain.order.OrderSearchCriteriaIfc;
import oracle.retail.stores.domain.order.OrderSummaryEntryIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

/**
 * This operation invokes the enterprise web service for searching orders.
 */
public class EnterpriseReadOrderSummary extends EnterpriseDataOperation
{
    // The default for maximum number of orders to return
    protected static final String RETURN_MAXIMUM_MATCHES_DEFAULT = "25";

    /**
     * Log4j
     */
    protected static Logger logger = 
        Logger.getLogger(EnterpriseReadOrderSummary.class);

    protected boolean summary = true;
    
    /**
     * Reads order summary entries from the enterprise web service based on the
     * order search criteria and sets the entries into the data transaction.
     * 
     * @param dataTransaction holds order summary entries array
     * @param dataConnection holds the data connection
     * @param dataAction where the dataObject is an OrderSearchCriteria object
     *            for searching the orders.
     * @exception DataException thrown when no orders are found.
     */
    @Override
    public void execute(DataTransactionIfc dataTransaction,
            DataConnectionIfc dataConnection,
            DataActionIfc dataAction) throws DataException
    {
        // The data object must be an OrderSearchCriteriaIfc, otherwise this cast throws
        // ClassCastException.
        OrderSearchCriteriaIfc orderSearchCriteria = 
            (OrderSearchCriteriaIfc)dataAction.getDataObject();
        
        // get orders from enterprise
        EnterpriseWebServiceOperation enterpriseWebseviceOperation = getEnterpriseWebService();
        try
        {
            OrderSummaryEntryIfc[] orderSummaries = enterpriseWebseviceOperation.getOrderSummaries(orderSearchCriteria);

            // An empty result is reported as error code 6 rather than being stored as an empty
            // array, so callers see "not found" as an exception.
            if (orderSummaries.length == 0)
            {
                logger.warn("Orders not found at the Enterprise level.");
                throw new DataException(
                    6,
                    "Orders not found at the enterprise level.");
            }
            else
            {
                dataTransaction.setResult(orderSummaries);
            }
        }
        catch (IllegalStateWSFaultException e)
        {
            logRemoteExceptions(e, "Orders retrieval.", null);
        }
    }

   /**
     * Sets the summary flag from its string value.
     * 
     * @param summary "true" or "false"
     */
    public void setSummary(String summary)
    {
        // Boolean.valueOf gives true only for "true" in any letter case. Null or any other text
        // sets the flag to false.
        this.summary = Boolean.valueOf(summary).booleanValue();
    }
}
