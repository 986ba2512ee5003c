package oracle.retail.stores.domain.transaction;

import java.io.Serializable;

import oracle.retail.stores.domain.utility.EYSDate;

/**
 * A POS transaction, as a data operation receives it.
 */
public interface TransactionIfc extends Serializable
{
    /** @return the transaction key */
    TransactionIDIfc getTransactionIdentifier();

    /** @return the business day of the transaction, or null */
    EYSDate getBusinessDay();
}
