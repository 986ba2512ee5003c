/*
 * Retrieves the transactions behind an order's items by giving the superclass their original
 * transaction IDs and business dates, both taken from the OrderStatusIfc held as the data
 * transaction's result. getTransactionID returns the status's item original transaction IDs as
 * they are. getTransactionBusinessDate converts each item business date to an XMLGregorianCalendar
 * through the date-time service. Both methods need that result to be set and throw a DataException
 * with code 6 when it is null.
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.retail.stores.commerceservices.common.datetime.DateTimeServiceLocator;
import oracle.retail.stores.domain.order.OrderStatusIfc;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

/**
 * The class retrieves transactions from the enterprise and updates the transaction replication table with the retrieved
 * records.
 */
public class EnterpriseRetrieveAndSaveTransactionByOrder
    extends EnterpriseRetrieveAndSaveTransactions
{
    /**
     * Maximum number of items that should be returned from an enterprise webservice search.
     */
    protected static final String RETURN_MAXIMUM_MATCHES_DEFAULT = "25";

    /**
     * The package name for oracle.retail.stores.commerceservices.util.xml
     */
    protected static final String JAXB_CONTEXT = "oracle.retail.stores.commerceservices.util.xml";

    /**
     * Class logger.
     */
    protected static Logger logger = Logger.getLogger(EnterpriseRetrieveAndSaveTransactionByOrder.class);

    /**
     * Get the Transaction ID[s] from dataTransaction
     *
     * @param dataAction
     * @param dataTransaction contains the TransactionID[s]
     * @return
     * @throws DataException
     */
    @Override
    protected TransactionIDIfc[] getTransactionID(DataActionIfc dataAction, DataTransactionIfc dataTransaction)
        throws DataException
    {
        // A missing result falls through to the exception below; a non-null result must be an
        // OrderStatusIfc or the cast fails.
        if (dataTransaction.getResult() != null)
        {
            OrderStatusIfc orderStatus = (OrderStatusIfc)dataTransaction.getResult();
            TransactionIDIfc[] transIDs = orderStatus.getItemOriginalTransactionIDs();
            return transIDs;

        }
        throw new DataException(6,
                "The OrderStatus object is not available from DataTransaction.getResults().");
    }

    /**
     * Builds a calendar array with the same length and order as the item business dates. For
     * example, two item dates yield a two-element array whose entry 0 is converted from date 0,
     * and an empty date array yields an empty result.
     */
    @Override
    protected XMLGregorianCalendar[] getTransactionBusinessDate(DataActionIfc dataAction,
                                                                DataTransactionIfc dataTransaction) throws DataException {
      XMLGregorianCalendar[] xmlCals = null;
        if (dataTransaction.getResult() != null)
        {
            OrderStatusIfc orderStatus = (OrderStatusIfc)dataTransaction.getResult();

            EYSDate[] bDates = orderStatus.getItemOriginalBusinessDates();
            try
            {
                xmlCals = new XMLGregorianCalendar[bDates.length];
                for(int i = 0; i < bDates.length; i++) {
                xmlCals[i] = DateTimeServiceLocator.getDateTimeService().toXMLGregorianCalendar(bDates[i].calendarValue());
                }
                return xmlCals;
            }
            catch (DatatypeConfigurationException e1)
            {
                // A conversion failure on any date discards the partly filled array and is
                // reported with code 5, distinct from the code 6 used when the order status is
                // missing.
                logger.error("The business day date could not be converted to XMLGregorianCalendar.", e1);
                throw new DataException(5,
                        "The business day date could not be converted to XMLGregorianCalendar.", e1);
            }
        }
        throw new DataException(6,
                "The OrderStatus object is not available from DataTransaction.getResults().");
    }
}
