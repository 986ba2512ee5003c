package oracle.retail.stores.domain.transaction;

import java.io.Serializable;

import oracle.retail.stores.domain.utility.EYSDate;

/**
 * The key of a transaction: store, workstation, sequence number and business date.
 */
public interface TransactionIDIfc extends Serializable
{
    /**
     * Sets the store, workstation and sequence number.
     *
     * @param storeID the store ID
     * @param workstationID the workstation ID
     * @param sequenceNumber the transaction sequence number
     */
    void setTransactionID(String storeID, String workstationID, long sequenceNumber);

    /** @return the store ID as set */
    String getStoreID();

    /** @return the workstation ID as set */
    String getWorkstationID();

    /** @return the transaction sequence number */
    long getSequenceNumber();

    /** @return the store ID zero-padded to 5 digits */
    String getFormattedStoreID();

    /** @return the workstation ID zero-padded to 3 digits */
    String getFormattedWorkstationID();

    /** @return the sequence number zero-padded to 4 digits */
    String getFormattedTransactionSequenceNumber();

    /** @return the business date, or null */
    EYSDate getBusinessDate();

    /** @param businessDate the business date */
    void setBusinessDate(EYSDate businessDate);

    /** @return the business date as yyyyMMdd, or "" when there is none */
    String getBusinessDateString();
}
