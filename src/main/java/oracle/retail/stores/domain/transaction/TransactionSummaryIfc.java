package oracle.retail.stores.domain.transaction;

import java.io.Serializable;
import java.util.List;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.domain.store.StoreIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * One transaction found by a transaction history search.
 */
public interface TransactionSummaryIfc extends Serializable
{
    /** @return the transaction key */
    TransactionIDIfc getTransactionID();

    /** @param transactionID the transaction key */
    void setTransactionID(TransactionIDIfc transactionID);

    /** @return the register (workstation) ID */
    String getRegisterID();

    /** @param registerID the register (workstation) ID */
    void setRegisterID(String registerID);

    /** @return the business date */
    EYSDate getBusinessDate();

    /** @param businessDate the business date */
    void setBusinessDate(EYSDate businessDate);

    /** @return the store */
    StoreIfc getStore();

    /** @param store the store */
    void setStore(StoreIfc store);

    /** @return the transaction type number */
    int getTransactionType();

    /** @param transactionType the transaction type number */
    void setTransactionType(int transactionType);

    /** @return the matched items */
    List<ItemSummaryIfc> getItemSummaries();

    /** @param itemSummary a matched item */
    void addItemSummary(ItemSummaryIfc itemSummary);

    /** @return the grand total */
    CurrencyIfc getTransactionGrandTotal();

    /** @param total the grand total */
    void setTransactionGrandTotal(CurrencyIfc total);

    /** @return the timestamp */
    EYSDate getTransactionTimestamp();

    /** @param timestamp the timestamp */
    void setTransactionTimestamp(EYSDate timestamp);

    /** @return the first item description per locale */
    LocalizedTextIfc getLocalizedDescriptions();

    /** @param descriptions the first item description per locale */
    void setLocalizedDescriptions(LocalizedTextIfc descriptions);
}
