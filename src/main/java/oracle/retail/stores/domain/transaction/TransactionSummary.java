package oracle.retail.stores.domain.transaction;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.domain.store.StoreIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * One transaction found by a transaction history search.
 */
public class TransactionSummary implements TransactionSummaryIfc
{
    private static final long serialVersionUID = 1L;

    protected TransactionIDIfc transactionID;
    protected String registerID;
    protected EYSDate businessDate;
    protected StoreIfc store;
    protected int transactionType;
    protected List<ItemSummaryIfc> itemSummaries = new ArrayList<ItemSummaryIfc>();
    protected CurrencyIfc transactionGrandTotal;
    protected EYSDate transactionTimestamp;
    protected LocalizedTextIfc localizedDescriptions;

    /** @return the transaction key */
    public TransactionIDIfc getTransactionID()
    {
        return transactionID;
    }

    /** @param transactionID the transaction key */
    public void setTransactionID(TransactionIDIfc transactionID)
    {
        this.transactionID = transactionID;
    }

    /** @return the register ID */
    public String getRegisterID()
    {
        return registerID;
    }

    /** @param registerID the register ID */
    public void setRegisterID(String registerID)
    {
        this.registerID = registerID;
    }

    /** @return the business date */
    public EYSDate getBusinessDate()
    {
        return businessDate;
    }

    /** @param businessDate the business date */
    public void setBusinessDate(EYSDate businessDate)
    {
        this.businessDate = businessDate;
    }

    /** @return the store */
    public StoreIfc getStore()
    {
        return store;
    }

    /** @param store the store */
    public void setStore(StoreIfc store)
    {
        this.store = store;
    }

    /** @return the transaction type number */
    public int getTransactionType()
    {
        return transactionType;
    }

    /** @param transactionType the transaction type number */
    public void setTransactionType(int transactionType)
    {
        this.transactionType = transactionType;
    }

    /** @return the live list of matched items */
    public List<ItemSummaryIfc> getItemSummaries()
    {
        return itemSummaries;
    }

    /** @param itemSummary a matched item */
    public void addItemSummary(ItemSummaryIfc itemSummary)
    {
        itemSummaries.add(itemSummary);
    }

    /** @return the grand total */
    public CurrencyIfc getTransactionGrandTotal()
    {
        return transactionGrandTotal;
    }

    /** @param total the grand total */
    public void setTransactionGrandTotal(CurrencyIfc total)
    {
        transactionGrandTotal = total;
    }

    /** @return the timestamp */
    public EYSDate getTransactionTimestamp()
    {
        return transactionTimestamp;
    }

    /** @param timestamp the timestamp */
    public void setTransactionTimestamp(EYSDate timestamp)
    {
        transactionTimestamp = timestamp;
    }

    /** @return the first item description per locale */
    public LocalizedTextIfc getLocalizedDescriptions()
    {
        return localizedDescriptions;
    }

    /** @param descriptions the first item description per locale */
    public void setLocalizedDescriptions(LocalizedTextIfc descriptions)
    {
        localizedDescriptions = descriptions;
    }
}
