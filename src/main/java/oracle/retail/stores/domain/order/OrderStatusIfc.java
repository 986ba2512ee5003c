package oracle.retail.stores.domain.order;

import java.io.Serializable;

import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * The status of an order, with the transactions its items first came from.
 */
public interface OrderStatusIfc extends Serializable
{
    /** @return the order ID */
    String getOrderID();

    /** @return true when the order belongs to training mode */
    boolean isTrainingMode();

    /** @return the channel the order was started in */
    int getInitiatingChannel();

    /** @return the keys of the transactions the order's items first came from */
    TransactionIDIfc[] getItemOriginalTransactionIDs();

    /** @return the business dates of those transactions, in the same order */
    EYSDate[] getItemOriginalBusinessDates();
}
